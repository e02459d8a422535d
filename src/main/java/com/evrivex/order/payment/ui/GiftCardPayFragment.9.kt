package com.evrivex.order.payment.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentGiftCardPayBinding
import com.evrivex.order.giftcard.bean.CreateGiftCardModel
import com.evrivex.order.giftcard.bean.GiftCard
import com.evrivex.order.giftcard.bean.MultiplePayDTO
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.mvp.GiftCardPayPresenter
import com.evrivex.order.payment.pop.IDtechKeyinPop
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.payment.ui.paymethod.CashPayFragment
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.printer.GiftCardPrintManger
import com.evrivex.order.table.dialog.SelectWaiterPop
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.BitmapUtils
import com.evrivex.order.utils.DefaultPayMethod
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import java.math.BigDecimal

class GiftCardPayFragment : BaseLayoutFragment<FragmentGiftCardPayBinding>() {
    companion object {
        @JvmStatic
        fun newGiftCardPayFragment(): GiftCardPayFragment {
            return GiftCardPayFragment()
        }
    }

    /**
     * 支付类型
     * 1 卡支付
     *
     */
    private var mPayType: Int = 0

    /**
     * 是否有付款记录
     */
    private var hasPayRecord: Boolean = false

    private var cashPayFragment: CashPayFragment? = null

    private var createGiftCardModel: CreateGiftCardModel? = null

    var giftCardPayOrderId: String? = null

    private var isSelectTip: Boolean = false //是否选过小费
    private var isGrantModifyAmount: Boolean = false
    private var showCardFee: Boolean = false
    private var remainingCardAmount: String = "0.00"
    private var remainingAmount: String = "0.00"

    private val payPresenter = GiftCardPayPresenter()

    private var orderBean: OrderBean = OrderBean(OrderInfoBean())

    /**
     * *显示授权dialog
     */
    private fun showVoidGrantDialog(amount: String, onGranted: () -> Unit) {
        // onGranted runs only after a user with the PayVoid permission grants it. The dialog title
        // shows the amount.
        GrantDialog.Builder(_mActivity, arrayOf(UserPermissionEnum.PayVoid))
            .setTitle(String.format(ResourcesUtils.getString(R.string.grant_title_void_format), amount))
            .show { onGranted() }
    }

    /**
     * 执行信用卡作废或退款
     * @param originRecord 原支付记录
     * @param callBlock 作废或退款成功后的回调
     */
    private fun executeCardVoidOrRefund(originRecord: MultiplePayDTO, callBlock: () -> Unit) {
        // 可退款金额
        val payed = MathUtils.mul(BigDecimal(CommonUtil.checkNull(originRecord.refundableAmount, "0")), BigDecimal("1")).toLong()
        // The refundable amount is converted with toLong(), which drops any fraction (12.75
        // becomes 12), and a null amount becomes 0. callBlock runs only when the void or refund
        // reports success.
        OrderPaymentCreditCardManger.toVoidOrRefund(
            this@GiftCardPayFragment._mActivity,
            payed, 0L, Long.MAX_VALUE,
            originRecord,
        ) { isSuccess, _, _ ->
            if (isSuccess) callBlock()
        }
    }

    fun printGiftCardCreditCardVoid(recordId: String) {
        // Nothing is printed unless a created gift card DTO exists.
        createGiftCardModel?.createGiftCardDTO?.let {


            val giftCard = GiftCard("", "", "", it.id)
            giftCard.giftCardOrderId = giftCardPayOrderId
            giftCard.refundId = recordId//银行交易ID
            giftCard.refundType = "1"
            giftCard.base64Sign = ""

            GiftCardPrintManger.printGiftTradeReceiptTicket(
                giftCard, mutableListOf(
                    "4"
                )
            )
        }
    }

    fun printGiftCard() {
        createGiftCardModel?.createGiftCardDTO?.let {


            val giftCard = GiftCard("", "", "", it.id)
            giftCard.giftCardOrderId = giftCardPayOrderId

            GiftCardPrintManger.printGiftTicket(
                giftCard, mutableListOf(
                    "7"
                )
            )
        }
    }

    fun printGiftCardCreditCardPay(recordId: String?) {
        // A null record id prints nothing.
        recordId ?: return

        createGiftCardModel?.createGiftCardDTO?.let {


            val giftCard = GiftCard("", "", "", it.id)
            giftCard.giftCardOrderId = giftCardPayOrderId
            giftCard.base64Sign = ""

            LogUtils.log("printGiftCardCreditCardPay=" + recordId + " " + orderBean.displaySignatureViewBitMapPayId)
            giftCard.transactionId = recordId//银行交易ID

            // The signature is attached only when this record is the payment whose signature
            // bitmap was captured. Otherwise base64Sign stays empty.
            if (recordId == orderBean.displaySignatureViewBitMapPayId) {
                giftCard.base64Sign =
                    orderBean.displaySignatureViewBitMap?.let { it1 -> BitmapUtils.bitmapToBase64(it1) } ?: ""
            }
            GiftCardPrintManger.printGiftTradeReceiptTicket(
                giftCard, mutableListOf(
                    "4"
                )
            )


        }
    }


    private fun showUserPop() {
        // Changing the waiter requires the ChangeEmployee permission. The selection only updates
        // the displayed name.
        GrantDialog.Builder(context, arrayOf(UserPermissionEnum.ChangeEmployee))
            .show { dialog ->
                val pop = SelectWaiterPop(_mActivity).apply {
                    this.setCallBack { waiter ->
                        binding.userNameTextView.text = waiter.name
                    }
                }
                XPopupExt.show(binding.switchUserImageView, pop)
            }
    }

