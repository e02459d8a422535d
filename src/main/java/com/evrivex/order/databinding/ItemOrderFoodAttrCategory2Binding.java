/*
 * Holds references to the children of the item_order_food_attr_category2 layout under a
 * ConstraintLayout root: a LinearLayout container, three text views and a plain View called vLine.
 * The inflate overloads build the tree and forward its root to bind. bind finds each child by id
 * before the constructor runs, and throws if any is absent. Because vLine is typed as View, any
 * widget type carrying that id passes the lookup.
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

public final class ItemOrderFoodAttrCategory2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llNameContainer;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvCategoryName2;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final View vLine;

  /**
   * Reachable only through bind, which has already rejected null children.
   */
  private ItemOrderFoodAttrCategory2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llNameContainer, @NonNull TextView tvCategoryName,
      @NonNull TextView tvCategoryName2, @NonNull TextView tvNumber, @NonNull View vLine) {
    this.rootView = rootView;
    this.llNameContainer = llNameContainer;
    this.tvCategoryName = tvCategoryName;
    this.tvCategoryName2 = tvCategoryName2;
    this.tvNumber = tvNumber;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderFoodAttrCategory2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no layout parameters derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderFoodAttrCategory2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a non-null parent only shapes the root's layout parameters and
    // inflate returns the root itself.
    View root = inflater.inflate(R.layout.item_order_food_attr_category2, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderFoodAttrCategory2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_name_container;
      LinearLayout llNameContainer = rootView.findViewById(id);
      if (llNameContainer == null) {
        break missingId;
      }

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

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      // Declared as a plain View, so this check only confirms that something with the v_line id
      // exists, whatever its class.
      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ItemOrderFoodAttrCategory2Binding((ConstraintLayout) rootView, llNameContainer,
          tvCategoryName, tvCategoryName2, tvNumber, vLine);
    }
    // Converts the id of the first failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
