/*
 * Binds layout_time_all, a LinearLayout root holding three picker views, so callers get them as
 * typed fields. inflate creates the view tree and passes its root to bind, which finds the hour,
 * minute and second pickers by id in that order. An instance is returned only when all three
 * exist, and otherwise bind throws with the first missing id.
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
import com.evrivex.order.thired.datepicker.time.HourPicker;
import com.evrivex.order.thired.datepicker.time.MinutePicker;

/** Class that provides access to the views in a layout file. */
public final class LayoutTimeAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HourPicker hourPickerLayoutTime;

  @NonNull
  public final MinutePicker minutePickerLayoutTime;

  /**
   * Declared as MinutePicker, the same class as minutePickerLayoutTime, and bound from
   * R.id.secondPicker_layout_time.
   */
  @NonNull
  public final MinutePicker secondPickerLayoutTime;

  private LayoutTimeAllBinding(@NonNull LinearLayout rootView,
      @NonNull HourPicker hourPickerLayoutTime, @NonNull MinutePicker minutePickerLayoutTime,
      @NonNull MinutePicker secondPickerLayoutTime) {
    this.rootView = rootView;
    this.hourPickerLayoutTime = hourPickerLayoutTime;
    this.minutePickerLayoutTime = minutePickerLayoutTime;
    this.secondPickerLayoutTime = secondPickerLayoutTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and added to parent only when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static LayoutTimeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_time_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById result is checked before the next lookup, so a missing hour picker is
   * reported even if the other two are also absent.
   */
  @NonNull
  public static LayoutTimeAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hourPicker_layout_time;
      HourPicker hourPickerLayoutTime = rootView.findViewById(id);
      if (hourPickerLayoutTime == null) {
        break missingId;
      }

      id = R.id.minutePicker_layout_time;
      MinutePicker minutePickerLayoutTime = rootView.findViewById(id);
      if (minutePickerLayoutTime == null) {
        break missingId;
      }

      // The view found here must be a MinutePicker; the assignment casts it to that type.
      id = R.id.secondPicker_layout_time;
      MinutePicker secondPickerLayoutTime = rootView.findViewById(id);
      if (secondPickerLayoutTime == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new LayoutTimeAllBinding((LinearLayout) rootView, hourPickerLayoutTime,
          minutePickerLayoutTime, secondPickerLayoutTime);
    }
    // Reached only through a break; getResourceName turns the stored id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
