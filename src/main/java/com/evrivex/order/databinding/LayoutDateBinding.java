/*
 * Gives typed access to a view hierarchy that holds a day picker, a month picker and a year
 * picker, so callers do not repeat id lookups. Both inflate overloads load the layout_date
 * resource and then pass the root to bind. Callers may also pass an already inflated root to bind
 * directly. bind finds the three pickers by id beneath the root and throws as soon as one is
 * absent. The binding keeps the view references it was built with and holds no other state.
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
import com.evrivex.order.thired.datepicker.date.DayPicker;
import com.evrivex.order.thired.datepicker.date.MonthPicker;
import com.evrivex.order.thired.datepicker.date.YearPicker;

/**
 * Date picker layout.
 */
public final class LayoutDateBinding implements ViewBinding {
    /**
     * Root of the hierarchy, handed out by getRoot; bind casts the root to LinearLayout, so any
     * other root type fails there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DayPicker dayPickerLayoutDate;

    @NonNull
    public final MonthPicker monthPickerLayoutDate;

    @NonNull
    public final YearPicker yearPickerLayoutDate;

    private LayoutDateBinding(
            @NonNull LinearLayout rootView,
            @NonNull DayPicker dayPickerLayoutDate,
            @NonNull MonthPicker monthPickerLayoutDate,
            @NonNull YearPicker yearPickerLayoutDate) {
        this.rootView = rootView;
        this.dayPickerLayoutDate = dayPickerLayoutDate;
        this.monthPickerLayoutDate = monthPickerLayoutDate;
        this.yearPickerLayoutDate = yearPickerLayoutDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDateBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater derive layout params from
        // the parent but return the inflated root rather than the parent. The root is then added
        // by hand, and parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDateBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so breaking out of this labeled block leaves
        // id at the first view that was not found. For example, if the day picker is found but the
        // month picker is not, id ends as monthPicker_layout_date and the year picker is never
        // searched.
        missingId: {
            id = R.id.dayPicker_layout_date;
            DayPicker dayPickerLayoutDate = rootView.findViewById(id);
            if (dayPickerLayoutDate == null) {
                break missingId;
            }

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

            return new LayoutDateBinding((LinearLayout) rootView, dayPickerLayoutDate,
                    monthPickerLayoutDate, yearPickerLayoutDate);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the missing view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
