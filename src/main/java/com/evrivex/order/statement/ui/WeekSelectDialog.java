/*
 * Dialog that lists thirty week offsets, 0 down to -29, in a vertical list and reports a tapped
 * row to a listener before closing. setDate must be called before onCreate, because onCreate
 * passes the current date into the adapter and onViewCreated scrolls to it. bindView must find the
 * RecyclerView before onViewCreated configures it. The close button and a reported row tap both
 * dismiss the dialog.
 */
package com.evrivex.order.statement.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.base.NormalDialogFragment;
import com.evrivex.order.statement.adapter.StatementWeekAdapter;
import com.evrivex.order.ui.view.recyclerview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WeekSelectDialog extends NormalDialogFragment {

    private OnItemClickListener mListener;
    private int date;
    private StatementWeekAdapter mAdapter;
    RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Row i holds the value -i, so position 3 shows offset -3. The listener receives the
        // position, not this value.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i > -30; i--) {
            list.add(i);
        }
        // date is read here, so a setDate call made after onCreate never reaches the adapter.
        mAdapter = new StatementWeekAdapter(list, date);

    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.close).setOnClickListener(this::onViewClicked);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_week;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10, true));
        mRecyclerView.setAdapter(mAdapter);
        // date also serves as the row position to scroll to.
        mRecyclerView.scrollToPosition(date);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Without a listener, a row tap neither reports anything nor dismisses the dialog.
            if (mListener != null) {
                mListener.onClick(position);
                dismiss();
            }

        });

    }

    @Override
    public View initBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return null;
    }

    public void onViewClicked(View view) {
        dismiss();
    }

    public void setDate(int date) {
        this.date = date;
    }

    interface OnItemClickListener {
        void onClick(int date);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mListener = l;

    }
}
