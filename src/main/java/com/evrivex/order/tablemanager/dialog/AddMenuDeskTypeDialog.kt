/*
 * A dialog with three actions: edit existing tables, create a new table, or create a new
 * partition. Each action calls the matching listener method first and then closes the dialog.
 * setOnDialogClickListener must be called before any tap, because the listener is lateinit and an
 * unset one throws when used. setExistTableCount has an effect only if it is called before the
 * view is created, because onViewCreated reads the count once.
 */
package com.evrivex.order.tablemanager.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogAddMenuDeskTypeBinding

/**
 * 编辑墙面弹窗
 */
class AddMenuDeskTypeDialog : NormalDialogFragment() {
    private lateinit var _binding: DialogAddMenuDeskTypeBinding
    private lateinit var dialogListener: OnDialogClickListener
    /**
     * Stays 0 unless setExistTableCount is called, and appears in parentheses on the edit button.
     */
    private var existTableCount: Int = 0 //已存在的桌台数量

    override fun getLayoutId(): Int {
        return R.layout.dialog_add_menu_desk_type
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogAddMenuDeskTypeBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideNavigationBar()
        // With a count of 5, this reads as the edit-table text followed by "(5)".
        _binding.tvEditTable.setText(
            getString(R.string.dialog_add_menu_desk_type_edit_table)
                    + "(${existTableCount})"
        )
        _binding.tvEditTable.setOnClickListener {
            dialogListener.onEditTable()
            dismiss()
        }
        _binding.tvCreateNewTable.setOnClickListener {
            dialogListener.onCreateNewTable()
            dismiss()
        }
        _binding.tvCreateNewPartition.setOnClickListener {
            dialogListener.onCreateNewPartition()
            dismiss()
        }
        // Close only dismisses the dialog and does not notify the listener.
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

    interface OnDialogClickListener {
        /**
         * 编辑桌台
         */
        fun onEditTable()

        /**
         * 创建新桌台
         */
        fun onCreateNewTable()

        /**
         * 创建新分区
         */
        fun onCreateNewPartition()
    }

}
