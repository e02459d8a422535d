/*
 * Inflates or wraps the exact-time picker layout, whose root is a FrameLayout, and exposes its
 * four picker widgets as final fields: AM/PM, hour of day, minute and today/tomorrow. Both inflate
 * overloads end in bind. bind looks up each child by ID in a fixed order and builds the binding
 * only when all four are found. Otherwise it throws, naming the resource of the first one missing.
 * A built instance keeps no other state and only hands back these views.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.thired.datepicker.time.AMPMPicker;
import com.evrivex.order.thired.datepicker.time.HourOfDayPicker;
import com.evrivex.order.thired.datepicker.time.MinutePicker;
import com.evrivex.order.thired.datepicker.time.TodayTomorrowPicker;

/**
 * Instances come only from bind, so every field is set to a view found under the root.
 */
public final class LayoutExactTimePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMPMPicker apPickerLayoutTime;

  @NonNull
  public final HourOfDayPicker hourPickerLayoutTime;

  @NonNull
  public final MinutePicker minutePickerLayoutTime;

  @NonNull
  public final TodayTomorrowPicker ttPickerLayoutTime;

  private LayoutExactTimePickerBinding(@NonNull FrameLayout rootView,
      @NonNull AMPMPicker apPickerLayoutTime, @NonNull HourOfDayPicker hourPickerLayoutTime,
      @NonNull MinutePicker minutePickerLayoutTime,
      @NonNull TodayTomorrowPicker ttPickerLayoutTime) {
    this.rootView = rootView;
    this.apPickerLayoutTime = apPickerLayoutTime;
    this.hourPickerLayoutTime = hourPickerLayoutTime;
    this.minutePickerLayoutTime = minutePickerLayoutTime;
    this.ttPickerLayoutTime = ttPickerLayoutTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExactTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExactTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, but
    // attachToRoot is false so the returned view is the layout root and not the parent. If the
    // parent were returned, bind would search from it and cast it to FrameLayout.
    View root = inflater.inflate(R.layout.layout_exact_time_picker, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExactTimePickerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // IDs are checked in the order AM/PM, hour, minute, today/tomorrow. If only the minute picker
    // is absent, the first two lookups succeed and id still holds R.id.minutePicker_layout_time
    // when the block is left, so that name appears in the message.
    missingId: {
      id = R.id.apPicker_layout_time;
      AMPMPicker apPickerLayoutTime = rootView.findViewById(id);
      if (apPickerLayoutTime == null) {
        break missingId;
      }

      id = R.id.hourPicker_layout_time;
      HourOfDayPicker hourPickerLayoutTime = rootView.findViewById(id);
      if (hourPickerLayoutTime == null) {
        break missingId;
      }

      id = R.id.minutePicker_layout_time;
      MinutePicker minutePickerLayoutTime = rootView.findViewById(id);
      if (minutePickerLayoutTime == null) {
        break missingId;
      }

      id = R.id.ttPicker_layout_time;
      TodayTomorrowPicker ttPickerLayoutTime = rootView.findViewById(id);
      if (ttPickerLayoutTime == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other view type fails here with ClassCastException.
      return new LayoutExactTimePickerBinding((FrameLayout) rootView, apPickerLayoutTime,
          hourPickerLayoutTime, minutePickerLayoutTime, ttPickerLayoutTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
