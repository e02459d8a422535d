/*
 * Shows a single-choice list of option beans in a dialog and returns the chosen one through
 * callback. When the view is created, the title is taken from mDialogTitle, each bean's select
 * flag is reset from its own checkSelected(), and the list is handed to the adapter. A tap goes
 * through updateCheck, which clears every flag and sets only the tapped one. Confirm passes each
 * selected bean to callback and then dismisses; close and cancel only dismiss. The title and
 * callback should be set before the dialog is shown, because the title is read only once.
 */
package com.evrivex.order.setting.dialog.afterplacinganorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogAfterPlacingAnOrderFunBinding
import com.evrivex.order.setting.dialog.afterplacinganorder.entity.BaseAfterPlacingAnOrderFunBean
import com.evrivex.order.utils.ResourcesUtils

class AfterPlacingAnOrderFunDialog<T>(private val dataItemList:List<BaseAfterPlacingAnOrderFunBean<T>>) :
    NormalDialogFragment() {

    /**
     * Draws each row's radio button from the bean's select flag, so the list's checked state lives
     * in the beans and not in the buttons.
     */
    inner class AfterPlacingAnOrderFunAdapter:BaseQuickAdapter<BaseAfterPlacingAnOrderFunBean<T>, BaseViewHolder>(R.layout.adapter_placing_an_order_options){
        override fun convert(viewHolder: BaseViewHolder, dataItem: BaseAfterPlacingAnOrderFunBean<T>) {
          var  rb =  viewHolder.getView<RadioButton>(R.id.rb)
            rb.isChecked = dataItem.select
            rb.text = dataItem.getItemName()
        }
    }
    var callback: ((BaseAfterPlacingAnOrderFunBean<T>) -> Unit)? = null
    private val itemAdapter =  AfterPlacingAnOrderFunAdapter()
    /**
     * Read only in initRvData, so setting it after the view is created leaves the shown title
     * unchanged.
     */
    var mDialogTitle:String =  ResourcesUtils.getString(R.string.setting_mode_logout_after_order_title)

    private lateinit var _binding: DialogAfterPlacingAnOrderFunBinding

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogAfterPlacingAnOrderFunBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun getLayoutId() = R.layout.dialog_after_placing_an_order_fun
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRvData()
        initListener()
    }

    fun setDialogTitle(mDialogTitle:String){
        this.mDialogTitle = mDialogTitle
    }

    private fun initRvData() {
        _binding.tvTitle.text = mDialogTitle
        _binding.rvOptions.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = itemAdapter
        }
        // Every time the view is created, this overwrites any earlier selection with what each
        // bean reports from checkSelected().
        dataItemList.forEach {
            it.select = it.checkSelected()
        }
        itemAdapter.setNewData(dataItemList)

    }

    private fun initListener() {
        setDismissAction(_binding.close)
        setDismissAction(_binding.btnCancel)
        itemAdapter.setOnItemClickListener { adapter, view, position ->
            updateCheck(position)
        }
        _binding.btnConfirm.setOnClickListener {
            // Calls the callback once for each bean whose select flag is true. Before any tap,
            // that can be none or several, depending on checkSelected(). After a tap, updateCheck
            // leaves exactly one.
            itemAdapter.data.forEach { t->
                if (t.select){
                    callback?.invoke(t)
                }
            }
            dismiss()
        }
    }

    private fun setDismissAction(view: View) {
        view.setOnClickListener {
            dismiss()
        }
    }

    private fun updateCheck(position: Int){
        // A position with no item, or a tap on the row that is already selected, returns without
        // changing flags or redrawing.
        val unCheckIndex  = itemAdapter.getItem(position)?:return
        if (unCheckIndex.select){
            return
        }
        itemAdapter.data.forEach { itemSetting ->
            if (itemSetting.select  ){
                itemSetting.select = false
            }
        }
        unCheckIndex.select = true
        // A full refresh is needed because both the old row and the new row change their checked
        // state.
        itemAdapter.notifyDataSetChanged()

    }

}
