/*
 * Fills in getHolder for AbsRVAdapter by wrapping each inflated row view in a plain BaseRvHolder,
 * leaving only item binding to subclasses.
 */
package com.evrivex.order.common.ui.adapter

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * 实现[getHolder]的adapter 子项目如果定义了ViewType 请不要继承这个类
 */
abstract class BaseRVAdapter<T, VB : ViewBinding> : AbsRVAdapter<T, VB, BaseRvHolder> {

    constructor() : super()

    constructor(data: List<T>) : super(data)

    override fun getHolder(itemView: View): BaseRvHolder {
        return BaseRvHolder(itemView)
    }
}
