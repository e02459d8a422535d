/*
 * Binds the stock-modify pop-up layout, exposing cancel and confirm buttons, a close icon and a
 * food name text view under a ConstraintLayout root. inflate loads the layout and hands its root
 * to bind, which looks up the four children in a fixed order. An instance exists only when all
 * four are found. Otherwise a NullPointerException names the first one missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopFoodSkuModifyStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView foodNameTextView;

  /**
   * Only bind calls this constructor, and only after every view is found, so none of the fields is
   * null.
   */
  private PopFoodSkuModifyStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancel, @NonNull Button btConfirm, @NonNull ImageView closeDialog,
      @NonNull TextView foodNameTextView) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.closeDialog = closeDialog;
    this.foodNameTextView = foodNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFoodSkuModifyStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFoodSkuModifyStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params; attaching is
    // done below only when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_food_sku_modify_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFoodSkuModifyStockBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress. If food_name_text_view were absent, the three earlier
    // views would be found, id would stay at its value, and the exception message would carry its
    // resource name.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.food_name_text_view;
      TextView foodNameTextView = rootView.findViewById(id);
      if (foodNameTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root fails with
      // ClassCastException instead of the missing-view message.
      return new PopFoodSkuModifyStockBinding((ConstraintLayout) rootView, btCancel, btConfirm,
          closeDialog, foodNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
