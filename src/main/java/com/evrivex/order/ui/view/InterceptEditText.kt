/*
 * An EditText that consumes every key event from an input device that
 * IDTechDeviceManager.looksLikeIdtech flags, at the pre-IME, key-down and key-up stages, so that
 * device never edits the text. It reports delete presses to onDelKeyListener on two paths:
 * hardware KEYCODE_DEL in onKeyDown, and deleteSurroundingText calls arriving through a wrapped
 * InputConnection. It also forwards selection changes to onSelectionChanged and marks setText
 * calls with isProgrammaticChange. While isStartActionMode is false, it blocks text action menus
 * such as paste.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import android.widget.TextView
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager

class InterceptEditText : EditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 是否是程序触发的改变
     */
    var isProgrammaticChange = false

    /**
     * 是否显示粘贴的键
     */
    var isStartActionMode = true
        set(value) {
            field = value
        }

    var onSelectionChanged: ((Int, Int) -> Unit)? = null
    /**
     * Called before the deletion is applied, so the text it reads still holds the character about
     * to be removed.
     */
    var onDelKeyListener: (() -> Unit)? = null
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        LogUtils.log("onKeyDown:" + keyCode)
        // Returning true marks the event as handled, so neither the IME nor EditText processes
        // keys from this device.
        if (IDTechDeviceManager.looksLikeIdtech(event.getDevice())) {
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            onDelKeyListener?.invoke()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        onSelectionChanged?.invoke(selStart, selEnd)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (IDTechDeviceManager.looksLikeIdtech(event.getDevice())) {
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val inputConnection = super.onCreateInputConnection(outAttrs)
        // The wrapper is chosen once, when the IME connects, so onDelKeyListener must already be
        // set then for soft-keyboard deletes to be reported.
        return if (onDelKeyListener != null && inputConnection != null) {
            object : InputConnectionWrapper(inputConnection, true) {
                override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                    // magic: in latest Android, deleteSurroundingText(1, 0) will be called for backspace
                    LogUtils.log("发现删除1" + (onDelKeyListener == null) + text)
                    // Fires for any beforeLength/afterLength, not only (1, 0), and before super
                    // removes the text.
                    onDelKeyListener?.invoke()

                    return super.deleteSurroundingText(beforeLength, afterLength)
                }

                override fun sendKeyEvent(event: KeyEvent): Boolean {
                    if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                        if (event.action == KeyEvent.ACTION_DOWN) {
                        }
                    }
                    return super.sendKeyEvent(event)
                }
            }
        } else inputConnection
    }


    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (IDTechDeviceManager.looksLikeIdtech(event.device)) {
            return true
        }
        return super.onKeyPreIme(keyCode, event)
    }


    /**
     * The flag is true only during super.setText, so TextWatchers it triggers synchronously can
     * tell program edits from user typing.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        isProgrammaticChange = true
        super.setText(text, type)
        isProgrammaticChange = false
    }


    /**
     * Returning null means no action mode starts; both overloads check the flag, so typed floating
     * menus are blocked as well.
     */
    override fun startActionMode(callback: ActionMode.Callback): ActionMode? {
        return if (!isStartActionMode) {
            null
        } else {
            super.startActionMode(callback)
        }
    }

    override fun startActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return if (!isStartActionMode) {
            null
        } else {
            super.startActionMode(callback, type)
        }
    }


}
