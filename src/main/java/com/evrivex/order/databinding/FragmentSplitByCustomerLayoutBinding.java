/*
 * Binds the fragment_split_by_customer_layout view tree to twelve typed fields: five text views,
 * two image views, three linear layouts and two recycler views. inflate builds the tree from the
 * layout resource and hands its root to bind; bind can also be called on a root that is already
 * inflated. Each lookup runs in declaration order, and any absent view aborts construction with a
 * NullPointerException carrying that view's resource name, so a returned instance never has a null
 * field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSplitByCustomerLayoutBinding implements ViewBinding {
  /**
   * Root of the tree; every field below is a view found under it by id.
   */
  private final ConstraintLayout rootView;

  public final TextView hasSelectedOrdersCount;

  public final ImageView ivSplitOver;

  public final ImageView ivSplitting;

  public final LinearLayout llSplitting;

  public final RecyclerView rvCustomer;

  public final RecyclerView rvDishes;

  public final LinearLayout splitOverLayout;

  public final LinearLayout splittingLayout;

  public final TextView tvAddRemainingDishes;

  public final TextView tvCustomerGoodNum;

  public final TextView tvPrintSplit;

  public final TextView tvUnSplitNum;

  private FragmentSplitByCustomerLayoutBinding(ConstraintLayout rootView,
      TextView hasSelectedOrdersCount, ImageView ivSplitOver, ImageView ivSplitting,
      LinearLayout llSplitting, RecyclerView rvCustomer, RecyclerView rvDishes,
      LinearLayout splitOverLayout, LinearLayout splittingLayout,
      TextView tvAddRemainingDishes, TextView tvCustomerGoodNum, TextView tvPrintSplit,
      TextView tvUnSplitNum) {
    this.rootView = rootView;
    this.hasSelectedOrdersCount = hasSelectedOrdersCount;
    this.ivSplitOver = ivSplitOver;
    this.ivSplitting = ivSplitting;
    this.llSplitting = llSplitting;
    this.rvCustomer = rvCustomer;
    this.rvDishes = rvDishes;
    this.splitOverLayout = splitOverLayout;
    this.splittingLayout = splittingLayout;
    this.tvAddRemainingDishes = tvAddRemainingDishes;
    this.tvCustomerGoodNum = tvCustomerGoodNum;
    this.tvPrintSplit = tvPrintSplit;
    this.tvUnSplitNum = tvUnSplitNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitByCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitByCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given, so the parent only supplies
    // layout params; the explicit addView below does the attaching. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_split_by_customer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitByCustomerLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its value survives a break and can be turned into a
    // name for the error message.
    int id;
    missingId: {
      // Lookups run in field order; the first null ends the block, so only the earliest missing id
      // is reported even if several are absent.
      id = R.id.has_selected_orders_count;
      TextView hasSelectedOrdersCount = rootView.findViewById(id);
      if (hasSelectedOrdersCount == null) {
        break missingId;
      }

      id = R.id.iv_split_over;
      ImageView ivSplitOver = rootView.findViewById(id);
      if (ivSplitOver == null) {
        break missingId;
      }

      id = R.id.iv_splitting;
      ImageView ivSplitting = rootView.findViewById(id);
      if (ivSplitting == null) {
        break missingId;
      }

      id = R.id.ll_splitting;
      LinearLayout llSplitting = rootView.findViewById(id);
      if (llSplitting == null) {
        break missingId;
      }

      id = R.id.rv_customer;
      RecyclerView rvCustomer = rootView.findViewById(id);
      if (rvCustomer == null) {
        break missingId;
      }

      id = R.id.rv_dishes;
      RecyclerView rvDishes = rootView.findViewById(id);
      if (rvDishes == null) {
        break missingId;
      }

      id = R.id.split_over_layout;
      LinearLayout splitOverLayout = rootView.findViewById(id);
      if (splitOverLayout == null) {
        break missingId;
      }

      id = R.id.splitting_layout;
      LinearLayout splittingLayout = rootView.findViewById(id);
      if (splittingLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_remaining_dishes;
      TextView tvAddRemainingDishes = rootView.findViewById(id);
      if (tvAddRemainingDishes == null) {
        break missingId;
      }

      id = R.id.tv_customer_good_num;
      TextView tvCustomerGoodNum = rootView.findViewById(id);
      if (tvCustomerGoodNum == null) {
        break missingId;
      }

      id = R.id.tv_print_split;
      TextView tvPrintSplit = rootView.findViewById(id);
      if (tvPrintSplit == null) {
        break missingId;
      }

      id = R.id.tv_un_split_num;
      TextView tvUnSplitNum = rootView.findViewById(id);
      if (tvUnSplitNum == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so bind needs a root whose own type is
      // ConstraintLayout or the cast throws.
      return new FragmentSplitByCustomerLayoutBinding((ConstraintLayout) rootView,
          hasSelectedOrdersCount, ivSplitOver, ivSplitting, llSplitting, rvCustomer, rvDishes,
          splitOverLayout, splittingLayout, tvAddRemainingDishes, tvCustomerGoodNum, tvPrintSplit,
          tvUnSplitNum);
    }
    // Reached only via a break, after which id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
