/*
 * Shows a tappable field whose text is either the chosen option labels or a hint, and opens an
 * OptionsPop list below itself on click. The popup lists a hint entry at index 0 followed by the
 * options, so popup indices are option indices plus one. Single-select commits on each item click,
 * while multi-select commits when the popup is dismissed. Both paths go through onSelectChanged,
 * which updates the label and notifies selectChangedListener. The popup is created lazily on first
 * show and discarded on detach, and the arrow icon rotates open and closed with it.
 */
package com.evrivex.order.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.evrivex.order.R
import com.evrivex.order.databinding.ViewDropdownBinding
import com.evrivex.order.ui.pop.OptionsPop
import com.evrivex.order.utils.ResourcesUtils

/**
 * 下拉
 */
class DropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewDropdownBinding = ViewDropdownBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Called with the newly selected options only when their joined value string differs from the
     * previous one.
     */
    var selectChangedListener: ((List<OptionsPop.Option>) -> Unit)? = null

    private var currentValue = ""
    private var currentLabel = ""

    private var textSize: Float = resources.getDimension(R.dimen.front_22sp)
    private var textColor = ColorStateList.valueOf(Color.parseColor("#4A4A4A"))

    private var hint = ""
    private var hintTextSize: Float = resources.getDimension(R.dimen.front_22sp)
    private var hintTextColor = ColorStateList.valueOf(Color.parseColor("#C9C9C9"))

    /**
     * Filled by callers; the popup copies it, with the hint entry prepended, each time it is
     * shown.
     */
    val options: MutableList<OptionsPop.Option> by lazy { ArrayList() }

    /**
     * Mapped back into popup indices only when a popup is freshly created; while a popup exists,
     * its own selection is reused instead.
     */
    var selectOptions: List<OptionsPop.Option> = emptyList()

    var multipleSelect = false

    private var arrowAnimator: ObjectAnimator? = null

    private var popupCloseTimestamp = 0L
    private var popup: OptionsPop<OptionsPop.Option>? = null
    private var isPopup = false

    init {
        if (attrs != null) {
            parseAttributes(attrs)
        }

        animation
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        updateLabel()
        this.setOnClickListener {
            showDropdown()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Dropping the popup here means the next show recreates it and reseeds its selection from
        // selectOptions.
        isPopup = false

        this.arrowAnimator?.cancel()
        this.arrowAnimator = null

        popup?.dismiss()
        popup = null
    }

    /**
     * Turns the popup's selection into options. For example, popup indices [0, 2, 3] become option
     * indices [1, 2]; if options have values "x", "a", "b", the new value is "a,b".
     */
    private fun onSelectChanged() {
        // Index 0 of the popup is the hint entry, so shift back to option indices
        val selectIndices = (popup?.selectedIndices ?: emptyList())
            .filter { it > 0 }
            .map { it - 1 }
        val selectOptions = options.filterIndexed { index, _ ->
            index in selectIndices
        }
        val value = selectOptions.map { it.value }.joinToString(",")
        if (currentValue != value) {
            currentValue = value
            currentLabel = selectOptions.map { it.label }.joinToString(",")
            this.selectOptions = selectOptions

            selectChangedListener?.invoke(selectOptions)
            updateLabel()
        }
    }

    private fun updateArrow(open: Boolean) {
        // Created lazily; the first animator rotates 0 to 180 degrees over 300 ms.
        if (arrowAnimator == null) {
            arrowAnimator = ObjectAnimator.ofFloat(binding.ivArrow, "rotation", 0f, 180f)
            arrowAnimator?.duration = 300
        }

        // A running rotation is jumped to its end before the direction is reset and the animator
        // restarted.
        if (arrowAnimator?.isRunning == true) {
            arrowAnimator?.end()
        }

        if (open) {
            arrowAnimator?.setFloatValues(0f, 180f)
        } else {
            arrowAnimator?.setFloatValues(180f, 0f)
        }
        arrowAnimator?.start()
    }

    private fun updateLabel() {
        // An empty label means nothing is selected, so the hint is shown with its own color and
        // pixel size.
        if (currentLabel.isEmpty()) {
            binding.tvLabel.text = hint
            binding.tvLabel.setTextColor(hintTextColor)
            binding.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize)

        } else {
            binding.tvLabel.text = currentLabel
            binding.tvLabel.setTextColor(textColor)
            binding.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }

    private fun showDropdown() {
        if (isPopup) {
            return
        }
        // Ignores clicks within 300 ms after the popup closed, so a tap that dismisses the popup
        // does not reopen it at once.
        if (popupCloseTimestamp > 0L && System.currentTimeMillis() - popupCloseTimestamp < 300) {
            return
        }

        updateArrow(true)

        // A fresh popup has no selection of its own, so it is seeded from selectOptions further
        // down.
        val restoreSelection = popup == null

        if (popup == null) {
            popup = OptionsPop(context, this.width)
            popup?.setOnItemListener { position, label ->
                if (multipleSelect && position > 0) {
                    popup?.let {
                        val indices = it.selectedIndices?.filter { it > 0 } ?: emptyList()
                        it.setSelectedIndices(indices)
                    }
                }
                // Single-select commits immediately, while multi-select waits for the dismiss
                // listener.
                if (!multipleSelect) {
                    onSelectChanged()
                }
            }
            popup?.setOnDismissListener {
                isPopup = false
                // Records the close time for the reopen guard in showDropdown.
                popupCloseTimestamp = System.currentTimeMillis()

                updateArrow(false)

                if (multipleSelect) {
                    onSelectChanged()
                }
            }
        }

        val selectedIndices = if (restoreSelection) {
            // Matching uses Option equality; for example, a selectOptions entry equal to
            // options[1] yields popup index 2.
            options.indices.filter { options[it] in selectOptions }.map { it + 1 }
        } else {
            popup?.selectedIndices ?: emptyList()
        }

        isPopup = true
        // Rebuilt on each show so changes to options appear; the hint entry carries a null value.
        popup?.setOptions(mutableListOf(OptionsPop.Option(hint, null), *options.toTypedArray()))
        popup?.setSelectedIndices(
            if (selectedIndices.contains(0)) {
                emptyList()
            } else {
                selectedIndices
            },
            false
        )
        popup?.multiple = multipleSelect
        popup?.show(this, 0, ResourcesUtils.getDimen(R.dimen.front_2px))
    }

    fun close() {
        popup?.dismiss()
    }

    private fun parseAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropdownView)
        try {
            // Each attribute falls back to the same default as its field initializer, except the
            // text color, which first tries selector_form_color_text.
            this.textSize = typedArray.getDimension(
                R.styleable.DropdownView_dropdown_text_size,
                typedArray.resources.getDimension(R.dimen.front_22sp)
            )
            this.textColor = typedArray.getColorStateList(R.styleable.DropdownView_dropdown_text_color)
                ?: ContextCompat.getColorStateList(context, R.drawable.selector_form_color_text)
                        ?: ColorStateList.valueOf(Color.parseColor("#4A4A4A"))

            this.hint = typedArray.getString(R.styleable.DropdownView_dropdown_hint)
                ?: ResourcesUtils.getString(R.string.please_select)
            this.hintTextSize = typedArray.getDimension(
                R.styleable.DropdownView_dropdown_hint_text_size,
                typedArray.resources.getDimension(R.dimen.front_22sp)
            )
            this.hintTextColor = typedArray.getColorStateList(R.styleable.DropdownView_dropdown_hint_text_color)
                ?: ColorStateList.valueOf(Color.parseColor("#C9C9C9"))

            this.elevation = typedArray.getDimension(R.styleable.DropdownView_dropdown_elevation, 0f)

            // Refreshes the label so the parsed hint and styles apply before the view is attached.
            updateLabel()
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

}
