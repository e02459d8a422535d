/*
 * Shows the three pickup display styles as selectable cards and keeps one of them selected. A
 * style code from outside goes through changeDisplayStyle, which turns it into a list position.
 * Tapping a card's label asks for confirmation, and only then does the selection move and callback
 * fire. Both paths end in changeCurrentSelect, which redraws the affected cards so
 * onBindViewHolder can paint each one from currentSelect.
 */
package com.evrivex.order.setting.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.databinding.ItemPickupStyleDisplayBinding
import com.evrivex.order.ui.dialog.ZBSDialogManger

class PickupStyleAdapter : RecyclerView.Adapter<PickupStyleAdapter.ViewHolder>() {

    /**
     * Receives the list position of a confirmed choice, not the style code that changeDisplayStyle
     * takes.
     */
    var callback: ((Int) -> Unit)? = null


    private val list = listOf(
        R.drawable.icon_pickup_style_left,
        R.drawable.icon_pickup_style_none,
        R.drawable.icon_pickup_style_right,
    )

    /**
     * -1 means nothing is selected, so no card is highlighted until a style is set or chosen.
     */
    private var currentSelect = -1

    fun changeDisplayStyle(style: Int) {
        // maps the display style to the position of its item in the list
        val tempStyle = when (style) {
            // Style 0 selects position 1 and style 1 selects position 0; any other value,
            // negatives included, selects position 2.
            0 -> 1
            1 -> 0
            else -> 2
        }
        changeCurrentSelect(tempStyle)
    }


    private fun changeCurrentSelect(position: Int) {
        val lastSelect = currentSelect
        if (lastSelect == position) {
            return
        }
        currentSelect = position
        val size = list.size
        if (currentSelect >= 0 && currentSelect < size) {
            // Both the new and the previous card are rebound, the first to gain the highlight and
            // the second to lose it; the range checks skip the initial -1.
            notifyItemRangeChanged(currentSelect, 1)
        }
        if (lastSelect >= 0 && lastSelect < list.size) {
            notifyItemRangeChanged(lastSelect, 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemPickupStyleDisplayBinding.inflate(LayoutInflater.from(parent.context)))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < 0 || position >= list.size) {
            return
        }
        // The listener is set on every bind and reads bindingAdapterPosition only when clicked, so
        // a recycled holder acts for the row it currently shows.
        holder.binding.tvLabel.setOnClickListener {
            val size = list.size
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition < 0 || adapterPosition >= size) {
                return@setOnClickListener
            }
            ZBSDialogManger.showDialog(
                it.context,
                it.resources.getString(R.string.msg_tip_content),
                it.resources.getString(R.string.pickup_save_style_dialog_info),
                R.string.pickup_save_confirm,
                true
            ) {
                if (it) {
                    // Runs only when the dialog hands back true; otherwise the selection stays as
                    // it was.
                    changeCurrentSelect(holder.bindingAdapterPosition)
                    callback?.invoke(holder.bindingAdapterPosition)
                }
            }
        }
        holder.binding.ivStyle.setImageResource(list[position])
        // Each branch sets every view it touches, including background, label text, colours and
        // check mark, because the same holder can move between the two states.
        if (currentSelect == position) {
            holder.binding.llRoot.setBackgroundResource(R.drawable.bg_corner10_blue)
            holder.binding.tvLabel.text = holder.itemView.context.getString(R.string.pickup_style_selected)
            holder.binding.tvLabel.setTextColor(0xFF2E8EFF.toInt())
            // Clears the gradient label background that the unselected branch installs.
            holder.binding.tvLabel.setBackgroundColor(0)
            holder.binding.ivCheck.visibility = View.VISIBLE
        } else {
            // The unselected label gets a rounded two-colour gradient built in code, with its
            // radius taken from the front_10px dimension.
            val drawable = GradientDrawable().apply {
                val radius = holder.binding.root.context.resources.getDimensionPixelSize(R.dimen.front_10px)
                cornerRadius = radius.toFloat()
                setColors(
                    intArrayOf(
                        0xFF6D7698.toInt(), 0xFF818CB7.toInt()
                    )
                )
            }
            holder.binding.llRoot.setBackgroundResource(R.drawable.bg_corner10_f2f2f2)
            holder.binding.tvLabel.text = holder.itemView.context.getString(R.string.pickup_select_current)
            holder.binding.tvLabel.setTextColor(0xFFFFFFFF.toInt())
            holder.binding.tvLabel.background = drawable
            holder.binding.ivCheck.visibility = View.INVISIBLE
        }
    }

    class ViewHolder(val binding: ItemPickupStyleDisplayBinding) : RecyclerView.ViewHolder(binding.root)
}
