/*
 * Gives typed access to the views of the presentation_image layout. The inflate methods build the
 * view tree and pass its root to bind. bind looks up each required child by id and wraps seven of
 * them in nested bindings for their included layouts. It then hands everything to the private
 * constructor, which only stores the values. Every field is final and set once, so a binding
 * reflects the tree as it was at bind time. A missing child makes bind throw, so bind never
 * returns an instance with an absent view.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.presentation.SubWallPageView;
import com.evrivex.order.ui.view.NumberBarKeyboardView;

public final class PresentationImageBinding implements ViewBinding {
  /**
   * Outermost view of the layout; bind requires it to be a FrameLayout, and getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested bindings like this one hold the child views of an included layout; each is built by
   * that layout's own bind from the view found under this id.
   */
  @NonNull
  public final PresentationDialogBinding dialogContainer;

  @NonNull
  public final DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding dialogPayIsVip;

  @NonNull
  public final FrameLayout flChangeImages;

  @NonNull
  public final PresentationOrderToPayBinding flOrderToPay;

  @NonNull
  public final PresentationPayBinding flPay;

  @NonNull
  public final ImageView icMemberCard;

  @NonNull
  public final FrameLayout layoutDialogLoading;

  @NonNull
  public final PresentationOrderBinding llOrder;

  @NonNull
  public final Button memberBecomeActionConfirm;

  @NonNull
  public final Button memberBecomeActionGiveup;

  @NonNull
  public final CheckBox memberBecomeCardIsbind;

  @NonNull
  public final ConstraintLayout memberBecomeContainer;

  @NonNull
  public final FrameLayout memberBecomeInputDelete;

  @NonNull
  public final TextView memberBecomeInputText;

  @NonNull
  public final LinearLayout memberBecomeInputWrap;

  @NonNull
  public final NumberBarKeyboardView memberBecomeKeyboard;

  @NonNull
  public final TextView memberBecomeTitle;

  /**
   * Built by PresentationMemberBinding.bind, so the view under member_container must itself be a
   * FrameLayout that holds every view that class requires.
   */
  @NonNull
  public final PresentationMemberBinding memberContainer;

  @NonNull
  public final ZbsFragmentPrivacyOrServiceBinding piPrivacyProtocolLayout;

  @NonNull
  public final SubWallPageView subWallPageView;

  @NonNull
  public final TextView toastMock;

  @NonNull
  public final TextView tvMemberCardNumber;

  @NonNull
  public final TextView tvMemberCardPhone;

  /**
   * Private and reached only through bind, which has already checked every view lookup for null;
   * the constructor just stores the arguments.
   */
  private PresentationImageBinding(@NonNull FrameLayout rootView,
      @NonNull PresentationDialogBinding dialogContainer,
      @NonNull DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding dialogPayIsVip,
      @NonNull FrameLayout flChangeImages, @NonNull PresentationOrderToPayBinding flOrderToPay,
      @NonNull PresentationPayBinding flPay, @NonNull ImageView icMemberCard,
      @NonNull FrameLayout layoutDialogLoading, @NonNull PresentationOrderBinding llOrder,
      @NonNull Button memberBecomeActionConfirm, @NonNull Button memberBecomeActionGiveup,
      @NonNull CheckBox memberBecomeCardIsbind, @NonNull ConstraintLayout memberBecomeContainer,
      @NonNull FrameLayout memberBecomeInputDelete, @NonNull TextView memberBecomeInputText,
      @NonNull LinearLayout memberBecomeInputWrap,
      @NonNull NumberBarKeyboardView memberBecomeKeyboard, @NonNull TextView memberBecomeTitle,
      @NonNull PresentationMemberBinding memberContainer,
      @NonNull ZbsFragmentPrivacyOrServiceBinding piPrivacyProtocolLayout,
      @NonNull SubWallPageView subWallPageView, @NonNull TextView toastMock,
      @NonNull TextView tvMemberCardNumber, @NonNull TextView tvMemberCardPhone) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.dialogPayIsVip = dialogPayIsVip;
    this.flChangeImages = flChangeImages;
    this.flOrderToPay = flOrderToPay;
    this.flPay = flPay;
    this.icMemberCard = icMemberCard;
    this.layoutDialogLoading = layoutDialogLoading;
    this.llOrder = llOrder;
    this.memberBecomeActionConfirm = memberBecomeActionConfirm;
    this.memberBecomeActionGiveup = memberBecomeActionGiveup;
    this.memberBecomeCardIsbind = memberBecomeCardIsbind;
    this.memberBecomeContainer = memberBecomeContainer;
    this.memberBecomeInputDelete = memberBecomeInputDelete;
    this.memberBecomeInputText = memberBecomeInputText;
    this.memberBecomeInputWrap = memberBecomeInputWrap;
    this.memberBecomeKeyboard = memberBecomeKeyboard;
    this.memberBecomeTitle = memberBecomeTitle;
    this.memberContainer = memberContainer;
    this.piPrivacyProtocolLayout = piPrivacyProtocolLayout;
    this.subWallPageView = subWallPageView;
    this.toastMock = toastMock;
    this.tvMemberCardNumber = tvMemberCardNumber;
    this.tvMemberCardPhone = tvMemberCardPhone;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, which is the view a caller adds to a
   * window or parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays unattached until
   * the caller adds it.
   */
  @NonNull
  public static PresentationImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root itself. This way bind receives
   * the layout root rather than the parent, which LayoutInflater would return when attaching. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static PresentationImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.presentation_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Looks up each required view by id in a fixed order, searching rootView and its descendants.
   * Each step stores the id before the lookup and breaks out of the labeled block on null, so id
   * still names the missing view. Example: if fl_pay is absent, the first four lookups succeed, id
   * becomes R.id.fl_pay, findViewById returns null, and the thrown message names fl_pay.
   */
  @NonNull
  public static PresentationImageBinding bind(@NonNull View rootView) {
    int id;
    // Every successful path returns inside this block; reaching the code after it means a lookup
    // failed.
    missingId: {
      id = R.id.dialog_container;
      View dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found, so any exception it throws stops
      // this method before the remaining lookups.
      PresentationDialogBinding binding_dialogContainer = PresentationDialogBinding.bind(dialogContainer);

      id = R.id.dialog_pay_is_vip;
      View dialogPayIsVip = rootView.findViewById(id);
      if (dialogPayIsVip == null) {
        break missingId;
      }
      DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding binding_dialogPayIsVip = DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding.bind(dialogPayIsVip);

      id = R.id.fl_change_images;
      // findViewById's result is cast to the local's type on assignment; a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      FrameLayout flChangeImages = rootView.findViewById(id);
      if (flChangeImages == null) {
        break missingId;
      }

      id = R.id.fl_order_to_pay;
      View flOrderToPay = rootView.findViewById(id);
      if (flOrderToPay == null) {
        break missingId;
      }
      PresentationOrderToPayBinding binding_flOrderToPay = PresentationOrderToPayBinding.bind(flOrderToPay);

      id = R.id.fl_pay;
      View flPay = rootView.findViewById(id);
      if (flPay == null) {
        break missingId;
      }
      PresentationPayBinding binding_flPay = PresentationPayBinding.bind(flPay);

      id = R.id.ic_member_card;
      ImageView icMemberCard = rootView.findViewById(id);
      if (icMemberCard == null) {
        break missingId;
      }

      id = R.id.layout_dialog_loading;
      FrameLayout layoutDialogLoading = rootView.findViewById(id);
      if (layoutDialogLoading == null) {
        break missingId;
      }

      id = R.id.ll_order;
      View llOrder = rootView.findViewById(id);
      if (llOrder == null) {
        break missingId;
      }
      PresentationOrderBinding binding_llOrder = PresentationOrderBinding.bind(llOrder);

      id = R.id.member_become_action_confirm;
      Button memberBecomeActionConfirm = rootView.findViewById(id);
      if (memberBecomeActionConfirm == null) {
        break missingId;
      }

      id = R.id.member_become_action_giveup;
      Button memberBecomeActionGiveup = rootView.findViewById(id);
      if (memberBecomeActionGiveup == null) {
        break missingId;
      }

      id = R.id.member_become_card_isbind;
      CheckBox memberBecomeCardIsbind = rootView.findViewById(id);
      if (memberBecomeCardIsbind == null) {
        break missingId;
      }

      id = R.id.member_become_container;
      ConstraintLayout memberBecomeContainer = rootView.findViewById(id);
      if (memberBecomeContainer == null) {
        break missingId;
      }

      id = R.id.member_become_input_delete;
      FrameLayout memberBecomeInputDelete = rootView.findViewById(id);
      if (memberBecomeInputDelete == null) {
        break missingId;
      }

      id = R.id.member_become_input_text;
      TextView memberBecomeInputText = rootView.findViewById(id);
      if (memberBecomeInputText == null) {
        break missingId;
      }

      id = R.id.member_become_input_wrap;
      LinearLayout memberBecomeInputWrap = rootView.findViewById(id);
      if (memberBecomeInputWrap == null) {
        break missingId;
      }

      id = R.id.member_become_keyboard;
      NumberBarKeyboardView memberBecomeKeyboard = rootView.findViewById(id);
      if (memberBecomeKeyboard == null) {
        break missingId;
      }

      id = R.id.member_become_title;
      TextView memberBecomeTitle = rootView.findViewById(id);
      if (memberBecomeTitle == null) {
        break missingId;
      }

      id = R.id.member_container;
      View memberContainer = rootView.findViewById(id);
      if (memberContainer == null) {
        break missingId;
      }
      // This call binds the member panel's whole subtree, so a view missing there fails inside
      // PresentationMemberBinding.bind with that layout's id.
      PresentationMemberBinding binding_memberContainer = PresentationMemberBinding.bind(memberContainer);

      id = R.id.pi_privacy_protocol_layout;
      View piPrivacyProtocolLayout = rootView.findViewById(id);
      if (piPrivacyProtocolLayout == null) {
        break missingId;
      }
      ZbsFragmentPrivacyOrServiceBinding binding_piPrivacyProtocolLayout = ZbsFragmentPrivacyOrServiceBinding.bind(piPrivacyProtocolLayout);

      id = R.id.sub_wall_page_view;
      SubWallPageView subWallPageView = rootView.findViewById(id);
      if (subWallPageView == null) {
        break missingId;
      }

      id = R.id.toast_mock;
      TextView toastMock = rootView.findViewById(id);
      if (toastMock == null) {
        break missingId;
      }

      id = R.id.tv_member_card_number;
      TextView tvMemberCardNumber = rootView.findViewById(id);
      if (tvMemberCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_member_card_phone;
      TextView tvMemberCardPhone = rootView.findViewById(id);
      if (tvMemberCardPhone == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new PresentationImageBinding((FrameLayout) rootView, binding_dialogContainer,
          binding_dialogPayIsVip, flChangeImages, binding_flOrderToPay, binding_flPay, icMemberCard,
          layoutDialogLoading, binding_llOrder, memberBecomeActionConfirm, memberBecomeActionGiveup,
          memberBecomeCardIsbind, memberBecomeContainer, memberBecomeInputDelete,
          memberBecomeInputText, memberBecomeInputWrap, memberBecomeKeyboard, memberBecomeTitle,
          binding_memberContainer, binding_piPrivacyProtocolLayout, subWallPageView, toastMock,
          tvMemberCardNumber, tvMemberCardPhone);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // which view was absent rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, for example ending in id/fl_pay;
    // callers catching NullPointerException also catch this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
