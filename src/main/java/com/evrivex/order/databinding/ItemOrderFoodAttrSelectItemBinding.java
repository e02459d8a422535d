/*
 * Binds the item_order_food_attr_select_item layout, whose root is a ConstraintLayout, to typed
 * references for its two image views and three text views. Callers either inflate the layout
 * through one of the inflate overloads, which both end in bind, or call bind on a view they
 * already inflated. bind resolves every child once, so later code reads the public final fields
 * instead of searching the tree again. The object holds no other state.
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

public final class ItemOrderFoodAttrSelectItemBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot and also exposed as mainContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attrAddTextView;

  @NonNull
  public final ImageView attrDeleteImageView;

  @NonNull
  public final TextView attrNameTextView;

  @NonNull
  public final TextView attrNumberTextView;

  @NonNull
  public final TextView attrPriceTextView;

  /**
   * The same object as the root view, not a separate child found by id.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  private ItemOrderFoodAttrSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attrAddTextView, @NonNull ImageView attrDeleteImageView,
      @NonNull TextView attrNameTextView, @NonNull TextView attrNumberTextView,
      @NonNull TextView attrPriceTextView, @NonNull ConstraintLayout mainContainer) {
    this.rootView = rootView;
    this.attrAddTextView = attrAddTextView;
    this.attrDeleteImageView = attrDeleteImageView;
    this.attrNameTextView = attrNameTextView;
    this.attrNumberTextView = attrNumberTextView;
    this.attrPriceTextView = attrPriceTextView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderFoodAttrSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderFoodAttrSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while parent still supplies layout params.
    // The explicit addView below does the attaching, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_order_food_attr_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderFoodAttrSelectItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // On success the block returns. Any break leaves id holding the id whose lookup came back
    // null, and control falls through to the throw.
    missingId: {
      id = R.id.attr_add_text_view;
      ImageView attrAddTextView = rootView.findViewById(id);
      if (attrAddTextView == null) {
        break missingId;
      }

      id = R.id.attr_delete_image_view;
      ImageView attrDeleteImageView = rootView.findViewById(id);
      if (attrDeleteImageView == null) {
        break missingId;
      }

      id = R.id.attr_name_text_view;
      TextView attrNameTextView = rootView.findViewById(id);
      if (attrNameTextView == null) {
        break missingId;
      }

      id = R.id.attr_number_text_view;
      TextView attrNumberTextView = rootView.findViewById(id);
      if (attrNumberTextView == null) {
        break missingId;
      }

      id = R.id.attr_price_text_view;
      TextView attrPriceTextView = rootView.findViewById(id);
      if (attrPriceTextView == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is cast, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view error.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      return new ItemOrderFoodAttrSelectItemBinding((ConstraintLayout) rootView, attrAddTextView,
          attrDeleteImageView, attrNameTextView, attrNumberTextView, attrPriceTextView,
          mainContainer);
    }
    // getResourceName expands the integer id into package:type/entry form. For example, a missing
    // delete icon yields a message ending in id/attr_delete_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
