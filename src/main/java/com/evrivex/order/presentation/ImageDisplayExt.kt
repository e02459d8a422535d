/*
 * Extension properties and functions that run ImageDisplay's view layer: a privacy-policy WebView
 * panel, the member login area, and a become-member panel with a phone keypad, a card-binding
 * checkbox and a confirm dialog. showMemberBecome resets the bind state and wires the listeners.
 * Its confirm button leads to doPsyIsVip, which validates the phone and calls
 * becomeMemberViewModel.startPayIsVip. That either binds the card at once or first shows
 * showPyIsVipDialog, and its completion callbacks end in endPayIsVip, which hides the panels,
 * records the bind choice in MemberConfig and posts a BecomeMemberComplete event. The
 * member_become_* fields are assigned in initViewConfig, which therefore has to run before the
 * functions that read them. The top-level imageDisplayjobDelay slot keeps at most one delayed Job
 * from delayAction alive.
 */
package com.evrivex.order.presentation

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.common.ext.getEnglishString
import com.evrivex.order.common.ext.getPayIsVipTitleStr
import com.evrivex.order.event.PayPresentationEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.payment.state.PayPresentationScenes
import com.evrivex.order.presentation.ImageDisplayConfig.cleanMemberInfo
import com.evrivex.order.presentation.ImageDisplayConfig.getIsPayEnd
import com.evrivex.order.presentation.ImageDisplayConfig.isNeedShowLayout
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.ui.view.NumberBarKeyboardView
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.RegexUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SpiritIslandEventManager
import com.evrivex.order.utils.getCardsIc
import com.evrivex.order.utils.showAllToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 分割 ImageDisplay的view层逻辑
 */
val ImageDisplay.piPrivacyProtocolLayout get() = findViewById<View>(R.id.pi_privacy_protocol_layout)
/**
 * Each read looks the WebView up again and reapplies these settings; the plain WebViewClient keeps
 * link navigation inside the view instead of handing it to an external browser.
 */
val ImageDisplay.safeWebView get() = findViewById<WebView>(R.id.webView).apply {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.javaScriptCanOpenWindowsAutomatically = true
    webViewClient = WebViewClient()
}

/**
 * Container of the confirm dialog that showPyIsVipDialog shows and hidePayIsVipDialog hides.
 */
val ImageDisplay.payIsVipLayout: View get() = findViewById<View>(R.id.dialog_pay_is_vip)

val ImageDisplay.safeShapName get() = findViewById<TextView>(R.id.member_shop_name_tv)

// 设置新任务时取消上一个延时任务
var imageDisplayjobDelay: Job? = null
    set(value) {
        // Cancelling before replacing means storing a new job, or null, cancels whatever job the
        // slot held.
        field?.cancel()
        field = value
    }

/**
 * Loads a blank page and stops loading before detaching the chrome client and destroying the view,
 * so no page keeps running while it is torn down.
 */
fun ImageDisplay.destroyWebView() {
    safeWebView?.apply {
        loadUrl("about:blank")
        stopLoading()
        webChromeClient = null
        removeAllViews()
        destroy()
    }
}

/**
 * 未提供findViewById的view
 */
fun ImageDisplay.initViewConfig() {
    // Back steps through the WebView history first, and only hides the privacy panel once there is
    // no page left to go back to.
    findViewById<View>(R.id.back_clicked_view).setOnClickListener {
        safeWebView?.let {
            if (it.canGoBack()) {
                it.goBack() // 返回上一页面
            } else {
                hidePrivacyProtocol()
            }
        }
    }
    member_become_input_text = findViewById<TextView>(R.id.member_become_input_text)
    member_become_container = findViewById<ConstraintLayout>(R.id.member_become_container)
    member_become_title = findViewById<TextView>(R.id.member_become_title)
    member_become_input_wrap = findViewById<LinearLayout>(R.id.member_become_input_wrap)
    member_become_keyboard = findViewById<NumberBarKeyboardView>(R.id.member_become_keyboard)
    member_become_card_isbind = findViewById<CheckBox>(R.id.member_become_card_isbind)
    member_become_card_phone = findViewById<TextView>(R.id.tv_member_card_phone)
    member_become_card_number = findViewById<TextView>(R.id.tv_member_card_number)
    member_become_action_giveup = findViewById<Button>(R.id.member_become_action_giveup)
    member_become_action_confirm = findViewById<Button>(R.id.member_become_action_confirm)
    member_become_input_delete = findViewById<FrameLayout>(R.id.member_become_input_delete)
    ic_member_card = findViewById<ImageView>(R.id.ic_member_card)
}

