/*
 * Binds item_label_category: a LinearLayout root with a divider view, a check image, category and
 * count text views, and a nested RecyclerView for products. inflate turns the resource into a tree
 * and hands it to bind. bind requires five IDs in the order divide, iv_check, recycler_product,
 * tv_category, tv_num. The first absent ID is reported by resource name in a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemLabelCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divide;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Only the reference is held. Nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerProduct;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvNum;

  private ItemLabelCategoryBinding(@NonNull LinearLayout rootView, @NonNull View divide,
      @NonNull ImageView ivCheck, @NonNull RecyclerView recyclerProduct,
      @NonNull TextView tvCategory, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.divide = divide;
    this.ivCheck = ivCheck;
    this.recyclerProduct = recyclerProduct;
    this.tvCategory = tvCategory;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the LinearLayout row. Attaching with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_label_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return and leaves id at the failing ID. For example, if
    // recycler_product is absent, divide and iv_check pass and the message names recycler_product.
    missingId: {
      id = R.id.divide;
      View divide = rootView.findViewById(id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.recycler_product;
      // Typed by assignment, so a view with this ID that is not a RecyclerView throws
      // ClassCastException.
      RecyclerView recyclerProduct = rootView.findViewById(id);
      if (recyclerProduct == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemLabelCategoryBinding((LinearLayout) rootView, divide, ivCheck, recyclerProduct,
          tvCategory, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
