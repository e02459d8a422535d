/*
 * Maps the modifier attribute category row layout to four TextViews under a ConstraintLayout root.
 * inflate creates the views and passes the row root to bind. bind finds each child by id in a
 * fixed order. It returns the binding only when all four are present; otherwise it throws, naming
 * the first missing id.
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

public final class ItemModifierAttrCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvCategoryName2;

  /**
   * Bound from R.id.tvLimit, the only id here written in camelCase. The layout and this lookup
   * must use that exact spelling.
   */
  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvNumber;

  private ItemModifierAttrCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCategoryName, @NonNull TextView tvCategoryName2,
      @NonNull TextView tvLimit, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.tvCategoryName = tvCategoryName;
    this.tvCategoryName2 = tvCategoryName2;
    this.tvLimit = tvLimit;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModifierAttrCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModifierAttrCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the row root that bind searches and casts, instead of the
    // parent.
    View root = inflater.inflate(R.layout.item_modifier_attr_category, parent, false);
    // parent must not be null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModifierAttrCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the declared order and stop at the first miss, so only one missing id is
      // ever reported.
      id = R.id.tv_category_name;
      TextView tvCategoryName = rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_category_name2;
      TextView tvCategoryName2 = rootView.findViewById(id);
      if (tvCategoryName2 == null) {
        break missingId;
      }

      id = R.id.tvLimit;
      TextView tvLimit = rootView.findViewById(id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemModifierAttrCategoryBinding((ConstraintLayout) rootView, tvCategoryName,
          tvCategoryName2, tvLimit, tvNumber);
    }
    // For example, if both category names are found but tvLimit is not, id holds R.id.tvLimit, and
    // the message ends with a package:type/entry name ending in id/tvLimit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
