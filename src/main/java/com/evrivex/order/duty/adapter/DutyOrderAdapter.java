/*
 * Lists payment-method totals, one row per PayDetailInfo, each showing the method's display title
 * from PayMethodTitleUtils, the summed price after the money-unit string, and the count. Rows take
 * no clicks, and the data changes only through replaceData.
 */
package com.evrivex.order.duty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.clientlib.entity.PayStatsBean;
import com.evrivex.order.R;
import com.evrivex.order.utils.PayMethodTitleUtils;

import java.util.List;
import java.util.Objects;

public class DutyOrderAdapter extends RecyclerView.Adapter<DutyOrderAdapter.MyHolder> {

    private final Context mContext;
    private List<PayStatsBean.PayDetailInfo> mList;
    public DutyOrderAdapter(Context context, List<PayStatsBean.PayDetailInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_duty_order, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int postion) {
        
        PayStatsBean.PayDetailInfo payInfo = mList.get(postion);
        myHolder.mPayMode.setText(PayMethodTitleUtils.getCustomMethodTitle(payInfo.name));
        myHolder.mPayMoney.setText(mContext.getString(R.string.money_unit) + payInfo.sumPrice);
        // Concatenating with "" turns the count into text; passing an int straight to setText
        // would make TextView look it up as a string resource id.
        myHolder.mPayNum.setText("" + payInfo.num);
    }

    @Override
    public int getItemCount() {
        // The constructor may leave the list null, which shows no rows, but replaceData does not
        // accept null.
        return mList == null ? 0 : mList.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mPayMode;
        private final TextView mPayMoney;
        private final TextView mPayNum;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            mPayMode = itemView.findViewById(R.id.payMode);
            mPayMoney = itemView.findViewById(R.id.payMoney);
            mPayNum = itemView.findViewById(R.id.payNum);


        }

    }

    public void replaceData(List<PayStatsBean.PayDetailInfo> deleteTableList) {
        // A null list throws NullPointerException with this message instead of being stored. The
        // full rebind follows because any row may have changed.
        mList = Objects.requireNonNull(deleteTableList, "deleteTableList can't be null");
        notifyDataSetChanged();
    }
}
