/*
 * Wraps the item_split_by_customer layout, exposing buttons, containers, text views, images, a
 * barrier and a RecyclerView as typed final fields. inflate builds the layout and passes its root
 * to bind. bind looks up each child by ID in a fixed order, casting each to its declared type. One
 * field, customerContainer, is taken from the root itself instead of a lookup. If any lookup
 * returns null, bind throws a NullPointerException naming that ID, and no partial binding is
 * produced.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSplitByCustomerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBackOrder;

  @NonNull
  public final Button btnFoodCheckout;

  @NonNull
  public final ConstraintLayout customerAmountContainer;

  /**
   * Refers to the same object that getRoot() returns, because bind assigns it from the root rather
   * than finding a child.
   */
  @NonNull
  public final ConstraintLayout customerContainer;

  @NonNull
  public final TextView customerNoFoodTipView;

  @NonNull
  public final ConstraintLayout customerTopLayout;

  @NonNull
  public final ConstraintLayout deleteCustomerContainer;

  @NonNull
  public final LinearLayoutCompat discountContainer;

  @NonNull
  public final AppCompatTextView discountTextView;

  @NonNull
  public final ImageView ivModifyComment;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivModifyCommentBg;

  @NonNull
  public final ImageView ivPrintImageview;

  /**
   * A ConstraintLayout helper view; it is found by ID like the others, so a layout without it
   * makes bind throw.
   */
  @NonNull
  public final Barrier noteBarrier;

  @NonNull
  public final ConstraintLayout orderOperationContainer;

  /**
   * bind sets neither an adapter nor a layout manager on this list; the code using the binding
   * must supply both before it shows items.
   */
  @NonNull
  public final RecyclerView rvSplitDishes;

  @NonNull
  public final ImageView selectedImageView;

  @NonNull
  public final AppCompatTextView subtotalTextView;

  @NonNull
  public final AppCompatTextView taxTextView;

  @NonNull
  public final TextView tvCustomerIndex;

  @NonNull
  public final TextView tvCustomerRemark;

  @NonNull
  public final AppCompatTextView tvTotalMoney;

  /**
   * Takes the root plus twenty-one child references in the same order bind passes them. Since
   * several parameters share a type, changing the order here or at the call site would silently
   * put views in the wrong fields.
   */
  private ItemSplitByCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBackOrder, @NonNull Button btnFoodCheckout,
      @NonNull ConstraintLayout customerAmountContainer, @NonNull ConstraintLayout customerContainer,
      @NonNull TextView customerNoFoodTipView, @NonNull ConstraintLayout customerTopLayout,
      @NonNull ConstraintLayout deleteCustomerContainer,
      @NonNull LinearLayoutCompat discountContainer, @NonNull AppCompatTextView discountTextView,
      @NonNull ImageView ivModifyComment, @NonNull View ivModifyCommentBg,
      @NonNull ImageView ivPrintImageview, @NonNull Barrier noteBarrier,
      @NonNull ConstraintLayout orderOperationContainer, @NonNull RecyclerView rvSplitDishes,
      @NonNull ImageView selectedImageView, @NonNull AppCompatTextView subtotalTextView,
      @NonNull AppCompatTextView taxTextView, @NonNull TextView tvCustomerIndex,
      @NonNull TextView tvCustomerRemark, @NonNull AppCompatTextView tvTotalMoney) {
    this.rootView = rootView;
    this.btnBackOrder = btnBackOrder;
    this.btnFoodCheckout = btnFoodCheckout;
    this.customerAmountContainer = customerAmountContainer;
    this.customerContainer = customerContainer;
    this.customerNoFoodTipView = customerNoFoodTipView;
    this.customerTopLayout = customerTopLayout;
    this.deleteCustomerContainer = deleteCustomerContainer;
    this.discountContainer = discountContainer;
    this.discountTextView = discountTextView;
    this.ivModifyComment = ivModifyComment;
    this.ivModifyCommentBg = ivModifyCommentBg;
    this.ivPrintImageview = ivPrintImageview;
    this.noteBarrier = noteBarrier;
    this.orderOperationContainer = orderOperationContainer;
    this.rvSplitDishes = rvSplitDishes;
    this.selectedImageView = selectedImageView;
    this.subtotalTextView = subtotalTextView;
    this.taxTextView = taxTextView;
    this.tvCustomerIndex = tvCustomerIndex;
    this.tvCustomerRemark = tvCustomerRemark;
    this.tvTotalMoney = tvTotalMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitByCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplitByCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done by addView below, so bind gets
    // the layout root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_split_by_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplitByCustomerBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before its check, so a break leaves id holding the failed ID, which is
    // reported after the block. The return at the end of the block runs only when every required
    // child was found.
    missingId: {
      id = R.id.btn_back_order;
      Button btnBackOrder = (Button) rootView.findViewById(id);
      if (btnBackOrder == null) {
        break missingId;
      }

      id = R.id.btn_food_checkout;
      Button btnFoodCheckout = (Button) rootView.findViewById(id);
      if (btnFoodCheckout == null) {
        break missingId;
      }

      id = R.id.customer_amount_container;
      ConstraintLayout customerAmountContainer = (ConstraintLayout) rootView.findViewById(id);
      if (customerAmountContainer == null) {
        break missingId;
      }

      // The root layout itself is the customer container.
      ConstraintLayout customerContainer = (ConstraintLayout) rootView;

      // customerContainer, assigned from the root with no lookup, can never lead to the missing-ID
      // path; the checks resume here with the remaining children.
      id = R.id.customer_no_food_tip_view;
      TextView customerNoFoodTipView = (TextView) rootView.findViewById(id);
      if (customerNoFoodTipView == null) {
        break missingId;
      }

      id = R.id.customer_top_layout;
      ConstraintLayout customerTopLayout = (ConstraintLayout) rootView.findViewById(id);
      if (customerTopLayout == null) {
        break missingId;
      }

      id = R.id.delete_customer_container;
      ConstraintLayout deleteCustomerContainer = (ConstraintLayout) rootView.findViewById(id);
      if (deleteCustomerContainer == null) {
        break missingId;
      }

      id = R.id.discount_container;
      LinearLayoutCompat discountContainer = (LinearLayoutCompat) rootView.findViewById(id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.discount_text_view;
      AppCompatTextView discountTextView = (AppCompatTextView) rootView.findViewById(id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.iv_modify_comment;
      ImageView ivModifyComment = (ImageView) rootView.findViewById(id);
      if (ivModifyComment == null) {
        break missingId;
      }

      id = R.id.iv_modify_comment_bg;
      // No cast is applied to this lookup, so any view type under iv_modify_comment_bg is
      // accepted. Only a missing ID causes a failure here.
      View ivModifyCommentBg = rootView.findViewById(id);
      if (ivModifyCommentBg == null) {
        break missingId;
      }

      id = R.id.iv_print_imageview;
      ImageView ivPrintImageview = (ImageView) rootView.findViewById(id);
      if (ivPrintImageview == null) {
        break missingId;
      }

      id = R.id.note_barrier;
      // The Barrier cast assumes the layout declares this ID on a Barrier; any other view type
      // would throw ClassCastException instead of the missing-ID exception.
      Barrier noteBarrier = (Barrier) rootView.findViewById(id);
      if (noteBarrier == null) {
        break missingId;
      }

      id = R.id.order_operation_container;
      ConstraintLayout orderOperationContainer = (ConstraintLayout) rootView.findViewById(id);
      if (orderOperationContainer == null) {
        break missingId;
      }

      id = R.id.rv_split_dishes;
      // The cast requires a RecyclerView under rv_split_dishes, and a null result breaks out like
      // the other lookups.
      RecyclerView rvSplitDishes = (RecyclerView) rootView.findViewById(id);
      if (rvSplitDishes == null) {
        break missingId;
      }

      id = R.id.selected_image_view;
      ImageView selectedImageView = (ImageView) rootView.findViewById(id);
      if (selectedImageView == null) {
        break missingId;
      }

      id = R.id.subtotal_text_view;
      AppCompatTextView subtotalTextView = (AppCompatTextView) rootView.findViewById(id);
      if (subtotalTextView == null) {
        break missingId;
      }

      id = R.id.tax_text_view;
      AppCompatTextView taxTextView = (AppCompatTextView) rootView.findViewById(id);
      if (taxTextView == null) {
        break missingId;
      }

      id = R.id.tv_customer_index;
      TextView tvCustomerIndex = (TextView) rootView.findViewById(id);
      if (tvCustomerIndex == null) {
        break missingId;
      }

      id = R.id.tv_customer_remark;
      TextView tvCustomerRemark = (TextView) rootView.findViewById(id);
      if (tvCustomerRemark == null) {
        break missingId;
      }

      id = R.id.tv_total_money;
      AppCompatTextView tvTotalMoney = (AppCompatTextView) rootView.findViewById(id);
      if (tvTotalMoney == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as customerContainer, so both fields
      // refer to one object. The unchecked root cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new ItemSplitByCustomerBinding((ConstraintLayout) rootView, btnBackOrder,
          btnFoodCheckout, customerAmountContainer, customerContainer, customerNoFoodTipView,
          customerTopLayout, deleteCustomerContainer, discountContainer, discountTextView,
          ivModifyComment, ivModifyCommentBg, ivPrintImageview, noteBarrier,
          orderOperationContainer, rvSplitDishes, selectedImageView, subtotalTextView, taxTextView,
          tvCustomerIndex, tvCustomerRemark, tvTotalMoney);
    }
    // getResourceName turns the failed numeric ID into its resource name. For example, if only
    // tv_total_money is absent, every earlier check passes and the message names tv_total_money.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
