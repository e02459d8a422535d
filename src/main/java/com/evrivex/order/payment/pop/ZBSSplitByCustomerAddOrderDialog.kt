/*
 * Lets the user type how many orders to add on a custom keypad. Digits append to contentNumber and
 * delete drops its last character. A digit is rejected with a toast when the typed number plus
 * hasOrdersCount would exceed 20. Submit passes the raw string to callBack and dismisses.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.payment.ui.ZBSAddNewOrderKeyboardView
import com.evrivex.order.utils.ToastUtil
import com.lxj.xpopup.core.CenterPopupView

class ZBSSplitByCustomerAddOrderDialog(context: Context) : CenterPopupView(context) {

    /**
     * Orders that already exist count against the cap of 20, so this should be set before the user
     * types.
     */
    var hasOrdersCount = 0
    var callBack: ((number: String) -> Unit)? = null

    // 订单数量显示
    private lateinit var orderNumberTextView: TextView

    // 提交按钮
    private lateinit var submitButton: Button


    // 自定义键盘视图
    private lateinit var keyboardView: ZBSAddNewOrderKeyboardView

    // 初始内容（默认为0）
    private var contentNumber = "0"
    override fun onCreate() {
        super.onCreate()


        rootView.findViewById<ImageView>(R.id.close_dialog).setOnClickListener {
            dismiss()
        }

        orderNumberTextView = rootView.findViewById(R.id.order_number_tv)
        orderNumberTextView.text = contentNumber

        // 初始化提交按钮
        submitButton = rootView.findViewById(R.id.submit_bt)
        keyboardView = rootView.findViewById(R.id.keyboard_view)


        keyboardView.setListener { number, isDelete ->
            if (isDelete){
                // Deleting can leave an empty string, and that empty string is shown and submitted
                // as it is.
                contentNumber = if (contentNumber.isNotEmpty()) {
                    contentNumber.substring(0, contentNumber.length - 1)
                }else{
                    contentNumber
                }
                orderNumberTextView.text = contentNumber
            }else{
                // The "0" placeholder is cleared before the first digit, so typing 5 gives "5" and
                // not "05".
                if (contentNumber == "0"){
                    contentNumber = ""
                }

                val showText = contentNumber + number
                // With hasOrdersCount 15, typing 5 gives 20 and is allowed. Typing 1 next makes
                // "51", and 51 + 15 exceeds 20, so the digit is dropped.
                if(showText.isNotEmpty() && showText.toInt() + hasOrdersCount>20){
                    ToastUtil.showToast(
                        R.string.order_split_customer_add_order_max_order_number
                    )
                    return@setListener
                }

                contentNumber += number
                orderNumberTextView.text = contentNumber
            }
        }


        submitButton.setOnClickListener {
            // The string may still be "0" or empty here.
            callBack?.invoke(contentNumber)
            dismiss()
        }
    }
    override fun getImplLayoutId(): Int {
        return R.layout.split_by_customer_add_order_dialog
    }

    override fun destroy() {
        super.destroy()
    }
    fun onViewClicked(view: View) {
    }
}
