/*
 * Lays out a date picker grid of title cells and day cells, highlighting one day cell. The two
 * constructors pick how the highlight is chosen: by a fixed layout position, or by a timestamp
 * compared with each day cell's day-start time. Both register the same two layouts, and convert
 * switches on the holder's view type to fill either the title or the day cell.
 */
package com.evrivex.order.statement.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evrivex.order.R;
import com.evrivex.order.utils.TimeUtils;

import java.util.List;

public class StatementDateAdapter extends BaseMultiItemQuickAdapter<StatementDateAdapter.Date, BaseViewHolder> {
    /**
     * -1 matches no layout position, so with the time constructor only the timestamp test can
     * select a cell.
     */
    private int position = -1;
    private long time = 0;

    public StatementDateAdapter(List<Date> data, int position) {
        super(data);
        this.position = position;
        // Each constructor must register both layouts because items choose their layout by
        // Date.TITLE or Date.DATE.
        addItemType(Date.TITLE, R.layout.item_statement_date_title);
        addItemType(Date.DATE, R.layout.item_statement_date);
    }

    public StatementDateAdapter(List<Date> data, long time) {
        super(data);
        this.time = time;
        addItemType(Date.TITLE, R.layout.item_statement_date_title);
        addItemType(Date.DATE, R.layout.item_statement_date);
    }

    @Override
    protected void convert(BaseViewHolder helper, Date item) {
        if (helper.getItemViewType() == Date.TITLE) {
            helper.setText(R.id.title, item.content);
        } else {
            helper.setText(R.id.content, item.content);
            // Either test is enough; item.time is a string that TimeUtils turns into a day-start
            // value to compare with time.
            if (position == helper.getLayoutPosition() || time == TimeUtils.getFormatDayZero(item.time)) {
                // Selected cells use the highlight shape with white text, and others get a white
                // background with dark grey text, reset on every bind because holders are
                // recycled.
                helper.setBackgroundRes(R.id.content, R.drawable.shape_statement_date_selected);
                helper.setTextColor(R.id.content, 0XFFFFFFFF);
            } else {
                helper.setBackgroundColor(R.id.content, 0XFFFFFFFF);
                helper.setTextColor(R.id.content, 0XFF4A4A4A);
            }
        }
    }

    /**
     * getItemType returns itemType, which must be TITLE or DATE since only those two layouts are
     * registered.
     */
    public static class Date implements MultiItemEntity {
        public static final int TITLE = 1;
        public static final int DATE = 2;
        public int itemType;
        public String content;
        public int spanCount;
        public String time;

        public Date() {
        }

        public Date(int itemType, String content, int spanCount) {
            this.itemType = itemType;
            this.content = content;
            this.spanCount = spanCount;
        }

        public Date(int itemType, String content, int spanCount, String time) {
            this.itemType = itemType;
            this.content = content;
            this.spanCount = spanCount;
            this.time = time;
        }

        @Override
        public int getItemType() {
            return this.itemType;
        }
    }
}
