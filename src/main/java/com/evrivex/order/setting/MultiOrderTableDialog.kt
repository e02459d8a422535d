/*
 * Shows a dialog with one radio button for each value in `columns`, labelled by `getModeName`, and
 * reports the chosen value to `onChooseListener` when the user submits. `currentType` starts from
 * the saved setting. Checking a radio writes its tag into `currentType`, and submit passes that
 * value on. `onCreate` must run `initView` before `initData` and `initAction` because both read
 * the lateinit views. `columns` and `currentType` are read when `onCreate` builds the radios, so
 * set them before the dialog is first shown.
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
import com.evrivex.order.databinding.DialogMultiOrderTableViewBinding
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.utils.ResourcesUtils

class MultiOrderTableDialog(context: Context) :
    BaseDialog<DialogMultiOrderTableViewBinding>(context) {

    private lateinit var iv_close: ImageView
    private lateinit var bt_cancel: Button
    private lateinit var bt_submit: Button
    private lateinit var rg_columns: RadioGroup

    /**
     * Called only from the submit button, with `currentType`; closing or cancelling dismisses
     * without calling it.
     */
    var onChooseListener: ((type: Int) -> Unit)? = null
    /**
     * Each value becomes one radio button whose tag is that value; only 0 and 1 get a non-empty
     * label from `getModeName`.
     */
    var columns: MutableList<Int> = mutableListOf(0, 1)
    /**
     * Updated on every radio check, so it can differ from the saved setting even when the dialog
     * is then cancelled.
     */
    var currentType = SettingManger.getMultiOrderTableMode()

    companion object {
        @JvmStatic
        fun getModeName(context: Context, position: Int): String {
            // Any position other than 0 or 1 gives an empty label.
            return when (position) {
                1 -> context.resources.getString(R.string.multi_order_upper_right_corner_mode)
                0 -> context.resources.getString(R.string.multi_order_bottom_menu_mode)
                else -> ""
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set by resource id here, so the fields below are found with `findViewById`
        // rather than through the binding.
        super.onCreateNoBinding(savedInstanceState)
        setContentView(R.layout.dialog_multi_order_table_view)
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
        // Clearing first means calling `initData` again rebuilds the radios instead of adding a
        // second set.
        rg_columns.removeAllViews()
        for (column in columns) {
            val rb = getRadio(column)
            rg_columns.addView(rb)
        }
    }

    private fun initAction() {
        iv_close.setOnClickListener {
            dismiss()
        }

        bt_cancel.setOnClickListener {
            dismiss()
        }

        bt_submit.setOnClickListener {
            onChooseListener?.invoke(currentType)
            dismiss()
        }
    }

    override fun setDialogFrame() {

    }

    private fun getRadio(type: Int): RadioButton {
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ) as ViewGroup.MarginLayoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.bottomMargin = ResourcesUtils.getDimen(R.dimen.front_50px)
        val rb =
            RadioButton(getContext())
        val drawable = rb.context.getDrawable(R.drawable.selector_checkbox_style)
        if (null != drawable) {
            // `setCompoundDrawables` draws with the drawable's current bounds, so without this
            // square size the icon would not appear.
            drawable.setBounds(
                0, 0, ResourcesUtils.getDimen(R.dimen.front_55px),
                ResourcesUtils.getDimen(R.dimen.front_55px)
            )
        }
        rb.background = null
        rb.layoutParams = lp
        rb.buttonDrawable = BitmapDrawable(null, "") //GONE掉多余的radio 显示文字内容
        rb.isChecked = false
        // Only the radio whose type equals `currentType` starts checked; if none matches, nothing
        // is checked.
        if (type == currentType) {
            rb.isChecked = true
        }
        // The tag lets `chooseColumn` map each child back to its type.
        rb.tag = type
        rb.setCompoundDrawables(drawable, null, null, null) //绘制丰富文字
        rb.compoundDrawablePadding = ResourcesUtils.getDimen(R.dimen.front_20px) //设置文字和图片的间隔距离

        rb.setTextColor(Color.parseColor("#4A4A4A"))
        rb.textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp)
        rb.text = getModeName(rb.context, type)
        rb.stateListAnimator = null //去掉文字多余阴影

        // An uncheck event is ignored, so only the newly selected radio drives `chooseColumn`.
        rb.setOnCheckedChangeListener { _, b ->
            if (b) {
                chooseColumn(type)
            }
        }

        return rb
    }

    /**
     * Example: with columns 0 and 1 and 0 checked, checking 1 sets `currentType` to 1, then the
     * loop unchecks the child tagged 0. Its listener gets false and does nothing. The cast is
     * valid because `initData` adds only these radios.
     */
    private fun chooseColumn(type: Int) {
        currentType = type
        for (i in 0 until rg_columns.childCount) {
            val rb = rg_columns.getChildAt(i) as RadioButton
            val rbType = rb.tag as Int
            rb.isChecked = type == rbType
        }

        rg_columns.invalidate()
    }
}
