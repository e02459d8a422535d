/*
 * Binds each MemberBean to a row of the member grid, showing "-" where text is empty or a time is
 * not positive. It highlights the row whose data index equals chooseIndex and sends taps on the
 * more button to moreCallback with that row's member.
 */
package com.evrivex.order.member.adapter

import android.graphics.Color
import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.member.bean.MemberBean
import com.evrivex.order.utils.CommonUtil
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils

class MemberAdapter : BaseQuickAdapter<MemberBean, BaseViewHolder>(R.layout.item_member_grid) {

    /**
     * Gets the tapped view and the member bound to that row; while it is null, taps do nothing.
     */
    var moreCallback: ((view: View, item: MemberBean)->Unit)? = null

    /**
     * -1 highlights no row. Rows repaint only when they are rebound, so callers must notify the
     * adapter after changing this value.
     */
    var chooseIndex = -1;

    override fun convert(holder: BaseViewHolder, member: MemberBean) {

        // Subtracting headers turns the layout position into a data index: with one header, layout
        // position 3 becomes index 2.
        val index = holder.layoutPosition - headerLayoutCount

        //设置item背景
        val itemView = holder.itemView
        // Every row sets its background color, so a recycled view never keeps a stale highlight.
        val background = if(index == chooseIndex){
            Color.parseColor("#E9ECF5")
        }else{
            Color.TRANSPARENT
        }
        itemView.setBackgroundColor(background)

        /* 联系方式 */
        holder.setText(R.id.tv_phone, CommonUtil.formatPhoneNum(member.mobile))

        /* 姓名 */
        holder.setText(R.id.tv_name, if (member.username.isNullOrEmpty()) "-" else member.username)

        /* 性别 */
        holder.setText(R.id.tv_gender, when (member.sex) {
            // Sex codes 1, 2 and 3 map to the male, female and rather-not-say strings; any other
            // code shows "-".
            1 -> ResourcesUtils.getString(R.string.member_grid_body_male)
            2 -> ResourcesUtils.getString(R.string.member_grid_body_female)
            3 -> ResourcesUtils.getString(R.string.member_grid_body_rather_not_say)
            else -> "-"
        })

        /* 生日 */
        holder.setText(R.id.tv_birthday, if(member.birthday > 0) TimeUtils.getUSTimeYMD(member.birthday) else "-")


        /* 邮箱 */
        holder.setText(R.id.tv_email, if (member.email.isNullOrEmpty()) "-" else member.email)

        /* 商户名称  */
        holder.setText(R.id.tv_shop, member.merchantName ?: "-")

        /* 消费次数 */
        holder.setText(R.id.tv_order_count, member.orderNum.toString())

        /* 注册时间 */
        holder.setText(R.id.tv_regist, if (member.createTime > 0) TimeUtils.getUSTime(member.createTime) else "-")

        // First and last order times are formatted only when positive, so 0 reads as no order yet.
        holder.setText(R.id.tv_first_order, if(member.firstOrderTime > 0) TimeUtils.getUSTime(member.firstOrderTime) else "-")

        holder.setText(R.id.tv_last_order, if(member.lastOrderTime > 0) TimeUtils.getUSTime(member.lastOrderTime) else "-")

        // totalPoints is turned into a string and formatted by the price formatter, not shown raw.
        holder.setText(R.id.tv_points, PriceStringFormat.formatWithPrice(member.totalPoints.toString()))

        /* 更多 */
        holder.getView<Button>(R.id.btn_more).setOnClickListener { v ->
            moreCallback?.invoke(v, member)
        }
    }

}
