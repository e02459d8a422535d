/*
 * Shows the current shift summary and lets the user close the shift. Each time the fragment
 * becomes visible it shows loading and asks the presenter for current data. The presenter answers
 * through showWorkState, which fills the labels, the order bar chart and the payment list on the
 * UI thread. For each of these it prefers the presenter's orderStatsBean and payStatsBean over the
 * matching fields of the WorkStateStatsBean. A handler then re-renders the elapsed work time every
 * second from the stored start time.
 */
package com.evrivex.order.duty.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.clientlib.entity.OrderStatsBean;
import com.evrivex.clientlib.entity.PayStatsBean;
import com.evrivex.clientlib.entity.WorkStateHistoryBean;
import com.evrivex.clientlib.entity.WorkStateStatsBean;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.bean.enums.UserPermissionEnum;
import com.evrivex.order.duty.DutyContract;
import com.evrivex.order.duty.adapter.DutyOrderAdapter;
import com.evrivex.order.duty.mvp.DutyPresenterImpl;
import com.evrivex.order.event.MainEvent;
import com.evrivex.order.manager.PrintManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.presentation.ImageDisplayManager;
import com.evrivex.order.ui.dialog.GrantDialog;
import com.evrivex.order.ui.fragment.base.ContentFragment;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.utils.TimeUtils;
import com.evrivex.order.utils.ToastUtil;
import com.evrivex.order.utils.oneclick.AntiShake;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class DutyShiftFragment extends ContentFragment implements DutyContract.DutyView {
    TextView mTvWorkDuration;
    TextView mTvWorkStart;
    TextView mTvStandby;
    TextView mTvIncome;
    TextView mTvDiscount;
    TextView tvBackMoney;
    RecyclerView mRecyclerView;
    BarChart mBarChart;
    TextView mTvSn;

    /**
     * Set only in showView, so it is null until the first showWorkState call, and the confirm
     * event carries whatever value it holds at tap time.
     */
    private String totalMoney;

    /**
     * The adapter is built on this list instance, and later data arrives through replaceData.
     */
    private final List<PayStatsBean.PayDetailInfo> mList = new ArrayList<>();
    private DutyOrderAdapter mAdapter;
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Time labels for the bars, one per bar in order; the X axis formatter reads the first two
     * entries.
     */
    private final List<String> mSingleText = new ArrayList<>();
    /**
     * Price per bar, parsed from text and truncated to a whole number.
     */
    private final List<Long> mLeftValue = new ArrayList<>();
    /**
     * Order count per bar; its size also tells the axis formatter which index is the last bar.
     */
    private final List<Long> mMainList = new ArrayList<>();
    private DutyPresenterImpl mPresenter;
    /**
     * Kept so that every handler tick can recompute the duration label from the same starting
     * point.
     */
    private long mStartWorkTime;
    private YAxis mAxisLeft;
    /**
     * Last non-null stats from the presenter; print refuses to run while this is null.
     */
    private WorkStateStatsBean mStatsBean;

    @Override
    public void bindView() {
        super.bindView();
        mTvWorkDuration = rootView.findViewById(R.id.tv_work_duration);
        mTvWorkStart = rootView.findViewById(R.id.tv_work_start);
        mTvStandby = rootView.findViewById(R.id.tv_standby);
        mTvIncome = rootView.findViewById(R.id.tv_income);
        mTvDiscount = rootView.findViewById(R.id.tv_discount);
        tvBackMoney = rootView.findViewById(R.id.tv_back_money);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mBarChart = rootView.findViewById(R.id.bar_chart);
        mTvSn = rootView.findViewById(R.id.tv_sn);
        // The cashbox view has two actions: a short tap only shows a tip, and a long press opens
        // the drawer.
        rootView.findViewById(R.id.tv_history).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_cashbox).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_cashbox).setOnLongClickListener(this::onViewLongClicked);
    }

    @Override
    public void initPresenter() {
        mPresenter = new DutyPresenterImpl(this);
    }

    @Override
    public void onSupportVisible() {
        // Data is fetched again on every visibility, not only on first creation, so the figures
        // are refreshed when the user returns to this screen.
        super.onSupportVisible();
        showLoading();
        mPresenter.getCurrentData();
        ImageDisplayManager.hideOrderView(true);
    }

    @Override
    protected void initView() {
        mTvSn.setText(DeviceUtils.getSN());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DutyOrderAdapter(_mActivity, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        initBarChart();
    }

    private void initBarChart() {
        mBarChart.setFitBars(true);
        // Touch, drag and scaling are disabled, so the chart is display only.
        mBarChart.setTouchEnabled(false);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.getDescription().setText("");
        mBarChart.getLegend().setEnabled(false);// 是否显示图例说明
        mBarChart.setPinchZoom(true);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setDrawGridLines(false);// 是否显示网格线
        xAxis.setDrawLabels(true);// 是否显示X轴的刻度
        xAxis.setAxisLineColor(0xffb2bbde);// X轴的坐标线
        // Forcing exactly two labels places them at the axis minimum and maximum, which the
        // formatter below maps to time texts.
        xAxis.setLabelCount(2, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 将x轴的文字置于底部
        xAxis.setTextColor(0xff9b9b9b);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The axis value is truncated to a bar index. Index 0 gets mSingleText[0] and the
                // last index gets mSingleText[1]. For example, with 12 bars, value 11 gets the
                // second label, and every value in between gets an empty string.
                int index = (int) value;
                if (index == 0) {
                    return mSingleText.get(0);
                } else if (index == mMainList.size() - 1) {
                    return mSingleText.get(1);
                }
                return "";
            }
        });

        mAxisLeft = mBarChart.getAxisLeft();
        mBarChart.getAxisRight().setEnabled(false);
        mAxisLeft.setAxisMinimum(0f); // 设置Y轴从0开始
        mAxisLeft.setDrawAxisLine(false);// 不显示Y轴的坐标线
        mAxisLeft.setDrawGridLines(false);
        mAxisLeft.setTextSize(9F);
        mAxisLeft.setTextColor(0xff2e8eff);
    }

    private void setBarChartData(OrderStatsBean.OrderStatsRecentBean recentBean) {
        // A null bean leaves the previous chart and lists untouched.
        if (recentBean == null) return;
        // All three lists are cleared before refilling, so the axis formatter never mixes old and
        // new bars.
        mSingleText.clear();
        mMainList.clear();
        mLeftValue.clear();
        for (OrderStatsBean.OrderStatsDataBean bean : recentBean.data) {
            mSingleText.add(TimeUtils.getUSTimeHM(bean.time));
            mMainList.add(Long.valueOf(bean.orders));
            // An empty price counts as 0. Otherwise the value is parsed as a double and cast, so
            // "12.9" becomes 12.
            mLeftValue.add(TextUtils.isEmpty(bean.price) ? 0L : (long) Double.parseDouble(bean.price));
        }
        // 左侧Y轴的值的范围
        List<String> yLeftAxle = recentBean.yLeftAxle;
        // At least two entries are needed. The last entry sets the axis maximum, and the gap
        // between the first two sets the granularity: ["0","50","100","150"] gives granularity 50
        // and maximum 150. Without them, the earlier axis settings stay in effect.
        if (yLeftAxle != null && yLeftAxle.size() > 1) {
            int max = Integer.parseInt(yLeftAxle.get(yLeftAxle.size() - 1));
            int granularity = Integer.parseInt(yLeftAxle.get(1)) - Integer.parseInt(yLeftAxle.get(0));
            mAxisLeft.setGranularity(granularity);
            mAxisLeft.setAxisMaximum(max);
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < mMainList.size(); i++) {
            // Each bar's X value is its list index, which is what the axis formatter relies on.
            yVals1.add(new BarEntry(i, mMainList.get(i).longValue()));
        }
        BarDataSet barDataSet1 = new BarDataSet(yVals1, "");
        barDataSet1.setColor(0xff97c7ff);
        barDataSet1.setDrawValues(false);// 是否在柱形图上面显示数值
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        BarData barData = new BarData(dataSets);
        mBarChart.setData(barData);
        // setData alone does not redraw the chart, so invalidate is needed to show the new data.
        mBarChart.invalidate();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_history) {
            startNewTaskFragment(BaseFragment.newInstance(DutyHistoryFragment.class));
        } else if (id == R.id.btn_confirm) {
            // AntiShake.check returns true for a repeated tap on the same view id, and that tap is
            // ignored.
            if (AntiShake.check(view.getId())) {
                return;
            }
            // The event is posted even when print returns early for lack of stats, and it carries
            // totalMoney as set by showView.
            print();
            MainEvent event = new MainEvent(MainEvent.SHIFT);
            event.money = totalMoney;
            EventBusActivityScope.getDefault(_mActivity).post(event);
        } else if (id == R.id.tv_cashbox) {
            // A short tap only explains how to open the drawer; the drawer itself opens through
            // the long press.
            ToastUtil.showToast(R.string.open_cashbox_tips);
        }
    }

    public boolean onViewLongClicked(View view) {
        if (view.getId() == R.id.tv_cashbox) {
            openCashBox();
            // Returning true consumes the long press, so the short click tip is not also shown.
            return true;
        }
        return false;
    }

    private void print() {
        if (mStatsBean == null) {
            // Without stats there is nothing to print, so a short toast is shown instead.
            Toast.makeText(_mActivity, "未获取到交接班数据", Toast.LENGTH_SHORT).show();
            return;
        }
        PrintManager.Companion.getInstance().printDuty(mStatsBean, CacheModel.getAccountInfo());
    }

    private void openCashBox() {
        // The drawer opens only if the permission dialog calls back with a user for the CashDrawer
        // permission.
        GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.CashDrawer)
                .show(user -> PrintManager.Companion.getInstance().openCashbox(null));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing every pending message stops the one-second loop, so setWorkTime cannot run
        // against destroyed views.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_duty_shift;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void showWorkState(WorkStateStatsBean info) {
        // A null result is ignored and the last shown stats remain.
        if (info == null) return;
        // Stored before posting to the UI thread, so print can use it as soon as this call
        // returns.
        mStatsBean = info;
        // The views and the adapter are updated inside runOnUiThread, so the UI work runs on the
        // main thread whichever thread calls this method.
        _mActivity.runOnUiThread(() -> {
            showView(info);
            // The presenter's separately loaded stats take precedence, and the bean's own
            // recentBean and detailList are used only as fallbacks.
            if (mPresenter.orderStatsBean != null) {
                setBarChartData(mPresenter.orderStatsBean.recentBean);
            } else {
                setBarChartData(info.recentBean);
            }
            if (mPresenter.payStatsBean != null) {
                mAdapter.replaceData(mPresenter.payStatsBean.detailInfo);
            } else {
                mAdapter.replaceData(info.detailList);
            }
        });
    }

    @Override
    public void showHistoryState(List<WorkStateHistoryBean> list) {

    }

    @Override
    public void showItemState(WorkStateStatsBean statsBean) {

    }

    @Override
    public void onFailed(String msg) {
        // Switches to the UI thread to show the message and hide the loading indicator.
        _mActivity.runOnUiThread(() -> {
            ToastUtil.showToast(msg);
            hideLoading();
        });
    }

    private void showView(WorkStateStatsBean info) {
        // totalMoney is the amount that the confirm button sends with MainEvent. It prefers the
        // presenter's figure, and the income label shows the same amount.
        if (mPresenter.orderStatsBean != null) {
            totalMoney = mPresenter.orderStatsBean.realMoney;
        } else {
            totalMoney = info.realMoney;
        }
        mStartWorkTime = info.startWorkTime;
        mTvWorkStart.setText(TimeUtils.getUSTime(mStartWorkTime));
        mTvIncome.setText(getString(R.string.money_unit) + totalMoney);
        // Discount and refund amounts follow the same rule as totalMoney: the presenter's
        // orderStatsBean if present, otherwise the bean's own fields.
        if (mPresenter.orderStatsBean != null) {
            mTvDiscount.setText(getString(R.string.money_unit) + mPresenter.orderStatsBean.discountAmount);
        } else {
            mTvDiscount.setText(getString(R.string.money_unit) + info.discountMoney);
        }
        if (mPresenter.orderStatsBean != null) {
            tvBackMoney.setText(getString(R.string.money_unit) + mPresenter.orderStatsBean.backAmount);
        } else {
            tvBackMoney.setText(getString(R.string.money_unit) + info.backAmount);
        }
        // Starts or restarts the per-second duration refresh.
        setWorkTime();
    }

    private static class MyHandler extends Handler {
        /**
         * The soft reference lets the fragment be collected while a message is pending;
         * handleMessage skips the update when it has been cleared.
         */
        SoftReference<DutyShiftFragment> mSoftReference;

        MyHandler(DutyShiftFragment fragment) {
            mSoftReference = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DutyShiftFragment fragment = mSoftReference.get();
            if (fragment != null) {
                // setWorkTime schedules the next message, so each tick keeps the one-second loop
                // going until messages are removed.
                fragment.setWorkTime();
            }
        }
    }

    private void setWorkTime() {
        // The duration is recomputed from the start time on each tick instead of being counted up,
        // so a late or skipped tick does not drift the shown value.
        mTvWorkDuration.setText(TimeUtils.getHourTimeInterval(mStartWorkTime));
        // keep a single pending tick so repeated refreshes don't stack timers
        mHandler.removeMessages(0);
        // Message code 0 is the only one used, which is why removeMessages(0) above finds the
        // earlier pending tick.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }
}