fun ImageDisplay.showLoginPrivacyProtocol() {
    // The shop's mid may be null here and is passed as is to build the policy URL.
    val code = GlobalDataManger.shopInfoManger.shopInfo?.mid
    setPrivacyProtocol(ApiConstants.getLoginPrivacyPolicy(code))
}

fun ImageDisplay.setPrivacyProtocol(webUrl: String) {
    // The panel is made white and visible before the URL loads, so the page appears inside an
    // opaque panel.
    piPrivacyProtocolLayout?.setBackgroundColor(Color.WHITE)
    piPrivacyProtocolLayout?.visibility = View.VISIBLE
    safeWebView?.loadUrl(webUrl)
}

fun ImageDisplay.showShopName() {
    safeShapName?.text = GlobalDataManger.shopInfoManger.shopInfo?.merchantName ?: ""
}

fun ImageDisplay.hidePrivacyProtocol() {
    piPrivacyProtocolLayout?.visibility = View.GONE
}

fun ImageDisplay.showLogin(isShow: Boolean, isCleanInput: Boolean = false) {
    // Hiding the login also hides the become-member panel, which showMemberBecome relies on before
    // it shows that panel again.
    if (!isShow) hideMemberBecome()
    showShopName()
    if (isCleanInput) {
        inputPhoneNumber = ""
    }

    // Once payment has ended, showing the login only hides the member area, and none of the state
    // checks below run.
    if (isShow && getIsPayEnd()) {
        hideMember()
        return
    }

    SpiritIslandEventManager.checkState({
            // Both success lambdas apply the same guards: nothing happens when the login UI is
            // off, the layout is not needed, or the signature pad is visible.
            if (!isShowLoginUi) return@checkState
            if (!isNeedShowLayout()) return@checkState
            if (signatureContainer.visibility == View.VISIBLE) return@checkState
            if (isShow) {
                if (MemberConfig.isLogin()) {
                    MemberConfig.memberBean?.let(this@showLogin::showMemberInfo)
                } else if (MemberConfig.isNoVipLogin()) { // 非会员逻辑
                    // The flag records whether a non-member mobile exists; if not, the non-member
                    // data and any member info are cleared and the empty login is shown, matching
                    // the elvis form in the second lambda.
                    var isHasInp = false
                    MemberConfig.noVipMoble?.also {
                        showMemberNofound(it)
                        isHasInp = true
                    }
                    if (!isHasInp) {
                        MemberConfig.setMemberExt() // 清除 非会员 数据
                        cleanMemberInfo() // 清除 已存在的会员信息
                        showMemberLogin()
                    }
                } else {
                    cleanMemberInfo() // 清除 已存在的会员信息
                    showMemberLogin()
                }
            } else if (MemberConfig.memberBean == null) {
                // On hide, the member area is removed only when no member is logged in, so a
                // logged-in member's info stays on screen.
                hideMember()
            }
        }, {
           if (!isShowLoginUi) return@checkState
           if (!isNeedShowLayout()) return@checkState
           if (signatureContainer.visibility == View.VISIBLE) return@checkState
            if (isShow) {
                if (MemberConfig.isLogin()) {
                    MemberConfig.memberBean?.let(this@showLogin::showMemberInfo)
                } else if (MemberConfig.isNoVipLogin()) { // 非会员逻辑
                    // apply returns its non-null receiver, so the run branch executes only when
                    // noVipMoble is null.
                    MemberConfig.noVipMoble?.apply {
                        showMemberNofound(this)
                    } ?: run { // 剔除非会员信息
                        MemberConfig.setMemberExt()
                        cleanMemberInfo() // 清除 已存在的会员信息
                        showMemberLogin()
                    }
                } else {
                    cleanMemberInfo() // 清除 已存在的会员信息
                    showMemberLogin()
                }
            } else if (MemberConfig.memberBean == null) {hideMember() }
        }, {
           // Third callback of checkState clears the member state instead of deciding what to
           // display.
           cleanMember()
       })
}

