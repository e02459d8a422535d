/*
 * Shows categories as rows, each with a name, a check box drawn from the category's isChecked, and
 * a nested RecyclerView of its products driven by PrinterLabelChildAdapter. A tap on a category
 * row goes to OnGroupCheckChangeListener with the category index. A tap on a product goes to
 * OnChildCheckChangeListener with both indices, so tapping the third product of the second
 * category reports (1, 2). Neither listener changes the data: the caller updates isChecked and
 * calls replaceData to redraw.
 */
package com.evrivex.order.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.bean.PrinterCategoryProduct;
import com.evrivex.order.bean.order.OrderProductBean;

import java.util.List;

/**
 * 说明：标签Adapter
 */
public class PrinterLabelGroupAdapter extends RecyclerView.Adapter<PrinterLabelGroupAdapter.MyHolder> {
    private final Context mContext;
    private List<PrinterCategoryProduct> mList;

    public PrinterLabelGroupAdapter(Context context, List<PrinterCategoryProduct> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View mView;
        mView = LayoutInflater.from(mContext).inflate(R.layout.item_label_category, viewGroup, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int position) {
        // The divider is hidden only above the first category. It is set back to visible on other
        // rows, so a recycled first-row holder gets it again.
        if (position == 0) {
            myHolder.divider.setVisibility(View.GONE);
        } else {
            myHolder.divider.setVisibility(View.VISIBLE);
        }
        List<OrderProductBean> list = mList.get(position).list;
        myHolder.mName.setText(mList.get(position).categoryName);
        myHolder.check.setBackgroundResource(mList.get(position).isChecked ? R.drawable.check_box_checked : R.drawable.check_box_normal);
        RecyclerView.Adapter adapter = myHolder.mRecyclerView.getAdapter();
        // A holder's first bind creates its child adapter, and later binds reuse it. Either way
        // the child click listener is set again on every bind, so child taps carry this row's
        // group position.
        if (adapter == null) {
            adapter = new PrinterLabelChildAdapter(mContext, list);
        } else {
            // recycled holder: show this category's products
            ((PrinterLabelChildAdapter) adapter).replaceData(list);
        }
        ((PrinterLabelChildAdapter) adapter).setOnItemClickListener(position1 -> mChildListener.onClick(position, position1));

        // The nested list gets a new vertical LinearLayoutManager and the adapter on every bind.
        myHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myHolder.mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero categories.
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mName;
        private final TextView mNum;
        private final ImageView check;
        private final View divider;
        private final RecyclerView mRecyclerView;

        MyHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_category);
            check = itemView.findViewById(R.id.iv_check);
            mNum = itemView.findViewById(R.id.tv_num);
            divider = itemView.findViewById(R.id.divide);
            mRecyclerView = itemView.findViewById(R.id.recycler_product);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, and NO_POSITION is skipped.
            int position = getAdapterPosition();
            if (mGroupListener != null && position != RecyclerView.NO_POSITION) {
                mGroupListener.onClick(position);
            }
        }
    }

    public interface OnGroupCheckChangeListener {
        void onClick(int position);
    }

    private OnGroupCheckChangeListener mGroupListener;

    public void setOnGroupCheckChangeListener(OnGroupCheckChangeListener listener) {
        this.mGroupListener = listener;
    }

    public interface OnChildCheckChangeListener {
        void onClick(int groupPosition, int childPosition);
    }

    private OnChildCheckChangeListener mChildListener;

    public void setOnChildCheckChangeListener(OnChildCheckChangeListener listener) {
        this.mChildListener = listener;
    }

    /**
     * Replaces the category list by reference and rebinds every row, which also pushes each
     * category's product list into its child adapter.
     */
    public void replaceData(List<PrinterCategoryProduct> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

}
