/*
 * Wraps the order-manager screen's inflated view tree and holds a typed reference to each of its
 * named child views, so callers reach them as fields instead of looking them up by ID. Callers get
 * an instance in one of two ways: inflate builds the fragment_new_order_manager layout and hands
 * it to bind, or bind is called directly on a view tree that already exists. bind resolves every
 * required ID in a fixed order and either builds the binding or throws on the first ID it cannot
 * find, so a returned instance never holds a null view. The root must itself be a DrawerLayout,
 * reachable both through getRoot and the drawerLayout field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.EmptyRecyclerView;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.drawerlayout.DrawerLayout;

/**
 * Immutable after construction: every field is final and set once by the private constructor,
 * which only bind calls.
 */
public final class FragmentNewOrderManagerBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; kept private and exposed through getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnOnline;

  @NonNull
  public final Button btnPos;

  @NonNull
  public final Button btnSyncData;

  /**
   * Not found by ID: bind casts the root view itself to this type, so this field and getRoot
   * return the same instance.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final InterceptEditText etSearchInput;

  @NonNull
  public final FrameLayout flDrawerContainer;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final ImageView ivSearchInputClear;

  @NonNull
  public final ImageView ivSearchInputScale;

  @NonNull
  public final LinearLayout llChannel;

  @NonNull
  public final LinearLayout llDate;

  /**
   * Typed as FrameLayout, so the view under ll_right_part must be a FrameLayout or bind fails with
   * ClassCastException when assigning it.
   */
  @NonNull
  public final FrameLayout llRightPart;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final LinearLayout llWaiter;

  @NonNull
  public final EmptyRecyclerView recyclerList;

  @NonNull
  public final RelativeLayout rlTotal;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOpenAmount;

  @NonNull
  public final TextView tvOpenCount;

  @NonNull
  public final TextView tvPaidAmount;

  @NonNull
  public final TextView tvPaidCount;

  @NonNull
  public final TextView tvRefundedAmount;

  @NonNull
  public final TextView tvRefundedCount;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTipAndGtip;

  @NonNull
  public final TextView tvVoidedAmount;

  @NonNull
  public final TextView tvVoidedCount;

  @NonNull
  public final TextView tvWaiter;

  /**
   * Stores the already-resolved views without checking them; bind, its only caller, guarantees
   * that none is null.
   */
  private FragmentNewOrderManagerBinding(@NonNull DrawerLayout rootView, @NonNull Button btnOnline,
      @NonNull Button btnPos, @NonNull Button btnSyncData, @NonNull DrawerLayout drawerLayout,
      @NonNull InterceptEditText etSearchInput, @NonNull FrameLayout flDrawerContainer,
      @NonNull FrameLayout flSearch, @NonNull ImageView ivSearchInputClear,
      @NonNull ImageView ivSearchInputScale, @NonNull LinearLayout llChannel,
      @NonNull LinearLayout llDate, @NonNull FrameLayout llRightPart, @NonNull LinearLayout llState,
      @NonNull LinearLayout llTotal, @NonNull LinearLayout llWaiter,
      @NonNull EmptyRecyclerView recyclerList, @NonNull RelativeLayout rlTotal,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView tvChannel, @NonNull TextView tvDate,
      @NonNull TextView tvOpenAmount, @NonNull TextView tvOpenCount,
      @NonNull TextView tvPaidAmount, @NonNull TextView tvPaidCount,
      @NonNull TextView tvRefundedAmount, @NonNull TextView tvRefundedCount,
      @NonNull TextView tvState, @NonNull TextView tvTipAndGtip, @NonNull TextView tvVoidedAmount,
      @NonNull TextView tvVoidedCount, @NonNull TextView tvWaiter) {
    this.rootView = rootView;
    this.btnOnline = btnOnline;
    this.btnPos = btnPos;
    this.btnSyncData = btnSyncData;
    this.drawerLayout = drawerLayout;
    this.etSearchInput = etSearchInput;
    this.flDrawerContainer = flDrawerContainer;
    this.flSearch = flSearch;
    this.ivSearchInputClear = ivSearchInputClear;
    this.ivSearchInputScale = ivSearchInputScale;
    this.llChannel = llChannel;
    this.llDate = llDate;
    this.llRightPart = llRightPart;
    this.llState = llState;
    this.llTotal = llTotal;
    this.llWaiter = llWaiter;
    this.recyclerList = recyclerList;
    this.rlTotal = rlTotal;
    this.swipeLayout = swipeLayout;
    this.tvChannel = tvChannel;
    this.tvDate = tvDate;
    this.tvOpenAmount = tvOpenAmount;
    this.tvOpenCount = tvOpenCount;
    this.tvPaidAmount = tvPaidAmount;
    this.tvPaidCount = tvPaidCount;
    this.tvRefundedAmount = tvRefundedAmount;
    this.tvRefundedCount = tvRefundedCount;
    this.tvState = tvState;
    this.tvTipAndGtip = tvTipAndGtip;
    this.tvVoidedAmount = tvVoidedAmount;
    this.tvVoidedCount = tvVoidedCount;
    this.tvWaiter = tvWaiter;
  }

  /**
   * Narrows ViewBinding's View return type to DrawerLayout, so callers can use drawer methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has nothing to build LayoutParams from and the
   * layout root's layout_* attributes are dropped; use the three-argument form when the future
   * parent is known.
   */
  @NonNull
  public static FragmentNewOrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent requires a non-null parent, since parent.addView is called on it directly.
   */
  @NonNull
  public static FragmentNewOrderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as attachToRoot so inflate returns the layout's own root rather than parent;
    // parent is still passed so LayoutInflater can build LayoutParams that match the parent's
    // type.
    View root = inflater.inflate(R.layout.fragment_new_order_manager, parent, false);
    // Attaching after inflation adds the view as the parent's last child, carrying the
    // LayoutParams produced above.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs every ID check, so an inflated layout that lacks a required view fails here
    // rather than at first use.
    return bind(root);
  }

  /**
   * Works on any view whose tree contains the required IDs; findViewById searches the view and its
   * descendants and returns the first match.
   */
  @NonNull
  public static FragmentNewOrderManagerBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID here before searching, so when a break leaves the block this holds
    // exactly the ID that was not found.
    int id;
    // Labelled block: any break skips the constructor call and falls through to the error path
    // below; reaching the return means every lookup succeeded.
    missingId: {
      // findViewById is generic, so each result is cast to the declared local type; a view with
      // the right ID but the wrong class throws ClassCastException instead of breaking out.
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

      // Throws ClassCastException when the root is not this DrawerLayout type; because the cast
      // follows the three button lookups, a missing button is reported before a wrong root type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.et_search_input;
      InterceptEditText etSearchInput = rootView.findViewById(id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.fl_drawer_container;
      FrameLayout flDrawerContainer = rootView.findViewById(id);
      if (flDrawerContainer == null) {
        break missingId;
      }

      id = R.id.fl_search;
      FrameLayout flSearch = rootView.findViewById(id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_input_clear;
      ImageView ivSearchInputClear = rootView.findViewById(id);
      if (ivSearchInputClear == null) {
        break missingId;
      }

      id = R.id.iv_search_input_scale;
      ImageView ivSearchInputScale = rootView.findViewById(id);
      if (ivSearchInputScale == null) {
        break missingId;
      }

      id = R.id.ll_channel;
      LinearLayout llChannel = rootView.findViewById(id);
      if (llChannel == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = rootView.findViewById(id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_right_part;
      FrameLayout llRightPart = rootView.findViewById(id);
      if (llRightPart == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = rootView.findViewById(id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.ll_total;
      LinearLayout llTotal = rootView.findViewById(id);
      if (llTotal == null) {
        break missingId;
      }

      id = R.id.ll_waiter;
      LinearLayout llWaiter = rootView.findViewById(id);
      if (llWaiter == null) {
        break missingId;
      }

      // EmptyRecyclerView is the app's own view class, so the view under recycler_list must be
      // declared as that class, not a plain RecyclerView.
      id = R.id.recycler_list;
      EmptyRecyclerView recyclerList = rootView.findViewById(id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.rl_total;
      RelativeLayout rlTotal = rootView.findViewById(id);
      if (rlTotal == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = rootView.findViewById(id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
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

      id = R.id.tv_refunded_amount;
      TextView tvRefundedAmount = rootView.findViewById(id);
      if (tvRefundedAmount == null) {
        break missingId;
      }

      id = R.id.tv_refunded_count;
      TextView tvRefundedCount = rootView.findViewById(id);
      if (tvRefundedCount == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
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

      id = R.id.tv_waiter;
      TextView tvWaiter = rootView.findViewById(id);
      if (tvWaiter == null) {
        break missingId;
      }

      // rootView is cast again here; the earlier cast into drawerLayout already succeeded, so both
      // references point at the same object.
      return new FragmentNewOrderManagerBinding((DrawerLayout) rootView, btnOnline, btnPos,
          btnSyncData, drawerLayout, etSearchInput, flDrawerContainer, flSearch, ivSearchInputClear,
          ivSearchInputScale, llChannel, llDate, llRightPart, llState, llTotal, llWaiter,
          recyclerList, rlTotal, swipeLayout, tvChannel, tvDate, tvOpenAmount, tvOpenCount,
          tvPaidAmount, tvPaidCount, tvRefundedAmount, tvRefundedCount, tvState, tvTipAndGtip,
          tvVoidedAmount, tvVoidedCount, tvWaiter);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so for example a
    // missing tv_waiter is reported with a name ending in id/tv_waiter instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported; if several are absent, the next one
    // surfaces once that one is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
