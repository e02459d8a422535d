/*
 * Shows a centered popup for adding or editing a dining table in one area, filled from `table` and
 * `areaName`, which callers set before the popup is created because onCreate reads them only once.
 * Confirm validates the trimmed name and people count. It then either builds a new
 * DinnerTableEntity or changes the existing one in place, hands it to itemClick and closes. Every
 * close path runs through dismiss, which restores full screen on activityOut when that is set.
 */
package com.evrivex.order.tablemanager.ui

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.databinding.DialogAddTableBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.DefaultValueTranslateUtils
import com.evrivex.order.utils.EditTextMaxLengthTextWatcher
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SettingUtils

class AddTablePop(context: Context, private val itemClick: ((DinnerTableEntity)->Unit)?) :
    BaseCenterPopupView<DialogAddTableBinding>(context) {

    //当前选中的餐桌
    var table: DinnerTableEntity? = null

    //当前区域的名字
    var areaName: String? = null

    /**
     * When set, this activity's window is put back to full screen each time the popup closes.
     */
    var activityOut: Activity?=null

    override fun onCreate() {
        super.onCreate()
        binding.tableTitle.text =
            ResourcesUtils.getString(R.string.table_area) + ": " + areaName
        binding.tableName.setText(DefaultValueTranslateUtils.getTableName(table))
        // A count of 0 is shown as an empty field rather than "0"; a count of 4 shows "4".
        binding.tableNum.setText(if (table == null || table!!.peopleNumber == 0) "" else table!!.peopleNumber.toString())
        binding.tableNote.setText(table?.remarks)
        // Moves the cursor to the end of the prefilled name.
        binding.tableName.setSelection(binding.tableName.text.length)
        // 限制EditText的输入长度
        binding.tableName.addTextChangedListener(
            EditTextMaxLengthTextWatcher(
                binding.tableName,
                30,
                15
            )
        )
        binding.tableNote.addTextChangedListener(
            EditTextMaxLengthTextWatcher(
                binding.tableNote,
                30,
                15
            )
        )

        binding.btnCancel.setOnClickListener { dismiss() }
        binding.tableClose.setOnClickListener { dismiss() }

        binding.btnConfirm.setOnClickListener {
            val tableName = binding.tableName.text.trim().toString()
            val tableNum = binding.tableNum.text.trim().toString()
            // The remark is kept as typed, while name and count are trimmed.
            val tableRemark = binding.tableNote.text.toString()

            // A name made only of spaces trims to empty and is rejected here, which keeps the
            // popup open.
            if (tableName.isEmpty()){
                Toast.makeText(AppManager.getApplication(),ResourcesUtils.getString(R.string.table_name_empty_hint),Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Both "" and "00" are rejected; "00".toInt() gives 0.
            if (tableNum.isEmpty() || tableNum.toInt()==0){
                Toast.makeText(AppManager.getApplication(),ResourcesUtils.getString(R.string.table_num_empty_hint),Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (table==null){
                table= DinnerTableEntity(tableName,tableNum.toInt(),tableRemark)
            }else{
                table!!.name=tableName
                table!!.peopleNumber=tableNum.toInt()
                table!!.remarks=tableRemark
            }
            itemClick?.invoke(table!!)
            dismiss()
        }
    }

    override fun dismiss() {
        activityOut?.let { SettingUtils.setFullScreen(it.window) }
        super.dismiss()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_table
    }
}
