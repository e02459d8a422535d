/*
 * Binds the ready time picker layout: a FrameLayout root and four views of types AMPMPicker,
 * HourOfDayPicker, MDYPicker and MinutePicker. inflate builds the root and passes it to bind. Bind
 * finds each of the four by id and throws NullPointerException naming the first absent one.
 * Otherwise it stores all five references in final fields.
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
import com.evrivex.order.thired.datepicker.time.MDYPicker;
import com.evrivex.order.thired.datepicker.time.MinutePicker;

public final class LayoutReadyTimePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findViewById is generic, so a view under this id that is not an AMPMPicker throws
   * ClassCastException in bind rather than returning null.
   */
  @NonNull
  public final AMPMPicker apPickerLayoutTime;

  @NonNull
  public final HourOfDayPicker hourPickerLayoutTime;

  @NonNull
  public final MDYPicker mdyPickerLayoutTime;

  @NonNull
  public final MinutePicker minutePickerLayoutTime;

  /**
   * Private so that instances exist only after bind has found all four views.
   */
  private LayoutReadyTimePickerBinding(@NonNull FrameLayout rootView,
      @NonNull AMPMPicker apPickerLayoutTime, @NonNull HourOfDayPicker hourPickerLayoutTime,
      @NonNull MDYPicker mdyPickerLayoutTime, @NonNull MinutePicker minutePickerLayoutTime) {
    this.rootView = rootView;
    this.apPickerLayoutTime = apPickerLayoutTime;
    this.hourPickerLayoutTime = hourPickerLayoutTime;
    this.mdyPickerLayoutTime = mdyPickerLayoutTime;
    this.minutePickerLayoutTime = minutePickerLayoutTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadyTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams until it joins a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadyTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root, which bind requires, instead of the parent.
    View root = inflater.inflate(R.layout.layout_ready_time_picker, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadyTimePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order sets which id is reported: with both hourPicker_layout_time and
    // minutePicker_layout_time absent, the message names hourPicker_layout_time.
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

      id = R.id.mdyPicker_layout_time;
      MDYPicker mdyPickerLayoutTime = rootView.findViewById(id);
      if (mdyPickerLayoutTime == null) {
        break missingId;
      }

      id = R.id.minutePicker_layout_time;
      MinutePicker minutePickerLayoutTime = rootView.findViewById(id);
      if (minutePickerLayoutTime == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new LayoutReadyTimePickerBinding((FrameLayout) rootView, apPickerLayoutTime,
          hourPickerLayoutTime, mdyPickerLayoutTime, minutePickerLayoutTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
