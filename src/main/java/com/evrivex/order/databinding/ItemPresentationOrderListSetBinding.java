/*
 * Wraps the item_presentation_order_list_set layout and keeps direct references to its views, so
 * callers do not have to look them up again. Both inflate overloads build the view tree and pass
 * it to bind. bind can also be called on a tree that was inflated elsewhere. It finds each view by
 * ID and builds an instance whose fields never change. The root FrameLayout is stored twice: as
 * rootView, which getRoot returns, and as flRoot.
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

public final class ItemPresentationOrderListSetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  /**
   * May be null, because bind stores whatever findViewById returns for fl_tag without checking it.
   * Callers must null-check flTag before using it.
   */
  @Nullable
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

  private ItemPresentationOrderListSetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoot, @Nullable FrameLayout flTag, @NonNull ImageView ivLine,
      @NonNull LinearLayout llOrderSet, @NonNull TextView tvName, @NonNull TextView tvNum,
      @NonNull TextView tvPrice, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.flRoot = flRoot;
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
  public static ItemPresentationOrderListSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresentationOrderListSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent set to false even when attaching, so parent only
    // supplies layout parameters and the view is added exactly once, below. When attachToParent is
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_presentation_order_list_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresentationOrderListSetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the constructor while id still holds the ID
    // that failed. For example, if tv_num is absent the block exits with id set to R.id.tv_num,
    // and the message names that view. Only the first missing view in this order is reported.
    missingId: {
      // Casts the root itself, so a root that is not a FrameLayout throws ClassCastException
      // before any lookup runs.
      FrameLayout flRoot = (FrameLayout) rootView;

      // Optional view: not present in every layout variant
      FrameLayout flTag = rootView.findViewById(R.id.fl_tag);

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

      return new ItemPresentationOrderListSetBinding((FrameLayout) rootView, flRoot, flTag, ivLine,
          llOrderSet, tvName, tvNum, tvPrice, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
