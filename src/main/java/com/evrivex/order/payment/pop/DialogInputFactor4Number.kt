/*
 * Takes a card number from the on-screen keyboard or from a scan view and pays the order amount
 * with it. Keys build up inputNumber through changeContent, and confirm or enter runs it through
 * RegexUtil.validCardNumber. With at least 4 characters it sends ReqPayByFactor4 through
 * Factor4Presenter. A request error shows a toast; error code 130 opens DialogFactor4Fails with
 * the amount parsed from the message; any other error message shows a toast; otherwise
 * onPaySuccess gets the card and the leftover balance. inputNumber is the state shared by input,
 * the confirm button's enabling and the request.
 */
package com.evrivex.order.payment.pop

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.Size
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.evrivex.order.R
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.databinding.DialogInputGcNumberBinding
import com.evrivex.order.giftcard.mvp.Factor4Presenter
import com.evrivex.order.golobal.Factor4.Factor4Info
import com.evrivex.order.golobal.Factor4.Factor4PayResult
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.control.transfer.http.request.ReqPayByFactor4
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.ui.view.setThrottleClickListener
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.RegexUtil
import com.evrivex.order.utils.ToastUtil
import java.math.BigDecimal
import kotlinx.coroutines.cancel

class DialogInputFactor4Number(
    context: Context,
    private val payParams: PaymentParamModel,
    private val amount: String,
    private val customerId: String?,
    private val onPaySuccess: (Factor4Info, Factor4PayResult) -> Unit,
) : BaseConfirmDialog<DialogInputGcNumberBinding>(context) {

    companion object {
        private const val TAG = "DialogInputFactor4Number"
        private const val AMOUNT_EXCEEDS_MAX = "Amount exceeds max 1000.00"
        /**
         * Shown when the response is null or reports no success.
         */
        private const val PAY_FAILS = "Pay fails"
    }

    /**
     * The card number as typed or scanned, capped at 25 characters by changeContent and sent by
     * payByCard.
     */
    private var inputNumber = ""
    private val cardPresenter by lazy {
        Factor4Presenter()
    }

    override fun getTitle(): String = context.getString(R.string.pi_gc_number)

    /**
     * The width comes from a dimension resource, and the height wraps the content.
     */
    override fun getSize(): Size = Size(this.context.getDimen(R.dimen.front_680px), ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cardPresenter.destroy()
    }

    override fun onViewCreate(contentView: View) {
        initView()
    }

    private fun getCurActivity(): Activity {
        return ActivityManager.getInstance().currentActivity()
    }

    private fun initView() {
        // The tap re-validates inputNumber through the same path as the hardware enter key.
        rootBinding.btnConfirm.setThrottleClickListener {
            onScanInputResult(inputNumber)
        }
        contentBinding.apply {
            // An empty, non-delete key initialises the display and disables confirm until 4
            // characters exist.
            changeContent("", false)
            keyboard.setListener { k, de ->
                changeContent(k, de)
            }
        }

        initScanView()
    }

    /**
     * 扫码设置
     */
    private fun initScanView() {
        contentBinding.svCode.apply {
            setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
            setOnInputOrScanListener { result, _ ->
                if (result.trim().isEmpty()) return@setOnInputOrScanListener
                changeContent(result, false)
            }
            setOnActionCallback { action ->
                when (action) {
                    KeyEvent.KEYCODE_DEL -> {
                        changeContent("", true)
                    }

                    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                        // Enter submits the text on display, as the confirm button does.
                        onScanInputResult(contentBinding.tvContent.text.toString())
                    }
                }
            }
        }
    }

    private fun payByCard(clearNumber: Boolean = false) {
        showNormalLoading()
        // useAmount is in hundredths: "12.34" times 100 gives 1234, and unparsable text sends 0.
        // nsfAllow is true only when the shop setting allowPartialPayment is 1.
        cardPresenter.payByFactor4(
            ReqPayByFactor4(
                cardNumber = inputNumber,
                customerId = customerId,
                merchantId = CacheModel.getAccountInfo().shopId,
                orderId = payParams.orderId,
                useAmount = amount.toBigDecimalOrNull()
                    ?.multiply(BigDecimal.valueOf(100))?.toInt() ?: 0,
                nsfAllow = GlobalDataManger.shopInfoManger
                    .shopSettingEntity?.allowPartialPayment == 1,
                userId = CacheModel.getAccountInfo().userId,
                userName = CacheModel.getAccountInfo().username
            )
        ) { it, error ->
            if (!TextUtils.isEmpty(error)) {
                // A request error hides loading, closes the dialog and toasts the error text.
                hideNormalLoading()
                dismiss()

                ToastUtil.showToast(error!!)
                return@payByFactor4
            }
            if (it == null || !it.isSuccess()) {
                ToastUtil.showToast(PAY_FAILS)
            } else {
                it.data?.let { result ->

                    result.errorMessage?.apply {
                        //只有130是Balance Exceed
                        if (result.errorMessage.errorCode == "130") {
                            // Removes spaces and the words "Balance" and "exceeded", so "Balance
                            // 12.50 exceeded" becomes "12.50".
                            var needPay = result.errorMessage.inDepthMessage.replace(" ", "")
                                .replace("Balance", "").replace("exceeded", "")
                            DialogFactor4Fails(context, amount, inputNumber, needPay).show()
                        } else {
                            ToastUtil.showToast(result.errorMessage.inDepthMessage)
                        }
                    } ?: run {
                        // Stays "0.00" without balances; otherwise the first entry's difference
                        // loses its minus sign, so "-3.20" becomes "3.20".
                        var balance = "0.00"
                        result.balances?.balance?.let {
                            if (it.isNotEmpty()) {
                                balance = it[0].difference.replace("-", "")
                            }
                        }

                        val info = Factor4Info(cardNumber = inputNumber, amountDue = balance)
                        // Reached only when the result carries no errorMessage.
                        onPaySuccess.invoke(info, result)
                    }
                }
            }
            // Every path except the request error ends here, so the dialog closes after failures
            // too.
            hideNormalLoading()
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Cancels coroutines launched in this dialog's lifecycle scope, so none outlive it.
        lifecycleScope.cancel()
    }

    private fun changeContent(key: String, isDeleteKey: Boolean) {
        // Delete on empty input is a no-op.
        if (inputNumber.isEmpty() && isDeleteKey) {
            return
        }
        if (isDeleteKey) {
            inputNumber =
                inputNumber.substring(0, if (inputNumber.isEmpty()) 0 else inputNumber.length - 1)
        } else {
            // Keys past 25 characters are dropped silently.
            if (inputNumber.length < 25) {
                inputNumber += key
            }
        }
        // Any edit hides a previous alert.
        contentBinding.tvAlert.visibility = View.GONE
        contentBinding.tvContent.text = inputNumber
        checkEnableConfirm()
    }

    private fun onScanInputResult(inputString: String) {
        // Replaces inputNumber with the validated form of whatever text was passed in.
        inputNumber = RegexUtil.validCardNumber(inputString)
        contentBinding.tvAlert.visibility = View.GONE
        contentBinding.tvContent.text = inputNumber
        checkEnableConfirm()

        // Fewer than 4 characters sends no request; checkEnableConfirm has already disabled
        // confirm.
        if (inputNumber.length < 4) {
            return
        }

        payByCard(true)
    }

    private fun checkEnableConfirm() {
        // Confirm is enabled only from 4 characters up, and its tint switches between disabled and
        // enabled colours.
        if (inputNumber.isEmpty() || inputNumber.length < 4) {
            rootBinding.btnConfirm.apply {
                isEnabled = false
                backgroundTintList = ColorStateList.valueOf(Color.parseColor("#D2D2D2"))
            }
        } else {
            rootBinding.btnConfirm.apply {
                isEnabled = true
                backgroundTintList = ColorStateList.valueOf(Color.parseColor("#6D7698"))
            }
        }
    }
}
