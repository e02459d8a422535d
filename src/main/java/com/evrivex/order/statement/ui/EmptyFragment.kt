/*
 * Placeholder fragment with no behaviour: it names the empty_fragment layout, returns no binding
 * view and leaves every initialization hook empty.
 */
package com.evrivex.order.statement.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment

/**
 * 空白占位Fragment
 */
class EmptyFragment : BaseFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.empty_fragment
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }

    override fun initData() {}

    override fun initPresenter() {}

    override fun initView() {}
}
