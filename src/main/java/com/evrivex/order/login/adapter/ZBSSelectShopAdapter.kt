/*
 * Lists shops held by a ZBSShopManger, asking it for the count and for the shop at each index, and
 * reports row taps through onItemClickListener. The manager is assigned from outside, and while it
 * is null the list shows no rows. Each row shows the shop name, the address and a logo loaded with
 * Glide.
 */
package com.evrivex.order.login.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evrivex.order.R
import com.evrivex.order.login.model.ZBSShopManger
import com.evrivex.order.login.model.ZBSShopModel

class ZBSSelectShopAdapter: RecyclerView.Adapter<ZBSSelectShopAdapter.MyViewHolder>() {

    /**
     * The callback receives the tapped position and the shop at that position, which may be null.
     */
    var onItemClickListener: ((Int, ZBSShopModel?) -> Unit)? = null

    var shopManger: ZBSShopManger? = null

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // The position is read when the row is tapped, so it follows any moves since
                // binding. It is NO_POSITION (-1) if the holder is no longer in the adapter.
                onItemClickListener?.invoke(absoluteAdapterPosition, shopManger?.itemOfIndex(absoluteAdapterPosition))
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_shop, parent, false))
    }

    override fun getItemCount(): Int = shopManger?.countOfShops() ?: 0

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val item: ZBSShopModel? = shopManger?.itemOfIndex(position)
        holder.itemView.findViewById<TextView>(R.id.shop_name).setText(item?.merchantName)
        holder.itemView.findViewById<TextView>(R.id.shop_address).setText(item?.address)
        // A null or empty logo loads the local shop drawable. Otherwise the URL loads with the
        // same drawable as a placeholder, and the image is cropped and rounded with a 20-pixel
        // corner radius.
        Glide.with(holder.itemView.context).load(if (TextUtils.isEmpty(item?.logo)) R.drawable.shop_svg else item?.logo).centerCrop().apply(
            RequestOptions().transform(CenterCrop(), RoundedCorners(20))).placeholder(R.drawable.shop_svg).into(holder.itemView.findViewById<ImageView>(R.id.image_view))

    }


}
