/*
 * A centered popup that marks one product attribute as sold out or available again. Before showing
 * it, the caller sets attrBean, attrForIndex and onActionListener. onCreate looks up the views,
 * onAttachedToWindow fills in the attribute name and wires the three clicks to onViewEvent, and
 * beforeShow sets the button labels. Confirm asks for sold out and cancel asks for available; the
 * listener is told only when that differs from the current status, and the popup closes either
 * way.
 */
package com.evrivex.order.product.pop

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.databinding.PopFoodSkuModifyStockBinding
import com.evrivex.order.order.viewmodel.ProductAttrModel
import com.evrivex.order.ui.pop.BaseCenterPopupView

class FoodSkuAttrStockPop(context: Context) : BaseCenterPopupView<PopFoodSkuModifyStockBinding>(context) {


    lateinit var close_dialog: ImageView

    lateinit var food_name_text_view: TextView

    lateinit var bt_confirm: Button

    lateinit var bt_cancel: Button
    var attrBean: ProductAttrModel? = null

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initData()
    }

    override fun beforeShow() {
        super.beforeShow()
        // Skips the labels when the binding has not been created yet.
        val binding = _binding ?: return
        binding.btConfirm.setText(R.string.product_pop_temporary_soldout)
        binding.btCancel.setText(R.string.sellout_cancel)
    }
    private fun initView() {

        close_dialog = findViewById(R.id.close_dialog)
        food_name_text_view = findViewById(R.id.food_name_text_view)
        bt_confirm = findViewById(R.id.bt_confirm)
        bt_cancel = findViewById(R.id.bt_cancel)

    }

    private fun initData() {

        // A missing bean or name shows an empty label.
        val fName = attrBean?.attrName?:""
         food_name_text_view.text = fName
        close_dialog.setOnClickListener {

            onViewEvent(it)
        }
        bt_confirm.setOnClickListener {

            onViewEvent(it)
        }
        bt_cancel.setOnClickListener {

            onViewEvent(it)
        }
    }


    private fun onViewEvent(view: View) {

        when(view.id) {

            R.id.bt_confirm -> {

                onSubmit(true)
            }
            R.id.bt_cancel -> {

                onSubmit(false)
            }
            R.id.close_dialog -> {

                // 关闭页面
                dismiss()
            }
            else -> {}
        }
    }

    private fun onSubmit(sellout: Boolean) {

        val attr = attrBean ?: return

        // status 3 marks the attribute as sold out
        val isSellout = attr.attrStatus == 3
        // For example, an attribute already at status 3 with confirm pressed fires no callback and
        // only closes.
        if (isSellout != sellout) {

            onActionListener?.onSellOut(sellout, attr, attrForIndex)
        }
        // 关闭页面
        dismiss()
    }



    override fun getImplLayoutId(): Int {
        return R.layout.pop_food_sku_modify_stock
    }


    var onActionListener: OnSellOutListener? = null

    /**
     * Passed to the listener unchanged; stays -1 unless the caller sets it.
     */
    var attrForIndex: Int = -1

    fun interface OnSellOutListener {

        fun onSellOut(isSellout: Boolean, attrBean: ProductAttrModel, indexWithAttr: Int)
    }

}
