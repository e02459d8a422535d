/*
 * Shows a dialog for editing a special menu item, and keeps its confirm button usable only while
 * both a Chinese and an English name are filled in. onCreate sets the content view and blocks
 * dismissal by touching outside, then wires the close icon and a text watcher on each name field.
 * Each edit in either field re-runs the check, which sets the confirm button's enabled state and
 * swaps its background to match.
 */
package com.evrivex.order.product.pop

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.PopSpecialEditItemBinding

//菜单中特殊的的item的编辑
class SpecialEditItemPop(context: Context) : BaseDialog<PopSpecialEditItemBinding>(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView, because every findViewById below looks up views in this
        // layout.
        setContentView(R.layout.pop_special_edit_item)
        // Touching outside won't close the dialog; the close icon wired in initView does.
        setCanceledOnTouchOutside(false)

        initView()
    }

    override fun setDialogFrame() {

    }

    private fun initView() {
        findViewById<ImageView>(R.id.close_dialog).setOnClickListener {
            dismiss()
        }
        // Runs once before any typing so that the button's state matches the fields' starting
        // text.
        setBtnEnabled()
        val chineseNameEt = findViewById<EditText>(R.id.et_item_chinese_name)
        // Only afterTextChanged reacts, so the check sees the text after each edit.
        chineseNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setBtnEnabled()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        val englishNameEt = findViewById<EditText>(R.id.et_item_english_name)
        englishNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setBtnEnabled()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun setBtnEnabled() {
        val enable = checkConfirmEnable()
        // The enabled state and the background are set together, so the button's look always
        // matches whether it can be pressed.
        findViewById<TextView>(R.id.confirm_button).isEnabled = enable
        if (enable) {
            findViewById<TextView>(R.id.confirm_button).setBackgroundResource(R.drawable.split_order_add_order_dialog_submit_bg)
        } else {
            findViewById<TextView>(R.id.confirm_button).setBackgroundResource(R.drawable.bg_corner20_disable)
        }
    }

    private fun checkConfirmEnable(): Boolean {
        // Trimming makes a name of only spaces count as empty; for example, "  " keeps the button
        // disabled.
        val chineseStr = findViewById<EditText>(R.id.et_item_chinese_name).text?.trim()
        if (chineseStr.isNullOrEmpty()) {
            return false
        }
        val englishStr = findViewById<EditText>(R.id.et_item_english_name).text?.trim()
        return !englishStr.isNullOrEmpty()
    }



}
