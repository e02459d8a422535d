/*
 * Labelled on/off switch drawn as an image that flips between two drawables. A tap on the icon
 * flips enable, redraws the icon and notifies the listener. setEnableState changes the state from
 * code without notifying.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evrivex.order.R
import com.evrivex.order.databinding.WidgetSwitchButtonBinding

class WidgetSwitchButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
): LinearLayout(context, attributeSet) {
    private var enable: Boolean = false
    private val binding: WidgetSwitchButtonBinding

    private var onSwitchListener:((Boolean) -> Unit)? = null

    init {
        binding = WidgetSwitchButtonBinding.inflate(LayoutInflater.from(context),this,true)

        // Draws the off icon at start, since enable begins as false.
        updateEnableState()

        binding.ivSwitchIcon.setOnClickListener {
            this.enable = !enable
            updateEnableState()
            // The listener receives the state after the flip.
            onSwitchListener?.invoke(enable)
        }
    }

    var label: String
        get() = binding.tvLabel.text.toString()
        set(value) {
            binding.tvLabel.text = value
        }

    fun setOnSwitchListener(listener: ((Boolean) -> Unit)?) {
        onSwitchListener = listener
    }

    fun setEnableState(enable: Boolean){
        // Returns early when the state is unchanged, skipping the redraw.
        if(this.enable == enable)
            return
        this.enable = enable
        updateEnableState()
    }

    private fun updateEnableState(){
        binding.ivSwitchIcon.setImageResource(if(enable) R.drawable.v_ic_switch_enable else R.drawable.v_ic_switch_disable)
    }
}
