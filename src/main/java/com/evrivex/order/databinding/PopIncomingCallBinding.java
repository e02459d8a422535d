/*
 * Binds the pop_incoming_call layout to typed fields. Its RelativeLayout root holds two Buttons,
 * two LinearLayouts and five TextViews. The inflate overloads build the tree and pass it to bind.
 * bind looks up the nine ids in a fixed order and throws NullPointerException naming the first one
 * it cannot find; otherwise it builds the holder through the private constructor. No text,
 * visibility or click handling is set here, so the caller fills the text views and reacts to the
 * buttons and layouts.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopIncomingCallBinding implements ViewBinding {
  /**
   * Held as RelativeLayout to match the cast in bind; callers reach it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btClose;

  @NonNull
  public final Button btSetting;

  @NonNull
  public final LinearLayout llOpenDelivery;

  @NonNull
  public final LinearLayout llOpenPickup;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrders;

  @NonNull
  public final TextView tvPopDeliveryOption;

  @NonNull
  public final TextView tvPopPickupOption;

  /**
   * Private; bind is the only caller, and it passes all nine views only after each is confirmed
   * non-null.
   */
  private PopIncomingCallBinding(@NonNull RelativeLayout rootView, @NonNull Button btClose,
      @NonNull Button btSetting, @NonNull LinearLayout llOpenDelivery,
      @NonNull LinearLayout llOpenPickup, @NonNull TextView tvMobile, @NonNull TextView tvName,
      @NonNull TextView tvOrders, @NonNull TextView tvPopDeliveryOption,
      @NonNull TextView tvPopPickupOption) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.btSetting = btSetting;
    this.llOpenDelivery = llOpenDelivery;
    this.llOpenPickup = llOpenPickup;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.tvOrders = tvOrders;
    this.tvPopDeliveryOption = tvPopDeliveryOption;
    this.tvPopPickupOption = tvPopPickupOption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root every time, and every bound field refers to a view found within it.
    return rootView;
  }

  @NonNull
  public static PopIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout attributes stay unresolved until the caller adds
    // the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind sees this layout's root rather than the parent.
    // Attaching happens below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_incoming_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopIncomingCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in declaration order and stop at the first failure. For example, if the two
    // buttons and ll_open_delivery resolve but ll_open_pickup does not, id stays
    // R.id.ll_open_pickup, and the five text view lookups are never attempted.
    missingId: {
      id = R.id.bt_close;
      Button btClose = rootView.findViewById(id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_setting;
      Button btSetting = rootView.findViewById(id);
      if (btSetting == null) {
        break missingId;
      }

      id = R.id.ll_open_delivery;
      LinearLayout llOpenDelivery = rootView.findViewById(id);
      if (llOpenDelivery == null) {
        break missingId;
      }

      id = R.id.ll_open_pickup;
      LinearLayout llOpenPickup = rootView.findViewById(id);
      if (llOpenPickup == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_orders;
      TextView tvOrders = rootView.findViewById(id);
      if (tvOrders == null) {
        break missingId;
      }

      id = R.id.tv_pop_delivery_option;
      TextView tvPopDeliveryOption = rootView.findViewById(id);
      if (tvPopDeliveryOption == null) {
        break missingId;
      }

      id = R.id.tv_pop_pickup_option;
      TextView tvPopPickupOption = rootView.findViewById(id);
      if (tvPopPickupOption == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout and throws
      // ClassCastException otherwise.
      return new PopIncomingCallBinding((RelativeLayout) rootView, btClose, btSetting,
          llOpenDelivery, llOpenPickup, tvMobile, tvName, tvOrders, tvPopDeliveryOption,
          tvPopPickupOption);
    }
    // The resource name replaces the raw integer in the message so the missing entry in
    // pop_incoming_call can be located directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
