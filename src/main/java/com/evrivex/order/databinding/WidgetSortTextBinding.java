/*
 * Binds widget_sort_text, whose LinearLayout root holds a sort control with up and down ImageViews
 * and a label. The inflate overloads build the tree and pass it to bind. bind finds four children
 * by id and reuses the root itself as llContainer.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * A view binding class for the layout widget_sort_text.xml.
 *
 * <p>This class provides direct, type-safe access to the view elements within
 * its layout.
 */
public final class WidgetSortTextBinding implements ViewBinding {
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
  public final LinearLayout btnSort;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvLabel;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private WidgetSortTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnSort,
      @NonNull ImageView ivDown, @NonNull ImageView ivUp, @NonNull LinearLayout llContainer,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnSort = btnSort;
    this.ivDown = ivDown;
    this.ivUp = ivUp;
    this.llContainer = llContainer;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSortTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSortTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root rather than the parent, so bind searches the
    // right tree; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.widget_sort_text, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSortTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_sort;
      LinearLayout btnSort = rootView.findViewById(id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = rootView.findViewById(id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = rootView.findViewById(id);
      if (ivUp == null) {
        break missingId;
      }

      // llContainer is the root itself, not a child, so it needs no lookup or null check and
      // always equals rootView; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new WidgetSortTextBinding((LinearLayout) rootView, btnSort, ivDown, ivUp, llContainer,
          tvLabel);
    }
    // id holds the last lookup tried; e.g. a missing iv_up leaves id at R.id.iv_up, tv_label is
    // never searched, and the message names iv_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
