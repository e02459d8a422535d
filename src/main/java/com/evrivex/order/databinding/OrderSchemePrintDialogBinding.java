/*
 * Wraps the order_scheme_print_dialog layout, whose ConstraintLayout root holds a print button, a
 * close image, a RecyclerView, a MaxHeightFrameLayout and a tip text. inflate builds the tree and
 * passes its root to bind. bind resolves the five required IDs in order and builds the instance,
 * or throws naming the first missing ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.MaxHeightFrameLayout;

public final class OrderSchemePrintDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final RecyclerView orderSchemeRecycleView;

  /**
   * Typed as MaxHeightFrameLayout, so the view under this ID must be that class or a subclass, or
   * bind's assignment throws ClassCastException.
   */
  @NonNull
  public final MaxHeightFrameLayout orderSchemeViewContainer;

  @NonNull
  public final TextView topTip;

  private OrderSchemePrintDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPrint, @NonNull ImageView closeDialog,
      @NonNull RecyclerView orderSchemeRecycleView,
      @NonNull MaxHeightFrameLayout orderSchemeViewContainer, @NonNull TextView topTip) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.closeDialog = closeDialog;
    this.orderSchemeRecycleView = orderSchemeRecycleView;
    this.orderSchemeViewContainer = orderSchemeViewContainer;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSchemePrintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSchemePrintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the dialog layout's top view, which bind needs for its
    // ConstraintLayout cast; a given parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.order_scheme_print_dialog, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSchemePrintDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break leaves id at the lookup that came back null. If only order_scheme_view_container
    // were missing, the first three lookups would succeed and the exception would name that ID.
    missingId: {
      id = R.id.btn_print;
      Button btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.order_scheme_recycle_view;
      RecyclerView orderSchemeRecycleView = rootView.findViewById(id);
      if (orderSchemeRecycleView == null) {
        break missingId;
      }

      id = R.id.order_scheme_view_container;
      MaxHeightFrameLayout orderSchemeViewContainer = rootView.findViewById(id);
      if (orderSchemeViewContainer == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      return new OrderSchemePrintDialogBinding((ConstraintLayout) rootView, btnPrint, closeDialog,
          orderSchemeRecycleView, orderSchemeViewContainer, topTip);
    }
    // getResourceName gives the package:type/entry name of the failed ID, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
