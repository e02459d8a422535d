/*
 * Gives typed access to every view of the pay screen layout, so callers never look views up
 * themselves. Both inflate overloads build the tree from R.layout.fragment_pay and pass its root
 * to bind. bind finds each required child by id, wraps the four included sub-layouts in their own
 * binding classes, and only then calls the private constructor. An instance therefore exists only
 * when every lookup succeeded. The first id that fails stops the walk and is reported by resource
 * name in a NullPointerException. All fields are final and set once in the constructor.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.PayKeyboardView;

public final class FragmentPayBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the passed view to LinearLayout,
   * so the layout's top element must be a LinearLayout or a subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView btnOrderSuccess;

  @NonNull
  public final ImageView closeCash;

  @NonNull
  public final FrameLayout discountContainer;

  /**
   * Binding for the included layout whose root carries id discount_customize. Its own bind has
   * already run on that view, so its children are resolved when this binding is built.
   */
  @NonNull
  public final LayoutDiscountCustomizeBinding discountCustomize;

  @NonNull
  public final LayoutDiscountOptionBinding discountOption;

  @NonNull
  public final ImageView ivTipDelete;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llNumCard;

  @NonNull
  public final LinearLayout llOrderNumCard;

  @NonNull
  public final LinearLayout llPayInfo;

  @NonNull
  public final LinearLayout llPayModeKeyboard;

  @NonNull
  public final LinearLayout llPayModeOthers;

  @NonNull
  public final LinearLayout llSwipeZero;

  /**
   * Like discountCustomize, this is a nested binding built from the view with id member_detail,
   * not a view itself.
   */
  @NonNull
  public final LayoutMemberSettlementDetailBinding memberDetail;

  @NonNull
  public final TextView memberPay;

  @NonNull
  public final LayoutMemberSettlementSearchBinding memberSearch;

  @NonNull
  public final TextView numCardNew;

  @NonNull
  public final PayKeyboardView payKeyboard;

  @NonNull
  public final TextView payModeOthersHint;

  @NonNull
  public final ImageView printImageView;

  @NonNull
  public final RecyclerView rvPayMode;

  @NonNull
  public final RecyclerView rvPayModeOthers;

  @NonNull
  public final RecyclerView rvTip;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the element with this id must be that
   * class or a subclass, or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final AppCompatImageView switchUserImageView;

  @NonNull
  public final FrameLayout taxContainer;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCashbox;

  @NonNull
  public final TextView tvDiscountAmount;

  @NonNull
  public final TextView tvMemberDiscount;

  @NonNull
  public final TextView tvMoneyChange;

  @NonNull
  public final TextView tvOrderMoney;

  @NonNull
  public final TextView tvOrderNumCard;

  @NonNull
  public final TextView tvOrderRealMoney;

  @NonNull
  public final TextView tvPayMode;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final TextView tvPayMoneyOthers;

  @NonNull
  public final TextView tvPayOffTest;

  @NonNull
  public final TextView tvSwipeZero;

  @NonNull
  public final TextView tvSwipeZeroPrice;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvTaxAmount;

  @NonNull
  public final TextView tvTipAmount;

  @NonNull
  public final FrameLayout userContainer;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor itself checks nothing and only stores the arguments.
   */
  private FragmentPayBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout background,
      @NonNull TextView btnOrderSuccess, @NonNull ImageView closeCash,
      @NonNull FrameLayout discountContainer, @NonNull LayoutDiscountCustomizeBinding discountCustomize,
      @NonNull LayoutDiscountOptionBinding discountOption, @NonNull ImageView ivTipDelete,
      @NonNull ImageView ivUserIcon, @NonNull LinearLayout llBottom, @NonNull LinearLayout llNumCard,
      @NonNull LinearLayout llOrderNumCard, @NonNull LinearLayout llPayInfo,
      @NonNull LinearLayout llPayModeKeyboard, @NonNull LinearLayout llPayModeOthers,
      @NonNull LinearLayout llSwipeZero, @NonNull LayoutMemberSettlementDetailBinding memberDetail,
      @NonNull TextView memberPay, @NonNull LayoutMemberSettlementSearchBinding memberSearch,
      @NonNull TextView numCardNew, @NonNull PayKeyboardView payKeyboard,
      @NonNull TextView payModeOthersHint, @NonNull ImageView printImageView,
      @NonNull RecyclerView rvPayMode, @NonNull RecyclerView rvPayModeOthers,
      @NonNull RecyclerView rvTip, @NonNull AppCompatImageView switchUserImageView,
      @NonNull FrameLayout taxContainer, @NonNull TextView tvBack, @NonNull TextView tvCashbox,
      @NonNull TextView tvDiscountAmount, @NonNull TextView tvMemberDiscount,
      @NonNull TextView tvMoneyChange, @NonNull TextView tvOrderMoney,
      @NonNull TextView tvOrderNumCard, @NonNull TextView tvOrderRealMoney,
      @NonNull TextView tvPayMode, @NonNull TextView tvPayMoney, @NonNull TextView tvPayMoneyOthers,
      @NonNull TextView tvPayOffTest, @NonNull TextView tvSwipeZero,
      @NonNull TextView tvSwipeZeroPrice, @NonNull TextView tvTableName,
      @NonNull TextView tvTaxAmount, @NonNull TextView tvTipAmount,
      @NonNull FrameLayout userContainer, @NonNull TextView userNameTextView) {
    // The call in bind must match these parameters position by position. Many of them share a
    // type, so swapping two TextViews would still compile but would wire the fields to the wrong
    // views.
    this.rootView = rootView;
    this.background = background;
    this.btnOrderSuccess = btnOrderSuccess;
    this.closeCash = closeCash;
    this.discountContainer = discountContainer;
    this.discountCustomize = discountCustomize;
    this.discountOption = discountOption;
    this.ivTipDelete = ivTipDelete;
    this.ivUserIcon = ivUserIcon;
    this.llBottom = llBottom;
    this.llNumCard = llNumCard;
    this.llOrderNumCard = llOrderNumCard;
    this.llPayInfo = llPayInfo;
    this.llPayModeKeyboard = llPayModeKeyboard;
    this.llPayModeOthers = llPayModeOthers;
    this.llSwipeZero = llSwipeZero;
    this.memberDetail = memberDetail;
    this.memberPay = memberPay;
    this.memberSearch = memberSearch;
    this.numCardNew = numCardNew;
    this.payKeyboard = payKeyboard;
    this.payModeOthersHint = payModeOthersHint;
    this.printImageView = printImageView;
    this.rvPayMode = rvPayMode;
    this.rvPayModeOthers = rvPayModeOthers;
    this.rvTip = rvTip;
    this.switchUserImageView = switchUserImageView;
    this.taxContainer = taxContainer;
    this.tvBack = tvBack;
    this.tvCashbox = tvCashbox;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvMemberDiscount = tvMemberDiscount;
    this.tvMoneyChange = tvMoneyChange;
    this.tvOrderMoney = tvOrderMoney;
    this.tvOrderNumCard = tvOrderNumCard;
    this.tvOrderRealMoney = tvOrderRealMoney;
    this.tvPayMode = tvPayMode;
    this.tvPayMoney = tvPayMoney;
    this.tvPayMoneyOthers = tvPayMoneyOthers;
    this.tvPayOffTest = tvPayOffTest;
    this.tvSwipeZero = tvSwipeZero;
    this.tvSwipeZeroPrice = tvSwipeZeroPrice;
    this.tvTableName = tvTableName;
    this.tvTaxAmount = tvTaxAmount;
    this.tvTipAmount = tvTipAmount;
    this.userContainer = userContainer;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout params and the view stays
    // detached, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // the view bind needs. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_pay, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The view is added before bind runs, so if a required view is missing, the root is
    // already in parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind only needs the root and its descendants, so it runs the same way whether or not the
    // root was attached.
    return bind(root);
  }

  /**
   * Checks the required ids in a fixed order and stops at the first null. findViewById also
   * matches rootView itself and searches all its descendants, so a duplicated id resolves to
   * whichever match the search reaches first. Each typed local assumes the found view's class. A
   * different class under the same id raises ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below. At that point id still holds the id that failed.
    missingId: {
      // background is checked first. When several views are missing, the one reported is the
      // earliest in this sequence, not necessarily the earliest in the layout.
      id = R.id.background;
      RelativeLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_order_success;
      TextView btnOrderSuccess = rootView.findViewById(id);
      if (btnOrderSuccess == null) {
        break missingId;
      }

      id = R.id.closeCash;
      ImageView closeCash = rootView.findViewById(id);
      if (closeCash == null) {
        break missingId;
      }

      id = R.id.discount_container;
      FrameLayout discountContainer = rootView.findViewById(id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.discount_customize;
      // Fetched as a plain View, because the type of the included layout's root is handled by
      // LayoutDiscountCustomizeBinding.bind.
      View discountCustomize = rootView.findViewById(id);
      if (discountCustomize == null) {
        break missingId;
      }
      // The included root is bound at once. Any exception from the nested bind propagates from
      // here, before any of the later ids in this method are checked.
      LayoutDiscountCustomizeBinding binddiscountCustomize = LayoutDiscountCustomizeBinding.bind(discountCustomize);

      id = R.id.discount_option;
      View discountOption = rootView.findViewById(id);
      if (discountOption == null) {
        break missingId;
      }
      LayoutDiscountOptionBinding binddiscountOption = LayoutDiscountOptionBinding.bind(discountOption);

      id = R.id.iv_tip_delete;
      ImageView ivTipDelete = rootView.findViewById(id);
      if (ivTipDelete == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ImageView ivUserIcon = rootView.findViewById(id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_num_card;
      LinearLayout llNumCard = rootView.findViewById(id);
      if (llNumCard == null) {
        break missingId;
      }

      id = R.id.ll_order_num_card;
      LinearLayout llOrderNumCard = rootView.findViewById(id);
      if (llOrderNumCard == null) {
        break missingId;
      }

      id = R.id.ll_pay_info;
      LinearLayout llPayInfo = rootView.findViewById(id);
      if (llPayInfo == null) {
        break missingId;
      }

      id = R.id.ll_pay_mode_keyboard;
      LinearLayout llPayModeKeyboard = rootView.findViewById(id);
      if (llPayModeKeyboard == null) {
        break missingId;
      }

      id = R.id.ll_pay_mode_others;
      LinearLayout llPayModeOthers = rootView.findViewById(id);
      if (llPayModeOthers == null) {
        break missingId;
      }

      id = R.id.ll_swipe_zero;
      LinearLayout llSwipeZero = rootView.findViewById(id);
      if (llSwipeZero == null) {
        break missingId;
      }

      id = R.id.member_detail;
      View memberDetail = rootView.findViewById(id);
      if (memberDetail == null) {
        break missingId;
      }
      // Same pattern as the discount includes: find the include's root, then bind it immediately.
      LayoutMemberSettlementDetailBinding bindmemberDetail = LayoutMemberSettlementDetailBinding.bind(memberDetail);

      id = R.id.member_pay;
      TextView memberPay = rootView.findViewById(id);
      if (memberPay == null) {
        break missingId;
      }

      id = R.id.member_search;
      View memberSearch = rootView.findViewById(id);
      if (memberSearch == null) {
        break missingId;
      }
      LayoutMemberSettlementSearchBinding bindmemberSearch = LayoutMemberSettlementSearchBinding.bind(memberSearch);

      id = R.id.num_card_new;
      TextView numCardNew = rootView.findViewById(id);
      if (numCardNew == null) {
        break missingId;
      }

      id = R.id.pay_keyboard;
      // Assigning to PayKeyboardView narrows findViewById's generic result, so the element with id
      // pay_keyboard must be that class or a subclass of it.
      PayKeyboardView payKeyboard = rootView.findViewById(id);
      if (payKeyboard == null) {
        break missingId;
      }

      id = R.id.pay_mode_others_hint;
      TextView payModeOthersHint = rootView.findViewById(id);
      if (payModeOthersHint == null) {
        break missingId;
      }

      id = R.id.print_image_view;
      ImageView printImageView = rootView.findViewById(id);
      if (printImageView == null) {
        break missingId;
      }

      id = R.id.rv_pay_mode;
      RecyclerView rvPayMode = rootView.findViewById(id);
      if (rvPayMode == null) {
        break missingId;
      }

      id = R.id.rv_pay_mode_others;
      RecyclerView rvPayModeOthers = rootView.findViewById(id);
      if (rvPayModeOthers == null) {
        break missingId;
      }

      id = R.id.rv_tip;
      RecyclerView rvTip = rootView.findViewById(id);
      if (rvTip == null) {
        break missingId;
      }

      id = R.id.switch_user_image_view;
      AppCompatImageView switchUserImageView = rootView.findViewById(id);
      if (switchUserImageView == null) {
        break missingId;
      }

      id = R.id.tax_container;
      FrameLayout taxContainer = rootView.findViewById(id);
      if (taxContainer == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_cashbox;
      TextView tvCashbox = rootView.findViewById(id);
      if (tvCashbox == null) {
        break missingId;
      }

      id = R.id.tv_discount_amount;
      TextView tvDiscountAmount = rootView.findViewById(id);
      if (tvDiscountAmount == null) {
        break missingId;
      }

      id = R.id.tv_member_discount;
      TextView tvMemberDiscount = rootView.findViewById(id);
      if (tvMemberDiscount == null) {
        break missingId;
      }

      id = R.id.tv_money_change;
      TextView tvMoneyChange = rootView.findViewById(id);
      if (tvMoneyChange == null) {
        break missingId;
      }

      id = R.id.tv_order_money;
      TextView tvOrderMoney = rootView.findViewById(id);
      if (tvOrderMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_num_card;
      TextView tvOrderNumCard = rootView.findViewById(id);
      if (tvOrderNumCard == null) {
        break missingId;
      }

      id = R.id.tv_order_real_money;
      TextView tvOrderRealMoney = rootView.findViewById(id);
      if (tvOrderRealMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_mode;
      TextView tvPayMode = rootView.findViewById(id);
      if (tvPayMode == null) {
        break missingId;
      }

      id = R.id.tv_pay_money;
      TextView tvPayMoney = rootView.findViewById(id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_money_others;
      TextView tvPayMoneyOthers = rootView.findViewById(id);
      if (tvPayMoneyOthers == null) {
        break missingId;
      }

      id = R.id.tv_pay_off_test;
      TextView tvPayOffTest = rootView.findViewById(id);
      if (tvPayOffTest == null) {
        break missingId;
      }

      id = R.id.tv_swipe_zero;
      TextView tvSwipeZero = rootView.findViewById(id);
      if (tvSwipeZero == null) {
        break missingId;
      }

      id = R.id.tv_swipe_zero_price;
      TextView tvSwipeZeroPrice = rootView.findViewById(id);
      if (tvSwipeZeroPrice == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = rootView.findViewById(id);
      if (tvTableName == null) {
        break missingId;
      }

      id = R.id.tv_tax_amount;
      TextView tvTaxAmount = rootView.findViewById(id);
      if (tvTaxAmount == null) {
        break missingId;
      }

      id = R.id.tv_tip_amount;
      TextView tvTipAmount = rootView.findViewById(id);
      if (tvTipAmount == null) {
        break missingId;
      }

      id = R.id.user_container;
      FrameLayout userContainer = rootView.findViewById(id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      // Last lookup. Passing this check means all forty-five children were found, counting the
      // four include roots.
      TextView userNameTextView = rootView.findViewById(id);
      if (userNameTextView == null) {
        break missingId;
      }

      // The cast is the one remaining check. If rootView is not a LinearLayout, this throws
      // ClassCastException even though every lookup passed.
      return new FragmentPayBinding((LinearLayout) rootView, background, btnOrderSuccess,
          closeCash, discountContainer, binddiscountCustomize, binddiscountOption, ivTipDelete,
          ivUserIcon, llBottom, llNumCard, llOrderNumCard, llPayInfo, llPayModeKeyboard,
          llPayModeOthers, llSwipeZero, bindmemberDetail, memberPay, bindmemberSearch, numCardNew,
          payKeyboard, payModeOthersHint, printImageView, rvPayMode, rvPayModeOthers, rvTip,
          switchUserImageView, taxContainer, tvBack, tvCashbox, tvDiscountAmount, tvMemberDiscount,
          tvMoneyChange, tvOrderMoney, tvOrderNumCard, tvOrderRealMoney, tvPayMode, tvPayMoney,
          tvPayMoneyOthers, tvPayOffTest, tvSwipeZero, tvSwipeZeroPrice, tvTableName, tvTaxAmount,
          tvTipAmount, userContainer, userNameTextView);
    }
    // Example: if tv_back is absent, lookups succeed through taxContainer and id holds
    // R.id.tv_back at the break. getResourceName then returns the package:type/entry form ending
    // in "id/tv_back", which the message appends. If the id is unknown to these resources,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
