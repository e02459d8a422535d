/*
 * Binds item_children_order, a RelativeLayout item holding seventeen child views: thirteen
 * TextViews, two ImageViews, a LinearLayout and one untyped View. inflate builds the view tree and
 * hands it to bind. bind looks up each child by ID in field order and throws on the first that is
 * absent, so a binding exists only when all seventeen were found. The private constructor just
 * stores them, nothing is looked up again, and the fields stay tied to that one view tree.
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

public final class ItemChildrenOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ivIcon and orderSplit are the two ImageViews. bind casts both, so the layout must declare
   * ImageView or a subclass under those IDs.
   */
  @NonNull
  public final ImageView ivIcon;

  /**
   * Held as a plain View, so any widget type under R.id.line binds without a cast.
   */
  @NonNull
  public final View line;

  /**
   * The only ViewGroup child exposed; bind casts it to LinearLayout.
   */
  @NonNull
  public final LinearLayout orderBlock;

  @NonNull
  public final TextView orderCustomerPhoneTextView;

  @NonNull
  public final TextView orderCustomerTextView;

  /**
   * Bound as a TextView, like every field here except ivIcon, line, orderBlock and orderSplit.
   */
  @NonNull
  public final TextView orderMoreOperation;

  @NonNull
  public final TextView orderNoTextView;

  /**
   * Also a TextView. A layout change that turns it into another widget needs this field and its
   * cast in bind updated together.
   */
  @NonNull
  public final TextView orderPickupNotifyCount;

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

  /**
   * Private, so construction goes through bind. The parameter order matches both the field order
   * and the positional call at the end of bind. Because most parameters share the TextView type, a
   * swapped argument would still compile, so adding a view means editing all three places in step.
   */
  private ItemChildrenOrderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull View line, @NonNull LinearLayout orderBlock,
      @NonNull TextView orderCustomerPhoneTextView, @NonNull TextView orderCustomerTextView,
      @NonNull TextView orderMoreOperation, @NonNull TextView orderNoTextView,
      @NonNull TextView orderPickupNotifyCount, @NonNull ImageView orderSplit,
      @NonNull TextView orderStatusTextView, @NonNull TextView orderTimeStartTextView,
      @NonNull TextView orderTotalAmountTextView, @NonNull TextView orderTypeTextView,
      @NonNull TextView payModeTextView, @NonNull TextView printTipAmountTextView,
      @NonNull TextView serverTextView, @NonNull TextView tableNameTextView) {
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
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildrenOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildrenOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the returned View is the item root. Attaching is done by
    // addView next, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_children_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildrenOrderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from iv_icon to table_name_text_view, and id is reassigned before
    // each one, so a break leaves id at the first missing ID. For example, if order_split and
    // server_text_view are both absent, only order_split is reported.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast here, unlike every other lookup in this method.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.order_block;
      LinearLayout orderBlock = (LinearLayout) rootView.findViewById(id);
      if (orderBlock == null) {
        break missingId;
      }

      id = R.id.order_customer_phone_text_view;
      TextView orderCustomerPhoneTextView = (TextView) rootView.findViewById(id);
      if (orderCustomerPhoneTextView == null) {
        break missingId;
      }

      id = R.id.order_customer_text_view;
      TextView orderCustomerTextView = (TextView) rootView.findViewById(id);
      if (orderCustomerTextView == null) {
        break missingId;
      }

      id = R.id.order_more_operation;
      TextView orderMoreOperation = (TextView) rootView.findViewById(id);
      if (orderMoreOperation == null) {
        break missingId;
      }

      id = R.id.order_no_text_view;
      TextView orderNoTextView = (TextView) rootView.findViewById(id);
      if (orderNoTextView == null) {
        break missingId;
      }

      id = R.id.order_pickup_notify_count;
      TextView orderPickupNotifyCount = (TextView) rootView.findViewById(id);
      if (orderPickupNotifyCount == null) {
        break missingId;
      }

      id = R.id.order_split;
      ImageView orderSplit = (ImageView) rootView.findViewById(id);
      if (orderSplit == null) {
        break missingId;
      }

      id = R.id.order_status_text_view;
      TextView orderStatusTextView = (TextView) rootView.findViewById(id);
      if (orderStatusTextView == null) {
        break missingId;
      }

      id = R.id.order_time_start_text_view;
      TextView orderTimeStartTextView = (TextView) rootView.findViewById(id);
      if (orderTimeStartTextView == null) {
        break missingId;
      }

      id = R.id.order_total_amount_text_view;
      TextView orderTotalAmountTextView = (TextView) rootView.findViewById(id);
      if (orderTotalAmountTextView == null) {
        break missingId;
      }

      id = R.id.order_type_text_view;
      TextView orderTypeTextView = (TextView) rootView.findViewById(id);
      if (orderTypeTextView == null) {
        break missingId;
      }

      id = R.id.pay_mode_text_view;
      TextView payModeTextView = (TextView) rootView.findViewById(id);
      if (payModeTextView == null) {
        break missingId;
      }

      id = R.id.print_tip_amount_text_view;
      TextView printTipAmountTextView = (TextView) rootView.findViewById(id);
      if (printTipAmountTextView == null) {
        break missingId;
      }

      id = R.id.server_text_view;
      TextView serverTextView = (TextView) rootView.findViewById(id);
      if (serverTextView == null) {
        break missingId;
      }

      id = R.id.table_name_text_view;
      TextView tableNameTextView = (TextView) rootView.findViewById(id);
      if (tableNameTextView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ItemChildrenOrderBinding((RelativeLayout) rootView, ivIcon, line, orderBlock,
          orderCustomerPhoneTextView, orderCustomerTextView, orderMoreOperation, orderNoTextView,
          orderPickupNotifyCount, orderSplit, orderStatusTextView, orderTimeStartTextView,
          orderTotalAmountTextView, orderTypeTextView, payModeTextView, printTipAmountTextView,
          serverTextView, tableNameTextView);
    }
    // getResourceName gives the full package:id/entry name of the missing view for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
