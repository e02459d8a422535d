/*
 * Shows a dialog in which the user picks one of two screensaver modes, codes 0 and 1, from radio
 * buttons built in code. The selection starts from SettingManger's stored value and is tracked in
 * currentType as buttons are checked. It reaches onChooseListener only on submit. onCreate must
 * set the layout before initView finds the views, and initView must run before initData and
 * initAction use those lateinit fields.
 */
package com.evrivex.order.setting.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogScreensaverMinutesBinding
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.utils.ResourcesUtils

class ScreenSaverMethodDialog(context: Context) : BaseDialog<DialogScreensaverMinutesBinding>(context) {

    private lateinit var bt_cancel:Button
    private lateinit var bt_submit:Button
    private lateinit var iv_close:ImageView
    /**
     * Called only from submit; close and cancel dismiss without it, and the dialog itself never
     * saves the choice.
     */
    var onChooseListener: ((type:Int)->Unit)?=null
    var columns:MutableList<Int> = mutableListOf(
        0,1

    )
    private lateinit var rg_columns:RadioGroup
    /**
     * Read once when the dialog is constructed. A stored code that is not in columns leaves every
     * button unchecked, and submit then passes that code on unchanged.
     */
    var currentType = SettingManger.getLogoutWithScreensaverMethod()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreateNoBinding(savedInstanceState)

        setContentView(R.layout.dialog_screen_saver_mode_columns)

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

    override fun setDialogFrame() {

    }

    private fun initData() {
        // Clearing first keeps the group holding only getRadio buttons with Int tags, which
        // chooseColumn's casts depend on.
        rg_columns.removeAllViews()
        columns.forEach {
            rg_columns.addView(getRadio(it))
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
    private fun getRadio(type:Int):RadioButton {
        var params = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        params.run {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ResourcesUtils.getDimen(R.dimen.front_55px)
            bottomMargin = ResourcesUtils.getDimen(R.dimen.front_50px)
        }
        var radio = RadioButton(context)

        var drawable: Drawable? = radio.context.getDrawable(R.drawable.selector_checkbox_style)
        // setCompoundDrawables draws with the bounds as set, so the checkbox image is sized here
        // to match the front_55px row height.
        drawable?.setBounds(0, 0,ResourcesUtils.getDimen(R.dimen.front_55px), ResourcesUtils.getDimen(R.dimen.front_55px))
        radio.background = null
        radio.layoutParams = params
        radio.buttonDrawable = BitmapDrawable(null, "")


        // The tag keeps the code so chooseColumn can match buttons by it.
        radio.isChecked = type == currentType
        radio.tag = type

        radio.setCompoundDrawables(drawable, null, null, null)
        radio.compoundDrawablePadding = ResourcesUtils.getDimen(R.dimen.front_20px)

        radio.setTextColor(Color.parseColor("#4A4A4A"))
        radio.textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp).toFloat()
        radio.text = getScreenSaverModeName(radio.context, type)


        radio.stateListAnimator = null
        // Uncheck events, such as those chooseColumn causes on the other buttons, are ignored.
        radio.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                chooseColumn(type)
            }
        }
        return radio
    }
    /**
     * Enforces a single selection by tag: choosing 1 sets currentType to 1 and unchecks the button
     * tagged 0. The chosen button is already checked, so setting it again fires no listener and
     * nothing recurses.
     */
    private fun chooseColumn(type:Int){
        currentType = type

        val childCount = rg_columns.childCount
        for (i in 0 until childCount) {
            val radioButton = rg_columns.getChildAt(i) as RadioButton
            val tag = radioButton.tag as Int

            radioButton.isChecked = tag == type
        }
        rg_columns.invalidate()
    }

    companion object{
        // 0: screensaver activates, 1: login page
        @JvmStatic
        fun getScreenSaverModeName(context: Context, position: Int):String{
            when (position) {
                0 -> {
                    return context.resources.getString(R.string.setting_mode_logout_screensaver_mode_activates)
                }
                1 -> {
                    return context.resources.getString(R.string.setting_mode_logout_screensaver_mode_login_page)
                }
                else ->return ""
            }
        }
    }

}
