/*
 * Shows address predictions read from shopManger, one row per entry, with each row's description
 * text. A tap passes the row position and prediction to onAddressClickListener. The caller sets
 * both properties, and with no manager the list is empty.
 */
package com.evrivex.order.googlemap.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.databinding.CreateShopAddressInfoLayoutBinding
import com.evrivex.order.googlemap.bean.Prediction
import com.evrivex.order.login.model.ZBSShopManger

class GoogleMapCompleteAdapter: RecyclerView.Adapter<GoogleMapCompleteAdapter.MyViewHolder>() {
    /**
     * Holds only the most recently inflated binding, so rows read their views through itemView
     * instead.
     */
    private var _binding: CreateShopAddressInfoLayoutBinding?= null
    var shopManger: ZBSShopManger?= null
    var onAddressClickListener:((Int,Prediction?)->Unit)?= null
    private val binding: CreateShopAddressInfoLayoutBinding
        get() = _binding!!
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        _binding = CreateShopAddressInfoLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return MyViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        // No manager assigned means zero rows.
        return shopManger?.countOfAddressList() ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val itemPrediction = shopManger?.addressItemOfIndex(position)
        itemPrediction?.let {
            holder.itemView.findViewById<AppCompatTextView>(R.id.address_name).text = itemPrediction.description
        }

        // Reports the position and prediction captured when this holder was last bound.
        holder.itemView.setOnClickListener{
            onAddressClickListener?.invoke(position,itemPrediction)
        }
    }

    inner class MyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)
}
