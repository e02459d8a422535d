/*
 * Shows a radio list of two menu category positions that is built in code, and reports the chosen
 * value to onChoosed on submit. The value is taken from SettingManger when the dialog object is
 * constructed. The matching radio starts checked, and current changes each time another radio is
 * checked. The dialog saves nothing itself, and close and cancel dismiss it without calling back.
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

class MenuCategoryPositionDialog(context: Context) : BaseDialog<DialogScreensaverMinutesBinding>(context) {

    private lateinit var bt_cancel: Button
    private lateinit var bt_submit: Button
    private lateinit var iv_close: ImageView


    private lateinit var rg_values: RadioGroup


    /**
     * Receives current on submit, which is still the value read at construction if the user never
     * changed the selection.
     */
    var onChoosed: ((Int) -> Unit)? = null


    /**
     * A value of 1 is labeled top and any other value right, so with 0 first the right option is
     * listed above the top option.
     */
    var values = mutableListOf(0, 1)

    /**
     * Read only once, and cancel does not restore it, so reopening the same instance shows the
     * last checked value.
     */
    var current = SettingManger.getBusinessWithMenuPosition()

    override fun setDialogFrame() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Skips the binding setup, because the content comes from the layout id on the next line.
        super.onCreateNoBinding(savedInstanceState)
        setContentView(R.layout.dialog_category_columns)
        setCanceledOnTouchOutside(false)

        initView()
        initData()
        initAction()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.setting_mode_menu_category_group)
        iv_close = findViewById(R.id.iv_close)
        bt_cancel = findViewById(R.id.bt_cancel)
        bt_submit = findViewById(R.id.bt_submit)
        rg_values = findViewById(R.id.rg_columns)
    }

    private fun initData() {
        // Clearing first keeps a repeated call from adding a second set of radios.
        rg_values.removeAllViews()

        values.forEach { rg_values.addView(getRadio(it)) }
    }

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

    private fun getRadio(level: Int): RadioButton {
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        val params = (ViewGroup.MarginLayoutParams(-1, -2)).apply {
            width = -1
            height = ResourcesUtils.getDimen(R.dimen.front_55px)
            bottomMargin = ResourcesUtils.getDimen(R.dimen.front_50px)
        }

        val radio = RadioButton(context)

        var drawableLeft =
            radio.context.getDrawable(R.drawable.selector_checkbox_style)
        drawableLeft?.setBounds(
            0,
            0,
            ResourcesUtils.getDimen(R.dimen.front_55px),
            ResourcesUtils.getDimen(R.dimen.front_55px)
        )
        radio.background = null
        radio.let {
            it.layoutParams = params
            // The empty drawable hides the default radio circle, and the bounded selector drawable
            // set below takes its place, since setCompoundDrawables uses the bounds it is given.
            it.setButtonDrawable(BitmapDrawable(null, ""))
            // The initial check happens before the listener is attached, so it does not call
            // chooseItem.
            it.isChecked = level == current
            it.tag = level
            it.setCompoundDrawables(drawableLeft, null, null, null)
            it.compoundDrawablePadding = ResourcesUtils.getDimen(R.dimen.front_20px)

            it.setTextColor(Color.parseColor("#4A4A4A"))
            it.textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp)
            it.text = if (level == 1) {
                radio.context.resources.getString(R.string.setting_mode_menu_category_group_position_top)
            } else {
                radio.context.resources.getString(R.string.setting_mode_menu_category_group_position_right)
            }
        }

        radio.stateListAnimator = null
        // Only a change to checked is handled, so the unchecks made by chooseItem do not call it
        // again.
        radio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                chooseItem(level)
            }
        }

        return radio
    }

    private fun chooseItem(level: Int) {
        current = level
        val count = rg_values.childCount
        // Keeps exactly one radio checked by matching tags; for example, with current 0, tapping
        // the top radio sets current to 1 and unchecks the radio tagged 0.
        for (index in 0 until count) {
            (rg_values.getChildAt(index) as RadioButton).let {
                it.isChecked = (it.tag as Int) == level
            }
        }
        rg_values.invalidate()
    }


}
