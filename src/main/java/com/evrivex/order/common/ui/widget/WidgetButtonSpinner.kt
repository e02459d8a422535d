/*
 * Shows a button-like label that opens a SpinnerPop list of options on click. loadOptions fills
 * the option list and the selected index, and each click builds a new popup from them. Picking an
 * entry updates the index and the label text, then calls the select listener. A flag blocks
 * reopening until 200 ms after the popup is dismissed. Clicks do nothing until options are loaded.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.evrivex.order.R

/**
 * 一个 button样子的Spinner组件
 */
class WidgetButtonSpinner @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {
    private val labelView: TextView

    // 控件的pop
    private var dropView: SpinnerPop? = null

    // 标志位，防止重复触发pop的show方法
    private var isPopShowing: Boolean = false

    //  下拉pop中的数据集
    private val mOptions = ArrayList<OptionEntity>()

    // 除首次，其余时候都不能为-1
    private var mSelectIndex = -1

    // 监听器
    private var onSelectChangeListener:((OptionEntity)-> Unit)? = null

    // 下拉的Pop的宽度,-1表示按照当前View的宽度
    private var popWidth = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_button_filter, this, true)
        // 获取xml的属性值，并设置多对应的View中
        context.obtainStyledAttributes(attributeSet, R.styleable.WidgetButtonFilter).run {
            // Styled attribute index 0 gives the hint and index 1 gives the text size in pixels,
            // which defaults to the front_20sp dimension.
            val hint = getString(0)
            val textSize = getDimension(
                1,
                resources.getDimension(R.dimen.front_20sp)
            )

            // Both values are read before recycle releases the typed array.
            recycle()
            // control init
            labelView = findViewById(R.id.tv_label)

            // 设置标签元素属性
            labelView.run {
                setHint(hint)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }

            // Widget 视图元素点击事件
            setOnClickListener {
                if (mOptions.isEmpty()) {
                    return@setOnClickListener
                }
                // A new popup is built on every click, so it picks up the current width, options
                // and selected index.
                dropView = getPop()
                if (!isPopShowing) {
                    isPopShowing = true
                    dropView?.showAsDropDown(this@WidgetButtonSpinner)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // 获取下拉的Pop
    private fun getPop() : SpinnerPop{
        // With no width set, the laid-out width is used: a 300 px wide view with popWidth -1 gives
        // a 300 px popup.
        val width = if (popWidth == -1) {
            this.width
        } else {
            popWidth
        }
        return SpinnerPop(context, width) { option, index ->
            mSelectIndex = index
            labelView.text = option.text
            onSelectChangeListener?.invoke(option)
        }.apply {
            setData(mOptions, mSelectIndex)
            setOnDismissListener {
                // The flag is cleared only after 200 ms, so a click arriving just after dismissal
                // does not reopen the popup.
                postDelayed({
                    isPopShowing = false
                }, 200)
            }
        }
    }

    // 加载数据
    fun loadOptions(data: List<OptionEntity>, index: Int = 0) {
        // Empty data is ignored and the old list is kept. Otherwise the list is replaced. Index -1
        // becomes 0, and an index equal to or above data.size throws before the list changes.
        if (data.isEmpty()) {
            return
        }
        if (index < 0) {
            mSelectIndex = 0
        }
        if (index >= data.size) {
            throw RuntimeException("index is > data.size")
        }
        mSelectIndex = index.coerceAtLeast(0)
        mOptions.clear()
        mOptions.addAll(data)
    }

    // 重置选择结果
    fun resetSelect() {
        // This only moves the index back to the first option. The label text stays as it is.
        mSelectIndex = 0
    }

    fun setHintText(hint:String) {
        labelView.hint = hint
    }

    fun setText(text:String) {
       labelView.text = text
    }

    // 设置Pop的宽度
    fun setPopWidth(popWidth:Int) {
        this.popWidth = popWidth
    }


    fun setOnSelectChangeListener(listener: ((OptionEntity) -> Unit)) {
        onSelectChangeListener = listener
    }

    fun getSelectOption(): OptionEntity? {
        // Returns null until options are loaded. After a load, mSelectIndex is at least 0 and
        // inside the list.
        return if (mOptions.isEmpty()) {
            null
        } else {
            mOptions[mSelectIndex]
        }
    }
}
