/*
 * Custom LinearLayout showing a title above a vertical RecyclerView of string tips. Construction
 * inflates the layout, wires a linear layout manager and the lazily created adapter, and sets a
 * default title from a string resource. setTitle replaces that title and shows null as empty,
 * while setDataList hands the list straight to the adapter.
 */
package com.evrivex.order.prints.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrivex.order.R
import com.evrivex.order.prints.adapter.PrintSuggestTipAdapter
import com.evrivex.order.utils.ResourcesUtils

class SuggestTipView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {
    private val tvTitle: TextView
    private val rvTips: RecyclerView
    private val adapter: PrintSuggestTipAdapter by lazy { PrintSuggestTipAdapter() }
    init {
        LayoutInflater.from(context).inflate(R.layout.view_print_suggest_tip, this, true)
        tvTitle = findViewById(R.id.tv_title)
        rvTips = findViewById(R.id.rv_tips)
        // A RecyclerView with no layout manager lays out no rows.
        rvTips.layoutManager = LinearLayoutManager(context)
        rvTips.adapter = adapter
        setTitle(ResourcesUtils.getString(R.string.suggested_gratuity, false))
    }

    fun setTitle(title: String?) {
        tvTitle.text = title?:""
    }

    fun setDataList(dataList: List<String>?) {
        adapter.setNewData(dataList)
    }
}
