/*
 * Base RecyclerView adapter that keeps its own copy of the items, inflates each row through the
 * ViewBinding class given as its second type argument, and leaves holder creation and binding to
 * subclasses. A row's position travels through its view tag: onBindViewHolder writes it, and the
 * one shared click listener reads it back to fetch the item and call onItemClick.
 */
package com.evrivex.order.common.ui.adapter

import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Adapter基类
 *
 */
abstract class AbsRVAdapter<T, VB : ViewBinding, E : RecyclerView.ViewHolder> : RecyclerView.Adapter<E> {
    /**
     * Holds only the most recently inflated row's binding, since each getItemView call overwrites
     * it; binding throws before the first inflation.
     */
    private var _binding: VB? = null
    val binding get() = _binding!!

    private var onItemClickListener: ((Int, T) -> Unit)? = null
    private val mData: ArrayList<T> = arrayListOf()

    constructor()

    constructor(data: List<T>) {
        mData.addAll(data)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): E {
        val view = getItemView(parent)
        view.setOnClickListener(itemClick)
        return getHolder(view)
    }

    private fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): VB {
        // Reads the second type argument of the runtime class's direct superclass, so that
        // superclass must be parameterized with a concrete binding class, whose static
        // inflate(inflater, parent, false) is then called with a null receiver.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
        val m = (type as Class<*>).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        @Suppress("UNCHECKED_CAST")
        return m.invoke(null, inflater, parent, false) as VB
    }

    override fun onBindViewHolder(hodler: E, position: Int) {
        hodler.itemView.setTag(position)
        bindItemView(hodler, mData[position], position)
    }

    fun notifyAllChanged() {
        notifyItemRangeChanged(0, mData.size)
    }

    fun getItem(position: Int): T = mData[position]

    /**
     * Copies into the owned list instead of keeping the argument, so later changes to the caller's
     * list are not seen.
     */
    fun updateData(data: List<T>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }


    open fun getItemView(parent: ViewGroup): View {
        return try {
            _binding = createBinding(LayoutInflater.from(parent.context), parent)
            binding.root
        } catch (e: InflateException) {
            View(parent.context)
        }
    }

    open fun getLayoutId(): Int = -1

    open fun onItemClick(position: Int, itemData: T) {
        onItemClickListener?.invoke(position, itemData)
    }

    abstract fun getHolder(itemView: View): E

    abstract fun bindItemView(holder: E, item: T, position: Int)

    fun setOnItemClickListener(listener: (Int, T) -> Unit) {
        onItemClickListener = listener
    }

    private val itemClick = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // Views without an Int tag are ignored; the tag holds the position set at the last
            // bind.
            val position = (v?.tag as? Int) ?: return
            onItemClick(position, mData[position])
        }
    }
}
