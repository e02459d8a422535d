/*
 * Feeds an ExpandableListView with payment rows from a list of PayDetailInfo. Group views and
 * child views both go through bind, which picks the layout and fills in the method name, the
 * signed amount with its currency unit, and the count. Ids are positions, and no row can be
 * selected.
 */
package com.evrivex.order.statement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evrivex.clientlib.entity.PayStatsBean;
import com.evrivex.order.R;
import com.evrivex.order.utils.PayMethodTitleUtils;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.List;

/**
 * The nested list inside one payment group: each second-level payment is a group row and its own
 * childList gives the third-level rows.
 */
public class PaymentChildAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<PayStatsBean.PayDetailInfo> mList;

    public PaymentChildAdapter(Context context, List<PayStatsBean.PayDetailInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getGroupCount() {
        // A null list gives no groups, so the other methods that index mList are not asked for any
        // row.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<PayStatsBean.PayDetailInfo> childList = mList.get(groupPosition).childList;
        // A group whose childList is null reports no children, so getChild and getChildView are
        // not called for it.
        return childList == null ? 0 : childList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).childList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bind(R.layout.item_statement_payment_second, convertView, parent, mList.get(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bind(R.layout.item_statement_payment_third, convertView, parent, mList.get(groupPosition).childList.get(childPosition));
    }

    private View bind(int layout, View convertView, ViewGroup parent, PayStatsBean.PayDetailInfo info) {
        // Group and child rows use different layouts, so a row is reused only for its own layout.
        if (convertView == null || !Integer.valueOf(layout).equals(convertView.getTag())) {
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
            // The tag records which layout the view was inflated from, so the check above can
            // compare it on reuse.
            convertView.setTag(layout);
        }
        ((TextView) convertView.findViewById(R.id.payMode)).setText(PayMethodTitleUtils.INSTANCE.getClassMethodTitle(info.name));
        // Currency unit after a leading minus sign, as in PaymentGroupAdapter.
        StringBuilder builder = new StringBuilder(info.sumPrice);
        // The unit goes after a leading minus sign. With a unit of "$", "-12.50" becomes "-$12.50"
        // and "8.00" becomes "$8.00". sumPrice must not be null here.
        builder.insert(info.sumPrice.startsWith("-") ? 1 : 0, ResourcesUtils.getString(R.string.money_unit));
        ((TextView) convertView.findViewById(R.id.payMoney)).setText(builder.toString());
        ((TextView) convertView.findViewById(R.id.payNum)).setText(info.num + "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows only display figures, and tapping a third-level row does nothing.
        return false;
    }
}
