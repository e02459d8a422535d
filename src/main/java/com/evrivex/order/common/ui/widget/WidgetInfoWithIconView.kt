/*
 * Inflates a row holding a label, an info text, a description label and an icon. When built, it
 * styles the label, the info text and the icon from XML attributes read by index from the
 * WidgetInfoWithIconView styleable. Afterwards callers can change the texts, the info color and an
 * info click callback. Clicks on the info container go to whatever callback is set at the moment
 * of the click.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evrivex.order.R
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.databinding.WidgetInfoWithIconBinding

class WidgetInfoWithIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {
    companion object {
        /**
         * Maps the integer style attribute: 1 gives bold, 2 gives italic, and any other value
         * gives the default face.
         */
        private fun getTypeface(titleStyle: Int): Typeface {
            return when (titleStyle) {
                1 -> Typeface.DEFAULT_BOLD
                2 -> Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
                else -> Typeface.DEFAULT
            }
        }
    }

    /**
     * Inflated with attach set to true, so the binding's views are already children of this layout
     * when init writes attributes into them.
     */
    private val binding =
        WidgetInfoWithIconBinding.inflate(LayoutInflater.from(context), this, true)

    private var onInfoClickListener: (() -> Unit)? = null

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.WidgetInfoWithIconView).run {
            // 标题设置
            getColorStateList(5)
                ?.run { binding.tvLabel.setTextColor(this) }
            // Indices 4 to 7 style the label. The fallback 12f is in pixels because the size is
            // applied with COMPLEX_UNIT_PX.
            getDimension(6, 12f).run {
                binding.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
            }
            getInt(7, 0)
                .run { binding.tvLabel.typeface = getTypeface(this) }
            // A missing string yields null, which is shown as empty text.
            getString(4)
                .run { binding.tvLabel.text = this ?: "" }

            // 信息设置
            getString(0)
                .run { binding.tvInfo.text = this ?: "" }
            getColorStateList(1)
                ?.run { binding.tvInfo.setTextColor(this) }
            // The info text size falls back to 10 px when the attribute is absent.
            getDimension(2, 10f).run {
                binding.tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
            }
            getInt(3, 0)
                .run { binding.tvInfo.typeface = getTypeface(this) }

            // 图标设置
            getDrawable(8).run {
                binding.ivIcon.setImageDrawable(this)
            }
            val drawableVisible =
                getBoolean(9, true)
            binding.ivIcon.setVisible(drawableVisible)

            recycle()
        }

        // The listener is read at click time, so setting it later still takes effect, and clicks
        // do nothing before it is set.
        binding.llInfo.setOnClickListener {
            onInfoClickListener?.invoke()
        }
    }

    fun setInfoColor(color: Int) {
        binding.tvInfo.setTextColor(color)
    }

    fun setInfo(info: String) {
        binding.tvInfo.text = info
    }

    fun setDesInfo(des:String) {
        binding.tvDesLabel.text = des
    }

    fun setLabel(label: String) {
        binding.tvLabel.text = label
    }

    fun setOnInfoClickListener(listener: (() -> Unit)) {
        onInfoClickListener = listener
    }
}
