/*
 * Wraps the inflated R.layout.fragment_order_menu tree and holds typed, final references to its
 * root LinearLayout and thirty-eight child views. There are two ways in: inflate builds the tree
 * and passes it to bind, or bind is called on a tree the caller already has. bind looks up each
 * child by id, one after another, and stops at the first lookup that returns null. In that case it
 * throws a NullPointerException naming that id, and no binding object is made. getRoot returns the
 * root that was cast in bind, and that root is what a caller places on screen.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentOrderMenuBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to LinearLayout, so a layout whose root is any
   * other type fails with ClassCastException at construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the lookup of R.id.btn_pay accepts any TextView subclass, including a
   * Button element, since Button extends TextView.
   */
  @NonNull
  public final TextView btnPay;

  /**
   * Declared as the narrower AppCompatTextView, unlike the plain TextView fields, so the element
   * found under this id must be an AppCompatTextView or a subclass at runtime.
   */
  @NonNull
  public final AppCompatTextView discountTextView;

  @NonNull
  public final FrameLayout flOrderContent;

  @NonNull
  public final LinearLayoutCompat foodDiscountContainer;

  /**
   * A plain TextView, while its neighbour foodDiscountContainer is typed as LinearLayoutCompat;
   * each field checks only its own element's class.
   */
  @NonNull
  public final TextView foodDiscountTextView;

  /**
   * Declared only as View, so any widget type under R.id.guideline passes the type check. Callers
   * get only View methods unless they cast.
   */
  @NonNull
  public final View guideline;

  /**
   * The five ImageButton fields (ivAdd, ivClear, ivDelete, ivInfo, ivSub) need an ImageButton,
   * while ivEmpty, ivIcon, ivMore, ivNavigation and ivNote accept any ImageView. ImageButton
   * extends ImageView, so the ImageView fields could hold an ImageButton, but not the reverse.
   */
  @NonNull
  public final ImageButton ivAdd;

  @NonNull
  public final ImageButton ivClear;

  @NonNull
  public final ImageButton ivDelete;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageButton ivInfo;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageButton ivSub;

  @NonNull
  public final LinearLayoutCompat leftInfoContainer;

  @NonNull
  public final LinearLayout llOrderNumCard;

  @NonNull
  public final LinearLayout llStorageOrder;

  @NonNull
  public final LinearLayoutCompat moreActionContainer;

  @NonNull
  public final TextView moreActionTextView;

  /**
   * Typed as RelativeLayout, so the element under R.id.offline_mode must be a RelativeLayout or a
   * subclass.
   */
  @NonNull
  public final RelativeLayout offlineMode;

  @NonNull
  public final LinearLayoutCompat orderDiscountContainer;

  @NonNull
  public final TextView orderDiscountTextView;

  /**
   * Uses the androidx RecyclerView class; an element of another RecyclerView class would fail the
   * assignment in bind.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView specialInfo;

  @NonNull
  public final AppCompatTextView subtotalTextView;

  @NonNull
  public final AppCompatTextView taxTextView;

  @NonNull
  public final LinearLayoutCompat totalContainer;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvOrderListNumber;

  @NonNull
  public final TextView tvOrderNumCard;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvStorageOrderNum;

  @NonNull
  public final TextView tvTotalMoney;

  @NonNull
  public final AppCompatTextView userNameTextView;

  /**
   * waiterContainer and waiterInfoContainer are both ConstraintLayout. Each has its own id and is
   * checked independently.
   */
  @NonNull
  public final ConstraintLayout waiterContainer;

  @NonNull
  public final ConstraintLayout waiterInfoContainer;

  private FragmentOrderMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPay,
      @NonNull AppCompatTextView discountTextView, @NonNull FrameLayout flOrderContent,
      @NonNull LinearLayoutCompat foodDiscountContainer, @NonNull TextView foodDiscountTextView,
      @NonNull View guideline, @NonNull ImageButton ivAdd, @NonNull ImageButton ivClear,
      @NonNull ImageButton ivDelete, @NonNull ImageView ivEmpty, @NonNull ImageView ivIcon,
      @NonNull ImageButton ivInfo, @NonNull ImageView ivMore, @NonNull ImageView ivNavigation,
      @NonNull ImageView ivNote, @NonNull ImageButton ivSub,
      @NonNull LinearLayoutCompat leftInfoContainer, @NonNull LinearLayout llOrderNumCard,
      @NonNull LinearLayout llStorageOrder, @NonNull LinearLayoutCompat moreActionContainer,
      @NonNull TextView moreActionTextView, @NonNull RelativeLayout offlineMode,
      @NonNull LinearLayoutCompat orderDiscountContainer, @NonNull TextView orderDiscountTextView,
      @NonNull RecyclerView rvList, @NonNull TextView specialInfo,
      @NonNull AppCompatTextView subtotalTextView, @NonNull AppCompatTextView taxTextView,
      @NonNull LinearLayoutCompat totalContainer, @NonNull TextView tvEmpty,
      @NonNull TextView tvOrderListNumber, @NonNull TextView tvOrderNumCard,
      @NonNull TextView tvStorage, @NonNull TextView tvStorageOrderNum,
      @NonNull TextView tvTotalMoney, @NonNull AppCompatTextView userNameTextView,
      @NonNull ConstraintLayout waiterContainer,
      @NonNull ConstraintLayout waiterInfoContainer) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.discountTextView = discountTextView;
    this.flOrderContent = flOrderContent;
    this.foodDiscountContainer = foodDiscountContainer;
    this.foodDiscountTextView = foodDiscountTextView;
    this.guideline = guideline;
    this.ivAdd = ivAdd;
    this.ivClear = ivClear;
    this.ivDelete = ivDelete;
    this.ivEmpty = ivEmpty;
    this.ivIcon = ivIcon;
    this.ivInfo = ivInfo;
    this.ivMore = ivMore;
    this.ivNavigation = ivNavigation;
    this.ivNote = ivNote;
    this.ivSub = ivSub;
    this.leftInfoContainer = leftInfoContainer;
    this.llOrderNumCard = llOrderNumCard;
    this.llStorageOrder = llStorageOrder;
    this.moreActionContainer = moreActionContainer;
    this.moreActionTextView = moreActionTextView;
    this.offlineMode = offlineMode;
    this.orderDiscountContainer = orderDiscountContainer;
    this.orderDiscountTextView = orderDiscountTextView;
    this.rvList = rvList;
    this.specialInfo = specialInfo;
    this.subtotalTextView = subtotalTextView;
    this.taxTextView = taxTextView;
    this.totalContainer = totalContainer;
    this.tvEmpty = tvEmpty;
    this.tvOrderListNumber = tvOrderListNumber;
    this.tvOrderNumCard = tvOrderNumCard;
    this.tvStorage = tvStorage;
    this.tvStorageOrderNum = tvStorageOrderNum;
    this.tvTotalMoney = tvTotalMoney;
    this.userNameTextView = userNameTextView;
    this.waiterContainer = waiterContainer;
    this.waiterInfoContainer = waiterInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is not attached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the inflated root itself; passing the
    // parent still lets its layout params apply. Attaching happens through the addView below.
    View root = inflater.inflate(R.layout.fragment_order_menu, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderMenuBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before calling findViewById. After a break out of the labeled block,
    // id therefore holds exactly the id that came back null.
    int id;
    missingId: {
      id = R.id.btn_pay;
      TextView btnPay = rootView.findViewById(id);
      // Every null check breaks to the same point, so lookups after the first failure are skipped.
      // If both btn_pay and tv_empty are absent, only btn_pay is reported.
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.discount_text_view;
      AppCompatTextView discountTextView = rootView.findViewById(id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.fl_order_content;
      FrameLayout flOrderContent = rootView.findViewById(id);
      if (flOrderContent == null) {
        break missingId;
      }

      id = R.id.food_discount_container;
      LinearLayoutCompat foodDiscountContainer = rootView.findViewById(id);
      if (foodDiscountContainer == null) {
        break missingId;
      }

      id = R.id.food_discount_text_view;
      TextView foodDiscountTextView = rootView.findViewById(id);
      if (foodDiscountTextView == null) {
        break missingId;
      }

      // A null result still aborts bind even though the View type accepts any element; only the id
      // has to be present.
      id = R.id.guideline;
      View guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageButton ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageButton ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageButton ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageButton ivInfo = rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_navigation;
      ImageView ivNavigation = rootView.findViewById(id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = rootView.findViewById(id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      ImageButton ivSub = rootView.findViewById(id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.left_info_container;
      LinearLayoutCompat leftInfoContainer = rootView.findViewById(id);
      if (leftInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_order_num_card;
      LinearLayout llOrderNumCard = rootView.findViewById(id);
      if (llOrderNumCard == null) {
        break missingId;
      }

      id = R.id.ll_storage_order;
      LinearLayout llStorageOrder = rootView.findViewById(id);
      if (llStorageOrder == null) {
        break missingId;
      }

      id = R.id.more_action_container;
      LinearLayoutCompat moreActionContainer = rootView.findViewById(id);
      if (moreActionContainer == null) {
        break missingId;
      }

      id = R.id.more_action_text_view;
      TextView moreActionTextView = rootView.findViewById(id);
      if (moreActionTextView == null) {
        break missingId;
      }

      id = R.id.offline_mode;
      RelativeLayout offlineMode = rootView.findViewById(id);
      if (offlineMode == null) {
        break missingId;
      }

      id = R.id.order_discount_container;
      LinearLayoutCompat orderDiscountContainer = rootView.findViewById(id);
      if (orderDiscountContainer == null) {
        break missingId;
      }

      id = R.id.order_discount_text_view;
      TextView orderDiscountTextView = rootView.findViewById(id);
      if (orderDiscountTextView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.special_info;
      TextView specialInfo = rootView.findViewById(id);
      if (specialInfo == null) {
        break missingId;
      }

      id = R.id.subtotal_text_view;
      AppCompatTextView subtotalTextView = rootView.findViewById(id);
      if (subtotalTextView == null) {
        break missingId;
      }

      id = R.id.tax_text_view;
      AppCompatTextView taxTextView = rootView.findViewById(id);
      if (taxTextView == null) {
        break missingId;
      }

      id = R.id.total_container;
      LinearLayoutCompat totalContainer = rootView.findViewById(id);
      if (totalContainer == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_order_list_number;
      TextView tvOrderListNumber = rootView.findViewById(id);
      if (tvOrderListNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_num_card;
      TextView tvOrderNumCard = rootView.findViewById(id);
      if (tvOrderNumCard == null) {
        break missingId;
      }

      id = R.id.tv_storage;
      TextView tvStorage = rootView.findViewById(id);
      if (tvStorage == null) {
        break missingId;
      }

      id = R.id.tv_storage_order_num;
      TextView tvStorageOrderNum = rootView.findViewById(id);
      if (tvStorageOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_total_money;
      TextView tvTotalMoney = rootView.findViewById(id);
      if (tvTotalMoney == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      AppCompatTextView userNameTextView = rootView.findViewById(id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.waiter_container;
      ConstraintLayout waiterContainer = rootView.findViewById(id);
      if (waiterContainer == null) {
        break missingId;
      }

      // This is the last lookup; passing it is the only way to reach the constructor call.
      id = R.id.waiter_info_container;
      ConstraintLayout waiterInfoContainer = rootView.findViewById(id);
      if (waiterInfoContainer == null) {
        break missingId;
      }

      // The positional arguments must keep the constructor's parameter order. Several neighbouring
      // parameters share a type, such as the TextView and ImageView runs, so swapping two of them
      // would still compile but assign views to the wrong fields.
      return new FragmentOrderMenuBinding((LinearLayout) rootView, btnPay, discountTextView,
          flOrderContent, foodDiscountContainer, foodDiscountTextView, guideline, ivAdd, ivClear,
          ivDelete, ivEmpty, ivIcon, ivInfo, ivMore, ivNavigation, ivNote, ivSub,
          leftInfoContainer, llOrderNumCard, llStorageOrder, moreActionContainer, moreActionTextView,
          offlineMode, orderDiscountContainer, orderDiscountTextView, rvList, specialInfo,
          subtotalTextView, taxTextView, totalContainer, tvEmpty, tvOrderListNumber, tvOrderNumCard,
          tvStorage, tvStorageOrderNum, tvTotalMoney, userNameTextView, waiterContainer,
          waiterInfoContainer);
    }
    // Resolves the failing numeric id to its full "package:type/entry" resource name so the
    // message shows a readable id. The local variable reuses the label's name, which Java permits.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so a caller either gets a binding with every
    // field set or an exception naming the first id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
