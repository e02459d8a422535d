/*
 * Lists the dishes given to one customer in a split-bill order. Rows come in groups of split and
 * whole dishes. The first row of each group shows a header with the group's count, and a gap
 * appears before it when the previous dish was a split one. Each row shows the name, a price to
 * two decimals, a line built from the SKU and attributes, and for split dishes the share as
 * "up/down". The delete icon hides when orderStatus is 1 or the customer has payment records, and
 * a tap on it goes to the listener.
 */
package com.evrivex.order.payment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderBeanExt;
import com.evrivex.order.payment.viewmodel.ZBSSplitCustomerModel;
import com.evrivex.order.payment.viewmodel.ZBSSplitFoodModel;
import com.evrivex.order.utils.BusinessEnumGetStringManger;
import com.evrivex.common.utils.PriceStringFormat;

import java.util.List;

public class SplitByCustomerFoodListAdapter extends BaseQuickAdapter<ZBSSplitFoodModel, BaseViewHolder> {

    /**
     * Replaced by the constructor's value.
     */
    Short orderStatus = 0;
    /**
     * While null, only orderStatus decides whether the delete icon is shown.
     */
    ZBSSplitCustomerModel customerModel;


    private OnItemClickListener onItemClickListener;

    public SplitByCustomerFoodListAdapter(List<ZBSSplitFoodModel> data, Short orderStatus) {
        super(R.layout.item_split_customer_dishe, data);
        this.orderStatus = orderStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZBSSplitFoodModel item) {

        // 分单存在支付记录,或者全部分单,不能再删除菜品
        boolean havePayRecord = false;
        // With setGone, false hides the view and true shows it. So status 1 or an existing payment
        // hides the delete icon.
        if (customerModel != null) {
            havePayRecord = customerModel.hasPaymentList();
        }

        if (orderStatus == 1 || havePayRecord) {
            helper.setGone(R.id.iv_selected, false);
        } else {
            helper.setGone(R.id.iv_selected, true);
        }

        TextView tv_food_list_type = helper.getView(R.id.tv_food_list_type);
        // Index 0 marks the first dish of a group. Only it gets the header, for example "<dishes
        // label>:3" for three whole dishes.
        if (item.getFoodIndex() == 0) {
            tv_food_list_type.setVisibility(View.VISIBLE);
            if (item.isSplitFood()) {
                tv_food_list_type.setText(mContext.getString(R.string.order_split_customer_food_type_splited) + ":" + item.getSameTypeFoodCount());
            } else {
                tv_food_list_type.setText(mContext.getString(R.string.dishes) + ":" + item.getSameTypeFoodCount());
            }

            View splitGap = helper.getView(R.id.split_type_gap_view);
            // The gap separates this group from a split-dish group just before it.
            if (item.getPreFoodIsSplitFood()) {
                splitGap.setVisibility(View.VISIBLE);
            } else {
                splitGap.setVisibility(View.GONE);
            }
        } else {
            tv_food_list_type.setVisibility(View.GONE);
            helper.getView(R.id.split_type_gap_view).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_food_name, item.getOrderGoodsBean().name);
        helper.setText(R.id.tv_food_price, mContext.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2("" + item.getOrderGoodsBean().getFoodPrice()));

        // Builds the detail line from the SKU and attributes. Each attribute gives its special
        // action name if any, then "name" "x" "num", then its special suffix. For SKU "Large" and
        // attributes Egg×2 and Rice×1 with no action names or suffixes, the result is "Large | Egg
        // x2 Rice x1" without the spaces around x. With no SKU it is just "Egg x2 Rice x1".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getOrderGoodsBean().skuName)) {
            builder.append(item.getOrderGoodsBean().skuName);
        }
        if (item.getOrderGoodsBean().attrEntityList != null) {
            int indexNumber = 0;
            for (AttrEntity attrEntity : item.getOrderGoodsBean().attrEntityList) {
                // " |" goes only before the first attribute and only when a SKU is already
                // written.
                if (indexNumber == 0 && builder.length()  > 0) {
                    builder.append(" |");
                }
                // Puts a space between parts, but never at the start of an empty line.
                if (builder.length() != 0) {
                    builder.append(" ");
                }

                String specsAction = BusinessEnumGetStringManger.INSTANCE.getSpecialActionName(attrEntity);
                if(!TextUtils.isEmpty(specsAction)){
                    specsAction = specsAction +" ";
                }

                builder.append(specsAction);
                builder.append(attrEntity.name + "x" + attrEntity.num);
                builder.append(OrderBeanExt.INSTANCE.getSpecialOfAttr(attrEntity));
                indexNumber++;
            }
        }
        helper.setText(R.id.tv_food_type, builder);


        if (item.isSplitFood()) {
            // Shows the customer's share of a split dish as a fraction, for example "1/3".
            helper.setText(R.id.tv_food_num, item.getFoodSplitNumber().up + "/" + item.getFoodSplitNumber().down);
        } else {
            helper.setText(R.id.tv_food_num, "");
        }
        helper.getView(R.id.iv_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it matches the current list.
                deleteFood(helper.getAdapterPosition(), item);
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void deleteFood(int position, ZBSSplitFoodModel model) {
        if (onItemClickListener != null) {
            onItemClickListener.onDeleteFoodClick(position, model);
        }
    }


    /**
     * The delete tap goes to this listener. If none is set, the tap does nothing.
     */
    public interface OnItemClickListener {
        /**
         * 点击删除按钮
         */
        void onDeleteFoodClick(int position, ZBSSplitFoodModel model);
    }
}
