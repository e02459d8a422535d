/*
 * Binds the views of the fragment_table_order_menu layout to typed final fields, so callers reach
 * each child view through a field instead of repeated lookups. Callers either inflate the layout
 * with one of the two inflate methods or pass an already inflated root to bind. Both inflate
 * methods end in bind, which is the only caller of the private constructor. bind looks up each
 * child id in a fixed order inside a labeled block and stops at the first one that is absent, then
 * turns that id into a resource name for the exception it throws. So a returned instance holds a
 * non-null reference to every listed view, and getRoot returns the LinearLayout those views were
 * found under.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evrivex.order.order.ui.widget.WidgetOrderHeaderInfo;
import com.evrivex.order.table.view.TableOrderMenuActionLinearLayout;
import com.evrivex.order.ui.view.EmptyRecyclerView;

/**
 * Each field is final and is assigned exactly once in the constructor, so a binding never mixes
 * views from two inflations. If the layout is inflated again, call bind on the new root to get a
 * new instance. Holding an instance keeps every referenced view reachable for as long as the
 * instance lives.
 */
public final class FragmentTableOrderMenuBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, and reachable only through getRoot. It is the same object
   * that was passed to bind, cast to LinearLayout, so the layout's top element must be a
   * LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TableOrderMenuActionLinearLayout, so the element with this id must be that class or a
   * subclass. A plain LinearLayout there would fail the cast in bind with ClassCastException
   * rather than the missing-view exception.
   */
  @NonNull
  public final TableOrderMenuActionLinearLayout actionLinearLayout;

  /**
   * TextView fields accept any TextView subclass found at their id, including Button and the
   * AppCompat text classes, because the lookup only casts to TextView.
   */
  @NonNull
  public final TextView btnQty;

  @NonNull
  public final TextView btnWeight;

  @NonNull
  public final LinearLayout cancelSplitContinueSplit;

  /**
   * Declared as AppCompatTextView rather than TextView, so the object found at this id must
   * actually be an AppCompatTextView or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final AppCompatTextView continueSplitView;

  @NonNull
  public final TextView delayButton;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ConstraintLayout fastOrderContainer;

  @NonNull
  public final AppCompatTextView fastPrepayView;

  @NonNull
  public final TextView foodDiscountTextView;

  /**
   * Held as a plain View, so only View methods are available through this field, and any view
   * class at its id passes the lookup. Callers that need a more specific type must cast it
   * themselves.
   */
  @NonNull
  public final View guideline;

  /**
   * ImageButton fields need an ImageButton or subclass at their id. ImageButton extends ImageView,
   * not the other way round, so a plain ImageView there would fail the cast in bind.
   */
  @NonNull
  public final ImageButton ibAdd;

  @NonNull
  public final ImageButton ibClear;

  @NonNull
  public final ImageButton ibDelete;

  @NonNull
  public final ImageButton ibInfo;

  @NonNull
  public final ImageButton ibSub;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final LinearLayout llDoubleButton;

  @NonNull
  public final LinearLayout llOperaList1;

  @NonNull
  public final LinearLayout llOrderNumCard;

  @NonNull
  public final LinearLayout llOrderNumCard2;

  @NonNull
  public final LinearLayout llOrderNumCard3;

  @NonNull
  public final LinearLayout llSingleButton;

  @NonNull
  public final LinearLayout llTableNum;

  /**
   * LinearLayoutCompat extends ViewGroup, not LinearLayout, so the element at this id must be a
   * LinearLayoutCompat. A plain LinearLayout would fail the cast even though the two classes lay
   * out children alike.
   */
  @NonNull
  public final LinearLayoutCompat moreActionContainer;

  @NonNull
  public final TextView moreActionTextView;

  @NonNull
  public final LinearLayout noTableOperationContainer1;

  @NonNull
  public final LinearLayout noTableOperationContainer2;

  @NonNull
  public final TextView noTableOrder;

  @NonNull
  public final TextView noTableOrderAndPay;

  @NonNull
  public final TextView noTablePay;

  @NonNull
  public final LinearLayoutCompat orderHeaderTableInfoChannelNameContainer;

  @NonNull
  public final TextView orderHeaderTableInfoChannelNameTextView;

  @NonNull
  public final TextView orderHeaderTableInfoChannelNameTextView2;

  @NonNull
  public final TextView orderHeaderTableInfoChannelNameTextView3;

  @NonNull
  public final ConstraintLayout orderHeaderTableInfoContainer;

  @NonNull
  public final TextView orderHeaderTableInfoPhoneTextView;

  @NonNull
  public final TextView orderHeaderTableNameTextView;

  @NonNull
  public final LinearLayout payFirstOrderContainer;

  @NonNull
  public final AppCompatTextView payView;

  @NonNull
  public final AppCompatTextView prepayView;

  @NonNull
  public final LinearLayout printContinuePay;

  @NonNull
  public final TextView printContinuePayOfPay;

  @NonNull
  public final TextView printContinuePayOfPrint;

  @NonNull
  public final RelativeLayout rlBack;

  /**
   * Typed as EmptyRecyclerView, while rvPrice below is a plain RecyclerView. The layout must
   * declare each with a matching class, or the cast in bind fails.
   */
  @NonNull
  public final EmptyRecyclerView rvList;

  @NonNull
  public final RecyclerView rvPrice;

  @NonNull
  public final TextView specialInfo;

  @NonNull
  public final ConstraintLayout splitPrepayPayContainer;

  @NonNull
  public final AppCompatTextView splitView;

  @NonNull
  public final RelativeLayout tableOrderContainer;

  @NonNull
  public final ConstraintLayout tableOrderHeaderContainer;

  @NonNull
  public final ConstraintLayout tableOrderHeaderContainer2;

  @NonNull
  public final TextView tvCancelSplit;

  @NonNull
  public final TextView tvChannelClientPhone;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvClear2;

  @NonNull
  public final TextView tvContinueSplit;

  @NonNull
  public final TextView tvOrderAndPay;

  @NonNull
  public final TextView tvOrderButton;

  @NonNull
  public final TextView tvOrderListNumber;

  @NonNull
  public final TextView tvOrderNumCard;

  @NonNull
  public final TextView tvOrderNumCard2;

  @NonNull
  public final TextView tvOrderNumCard3;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayFirst;

  @NonNull
  public final TextView tvPayFirstOrderButton;

  @NonNull
  public final TextView tvPeopleNum;

  @NonNull
  public final TextView tvSaveOrderButton;

  @NonNull
  public final TextView tvSingleButton;

  @NonNull
  public final TextView tvTotalMoney;

  @NonNull
  public final AppCompatTextView userNameTextView;

  @NonNull
  public final ConstraintLayout waiterContainer;

  @NonNull
  public final ConstraintLayout waiterInfoContainer;

  /**
   * Typed as WidgetOrderHeaderInfo, so the layout must place that class or a subclass at this id.
   * It is also the last view checked in bind.
   */
  @NonNull
  public final WidgetOrderHeaderInfo widgetHeader;

  private FragmentTableOrderMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TableOrderMenuActionLinearLayout actionLinearLayout, @NonNull TextView btnQty,
      @NonNull TextView btnWeight, @NonNull LinearLayout cancelSplitContinueSplit,
      @NonNull AppCompatTextView continueSplitView, @NonNull TextView delayButton,
      @NonNull RelativeLayout emptyView, @NonNull ConstraintLayout fastOrderContainer,
      @NonNull AppCompatTextView fastPrepayView, @NonNull TextView foodDiscountTextView,
      @NonNull View guideline, @NonNull ImageButton ibAdd, @NonNull ImageButton ibClear,
      @NonNull ImageButton ibDelete, @NonNull ImageButton ibInfo, @NonNull ImageButton ibSub,
      @NonNull ImageView ivIcon, @NonNull ImageView ivMore, @NonNull ImageView ivNote,
      @NonNull LinearLayout llDoubleButton, @NonNull LinearLayout llOperaList1,
      @NonNull LinearLayout llOrderNumCard, @NonNull LinearLayout llOrderNumCard2,
      @NonNull LinearLayout llOrderNumCard3, @NonNull LinearLayout llSingleButton,
      @NonNull LinearLayout llTableNum, @NonNull LinearLayoutCompat moreActionContainer,
      @NonNull TextView moreActionTextView, @NonNull LinearLayout noTableOperationContainer1,
      @NonNull LinearLayout noTableOperationContainer2, @NonNull TextView noTableOrder,
      @NonNull TextView noTableOrderAndPay, @NonNull TextView noTablePay,
      @NonNull LinearLayoutCompat orderHeaderTableInfoChannelNameContainer,
      @NonNull TextView orderHeaderTableInfoChannelNameTextView,
      @NonNull TextView orderHeaderTableInfoChannelNameTextView2,
      @NonNull TextView orderHeaderTableInfoChannelNameTextView3,
      @NonNull ConstraintLayout orderHeaderTableInfoContainer,
      @NonNull TextView orderHeaderTableInfoPhoneTextView,
      @NonNull TextView orderHeaderTableNameTextView,
      @NonNull LinearLayout payFirstOrderContainer, @NonNull AppCompatTextView payView,
      @NonNull AppCompatTextView prepayView, @NonNull LinearLayout printContinuePay,
      @NonNull TextView printContinuePayOfPay, @NonNull TextView printContinuePayOfPrint,
      @NonNull RelativeLayout rlBack, @NonNull EmptyRecyclerView rvList,
      @NonNull RecyclerView rvPrice, @NonNull TextView specialInfo,
      @NonNull ConstraintLayout splitPrepayPayContainer, @NonNull AppCompatTextView splitView,
      @NonNull RelativeLayout tableOrderContainer,
      @NonNull ConstraintLayout tableOrderHeaderContainer,
      @NonNull ConstraintLayout tableOrderHeaderContainer2, @NonNull TextView tvCancelSplit,
      @NonNull TextView tvChannelClientPhone, @NonNull TextView tvClear, @NonNull TextView tvClear2,
      @NonNull TextView tvContinueSplit, @NonNull TextView tvOrderAndPay,
      @NonNull TextView tvOrderButton, @NonNull TextView tvOrderListNumber,
      @NonNull TextView tvOrderNumCard, @NonNull TextView tvOrderNumCard2,
      @NonNull TextView tvOrderNumCard3, @NonNull TextView tvPay, @NonNull TextView tvPayFirst,
      @NonNull TextView tvPayFirstOrderButton, @NonNull TextView tvPeopleNum,
      @NonNull TextView tvSaveOrderButton, @NonNull TextView tvSingleButton,
      @NonNull TextView tvTotalMoney, @NonNull AppCompatTextView userNameTextView,
      @NonNull ConstraintLayout waiterContainer, @NonNull ConstraintLayout waiterInfoContainer,
      @NonNull WidgetOrderHeaderInfo widgetHeader) {
    // Plain assignments, one per parameter. Nothing reads the fields before the constructor
    // returns, so the order of these lines has no effect, but each parameter must reach the field
    // of the same name.
    this.rootView = rootView;
    this.actionLinearLayout = actionLinearLayout;
    this.btnQty = btnQty;
    this.btnWeight = btnWeight;
    this.cancelSplitContinueSplit = cancelSplitContinueSplit;
    this.continueSplitView = continueSplitView;
    this.delayButton = delayButton;
    this.emptyView = emptyView;
    this.fastOrderContainer = fastOrderContainer;
    this.fastPrepayView = fastPrepayView;
    this.foodDiscountTextView = foodDiscountTextView;
    this.guideline = guideline;
    this.ibAdd = ibAdd;
    this.ibClear = ibClear;
    this.ibDelete = ibDelete;
    this.ibInfo = ibInfo;
    this.ibSub = ibSub;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.ivNote = ivNote;
    this.llDoubleButton = llDoubleButton;
    this.llOperaList1 = llOperaList1;
    this.llOrderNumCard = llOrderNumCard;
    this.llOrderNumCard2 = llOrderNumCard2;
    this.llOrderNumCard3 = llOrderNumCard3;
    this.llSingleButton = llSingleButton;
    this.llTableNum = llTableNum;
    this.moreActionContainer = moreActionContainer;
    this.moreActionTextView = moreActionTextView;
    this.noTableOperationContainer1 = noTableOperationContainer1;
    this.noTableOperationContainer2 = noTableOperationContainer2;
    this.noTableOrder = noTableOrder;
    this.noTableOrderAndPay = noTableOrderAndPay;
    this.noTablePay = noTablePay;
    this.orderHeaderTableInfoChannelNameContainer = orderHeaderTableInfoChannelNameContainer;
    this.orderHeaderTableInfoChannelNameTextView = orderHeaderTableInfoChannelNameTextView;
    this.orderHeaderTableInfoChannelNameTextView2= orderHeaderTableInfoChannelNameTextView2;
    this.orderHeaderTableInfoChannelNameTextView3 = orderHeaderTableInfoChannelNameTextView3;
    this.orderHeaderTableInfoContainer = orderHeaderTableInfoContainer;
    this.orderHeaderTableInfoPhoneTextView = orderHeaderTableInfoPhoneTextView;
    this.orderHeaderTableNameTextView = orderHeaderTableNameTextView;
    this.payFirstOrderContainer = payFirstOrderContainer;
    this.payView = payView;
    this.prepayView = prepayView;
    this.printContinuePay = printContinuePay;
    this.printContinuePayOfPay = printContinuePayOfPay;
    this.printContinuePayOfPrint = printContinuePayOfPrint;
    this.rlBack = rlBack;
    this.rvList = rvList;
    this.rvPrice = rvPrice;
    this.specialInfo = specialInfo;
    this.splitPrepayPayContainer = splitPrepayPayContainer;
    this.splitView = splitView;
    this.tableOrderContainer = tableOrderContainer;
    this.tableOrderHeaderContainer = tableOrderHeaderContainer;
    this.tableOrderHeaderContainer2 = tableOrderHeaderContainer2;
    this.tvCancelSplit = tvCancelSplit;
    this.tvChannelClientPhone = tvChannelClientPhone;
    this.tvClear = tvClear;
    this.tvClear2 = tvClear2;
    this.tvContinueSplit = tvContinueSplit;
    this.tvOrderAndPay = tvOrderAndPay;
    this.tvOrderButton = tvOrderButton;
    this.tvOrderListNumber = tvOrderListNumber;
    this.tvOrderNumCard = tvOrderNumCard;
    this.tvOrderNumCard2 = tvOrderNumCard2;
    this.tvOrderNumCard3 = tvOrderNumCard3;
    this.tvPay = tvPay;
    this.tvPayFirst = tvPayFirst;
    this.tvPayFirstOrderButton = tvPayFirstOrderButton;
    this.tvPeopleNum = tvPeopleNum;
    this.tvSaveOrderButton = tvSaveOrderButton;
    this.tvSingleButton = tvSingleButton;
    this.tvTotalMoney = tvTotalMoney;
    this.userNameTextView = userNameTextView;
    this.waiterContainer = waiterContainer;
    this.waiterInfoContainer = waiterInfoContainer;
    this.widgetHeader = widgetHeader;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the view given to bind, whether or not it has since been attached to a parent. It is
    // never null, because bind dereferences it before it constructs anything.
    return rootView;
  }

  /**
   * Inflates with no parent. The root's own layout_ attributes from the XML are then not turned
   * into LayoutParams until some container adds the returned root and supplies its own params.
   */
  @NonNull
  public static FragmentTableOrderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which is the only combination where
    // passing null is allowed.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout with an optional parent. If attachToParent is true, parent must be
   * non-null, because it is dereferenced directly and nothing checks it first.
   */
  @NonNull
  public static FragmentTableOrderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when the caller asked to attach. With false,
    // LayoutInflater returns the inflated root itself and uses parent only to build the root's
    // LayoutParams. With true it would return parent, so bind would search from the wrong view and
    // cast the parent to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_table_order_menu, parent, false);
    // Adding the view by hand after inflation has the same effect as letting the inflater attach
    // it, while root stays the value handed to bind. A null parent with attachToParent true throws
    // NullPointerException here, before any binding is tried.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each inflated hierarchy goes through the same checks as a root passed in from outside, so
    // both inflate methods fail in the same way when a view is absent.
    return bind(root);
  }

  /**
   * Looks up each child under rootView by id, in the same order as the field list, and stops at
   * the first one that is absent. rootView must be the root of this layout. A different view
   * either misses ids, which throws the exception below, or fails the LinearLayout cast at the
   * end.
   */
  @NonNull
  public static FragmentTableOrderMenuBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed. That is why every step assigns id before it calls findViewById.
    int id;
    // The labeled block is the single exit for all the checks. A break jumps past the return to
    // the error path, so a missing view never reaches the constructor. The label missingId and the
    // String missingId further down live in separate Java namespaces and do not clash.
    missingId: {
      id = R.id.action_linear_layout;
      // findViewById checks rootView itself and then its descendants and returns the first match,
      // so if an id appears twice in the tree, the first view found is bound. Its generic result
      // is cast to the declared local type, so a view of the wrong class throws ClassCastException
      // here, not the NullPointerException at the end.
      TableOrderMenuActionLinearLayout actionLinearLayout = rootView.findViewById(id);
      // Only null counts as missing. A view that is present but hidden or gone is still accepted
      // and bound.
      if (actionLinearLayout == null) {
        break missingId;
      }

      id = R.id.btn_qty;
      TextView btnQty = rootView.findViewById(id);
      if (btnQty == null) {
        break missingId;
      }

      id = R.id.btn_weight;
      TextView btnWeight = rootView.findViewById(id);
      if (btnWeight == null) {
        break missingId;
      }

      id = R.id.cancel_split_continue_split;
      LinearLayout cancelSplitContinueSplit = rootView.findViewById(id);
      if (cancelSplitContinueSplit == null) {
        break missingId;
      }

      id = R.id.continue_split_view;
      AppCompatTextView continueSplitView = rootView.findViewById(id);
      if (continueSplitView == null) {
        break missingId;
      }

      id = R.id.delay_button;
      TextView delayButton = rootView.findViewById(id);
      if (delayButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      RelativeLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fast_order_container;
      ConstraintLayout fastOrderContainer = rootView.findViewById(id);
      if (fastOrderContainer == null) {
        break missingId;
      }

      id = R.id.fast_prepay_view;
      AppCompatTextView fastPrepayView = rootView.findViewById(id);
      if (fastPrepayView == null) {
        break missingId;
      }

      id = R.id.food_discount_text_view;
      TextView foodDiscountTextView = rootView.findViewById(id);
      if (foodDiscountTextView == null) {
        break missingId;
      }

      // The lookup result is kept as View, so no class cast can fail at this step and only the
      // null check applies.
      id = R.id.guideline;
      View guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // Lookups run in field order. With several views absent, only the first one in this order is
      // reported; after adding it to the layout, binding stops at the next one.
      id = R.id.ib_add;
      ImageButton ibAdd = rootView.findViewById(id);
      if (ibAdd == null) {
        break missingId;
      }

      id = R.id.ib_clear;
      ImageButton ibClear = rootView.findViewById(id);
      if (ibClear == null) {
        break missingId;
      }

      id = R.id.ib_delete;
      ImageButton ibDelete = rootView.findViewById(id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.ib_info;
      ImageButton ibInfo = rootView.findViewById(id);
      if (ibInfo == null) {
        break missingId;
      }

      id = R.id.ib_sub;
      ImageButton ibSub = rootView.findViewById(id);
      if (ibSub == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = rootView.findViewById(id);
      if (ivNote == null) {
        break missingId;
      }

      // Each container id is checked on its own. A view found inside another bound container does
      // not excuse that container from being present at its own id.
      id = R.id.ll_double_button;
      LinearLayout llDoubleButton = rootView.findViewById(id);
      if (llDoubleButton == null) {
        break missingId;
      }

      id = R.id.ll_operaList1;
      LinearLayout llOperaList1 = rootView.findViewById(id);
      if (llOperaList1 == null) {
        break missingId;
      }

      id = R.id.ll_order_num_card;
      LinearLayout llOrderNumCard = rootView.findViewById(id);
      if (llOrderNumCard == null) {
        break missingId;
      }

      id = R.id.ll_order_num_card2;
      LinearLayout llOrderNumCard2 = rootView.findViewById(id);
      if (llOrderNumCard2 == null) {
        break missingId;
      }

      id = R.id.ll_order_num_card3;
      LinearLayout llOrderNumCard3 = rootView.findViewById(id);
      if (llOrderNumCard3 == null) {
        break missingId;
      }

      id = R.id.ll_single_button;
      LinearLayout llSingleButton = rootView.findViewById(id);
      if (llSingleButton == null) {
        break missingId;
      }

      id = R.id.ll_table_num;
      LinearLayout llTableNum = rootView.findViewById(id);
      if (llTableNum == null) {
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

      id = R.id.no_table_operation_container1;
      LinearLayout noTableOperationContainer1 = rootView.findViewById(id);
      if (noTableOperationContainer1 == null) {
        break missingId;
      }

      id = R.id.no_table_operation_container2;
      LinearLayout noTableOperationContainer2 = rootView.findViewById(id);
      if (noTableOperationContainer2 == null) {
        break missingId;
      }

      id = R.id.no_table_order;
      TextView noTableOrder = rootView.findViewById(id);
      if (noTableOrder == null) {
        break missingId;
      }

      id = R.id.no_table_order_and_pay;
      TextView noTableOrderAndPay = rootView.findViewById(id);
      if (noTableOrderAndPay == null) {
        break missingId;
      }

      id = R.id.no_table_pay;
      TextView noTablePay = rootView.findViewById(id);
      if (noTablePay == null) {
        break missingId;
      }

      // Like the field, the local is LinearLayoutCompat. A LinearLayout or other ViewGroup at this
      // id ends binding with ClassCastException.
      id = R.id.order_header_table_info_channel_name_container;
      LinearLayoutCompat orderHeaderTableInfoChannelNameContainer = rootView.findViewById(id);
      if (orderHeaderTableInfoChannelNameContainer == null) {
        break missingId;
      }

      // The three channel name text views use three separate ids. Each must exist in the layout,
      // even if a caller later hides some of them, because any null ends binding.
      id = R.id.order_header_table_info_channel_name_text_view;
      TextView orderHeaderTableInfoChannelNameTextView = rootView.findViewById(id);
      if (orderHeaderTableInfoChannelNameTextView == null) {
        break missingId;
      }

      id = R.id.order_header_table_info_channel_name_text_view2;
      TextView orderHeaderTableInfoChannelNameTextView2 = rootView.findViewById(id);
      if (orderHeaderTableInfoChannelNameTextView2 == null) {
        break missingId;
      }

      id = R.id.order_header_table_info_channel_name_text_view3;
      TextView orderHeaderTableInfoChannelNameTextView3 = rootView.findViewById(id);
      if (orderHeaderTableInfoChannelNameTextView3 == null) {
        break missingId;
      }

      id = R.id.order_header_table_info_container;
      ConstraintLayout orderHeaderTableInfoContainer = rootView.findViewById(id);
      if (orderHeaderTableInfoContainer == null) {
        break missingId;
      }

      id = R.id.order_header_table_info_phone_text_view;
      TextView orderHeaderTableInfoPhoneTextView = rootView.findViewById(id);
      if (orderHeaderTableInfoPhoneTextView == null) {
        break missingId;
      }

      id = R.id.order_header_table_name_text_view;
      TextView orderHeaderTableNameTextView = rootView.findViewById(id);
      if (orderHeaderTableNameTextView == null) {
        break missingId;
      }

      id = R.id.pay_first_order_container;
      LinearLayout payFirstOrderContainer = rootView.findViewById(id);
      if (payFirstOrderContainer == null) {
        break missingId;
      }

      id = R.id.pay_view;
      AppCompatTextView payView = rootView.findViewById(id);
      if (payView == null) {
        break missingId;
      }

      id = R.id.prepay_view;
      AppCompatTextView prepayView = rootView.findViewById(id);
      if (prepayView == null) {
        break missingId;
      }

      id = R.id.print_continue_pay;
      LinearLayout printContinuePay = rootView.findViewById(id);
      if (printContinuePay == null) {
        break missingId;
      }

      id = R.id.print_continue_pay_of_pay;
      TextView printContinuePayOfPay = rootView.findViewById(id);
      if (printContinuePayOfPay == null) {
        break missingId;
      }

      id = R.id.print_continue_pay_of_print;
      TextView printContinuePayOfPrint = rootView.findViewById(id);
      if (printContinuePayOfPrint == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = rootView.findViewById(id);
      if (rlBack == null) {
        break missingId;
      }

      // An EmptyRecyclerView or a subclass is required at this id. A plain RecyclerView in the
      // layout would fail the cast at this assignment.
      id = R.id.rv_list;
      EmptyRecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // Any RecyclerView, including a subclass such as EmptyRecyclerView, satisfies this lookup,
      // because the local is typed as the base class.
      id = R.id.rv_price;
      RecyclerView rvPrice = rootView.findViewById(id);
      if (rvPrice == null) {
        break missingId;
      }

      id = R.id.special_info;
      TextView specialInfo = rootView.findViewById(id);
      if (specialInfo == null) {
        break missingId;
      }

      id = R.id.split_prepay_pay_container;
      ConstraintLayout splitPrepayPayContainer = rootView.findViewById(id);
      if (splitPrepayPayContainer == null) {
        break missingId;
      }

      id = R.id.split_view;
      AppCompatTextView splitView = rootView.findViewById(id);
      if (splitView == null) {
        break missingId;
      }

      id = R.id.table_order_container;
      RelativeLayout tableOrderContainer = rootView.findViewById(id);
      if (tableOrderContainer == null) {
        break missingId;
      }

      id = R.id.table_order_header_container;
      ConstraintLayout tableOrderHeaderContainer = rootView.findViewById(id);
      if (tableOrderHeaderContainer == null) {
        break missingId;
      }

      id = R.id.table_order_header_container2;
      ConstraintLayout tableOrderHeaderContainer2 = rootView.findViewById(id);
      if (tableOrderHeaderContainer2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel_split;
      TextView tvCancelSplit = rootView.findViewById(id);
      if (tvCancelSplit == null) {
        break missingId;
      }

      id = R.id.tv_channel_client_phone;
      TextView tvChannelClientPhone = rootView.findViewById(id);
      if (tvChannelClientPhone == null) {
        break missingId;
      }

      // tvClear and tvClear2 are looked up by different ids and both must be present. Binding one
      // never stands in for the other.
      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_clear2;
      TextView tvClear2 = rootView.findViewById(id);
      if (tvClear2 == null) {
        break missingId;
      }

      id = R.id.tv_continue_split;
      TextView tvContinueSplit = rootView.findViewById(id);
      if (tvContinueSplit == null) {
        break missingId;
      }

      // The id must exist in this layout, not just somewhere in the app's resources. An id
      // declared by another layout still compiles, but it yields null here and ends binding.
      id = R.id.tv_orderAndPay;
      TextView tvOrderAndPay = rootView.findViewById(id);
      if (tvOrderAndPay == null) {
        break missingId;
      }

      id = R.id.tv_order_button;
      TextView tvOrderButton = rootView.findViewById(id);
      if (tvOrderButton == null) {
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

      id = R.id.tv_order_num_card2;
      TextView tvOrderNumCard2 = rootView.findViewById(id);
      if (tvOrderNumCard2 == null) {
        break missingId;
      }

      id = R.id.tv_order_num_card3;
      TextView tvOrderNumCard3 = rootView.findViewById(id);
      if (tvOrderNumCard3 == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_first;
      TextView tvPayFirst = rootView.findViewById(id);
      if (tvPayFirst == null) {
        break missingId;
      }

      id = R.id.tv_pay_first_order_button;
      TextView tvPayFirstOrderButton = rootView.findViewById(id);
      if (tvPayFirstOrderButton == null) {
        break missingId;
      }

      id = R.id.tv_people_num;
      TextView tvPeopleNum = rootView.findViewById(id);
      if (tvPeopleNum == null) {
        break missingId;
      }

      id = R.id.tv_save_order_button;
      TextView tvSaveOrderButton = rootView.findViewById(id);
      if (tvSaveOrderButton == null) {
        break missingId;
      }

      id = R.id.tv_single_button;
      TextView tvSingleButton = rootView.findViewById(id);
      if (tvSingleButton == null) {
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

      id = R.id.waiter_info_container;
      ConstraintLayout waiterInfoContainer = rootView.findViewById(id);
      if (waiterInfoContainer == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every earlier check passed and
      // each local is non-null.
      id = R.id.widget_header;
      WidgetOrderHeaderInfo widgetHeader = rootView.findViewById(id);
      if (widgetHeader == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only type check on rootView itself, and any other root
      // class throws ClassCastException here. The arguments are positional and must follow the
      // constructor's parameter order exactly.
      return new FragmentTableOrderMenuBinding((LinearLayout) rootView, actionLinearLayout, btnQty,
          btnWeight, cancelSplitContinueSplit, continueSplitView, delayButton, emptyView,
          fastOrderContainer, fastPrepayView, foodDiscountTextView, guideline, ibAdd, ibClear,
          ibDelete, ibInfo, ibSub, ivIcon, ivMore, ivNote, llDoubleButton, llOperaList1,
          llOrderNumCard, llOrderNumCard2, llOrderNumCard3, llSingleButton, llTableNum,
          moreActionContainer, moreActionTextView, noTableOperationContainer1,
          noTableOperationContainer2, noTableOrder, noTableOrderAndPay, noTablePay,
          orderHeaderTableInfoChannelNameContainer, orderHeaderTableInfoChannelNameTextView,
          orderHeaderTableInfoChannelNameTextView2, orderHeaderTableInfoChannelNameTextView3,
          orderHeaderTableInfoContainer, orderHeaderTableInfoPhoneTextView,
          orderHeaderTableNameTextView, payFirstOrderContainer, payView, prepayView,
          printContinuePay, printContinuePayOfPay, printContinuePayOfPrint, rlBack, rvList, rvPrice,
          specialInfo, splitPrepayPayContainer, splitView, tableOrderContainer,
          tableOrderHeaderContainer, tableOrderHeaderContainer2, tvCancelSplit, tvChannelClientPhone,
          tvClear, tvClear2, tvContinueSplit, tvOrderAndPay, tvOrderButton, tvOrderListNumber,
          tvOrderNumCard, tvOrderNumCard2, tvOrderNumCard3, tvPay, tvPayFirst, tvPayFirstOrderButton,
          tvPeopleNum, tvSaveOrderButton, tvSingleButton, tvTotalMoney, userNameTextView,
          waiterContainer, waiterInfoContainer, widgetHeader);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName
    // returns the qualified form package:type/entry, so an absent btn_qty is reported ending in
    // :id/btn_qty, which is easier to match to the layout than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the resource, so a mismatch between this class and the layout shows up at
    // bind time with the missing id named. Without this check it would show up later as a null
    // dereference on one of the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
