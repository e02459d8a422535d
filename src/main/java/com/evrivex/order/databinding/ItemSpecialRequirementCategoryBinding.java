/*
 * Wraps the item_special_requirement_category layout so callers reach its child views through
 * typed final fields instead of repeated lookups. Both inflate overloads build the layout and pass
 * its root to bind. bind looks up five children by ID in a fixed order and casts each one to its
 * widget type. It then either builds the binding or throws, naming the first ID it could not find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSpecialRequirementCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryNameTextView;

  @NonNull
  public final TextView categoryNameTextView2;

  @NonNull
  public final LinearLayout categoryNameTextViewContainer;

  @NonNull
  public final ImageView ivCategoryEdit;

  @NonNull
  public final View rightView;

  private ItemSpecialRequirementCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryNameTextView, @NonNull TextView categoryNameTextView2,
      @NonNull LinearLayout categoryNameTextViewContainer, @NonNull ImageView ivCategoryEdit,
      @NonNull View rightView) {
    this.rootView = rootView;
    this.categoryNameTextView = categoryNameTextView;
    this.categoryNameTextView2 = categoryNameTextView2;
    this.categoryNameTextViewContainer = categoryNameTextViewContainer;
    this.ivCategoryEdit = ivCategoryEdit;
    this.rightView = rightView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialRequirementCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container and leaves it unattached, so
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialRequirementCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params that match it. Attaching is
    // done below, so bind always gets the inflated layout root. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_special_requirement_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialRequirementCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, so the code after the block reports exactly that view. Reaching the return means all
    // five were found.
    missingId: {
      id = R.id.category_name_text_view;
      TextView categoryNameTextView = (TextView) rootView.findViewById(id);
      if (categoryNameTextView == null) {
        break missingId;
      }

      id = R.id.category_name_text_view2;
      TextView categoryNameTextView2 = (TextView) rootView.findViewById(id);
      if (categoryNameTextView2 == null) {
        break missingId;
      }

      id = R.id.category_name_text_view_container;
      LinearLayout categoryNameTextViewContainer = (LinearLayout) rootView.findViewById(id);
      if (categoryNameTextViewContainer == null) {
        break missingId;
      }

      id = R.id.iv_category_edit;
      ImageView ivCategoryEdit = (ImageView) rootView.findViewById(id);
      if (ivCategoryEdit == null) {
        break missingId;
      }

      id = R.id.right_view;
      // Kept as a plain View with no cast, so any widget type under this ID is accepted.
      View rightView = rootView.findViewById(id);
      if (rightView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the exception below.
      return new ItemSpecialRequirementCategoryBinding((ConstraintLayout) rootView,
          categoryNameTextView, categoryNameTextView2, categoryNameTextViewContainer, ivCategoryEdit,
          rightView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form. If the first lookup
    // failed, for example, the message names category_name_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
