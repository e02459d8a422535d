/*
 * Gives typed access to the views of the item_table_fast_item_small layout, whose root is a
 * ConstraintLayout. The inflate overloads build the tree and defer to bind. bind finds ten
 * required descendants one after another, reuses the root for the root field and passes everything
 * to the private constructor. Any missing descendant ends the call with a NullPointerException
 * naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTableFastItemSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAccount;

  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final LinearLayout llTime;

  /**
   * Same object as rootView; bind assigns it from the root without a lookup. The root field of
   * ItemTableFastItemBinding, by contrast, is a separate descendant.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemTableFastItemSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAccount, @NonNull ImageView ivChannelLogo,
      @NonNull LinearLayout llTime, @NonNull ConstraintLayout root, @NonNull TextView tvChannel,
      @NonNull TextView tvCustomer, @NonNull TextView tvQuantity, @NonNull TextView tvStatus,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flAccount = flAccount;
    this.ivChannelLogo = ivChannelLogo;
    this.llTime = llTime;
    this.root = root;
    this.tvChannel = tvChannel;
    this.tvCustomer = tvCustomer;
    this.tvQuantity = tvQuantity;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableFastItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableFastItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView, so the inflated root, not the parent, is what gets bound.
    // A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_table_fast_item_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableFastItemSmallBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id ahead of each lookup lets the code after this block report which view was
    // absent. Lookup stops at the first null, so with both tv_quantity and tv_status missing, only
    // tv_quantity is named.
    missingId: {
      id = R.id.fl_account;
      FrameLayout flAccount = (FrameLayout) rootView.findViewById(id);
      if (flAccount == null) {
        break missingId;
      }

      id = R.id.iv_channel_logo;
      ImageView ivChannelLogo = (ImageView) rootView.findViewById(id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = (LinearLayout) rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      // This is not a lookup, so it never breaks out. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining views are searched.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_channel;
      TextView tvChannel = (TextView) rootView.findViewById(id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = (TextView) rootView.findViewById(id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = (TextView) rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTableFastItemSmallBinding((ConstraintLayout) rootView, flAccount,
          ivChannelLogo, llTime, root, tvChannel, tvCustomer, tvQuantity, tvStatus, tvSubtitle,
          tvTime, tvTitle);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
