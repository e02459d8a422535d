package com.evrivex.order.payment.ui

import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentGiftCardPayBinding
import com.evrivex.order.giftcard.bean.CreateGiftCardModel
import com.evrivex.order.log.LogScene
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.CashPaymentConfirmationPop
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.payment.PayCardCommonUtils
import java.math.BigDecimal
import java.util.UUID

/**
 * This screen takes payment for a gift card. Card payments may include a fee, while other methods
 * use the plain remaining amount.
 */
class GiftCardPayFragment : BaseLayoutFragment<FragmentGiftCardPayBinding>() {

    private val paymentSubjectFragment = PaymentSubjectFragment()

    private var createGiftCardModel: CreateGiftCardModel? = null

    private var payPresentationDialog: PayPresentationDialog? = null

    private var showCardFee = false

    /**
     * The amounts are kept as decimal strings. Because they are parsed with BigDecimal on every
     * payment, they must stay numeric.
     */
    private var remainingAmount = "0.00"

    /**
     * 带手续费的剩余金额
     */
    private var remainingCardAmount = "0.00"

    private fun toPay(
        paymentSubjectModel: PaymentSubjectModel,
        payMethod: PayMethodEnum,
        payMethodTitle: String,
        amount: String,
        tip: String,
        param: PaymentParamModel,
        needCustomerSign: Boolean,
        cardpointToken: String? = null,
        expiry: String? = null
    ) {
        // 1. 金额计算逻辑
        val totalAmount = calculateTotalAmount(payMethod)
        // A null result means validation failed and a toast has already been shown, so nothing
        // else runs.
        val finalAmount = validateAndAdjustAmount(amount, totalAmount, tip, payMethod)
            ?: return  // 金额校验失败直接退出

        // 2. 构建支付上下文
        val amountInfo = PaymentAmountInfo(
            finalAmount = finalAmount,
            totalAmount = totalAmount,
            tip = tip
        )

        val methodInfo = PaymentMethodInfo(
            payMethod = payMethod,
            payMethodTitle = payMethodTitle,
            param = param,
            cardpointToken = cardpointToken,
            expiry = expiry
        )

        // The required permission depends only on the pay method. The same permission is used for
        // the grant dialog and its header.
        val contextInfo = PaymentContextInfo(
            paymentSubjectModel = paymentSubjectModel,
            needCustomerSign = needCustomerSign,
            permission = getPermissionByPayMethod(payMethod)
        )

        // 3. 根据支付方式分发处理
        when (payMethod) {
            // The raw entered amount goes along as well, because finalAmount may have been
            // defaulted to the total or capped to it.
            PayMethodEnum.CARD -> handleCardPayment(amountInfo, methodInfo, contextInfo,amount)
            else -> handleOtherPayment(amountInfo, methodInfo, contextInfo)
        }
    }

    /**
     * 处理银行卡支付
     */
    private fun handleCardPayment(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        originalAmount: String
    ) {
        // 1. 计算金额转换
        val finalAmountToCents = convertToCents(amountInfo.finalAmount)
        val tipToCents = convertToCents(amountInfo.tip)
        // The base is the paid amount minus the tip, in cents. For example, 12.34 with a 2.00 tip
        // gives 1234 - 200 = 1034.
        val baseAmountToCents = finalAmountToCents - tipToCents

        // 2. 更新金额对象（添加转换后值）
        val updatedAmountInfo = amountInfo.copy(
            tipInCents = tipToCents,
            baseAmountInCents = baseAmountToCents
        )

        // 3. 构建授权弹窗
        val grantDialogContent = String.format(
            ResourcesUtils.getString(R.string.grant_content_format4),
            PriceStringFormat.formatWithScale2(remainingCardAmount)
        )

        // 4. 显示授权弹窗并处理支付
        buildGrantDialog(
            permission = contextInfo.permission,
            title = String.format(
                ResourcesUtils.getString(R.string.grant_title_cert_pay_format),
                PriceStringFormat.formatWithScale2(amountInfo.finalAmount)
            ),
            content = grantDialogContent
        ) {
            // The log record is built only after permission is granted. Each grant gets a fresh
            // UUID and its own PAY_PREPARE upload.
            val payInfoLogDataExt = createPayInfoLog(
                amount = amountInfo.finalAmount,
                totalAmount = amountInfo.totalAmount,
                baseAmount = baseAmountToCents,
                tipAmount = tipToCents,
                cardpointToken = methodInfo.cardpointToken,
                expiry = methodInfo.expiry
            )
            startCardPayment(updatedAmountInfo, methodInfo, contextInfo, payInfoLogDataExt,originalAmount)
        }
    }

