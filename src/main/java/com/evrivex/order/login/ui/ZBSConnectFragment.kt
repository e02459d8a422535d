/*
 * Shows the host-connection screen for the cached shop account and keeps trying until this device
 * reaches the shop's host server. initPresenter starts NSD discovery and then loopToReconnect.
 * Each loop asks the backend which device is the host, and the answer picks the path. Either this
 * device starts its own engine server and targets loopback, or it targets a remote IP chosen by
 * getNextIP. All connection attempts are queued as handler messages (1001 connect, 1002 re-check)
 * and end in startConnect and connectServer, which on success cache the server, notify the
 * activity and navigate to destination.
 */
package com.evrivex.order.login.ui

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.NetClient
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.bean.NodeInfoBean
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.bean.HostDeviceBean
import com.evrivex.order.databinding.FragmentConnectZbsBinding
import com.evrivex.order.event.MainEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.RoleManger
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.login.dialog.LocalHostPinDialog
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.printer.PrintCenterManager
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.HostNetworkIPMonitor
import com.evrivex.order.utils.IpUtil
import com.evrivex.order.utils.NsdHelper
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.RxUtil
import com.evrivex.order.utils.ToastUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * destination decides what happens after a successful connection: the default ZBSAccountFragment
 * means simply pop back, while any other class is opened in place of this fragment.
 */
