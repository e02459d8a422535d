/*
 * Lists the dishes that can be added to a customer's split bill. A tap passes the row's current
 * position and model to the registered listener. A long press opens a popup with the dish's
 * details, and the popup closes when the finger lifts or the gesture is cancelled. The popup and a
 * flag are created on each bind and shared by that row's long-press and touch listeners.
 */
package com.evrivex.order.payment.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.payment.pop.GoodsInfoPop;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.payment.viewmodel.ZBSSplitFoodModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplitByCustomerAddDishesAdapter extends BaseQuickAdapter<ZBSSplitFoodModel, BaseViewHolder> {

    private OnItemClickListener onItemClickListener;

    public SplitByCustomerAddDishesAdapter(List<ZBSSplitFoodModel> data) {
        super(R.layout.item_split_by_custome_dishe, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZBSSplitFoodModel item) {

        helper.setText(R.id.tv_food_name, item.getOrderGoodsBean().name);

        // 规格
        String skuName = TextUtils.isEmpty(item.getOrderGoodsBean().skuName) ? "" : ("/" + item.getOrderGoodsBean().skuName);
        // Shows the money unit and the food price, then "/" and the SKU name only when one is set;
        // with no SKU nothing follows the price.
        helper.setText(R.id.tv_price_unit,
                mContext.getString(R.string.money_unit) + item.getOrderGoodsBean().getFoodPrice() + skuName);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the row is clicked, not when it was bound, so it stays
                // correct after rows are inserted or removed.
                onSelectedFodClick(helper.getAbsoluteAdapterPosition(), item);
            }
        });

        // 弹出规格等相关信息
        GoodsInfoPop pop = new GoodsInfoPop(mContext,item.getOrderGoodsBean());
        // Set only when the long press has opened the popup, so a plain tap's ACTION_UP does not
        // try to dismiss it.
        AtomicBoolean ab = new AtomicBoolean(false);
        helper.itemView.setOnLongClickListener(view -> {
            ab.set(true);
            XPopupExt.show(view,pop);
            return true;
        });
        // 长按结束后消失
        helper.itemView.setOnTouchListener((view, event) -> {
            // On ACTION_UP or ACTION_CANCEL after a long press, the popup is closed, the flag is
            // reset and the event is consumed. Any other event returns false, so the view's normal
            // click and long-click handling still run.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (ab.get()){
                    pop.dismiss();
                    ab.set(false);
                    return true;
                }
            }
            return false;
        });
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * With no listener set, taps do nothing.
     */
    private void onSelectedFodClick(int position, ZBSSplitFoodModel model) {
        if (onItemClickListener != null) {
            onItemClickListener.onSelectedFoodClick(position, model);
        }
    }


    public interface OnItemClickListener {
        /**
         * 点击菜品
         */
        void onSelectedFoodClick(int position, ZBSSplitFoodModel model);
    }
}
