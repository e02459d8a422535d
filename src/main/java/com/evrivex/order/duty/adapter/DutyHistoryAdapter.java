/*
 * Binds work-state history entries to rows that show a dollar amount and a start–end time range,
 * with one row tinted as selected. Row taps go to the OnItemClickListener along with the adapter
 * position. Only the caller changes the selection, through setCurrentPosition, which rebinds every
 * row just as replaceData does.
 */
package com.evrivex.order.duty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.clientlib.entity.WorkStateHistoryBean;
import com.evrivex.order.R;
import com.evrivex.order.utils.TimeUtils;

import java.util.List;

public class DutyHistoryAdapter extends RecyclerView.Adapter<DutyHistoryAdapter.MyHolder> {

    private final Context mContext;
    private List<WorkStateHistoryBean> mList;
    private OnItemClickListener mListener;
    /**
     * Index of the tinted row. It starts at 0 and is not checked against the list size, so a value
     * past the end tints no row.
     */
    private int currentPosition = 0;

    public DutyHistoryAdapter(Context context, List<WorkStateHistoryBean> list) {
        this.mContext = context;
        this.mList = list;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_duty_history, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int postion) {

        // Both branches must set a color because holders are recycled, and a reused row would
        // otherwise keep the tint. The else color 0xffffff has a zero alpha byte, so unselected
        // rows are transparent.
        if (postion == currentPosition){
            myHolder.mBackground.setBackgroundColor(0xffeff2fb);
        }else {
            myHolder.mBackground.setBackgroundColor(0xffffff);
        }

        WorkStateHistoryBean payInfo = mList.get(postion);
        myHolder.mItemMoney.setText("$" + payInfo.money);
        myHolder.mItemTime.setText(TimeUtils.getUSTimeMDHM(payInfo.startTime) + " - " + TimeUtils.getUSTimeMDHM(payInfo.endTime));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mList == null ? 0 : mList.size();
    }


    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mItemTime;
        private final TextView mItemMoney;
        private final RelativeLayout mBackground;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mBackground = itemView.findViewById(R.id.background);
            mItemMoney = itemView.findViewById(R.id.item_money);
            mItemTime = itemView.findViewById(R.id.item_time);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 (NO_POSITION) while a row is being removed, or after
            // the data has changed but before layout, so such taps are dropped.
            if (mListener != null && position != -1) {
                mListener.onClick(itemView, position);
            }
        }
    }

    public void replaceData(List<WorkStateHistoryBean> reservationList) {
        mList = reservationList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

}
