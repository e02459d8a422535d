/*
 * Gives typed access to five views of the item_order_storage layout, whose root is a FrameLayout.
 * Both inflate overloads build the tree and delegate to bind, which finds each view by id, stops
 * at the first one that is absent and throws with its resource name, and otherwise passes all five
 * to the private constructor.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderStorageBinding implements ViewBinding {
  /**
   * Returned by getRoot; llRoot is never this object, because a FrameLayout found under ll_root
   * would fail the LinearLayout cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalMoney;

  private ItemOrderStorageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llRoot, @NonNull TextView tvNum, @NonNull TextView tvTime,
      @NonNull TextView tvTotalMoney) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.llRoot = llRoot;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
    this.tvTotalMoney = tvTotalMoney;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent after inflation, so parent must then be
    // non-null; with false the root stays detached.
    View root = inflater.inflate(R.layout.item_order_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderStorageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null: if iv_delete is found but tv_time is missing,
      // tv_total_money is never searched and the message names tv_time.
      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = (LinearLayout) rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = (TextView) rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_total_money;
      TextView tvTotalMoney = (TextView) rootView.findViewById(id);
      if (tvTotalMoney == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; any looked-up view of the wrong class has
      // already thrown ClassCastException at its own cast.
      return new ItemOrderStorageBinding((FrameLayout) rootView, ivDelete, llRoot, tvNum, tvTime,
          tvTotalMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
