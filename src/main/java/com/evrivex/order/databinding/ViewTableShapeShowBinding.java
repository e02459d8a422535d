/*
 * Holds typed references to the child views of the view_table_shape_show layout, so callers reach
 * its buttons, radio buttons, lists, pager and panels without looking each one up. Instances come
 * from bind, which looks up 42 child ids under the given root in field order. At the first id that
 * is absent, bind stops and throws a NullPointerException naming it. Only when all 42 are found
 * does it cast the root to FrameLayout and call the private constructor. Both inflate overloads
 * inflate the layout and then delegate to bind, so every field of an instance is non-null. The
 * class keeps no other state and sets no listeners, adapters or text.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.evrivex.order.R;

/**
 * View binding class for R.layout.view_table_shape_show
 *
 */
public final class ViewTableShapeShowBinding implements ViewBinding {
  /**
   * The inflated root, cast to FrameLayout in bind; it stays private and is handed out through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, like the other btn fields, so the view carrying this id in the layout must
   * be a TextView or a subclass such as Button; otherwise the implicit cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView btnBottomAddNewOrderCancel;

  @NonNull
  public final TextView btnChangeEmployeeCancel;

  @NonNull
  public final TextView btnChangeEmployeeNow;

  @NonNull
  public final TextView btnMergeCancel;

  @NonNull
  public final TextView btnMergeIntoNow;

  @NonNull
  public final TextView btnTransferOrderCancel;

  @NonNull
  public final TextView btnTransferOrderIntoNow;

  /**
   * The four cb fields are RadioButtons; the binding reads no checked state and registers no
   * listener, so any selection handling has to be attached by the code that uses this binding.
   */
  @NonNull
  public final RadioButton cbAmount;

  @NonNull
  public final RadioButton cbPeople;

  @NonNull
  public final RadioButton cbServer;

  @NonNull
  public final RadioButton cbTime;

  @NonNull
  public final ImageView ivMergeArrow;

  @NonNull
  public final ImageView ivTransferOrderArrow;

  /**
   * Plain LinearLayout containers; llTableShapeMoreInfo is the one ll field with a different type.
   */
  @NonNull
  public final LinearLayout llAddNewOrder;

  @NonNull
  public final LinearLayout llBottomAddNewOrder;

  @NonNull
  public final LinearLayout llBottomMenu;

  @NonNull
  public final LinearLayout llChangeEmployee;

  @NonNull
  public final LinearLayout llChangeEmployeeSelectTable;

  @NonNull
  public final LinearLayout llMergeList;

  @NonNull
  public final LinearLayout llMergeOrderSelectTable;

  @NonNull
  public final LinearLayout llMergeOrders;

  /**
   * Declared as RadioGroup despite its prefix, so the view with id ll_table_shape_more_info must
   * be a RadioGroup or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final RadioGroup llTableShapeMoreInfo;

  @NonNull
  public final LinearLayout llTransferOrder;

  @NonNull
  public final LinearLayout llTransferOrderList;

  @NonNull
  public final LinearLayout llTransferOrderSelectTable;

  /**
   * Both RecyclerViews are returned exactly as inflated; no adapter or layout manager is set here,
   * and a RecyclerView without a layout manager lays out no items.
   */
  @NonNull
  public final RecyclerView rvEmployeeList;

  @NonNull
  public final RecyclerView rvMergeList;

  @NonNull
  public final TextView tvAddNewOrder;

  @NonNull
  public final TextView tvBottomAddNewOrderHint;

  @NonNull
  public final TextView tvChangeEmployee;

  @NonNull
  public final TextView tvChangeEmployeeHint;

  @NonNull
  public final TextView tvChangeEmployeeHintCurEmployee;

  @NonNull
  public final TextView tvChangeEmployeeMainTable;

  @NonNull
  public final TextView tvEmployeeLoad;

  @NonNull
  public final TextView tvMergeHirt;

  @NonNull
  public final TextView tvMergeMainTable;

