/*
 * Center popup for picking a year and month. Callers set the start date, bounds and listener
 * before showing it; onCreate reads them once in initView, so later changes do not reach the
 * visible picker. The month is kept 0-based like Calendar.MONTH and shifted to the picker's
 * 1-based month on the way in and back on the way out. Confirm reports the stored pair to
 * OnDatePickerListener, while Cancel only closes.
 */
package com.evrivex.order.ui.dialog;

import android.content.Context;
import android.view.View;

import com.evrivex.order.R;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.thired.datepicker.date.DateMonthPicker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.Calendar;

public class DateMonthPickerDialog extends CenterPopupView {
    DateMonthPicker picker;

    private OnDatePickerListener onDatePickerListener;

    private int year, month;
    private long minDayMillis = 0;
    private long maxDayMillis;
    public DateMonthPickerDialog(Context context) {
        super(context);
    }

    /**
     * 设置选中的时间
     */
    public void setCurrentDate(int year, int month) {
        // A year of 0 or less falls back to the current year and month; a positive year keeps
        // month exactly as given, with no range check.
        if (year > 0) {
            this.year = year;
            this.month = month;
        } else {
            this.year = Calendar.getInstance().get(Calendar.YEAR);
            this.month = Calendar.getInstance().get(Calendar.MONTH);
        }
    }

    public void setCurrentDate(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
    }

    /**
     * 设置最小时间
     */
    public void setMinDayMillis(long millis) {
        minDayMillis = millis;
    }

    public void setDateInWeek() {
        // Eight days of 86,400,000 ms each, so the lower bound is 691,200,000 ms before now.
        minDayMillis = System.currentTimeMillis() - 8 * 86400000L;
    }

    public void setOnDatePickerListener(OnDatePickerListener onDatePickerListener) {
        this.onDatePickerListener = onDatePickerListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        picker = findViewById(R.id.dp_picker);
        findViewById(R.id.btn_confirm).setOnClickListener(this::onViewClicked);
        findViewById(R.id.btn_cancel).setOnClickListener(this::onViewClicked);
        initView();
    }

    private void initView() {
        // A value of 0 means no lower bound was set, and the picker keeps its own minimum.
        if (minDayMillis > 0) {
            picker.setMinDate(minDayMillis);
        }
        // For example, March is stored as 2 and passed here as 3; the listener below undoes the
        // shift.
        picker.setDate(year, month + 1);
        picker.setOnDateSelectedListener((year, month) -> {
            this.year = year;
            // The value is converted back to 0-based so onDatePicker reports Calendar-style
            // months.
            this.month = month - 1;
        });
        // A max of 0 or less caps the picker at the current time; only setMaxDay with a positive
        // value moves that limit.
        picker.setMaxDate(maxDayMillis <= 0 ? System.currentTimeMillis() : maxDayMillis);
    }

    public void setMaxDay(long maxDay) {
        this.maxDayMillis = maxDay;
    }

    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.btn_cancel) {
            dismiss();
        } else if (i == R.id.btn_confirm) {
            if (onDatePickerListener != null) {
                // The month passed here is 0-based, matching Calendar.MONTH.
                onDatePickerListener.onDatePicker(year, month);
            }
            dismiss();
        }
    }

    public void showAs() {
        showAs(null);
    }

    public void showAs(View atView) {
        XPopup.Builder builder = XPopupExt.defaultConfig(new XPopup.Builder(getContext()));
        builder.dismissOnTouchOutside(true);
        // The popup is anchored only when a view is given. A tap outside closes it without calling
        // the listener.
        if (atView != null) builder.atView(atView);
        builder.asCustom(this).show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_date_month_picker;
    }


    /**
     * 日期确认回调
     */
    public interface OnDatePickerListener {
        /**
         * 返回选择的日期
         */
        void onDatePicker(int year, int month);
    }
}
