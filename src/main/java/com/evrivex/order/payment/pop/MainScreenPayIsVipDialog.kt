/*
 * Full-screen dialog fragment shown after a card payment that offers the customer membership,
 * registers a member or binds the card, then shows a printing screen and closes. payIsVipState
 * picks the first screen in switchUi, and both entry screens call startPayIsVip, whose member
 * lookup sends a matching customer straight to selectedReceipt. selectedReceipt is the common
 * exit: it shows the printing or loading state, posts TransactionComplete through
 * PayPresentationManager, optionally prints, and after a short countdown calls payCompleteBlock
 * and dismisses. Scene events go out through the manager and replies come back in onUpdateScenes.
 * On dismiss the caller's blocks are cleared, the countdown stops, Exit and DisplayCanOperation
 * are posted and the manager is released.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.base.BaseDialogFragment
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.PointsSettingBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ext.getPayIsVipTitleStr
import com.evrivex.order.common.ext.unregisterEvent
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.databinding.DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding
import com.evrivex.order.databinding.DialogMainScreenPayIsVipBinding
import com.evrivex.order.databinding.DialogPayIsVipRegisterBinding
import com.evrivex.order.event.PayPresentationEvent
import com.evrivex.order.member.bean.MemberBean
import com.evrivex.order.member.viewmodel.MemberBecomeViewModel
import com.evrivex.order.payment.mvp.PayPresentationManager
import com.evrivex.order.payment.mvp.PayPresentationUI
import com.evrivex.order.payment.state.PayPresentationScenes
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.ui.view.NumberBarKeyboardView
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.RegexUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.SpiritIslandEventManager
import com.evrivex.order.utils.getCardsIc
import com.evrivex.order.utils.showAllToast

/**
 * Values for payIsVipState; switchUi branches on the literals 0, 1 and 3, and any other value
 * leaves the layout as inflated.
 */
const val STATE_PAY_IS_VIP_IMAGEDISPLAY = 0
const val STATE_PAY_IS_VIP_SHOW_UI_REGISTER = 1
const val STATE_PAY_IS_VIP_SHOW_VIP_CONFIRM = 2
const val STATE_PAY_IS_FINASH = 3

