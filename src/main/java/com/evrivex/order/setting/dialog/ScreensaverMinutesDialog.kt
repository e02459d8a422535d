/*
 * Shows a dialog for picking a minute count for the logout-with-screensaver setting, offered as 1,
 * 3, 5, 10 or 15 in radio buttons built in code. currentMinute starts from SettingManger's stored
 * minute and follows each checked button. It reaches onChooseMinute only when submit is pressed.
 * The layout must be set before initView, and initView must run before initData and initAction.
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
import kotlin.math.max

class ScreensaverMinutesDialog(context: Context) : BaseDialog<DialogScreensaverMinutesBinding>(context) {

    private lateinit var bt_cancel:Button
    private lateinit var bt_submit:Button
    private lateinit var iv_close:ImageView
    /**
     * Not called on close or cancel; the dialog does not store the minute itself.
     */
    var onChooseMinute: ((minute:Int)->Unit)?=null
    var minutes:MutableList<Int> = mutableListOf(
        1,3,5,10,15

    )
    private lateinit var rg_minutes:RadioGroup
    /**
     * max raises a stored 0 or negative value to 1, so 0 becomes 1 and pre-checks the first
     * option. A stored 7 matches no option, so nothing starts checked and submit returns 7.
     */
    var currentMinute = max(SettingManger.getLogoutWithScreensaverMinute(),1)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreateNoBinding(savedInstanceState)
        setContentView(R.layout.dialog_screensaver_minutes)
        setCanceledOnTouchOutside(false)
        initView()
        initData()
        initAction()
    }




    private fun initView() {
        iv_close = findViewById(R.id.iv_close)
        bt_cancel = findViewById(R.id.bt_cancel)
        bt_submit = findViewById(R.id.bt_submit)
        rg_minutes = findViewById(R.id.rg_minutes)
    }

    override fun setDialogFrame() {

    }

    private fun initData() {
        // Rebuilding from empty keeps every child a getMinuteRadio button tagged with its Int
        // minute, as chooseMinute's casts require.
        rg_minutes.removeAllViews()
        minutes.forEach {
            rg_minutes.addView(getMinuteRadio(it))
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
            onChooseMinute?.invoke(currentMinute)
            dismiss()
        }

    }
    private fun getMinuteRadio(minute:Int):RadioButton {
        var params = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        params.run {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ResourcesUtils.getDimen(R.dimen.front_40px)
            bottomMargin = ResourcesUtils.getDimen(R.dimen.front_50px)
        }
        var radio = RadioButton(context)

        var drawable: Drawable? = radio.context.getDrawable(R.drawable.selector_checkbox_style)
        // Bounds must be set for setCompoundDrawables to draw the image; here it matches the
        // front_40px row height.
        drawable?.setBounds(0, 0,ResourcesUtils.getDimen(R.dimen.front_40px), ResourcesUtils.getDimen(R.dimen.front_40px))
        radio.background = null
        radio.layoutParams = params
        radio.buttonDrawable = BitmapDrawable(null, "")


        radio.isChecked = minute == currentMinute
        radio.tag = minute

        radio.setCompoundDrawables(drawable, null, null, null)
        radio.compoundDrawablePadding = ResourcesUtils.getDimen(R.dimen.front_20px)

        radio.setTextColor(Color.parseColor("#4A4A4A"))
        // The label is the number followed by setting_mode_minutes: 5 gives "5" plus the full
        // string. For 1 the regex removes only a final lowercase s, so a string ending in anything
        // else is shown unchanged.
        radio.textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp).toFloat()
        // Singular form: drop a trailing "s" for one minute
        radio.text = "${minute}${
            if (minute>1)
                radio.context.resources.getString(R.string.setting_mode_minutes)
            else 
                radio.context.resources.getString(R.string.setting_mode_minutes).replace(Regex("s$"),"")
        }"
        radio.stateListAnimator = null
        // Only the checked transition calls chooseMinute; the unchecks it then causes on other
        // buttons pass through.
        radio.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                chooseMinute(minute)
            }
        }
        return radio
    }
    /**
     * Checking 10 sets currentMinute to 10 and unchecks every other tag; the 10 button is already
     * checked, so no listener fires again.
     */
    private fun chooseMinute(minute:Int){
        currentMinute = minute

        val childCount = rg_minutes.childCount
        for (i in 0 until childCount) {
            val radioButton = rg_minutes.getChildAt(i) as RadioButton
            val tag = radioButton.tag as Int

            radioButton.isChecked = tag == minute
        }
        rg_minutes.invalidate()
    }

}
