/*
 * Binds the menu paging bar: a LinearLayout root with next and previous AppCompatImageView arrows,
 * exposed as fields. Callers inflate through either overload, which always ends in bind. bind
 * looks up ivNext then ivPrev and constructs the binding only after both succeed.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTopGoodsMenuPagingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivPrev;

  private ItemTopGoodsMenuPagingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatImageView ivPrev) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.ivPrev = ivPrev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopGoodsMenuPagingBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form yields a detached bar with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopGoodsMenuPagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, while attaching happens only in the addView call below,
    // so true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_top_goods_menu_paging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopGoodsMenuPagingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // ivNext and ivPrev are shared IDs with the category paging bar. Lookups are scoped to
      // rootView's own subtree, so each bar resolves its own arrows.
      id = R.id.ivNext;
      AppCompatImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPrev;
      AppCompatImageView ivPrev = rootView.findViewById(id);
      if (ivPrev == null) {
        break missingId;
      }

      // getRoot exposes this same root, typed as LinearLayout, so the cast must hold for the
      // layout's root element.
      return new ItemTopGoodsMenuPagingBinding((LinearLayout) rootView, ivNext, ivPrev);
    }
    // The reported name is for the failed lookup; with both arrows missing it is ivNext, since
    // that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
