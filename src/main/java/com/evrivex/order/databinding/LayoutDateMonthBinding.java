/*
 * Binds a layout that holds only a month picker and a year picker under a LinearLayout root. The
 * inflate overloads load layout_date_month and then call bind, which looks up both pickers in a
 * fixed order and throws for the first one that is absent. It uses the same picker ids as the full
 * date binding, so the same id names are reused across both layouts.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.thired.datepicker.date.MonthPicker;
import com.evrivex.order.thired.datepicker.date.YearPicker;

/**
 * Date picker layout.
 */
public final class LayoutDateMonthBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view that was passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MonthPicker monthPickerLayoutDate;

    @NonNull
    public final YearPicker yearPickerLayoutDate;

    private LayoutDateMonthBinding(
            @NonNull LinearLayout rootView,
            @NonNull MonthPicker monthPickerLayoutDate,
            @NonNull YearPicker yearPickerLayoutDate) {
        this.rootView = rootView;
        this.monthPickerLayoutDate = monthPickerLayoutDate;
        this.yearPickerLayoutDate = yearPickerLayoutDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDateMonthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDateMonthBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here, because attach is forced to false. The
        // manual addView that follows puts the root into the parent, which means parent cannot be
        // null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_date_month, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDateMonthBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block carries the last assigned id to the error path. If the month
        // picker is missing, the year picker lookup is skipped and the month id is the one
        // reported.
        missingId: {
            id = R.id.monthPicker_layout_date;
            MonthPicker monthPickerLayoutDate = rootView.findViewById(id);
            if (monthPickerLayoutDate == null) {
                break missingId;
            }

            id = R.id.yearPicker_layout_date;
            YearPicker yearPickerLayoutDate = rootView.findViewById(id);
            if (yearPickerLayoutDate == null) {
                break missingId;
            }

            // The cast runs only after both pickers are found, so a root that is not a
            // LinearLayout fails with ClassCastException rather than the missing-view exception.
            return new LayoutDateMonthBinding((LinearLayout) rootView, monthPickerLayoutDate,
                    yearPickerLayoutDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
