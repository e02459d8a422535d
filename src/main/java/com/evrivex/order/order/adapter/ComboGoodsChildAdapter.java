/*
 * Renders one selectable product inside a combo group, picking one of two cell layouts from the
 * bean's item type. Type 0 is a tap-to-select cell that shows a check icon when chosen. Type 1 has
 * plus and minus buttons and shows a quantity. Both bind paths read the same fields: the bean's
 * order count drives the selected look, and its product bean, cast to GoodsGroupItemEntity,
 * supplies the SKU name and surcharge. The plus and minus taps are only registered here; the
 * owning group adapter handles them through its item-child-click listener.
 */
package com.evrivex.order.order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.GoodsGroupItemEntity;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.ProductSetItemBean;

import java.util.List;

public class ComboGoodsChildAdapter extends BaseMultiItemQuickAdapter<ProductSetItemBean, BaseViewHolder> {


    /**
     * Registers the layout for each view type; the type comes from each ProductSetItemBean, so
     * beans must report 0 or 1.
     */
    public ComboGoodsChildAdapter(List<ProductSetItemBean> orderProductBeans) {
        super(orderProductBeans);
        addItemType(0, R.layout.item_combo_goods_normal);
        addItemType(1, R.layout.item_combo_goods_unlimited);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSetItemBean item) {
        // A view type other than 0 or 1 falls through, and the recycled cell keeps whatever was
        // bound to it before.
        switch (helper.getItemViewType()) {
            case 0:
                bindNormal(helper, item);
                break;
            case 1:
                bindUnlimited(helper, item);
                break;
        }

    }

    private void bindNormal(BaseViewHolder helper, ProductSetItemBean item) {
        RelativeLayout background = helper.getView(R.id.background);
        TextView mTvName = helper.getView(R.id.goodsName);
        ImageView mImageView = helper.getView(R.id.goods_selected);
        TextView mTvPrice = helper.getView(R.id.addPrice);
        TextView mTvSurplus = helper.getView(R.id.tv_surplus);
        TextView mTvEstimate = helper.getView(R.id.tv_estimate);

        // Any positive count marks the cell selected; zero and negative counts both get the normal
        // look.
        if (item.getOrderNum() > 0) {
            background.setBackgroundResource(R.drawable.shape_combo_goods_selected);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            background.setBackgroundResource(R.drawable.shape_combo_goods_normal);
            mImageView.setVisibility(View.GONE);
        }
        // Requires getProductBean() to be a GoodsGroupItemEntity or this cast throws. A SKU name
        // is appended in parentheses, e.g. "Cola" with "Large" becomes "Cola(Large)".
        if (item.isSku() && !TextUtils.isEmpty(((GoodsGroupItemEntity) item.getProductBean()).skuName)) {
            mTvName.setText(item.getName() + "(" + ((GoodsGroupItemEntity) item.getProductBean()).skuName + ")");
        } else {
            mTvName.setText(item.getName());
        }

        // The surcharge label is hidden only for an empty string or exactly "0"; "0.00" would
        // still show, prefixed with the money-unit string.
        if (TextUtils.isEmpty(((GoodsGroupItemEntity) item.getProductBean()).plusPrice) || "0".equals(((GoodsGroupItemEntity) item.getProductBean()).plusPrice)) {
            mTvPrice.setVisibility(View.GONE);
        } else {
            mTvPrice.setVisibility(View.VISIBLE);
            mTvPrice.setText(mContext.getString(R.string.money_unit) + ((GoodsGroupItemEntity) item.getProductBean()).plusPrice);
        }
    }

    private void bindUnlimited(BaseViewHolder helper, ProductSetItemBean item) {
        RelativeLayout background = helper.getView(R.id.background);
        TextView mTvName = helper.getView(R.id.goodsName);
        TextView mTvPrice = helper.getView(R.id.addPrice);
        TextView mGoodsNum = helper.getView(R.id.goods_num);
        LinearLayout mLlButton = helper.getView(R.id.ll_button);
        // Makes the minus and plus areas report through the adapter's item-child-click listener,
        // which the group adapter sets to change the count.
        helper.addOnClickListener(R.id.ll_minus);
        helper.addOnClickListener(R.id.ll_plus);
        if (item.isSku() && !TextUtils.isEmpty(((GoodsGroupItemEntity) item.getProductBean()).skuName)) {
            mTvName.setText(item.getName() + "(" + ((GoodsGroupItemEntity) item.getProductBean()).skuName + ")");
        } else {
            mTvName.setText(item.getName());
        }
        // The quantity controls only appear once the item has at least one unit. For a count of 3,
        // the buttons are shown and the number reads "3".
        if (item.getOrderNum() > 0) {
            background.setBackgroundResource(R.drawable.shape_combo_goods_selected);
            mLlButton.setVisibility(View.VISIBLE);
            mGoodsNum.setVisibility(View.VISIBLE);
            mGoodsNum.setText(item.getOrderNum() + "");
        } else {
            background.setBackgroundResource(R.drawable.shape_combo_goods_normal);
            mLlButton.setVisibility(View.GONE);
            mGoodsNum.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(((GoodsGroupItemEntity) item.getProductBean()).plusPrice) || "0".equals(((GoodsGroupItemEntity) item.getProductBean()).plusPrice)) {
            mTvPrice.setVisibility(View.GONE);
        } else {
            mTvPrice.setVisibility(View.VISIBLE);
            mTvPrice.setText(mContext.getString(R.string.money_unit) + ((GoodsGroupItemEntity) item.getProductBean()).plusPrice);
        }
    }
}
