/*
 * A row with a single-line title, a weighted info text and an optional trailing icon, all built in
 * code from styled attributes. The constructor reads gravity and the SimpleInfoView attributes,
 * adds the children in the order title, info, icon, then recycles the arrays. The setters change
 * the text, size, colour and enabled state of the title and info together. titleText and infoText
 * mirror the last strings set, with null stored as empty.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evrivex.order.R

class SimpleInfoView(context: Context, attributeSet: AttributeSet? = null): LinearLayout(context, attributeSet) {

    private val titleView: TextView
    private val rightIconView: ImageView
    private val infoView: TextView

    private var titleText: String = ""
    private var infoText: String = ""

    private var isEditMode: Boolean = false

    companion object {
        private fun getTypeface(titleStyle:Int): Typeface {
            // Style code 0 is normal, 1 is bold and 2 is italic; any other value falls back to
            // normal.
            return when (titleStyle) {
                0 -> Typeface.DEFAULT
                1 -> Typeface.DEFAULT_BOLD
                2 -> Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
                else -> Typeface.DEFAULT
            }
        }
    }

    init {
        // Gravity is read from its own one-attribute array, defaults to CENTER_VERTICAL when XML
        // omits it, and is recycled before the styleable array is opened.
        val gravity = context.obtainStyledAttributes(attributeSet, intArrayOf(android.R.attr.gravity)).let {
            val gravity = it.getInt(0, Gravity.CENTER_VERTICAL)
            it.recycle()
            gravity
        }
        this.gravity = gravity

        val array = context.obtainStyledAttributes(attributeSet, R.styleable.SimpleInfoView)

        val titleFontColor = array.getColorStateList(R.styleable.SimpleInfoView_titleFontColor)
        // getDimension returns pixels, and the fallback value is used as pixels as well, because
        // createTitleView applies it with COMPLEX_UNIT_PX.
        val titleFontSize = array.getDimension(R.styleable.SimpleInfoView_titleFontSize, 12.0f)
        val titleStyle = array.getInt(R.styleable.SimpleInfoView_titleStyle, 0)
        titleText = array.getString(R.styleable.SimpleInfoView_title)?:""
        titleView = createTitleView(titleFontColor, titleFontSize, titleText)
        titleView.typeface = getTypeface(titleStyle)
        // Order of addView is on-screen order: title, then info, then icon.
        addView(titleView)

        val infoFontColor = array.getColorStateList(R.styleable.SimpleInfoView_infoFontColor)
        val infoFontSize = array.getDimension(R.styleable.SimpleInfoView_infoFontSize, 10.0f)
        val infoStyle = array.getInt(R.styleable.SimpleInfoView_infoStyle, 0)
        infoText = array.getString(R.styleable.SimpleInfoView_info)?:""
        infoView = createInfoView(infoFontColor, infoFontSize, infoText)
        infoView.typeface = getTypeface(infoStyle)
        addView(infoView)

        // isEditMode is still false at this point, so the icon always starts GONE.
        rightIconView = createRightIcon(array.getDrawable(R.styleable.SimpleInfoView_rightIcon))
        addView(rightIconView)

        array.recycle()
    }

    private fun createTitleView(titleFontColor:ColorStateList?, titleFontSize:Float, title:String): TextView {
        val titleView = TextView(context)
        titleFontColor?.let {
            titleView.setTextColor(it)
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize)
        titleView.setMaxLines(1)
        // setSingleLine keeps the title on one line, so a long title does not push the row taller.
        titleView.setSingleLine()
        titleView.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        titleView.text = title
        titleView.layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        return titleView
    }

    private fun createInfoView(infoFontColor:ColorStateList?, infoFontSize:Float, info:String): TextView {
        val infoView = TextView(context)
        infoFontColor?.let {
            infoView.setTextColor(it)
        }
        infoView.setBackground(null)
        // The info view starts disabled; the setEnabled override below changes its state together
        // with the row.
        infoView.setEnabled(false)
        infoView.setPadding(0,0,0,0)
        infoView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoFontSize)
        infoView.text = info
        // Zero width with weight 1 gives the info view all the width left after the title and
        // icon, and END gravity pushes its text against the icon or the right edge.
        infoView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            weight = 1.0f
        }
        return infoView
    }

    private fun createRightIcon(rightIcon:Drawable?): ImageView {
        val rightIconView = ImageView(context)
        rightIconView.setImageDrawable(rightIcon)
        rightIconView.layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        rightIconView.visibility = if (isEditMode) VISIBLE else GONE
        return rightIconView
    }

    /**
     * The state is passed down so that ColorStateList colours on the title and info follow the
     * row's enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        titleView.isEnabled = enabled
        infoView.isEnabled = enabled
    }

    /**
     * When infoSize is omitted, both texts get the title size.
     */
    fun setFontSizePx(titleSize:Float, infoSize:Float = titleSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoSize)
    }

    fun setFontColor(titleColor:Int, infoColor:Int = titleColor) {
        titleView.setTextColor(titleColor)
        infoView.setTextColor(infoColor)
    }

    fun setTitle(text:String?) {
        titleText = text?:""
        // The TextView receives the raw value, which may be null and then shows empty, while
        // titleText stores an empty string.
        titleView.text  = text
    }

    fun setInfo(text:String?) {
        infoText = text?:""
        infoView.text = text
    }

    fun setRedInfo() {
        // This sets a fixed colour on both texts, replacing any ColorStateList, so the enabled
        // state no longer changes their colour.
        infoView.setTextColor(Color.parseColor("#FB5F58"))
        titleView.setTextColor(Color.parseColor("#FB5F58"))
    }

    fun setTitleAndInfo(title:String, info:String, size:Float) {
        // The single size is applied to both title and info through the default argument.
        setFontSizePx(size)
        titleText = title
        titleView.text = title
        infoText = info
        infoView.text = info
    }

    fun setTitleAndInfo(title:String, info:String, titleSize:Float, infoSize:Float) {
        setFontSizePx(titleSize, infoSize)
        titleText = title
        titleView.text = title
        infoText = info
        infoView.text = info
    }

    fun isEditAble(enabled:Boolean) {
        // Only the flag is stored. It is read in createRightIcon during construction, so calling
        // this later does not change the icon; setRightIconVisible does.
        isEditMode = enabled
    }

    fun setRightIconVisible(visible:Boolean) {
        rightIconView.visibility = if (visible) VISIBLE else GONE
    }
}
