/*
 * Dialog fragment for creating or editing a dinner table within an area, with fields for name,
 * people count and note. If setTable is called before the view exists, that entity prefills the
 * form and confirm writes the edits back into it; otherwise confirm builds a new
 * DinnerTableEntity. In both cases the entity goes to the callback and the dialog closes, but only
 * after the name and count pass validation.
 */
package com.evrivex.order.tablemanager.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogAddTableBinding
import com.evrivex.order.utils.DefaultValueTranslateUtils
import com.evrivex.order.utils.EditTextMaxLengthTextWatcher

class AddTableDialog : NormalDialogFragment() {

    private var _binding: DialogAddTableBinding? = null
    private val binding get() = _binding!!

    private var areaName: String? = null

    private var table: DinnerTableEntity? = null

    private var itemClick: ((DinnerTableEntity) -> Unit)? = null

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogAddTableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setOnItemClick(itemClick: (DinnerTableEntity) -> Unit) {
        this.itemClick = itemClick
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tableTitle.text = "${getString(R.string.table_area)}: $areaName"
        binding.tableName.setText(DefaultValueTranslateUtils.getTableName(table))
        // A count of 0 shows an empty field rather than "0". With no table, null == 0 is false and
        // the safe-call chain yields null, so the field is empty too.
        binding.tableNum.setText(if (table?.peopleNumber == 0) "" else table?.peopleNumber?.toString() ?: "")
        binding.tableNote.setText(table?.remarks)

        binding.tableName.setSelection(binding.tableName.text.length)
        binding.tableName.addTextChangedListener(EditTextMaxLengthTextWatcher(binding.tableName, 30, 15))
        binding.tableNote.addTextChangedListener(EditTextMaxLengthTextWatcher(binding.tableNote, 30, 15))
        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.tableClose.setOnClickListener {
            dismiss()
        }

        binding.btnConfirm.setOnClickListener {

            // Name and count are trimmed before validation, but the note is kept as typed.
            val name = binding.tableName.text.trim().toString()
            val nume = binding.tableNum.text.trim().toString()
            val note = binding.tableNote.text.toString()

            // A failed check shows a toast through the application context and leaves the dialog
            // open.
            if (name.isEmpty()) {
                Toast.makeText(AppManager.getApplication(), getString(R.string.table_name_empty_hint), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Both an empty count and a count of 0 are rejected.
            if (nume.isEmpty() || nume.toInt() == 0) {
                Toast.makeText(AppManager.getApplication(), getString(R.string.table_num_empty_hint), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (table == null) {
                table = DinnerTableEntity(name, Integer.parseInt(nume), note)
            } else {
                table?.name = name
                table?.peopleNumber = Integer.parseInt(nume)
                table?.remarks = note
            }

            // Both branches above assign table, so it is non-null here.
            itemClick?.invoke(table!!)
            dismiss()
        }
    }

    fun setTable(table: DinnerTableEntity) {
        this.table = table
    }

    fun setAreaName(name: String) {
        areaName = name
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_add_table
    }
}