    private fun showKeyinPayment(subject: PaymentSubjectModel) {
        val payAmount = calculatePayAmount()
        if (!payAmount.validate()) return
        val tipList = GlobalDataManger.getTipList(2, payAmount.toString())
        showKeyinPopup(subject, payAmount, tipList)
    }

    /**
     * 计算支付金额
     */
    private fun calculatePayAmount(): BigDecimal {
        // A positive cash amount still due takes priority over the card amount. For example,
        // needPayPrice "5.00" gives 5.00, while "0" or null falls back to the card amount. The
        // card amount uses remainingCardAmount when the card fee is shown.
        val cardAmount = BigDecimal(if (showCardFee) remainingCardAmount else remainingAmount)
        val cashAmount = BigDecimal(CommonUtil.checkNull(cashPayFragment?.needPayPrice,"0"))
        return when {
            cashAmount.compareTo(BigDecimal.ZERO) > 0 -> cashAmount
            else -> cardAmount
        }
    }

    private fun BigDecimal.validate(): Boolean {
        // Zero or negative amounts show a toast and return false, so the key-in popup never opens
        // with them.
        if (compareTo(BigDecimal.ZERO) <= 0) {
            ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
            return false
        }
        return true
    }

    private fun showKeyinPopup(
        subject: PaymentSubjectModel,
        payAmount: BigDecimal,
        tipList: List<TipSettingsBean>
    ) {
        val context = this.requireContext()
        // The tip-selected flag is read once here, so later changes do not reach a popup that is
        // already open.
        val isSelectTip = this.isSelectTip
        val onOrderResult: (IDtechKeyinPop, Throwable?, String?, String?, Float, BigDecimal, BigDecimal, BigDecimal) -> Unit =
            { pop, error, token, expiry, _, totalAmount, tipAmount, tipPercent ->
                handleKeyinPaymentResult(pop, error, token, expiry, totalAmount, tipAmount, tipPercent, subject)
            }
        IDtechKeyinPop(
            context, payAmount, isSelectTip, tipList, onOrderResult
        ).apply {
            show()
            addBaseShowView(this)
        }
    }

    private fun handleKeyinPaymentResult(
        popup: IDtechKeyinPop,
        error: Throwable?,
        token: String?,
        expiry: String?,
        totalAmount: BigDecimal,
        tipAmount: BigDecimal,
        tipPercent: BigDecimal,
        subject: PaymentSubjectModel
    ) {
        // On error the method returns before dismiss(), so the popup stays open for another
        // attempt.
        if (error != null) {
            ToastUtil.showToast(error.toString())
            return
        }

        val paramModel = PaymentParamModel()
        paramModel.tipPercent = tipPercent.toString()
        toPay(
            subject,
            PayMethodEnum.CARD,
            DefaultPayMethod.SWIPE_BANK_CARD.list[0],
            totalAmount.toString(),
            tipAmount.toString(),
            paramModel,
            needCustomerSign = false,
            cardpointToken = token,
            expiry = expiry
        )

        // The popup is dismissed only after toPay has been called with the entered token and
        // expiry.
        popup.dismiss()
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn_cancel_pay -> {
                // AntiShake drops repeated taps on the same view, so the void does not run twice.
                if (AntiShake.check(view.id)) return
                voidPaymentAction()
            }

            R.id.iv_user_icon,
            R.id.switch_user_image_view,
            R.id.user_name_text_view -> {
                showUserPop()
            }

            R.id.tv_back -> {
                if (AntiShake.check(view.id)) return
                // For card payment (type 1) the gift card number is unlocked before leaving.
                if (mPayType == 1) {
                    payPresenter.giftCardNumberUnLock(createGiftCardModel?.cardNumber, null)

                }
                val  newAmount =  CommonUtil.checkNull(remainingAmount, "0")
                val  purchAmount =  BigDecimal(CommonUtil.checkNull(createGiftCardModel?.createGiftCardDTO?.purchaseAmount, "0"))
                    // Remaining amount is scaled by 100 before comparing with purchaseAmount, so
                    // purchaseAmount is in hundredths. For example, remaining "25.00" gives 2500,
                    // which matches a purchaseAmount of 2500. The order status is set to "9" when
                    // nothing remains or the remaining amount equals the full purchase.
                    if (BigDecimal(newAmount).multiply(BigDecimal(100)).compareTo(BigDecimal("0")) == 0 ||
                        BigDecimal(newAmount).multiply(BigDecimal(100)).compareTo(purchAmount) == 0) {

                        payPresenter.updateGiftOrderStatus(giftCardPayOrderId, "9", null)
                    }
                // setFragmentResult needs the fragment to be attached, so a detached fragment
                // returns without posting a result or popping.
                if (!isAdded) return@onViewClicked
                setFragmentResult(
                    "giftCardPayRequestCode",
                    bundleOf("success" to false, "hasPay" to hasPayRecord,  "cardNum" to createGiftCardModel?.cardNumber)
                )
                pop()
            }
        }
    }



    private fun grantModifyPaymentAmount(callback: (() -> Unit)? = null) {
        // Once granted, later calls skip the dialog for the life of this fragment.
        if (isGrantModifyAmount) {
            callback?.invoke()
            return
        }
        GrantDialog.Builder(context, arrayOf(UserPermissionEnum.ModifyPaymentAmount))
            .show {
                isGrantModifyAmount = true
                callback?.invoke()
            }
    }

    /**
     * 处理卡支付（测试区）
     */
    private fun handleCardTestMode(
        paymentSubjectModel: PaymentSubjectModel,
        cardResult: CardResultBean
    ) {
    }

    private data class GrantDialogInfo(val title: String, val header: String)


}
