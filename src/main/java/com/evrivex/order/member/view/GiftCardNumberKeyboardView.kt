/*
 * A numeric keypad built from an inflated layout. Each digit button, and a double-zero button,
 * passes its text to onInput, and the delete icon calls onDelete. The owner sets both callbacks,
 * and detaching from the window clears them.
 */
package com.evrivex.order.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout

import com.evrivex.order.R

class GiftCardNumberKeyboardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Receives the text of the pressed key. Each press reports one string, so the double-zero key
    // sends "00" rather than two "0" calls. While this is null, presses do nothing.
    var onInput: ((input: String) -> Unit)? = null
    var onDelete: (() -> Unit)? = null

    // The order matters: initAction looks up buttons that exist only after initView has inflated
    // the layout.
    init {
        initView()
        initAction()
    }

    // Dropping the lambdas means a detached keypad no longer holds whatever the owner captured in
    // them. After the view is attached again, the callbacks must be set again.
    override fun onDetachedFromWindow() {
        onInput = null
        onDelete = null
        super.onDetachedFromWindow()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot set to true, the layout's children become children of this
        // ConstraintLayout, where findViewById can find them.
        inflater.inflate(R.layout.view_gift_card_number_keyboard, this, true)
    }

    private fun initAction() {
        findViewById<Button>(R.id.btn_key_7).setOnClickListener {
            dispatchInput("7")
        }
        findViewById<Button>(R.id.btn_key_8).setOnClickListener {
            dispatchInput("8")
        }
        findViewById<Button>(R.id.btn_key_9).setOnClickListener {
            dispatchInput("9")
        }
        findViewById<Button>(R.id.btn_key_4).setOnClickListener {
            dispatchInput("4")
        }
        findViewById<Button>(R.id.btn_key_5).setOnClickListener {
            dispatchInput("5")
        }
        findViewById<Button>(R.id.btn_key_6).setOnClickListener {
            dispatchInput("6")
        }
        findViewById<Button>(R.id.btn_key_1).setOnClickListener {
            dispatchInput("1")
        }
        findViewById<Button>(R.id.btn_key_2).setOnClickListener {
            dispatchInput("2")
        }
        findViewById<Button>(R.id.btn_key_3).setOnClickListener {
            dispatchInput("3")
        }
        findViewById<Button>(R.id.btn_key_00).setOnClickListener {
            dispatchInput("00")
        }
        findViewById<Button>(R.id.btn_key_0).setOnClickListener {
            dispatchInput("0")
        }
        // The delete key is looked up as a plain View, so it need not be a Button.
        findViewById<View>(R.id.iv_key_delete).setOnClickListener {
            onDelete?.invoke()
        }
    }

    // Every key press goes through here, so there is one place to change how input is delivered.
    private fun dispatchInput(input: String) {
        onInput?.invoke(input)
    }

}
