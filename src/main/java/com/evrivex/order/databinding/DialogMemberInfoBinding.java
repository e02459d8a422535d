/*
 * Binds the member info dialog layout to typed view references, including the ConstraintLayout
 * helpers barrierInfo, barrierPoint and groupGiftCard. Both inflate overloads load
 * R.layout.dialog_member_info and pass the root to bind. bind resolves each id in turn and builds
 * the instance only after all of them are found, so no field is ever null. The first missing id
 * ends the lookups with a NullPointerException that names that resource. Fields are final, and the
 * instance keeps no state beyond these references.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogMemberInfoBinding implements ViewBinding {
  /**
   * bind casts the layout root to ConstraintLayout, which the Barrier and Group helpers below need
   * as their parent in order to take effect.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * barrierInfo, barrierPoint and groupGiftCard are ConstraintLayout helpers, not drawn content,
   * but they must still be present under their ids or bind fails.
   */
  @NonNull
  public final Barrier barrierInfo;

  @NonNull
  public final Barrier barrierPoint;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final TextView deductedPointMarkTextView;

  @NonNull
  public final TextView deductedPointTextView;

  @NonNull
  public final TextView deductedPriceTextView;

  @NonNull
  public final ImageView dialogMemberInfoEditBtn;

  @NonNull
  public final TextView dialogMemberInfoTitleTv;

  /**
   * Setting visibility on a Group applies it to every view the Group references, so groupGiftCard
   * can show or hide that set in one call.
   */
  @NonNull
  public final Group groupGiftCard;

  /**
   * imageView is typed as AppCompatImageView, so image_view must be that class or a subclass,
   * while the other image fields accept any ImageView.
   */
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ImageView line;

  @NonNull
  public final TextView memberBirthdayTextView;

  @NonNull
  public final TextView memberMeleTextView;

  @NonNull
  public final TextView memberNameTextView;

  @NonNull
  public final TextView memberPhoneTextView;

  @NonNull
  public final TextView memberPointTextView;

  @NonNull
  public final TextView tvGiftCard;

  @NonNull
  public final TextView tvGiftCardNum;

  @NonNull
  public final TextView tvPointBalance;

  @NonNull
  public final TextView unbindMemberTextView;

  @NonNull
  public final TextView usePointsTextView;

  /**
   * Private, so the only way to obtain an instance is through bind, after every reference has been
   * checked.
   */
  private DialogMemberInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierInfo,
      @NonNull Barrier barrierPoint, @NonNull ImageView closeImageView,
      @NonNull TextView confirmTextView, @NonNull TextView deductedPointMarkTextView,
      @NonNull TextView deductedPointTextView, @NonNull TextView deductedPriceTextView,
      @NonNull ImageView dialogMemberInfoEditBtn, @NonNull TextView dialogMemberInfoTitleTv,
      @NonNull Group groupGiftCard, @NonNull AppCompatImageView imageView, @NonNull ImageView line,
      @NonNull TextView memberBirthdayTextView, @NonNull TextView memberMeleTextView,
      @NonNull TextView memberNameTextView, @NonNull TextView memberPhoneTextView,
      @NonNull TextView memberPointTextView, @NonNull TextView tvGiftCard,
      @NonNull TextView tvGiftCardNum, @NonNull TextView tvPointBalance,
      @NonNull TextView unbindMemberTextView, @NonNull TextView usePointsTextView) {
    this.rootView = rootView;
    this.barrierInfo = barrierInfo;
    this.barrierPoint = barrierPoint;
    this.closeImageView = closeImageView;
    this.confirmTextView = confirmTextView;
    this.deductedPointMarkTextView = deductedPointMarkTextView;
    this.deductedPointTextView = deductedPointTextView;
    this.deductedPriceTextView = deductedPriceTextView;
    this.dialogMemberInfoEditBtn = dialogMemberInfoEditBtn;
    this.dialogMemberInfoTitleTv = dialogMemberInfoTitleTv;
    this.groupGiftCard = groupGiftCard;
    this.imageView = imageView;
    this.line = line;
    this.memberBirthdayTextView = memberBirthdayTextView;
    this.memberMeleTextView = memberMeleTextView;
    this.memberNameTextView = memberNameTextView;
    this.memberPhoneTextView = memberPhoneTextView;
    this.memberPointTextView = memberPointTextView;
    this.tvGiftCard = tvGiftCard;
    this.tvGiftCardNum = tvGiftCardNum;
    this.tvPointBalance = tvPointBalance;
    this.unbindMemberTextView = unbindMemberTextView;
    this.usePointsTextView = usePointsTextView;
  }

  /**
   * Returns the view bind was given, typed as ConstraintLayout because bind casts it before
   * construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root's layout_ attributes have no
   * effect until a container adds it.
   */
  @NonNull
  public static DialogMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching LayoutParams; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.dialog_member_info, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree holding the required ids, because findViewById checks rootView and all
   * of its descendants.
   */
  @NonNull
  public static DialogMemberInfoBinding bind(@NonNull View rootView) {
    // The body resource has no <merge> tag as root, so the root view can be the root of the layout.
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the view that was not
    // found. For example, if barrier_info and barrier_point resolve but close_image_view is
    // absent, the third break leaves with id equal to R.id.close_image_view, and the lookups after
    // it are skipped.
    missingId: {
      id = R.id.barrier_info;
      // The result of findViewById is cast on assignment, so a view of another class under this id
      // throws ClassCastException rather than being reported as missing.
      Barrier barrierInfo = rootView.findViewById(id);
      if (barrierInfo == null) {
        break missingId;
      }

      id = R.id.barrier_point;
      Barrier barrierPoint = rootView.findViewById(id);
      if (barrierPoint == null) {
        break missingId;
      }

      id = R.id.close_image_view;
      ImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.confirm_text_view;
      TextView confirmTextView = rootView.findViewById(id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.deducted_point_mark_text_view;
      TextView deductedPointMarkTextView = rootView.findViewById(id);
      if (deductedPointMarkTextView == null) {
        break missingId;
      }

      id = R.id.deducted_point_text_view;
      TextView deductedPointTextView = rootView.findViewById(id);
      if (deductedPointTextView == null) {
        break missingId;
      }

      id = R.id.deducted_price_text_view;
      TextView deductedPriceTextView = rootView.findViewById(id);
      if (deductedPriceTextView == null) {
        break missingId;
      }

      id = R.id.dialog_member_info_edit_btn;
      ImageView dialogMemberInfoEditBtn = rootView.findViewById(id);
      if (dialogMemberInfoEditBtn == null) {
        break missingId;
      }

      id = R.id.dialog_member_info_title_tv;
      TextView dialogMemberInfoTitleTv = rootView.findViewById(id);
      if (dialogMemberInfoTitleTv == null) {
        break missingId;
      }

      id = R.id.group_gift_card;
      Group groupGiftCard = rootView.findViewById(id);
      if (groupGiftCard == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.member_birthday_text_view;
      TextView memberBirthdayTextView = rootView.findViewById(id);
      if (memberBirthdayTextView == null) {
        break missingId;
      }

      id = R.id.member_mele_text_view;
      TextView memberMeleTextView = rootView.findViewById(id);
      if (memberMeleTextView == null) {
        break missingId;
      }

      id = R.id.member_name_text_view;
      TextView memberNameTextView = rootView.findViewById(id);
      if (memberNameTextView == null) {
        break missingId;
      }

      id = R.id.member_phone_text_view;
      TextView memberPhoneTextView = rootView.findViewById(id);
      if (memberPhoneTextView == null) {
        break missingId;
      }

      id = R.id.member_point_text_view;
      TextView memberPointTextView = rootView.findViewById(id);
      if (memberPointTextView == null) {
        break missingId;
      }

      id = R.id.tv_gift_card;
      TextView tvGiftCard = rootView.findViewById(id);
      if (tvGiftCard == null) {
        break missingId;
      }

      id = R.id.tv_gift_card_num;
      TextView tvGiftCardNum = rootView.findViewById(id);
      if (tvGiftCardNum == null) {
        break missingId;
      }

      id = R.id.tv_point_balance;
      TextView tvPointBalance = rootView.findViewById(id);
      if (tvPointBalance == null) {
        break missingId;
      }

      id = R.id.unbind_member_text_view;
      TextView unbindMemberTextView = rootView.findViewById(id);
      if (unbindMemberTextView == null) {
        break missingId;
      }

      id = R.id.use_points_text_view;
      TextView usePointsTextView = rootView.findViewById(id);
      if (usePointsTextView == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new DialogMemberInfoBinding((ConstraintLayout) rootView, barrierInfo, barrierPoint,
          closeImageView, confirmTextView, deductedPointMarkTextView, deductedPointTextView,
          deductedPriceTextView, dialogMemberInfoEditBtn, dialogMemberInfoTitleTv, groupGiftCard,
          imageView, line, memberBirthdayTextView, memberMeleTextView, memberNameTextView,
          memberPhoneTextView, memberPointTextView, tvGiftCard, tvGiftCardNum, tvPointBalance,
          unbindMemberTextView, usePointsTextView);
    }
    // getResourceName turns the stored id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