    /**
     * 处理其他支付方式
     */
    private fun handleOtherPayment(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo
    ) {
        // 1. 构建弹窗信息
        val grantInfo = buildGrantDialogInfo(
            payMethod = methodInfo.payMethod,
            payMethodTitle = methodInfo.payMethodTitle,
            amount = amountInfo.finalAmount,
            permission = contextInfo.permission
        )

        // 2. 显示授权弹窗并处理逻辑
        buildGrantDialog(
            permission = contextInfo.permission,
            title = grantInfo.title,
            content = String.format(
                ResourcesUtils.getString(R.string.grant_content_format4),
                PriceStringFormat.formatWithScale2(amountInfo.totalAmount)
            ),
            header = grantInfo.header
        ) {
            when {
                // 显示现金确认弹窗
                shouldShowCashConfirmationPop(methodInfo.payMethod) -> {
                    showCashConfirmationPop(amountInfo, methodInfo)
                }

                // 直接支付
                else -> goToPay(
                    payMethod = methodInfo.payMethod,
                    finalAmount = amountInfo.finalAmount,
                    totalAmount = amountInfo.totalAmount,
                    tip = amountInfo.tip,
                    payMethodTitle = methodInfo.payMethodTitle ?: ""
                )
            }
        }
    }

    // ---------------------- 辅助方法 ----------------------
    private fun calculateTotalAmount(payMethod: PayMethodEnum): String {
        return when {
            // The fee-inclusive remaining amount applies only to card payments, and only when
            // showCardFee is set. Every other case uses remainingAmount.
            showCardFee && payMethod == PayMethodEnum.CARD -> remainingCardAmount
            else -> remainingAmount
        }
    }

    private fun validateAndAdjustAmount(
        amount: String,
        totalAmount: String,
        tip: String,
        payMethod: PayMethodEnum
    ): String? {
        // An empty amount means paying the whole remaining total. For example, amount "" with
        // total "30.00" gives "30.00".
        var finalAmount = amount.takeIf { it.isNotEmpty() } ?: totalAmount

        // Both strings must parse as decimals. A non-numeric amount makes the BigDecimal
        // constructor throw NumberFormatException rather than return null.
        val finalAmountDecimal = BigDecimal(finalAmount)
        val totalAmountDecimal = BigDecimal(totalAmount)

        // A zero amount is rejected only while something is still owed. When the total is also
        // zero, a zero payment passes through.
        if (finalAmountDecimal.compareTo(BigDecimal.ZERO) == 0 &&
            totalAmountDecimal.compareTo(BigDecimal.ZERO) > 0) {
            ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
            return null
        }

        return when {
            // Cash is returned as entered, with no upper bound, so it may exceed the total.
            payMethod == PayMethodEnum.CASH -> finalAmount
            else -> {
                // For non-cash methods the tip is taken off before comparing with the total. With
                // total 50.00 and tip 5.00, an amount of 54.00 gives 49.00 and is kept. An amount
                // of 60.00 gives 55.00, so "50.00" is returned.
                val totalPaid = BigDecimal(finalAmount)
                    .subtract(BigDecimal(CommonUtil.checkNull(tip, "0")))

                if (totalPaid.compareTo(BigDecimal(totalAmount)) > 0) {
                    totalAmount
                } else {
                    finalAmount
                }
            }
        }
    }

