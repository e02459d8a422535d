/*
 * Wraps the layout_new_order_header resource in typed references to fourteen views under a
 * ConstraintLayout root: a LinearLayout, two TextViews, one OrderListSortTextView and ten
 * SortTextViews. inflate expands the resource and hands the root to bind. bind finds each view by
 * ID in a fixed order and either passes all of them to the private constructor or throws a
 * NullPointerException naming the first absent ID. A binding therefore only exists with every
 * public field set.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.OrderListSortTextView;
import com.evrivex.order.ui.view.SortTextView;

public final class LayoutNewOrderHeaderBinding implements ViewBinding {
  /**
   * Private; getRoot returns it with the narrowed ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final SortTextView tvHeaderCustomer;

  @NonNull
  public final SortTextView tvHeaderCustomerPhone;

  @NonNull
  public final TextView tvHeaderMore;

  @NonNull
  public final OrderListSortTextView tvHeaderOrderNo;

  @NonNull
  public final SortTextView tvHeaderOrderTime;

  @NonNull
  public final SortTextView tvHeaderPayMode;

  @NonNull
  public final TextView tvHeaderPickupNotifyCount;

  @NonNull
  public final SortTextView tvHeaderStatus;

  @NonNull
  public final SortTextView tvHeaderTableNo;

  @NonNull
  public final SortTextView tvHeaderTotalAmount;

  @NonNull
  public final SortTextView tvHeaderType;

  @NonNull
  public final SortTextView tvHeaderWaiter;

  @NonNull
  public final SortTextView tvHeaderWaiterTip;

  /**
   * Private, so instances come only from bind after all fourteen lookups succeed.
   */
  private LayoutNewOrderHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout topContainer, @NonNull SortTextView tvHeaderCustomer,
      @NonNull SortTextView tvHeaderCustomerPhone, @NonNull TextView tvHeaderMore,
      @NonNull OrderListSortTextView tvHeaderOrderNo, @NonNull SortTextView tvHeaderOrderTime,
      @NonNull SortTextView tvHeaderPayMode, @NonNull TextView tvHeaderPickupNotifyCount,
      @NonNull SortTextView tvHeaderStatus, @NonNull SortTextView tvHeaderTableNo,
      @NonNull SortTextView tvHeaderTotalAmount, @NonNull SortTextView tvHeaderType,
      @NonNull SortTextView tvHeaderWaiter, @NonNull SortTextView tvHeaderWaiterTip) {
    this.rootView = rootView;
    this.topContainer = topContainer;
    this.tvHeaderCustomer = tvHeaderCustomer;
    this.tvHeaderCustomerPhone = tvHeaderCustomerPhone;
    this.tvHeaderMore = tvHeaderMore;
    this.tvHeaderOrderNo = tvHeaderOrderNo;
    this.tvHeaderOrderTime = tvHeaderOrderTime;
    this.tvHeaderPayMode = tvHeaderPayMode;
    this.tvHeaderPickupNotifyCount = tvHeaderPickupNotifyCount;
    this.tvHeaderStatus = tvHeaderStatus;
    this.tvHeaderTableNo = tvHeaderTableNo;
    this.tvHeaderTotalAmount = tvHeaderTotalAmount;
    this.tvHeaderType = tvHeaderType;
    this.tvHeaderWaiter = tvHeaderWaiter;
    this.tvHeaderWaiterTip = tvHeaderWaiterTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewOrderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived LayoutParams and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewOrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent is only used to build LayoutParams, and the addView below
    // attaches the view, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_new_order_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewOrderHeaderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    missingId: {
      // The ID top_container is also looked up by the online order header binding; each bind
      // searches only the root it is given, so the two do not interfere.
      id = R.id.top_container;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_header_customer;
      // findViewById's generic result is cast to the variable's type, so a view with this ID of
      // another class fails with ClassCastException instead of the missing-view error.
      SortTextView tvHeaderCustomer = rootView.findViewById(id);
      if (tvHeaderCustomer == null) {
        break missingId;
      }

      id = R.id.tv_header_customer_phone;
      SortTextView tvHeaderCustomerPhone = rootView.findViewById(id);
      if (tvHeaderCustomerPhone == null) {
        break missingId;
      }

      id = R.id.tv_header_more;
      TextView tvHeaderMore = rootView.findViewById(id);
      if (tvHeaderMore == null) {
        break missingId;
      }

      id = R.id.tv_header_order_no;
      // Unlike its neighbours this lookup expects an OrderListSortTextView, while tv_header_more
      // and tv_header_pickup_notify_count expect plain TextViews; the layout must declare matching
      // classes.
      OrderListSortTextView tvHeaderOrderNo = rootView.findViewById(id);
      if (tvHeaderOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_header_order_time;
      SortTextView tvHeaderOrderTime = rootView.findViewById(id);
      if (tvHeaderOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_header_pay_mode;
      SortTextView tvHeaderPayMode = rootView.findViewById(id);
      if (tvHeaderPayMode == null) {
        break missingId;
      }

      id = R.id.tv_header_pickup_notify_count;
      TextView tvHeaderPickupNotifyCount = rootView.findViewById(id);
      if (tvHeaderPickupNotifyCount == null) {
        break missingId;
      }

      id = R.id.tv_header_status;
      SortTextView tvHeaderStatus = rootView.findViewById(id);
      if (tvHeaderStatus == null) {
        break missingId;
      }

      id = R.id.tv_header_table_no;
      SortTextView tvHeaderTableNo = rootView.findViewById(id);
      if (tvHeaderTableNo == null) {
        break missingId;
      }

      id = R.id.tv_header_total_amount;
      SortTextView tvHeaderTotalAmount = rootView.findViewById(id);
      if (tvHeaderTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_header_type;
      SortTextView tvHeaderType = rootView.findViewById(id);
      if (tvHeaderType == null) {
        break missingId;
      }

      id = R.id.tv_header_waiter;
      SortTextView tvHeaderWaiter = rootView.findViewById(id);
      if (tvHeaderWaiter == null) {
        break missingId;
      }

      // Last lookup; if several views are absent, only the first one in this order is reported.
      id = R.id.tv_header_waiter_tip;
      SortTextView tvHeaderWaiterTip = rootView.findViewById(id);
      if (tvHeaderWaiterTip == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutNewOrderHeaderBinding((ConstraintLayout) rootView, topContainer,
          tvHeaderCustomer, tvHeaderCustomerPhone, tvHeaderMore, tvHeaderOrderNo, tvHeaderOrderTime,
          tvHeaderPayMode, tvHeaderPickupNotifyCount, tvHeaderStatus, tvHeaderTableNo,
          tvHeaderTotalAmount, tvHeaderType, tvHeaderWaiter, tvHeaderWaiterTip);
    }
    // getResourceName gives the full package:type/entry name, e.g. a message ending in
    // id/tv_header_status when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
