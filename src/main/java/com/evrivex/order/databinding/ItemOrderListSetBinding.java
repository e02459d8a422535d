/*
 * Binds the item_order_list_set layout, with a FrameLayout root, to a nested FrameLayout, an image
 * view, a LinearLayout and four text views. The inflate overloads create the view tree and pass it
 * to bind, which resolves the seven children once in a fixed order. The binding carries only these
 * final references and the root returned by getRoot.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderListSetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTag;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final LinearLayout llOrderSet;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvType;

  private ItemOrderListSetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flTag,
      @NonNull ImageView ivLine, @NonNull LinearLayout llOrderSet, @NonNull TextView tvName,
      @NonNull TextView tvNum, @NonNull TextView tvPrice, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.flTag = flTag;
    this.ivLine = ivLine;
    this.llOrderSet = llOrderSet;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvPrice = tvPrice;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderListSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so no layout params from a container
    // are applied. The caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderListSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always gets the new root. When attachToParent is
    // true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.item_order_list_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderListSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // id is reassigned right before each findViewById, so at a break it names exactly the lookup
    // that returned null.
    missingId: {
      id = R.id.fl_tag;
      FrameLayout flTag = rootView.findViewById(id);
      if (flTag == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.ll_order_set;
      LinearLayout llOrderSet = rootView.findViewById(id);
      if (llOrderSet == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast is the last step, so a root of another type throws ClassCastException only
      // after all seven lookups succeed.
      return new ItemOrderListSetBinding((FrameLayout) rootView, flTag, ivLine, llOrderSet, tvName,
          tvNum, tvPrice, tvType);
    }
    // Example: with fl_tag missing, the block breaks on the first lookup and the message names
    // fl_tag, even if other views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
