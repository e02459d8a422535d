package com.evrivex.order.common.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * viewholder默认基类
 *
 */
open class BaseRvHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
