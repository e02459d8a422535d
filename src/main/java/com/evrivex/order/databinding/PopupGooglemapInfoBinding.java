/*
 * Binds the popup_googlemap_info layout, a LinearLayout root holding three LinearLayouts and eight
 * TextViews. inflate builds the view tree from the layout resource and always finishes in bind, so
 * every path checks the same IDs. bind searches the root's subtree for each of the eleven IDs in
 * turn, and once all are found it stores them in final fields, so a returned binding never holds a
 * null child. A missing ID ends the search at once and turns into a NullPointerException naming
 * that ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopupGooglemapInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the next two fields are LinearLayouts rather than text views; like every other field
   * they are found by ID anywhere under the root, not only among its direct children.
   */
  @NonNull
  public final LinearLayout llOrderDriver;

  @NonNull
  public final LinearLayout llOrderNote;

  @NonNull
  public final LinearLayout llOrderStatus;

  @NonNull
  public final TextView tvOrderAddress;

  @NonNull
  public final TextView tvOrderContact;

  @NonNull
  public final TextView tvOrderDestination;

  @NonNull
  public final TextView tvOrderDriver;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderNote;

  @NonNull
  public final TextView tvOrderPhone;

  @NonNull
  public final TextView tvOrderStatus;

  /**
   * The constructor is private, so a binding can only come from bind, directly or through inflate,
   * which has already checked every argument for null.
   */
  private PopupGooglemapInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOrderDriver, @NonNull LinearLayout llOrderNote,
      @NonNull LinearLayout llOrderStatus, @NonNull TextView tvOrderAddress,
      @NonNull TextView tvOrderContact, @NonNull TextView tvOrderDestination,
      @NonNull TextView tvOrderDriver, @NonNull TextView tvOrderNo, @NonNull TextView tvOrderNote,
      @NonNull TextView tvOrderPhone, @NonNull TextView tvOrderStatus) {
    this.rootView = rootView;
    this.llOrderDriver = llOrderDriver;
    this.llOrderNote = llOrderNote;
    this.llOrderStatus = llOrderStatus;
    this.tvOrderAddress = tvOrderAddress;
    this.tvOrderContact = tvOrderContact;
    this.tvOrderDestination = tvOrderDestination;
    this.tvOrderDriver = tvOrderDriver;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderNote = tvOrderNote;
    this.tvOrderPhone = tvOrderPhone;
    this.tvOrderStatus = tvOrderStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGooglemapInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGooglemapInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so that inflate returns
    // the LinearLayout root itself, which bind needs to cast; the addView below performs the
    // attachment instead, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_googlemap_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGooglemapInfoBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // findViewById checks rootView and then its descendants, so the first view carrying this ID
      // in that search is the one bound.
      LinearLayout llOrderDriver = rootView.findViewById(R.id.ll_order_driver);
      if (llOrderDriver == null) {
        id = R.id.ll_order_driver;
        break missingId;
      }

      LinearLayout llOrderNote = rootView.findViewById(R.id.ll_order_note);
      if (llOrderNote == null) {
        id = R.id.ll_order_note;
        break missingId;
      }

      LinearLayout llOrderStatus = rootView.findViewById(R.id.ll_order_status);
      if (llOrderStatus == null) {
        id = R.id.ll_order_status;
        break missingId;
      }

      TextView tvOrderAddress = rootView.findViewById(R.id.tv_order_address);
      if (tvOrderAddress == null) {
        id = R.id.tv_order_address;
        break missingId;
      }

      TextView tvOrderContact = rootView.findViewById(R.id.tv_order_contact);
      if (tvOrderContact == null) {
        id = R.id.tv_order_contact;
        break missingId;
      }

      TextView tvOrderDestination = rootView.findViewById(R.id.tv_order_destination);
      if (tvOrderDestination == null) {
        id = R.id.tv_order_destination;
        break missingId;
      }

      TextView tvOrderDriver = rootView.findViewById(R.id.tv_order_driver);
      if (tvOrderDriver == null) {
        id = R.id.tv_order_driver;
        break missingId;
      }

      TextView tvOrderNo = rootView.findViewById(R.id.tv_order_no);
      if (tvOrderNo == null) {
        id = R.id.tv_order_no;
        break missingId;
      }

      TextView tvOrderNote = rootView.findViewById(R.id.tv_order_note);
      if (tvOrderNote == null) {
        id = R.id.tv_order_note;
        break missingId;
      }

      TextView tvOrderPhone = rootView.findViewById(R.id.tv_order_phone);
      if (tvOrderPhone == null) {
        id = R.id.tv_order_phone;
        break missingId;
      }

      TextView tvOrderStatus = rootView.findViewById(R.id.tv_order_status);
      if (tvOrderStatus == null) {
        id = R.id.tv_order_status;
        break missingId;
      }

      // Reaching here means all eleven lookups succeeded; the root cast requires the layout's top
      // view to be a LinearLayout.
      return new PopupGooglemapInfoBinding((LinearLayout) rootView, llOrderDriver, llOrderNote,
          llOrderStatus, tvOrderAddress, tvOrderContact, tvOrderDestination, tvOrderDriver,
          tvOrderNo, tvOrderNote, tvOrderPhone, tvOrderStatus);
    }
    // id is assigned before every break, so it holds the ID of the first missing view in the order
    // above, for example R.id.tv_order_phone when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
