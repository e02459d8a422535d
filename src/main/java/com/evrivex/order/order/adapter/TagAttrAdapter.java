/*
 * Binds the attribute choices of one tag group as tiles. Each tile shows the name, an optional
 * price, a selected border and, in multiple-choice mode, a counter with minus and plus buttons.
 * The look comes from two fields that TagChooseAdapter keeps up to date: num, the chosen count,
 * and canAdd, whether the group still accepts more. multipleEnable is set by the parent before
 * binding.
 */
package com.evrivex.order.order.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.order.R;
import com.evrivex.order.ui.view.OutlineProviderHelper;

import java.math.BigDecimal;
import java.util.List;

public class TagAttrAdapter extends BaseQuickAdapter<AttrEntity, BaseViewHolder> {

    /**
     * A value above 0 switches on the count and the minus and plus controls.
     */
    public int multipleEnable;

    public TagAttrAdapter(List<AttrEntity> data) {
        super(R.layout.item_order_item_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttrEntity item) {
        boolean multipleChoice = multipleEnable > 0;
        boolean price = false;
        // The price counts only when it converts to a BigDecimal above zero; a failed conversion
        // counts as no price.
        try {
            BigDecimal bigDecimal = new BigDecimal(item.price);
            if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                price = true;
            }
        } catch (Exception ignored) {
        }

        // In multiple-choice mode the price view stays visible even when empty.
        helper.getView(R.id.tv_price).setVisibility((price || multipleChoice) ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_price, price ? mContext.getString(R.string.money_unit) + item.price : "");


        // Runs only while the outline provider is still the default BACKGROUND, so the rounded
        // outline is installed once per view, not on every rebind.
        if (helper.getView(R.id.fl_root).getOutlineProvider() == ViewOutlineProvider.BACKGROUND) {
            helper.getView(R.id.fl_root).setClipToOutline(true);
            helper.getView(R.id.fl_root).setOutlineProvider(OutlineProviderHelper.getOutlineProvider(mContext.getResources().getDimensionPixelSize(R.dimen.front_10px)));
        }
        helper.setText(R.id.tv_name, item.name);

        ImageView ivBorder = helper.getView(R.id.iv_border);
        // num above 0 marks the tile selected: opaque border and check mark, plus the counter and
        // buttons when multiple choice is on.
        if (item.num > 0) {
            helper.setVisible(R.id.goods_selected, true);
            helper.setVisible(R.id.goods_num, multipleChoice);
            helper.setVisible(R.id.ll_button, multipleChoice);
            if (multipleChoice) {
                helper.addOnClickListener(R.id.ll_minus);
                helper.addOnClickListener(R.id.ll_plus);
                helper.setText(R.id.goods_num, item.num + "");
            }
            ivBorder.setImageAlpha(255);
        } else {
            ivBorder.setImageAlpha(0);
            helper.setVisible(R.id.goods_selected, false);
            helper.setVisible(R.id.goods_num, false);
            helper.setVisible(R.id.ll_button, false);
        }

        // Three looks: canAdd true shows the normal tile with plus enabled; a full group with num
        // 0 greys the tile; a full group with num above 0 keeps normal text but greys the plus
        // button.
        if (item.canAdd) {
            ivBorder.setImageResource(R.drawable.shape_item_mode_selected);
            helper.setTextColor(R.id.tv_name, 0xFF4A4A4A);
            helper.setTextColor(R.id.tv_price, 0xFFFF7446);

            helper.getView(R.id.ll_plus).setBackgroundColor(Color.TRANSPARENT);
            ((ImageView) helper.getView(R.id.plus_image_view)).setImageResource(R.drawable.button_plus);
        } else if (item.num == 0) {
            ivBorder.setImageResource(R.drawable.shape_item_mode_disenable);
            helper.setTextColor(R.id.tv_name, 0xFF9B9B9B);
            helper.setTextColor(R.id.tv_price, 0xFF9B9B9B);
        } else {
            helper.getView(R.id.ll_plus).setBackgroundColor(0xFFF2F2F2);
            ((ImageView) helper.getView(R.id.plus_image_view)).setImageResource(R.drawable.plus_disenable);

            helper.setTextColor(R.id.tv_name, 0xFF4A4A4A);
            helper.setTextColor(R.id.tv_price, 0xFFFF7446);

        }
    }
}
