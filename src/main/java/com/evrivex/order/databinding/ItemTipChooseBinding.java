/*
 * Binds the item_tip_choose layout, whose ConstraintLayout root is exposed both through getRoot
 * and as clRoot, plus an image view and two text views. inflate creates the root and passes it to
 * bind, which finds the children by id and throws naming the first one missing, so a returned
 * binding has each field set.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTipChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivPen;

  @NonNull
  public final TextView tvTipPercentage;

  @NonNull
  public final TextView tvTipPrice;

  private ItemTipChooseBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivPen, @NonNull TextView tvTipPercentage, @NonNull TextView tvTipPrice) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivPen = ivPen;
    this.tvTipPercentage = tvTipPercentage;
    this.tvTipPrice = tvTipPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tip_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipChooseBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Taken from the root itself, so no lookup can fail here and the root's own id is never
      // checked; a root that is not a ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_pen;
      ImageView ivPen = rootView.findViewById(id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.tv_tip_percentage;
      TextView tvTipPercentage = rootView.findViewById(id);
      if (tvTipPercentage == null) {
        break missingId;
      }

      id = R.id.tv_tip_price;
      TextView tvTipPrice = rootView.findViewById(id);
      if (tvTipPrice == null) {
        break missingId;
      }

      return new ItemTipChooseBinding((ConstraintLayout) rootView, clRoot, ivPen, tvTipPercentage,
          tvTipPrice);
    }
    // Reached only after a break, when id holds iv_pen, tv_tip_percentage or tv_tip_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
