/*
 * A centered popup shows an order's tax total dropping to $0.00 and splits that total across the
 * tax entries in taxMap. It collects a tax-exempt number from an on-screen keypad or a scanner.
 * Both input paths edit contentNumber and redraw inputTextView, which shows a grey hint whenever
 * the buffer is empty. Confirm and cancel report through backListener, whose return value decides
 * whether the popup closes, and each dismiss then fires cancelListener. freeTaxFlag chooses
 * whether submitBt or operatorContainer is shown.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.evrivex.common.utils.MathUtils
import com.evrivex.order.R
import com.evrivex.order.bean.TaxTypeBean
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.databinding.PopVoidTaxBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.ScanView
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

class VoidTaxPop(context: Context, private val freeTaxFlag:Boolean,private val voidTaxNum:String?=null,private val taxTotalAmount:String,private val taxMap:HashMap<Long,TaxTypeBean>) : BaseCenterPopupView<PopVoidTaxBinding>(context){
    /**
     * Buffer of typed or scanned characters. It is seeded from voidTaxNum when that is non-empty
     * and is passed to backListener on confirm.
     */
    private var contentNumber = ""
    /**
     * A true return closes the popup; false, null or no listener keeps it open. Cancel passes
     * (false, ""), and confirm passes (true, contentNumber).
     */
    var backListener: ((confirm: Boolean, taxExemptNumber: String) -> Boolean)? = null

    /**
     * Fires after every dismiss, including dismisses caused by a confirming backListener, so it
     * does not mean the user cancelled.
     */
    var cancelListener:(()->Unit)?=null

    override fun beforeShow() {
        super.beforeShow()
        // Skips the text setup when the binding does not exist yet.
        if (_binding == null) return
        binding
            .run {
                topTip.setText(R.string.tax_exempt1)
                inputTextView.setText(R.string.please_input_void_tax_num)
                cancelTaxButton.setText(R.string.cancel_void_tax)
                submitBt1.setText(R.string.tax_exempt2)
                submitBt.setText(R.string.tax_exempt2)
            }

    }

    override fun onCreate() {
        super.onCreate()
        binding.priceTextView.setText("$${PriceStringFormat.formatWithScale2(taxTotalAmount)} → $0.00")

        // The last tax entry takes the remainder so that the parts add up to the total
        var taxList = ArrayList<TaxTypeBean>()
        var totalTaxPrice = BigDecimal("0")
        // The loop mutates the TaxTypeBean objects held in taxMap. For example, a total of 1.00
        // with three entries that each compute 0.33 gives 0.33, 0.33 and 0.34. HashMap iteration
        // order decides which entry absorbs the remainder.
        taxMap.entries.forEach {
            it.value.apply {
                if (taxList.size==taxMap.size-1){
                    val subtract = BigDecimal(taxTotalAmount).subtract(totalTaxPrice)
                    this.taxPrice=subtract.toString()
                }else{
                    var mul = MathUtils.mul(assTaxAmount, taxRate)
                    totalTaxPrice=totalTaxPrice.add(mul)
                    this.taxPrice=mul.toString()
                }
                taxList.add(this)
            }
        }
        var taxString = ""
        taxList.forEach {
               taxString+=it.getFormattedTaxName()+": $"+it.taxPrice
        }
        binding.taxTextView.setText(taxString)

        // With freeTaxFlag set, submitBt is hidden and operatorContainer is shown; otherwise the
        // reverse.
        if (freeTaxFlag) {
            binding.submitBt.visibility = View.GONE
            binding.operatorContainer.visibility = View.VISIBLE
        } else {
            binding.submitBt.visibility = View.VISIBLE
            binding.operatorContainer.visibility = View.GONE
        }
        // A prefilled number goes into both the buffer and the field, in black text instead of the
        // hint.
        if (!TextUtils.isEmpty(voidTaxNum)){
            contentNumber = voidTaxNum!!
            binding.inputTextView.setText(voidTaxNum)
            binding.inputTextView.setTextColor(Color.parseColor("#000000"))
        }

        binding.closeDialog.setOnClickListener {
            dismiss()
        }
        binding.submitBt.setOnClickListener {
            onConfirm()
        }
        binding.submitBt1.setOnClickListener {
            onConfirm()
        }
        binding.cancelTaxButton.setOnClickListener {
            // The popup closes only if the listener accepts the cancel.
            if (backListener?.invoke(false, "") == true) {
                dismiss()
            }
        }

        // Delete removes the last character and does nothing on an empty buffer. Any other key
        // appends num. An empty result restores the grey hint.
        binding.keyboardView.setListener { num, isDel ->
            if (isDel) {
                contentNumber = if (contentNumber.isNotEmpty()) contentNumber.substring(
                    0,
                    contentNumber.length - 1
                ) else contentNumber
                binding.inputTextView.setText(contentNumber)
            } else {
                contentNumber += num
                binding.inputTextView.setText(contentNumber)
            }
            if (contentNumber.isEmpty()) {
                binding.inputTextView.setText(ResourcesUtils.getString(R.string.please_input_void_tax_num))
                binding.inputTextView.setTextColor(Color.parseColor("#B2BBDE"))
            } else {
                binding.inputTextView.setTextColor(Color.parseColor("#000000"))
            }
        }

        initScanView()

    }

    override fun dismiss() {
        super.dismiss()
        cancelListener?.invoke()
    }

    /**
     * When shop settings are loaded and taxExemptNumberEnable is positive, a blank or
     * whitespace-only number raises a toast and stops. With no settings loaded, the check is
     * skipped and the number goes to the listener as typed.
     */
    private fun onConfirm() {
        val shopInfo = GlobalDataManger.shopInfoManger.shopSettingEntity
        if (shopInfo!=null){
            //验证税金免税证号
            if (shopInfo.taxExemptNumberEnable>0) {
                if (contentNumber.trim().isEmpty()) {
                    val toastStr = ResourcesUtils.getString(R.string.please_input_tax_num_toast)
                    postEvent(EventToast.ToastString(toastStr))
                    return
                }
            }

        }
        if (backListener?.invoke(true, contentNumber) == true) {
            dismiss()
        }

    }
    private fun initScanView() {
        val scanView = binding.svCode
        // Scanned codes are appended to the same buffer as keypad input, so the two input paths
        // can mix within one number.
        scanView.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
        scanView.setOnScanListener { code ->
            if (TextUtils.isEmpty(code)) {
                return@setOnScanListener
            }
            val onlyDigit = TextUtils.isDigitsOnly(code)
            // Empty codes and codes with any non-digit character are ignored. Valid scans append
            // to the buffer and do not replace it.
            if (!onlyDigit) return@setOnScanListener
            contentNumber += code
            binding.inputTextView.setText(contentNumber)
            if (contentNumber.isEmpty()) {
                binding.inputTextView.setText(ResourcesUtils.getString(R.string.please_input_void_tax_num))
                binding.inputTextView.setTextColor(Color.parseColor("#B2BBDE"))
            } else {
                binding.inputTextView.setTextColor(Color.parseColor("#000000"))
            }
        }
        // Only the delete key is handled. It trims one character exactly like the keypad's delete
        // path.
        scanView.setOnActionCallback { keyCode->
            if (keyCode==KeyEvent.KEYCODE_DEL){
                contentNumber = if (contentNumber.isNotEmpty()) contentNumber.substring(
                    0,
                    contentNumber.length - 1
                ) else contentNumber
                binding.inputTextView.setText(contentNumber)
                if (contentNumber.isEmpty()) {
                    binding.inputTextView.setText(ResourcesUtils.getString(R.string.please_input_void_tax_num))
                    binding.inputTextView.setTextColor(Color.parseColor("#B2BBDE"))
                } else {
                    binding.inputTextView.setTextColor(Color.parseColor("#000000"))
                }
            }
        }
    }
    /**
     * Supplies the layout that the PopVoidTaxBinding binding is built from.
     */
    override fun getImplLayoutId(): Int = R.layout.pop_void_tax
}
