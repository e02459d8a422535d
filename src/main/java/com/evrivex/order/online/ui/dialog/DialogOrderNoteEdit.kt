/*
 * Edits an order note through a text field prefilled from the given note and a wrapping row of
 * quick-note chips loaded from the online settings. Creation runs view setup, then data loading,
 * then window sizing, and the chip adapter is attached during view setup so the settings callback
 * can fill it later. Both save buttons pass the current text to callBlock with a flag that says
 * whether to print, then dismiss. The close button dismisses without calling it.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogOrderNoteEditBinding
import com.evrivex.order.online.control.model.OnlineMainModel
import com.evrivex.order.online.ui.adapter.OrderNoteEditAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

/**
 * 订单备注弹窗
 */
class DialogOrderNoteEdit(context: Context, val note: String? = "") :
    BaseDialog<DialogOrderNoteEditBinding>(context, R.style.common_dialog) {
    /**
     * The caller sets this before saving. It receives the note text and whether printing was
     * requested, and if it is null, saving only dismisses.
     */
    var callBlock: ((String, Boolean) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside taps do not dismiss, so the dialog is left only through the close button or a
        // save button.
        setCanceledOnTouchOutside(false)
        initView()
        initData()
        setDialogFrame()

    }

    /**
     * The title and button texts are reapplied from string resources each time the dialog starts.
     */
    override fun onStart() {
        super.onStart()
        with(binding) {
            topTip.setText(R.string.modify_order_note)
            btnSaveNoPrint.setText(R.string.save_no_print)
            btnSavePrint.setText(R.string.save_print)
        }
    }


    override fun setDialogFrame() {
        // The width comes from a dimension resource, and -2 is WRAP_CONTENT, so the height follows
        // the content.
        window?.setLayout(context.resources.getDimensionPixelSize(R.dimen.front_680px), -2)
    }

    private fun initData() {
        // Chips appear only when fastNoteEnable equals 1 and the option list is non-null, each
        // option contributing its name. Otherwise the adapter keeps whatever data it already has.
        OnlineMainModel.getOnlineSettingInfo {
            it.onlineOrderBaseSettingVO?.apply {
                if (fastNoteEnable == 1) {
                    fastNoteOptionVOList?.let { list ->
                        noteAdapter.setNewData(list.map { option -> option.name })
                    }
                }
            }
        }
    }

    private fun initView() {
        // A null or empty note leaves the field blank, and any other note becomes its starting
        // text.
        if (!TextUtils.isEmpty(note)) {
            binding.etOrderNoteReason.append(note)
        }
        binding.closeDialog.setOnClickListener {
            dismiss()
        }
        binding.btnSaveNoPrint.setOnClickListener {
            callBlock?.invoke(binding.etOrderNoteReason.text.toString(), false)
            dismiss()
        }
        binding.btnSavePrint.setOnClickListener {
            callBlock?.invoke(binding.etOrderNoteReason.text.toString(), true)
            dismiss()
        }
        with(binding.orderNoteRecycleView) {
            val manager = FlexboxLayoutManager(this@DialogOrderNoteEdit.context) //可以实现自动换行
            manager.flexDirection = FlexDirection.ROW //主轴方向：row：横向
            manager.flexWrap = FlexWrap.WRAP //换行：nowrap不换行,wrap换行
            manager.justifyContent = JustifyContent.FLEX_START //设置item在主轴上的对齐方式
            layoutManager = manager
        }
        binding.orderNoteRecycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The Rect is set as left, top, right, bottom, so each chip gets front_20px of
                // space on its right and bottom, spacing chips both along the row and between
                // wrapped rows.
                outRect[0, 0, context.resources.getDimensionPixelSize(R.dimen.front_20px)] =
                    context.resources.getDimensionPixelSize(R.dimen.front_20px)
            }
        })
        binding.orderNoteRecycleView.adapter = noteAdapter
        // Tapping a chip appends its trimmed name plus a semicolon. For example, "No ice;"
        // followed by tapping " Less salt " gives "No ice;Less salt;". The position check ignores
        // taps outside the current data range.
        noteAdapter.setOnItemClickListener { adapter, view, position ->
            if (position in 0..<noteAdapter.data.size) {
                val item = noteAdapter.getData()[position]
                val txt = binding.etOrderNoteReason.text
                if (TextUtils.isEmpty(txt.trim())) {
                    binding.etOrderNoteReason.append("${item.trim()};")
                } else {
                    binding.etOrderNoteReason.append("${item.trim()};")
                }
            }
        }
    }

    /**
     * This is created at construction, before onCreate runs, so initView can attach it and
     * initData can fill it.
     */
    private var noteAdapter = OrderNoteEditAdapter()
}
