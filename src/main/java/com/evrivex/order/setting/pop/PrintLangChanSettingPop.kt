/*
 * Shows a centered popup listing PrintLangChanSettingWrapBean items in a RecyclerView, lets the
 * user check them, and on confirm returns the data of the checked items through backListener. Taps
 * go from the adapter's item click listener into updateCheck, which flips isChecked on the beans
 * and refreshes rows. The confirm button later reads those flags from the list built in onCreate.
 * singleCheck picks radio-like or toggle behaviour.
 */
package com.evrivex.order.setting.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrivex.order.R
import com.evrivex.order.setting.adapter.PrintLangChanSettingAdapter
import com.evrivex.order.setting.bean.PrintLangChanSettingWrapBean
import com.lxj.xpopup.core.CenterPopupView

class PrintLangChanSettingPop<T>(
    context: Context,
    private val singleCheck:Boolean=false,
    private val title:String?="",
    private val subTitle:String?="",
    private val desc:String?="",
    private val dataList:List<PrintLangChanSettingWrapBean<T>>?,
    private val backListener: ((List<T>) -> Unit)? = null,
    ) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.pop_setting_print_lang_chan

    private val adapter by lazy { PrintLangChanSettingAdapter<T>() }

    override fun onCreate() {
        super.onCreate()
        // A null dataList becomes an empty mutable list, so the adapter shows no rows and confirm
        // reports an empty list.
        val dataList=dataList?.toMutableList()?: mutableListOf()
        val iv_close = rootView.findViewById<ImageView>(R.id.iv_close)
        val tv_title = rootView.findViewById<TextView>(R.id.tv_title)
        val tv_subtitle = rootView.findViewById<TextView>(R.id.tv_subtitle)
        val rv_list = rootView.findViewById<RecyclerView>(R.id.rv_list)
        val tv_desc = rootView.findViewById<TextView>(R.id.tv_desc)
        val btn_cancel = rootView.findViewById<AppCompatButton>(R.id.btn_cancel)
        val btn_confirm = rootView.findViewById<AppCompatButton>(R.id.btn_confirm)

        tv_title.setText(title)

        // Subtitle and description are made visible only when they have text; otherwise their
        // views keep the visibility set in the layout.
        if (!subTitle.isNullOrEmpty()){
            tv_subtitle.visibility=View.VISIBLE
            tv_subtitle.setText(subTitle)
        }

        if (!desc.isNullOrEmpty()){
            tv_desc.visibility=View.VISIBLE
            tv_desc.setText(desc)
        }


        rv_list.setLayoutManager(LinearLayoutManager(context))
        rv_list.setAdapter(adapter)
        adapter.setNewData(dataList)

        adapter.setOnItemClickListener { adapter, view, position ->
            updateCheck(singleCheck, position)
        }

        iv_close.setOnClickListener {
            dismiss()
        }
        btn_cancel.setOnClickListener { dismiss() }
        btn_confirm.setOnClickListener {
            // Only beans whose isChecked is set are kept, in list order, and just their data
            // values are passed on.
            val filter = dataList
                .filter { it.isChecked }
            backListener?.invoke(filter.map { it.data })
            dismiss()

        }
    }

    /**
     * In single mode, tapping the already checked item does nothing, so one item stays selected.
     * Tapping another item clears all and checks it: with A checked, tapping C leaves only C
     * checked. This needs a full refresh because A's row changes too. Otherwise the tapped item
     * toggles and only its row is redrawn.
     */
    private fun updateCheck(singleCheck: Boolean = false, position: Int) {
        val item = adapter.getItem(position) ?: return
        if (singleCheck){
            if (item.isChecked) return
            adapter.data.forEach { it.isChecked=false }
            item.isChecked=true
            adapter.notifyDataSetChanged()
        }else{
            item.isChecked=!item.isChecked
            adapter.notifyItemChanged(position)
        }
    }
}
