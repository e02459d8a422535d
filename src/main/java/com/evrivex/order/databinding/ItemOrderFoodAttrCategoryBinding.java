/*
 * Exposes the children of the item_order_food_attr_category layout under a ConstraintLayout root.
 * These are two category-name text views, the LinearLayout container they sit in, a number text
 * view and a plain View named rightView. Either inflate overload produces the tree and hands its
 * root to bind, and bind can also wrap a tree created elsewhere. bind resolves all five children
 * in a fixed order and only then calls the private constructor. A missing child leads to an
 * exception naming its id, never to a partly filled instance.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderFoodAttrCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryNameTextView;

  @NonNull
  public final TextView categoryNameTextView2;

  @NonNull
  public final LinearLayout categoryNameTextViewContainer;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final View rightView;

  /**
   * Only bind invokes this, once every argument has been found non-null.
   */
  private ItemOrderFoodAttrCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryNameTextView, @NonNull TextView categoryNameTextView2,
      @NonNull LinearLayout categoryNameTextViewContainer, @NonNull TextView numberTextView,
      @NonNull View rightView) {
    this.rootView = rootView;
    this.categoryNameTextView = categoryNameTextView;
    this.categoryNameTextView2 = categoryNameTextView2;
    this.categoryNameTextViewContainer = categoryNameTextViewContainer;
    this.numberTextView = numberTextView;
    this.rightView = rightView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderFoodAttrCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The resulting root is detached and carries no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderFoodAttrCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than the
    // parent. A non-null parent still contributes layout parameters.
    View root = inflater.inflate(R.layout.item_order_food_attr_category, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderFoodAttrCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.category_name_text_view;
      TextView categoryNameTextView = rootView.findViewById(id);
      if (categoryNameTextView == null) {
        break missingId;
      }

      id = R.id.category_name_text_view2;
      TextView categoryNameTextView2 = rootView.findViewById(id);
      if (categoryNameTextView2 == null) {
        break missingId;
      }

      // The container is looked up after the two text views it may hold. Since findViewById
      // searches the whole subtree, their lookups do not depend on it.
      id = R.id.category_name_text_view_container;
      LinearLayout categoryNameTextViewContainer = rootView.findViewById(id);
      if (categoryNameTextViewContainer == null) {
        break missingId;
      }

      id = R.id.number_text_view;
      TextView numberTextView = rootView.findViewById(id);
      if (numberTextView == null) {
        break missingId;
      }

      // Typed as plain View, so any widget with the right_view id satisfies this check.
      id = R.id.right_view;
      View rightView = rootView.findViewById(id);
      if (rightView == null) {
        break missingId;
      }

      // The root cast succeeds only when the bound view is a ConstraintLayout; otherwise a
      // ClassCastException is thrown.
      return new ItemOrderFoodAttrCategoryBinding((ConstraintLayout) rootView, categoryNameTextView,
          categoryNameTextView2, categoryNameTextViewContainer, numberTextView, rightView);
    }
    // id holds the first id that resolved to null; getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
