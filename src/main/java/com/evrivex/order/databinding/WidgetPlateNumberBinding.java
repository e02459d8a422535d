package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * A view binding class for the layout widget_plate_number.xml.
 *
 * <p>This class provides direct, type-safe access to the view elements within
 * its layout.
 */
public final class WidgetPlateNumberBinding implements ViewBinding {
  /**
   * The root view. This view will become the root view of the view hierarchy
   * to which it is inflated.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are one to one mappings from IDs to views
   * in the inflated layout
   */
  @NonNull
  public final LinearLayout llOrderNumCard;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final TextView tvText;

  private WidgetPlateNumberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOrderNumCard, @NonNull TextView tvPlateNumber,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.llOrderNumCard = llOrderNumCard;
    this.tvPlateNumber = tvPlateNumber;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPlateNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPlateNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a LinearLayout, since bind casts it twice.
    View root = inflater.inflate(R.layout.widget_plate_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPlateNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llOrderNumCard is rootView itself, not a looked-up child. It has no missing-ID check, and
      // the same object is stored in both fields. A root that is not a LinearLayout throws
      // ClassCastException here, before any ID lookup.
      LinearLayout llOrderNumCard = (LinearLayout) rootView;

      id = R.id.tv_plate_number;
      TextView tvPlateNumber = rootView.findViewById(id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new WidgetPlateNumberBinding((LinearLayout) rootView, llOrderNumCard, tvPlateNumber,
          tvText);
    }
    // id is always assigned before any break, so it names tv_plate_number or tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
