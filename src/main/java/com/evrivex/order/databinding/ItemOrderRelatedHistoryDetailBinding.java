/*
 * Gives typed access to four text views of the item_order_related_history_detail layout under a
 * LinearLayout root. inflate creates the tree and delegates to bind; bind finds each view by id in
 * turn, and only when all four exist does it call the private constructor, so a returned binding
 * never holds null.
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

public final class ItemOrderRelatedHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFeature;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPortion;

  @NonNull
  public final TextView tvPrice;

  private ItemOrderRelatedHistoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFeature, @NonNull TextView tvName, @NonNull TextView tvPortion,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.tvFeature = tvFeature;
    this.tvName = tvName;
    this.tvPortion = tvPortion;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderRelatedHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderRelatedHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; attachToParent true adds the root afterwards and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_order_related_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderRelatedHistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup returned null; the statement after it then
    // reports the id that failed.
    missingId: {
      id = R.id.tv_feature;
      TextView tvFeature = (TextView) rootView.findViewById(id);
      if (tvFeature == null) {
        break missingId;
      }

      // tv_name is searched only within this root and its descendants, so a view with the same id
      // elsewhere in the window does not match.
      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_portion;
      TextView tvPortion = (TextView) rootView.findViewById(id);
      if (tvPortion == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // every child was found.
      return new ItemOrderRelatedHistoryDetailBinding((LinearLayout) rootView, tvFeature, tvName,
          tvPortion, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
