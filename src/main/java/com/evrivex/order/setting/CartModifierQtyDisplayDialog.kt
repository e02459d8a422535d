/*
 * Dialog that offers two radio options for how modifier quantities appear in the cart: 0 for full
 * and 1 for per dish. onCreate sets the layout without binding, finds the views, builds one radio
 * per entry in columns and wires the buttons. currentType holds the choice, and submit passes it
 * to onChooseListener before dismissing. Close and cancel dismiss without calling the listener.
 */
package com.evrivex.order.setting

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogCartModifierQtyDisplayBinding
import com.evrivex.order.utils.ResourcesUtils

class CartModifierQtyDisplayDialog(context: Context) :
    BaseDialog<DialogCartModifierQtyDisplayBinding>(context) {
    private lateinit var iv_close: ImageView
    private lateinit var rg_columns: RadioGroup
    private lateinit var bt_cancel: Button
    private lateinit var bt_submit: Button
    var onChooseListener: ((type: Int) -> Unit)? = null
    /**
     * The mode values offered, in display order; each becomes one radio tagged with its value.
     */
    private val columns = mutableListOf(0, 1)
    /**
     * getRadio reads this once, when a radio is built, to pre-check it. It must therefore be set
     * before onCreate to take effect; for example, a value of 1 pre-checks the per-dish option.
     */
    var currentType = 0

    companion object {
        @JvmStatic
        fun getModeName(context: Context, position: Int) =
            when (position) {
                0 -> context.resources.getString(R.string.cart_modifier_qty_display_full)
                1 -> context.resources.getString(R.string.cart_modifier_qty_display_per_dish)
                else -> context.resources.getString(R.string.cart_modifier_qty_display_full)
            }
    }

    override fun setDialogFrame() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Uses the no-binding setup because the content comes from a layout id and views are
        // looked up by id.
        super.onCreateNoBinding(savedInstanceState)
        setContentView(R.layout.dialog_cart_modifier_qty_display)
        setCanceledOnTouchOutside(false)
        initView()
        initData()
        initAction()
    }

    private fun initView() {
        iv_close = findViewById(R.id.iv_close)
        bt_cancel = findViewById(R.id.bt_cancel)
        bt_submit = findViewById(R.id.bt_submit)
        rg_columns = findViewById(R.id.rg_columns)
    }

    private fun initData() {
        // Empties the group first so that it holds only the radios built here, one per mode.
        rg_columns.removeAllViews()
        columns.forEach {
            rg_columns.addView(getRadio(it))
        }
    }

    private fun initAction() {
        iv_close.setOnClickListener { this.dismiss() }
        bt_cancel.setOnClickListener { this.dismiss() }
        bt_submit.setOnClickListener {
            onChooseListener?.invoke(currentType)
            this.dismiss()
        }
    }

    private fun getRadio(type: Int): RadioButton {
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        layoutParams.width = ViewGroup.MarginLayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.MarginLayoutParams.WRAP_CONTENT
        layoutParams.bottomMargin = ResourcesUtils.getDimen(R.dimen.front_50px)
        val itemRadio = RadioButton(context)
        val dr = itemRadio.context.getDrawable(R.drawable.selector_checkbox_style)
        dr?.setBounds(0, 0, ResourcesUtils.getDimen(R.dimen.front_55px), ResourcesUtils.getDimen(R.dimen.front_55px))
        itemRadio.background = null
        itemRadio.layoutParams = layoutParams
        itemRadio.setButtonDrawable(BitmapDrawable(null, ""))
        itemRadio.isChecked = type == currentType
        itemRadio.tag = type
        // The selector drawable, bounded to a front_55px square, draws the check state to the left
        // of the label.
        itemRadio.setCompoundDrawables(dr, null, null, null)
        itemRadio.compoundDrawablePadding = ResourcesUtils.getDimen(R.dimen.front_20px)
        itemRadio.setTextColor(Color.parseColor("#4A4A4A"))
        itemRadio.textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp)
        itemRadio.text = getModeName(itemRadio.context, type)
        itemRadio.stateListAnimator = null

        // Only a newly checked radio reacts, and chooseColumn then unchecks the rest. Their
        // unchecking fires this listener with false, which is ignored.
        itemRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                chooseColumn(type)
            }
        }
        return itemRadio
    }

    /**
     * Keeps exactly one radio checked by comparing each child's tag with the chosen type. For
     * example, checking tag 1 sets currentType to 1 and unchecks tag 0. Setting the chosen radio
     * to checked again fires no listener, because its state does not change.
     */
    private fun chooseColumn(type: Int) {
        currentType = type
        for (i in 0 until rg_columns.childCount) {
            // The casts rely on every child being a RadioButton tagged with an Int, which initData
            // ensures by clearing the group before adding radios.
            val child = rg_columns.getChildAt(i) as RadioButton
            child.isChecked = (child.tag as Int) == type
        }
        rg_columns.invalidate()
    }
}
