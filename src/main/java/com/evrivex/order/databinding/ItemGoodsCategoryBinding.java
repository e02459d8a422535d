/*
 * Binds the item_goods_category layout, a LinearLayout holding a primary and a secondary text
 * view. inflate builds the tree, optionally adds it to a parent, and passes it to bind, which
 * finds the primary text first and the secondary second. If either lookup fails, binding stops and
 * throws with that view's resource name, so no partly filled binding is returned.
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

@SuppressWarnings({"ResultOfMethodCallIgnored", "NullableProblems"})
public final class ItemGoodsCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextPrimary;

  @NonNull
  public final TextView tvTextSecondary;

  private ItemGoodsCategoryBinding(@NonNull LinearLayout rootView,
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
  public static ItemGoodsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and false. The root gets no
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_goods_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.tv_text_primary;
      TextView tvTextPrimary = rootView.findViewById(id);
      if (tvTextPrimary == null) {
        break missingId;
      }

      // Reached only when tv_text_primary exists, so a missing secondary view is reported only if
      // the primary one is present.
      id = R.id.tv_text_secondary;
      TextView tvTextSecondary = rootView.findViewById(id);
      if (tvTextSecondary == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws, after both lookups have
      // passed.
      return new ItemGoodsCategoryBinding((LinearLayout) rootView, tvTextPrimary, tvTextSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
