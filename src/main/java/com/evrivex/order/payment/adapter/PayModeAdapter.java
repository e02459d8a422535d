/*
 * Shows payment modes in a list, with each row's name and icon, and draws a blue border on the one
 * row whose layout position equals the checked index.
 */
package com.evrivex.order.payment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.bean.pay.PayModeBean;

import java.util.List;

public class PayModeAdapter extends BaseQuickAdapter<PayModeBean, BaseViewHolder> {

    /**
     * -1 matches no layout position, so no row is highlighted until setCheck is called.
     */
    private int check = -1;

    public PayModeAdapter(List<PayModeBean> data) {
        super(R.layout.item_pay_mode, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PayModeBean item) {
        if (check == helper.getLayoutPosition()) {
            helper.itemView.setBackgroundResource(R.drawable.btn_border_blue_big);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.btn_border_grey_mid);
        }
        helper.setText(R.id.tv_name, item.getName());
        ImageView iconIv = helper.getView(R.id.iv_icon);
        iconIv.setImageResource(item.getIcon());
    }


    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        // Returns early for an unchanged index to skip a full rebind.
        if (this.check == check) {
            return;
        }

        this.check = check;
        // Every row is rebound so the old selection goes back to the grey border as well as the
        // new one turning blue.
        notifyDataSetChanged();
    }
}
