/*
 * Holds typed references to the seven child views of the fragment_muti_sku_select layout, whose
 * root is a ConstraintLayout. Either inflate method ends in bind, which looks up each child by ID
 * and throws a NullPointerException naming the first ID it cannot find. Only when all seven are
 * present is an instance built, and its fields never change afterwards.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentMutiSkuSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the view under btn_ok may be a TextView or any subclass of it, such as a
   * Button.
   */
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final AppCompatImageView foodImageView;

  /**
   * Held as a plain View, so a widget of any type under line_view satisfies the lookup.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPrice;

  private FragmentMutiSkuSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnOk,
      @NonNull AppCompatImageView closeImageView, @NonNull AppCompatImageView foodImageView,
      @NonNull View lineView, @NonNull RecyclerView recycleView, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPrice) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.closeImageView = closeImageView;
    this.foodImageView = foodImageView;
    this.lineView = lineView;
    this.recycleView = recycleView;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMutiSkuSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMutiSkuSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate, parent only supplies layout params. Attaching is left to addView
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_muti_sku_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMutiSkuSelectBinding bind(@NonNull View rootView) {
    int id;
    // Suppose food_image_view is missing. Then id equals R.id.food_image_view at the break and the
    // exception names it, even though btn_ok and close_image_view were already found.
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.close_image_view;
      AppCompatImageView closeImageView = rootView.findViewById(R.id.close_image_view);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.food_image_view;
      AppCompatImageView foodImageView = rootView.findViewById(R.id.food_image_view);
      if (foodImageView == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = rootView.findViewById(R.id.line_view);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(R.id.recycle_view);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = rootView.findViewById(R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, otherwise a ClassCastException
      // is thrown here after all lookups passed.
      return new FragmentMutiSkuSelectBinding((ConstraintLayout) rootView, btnOk, closeImageView,
          foodImageView, lineView, recycleView, tvName, tvPrice);
    }
    // Reached only through a break, so id is the constant of the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
