/*
 * Binds the item_order_food_attr_select_title layout, with a ConstraintLayout root, to its two
 * text views. Both inflate overloads end in bind, which resolves the views once and stores them in
 * final fields. The binding keeps no other state.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderFoodAttrSelectTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attrLeftMarkTextView;

  @NonNull
  public final TextView attrTitleTextView;

  private ItemOrderFoodAttrSelectTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attrLeftMarkTextView, @NonNull TextView attrTitleTextView) {
    this.rootView = rootView;
    this.attrLeftMarkTextView = attrLeftMarkTextView;
    this.attrTitleTextView = attrTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderFoodAttrSelectTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderFoodAttrSelectTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params. The
    // explicit addView below does the attaching, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_order_food_attr_select_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderFoodAttrSelectTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Lookups run in a fixed order, so when both views are absent only attr_left_mark_text_view is
    // reported.
    missingId: {
      id = R.id.attr_left_mark_text_view;
      TextView attrLeftMarkTextView = rootView.findViewById(id);
      if (attrLeftMarkTextView == null) {
        break missingId;
      }

      id = R.id.attr_title_text_view;
      TextView attrTitleTextView = rootView.findViewById(id);
      if (attrTitleTextView == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new ItemOrderFoodAttrSelectTitleBinding((ConstraintLayout) rootView,
          attrLeftMarkTextView, attrTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
