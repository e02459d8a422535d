/*
 * Wraps the view tree of R.layout.fragment_gift_card_pay, a ConstraintLayout root, and keeps
 * twenty-three required descendants in final fields. These include four FrameLayouts, a nested
 * ConstraintLayout, a RecyclerView, image views, two AppCompatTextViews, linear containers and
 * plain TextViews. inflate produces the tree and bind resolves it, and bind can also be called on
 * an existing tree. All IDs are checked in declaration order before the constructor runs; the
 * first missing one aborts with an exception naming it, so every field of a returned binding is
 * set.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentGiftCardPayBinding implements ViewBinding {
  /**
   * The ConstraintLayout handed to bind; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by ID, a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout bottomContainerView;

  @NonNull
  public final AppCompatTextView btnCancelPay;

  @NonNull
  public final AppCompatTextView btnPrint;

  @NonNull
  public final FrameLayout cashDrawContainer;

  @NonNull
  public final TextView giftCardBonusMoneyTextView;

  @NonNull
  public final TextView giftCardNumberTextView;

  @NonNull
  public final TextView giftCardSubtotalTextView;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final LinearLayout llCardFee;

  @NonNull
  public final LinearLayout llCardPrice;

  @NonNull
  public final FrameLayout payInputContainer;

  @NonNull
  public final FrameLayout paymentSubjectContainer;

  @NonNull
  public final RecyclerView rvRecordPay;

  @NonNull
  public final AppCompatImageView switchUserImageView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCardFeeTitle;

  @NonNull
  public final TextView tvCardPrice;

  @NonNull
  public final TextView tvCardTotalPrice;

  @NonNull
  public final TextView tvCashBox;

  @NonNull
  public final TextView tvOrderRealMoney;

  @NonNull
  public final LinearLayoutCompat userContainer;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final View v2;

  /**
   * Private and called from bind only; it stores the root and the twenty-three views without
   * checking them, relying on the null checks already done in bind.
   */
  private FragmentGiftCardPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainerView, @NonNull AppCompatTextView btnCancelPay,
      @NonNull AppCompatTextView btnPrint, @NonNull FrameLayout cashDrawContainer,
      @NonNull TextView giftCardBonusMoneyTextView, @NonNull TextView giftCardNumberTextView,
      @NonNull TextView giftCardSubtotalTextView, @NonNull ImageView ivUserIcon,
      @NonNull LinearLayout llCardFee, @NonNull LinearLayout llCardPrice,
      @NonNull FrameLayout payInputContainer, @NonNull FrameLayout paymentSubjectContainer,
      @NonNull RecyclerView rvRecordPay, @NonNull AppCompatImageView switchUserImageView,
      @NonNull TextView tvBack, @NonNull TextView tvCardFeeTitle, @NonNull TextView tvCardPrice,
      @NonNull TextView tvCardTotalPrice, @NonNull TextView tvCashBox,
      @NonNull TextView tvOrderRealMoney, @NonNull LinearLayoutCompat userContainer,
      @NonNull TextView userNameTextView, @NonNull View v2) {
    this.rootView = rootView;
    this.bottomContainerView = bottomContainerView;
    this.btnCancelPay = btnCancelPay;
    this.btnPrint = btnPrint;
    this.cashDrawContainer = cashDrawContainer;
    this.giftCardBonusMoneyTextView = giftCardBonusMoneyTextView;
    this.giftCardNumberTextView = giftCardNumberTextView;
    this.giftCardSubtotalTextView = giftCardSubtotalTextView;
    this.ivUserIcon = ivUserIcon;
    this.llCardFee = llCardFee;
    this.llCardPrice = llCardPrice;
    this.payInputContainer = payInputContainer;
    this.paymentSubjectContainer = paymentSubjectContainer;
    this.rvRecordPay = rvRecordPay;
    this.switchUserImageView = switchUserImageView;
    this.tvBack = tvBack;
    this.tvCardFeeTitle = tvCardFeeTitle;
    this.tvCardPrice = tvCardPrice;
    this.tvCardTotalPrice = tvCardTotalPrice;
    this.tvCashBox = tvCashBox;
    this.tvOrderRealMoney = tvOrderRealMoney;
    this.userContainer = userContainer;
    this.userNameTextView = userNameTextView;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftCardPayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached and has no layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftCardPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params while still returning the
    // layout's own root; when attachToParent is true, addView attaches that root afterwards, and
    // bind still receives the root, not the parent.
    View root = inflater.inflate(R.layout.fragment_gift_card_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose root is a ConstraintLayout and whose subtree holds all twenty-three IDs
   * with matching view classes; findViewById searches the whole subtree, so nesting depth does not
   * matter.
   */
  @NonNull
  public static FragmentGiftCardPayBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break out of this labeled block leaves id naming
    // the view that came back null. The return is skipped and control reaches the throw below, so
    // at most one missing ID is reported.
    missingId: {
      // Lookups run in field declaration order, which decides which ID is reported when several
      // are missing.
      id = R.id.bottom_container_view;
      ConstraintLayout bottomContainerView = rootView.findViewById(id);
      if (bottomContainerView == null) {
        break missingId;
      }

      id = R.id.btn_cancel_pay;
      // The result of findViewById is cast to the declared type on assignment, so a view of
      // another class under this ID throws ClassCastException before the null check is reached.
      AppCompatTextView btnCancelPay = rootView.findViewById(id);
      if (btnCancelPay == null) {
        break missingId;
      }

      id = R.id.btn_print;
      AppCompatTextView btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.cash_draw_container;
      FrameLayout cashDrawContainer = rootView.findViewById(id);
      if (cashDrawContainer == null) {
        break missingId;
      }

      id = R.id.gift_card_bonus_money_text_view;
      TextView giftCardBonusMoneyTextView = rootView.findViewById(id);
      if (giftCardBonusMoneyTextView == null) {
        break missingId;
      }

      id = R.id.gift_card_number_text_view;
      TextView giftCardNumberTextView = rootView.findViewById(id);
      if (giftCardNumberTextView == null) {
        break missingId;
      }

      id = R.id.gift_card_subtotal_text_view;
      TextView giftCardSubtotalTextView = rootView.findViewById(id);
      if (giftCardSubtotalTextView == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ImageView ivUserIcon = rootView.findViewById(id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ll_card_fee;
      LinearLayout llCardFee = rootView.findViewById(id);
      if (llCardFee == null) {
        break missingId;
      }

      id = R.id.ll_card_price;
      LinearLayout llCardPrice = rootView.findViewById(id);
      if (llCardPrice == null) {
        break missingId;
      }

      id = R.id.pay_input_container;
      FrameLayout payInputContainer = rootView.findViewById(id);
      if (payInputContainer == null) {
        break missingId;
      }

      id = R.id.payment_subject_container;
      FrameLayout paymentSubjectContainer = rootView.findViewById(id);
      if (paymentSubjectContainer == null) {
        break missingId;
      }

      id = R.id.rv_record_pay;
      RecyclerView rvRecordPay = rootView.findViewById(id);
      if (rvRecordPay == null) {
        break missingId;
      }

      id = R.id.switch_user_image_view;
      // The same cast rule applies here for AppCompatImageView, and further down for
      // LinearLayoutCompat under user_container.
      AppCompatImageView switchUserImageView = rootView.findViewById(id);
      if (switchUserImageView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_card_fee_title;
      TextView tvCardFeeTitle = rootView.findViewById(id);
      if (tvCardFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_card_price;
      TextView tvCardPrice = rootView.findViewById(id);
      if (tvCardPrice == null) {
        break missingId;
      }

      id = R.id.tv_card_total_price;
      TextView tvCardTotalPrice = rootView.findViewById(id);
      if (tvCardTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_cash_box;
      TextView tvCashBox = rootView.findViewById(id);
      if (tvCashBox == null) {
        break missingId;
      }

      id = R.id.tv_order_real_money;
      TextView tvOrderRealMoney = rootView.findViewById(id);
      if (tvOrderRealMoney == null) {
        break missingId;
      }

      id = R.id.user_container;
      LinearLayoutCompat userContainer = rootView.findViewById(id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = rootView.findViewById(id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.v_2;
      View v2 = rootView.findViewById(id);
      if (v2 == null) {
        break missingId;
      }

      // The root is cast only after all lookups have passed, so a root that is not a
      // ConstraintLayout fails with ClassCastException instead of the missing-view message.
      return new FragmentGiftCardPayBinding((ConstraintLayout) rootView, bottomContainerView,
          btnCancelPay, btnPrint, cashDrawContainer, giftCardBonusMoneyTextView,
          giftCardNumberTextView, giftCardSubtotalTextView, ivUserIcon, llCardFee, llCardPrice,
          payInputContainer, paymentSubjectContainer, rvRecordPay, switchUserImageView, tvBack,
          tvCardFeeTitle, tvCardPrice, tvCardTotalPrice, tvCashBox, tvOrderRealMoney,
          userContainer, userNameTextView, v2);
    }
    // Worked case: if tv_card_price is absent, the sixteen lookups before it succeed and the break
    // fires with id equal to R.id.tv_card_price. getResourceName converts that number back into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
