/*
 * Center popup for picking a full date. Callers set the start date, bounds and listener before
 * showing it; onCreate finds the picker and buttons and initView applies those values once. The
 * month is kept 0-based like Calendar.MONTH and shifted to the picker's 1-based month in both
 * directions. Each selection in the picker overwrites the stored date, and Confirm hands that date
 * to OnDatePickerListener before closing. Cancel closes without a callback.
 */
package com.evrivex.order.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.evrivex.order.R;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.thired.datepicker.date.DatePicker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.Calendar;

public class DatePickerDialog extends CenterPopupView {
    DatePicker picker;
    private Button btnCancel;
    private Button btnConfirm;

    private OnDatePickerListener onDatePickerListener;

    private int year, month, day;
    private long minDayMillis = 0;
    private long maxDayMillis;
    public DatePickerDialog(Context context) {
        super(context);
    }

    /**
     * 设置选中的时间
     */
    public void setCurrentDate(int year, int month, int day) {
        // Both year and day must be positive. Otherwise today's full date is used, so a partly
        // filled date never reaches the picker.
        if (year > 0 && day > 0) {
            this.year = year;
            this.month = month;
            this.day = day;
        } else {
            this.year = Calendar.getInstance().get(Calendar.YEAR);
            this.month = Calendar.getInstance().get(Calendar.MONTH);
            this.day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }
    }

    public void setCurrentDate(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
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
        btnConfirm = findViewById(R.id.btn_confirm);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm.setOnClickListener(this::onViewClicked);
        btnCancel.setOnClickListener(this::onViewClicked);
        initView();
    }

    private void initView() {
        // A value of 0 means no lower bound was set, and the picker keeps its own minimum.
        if (minDayMillis > 0) {
            picker.setMinDate(minDayMillis);
        }
        // For example, 15 March is stored as (y, 2, 15) and passed to the picker as (y, 3, 15).
        picker.setDate(year, month + 1, day);
        picker.setOnDateSelectedListener((year, month, day) -> {
            this.year = year;
            // The value is converted back to 0-based so onDatePicker reports Calendar-style
            // months.
            this.month = month - 1;
            this.day = day;
        });
        // A max of 0 or less caps the picker at the current time unless setMaxDay supplied a
        // positive value.
        picker.setMaxDate(maxDayMillis <= 0 ? System.currentTimeMillis() : maxDayMillis);
        // The button labels come from string resources here, replacing any text set in the layout.
        btnCancel.setText(R.string.cancel);
        btnConfirm.setText(R.string.confirm);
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
                // Reports the last date the picker selected, or the start date if nothing was
                // touched, with a 0-based month.
                onDatePickerListener.onDatePicker(year, month, day);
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
        return R.layout.dialog_date_picker;
    }


    /**
     * 日期确认回调
     */
    public interface OnDatePickerListener {
        /**
         * 返回选择的日期
         */
        void onDatePicker(int year, int month, int day);
    }
}
