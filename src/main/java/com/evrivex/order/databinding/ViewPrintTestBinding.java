/*
 * Binds the view_print_test layout, rooted at a NestedScrollView, to typed fields: two ImageViews,
 * a RecyclerView, twelve TextViews, four plain Views and one view whose subtree gets its own
 * binding. inflate produces the tree and hands its root to bind. bind looks up the twenty ids in a
 * fixed order, stops at the first absent one and throws a NullPointerException naming it;
 * otherwise it builds the binding. The view at v_title_goods is not stored as a raw View but
 * passed to ViewPrintGoodsFrontTestBinding.bind, and that result is what callers reach.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ViewPrintTestBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivBig;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tvActual;

  @NonNull
  public final TextView tvActualTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final TextView tvMethod;

  @NonNull
  public final TextView tvMethodTitle;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvSubtotalTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUser;

  /**
   * v1 to v4 are plain View fields, so bind only checks that each of these ids exists and casts
   * none of them.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final ViewPrintGoodsFrontTestBinding vTitleGoods;

  /**
   * Called only from bind once all twenty lookups have succeeded. The argument order must match
   * that call, because many neighbours share a type and a swap would still compile.
   */
  private ViewPrintTestBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivBig,
      @NonNull ImageView ivLogo, @NonNull RecyclerView rvGoods, @NonNull TextView tvActual,
      @NonNull TextView tvActualTitle, @NonNull TextView tvDate, @NonNull TextView tvDefault,
      @NonNull TextView tvDiscount, @NonNull TextView tvDiscountTitle, @NonNull TextView tvMethod,
      @NonNull TextView tvMethodTitle, @NonNull TextView tvSubtotal,
      @NonNull TextView tvSubtotalTitle, @NonNull TextView tvTitle, @NonNull TextView tvUser,
      @NonNull View v1, @NonNull View v2, @NonNull View v3, @NonNull View v4,
      @NonNull ViewPrintGoodsFrontTestBinding vTitleGoods) {
    this.rootView = rootView;
    this.ivBig = ivBig;
    this.ivLogo = ivLogo;
    this.rvGoods = rvGoods;
    this.tvActual = tvActual;
    this.tvActualTitle = tvActualTitle;
    this.tvDate = tvDate;
    this.tvDefault = tvDefault;
    this.tvDiscount = tvDiscount;
    this.tvDiscountTitle = tvDiscountTitle;
    this.tvMethod = tvMethod;
    this.tvMethodTitle = tvMethodTitle;
    this.tvSubtotal = tvSubtotal;
    this.tvSubtotalTitle = tvSubtotalTitle;
    this.tvTitle = tvTitle;
    this.tvUser = tvUser;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.vTitleGoods = vTitleGoods;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrintTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrintTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // while returning this layout's own root, which bind needs. A true attachToParent then
    // triggers a manual addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_print_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree of rootView, so these ids may sit at any depth, but
   * rootView itself must be a NestedScrollView.
   */
  @NonNull
  public static ViewPrintTestBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is assigned before every lookup so that after a break it still holds the id of the absent
    // view. If several are absent, the earliest in this order is reported.
    missingId: {
      id = R.id.iv_big;
      ImageView ivBig = (ImageView) rootView.findViewById(id);
      if (ivBig == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rv_goods;
      RecyclerView rvGoods = (RecyclerView) rootView.findViewById(id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.tv_actual;
      TextView tvActual = (TextView) rootView.findViewById(id);
      if (tvActual == null) {
        break missingId;
      }

      id = R.id.tv_actual_title;
      TextView tvActualTitle = (TextView) rootView.findViewById(id);
      if (tvActualTitle == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = (TextView) rootView.findViewById(id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = (TextView) rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_discount_title;
      TextView tvDiscountTitle = (TextView) rootView.findViewById(id);
      if (tvDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tv_method;
      TextView tvMethod = (TextView) rootView.findViewById(id);
      if (tvMethod == null) {
        break missingId;
      }

      id = R.id.tv_method_title;
      TextView tvMethodTitle = (TextView) rootView.findViewById(id);
      if (tvMethodTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtotal;
      TextView tvSubtotal = (TextView) rootView.findViewById(id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tv_subtotal_title;
      TextView tvSubtotalTitle = (TextView) rootView.findViewById(id);
      if (tvSubtotalTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = (TextView) rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.v_1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v_2;
      View v2 = rootView.findViewById(id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v_3;
      View v3 = rootView.findViewById(id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v_4;
      View v4 = rootView.findViewById(id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v_title_goods;
      // Found as an untyped View because it is handed on to a nested binding rather than cast
      // here.
      View vTitleGoods = rootView.findViewById(id);
      if (vTitleGoods == null) {
        break missingId;
      }
      // This runs only after the null check above, so the nested bind never receives null. If it
      // throws, the exception leaves this bind and no ViewPrintTestBinding is built.
      ViewPrintGoodsFrontTestBinding binding_vTitleGoods = ViewPrintGoodsFrontTestBinding.bind(vTitleGoods);

      return new ViewPrintTestBinding((NestedScrollView) rootView, ivBig, ivLogo, rvGoods, tvActual,
          tvActualTitle, tvDate, tvDefault, tvDiscount, tvDiscountTitle, tvMethod, tvMethodTitle,
          tvSubtotal, tvSubtotalTitle, tvTitle, tvUser, v1, v2, v3, v4, binding_vTitleGoods);
    }
    // This line is reached only via a break. getResourceName gives the id's package:type/entry
    // name, for example one ending in id/iv_big when ivBig is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
