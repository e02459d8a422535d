/*
 * Shows payment-method statistics in an expandable list whose groups are all kept open. initData
 * creates PaymentGroupAdapter over an initially empty list, expands whatever groups it has, and
 * blocks group taps. showPayStats later replaces the adapter's data on the UI thread and expands
 * every group again, so groups that arrive with the new data are opened too.
 * generateCenterSpannableText formats a value above a total label.
 */
package com.evrivex.order.statement.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evrivex.clientlib.entity.PayStatsBean;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.statement.adapter.PaymentGroupAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc 支付方式统计
 */

public class PaymentStatementFragment extends BaseFragment {

    /**
     * Three opaque ARGB colours.
     */
    public static final List<Integer> PIE_COLOR = Arrays.asList(0xFFFAD391, 0xFFA5C4EF, 0xFFBFE990);
    ExpandableListView mExpandListView;
    private PaymentGroupAdapter mAdapter;
    /**
     * Starts empty and is handed to the adapter; real data arrives through showPayStats.
     */
    private final List<PayStatsBean.PayDetailInfo> mDetailInfoList = new ArrayList<>();

    @Override
    public void bindView() {
        super.bindView();
        mExpandListView = rootView.findViewById(R.id.expand_list_view);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_statement_payment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mAdapter = new PaymentGroupAdapter(_mActivity, mDetailInfoList);
        mExpandListView.setAdapter(mAdapter);
        //遍历所有group,将所有项设置成默认展开
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandListView.expandGroup(i);
        }
        // Returning true consumes the group click, so tapping a header never collapses a group.
        mExpandListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    public void showPayStats(PayStatsBean stats) {
        // Hops to the UI thread, so callers may deliver from any thread; it relies on initData
        // having already created mAdapter.
        _mActivity.runOnUiThread(() -> {
            mAdapter.setData(stats.detailInfo);
            // Expansion is repeated after the data change, using the new group count.
            int groupCount = mAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                mExpandListView.expandGroup(i);
            }
        });
    }

    /**
     * Builds "value, blank line, pay_total label", with the value large and blue and the label
     * smaller and dark grey.
     */
    private SpannableString generateCenterSpannableText(String val) {
        String pay_total = getResources().getString(R.string.pay_total);
        String str = val + "\n\n" + pay_total;
        SpannableString s = new SpannableString(str);
        // The int AbsoluteSizeSpan constructor takes pixels, so this is 32 px over exactly the
        // value's characters.
        s.setSpan(new AbsoluteSizeSpan(32), 0, val.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(0xFF2E8EFF), 0, val.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The label's start is found with indexOf; the span then runs to the end of the text at 16
        // px.
        s.setSpan(new AbsoluteSizeSpan(16), str.indexOf(pay_total), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(0xFF4A4A4A), str.indexOf(pay_total), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

}
