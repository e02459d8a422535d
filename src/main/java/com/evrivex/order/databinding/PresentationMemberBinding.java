/*
 * Gives typed access to the views of the presentation_member layout, whose root is a FrameLayout.
 * The inflate methods create the tree and hand its root to bind. bind finds every required child
 * by id and passes them all to the private constructor. One field, memberContainer, is not looked
 * up; it is the root itself. PresentationImageBinding also calls this bind with the view under its
 * member_container id, so that view must meet every requirement checked here. An absent child or a
 * wrong view type stops binding with an exception instead of producing a partly filled object.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.WeightKeyboardView;

public final class PresentationMemberBinding implements ViewBinding {
  /**
   * Same object as memberContainer; both come from the view passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerLoyaltyRewards;

  @NonNull
  public final LinearLayout contentLoginContainer;

  @NonNull
  public final AppCompatImageView ivLoyaltyRewards;

  /**
   * Not a child view: bind assigns the root here, so this always equals getRoot().
   */
  @NonNull
  public final FrameLayout memberContainer;

  @NonNull
  public final ConstraintLayout memberInfoContainer;

  @NonNull
  public final LinearLayout memberLoginAction;

  @NonNull
  public final ImageView memberLoginActionLoading;

  @NonNull
  public final ConstraintLayout memberLoginContainer;

  @NonNull
  public final FrameLayout memberLoginInputDelete;

  @NonNull
  public final TextView memberLoginInputText;

  @NonNull
  public final FrameLayout memberLoginInputWrap;

  @NonNull
  public final WeightKeyboardView memberLoginKeyboard;

  @NonNull
  public final TextView memberLoginProtocolTv;

  @NonNull
  public final Button memberNotfoundAction;

  @NonNull
  public final TextView memberNotfoundActionBack;

  @NonNull
  public final ConstraintLayout memberNotfoundContainer;

  @NonNull
  public final TextView memberNotfoundTitle;

  @NonNull
  public final TextView memberShopNameTv;

  @NonNull
  public final ConstraintLayout memberSuccessContainer;

  @NonNull
  public final TextView micAccountTv;

  /**
   * Typed only as View, so any view class declared under mic_line is accepted.
   */
  @NonNull
  public final View micLine;

  @NonNull
  public final TextView micPhoneTv;

  @NonNull
  public final TextView micPointsTv;

  @NonNull
  public final TextView micTitleTv;

  /**
   * A ConstraintLayout helper; it is itself a View, so it is found by id like the other children.
   */
  @NonNull
  public final Flow rowLoyaltyRewards;

  @NonNull
  public final TextView tvHappyHour;

  @NonNull
  public final TextView tvLoyaltyRewards;

  @NonNull
  public final TextView tvNewMemberRegUpon;

  @NonNull
  public final TextView tvPointsSetting;

  /**
   * Private and called only from bind after every lookup has passed its null check; it stores the
   * arguments in the final fields.
   */
  private PresentationMemberBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerLoyaltyRewards,
      @NonNull LinearLayout contentLoginContainer, @NonNull AppCompatImageView ivLoyaltyRewards,
      @NonNull FrameLayout memberContainer,
      @NonNull ConstraintLayout memberInfoContainer, @NonNull LinearLayout memberLoginAction,
      @NonNull ImageView memberLoginActionLoading,
      @NonNull ConstraintLayout memberLoginContainer,
      @NonNull FrameLayout memberLoginInputDelete, @NonNull TextView memberLoginInputText,
      @NonNull FrameLayout memberLoginInputWrap,
      @NonNull WeightKeyboardView memberLoginKeyboard, @NonNull TextView memberLoginProtocolTv,
      @NonNull Button memberNotfoundAction, @NonNull TextView memberNotfoundActionBack,
      @NonNull ConstraintLayout memberNotfoundContainer, @NonNull TextView memberNotfoundTitle,
      @NonNull TextView memberShopNameTv, @NonNull ConstraintLayout memberSuccessContainer,
      @NonNull TextView micAccountTv, @NonNull View micLine, @NonNull TextView micPhoneTv,
      @NonNull TextView micPointsTv, @NonNull TextView micTitleTv, @NonNull Flow rowLoyaltyRewards,
      @NonNull TextView tvHappyHour, @NonNull TextView tvLoyaltyRewards,
      @NonNull TextView tvNewMemberRegUpon, @NonNull TextView tvPointsSetting) {
    this.rootView = rootView;
    this.containerLoyaltyRewards = containerLoyaltyRewards;
    this.contentLoginContainer = contentLoginContainer;
    this.ivLoyaltyRewards = ivLoyaltyRewards;
    this.memberContainer = memberContainer;
    this.memberInfoContainer = memberInfoContainer;
    this.memberLoginAction = memberLoginAction;
    this.memberLoginActionLoading = memberLoginActionLoading;
    this.memberLoginContainer = memberLoginContainer;
    this.memberLoginInputDelete = memberLoginInputDelete;
    this.memberLoginInputText = memberLoginInputText;
    this.memberLoginInputWrap = memberLoginInputWrap;
    this.memberLoginKeyboard = memberLoginKeyboard;
    this.memberLoginProtocolTv = memberLoginProtocolTv;
    this.memberNotfoundAction = memberNotfoundAction;
    this.memberNotfoundActionBack = memberNotfoundActionBack;
    this.memberNotfoundContainer = memberNotfoundContainer;
    this.memberNotfoundTitle = memberNotfoundTitle;
    this.memberShopNameTv = memberShopNameTv;
    this.memberSuccessContainer = memberSuccessContainer;
    this.micAccountTv = micAccountTv;
    this.micLine = micLine;
    this.micPhoneTv = micPhoneTv;
    this.micPointsTv = micPointsTv;
    this.micTitleTv = micTitleTv;
    this.rowLoyaltyRewards = rowLoyaltyRewards;
    this.tvHappyHour = tvHappyHour;
    this.tvLoyaltyRewards = tvLoyaltyRewards;
    this.tvNewMemberRegUpon = tvNewMemberRegUpon;
    this.tvPointsSetting = tvPointsSetting;
  }

  /**
   * Returns the FrameLayout given to bind, the same object as memberContainer.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root unattached and without parent-derived layout params.
   */
  @NonNull
  public static PresentationMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root's layout params are created for that parent.
   * The root is attached manually afterwards and only when attachToParent is true, in which case
   * parent must be non-null. bind then sees the layout root, never the parent.
   */
  @NonNull
  public static PresentationMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.presentation_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id in a fixed order. id is updated before every lookup, so when a null
   * result breaks the labeled block, id holds the view that was missing. Example: if
   * member_notfound_title is absent, every earlier lookup succeeds, id is set to
   * R.id.member_notfound_title, the null check breaks out, and the message names
   * member_notfound_title.
   */
  @NonNull
  public static PresentationMemberBinding bind(@NonNull View rootView) {
    int id;
    // Only the return at the end of this block produces a binding; falling out of it always leads
    // to the throw below.
    missingId: {
      // These ids mix camelCase and snake_case names, each used exactly as its R.id field is
      // named. Renaming an id in the layout means renaming the matching lookup here.
      id = R.id.containerLoyaltyRewards;
      ConstraintLayout containerLoyaltyRewards = rootView.findViewById(id);
      if (containerLoyaltyRewards == null) {
        break missingId;
      }

      id = R.id.contentLoginContainer;
      LinearLayout contentLoginContainer = rootView.findViewById(id);
      if (contentLoginContainer == null) {
        break missingId;
      }

      id = R.id.ivLoyaltyRewards;
      AppCompatImageView ivLoyaltyRewards = rootView.findViewById(id);
      if (ivLoyaltyRewards == null) {
        break missingId;
      }

      // Takes the root itself, with no lookup and no update of id. The cast throws
      // ClassCastException if the root is not a FrameLayout, before any later lookup, and that
      // failure bypasses the missing-id message.
      FrameLayout memberContainer = (FrameLayout) rootView;

      // id is set again before this lookup, so any failure from here on reports this view or a
      // later one.
      id = R.id.member_info_container;
      ConstraintLayout memberInfoContainer = rootView.findViewById(id);
      if (memberInfoContainer == null) {
        break missingId;
      }

      id = R.id.member_login_action;
      LinearLayout memberLoginAction = rootView.findViewById(id);
      if (memberLoginAction == null) {
        break missingId;
      }

      id = R.id.member_login_action_loading;
      ImageView memberLoginActionLoading = rootView.findViewById(id);
      if (memberLoginActionLoading == null) {
        break missingId;
      }

      id = R.id.member_login_container;
      ConstraintLayout memberLoginContainer = rootView.findViewById(id);
      if (memberLoginContainer == null) {
        break missingId;
      }

      id = R.id.member_login_input_delete;
      FrameLayout memberLoginInputDelete = rootView.findViewById(id);
      if (memberLoginInputDelete == null) {
        break missingId;
      }

      id = R.id.member_login_input_text;
      TextView memberLoginInputText = rootView.findViewById(id);
      if (memberLoginInputText == null) {
        break missingId;
      }

      id = R.id.member_login_input_wrap;
      FrameLayout memberLoginInputWrap = rootView.findViewById(id);
      if (memberLoginInputWrap == null) {
        break missingId;
      }

      id = R.id.member_login_keyboard;
      // The cast on assignment requires the view under member_login_keyboard to be a
      // WeightKeyboardView; any other class throws ClassCastException rather than reporting a
      // missing id.
      WeightKeyboardView memberLoginKeyboard = rootView.findViewById(id);
      if (memberLoginKeyboard == null) {
        break missingId;
      }

      id = R.id.member_login_protocol_tv;
      TextView memberLoginProtocolTv = rootView.findViewById(id);
      if (memberLoginProtocolTv == null) {
        break missingId;
      }

      id = R.id.member_notfound_action;
      Button memberNotfoundAction = rootView.findViewById(id);
      if (memberNotfoundAction == null) {
        break missingId;
      }

      id = R.id.member_notfound_action_back;
      TextView memberNotfoundActionBack = rootView.findViewById(id);
      if (memberNotfoundActionBack == null) {
        break missingId;
      }

      id = R.id.member_notfound_container;
      ConstraintLayout memberNotfoundContainer = rootView.findViewById(id);
      if (memberNotfoundContainer == null) {
        break missingId;
      }

      id = R.id.member_notfound_title;
      TextView memberNotfoundTitle = rootView.findViewById(id);
      if (memberNotfoundTitle == null) {
        break missingId;
      }

      id = R.id.member_shop_name_tv;
      TextView memberShopNameTv = rootView.findViewById(id);
      if (memberShopNameTv == null) {
        break missingId;
      }

      id = R.id.member_success_container;
      ConstraintLayout memberSuccessContainer = rootView.findViewById(id);
      if (memberSuccessContainer == null) {
        break missingId;
      }

      id = R.id.mic_account_tv;
      TextView micAccountTv = rootView.findViewById(id);
      if (micAccountTv == null) {
        break missingId;
      }

      id = R.id.mic_line;
      // Only checked for presence; its concrete class is not constrained.
      View micLine = rootView.findViewById(id);
      if (micLine == null) {
        break missingId;
      }

      id = R.id.mic_phone_tv;
      TextView micPhoneTv = rootView.findViewById(id);
      if (micPhoneTv == null) {
        break missingId;
      }

      id = R.id.mic_points_tv;
      TextView micPointsTv = rootView.findViewById(id);
      if (micPointsTv == null) {
        break missingId;
      }

      id = R.id.mic_title_tv;
      TextView micTitleTv = rootView.findViewById(id);
      if (micTitleTv == null) {
        break missingId;
      }

      id = R.id.rowLoyaltyRewards;
      Flow rowLoyaltyRewards = rootView.findViewById(id);
      if (rowLoyaltyRewards == null) {
        break missingId;
      }

      id = R.id.tvHappyHour;
      TextView tvHappyHour = rootView.findViewById(id);
      if (tvHappyHour == null) {
        break missingId;
      }

      id = R.id.tvLoyaltyRewards;
      TextView tvLoyaltyRewards = rootView.findViewById(id);
      if (tvLoyaltyRewards == null) {
        break missingId;
      }

      id = R.id.tvNewMemberRegUpon;
      TextView tvNewMemberRegUpon = rootView.findViewById(id);
      if (tvNewMemberRegUpon == null) {
        break missingId;
      }

      id = R.id.tvPointsSetting;
      TextView tvPointsSetting = rootView.findViewById(id);
      if (tvPointsSetting == null) {
        break missingId;
      }

      // The root is cast again here and stored as rootView; it is the same object already held in
      // memberContainer, so both fields point to one view.
      return new PresentationMemberBinding((FrameLayout) rootView, containerLoyaltyRewards,
          contentLoginContainer, ivLoyaltyRewards, memberContainer,
          memberInfoContainer, memberLoginAction, memberLoginActionLoading,
          memberLoginContainer, memberLoginInputDelete, memberLoginInputText,
          memberLoginInputWrap, memberLoginKeyboard, memberLoginProtocolTv, memberNotfoundAction,
          memberNotfoundActionBack, memberNotfoundContainer, memberNotfoundTitle, memberShopNameTv,
          memberSuccessContainer, micAccountTv, micLine, micPhoneTv, micPointsTv, micTitleTv,
          rowLoyaltyRewards, tvHappyHour, tvLoyaltyRewards, tvNewMemberRegUpon, tvPointsSetting);
    }
    // getResourceName converts the failing int id to its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the prefix followed by that name, so the report
    // identifies the first absent view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
