/*
 * Shows the comprehensive order report: totals as text and a grouped bar chart of recent order
 * counts and paid amounts. initView styles the chart once. showOrderStats then moves to the UI
 * thread, writes the totals, rebuilds the shared time, order and money lists from recentBean, and
 * draws the chart from those lists. The two axes take their range and step from server-supplied
 * tick lists, and order counts are rescaled so both series share the right axis.
 */
package com.evrivex.order.statement;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrivex.clientlib.entity.OrderStatsBean;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.bean.StatementFilter;
import com.evrivex.order.statement.ui.StatementFragment;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 综合报表
 */
public class ComprehensiveStatementFragment extends BaseFragment {

    BarChart mBarChart;
    TextView mTvOrderNum;// 订单数量
    TextView mTvSaleAmount;// 销售总额
    TextView mTvRealMoney;// 实付金额
    TextView mTvDiscountAmount;// 优惠总额
    TextView mTvBackAmount;// 退款总额
    /**
     * Despite its name, this view shows the tax amount with the money unit.
     */
    TextView mTvPriceUnit;
    TextView mTvUnpayNum;// 未支付订单数量
    TextView mTvCustomerNum;// 退货订单数量

    /**
     * Indexed by data set: the first colour is for order counts, the second for paid amounts.
     */
    private final static List<Integer> BAR_COLOR = Arrays.asList(0xFFABD2FF, 0xFFC6ED9F);// 所有线路颜色
    private final static List<String> X_NAME = Arrays.asList(ResourcesUtils.getString(R.string.order_num_text), ResourcesUtils.getString(R.string.statement_real_amount));


    /**
     * Parallel lists refilled by showData, one entry per recent data point; setBarChartData reads
     * them, so showData must run first.
     */
    private final List<String> mTimeList = new ArrayList<>();
    private final List<Long> mOrderList = new ArrayList<>();
    private final List<Long> mMoneyList = new ArrayList<>();
    private XAxis mChartXAxis;
    private YAxis mAxisLeft;
    private YAxis mAxisRight;

    @Override
    public void bindView() {
        super.bindView();
        mBarChart = (BarChart) rootView.findViewById(R.id.bar_chart);
        mTvOrderNum = (TextView) rootView.findViewById(R.id.tv_order_num);
        mTvSaleAmount = (TextView) rootView.findViewById(R.id.tv_sale_amount);
        mTvRealMoney = (TextView) rootView.findViewById(R.id.tv_real_money);
        mTvDiscountAmount = (TextView) rootView.findViewById(R.id.tv_discount_amount);
        mTvBackAmount = (TextView) rootView.findViewById(R.id.tv_back_amount);
        mTvPriceUnit = (TextView) rootView.findViewById(R.id.tv_price_unit);
        mTvUnpayNum = (TextView) rootView.findViewById(R.id.tv_cancel_num);
        mTvCustomerNum = (TextView) rootView.findViewById(R.id.tv_customer_num);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_statement_comprehensive;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initData() {

    }

    /** No presenter: StatementFragment hands the figures in through showOrderStats. */
    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        initBarChat();
    }

    /**
     * Styles the chart once from initView: touch, drag and scaling are off, the description is
     * blanked, and both y-axes start at 0, each with its own label colour.
     */
    private void initBarChat() {
        mBarChart.setFitBars(true);
        mBarChart.setTouchEnabled(false);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.getDescription().setText("");
        mBarChart.setExtraBottomOffset(20);

        Legend l = mBarChart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setTextColor(0xFF4A4A4A);
        l.setXEntrySpace(88f);
        l.setFormToTextSpace(12.5f);
        l.setFormSize(13f);
        l.setTextSize(13f);

        mBarChart.setPinchZoom(true);

        mChartXAxis = mBarChart.getXAxis();
        mChartXAxis.setDrawGridLines(false);
        mChartXAxis.setDrawLabels(true);
        mChartXAxis.setCenterAxisLabels(true);
        mChartXAxis.setLabelRotationAngle(-45F);
        mChartXAxis.setAxisLineColor(0XFFB2BBDE);
        mChartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mChartXAxis.setTextColor(0xFF9B9B9B);

        mAxisLeft = mBarChart.getAxisLeft();
        mAxisRight = mBarChart.getAxisRight();
        mAxisLeft.setAxisMinimum(0);
        mAxisLeft.setDrawAxisLine(false);
        mAxisLeft.setDrawGridLines(false);
        mAxisLeft.setTextSize(9);
        mAxisLeft.setTextColor(0xFF2E8EFF);
        mAxisRight.setAxisMinimum(0);
        mAxisRight.setDrawAxisLine(false);
        mAxisRight.setDrawGridLines(false);
        mAxisRight.setTextSize(9);
        mAxisRight.setTextColor(0xFF7ED321);
    }