    /**
     * Methods not listed here fall back to the card payment permission.
     */
    private fun getPermissionByPayMethod(payMethod: PayMethodEnum): UserPermissionEnum {
        return when (payMethod) {
            PayMethodEnum.CARD -> UserPermissionEnum.CardPayment
            PayMethodEnum.FREE -> UserPermissionEnum.FreePayment
            PayMethodEnum.CASH -> UserPermissionEnum.CashPayment
            PayMethodEnum.OTHER -> UserPermissionEnum.CustomPayment
            else -> UserPermissionEnum.CardPayment
        }
    }

    private fun convertToCents(amount: String): Long {
        // Multiplying by 100 and converting with toLong drops any fraction of a cent. For example,
        // 12.345 becomes 1234.
        return MathUtils.mul(BigDecimal(CommonUtil.checkNull(amount, "0")), BigDecimal("100")).toLong()
    }

    private fun createPayInfoLog(
        amount: String,
        totalAmount: String,
        baseAmount: Long,
        tipAmount: Long,
        cardpointToken: String?,
        expiry: String?
    ): PayInfoLogDataExt {
        val uuid = UUID.randomUUID().toString()
        // The gift card number serves as the order id. It is empty when no card model is set.
        val displayId = createGiftCardModel?.createGiftCardDTO?.cardNumber ?: ""
        return PayInfoLogDataExt().apply {
            this.uuid = uuid
            this.orderId = displayId
            this.orderNo = "礼品卡充值"
            this.payableAmount = totalAmount
            this.actualAmount = amount
            this.baseAmount = baseAmount.toString()
            this.tipAmount = tipAmount.toString()
            this.cardpointToken = cardpointToken
            this.expiry = expiry
            // The upload happens while the record is being built. Fields set after this apply
            // block are not part of the PAY_PREPARE upload.
            upload(LogScene.PAY_PREPARE)
        }
    }

