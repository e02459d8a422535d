/*
 * Lists sales rows in a vertical RecyclerView beneath an inflated header row. initView inflates
 * the header, creates the adapter over an empty list, and attaches both. onSupportVisible refills
 * the header column titles from string resources each time the fragment becomes visible.
 * showSalesList swaps in new rows on the UI thread. onDestroyView clears the view and adapter
 * references, which makes showSalesList's null check skip updates from then on.
 */
package com.evrivex.order.statement.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.bean.SalesEntity;
import com.evrivex.order.statement.adapter.SalesStatementAdapter;

import java.util.ArrayList;
import java.util.List;

public class SalesStatementFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    private SalesStatementAdapter mAdapter;
    /**
     * Header view inflated in initView; onSupportVisible looks up its column title TextViews
     * through it.
     */
    View view;
    TextView tvRank, tvSingle, tvSales, tvPrice;

    @Override
    public void bindView() {
        super.bindView();
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_statement_sales;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initView() {
        // Inflated with a null parent, so the layout_* attributes on the header's root are not
        // applied from any parent.
        view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_statement_sales_header, null);
        // Starts with an empty list; rows arrive only through showSalesList.
        mAdapter = new SalesStatementAdapter(new ArrayList<>(0));
        mAdapter.setHeaderView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The header is null before initView has run, so the titles are skipped then.
        if(view!=null) {
            tvRank = view.findViewById(R.id.tv_rank);
            tvSingle = view.findViewById(R.id.tv_single);
            tvSales = view.findViewById(R.id.tv_sales);
            tvPrice = view.findViewById(R.id.tv_price);

            // The titles are reapplied on every visibility change, not only once.
            tvRank.setText(R.string.rank);
            tvSingle.setText(R.string.single);
            tvSales.setText(R.string.sales);
            tvPrice.setText(R.string.setting_product_price);
        }
    }

    public void showSalesList(List<SalesEntity> list) {
        // Results that arrive while the fragment is not attached, or while its view is destroyed,
        // are dropped.
        if (!isAdded()) {
            return;
        }
        _mActivity.runOnUiThread(() -> {
            if (mAdapter != null) {
                // setNewData replaces the whole list rather than appending to it.
                mAdapter.setNewData(list);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, a pending showSalesList runnable sees a null adapter and does nothing.
        mRecyclerView = null;
        mAdapter = null;
    }
}
