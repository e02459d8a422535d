/*
 * Binds the fg_online_order_manager layout, whose root is a DrawerLayout, to twenty-six public
 * fields: FrameLayouts, WidgetButtonSpinners, Buttons, a WidgetSearch, LinearLayouts, a
 * SmartListView, a SmartRefreshLayout, TextViews and one nested binding. inflate creates the view
 * tree and finishes in bind, which resolves each id in field order and returns only when all are
 * found. Two fields are not plain lookups: drawerLayout is the root itself, and llListHeader is a
 * LayoutOnlineOrderHeaderBinding built from the view with id ll_list_header. A missing id ends the
 * binding with a NullPointerException naming it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.SmartListView;
import com.evrivex.order.common.ui.widget.WidgetButtonSpinner;
import com.evrivex.order.common.ui.widget.WidgetSearch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FgOnlineOrderManagerBinding implements ViewBinding {
  /**
   * Private root, the same DrawerLayout object that the public drawerLayout field holds; getRoot
   * returns it with the narrowed DrawerLayout type.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Typed FrameLayout, so the view under btn_filter must be a FrameLayout or its lookup in bind
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout btnFilter;

  @NonNull
  public final WidgetButtonSpinner btnFilterDate;

  @NonNull
  public final WidgetButtonSpinner btnFilterOrderStatus;

  @NonNull
  public final WidgetButtonSpinner btnFilterOrderType;

  @NonNull
  public final WidgetButtonSpinner btnFilterPayStatus;

  @NonNull
  public final Button btnOnline;

  @NonNull
  public final Button btnPos;

  @NonNull
  public final Button btnSyncData;

  /**
   * Not a separate child: bind fills it with the root cast to DrawerLayout, so it and getRoot()
   * return the same object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final WidgetSearch etSearch;

  @NonNull
  public final FrameLayout flDrawerRight;

  @NonNull
  public final FrameLayout flOrderContainer;

  @NonNull
  public final FrameLayout flRightView;

  @NonNull
  public final LinearLayout llHeader;

  /**
   * Holds the LayoutOnlineOrderHeaderBinding created from the view with id ll_list_header, not
   * that view itself.
   */
  @NonNull
  public final LayoutOnlineOrderHeaderBinding llListHeader;

  @NonNull
  public final LinearLayout llOrderTotalInfo;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final SmartListView recyclerList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvOpenAmount;

  @NonNull
  public final TextView tvOpenCount;

  @NonNull
  public final TextView tvPaidAmount;

  @NonNull
  public final TextView tvPaidCount;

  @NonNull
  public final TextView tvTipAndGtip;

  @NonNull
  public final TextView tvVoidedAmount;

  @NonNull
  public final TextView tvVoidedCount;

  /**
   * Private and called only from bind once all lookups succeed; the argument order must match the
   * call in bind, since many parameters share a type and a swap would still compile.
   */
  private FgOnlineOrderManagerBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout btnFilter, @NonNull WidgetButtonSpinner btnFilterDate,
      @NonNull WidgetButtonSpinner btnFilterOrderStatus,
      @NonNull WidgetButtonSpinner btnFilterOrderType,
      @NonNull WidgetButtonSpinner btnFilterPayStatus, @NonNull Button btnOnline,
      @NonNull Button btnPos, @NonNull Button btnSyncData, @NonNull DrawerLayout drawerLayout,
      @NonNull WidgetSearch etSearch, @NonNull FrameLayout flDrawerRight,
      @NonNull FrameLayout flOrderContainer, @NonNull FrameLayout flRightView,
      @NonNull LinearLayout llHeader, @NonNull LayoutOnlineOrderHeaderBinding llListHeader,
      @NonNull LinearLayout llOrderTotalInfo, @NonNull LinearLayout llTotal,
      @NonNull SmartListView recyclerList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvOpenAmount, @NonNull TextView tvOpenCount,
      @NonNull TextView tvPaidAmount, @NonNull TextView tvPaidCount,
      @NonNull TextView tvTipAndGtip, @NonNull TextView tvVoidedAmount,
      @NonNull TextView tvVoidedCount) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnFilterDate = btnFilterDate;
    this.btnFilterOrderStatus = btnFilterOrderStatus;
    this.btnFilterOrderType = btnFilterOrderType;
    this.btnFilterPayStatus = btnFilterPayStatus;
    this.btnOnline = btnOnline;
    this.btnPos = btnPos;
    this.btnSyncData = btnSyncData;
    this.drawerLayout = drawerLayout;
    this.etSearch = etSearch;
    this.flDrawerRight = flDrawerRight;
    this.flOrderContainer = flOrderContainer;
    this.flRightView = flRightView;
    this.llHeader = llHeader;
    this.llListHeader = llListHeader;
    this.llOrderTotalInfo = llOrderTotalInfo;
    this.llTotal = llTotal;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
    this.tvOpenAmount = tvOpenAmount;
    this.tvOpenCount = tvOpenCount;
    this.tvPaidAmount = tvPaidAmount;
    this.tvPaidCount = tvPaidCount;
    this.tvTipAndGtip = tvTipAndGtip;
    this.tvVoidedAmount = tvVoidedAmount;
    this.tvVoidedCount = tvVoidedCount;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgOnlineOrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgOnlineOrderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent, if given, only shapes its layout
    // parameters, and addView below attaches it when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fg_online_order_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgOnlineOrderManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this block leaves id at the lookup that failed and jumps to the throw; lookups
    // run in the order below, so with several missing views only the earliest in that order is
    // reported.
    missingId: {
      id = R.id.btn_filter;
      FrameLayout btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_filter_date;
      // The four WidgetButtonSpinner lookups are typed to that class, so a view of another class
      // under these ids makes the assignment throw ClassCastException before the null check.
      WidgetButtonSpinner btnFilterDate = rootView.findViewById(id);
      if (btnFilterDate == null) {
        break missingId;
      }

      id = R.id.btn_filter_order_status;
      WidgetButtonSpinner btnFilterOrderStatus = rootView.findViewById(id);
      if (btnFilterOrderStatus == null) {
        break missingId;
      }

      id = R.id.btn_filter_order_type;
      WidgetButtonSpinner btnFilterOrderType = rootView.findViewById(id);
      if (btnFilterOrderType == null) {
        break missingId;
      }

      id = R.id.btn_filter_pay_status;
      WidgetButtonSpinner btnFilterPayStatus = rootView.findViewById(id);
      if (btnFilterPayStatus == null) {
        break missingId;
      }

      id = R.id.btn_online;
      Button btnOnline = rootView.findViewById(id);
      if (btnOnline == null) {
        break missingId;
      }

      id = R.id.btn_pos;
      Button btnPos = rootView.findViewById(id);
      if (btnPos == null) {
        break missingId;
      }

      id = R.id.btn_sync_data;
      Button btnSyncData = rootView.findViewById(id);
      if (btnSyncData == null) {
        break missingId;
      }

      // The root itself serves as the drawerLayout field, so no id is looked up or recorded here;
      // id still holds R.id.btn_sync_data, but no break can happen before it is reassigned.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.et_search;
      WidgetSearch etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_drawer_right;
      FrameLayout flDrawerRight = rootView.findViewById(id);
      if (flDrawerRight == null) {
        break missingId;
      }

      id = R.id.fl_order_container;
      FrameLayout flOrderContainer = rootView.findViewById(id);
      if (flOrderContainer == null) {
        break missingId;
      }

      id = R.id.fl_right_view;
      FrameLayout flRightView = rootView.findViewById(id);
      if (flRightView == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_list_header;
      // Looked up as a plain View because it is handed to the nested binding rather than stored.
      View llListHeader = rootView.findViewById(id);
      if (llListHeader == null) {
        break missingId;
      }
      // Runs mid-sequence, so the lookups after it happen only if this nested bind returns; any
      // exception it throws passes straight out of this method rather than through the missingId
      // message below.
      LayoutOnlineOrderHeaderBinding binding_llListHeader = LayoutOnlineOrderHeaderBinding.bind(llListHeader);

      id = R.id.ll_order_total_info;
      LinearLayout llOrderTotalInfo = rootView.findViewById(id);
      if (llOrderTotalInfo == null) {
        break missingId;
      }

      id = R.id.ll_total;
      LinearLayout llTotal = rootView.findViewById(id);
      if (llTotal == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      SmartListView recyclerList = rootView.findViewById(id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_open_amount;
      TextView tvOpenAmount = rootView.findViewById(id);
      if (tvOpenAmount == null) {
        break missingId;
      }

      id = R.id.tv_open_count;
      TextView tvOpenCount = rootView.findViewById(id);
      if (tvOpenCount == null) {
        break missingId;
      }

      id = R.id.tv_paid_amount;
      TextView tvPaidAmount = rootView.findViewById(id);
      if (tvPaidAmount == null) {
        break missingId;
      }

      id = R.id.tv_paid_count;
      TextView tvPaidCount = rootView.findViewById(id);
      if (tvPaidCount == null) {
        break missingId;
      }

      id = R.id.tv_tip_and_gtip;
      TextView tvTipAndGtip = rootView.findViewById(id);
      if (tvTipAndGtip == null) {
        break missingId;
      }

      id = R.id.tv_voided_amount;
      TextView tvVoidedAmount = rootView.findViewById(id);
      if (tvVoidedAmount == null) {
        break missingId;
      }

      id = R.id.tv_voided_count;
      TextView tvVoidedCount = rootView.findViewById(id);
      if (tvVoidedCount == null) {
        break missingId;
      }

      // drawerLayout and the first argument are the same root object, passed twice because the
      // root is both the private rootView and a public field.
      return new FgOnlineOrderManagerBinding((DrawerLayout) rootView, btnFilter, btnFilterDate,
          btnFilterOrderStatus, btnFilterOrderType, btnFilterPayStatus, btnOnline, btnPos,
          btnSyncData, drawerLayout, etSearch, flDrawerRight, flOrderContainer, flRightView,
          llHeader, binding_llListHeader, llOrderTotalInfo, llTotal, recyclerList, refreshLayout,
          tvOpenAmount, tvOpenCount, tvPaidAmount, tvPaidCount, tvTipAndGtip, tvVoidedAmount,
          tvVoidedCount);
    }
    // getResourceName maps the saved id to its package:type/entry form; for example, if
    // tv_open_count were missing, the message would end in id/tv_open_count and the five lookups
    // after it would never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
