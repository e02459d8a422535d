/*
 * Combines the number keypad (wiNumber) with an expand toggle and settings buttons in a single
 * row. Key presses are forwarded unchanged through onNumberChangeListener. Tapping expand flips
 * isShowKeyboard, saves it to SettingManger and redraws through updateUI. Each settings button
 * dismisses the shared PopModifierSetting popup and then reopens it anchored to its own cog icon.
 * setEnableInputNumber switches between the full keypad layout and a small standalone settings
 * button.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.evrivex.order.R
import com.evrivex.order.common.ui.pop.PopModifierSetting
import com.evrivex.order.databinding.WidgetModifierNumberInputBinding
import com.evrivex.order.golobal.SettingManger
import com.lxj.xpopup.XPopup

/**
 * 右侧的按钮以及键盘
 */
class WidgetModifierSettingButton(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet) {

    private val binding = WidgetModifierNumberInputBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    var onNumberChangeListener: ((Int) -> Unit)? = null

    /**
     * Seeded from the saved preference but forced to false in init, so the row always starts
     * collapsed.
     */
    private var isShowKeyboard = SettingManger.getEnableModifierBottomExpandKeyboard()

    /**
     * 设置的pop
     */
    private val pop: PopModifierSetting by lazy {
        // Created on first use and reused by both settings buttons; it is dismissed when this view
        // is detached.
        PopModifierSetting(context)
    }

    init {
        // Collapses without animation so the keypad does not animate out at construction.
        hideImmediately()
        isShowKeyboard = false
        binding.wiNumber.onNumberChangeListener = {
            onNumberChangeListener?.invoke(it)
        }
        binding.ivExpand.setImageResource(R.drawable.v_ic_expand_left)
        // Only this toggle saves the expanded state; hideKeyboard and setEnableInputNumber leave
        // the saved value unchanged.
        binding.btnExpand.setOnClickListener {
            //点击展开 重新设置缓存值
            isShowKeyboard = !isShowKeyboard
            SettingManger.setEnableModifierBottomExpandKeyboard(isShowKeyboard)
            updateUI()
        }
        binding.btnSetting.setOnClickListener {
            // Dismisses an already open instance before showing it again at the anchor.
            pop.dismiss()
            XPopup.Builder(context)
                .atView(binding.ivSettingCog)
                .hasShadowBg(false)
                .hasNavigationBar(false)
                .offsetY(-resources.getDimensionPixelSize(R.dimen.front_10px))
                .offsetX(-resources.getDimensionPixelSize(R.dimen.front_35px))
                .asCustom(pop)
                .show()
        }
        binding.btnSettingSmall.setOnClickListener {
            pop.dismiss()
            XPopup.Builder(context)
                .atView(binding.ivSettingCogSmall)
                .hasShadowBg(false)
                .hasNavigationBar(false)
                .offsetY(-resources.getDimensionPixelSize(R.dimen.front_10px))
                .offsetX(-resources.getDimensionPixelSize(R.dimen.front_35px))
                .asCustom(pop)
                .show()
        }
    }

    /**
     * Collapses without touching the saved preference, so enabling input again restores the state
     * the user last chose.
     */
    private fun hideKeyboard() {
        isShowKeyboard = false
        updateUI()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pop.dismiss()
    }

    private fun hideImmediately() {
        binding.root.setBackgroundColor(Color.TRANSPARENT)
        binding.vDivider.visibility = View.GONE
        binding.ivExpand.setImageResource(R.drawable.v_ic_expand_left)
        binding.wiNumber.hideImmediately()
    }

    /**
     * Keeps the background colour, divider, arrow icon and keypad animation in step with
     * isShowKeyboard.
     */
    private fun updateUI() {
        if (isShowKeyboard) {
            binding.root.setBackgroundColor(Color.parseColor("#D0D3D8"))
            binding.vDivider.visibility = View.VISIBLE
            binding.ivExpand.setImageResource(R.drawable.v_ic_expand_right)
            binding.wiNumber.show()
        } else {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
            binding.vDivider.visibility = View.GONE
            binding.ivExpand.setImageResource(R.drawable.v_ic_expand_left)
            binding.wiNumber.hide()
        }
    }

    fun clearNumber() {
        binding.wiNumber.clearNumber()
    }

    /**
     * Disabling input collapses the keypad and hides the right container, the expand button and
     * the keypad. Enabling it re-reads the saved expanded state.
     */
    fun setEnableInputNumber(enable: Boolean) {
        if (enable.not()) {
            hideKeyboard()
        } else {
            isShowKeyboard = SettingManger.getEnableModifierBottomExpandKeyboard()
            updateUI()
        }
        binding.rightContainer.visibility = if (enable) VISIBLE else GONE
        binding.btnExpand.visibility = if (enable) VISIBLE else GONE
        binding.wiNumber.visibility = if (enable) VISIBLE else GONE
        // The small settings button is shown only while input is disabled, so settings can still
        // be reached.
        binding.btnSettingSmall.visibility = if (enable) GONE else VISIBLE
    }
}
