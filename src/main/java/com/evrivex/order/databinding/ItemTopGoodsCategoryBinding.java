/*
 * Binds the two-line category row: a LinearLayout root with a primary and a secondary TextView,
 * exposed as fields. The inflate overloads create the view and then defer to bind. bind resolves
 * both texts in a fixed order and builds the binding only after each is found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTopGoodsCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextPrimary;

  @NonNull
  public final TextView tvTextSecondary;

  private ItemTopGoodsCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextPrimary, @NonNull TextView tvTextSecondary) {
    this.rootView = rootView;
    this.tvTextPrimary = tvTextPrimary;
    this.tvTextSecondary = tvTextSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopGoodsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopGoodsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view joins it only through the addView call
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_top_goods_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopGoodsCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The primary text is looked up first, so if both IDs are absent the primary one is the one
      // reported.
      id = R.id.tv_text_primary;
      TextView tvTextPrimary = rootView.findViewById(id);
      if (tvTextPrimary == null) {
        break missingId;
      }

      id = R.id.tv_text_secondary;
      TextView tvTextSecondary = rootView.findViewById(id);
      if (tvTextSecondary == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the type returned by getRoot.
      return new ItemTopGoodsCategoryBinding((LinearLayout) rootView, tvTextPrimary,
          tvTextSecondary);
    }
    // getResourceName turns the numeric ID into its resource name, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