class MainScreenPayIsVipDialog(
    val mContext: Context,
    var cardResult: CardResultBean?,
    var payIsVipState: Int = 0
) : BaseDialogFragment(), PayPresentationUI {

    // The fragment manager rebuilds the dialog through this after a restore, without the card
    // result or the caller's blocks.
    constructor() : this(BaseApplication.getAppContext(), null)

    /**
     * The countdown runnable that is pending, if any; startDelayHandler replaces it and
     * stopDelayHandler cancels it.
     */
    private var delayRunnable: Runnable? = null

    /**
     * Created in initBinding, so it exists only once the view has been built; onDismiss also uses
     * it.
     */
    lateinit var becomeMemberViewModel: MemberBecomeViewModel
        private set

    internal lateinit var binding: DialogMainScreenPayIsVipBinding

    /**
     *  true 支付完成时显示打印中界面，false 只显示加载中
     */
    var mIsToPrintUi: Boolean = true

    /**
     * When false, transactionComplete skips printTicketBlock but still counts down and finishes.
     */
    var isPrint: Boolean = true

    /**
     * Run first in onDismiss, before clearBlock nulls it.
     */
    var onDismissBLock: (() -> Unit)? = null

    // 获取当前订单的支付信息
    var curOrderBean: (() -> OrderBean)? = null

    /**
     * 支付完成后的回调，参数为小票获取方式
     */
    var payCompleteBlock: ((ReceiptGetMethod?) -> Unit)? = null

    /**
     * Passed unchanged to payCompleteBlock when the countdown ends.
     */
    var receiptGetMethod: ReceiptGetMethod? = null

    var printTicketBlock: ((isCustomer: Boolean) -> Unit)? = null

    init {
        // Clears the member binding flag each time a dialog is constructed, before the manager is
        // created.
        MemberConfig.cleanUserIsBinderCard()
    }

    /**
     * The manager receives this dialog as its UI, which is how onUpdateScenes is called; onDismiss
     * deallocs it.
     */
    val manager = PayPresentationManager(mContext, this)

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        becomeMemberViewModel = MemberBecomeViewModel.newInstance()

        // Inflated without a parent, so the container argument is not used.
        binding = DialogMainScreenPayIsVipBinding.inflate(inflater, null, false)

        return binding.root
    }

    override fun getIsBack(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_main_screen_pay_is_vip
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // switchUi runs once the view exists because every branch touches binding.
        switchUi()
    }

    /**
     * isMain is false from the image screen and true from the registration form; only the image
     * screen asks for BecomeMember when no member matches.
     */
    fun startPayIsVip(isMain: Boolean) {
        val cardType = cardResult?.cardType
        val cardFirstNum = cardResult?.cardFirstNum
        val cardLastNum = cardResult?.cardLastNum
        becomeMemberViewModel.getPointsSettingAndMemberList(
            cardType,
            cardFirstNum,
            cardLastNum
        ) { err: Throwable?, datas: List<MerchantMemberBean>? ->
            hideNormalLoading()
            // 会员列表有数据时，自动选用会员列表里的首条记录
            becomeMemberViewModel.changeMemberList(datas)
            // A failed lookup still finishes the transaction without membership.
            if (err != null) {
                selectedReceipt()
            } else {
                // On success the list is taken as non-null; the first matching member is adopted
                // and the flow finishes.
                if (datas!!.isNotEmpty()) {
                    MemberConfig.cleanUserIsBinderCard()
                    MemberConfig.setIsCardPay(true)
                    MemberConfig.setAndShowMemeberInfo(datas[0])
                    showAllToast(isRegister = false, isBind = false)
                    selectedReceipt()
                } else {
                    // 会员列表为空时引导会员注册
                    if (!isMain){
                        showPayIsVipUi()
                    }
                }
            }
        }
    }

    /**
     * 引导顾客注册会员
     */
    private fun showPayIsVipUi() {
        notifyBecomeMember()
    }

    /**
     * 显示完成界面并结束交易
     */
    internal fun selectedReceipt() {
        // 多屏模型
        val isSubScreenModeOn = PosDataConfig.isSubScreenModeOn
        val ishitTicketCustomer = PosDataConfig.isTicketMethodSwitchOn

        // mIsToPrintUi chooses between the printing screen and a plain loading indicator.
        if (mIsToPrintUi) {
            showPayFinshUi()
        } else {
            showNormalLoading()
        }
        // Both branches end in transactionComplete, which posts TransactionComplete itself, so in
        // the first branch the event is posted twice.
        if (!isSubScreenModeOn && ishitTicketCustomer) {
            notifyTransactionComplete()
            transactionComplete()
        } else {
            transactionComplete()
        }
    }

    /**
     * Main-looper handler that runs the countdown runnable.
     */
    val delayHandler = Handler(Looper.getMainLooper())

    fun notifyTransactionComplete() {
        manager.postScenesEvent(PayPresentationEvent(PayPresentationScenes.TransactionComplete, true))
    }

    fun notifyBecomeMemberDoPayIsVip() {
        manager.postScenesEvent(PayPresentationEvent(PayPresentationScenes.BecomeMemberDoPayIsVip, true))
    }

    fun notifyBecomeMember() {
        manager.postScenesEvent(PayPresentationEvent(PayPresentationScenes.BecomeMember, true))
    }

    fun notifyExit() {
        manager.postScenesEvent(PayPresentationEvent(PayPresentationScenes.Exit, true))
    }

    fun notifyDisplayCanOperation(enable: Boolean) {
        val presentationEvent = PayPresentationEvent(PayPresentationScenes.DisplayCanOperation, true)
        // The enable flag travels in the event rather than in the scene type.
        presentationEvent.displayCanOperation = enable
        manager.postScenesEvent(presentationEvent)
    }

    fun transactionComplete() {
        notifyTransactionComplete()
        if (isPrint) {
            printing()
        }
        // With delay 2 the block gets 2, 1, 0 and then -1 one second apart, so the completion
        // block and dismiss run about three seconds after this call.
        startDelayHandler(2) {
            if (it < 0) {
                hideNormalLoading()
                // Hides the loading indicator that selectedReceipt shows when mIsToPrintUi is
                // false.
                payCompleteBlock?.invoke(receiptGetMethod)
                dismiss()
            }
        }
    }

    /**
     * 打印小票
     *
     * @param isCustomer 是否是客户小票
     */
    fun printing(isCustomer: Boolean = false) {
        printTicketBlock?.invoke(isCustomer)
    }

    /**
     * Any running countdown is cancelled first; a delay under 1 returns null and never calls run.
     */
    private fun startDelayHandler(delay: Int, run: (Int) -> Unit): Runnable? {
        var delayCount = delay
        if (delayRunnable != null) {
            stopDelayHandler()
        }

        if (delayCount < 1) {
            return null
        }

        // 每秒回调一次剩余秒数，直到 -1
        delayRunnable =
            object: Runnable {
                override fun run() {
                    Log.d("presentation", "$delayCount")
                    // At -1 the runnable is removed and cleared before the final call, so the
                    // completion path finds no pending countdown.
                    if (delayCount < 0) {
                        stopDelayHandler()
                    }
                    run.invoke(delayCount)
                    // Post-decrement: the value just reported is compared, so 0 still schedules
                    // one more tick, which reports -1.
                    if (delayCount-- >= 0) {
                        delayHandler.postDelayed(this, 1000)
                    }
                }
            }
        delayHandler.post(delayRunnable!!)

        return delayRunnable
    }

    internal fun stopDelayHandler() {
        if (delayRunnable != null) {
            delayHandler.removeCallbacks(delayRunnable!!)
            delayRunnable = null
        }
    }

    override fun onUpdateScenes(event: PayPresentationEvent) {
        Log.d("AAAA", "updateScenes: $event")
        // Only BecomeMemberComplete is acted on: it finishes the transaction the same way as other
        // exits.
        when(event.scenes) {
            PayPresentationScenes.BecomeMemberComplete -> {
                selectedReceipt()
            }
            else -> {
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 宽高填满屏幕
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val decor = dialog?.window?.decorView
        // Immersive sticky mode hides the status and navigation bars, and they reappear only
        // transiently on a swipe.
        decor?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The caller's dismiss block runs first; then blocks are cleared, the countdown stops, the
        // manager posts its exit events and is released.
        onDismissBLock?.invoke()
        clearBlock()
        becomeMemberViewModel.unregisterEvent()
        stopDelayHandler()

        // 退出当前界面时通知副屏
        notifyExit()
        notifyDisplayCanOperation(true)

        manager.dealloc()

        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        // Clears the caller's blocks again at destroy, after the clear in onDismiss.
        clearBlock()
        super.onDestroy()
    }

    fun clearBlock() {
        payCompleteBlock = null
        printTicketBlock = null
        curOrderBean = null
        onDismissBLock = null
        // cardResult is cleared too, so later reads of the card fields see null.
        cardResult = null
    }

    private fun switchUi() {
        val cardType = cardResult?.cardType
        val cardFirstNum = cardResult?.cardFirstNum
        val cardLastNum = cardResult?.cardLastNum
        // curOrderBean is invoked once for the order id and again for the price.
        val orderSn = curOrderBean?.invoke()?.orderId
        val price = curOrderBean?.invoke()?.payableOrPaidPrice
        // Stores the card and order in MemberConfig; the registration screen shows its
        // formatCardNum and doPsyIsVip proceeds only while it is set.
        MemberConfig.setMemberCardBean(cardType, cardFirstNum, cardLastNum, orderSn, price)
        // 0 shows the member image screen, 1 the registration form and 3 the finish screen.
        when (payIsVipState) {
            // 0 显示图片
            0 -> {
                showImageDisplayUi()
            }
            // 1 展示会员注册
            1 -> {
                showPayIsVipRegisterUi()
            }
            // 3 支付完成
            3 -> {
                showPayFinshUi()
            }
        }
    }

    /**
     * 展示顾客会员图片
     */
    private fun showImageDisplayUi() {
        binding?.memberContainerMain?.visibility = View.VISIBLE
        binding.btMemberSkip.setOnClickListener {
            MemberConfig.cleanUserIsBinderCard()
            // 点击取消按钮
            notifyExit()
            selectedReceipt()
        }
        // 第二层 提交会员

        binding.btMemberConfirm.setOnClickListener {
            // The loading indicator is hidden right after posting, so it does not wait for
            // registration; this screen finishes when BecomeMemberComplete reaches onUpdateScenes.
            showNormalLoading()
            notifyBecomeMemberDoPayIsVip()
            hideNormalLoading()
        }

        // Only the last card digits are shown, after a "****" prefix.
        binding.tvMemberCardNumber.setText("****" + cardResult?.cardLastNum)
        binding.icMemberCard.setImageResource(getCardsIc(cardResult?.cardType ?: ""))
        // Resets state and drops old observers before adding new ones, so showing the screen again
        // does not stack observers.
        becomeMemberViewModel.reset()
        becomeMemberViewModel.removeObserves()
        becomeMemberViewModel.observes(object : MemberBecomeViewModel.OnMemberBecomeObserverListener() {
            override val observePointsSetting: Observer<PointsSettingBean> =
                Observer<PointsSettingBean> { _ ->
                }
            override val observeMemberList: Observer<List<MemberBean>> =
                Observer<List<MemberBean>> { _ ->
                }
            override val observeIsBindCard: Observer<Boolean> =
                Observer<Boolean> { isBindCard ->
                    binding.rbMemberCardBind.isChecked = isBindCard
                }
            override val observeBankCard: Observer<String> =
                Observer<String> { _ ->
                }

            // Each account change shows the formatted phone in both labels and enables confirm
            // only for a valid telephone number.
            override val observeAccount: Observer<String> =
                Observer<String> { account ->
                    val isTelephone = RegexUtil.telephone(account)
                    val phone = CommonUtil.formatNewPhoneNum(account)
                    binding.tvMemberInput.setText(phone)
                    binding.tvMemberCardPhone.setText(phone)
                    binding.btMemberConfirm.setEnabled(isTelephone)
                }




        })

        // Starts the lookup in image-screen mode, so a customer with no match is sent to
        // BecomeMember.
        startPayIsVip(false)
    }

    /**
     * 展示注册
     */
    private fun showPayIsVipRegisterUi() {
        // Tells the other display to show its image screen while this one shows the form.
        notifyImageDisplayMain()
        val payIsVipRegister = binding.pivRegisterLayout

        binding.memberContainerMain.visibility = View.GONE
        payIsVipRegister.memberBecomeContainer.visibility = View.VISIBLE
        binding.masterContainer.visibility = View.GONE

        payIsVipRegister.memberBecomeTitle.getPayIsVipTitleStr(true)
        payIsVipRegister.memberBecomeInputWrap.requestFocus()
        payIsVipRegister.memberBecomeInputText.setText("")
        payIsVipRegister.registerTvMemberCardNumber.text = MemberConfig.memberCardBean?.formatCardNum ?: ""
        payIsVipRegister.registerTvMemberCardPhone.text = ""
        payIsVipRegister.registerIcMemberCard.setImageResource(getCardsIc(cardResult?.cardType ?: ""))
        val drawable = ContextCompat.getDrawable(mContext, R.drawable.selector_checkbox_style)
        drawable?.setBounds(0, 0, ResourcesUtils.getDimen(R.dimen.front_40px), ResourcesUtils.getDimen(R.dimen.front_40px))
        // Toggling bind-card updates the title and the view model's bind choice together.
        payIsVipRegister.memberBecomeCardIsbind.isEnabled = true
        payIsVipRegister.memberBecomeCardIsbind.setOnCheckedChangeListener { _, isCheck ->
            payIsVipRegister.memberBecomeTitle.getPayIsVipTitleStr(isCheck)
            becomeMemberViewModel.changeIsBindCard(isCheck)
        }

        payIsVipRegister.memberBecomeInputDelete.setOnClickListener {
            // Clearing resets the shown text, the view model account, the keyboard value and the
            // phone label together, so they stay in step.
            payIsVipRegister.memberBecomeInputText.setText("")
            becomeMemberViewModel.changeAccount("")
            payIsVipRegister.memberBecomeKeyboard.setValue("")
            payIsVipRegister.registerTvMemberCardPhone.text = ""
        }

        // The keyboard is capped at 10 digits, and onChange also ignores any longer value.
        payIsVipRegister.memberBecomeKeyboard.setMaxsize(10)
        payIsVipRegister.memberBecomeKeyboard.onChangeListener = object : NumberBarKeyboardView.OnChangeListener {
            override fun onChange(value: String) {
                if (value.length <= 10) {
                    val formatValue = CommonUtil.formatNewPhoneNum(value)
                    payIsVipRegister.memberBecomeInputText.setText(formatValue)
                    payIsVipRegister.registerTvMemberCardPhone.text = formatValue
                    // 赋值
                    payIsVipRegister.memberBecomeKeyboard.setValue(value)
                    val isTelephone = RegexUtil.telephone(value)
                    payIsVipRegister.memberBecomeActionConfirm.setEnabled(isTelephone)
                }
            }
        }

        payIsVipRegister.memberBecomeActionGiveup.setOnClickListener {
            MemberConfig.cleanUserIsBinderCard()
            selectedReceipt()
        }

        payIsVipRegister.memberBecomeActionConfirm.setOnClickListener {
            doPsyIsVip()
        }

        // In form mode a customer with no match stays on the form.
        startPayIsVip(true)
    }

    /**
     * Validates the phone, then registers through the view model, which answers through two
     * callbacks: the first with a member and code, where 0 binds at once and any other code is
     * shown as a count and binds only after the first prompt button; the second with the outcome
     * of a new registration. Each success path finishes through selectedReceipt, and each failure
     * shows a toast. Returns the registration binding.
     */
    fun doPsyIsVip(): DialogPayIsVipRegisterBinding {
        val payIsVipRegister = binding.pivRegisterLayout
        val account = payIsVipRegister.memberBecomeKeyboard.getValue()
        checkPhoneIsEfficient(account) {
            // Without a stored member card nothing happens, and no message is shown.
            MemberConfig.memberCardBean?.let {
                showNormalLoading()
                becomeMemberViewModel.startPayIsVip(account, payIsVipRegister.memberBecomeCardIsbind.isChecked,
                    { datas: MerchantMemberBean, code: Int ->
                        mainThread {
                            hideNormalLoading()
                            if (code == 0) {
                                // 开始绑卡
                                val isChecked = payIsVipRegister.memberBecomeCardIsbind.isChecked
                                becomeMemberViewModel.doVipBindCard(
                                    isChecked,
                                    datas
                                ) { success, data, err ->
                                    if (success) {
                                        MemberConfig.setIsCardPay(true)
                                        MemberConfig.setUserIsBinderCard(payIsVipRegister.memberBecomeCardIsbind.isChecked)
                                        showAllToast(isRegister = false, isBind = payIsVipRegister.memberBecomeCardIsbind.isChecked)
                                        selectedReceipt()
                                    } else {
                                        ToastUtil.showToast(err ?: "error")
                                    }
                                }
                            } else {
                                // 提示已绑卡数量，确认后再绑卡
                                val payIsVipTips = binding.pivTipsLayout
                                payIsVipTips.dialogLtcmvtbLayout.visibility = View.VISIBLE
                                // Shows the bind-count prompt in place of the main container, with
                                // the code inserted into the message.
                                binding.masterContainer.visibility = View.GONE

                                payIsVipTips.dialogLtcmvtblMsgTv.setText(
                                    ResourcesUtils.getString(R.string.becom_member_register_vip_bind_card_count, code)
                                )

                                payIsVipTips.dialogLtcmvtblBtn1.setOnClickListener {
                                    showNormalLoading()
                                    val isChecked = payIsVipRegister.memberBecomeCardIsbind.isChecked
                                    // Binding after confirmation uses the checkbox state read at
                                    // tap time.
                                    becomeMemberViewModel.doVipBindCard(isChecked, datas) { success, data, err ->
                                        hideNormalLoading()
                                        if (success) {
                                            MemberConfig.setIsCardPay(true)
                                            showAllToast(isRegister = false, isBind = payIsVipRegister.memberBecomeCardIsbind.isChecked)
                                            MemberConfig.setUserIsBinderCard(payIsVipRegister.memberBecomeCardIsbind.isChecked)
                                            selectedReceipt()
                                        } else {
                                            ToastUtil.showToast(err ?: "error")
                                        }
                                    }
                                }

                                payIsVipTips.dialogLtcmvtblBtn2.setOnClickListener {
                                    // The second button only hides the prompt.
                                    payIsVipTips.dialogLtcmvtbLayout.visibility = View.GONE
                                }
                            }
                        }
                    }
                ) { isSuccess, err, datas ->
                    hideNormalLoading()
                    mainThread {
                        if (isSuccess) {
                            // A new registration is saved as the logged-in member and shown in the
                            // centre notice before finishing; datas is taken as non-null here.
                            MemberConfig.setIsCardPay(true)
                            // 需要将注册的状态高亮显示
                            showAllToast(isRegister = true, isBind = payIsVipRegister.memberBecomeCardIsbind.isChecked)
                            MemberConfig.setUserIsBinderCard(payIsVipRegister.memberBecomeCardIsbind.isChecked)
                            // 保存会员登录的数据
                            MemberConfig.setMemberVipLogin(datas)
                            SpiritIslandEventManager.showCenterResetSize(MainActivity.getInstance(), datas!!)
                            selectedReceipt()
                        } else {
                            ToastUtil.showToast(err ?: "error")
                        }
                    }
                }
            }
        }

        return payIsVipRegister
    }

    /**
     * Runs block only for a valid telephone number; otherwise it shows the phone-format toast.
     */
    fun checkPhoneIsEfficient(phone: String, block: (phone: String) -> Unit) {
        if (!RegexUtil.telephone(phone)) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.regex_phone))
        } else {
            block.invoke(phone)
        }
    }

    /**
     * Shows the bind-count prompt with count in the message; the first button runs doAction and
     * the second only hides the prompt.
     */
    private fun showVipConfirmUi(
        count: Int,
        doAction: () -> Unit
    ): DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding {
        val payIsVipTips = binding.pivTipsLayout
        payIsVipTips.dialogLtcmvtbLayout.visibility = View.VISIBLE
        binding.masterContainer.visibility = View.GONE

        payIsVipTips.dialogLtcmvtblMsgTv.setText(
            ResourcesUtils.getString(R.string.becom_member_register_vip_bind_card_count, count)
        )

        payIsVipTips.dialogLtcmvtblBtn1.setOnClickListener {
            doAction.invoke()
         }

        payIsVipTips.dialogLtcmvtblBtn2.setOnClickListener {
            payIsVipTips.dialogLtcmvtbLayout.visibility = View.GONE
        }

        return payIsVipTips
    }

    /**
     * 显示交易完成、打印中界面
     */
    private fun showPayFinshUi() {
        // Hides the member, registration and prompt layers so only the main container with the
        // printing message remains.
        binding.memberContainerMain.visibility = View.GONE
        binding.pivRegisterLayout.memberBecomeContainer.visibility = View.GONE
        binding.pivTipsLayout.dialogLtcmvtbLayout.visibility = View.GONE
        binding.masterContainer.visibility = View.VISIBLE

        val headerText = mContext.resources.getString(R.string.transaction_complete2)
        binding.rlDialogHeader.visibility = View.VISIBLE
        binding.tvDialogHeaderText.text = headerText
        binding.tvDialogHeaderText.setTextColor(Color.parseColor("#2E8EFF"))
        binding.ivDialogHeaderIcon.setImageResource(R.drawable.icon_time_blue)
        binding.llDialogBody.visibility = View.VISIBLE
        // Every body child is hidden first, then only the subtitle, the printer icon and the
        // loading view are shown again.
        binding.llDialogBody.children.forEach {
            it.visibility = View.GONE
        }
        val grayColor = Color.parseColor("#4A4A4A")
        val subtitleSpannable = SpannableStringBuilder()
        val subtitleDefaultSize = ResourcesUtils.getDimen(R.dimen.front_42sp)
        run {
            val off = subtitleSpannable.length
            subtitleSpannable.append(mContext.resources.getString(R.string.printing))
            // The size span covers just the appended printing text; the color span covers the
            // whole string from 0.
            subtitleSpannable.setSpan(AbsoluteSizeSpan(subtitleDefaultSize), off, subtitleSpannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            subtitleSpannable.setSpan(ForegroundColorSpan(grayColor), 0, subtitleSpannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        binding.tvDialogBodySubtitle.visibility = View.VISIBLE
        binding.tvDialogBodySubtitle.text = subtitleSpannable
        binding.ivDialogBodyIcon.setBackgroundResource(R.drawable.printer2)
        binding.ivDialogBodyIcon.visibility = View.VISIBLE
        binding.lvDialogBodyLoading.visibility = View.VISIBLE

        binding.llDialogFooter.visibility = View.GONE
        binding.btDialogFooterConfirm.visibility = View.GONE
    }

    /**
     * Posts through the MainActivity instance, so callbacks from the view model touch views only
     * on the UI thread.
     */
    private fun mainThread(block: () -> Unit) {
        MainActivity.getInstance().runOnUiThread {
            block.invoke()
        }
    }

    fun notifyImageDisplayMain() {
        manager.postScenesEvent(PayPresentationEvent(PayPresentationScenes.ShowImageDisplayMain, true))
    }

}
