/*
 * Gives typed access to the eight text views of the view_print_label_1 layout, under a
 * ConstraintLayout root. The views are customer, goods name, modify, note, order, shop name, sort
 * and time. inflate produces the tree and passes its root to bind, which checks each id in turn
 * and builds the binding only when all eight resolve. Fields are final and public, so callers fill
 * the label by setting text on them directly.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * A view binding class for the layout file named: view_print_label_1.xml
 */
public final class ViewPrintLabel1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTime;

  private ViewPrintLabel1Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCustomer,
      @NonNull TextView tvGoodsName, @NonNull TextView tvModify, @NonNull TextView tvNote,
      @NonNull TextView tvOrder, @NonNull TextView tvShopName, @NonNull TextView tvSort,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvCustomer = tvCustomer;
    this.tvGoodsName = tvGoodsName;
    this.tvModify = tvModify;
    this.tvNote = tvNote;
    this.tvOrder = tvOrder;
    this.tvShopName = tvShopName;
    this.tvSort = tvSort;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrintLabel1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrintLabel1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only guides the layout params of the inflated root. The root joins the
    // parent's child list only through the addView call below.
    View root = inflater.inflate(R.layout.view_print_label_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrintLabel1Binding bind(@NonNull View rootView) {
    int id;
    // Ids are resolved in the order tv_customer, tv_goods_name, tv_modify, tv_note, tv_order,
    // tv_shop_name, tv_sort, tv_time. If, say, both tv_note and tv_time are missing, the exception
    // names tv_note, because it is checked first.
    missingId: {
      id = R.id.tv_customer;
      TextView tvCustomer = rootView.findViewById(id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_modify;
      TextView tvModify = rootView.findViewById(id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = rootView.findViewById(id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must also be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ViewPrintLabel1Binding((ConstraintLayout) rootView, tvCustomer, tvGoodsName,
          tvModify, tvNote, tvOrder, tvShopName, tvSort, tvTime);
    }
    // id still holds the lookup that failed, and here it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