class ZBSConnectFragment @JvmOverloads constructor(private val toPop: Boolean = false, val destination: Class<*> = ZBSAccountFragment::class.java) :
    BackFragment() {

    private var _binding: FragmentConnectZbsBinding? = null
    /**
     * Valid only between initBinding and onDestroyView, so asynchronous callbacks check _binding
     * or isAdded before touching views.
     */
    private val binding get() = _binding!!
    private var mLoginPresenter: ZBSLoginPresenter? = null

    /**
     * The handler holds the fragment only weakly, so delayed 1001/1002 messages still queued do
     * not keep a destroyed fragment alive.
     */
    private val handler by lazy { MHandler(WeakReference(this)) }
    private val nsdHelper by lazy { NsdHelper.getInstance(requireContext()) }
    private val msn by lazy { DeviceUtils.getSN() }
    private val noConnectPop by lazy { NoConnectHostPop(requireContext()) }
    /**
     * Guards startConnect against starting a second connection while one is in flight; cleared by
     * the connectServer callbacks.
     */
    private var isConnecting = false

    companion object {
        /**
         * Period of the host re-check loop: checkHost runs again 20,000 ms after each
         * loopToReconnect call.
         */
        private const val LOOP_RECONNECT_TIME: Long = 20_000 // 往复 RECONNECT 时间
        /**
         * Lives in the companion, so one permission refresh timer is shared by every instance and
         * survives this fragment.
         */
        private var permissionTimer: Timer? = null
    }

    class MHandler(private val fragmentRef: WeakReference<ZBSConnectFragment>) : Handler() {
        override fun handleMessage(msg: Message) {
            // A message arriving after the fragment was collected is dropped.
            val fragment = fragmentRef.get() ?: return
            super.handleMessage(msg)
            // 1001 carries the target IP in msg.obj and connects to it; 1002 runs the next host
            // re-check round.
            when (msg.what) {
                1001 -> {
                    fragment.startConnect(msg.obj.toString())
                }
                1002 -> {
                    fragment.loopToReconnect()
                }
            }
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentConnectZbsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is only set when the host activity implements PresenterProvider, otherwise
        // it stays null.
        if (context is ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = context.providePresenter()
        }
    }

    override fun initPresenter() {
        accountInfo = CacheModel.getAccountInfo()
        // Without a shop id or shop name neither discovery nor host lookup can run, so the screen
        // closes before starting anything.
        if (accountInfo?.shopId.isNullOrEmpty()) {
            pop()
            return
        }
        if (accountInfo?.shopName.isNullOrEmpty()) {
            pop()
            return
        }
        LogUtils.log2("nsd discovery start")
        // The discovered address is kept for getNextIP as a fallback candidate; a null result is
        // stored as an empty string, which getNextIP ignores.
        nsdHelper.discovery(accountInfo?.shopId, accountInfo?.shopName) {
            LogUtils.log2("nsd discovery: $it")
            mIpNsdDiscovered = it.orEmpty()
        }
        loopToReconnect()
    }

    override fun initView() {
        binding.tvShopName.text = accountInfo?.shopName
    }

    override fun initAction() {
        super.initAction()
        binding.back.root.setOnClickListener {
            onBackPressedSupport()
        }
        binding.btn.setOnClickListener { loopToReconnect() }
        // Option 1 of the popup makes this device serve locally without NSD and connect to
        // loopback; any other option starts the phone-based host application.
        binding.tvNoConnect.setOnClickListener {
            val xOffset = -resources.getDimensionPixelSize(R.dimen.front_153px)
            noConnectPop.clickListener = { _, i ->
                if (i == 1) {
                    startLocalServer(false)
                    asyncReconnect("127.0.0.1")
                } else {
                    getChangeHostToken()
                }
            }
            XPopupExt.showOffset(binding.tvNoConnect, xOffset, 0, noConnectPop)
        }
        // Hidden trigger: clicks are counted while the success view is hidden, and on the sixth
        // click (count already at 5) the counter resets and the local host PIN dialog opens.
        var clickNum = 0
        binding.ivRight.setOnClickListener {
            if (binding.llSuccess.isVisible) return@setOnClickListener
            if (clickNum >= 5) {
                clickNum = 0
                localHostConnect()
                return@setOnClickListener
            }
            clickNum++
        }
    }

    /**
     * After the PIN dialog's callback, this device starts its engine server with NSD enabled and
     * connects to itself after the usual connect delay.
     */
    private fun localHostConnect() {
        val dialog =
            LocalHostPinDialog(requireContext(), { _ ->
                startLocalServer(true)
                asyncReconnect("127.0.0.1")
            })

        XPopupExt.show(dialog, false)
    }

    override fun onStop() {
        super.onStop()
        nsdHelper.tearDown()
    }

    override fun onDestroyView() {
        // Stop the loop and drop every pending message before the binding is cleared, so no queued
        // connect or re-check runs against a null binding.
        cancelLoop()
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        nsdHelper.tearDown()
        _binding = null
    }

    // 重试操作
    @Synchronized
    private fun loopToReconnect() {
        // Removing any pending 1002 first keeps exactly one re-check scheduled, even when the
        // retry button is pressed repeatedly.
        cancelLoop()
        checkHost()
        val reconnect = Message.obtain().apply { what = 1002 }
        handler.sendMessageDelayed(reconnect, LOOP_RECONNECT_TIME)
    }

    private fun cancelLoop() {
        handler.removeMessages(1002)
    }

    private fun showFailed() {
        binding.llSuccess.visibility = View.GONE
        binding.ivStatus.setImageResource(R.drawable.ic_connect_error)
        binding.tvStatusStr.setTextColor(ContextCompat.getColor(requireContext(), R.color.errorText))
        binding.tvStatusStr.text =
            ResourcesUtils.getString(R.string.host_connect_fail)
        binding.btn.text = ResourcesUtils.getString(R.string.host_retry)
    }

    /**
     * Replaces any pending connect with this IP, so only the most recent request fires after
     * TIME_DELAY_CONNECT.
     */
    fun asyncReconnect(ip: String) {
        handler.run {
            removeMessages(1001)
            sendMessageDelayed(Message.obtain(handler, 1001, ip), TIME_DELAY_CONNECT)
        }
    }

    // 检查主机
    private fun checkHost() {
        Log.i(TAG, "checkHost ip:${IpUtil.getInnerIpAddress(true)}")
        // A connect queued from an earlier round is dropped, so the new host lookup decides the
        // target.
        handler.removeMessages(1001)
        getHostDevice { status, ip ->
            if (_binding == null) return@getHostDevice
            when (status) {
                // Status 0: registers this device as host, starts the local engine server, watches
                // its own IP and connects to loopback after the delay.
                0 -> {//本机变为主机
                    setHostDevice()
                    // 启动本机服务端
                    startLocalServer()
                    // 监听本机状态
                    HostNetworkIPMonitor.getInstance().start(ip)
                    LogUtils.log2("主机服务端ip发生变化，使用服务端返回的ip$ip")
                    handler.sendMessageDelayed(Message.obtain(handler, 1001, ip), TIME_DELAY_CONNECT)
                }
                // Status 1 skips the registration step of status 0, because the backend (or the
                // cached host SN on error) already names this device.
                1 -> { // 本机是主机
                    // 启动本机服务端
                    startLocalServer()
                    // 监听本机状态
                    HostNetworkIPMonitor.getInstance().start(ip)
                    LogUtils.log2("主机使用服务端返回的ip$ip")
                    handler.sendMessageDelayed(Message.obtain(handler, 1001, ip), TIME_DELAY_CONNECT)
                }
                // Statuses 2 and 3 both stop the local engine and IP monitor and connect
                // immediately to the next candidate; status 3 passes no server IP, so only NSD and
                // cached addresses are candidates.
                2 -> {
                    // 关闭本机服务端
                    EngineHelper.getInstance().logout()
                    HostNetworkIPMonitor.getInstance().stop()
                    val currentIp = NetClient.getInstance().mServerIp
                    val nextIp = getNextIP(currentIp, ip ?: "")
                    startConnect(nextIp)
                }
                3 -> {
                    // 关闭本机服务端
                    EngineHelper.getInstance().logout()
                    HostNetworkIPMonitor.getInstance().stop()
                    val currentIp = NetClient.getInstance().mServerIp
                    val nextIp = getNextIP(currentIp, ip ?: "")
                    startConnect(nextIp)
                }
            }
        }
    }

    var mIpNsdDiscovered = ""
    /**
     * Builds a de-duplicated candidate list in the order server IP, NSD IP, cached IP, and returns
     * the entry after currentIp, cycling. Example with server "", NSD A, cache B: list [A, B];
     * current A gives index (0+1)%2 = 1, so B; current B gives (1+1)%2 = 0, so A; current C (not
     * listed) gives A.
     */
    private fun getNextIP(currentIp: String, serverIp: String): String {
        LogUtils.log2("currentIp=$currentIp, serverIp=$serverIp, mIpNsdDiscovered=$mIpNsdDiscovered, cacheServerIp=${CacheModel.getServerIp()}")
        val ips = mutableListOf<String>()
        if (serverIp.isNotEmpty()) ips.add(serverIp)
        if (mIpNsdDiscovered.isNotEmpty() && !ips.contains(mIpNsdDiscovered)) ips.add(mIpNsdDiscovered)
        val cacheServerIp = CacheModel.getServerIp()
        if (!TextUtils.isEmpty(cacheServerIp) && !ips.contains(cacheServerIp)) ips.add(cacheServerIp)
        // An empty result makes startConnect show the failure state instead of connecting.
        if (ips.isEmpty()) return ""
        if (!ips.contains(currentIp)) return ips[0]
        val currentIpIndex = ips.indexOf(currentIp)
        val nextIpIndex = (currentIpIndex + 1) % ips.size
        return ips[nextIpIndex]
    }


    /**
     * Turns the backend's host record into a status code: 0 no host or own host with changed IP, 1
     * this device is host, 2 another device is host (with its IP), 3 unknown.
     */
    private fun getHostDevice(callBack: (Int, String?) -> Unit) {
        RequestModel.getInstance()
            .getHostDevice(accountInfo?.shopId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<HostDeviceBean>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    Log.e(TAG, "getNetHost=${e.message}")
                    // When the request fails, the cached host SN decides: if this device was the
                    // last known host it keeps serving locally; otherwise the status is unknown.
                    if (CacheModel.getHostMsn() == msn) {
                        callBack.invoke(1, "127.0.0.1")
                    } else {
                        callBack.invoke(3, null)
                    }
                }

                override fun onComplete() {}
                override fun onNext(t: Result<HostDeviceBean>) {
                    if (t.isSuccess() && t.data != null) {
                        Log.i(TAG, "getNetHost=${t.data}")
                        val result = t.data ?: return
                        // Kotlin binds && tighter than ||, so this reads as: no SN, or (own SN and
                        // current inner IP differs from the recorded one).
                        if (result.deviceSn.isNullOrEmpty()
                            || msn == result.deviceSn && IpUtil.getInnerIpAddress(true) != result.deviceIp
                        ) {// 无主机，或返回的sn是自己但ip已变化
                            callBack.invoke(0, "127.0.0.1")
                        } else if (msn == result.deviceSn) {//返回的数据中sn是自己
                            callBack.invoke(1, "127.0.0.1")
                        } else {
                            callBack.invoke(2, result.deviceIp)
                        }
                    } else {
                        Log.e(TAG, "getNetHost2=${GsonUtil.jsonToString(t)}}")
                        callBack.invoke(3, null)
                    }
                }
            })
    }

    /**
     * Reports the change through LogReport, then registers this device's inner IP and SN as the
     * shop host; the request runs on the IO scheduler and its result is not observed.
     */
    private fun setHostDevice() {
        val ip = IpUtil.getInnerIpAddress(true)
        val map = HashMap<String, String?>()
        map["ip变动"] = "主机"
        map["new ip"] = ip
        map["连接过程"] = "发现无主机或者主机ip变化"
        LogReport.i(
            LogModuleEnum.CONNECT.descriptionZh,
            LogModuleEnum.CONNECT.descriptionEn,
            com.evrivex.enginelib.kernel.util.GsonUtil.jsonToString(map),
            LogModuleEnum.CONNECT
        )
        Log.i(TAG, "连接过程发现无主机或者主机ip变化 $ip")
        val bean = HostDeviceBean(
            accountInfo?.shopId, ip, deviceSn = DeviceUtils.getSN()
        )
        // Fire-and-forget: the status-0 path connects to loopback without waiting for this
        // registration.
        RequestModel.getInstance()
            .setHostDevice(bean)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private var accountInfo: AccountInfo? = null

    /**
     * Requests a token for moving the host role to this device, then opens the application page
     * with shop id, inner IP, SN and token as query parameters.
     */
    fun getChangeHostToken() {
        showLoading()
        RequestModel.getInstance()
            .getChangeHostToken(accountInfo?.shopId)
            .compose(RxUtil.applyIoSchedulers())
            .subscribe(object : Observer<Result<String>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: Result<String>) {
                    hideLoading()
                    if (t.isSuccess()) {
                        val token = t.data
                        // 发送请求使用手机申请主机
                        val url = StringBuilder(ApiConstants.H5_APPLY_HOST).append("?")
                            .append("merchantId=").append(accountInfo?.shopId)
                            .append("&dIp=${IpUtil.getInnerIpAddress(true)}")
                            .append("&sn=${msn}")
                            .append("&token=${token}")
                            .toString()
                        // Clearing the cached server IP and host SN stops getNextIP and the error
                        // fallback in getHostDevice from reusing the previous host.
                        CacheModel.saveServerIp("")
                        CacheModel.saveHostMsn("")
                        XPopupExt.show(ApplyHostPop(requireContext(), url))
                    } else {
                        ToastUtil.showToast(t.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    ToastUtil.showToast(e.message ?: "request error")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Starts this device's engine server with the cached account's credentials; startNsd is passed
     * through unchanged.
     */
    fun startLocalServer(startNsd: Boolean = true) {
        EngineHelper.getInstance()
            .login(
                accountInfo?.shopId,
                accountInfo?.shopName,
                accountInfo?.token,
                accountInfo?.terminalPublicKey,
                accountInfo?.appId,
                startNsd
            )
    }

    /**
     * Delay in ms between choosing a loopback or remote target and the actual connect message.
     */
    private val TIME_DELAY_CONNECT: Long = 1500

    private fun getPrintCenterInfoOnConnected() {
        LogUtils.log2("getPrintCenterInfoOnConnected 1")
        PrintCenterManager.updatePrintCenterInfoOnConnected()
    }

    /**
     * Points the shared NetClient at ip and sends a check/server request with shop id, token and
     * SN; a response code of 1 counts as connected.
     */
    private fun connectServer(ip: String) {
        LogUtils.log2("connectServer: $ip")
        val netClient = NetClient.getInstance()
        netClient.mServerIp = ip
        isConnecting = false
        netClient.sendData(
            "check/server",
            accountInfo?.shopId,
            accountInfo?.token,
            msn,
            object : NetCallback<ResponseProtocol<NodeInfoBean>> {
                /**
                 * 响应结果回调
                 */
                override fun onResult(data: ResponseProtocol<NodeInfoBean>?) {
                    LogUtils.log2("connectServer: ${GsonUtil.jsonToString(data)}")
                    isConnecting = false
                    _mActivity.runOnUiThread {
                        // Results can arrive after the fragment is detached, so UI work is skipped
                        // then.
                        if (!isAdded || isRemoving) {
                            return@runOnUiThread
                        }
                        // On success the IP and the responding host's SN are cached for later
                        // rounds, which getNextIP and getHostDevice's error path read.
                        if (data != null && data.code == 1) {
                            handler.removeMessages(1001)
                            CacheModel.saveServerIp(ip)
                            CacheModel.saveHostMsn(data.data?.msn)
                            EventBusActivityScope.getDefault(_mActivity)
                                .post(MainEvent(MainEvent.CONNECT_SUCCESS))
                            syncPermissions()
                            GlobalDataManger.userManger.loginWithPinCode(userId = accountInfo?.userId)
                            // With the default destination the caller is simply returned to;
                            // otherwise destination replaces this fragment, and any exception from
                            // startWithPop is swallowed by runCatching.
                            if (destination == ZBSAccountFragment::class.java) {
                                pop()
                            } else {
                                kotlin.runCatching {
                                    startWithPop(BaseFragment.newInstance(destination))
                                }
                            }
                            // 用户登录成功
                            getPrintCenterInfoOnConnected()
                        } else {
                            showFailed()
                        }
                    }
                }

                /**
                 * 响应结果异常回调(内部已处理部分异常信息)
                 */
                override fun onFail(e: Throwable?) {
                    LogUtils.log2("connectServer error: ${e?.message}")
                    isConnecting = false
                    _mActivity.runOnUiThread {
                        if (!isAdded || isRemoving) {
                            return@runOnUiThread
                        }
                        showFailed()
                    }
                }

                /**
                 * 网络连接完成状态回调
                 */
                override fun onComplete() {
                    LogUtils.log2("connectServer onComplete")
                    isConnecting = false
                }
            })
    }

    /**
     * After the first role fetch completes, any earlier timer is cancelled and a new one refetches
     * roles every 4 minutes, first after 4 minutes.
     */
    private fun syncPermissions() {
        RoleManger.permissionGetRoles { _ ->
            permissionTimer?.cancel()
            permissionTimer = Timer()
            permissionTimer?.schedule(object : TimerTask() {
                override fun run() {
                    RoleManger.permissionGetRoles()
                }
            }, TimeUnit.MINUTES.toMillis(4), TimeUnit.MINUTES.toMillis(4))
        }
    }

    @Synchronized
    private fun startConnect(ip: String) {
        // An empty IP means getNextIP had no candidate, so only the failure state is shown.
        if (ip.isEmpty()) {
            showFailed()
            return
        }
        // Because the method is synchronized on the fragment, this check and the set below cannot
        // interleave with another startConnect call.
        if (isConnecting) {
            return
        }
        isConnecting = true
        LogUtils.log2("ip: $ip isConnecting=$isConnecting")
        activity?.runOnUiThread {
            if (_binding == null) return@runOnUiThread
            binding.llSuccess?.isVisible = true
        }
        // Closes the existing long connection and NetClient before connectServer obtains the
        // client again and sets its server IP.
        LongNetManager.getInstance().disconnect()
        NetClient.getInstance().onDestroyInstance()
        connectServer(ip)
        LogUtils.log2("done")
    }

    /**
     * Back always closes this screen and reports the event as handled.
     */
    override fun onBackPressedSupport(): Boolean {
        pop()
        return true
    }

    override fun getLayoutResource(): Int = R.layout.fragment_connect_zbs
}
