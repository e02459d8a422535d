/*
 * Binds dialog_member_bind_gift_card and exposes its ConstraintLayout root and eleven children as
 * final fields. The children include two Buttons, an AppCompatEditText, two Guidelines and a
 * GiftCardNumberKeyboardView. inflate creates the tree, and bind resolves each child by ID in
 * alphabetical order before calling the private constructor, so a constructed instance holds no
 * null view. The first absent ID aborts bind with a NullPointerException that carries its resource
 * name.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.member.view.GiftCardNumberKeyboardView;

/**
 * ViewBinding for dialog_member_bind_gift_card.xml
 */
public final class DialogMemberBindGiftCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBindNow;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ConstraintLayout clCardNumberInput;

  @NonNull
  public final AppCompatEditText etCardNumber;

  /**
   * Guidelines are Views with an ID, so bind finds them like any widget. A missing guideline fails
   * bind just as a missing button would.
   */
  @NonNull
  public final Guideline guidelineContentTop;

  @NonNull
  public final Guideline guidelineKeyboardTop;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final GiftCardNumberKeyboardView keyboardView;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final TextView tvCardNumberHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and reached only from bind, once all eleven children are found; the parameters follow
   * the same order as the lookups.
   */
  private DialogMemberBindGiftCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBindNow, @NonNull Button btnCancel,
      @NonNull ConstraintLayout clCardNumberInput, @NonNull AppCompatEditText etCardNumber,
      @NonNull Guideline guidelineContentTop, @NonNull Guideline guidelineKeyboardTop,
      @NonNull ImageView ivClose, @NonNull GiftCardNumberKeyboardView keyboardView,
      @NonNull LinearLayout llAction, @NonNull TextView tvCardNumberHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBindNow = btnBindNow;
    this.btnCancel = btnCancel;
    this.clCardNumberInput = clCardNumberInput;
    this.etCardNumber = etCardNumber;
    this.guidelineContentTop = guidelineContentTop;
    this.guidelineKeyboardTop = guidelineKeyboardTop;
    this.ivClose = ivClose;
    this.keyboardView = keyboardView;
    this.llAction = llAction;
    this.tvCardNumberHint = tvCardNumberHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberBindGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberBindGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off here, because inflating with it on returns the parent rather than the
    // root that bind must search.
    View root = inflater.inflate(R.layout.dialog_member_bind_gift_card, parent, false);
    // A true attachToParent with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberBindGiftCardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still names the view that was not
    // found. For example, if et_card_number is the first absent view, btn_bind_now, btn_cancel and
    // cl_card_number_input were found and the exception names et_card_number.
    missingId: {
      id = R.id.btn_bind_now;
      Button btnBindNow = rootView.findViewById(R.id.btn_bind_now);
      if (btnBindNow == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.cl_card_number_input;
      ConstraintLayout clCardNumberInput = rootView.findViewById(R.id.cl_card_number_input);
      if (clCardNumberInput == null) {
        break missingId;
      }

      id = R.id.et_card_number;
      // The assignment casts to AppCompatEditText; a view under et_card_number of an unrelated
      // class throws ClassCastException.
      AppCompatEditText etCardNumber = rootView.findViewById(R.id.et_card_number);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.guideline_content_top;
      Guideline guidelineContentTop = rootView.findViewById(R.id.guideline_content_top);
      if (guidelineContentTop == null) {
        break missingId;
      }

      id = R.id.guideline_keyboard_top;
      Guideline guidelineKeyboardTop = rootView.findViewById(R.id.guideline_keyboard_top);
      if (guidelineKeyboardTop == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      // The assignment casts to GiftCardNumberKeyboardView; a view of another class under
      // keyboard_view throws ClassCastException instead of the missing-view error.
      GiftCardNumberKeyboardView keyboardView = rootView.findViewById(R.id.keyboard_view);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = rootView.findViewById(R.id.ll_action);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.tv_card_number_hint;
      TextView tvCardNumberHint = rootView.findViewById(R.id.tv_card_number_hint);
      if (tvCardNumberHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all the lookups succeed, so a root
      // of another type fails with ClassCastException at this point.
      return new DialogMemberBindGiftCardBinding((ConstraintLayout) rootView, btnBindNow, btnCancel,
          clCardNumberInput, etCardNumber, guidelineContentTop, guidelineKeyboardTop, ivClose,
          keyboardView, llAction, tvCardNumberHint, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the full resource name to the fixed prefix. When tv_title is absent, for
    // example, the message ends in com.evrivex.order:id/tv_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
