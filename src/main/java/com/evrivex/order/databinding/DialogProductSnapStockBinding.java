/*
 * Binds the product stock dialog layout, a `LinearLayout` root, to two buttons, a
 * `CustomCarGoodsCounterView` and a title. `inflate` builds the tree from
 * `R.layout.dialog_product_snap_stock` and hands it to `bind`. `bind` resolves the four children
 * in order and builds the binding only when all are found. Otherwise it throws a
 * `NullPointerException` naming the first missing id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.CustomCarGoodsCounterView;

public final class DialogProductSnapStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnConfirm;

  /**
   * This is the one field whose type comes from the app's own view package rather than the
   * platform or AndroidX.
   */
  @NonNull
  public final CustomCarGoodsCounterView carNum;

  @NonNull
  public final TextView tvTitle;

  private DialogProductSnapStockBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnConfirm, @NonNull CustomCarGoodsCounterView carNum,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnConfirm = btnConfirm;
    this.carNum = carNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductSnapStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductSnapStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; `addView` below performs the attach, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_product_snap_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductSnapStockBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups is btn_clear, btn_confirm, car_num, tv_title. If btn_confirm is
    // missing, `id` equals `R.id.btn_confirm` at the break and neither car_num nor tv_title is
    // searched.
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = (Button) rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = (Button) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.car_num;
      // The cast requires the layout's car_num element to be a `CustomCarGoodsCounterView` or a
      // subclass of it; any other class throws `ClassCastException`.
      CustomCarGoodsCounterView carNum = (CustomCarGoodsCounterView) rootView.findViewById(id);
      if (carNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed, and the root must be a `LinearLayout`.
      return new DialogProductSnapStockBinding((LinearLayout) rootView, btnClear, btnConfirm,
          carNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
