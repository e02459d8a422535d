/*
 * Binds the table_order_menu_action_plate_linear_layout layout and holds typed references to its
 * LinearLayout root and its order-number TextView. Callers either inflate the layout through one
 * of the two inflate overloads, which both end in bind, or pass an already inflated view to bind
 * directly. bind looks the child up once, and the final fields keep those references fixed
 * afterwards.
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

public final class TableOrderMenuActionPlateLinearLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvOrderNumCard;

  private TableOrderMenuActionPlateLinearLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView tvOrderNumCard) {
    this.rootView = rootView;
    this.container = container;
    this.tvOrderNumCard = tvOrderNumCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableOrderMenuActionPlateLinearLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableOrderMenuActionPlateLinearLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the new root rather than the
    // parent. A true flag then adds the root by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.table_order_menu_action_plate_linear_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableOrderMenuActionPlateLinearLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_order_num_card;
      // findViewById searches the root and all of its descendants, so the TextView may sit at any
      // depth under the container.
      TextView tvOrderNumCard = rootView.findViewById(id);
      if (tvOrderNumCard == null) {
        break missingId;
      }

      return new TableOrderMenuActionPlateLinearLayoutBinding((LinearLayout) rootView, container,
          tvOrderNumCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
