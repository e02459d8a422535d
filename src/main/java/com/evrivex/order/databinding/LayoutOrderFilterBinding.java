/*
 * Inflates R.layout.layout_order_filter and binds its LinearLayout root with an ImageView, two
 * TextViews and six RecyclerViews held in public final fields. Both inflate overloads end in bind,
 * which looks up each id in a fixed order and stops at the first one absent. When all nine are
 * found, it passes them to the private constructor. The binding only holds references and never
 * searches the view tree again, so its fields stay tied to the hierarchy given to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutOrderFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnFilterConfirm;

  @NonNull
  public final TextView btnFilterReset;

  /**
   * Nothing in this class sets an adapter on the six RecyclerView fields; they are returned
   * exactly as found in the layout.
   */
  @NonNull
  public final RecyclerView rvFilterOrderChannel;

  @NonNull
  public final RecyclerView rvFilterOrderServer;

  @NonNull
  public final RecyclerView rvFilterOrderStatus;

  @NonNull
  public final RecyclerView rvFilterOrderType;

  @NonNull
  public final RecyclerView rvFilterPayStatus;

  @NonNull
  public final RecyclerView rvFilterPayType;

  /**
   * The constructor is private, so a binding is built only through bind, and bind calls it only
   * after every lookup returned a view.
   */
  private LayoutOrderFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnFilterConfirm, @NonNull TextView btnFilterReset,
      @NonNull RecyclerView rvFilterOrderChannel, @NonNull RecyclerView rvFilterOrderServer,
      @NonNull RecyclerView rvFilterOrderStatus, @NonNull RecyclerView rvFilterOrderType,
      @NonNull RecyclerView rvFilterPayStatus, @NonNull RecyclerView rvFilterPayType) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFilterConfirm = btnFilterConfirm;
    this.btnFilterReset = btnFilterReset;
    this.rvFilterOrderChannel = rvFilterOrderChannel;
    this.rvFilterOrderServer = rvFilterOrderServer;
    this.rvFilterOrderStatus = rvFilterOrderStatus;
    this.rvFilterOrderType = rvFilterOrderType;
    this.rvFilterPayStatus = rvFilterPayStatus;
    this.rvFilterPayType = rvFilterPayType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.layout_order_filter, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups follow the constructor's argument order, and only the first missing id is reported;
    // with btn_filter_reset and rv_filter_pay_type both absent, the message names
    // btn_filter_reset.
    missingId: {
      // A null rootView fails at the first findViewById with a plain NullPointerException, without
      // the message built below.
      id = R.id.btn_close;
      // findViewById searches the root and all its descendants; a view with this id but another
      // class fails the cast with ClassCastException instead of taking the missing-id path.
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_filter_confirm;
      TextView btnFilterConfirm = (TextView) rootView.findViewById(id);
      if (btnFilterConfirm == null) {
        break missingId;
      }

      id = R.id.btn_filter_reset;
      TextView btnFilterReset = (TextView) rootView.findViewById(id);
      if (btnFilterReset == null) {
        break missingId;
      }

      id = R.id.rv_filter_order_channel;
      RecyclerView rvFilterOrderChannel = (RecyclerView) rootView.findViewById(id);
      if (rvFilterOrderChannel == null) {
        break missingId;
      }

      id = R.id.rv_filter_order_server;
      RecyclerView rvFilterOrderServer = (RecyclerView) rootView.findViewById(id);
      if (rvFilterOrderServer == null) {
        break missingId;
      }

      id = R.id.rv_filter_order_status;
      RecyclerView rvFilterOrderStatus = (RecyclerView) rootView.findViewById(id);
      if (rvFilterOrderStatus == null) {
        break missingId;
      }

      id = R.id.rv_filter_order_type;
      RecyclerView rvFilterOrderType = (RecyclerView) rootView.findViewById(id);
      if (rvFilterOrderType == null) {
        break missingId;
      }

      id = R.id.rv_filter_pay_status;
      RecyclerView rvFilterPayStatus = (RecyclerView) rootView.findViewById(id);
      if (rvFilterPayStatus == null) {
        break missingId;
      }

      id = R.id.rv_filter_pay_type;
      RecyclerView rvFilterPayType = (RecyclerView) rootView.findViewById(id);
      if (rvFilterPayType == null) {
        break missingId;
      }

      // The LinearLayout cast of the root is the last check, so a wrong root type surfaces only
      // after all nine children were found.
      return new LayoutOrderFilterBinding((LinearLayout) rootView, btnClose, btnFilterConfirm,
          btnFilterReset, rvFilterOrderChannel, rvFilterOrderServer, rvFilterOrderStatus,
          rvFilterOrderType, rvFilterPayStatus, rvFilterPayType);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message ends
    // in, e.g., id/rv_filter_order_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
