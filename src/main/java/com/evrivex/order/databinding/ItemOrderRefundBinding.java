/*
 * Gives typed access to the views of the item_order_refund layout. Both inflate overloads build
 * the view tree and hand its root to bind, which finds ten descendants by id, casts each to its
 * class and passes them to the private constructor. bind either returns a binding whose fields are
 * all non-null or throws, and getRoot returns the root that bind received.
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
import com.evrivex.order.common.ui.widget.SimpleInfoView;

public final class ItemOrderRefundBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; typed LinearLayout because bind casts the layout root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnRefundEdit;

  @NonNull
  public final ImageView ivPaint;

  @NonNull
  public final SimpleInfoView siOrderRefundMethod;

  @NonNull
  public final SimpleInfoView siOrderRefundMoney;

  @NonNull
  public final SimpleInfoView siOrderRefundReason;

  @NonNull
  public final SimpleInfoView siOrderRefundSn;

  @NonNull
  public final SimpleInfoView siOrderRefundStatus;

  @NonNull
  public final SimpleInfoView siRefundCreateTime;

  @NonNull
  public final SimpleInfoView siRefundEndTime;

  @NonNull
  public final TextView tvRefundSequence;

  /**
   * Private, so instances come only from bind after it has checked every view for null.
   */
  private ItemOrderRefundBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnRefundEdit,
      @NonNull ImageView ivPaint, @NonNull SimpleInfoView siOrderRefundMethod,
      @NonNull SimpleInfoView siOrderRefundMoney, @NonNull SimpleInfoView siOrderRefundReason,
      @NonNull SimpleInfoView siOrderRefundSn, @NonNull SimpleInfoView siOrderRefundStatus,
      @NonNull SimpleInfoView siRefundCreateTime, @NonNull SimpleInfoView siRefundEndTime,
      @NonNull TextView tvRefundSequence) {
    this.rootView = rootView;
    this.btnRefundEdit = btnRefundEdit;
    this.ivPaint = ivPaint;
    this.siOrderRefundMethod = siOrderRefundMethod;
    this.siOrderRefundMoney = siOrderRefundMoney;
    this.siOrderRefundReason = siOrderRefundReason;
    this.siOrderRefundSn = siOrderRefundSn;
    this.siOrderRefundStatus = siOrderRefundStatus;
    this.siRefundCreateTime = siRefundCreateTime;
    this.siRefundEndTime = siRefundEndTime;
    this.tvRefundSequence = tvRefundSequence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent only supplies layout parameters for
    // the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_order_refund, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemOrderRefundBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that was not found.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the return and reaching the throw
    // below.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss: if btn_refund_edit is found
      // but iv_paint is not, id stays R.id.iv_paint and the later eight views are never searched.
      // A view found under an id but of another class throws ClassCastException at its cast
      // instead.
      id = R.id.btn_refund_edit;
      FrameLayout btnRefundEdit = (FrameLayout) rootView.findViewById(id);
      if (btnRefundEdit == null) {
        break missingId;
      }

      id = R.id.iv_paint;
      ImageView ivPaint = (ImageView) rootView.findViewById(id);
      if (ivPaint == null) {
        break missingId;
      }

      id = R.id.si_order_refund_method;
      SimpleInfoView siOrderRefundMethod = (SimpleInfoView) rootView.findViewById(id);
      if (siOrderRefundMethod == null) {
        break missingId;
      }

      id = R.id.si_order_refund_money;
      SimpleInfoView siOrderRefundMoney = (SimpleInfoView) rootView.findViewById(id);
      if (siOrderRefundMoney == null) {
        break missingId;
      }

      id = R.id.si_order_refund_reason;
      SimpleInfoView siOrderRefundReason = (SimpleInfoView) rootView.findViewById(id);
      if (siOrderRefundReason == null) {
        break missingId;
      }

      id = R.id.si_order_refund_sn;
      SimpleInfoView siOrderRefundSn = (SimpleInfoView) rootView.findViewById(id);
      if (siOrderRefundSn == null) {
        break missingId;
      }

      id = R.id.si_order_refund_status;
      SimpleInfoView siOrderRefundStatus = (SimpleInfoView) rootView.findViewById(id);
      if (siOrderRefundStatus == null) {
        break missingId;
      }

      id = R.id.si_refund_create_time;
      SimpleInfoView siRefundCreateTime = (SimpleInfoView) rootView.findViewById(id);
      if (siRefundCreateTime == null) {
        break missingId;
      }

      id = R.id.si_refund_end_time;
      SimpleInfoView siRefundEndTime = (SimpleInfoView) rootView.findViewById(id);
      if (siRefundEndTime == null) {
        break missingId;
      }

      id = R.id.tv_refund_sequence;
      TextView tvRefundSequence = (TextView) rootView.findViewById(id);
      if (tvRefundSequence == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemOrderRefundBinding((LinearLayout) rootView, btnRefundEdit, ivPaint,
          siOrderRefundMethod, siOrderRefundMoney, siOrderRefundReason, siOrderRefundSn,
          siOrderRefundStatus, siRefundCreateTime, siRefundEndTime, tvRefundSequence);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
