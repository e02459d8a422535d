/*
 * Runs the gift card top-up screen. It shows the card's number, remaining and used balance and
 * purchase date, then swaps two panels inside viewContent: first an amount-and-bonus entry panel,
 * then a payment panel that hosts a GeneralPayFragment. Confirming the entry reloads the card from
 * the server and rejects any top-up that would push the balance past 1000. The pay fragment's
 * hooks then fix the charged amount for the card fee, record the payment through the presenter's
 * recharge call, and print receipts. After a successful payment the amounts are reset and the root
 * dialog is closed. The entered amounts, fee settings and the CreateGiftCardModel built for the
 * payment panel are fields shared by all these callbacks.
 */
package com.evrivex.order.giftcard.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.common.data.PayMathTools
import com.evrivex.order.common.data.cents2dollarSignFront
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.databinding.DialogGiftcardFactor4AddMoneyBinding
import com.evrivex.order.databinding.ViewAddMoneyAndBonusBinding
import com.evrivex.order.databinding.ViewGiftcardFactor4RechargePayMethonBinding
import com.evrivex.order.giftcard.bean.CreateGiftCardModel
import com.evrivex.order.giftcard.bean.FactorGiftDetailVO
import com.evrivex.order.giftcard.bean.GiftCard
import com.evrivex.order.giftcard.dialog.GiftCardRootDialog
import com.evrivex.order.giftcard.mvp.Factor4Presenter
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.general.model.PayResultInfo
import com.evrivex.order.payment.general.ui.GeneralPayFragment
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.util.PaymentRecordSignatureExt
import com.evrivex.order.payment.viewmodel.PaymentSubjectManger
import com.evrivex.order.printer.GiftCardPrintManger
import com.evrivex.order.table.bean.SimpleWaiter
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.utils.BitmapUtils
import com.evrivex.common.model.PaymentTxnRecordStatus
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import com.evrivex.order.utils.payment.PaymentTxnHelper
import java.math.BigDecimal
import kotlinx.coroutines.launch

/**
 * 礼品卡详情页
 */
