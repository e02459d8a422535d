/*
 * Shows whether this device is the host or a slave, lists the POS devices with their connection
 * and payment states, and offers a way to apply for or confirm the print-center role. The device
 * counts as host when its local inner IP equals the cached server IP. A refresh starts on view
 * creation, from the refresh button or from a PrintCenterRefreshEvent. It reloads print-center
 * info first, then runs a callback chain: client connection records, then payment devices, then a
 * cross-device payment-status query. Each step passes one shared list to doUiUpdate, and an
 * AtomicBoolean lets only one chain run at a time.
 */
package com.evrivex.order.setting

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.PrintCenterInfo
import com.evrivex.enginelib.business.bean.ConnectRecordVO
import com.evrivex.enginelib.business.bean.enumtype.CrossDeviceTypeEnum
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.databinding.FragmentSettingNetDeviceBinding
import com.evrivex.order.golobal.CrossDataManager
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.login.ui.ApplyPrintCenterPop
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.getClientInfoList
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.printer.PrintCenterCache
import com.evrivex.order.printer.PrintCenterManager
import com.evrivex.order.prints.bean.PrintCenterRefreshEvent
import com.evrivex.order.setting.adapter.DeviceOnlineAdapter
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PosAndPayDeviceBean
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.IpUtil
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceNetSettingFragment : BackFragment() {

    /**
     * Set in initBinding and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var _binding: FragmentSettingNetDeviceBinding? = null

    /**
     * Throws if read while _binding is null, which is why the async callbacks check _binding
     * first.
     */
    private val binding get() /* Not-null assertion operator. */ = _binding!!
    /**
     * Built once, on first use, with the cached server IP.
     */
    private val posListAdapter: DeviceOnlineAdapter by lazy {
        DeviceOnlineAdapter(serverIp)
    }
    /**
     * Read once per fragment instance; initData compares it with serverIp to pick the host or
     * slave layout.
     */
    private val mineIp: String by lazy {
        IpUtil.getInnerIpAddress(true)
    }
    private val serverIp: String by lazy {
        CacheModel.getServerIp()
    }

    /**
     * One popup instance is reused, and its clickListener is replaced on every tap of
     * tvMoreOperation.
     */
    private val popPrintCenterPop: ApplyPrintCenterPop by lazy {
        ApplyPrintCenterPop(requireContext())
    }

    /**
     * The flag and tip show when this device's SN is a print center. requested = true means an
     * application is pending, so tvState shows and the apply entry hides. Otherwise the entry
     * appears only on a device that is not yet a print center.
     */
    private fun updateTvMoreOperation(requested: Boolean) {
        if (_binding == null) {
            return
        }
        LogUtils.log("updateUIByrequestedPrintCenterState=$requested")
        val printCenter = PrintCenterCache.isPrintCenter(DeviceUtils.getSN())
        binding.tvPrintCenterFlag.setVisible(printCenter)
        binding.tvPrintCenterTip.setVisible(printCenter)
        if (requested) {
            binding.tvState.visibility = View.VISIBLE
            binding.tvMoreOperation.visibility = View.GONE
        } else {
            binding.tvState.visibility = View.GONE
            if (printCenter) {
                //已是打印中心，不再提供申请入口
                binding.tvMoreOperation.visibility = View.GONE
            } else {
                binding.tvMoreOperation.visibility = View.VISIBLE
                binding.tvMoreOperation.setOnClickListener {
                    // The listener reads the SN and inner IP again at click time instead of using
                    // mineIp. An empty IP skips both branches, a host device confirms itself
                    // directly, and any other device sends a request.
                    popPrintCenterPop.clickListener = { _, _ ->
                        LogUtils.log("tvMoreOperation click")
                        val confirmPrintCenterItem = PrintCenterInfo(
                            DeviceUtils.getSN(),
                            IpUtil.getInnerIpAddress(true)
                        )
                        if (!TextUtils.isEmpty(confirmPrintCenterItem.ip)) {
                            if (GlobalDataManger.isHostDevice()) {
                                confirmPrintCenter(confirmPrintCenterItem)
                            } else {
                                requestPrintCenter(confirmPrintCenterItem)
                            }
                        }
                    }
                    XPopupExt.showOffset(binding.tvMoreOperation, 0, 0, popPrintCenterPop)
                }
            }
        }
    }

    fun confirmPrintCenter(p: PrintCenterInfo) {

        Log.i(TAG, "主机端直接确认为打印中心")
        // Starts the print-center service, then confirms this device; the boolean in the callback
        // picks the success or error toast, and both are formatted with the host label.
        PrintCenterManager.startPrintCenterService()
        PrintCenterManager.confirmPrintCenter(p, true) { success ->
            if (success) {
                Toast.makeText(
                    _mActivity, String.format(
                        ResourcesUtils.getString(R.string.confirm_printhub),
                        ResourcesUtils.getString(R.string.host)
                    ), Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    _mActivity, String.format(
                        ResourcesUtils.getString(R.string.confirm_printhub_error),
                        ResourcesUtils.getString(R.string.host)
                    ), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun requestPrintCenter(info: PrintCenterInfo) {
        Log.i(TAG, "申请成为打印中心")
        // The callback gets no result value. The UI work moves to the main thread, a toast names
        // the host through getSimpleSn of the host MSN, and the apply area is redrawn from
        // PrintCenterCache.isRequest.
        PrintCenterManager.requestPrintCenter(info) {
            MainThreadExecutor.runOnMainThread {
                val message = String.format(
                    ResourcesUtils.getString(R.string.personal_tax_style_des_mark),
                    ""
                )
                var showMessage = ResourcesUtils.getString(R.string.set_printhub2)
                showMessage = String.format(showMessage, PrintCenterManager.getSimpleSn(CacheModel.getHostMsn()))
                ToastUtil.showToast(showMessage)
                updateTvMoreOperation(PrintCenterCache.isRequest(DeviceUtils.getSN()))


            }
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        // From here until onDestroyView, binding is safe to read.
        _binding = FragmentSettingNetDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.rvPosList.layoutManager = LinearLayoutManager(context)
        binding.rvPosList.adapter = posListAdapter
        // The print-center flag and tip stay hidden until updateTvMoreOperation runs after the
        // first load.
        binding.tvPrintCenterFlag.setVisible(false)
        binding.tvPrintCenterTip.setVisible(false)
    }

    override fun initAction() {
        super.initAction()
        // The back button is found inside the root by id rather than through the binding class;
        // tapping it pops this fragment.
        binding.root.findViewById<RelativeLayout>(R.id.back).setOnClickListener {
            pop()
        }
        binding.tvRefresh.setOnClickListener {
            requestDataEx()
        }
    }

    override fun initData() {
        // Host case: shows the device's own IP and hides the status line. Slave case: shows the
        // host IP and whether the long connection is up right now. This code sets that status only
        // here and does not update it later.
        if (mineIp == serverIp) {
            binding.tvDeviceNet.text = ResourcesUtils.getString(R.string.device_is_host)
            binding.tvStrDeviceNet.text = ResourcesUtils.getString(R.string.device_str_host)
            binding.tvDeviceStatus.visibility = View.GONE
            binding.tvIpAddress.text =
                String.format(ResourcesUtils.getString(R.string.ip_address_1), mineIp)
        } else {
            binding.tvDeviceNet.text = ResourcesUtils.getString(R.string.device_is_slave)
            binding.tvStrDeviceNet.text = ResourcesUtils.getString(R.string.device_str_slave)
            binding.tvDeviceStatus.visibility = View.VISIBLE
            binding.tvIpAddress.text =
                String.format(ResourcesUtils.getString(R.string.host_ip_address), serverIp)
            binding.tvDeviceStatus.text = ResourcesUtils.getString(
                if (LongNetManager.getInstance().isConnected) R.string.device_connect_success
                else R.string.device_connect_fail
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.d(TAG, "onViewCreated.")
        // Both stay hidden until print-center info has loaded and updateTvMoreOperation decides
        // which one to show.
        binding.tvState.visibility = View.GONE
        binding.tvMoreOperation.visibility = View.GONE

        requestDataEx()
    }

    private fun requestDataEx() {
        LogUtil.d(TAG, "requestDataEx1")
        // Print-center info is reloaded before the device list, so PrintCenterCache is current
        // when updateTvMoreOperation reads it. Nothing runs if the view was destroyed while
        // waiting.
        PrintCenterManager.getPrintCenterInfoList {
            if (_binding != null) {
                requestData()
                updateTvMoreOperation(PrintCenterCache.isRequest(DeviceUtils.getSN()))
            }
        }
    }

    /**
     * True while a requestData chain is running; only doUiUpdate with completed = true clears it.
     */
    private val isRequesting = AtomicBoolean(false)

    private fun requestData() {
        // A refresh started while a chain is running returns here. For example, two quick taps on
        // refresh produce one chain.
        if (!isRequesting.compareAndSet(false, true)) {
            return
        }
        // Empties the shown list (null becomes an empty list) while loading, and leaves the guard
        // set.
        doUiUpdate(true, false, list = null)
        val list = ArrayList<PosAndPayDeviceBean>()
        getClientInfoList { success: Boolean, msg: String?, vo: ConnectRecordVO? ->
            if (!success) {
                doUiUpdate(false, true, msg, list)
                return@getClientInfoList
            }
            LogUtil.e(TAG, "connectRecordV0:" + GsonUtil.jsonToString(vo))
            // Connected devices come first with isPosOn true, then disconnected ones with false.
            // The list is shown right away, before any payment information.
            list.addAll(vo!!.connectedList.map { PosAndPayDeviceBean(it, true) })
            list.addAll(vo.disconnectedList.map { PosAndPayDeviceBean(it, false) })
            doUiUpdate(true, false, "First,show all pos.", list)

            // The later steps fill the same list object in place, setting paymentDevice and
            // isPayOn on its entries.
            GlobalDataManger.shopInfoManger
                .getPaymentDeviceList(2) { success1, msg1, payDeviceList: List<PaymentDevice>?
                    ->
                    if (!success1) {
                        doUiUpdate(false, true, msg1, list)
                        return@getPaymentDeviceList
                    }
                    LogUtil.e(TAG, "payDeviceList:" + GsonUtil.jsonToString(payDeviceList))
                    list.forEach {
                        // Each POS takes the first payment device whose msn equals its sn, or null
                        // if none matches.
                        it.paymentDevice = payDeviceList?.firstOrNull { p ->
                            p.msn == it.pos.sn
                        }
                    }

                    // Example: A is online with a payment device, B is offline with one, and C is
                    // online without one, so snList is [A] and only A is queried.
                    val snList = list.filter {
                        it.isPosOn && it.paymentDevice != null
                    }.map {
                        it.pos.sn
                    }.toMutableList()
                    // With nothing to query, the chain ends here and isPayOn keeps its current
                    // value.
                    if (snList.isEmpty()) {
                        doUiUpdate(true, true, list = list)
                        return@getPaymentDeviceList
                    }
                    doUiUpdate(true, false, list = list)
                    CrossDataManager.sendCloverCrossRequest(
                        CrossDeviceTypeEnum.CONFITM_PAYMENT_STATUS, null, snList
                    ) { isSuccess: Boolean?, message: String?, data: Map<String, ResponseProtocol<String>>? ->
                        if (isSuccess != true) {
                            doUiUpdate(false, true, message, list)
                            return@sendCloverCrossRequest
                        }
                        list.forEach {
                            if (it == null) {
                                return@forEach
                            }
                            // isPayOn is true only when the reply for that sn has code 1; a missing
                            // entry or null data gives false.
                            it.isPayOn = data?.get(it.pos.sn)?.code == 1
                        }

                        doUiUpdate(true, true, list = list)
                    }
                }
        }
    }

    /**
     * completed clears the guard before any other check, so a failure or a destroyed view never
     * leaves refresh blocked. With success false, it only toasts msg (empty when null) and keeps
     * the current list. With success true, it sends the list to the adapter.
     */
    fun doUiUpdate(
        success: Boolean,
        completed: Boolean,
        msg: String? = null,
        list: List<PosAndPayDeviceBean>?
    ) {
        LogUtil.e(
            TAG,
            "doUiUpdate: success:$success completed:$completed msg:$msg list:" + GsonUtil.jsonToString(
                list
            )
        )
        if (completed) {
            isRequesting.set(false)
        }
        if (!success) {
            ToastUtil.showToast("error occurred :" + (msg ?: ""))
        } else {
            if (_binding == null) {
                return
            }
            // Posting to cvPosList runs setNewData on the UI thread, whatever thread the callback
            // ran on.
            binding.cvPosList.post {
                posListAdapter.setNewData(list ?: ArrayList())
            }
        }
    }


    override fun initPresenter() {
    }

    override fun getLayoutResource(): Int = R.layout.fragment_setting_net_device

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.d(TAG, "onDestroyView.")
        // After this, binding throws; the callbacks check _binding for that reason.
        _binding = null
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Paired with the unregister in onDetach; events reach onRefresh on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Refreshing through the button's click sends the event down the same requestDataEx path,
     * under the same isRequesting guard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: PrintCenterRefreshEvent) {
        // The view may already be destroyed while the fragment is still attached
        _binding?.tvRefresh?.performClick()
    }

}
