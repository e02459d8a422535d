/*
 * Lets the user pick one day from the current month and the five months before it, laid out as a
 * seven-column grid. onCreate builds the item list once: a title row for each month, followed by
 * that month's day cells. It passes the list and the preset time to StatementDateAdapter, so
 * setTime must be called before onCreate. onViewCreated then sets up the grid and scrolls to the
 * day that matches the time. When a day is tapped, it reports the day's interval from now to the
 * registered listener and closes the dialog.
 */
package com.evrivex.order.statement.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.base.NormalDialogFragment;
import com.evrivex.order.statement.adapter.StatementDateAdapter;
import com.evrivex.order.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description : 日统计时间选择
 */
public class DaySelectDialog extends NormalDialogFragment {

    RecyclerView mRecyclerView;
    private StatementDateAdapter mAdapter;
    /**
     * Shared with the adapter; the span lookup and the click handler read spanCount and itemType
     * from it by position.
     */
    private List<StatementDateAdapter.Date> mList;
    /**
     * Passed to the adapter and compared with the parsed date of each day cell in
     * getCurrentPosition.
     */
    private long time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
        Calendar currCalendar = Calendar.getInstance();
        int currMonth = currCalendar.get(Calendar.MONTH) + 1;
        int currYear = currCalendar.get(Calendar.YEAR);
        // Month offsets run 0, -1, … -5, so there are six months, newest first.
        for (int month = 0; month > -6; month--) {
            // 每个月先加一个标题项（占满一行），再加该月的每一天
            mList.add(new StatementDateAdapter.Date(1, TimeUtils.getUSTimeYM(TimeUtils.getMonthFirstDay(month)), 7));
            // The current month lists days only up to today; earlier months use their full length
            // from TimeUtils.getMaxDate.
            int currMonthMaxDate = month == 0 ? currCalendar.get(Calendar.DATE) : TimeUtils.getMaxDate(month);
            // With the month at 2 and offset -3, itemMonth is -1, so the year becomes currYear - 1
            // and the month becomes 11. The offset is never below -5 and the month is at least 1,
            // so a single +12 is enough.
            int itemMonth = currMonth + month;
            int itemYear = itemMonth > 0 ? currYear : currYear - 1;
            if (itemMonth <= 0) {
                itemMonth += 12;
            }
            for (int i = 1; i <= currMonthMaxDate; i++) {
                // Day cells have type 2 and span 1. Their date string is year-month-day with no
                // zero padding.
                mList.add(new StatementDateAdapter.Date(2, "" + i, 1, itemYear + "-" + itemMonth + "-" + i));
            }
        }
        mAdapter = new StatementDateAdapter(mList, time);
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
        v.findViewById(R.id.close).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 7));
        // Title items span 7, the whole row; day items span 1.
        mAdapter.setSpanSizeLookup((gridLayoutManager, position) -> mList.get(position).spanCount);
        // The position comes from getCurrentPosition, which gives 0 when no day matches the time.
        mRecyclerView.scrollToPosition(getCurrentPosition());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (mListener != null) {
                // Only day cells react; a tap on a title row leaves the dialog open.
                if (mList.get(position).itemType == 2) {
                    mListener.onClick(position, TimeUtils.getDaysInterval(mList.get(position).time));
                    dismiss();
                }
            }
        });
    }

    public void onViewClicked(View view) {
        dismiss();
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 获取定位到的那一天的位置
     */
    public int getCurrentPosition() {
        // Linear scan in which the first matching item wins; items with an empty date string are
        // skipped.
        for (int i = 0; i < mList.size(); i++) {
            StatementDateAdapter.Date date = mList.get(i);
            if (TextUtils.isEmpty(date.time)) {
                continue;
            }
            if (TimeUtils.getFormatDayZero(date.time) == time) {
                return i;
            }
        }
        // Falls back to the first item.
        return 0;
    }

    private OnItemClickListener mListener;

    interface OnItemClickListener {
        /**
         * @param position 当前item的position
         * @param interval 跟现在时间相差的天数
         */
        void onClick(int position, int interval);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
