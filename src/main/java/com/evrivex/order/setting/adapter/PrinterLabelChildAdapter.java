/*
 * Shows OrderProductBean rows, each with a name and a check box drawn from isChecked. The
 * constructor is package-private, so instances are made inside this package. Taps report only the
 * row position through OnItemClickListener. The receiver must change isChecked and call
 * replaceData or notify to redraw.
 */
package com.evrivex.order.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderProductBean;

import java.util.List;

/**
 * 说明：标签Adapter
 */
public class PrinterLabelChildAdapter extends RecyclerView.Adapter<PrinterLabelChildAdapter.MyHolder> {
    private final Context mContext;
    private List<OrderProductBean> mList;

    PrinterLabelChildAdapter(Context context, List<OrderProductBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View mView;
        mView = LayoutInflater.from(mContext).inflate(R.layout.item_label_product, viewGroup, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        OrderProductBean productBean = mList.get(i);
        myHolder.mName.setText(productBean.getName());
        // Both drawables are set explicitly, so a recycled holder drops the previous row's checked
        // state.
        myHolder.check.setBackgroundResource(productBean.isChecked ? R.drawable.check_box_checked : R.drawable.check_box_normal);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so replaceData accepts null.
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mName;
        private final ImageView check;

        MyHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            check = itemView.findViewById(R.id.iv_check);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tap position is read when the tap happens. NO_POSITION, seen while the row is
            // being removed or rebound, is ignored.
            int position = getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onClick(position);
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Swapping the list and calling notifyDataSetChanged redraws every row; the list is held by
     * reference.
     */
    public void replaceData(List<OrderProductBean> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

}
