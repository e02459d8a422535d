/*
 * Wraps the item_table_order_add layout: a ConstraintLayout root with a required ImageView and
 * TextView. Both inflate overloads end in bind, which looks up ivAddIcon and then tvAddText. It
 * builds the binding only if both exist; otherwise it throws a NullPointerException that names the
 * missing ID.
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

public final class ItemTableOrderAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final TextView tvAddText;

  private ItemTableOrderAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddIcon, @NonNull TextView tvAddText) {
    this.rootView = rootView;
    this.ivAddIcon = ivAddIcon;
    this.tvAddText = tvAddText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableOrderAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableOrderAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields layout params for it while returning
    // the item's own root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_table_order_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableOrderAddBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup so that a break reports the right view. If iv_add_icon is
    // missing, tv_add_text is never checked.
    missingId: {
      id = R.id.iv_add_icon;
      ImageView ivAddIcon = (ImageView) rootView.findViewById(id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = R.id.tv_add_text;
      TextView tvAddText = (TextView) rootView.findViewById(id);
      if (tvAddText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // have succeeded.
      return new ItemTableOrderAddBinding((ConstraintLayout) rootView, ivAddIcon, tvAddText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
