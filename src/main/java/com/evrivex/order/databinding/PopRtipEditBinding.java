/*
 * Binds the pop_rtip_edit layout: it either inflates it or takes an already inflated root, then
 * finds seven child views by id and exposes them together with the root. Both inflate overloads
 * end in bind. bind returns an instance only when all seven views are present; otherwise it
 * throws, naming the first missing id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.NumberKeyboardWithClearNextView;

public final class PopRtipEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed to the project's keyboard view class. A view of another class under the keyboard id
   * makes bind fail with a ClassCastException.
   */
  @NonNull
  public final NumberKeyboardWithClearNextView keyboard;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRtip;

  @NonNull
  public final TextView tvTime;

  private PopRtipEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivClose, @NonNull NumberKeyboardWithClearNextView keyboard,
      @NonNull TextView topTip, @NonNull TextView tvName, @NonNull TextView tvRtip,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.keyboard = keyboard;
    this.topTip = topTip;
    this.tvName = tvName;
    this.tvRtip = tvRtip;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRtipEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRtipEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the root's LayoutParams. Attaching is left to the next
    // step, so the view handed to bind is the layout root, not the parent.
    View root = inflater.inflate(R.layout.pop_rtip_edit, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRtipEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order btn_confirm, iv_close, keyboard, top_tip, tv_name, tv_rtip,
    // tv_time. The first one that yields null ends the block with id still set to it, so later ids
    // are never checked.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.keyboard;
      NumberKeyboardWithClearNextView keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rtip;
      TextView tvRtip = rootView.findViewById(id);
      if (tvRtip == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new PopRtipEditBinding((ConstraintLayout) rootView, btnConfirm, ivClose, keyboard,
          topTip, tvName, tvRtip, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