  @NonNull
  public final TextView tvMergeOrders;

  @NonNull
  public final TextView tvTransferOrder;

  @NonNull
  public final TextView tvTransferOrderHirt;

  @NonNull
  public final TextView tvTransferOrderMainTable;

  @NonNull
  public final TextView tvTransferOrderTargetTable;

  /**
   * No adapter is set on the ViewPager here, so it shows no pages until the caller supplies one.
   */
  @NonNull
  public final ViewPager vpTableShapeShow;

  private ViewTableShapeShowBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnBottomAddNewOrderCancel, @NonNull TextView btnChangeEmployeeCancel,
      @NonNull TextView btnChangeEmployeeNow, @NonNull TextView btnMergeCancel,
      @NonNull TextView btnMergeIntoNow, @NonNull TextView btnTransferOrderCancel,
      @NonNull TextView btnTransferOrderIntoNow, @NonNull RadioButton cbAmount,
      @NonNull RadioButton cbPeople, @NonNull RadioButton cbServer, @NonNull RadioButton cbTime,
      @NonNull ImageView ivMergeArrow, @NonNull ImageView ivTransferOrderArrow,
      @NonNull LinearLayout llAddNewOrder, @NonNull LinearLayout llBottomAddNewOrder,
      @NonNull LinearLayout llBottomMenu, @NonNull LinearLayout llChangeEmployee,
      @NonNull LinearLayout llChangeEmployeeSelectTable, @NonNull LinearLayout llMergeList,
      @NonNull LinearLayout llMergeOrderSelectTable, @NonNull LinearLayout llMergeOrders,
      @NonNull RadioGroup llTableShapeMoreInfo, @NonNull LinearLayout llTransferOrder,
      @NonNull LinearLayout llTransferOrderList,
      @NonNull LinearLayout llTransferOrderSelectTable, @NonNull RecyclerView rvEmployeeList,
      @NonNull RecyclerView rvMergeList, @NonNull TextView tvAddNewOrder,
      @NonNull TextView tvBottomAddNewOrderHint, @NonNull TextView tvChangeEmployee,
      @NonNull TextView tvChangeEmployeeHint, @NonNull TextView tvChangeEmployeeHintCurEmployee,
      @NonNull TextView tvChangeEmployeeMainTable, @NonNull TextView tvEmployeeLoad,
      @NonNull TextView tvMergeHirt, @NonNull TextView tvMergeMainTable,
      @NonNull TextView tvMergeOrders, @NonNull TextView tvTransferOrder,
      @NonNull TextView tvTransferOrderHirt, @NonNull TextView tvTransferOrderMainTable,
      @NonNull TextView tvTransferOrderTargetTable, @NonNull ViewPager vpTableShapeShow) {
    // Only references are stored; no view property is read or changed.
    this.rootView = rootView;
    this.btnBottomAddNewOrderCancel = btnBottomAddNewOrderCancel;
    this.btnChangeEmployeeCancel = btnChangeEmployeeCancel;
    this.btnChangeEmployeeNow = btnChangeEmployeeNow;
    this.btnMergeCancel = btnMergeCancel;
    this.btnMergeIntoNow = btnMergeIntoNow;
    this.btnTransferOrderCancel = btnTransferOrderCancel;
    this.btnTransferOrderIntoNow = btnTransferOrderIntoNow;
    this.cbAmount = cbAmount;
    this.cbPeople = cbPeople;
    this.cbServer = cbServer;
    this.cbTime = cbTime;
    this.ivMergeArrow = ivMergeArrow;
    this.ivTransferOrderArrow = ivTransferOrderArrow;
    this.llAddNewOrder = llAddNewOrder;
    this.llBottomAddNewOrder = llBottomAddNewOrder;
    this.llBottomMenu = llBottomMenu;
    this.llChangeEmployee = llChangeEmployee;
    this.llChangeEmployeeSelectTable = llChangeEmployeeSelectTable;
    this.llMergeList = llMergeList;
    this.llMergeOrderSelectTable = llMergeOrderSelectTable;
    this.llMergeOrders = llMergeOrders;
    this.llTableShapeMoreInfo = llTableShapeMoreInfo;
    this.llTransferOrder = llTransferOrder;
    this.llTransferOrderList = llTransferOrderList;
    this.llTransferOrderSelectTable = llTransferOrderSelectTable;
    this.rvEmployeeList = rvEmployeeList;
    this.rvMergeList = rvMergeList;
    this.tvAddNewOrder = tvAddNewOrder;
    this.tvBottomAddNewOrderHint = tvBottomAddNewOrderHint;
    this.tvChangeEmployee = tvChangeEmployee;
    this.tvChangeEmployeeHint = tvChangeEmployeeHint;
    this.tvChangeEmployeeHintCurEmployee = tvChangeEmployeeHintCurEmployee;
    this.tvChangeEmployeeMainTable = tvChangeEmployeeMainTable;
    this.tvEmployeeLoad = tvEmployeeLoad;
    this.tvMergeHirt = tvMergeHirt;
    this.tvMergeMainTable = tvMergeMainTable;
    this.tvMergeOrders = tvMergeOrders;
    this.tvTransferOrder = tvTransferOrder;
    this.tvTransferOrderHirt = tvTransferOrderHirt;
    this.tvTransferOrderMainTable = tvTransferOrderMainTable;
    this.tvTransferOrderTargetTable = tvTransferOrderTargetTable;
    this.vpTableShapeShow = vpTableShapeShow;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, which bind has already checked with its
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters from, so the root's
   * layout_ attributes from the XML are not turned into layout parameters.
   */
  @NonNull
  public static ViewTableShapeShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTableShapeShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root instead of parent. A
    // non-null parent still supplies the layout parameters for the root.
    View root = inflater.inflate(R.layout.view_table_shape_show, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root is attached, so if a lookup fails the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts a root from any source, not only from inflate. findViewById searches the root and its
   * descendants, so the root may itself carry one of the ids.
   */
  @NonNull
  public static ViewTableShapeShowBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it identifies the view that was
    // missing.
    int id;
    // Any break leaves this labeled block, skips the return and falls through to the throw below.
    missingId: {
      // Lookups run in field order, so only the first missing view is reported. For example, if
      // both cb_people and tv_merge_orders are absent, the break at cb_people fires and that id is
      // named in the exception.
      id = R.id.btn_bottom_add_new_order_cancel;
      // findViewById is generic, so assigning its result to TextView casts it; a view of an
      // unrelated type throws ClassCastException here instead of taking the missing-id path.
      TextView btnBottomAddNewOrderCancel = rootView.findViewById(id);
      if (btnBottomAddNewOrderCancel == null) {
        break missingId;
      }

      id = R.id.btn_change_employee_cancel;
      TextView btnChangeEmployeeCancel = rootView.findViewById(id);
      if (btnChangeEmployeeCancel == null) {
        break missingId;
      }

      id = R.id.btn_change_employee_now;
      TextView btnChangeEmployeeNow = rootView.findViewById(id);
      if (btnChangeEmployeeNow == null) {
        break missingId;
      }

      id = R.id.btn_merge_cancel;
      TextView btnMergeCancel = rootView.findViewById(id);
      if (btnMergeCancel == null) {
        break missingId;
      }

      id = R.id.btn_merge_into_now;
      TextView btnMergeIntoNow = rootView.findViewById(id);
      if (btnMergeIntoNow == null) {
        break missingId;
      }

      id = R.id.btn_transfer_order_cancel;
      TextView btnTransferOrderCancel = rootView.findViewById(id);
      if (btnTransferOrderCancel == null) {
        break missingId;
      }

      id = R.id.btn_transfer_order_into_now;
      TextView btnTransferOrderIntoNow = rootView.findViewById(id);
      if (btnTransferOrderIntoNow == null) {
        break missingId;
      }

      id = R.id.cb_amount;
      RadioButton cbAmount = rootView.findViewById(id);
      if (cbAmount == null) {
        break missingId;
      }

      id = R.id.cb_people;
      RadioButton cbPeople = rootView.findViewById(id);
      if (cbPeople == null) {
        break missingId;
      }

      id = R.id.cb_server;
      RadioButton cbServer = rootView.findViewById(id);
      if (cbServer == null) {
        break missingId;
      }

      id = R.id.cb_time;
      RadioButton cbTime = rootView.findViewById(id);
      if (cbTime == null) {
        break missingId;
      }

      id = R.id.iv_merge_arrow;
      ImageView ivMergeArrow = rootView.findViewById(id);
      if (ivMergeArrow == null) {
        break missingId;
      }

      id = R.id.iv_transfer_order_arrow;
      ImageView ivTransferOrderArrow = rootView.findViewById(id);
      if (ivTransferOrderArrow == null) {
        break missingId;
      }

      id = R.id.ll_add_new_order;
      LinearLayout llAddNewOrder = rootView.findViewById(id);
      if (llAddNewOrder == null) {
        break missingId;
      }

      id = R.id.ll_bottom_add_new_order;
      LinearLayout llBottomAddNewOrder = rootView.findViewById(id);
      if (llBottomAddNewOrder == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu;
      LinearLayout llBottomMenu = rootView.findViewById(id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.ll_change_employee;
      LinearLayout llChangeEmployee = rootView.findViewById(id);
      if (llChangeEmployee == null) {
        break missingId;
      }

      id = R.id.ll_change_employee_select_table;
      LinearLayout llChangeEmployeeSelectTable = rootView.findViewById(id);
      if (llChangeEmployeeSelectTable == null) {
        break missingId;
      }

      id = R.id.ll_merge_list;
      LinearLayout llMergeList = rootView.findViewById(id);
      if (llMergeList == null) {
        break missingId;
      }

      id = R.id.ll_merge_order_select_table;
      LinearLayout llMergeOrderSelectTable = rootView.findViewById(id);
      if (llMergeOrderSelectTable == null) {
        break missingId;
      }

      id = R.id.ll_merge_orders;
      LinearLayout llMergeOrders = rootView.findViewById(id);
      if (llMergeOrders == null) {
        break missingId;
      }

      id = R.id.ll_table_shape_more_info;
      // The implicit cast here is where a non-RadioGroup view with this id would fail.
      RadioGroup llTableShapeMoreInfo = rootView.findViewById(id);
      if (llTableShapeMoreInfo == null) {
        break missingId;
      }

      id = R.id.ll_transfer_order;
      LinearLayout llTransferOrder = rootView.findViewById(id);
      if (llTransferOrder == null) {
        break missingId;
      }

      id = R.id.ll_transfer_order_list;
      LinearLayout llTransferOrderList = rootView.findViewById(id);
      if (llTransferOrderList == null) {
        break missingId;
      }

      id = R.id.ll_transfer_order_select_table;
      LinearLayout llTransferOrderSelectTable = rootView.findViewById(id);
      if (llTransferOrderSelectTable == null) {
        break missingId;
      }

      id = R.id.rv_employee_list;
      // A lookup that finds a plain View or another type under rv_employee_list fails on the cast,
      // not on the null check.
      RecyclerView rvEmployeeList = rootView.findViewById(id);
      if (rvEmployeeList == null) {
        break missingId;
      }

      id = R.id.rv_merge_list;
      RecyclerView rvMergeList = rootView.findViewById(id);
      if (rvMergeList == null) {
        break missingId;
      }

      id = R.id.tv_add_new_order;
      TextView tvAddNewOrder = rootView.findViewById(id);
      if (tvAddNewOrder == null) {
        break missingId;
      }

      id = R.id.tv_bottom_add_new_order_hint;
      TextView tvBottomAddNewOrderHint = rootView.findViewById(id);
      if (tvBottomAddNewOrderHint == null) {
        break missingId;
      }

      id = R.id.tv_change_employee;
      TextView tvChangeEmployee = rootView.findViewById(id);
      if (tvChangeEmployee == null) {
        break missingId;
      }

      id = R.id.tv_change_employee_hint;
      TextView tvChangeEmployeeHint = rootView.findViewById(id);
      if (tvChangeEmployeeHint == null) {
        break missingId;
      }

      id = R.id.tv_change_employee_hint_cur_employee;
      TextView tvChangeEmployeeHintCurEmployee = rootView.findViewById(id);
      if (tvChangeEmployeeHintCurEmployee == null) {
        break missingId;
      }

      id = R.id.tv_change_employee_main_table;
      TextView tvChangeEmployeeMainTable = rootView.findViewById(id);
      if (tvChangeEmployeeMainTable == null) {
        break missingId;
      }

      id = R.id.tv_employee_load;
      TextView tvEmployeeLoad = rootView.findViewById(id);
      if (tvEmployeeLoad == null) {
        break missingId;
      }

      id = R.id.tv_merge_hirt;
      TextView tvMergeHirt = rootView.findViewById(id);
      if (tvMergeHirt == null) {
        break missingId;
      }

      id = R.id.tv_merge_main_table;
      TextView tvMergeMainTable = rootView.findViewById(id);
      if (tvMergeMainTable == null) {
        break missingId;
      }

      id = R.id.tv_merge_orders;
      TextView tvMergeOrders = rootView.findViewById(id);
      if (tvMergeOrders == null) {
        break missingId;
      }

      id = R.id.tv_transfer_order;
      TextView tvTransferOrder = rootView.findViewById(id);
      if (tvTransferOrder == null) {
        break missingId;
      }

      id = R.id.tv_transfer_order_hirt;
      TextView tvTransferOrderHirt = rootView.findViewById(id);
      if (tvTransferOrderHirt == null) {
        break missingId;
      }

      id = R.id.tv_transfer_order_main_table;
      TextView tvTransferOrderMainTable = rootView.findViewById(id);
      if (tvTransferOrderMainTable == null) {
        break missingId;
      }

      id = R.id.tv_transfer_order_target_table;
      TextView tvTransferOrderTargetTable = rootView.findViewById(id);
      if (tvTransferOrderTargetTable == null) {
        break missingId;
      }

      // This is the last of the 42 lookups; reaching the return below means all of them were
      // found.
      id = R.id.vp_table_shape_show;
      ViewPager vpTableShapeShow = rootView.findViewById(id);
      if (vpTableShapeShow == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after every lookup succeeds, so a root of another
      // type produces ClassCastException here rather than the NullPointerException below.
      return new ViewTableShapeShowBinding((FrameLayout) rootView, btnBottomAddNewOrderCancel,
          btnChangeEmployeeCancel, btnChangeEmployeeNow, btnMergeCancel, btnMergeIntoNow,
          btnTransferOrderCancel, btnTransferOrderIntoNow, cbAmount, cbPeople, cbServer, cbTime,
          ivMergeArrow, ivTransferOrderArrow, llAddNewOrder, llBottomAddNewOrder, llBottomMenu,
          llChangeEmployee, llChangeEmployeeSelectTable, llMergeList, llMergeOrderSelectTable,
          llMergeOrders, llTableShapeMoreInfo, llTransferOrder, llTransferOrderList,
          llTransferOrderSelectTable, rvEmployeeList, rvMergeList, tvAddNewOrder,
          tvBottomAddNewOrderHint, tvChangeEmployee, tvChangeEmployeeHint,
          tvChangeEmployeeHintCurEmployee, tvChangeEmployeeMainTable, tvEmployeeLoad, tvMergeHirt,
          tvMergeMainTable, tvMergeOrders, tvTransferOrder, tvTransferOrderHirt,
          tvTransferOrderMainTable, tvTransferOrderTargetTable, vpTableShapeShow);
    }
    // Converts the numeric id into its resource name, of the form package:id/entry, so the message
    // names the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
