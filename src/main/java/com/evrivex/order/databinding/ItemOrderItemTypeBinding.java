/*
 * Binds the item_order_item_type layout, with a FrameLayout root, to ten child views: a nested
 * FrameLayout, three LinearLayouts, three image views and three text views. inflate builds the
 * tree and passes its root to bind. bind resolves the children in a fixed order and builds the
 * binding only if all are present. The fields are final and set once, and the object keeps no
 * other state.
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

public final class ItemOrderItemTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.fl_root. findViewById also checks the view it is called on, so this is the root
   * itself if the root carries that id, and otherwise a descendant.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final TextView goodsNum;

  @NonNull
  public final ImageView goodsSelected;

  @NonNull
  public final ImageView ivBorder;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llMinus;

  @NonNull
  public final LinearLayout llPlus;

  @NonNull
  public final ImageView plusImageView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private ItemOrderItemTypeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull TextView goodsNum, @NonNull ImageView goodsSelected, @NonNull ImageView ivBorder,
      @NonNull LinearLayout llButton, @NonNull LinearLayout llMinus, @NonNull LinearLayout llPlus,
      @NonNull ImageView plusImageView, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.goodsNum = goodsNum;
    this.goodsSelected = goodsSelected;
    this.ivBorder = ivBorder;
    this.llButton = llButton;
    this.llMinus = llMinus;
    this.llPlus = llPlus;
    this.plusImageView = plusImageView;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderItemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form for callers with no container. It is equivalent to passing a null
    // parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderItemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return parent instead of the new root, so attach is
    // false here and addView does the attaching. attachToParent true therefore requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_order_item_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderItemTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Ten lookups run in declaration order, and the first null one ends the block with id set to
    // it.
    missingId: {
      id = R.id.fl_root;
      FrameLayout flRoot = rootView.findViewById(id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.goods_num;
      TextView goodsNum = rootView.findViewById(id);
      if (goodsNum == null) {
        break missingId;
      }

      id = R.id.goods_selected;
      ImageView goodsSelected = rootView.findViewById(id);
      if (goodsSelected == null) {
        break missingId;
      }

      id = R.id.iv_border;
      ImageView ivBorder = rootView.findViewById(id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = rootView.findViewById(id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.ll_minus;
      LinearLayout llMinus = rootView.findViewById(id);
      if (llMinus == null) {
        break missingId;
      }

      id = R.id.ll_plus;
      LinearLayout llPlus = rootView.findViewById(id);
      if (llPlus == null) {
        break missingId;
      }

      id = R.id.plus_image_view;
      ImageView plusImageView = rootView.findViewById(id);
      if (plusImageView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root cast comes last, so a non-FrameLayout root is reported by ClassCastException only
      // after all ten ids have resolved.
      return new ItemOrderItemTypeBinding((FrameLayout) rootView, flRoot, goodsNum, goodsSelected,
          ivBorder, llButton, llMinus, llPlus, plusImageView, tvName, tvPrice);
    }
    // For instance, a layout without ll_minus produces a message naming that id, even if ll_plus
    // and later ids are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
