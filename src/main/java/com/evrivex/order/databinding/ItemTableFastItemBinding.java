/*
 * Holds typed references to the views of the item_table_fast_item layout: a FrameLayout root plus
 * thirteen required descendants. The inflate overloads build the tree from the layout resource and
 * pass it to bind. bind looks up each child in a fixed order and only then calls the private
 * constructor, so every field of a returned instance is set. If any lookup returns null, bind
 * throws a NullPointerException naming the missing resource instead of returning a partial
 * binding.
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

public final class ItemTableFastItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAccount;

  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout llTime;

  /**
   * A descendant found by R.id.root, not the root view itself. It is cast to ConstraintLayout
   * while the root is a FrameLayout, so the two are always different objects.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after every argument has been checked to be non-null.
   */
  private ItemTableFastItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAccount,
      @NonNull ImageView ivChannelLogo, @NonNull ImageView ivCheck, @NonNull LinearLayout llTime,
      @NonNull ConstraintLayout root, @NonNull TextView tvAddress, @NonNull TextView tvChannel,
      @NonNull TextView tvCustomer, @NonNull TextView tvPrice, @NonNull TextView tvStatus,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flAccount = flAccount;
    this.ivChannelLogo = ivChannelLogo;
    this.ivCheck = ivCheck;
    this.llTime = llTime;
    this.root = root;
    this.tvAddress = tvAddress;
    this.tvChannel = tvChannel;
    this.tvCustomer = tvCustomer;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableFastItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so root attributes that need a parent's layout
    // params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableFastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create matching layout params while
    // still returning the inflated view. Attaching afterwards with addView keeps bind working on
    // that view. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_table_fast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableFastItemBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so a break leaves id at the failing ID. For example,
    // if fl_account, iv_channel_logo and iv_check are found but ll_time is not, the block exits
    // with id equal to R.id.ll_time. The message then names that resource, and the remaining IDs
    // are never checked.
    missingId: {
      id = R.id.fl_account;
      // Each lookup casts to the expected widget type. A view with the right ID but an
      // incompatible class throws ClassCastException rather than taking the missing-view path.
      FrameLayout flAccount = (FrameLayout) rootView.findViewById(id);
      if (flAccount == null) {
        break missingId;
      }

      id = R.id.iv_channel_logo;
      ImageView ivChannelLogo = (ImageView) rootView.findViewById(id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = (ImageView) rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = (LinearLayout) rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = (ConstraintLayout) rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = (TextView) rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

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

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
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

      return new ItemTableFastItemBinding((FrameLayout) rootView, flAccount, ivChannelLogo, ivCheck,
          llTime, root, tvAddress, tvChannel, tvCustomer, tvPrice, tvStatus, tvSubtitle, tvTime,
          tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
