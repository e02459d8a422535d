/*
 * Binds the category paging bar: a LinearLayout root with next and previous AppCompatImageView
 * arrows, exposed as fields. Both inflate overloads create the view and hand it to bind. bind
 * finds the two arrows in turn and builds the binding only when both are present.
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

public final class ItemTopGoodsCategoryPagingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivPrev;

  private ItemTopGoodsCategoryPagingBinding(@NonNull LinearLayout rootView,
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
  public static ItemTopGoodsCategoryPagingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the bar is returned unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopGoodsCategoryPagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below, not by the inflater. This keeps the root
    // available to bind whether or not it is attached.
    View root = inflater.inflate(R.layout.item_top_goods_category_paging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopGoodsCategoryPagingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The arrow IDs are ivNext and ivPrev, the same resource IDs used by the menu paging bar.
      // findViewById only searches inside rootView, so the two layouts do not clash.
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

      // The root cast assumes a LinearLayout root element, as declared by getRoot.
      return new ItemTopGoodsCategoryPagingBinding((LinearLayout) rootView, ivNext, ivPrev);
    }
    // For example, a layout with ivPrev but no ivNext fails on the first lookup and names ivNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
