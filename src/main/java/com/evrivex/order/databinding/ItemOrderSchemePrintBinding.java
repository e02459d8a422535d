/*
 * Gives typed access to three views of the item_order_scheme_print layout, whose root is a
 * ConstraintLayout rather than a LinearLayout. The inflate overloads build the tree and pass its
 * root to bind; bind finds linear_container, selected_image_view and title_text_view by id and
 * returns a binding only when all three exist, otherwise it throws naming the first missing id.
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

public final class ItemOrderSchemePrintBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout to match the cast in bind; getRoot returns it with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final ImageView selectedImageView;

  @NonNull
  public final TextView titleTextView;

  private ItemOrderSchemePrintBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearContainer, @NonNull ImageView selectedImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.linearContainer = linearContainer;
    this.selectedImageView = selectedImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSchemePrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSchemePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters; the root is added to it below only if
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_order_scheme_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSchemePrintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First of three lookups; their order decides which id is reported when more than one is
      // missing.
      id = R.id.linear_container;
      LinearLayout linearContainer = (LinearLayout) rootView.findViewById(id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.selected_image_view;
      ImageView selectedImageView = (ImageView) rootView.findViewById(id);
      if (selectedImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Any root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ItemOrderSchemePrintBinding((ConstraintLayout) rootView, linearContainer,
          selectedImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