class GiftCardFactor4DetailFragment(var card: FactorGiftDetailVO) :
    BaseLayoutFragment<DialogGiftcardFactor4AddMoneyBinding>() {

    /**
     * Created lazily on first use and destroyed in onDestroyView.
     */
    private val cardPresenter by lazy { Factor4Presenter() }
    private var payFragment: GeneralPayFragment? = null
    /**
     * The setter removes the current panel's root from viewContent before storing the new value,
     * so assigning null takes the entry panel off screen. A new binding is already attached by
     * inflate, so only the old one is removed.
     */
    private var bindingInputAmount: ViewAddMoneyAndBonusBinding? = null
        set(value) {
            bindingInputAmount?.let { binding ->
                binding.root.let {
                    this.binding.viewContent.removeView(it)
                }
            }
            field = value
        }
    /**
     * Same removal rule as bindingInputAmount. A non-null value also tells onBackPress that the
     * payment panel is showing.
     */
    private var bindingPayMethod: ViewGiftcardFactor4RechargePayMethonBinding? = null
        set(value) {
            bindingPayMethod?.let { binding ->
                binding.root.let {
                    this.binding.viewContent.removeView(it)
                }
            }
            field = value
        }
    /**
     * The entered top-up and bonus, in dollars. They outlive the entry panel so that going back
     * from the payment panel refills the fields, and payEnd resets them to zero.
     */
    private var inputPayAmount = "0".toBigDecimal()
    private var inputBonusAmount = "0".toBigDecimal()
    /**
     * Read from shop settings each time the payment panel is built. When the fee is on, card
     * payments are charged inputPayAmount * (1 + cardFee).
     */
    private var showCardFee = false
    private var cardFee = "0".toBigDecimal()
    /**
     * The entered amount formatted with formatWithScale2. This is the amount charged by every
     * non-card method, and by card when the fee is off.
     */
    private var prepayAmount: String = ""
    /**
     * The fee-inclusive card amount computed in initChoosePayMethod.
     */
    private var cardPayAmount = "0".toBigDecimal()

    /**
     * Assigning a different dialog, including null, first closes the previous one, so at most one
     * presentation dialog stays open.
     */
    var payPresentationDialog: PayPresentationDialog? = null
        set(value) {
            if (field != value) {
                field?.close()
            }
            field = value
        }

    /**
     * Built when the payment panel opens. addPayRecord then fills it with payment and order data
     * before sending it to recharge. While it is null, the credit card receipt print returns
     * without printing.
     */
    private var createGiftCardModel: CreateGiftCardModel? = null

    /**
     * Scanner input is enabled only while this fragment is the last one in the parent manager.
     * This keeps scans from landing in the amount fields while another fragment is on top.
     */
    private val onBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
        bindingInputAmount?.svCode?.setScanEnable(parentFragmentManager.fragments.lastOrNull() == this)
    }

    /**
     * initView inflates the entry panel before initAction wires the header buttons. The back stack
     * listener added here is removed in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackPress()
        initView()
        initAction()
        parentFragmentManager.addOnBackStackChangedListener(onBackStackChangedListener)
    }

    /**
     * Back from the payment panel returns to the entry panel, whose fields are refilled from the
     * saved amounts. Back from the entry panel pops this fragment.
     */
    override fun onBackPress() {
        if (bindingPayMethod != null) {
            showInputAmount()
        } else {
            parentFragmentManager.popBackStack()
        }
    }
    /**
     * Always consumes the back press, so the host never handles it as well.
     */
    override fun onBackPressedSupport(): Boolean {
        onBackPress()
        return true
    }
    override fun onDestroyView() {
        // The signature callback is cleared before dismissing, so no upload is started after the
        // view is gone.
        payPresentationDialog?.saveSignInfoBlock = null
        payPresentationDialog?.dismiss()
        cardPresenter.destroy()
        super.onDestroyView()
        parentFragmentManager.removeOnBackStackChangedListener(onBackStackChangedListener)
    }

    private fun initView() {
        binding.llBack.visibility = View.VISIBLE
        binding.tvCheckBalanceTitle.visibility = View.VISIBLE
        binding.tvCheckBalanceTitle.text = getString(R.string.giftcard_item_factor4_add_money)
        updateCardInfo()
        showInputAmount()
        // The optional "value" argument becomes the initial input. Since showInputAmount has just
        // activated the amount field, it goes there.
        val contentValue = arguments?.getString("value") ?: ""
        changeContent(contentValue)
    }

    /**
     * Routes hardware scanner input into the current entry panel: a newline confirms, a tab swaps
     * the active field between amount and bonus, and any other text is fed to the on-screen
     * keyboard. It has to be re-run for each newly inflated entry panel.
     */
    private fun initScanView() {
        val _binding = bindingInputAmount
        if (_binding != null) {
            _binding.svCode?.apply {
                setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
                setOnScanListener {
                    if ("\n" == it) {
                        bindingInputAmount?.tvConfirm?.performClick()

                    } else if ("\t" == it) {
                        bindingInputAmount?.let {
                            if (it.inputAmountContainer.isActivated) {
                                it.inputBonusContainer.performClick()
                            } else {
                                it.inputAmountContainer.performClick()
                            }
                        }
                    } else {
                        bindingInputAmount?.keyboard?.dealKeyboardInput(it)
                    }
                }
                setOnActionCallback {
                    when (it) {
                        // Both Enter keys act as Confirm. Every other key code is handled by the
                        // keyboard view.
                        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                            bindingInputAmount?.tvConfirm?.performClick()
                        }

                        else -> {
                            bindingInputAmount?.keyboard?.dealKeyboardAction(it)
                        }
                    }
                }
            }
        }
    }

    private fun initAction() {
        binding.llBack.setOnClickListener {
            // 退回上一页
            onBackPress()
        }
        binding.ivClose.setOnClickListener {
            // 关闭当前页
            (parentFragment as GiftCardRootDialog).dismiss()
        }
        binding.tvDetailActionPrint.setOnClickListener {
            // A click that AntiShake.check reports under the "tvPrint" key is ignored.
            if (AntiShake.check("tvPrint")) return@setOnClickListener
            // Uses the defaults giftCardOrderId "0" and scheme "8".
            printGiftCardInfo()

        }
    }

    private fun updateCardInfo() {
        // remainAmount and cumulativeAmount are cents, formatted as dollars. When the detail is
        // null the labels get null text, and a missing createTime is shown as time 0.
        binding.tvDetailNo.text = card.detailFactorGiftVO?.cardNumber
        binding.tvDetailRemain.text = card.detailFactorGiftVO?.let {
            it.remainAmount.cents2dollarSignFront()
        }

        binding.tvDetailUsed.text = card.detailFactorGiftVO?.let {
            it.cumulativeAmount.cents2dollarSignFront()
        }

        binding.tvDetailPurchaseTime.text =
            TimeUtils.getUSTimeYMD(card.detailFactorGiftVO?.createTime ?: 0L)
    }

    /**
     * 显示输入金额
     */
    private fun showInputAmount() {
        // Clearing bindingPayMethod removes the payment panel before the entry panel is inflated
        // and attached to viewContent.
        bindingPayMethod = null
        bindingInputAmount = ViewAddMoneyAndBonusBinding.inflate(
            layoutInflater,
            binding.viewContent,
            true
        )
        bindingInputAmount?.let { binding ->
            binding.inputAmountContainer.isActivated = true
            binding.inputBonusContainer.isActivated = false
            // compareTo is used instead of equals because BigDecimal equality depends on scale;
            // for example "0.00" does not equal "0", but compares as zero. A non-zero amount is
            // restored through changeAmountContent so the Confirm button's enabled state is
            // recomputed.
            if (inputPayAmount.compareTo("0".toBigDecimal()) != 0) {
                changeAmountContent(inputPayAmount.toString())
                binding.keyboard.updateNumber(binding.inputAmount.text.toString())
            }
            if (inputBonusAmount.compareTo("0".toBigDecimal()) != 0) {
                // The bonus is written straight into its field; it has no effect on the Confirm
                // button.
                binding.inputBonus.setText(inputBonusAmount.toString())
            }
            binding.inputAmountContainer.setOnClickListener {
                binding.inputAmountContainer.isActivated = true
                binding.inputBonusContainer.isActivated = false
                // The keyboard is loaded with the newly active field's text, so further key
                // presses edit that value rather than the other field's.
                binding.keyboard.updateNumber(binding.inputAmount.text.toString())
            }
            binding.inputBonusContainer.setOnClickListener {
                binding.inputBonusContainer.isActivated = true
                binding.inputAmountContainer.isActivated = false
                binding.keyboard.updateNumber(binding.inputBonus.text.toString())
            }
            // Keyboard output replaces the whole content of whichever field is active, through
            // changeContent.
            binding.keyboard.inputBlock = {
                changeContent(it)
            }

            binding.tvCancel.setOnClickListener {
                // Cancel behaves exactly like the header back arrow.
                this@GiftCardFactor4DetailFragment.binding.llBack.performClick()
            }

            binding.tvConfirm.setOnClickListener {
                // Text that cannot be parsed counts as zero. For example, an empty bonus field
                // gives a bonus of 0.
                inputPayAmount = binding.inputAmount.text.toString().toBigDecimalOrNull() ?: "0".toBigDecimal()
                inputBonusAmount = binding.inputBonus.text.toString().toBigDecimalOrNull() ?: "0".toBigDecimal()
                // The paid amount must be above zero; a zero bonus is allowed.
                if ((inputPayAmount).compareTo("0".toBigDecimal()) <= 0) {
                    ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
                    return@setOnClickListener
                }
                // The payment panel opens only after the card has been reloaded and the 1000 cap
                // check passes.
                checkRechargeAmount {
                    showChoosePayMethod()
                }
            }
        }
        // Scanner listeners must be attached to this freshly inflated panel's svCode.
        initScanView()
    }

    private fun showChoosePayMethod() {
        // Dropping the entry panel is safe here, because its values were already copied into
        // inputPayAmount and inputBonusAmount on Confirm.
        bindingInputAmount = null
        bindingPayMethod = ViewGiftcardFactor4RechargePayMethonBinding.inflate(
            layoutInflater,
            binding.viewContent,
            true
        )

        bindingPayMethod?.let { binding ->
            initChoosePayMethod(binding)
        }

    }

    private fun initChoosePayMethod(bind: ViewGiftcardFactor4RechargePayMethonBinding) {
        val shopSettingEntity = GlobalDataManger.shopInfoManger.shopSettingEntity
        // The fee applies only when posTransactionFeeEnable is exactly 1. A missing or unparsable
        // fee counts as 0.
        showCardFee = shopSettingEntity?.posTransactionFeeEnable == 1
        cardFee = (shopSettingEntity?.posTransactionFee?.toBigDecimalOrNull() ?: "0".toBigDecimal())
        bind.tvPrepayAmountCard.visibility = if (showCardFee) View.VISIBLE else View.GONE
        prepayAmount = PriceStringFormat.formatWithScale2(inputPayAmount.toString())
        bind.tvPrepayAmount.text =
            getString(R.string.money_unit) + prepayAmount

        // Worked example: cardFee 0.03 and an entered 50 give 50 * 1.03 = 51.50 for card payments.
        // With the fee off, cardPayAmount is still computed but is neither shown nor charged.
        val mTotalCardPriceDecimal = cardFee.add("1".toBigDecimal())
        cardPayAmount = (inputPayAmount.multiply(mTotalCardPriceDecimal))
        val cardAmount = ResourcesUtils.getString(R.string.money_unit) +
                PriceStringFormat.formatWithScale2(cardPayAmount.toString()) +
                " (" + ResourcesUtils.getString(R.string.credit_card) + ")"
        bind.tvPrepayAmountCard.text = cardAmount

        // The request model carries the card number, formatted amount and bonus, card id and
        // current status. It is rebuilt every time the payment panel opens.
        val cardParams =
            GiftCard(card.detailFactorGiftVO?.cardNumber, PriceStringFormat.formatWithScale2(inputPayAmount.toString()), PriceStringFormat.formatWithScale2(inputBonusAmount.toString()), card.detailFactorGiftVO?.id, cardStatus = card.detailFactorGiftVO?.cardStatus)
        createGiftCardModel = CreateGiftCardModel.generalCreateGiftCardModel(cardParams)

        // Posted to run after the inflated panel is attached, so that the viewPaymentSubject
        // container can be found by the transaction.
        bind.root.post {
            val ft = childFragmentManager.beginTransaction()
            val payFragment = GeneralPayFragment.with(
                initDataWhenCreated = { page ->
                    page.apply {
                        defaultMethods = PaymentSubjectManger.getFactor4RechargePaymentSubjects()
                        isAllowCardPartialPay = false
                    }
                })
            ft.replace(R.id.viewPaymentSubject, payFragment)
            // The commit is synchronous so the fragment exists before its hooks are assigned
            // below. It is also allowed after state has been saved.
            ft.commitNowAllowingStateLoss()
            // Runs before each payment attempt. It clears any leftover signature callback from an
            // earlier attempt and overwrites both amounts. Card payments also get the trimmed card
            // number as paymentTxnOrderId, which handleRechargeSuccess later reads to mark the
            // transaction record.
            payFragment.hookBeforeInitPay = { payModel, _, next ->
                payPresentationDialog?.saveSignInfoBlock = null
                // 修补金额（信用卡支付比标准金额多一手续费）
                val finalPayAmount = if (showCardFee && payModel?.payMethod == PayMethodEnum.CARD) {
                    PriceStringFormat.formatWithScale2(cardPayAmount.toString())
                } else {
                    prepayAmount
                }
                payModel?.totalAmount = finalPayAmount
                payModel?.amount = finalPayAmount
                if (payModel?.payMethod == PayMethodEnum.CARD) {
                    payModel.paymentTxnOrderId =
                        card.detailFactorGiftVO?.cardNumber?.trim()
                            ?: ""
                }
                next()
            }
            // Reuses the presentation dialog only while it is shown. Otherwise the field is
            // nulled, which closes the old dialog through its setter, and a new dialog is built.
            // Returns null when the fragment has no context.
            payFragment.createPayPresentationDialog = create@{ _, _ ->
                if (payPresentationDialog?.isShown != true) {
                    payPresentationDialog = null
                }

                payPresentationDialog ?: PayPresentationDialog(context ?: return@create null, 2, false, false).also {
                    payPresentationDialog = it
                }
            }
            // The payment is recorded by running the recharge through addPayRecord. Its success
            // flag and error are passed on to the pay fragment.
            payFragment.hookAddPaymentRecord = { payResultInfo, next ->
                addPayRecord(payResultInfo) { success, error ->
                    next(success, error)
                }
            }
            // Prints the credit card receipt with the customer's signature bitmap, which may be
            // null.
            payFragment.hookPrintTicket = { payResultInfo ->
                printGiftCardCreditCardPay(payResultInfo.customerSign)
            }
            // The signature callback is cleared in every case, but only a successful payment
            // reaches payEnd.
            payFragment.paymentComplete = { payResultInfo ->
                payPresentationDialog?.saveSignInfoBlock = null
                if (payResultInfo.isSuccess) {
                    payEnd(payResultInfo)
                }
                false
            }
            this.payFragment = payFragment
        }
    }


    /**
     * Does nothing while the payment panel is showing. Otherwise it writes to the bonus field if
     * that is active, and to the amount field in all other cases.
     */
    private fun changeContent(content: String) {
        bindingInputAmount ?: return
        if (bindingInputAmount?.inputBonusContainer?.isActivated == true) {
            changeBonusContent(content)
        } else {
            changeAmountContent(content)
        }
    }

    private fun changeAmountContent(content: String) {
        bindingInputAmount?.let { binding ->
            binding.inputAmount.setText(content)
            // Confirm is enabled only for text that parses to a positive number. For example, "",
            // "0" and "abc" all disable it.
            binding.tvConfirm.isEnabled = content.isNotEmpty() && (content.toBigDecimalOrNull() ?: "0".toBigDecimal()) > "0".toBigDecimal()
        }
    }

    private fun changeBonusContent(content: String) {
        bindingInputAmount?.let { binding ->
            binding.inputBonus.setText(content)
        }
    }

    // 重新加载礼品卡信息
    private fun reloadCardDetail(showLoading: Boolean = true, next: (Boolean, String?) -> Unit) {
        // Looks the card up by number, using "" if the number is missing. The result is handled in
        // lifecycleScope. A thrown error or a missing detail reports failure with the error's
        // message or the card-not-exist string. Otherwise the card is replaced and the labels are
        // refreshed before next(true, null).
        cardPresenter.searchGiftCard(
            card.detailFactorGiftVO?.cardNumber ?: "",
            showLoading,
            { data, errorThrowable, _ ->
                val newCardInfo = data as FactorGiftDetailVO?
                lifecycleScope.launch {
                    if (errorThrowable != null || newCardInfo?.detailFactorGiftVO == null) {
                        next(false, errorThrowable?.message ?: getString(R.string.cardnumber_not_exist))
                    } else {
                        card = newCardInfo
                        updateCardInfo()
                        next(true, null)
                    }
                }
            },
        )
    }

    /**
     * The card number is passed in two positions with empty amounts and source 2. The order DTOs
     * come from createGiftCardModel and are null until a payment panel has been opened.
     */
    private fun printGiftCardInfo(
        giftCardOrderId: String = "0",
        schemeTypes: MutableList<String> = mutableListOf("8")
    ) {
        val mRefundInfo = GiftCard(
            card.detailFactorGiftVO?.cardNumber,
            "",
            "",
            card.detailFactorGiftVO?.cardNumber,
            source = 2,
            createGiftCardDTO = createGiftCardModel?.createGiftCardDTO,
            createGiftCardOrderDTO = createGiftCardModel?.createGiftCardOrderDTO,
            multiplePayDTO = createGiftCardModel?.multiplePayDTO
        ).apply {
            this.giftCardOrderId = giftCardOrderId
        }
        GiftCardPrintManger.printGiftTicket(mRefundInfo, schemeTypes)
    }

    // 打印充值小票信用卡支付
    fun printGiftCardCreditCardPay(customerSign: Bitmap? = null) {
        val model = createGiftCardModel ?: return
        val mRefundInfo =
            GiftCard(
                card.detailFactorGiftVO?.cardNumber,
                "",
                "",
                card.detailFactorGiftVO?.cardNumber,
                source = 2,
                createGiftCardDTO = model.createGiftCardDTO,
                createGiftCardOrderDTO = model.createGiftCardOrderDTO,
                multiplePayDTO = model.multiplePayDTO
            )
        mRefundInfo.base64Sign = if (customerSign == null) "" else BitmapUtils.bitmapToBase64(customerSign)
        val type = mutableListOf("4")
        GiftCardPrintManger.printGiftTradeReceiptTicket(mRefundInfo, type)
    }

    /**
     * 检查充值范围
     */
    private fun checkRechargeAmount(next: () -> Unit) {
        // Always works against freshly reloaded card data, so the cap uses the server's current
        // balance rather than the one shown when the page opened.
        reloadCardDetail { success, msg ->
            if (!success) {
                ToastUtil.showToast(msg ?: getString(R.string.failed))
                return@reloadCardDetail
            }
            val leftAmount = card.detailFactorGiftVO?.let {
                // remainAmount is in cents. Kotlin's BigDecimal division keeps the dividend's
                // scale, so setScale(2) is what preserves the cents: 12345 becomes 123.45, whereas
                // without it the result would round to 123.
                it.remainAmount.toBigDecimal().setScale(2) / 100.toBigDecimal()
            } ?: "0".toBigDecimal()
            // The cap covers balance plus paid amount plus bonus. For example, 900 + 80 + 30 =
            // 1010 is rejected, while a total of exactly 1000 passes.
            if (leftAmount.add(inputPayAmount.add(inputBonusAmount)) > 1000.toBigDecimal()) {
                ToastUtil.showToast(R.string.fail_recharge_max_exceed)
                return@reloadCardDetail
            }
            next()
        }
    }

    private fun addPayRecord(payResultInfo: PayResultInfo, next: ((Boolean, String?) -> Unit)? = null) {
        // Card payments load the card result and the price from calCardPrice of the base amount
        // (with "0" when it is missing). Other methods load the change given instead. Both paths
        // then add the order info and call recharge with the same model.
        val paymentMethod = payResultInfo.params.payMethod
        if (paymentMethod == PayMethodEnum.CARD) {
            createGiftCardModel?.loadCardPayInfo(
                SimpleWaiter(
                    CacheModel.getAccountInfo().userId ?: "",
                    CacheModel.getAccountInfo().username ?: ""
                ),
                payResultInfo.params.totalAmount,
                payResultInfo.params.amount,
                "",
                payResultInfo.params,
                paymentMethod,
                payResultInfo.params.payMethodTitle,
                payResultInfo.cardResult,
                PayMathTools.calCardPrice(
                    CommonUtil.checkNull(payResultInfo.cardResult?.baseAmount, "0").toString()
                )

            )
        } else {
            createGiftCardModel?.loadPayInfo(
                SimpleWaiter(
                    CacheModel.getAccountInfo().userId ?: "",
                    CacheModel.getAccountInfo().username ?: ""
                ),
                payResultInfo.params.totalAmount,
                payResultInfo.params.amount,
                "",
                payResultInfo.params.giveChange,
                payResultInfo.params.payMethod,
                payResultInfo.params.payMethodTitle
            )
        }

        createGiftCardModel?.loadFactor4CardOrderInfo(payResultInfo.params.totalAmount, payResultInfo.params.amount)
        // A thrown error and a result carrying an errorMessage both end in handleRechargeFailed,
        // which passes false to next.
        cardPresenter.recharge(
            createGiftCardModel,
            onError = {
                handleRechargeFailed(it.message, next)
            }
        ) { result ->
            if (result?.errorMessage != null) {
                handleRechargeFailed(
                    if (result.errorMessage?.errorCode == "120")
                        result.errorMessage?.inDepthMessage
                    else result.errorMessage?.inDepthMessage,
                    next
                )
            } else {
                // The signature upload is tied to this recharge's card id and transId only after
                // the server accepts the recharge.
                configureFactor4SaveSignInfoBlockForPresentation(
                    card.detailFactorGiftVO?.id,
                    createGiftCardModel?.multiplePayDTO?.transId
                )
                // The server's balance is in dollars and is converted to whole cents. For example,
                // "123.45" becomes 12345, truncated by toInt. It is null when the value is missing
                // or unparsable, and then the stored balance is left unchanged.
                val newBalance =
                    result?.balances?.balance?.firstOrNull()?.amount
                        ?.toBigDecimalOrNull()
                        ?.multiply(BigDecimal.valueOf(100))?.toInt()

                handleRechargeSuccess(payResultInfo, newBalance, next)
            }
        }
    }

    /**
     * 签名屏开启时，为本次充值交易（[giftCardId]、[transId]）设置顾客签名上传。
     */
    private fun configureFactor4SaveSignInfoBlockForPresentation(
        giftCardId: String?,
        transId: String?,
    ) {
        // With the signature screen off, any previous upload callback is cleared so that it cannot
        // run for this transaction.
        if (!PosDataConfig.isSignScreenSwitchOn()) {
            payPresentationDialog?.saveSignInfoBlock = null
            return
        }
        // When the presentation dialog reports a signature, it is uploaded asynchronously with the
        // shop id, gift card id and transId.
        payPresentationDialog?.saveSignInfoBlock = { success, sign ->
            PaymentRecordSignatureExt.asyncUploadFactor4RechargeTransactionSign(
                CacheModel.getAccountInfo().shopId,
                giftCardId,
                transId,
                success,
                sign,
            )
        }
    }

    /** 充值入账成功后统一处理打印、刷新和回调。 */
    private fun handleRechargeSuccess(
        payResultInfo: PayResultInfo,
        newBalance: Int?,
        next: ((Boolean, String?) -> Unit)? = null,
    ) {
        val transId = payResultInfo.cardResult?.transId
        // A blank order id becomes null, so the transaction record is marked only when
        // hookBeforeInitPay set a card number.
        val paymentTxnOrderId = payResultInfo.params.paymentTxnOrderId.trim().ifEmpty { null }

        fun finishRechargeSuccess() {
            payResultInfo.payRecord = Any()
            // Prints the top-up ticket with an empty order id and scheme "7".
            printGiftCardInfo("", mutableListOf("7"))
            // The new balance, in cents, is written into the card, and the labels are redrawn in
            // lifecycleScope.
            newBalance?.let {
                card.detailFactorGiftVO?.remainAmount = it
                lifecycleScope.launch { updateCardInfo() }
            }
            next?.invoke(true, null)
        }

        // Card payments that have both a transId and an order id must mark their transaction
        // record as SUCCESS_WITH_PAYMENT before finishing. Every other payment finishes at once.
        if (payResultInfo.params.payMethod == PayMethodEnum.CARD &&
            !transId.isNullOrEmpty() &&
            paymentTxnOrderId != null
        ) {
            PaymentTxnHelper.markStatus(
                orderId = paymentTxnOrderId,
                transId = transId,
                targetStatus = PaymentTxnRecordStatus.SUCCESS_WITH_PAYMENT,
                earlyExitCheck = {
                    if (!isAdded) {
                        // If the fragment is no longer added, the pay button is re-enabled and
                        // marking stops early.
                        payFragment?.enablePay()
                        true
                    } else {
                        false
                    }
                },
                then = { finishRechargeSuccess() },
                scene = PaymentTxnHelper.SCENE_F4,
            )
        } else {
            finishRechargeSuccess()
        }
    }

    /** 充值入账失败后提示错误并回调。 */
    private fun handleRechargeFailed(errMsg: String?, next: ((Boolean, String?) -> Unit)?) {
        // The toast is posted to lifecycleScope, while next is invoked straight away with false
        // and the message.
        lifecycleScope.launch {
            ToastUtil.showToast(errMsg ?: getString(R.string.failed))
        }
        next?.invoke(false, errMsg)
    }


    // 支付结束回调
    private fun payEnd(payResultInfo: PayResultInfo?) {
        // The pay button is re-enabled first. On success the amounts are reset so that a later
        // entry panel starts empty, and the close button is clicked to dismiss the root dialog.
        payFragment?.enablePay()
        if (payResultInfo?.isSuccess == true) {
            lifecycleScope.launch {
                inputPayAmount ="0".toBigDecimal()
                inputBonusAmount ="0".toBigDecimal()
                ToastUtil.showToast(ResourcesUtils.getString(R.string.pay_success_2))
                binding.ivClose.performClick()
            }
        }



    }

}
