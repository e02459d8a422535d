/*
 * Wraps the inflated widget_order_side_actions tree and exposes eleven of its views as final
 * fields. The root must be a LinearLayout. Both inflate overloads build the tree and hand it to
 * bind, and bind can also take a tree inflated elsewhere. bind looks up every view by id and
 * throws before any instance exists if one is absent. The binding keeps no state beyond these view
 * references.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * A view binding class for the layout widget_order_side_actions.xml.
 *
 * <p>This class provides direct, type-safe access to the view elements within
 * its layout.
 */
public final class WidgetOrderSideActionsBinding implements ViewBinding {
  /**
   * The root view. This view is the root view of the view hierarchy
   * to which it is inflated.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are one to one mappings from IDs to views
   * in the inflated layout
   */
  @NonNull
  public final ImageButton btnAddGoods;

  /**
   * The btn fields mix types: btnAddGoods, btnClear, btnDeleteGoods and btnSubGoods are
   * ImageButtons, while the other six are TextViews, so each must be used through its declared
   * type.
   */
  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final TextView btnDelayOrder;

  @NonNull
  public final ImageButton btnDeleteGoods;

  @NonNull
  public final TextView btnModifyPrice;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnQtyGoods;

  @NonNull
  public final TextView btnSpecialInfo;

  @NonNull
  public final ImageButton btnSubGoods;

  @NonNull
  public final TextView btnWeight;

  @NonNull
  public final LinearLayout llActionOne;

  private WidgetOrderSideActionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAddGoods, @NonNull ImageButton btnClear,
      @NonNull TextView btnDelayOrder, @NonNull ImageButton btnDeleteGoods,
      @NonNull TextView btnModifyPrice, @NonNull TextView btnMore, @NonNull TextView btnQtyGoods,
      @NonNull TextView btnSpecialInfo, @NonNull ImageButton btnSubGoods,
      @NonNull TextView btnWeight, @NonNull LinearLayout llActionOne) {
    this.rootView = rootView;
    this.btnAddGoods = btnAddGoods;
    this.btnClear = btnClear;
    this.btnDelayOrder = btnDelayOrder;
    this.btnDeleteGoods = btnDeleteGoods;
    this.btnModifyPrice = btnModifyPrice;
    this.btnMore = btnMore;
    this.btnQtyGoods = btnQtyGoods;
    this.btnSpecialInfo = btnSpecialInfo;
    this.btnSubGoods = btnSubGoods;
    this.btnWeight = btnWeight;
    this.llActionOne = llActionOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetOrderSideActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and the new tree
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetOrderSideActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root instead of the parent, which is
    // the tree bind must search; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.widget_order_side_actions, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetOrderSideActionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was missing;
    // e.g. if btn_clear is absent, bind stops there, skips the remaining nine lookups and reports
    // btn_clear.
    missingId: {
      id = R.id.btn_add_goods;
      ImageButton btnAddGoods = rootView.findViewById(id);
      if (btnAddGoods == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageButton btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_delay_order;
      TextView btnDelayOrder = rootView.findViewById(id);
      if (btnDelayOrder == null) {
        break missingId;
      }

      id = R.id.btn_delete_goods;
      ImageButton btnDeleteGoods = rootView.findViewById(id);
      if (btnDeleteGoods == null) {
        break missingId;
      }

      id = R.id.btn_modify_price;
      TextView btnModifyPrice = rootView.findViewById(id);
      if (btnModifyPrice == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TextView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_qty_goods;
      TextView btnQtyGoods = rootView.findViewById(id);
      if (btnQtyGoods == null) {
        break missingId;
      }

      id = R.id.btn_special_info;
      TextView btnSpecialInfo = rootView.findViewById(id);
      if (btnSpecialInfo == null) {
        break missingId;
      }

      id = R.id.btn_sub_goods;
      ImageButton btnSubGoods = rootView.findViewById(id);
      if (btnSubGoods == null) {
        break missingId;
      }

      id = R.id.btn_weight;
      TextView btnWeight = rootView.findViewById(id);
      if (btnWeight == null) {
        break missingId;
      }

      id = R.id.ll_action_one;
      LinearLayout llActionOne = rootView.findViewById(id);
      if (llActionOne == null) {
        break missingId;
      }

      // The root itself is cast, so a tree whose top view is not a LinearLayout throws
      // ClassCastException here even after all eleven lookups succeed.
      return new WidgetOrderSideActionsBinding((LinearLayout) rootView, btnAddGoods, btnClear,
          btnDelayOrder, btnDeleteGoods, btnModifyPrice, btnMore, btnQtyGoods, btnSpecialInfo,
          btnSubGoods, btnWeight, llActionOne);
    }
    // Reached only through a break; getResourceName turns the failed id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
