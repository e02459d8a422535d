/*
 * Lists products with their number, name, unit, default price, stock label and an on-sale switch,
 * optionally under one header view at adapter position 0. Product indexes are shifted by
 * getHeaderNum(): adapter position p maps to list item p minus 1 when a header is set, and to item
 * p otherwise. Flipping the switch writes the new sale state into the bean and sends it to the
 * ProductPresenterImpl singleton. Taps on the row or its stock label go to the item listener with
 * the list index.
 */
package com.evrivex.order.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.sunmi.widget.base.BaseRvAdapter;

import java.util.List;

public class ProductDetailsAdapter extends RecyclerView.Adapter<ProductDetailsAdapter.MyHolder> {
    private final Context mContext;
    private List<OrderProductBean> mList;
    private BaseRvAdapter.OnItemClickListener mListener;
    private View mHeaderView;

    /**
     * HEADER is both the header's view type and its adapter position.
     */
    public static final int HEADER = 0;
    public static final int FOOTER = 1;
    public static final int NORMAL = 2;


    public ProductDetailsAdapter(Context context, List<OrderProductBean> list) {
        mContext = context;
        replaceData(list);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The header is the single View instance passed to setHeaderView. It takes the parent's
        // layout width and a wrap-content height before it is wrapped in a holder.
        if (viewType == HEADER && mHeaderView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewGroup.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHeaderView.setLayoutParams(params);
            return new MyHolder(mHeaderView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_detail, viewGroup, false);
            return new MyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder myHolder, int position) {
        // Header holders have no product views, so they are skipped here.
        if (getItemViewType(position) == HEADER) return;
        OrderProductBean productBean = mList.get(position - getHeaderNum());
        // The adapter position is shown as the product number, so with a header the first product
        // shows 1, and without one it shows 0.
        myHolder.mProductNum.setText(String.valueOf(position));
        myHolder.mProductName.setText(productBean.getName());
        myHolder.mProductNorms.setText(productBean.getUnit());
        myHolder.mProductPrice.setText(productBean.getDefaultPrice());

        // Products on temporary stock show the 0xFFFF6000 label with their stock count; all others
        // show the settings_snap_stock text in 0xFF4A4A4A.
        if (productBean.isTemporaryStock()) {
            myHolder.mProductEstimate.setText(mContext.getString(R.string.order_snap_stock) + " " + productBean.getStockNum());
            myHolder.mProductEstimate.setTextColor(0xFFFF6000);
        } else {
            myHolder.mProductEstimate.setText(mContext.getString(R.string.settings_snap_stock));
            myHolder.mProductEstimate.setTextColor(0xFF4A4A4A);
        }

        // Setting the switch can fire onCheckedChanged. Because the bean already holds this value,
        // the isSell check there skips the update.
        myHolder.mSwitch.setChecked(productBean.isSell());
        myHolder.changeView(productBean.isSell());
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives zero rows, so the header is not shown without products.
        if (mList == null || mList.isEmpty()) return 0;
        return mList.size() + getHeaderNum();
    }

    public void replaceData(List<OrderProductBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        // Adding or removing the header shifts every product row, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while one is set.
        if (mHeaderView != null && position == HEADER) {
            return HEADER;
        } else {
            return NORMAL;
        }
    }

    private int getHeaderNum() {
        return mHeaderView != null ? 1 : 0;
    }

    public void setOnItemClickListener(BaseRvAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private TextView mProductNum, mProductName, mProductNorms, mProductPrice, mProductEstimate;
        private Switch mSwitch;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            // The header holder leaves its product fields null and gets no listeners; the early
            // return in onBindViewHolder keeps them from being used.
            if (itemView == mHeaderView) return;
            itemView.setOnClickListener(this);
            mProductNum = itemView.findViewById(R.id.tv_product_num);
            mProductName = itemView.findViewById(R.id.tv_product_name);
            mProductNorms = itemView.findViewById(R.id.tv_product_norms);
            mProductPrice = itemView.findViewById(R.id.tv_product_price);
            mProductEstimate = itemView.findViewById(R.id.tv_product_estimate);
            mSwitch = itemView.findViewById(R.id.switch_shelf);

            mProductEstimate.setOnClickListener(this);
            mSwitch.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            // Subtracting the header count turns the adapter position into the list index passed
            // to the listener.
            if (index != RecyclerView.NO_POSITION && mListener != null)
                mListener.onItemClickListener(v, index - getHeaderNum());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                OrderProductBean productBean = mList.get(position - getHeaderNum());
                // Acts only on a real change, then updates the bean, the presenter and the row
                // colors together. Rebinding a row to its own value therefore sends nothing.
                if (productBean.isSell() != isChecked) {
                    productBean.setSell(isChecked);
                    ProductPresenterImpl.getInstance().setSell(productBean);
                    changeView(isChecked);
                }
            }
        }

        /**
         * Products on sale show the stock label and 0xFF4A4A4A text. Others use 0xFF9B9B9B text
         * and hide the label with INVISIBLE, which keeps its space so the row layout does not
         * shift.
         */
        void changeView(boolean b) {
            if (b) {
                mProductEstimate.setVisibility(View.VISIBLE);
                mProductNum.setTextColor(0xFF4A4A4A);
                mProductName.setTextColor(0xFF4A4A4A);
                mProductNorms.setTextColor(0xFF4A4A4A);
                mProductPrice.setTextColor(0xFF4A4A4A);
            } else {
                mProductEstimate.setVisibility(View.INVISIBLE);
                mProductNum.setTextColor(0xFF9B9B9B);
                mProductName.setTextColor(0xFF9B9B9B);
                mProductNorms.setTextColor(0xFF9B9B9B);
                mProductPrice.setTextColor(0xFF9B9B9B);
            }
        }
    }
}
