/*
 * Gives typed access to the twenty child views of the item_online_order layout and to its
 * LinearLayout root. inflate creates the tree and passes the root to bind, which resolves each id
 * in a fixed order. The holder is built only if every id resolves; the first missing id ends the
 * search and is reported in a NullPointerException. The constructor is private and only bind calls
 * it, so each instance holds twenty-one non-null final references.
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
 * Generated class from view resource file named item_online_order.xml<br>
 */
public final class ItemOnlineOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnExpand;

  /**
   * 渠道图标
   */
  @NonNull
  public final ImageView ivChannelLogo;

  /**
   * Found under the id line, the same id name item_new_order_manager uses; the search is confined
   * to this root's subtree, so the two layouts do not clash.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout orderBlock;

  /**
   * 更多操作
   */
  @NonNull
  public final TextView orderMoreOperation;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvEstimatesDate;

  @NonNull
  public final TextView tvEstimatesTime;

  @NonNull
  public final TextView tvOrderCreateDate;

  @NonNull
  public final TextView tvOrderCreateTime;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvPayMethod;

  @NonNull
  public final TextView tvPayStatus;

  @NonNull
  public final TextView tvPickupNotifyCount;

  @NonNull
  public final TextView tvTicketOrTable;

  @NonNull
  public final TextView tvTotalMoney;

  @NonNull
  public final TextView tvWaiter;

  /**
   * Twenty child references follow the root in bind's lookup order; swapping two TextView
   * arguments would still compile but wire fields to the wrong views, so this order must match
   * bind.
   */
  private ItemOnlineOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnExpand,
      @NonNull ImageView ivChannelLogo, @NonNull View line, @NonNull LinearLayout orderBlock,
      @NonNull TextView orderMoreOperation, @NonNull TextView tvChannel,
      @NonNull TextView tvCustomer, @NonNull TextView tvEstimatesDate,
      @NonNull TextView tvEstimatesTime, @NonNull TextView tvOrderCreateDate,
      @NonNull TextView tvOrderCreateTime, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderType, @NonNull TextView tvPayMethod,
      @NonNull TextView tvPayStatus, @NonNull TextView tvPickupNotifyCount,
      @NonNull TextView tvTicketOrTable, @NonNull TextView tvTotalMoney,
      @NonNull TextView tvWaiter) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.ivChannelLogo = ivChannelLogo;
    this.line = line;
    this.orderBlock = orderBlock;
    this.orderMoreOperation = orderMoreOperation;
    this.tvChannel = tvChannel;
    this.tvCustomer = tvCustomer;
    this.tvEstimatesDate = tvEstimatesDate;
    this.tvEstimatesTime = tvEstimatesTime;
    this.tvOrderCreateDate = tvOrderCreateDate;
    this.tvOrderCreateTime = tvOrderCreateTime;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderType = tvOrderType;
    this.tvPayMethod = tvPayMethod;
    this.tvPayStatus = tvPayStatus;
    this.tvPickupNotifyCount = tvPickupNotifyCount;
    this.tvTicketOrTable = tvTicketOrTable;
    this.tvTotalMoney = tvTotalMoney;
    this.tvWaiter = tvWaiter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root narrowed to LinearLayout, so callers need no cast for LinearLayout methods.
    return rootView;
  }

  @NonNull
  public static ItemOnlineOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the item root, not parent, while parent still
    // shapes the LayoutParams; bind needs that root, and attaching happens separately below.
    View root = inflater.inflate(R.layout.item_online_order, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each null result breaks out of this labeled block with id still naming the failed lookup;
    // falling through to the return requires all twenty lookups to succeed.
    missingId: {
      id = R.id.btn_expand;
      // findViewById checks rootView and its descendants; with duplicate ids, the first view the
      // search meets is the one bound.
      ImageView btnExpand = rootView.findViewById(id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.iv_channel_logo;
      ImageView ivChannelLogo = rootView.findViewById(id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.order_block;
      LinearLayout orderBlock = rootView.findViewById(id);
      if (orderBlock == null) {
        break missingId;
      }

      id = R.id.order_more_operation;
      TextView orderMoreOperation = rootView.findViewById(id);
      if (orderMoreOperation == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = rootView.findViewById(id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = rootView.findViewById(id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_estimates_date;
      TextView tvEstimatesDate = rootView.findViewById(id);
      if (tvEstimatesDate == null) {
        break missingId;
      }

      id = R.id.tv_estimates_time;
      TextView tvEstimatesTime = rootView.findViewById(id);
      if (tvEstimatesTime == null) {
        break missingId;
      }

      id = R.id.tv_order_create_date;
      TextView tvOrderCreateDate = rootView.findViewById(id);
      if (tvOrderCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_order_create_time;
      TextView tvOrderCreateTime = rootView.findViewById(id);
      if (tvOrderCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_pay_method;
      TextView tvPayMethod = rootView.findViewById(id);
      if (tvPayMethod == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      TextView tvPayStatus = rootView.findViewById(id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_pickup_notify_count;
      TextView tvPickupNotifyCount = rootView.findViewById(id);
      if (tvPickupNotifyCount == null) {
        break missingId;
      }

      id = R.id.tv_ticket_or_table;
      TextView tvTicketOrTable = rootView.findViewById(id);
      if (tvTicketOrTable == null) {
        break missingId;
      }

      id = R.id.tv_total_money;
      TextView tvTotalMoney = rootView.findViewById(id);
      if (tvTotalMoney == null) {
        break missingId;
      }

      id = R.id.tv_waiter;
      TextView tvWaiter = rootView.findViewById(id);
      if (tvWaiter == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if bind is handed a root of another
      // type, even though every child was found.
      return new ItemOnlineOrderBinding((LinearLayout) rootView, btnExpand, ivChannelLogo, line,
          orderBlock, orderMoreOperation, tvChannel, tvCustomer, tvEstimatesDate, tvEstimatesTime,
          tvOrderCreateDate, tvOrderCreateTime, tvOrderNumber, tvOrderStatus, tvOrderType,
          tvPayMethod, tvPayStatus, tvPickupNotifyCount, tvTicketOrTable, tvTotalMoney, tvWaiter);
    }
    // Example: if tv_pay_method is missing, btnExpand through tvOrderType succeed, the fifteenth
    // lookup breaks, and the message names tv_pay_method; later ids are not checked, so further
    // gaps show only on the next failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