    // ---------------------- 弹窗和支付处理 ----------------------
    private fun buildGrantDialogInfo(
        payMethod: PayMethodEnum,
        payMethodTitle: String?,
        amount: String,
        permission: UserPermissionEnum
    ): GrantDialogInfo {
        return when (payMethod) {
            PayMethodEnum.FREE -> GrantDialogInfo(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_custom_pay_format),
                    PayMethodTitleUtils.getCustomMethodTitle(payMethodTitle),
                    PriceStringFormat.formatWithScale2(amount)
                ),
                ""
            )
            PayMethodEnum.CASH -> GrantDialogInfo(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_cash_pay_format),
                    PriceStringFormat.formatWithScale2(amount)
                ),
                ""
            )
            PayMethodEnum.OTHER -> GrantDialogInfo(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_custom_pay_format),
                    PayMethodTitleUtils.getCustomMethodTitle(payMethodTitle),
                    PriceStringFormat.formatWithScale2(amount)
                ),
                "${PayMethodTitleUtils.getCustomMethodTitle(payMethodTitle)} ${permission.permissionName}"
            )
            else -> GrantDialogInfo("", "")
        }
    }

    private fun buildGrantDialog(
        permission: UserPermissionEnum,
        title: String,
        content: String,
        header: String = "",
        onGranted: () -> Unit
    ) {
        // Rejecting the grant closes the presentation dialog if one is open. onGranted runs only
        // from the show callback.
        GrantDialog.Builder(_mActivity, arrayOf(permission))
            .apply { if (header.isNotEmpty()) setHeader(header) }
            .setTitle(title)
            .setContent(content)
            .reject { payPresentationDialog?.close() }
            .show { onGranted() }
    }

    /**
     * The cash confirmation pop appears only when the method is cash and the pay mode setting
     * enables it. Otherwise payment starts at once.
     */
    private fun shouldShowCashConfirmationPop(payMethod: PayMethodEnum): Boolean {
        return payMethod == PayMethodEnum.CASH &&
                getPayModeStatus().cashPaymentSetting
    }

    private fun showCashConfirmationPop(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo
    ) {
        // This takes the card-fee-free remaining amount at the moment the pop opens, even if the
        // field changes later.
        val remainingAmount = remainingAmount
        val payReceive = BigDecimal(CommonUtil.checkNull(amountInfo.finalAmount, "0")).toString()
        val context = activity ?: return  // 提前处理activity为空的情况

        // 创建 CashPaymentConfirmationPop 实例
        val cashPop = CashPaymentConfirmationPop(
            context = context,
            remainPay = remainingAmount,
            payMethod = methodInfo.payMethod,
            payMethodTitle = methodInfo.payMethodTitle ?: "",
            payReceive = BigDecimal(CommonUtil.checkNull(payReceive, "0")).toString(),
            confirmListener = null,
            onConfirmSettle = {
                goToPay(
                    payMethod = methodInfo.payMethod,
                    finalAmount = amountInfo.finalAmount,
                    totalAmount = amountInfo.totalAmount,
                    tip = amountInfo.tip,
                    payMethodTitle = methodInfo.payMethodTitle ?: ""
                )
            }
        )

        // 显示现金确认弹窗
        cashPop.show()

        // The cash box opens as soon as the pop is shown, before the cashier confirms.
        PrintManager.getInstance().openCashbox(null)
    }

    private fun startCardPayment(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ) {
        beginGiftCardPaymentFlow(amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount)
    }

    // ---------------------- 卡的交易ID验证 ----------------------
    private fun validateCardTransId(transId: String?): Boolean {
        // A null id and an empty id are both reported with the same failure message and stop the
        // card flow.
        return when {
            transId == null -> {
                val errorMsg = ResourcesUtils.getString(R.string.save_pay_trans_info_failed)
                handlePaymentFailure(errorMsg)
                false
            }

            transId.isEmpty() -> {
                val errorMsg = ResourcesUtils.getString(R.string.save_pay_trans_info_failed)
                handlePaymentFailure(errorMsg)
                false
            }

            else -> true
        }
    }

    // ---------------------- 卡支付前的设备检查 ----------------------
    private fun ensureCardPaymentDeviceReady(): Boolean {
        // Card payment needs a device with a serial number. If there is none, the payment fails
        // before any transaction starts.
        if (PaymentDevice.payDevice?.cardDeviceSN.isNullOrEmpty()) {
            val errorMsg = ResourcesUtils.getString(R.string.please_add_payment_device_first)
            handlePaymentFailure(errorMsg)
            return false
        }
        return true
    }

    // ---------------------- 执行卡支付 ----------------------
    private fun executeCardPayment(
        transId: String,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ) {
        // 执行支付逻辑
        PayCardCommonUtils.toPay(
            marchId = transId,
            amount = "",
            context = requireContext(),
            finalAmount = amountInfo.totalAmount,
            payAmount = amountInfo.finalAmount,
            baseAmount = amountInfo.baseAmountInCents,
            tipAmount = amountInfo.tipInCents,
            logData = payInfoLogDataExt,
            device = null,
            callback = createPayCardCallback(
                transId = transId,
                amountInfo = amountInfo,
                methodInfo = methodInfo,
                contextInfo = contextInfo,
                payInfoLogDataExt = payInfoLogDataExt,
                originalAmount = originalAmount
            ),
            isPayAgain = contextInfo.needCustomerSign.not(),
            limit1 = {
                // 恢复支付按钮
                paymentSubjectFragment.enablePay()
            },
            limit2 = {
                // 恢复支付按钮
                paymentSubjectFragment.enablePay()
            }
        )
    }

}
