/*
 * Collects typed references to the eighteen child views of the item_new_order_manager layout,
 * whose root is a RelativeLayout. The inflate overloads create the view tree and pass its root to
 * bind. bind searches that tree for each id in a fixed order and builds the holder only when every
 * id is found; otherwise it throws NullPointerException naming the first missing one. The
 * constructor is private and only bind calls it, so all nineteen fields of a built instance are
 * non-null, and being final they keep pointing at the same views.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Generated class from view resource file named item_new_order_manager.xml<br>
 */
public final class ItemNewOrderManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Held as a plain View, so only View methods such as visibility changes are available without a
   * cast.
   */
  @NonNull
  public final View line;

  /**
   * Typed LinearLayout; the layout must declare a LinearLayout or a subclass under order_block, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout orderBlock;

  @NonNull
  public final TextView orderCustomerPhoneTextView;

  @NonNull
  public final TextView orderCustomerTextView;

  /**
   * 更多操作
   */
  @NonNull
  public final TextView orderMoreOperation;

  @NonNull
  public final TextView orderNoTextView;

  @NonNull
  public final TextView orderPickupNotifyCount;

  /**
   * 订单分单图标
   */
  @NonNull
  public final ImageView orderSplit;

  @NonNull
  public final TextView orderStatusTextView;

  @NonNull
  public final TextView orderTimeStartTextView;

  @NonNull
  public final TextView orderTotalAmountTextView;

  @NonNull
  public final TextView orderTypeTextView;

  @NonNull
  public final TextView payModeTextView;

  @NonNull
  public final TextView printTipAmountTextView;

  @NonNull
  public final TextView serverTextView;

  @NonNull
  public final TextView tableNameTextView;

  @NonNull
  public final TextView tvOrderCreateDate;

  /**
   * Parameters follow the order in which bind resolves the views; adding a reference means
   * updating the field list, this parameter list, the assignments and the lookup in bind together.
   */
  private ItemNewOrderManagerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull View line, @NonNull LinearLayout orderBlock,
      @NonNull TextView orderCustomerPhoneTextView, @NonNull TextView orderCustomerTextView,
      @NonNull TextView orderMoreOperation, @NonNull TextView orderNoTextView,
      @NonNull TextView orderPickupNotifyCount, @NonNull ImageView orderSplit,
      @NonNull TextView orderStatusTextView, @NonNull TextView orderTimeStartTextView,
      @NonNull TextView orderTotalAmountTextView, @NonNull TextView orderTypeTextView,
      @NonNull TextView payModeTextView, @NonNull TextView printTipAmountTextView,
      @NonNull TextView serverTextView, @NonNull TextView tableNameTextView,
      @NonNull TextView tvOrderCreateDate) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.line = line;
    this.orderBlock = orderBlock;
    this.orderCustomerPhoneTextView = orderCustomerPhoneTextView;
    this.orderCustomerTextView = orderCustomerTextView;
    this.orderMoreOperation = orderMoreOperation;
    this.orderNoTextView = orderNoTextView;
    this.orderPickupNotifyCount = orderPickupNotifyCount;
    this.orderSplit = orderSplit;
    this.orderStatusTextView = orderStatusTextView;
    this.orderTimeStartTextView = orderTimeStartTextView;
    this.orderTotalAmountTextView = orderTotalAmountTextView;
    this.orderTypeTextView = orderTypeTextView;
    this.payModeTextView = payModeTextView;
    this.printTipAmountTextView = printTipAmountTextView;
    this.serverTextView = serverTextView;
    this.tableNameTextView = tableNameTextView;
    this.tvOrderCreateDate = tvOrderCreateDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding's View return to RelativeLayout, so callers can use RelativeLayout
    // methods without casting.
    return rootView;
  }

  @NonNull
  public static ItemNewOrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root carries no container LayoutParams until whoever adds
    // it supplies some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewOrderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the item root rather than parent,
    // while still using parent to build LayoutParams; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_new_order_manager, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewOrderManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out of this labeled block with id left at the failing id; only when
    // all eighteen lookups succeed does control reach the return inside it.
    missingId: {
      id = R.id.iv_icon;
      // findViewById searches rootView and its descendants; if two views share an id, the first
      // one the tree search meets is taken.
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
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

      id = R.id.order_customer_phone_text_view;
      TextView orderCustomerPhoneTextView = rootView.findViewById(id);
      if (orderCustomerPhoneTextView == null) {
        break missingId;
      }

      id = R.id.order_customer_text_view;
      TextView orderCustomerTextView = rootView.findViewById(id);
      if (orderCustomerTextView == null) {
        break missingId;
      }

      id = R.id.order_more_operation;
      TextView orderMoreOperation = rootView.findViewById(id);
      if (orderMoreOperation == null) {
        break missingId;
      }

      id = R.id.order_no_text_view;
      TextView orderNoTextView = rootView.findViewById(id);
      if (orderNoTextView == null) {
        break missingId;
      }

      id = R.id.order_pickup_notify_count;
      TextView orderPickupNotifyCount = rootView.findViewById(id);
      if (orderPickupNotifyCount == null) {
        break missingId;
      }

      id = R.id.order_split;
      ImageView orderSplit = rootView.findViewById(id);
      if (orderSplit == null) {
        break missingId;
      }

      id = R.id.order_status_text_view;
      TextView orderStatusTextView = rootView.findViewById(id);
      if (orderStatusTextView == null) {
        break missingId;
      }

      id = R.id.order_time_start_text_view;
      TextView orderTimeStartTextView = rootView.findViewById(id);
      if (orderTimeStartTextView == null) {
        break missingId;
      }

      id = R.id.order_total_amount_text_view;
      TextView orderTotalAmountTextView = rootView.findViewById(id);
      if (orderTotalAmountTextView == null) {
        break missingId;
      }

      id = R.id.order_type_text_view;
      TextView orderTypeTextView = rootView.findViewById(id);
      if (orderTypeTextView == null) {
        break missingId;
      }

      id = R.id.pay_mode_text_view;
      TextView payModeTextView = rootView.findViewById(id);
      if (payModeTextView == null) {
        break missingId;
      }

      id = R.id.print_tip_amount_text_view;
      TextView printTipAmountTextView = rootView.findViewById(id);
      if (printTipAmountTextView == null) {
        break missingId;
      }

      id = R.id.server_text_view;
      TextView serverTextView = rootView.findViewById(id);
      if (serverTextView == null) {
        break missingId;
      }

      id = R.id.table_name_text_view;
      TextView tableNameTextView = rootView.findViewById(id);
      if (tableNameTextView == null) {
        break missingId;
      }

      id = R.id.tv_order_create_date;
      TextView tvOrderCreateDate = rootView.findViewById(id);
      if (tvOrderCreateDate == null) {
        break missingId;
      }

      // All eighteen lookups passed; casting rootView to RelativeLayout is the remaining check and
      // throws ClassCastException for a root of another type.
      return new ItemNewOrderManagerBinding((RelativeLayout) rootView, ivIcon, line, orderBlock,
          orderCustomerPhoneTextView, orderCustomerTextView, orderMoreOperation, orderNoTextView,
          orderPickupNotifyCount, orderSplit, orderStatusTextView, orderTimeStartTextView,
          orderTotalAmountTextView, orderTypeTextView, payModeTextView, printTipAmountTextView,
          serverTextView, tableNameTextView, tvOrderCreateDate);
    }
    // Example: if order_split and server_text_view are both absent, ivIcon through
    // orderPickupNotifyCount succeed, the ninth lookup breaks with id set to order_split, and the
    // message names only that id; server_text_view is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
