/*
 * Inflates the dialog_received_tip layout and holds typed references to its FrameLayout root and
 * eight views found by id beneath it. Both inflate overloads end in bind, and bind is the only
 * caller of the private constructor. So every instance has all fields non-null and fixed to the
 * one view tree it was built from. If any lookup fails, bind throws rather than returning a partly
 * filled binding.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.NumberKeyboardView;
import com.evrivex.order.ui.view.ScanView;

public final class DialogReceivedTipBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ConstraintLayout clShow;

  @NonNull
  public final InterceptEditText etValue;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NumberKeyboardView nkKeyboard;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvTitle;

  private DialogReceivedTipBinding(@NonNull FrameLayout rootView, @NonNull Button btConfirm,
      @NonNull ConstraintLayout clShow, @NonNull InterceptEditText etValue,
      @NonNull ImageView ivClose, @NonNull NumberKeyboardView nkKeyboard,
      @NonNull ScanView svCode, @NonNull TextView tvMark, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.clShow = clShow;
    this.etValue = etValue;
    this.ivClose = ivClose;
    this.nkKeyboard = nkKeyboard;
    this.svCode = svCode;
    this.tvMark = tvMark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceivedTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached until
    // the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceivedTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root and not the
    // parent. When a parent is given it only supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_received_tip, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceivedTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.cl_show;
      ConstraintLayout clShow = rootView.findViewById(id);
      if (clShow == null) {
        break missingId;
      }

      id = R.id.et_value;
      InterceptEditText etValue = rootView.findViewById(id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.nk_keyboard;
      NumberKeyboardView nkKeyboard = rootView.findViewById(id);
      if (nkKeyboard == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = rootView.findViewById(id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a root of another class fails with
      // ClassCastException, and only after all eight lookups have succeeded.
      return new DialogReceivedTipBinding((FrameLayout) rootView, btConfirm, clShow, etValue,
          ivClose, nkKeyboard, svCode, tvMark, tvTitle);
    }
    // Reached only through a break, so id holds the first id in lookup order that was not found.
    // If tv_mark is absent, the message ends with its resource name in the form
    // package:id/tv_mark, and tv_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
