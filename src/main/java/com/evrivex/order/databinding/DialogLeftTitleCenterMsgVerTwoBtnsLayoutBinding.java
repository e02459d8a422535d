/*
 * Wraps the views of the dialog_left_title_center_msg_ver_two_btns_layout resource, so callers
 * reach its ConstraintLayout root, two button TextViews and two text TextViews through final
 * fields. The inflate overloads build the tree and hand its root to bind. bind casts the root,
 * finds each child by ID and only then calls the private constructor, so every instance holds
 * non-null references. bind is also called directly on an already inflated tree, as when this
 * layout sits inside the pay-is-vip dialog binding.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * ViewBinding for dialog_left_title_center_msg_ver_two_btns_layout.xml
 */
public final class DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself into this field instead
   * of looking up a child.
   */
  @NonNull
  public final ConstraintLayout dialogLtcmvtbLayout;

  @NonNull
  public final TextView dialogLtcmvtblBtn1;

  @NonNull
  public final TextView dialogLtcmvtblBtn2;

  @NonNull
  public final TextView dialogLtcmvtblMsgTv;

  @NonNull
  public final TextView dialogLtcmvtblTitleTv;

  private DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogLtcmvtbLayout, @NonNull TextView dialogLtcmvtblBtn1,
      @NonNull TextView dialogLtcmvtblBtn2, @NonNull TextView dialogLtcmvtblMsgTv,
      @NonNull TextView dialogLtcmvtblTitleTv) {
    this.rootView = rootView;
    this.dialogLtcmvtbLayout = dialogLtcmvtbLayout;
    this.dialogLtcmvtblBtn1 = dialogLtcmvtblBtn1;
    this.dialogLtcmvtblBtn2 = dialogLtcmvtblBtn2;
    this.dialogLtcmvtblMsgTv = dialogLtcmvtblMsgTv;
    this.dialogLtcmvtblTitleTv = dialogLtcmvtblTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off even when attachToParent is true, because with attachment on
    // LayoutInflater returns the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.dialog_left_title_center_msg_ver_two_btns_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The root cast runs first, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any lookup. Each lookup then sets id before searching. If btn1
    // exists but btn2 does not, the break leaves id on dialog_ltcmvtbl_btn2 and the later lookups
    // never run.
    missingId: {
      ConstraintLayout dialogLtcmvtbLayout = (ConstraintLayout) rootView;

      id = R.id.dialog_ltcmvtbl_btn1;
      TextView dialogLtcmvtblBtn1 = rootView.findViewById(R.id.dialog_ltcmvtbl_btn1);
      if (dialogLtcmvtblBtn1 == null) {
        break missingId;
      }

      id = R.id.dialog_ltcmvtbl_btn2;
      TextView dialogLtcmvtblBtn2 = rootView.findViewById(R.id.dialog_ltcmvtbl_btn2);
      if (dialogLtcmvtblBtn2 == null) {
        break missingId;
      }

      id = R.id.dialog_ltcmvtbl_msg_tv;
      TextView dialogLtcmvtblMsgTv = rootView.findViewById(R.id.dialog_ltcmvtbl_msg_tv);
      if (dialogLtcmvtblMsgTv == null) {
        break missingId;
      }

      id = R.id.dialog_ltcmvtbl_title_tv;
      TextView dialogLtcmvtblTitleTv = rootView.findViewById(R.id.dialog_ltcmvtbl_title_tv);
      if (dialogLtcmvtblTitleTv == null) {
        break missingId;
      }

      return new DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding((ConstraintLayout) rootView, dialogLtcmvtbLayout,
          dialogLtcmvtblBtn1, dialogLtcmvtblBtn2, dialogLtcmvtblMsgTv, dialogLtcmvtblTitleTv);
    }
    // getResourceName turns the integer ID into its package:type/entry name, for example
    // com.evrivex.order:id/dialog_ltcmvtbl_msg_tv, which gives a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
