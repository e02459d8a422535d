/*
 * Edits a note in a center popup, prefilled with originNote and with the cursor at the end. Clear
 * empties the field, and submit passes the text to callBack before dismissing. dismissCall fires
 * only from the close button, not on submit or on other dismissals.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.evrivex.order.R
import com.evrivex.order.utils.EditTextMaxLengthTextWatcher
import com.lxj.xpopup.core.CenterPopupView

class ZBSSplitByCustomerNoteDialog(context: Context, var originNote: String?) :
    CenterPopupView(context) {

    var dismissCall: (() -> Unit)? = null
    var callBack: ((note: String) -> Unit)? = null

    // 提交按钮
    private lateinit var submitButton: Button

    // 清空按钮
    private lateinit var clearButton: Button

    // 笔记输入框
    private lateinit var noteEditText: EditText
    override fun onCreate() {
        super.onCreate()

        // 初始化关闭按钮并设置点击事件
        rootView.findViewById<ImageView>(R.id.close_dialog).setOnClickListener {
            dismissCall?.invoke()
            dismiss()
        }

        // 初始化提交按钮
        submitButton = rootView.findViewById(R.id.submit_note_button)
        clearButton = rootView.findViewById(R.id.clear_note_button)
        noteEditText = rootView.findViewById(R.id.note_edit)
        // The watcher is attached before the prefill, so the original note also passes through its
        // limits.
        noteEditText.addTextChangedListener(EditTextMaxLengthTextWatcher(noteEditText, 500, 250))
        if (!originNote.isNullOrEmpty()) {
            noteEditText.setText(originNote)
            // Putting the cursor at the end lets the user keep typing after the existing note.
            noteEditText.setSelection(noteEditText.text.length)
        }

        clearButton.setOnClickListener {
            noteEditText.setText("")
        }

        // 设置提交按钮点击事件
        submitButton.setOnClickListener {
            // The text is sent untrimmed, and an empty note is allowed.
            callBack?.invoke(noteEditText.text.toString())
            dismiss()
        }
    }
    override fun getImplLayoutId(): Int {
        return R.layout.split_by_customer_edit_order_note_dialog
    }

    override fun destroy() {
        super.destroy()
    }

}
