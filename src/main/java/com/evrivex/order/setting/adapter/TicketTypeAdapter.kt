/*
 * Shows a fixed array of ticket types as selectable blocks and keeps one selected position. A row
 * click moves the highlight by redrawing the old and new rows, then reports the position to the
 * listener, which receives it on every click, even one on the row already selected.
 */
package com.evrivex.order.setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.setting.bean.Ticket
import com.evrivex.order.setting.bean.Ticket.Type

class TicketTypeAdapter(private val types: Array<Type>, type: Type)
    : RecyclerView.Adapter<TicketTypeAdapter.ViewHolder>() {

    /**
     * Looked up in Ticket.TYPES but used to index types, so both arrays must list types in the
     * same order; a type missing from Ticket.TYPES gives -1.
     */
    var selectPosition = Ticket.TYPES.indexOf(type)
    private var itemClickListener: ((Int) -> Unit)? = null
    /**
     * Read from types at the current selection, so it follows each click.
     */
    val curSelect: Type
        get() = types[selectPosition]

    fun setOnItemClickListener(listener: (position: Int) -> Unit) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ticket_type, parent, false))
    }

    /**
     * The selected row gets the blue background, blue text and tick; every other row is reset to
     * the plain look, so recycled views never keep a stale highlight.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = types[position]
        holder.name.text = type.name
        holder.tips.text = type.tips
        if (selectPosition == position) {
            holder.typeBlock.setBackground(AppCompatResources.getDrawable(holder.itemView.context, R.drawable.bg_ticket_type_select))
            holder.name.setTextColor(AppCompatResources.getColorStateList(holder.itemView.context, R.color.blue_0091FF))
            holder.tips.setTextColor(AppCompatResources.getColorStateList(holder.itemView.context, R.color.blue_0091FF))
            holder.tickIcon.visibility = View.VISIBLE
        } else {
            holder.typeBlock.setBackground(AppCompatResources.getDrawable(holder.itemView.context, R.drawable.bg_ticket_type_no_select))
            holder.name.setTextColor(AppCompatResources.getColorStateList(holder.itemView.context, R.color.black))
            holder.tips.setTextColor(AppCompatResources.getColorStateList(holder.itemView.context, R.color.greyTextColor))
            holder.tickIcon.visibility = View.GONE

        }
    }

    override fun getItemCount(): Int = types.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val typeBlock: LinearLayout = view.findViewById(R.id.type_block)
        val name: TextView = view.findViewById(R.id.type_name)
        val tips: TextView = view.findViewById(R.id.type_tips)
        val tickIcon: ImageView = view.findViewById(R.id.iv_tick)

        init {
            // Both the old and new positions are redrawn so that exactly one row shows as
            // selected.
            view.setOnClickListener {
                val position = adapterPosition
                if (position != selectPosition) {
                    notifyItemChanged(selectPosition)
                    selectPosition = position
                    notifyItemChanged(selectPosition)
                }
                itemClickListener?.invoke(position)
            }
        }
    }
}
