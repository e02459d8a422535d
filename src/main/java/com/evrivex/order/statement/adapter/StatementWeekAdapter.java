/*
 * Shows one row per week, each Integer item being a week value that TimeUtils turns into that
 * week's Monday and Sunday. A row shows the Monday's year, the week number and the
 * Monday-to-Sunday date range, and the row at the given position is highlighted.
 */
package com.evrivex.order.statement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.utils.TimeUtils;

import java.util.List;

public class StatementWeekAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private final int position;

    public StatementWeekAdapter(List<Integer> list, int position) {
        super(R.layout.item_statement_week, list);
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Year and week number both come from the Monday's millis, so a week that spans a year
        // boundary is labelled by its Monday.
        long time = TimeUtils.getWeekMonday(item);
        helper.setText(R.id.year, TimeUtils.getYearByMills(time) + "");
        // Label is the localized "the" string, the week number, then the localized "week" string.
        helper.setText(R.id.num, mContext.getString(R.string.the) + TimeUtils.getWeekByMillis(time) + mContext.getString(R.string.week));
        // The range is built from two separate TimeUtils calls for the same item, Monday then
        // Sunday.
        helper.setText(R.id.date, TimeUtils.getUSTimeMD(time) + "~" + TimeUtils.getUSTimeMD(TimeUtils.getWeekSunday(item)));
        // Colors are set in both branches because recycled holders keep the colors from their last
        // bind.
        if (position == helper.getLayoutPosition()) {
            helper.itemView.setBackgroundResource(R.drawable.shape_statement_date_selected);
            helper.setTextColor(R.id.year, 0XFFFFFFFF);
            helper.setTextColor(R.id.num, 0XFFFFFFFF);
            helper.setTextColor(R.id.date, 0XFFFFFFFF);
        } else {
            helper.itemView.setBackgroundColor(0XFFFFFFFF);
            helper.setTextColor(R.id.year, 0xFF9B9B9B);
            helper.setTextColor(R.id.num, 0xFF9B9B9B);
            helper.setTextColor(R.id.date, 0xFF4A4A4A);
        }
    }
}
