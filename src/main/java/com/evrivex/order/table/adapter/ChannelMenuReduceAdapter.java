/*
 * Compact variant of the channel header adapter, with its own layout. Shown rows wrap their
 * content instead of using a fixed height, and hidden rows collapse to zero. Platform channels are
 * titled by their name field rather than the alias. Icon and letter handling match the other
 * adapter: an icon hides the letter, and otherwise the letter is the uppercased first character of
 * the trimmed alias.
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

public class ChannelMenuReduceAdapter extends BaseQuickAdapter<ChannelBean, ChannelMenuReduceAdapter.MenuViewHolder>
{
    public final static int MENU = 99;

    public ChannelMenuReduceAdapter(List<ChannelBean> data)
    {
        super(R.layout.adapter_channel_menu_reduce, data);
    }

    @Override
    protected void convert(MenuViewHolder helper, ChannelBean item)
    {
        helper.itemView.setVisibility(item.show ? View.VISIBLE : View.GONE);
        AppCompatTextView channelView = helper.getView(R.id.personal_info_text_view);
        // The same layout params are rewritten on every bind, since recycled holders keep the last
        // height.
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        if (item.show)
        {
            //设置想要的大小
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            helper.itemView.setLayoutParams(layoutParams);
        }
        else
        {
            layoutParams.height = 0;
            helper.itemView.setLayoutParams(layoutParams);
        }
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
            // The transparent background clears an icon left on a recycled row.
            helper.setBackgroundRes(R.id.iv_table_fast_head_icon, R.color.transparent);
            channelView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getAliasName()))
            {
                channelView.setText(item.getAliasName().trim().substring(0, 1).toUpperCase());
            }
            else
            {
                // Blanks the letter so a recycled row does not keep its previous one.
                channelView.setText("");
            }
        }
        if (item.type == ChannelType.Platform)
        {
            // Platform rows read name, while the other rows here and the title in the other
            // adapter use the alias.
            helper.setText(R.id.tv_table_fast_item_title, item.name);
        }
        else
        {
            helper.setText(R.id.tv_table_fast_item_title, DiningMethodsNameManager.getPosOrderDiningMethodsName(mContext, item.method.getType(), item.getAliasName()));
        }
    }

    public class MenuViewHolder extends BaseViewHolder
    {

        public MenuViewHolder(View view)
        {
            super(view);
        }
    }
}
