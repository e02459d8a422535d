/*
 * Lets the user pick how many menu rows to display, 1 or 2, from a radio list, and reports the
 * pick through a callback. The starting value is read from SettingManger when the dialog is
 * constructed. onCreate then finds the views, builds one radio per entry in values and wires the
 * buttons, in that order because initData and initAction use the views found by initView. Checking
 * a radio updates current through chooseItem. Only the submit button passes current to onChoosed;
 * close and cancel just dismiss.
 */
package com.evrivex.order.setting.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogScreensaverMinutesBinding
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.utils.ResourcesUtils

class MenuRowsDialog (context: Context) : BaseDialog<DialogScreensaverMinutesBinding>(context) {

    private lateinit var iv_close: ImageView
    private lateinit var bt_cancel: Button
    private lateinit var bt_submit: Button
    private lateinit var rg_values: RadioGroup

    /**
     * These are the options offered, one radio each. Changes only show if they are made before
     * onCreate builds the list.
     */
    var values = mutableListOf<Int>(1, 2)
    /**
     * Read once and raised to at least 1, so a stored 0 or negative value starts with the 1 radio
     * checked. A stored value not in values, such as 3, leaves no radio checked and is passed back
     * unchanged on submit.
     */
    var current = SettingManger.getBusinessWithMenuRow().coerceAtLeast(1)

    /**
     * Called with the selected row count on submit only; when null the choice is dropped.
     */
    var onChoosed: ((selectedMenuRows: Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreateNoBinding(savedInstanceState)
        setContentView(R.layout.dialog_category_columns)
        setCanceledOnTouchOutside(false)
        initView()
        initData()
        initAction()
    }

    // ===================== View =====================
    private fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.setting_mode_menu_display_rows)
        iv_close = findViewById(R.id.iv_close)
        bt_cancel = findViewById(R.id.bt_cancel)
        bt_submit = findViewById(R.id.bt_submit)
        rg_values = findViewById(R.id.rg_columns)
    }

    // ===================== Data =====================
    private fun initData() {
        // Cleared first so that any children already in the group are replaced by the generated
        // radios.
        rg_values.removeAllViews()
        values.forEach { minute ->
            rg_values.addView(getRadio(minute))
        }
    }

    // ===================== Action =====================
    private fun initAction() {
        iv_close.setOnClickListener {
            dismiss()
        }
        bt_cancel.setOnClickListener {
            dismiss()
        }
        bt_submit.setOnClickListener {
            onChoosed?.invoke(current)
            dismiss()
        }
    }

    // ===================== UI Builder =====================
    private fun getRadio(value: Int): RadioButton {
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        ).apply {
            width = ViewGroup.MarginLayoutParams.MATCH_PARENT
            height = ResourcesUtils.getDimen(R.dimen.front_55px)
            bottomMargin = ResourcesUtils.getDimen(R.dimen.front_50px)
        }

        val button = RadioButton(context)
        val drawable = button.context.getDrawable(R.drawable.selector_checkbox_style)
        drawable?.setBounds(
            0,
            0,
            ResourcesUtils.getDimen(R.dimen.front_55px),
            ResourcesUtils.getDimen(R.dimen.front_55px)
        )
        button.background = null
        button.layoutParams = lp
        button.setButtonDrawable(BitmapDrawable(null, ""))
        // This sets the initial check state, and the tag lets chooseItem match this radio to its
        // value later.
        button.isChecked = (value == current)
        button.tag = value
        button.setCompoundDrawables(drawable, null, null, null)
        button.compoundDrawablePadding = ResourcesUtils.getDimen(R.dimen.front_20px)
        button.setTextColor(Color.parseColor("#4A4A4A"))
        button.textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp)
        // For a value of 1 or less the regex cuts a trailing s from the rows label, so 1 gets the
        // shortened text while 2 keeps the string as it is.
        button.text = "$value ${
            if (value <= 1) {
                button.context.resources.getString(R.string.setting_mode_category_rows).replace("s$".toRegex(), "")
            } else {
                button.context.resources.getString(R.string.setting_mode_category_rows)
            }
        }"
        button.stateListAnimator = null
        button.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Only a change to checked is acted on, so unchecking other radios does not call
                // back into chooseItem.
                chooseItem(value)
            }
        }
        return button
    }

    private fun chooseItem(value: Int) {
        current = value
        // Each child is checked only if its tag equals the chosen value, keeping one radio
        // checked. The cast is safe because initData adds only radios with Int tags. Re-setting
        // the chosen radio, which is already checked, does not fire its listener again.
        for (i in 0 until rg_values.childCount) {
            val button = rg_values.getChildAt(i) as RadioButton
            button.isChecked = (button.tag as Int) == value
        }
        rg_values.invalidate()
    }

    override fun setDialogFrame() {

    }
}