fun ImageDisplay.showMemberBecome(isPrint: Boolean, receiptGetMethod: ReceiptGetMethod?=null) {
    // The bind-card state is cleared and then set to null, so a new become-member attempt starts
    // with no earlier choice.
    MemberConfig.cleanUserIsBinderCard()
    MemberConfig.setUserIsBinderCard(null)
    hideDialogContainerSubView()
    dialog_container.visibility = View.GONE
    // showLogin(false) hides member_become_container, so the panel has to be made visible after
    // this call, not before.
    showLogin(isShow = false, isCleanInput = false)
    member_become_container.visibility = View.VISIBLE
    member_become_title.getPayIsVipTitleStr(true, true)
    member_become_input_wrap.requestFocus()
    member_become_input_text.text = ""
    member_become_card_phone.text = ""
    // Card number and card icon come from MemberConfig.memberCardBean; when it is absent they fall
    // back to an empty number and the icon for an empty type.
    member_become_card_number.text = MemberConfig.memberCardBean?.formatCardNum ?: ""
    ic_member_card.setImageResource(getCardsIc(MemberConfig.memberCardBean?.carType ?: ""))
    ContextCompat.getDrawable(context, R.drawable.selector_checkbox_style)?.apply {
        setBounds(
            0,
            0,
            ResourcesUtils.getDimen(R.dimen.front_40px),
            ResourcesUtils.getDimen(R.dimen.front_40px)
        )
    }
    member_become_input_text.hint = getEnglishString(R.string.become_member_please_input_phone)
    member_become_card_isbind.text = getEnglishString(R.string.become_member_card_bind)
    member_become_card_isbind.isEnabled = true
    // Binding defaults to checked; toggling updates both the title and the view model's bind flag.
    member_become_card_isbind.isChecked = true
    member_become_card_isbind.setOnCheckedChangeListener { _, isChecked ->
        member_become_title.getPayIsVipTitleStr(isChecked, true)
        becomeMemberViewModel.changeIsBindCard(isChecked)
    }
    member_become_input_delete.setOnClickListener {
        becomeMemberViewModel.changeAccount("")
    }
    // The keypad caps input at 10 characters, and onChange also drops anything longer before
    // passing it to changeAccount.
    member_become_keyboard.setMaxsize(10)
    member_become_keyboard.onChangeListener = object: NumberBarKeyboardView.OnChangeListener {
        override fun onChange(input: String) {
            if (input.length > 10) return
            becomeMemberViewModel.changeAccount(input)
        }
    }
    member_become_action_giveup.setOnClickListener {
        hideMember()
        hideMemberBecome()
        MemberConfig.cleanUserIsBinderCard() // 清除绑卡
        // Giving up ends with isSkip true, so no result toast is shown, and isBind false, so no
        // binding is recorded.
        endPayIsVip(isSkip = true, isRegister = true, isBind = false, isPrint, receiptGetMethod)
    }
    member_become_action_confirm.setOnClickListener {
        doPsyIsVip(isPrint, receiptGetMethod)
    }
}

fun ImageDisplay.doPsyIsVip() {
    // Defaults to printing, with no receipt method.
    doPsyIsVip(true, null)
}

fun ImageDisplay.doPsyIsVip(isPrint: Boolean, receiptGetMethod: ReceiptGetMethod? = null) {
    member_become_keyboard.run {
        // An invalid number only shows a toast.
        val phone = getValue()
        // An invalid phone stops here with a toast; a missing memberCardBean stops silently, and
        // the view model is then never called.
        if (!RegexUtil.telephone(phone)) {
            showToastMock(ResourcesUtils.getString(R.string.regex_phone))
            return
        }
        if (MemberConfig.memberCardBean == null) return@run
        becomeMemberViewModel.startPayIsVip(phone, member_become_card_isbind.isChecked, { bean: MerchantMemberBean, isCheck: Int ->
            if (isCheck == 0) {
                doVipBindCard(bean,isPrint, receiptGetMethod)
            } else {
                showPyIsVipDialog(isCheck) {
                    doVipBindCard(bean,isPrint, receiptGetMethod)
                }
            }
        }
        ) { result: Boolean, message: String?, bean: MerchantMemberBean? ->
            MainActivity.getInstance().runOnUiThread {
                if (result) {
                    MemberConfig.setMemberVipLogin(bean)
                    // bean is forced non-null here because a successful result is expected to
                    // carry the member.
                    SpiritIslandEventManager.showCenterResetSize(MainActivity.getInstance() as Activity, bean!!)
                } else {
                    showToastMock(message ?: "error")
                }
                endPayIsVip(isSkip = false, isRegister = true, isBind = member_become_card_isbind.isChecked,isPrint, receiptGetMethod)
            }
        }
    }
}

