/*
 * Binds the sub-item form of the receipt method choice layout: a LinearLayout root with an
 * ImageView and a TextView. The private rootView_ and the public rootView both hold the root. bind
 * finds the two children by ID in order, and the first one missing ends the call with a
 * NullPointerException naming its resource.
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

public final class ItemReceiptChooseSubBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is named with an underscore so that the public field below can use the
   * name rootView.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView ivMethodIcon;

  /**
   * A second reference to the root LinearLayout, not a child, which gives callers direct field
   * access to the top view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvMethodName;

  private ItemReceiptChooseSubBinding(@NonNull LinearLayout rootView_,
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
  public static ItemReceiptChooseSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiptChooseSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that the result is the inflated root rather than the
    // parent. Attachment follows only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_receipt_choose_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiptChooseSubBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.iv_method_icon;
      ImageView ivMethodIcon = (ImageView) rootView.findViewById(id);
      if (ivMethodIcon == null) {
        break missingId;
      }

      // A cast of the root, with no ID lookup, so only a root of another type can fail here, and
      // it fails with ClassCastException.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tv_method_name;
      TextView tvMethodName = (TextView) rootView.findViewById(id);
      if (tvMethodName == null) {
        break missingId;
      }

      // Positional arguments: the cast root fills rootView_ and the local rootView_ fills the
      // public rootView, both being the same LinearLayout.
      return new ItemReceiptChooseSubBinding((LinearLayout) rootView, ivMethodIcon, rootView_,
          tvMethodName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
