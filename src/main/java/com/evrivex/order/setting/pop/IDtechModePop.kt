/*
 * Attach-style popup that lists every IDtechModeEnum value; tapping a row hands that value to
 * block and closes the popup.
 */
package com.evrivex.order.setting.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.setting.adapter.IDtechModeAdapter
import com.evrivex.order.setting.bean.IDtechModeEnum
import com.lxj.xpopup.core.AttachPopupView

class IDtechModePop(context: Context,var block: ((IDtechModeEnum) -> Unit)?=null) : AttachPopupView(context) {

    var adapter = IDtechModeAdapter()

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        initData()
    }

    private fun initData() {
        updateList()
    }

    private fun updateList() {
        // The same list feeds the adapter and the click lookup, so the row position indexes
        // straight into the enum values in declaration order.
        val modes = IDtechModeEnum.values().toList()
       adapter.setNewData(modes)

        adapter.setOnItemClickListener { adapter, viewholder, position ->
            block?.let {
                it.invoke(modes[position])
            }
            // Dismisses even when block is null, so a tap always closes the popup.
            dismiss()
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.pop_setting_add_pay_devide_list;
    }
}
