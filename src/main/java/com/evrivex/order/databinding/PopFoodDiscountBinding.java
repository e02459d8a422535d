/*
 * Binds the discount pop-up layout. It exposes cancel and confirm buttons, two check boxes, an
 * InterceptEditText for the reason, three Flow helpers, a NumberPadDecimal pad, three
 * LinearLayouts, two RecyclerViews, a SwipeRefreshLayout, a scan view, three text views and two
 * split lines. inflate loads the layout and hands its root to bind. bind resolves twenty-three
 * children by id in a fixed order and takes flRoot directly from the root. A missing child ends
 * binding with a NullPointerException naming the first absent id. On success, each public field
 * refers to a view inside the root.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.payment.ui.paymethod.NumberPadDecimal;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.ScanView;

public final class PopFoodDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final CheckBox cbGoodsAll;

  @NonNull
  public final CheckBox cbIsPrint;

  @NonNull
  public final InterceptEditText etReason;

  /**
   * The same object as the private rootView and the value of getRoot, so changes made through
   * flRoot affect the whole pop-up.
   */
  @NonNull
  public final ConstraintLayout flRoot;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references; it is found by id
   * like any other child.
   */
  @NonNull
  public final Flow flowDiscount;

  @NonNull
  public final Flow flowGoods;

  @NonNull
  public final Flow flowKeyboard;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NumberPadDecimal keyboardView;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final LinearLayout llGoodsFooter;

  /**
   * Typed as plain View, so whatever view class the layout uses for rlDiscountPrice binds without
   * a cast failure.
   */
  @NonNull
  public final View rlDiscountPrice;

  @NonNull
  public final RecyclerView rvDiscountMethods;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final SwipeRefreshLayout srGoods;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountRate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSplit1;

  /**
   * Filled from the id viewSplit1_1 in bind; the underscore is not part of the field name.
   */
  @NonNull
  public final View viewSplit11;

  /**
   * rootView and flRoot are separate parameters, but bind passes the same root object for both.
   */
  private PopFoodDiscountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCancel,
      @NonNull Button btConfirm, @NonNull CheckBox cbGoodsAll, @NonNull CheckBox cbIsPrint,
      @NonNull InterceptEditText etReason, @NonNull ConstraintLayout flRoot,
      @NonNull Flow flowDiscount, @NonNull Flow flowGoods, @NonNull Flow flowKeyboard,
      @NonNull ImageView ivClose, @NonNull NumberPadDecimal keyboardView,
      @NonNull LinearLayout llActions, @NonNull LinearLayout llDiscount,
      @NonNull LinearLayout llGoodsFooter, @NonNull View rlDiscountPrice,
      @NonNull RecyclerView rvDiscountMethods, @NonNull RecyclerView rvGoods,
      @NonNull SwipeRefreshLayout srGoods, @NonNull ScanView svCode, @NonNull TextView tvDiscount,
      @NonNull TextView tvDiscountRate, @NonNull TextView tvTitle, @NonNull View viewSplit1,
      @NonNull View viewSplit11) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.cbGoodsAll = cbGoodsAll;
    this.cbIsPrint = cbIsPrint;
    this.etReason = etReason;
    this.flRoot = flRoot;
    this.flowDiscount = flowDiscount;
    this.flowGoods = flowGoods;
    this.flowKeyboard = flowKeyboard;
    this.ivClose = ivClose;
    this.keyboardView = keyboardView;
    this.llActions = llActions;
    this.llDiscount = llDiscount;
    this.llGoodsFooter = llGoodsFooter;
    this.rlDiscountPrice = rlDiscountPrice;
    this.rvDiscountMethods = rvDiscountMethods;
    this.rvGoods = rvGoods;
    this.srGoods = srGoods;
    this.svCode = svCode;
    this.tvDiscount = tvDiscount;
    this.tvDiscountRate = tvDiscountRate;
    this.tvTitle = tvTitle;
    this.viewSplit1 = viewSplit1;
    this.viewSplit11 = viewSplit11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFoodDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFoodDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; with attachToParent true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.pop_food_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFoodDiscountBinding bind(@NonNull View rootView) {
    int id;
    // Twenty-three lookups share one id variable. Once one returns null, the block is left and the
    // catch-up code below names that id; later views in the list are not searched.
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

      // Ids here mix camelCase (cbGoodsAll, flowDiscount, llActions) and snake_case (bt_cancel,
      // et_reason); each must match the layout's spelling exactly or the lookup returns null.
      id = R.id.cbGoodsAll;
      CheckBox cbGoodsAll = rootView.findViewById(id);
      if (cbGoodsAll == null) {
        break missingId;
      }

      id = R.id.cb_is_print;
      CheckBox cbIsPrint = rootView.findViewById(id);
      if (cbIsPrint == null) {
        break missingId;
      }

      id = R.id.et_reason;
      InterceptEditText etReason = rootView.findViewById(id);
      if (etReason == null) {
        break missingId;
      }

      // The root layout itself is bound as flRoot.
      ConstraintLayout flRoot = (ConstraintLayout) rootView;

      id = R.id.flowDiscount;
      Flow flowDiscount = rootView.findViewById(id);
      if (flowDiscount == null) {
        break missingId;
      }

      id = R.id.flowGoods;
      Flow flowGoods = rootView.findViewById(id);
      if (flowGoods == null) {
        break missingId;
      }

      id = R.id.flowKeyboard;
      Flow flowKeyboard = rootView.findViewById(id);
      if (flowKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      // The assignment casts to NumberPadDecimal, so the layout must use that class for
      // keyboard_view.
      NumberPadDecimal keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = rootView.findViewById(id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.llDiscount;
      LinearLayout llDiscount = rootView.findViewById(id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.llGoodsFooter;
      LinearLayout llGoodsFooter = rootView.findViewById(id);
      if (llGoodsFooter == null) {
        break missingId;
      }

      id = R.id.rlDiscountPrice;
      View rlDiscountPrice = rootView.findViewById(id);
      if (rlDiscountPrice == null) {
        break missingId;
      }

      id = R.id.rv_discount_methods;
      RecyclerView rvDiscountMethods = rootView.findViewById(id);
      if (rvDiscountMethods == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView rvGoods = rootView.findViewById(id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.srGoods;
      SwipeRefreshLayout srGoods = rootView.findViewById(id);
      if (srGoods == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_discount_rate;
      TextView tvDiscountRate = rootView.findViewById(id);
      if (tvDiscountRate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewSplit1;
      View viewSplit1 = rootView.findViewById(id);
      if (viewSplit1 == null) {
        break missingId;
      }

      id = R.id.viewSplit1_1;
      View viewSplit11 = rootView.findViewById(id);
      if (viewSplit11 == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeeded; the root is passed twice, once as
      // rootView and once as flRoot.
      return new PopFoodDiscountBinding((ConstraintLayout) rootView, btCancel, btConfirm, cbGoodsAll,
          cbIsPrint, etReason, flRoot, flowDiscount, flowGoods, flowKeyboard, ivClose, keyboardView,
          llActions, llDiscount, llGoodsFooter, rlDiscountPrice, rvDiscountMethods, rvGoods,
          srGoods, svCode, tvDiscount, tvDiscountRate, tvTitle, viewSplit1, viewSplit11);
    }
    // Runs only after a break. id still holds the failing lookup, for example viewSplit1_1 if it
    // alone is absent, and its full resource name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
