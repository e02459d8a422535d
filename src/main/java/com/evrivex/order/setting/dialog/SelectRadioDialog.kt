/*
 * Shows a titled list of radio buttons built from options and reports the chosen index and option
 * through onChoose when Submit is pressed. onCreate runs initData, initView and initAction in that
 * order: the selection index must be set before the buttons are built with their checked state,
 * and the buttons must exist before listeners are attached to them. Each button's check handler
 * leads into chooseAt, which keeps one button checked by position and turns Submit on or off.
 */
package com.evrivex.order.setting.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.children
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogSelectRadioOptionsBinding
import com.evrivex.order.utils.ResourcesUtils
import android.widget.RadioButton

class SelectRadioDialog(
    context: Context,
    val title: String? = null,
    val options: List<Option>,
    val defaultIndex: Int? = null
) : BaseDialog<DialogSelectRadioOptionsBinding>(context) {

    data class Option(
        val label: String,
        val value: String
    )

    /**
     * Position of the selected option in options, or null while nothing is chosen; Submit reads it
     * to look up the option.
     */
    var currentIndex: Int? = null

    var onChoose: ((Int, Option) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 禁止点击外部关闭
        setCanceledOnTouchOutside(false)
        initData()
        initView()
        initAction()
    }

    override fun setDialogFrame() {

    }

    private fun initData() {
        // With no options the default index is ignored, so Submit stays disabled.
        currentIndex = if (options.isNotEmpty()) {
            defaultIndex
        } else null
    }

    private fun initView() {
        binding.apply {
            tvTitle.text = title?:""

            rgOptions.removeAllViews()
            options.forEachIndexed { index, option ->
                rgOptions.addView(getRadio(option, index == currentIndex))
            }
            // Elvis binds tighter than >=, so a null index becomes -1 and disables Submit; for
            // example defaultIndex 0 gives 0 >= 0 and enables it.
            btSubmit.isEnabled =  currentIndex?:-1 >= 0
        }
    }

    private fun initAction() {
        binding.apply {
            ivClose.setOnClickListener { dismiss() }
            btCancel.setOnClickListener { dismiss() }
            btSubmit.setOnClickListener {
                // While no option is chosen, pressing Submit does nothing and the dialog stays
                // open.
                currentIndex?.let {
                    val selected = options[it]
                    onChoose?.invoke(it, selected)
                    dismiss()
                }
            }

            rgOptions.children.forEach {
                if (it is RadioButton) {
                    it.setOnCheckedChangeListener { button, isChecked ->
                        val parentGroup = button.parent as? ViewGroup ?: return@setOnCheckedChangeListener
                        val index = parentGroup.indexOfChild(button)
                        // Unchecked events are ignored, including those fired when chooseAt
                        // unchecks the other buttons.
                        if (isChecked) chooseAt(index)
                    }
                }
            }
        }
    }

    private fun getRadio(option: Option, checked: Boolean): RadioButton {
        val params: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The row height equals the indicator drawable size set below.
        params.height = ResourcesUtils.getDimen(R.dimen.front_40px)
        params.bottomMargin = ResourcesUtils.getDimen(R.dimen.front_50px)
        return RadioButton(context).apply {
            val drawable = context.getDrawable(R.drawable.selector_checkbox_style)
            drawable?.setBounds(0, 0, ResourcesUtils.getDimen(R.dimen.front_40px), ResourcesUtils.getDimen(R.dimen.front_40px))
            layoutParams = params
            buttonDrawable = BitmapDrawable(null, "")
            isChecked = checked
            tag = option.value
            // The selector drawable is drawn on the left as a compound drawable, and
            // setCompoundDrawables uses the bounds set above.
            setCompoundDrawables(drawable, null, null, null)
            compoundDrawablePadding = ResourcesUtils.getDimen(R.dimen.front_20px)
            setTextColor(Color.parseColor("#4A4A4A"))
            textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp)
            text = option.label
            stateListAnimator = null
        }
    }

    /**
     * Checks only the button at index and unchecks the rest, then enables Submit if some button
     * ended up checked; for example choosing index 2 of 3 leaves only button 2 checked and sets
     * currentIndex to 2.
     */
    private fun chooseAt(index: Int) {
        currentIndex = index
        binding.apply {
            var hasChecked = false
            for (i in 0 until rgOptions.childCount) {
                val child = rgOptions.getChildAt(i)
                if (child is RadioButton) {
                    child.isChecked = i == currentIndex
                }
                if (child is RadioButton && child.isChecked) {
                    hasChecked = true
                }
            }
            rgOptions.invalidate()
            btSubmit.isEnabled = hasChecked
        }
    }

}
