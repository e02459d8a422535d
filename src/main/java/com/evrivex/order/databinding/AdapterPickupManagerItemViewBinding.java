/*
 * Binds the adapter_pickup_manager_item_view layout: a ConstraintLayout root with eleven required
 * children, an ImageView, a RelativeLayout and nine TextViews. inflate builds the tree and
 * optionally attaches it, then bind looks up each child by id in declaration order. bind either
 * constructs the binding or throws naming the first id missing, so a built binding never holds a
 * null view.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class AdapterPickupManagerItemViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fgHeadCheckbox;

  @NonNull
  public final TextView itemPmFinishStateBtn;

  @NonNull
  public final TextView itemPmOrderNumberTv;

  @NonNull
  public final RelativeLayout itemPmOrderStateLayout;

  @NonNull
  public final TextView itemPmOrderStateTv;

  @NonNull
  public final TextView itemPmOrderTypeTv;

  @NonNull
  public final TextView itemPmStateBtn;

  @NonNull
  public final TextView itemPmStateCountTv;

  @NonNull
  public final TextView itemPmTableNameTv;

  @NonNull
  public final TextView itemPmUserNameTv;

  @NonNull
  public final TextView itemPmWaitTime;

  /**
   * Private, so bind is the only way to create an instance, which keeps every field matched to a
   * successful lookup.
   */
  private AdapterPickupManagerItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fgHeadCheckbox, @NonNull TextView itemPmFinishStateBtn,
      @NonNull TextView itemPmOrderNumberTv, @NonNull RelativeLayout itemPmOrderStateLayout,
      @NonNull TextView itemPmOrderStateTv, @NonNull TextView itemPmOrderTypeTv,
      @NonNull TextView itemPmStateBtn, @NonNull TextView itemPmStateCountTv,
      @NonNull TextView itemPmTableNameTv, @NonNull TextView itemPmUserNameTv,
      @NonNull TextView itemPmWaitTime) {
    this.rootView = rootView;
    this.fgHeadCheckbox = fgHeadCheckbox;
    this.itemPmFinishStateBtn = itemPmFinishStateBtn;
    this.itemPmOrderNumberTv = itemPmOrderNumberTv;
    this.itemPmOrderStateLayout = itemPmOrderStateLayout;
    this.itemPmOrderStateTv = itemPmOrderStateTv;
    this.itemPmOrderTypeTv = itemPmOrderTypeTv;
    this.itemPmStateBtn = itemPmStateBtn;
    this.itemPmStateCountTv = itemPmStateCountTv;
    this.itemPmTableNameTv = itemPmTableNameTv;
    this.itemPmUserNameTv = itemPmUserNameTv;
    this.itemPmWaitTime = itemPmWaitTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPickupManagerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPickupManagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching depends solely on
    // attachToParent.
    View root = inflater.inflate(R.layout.adapter_pickup_manager_item_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPickupManagerItemViewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress and is set before each break, so after a break it holds the
    // id that failed.
    int id;
    // Each failed check breaks out of this labelled block to the single throw below; only a full
    // set of eleven views reaches the return.
    missingId: {
      id = R.id.fg_head_checkbox;
      // findViewById searches rootView and its descendants; bind has no null check, so a null
      // rootView throws NullPointerException here.
      ImageView fgHeadCheckbox = rootView.findViewById(id);
      if (fgHeadCheckbox == null) {
        break missingId;
      }

      id = R.id.item_pm_finish_state_btn;
      TextView itemPmFinishStateBtn = rootView.findViewById(id);
      if (itemPmFinishStateBtn == null) {
        break missingId;
      }

      id = R.id.item_pm_order_number_tv;
      TextView itemPmOrderNumberTv = rootView.findViewById(id);
      if (itemPmOrderNumberTv == null) {
        break missingId;
      }

      id = R.id.item_pm_order_state_layout;
      // This lookup is typed as RelativeLayout, so a view of another layout class under this id
      // throws ClassCastException rather than the missing-view error.
      RelativeLayout itemPmOrderStateLayout = rootView.findViewById(id);
      if (itemPmOrderStateLayout == null) {
        break missingId;
      }

      id = R.id.item_pm_order_state_tv;
      TextView itemPmOrderStateTv = rootView.findViewById(id);
      if (itemPmOrderStateTv == null) {
        break missingId;
      }

      id = R.id.item_pm_order_type_tv;
      TextView itemPmOrderTypeTv = rootView.findViewById(id);
      if (itemPmOrderTypeTv == null) {
        break missingId;
      }

      id = R.id.item_pm_state_btn;
      TextView itemPmStateBtn = rootView.findViewById(id);
      if (itemPmStateBtn == null) {
        break missingId;
      }

      id = R.id.item_pm_state_count_tv;
      TextView itemPmStateCountTv = rootView.findViewById(id);
      if (itemPmStateCountTv == null) {
        break missingId;
      }

      id = R.id.item_pm_table_name_tv;
      TextView itemPmTableNameTv = rootView.findViewById(id);
      if (itemPmTableNameTv == null) {
        break missingId;
      }

      id = R.id.item_pm_user_name_tv;
      TextView itemPmUserNameTv = rootView.findViewById(id);
      if (itemPmUserNameTv == null) {
        break missingId;
      }

      id = R.id.item_pm_wait_time;
      TextView itemPmWaitTime = rootView.findViewById(id);
      if (itemPmWaitTime == null) {
        break missingId;
      }

      // The root cast runs after all lookups, so a missing child is reported before a
      // non-ConstraintLayout root could throw ClassCastException.
      return new AdapterPickupManagerItemViewBinding((ConstraintLayout) rootView, fgHeadCheckbox,
          itemPmFinishStateBtn, itemPmOrderNumberTv, itemPmOrderStateLayout, itemPmOrderStateTv,
          itemPmOrderTypeTv, itemPmStateBtn, itemPmStateCountTv, itemPmTableNameTv, itemPmUserNameTv,
          itemPmWaitTime);
    }
    // For example, if item_pm_state_btn is absent, the seventh check breaks with id set to
    // R.id.item_pm_state_btn, so later views go unchecked and the message ends with
    // id/item_pm_state_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
