/*
 * Gives typed access to the view_print_item_pay_record layout, whose root is itself a
 * LeftAndRightView and the only view bound. bind needs no id lookups, so tvPayRecord and rootView
 * end up holding the same object. inflate and bind follow the same flow as the other bindings:
 * inflate, optionally attach, then bind the root.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.prints.ui.LeftAndRightView;

/**
 * A view binding class for the layout file named: view_print_item_pay_record.xml
 */
public final class ViewPrintItemPayRecordBinding implements ViewBinding {
  @NonNull
  private final LeftAndRightView rootView;

  @NonNull
  public final LeftAndRightView tvPayRecord;

  private ViewPrintItemPayRecordBinding(@NonNull LeftAndRightView rootView,
      @NonNull LeftAndRightView tvPayRecord) {
    this.rootView = rootView;
    this.tvPayRecord = tvPayRecord;
  }

  @Override
  @NonNull
  public LeftAndRightView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrintItemPayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrintItemPayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_print_item_pay_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrintItemPayRecordBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is the only case rejected,
    // with an exception named "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched, so a root of any other type throws
    // ClassCastException.
    LeftAndRightView tvPayRecord = (LeftAndRightView) rootView;

    return new ViewPrintItemPayRecordBinding((LeftAndRightView) rootView, tvPayRecord);
  }
}
