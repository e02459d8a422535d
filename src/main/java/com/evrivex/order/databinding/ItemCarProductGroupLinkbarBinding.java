/*
 * Binds item_car_product_group_linkbar, a ConstraintLayout holding one untyped view and two
 * TextViews. inflate builds the view tree and bind finds the three children by ID, failing on the
 * first one that is absent. The private constructor then stores them in final fields.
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

public final class ItemCarProductGroupLinkbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so bind accepts any widget type under iv_light without a cast.
   */
  @NonNull
  public final View ivLight;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabel2;

  private ItemCarProductGroupLinkbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivLight, @NonNull TextView tvLabel, @NonNull TextView tvLabel2) {
    this.rootView = rootView;
    this.ivLight = ivLight;
    this.tvLabel = tvLabel;
    this.tvLabel2 = tvLabel2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarProductGroupLinkbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarProductGroupLinkbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the returned root is the item itself. Attaching happens
    // in the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_car_product_group_linkbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarProductGroupLinkbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first, so after a break id names the view that was not found. For
    // example, a layout lacking tv_label2 yields the resource name for tv_label2.
    missingId: {
      id = R.id.iv_light;
      View ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = (TextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_label2;
      TextView tvLabel2 = (TextView) rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemCarProductGroupLinkbarBinding((ConstraintLayout) rootView, ivLight, tvLabel,
          tvLabel2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
