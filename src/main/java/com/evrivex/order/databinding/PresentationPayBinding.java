/*
 * Binds the presentation_pay layout to typed view fields. inflate builds the tree from the layout
 * resource and passes its root to bind. bind takes the FrameLayout root as flPay, looks up ten
 * children by id in a fixed order, and hands them all to the private constructor. A layout missing
 * any of those ids makes bind throw a NullPointerException that names the first one missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PresentationPayBinding implements ViewBinding {
  /**
   * The same object as flPay; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPay;

  @NonNull
  public final LinearLayout llPayFail;

  @NonNull
  public final LinearLayout llPaySuccess;

  @NonNull
  public final LinearLayout llPaying;

  @NonNull
  public final TextView tvAli;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvDiscountMoney;

  @NonNull
  public final TextView tvFace;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final TextView tvWechat;

  private PresentationPayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flPay,
      @NonNull LinearLayout llPayFail, @NonNull LinearLayout llPaySuccess,
      @NonNull LinearLayout llPaying, @NonNull TextView tvAli, @NonNull TextView tvCash,
      @NonNull TextView tvDiscountMoney, @NonNull TextView tvFace, @NonNull TextView tvNum,
      @NonNull TextView tvPayMoney, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.flPay = flPay;
    this.llPayFail = llPayFail;
    this.llPaySuccess = llPaySuccess;
    this.llPaying = llPaying;
    this.tvAli = tvAli;
    this.tvCash = tvCash;
    this.tvDiscountMoney = tvDiscountMoney;
    this.tvFace = tvFace;
    this.tvNum = tvNum;
    this.tvPayMoney = tvPayMoney;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentationPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresentationPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the caller's flag below, so bind always gets the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.presentation_pay, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresentationPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any id is recorded, so a non-FrameLayout root throws a
      // ClassCastException, not the named error. Every break below follows an id assignment, so id
      // is set whenever the block exits early.
      FrameLayout flPay = (FrameLayout) rootView;

      id = R.id.ll_pay_fail;
      // A view with this id but of a type other than LinearLayout throws a ClassCastException on
      // assignment. Only a null result takes the break.
      LinearLayout llPayFail = rootView.findViewById(id);
      if (llPayFail == null) {
        break missingId;
      }

      id = R.id.ll_pay_success;
      LinearLayout llPaySuccess = rootView.findViewById(id);
      if (llPaySuccess == null) {
        break missingId;
      }

      id = R.id.ll_paying;
      LinearLayout llPaying = rootView.findViewById(id);
      if (llPaying == null) {
        break missingId;
      }

      id = R.id.tv_ali;
      TextView tvAli = rootView.findViewById(id);
      if (tvAli == null) {
        break missingId;
      }

      id = R.id.tv_cash;
      TextView tvCash = rootView.findViewById(id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tv_discount_money;
      TextView tvDiscountMoney = rootView.findViewById(id);
      if (tvDiscountMoney == null) {
        break missingId;
      }

      id = R.id.tv_face;
      TextView tvFace = rootView.findViewById(id);
      if (tvFace == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_pay_money;
      TextView tvPayMoney = rootView.findViewById(id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = rootView.findViewById(id);
      if (tvWechat == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. It has already passed the cast to flPay, so
      // this cannot fail.
      return new PresentationPayBinding((FrameLayout) rootView, flPay, llPayFail, llPaySuccess,
          llPaying, tvAli, tvCash, tvDiscountMoney, tvFace, tvNum, tvPayMoney, tvWechat);
    }
    // id still holds the lookup that failed. For example, if tv_face and tv_num were both absent,
    // the message would name tv_face, because the block stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
