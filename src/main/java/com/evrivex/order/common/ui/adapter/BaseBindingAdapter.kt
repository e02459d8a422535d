/*
 * Adapter that inflates each row through the ViewBinding class given as its second type argument,
 * wraps it in a BaseBindingHolder and hands binding to subclasses. onCreateViewHolder inflates,
 * hooks the shared click listener and calls onBindingCreate once per holder. A full bind runs
 * bindItemView then updateItemView, while a payload bind runs only updateItemView. The bound
 * position is stored in the root view's tag, which the click listener reads to look up the item.
 */
package com.evrivex.order.common.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * ViewBinding BaseAdapter基类
 */
abstract class BaseBindingAdapter<T, VB : ViewBinding>(data: List<T> = emptyList<T>()) : RecyclerView.Adapter<BaseBindingHolder<VB>>() {
    private var onItemClickListener: ((Int, T) -> Unit)? = null
    private var mData: ArrayList<T> = ArrayList(data)

    /**
     * 反射获取ViewBinding的inflate方法
     */
    private val bindingInflateMethod: Method by lazy {
        val type = javaClass.genericSuperclass.run { (this as ParameterizedType).actualTypeArguments[1] }
        (type as Class<*>).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder<VB> {
        @Suppress("UNCHECKED_CAST")
        val vb = bindingInflateMethod.invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
        vb.root.setOnClickListener(itemClick)
        onBindingCreate(vb)
        return BaseBindingHolder(vb)
    }

    override fun onBindViewHolder(holder: BaseBindingHolder<VB>, position: Int) {
        holder.binding.root.setTag(position)
        bindItemView(holder.binding, mData[position], position)
        updateItemView(holder.binding, mData[position], position)
    }

    override fun onBindViewHolder(holder: BaseBindingHolder<VB>, position: Int, payloads: MutableList<Any>) {
        // An empty payload list goes through super, which ends in the two-argument overload
        // running both bind steps; a non-empty one only refreshes through updateItemView.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            updateItemView(holder.binding, mData[position], position)
        }
    }

    val data get() = mData

    fun notifyAllChanged() {
        notifyItemRangeChanged(0, mData.size)
    }

    fun getItem(position: Int): T = mData[position]

    open fun onBindingCreate(binding: VB) {}

    /**
     * Adopts the caller's list as the backing list, so both share it; updateData then sees the
     * same reference, skips copying and only notifies.
     */
    fun setNewInstance(data: ArrayList<T>) {
        mData = data
        updateData(data)
    }

    open fun updateData(data: List<T>) {
        // Without this identity check, clear() would empty the very list being copied from and
        // every item would be lost.
        if (mData !== data) {
            mData.clear()
            mData.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (Int, T) -> Unit) {
        onItemClickListener = listener
    }

    open fun onItemClick(position: Int, itemData: T) {
        onItemClickListener?.invoke(position, itemData)
    }


    private val itemClick = object : View.OnClickListener {
        override fun onClick(v: View?) {
            (v?.tag as? Int)?.run {
                onItemClick(this, mData[this])
            }
        }
    }

    abstract fun bindItemView(binding: VB, item: T, position: Int)

    open fun updateItemView(binding: VB, item: T, position: Int) {
    }
}
