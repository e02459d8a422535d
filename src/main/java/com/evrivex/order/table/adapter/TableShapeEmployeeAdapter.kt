/*
 * Binds shop staff members to card rows, each showing an avatar, a name and a highlighted
 * background for the one account held in checkShopUserEntity. The avatar is either an image loaded
 * through Glide with circular cropping or, when there is no image, the first letter of the user
 * name.
 */
package com.evrivex.order.table.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.R
import java.util.Locale

class TableShapeEmployeeAdapter() : BaseQuickAdapter<ShopUserEntity, BaseViewHolder>(R.layout.adapter_table_shape_employee_item) {

    /**
     * This is read only during binding, so changing it recolours rows only after they are bound
     * again, for example after a notify call.
     */
    var checkShopUserEntity: ShopUserEntity? = null

    override fun convert(helper: BaseViewHolder, item: ShopUserEntity) {

        val llcard = helper.getView<LinearLayout>(R.id.ll_card)
        var ivLogo = helper.getView<AppCompatImageView>(R.id.iv_logo_icon)
        var nameFirstText = helper.getView<AppCompatTextView>(R.id.tv_title_first_logo)

        val headImg = item.headImg
        val name = item.userName
        if (TextUtils.isEmpty(headImg)) {
            nameFirstText.visibility = View.VISIBLE
            ivLogo.visibility = View.GONE
            if (!TextUtils.isEmpty(name)) {
                // The first character is uppercased with the default locale, so "anna" shows "A".
                nameFirstText.text = name.substring(0, 1).uppercase(Locale.getDefault())
            }
        } else {
            ivLogo.visibility = View.VISIBLE
            nameFirstText.visibility = View.GONE
            Glide.with(mContext).load(if (TextUtils.isEmpty(headImg)) R.drawable.icon_account_default else headImg).centerCrop()
                    .circleCrop().placeholder(R.drawable.icon_account_default).into(ivLogo)
        }


        helper.setText(R.id.title, name)

        helper.setText(R.id.content, "")

        // Rows match by accountId only, so the selected entry need not be the same instance as the
        // row item.
        if (checkShopUserEntity?.accountId == item.accountId)
            llcard.setBackgroundResource(R.drawable.bg_blue_corner10_blue)
        else
            llcard.setBackgroundResource(R.drawable.bg_corner10)


    }

}
