/*
 * Gives typed access to the view_print_item_tip layout, whose root is a single TextView. The root
 * doubles as the tvTip field, so getRoot and tvTip return the same view. inflate builds the view
 * and bind wraps it without any id lookup.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * A view binding class for the layout file named: view_print_item_tip.xml
 */
public final class ViewPrintItemTipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTip;

  private ViewPrintItemTipBinding(@NonNull TextView rootView, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrintItemTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrintItemTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_print_item_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrintItemTipBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView"; no other input is rejected before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTip is the root cast to TextView, not a looked-up child; any other root type throws
    // ClassCastException.
    TextView tvTip = (TextView) rootView;

    return new ViewPrintItemTipBinding((TextView) rootView, tvTip);
  }
}
