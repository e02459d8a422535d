/*
 * Binds the receipt method choice item layout: a LinearLayout root holding an ImageView icon and a
 * TextView name. The root is held twice, in the private rootView_ returned by getRoot and in the
 * public field rootView, which is the same object. bind looks up the two children by ID and throws
 * naming the first one missing.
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

public final class ItemReceiptChooseBinding implements ViewBinding {
  /**
   * Backs getRoot. The trailing underscore keeps this field distinct from the public rootView
   * field, which has the same name as the layout's root.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView ivMethodIcon;

  /**
   * Holds the same LinearLayout as rootView_, not a child view, so callers can reach the root
   * through either this field or getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvMethodName;

  private ItemReceiptChooseBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageView ivMethodIcon, @NonNull LinearLayout rootView,
      @NonNull TextView tvMethodName) {
    this.rootView_ = rootView_;
    this.ivMethodIcon = ivMethodIcon;
    this.rootView = rootView;
    this.tvMethodName = tvMethodName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemReceiptChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiptChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_receipt_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiptChooseBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.iv_method_icon;
      ImageView ivMethodIcon = (ImageView) rootView.findViewById(id);
      if (ivMethodIcon == null) {
        break missingId;
      }

      // Taken from the root, not from a lookup, so it can never trigger the missing-view error. It
      // sits between the two lookups, but moving it would not change which ID gets reported.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tv_method_name;
      TextView tvMethodName = (TextView) rootView.findViewById(id);
      if (tvMethodName == null) {
        break missingId;
      }

      // The first argument and rootView_ are the same view, so both root fields end up with one
      // object.
      return new ItemReceiptChooseBinding((LinearLayout) rootView, ivMethodIcon, rootView_,
          tvMethodName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
