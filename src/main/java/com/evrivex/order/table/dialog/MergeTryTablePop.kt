/*
 * Shows a dialog that asks whether to try a merge. It has a cancel and a confirm button, and part
 * of the tip text can be painted red. When tipsRedContent is not empty, onViewCreated builds a
 * SpannableString that colours the first match. Each button closes the dialog and then calls its
 * own optional callback.
 */
package com.evrivex.order.table.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogMergeTryViewBinding

/**
 * 合单-尝试合单弹窗
 */
class MergeTryTablePop : NormalDialogFragment(){

    /**
     * Assigned in initBinding; as a lateinit it is only readable once the view has been inflated.
     */
    private lateinit var _binding: DialogMergeTryViewBinding

    private var tipsContent = ""

    fun setTipsContent(tipsContent: String){
        this.tipsContent = tipsContent
    }

    /**
     * The substring to colour red; it must occur in tipsContent to have any effect, and it is read
     * only when the view is created.
     */
    private var tipsRedContent = ""

    fun setTipsRedContent(tipsRedContent: String){
        this.tipsRedContent = tipsRedContent
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_merge_try_view
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogMergeTryViewBinding.inflate(inflater, container, false)
        return _binding.root
    }

    var cancelClickListener:(()->Unit)? = null

    interface OnSureClickListener{
        fun onSureCLick()
    }

    var sureClickListener: OnSureClickListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideNavigationBar()
        // With no red text, the plain tip text is shown and no span is built.
        if(!TextUtils.isEmpty(tipsRedContent)){
            val builder = tipsContent
            val spannableString = SpannableString(builder)
            val foregroundColorSpan = ForegroundColorSpan(Color.RED)
            val targetText = tipsRedContent
            // Finds the first occurrence, e.g. tipsContent "Try A1" with red text "A1" gives
            // startIndex 4 and endIndex 6, so characters 4 and 5 turn red.
            val startIndex = builder.indexOf(targetText)
            val endIndex = startIndex + targetText.length
            // A result of -1 means the substring is absent; the span is skipped and the text shows
            // uncoloured.
            if (startIndex >= 0) spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            _binding.tvTipsContent.text = spannableString
        } else {
            _binding.tvTipsContent.text = tipsContent
        }
        // Both buttons dismiss before calling back, and a missing listener only closes the dialog.
        _binding.btnCancel.setOnClickListener {
            dismiss()
            cancelClickListener?.invoke()
        }
        _binding.btnConfirm.setOnClickListener {
            dismiss()
            sureClickListener?.onSureCLick()
        }
    }

}
