/*
 * Gives typed access to the seventeen child views of the pop_order_source_select layout, whose
 * root is a LinearLayout. inflate builds the tree and hands the root to bind, which resolves each
 * child by id in a set order. Only when all seventeen are found does bind call the private
 * constructor, so every public field of a returned instance is non-null. The first failed lookup
 * ends the search and raises a NullPointerException naming that id.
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

public final class PopOrderSourceSelectBinding implements ViewBinding {
  /**
   * Unlike the other fields it is private and typed as the LinearLayout that getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view under this id must be a TextView or a subclass of it for the
   * lookup in bind to succeed.
   */
  @NonNull
  public final TextView btnSure;

  @NonNull
  public final ImageView ivAllDateOrder;

  @NonNull
  public final ImageView ivIn30sOrder;

  @NonNull
  public final ImageView ivInStoreOrders;

  @NonNull
  public final ImageView ivOrderSourceOnlineOrder;

  @NonNull
  public final ImageView ivThirdPartyPlatformOrders;

  @NonNull
  public final ImageView ivTimeDistance;

  @NonNull
  public final LinearLayout llInStoreOrders;

  @NonNull
  public final LinearLayout llOrderSourceOnlineOrder;

  @NonNull
  public final LinearLayout llThirdPartyPlatformOrders;

  /**
   * These three fields are TextViews; the assignment in bind casts to TextView, so a view of
   * another class under these ids fails with a ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final TextView rbInStoreOrders;

  @NonNull
  public final TextView rbOrderSourceOnlineOrder;

  @NonNull
  public final TextView rbThirdPartyPlatformOrders;

  @NonNull
  public final TextView tvAllDateOrder;

  @NonNull
  public final TextView tvIn30sOrder;

  @NonNull
  public final TextView tvTimeDistance;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller in this class and passes the views in the order it looked
   * them up.
   */
  private PopOrderSourceSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSure,
      @NonNull ImageView ivAllDateOrder, @NonNull ImageView ivIn30sOrder,
      @NonNull ImageView ivInStoreOrders, @NonNull ImageView ivOrderSourceOnlineOrder,
      @NonNull ImageView ivThirdPartyPlatformOrders, @NonNull ImageView ivTimeDistance,
      @NonNull LinearLayout llInStoreOrders, @NonNull LinearLayout llOrderSourceOnlineOrder,
      @NonNull LinearLayout llThirdPartyPlatformOrders, @NonNull TextView rbInStoreOrders,
      @NonNull TextView rbOrderSourceOnlineOrder, @NonNull TextView rbThirdPartyPlatformOrders,
      @NonNull TextView tvAllDateOrder, @NonNull TextView tvIn30sOrder,
      @NonNull TextView tvTimeDistance, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.ivAllDateOrder = ivAllDateOrder;
    this.ivIn30sOrder = ivIn30sOrder;
    this.ivInStoreOrders = ivInStoreOrders;
    this.ivOrderSourceOnlineOrder = ivOrderSourceOnlineOrder;
    this.ivThirdPartyPlatformOrders = ivThirdPartyPlatformOrders;
    this.ivTimeDistance = ivTimeDistance;
    this.llInStoreOrders = llInStoreOrders;
    this.llOrderSourceOnlineOrder = llOrderSourceOnlineOrder;
    this.llThirdPartyPlatformOrders = llThirdPartyPlatformOrders;
    this.rbInStoreOrders = rbInStoreOrders;
    this.rbOrderSourceOnlineOrder = rbOrderSourceOnlineOrder;
    this.rbThirdPartyPlatformOrders = rbThirdPartyPlatformOrders;
    this.tvAllDateOrder = tvAllDateOrder;
    this.tvIn30sOrder = tvIn30sOrder;
    this.tvTimeDistance = tvTimeDistance;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOrderSourceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOrderSourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false; attaching is decided by attachToParent below, so inflation
    // and adding are two distinct steps.
    View root = inflater.inflate(R.layout.pop_order_source_select, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOrderSourceSelectBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each id is stored before its lookup, so on a break id names the absent view. For example, if
    // btn_sure, iv_all_date_order and iv_in30s_order are found but iv_in_store_orders is not, the
    // block exits with id equal to R.id.iv_in_store_orders, and the thirteen later lookups are
    // skipped.
    missingId: {
      id = R.id.btn_sure;
      TextView btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.iv_all_date_order;
      ImageView ivAllDateOrder = rootView.findViewById(id);
      if (ivAllDateOrder == null) {
        break missingId;
      }

      id = R.id.iv_in30s_order;
      ImageView ivIn30sOrder = rootView.findViewById(id);
      if (ivIn30sOrder == null) {
        break missingId;
      }

      id = R.id.iv_in_store_orders;
      ImageView ivInStoreOrders = rootView.findViewById(id);
      if (ivInStoreOrders == null) {
        break missingId;
      }

      id = R.id.iv_order_source_online_order;
      ImageView ivOrderSourceOnlineOrder = rootView.findViewById(id);
      if (ivOrderSourceOnlineOrder == null) {
        break missingId;
      }

      id = R.id.iv_third_party_platform_orders;
      ImageView ivThirdPartyPlatformOrders = rootView.findViewById(id);
      if (ivThirdPartyPlatformOrders == null) {
        break missingId;
      }

      id = R.id.iv_time_distance;
      ImageView ivTimeDistance = rootView.findViewById(id);
      if (ivTimeDistance == null) {
        break missingId;
      }

      id = R.id.ll_in_store_orders;
      LinearLayout llInStoreOrders = rootView.findViewById(id);
      if (llInStoreOrders == null) {
        break missingId;
      }

      id = R.id.ll_order_source_online_order;
      LinearLayout llOrderSourceOnlineOrder = rootView.findViewById(id);
      if (llOrderSourceOnlineOrder == null) {
        break missingId;
      }

      id = R.id.ll_third_party_platform_orders;
      LinearLayout llThirdPartyPlatformOrders = rootView.findViewById(id);
      if (llThirdPartyPlatformOrders == null) {
        break missingId;
      }

      id = R.id.rb_in_store_orders;
      TextView rbInStoreOrders = rootView.findViewById(id);
      if (rbInStoreOrders == null) {
        break missingId;
      }

      id = R.id.rb_order_source_online_order;
      TextView rbOrderSourceOnlineOrder = rootView.findViewById(id);
      if (rbOrderSourceOnlineOrder == null) {
        break missingId;
      }

      id = R.id.rb_third_party_platform_orders;
      TextView rbThirdPartyPlatformOrders = rootView.findViewById(id);
      if (rbThirdPartyPlatformOrders == null) {
        break missingId;
      }

      id = R.id.tv_all_date_order;
      TextView tvAllDateOrder = rootView.findViewById(id);
      if (tvAllDateOrder == null) {
        break missingId;
      }

      id = R.id.tv_in30s_order;
      TextView tvIn30sOrder = rootView.findViewById(id);
      if (tvIn30sOrder == null) {
        break missingId;
      }

      id = R.id.tv_time_distance;
      TextView tvTimeDistance = rootView.findViewById(id);
      if (tvTimeDistance == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view. The cast needs the root itself to
      // be a LinearLayout, otherwise it throws ClassCastException even though every child exists.
      return new PopOrderSourceSelectBinding((LinearLayout) rootView, btnSure, ivAllDateOrder,
          ivIn30sOrder, ivInStoreOrders, ivOrderSourceOnlineOrder, ivThirdPartyPlatformOrders,
          ivTimeDistance, llInStoreOrders, llOrderSourceOnlineOrder, llThirdPartyPlatformOrders,
          rbInStoreOrders, rbOrderSourceOnlineOrder, rbThirdPartyPlatformOrders, tvAllDateOrder,
          tvIn30sOrder, tvTimeDistance, tvTitle);
    }
    // Looks up the resource name of the failing id so the exception text identifies the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