fun ImageDisplay.doVipBindCard(bean: MerchantMemberBean, isPrint: Boolean = true, receiptGetMethod: ReceiptGetMethod? = null) {
    // A failed bind only shows a toast; card-pay is still marked and the flow still completes,
    // with isRegister false.
    becomeMemberViewModel.doVipBindCard(member_become_card_isbind.isChecked, bean) { result, _, message ->
        if (!result) {
            showToastMock(message ?: "error")
        }
        MemberConfig.setIsCardPay(true)
        endPayIsVip(isSkip = false, isRegister = false, isBind = member_become_card_isbind.isChecked, isPrint, receiptGetMethod)
    }
}


fun ImageDisplay.hideMemberBecome() {
    member_become_container.visibility = View.GONE
}

/**
 * inline with crossinline because doAction is invoked later from a click listener, where a
 * non-local return would not be allowed.
 */
inline fun ImageDisplay.showPyIsVipDialog(maxCard: Int, crossinline doAction: () -> Unit) {
    payIsVipLayout.visibility = View.VISIBLE
    findViewById<TextView>(R.id.dialog_ltcmvtbl_title_tv).text = getEnglishString(R.string.becom_member_register_vip)
    // maxCard is formatted into the message, e.g. a check value of 2 is shown as the count 2.
    findViewById<TextView>(R.id.dialog_ltcmvtbl_msg_tv).text = getEnglishString(R.string.becom_member_register_vip_bind_card_count, maxCard)
    findViewById<TextView>(R.id.dialog_ltcmvtbl_btn1).apply {
        text = getEnglishString(R.string._continue)
        setOnClickListener {
            doAction.invoke()
        }
    }
    findViewById<TextView>(R.id.dialog_ltcmvtbl_btn2).apply {
        text = getEnglishString(R.string.becom_member_go_back_to_modify)
        setOnClickListener {
           // Going back only closes the dialog, leaving the become-member panel open so the phone
           // can be edited.
           hidePayIsVipDialog()
        }
    }
}

fun ImageDisplay.hidePayIsVipDialog() {
    payIsVipLayout.visibility = View.GONE
}

/**
 * Runs block with the same phone only when it passes RegexUtil.telephone; otherwise it shows the
 * format toast.
 */
fun ImageDisplay.checkPhoneIsEfficient(phone: String, block: (String) -> Unit) {
    if (!RegexUtil.telephone(phone)) {
        showToastMock(ResourcesUtils.getString(R.string.regex_phone))
    } else block(phone)
}

/**
 * This overload takes the bind choice from the checkbox rather than isBind, and posts the event
 * without print settings.
 */
fun ImageDisplay.endPayIsVip(isSkip: Boolean = false, isRegister: Boolean = true, isBind: Boolean) {
    hidePayIsVipDialog()
    hideMemberBecome()
    MemberConfig.setUserIsBinderCard(member_become_card_isbind.isChecked)
    if(!isSkip) showAllToast(isRegister, isBind)
    manager.postScenesEvent(PayPresentationEvent(PayPresentationScenes.BecomeMemberComplete, false))
}

fun ImageDisplay.endPayIsVip(isSkip: Boolean = false, isRegister: Boolean = true, isBind: Boolean, isPrint: Boolean, receiptGetMethod: ReceiptGetMethod? = null) {
    // Order: close the dialog and panel, record the bind choice, toast unless skipped, then
    // announce completion to the manager.
    hidePayIsVipDialog()
    hideMemberBecome()
    MemberConfig.setUserIsBinderCard(isBind)
    if(!isSkip) showAllToast(isRegister, isBind)
    // The print flag and receipt method travel on the completion event to whatever handles
    // BecomeMemberComplete.
    manager.postScenesEvent(PayPresentationEvent(PayPresentationScenes.BecomeMemberComplete, false).apply {
        this.isPrint = isPrint
        printReceiptGetMethod = receiptGetMethod
    })
}



/**
 * Runs block after times milliseconds (1000 by default) in MainActivity's lifecycleScope, so the
 * job is cancelled if that lifecycle is destroyed first.
 */
fun delayAction(times: Long = 1000L, block: () -> Unit): Job {
    return MainActivity.getInstance().lifecycleScope.launch {
        delay(times)
        block.invoke()
        // Through the slot's setter, clearing it also cancels the job stored there at that moment.
        imageDisplayjobDelay = null
    }
}
