/*
 * Wraps the order_good_reprint_dialog layout, a ConstraintLayout root holding a print button, a
 * close image, a RecyclerView, a RelativeLayout and four text views, and gives callers typed
 * references to them. inflate builds the tree and passes its root to bind. bind looks up the eight
 * required IDs in turn and hands them to the private constructor; any absent ID aborts with an
 * exception naming it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Fields are final and set only through bind, so a caller holding an instance can use each one
 * without null checks.
 */
public final class OrderGoodReprintDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final RecyclerView orderSchemeRecycleView;

  @NonNull
  public final RelativeLayout rlPrint;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvTipNoItem;

  @NonNull
  public final TextView tvtt;

  private OrderGoodReprintDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPrint,
      @NonNull ImageView closeDialog, @NonNull RecyclerView orderSchemeRecycleView,
      @NonNull RelativeLayout rlPrint, @NonNull TextView topTip, @NonNull TextView tvOrder,
      @NonNull TextView tvTipNoItem, @NonNull TextView tvtt) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.closeDialog = closeDialog;
    this.orderSchemeRecycleView = orderSchemeRecycleView;
    this.rlPrint = rlPrint;
    this.topTip = topTip;
    this.tvOrder = tvOrder;
    this.tvTipNoItem = tvTipNoItem;
    this.tvtt = tvtt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderGoodReprintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static OrderGoodReprintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the dialog layout's own top view, which bind
    // must receive for its ConstraintLayout cast to succeed. The parent, if any, only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.order_good_reprint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderGoodReprintDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still set to its ID. For example, a layout missing
    // tvtt fails after the seven earlier lookups succeed, and the exception reports tvtt.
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

      id = R.id.rl_print;
      RelativeLayout rlPrint = rootView.findViewById(id);
      if (rlPrint == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_tip_no_item;
      TextView tvTipNoItem = rootView.findViewById(id);
      if (tvTipNoItem == null) {
        break missingId;
      }

      id = R.id.tvtt;
      TextView tvtt = rootView.findViewById(id);
      if (tvtt == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; otherwise the cast throws ClassCastException
      // even with all views present.
      return new OrderGoodReprintDialogBinding((ConstraintLayout) rootView, btnPrint, closeDialog,
          orderSchemeRecycleView, rlPrint, topTip, tvOrder, tvTipNoItem, tvtt);
    }
    // getResourceName gives the package:type/entry name of the failed ID, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
