/*
 * Lists product categories, each with its name and the number of goods it holds, and highlights
 * the row at currentPosition. Taps are reported with the row view and its position. The highlight
 * moves only through setCurrentPosition, which redraws every row.
 */
package com.evrivex.order.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.bean.order.CategoryBean;

import java.util.List;

public class ProductTypeAdapter extends RecyclerView.Adapter<ProductTypeAdapter.MyHolder> {
    private final Context mContext;
    private final List<CategoryBean> mList;
    private OnItemClickListener mListener;
    /**
     * Index of the highlighted category. It starts at the first row and is not bounds-checked, so
     * a value outside the list highlights nothing.
     */
    private int currentPosition = 0;

    public ProductTypeAdapter(Context context, List<CategoryBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_type, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder myHolder, final int position) {
        // Both branches set a color, so a recycled holder does not keep an old highlight.
        if (position == currentPosition) {
            myHolder.mBackground.setBackgroundColor(0xFFEFF2FB);
        } else {
            myHolder.mBackground.setBackgroundColor(0xFFFFFFFF);
        }
        myHolder.mText.setText(mList.get(position).categoryEntity.name);
        // The count is the size of the category's goods list, so that list must not be null.
        myHolder.mNum.setText(String.valueOf(mList.get(position).goodsList.size()));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A full refresh clears the old highlight and draws the new one in the same pass.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final RelativeLayout mBackground;
        private final TextView mText, mNum;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mBackground = itemView.findViewById(R.id.background);
            mText = itemView.findViewById(R.id.text);
            mNum = itemView.findViewById(R.id.num);
        }

        @Override
        public void onClick(View v) {
            // Read at tap time; NO_POSITION drops taps on rows being removed or not yet laid out.
            int index = getAdapterPosition();
            if (mListener != null && index != RecyclerView.NO_POSITION) {
                mListener.onClick(itemView, index);
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
