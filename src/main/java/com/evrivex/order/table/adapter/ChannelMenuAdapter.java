/*
 * Binds ChannelBean items to channel header rows. Hidden items collapse to zero height, and shown
 * ones get a fixed height. Each row shows either the channel's icon or the uppercased first letter
 * of its alias. Platform channels are titled with the alias, and other channels with the name from
 * DiningMethodsNameManager. The row's add button is always hidden.
 */
package com.evrivex.order.table.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.bean.ChannelBean;
import com.evrivex.order.bean.ChannelType;
import com.evrivex.order.manager.DiningMethodsNameManager;

import java.util.List;

public class ChannelMenuAdapter extends BaseQuickAdapter<ChannelBean, ChannelMenuAdapter.MenuViewHolder>
{
    public final static int MENU = 99;

    public ChannelMenuAdapter(List<ChannelBean> data)
    {
        super(R.layout.item_table_fast_head, data);
    }

    @Override
    protected void convert(MenuViewHolder helper, ChannelBean item)
    {
        // Visibility and height are both set on every bind because holders are recycled. A row
        // reused from a hidden item would otherwise keep height 0.
        helper.itemView.setVisibility(item.show ? View.VISIBLE : View.GONE);
        AppCompatTextView channelView = helper.getView(R.id.personal_info_text_view);
        if (item.show)
        {
            //设置想要的大小
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            layoutParams.height = helper.itemView.getResources().getDimensionPixelSize(R.dimen.front_74px);
            helper.itemView.setLayoutParams(layoutParams);
        }
        else
        {
            //设置想要的大小
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            layoutParams.height = 0;
            helper.itemView.setLayoutParams(layoutParams);
        }
        // When bgColor is 0, the row background is not set here.
        if (item.bgColor != 0)
        {
            helper.setBackgroundRes(R.id.ll_table_fast_head, item.bgColor);
        }
        if (item.icon != 0)
        {
            helper.setBackgroundRes(R.id.iv_table_fast_head_icon, item.icon);
            channelView.setVisibility(View.GONE);
        }
        else
        {
            // The transparent background clears any icon left on a recycled row before the letter
            // is shown.
            helper.setBackgroundRes(R.id.iv_table_fast_head_icon, R.color.transparent);
            channelView.setVisibility(View.VISIBLE);
            // Cleared first, so an empty alias shows no letter instead of the recycled row's
            // letter.
            channelView.setText("");
            if (!TextUtils.isEmpty(item.getAliasName()))
            {
                // For an alias of " takeaway", this shows "T".
                channelView.setText(item.getAliasName().trim().substring(0, 1).toUpperCase());
            }
        }
        String name = item.getAliasName();
        // Non-platform titles come from DiningMethodsNameManager, keyed by the dining method type,
        // with the alias also passed in.
        helper.setText(R.id.tv_table_fast_head_title, item.type == ChannelType.Platform ? name : DiningMethodsNameManager.getPosOrderDiningMethodsName(mContext, item.method.getType(), item.getAliasName()));
        helper.getView(R.id.bt_table_fast_head_add).setVisibility(View.GONE);
    }

    public class MenuViewHolder extends BaseViewHolder
    {

        public MenuViewHolder(View view)
        {
            super(view);
        }
    }
}
