/*
 * Shows payment totals as a two-level expandable list: each group row shows one payment method's
 * icon, title, signed amount with currency unit and transaction count. Any group whose childList
 * is non-null gets exactly one child row, which is itself a fully expanded nested list driven by
 * PaymentChildAdapter. Group rendering first maps the raw method name to a display title through
 * PayMethodTitleUtils, then uses that title both as the row's text and as the key into the icon
 * map. setData swaps the backing list and refreshes, and the list must be non-null before the
 * adapter is asked for counts.
 */
package com.evrivex.order.statement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrivex.clientlib.entity.PayStatsBean;
import com.evrivex.order.R;
import com.evrivex.order.ui.view.CustomExpandListView;
import com.evrivex.order.utils.PayMethodTitleUtils;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentGroupAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private List<PayStatsBean.PayDetailInfo> mList;
    /**
     * Keys are localized strings read through ResourcesUtils when the adapter is constructed, so
     * lookups only hit when PayMethodTitleUtils returns exactly one of these five titles; any
     * other title gets null from the map.
     */
    private final Map<String, Integer> mIconMap = new HashMap<String, Integer>() {{
        put(ResourcesUtils.getString(R.string.pay_by_cash), R.drawable.pay_mode_cash);
        put(ResourcesUtils.getString(R.string.pay_qrcode_pay), R.drawable.pay_mode_qr);
        put(ResourcesUtils.getString(R.string.pay_face_pay), R.drawable.pay_mode_brush);
        put(ResourcesUtils.getString(R.string.pay_mode_other), R.drawable.pay_mode_other);
        put(ResourcesUtils.getString(R.string.print_member_money), R.drawable.member_pay_icon);
    }};

    public PaymentGroupAdapter(Context context, List<PayStatsBean.PayDetailInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then asks the list view to rebuild its
     * rows.
     */
    public void setData(List<PayStatsBean.PayDetailInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // At most one child per group whatever the child list's length, because that single child
        // view is a nested list showing the whole childList.
        return this.mList.get(groupPosition).childList != null ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the group's childList by childPosition directly; since getChildrenCount reports
        // one child, the list view asks only for position 0, the first entry.
        List<?> childList = this.mList.get(groupPosition).childList;
        return childList != null ? childList.get(childPosition) : null;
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
        MyHolder holder;
        // Inflates and caches a holder only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_statement_payment, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else holder = (MyHolder) convertView.getTag();
        PayStatsBean.PayDetailInfo info = mList.get(groupPosition);
        // Title and icon come from the same mapped title, so the icon matches the text shown.
        Glide.with(this.mContext).load(mIconMap.get(PayMethodTitleUtils.INSTANCE.getClassMethodTitle(info.name)))
                .into(holder.mIcon);
        holder.mPayMode.setText(PayMethodTitleUtils.INSTANCE.getClassMethodTitle(info.name));
        // For example "-12.50" becomes minus sign, unit, then 12.50, while "8.00" becomes unit
        // then 8.00.
        StringBuilder builder = new StringBuilder(info.sumPrice);
        // Put the currency unit after a leading minus sign
        if (info.sumPrice.startsWith("-")) {
            builder.insert(1, ResourcesUtils.getString(R.string.money_unit));
        } else {
            builder.insert(0, ResourcesUtils.getString(R.string.money_unit));
        }
        holder.mPayMoney.setText(builder.toString());
        // Concatenating to a string makes setText take text rather than treating the int as a
        // resource id.
        holder.mPayNum.setText(info.num + "");
        // The first row hides its divider so separators appear only between rows.
        if (groupPosition == 0) {
            holder.mDivide.setVisibility(View.GONE);
        } else holder.mDivide.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Builds a new nested list on every call and ignores convertView, so nothing from a
        // recycled child row is reused.
        CustomExpandListView childView = new CustomExpandListView(mContext);
        childView.setGroupIndicator(null);
        childView.setDivider(null);
        childView.setSelector(R.color.transparent);
        final PaymentChildAdapter adapter = new PaymentChildAdapter(mContext, this.mList.get(groupPosition).childList);
        childView.setAdapter(adapter);
        // Expands every inner group up front so all detail rows show without a tap.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            childView.expandGroup(i);
        }
        // Returning true consumes group clicks, so the inner groups can never be collapsed.
        childView.setOnGroupClickListener((expandableListView, v, i, l) -> true);
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the five row views found once per inflated layout so later binds skip findViewById.
     */
    static class MyHolder {
        private final ImageView mIcon;
        private final TextView mPayMode;
        private final TextView mPayMoney;
        private final TextView mPayNum;
        private final View mDivide;

        MyHolder(View root) {
            mIcon = root.findViewById(R.id.icon);
            mPayMode = root.findViewById(R.id.payMode);
            mPayMoney = root.findViewById(R.id.payMoney);
            mPayNum = root.findViewById(R.id.payNum);
            mDivide = root.findViewById(R.id.divide);
        }
    }
}
