/*
 * Binds each tip setting to a row with an editable text field, an edit icon and an on/off switch.
 * Rows are recycled, so each bind first detaches the TextWatcher kept in the field's tag from the
 * earlier bind. It then sets the text and length limit, attaches a new watcher and stores it in
 * that tag. Typed text is written back to the item's name, and the switch writes isEnable on the
 * bound item.
 */
package com.evrivex.order.login.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.utils.SoftInputUtils
import com.sunmi.widget.button.SwitchButton

class TipEditorAdapter :
    BaseQuickAdapter<TipSettingsBean, BaseViewHolder>(R.layout.item_editor_tip) {

    override fun convert(helper: BaseViewHolder, item: TipSettingsBean) {
        val edit = helper.getView<ImageView>(R.id.iv_edit)
        val etTip = helper.getView<EditText>(R.id.et_tip)
        (etTip.getTag(R.id.et_tip) as? TextWatcher)?.let { etTip.removeTextChangedListener(it) }
        if (item.isNoTip){
            helper.setVisible(R.id.iv_edit, false)
            .setText(R.id.et_tip, R.string.no_tip)
                .setVisible(R.id.tv_per_des,false)
            // The label rows take up to 10 characters, while the percentage rows below take 2.
            setEtMaxLength(etTip,10)
        }else if (item.isCustom){
            helper.setVisible(R.id.iv_edit, false)
                .setText(R.id.et_tip, R.string.diy_tip)
                .setVisible(R.id.tv_per_des,false)
            setEtMaxLength(etTip,10)
        }else{
            helper.setVisible(R.id.iv_edit, true)
                .setText(R.id.et_tip, item.name)
                .setVisible(R.id.tv_per_des,true)
            // A percentage value is limited to two characters, such as "15".
            setEtMaxLength(etTip,2)
        }

        val controlButton = helper.getView<SwitchButton>(R.id.sb)
        controlButton.isOpen = item.isEnable

        // Tapping the edit icon enables the field, puts the cursor after the last character and
        // shows the keyboard.
        edit.setOnClickListener {
            etTip.isEnabled=true
            etTip.requestFocus()
            etTip.setSelection(etTip.text.length)
            SoftInputUtils.showSoftInput(etTip)
        }

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                //把输入内容同步到当前位置的数据
                val itemBean = getItem(helper.adapterPosition)
                // The item is looked up by the holder's current position at edit time, not taken
                // from the bind, and the null check skips a position with no item.
                if (itemBean != null) {
                    itemBean.name = s?.toString() ?: ""
                }
            }

        }
        etTip.addTextChangedListener(watcher)
        // The watcher is kept in the tag so that the next bind of this row can remove it.
        etTip.setTag(R.id.et_tip, watcher)

        controlButton.setListener(object : SwitchButton.OnSwitchListener {
            override fun open() {
                item.isEnable = true
            }

            override fun close() {
                item.isEnable = false
            }
        })
    }

    private fun setEtMaxLength(et:EditText,maxLength: Int){
        et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }
}
