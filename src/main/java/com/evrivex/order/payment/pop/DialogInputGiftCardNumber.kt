/*
 * Collects a gift card number from an on-screen keyboard, a scan view or a hardware Enter key,
 * looks the card up, and on a match pays the order amount with it. Every edit goes through
 * changeContent, which keeps inputNumber, the shown text, the alert and the confirm button in
 * step. Confirm, or Enter on the scan view, runs onScanInputResult, which normalises the number
 * and starts payByCard once it holds at least four characters. payByCard searches first, shows a
 * not-found alert on a null result, and otherwise pays with the found card, passes the card and
 * the pay response to onPaySuccess, and dismisses. The presenter is destroyed when the dialog
 * leaves the window.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.Size
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.databinding.DialogInputGcNumberBinding
import com.evrivex.order.giftcard.bean.GiftCardSearchVO
import com.evrivex.order.giftcard.mvp.GiftCardPresenter
import com.evrivex.order.online.control.transfer.http.response.ResPayOrRefundByGiftCard
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.utils.RegexUtil

class DialogInputGiftCardNumber(
    context: Context,
    private val orderId: String,
    private val customerId: String?,
    private val amount: String,
    private val onPaySuccess: (GiftCardSearchVO, ResPayOrRefundByGiftCard)->Unit
) : BaseConfirmDialog<DialogInputGcNumberBinding>(context) {

    /**
     * Holds the number being entered; tvContent only mirrors it and is rewritten from it after
     * every change.
     */
    private var inputNumber: String = ""
    private val cardPresenter: GiftCardPresenter by lazy {
        GiftCardPresenter()
    }

    override fun getSize(): Size = Size(context.getDimen(R.dimen.front_680px),ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun getTitle(): String = context.getString(R.string.pi_gc_number)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the presenter together with the dialog, so its callbacks are not kept past
        // detachment.
        cardPresenter.destroy()
    }

    override fun onViewCreate(contentView: View) {
        initView()
    }

    private fun initView(){
        rootBinding.apply {
            // Submits inputNumber, not the displayed text, though the two are kept equal.
            btnConfirm.setOnClickListener { onScanInputResult(inputNumber) }
        }

        contentBinding.apply {
            // Appending an empty string changes nothing but runs the refresh, so the alert starts
            // hidden, the view starts empty and confirm starts disabled.
            changeContent("", false)
            keyboard.setListener { s, delete ->
                changeContent(s,delete)
            }
        }

        initScanView()
    }

    private fun initScanView(){
        contentBinding.apply {
            svCode.apply {
                setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
                setOnInputOrScanListener { result, isScan ->
                    if (TextUtils.isEmpty(result.trim())) return@setOnInputOrScanListener
                    // A scan is appended to whatever was already typed, under the same length cap
                    // as key presses.
                    changeContent(result,false)
                }
                setOnActionCallback {
                    when(it){
                        KeyEvent.KEYCODE_ENTER,KeyEvent.KEYCODE_NUMPAD_ENTER ->{
                            // Hardware Enter submits the displayed text, which equals inputNumber
                            // after changeContent.
                            onScanInputResult(tvContent.text.toString())
                        }
                        // The delete key removes one character, the same as the on-screen delete.
                        KeyEvent.KEYCODE_DEL -> changeContent("",true)
                    }
                }

            }
        }
    }

    /**
     * With clearNumber set, a not-found result also wipes the entered number and its display.
     */
    private fun payByCard(clearNumber:Boolean = false){
        cardPresenter.searchGiftCard2(inputNumber) {
            if (it == null){
                contentBinding.apply {
                    val tvAlert:TextView = tvAlert
                    tvAlert.setVisibility(View.VISIBLE)
                    tvAlert.setText(R.string.cardnumber_not_exist)
                    if (clearNumber) {
                        tvContent.setText("")
                        inputNumber = ""
                    }
                }
                return@searchGiftCard2
            }
            // Pays with the id of the card found by the search, not with the typed number.
            cardPresenter.payByGiftCard(orderId,customerId,amount,it.id){ b->
                onPaySuccess(it,b)
                // The dialog closes only from the pay callback, after onPaySuccess has run.
                dismiss()
            }
        }
    }

    private fun changeContent(content: String, delete: Boolean){
        // Delete drops the last character; on an empty number it returns before touching the view,
        // so the alert and button stay as they were.
        inputNumber = if (delete){
            if (inputNumber.isEmpty()) return
            inputNumber.substring(0,inputNumber.length - 1)
        }else if (inputNumber.length < 25){
            inputNumber + content
        }else inputNumber

        contentBinding.apply {
            val tvAlert:TextView = tvAlert
            tvAlert.setVisibility(View.GONE)
            tvContent.setText(inputNumber)
        }
        checkEnableConfirm()
    }

    private fun onScanInputResult(inputString: String){
        // The submitted text is normalised by RegexUtil.validCardNumber, and that result replaces
        // inputNumber before the length check.
        inputNumber = RegexUtil.validCardNumber(inputString)
        contentBinding.apply {
            val tvAlert:TextView = tvAlert
            tvAlert.setVisibility(View.GONE)
            tvContent.setText(inputNumber)
        }
        checkEnableConfirm()
        // Under four characters the view and button are refreshed but no search is started.
        if (inputNumber.length < 4) return
        payByCard()
    }

    private fun checkEnableConfirm(){
        rootBinding.apply {
            // Confirm is enabled only from four characters up, matching the threshold in
            // onScanInputResult; the tint constants mark the disabled and enabled looks.
            if (inputNumber.isEmpty() || inputNumber.length < 4 ){
                btnConfirm.setEnabled(false)
                btnConfirm.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D2D2D2")))
            }else{
                btnConfirm.setEnabled(true)
                btnConfirm.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#6D7698")))
            }
        }
    }

    companion object{
        private const val TAG = "DialogInputGiftCardNumb"
    }
}
