/*
 * Shows one page of tables in a five-column grid, built from the list stored in the arguments
 * under "table". Tapping a table marks it selected in the adapter and posts MoveTableEvent with
 * that table and false to the activity's event bus. updateData replaces the contents in place and
 * clears the selection.
 */
package com.evrivex.order.table.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.table.adapter.ChangeTableContentAdapter;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.table.event.MoveTableEvent;
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration;

import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class TableContentFragment extends Fragment {
    private List<TableBean> mList;
    RecyclerView mTableRecycler;
    private ChangeTableContentAdapter mTableAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present and hold a serializable table list; the cast is unchecked. The
        // adapter gets this same list object, so later in-place changes to mList change what the
        // adapter holds.
        mList = (List<TableBean>) getArguments().getSerializable("table");
        mTableAdapter = new ChangeTableContentAdapter(getActivity(), mList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_content, container, false);
        mTableRecycler = view.findViewById(R.id.recycler_table);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTableRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // The span of 5 given to the decoration matches the grid's five columns; change both
        // together.
        mTableRecycler.addItemDecoration(new GridSpaceItemDecoration(15, 5));
        mTableAdapter.setOnItemClickListener(position -> {
            mTableAdapter.setPosition(position);
            // The table is read from the same list the adapter shows, so the tapped position maps
            // to the right table.
            EventBusActivityScope.getDefault(getActivity()).post(new MoveTableEvent(mList.get(position), false));
        });
        mTableRecycler.setAdapter(mTableAdapter);
    }

    /**
     * A null or empty list keeps the current tables unchanged, but the selection is still cleared.
     */
    public void updateData(List<TableBean> list) {
        if (list != null && !list.isEmpty()) {
            mList.clear();
            mList.addAll(list);
        }
        mTableAdapter.setPosition(-1);
    }

    /**
     * Only clears the selection; -1 selects no position.
     */
    public void updateUi() {
        mTableAdapter.setPosition(-1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
