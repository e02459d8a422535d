/*
 * Turns a text view into a drop-down picker: loadOptions stores a list and shows the chosen
 * entry's text, and a click opens a SpinnerPop seeded with that list and the current index.
 * Picking a different entry updates the text and the index, then calls selectListener. Until
 * options are loaded, clicks do nothing.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * 点击以后通过弹窗展示设置好的选项供用户选择，选中后将选项文本设置到TextView上
 */
class SpinnerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var spinnerPop: SpinnerPop? = null
    private var options : List<OptionEntity>? = null

    /**
     * These widths are passed straight to SpinnerPop, and -1 is what it receives when they are
     * left unset.
     */
    var dropDownWidth: Int = -1

    var dropDownMinWidth: Int = -1

    /**
     * Index into options of the entry being shown, compared with the picked index so that choosing
     * the same entry again changes nothing.
     */
    private var currentIndex: Int = 0

    var selectListener: ((OptionEntity)->Unit)? = null

    init {
        initView()
    }

    private fun initView() {
        // 设置TextView 的点击事件
        super.setOnClickListener {
            showPopup()
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // click 被拦截，禁止外部设置新的OnClickListener
    }

    /**
     * Empty data is ignored and earlier options stay. A negative index becomes 0 through
     * coerceAtLeast, and an index at or past the end throws: with three items, index 3 throws and
     * index -1 shows item 0.
     */
    fun loadOptions(data: List<OptionEntity>, index:Int = 0) {
        if (data.isEmpty()) {
            return
        }
        if (index < 0) {
            currentIndex =  0
        }
        if (index >= data.size ) {
            throw RuntimeException("index is > data.size")
        }
        currentIndex = index.coerceAtLeast(0)
        options = data
        if (data.isNotEmpty() && currentIndex >= 0 && currentIndex<options!!.size) {
            setText(options!![currentIndex].text)
        }
    }


    private fun showPopup() {
        if (options == null || options!!.isEmpty()) {
            return
        }
        // Any popup still open is dismissed before a fresh one is built, so only one is held at a
        // time.
        spinnerPop?.dismiss()
        spinnerPop = SpinnerPop(context, dropDownWidth, dropDownMinWidth){ option, index ->
            if (currentIndex == index ||options.isNullOrEmpty()) {
                // Choosing the entry already shown returns early, so the listener fires only when
                // the choice changes.
                return@SpinnerPop
            }
            currentIndex = index
            setText(option.text)
            selectListener?.invoke(option)
        }
        spinnerPop!!.setData(options!!, currentIndex)
        spinnerPop!!.showAsDropDown(this)
    }
}
