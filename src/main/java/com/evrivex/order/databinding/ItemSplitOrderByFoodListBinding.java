/*
 * Holds typed references to the views of the item_split_order_by_food_list layout, so callers use
 * fields instead of repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind resolves each required id against that root in a fixed order and calls the
 * private constructor only when every lookup succeeds. An instance keeps nothing but these final
 * references, and the first id that cannot be found ends binding with a NullPointerException
 * naming that id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSplitOrderByFoodListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind reaches the constructor only after casting the root it was given to
   * ConstraintLayout, so this is that same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier draws nothing itself; its position follows the outer edge of the views it references
   * in the layout.
   */
  @NonNull
  public final Barrier barrierBtnBottom;

  @NonNull
  public final Barrier barrierNote;

  @NonNull
  public final TextView btnCancelOrder;

  @NonNull
  public final TextView btnCheckoutOrder;

  @NonNull
  public final TextView btnEditOrder;

  @NonNull
  public final TextView btnMore;

  /**
   * Holds the same ConstraintLayout object as rootView, because bind passes the cast root for
   * both, so a change made through either reference affects one view.
   */
  @NonNull
  public final ConstraintLayout customerContainer;

  /**
   * Visibility set on a ConstraintLayout Group is applied to every view it references, so gpPaid,
   * gpSummary and gpVoid each show or hide a set of views together.
   */
  @NonNull
  public final Group gpPaid;

  @NonNull
  public final Group gpSummary;

  @NonNull
  public final Group gpVoid;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivModifyCustomerRemark;

  @NonNull
  public final ImageView ivPaid;

  @NonNull
  public final ImageView ivPrintOrder;

  @NonNull
  public final RecyclerView rvSplitDishes;

  @NonNull
  public final TextView tvCustomerIndex;

  @NonNull
  public final TextView tvCustomerRemark;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvIsCanceled;

  @NonNull
  public final TextView tvMoveToThisCustomer;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvPointsDeduction;

  @NonNull
  public final TextView tvRefund;

  @NonNull
  public final TextView tvSubTotal;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvTotalMoney;

  @NonNull
  public final TextView tvVoid;

  @NonNull
  public final ImageView vBgTop;

  @NonNull
  public final View vDividerBottom;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no stored
   * reference is null; the parameter order must match the argument order in bind.
   */
  private ItemSplitOrderByFoodListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBtnBottom, @NonNull Barrier barrierNote,
      @NonNull TextView btnCancelOrder, @NonNull TextView btnCheckoutOrder,
      @NonNull TextView btnEditOrder, @NonNull TextView btnMore,
      @NonNull ConstraintLayout customerContainer, @NonNull Group gpPaid, @NonNull Group gpSummary,
      @NonNull Group gpVoid, @NonNull ImageView ivDelete, @NonNull ImageView ivModifyCustomerRemark,
      @NonNull ImageView ivPaid, @NonNull ImageView ivPrintOrder,
      @NonNull RecyclerView rvSplitDishes, @NonNull TextView tvCustomerIndex,
      @NonNull TextView tvCustomerRemark, @NonNull TextView tvDiscount,
      @NonNull TextView tvIsCanceled, @NonNull TextView tvMoveToThisCustomer,
      @NonNull TextView tvPaid, @NonNull TextView tvPointsDeduction, @NonNull TextView tvRefund,
      @NonNull TextView tvSubTotal, @NonNull TextView tvTax, @NonNull TextView tvTotalMoney,
      @NonNull TextView tvVoid, @NonNull ImageView vBgTop, @NonNull View vDividerBottom) {
    this.rootView = rootView;
    this.barrierBtnBottom = barrierBtnBottom;
    this.barrierNote = barrierNote;
    this.btnCancelOrder = btnCancelOrder;
    this.btnCheckoutOrder = btnCheckoutOrder;
    this.btnEditOrder = btnEditOrder;
    this.btnMore = btnMore;
    this.customerContainer = customerContainer;
    this.gpPaid = gpPaid;
    this.gpSummary = gpSummary;
    this.gpVoid = gpVoid;
    this.ivDelete = ivDelete;
    this.ivModifyCustomerRemark = ivModifyCustomerRemark;
    this.ivPaid = ivPaid;
    this.ivPrintOrder = ivPrintOrder;
    this.rvSplitDishes = rvSplitDishes;
    this.tvCustomerIndex = tvCustomerIndex;
    this.tvCustomerRemark = tvCustomerRemark;
    this.tvDiscount = tvDiscount;
    this.tvIsCanceled = tvIsCanceled;
    this.tvMoveToThisCustomer = tvMoveToThisCustomer;
    this.tvPaid = tvPaid;
    this.tvPointsDeduction = tvPointsDeduction;
    this.tvRefund = tvRefund;
    this.tvSubTotal = tvSubTotal;
    this.tvTax = tvTax;
    this.tvTotalMoney = tvTotalMoney;
    this.tvVoid = tvVoid;
    this.vBgTop = vBgTop;
    this.vDividerBottom = vDividerBottom;
  }

  /**
   * Returns the root that bind received, which is also the object customerContainer holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes cannot be resolved against a container and the
   * root is not attached, so the caller adds it to a container and supplies its layout params.
   */
  @NonNull
  public static ItemSplitOrderByFoodListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root's layout params suit that container, and passes
   * a literal false for attaching. Attaching then happens here through addView when attachToParent
   * is true, so a null parent with attachToParent true fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static ItemSplitOrderByFoodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_split_order_by_food_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id in the listed order and stops at the first one absent from rootView's
   * tree. For example, if tv_tax is missing, the lookups for tv_total_money, tv_void and the later
   * ids never run, and the exception names tv_tax. rootView must be a ConstraintLayout; otherwise
   * the customerContainer cast throws ClassCastException once the six barrier and button lookups
   * have passed.
   */
  @NonNull
  public static ItemSplitOrderByFoodListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each break leaves the block with id still set to the lookup that failed. The successful path
    // returns from inside the block, so the code after it runs only for a missing view.
    missingId: {
      id = R.id.barrier_btn_bottom;
      Barrier barrierBtnBottom = rootView.findViewById(id);
      if (barrierBtnBottom == null) {
        break missingId;
      }

      id = R.id.barrier_note;
      Barrier barrierNote = rootView.findViewById(id);
      if (barrierNote == null) {
        break missingId;
      }

      id = R.id.btn_cancel_order;
      TextView btnCancelOrder = rootView.findViewById(id);
      if (btnCancelOrder == null) {
        break missingId;
      }

      id = R.id.btn_checkout_order;
      TextView btnCheckoutOrder = rootView.findViewById(id);
      if (btnCheckoutOrder == null) {
        break missingId;
      }

      id = R.id.btn_edit_order;
      TextView btnEditOrder = rootView.findViewById(id);
      if (btnEditOrder == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TextView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      // Not a lookup: the root itself serves as customerContainer, so no id is checked here, and a
      // root that is not a ConstraintLayout throws ClassCastException at this point instead of the
      // missing-view exception.
      ConstraintLayout customerContainer = (ConstraintLayout) rootView;

      id = R.id.gp_paid;
      Group gpPaid = rootView.findViewById(id);
      if (gpPaid == null) {
        break missingId;
      }

      id = R.id.gp_summary;
      Group gpSummary = rootView.findViewById(id);
      if (gpSummary == null) {
        break missingId;
      }

      id = R.id.gp_void;
      Group gpVoid = rootView.findViewById(id);
      if (gpVoid == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_modify_customer_remark;
      ImageView ivModifyCustomerRemark = rootView.findViewById(id);
      if (ivModifyCustomerRemark == null) {
        break missingId;
      }

      id = R.id.iv_paid;
      ImageView ivPaid = rootView.findViewById(id);
      if (ivPaid == null) {
        break missingId;
      }

      id = R.id.iv_print_order;
      ImageView ivPrintOrder = rootView.findViewById(id);
      if (ivPrintOrder == null) {
        break missingId;
      }

      id = R.id.rv_split_dishes;
      RecyclerView rvSplitDishes = rootView.findViewById(id);
      if (rvSplitDishes == null) {
        break missingId;
      }

      id = R.id.tv_customer_index;
      TextView tvCustomerIndex = rootView.findViewById(id);
      if (tvCustomerIndex == null) {
        break missingId;
      }

      id = R.id.tv_customer_remark;
      TextView tvCustomerRemark = rootView.findViewById(id);
      if (tvCustomerRemark == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_is_canceled;
      TextView tvIsCanceled = rootView.findViewById(id);
      if (tvIsCanceled == null) {
        break missingId;
      }

      id = R.id.tv_move_to_this_customer;
      TextView tvMoveToThisCustomer = rootView.findViewById(id);
      if (tvMoveToThisCustomer == null) {
        break missingId;
      }

      id = R.id.tv_paid;
      TextView tvPaid = rootView.findViewById(id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tv_points_deduction;
      TextView tvPointsDeduction = rootView.findViewById(id);
      if (tvPointsDeduction == null) {
        break missingId;
      }

      id = R.id.tv_refund;
      TextView tvRefund = rootView.findViewById(id);
      if (tvRefund == null) {
        break missingId;
      }

      id = R.id.tv_sub_total;
      TextView tvSubTotal = rootView.findViewById(id);
      if (tvSubTotal == null) {
        break missingId;
      }

      id = R.id.tv_tax;
      TextView tvTax = rootView.findViewById(id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tv_total_money;
      TextView tvTotalMoney = rootView.findViewById(id);
      if (tvTotalMoney == null) {
        break missingId;
      }

      id = R.id.tv_void;
      TextView tvVoid = rootView.findViewById(id);
      if (tvVoid == null) {
        break missingId;
      }

      id = R.id.v_bg_top;
      ImageView vBgTop = rootView.findViewById(id);
      if (vBgTop == null) {
        break missingId;
      }

      id = R.id.v_divider_bottom;
      View vDividerBottom = rootView.findViewById(id);
      if (vDividerBottom == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null.
      return new ItemSplitOrderByFoodListBinding((ConstraintLayout) rootView, barrierBtnBottom,
          barrierNote, btnCancelOrder, btnCheckoutOrder, btnEditOrder, btnMore,
          customerContainer, gpPaid, gpSummary, gpVoid, ivDelete, ivModifyCustomerRemark, ivPaid,
          ivPrintOrder, rvSplitDishes, tvCustomerIndex, tvCustomerRemark, tvDiscount, tvIsCanceled,
          tvMoveToThisCustomer, tvPaid, tvPointsDeduction, tvRefund, tvSubTotal, tvTax,
          tvTotalMoney, tvVoid, vBgTop, vDividerBottom);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // identifies the view; it throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException whose message is the fixed prefix followed
    // by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
