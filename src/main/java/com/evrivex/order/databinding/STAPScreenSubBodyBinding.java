/*
 * Binds the s_t_a_p_screen_sub_body layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which finds six child views by id and hands them, with the root, to the
 * private constructor. A binding is only built when every lookup succeeds, so each public field
 * can be used without a null check. The root must be a ConstraintLayout.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.presentation.SignatureView;

public final class STAPScreenSubBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSignPencil;

  @NonNull
  public final RecyclerView rvTipSelAfterPay;

  @NonNull
  public final ConstraintLayout signatureContainer;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final View tipAfterPaySignatureRuleLine;

  @NonNull
  public final TextView tvSignHere;

  private STAPScreenSubBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSignPencil, @NonNull RecyclerView rvTipSelAfterPay,
      @NonNull ConstraintLayout signatureContainer, @NonNull SignatureView signatureView,
      @NonNull View tipAfterPaySignatureRuleLine, @NonNull TextView tvSignHere) {
    this.rootView = rootView;
    this.ivSignPencil = ivSignPencil;
    this.rvTipSelAfterPay = rvTipSelAfterPay;
    this.signatureContainer = signatureContainer;
    this.signatureView = signatureView;
    this.tipAfterPaySignatureRuleLine = tipAfterPaySignatureRuleLine;
    this.tvSignHere = tvSignHere;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static STAPScreenSubBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static STAPScreenSubBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so the inflater can use the parent's layout params for the
    // root without attaching it. Attaching is left to the addView below, so it happens at most
    // once.
    View root = inflater.inflate(R.layout.s_t_a_p_screen_sub_body, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static STAPScreenSubBodyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break out of this labelled block means the view whose id is held in id was not found. The
    // return at the end is reached only when all six lookups succeeded.
    missingId: {
      id = R.id.iv_sign_pencil;
      ImageView ivSignPencil = rootView.findViewById(id);
      if (ivSignPencil == null) {
        break missingId;
      }

      id = R.id.rv_tip_sel_after_pay;
      RecyclerView rvTipSelAfterPay = rootView.findViewById(id);
      if (rvTipSelAfterPay == null) {
        break missingId;
      }

      id = R.id.signature_container;
      ConstraintLayout signatureContainer = rootView.findViewById(id);
      if (signatureContainer == null) {
        break missingId;
      }

      id = R.id.signature_view;
      SignatureView signatureView = rootView.findViewById(id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.tip_after_pay_signature_rule_line;
      View tipAfterPaySignatureRuleLine = rootView.findViewById(id);
      if (tipAfterPaySignatureRuleLine == null) {
        break missingId;
      }

      id = R.id.tv_sign_here;
      TextView tvSignHere = rootView.findViewById(id);
      if (tvSignHere == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new STAPScreenSubBodyBinding((ConstraintLayout) rootView, ivSignPencil,
          rvTipSelAfterPay, signatureContainer, signatureView, tipAfterPaySignatureRuleLine,
          tvSignHere);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, if only tv_sign_here is absent, the five earlier lookups pass and the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
