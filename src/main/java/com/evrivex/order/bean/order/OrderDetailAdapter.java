/*
 * Fills one list row per ordered goods entry through BaseQuickAdapter. Each bind empties a nested
 * container, sets name, quantity, price and return-reason views from the entry, then adds a
 * sub-row for each attribute with a positive price and, when the entry is type 2, for each combo
 * group item; createSetItemView builds those sub-rows.
 */
package com.evrivex.order.bean.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderInfoBean.OrderGoodsBean, BaseViewHolder> {

    public OrderDetailAdapter(List<OrderInfoBean.OrderGoodsBean> data) {
        super(R.layout.order_manager_product_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoBean.OrderGoodsBean item) {
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        // Recycled rows keep their earlier children, so the nested container is emptied before
        // this item's sub-rows are added.
        ll_item.removeAllViews();
        // The reason view is visible only for dishType 1, which also gets the table_order_backed
        // icon; an empty quitDishReason falls back to the none string.
        helper.setGone(R.id.tv_backReaso, item.dishType == 1).setText(R.id.tv_backReaso, TextUtils.isEmpty(item.quitDishReason) ? mContext.getString(R.string.none) : item.quitDishReason);
        if (item.dishType == 1) {
            helper.setImageResource(R.id.iv_icon, R.drawable.table_order_backed);
        } else {
            helper.setImageResource(R.id.iv_icon, R.drawable.dot);
        }
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_num, item.quantity + ResourcesUtils.getString(R.string.part));
        // Reset so a reused row never keeps an old price; only types 1 and 2 with a non-empty
        // sumPrice write a new value below.
        helper.setText(R.id.tv_price, "");
        if (item.type == 2) {
            if (!TextUtils.isEmpty(item.sumPrice)) {
                helper.setText(R.id.tv_price, mContext.getString(R.string.money_unit) + item.sumPrice);
            }
        } else if (item.type == 1) {
            if (!TextUtils.isEmpty(item.sumPrice)) {
                helper.setText(R.id.tv_price, mContext.getString(R.string.money_unit) + item.sumPrice);
            }
            // Only type 1 shows the sku, e.g. "Rice" with sku "Small" becomes "Rice(Small)"; an
            // empty skuName keeps the plain name.
            if(TextUtils.isEmpty(item.skuName)){
                helper.setText(R.id.tv_name, item.name);
            }else{
                helper.setText(R.id.tv_name, item.name + "(" + item.skuName + ")");
            }
        }
        //多规格
        if (item.attrEntityList != null && !item.attrEntityList.isEmpty()) {
            for (AttrEntity attrEntity : item.attrEntityList) {
                if (!TextUtils.isEmpty(attrEntity.price)) {
                    // Attributes whose price is zero or negative are left out of the sub-rows.
                    if (Float.parseFloat(attrEntity.price) > 0){
                        // 只展示加价的属性
                        ll_item.addView(createSetItemView(attrEntity.name, "", attrEntity.num));
                    }
                }
            }
        }
        //组合商品
        if(item.type == 2) {
            // Adds one sub-row per item, walking groups in order and items within each group in
            // order.
            for (OrderInfoBean.OrderGroupInfoBean orderGroupInfoBean : item.groupList) {
                for (OrderInfoBean.OrderGroupItemBean orderGroupItemBean : orderGroupInfoBean.itemList) {
                    ll_item.addView(createSetItemView(orderGroupItemBean.goodsName, orderGroupItemBean.skuName, orderGroupItemBean.quantity));
                }
            }
        }
    }

    /**
     * 属性及组合子项的二级条目视图
     */
    private View createSetItemView(String content1, String content2, long quantity) {
        View view = View.inflate(mContext, R.layout.item_order_manager_list_set_type, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_name.setText(content1);
        // With an empty second part only the first is shown; otherwise both are joined by a dot,
        // e.g. "Set A.Beef", and the tag shows the quantity as "×3".
        if (TextUtils.isEmpty(content2)) {
            tv_name.setText(content1);
        } else {
            tv_name.setText(content1 + "." + content2);
        }
        tv_tag.setText("×" + quantity);
        return view;
    }

}
