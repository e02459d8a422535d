/*
 * A compound form field that inflates a label, a required marker, an error line, an edit box and a
 * hint view, and exposes them as properties whose setters push values straight into those views.
 * Only one of the edit box and the hint view shows at a time: updateInput shows the edit box when
 * there is text, when it has focus or when forced, and shows the hint otherwise. XML attributes
 * are read once in init through the same setters, so they get the same view updates as code does.
 * Tapping the hint switches to the edit box, focuses it and opens the keyboard, and validate
 * checks the required rule.
 */
package com.evrivex.order.ui.view.form

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.evrivex.order.R
import com.evrivex.order.databinding.ViewFormEditBinding
import com.evrivex.order.utils.SoftInputUtils
import android.widget.RelativeLayout

/**
 *Describe:表单自定义View：FormEditText
 */
class FormEditText(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val binding = ViewFormEditBinding.inflate(LayoutInflater.from(context), this, true)

    var inputType: Int
        get() = binding.etInput.inputType
        set(value) {
            binding.etInput.inputType = value
        }

    var maxLength: Int
        get() = 0
        set(value) {
            // A positive value replaces any filters already on the edit box, including ones set
            // through filters, with a single length filter. Zero or less removes all of them.
            if (value > 0) {
                binding.etInput.filters = arrayOf(InputFilter.LengthFilter(value))
            } else {
                binding.etInput.filters = arrayOf()
            }
        }

    var filters: Array<InputFilter>
        get() = binding.etInput.filters
        set(value) {
            binding.etInput.filters = value
        }

    var require: Boolean = false
        set(value) {
            field = value
            binding.tvRequire.visibility = if (value) VISIBLE else GONE
        }

    var label: String? = null
        set(value) {
            field = value
            binding.tvLabel.text = value
            binding.tvLabel.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    var error: String? = null
        set(value) {
            field = value
            binding.tvError.text = value
            binding.tvError.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    /**
     * Reads come from the edit box and are trimmed, so leading or trailing spaces never count. The
     * backing field only records the last value set. Setting it also re-runs updateInput, so a
     * non-empty value reveals the edit box.
     */
    var text: String = ""
        get() = binding.etInput.text.toString().trim()
        set(value) {
            field = value
            binding.etInput.setText(value)
            updateInput()
        }

    var textSize: Float = 16f
        set(value) {
            field = value
            binding.etInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    var textColor: ColorStateList = ColorStateList.valueOf(Color.parseColor("#4A4A4A"))
        set(value) {
            field = value
            binding.etInput.setTextColor(value)
        }

    var hint: String = ""
        get() = binding.tvHint.text.toString()
        set(value) {
            field = value
            binding.tvHint.text = value
        }

    var hintTextSize: Float = 16f
        set(value) {
            field = value
            binding.tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    var hintTextColor: ColorStateList = ColorStateList.valueOf(Color.parseColor("#C9C9C9"))
        set(value) {
            field = value
            binding.tvHint.setTextColor(value)
        }

    var digits: String = ""
        set(value) {
            field = value
            // An empty string removes the key listener. Any other value limits typing to the
            // listed characters.
            binding.etInput.keyListener =
                if (value.isEmpty()) null else DigitsKeyListener.getInstance(value)
        }

    init {
        // Attribute parsing runs before the first updateInput, so a text attribute already counts
        // when choosing between the edit box and the hint.
        attrs?.let { parseAttributes(it) }
        updateInput()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.tvHint.setOnClickListener {
            updateInput(true)
            binding.etInput.requestFocus()
            SoftInputUtils.showSoftInput(binding.etInput)
        }
        binding.etInput.showSoftInputOnFocus = true
        // Each focus change re-runs the choice between edit box and hint. On gaining focus with
        // text present, the cursor moves to the end.
        binding.etInput.setOnFocusChangeListener { _, hasFocus ->
            updateInput()
            if (hasFocus) {
                val txt = binding.etInput.text
                if (txt.isNotEmpty()) {
                    binding.etInput.setSelection(binding.etInput.length())
                }
            }
        }
    }

    fun validate(): Boolean {
        // Fields that are invisible or gone always pass, so only a visible field can fail.
        if (visibility != VISIBLE) return true
        // A required field fails when its trimmed text is empty, so input made only of spaces
        // counts as empty.
        if (require && text.isEmpty()) {
            return false
        }
        when (inputType) {

        }
        return true
    }

    private fun updateInput(isForceInput: Boolean = false) {
            // Example: with empty text and no focus, the hint shows. Text of only spaces reads as
            // length 0 after trimming, so the hint returns once focus leaves.
            if (text.length > 0 || binding.etInput.hasFocus() || isForceInput) {
                binding.etInput.visibility = VISIBLE
                binding.tvHint.visibility = GONE
            } else {
                binding.etInput.visibility = GONE
                binding.tvHint.visibility = VISIBLE
            }
    }

    private fun parseAttributes(attrs: AttributeSet) {
        // Each attribute goes through its property setter, so the value reaches its view as soon
        // as it is read. Recycling in finally releases the array even when a lookup throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormEditText)

        try {
            // 获取输入类型
            inputType = typedArray.getInt(R.styleable.FormEditText_android_inputType, 1)

            // 获取最大输入长度
            maxLength = typedArray.getInt(R.styleable.FormEditText_android_maxLength, 0)

            // 获取必填标识
            require = typedArray.getBoolean(R.styleable.FormEditText_require, false)

            // 获取文本尺寸
            textSize =
                typedArray.getDimension(10, binding.etInput.textSize)

            // 获取文本颜色
            textColor = typedArray.getColorStateList(9)
                ?: (ContextCompat.getColorStateList(context, R.drawable.selector_form_color_text)
                    ?: ColorStateList.valueOf(Color.parseColor("#4A4A4A")))

            // 获取提示文本尺寸
            hintTextSize =
                typedArray.getDimension(5, binding.tvHint.textSize)

            // 获取提示文本颜色
            hintTextColor =
                typedArray.getColorStateList(4)
                    ?: ColorStateList.valueOf(Color.parseColor("#C9C9C9"))

            // 获取标签文本
            typedArray.getString(R.styleable.FormEditText_label)?.let {
                label = it
            }

            // 获取文本内容
            typedArray.getString(8)?.let {
                text = it
            }

            // 获取提示文本
            typedArray.getString(3)?.let {
                hint = it
            }

            typedArray.getString(R.styleable.FormEditText_android_digits)?.let {
                digits = it
            }

        } finally {
            typedArray.recycle()
        }
    }

}
