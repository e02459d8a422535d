/*
 * Implements a numeric keypad view that builds an input string from its digit buttons and reports
 * each handled press to the caller. Each constructor inflates the keypad layout into this frame,
 * then init routes all thirteen buttons to one click handler. That handler edits the shared
 * content buffer and invokes keyDownBlock with a key code and the updated text. setEnableInput
 * gates the handler, the buttons' enabled state and the look of delete and enter.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.evrivex.order.R
import com.evrivex.order.databinding.KeyboardInputNumView2Binding

class NumberKeyboardView2 : FrameLayout {
    /**
     * Assigned in every constructor before init runs, because init reads binding.
     */
    private lateinit var _binding: KeyboardInputNumView2Binding
    private val binding get() = _binding
    /**
     * Holds the typed text that getContent returns and keyDownBlock receives.
     */
    private val content: StringBuilder = StringBuilder("")
    /**
     * Starts true, but no constructor applies the enabled style or button states, so those follow
     * the layout until setEnableInput is called.
     */
    private var isEnableInput = true

    /**
     * Called after each handled press with the key and the whole buffer after the edit, e.g.
     * pressing 5 on "12" gives ("5", "125").
     */
    var keyDownBlock: ((key: String, content: String) -> Unit)? = null

    fun getContent (): String {
        return this.content.toString()
    }

    /**
     * Replaces the buffer without dealInput's length cap and without invoking keyDownBlock; null
     * leaves it empty.
     */
    fun setContent (input: String?) {
        this.content.clear()
        if (input != null) {
            this.content.append(input)
        }
    }
    /**
     * The flag is stored first because both update methods read it.
     */
    fun setEnableInput (enableInput: Boolean) {
        isEnableInput = enableInput
        this.updateEnableInputStyle()
        this.updateEnableInput()
    }

    constructor(context: Context) : super(context) {
        _binding = KeyboardInputNumView2Binding.inflate(LayoutInflater.from(getContext()), this, true)
        this.init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        _binding = KeyboardInputNumView2Binding.inflate(LayoutInflater.from(getContext()), this, true)
        this.init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        _binding = KeyboardInputNumView2Binding.inflate(LayoutInflater.from(getContext()), this, true)
        this.init()
    }

    private fun init() {
        binding.btnCpnp7.setOnClickListener { onClick(it) }
        binding.btnCpnp8.setOnClickListener { onClick(it) }
        binding.btnCpnp9.setOnClickListener { onClick(it) }
        binding.btnCpnp4.setOnClickListener { onClick(it) }
        binding.btnCpnp5.setOnClickListener { onClick(it) }
        binding.btnCpnp6.setOnClickListener { onClick(it) }
        binding.btnCpnp1.setOnClickListener { onClick(it) }
        binding.btnCpnp2.setOnClickListener { onClick(it) }
        binding.btnCpnp3.setOnClickListener { onClick(it) }
        binding.btnCpnp0.setOnClickListener { onClick(it) }
        binding.btnCpnpClear.setOnClickListener { onClick(it) }
        binding.btnCpnpDel.setOnClickListener { onClick(it) }
        binding.btnCpnpEnter.setOnClickListener { onClick(it) }
    }

    private fun onClick(view: View?) {
        // Clicks are dropped here whenever input is disabled, whatever each button's enabled state
        // is.
        if (!this.isEnableInput) {
            return
        }

        when (view?.id) {
            R.id.btn_cpnp_0,
            R.id.btn_cpnp_1,
            R.id.btn_cpnp_2,
            R.id.btn_cpnp_3,
            R.id.btn_cpnp_4,
            R.id.btn_cpnp_5,
            R.id.btn_cpnp_6,
            R.id.btn_cpnp_7,
            R.id.btn_cpnp_8,
            R.id.btn_cpnp_9 -> {
                // The digit comes from the button's label, so the layout text decides what is
                // appended; an empty label ends the press with no callback.
                if (view is Button) {
                    var key = view.text.toString()
                    if (key.isEmpty()) {
                        return
                    }

                    this.dealInput(key)
                    this.keyDownBlock?.invoke(key, content.toString())
                }
            }

            R.id.btn_cpnp_clear -> {
                this.clearInputCache()
                this.keyDownBlock?.invoke("-3", content.toString())
            }

            R.id.btn_cpnp_del -> {
                // On an empty buffer the else branch only clears it again, and the callback still
                // fires with empty text.
                if (this.content.isNotEmpty()) {
                    this.content.deleteCharAt(this.content.lastIndex)
                }else{
                    this.clearInputCache()
                }
                this.keyDownBlock?.invoke("-2", content.toString())
            }

            R.id.btn_cpnp_enter -> {
                this.keyDownBlock?.invoke(KEY_COMMIT, content.toString())
            }

            else -> {

            }
        }
    }

    private fun clearInputCache() {
        this.content.clear()
        this.content.append("")
    }

    /**
     * From onClick only digit labels arrive here; the code branches handle those key strings if
     * passed in, without appending them.
     */
    private fun dealInput(input: String): Unit {
        when (input) {
            "-2" -> {
                if (this.content.isNotEmpty()) {
                    this.content.deleteCharAt(this.content.lastIndex)
                }else{
                    this.clearInputCache()
                }
                return
            }
            "-3" -> {
                this.clearInputCache()
                return
            }
            KEY_COMMIT -> {

                return
            }
        }

        // Appends while the buffer holds at most 10 characters, so single digits stop at 11: at
        // length 10 "7" is added, at length 11 it is dropped, yet onClick still reports the press
        // with the unchanged text.
        if (this.content.length <= 10) {
            this.content.append(input)
        }
    }

    private fun updateEnableInput() {
        if (this.isEnableInput) {
            binding.btnCpnp7.isEnabled = true
            binding.btnCpnp8.isEnabled = true
            binding.btnCpnp9.isEnabled = true
            binding.btnCpnp4.isEnabled = true
            binding.btnCpnp5.isEnabled = true
            binding.btnCpnp6.isEnabled = true
            binding.btnCpnp1.isEnabled = true
            binding.btnCpnp2.isEnabled = true
            binding.btnCpnp3.isEnabled = true
            binding.btnCpnp0.isEnabled = true
            binding.btnCpnpClear.isEnabled = true
            binding.btnCpnpDel.isEnabled = true
            binding.btnCpnpEnter.isEnabled = true
        }else{
            binding.btnCpnp7.isEnabled = false
            binding.btnCpnp8.isEnabled = false
            binding.btnCpnp9.isEnabled = false
            binding.btnCpnp4.isEnabled = false
            binding.btnCpnp5.isEnabled = false
            binding.btnCpnp6.isEnabled = false
            binding.btnCpnp1.isEnabled = false
            binding.btnCpnp2.isEnabled = false
            binding.btnCpnp3.isEnabled = false
            binding.btnCpnp0.isEnabled = false
            binding.btnCpnpClear.isEnabled = false
            binding.btnCpnpDel.isEnabled = false
            binding.btnCpnpEnter.isEnabled = false
        }
    }

    private fun updateEnableInputStyle() {
        // Swaps the delete icon and enter background between their enabled and disabled drawables.
        binding.btnCpnpDel.setImageDrawable(if (this.isEnableInput) ContextCompat.getDrawable(context, R.drawable.ic_delete_selector) else ContextCompat.getDrawable(context, R.drawable.backspace_add_order_no_click))
        binding.btnCpnpEnter.setBackground(if (this.isEnableInput) ContextCompat.getDrawable(context, R.drawable.bg_gray_6d7698_999) else ContextCompat.getDrawable(context, R.drawable.bg_gray_999))
    }

    companion object {
        /**
         * Key code sent for the enter button; clear and delete send the literals "-3" and "-2".
         */
        const val KEY_COMMIT = "-99"
    }
}
