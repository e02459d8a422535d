/*
 * Shows a paged list of past shift-handover records and, for the selected record, its totals, its
 * order detail list and a grouped bar chart of recent orders and money, with a button to print
 * that record. The presenter created in initPresenter fetches data and calls back
 * showHistoryState, showItemState or onFailed, and each callback hands its work to the UI thread.
 * Each history page is appended to mList, and each append requests details for the row at
 * prePosition. The detail result fills the text views, the order adapter and the chart, and is
 * kept in mStatsBean for printing. bindView must fill the view fields before initView wires up
 * adapters, listeners and chart styling.
 */
package com.evrivex.order.duty.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrivex.clientlib.entity.OrderStatsBean;
import com.evrivex.clientlib.entity.WorkStateHistoryBean;
import com.evrivex.clientlib.entity.WorkStateStatsBean;
import com.evrivex.order.R;
import com.evrivex.order.duty.DutyContract;
import com.evrivex.order.duty.adapter.DutyHistoryAdapter;
import com.evrivex.order.duty.adapter.DutyOrderAdapter;
import com.evrivex.order.duty.mvp.DutyPresenterImpl;
import com.evrivex.order.manager.PrintManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.ui.fragment.base.BackFragment;
import com.evrivex.order.utils.TimeUtils;
import com.evrivex.order.utils.ToastUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DutyHistoryFragment extends BackFragment implements DutyContract.DutyView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Adapter position of the last visible history row. Every scroll callback updates it, and the
     * idle-scroll check reads it to decide whether to load the next page.
     */
    private int lastVisibleItem;
    private YAxis mAxisLeft;
    private YAxis mAxisRight;
    BarChart mBarChart;
    private DutyHistoryAdapter mHistoryAdapter;
    private LinearLayoutManager mLayoutManager;
    private DutyOrderAdapter mOrderAdapter;
    private DutyPresenterImpl mPresenter;
    RecyclerView mRecyclerDetail;
    RecyclerView mRecyclerList;
    private WorkStateStatsBean mStatsBean;
    SwipeRefreshLayout mSwipeRefresh;
    TextView mTvDiscount;
    TextView mTvIncome;
    TextView mTvSn;
    TextView mTvStandby;
    TextView mTvWorkEnd;
    TextView mTvWorkStart;
    private XAxis mXAxis;
    TextView tvBackMoney;
    /**
     * Index into mList of the selected history row, starting at 0. Clearing the list does not
     * reset it, so appendHistory moves it back to 0 when the reloaded list is shorter.
     */
    private int prePosition = 0;
    /**
     * Backing list shared with mHistoryAdapter, so every change to it must be followed by a notify
     * call on that adapter.
     */
    private final List<WorkStateHistoryBean> mList = new ArrayList();
    /**
     * X-axis labels, one per time slot and chart group, read by the axis formatter by group index.
     */
    private final List<String> mSingleText = new ArrayList();
    private final List<Long> mOrderList = new ArrayList();
    private final List<Long> mMoneyList = new ArrayList();
    /**
     * Bar colour and legend name per data set: index 0 is the scaled order counts and index 1 is
     * the money amounts.
     */
    private final List<Integer> mColors = Arrays.asList(-13725953, -4658810);
    private final List<String> mNames = Arrays.asList("订单数", "实收金额(元)");
    private final DutyHistoryAdapter.OnItemClickListener mListener = new DutyHistoryAdapter.OnItemClickListener() {
        @Override
        public final void onClick(View view, int position) {
            DutyHistoryFragment.this.onHistoryItemClick(view, position);
        }
    };

    /**
     * Clicking the row that is already selected does nothing. Otherwise the highlight moves and
     * details for the new row are requested, arriving later through showItemState.
     */
    private void onHistoryItemClick(View view, int position) {
        if (position == this.prePosition) {
            return;
        }
        this.mHistoryAdapter.setCurrentPosition(position);
        this.prePosition = position;
        this.mPresenter.getItemData(this.mList.get(this.prePosition));
    }

    @Override
    public void onSupportVisible() {
        // Each time the page becomes visible, the list is emptied and reloaded from the first
        // page; an empty cursor means no endTime bound.
        super.onSupportVisible();
        this.mList.clear();
        this.mHistoryAdapter.notifyDataSetChanged();
        this.mPresenter.getHistoryData("");
    }

    @Override
    public void bindView() {
        super.bindView();
        // Looks up every view from rootView. initView reads mRecyclerList, mRecyclerDetail,
        // mSwipeRefresh and mBarChart, so this has to run first.
        this.mRecyclerList = (RecyclerView) this.rootView.findViewById(R.id.recycler_list);
        this.mTvStandby = (TextView) this.rootView.findViewById(R.id.tv_standby);
        this.mTvWorkStart = (TextView) this.rootView.findViewById(R.id.tv_work_start);
        this.mTvWorkEnd = (TextView) this.rootView.findViewById(R.id.tv_work_end);
        this.mTvIncome = (TextView) this.rootView.findViewById(R.id.tv_income);
        this.mTvDiscount = (TextView) this.rootView.findViewById(R.id.tv_discount);
        this.tvBackMoney = (TextView) this.rootView.findViewById(R.id.tv_back_money);
        this.mRecyclerDetail = (RecyclerView) this.rootView.findViewById(R.id.recycler_detail);
        this.mBarChart = (BarChart) this.rootView.findViewById(R.id.bar_chart);
        this.mTvSn = (TextView) this.rootView.findViewById(R.id.tv_sn);
        this.mSwipeRefresh = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipeRefresh);
        // Both buttons share onViewClicked, which branches on the view id.
        this.rootView.findViewById(R.id.btn_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DutyHistoryFragment.this.onViewClicked(view);
            }
        });
        this.rootView.findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DutyHistoryFragment.this.onViewClicked(view);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_duty_history;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new DutyPresenterImpl(this);
    }

    @Override
    protected void initView() {
        this.mLayoutManager = new LinearLayoutManager(getContext());
        this.mRecyclerList.setLayoutManager(this.mLayoutManager);
        this.mRecyclerDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds mList itself, so appending to mList and notifying is enough to show
        // new rows.
        this.mHistoryAdapter = new DutyHistoryAdapter(this._mActivity, this.mList);
        this.mHistoryAdapter.setOnItemClickListener(this.mListener);
        this.mRecyclerList.setAdapter(this.mHistoryAdapter);
        // The detail adapter starts empty; applyItemState replaces its data with the selected
        // record's detail list.
        this.mOrderAdapter = new DutyOrderAdapter(this._mActivity, new ArrayList());
        this.mRecyclerDetail.setAdapter(this.mOrderAdapter);
        this.mSwipeRefresh.setOnRefreshListener(this);
        this.mRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the list comes to rest on its last item
                if (newState == 0 && DutyHistoryFragment.this.lastVisibleItem + 1 == DutyHistoryFragment.this.mHistoryAdapter.getItemCount()) {
                    // The cursor for the next page is the endTime of the last record loaded so
                    // far. If a page comes back empty, showHistoryState returns early and nothing
                    // is added, so the next idle scroll at the bottom asks again with the same
                    // cursor.
                    WorkStateHistoryBean workStateHistoryBean = (WorkStateHistoryBean) DutyHistoryFragment.this.mList.get(DutyHistoryFragment.this.mList.size() - 1);
                    DutyHistoryFragment.this.mPresenter.getHistoryData("" + workStateHistoryBean.endTime);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                DutyHistoryFragment dutyHistoryFragment = DutyHistoryFragment.this;
                dutyHistoryFragment.lastVisibleItem = dutyHistoryFragment.mLayoutManager.findLastVisibleItemPosition();
            }
        });
        initBarChat();
    }

    private void initBarChat() {
        this.mBarChart.setFitBars(true);
        // The chart is display only, with touch, drag and scale turned off.
        this.mBarChart.setTouchEnabled(false);
        this.mBarChart.setDragEnabled(false);
        this.mBarChart.setScaleEnabled(false);
        this.mBarChart.getDescription().setText("");
        this.mBarChart.setExtraBottomOffset(20.0f);
        Legend legend = this.mBarChart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setTextColor(-11908534);
        legend.setXEntrySpace(88.0f);
        legend.setFormToTextSpace(12.5f);
        legend.setFormSize(13.0f);
        legend.setTextSize(13.0f);
        this.mBarChart.setPinchZoom(true);
        this.mXAxis = this.mBarChart.getXAxis();
        // Labels are rotated and centred between group edges, so each one sits under its pair of
        // bars.
        this.mXAxis.setLabelRotationAngle(-45.0f);
        this.mXAxis.setDrawGridLines(false);
        this.mXAxis.setCenterAxisLabels(true);
        this.mXAxis.setAxisLineColor(-5063714);
        this.mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        this.mXAxis.setTextColor(-6579301);
        this.mAxisLeft = this.mBarChart.getAxisLeft();
        this.mAxisRight = this.mBarChart.getAxisRight();
        // By default the left axis runs from 0 to 300 in steps of 100 and the right axis uses
        // steps of 2000. setBarChartData overrides an axis's maximum and step when the server
        // sends at least two labels for that axis.
        this.mAxisLeft.setAxisMinimum(0.0f);
        this.mAxisLeft.setDrawAxisLine(false);
        this.mAxisLeft.setDrawGridLines(false);
        this.mAxisLeft.setAxisMaximum(300.0f);
        this.mAxisLeft.setGranularity(100.0f);
        this.mAxisLeft.setTextSize(9.0f);
        this.mAxisLeft.setTextColor(-13725953);
        this.mAxisRight.setAxisMinimum(0.0f);
        this.mAxisRight.setDrawAxisLine(false);
        this.mAxisRight.setDrawGridLines(false);
        this.mAxisRight.setTextSize(9.0f);
        this.mAxisRight.setTextColor(-8465631);
        this.mAxisRight.setGranularity(2000.0f);
    }

    private void setBarChartData(WorkStateStatsBean info) {
        // Nothing changes when recentBean is null, which leaves the previous chart and axis
        // settings in place.
        if (info.recentBean == null) {
            return;
        }
        this.mSingleText.clear();
        this.mOrderList.clear();
        this.mMoneyList.clear();
        // Builds three parallel lists with one entry per time slot: label, order count and money.
        // A price string is parsed as a double and truncated, so "12.9" becomes 12, and an empty
        // price counts as 0.
        for (OrderStatsBean.OrderStatsDataBean item : info.recentBean.data) {
            this.mSingleText.add(TimeUtils.getUSTimeHM(item.time));
            this.mOrderList.add(Long.valueOf(item.orders));
            this.mMoneyList.add(Long.valueOf(TextUtils.isEmpty(item.price) ? 0L : (long) Double.parseDouble(item.price)));
        }
        int leftAxleSize = 1;
        List<String> yLeftAxle = info.recentBean.yLeftAxle;
        // Axis labels are integer strings in equal steps. The last label is the maximum and the
        // difference of the first two is the step, so ["0","100","200","300"] gives step 100 and
        // maximum 300. Integer.parseInt throws on a label that is not an integer.
        if (yLeftAxle != null && yLeftAxle.size() > 1) {
            leftAxleSize = Integer.parseInt(yLeftAxle.get(yLeftAxle.size() - 1));
            int interval = Integer.parseInt(yLeftAxle.get(1)) - Integer.parseInt(yLeftAxle.get(0));
            this.mAxisLeft.setGranularity(interval);
            this.mAxisLeft.setAxisMaximum(leftAxleSize);
        }
        int rightAxleSize = 1;
        List<String> yRightAxle = info.recentBean.yRightAxle;
        if (yRightAxle != null && yRightAxle.size() > 1) {
            String rightMax = yRightAxle.get(yRightAxle.size() - 1);
            int interval2 = Integer.parseInt(yRightAxle.get(1)) - Integer.parseInt(yRightAxle.get(0));
            rightAxleSize = Integer.parseInt(rightMax);
            this.mAxisRight.setGranularity(interval2);
            this.mAxisRight.setAxisMaximum(rightAxleSize);
        }
        List<List<Long>> yList = new ArrayList<>();
        int dataSetIndex = 0;
        // Data set 0 holds order counts converted to the right-axis scale, and data set 1 holds
        // the money amounts. For example, a left maximum of 300 and a right maximum of 6000 give a
        // factor of 20, so 15 orders become a bar of 300, level with 15 on the left axis.
        while (dataSetIndex < 2) {
            List<Long> orderList = new ArrayList<>();
            if (dataSetIndex == 0) {
                // both data sets use the right axis, so order counts are scaled onto its range
                for (Long orderNum : this.mOrderList) {
                    // The ratio is computed in floating point, so the scaled bars match the left
                    // axis labels. With no left labels the factor equals rightAxleSize.
                    orderList.add(Long.valueOf(Math.round(orderNum.longValue() * ((double) rightAxleSize / leftAxleSize))));
                }
            } else {
                orderList.addAll(this.mMoneyList);
            }
            yList.add(orderList);
            dataSetIndex++;
        }
        BarData barData = new BarData();
        int i = 0;
        while (i < yList.size()) {
            List<BarEntry> yVals = new ArrayList<>();
            int j = 0;
            while (j < yList.get(i).size()) {
                // The x passed here is the data set index, but groupBars below moves every entry
                // to its group position, so only the y value matters.
                yVals.add(new BarEntry(i, yList.get(i).get(j).longValue()));
                j++;
            }
            BarDataSet barDataSet = new BarDataSet(yVals, this.mNames.get(i));
            barDataSet.setColor(this.mColors.get(i).intValue());
            barDataSet.setDrawValues(false);
            barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            // Group j is drawn between x j and j+1, and with centred labels the axis asks for
            // j+0.5. The cast truncates this to j, which picks that slot's time label, or an empty
            // string if j is out of range.
            this.mXAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    int valueInt = (int) value;
                    return (valueInt < 0 || valueInt >= DutyHistoryFragment.this.mSingleText.size()) ? "" : DutyHistoryFragment.this.mSingleText.get(valueInt);
                }
            });
            barData.addDataSet(barDataSet);
            i++;
        }
        // Worked example with two data sets: spaceForBar is 0.3, spaceForBar2 is 0.03 (the gap
        // between bars) and the bar width is 0.27. A group then spans 2 × (0.27 + 0.03) + 0.4 =
        // 1.0, so n groups exactly fill the x range 0 to n set just below.
        float spaceForBar = 0.6f / yList.size();
        float spaceForBar2 = spaceForBar / 10.0f;
        float barSpace = spaceForBar2 * 9.0f;
        this.mXAxis.setLabelCount(this.mSingleText.size() - 1, false);
        this.mXAxis.setAxisMaximum(this.mSingleText.size());
        this.mXAxis.setAxisMinimum(0.0f);
        barData.setBarWidth(barSpace);
        barData.groupBars(0.0f, 0.4f, spaceForBar2);
        // setData replaces the previous chart data and invalidate redraws it.
        this.mBarChart.setData(barData);
        this.mBarChart.invalidate();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_print) {
            printTicket();
        } else if (id == R.id.layout_back) {
            pop();
        }
    }

    private void printTicket() {
        // Printing needs the detail record from the last applied showItemState; until one has been
        // applied, a short toast is shown instead.
        if (this.mStatsBean == null) {
            Toast.makeText(this._mActivity, "未获取到交接班数据", 0).show();
            return;
        }
        PrintManager printManager = PrintManager.Companion.getInstance();
        WorkStateStatsBean workStateStatsBean = this.mStatsBean;
        printManager.printDuty(workStateStatsBean, CacheModel.getAccountInfo());
    }

    @Override
    public void showHistoryState(final List<WorkStateHistoryBean> info) {
        Log.i("bps", "showHistoryState: " + new Gson().toJson(info));
        // A null or empty page is ignored: no rows are added and no details are requested, so an
        // empty first page leaves the detail views as they were.
        if (info == null || info.size() <= 0) {
            return;
        }
        // runOnUiThread runs the list and adapter changes on the main thread, at once if the
        // caller is already there.
        this._mActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                DutyHistoryFragment.this.appendHistory(info);
            }
        });
    }

    private void appendHistory(List<WorkStateHistoryBean> info) {
        // Runs once per loaded page, so every page, not just the first, sends a new detail request
        // for the current selection.
        this.mList.addAll(info);
        if (this.prePosition >= this.mList.size()) {
            this.prePosition = 0;
            this.mHistoryAdapter.setCurrentPosition(0);
        }
        this.mHistoryAdapter.notifyDataSetChanged();
        // Details are requested again for the kept selection. A selection beyond the reloaded list
        // falls back to the first row.
        this.mPresenter.getItemData(this.mList.get(this.prePosition));
    }

    @Override
    public void showWorkState(WorkStateStatsBean info) {
    }

    @Override
    public void showItemState(final WorkStateStatsBean itemBean) {
        Log.i("bps", "showItemState: " + new Gson().toJson(itemBean));
        this._mActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                DutyHistoryFragment.this.applyItemState(itemBean);
            }
        });
    }

    private void applyItemState(WorkStateStatsBean itemBean) {
        // The result is posted back later and may arrive after the fragment has been detached,
        // when getString would throw, so it is dropped then.
        if (!isAdded()) {
            return;
        }
        showView(itemBean);
        // mStatsBean is only set once the views have been filled, so printTicket prints the record
        // currently on screen.
        this.mStatsBean = itemBean;
        this.mOrderAdapter.replaceData(itemBean.detailList);
        setBarChartData(itemBean);
    }

    @Override
    public void onFailed(final String msg) {
        this._mActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                DutyHistoryFragment.showFailedToast(msg);
            }
        });
    }

    private static void showFailedToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Fills the header text views, putting the money_unit string resource before each amount. The
     * serial number comes from the selected history row and is left unchanged if prePosition is
     * past the end of the list, for example right after a refresh emptied it.
     */
    private void showView(WorkStateStatsBean itemBean) {
        this.mTvWorkStart.setText(TimeUtils.getUSTime(itemBean.startWorkTime));
        this.mTvWorkEnd.setText(TimeUtils.getUSTime(itemBean.nowTime));
        this.mTvIncome.setText(getString(R.string.money_unit) + itemBean.realMoney);
        this.mTvDiscount.setText(getString(R.string.money_unit) + itemBean.discountMoney);
        this.tvBackMoney.setText(getString(R.string.money_unit) + itemBean.backAmount);
        if (this.prePosition < this.mList.size()) {
            this.mTvSn.setText(this.mList.get(this.prePosition).msn);
        }
    }

    @Override
    public void onRefresh() {
        // Stops the refresh spinner at once, without waiting for the reply, then reloads from the
        // first page. prePosition is kept, and appendHistory clamps it if needed.
        this.mList.clear();
        this.mHistoryAdapter.notifyDataSetChanged();
        this.mSwipeRefresh.setRefreshing(false);
        this.mPresenter.getHistoryData("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
