/*
 * Shows a dialog of radio buttons, one per entry in columns, for choosing a category column count,
 * and reports the choice through onChooseColumn on submit. onCreate sets the layout without
 * binding, then finds views, builds radios and wires buttons in that order, since later steps use
 * the views found first. Checking a radio updates currentColumn and syncs the other radios by tag.
 * Closing or cancelling dismisses without any callback.
 */
package com.evrivex.order.setting.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup.MarginLayoutParams
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogScreensaverMinutesBinding
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.utils.ResourcesUtils

class CategoryColumnDialog(context: Context) :
    BaseDialog<DialogScreensaverMinutesBinding>(context) {

    private lateinit var iv_close: ImageView
    private lateinit var bt_cancel: Button
    private lateinit var bt_submit: Button
    private lateinit var rg_columns: RadioGroup

    /**
     * Read only when initData runs inside onCreate, so changes must be made before the dialog is
     * created.
     */
    var columns = mutableListOf(1, 2)

    /**
     * Starts from the saved setting but never below 1; a saved 0 gives 1, while a saved 2 stays 2.
     */
    var currentColumn = 1.coerceAtLeast(SettingManger.getBusinessWithCategoryColumn())

    /**
     * Invoked with currentColumn only when submit is pressed, just before dismissing.
     */
    var onChooseColumn: ((Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreateNoBinding(savedInstanceState)

        setContentView(R.layout.dialog_category_columns)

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
        // Clearing first means each run builds exactly one radio per entry in columns.
        rg_columns.removeAllViews()
        for (column in columns) {
            rg_columns.addView(getRadio(column))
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
            // Reports the starting value if the user never checked another radio.
            onChooseColumn?.invoke(currentColumn)
            dismiss()
        }
    }

    private fun getRadio(column: Int): RadioButton {
        val lp = MarginLayoutParams(
            MarginLayoutParams.MATCH_PARENT,
            MarginLayoutParams.WRAP_CONTENT
        )
        lp.width = MarginLayoutParams.MATCH_PARENT
        lp.height = ResourcesUtils.getDimen(R.dimen.front_55px)
        lp.bottomMargin = ResourcesUtils.getDimen(R.dimen.front_50px)

        val radio = RadioButton(context)
        val drawable = radio.context.getDrawable(R.drawable.selector_checkbox_style)

        // Compound drawables need explicit bounds; this sizes the selector to a square matching
        // the row height.
        drawable?.setBounds(
            0,
            0,
            ResourcesUtils.getDimen(R.dimen.front_55px),
            ResourcesUtils.getDimen(R.dimen.front_55px)
        )

        radio.background = null
        radio.layoutParams = lp
        // Replaces the default button drawable; the checked look comes from the left compound
        // drawable set below.
        radio.buttonDrawable = BitmapDrawable(null, "")
        // Set before the listener is attached, so this initial check does not call chooseColumn.
        radio.isChecked = (column == currentColumn)
        // The tag carries the column count so chooseColumn can match each radio to the chosen
        // value.
        radio.tag = column
        radio.setCompoundDrawables(drawable, null, null, null)
        radio.compoundDrawablePadding = ResourcesUtils.getDimen(R.dimen.front_20px)

        radio.setTextColor(Color.parseColor("#4A4A4A"))
        radio.textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp)
            .toFloat()
        // Singular label for a single column: strip the trailing "s"
        radio.text =
            "$column ${
                if (column <= 1) radio.context.resources.getString(R.string.setting_mode_category_columns)
                    .replace(
                        Regex("s$"),
                        ""
                    ) else radio.context.resources.getString(
                    R.string.setting_mode_category_columns
                )
            }"
        radio.stateListAnimator = null

        radio.setOnCheckedChangeListener { _, b ->
            if (b) {
                // Reacting only to checks keeps the unchecks made inside chooseColumn from feeding
                // back into it.
                chooseColumn(column)
            }
        }

        return radio
    }

    private fun chooseColumn(column: Int) {
        currentColumn = column
        // Choosing 2, for example, unchecks the radio tagged 1 and keeps the one tagged 2 checked.
        for (i in 0 until rg_columns.childCount) {
            val radio = (rg_columns.getChildAt(i) as RadioButton)
            // The casts hold because initData adds only radios from getRadio, each tagged with an
            // Int.
            val tag = (radio.tag as Int)
            radio.isChecked = (tag == column)
        }
        rg_columns.invalidate()
    }

    override fun setDialogFrame() {
        //不适配
    }
}
