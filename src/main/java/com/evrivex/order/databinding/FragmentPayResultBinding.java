/*
 * Binds the fragment_pay_result layout's views to typed fields. inflate builds the tree and passes
 * its root to bind, which looks up each id in turn and either builds the binding or throws naming
 * the first absent id. Unlike the other fields, flSuccess is taken from the root itself, so the
 * root doubles as one of the fields.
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
import com.evrivex.order.ui.view.PayKeyboardPopView;

/**
 * Built only through bind via a private constructor, so the eight public fields are non-null once
 * an instance exists.
 */
public final class FragmentPayResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final FrameLayout btnPayNumCard;

  /**
   * flSuccess and the private rootView refer to the same FrameLayout, so changes made through
   * either affect the whole layout.
   */
  @NonNull
  public final FrameLayout flSuccess;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llSuccess;

  @NonNull
  public final PayKeyboardPopView payKeyboardNumCard;

  @NonNull
  public final TextView tvPayNumCard;

  @NonNull
  public final TextView tvPaySuccess;

  private FragmentPayResultBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOk,
      @NonNull FrameLayout btnPayNumCard, @NonNull FrameLayout flSuccess,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llSuccess,
      @NonNull PayKeyboardPopView payKeyboardNumCard, @NonNull TextView tvPayNumCard,
      @NonNull TextView tvPaySuccess) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnPayNumCard = btnPayNumCard;
    this.flSuccess = flSuccess;
    this.ivIcon = ivIcon;
    this.llSuccess = llSuccess;
    this.payKeyboardNumCard = payKeyboardNumCard;
    this.tvPayNumCard = tvPayNumCard;
    this.tvPaySuccess = tvPaySuccess;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for LayoutParams and never attaches there, so bind receives the
    // layout root; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = (TextView) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_pay_num_card;
      FrameLayout btnPayNumCard = (FrameLayout) rootView.findViewById(id);
      if (btnPayNumCard == null) {
        break missingId;
      }

      // The layout's root view is the success container itself.
      FrameLayout flSuccess = (FrameLayout) rootView;

      // The root cast above cannot produce the missing-view error, only a ClassCastException when
      // the root is not a FrameLayout; from here id is set again for each checked lookup.
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_success;
      LinearLayout llSuccess = (LinearLayout) rootView.findViewById(id);
      if (llSuccess == null) {
        break missingId;
      }

      id = R.id.pay_keyboard_num_card;
      // The layout must declare this id as a PayKeyboardPopView or subclass, or the cast throws
      // ClassCastException instead of the missing-view error.
      PayKeyboardPopView payKeyboardNumCard = (PayKeyboardPopView) rootView.findViewById(id);
      if (payKeyboardNumCard == null) {
        break missingId;
      }

      id = R.id.tv_pay_num_card;
      TextView tvPayNumCard = (TextView) rootView.findViewById(id);
      if (tvPayNumCard == null) {
        break missingId;
      }

      id = R.id.tv_pay_success;
      TextView tvPaySuccess = (TextView) rootView.findViewById(id);
      if (tvPaySuccess == null) {
        break missingId;
      }

      return new FragmentPayResultBinding((FrameLayout) rootView, btnOk, btnPayNumCard, flSuccess,
          ivIcon, llSuccess, payKeyboardNumCard, tvPayNumCard, tvPaySuccess);
    }
    // For example, a layout without tv_pay_success reaches here with id equal to
    // R.id.tv_pay_success, giving a message ending in id/tv_pay_success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
