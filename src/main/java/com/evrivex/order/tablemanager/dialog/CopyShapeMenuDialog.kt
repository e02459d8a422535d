/*
 * A dialog that lets the user copy a shape onto either an existing table or a new table. Each
 * choice calls the listener first and then dismisses the dialog. The listener is lateinit, so it
 * must be set before any tap. The existing-table count is read once in onViewCreated, so it must
 * be set before then. A static flag shared by every instance is set true in show and false in
 * dismiss, so other code can check it before opening another copy.
 */
package com.evrivex.order.tablemanager.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogCopyShapeMenuViewBinding

/**
 * 创建图形弹窗
 */
class CopyShapeMenuDialog : NormalDialogFragment() {
    private lateinit var _binding: DialogCopyShapeMenuViewBinding
    private lateinit var dialogListener: OnDialogClickListener
    /**
     * Defaults to 0 and is shown in parentheses after the existing-table text.
     */
    private var existTableCount: Int = 0 //已存在的桌台数量

    override fun getLayoutId(): Int {
        return R.layout.dialog_copy_shape_menu_view
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogCopyShapeMenuViewBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideNavigationBar()
        // With a count of 3, this reads as the existing-table text followed by "(3)".
        _binding.tvEditTable.setText(
            getString(R.string.dialog_copy_shape_exist_table)
                    + "(${existTableCount})"
        )
        _binding.tvEditTable.setOnClickListener {
            dialogListener.onCopyShapeEditTable()
            dismiss()
        }
        _binding.tvCreateNewTable.setOnClickListener {
            dialogListener.onCopyShapeCreateNewTable()
            dismiss()
        }
        _binding.close.setOnClickListener {
            dismiss()
        }
    }

    fun setExistTableCount(existTableCount: Int) {
        this.existTableCount = existTableCount
    }

    fun setOnDialogClickListener(dialogListener: OnDialogClickListener) {
        this.dialogListener = dialogListener
    }

    /**
     * 标记当前弹窗是否显示
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // The flag is set after the superclass show returns.
        isShowDialog = true
    }

    /**
     * 标记当前弹窗是否显示
     */
    override fun dismiss() {
        super.dismiss()
        // This override is the only place the flag is cleared, so a close that does not go through
        // dismiss() leaves it true.
        isShowDialog = false
    }

    interface OnDialogClickListener {
        /**
         * 选择已存在的桌台
         */
        fun onCopyShapeEditTable()

        /**
         * 创建新桌台
         */
        fun onCopyShapeCreateNewTable()
    }

    /**
     * isShowDialog lives in the companion object, so every instance of this dialog reads and
     * writes the same flag.
     */
    companion object {
        /**
         * 当前弹窗是否正在显示
         */
        var isShowDialog: Boolean = false
    }

}
