/*
 * Runs a PIN-code login screen where digits from an on-screen keyboard or a scan view build up in
 * pinContent, and each change redraws up to six dot views by disabling the first N of them. When
 * the PIN reaches shopPinCodeLength, the fragment checks the long connection and either opens
 * ZBSConnectFragment or calls loginWithPinCode. On code 1 it refreshes shop info and payment
 * settings, then opens NewMainFragment. While a request is pending, the logining flag blocks
 * further input. The required length comes from shop settings, fetched in initData and fetched
 * again on reconnection or shop-setting events from the activity-scoped event bus.
 */
package com.evrivex.order.login.ui

import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.databinding.ZbsFragmentPinLoginNewBinding
import com.evrivex.order.event.NetworkEvent
import com.evrivex.order.event.ShopInfoChangeEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.ServerErrorToastManger
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.manager.TipTaxSetClientManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.fragment.base.NewMainFragment
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.ViewShakeAnimation

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZBSNewAccountLoginPinCodeFragment : BaseFragment() {
    private var _binding: ZbsFragmentPinLoginNewBinding? = null
    /**
     * Throws while _binding is null, between onDestroyView and the next initBinding, so the
     * asynchronous callbacks check isAdded or _binding before they reach it.
     */
    private val binding get() = _binding!!
    /**
     * Digits entered so far; it is cleared after each login attempt and after each offline
     * redirect.
     */
    var pinContent = ""
    /**
     * Set once the PIN reaches the required length, and cleared by the login callback or the
     * offline branch; the keyboard and scan listeners drop input while it is true.
     */
    var logining = false
    /**
     * Used until shop settings arrive, then replaced by their pinCodeLength.
     */
    private var shopPinCodeLength = 4

    var mLoginPresenter: ZBSLoginPresenter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is taken only when the host activity implements the provider; otherwise
        // mLoginPresenter stays null and every presenter call below is skipped through safe calls.
        if (context is ZBSLoginPresenter.PresenterProvider) {
            val provider: ZBSLoginPresenter.PresenterProvider? = context
            mLoginPresenter = provider!!.providePresenter()
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = ZbsFragmentPinLoginNewBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun initPresenter() {
        // Pairs with the unregister in onDestroyView; because NetworkEvent is subscribed as
        // sticky, the last posted one is delivered right after registration.
        EventBusActivityScope.getDefault(_mActivity).register(this)
    }

    override fun onDestroyView() {
        // Unregistering before _binding is cleared stops main-thread event handlers from reaching
        // the view binding after it is gone.
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Keeps the scan view focused so scanner input can reach its listeners.
        binding.svCode.requestFocus()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        binding.svCode.requestFocus()
        hideNormalLoading()
    }

    override fun initView() {
        // message is the pressed digit and isDel marks a delete key; with the default length 4,
        // "123" plus "4" gives "1234", which starts a login.
        binding.keyboard.setListener { message, isDel ->
            if (logining) {
                return@setListener
            }
            if (isDel) {
                // Deleting from an empty PIN does nothing.
                if (pinContent.isEmpty()) {
                    return@setListener
                }
                pinContent = pinContent.substring(0, pinContent.length - 1)
            } else {
                pinContent += message
            }
            setPinCodeUiStatus(pinContent)
            if (pinContent.length < shopPinCodeLength) {
                return@setListener
            }
            logining = true
            // With no long connection the PIN is dropped and the user is sent to the connect
            // screen instead of logging in.
            if (!LongNetManager.getInstance().isConnected()) {
                pinContent = ""
                logining = false
                setPinCodeUiStatus(pinContent)
                startNewTaskFragment(ZBSConnectFragment())
                return@setListener
            }
            // May be invoked off the main thread; isAdded is checked before posting and again
            // inside, since the fragment can be detached in between.
            val loginCallback = fun(
                e: Throwable?,
                code: Int?,
                errorMsg: String?
            ) {
                if (!isAdded) return
                _mActivity.runOnUiThread {
                    if (!isAdded) return@runOnUiThread
                    // The PIN and flag are reset first, so every outcome (exception, rejection or
                    // success) leaves an empty PIN and accepts input again.
                    pinContent = ""
                    setPinCodeUiStatus(pinContent)
                    logining = false
                    // An exception shakes the dots and toasts its message when it has one.
                    if (e != null) {
                        ViewShakeAnimation.shakeViewUpDown(binding.pwdContainer)
                        e.message?.let { ToastUtil.showToast(it) }
                        return@runOnUiThread
                    }
                    // Any code other than 1, including null, counts as a rejection and is reported
                    // through ServerErrorToastManger with type 1.
                    if (code == null || code != 1) {
                        ViewShakeAnimation.shakeViewUpDown(binding.pwdContainer)
                        ServerErrorToastManger.showToast(1, code, errorMsg)
                        return@runOnUiThread
                    } else {
                        // 登录成功
                        updateShopInfo()
                        updatePaymentSetting()
                        LogReport.i(LogModuleEnum.CONNECT.descriptionZh, LogModuleEnum.CONNECT.descriptionEn, "PIN码登录准备进入主页面", LogModuleEnum.CONNECT)
                        // Gives the presenter's shop manager the current global shop info before
                        // the main screen opens.
                        mLoginPresenter?.shopManger?.shopModel = GlobalDataManger.shopInfoManger.shopInfo
                        startNewTaskFragment(newInstance(NewMainFragment::class.java))
                    }
                }
            }
            // 登录
            GlobalDataManger.userManger.loginWithPinCode(pinContent, block = loginCallback)
        }
        initScanView()
    }

    private fun initScanView() {
        // 扫码输入PIN码
        binding.svCode.apply {
            // Digits can also come from scanning a code.
            this.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
            // 设置回调并监听扫描结果
            this.setOnScanListener { it ->
                if (logining) {
                    return@setOnScanListener
                }
                // Empty or non-digit scan results are ignored.
                if (TextUtils.isEmpty(it)) {
                    return@setOnScanListener
                }
                // 判断是否是数字
                if (!TextUtils.isDigitsOnly(it)) {
                    return@setOnScanListener
                }
                // The whole scanned string is appended, so the PIN can exceed the required length;
                // "12" plus a scanned "345" gives "12345", and with length 4 all five digits are
                // sent.
                pinContent += it
                setPinCodeUiStatus(pinContent)
                if (pinContent.length < shopPinCodeLength) {
                    return@setOnScanListener
                }
                logining = true
                if (!LongNetManager.getInstance().isConnected()) {
                    pinContent = ""
                    logining = false
                    setPinCodeUiStatus(pinContent)
                    startNewTaskFragment(ZBSConnectFragment())
                    return@setOnScanListener
                }
                val loginCallback = fun(
                    e: Throwable?,
                    code: Int?,
                    errorMsg: String?
                ) {
                    if (!isAdded) return
                    _mActivity.runOnUiThread {
                        // Unlike the keyboard callback, this one also checks _binding before
                        // touching the dot views.
                        if (!isAdded || _binding == null) return@runOnUiThread
                        pinContent = ""
                        setPinCodeUiStatus(pinContent)
                        logining = false
                        if (e != null) {
                            ViewShakeAnimation.shakeViewUpDown(binding.pwdContainer)
                            e.message?.let { ToastUtil.showToast(it) }
                            return@runOnUiThread
                        }
                        if (code == null || code != 1) {
                            ViewShakeAnimation.shakeViewUpDown(binding.pwdContainer)
                            ServerErrorToastManger.showToast(1, code, errorMsg)
                            return@runOnUiThread
                        } else {
                            // 登录成功
                            updateShopInfo()
                            updatePaymentSetting()
                            mLoginPresenter?.shopManger?.shopModel = GlobalDataManger.shopInfoManger.shopInfo
                            startNewTaskFragment(newInstance(NewMainFragment::class.java))
                        }
                    }
                }
                // 登录
                GlobalDataManger.userManger.loginWithPinCode(pinContent, block = loginCallback)
            }

            // Only KEYCODE_DEL is handled; any other key code falls through the when and is
            // ignored.
            this.setOnActionCallback {
                when (it) {
                    KeyEvent.KEYCODE_DEL -> {
                        if (pinContent.isEmpty()) {
                            return@setOnActionCallback
                        }
                        pinContent = pinContent.substring(0, pinContent.length - 1)
                        setPinCodeUiStatus(pinContent)
                        // After a delete, a login starts only if the remaining PIN still meets the
                        // length; five digits cut to four with length 4 triggers one.
                        if (pinContent.length < shopPinCodeLength) {
                            return@setOnActionCallback
                        }
                        logining = true
                        if (!LongNetManager.getInstance().isConnected()) {
                            pinContent = ""
                            logining = false
                            setPinCodeUiStatus(pinContent)
                            startNewTaskFragment(ZBSConnectFragment())
                            return@setOnActionCallback
                        }
                        val loginCallback = fun(
                            e: Throwable?,
                            code: Int?,
                            errorMsg: String?
                        ) {
                            if (!isAdded) return
                            _mActivity.runOnUiThread {
                                if (!isAdded || _binding == null) return@runOnUiThread
                                pinContent = ""
                                setPinCodeUiStatus(pinContent)
                                logining = false
                                if (e != null) {
                                    ViewShakeAnimation.shakeViewUpDown(binding.pwdContainer)
                                    e.message?.let { ToastUtil.showToast(it) }
                                    return@runOnUiThread
                                }
                                if (code == null || code != 1) {
                                    ViewShakeAnimation.shakeViewUpDown(binding.pwdContainer)
                                    ServerErrorToastManger.showToast(1, code, errorMsg)
                                    return@runOnUiThread
                                } else {
                                    // 登录成功
                                    updateShopInfo()
                                    updatePaymentSetting()
                                    mLoginPresenter?.shopManger?.shopModel = GlobalDataManger.shopInfoManger.shopInfo
                                    startNewTaskFragment(newInstance(NewMainFragment::class.java))
                                }
                            }
                        }
                        // 登录
                        GlobalDataManger.userManger.loginWithPinCode(pinContent, block = loginCallback)
                    }

                }
            }
        }
    }

    override fun initData() {
        // Loads the shop settings that set the PIN length and the number of visible dots.
        getShopSettings()
    }

    fun updateShopInfo() {
        // Returns early when no account is cached or it has no shop id, so no request is made.
        val accountInfo = CacheModel.getAccountInfo()
        val id = accountInfo?.shopId
        if (id.isNullOrEmpty()) {
            return
        }
        mLoginPresenter?.shopManger?.getShopInfo(id!!) { e, shopInfoModel ->
            if (shopInfoModel != null) {
                // The account is read again in the callback and overwritten field by field from
                // the fetched shop, then saved back to the cache.
                val accountInfos = CacheModel.getAccountInfo()
                if (accountInfos != null) {
                    accountInfos.shopId = shopInfoModel?.merchantId
                    accountInfos.shopName = shopInfoModel?.merchantName
                    accountInfos.shopIcon = shopInfoModel?.logo
                    accountInfos.shopTelephone = shopInfoModel?.concatMobile
                    accountInfos.shopAddress = shopInfoModel?.address
                    accountInfos.timeZone = shopInfoModel?.timeZone
                    accountInfos.timeZoneName = shopInfoModel?.timeZoneName
                    accountInfos.shopLongitude = shopInfoModel?.longitude
                    accountInfos.shopLatitude = shopInfoModel?.latitude
                    accountInfos.type = shopInfoModel?.type
                    accountInfos.level = shopInfoModel?.level
                    accountInfos.status = shopInfoModel?.status
                    accountInfos.mid = shopInfoModel?.mid
                    CacheModel.saveAccountInfo(accountInfos)
                }
                // The global current shop is replaced only when one is already set.
                if (GlobalDataManger.shopInfoManger.shopInfo != null) {
                    GlobalDataManger.setCurrentShopInfo(shopInfoModel)
                }
            }
        }
    }

    // 更新支付设置信息
    fun updatePaymentSetting() {
        // Runs on the main thread and keeps the settings only when there is no error string and
        // the bean is not null; they are saved to the cache and to the presenter's pin code
        // manager.
        val listener: (PaymentSettingsBean?, String?) -> Unit = { paymentSetting, errStr ->
            MainThreadExecutor.runOnMainThread {
                if (!TextUtils.isEmpty(errStr)) return@runOnMainThread
                if (paymentSetting == null) return@runOnMainThread
                CacheModel.savePaymentSettings(paymentSetting)
                mLoginPresenter?.loginViewModel?.pinCodeManger?.savePaymentSettings(paymentSetting)
            }
        }
        // The request is keyed by GlobalDataManger's merchant id.
        TipTaxSetClientManager.newInstance()
            .getShopTipTaxConfig(GlobalDataManger.getMerchantId(), listener)
    }

    private fun showPinCodeLength(pinCodeLength: Int) {
        // Called from posted runnables that may run after the view is gone, so it returns when the
        // binding or first dot is missing.
        if (_binding?.pwd1 == null) return
        hidePinCodeUIStatus()
        // Hides all six dots, then reveals the first N by decrementing the counter before each
        // later check; 4 shows pwd1 to pwd4, values above 6 show all six, and 0 or less shows
        // none.
        var length = pinCodeLength
        if (length > 0) {
            binding.pwd1.visibility = View.VISIBLE
        }
        if (--length > 0) {
            binding.pwd2.visibility = View.VISIBLE
        }
        if (--length > 0) {
            binding.pwd3.visibility = View.VISIBLE
        }
        if (--length > 0) {
            binding.pwd4.visibility = View.VISIBLE
        }
        if (--length > 0) {
            binding.pwd5.visibility = View.VISIBLE
        }
        if (--length > 0) {
            binding.pwd6.visibility = View.VISIBLE
        }
    }

    fun setPinCodeUiStatus(pinContent: String) {
        // Re-enables all dots, then disables the first N with the same countdown; an empty PIN
        // leaves all enabled, and more than six digits still affects only six.
        clearPinCodeUIStatus()
        var length = pinContent.length
        if (length > 0) {
            binding.pwd1.isEnabled = false
        }
        if (--length > 0) {
            binding.pwd2.isEnabled = false
        }
        if (--length > 0) {
            binding.pwd3.isEnabled = false
        }
        if (--length > 0) {
            binding.pwd4.isEnabled = false
        }
        if (--length > 0) {
            binding.pwd5.isEnabled = false
        }
        if (--length > 0) {
            binding.pwd6.isEnabled = false
        }
    }

    private fun clearPinCodeUIStatus() {
        binding.pwd1.isEnabled = true
        binding.pwd2.isEnabled = true
        binding.pwd3.isEnabled = true
        binding.pwd4.isEnabled = true
        binding.pwd5.isEnabled = true
        binding.pwd6.isEnabled = true
    }

    private fun hidePinCodeUIStatus() {
        binding.pwd1.visibility = View.GONE
        binding.pwd2.visibility = View.GONE
        binding.pwd3.visibility = View.GONE
        binding.pwd4.visibility = View.GONE
        binding.pwd5.visibility = View.GONE
        binding.pwd6.visibility = View.GONE
    }

    /**
     * Sticky delivery means a reconnection posted before registration still triggers a settings
     * fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: NetworkEvent) {
        // Only type 1 events are handled, and only when event.event is true.
        if (event.type != 1) {
            // 非网络切换
            return
        }
        if (!event.event) {
            //断网了。
            return
        }
        getShopSettings()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShopInfoChangeEvent) {
        // Only SHOP_SETTING changes are handled; the new length is read from the shop info
        // manager, not from the event.
        if (event.type != ShopInfoChangeEvent.SHOP_SETTING) {
            return
        }
        // 门店设置更新
        val shopSettingEntity: MerchantSettingEntity? =
            GlobalDataManger.shopInfoManger.shopSettingEntity
        if (shopSettingEntity != null) {
            // The length field is set right away, and the dots are redrawn on the UI thread.
            shopPinCodeLength = shopSettingEntity.pinCodeLength
            _mActivity.runOnUiThread { showPinCodeLength(shopSettingEntity.pinCodeLength) }
        }
    }

    private fun getShopSettings() {
        GlobalDataManger.shopInfoManger
            .getShopSettings({ e ->
                val shopSettingEntity = GlobalDataManger.shopInfoManger.shopSettingEntity
                if (shopSettingEntity != null) {
                    shopPinCodeLength = shopSettingEntity.pinCodeLength
                    _mActivity.runOnUiThread {
                        showPinCodeLength(shopSettingEntity.pinCodeLength)
                    }
                }
            })
    }

    override fun getLayoutResource(): Int {
        return R.layout.zbs_fragment_pin_login_new
    }
}