    /**
     * Builds the two grouped series from the lists and the server's axis ticks, and does nothing
     * without recentBean. Each axis keeps a maximum of 1 when its tick list has fewer than two
     * entries. A tick that is not an integer string makes Integer.parseInt throw.
     */
    private void setBarChartData(OrderStatsBean orderStatsBean) {
        if (orderStatsBean.recentBean == null) {
            return;
        }
        int leftY = 1;
        List<String> leftYList = orderStatsBean.recentBean.yLeftAxle;
        if (leftYList != null && leftYList.size() > 1) {
            // The last tick is the axis maximum and the gap between the first two is the label
            // step; for ticks 0, 50, 100, 150, 200 that gives a maximum of 200 and a step of 50.
            leftY = Integer.parseInt(leftYList.get(leftYList.size() - 1));
            int largeScale = Integer.parseInt(leftYList.get(1)) - Integer.parseInt(leftYList.get(0));
            mAxisLeft.setGranularity(largeScale);
            mAxisLeft.setAxisMaximum(leftY);
        }

        int rightY = 1;
        List<String> rightYList = orderStatsBean.recentBean.yRightAxle;
        if (rightYList != null && rightYList.size() > 1) {
            String smallScaleCoefficient = rightYList.get(rightYList.size() - 1);
            int smallScale = Integer.parseInt(rightYList.get(1)) - Integer.parseInt(rightYList.get(0));

            // The same rule applies to the money axis, whose maximum becomes the target scale for
            // the order counts below.
            rightY = Integer.parseInt(smallScaleCoefficient);
            mAxisRight.setGranularity(smallScale);
            mAxisRight.setAxisMaximum(rightY);
        }

        List<List<Long>> listArray = new ArrayList<>();
        // Index 0 holds order counts and index 1 paid amounts; this order matches BAR_COLOR and
        // getXNname.
        for (int i = 0; i < 2; ++i) {
            List<Long> listArrayItem = new ArrayList<>();
            if (i == 0) {
                // 订单数按左右轴比例换算到右轴
                for (Long value:mOrderList){
                    // Order counts are scaled onto the right axis because every data set is bound
                    // to it. The value is multiplied before dividing, so the ratio is not cut to
                    // a whole number first; a left maximum of 0 leaves the value unscaled.
                    Long aLong = leftY == 0 ? value : value * rightY / leftY;
                    // For example, 30 orders with a left maximum of 200 and a right maximum of
                    // 1000 become 30 * 1000 / 200 = 150, so the bar sits at the same relative
                    // height it would have on the left axis.
                    listArrayItem.add(aLong);
                }
            } else {
                listArrayItem.addAll(mMoneyList);
            }
            listArray.add(listArrayItem);
        }

        BarData data = new BarData();
        for (int i = 0; i < listArray.size(); i++) {
            List<BarEntry> barEntries = new ArrayList<>();
            for (int j = 0; j < listArray.get(i).size(); ++j) {
                // The x given here is the set index, but groupBars later moves each entry to its
                // group position by its index in the set, so entry j of both series lands in group
                // j.
                barEntries.add(new BarEntry(i, listArray.get(i).get(j)));
            }

            BarDataSet barDataSet = new BarDataSet(barEntries, getXNname(i));
            barDataSet.setColor(BAR_COLOR.get(i));
            barDataSet.setDrawValues(false);
            barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

            // Turns an x value into its time label by truncating it to an int index; values
            // outside mTimeList get an empty label.
            mChartXAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index >= 0 && index < mTimeList.size()) {
                        return mTimeList.get(index);
                    }
                    return "";
                }
            });

            data.addDataSet(barDataSet);
        }

        final float barSpace = 0.6f;// 柱状占比
        final float groupSpace = 0.4f;// 组占比
        // With two series this is 0.6 / 2 / 10 = 0.03. Bars are drawn 0.27 wide and 0.03 apart, so
        // a group spans 2 * (0.27 + 0.03) + 0.4 = 1.0 x units, one per time label.
        final float barWidth = barSpace / listArray.size() / 10f;// 单柱宽度情况

        mChartXAxis.setLabelCount(mTimeList.size() - 1, false);
        // The x range from 0 to the number of labels gives each group exactly its one unit of
        // width.
        mChartXAxis.setAxisMaximum(mTimeList.size());
        mChartXAxis.setAxisMinimum(0f);
        data.setBarWidth(barWidth * 9);// 设置单个柱状宽度
        // groupBars uses the bar width set just above, so these two calls must stay in this order.
        data.groupBars(0f, groupSpace, barWidth);// 不同组之间的距离，0正态，>0远离，0<近拢

        mBarChart.setData(data);
        mBarChart.invalidate();
    }

    private String getXNname(int index) {
        if (index == 0) {
            return ResourcesUtils.getString(R.string.order_num_text);
        } else if (index == 1) {
            return ResourcesUtils.getString(R.string.statement_real_amount);
        } else {
            return "";
        }
    }

    /**
     * Null input is ignored. The views are updated on the UI thread through the host activity, and
     * the order inside matters: showData refills the lists that setBarChartData draws.
     */
    public void showOrderStats(OrderStatsBean orderStatsBean) {
        if (orderStatsBean == null) {
            return;
        }
        _mActivity.runOnUiThread(() -> {
            showView(orderStatsBean);
            showData(orderStatsBean);
            setBarChartData(orderStatsBean);
        });
    }

    private void showView(OrderStatsBean orderStatsBean) {
        // Money totals are shown as the unit string followed by the raw value from the bean, with
        // no formatting.
        mTvSaleAmount.setText(ResourcesUtils.getString(R.string.money_unit) + orderStatsBean.salesAmount);
        mTvRealMoney.setText(ResourcesUtils.getString(R.string.money_unit) + orderStatsBean.realMoney);
        mTvDiscountAmount.setText(ResourcesUtils.getString(R.string.money_unit) + orderStatsBean.discountAmount);
        mTvBackAmount.setText(ResourcesUtils.getString(R.string.money_unit) + orderStatsBean.backAmount);
        mTvPriceUnit.setText(ResourcesUtils.getString(R.string.money_unit) + orderStatsBean.taxAmount);
        mTvOrderNum.setText(orderStatsBean.sumNum + "");
        mTvUnpayNum.setText(orderStatsBean.unPayNum + "");
        mTvCustomerNum.setText(orderStatsBean.backOrderNum + "");
    }

    private void showData(OrderStatsBean orderStatsBean) {
        if (orderStatsBean.recentBean == null) {
            return;
        }
        mTimeList.clear();
        mOrderList.clear();
        mMoneyList.clear();
        for (OrderStatsBean.OrderStatsDataBean data : orderStatsBean.recentBean.data) {
            // This fragment must be a child of StatementFragment, or the cast fails. The daily
            // filter labels points by hour and minute, and any other filter by month and day.
            StatementFilter currentFilter = ((StatementFragment) getParentFragment()).getCurrentFilter();
            if (currentFilter != StatementFilter.DAILY) {
                mTimeList.add(TimeUtils.getUSTimeMD(data.time));
            } else {
                mTimeList.add(TimeUtils.getUSTimeHM(data.time));
            }
            mOrderList.add(data.orders);

            // Prices arrive as strings; an empty or null price counts as 0, and the decimal part
            // is truncated, so 12.99 becomes 12.
            long money = 0;
            if (!TextUtils.isEmpty(data.price)) {
                money = (long) Double.parseDouble(data.price);
            }
            mMoneyList.add(money);
        }
    }
}
