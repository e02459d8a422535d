/*
 * Shows a dialog that lets the user pick one KDS print mode from radio buttons and reports the
 * choice. On creation, onCreate sets the layout, looks up the views, builds one radio per entry in
 * columns, and then wires the close, cancel and submit buttons. chooseColumn keeps currentType and
 * the checked radios in step, and show calls it again on each display. Only submit passes
 * currentType to onChooseListener, while close and cancel just dismiss.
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
import com.evrivex.order.databinding.DialogKdsPrintSetViewBinding
import com.evrivex.order.utils.ResourcesUtils

/**
 * KDS出单方式
 */
class KdsPrintSetDialog
    (context: Context) : BaseDialog<DialogKdsPrintSetViewBinding>(context) {
    private lateinit var iv_close: ImageView
    private lateinit var bt_cancel: Button
    private lateinit var bt_submit: Button
    private lateinit var rg_columns: RadioGroup
    // Receives currentType when submit is pressed; closing or cancelling never calls it.
    var onChooseListener: ((type: Int) -> Unit)? = null
    // Each value becomes one radio, in list order, with its tag set to the value. Values 0 and 1
    // get mode names and any other value gets an empty label. initData reads this list only in
    // onCreate, so it must be set before the first show.
    var columns: MutableList<Int> = mutableListOf(0, 1)

    companion object {
        @JvmStatic
        fun getModeName(context: Context, position: Int): String =
            when (position) {
                0 -> context.resources.getString(R.string.kds_print_set_mode_draw)
                1 -> context.resources.getString(R.string.kds_print_set_mode_send)
                else -> ""
            }
    }

    // Sets which radio starts checked, for example 1 checks the second button, and is the value
    // reported on submit.
    var currentType = 0

    override fun setDialogFrame() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreateNoBinding(savedInstanceState)
        setContentView(R.layout.dialog_kds_print_set_view)
        setCanceledOnTouchOutside(false)
        // The views are looked up by id, so this must run after setContentView.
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
        // Clears existing children so that rebuilding does not add duplicate radios.
        rg_columns.removeAllViews()
        for (column in columns) {
            rg_columns.addView(getRadio(column))
        }
    }

    private fun initAction() {
        //取消
        iv_close.setOnClickListener {
            dismiss()
        }
        bt_cancel.setOnClickListener {
            dismiss()
        }
        //提交
        bt_submit.setOnClickListener {
            onChooseListener?.invoke(currentType)
            dismiss()
        }
    }


    private fun getRadio(type: Int): RadioButton {
        val mLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mLayoutParams.bottomMargin = ResourcesUtils.getDimen(R.dimen.front_50px)
        val button = RadioButton(context)
        //左侧的单选图片
        val defaultRd = button.context.getDrawable(R.drawable.selector_checkbox_style)
        // setCompoundDrawables draws nothing without bounds, so the selector is sized here.
        defaultRd?.setBounds(
            0,
            0,
            ResourcesUtils.getDimen(R.dimen.front_55px),
            ResourcesUtils.getDimen(R.dimen.front_55px)
        )
        button.background = null
        button.layoutParams = mLayoutParams
        // The empty drawable hides the default radio circle, and the left compound drawable shows
        // the state instead.
        button.setButtonDrawable(BitmapDrawable(null, ""))
        button.isChecked = type == currentType
        // chooseColumn casts this tag back to Int.
        button.tag = type
        button.setCompoundDrawables(defaultRd, null, null, null)
        button.compoundDrawablePadding = ResourcesUtils.getDimen(R.dimen.front_20px)
        button.setTextColor(Color.parseColor("#4A4A4A"))
        button.textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp)
        button.text = getModeName(button.context, type)
        button.stateListAnimator = null
        // Reacts only when a button becomes checked, so the unchecks made inside chooseColumn do
        // not trigger it.
        button.setOnCheckedChangeListener { _, b ->
            if (b) chooseColumn(type)
        }
        return button
    }

    private fun chooseColumn(type: Int) {
        //设置选中
        currentType = type
        //遍历所有按钮
        val childCount = rg_columns.childCount
        // Single selection is enforced by hand. Choosing 1 checks the button tagged 1 and unchecks
        // the one tagged 0.
        for (i in 0 until childCount) {
            val childAt = rg_columns.getChildAt(i) as RadioButton
            val tag = childAt.tag as Int
            childAt.isChecked = tag == type
        }
        rg_columns.invalidate()
    }

    /**
     * 显示时按当前类型同步选中状态
     */
    override fun show() {
        super.show()
        // Reapplies the selection so the checks match a currentType set after creation.
        chooseColumn(currentType)
    }
}
