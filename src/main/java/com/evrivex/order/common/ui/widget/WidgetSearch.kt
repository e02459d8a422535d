/*
 * A search box whose right-hand button acts as either "search" or "clear", depending on whether
 * the field has text. A TextWatcher switches rightIconType and its icon on every edit. The button,
 * or the keyboard's search action, passes the keyword through toSearch, which first hides the soft
 * keyboard and then calls the single registered listener. Clearing empties the field and searches
 * with an empty string.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.view.View
import androidx.annotation.StringRes

import com.evrivex.order.R

class WidgetSearch(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet) {
    private val etSearchView: EditText
    private val ivRightIcon: ImageView
    private val btnRight: View

    /**
     * 记录 右边是搜索 还是 清除内容的按钮 默认为 搜索按钮
     */
    private var rightIconType = 0

    /**
     * 搜索的回调
     */
    private var onSearchListener: ((String) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_search, this, true)
        etSearchView = findViewById(R.id.et_key_word)
        ivRightIcon = findViewById(R.id.iv_right_icon)
        btnRight = findViewById(R.id.btn_right)
        initView()
    }

    private fun initView() {
        // Acts according to the current mode: it searches for the typed text, or it clears the
        // field and reports an empty search.
        btnRight.setOnClickListener {
            if (rightIconType == TYPE_SEARCH) {
                val keyword = etSearchView.text?.toString() ?: ""
                toSearch(keyword)
            } else if (rightIconType == TYPE_CLEAR) {
                // Emptying the text fires afterTextChanged, which switches the button back to
                // search mode.
                etSearchView.setText("")
                toSearch("")
            }
        }
        //设置输入法右下角的按钮为搜索
        etSearchView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        //监听输入框内容的变化  调整输入框右边的按钮样式
        etSearchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Runs after every edit, so the mode always matches whether the field is empty.
            override fun afterTextChanged(p0: Editable?) {
                if (TextUtils.isEmpty(p0)) {
                    rightIconType = TYPE_SEARCH
                    ivRightIcon.setImageResource(R.drawable.v_ic_search)
                } else {
                    rightIconType = TYPE_CLEAR
                    ivRightIcon.setImageResource(R.drawable.close_9b9b9b)
                }
            }
        })
        //输入法的右下角按钮点击监听
        etSearchView.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = etSearchView.text?.toString() ?: ""
                toSearch(keyword)
            }
            // Returns true for every editor action, including ones that are not search, so all of
            // them are consumed here.
            true
        }
    }

    private fun toSearch(keyWord: String) {
        closeKeyboard()
        onSearchListener?.invoke(keyWord)
    }

    private fun closeKeyboard() {

        val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the edit text's window token to close the keyboard attached to its window.
        imm.hideSoftInputFromWindow(etSearchView.windowToken, 0)
    }

    fun getKeyWord() = etSearchView.text?.toString() ?: ""

    fun setHintText(@StringRes hint: Int) {
        etSearchView.setHint(hint)
    }

    /**
     * 搜索的时候回调
     */
    fun setOnSearchListener(listener: (String) -> Unit) {
        // Replaces any listener set earlier; only one is kept.
        onSearchListener = listener
    }

    companion object {
        const val TYPE_SEARCH = 0
        const val TYPE_CLEAR = 1
    }
}
