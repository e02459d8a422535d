/*
 * Maps the merge-order row layout to typed references under a LinearLayout root: one ImageView, a
 * header LinearLayout, four TextViews, and the root itself again as llParent. inflate builds the
 * views and passes the row root to bind. bind looks up the children in a fixed order, with the
 * root cast placed between the header and the text views. It returns the binding only when every
 * lookup succeeds; otherwise it throws, naming the first id not found.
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

public final class ItemMergeOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIsSelected;

  @NonNull
  public final LinearLayout llHeader;

  /**
   * This is the same object as rootView, because bind fills it by casting the root, so no id
   * lookup backs this field.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvOid;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvVoid;

  private ItemMergeOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIsSelected,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llParent, @NonNull TextView tvOid,
      @NonNull TextView tvPaid, @NonNull TextView tvPrice, @NonNull TextView tvVoid) {
    this.rootView = rootView;
    this.ivIsSelected = ivIsSelected;
    this.llHeader = llHeader;
    this.llParent = llParent;
    this.tvOid = tvOid;
    this.tvPaid = tvPaid;
    this.tvPrice = tvPrice;
    this.tvVoid = tvVoid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMergeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMergeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the row root, which bind needs to search and cast; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_merge_order, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMergeOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_is_selected;
      ImageView ivIsSelected = rootView.findViewById(id);
      if (ivIsSelected == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      // This cast sits between lookups. It cannot produce null, but a root that is not a
      // LinearLayout throws ClassCastException here, before tv_oid is checked.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.tv_oid;
      TextView tvOid = rootView.findViewById(id);
      if (tvOid == null) {
        break missingId;
      }

      id = R.id.tv_paid;
      TextView tvPaid = rootView.findViewById(id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // tv_void is checked last, so it is named only when every earlier view was found.
      id = R.id.tv_void;
      TextView tvVoid = rootView.findViewById(id);
      if (tvVoid == null) {
        break missingId;
      }

      return new ItemMergeOrderBinding((LinearLayout) rootView, ivIsSelected, llHeader, llParent,
          tvOid, tvPaid, tvPrice, tvVoid);
    }
    // For example, if ll_header is absent, id holds R.id.ll_header at the break, and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
