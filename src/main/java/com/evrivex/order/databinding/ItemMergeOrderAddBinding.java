/*
 * Maps the add-suborder row layout to one ImageView and one TextView under a ConstraintLayout
 * root. Both inflate overloads end in bind, which looks up the two children by id. It returns the
 * binding only if both exist; otherwise it throws a NullPointerException that names the missing
 * id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemMergeOrderAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddSuborder;

  @NonNull
  public final TextView tvAddSuborder;

  private ItemMergeOrderAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddSuborder, @NonNull TextView tvAddSuborder) {
    this.rootView = rootView;
    this.ivAddSuborder = ivAddSuborder;
    this.tvAddSuborder = tvAddSuborder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMergeOrderAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMergeOrderAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with false so it returns the row root, not the parent. That root is what
    // bind searches and casts.
    View root = inflater.inflate(R.layout.item_merge_order_add, parent, false);
    // parent must not be null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMergeOrderAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The image is checked first, so if both views are absent, the exception names
      // iv_add_suborder.
      id = R.id.iv_add_suborder;
      ImageView ivAddSuborder = rootView.findViewById(id);
      if (ivAddSuborder == null) {
        break missingId;
      }

      id = R.id.tv_add_suborder;
      TextView tvAddSuborder = rootView.findViewById(id);
      if (tvAddSuborder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemMergeOrderAddBinding((ConstraintLayout) rootView, ivAddSuborder,
          tvAddSuborder);
    }
    // id holds whichever lookup failed, and getResourceName turns it into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
