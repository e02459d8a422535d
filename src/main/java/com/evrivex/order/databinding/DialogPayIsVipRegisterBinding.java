/*
 * Binds the member card registration layout, dialog_pay_is_vip_register, to thirteen references
 * under a FrameLayout root. Eleven are plain views found by id. One is a nested
 * DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding built from an included view, and
 * memberBecomeContainer is the root itself rather than a looked-up child. bind walks the entries
 * in field order, hands the included view to the nested binding's own bind, and throws a
 * NullPointerException naming the first absent id. The inflate overloads only load the layout and
 * delegate to bind.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.NumberBarKeyboardView;

/**
 * 会员登记卡号
 */
public final class DialogPayIsVipRegisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a binding rather than a view, so the included layout's views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding dialogPayIsVip;

  @NonNull
  public final Button memberBecomeActionConfirm;

  @NonNull
  public final Button memberBecomeActionGiveup;

  @NonNull
  public final CheckBox memberBecomeCardIsbind;

  /**
   * The same object getRoot returns: bind assigns the root to it without any lookup.
   */
  @NonNull
  public final FrameLayout memberBecomeContainer;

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

  @NonNull
  public final ImageView registerIcMemberCard;

  @NonNull
  public final TextView registerTvMemberCardNumber;

  @NonNull
  public final TextView registerTvMemberCardPhone;

  /**
   * Private, so bind is the only source of instances, and the nested binding is already fully
   * bound when it arrives here.
   */
  private DialogPayIsVipRegisterBinding(@NonNull FrameLayout rootView,
      @NonNull DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding dialogPayIsVip,
      @NonNull Button memberBecomeActionConfirm, @NonNull Button memberBecomeActionGiveup,
      @NonNull CheckBox memberBecomeCardIsbind, @NonNull FrameLayout memberBecomeContainer,
      @NonNull FrameLayout memberBecomeInputDelete, @NonNull TextView memberBecomeInputText,
      @NonNull LinearLayout memberBecomeInputWrap, @NonNull NumberBarKeyboardView memberBecomeKeyboard,
      @NonNull TextView memberBecomeTitle, @NonNull ImageView registerIcMemberCard,
      @NonNull TextView registerTvMemberCardNumber, @NonNull TextView registerTvMemberCardPhone) {
    this.rootView = rootView;
    this.dialogPayIsVip = dialogPayIsVip;
    this.memberBecomeActionConfirm = memberBecomeActionConfirm;
    this.memberBecomeActionGiveup = memberBecomeActionGiveup;
    this.memberBecomeCardIsbind = memberBecomeCardIsbind;
    this.memberBecomeContainer = memberBecomeContainer;
    this.memberBecomeInputDelete = memberBecomeInputDelete;
    this.memberBecomeInputText = memberBecomeInputText;
    this.memberBecomeInputWrap = memberBecomeInputWrap;
    this.memberBecomeKeyboard = memberBecomeKeyboard;
    this.memberBecomeTitle = memberBecomeTitle;
    this.registerIcMemberCard = registerIcMemberCard;
    this.registerTvMemberCardNumber = registerTvMemberCardNumber;
    this.registerTvMemberCardPhone = registerTvMemberCardPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayIsVipRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params have nothing to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayIsVipRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the FrameLayout root. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_pay_is_vip_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayIsVipRegisterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.dialog_pay_is_vip;
      // The include is fetched as a plain View by its dialog_pay_is_vip id, so only its presence
      // is checked before it is bound.
      View dialogPayIsVip = rootView.findViewById(id);
      if (dialogPayIsVip == null) {
        break missingId;
      }
      // A view missing inside the included layout throws from the nested bind with that layout's
      // own id, before any later lookup here. Only an absent include is reported through this
      // method's exit path.
      DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding binding_dialogPayIsVip = DialogLeftTitleCenterMsgVerTwoBtnsLayoutBinding.bind(dialogPayIsVip);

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

      // No lookup and no change to id. The root is cast to FrameLayout at this point, so a root of
      // another type fails with ClassCastException before the remaining checks run.
      FrameLayout memberBecomeContainer = (FrameLayout) rootView;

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
      // The assignment expects the view with this id to be a NumberBarKeyboardView. A view of
      // another type fails with ClassCastException, not with the missing-view error.
      NumberBarKeyboardView memberBecomeKeyboard = rootView.findViewById(id);
      if (memberBecomeKeyboard == null) {
        break missingId;
      }

      id = R.id.member_become_title;
      TextView memberBecomeTitle = rootView.findViewById(id);
      if (memberBecomeTitle == null) {
        break missingId;
      }

      id = R.id.register_ic_member_card;
      ImageView registerIcMemberCard = rootView.findViewById(id);
      if (registerIcMemberCard == null) {
        break missingId;
      }

      id = R.id.register_tv_member_card_number;
      TextView registerTvMemberCardNumber = rootView.findViewById(id);
      if (registerTvMemberCardNumber == null) {
        break missingId;
      }

      id = R.id.register_tv_member_card_phone;
      TextView registerTvMemberCardPhone = rootView.findViewById(id);
      if (registerTvMemberCardPhone == null) {
        break missingId;
      }

      // rootView is cast again for the root field. It is the same object as memberBecomeContainer,
      // so getRoot and that field refer to one view.
      return new DialogPayIsVipRegisterBinding((FrameLayout) rootView, binding_dialogPayIsVip,
          memberBecomeActionConfirm, memberBecomeActionGiveup, memberBecomeCardIsbind,
          memberBecomeContainer, memberBecomeInputDelete, memberBecomeInputText, memberBecomeInputWrap,
          memberBecomeKeyboard, memberBecomeTitle, registerIcMemberCard, registerTvMemberCardNumber,
          registerTvMemberCardPhone);
    }
    // The container step never updates id. For example, with every view up to
    // member_become_input_wrap present but member_become_keyboard absent, id is
    // R.id.member_become_keyboard and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
