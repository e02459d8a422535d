/*
 * Wraps the item_special_requirement_item layout, exposing two name TextViews and a price TextView
 * as typed final fields. inflate creates the layout and calls bind, which finds the three children
 * in order. bind either returns a binding tied to that root or throws a NullPointerException
 * naming the first missing ID.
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

public final class ItemSpecialRequirementItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView nameTextView2;

  @NonNull
  public final TextView priceTextView;

  private ItemSpecialRequirementItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameTextView, @NonNull TextView nameTextView2,
      @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.nameTextView2 = nameTextView2;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialRequirementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialRequirementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and is done by hand below, so bind sees the layout root and
    // not the parent. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_special_requirement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialRequirementItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a check breaks out it still holds the ID that
    // failed. That is the one reported after the block.
    missingId: {
      id = R.id.name_text_view;
      TextView nameTextView = (TextView) rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view2;
      TextView nameTextView2 = (TextView) rootView.findViewById(id);
      if (nameTextView2 == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = (TextView) rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout unchecked, so a different root type throws
      // ClassCastException.
      return new ItemSpecialRequirementItemBinding((ConstraintLayout) rootView, nameTextView,
          nameTextView2, priceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
