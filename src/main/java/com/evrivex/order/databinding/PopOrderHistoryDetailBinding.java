/*
 * Gives typed access to the eighteen child views of the pop_order_history_detail layout, plus its
 * ConstraintLayout root. inflate passes the new root to bind, which finds each child by id in a
 * fixed order. It builds an instance only if all are present, so a finished binding never holds a
 * null view. If any lookup fails, bind throws a NullPointerException carrying the resource name of
 * the first missing id, and the later ids are not checked.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopOrderHistoryDetailBinding implements ViewBinding {
  /**
   * Root view of the layout; it is the only field that is not public and is reached through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btOneMore;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivProv;

  @NonNull
  public final LinearLayout llCounter;

  @NonNull
  public final LinearLayout llOrder;

  /**
   * Declared as a RelativeLayout, so the view carrying this id must be one, or the assignment in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout llPager;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final RecyclerView rvMealList;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvClientAddress;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvClientPhone;

  @NonNull
  public final TextView tvCountNum;

  @NonNull
  public final TextView tvCountSum;

  @NonNull
  public final TextView tvMeal;

  @NonNull
  public final TextView tvPlant;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so instances come only from bind, which supplies every view after checking it is
   * non-null.
   */
  private PopOrderHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btOneMore, @NonNull ImageView ivNext, @NonNull ImageView ivProv,
      @NonNull LinearLayout llCounter, @NonNull LinearLayout llOrder,
      @NonNull RelativeLayout llPager, @NonNull LinearLayout llUser,
      @NonNull RecyclerView rvMealList, @NonNull TextView tvAmount,
      @NonNull TextView tvClientAddress, @NonNull TextView tvClientName,
      @NonNull TextView tvClientPhone, @NonNull TextView tvCountNum, @NonNull TextView tvCountSum,
      @NonNull TextView tvMeal, @NonNull TextView tvPlant, @NonNull TextView tvTime,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btOneMore = btOneMore;
    this.ivNext = ivNext;
    this.ivProv = ivProv;
    this.llCounter = llCounter;
    this.llOrder = llOrder;
    this.llPager = llPager;
    this.llUser = llUser;
    this.rvMealList = rvMealList;
    this.tvAmount = tvAmount;
    this.tvClientAddress = tvClientAddress;
    this.tvClientName = tvClientName;
    this.tvClientPhone = tvClientPhone;
    this.tvCountNum = tvCountNum;
    this.tvCountSum = tvCountSum;
    this.tvMeal = tvMeal;
    this.tvPlant = tvPlant;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOrderHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated without container layout params and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOrderHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only lends layout params, and any attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.pop_order_history_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOrderHistoryDetailBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each step records the id before the lookup, so a break leaves id pointing at the view that
    // was absent. For example, if bt_one_more is found but iv_next is not, the block exits with id
    // equal to R.id.iv_next, and the remaining sixteen lookups never run.
    missingId: {
      id = R.id.bt_one_more;
      Button btOneMore = rootView.findViewById(id);
      if (btOneMore == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_prov;
      ImageView ivProv = rootView.findViewById(id);
      if (ivProv == null) {
        break missingId;
      }

      id = R.id.ll_counter;
      LinearLayout llCounter = rootView.findViewById(id);
      if (llCounter == null) {
        break missingId;
      }

      id = R.id.ll_order;
      LinearLayout llOrder = rootView.findViewById(id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.ll_pager;
      RelativeLayout llPager = rootView.findViewById(id);
      if (llPager == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = rootView.findViewById(id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.rv_meal_list;
      RecyclerView rvMealList = rootView.findViewById(id);
      if (rvMealList == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_client_address;
      TextView tvClientAddress = rootView.findViewById(id);
      if (tvClientAddress == null) {
        break missingId;
      }

      id = R.id.tv_client_name;
      TextView tvClientName = rootView.findViewById(id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tv_client_phone;
      TextView tvClientPhone = rootView.findViewById(id);
      if (tvClientPhone == null) {
        break missingId;
      }

      id = R.id.tv_count_num;
      TextView tvCountNum = rootView.findViewById(id);
      if (tvCountNum == null) {
        break missingId;
      }

      id = R.id.tv_count_sum;
      TextView tvCountSum = rootView.findViewById(id);
      if (tvCountSum == null) {
        break missingId;
      }

      id = R.id.tv_meal;
      TextView tvMeal = rootView.findViewById(id);
      if (tvMeal == null) {
        break missingId;
      }

      id = R.id.tv_plant;
      TextView tvPlant = rootView.findViewById(id);
      if (tvPlant == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout; a different root type
      // fails here even when every child was found.
      return new PopOrderHistoryDetailBinding((ConstraintLayout) rootView, btOneMore, ivNext, ivProv,
          llCounter, llOrder, llPager, llUser, rvMealList, tvAmount, tvClientAddress, tvClientName,
          tvClientPhone, tvCountNum, tvCountSum, tvMeal, tvPlant, tvTime, tvType);
    }
    // Turns the numeric id into its resource name so the error message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
