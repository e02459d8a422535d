/*
 * Shows a list of month items supplied by the caller in a four-column grid and reports which item
 * was tapped. Unlike the day dialog, it builds no items itself. setList and setDate must be called
 * before onCreate, because the adapter is created there from mList and date. Both onViewCreated's
 * span lookup and the tap handler index into mList directly. date serves as the adapter's value
 * and is also used as the scroll position.
 */
package com.evrivex.order.statement.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.base.NormalDialogFragment;
import com.evrivex.order.statement.adapter.StatementDateAdapter;
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration;

import java.util.List;

/**
 * @Description : 月统计时间选择
 */
public class MonthSelectDialog extends NormalDialogFragment {

    RecyclerView mRecyclerView;
    private StatementDateAdapter mAdapter;
    /**
     * Set only through setList; it stays null until then.
     */
    private List<StatementDateAdapter.Date> mList;
    /**
     * Treated as a list position when scrolling and passed to the adapter.
     */
    private int date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new StatementDateAdapter(mList, date);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_date;
    }

    @Override
    public View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        mRecyclerView = v.findViewById(R.id.recyclerView);
        v.findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // The second argument equals the grid's span count of 4.
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(12, 4));
        mAdapter.setSpanSizeLookup((gridLayoutManager, position) -> mList.get(position).spanCount);
        // Scrolls to date used directly as an adapter position.
        mRecyclerView.scrollToPosition(date);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (mListener != null) {
                // Only type 2 items close the dialog and notify the listener.
                if (mList.get(position).itemType == 2) {
                    // Only the position is reported; the caller maps it back onto the list it
                    // supplied.
                    mListener.onClick(position);
                    dismiss();
                }
            }
        });
    }

    public void onCloseClicked(View view) {
        dismiss();
    }

    public void setDate(int date) {
        this.date = date;
    }

    private OnItemClickListener mListener;

    interface OnItemClickListener {
        /**
         * @param position 当前item的position
         */
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list are seen by
     * the dialog.
     */
    public void setList(List<StatementDateAdapter.Date> list) {
        mList = list;
    }
}
