/*
 * Binds the views of the fragment_googlemap_delivery layout to typed public fields, so callers
 * reach each view without looking it up themselves. The layout can be inflated through either
 * inflate method, which passes the new tree to bind, or an already inflated tree can be handed
 * straight to bind. bind looks up eleven views by id in a fixed order and stops at the first one
 * it cannot find, so any binding it returns holds a non-null reference in every field, plus the
 * ConstraintLayout root.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.WidgetButtonSpinner;
import com.evrivex.order.ui.view.DropdownView;

public final class FragmentGooglemapDeliveryBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btReturn;

  @NonNull
  public final View btSearchQuery;

  @NonNull
  public final WidgetButtonSpinner dvDate;

  @NonNull
  public final DropdownView dvServer;

  @NonNull
  public final AppCompatEditText etSearchInput;

  @NonNull
  public final LinearLayout llNavigationBar;

  @NonNull
  public final LinearLayout llNavigationStatus;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ConstraintLayout orderContainer;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final SwipeRefreshLayout srlOrdersRefresh;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentGooglemapDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btReturn, @NonNull View btSearchQuery,
      @NonNull WidgetButtonSpinner dvDate, @NonNull DropdownView dvServer,
      @NonNull AppCompatEditText etSearchInput, @NonNull LinearLayout llNavigationBar,
      @NonNull LinearLayout llNavigationStatus, @NonNull FrameLayout mapContainer,
      @NonNull ConstraintLayout orderContainer, @NonNull RecyclerView rvOrders,
      @NonNull SwipeRefreshLayout srlOrdersRefresh) {
    this.rootView = rootView;
    this.btReturn = btReturn;
    this.btSearchQuery = btSearchQuery;
    this.dvDate = dvDate;
    this.dvServer = dvServer;
    this.etSearchInput = etSearchInput;
    this.llNavigationBar = llNavigationBar;
    this.llNavigationStatus = llNavigationStatus;
    this.mapContainer = mapContainer;
    this.orderContainer = orderContainer;
    this.rvOrders = rvOrders;
    this.srlOrdersRefresh = srlOrdersRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout parameters are built for the root from a container; the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentGooglemapDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGooglemapDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent is still used to build the root's layout
    // parameters, and the returned view stays the inflated layout rather than parent, which bind
    // needs as its root.
    View root = inflater.inflate(R.layout.fragment_googlemap_delivery, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById matches the given view and all of its descendants. The final cast throws
   * ClassCastException if the root is not a ConstraintLayout, even when every id is found.
   */
  @NonNull
  public static FragmentGooglemapDeliveryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the shared error path below, with id still
    // holding the id that failed.
    missingId: {
      // Lookups run in this fixed order, so if several views are absent the exception names only
      // the first, for example bt_return before rv_orders.
      id = R.id.bt_return;
      FrameLayout btReturn = rootView.findViewById(id);
      if (btReturn == null) {
        break missingId;
      }

      id = R.id.bt_search_query;
      View btSearchQuery = rootView.findViewById(id);
      if (btSearchQuery == null) {
        break missingId;
      }

      id = R.id.dv_date;
      WidgetButtonSpinner dvDate = rootView.findViewById(id);
      if (dvDate == null) {
        break missingId;
      }

      id = R.id.dv_server;
      DropdownView dvServer = rootView.findViewById(id);
      if (dvServer == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      AppCompatEditText etSearchInput = rootView.findViewById(id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.ll_navigation_bar;
      LinearLayout llNavigationBar = rootView.findViewById(id);
      if (llNavigationBar == null) {
        break missingId;
      }

      id = R.id.ll_navigation_status;
      LinearLayout llNavigationStatus = rootView.findViewById(id);
      if (llNavigationStatus == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.order_container;
      ConstraintLayout orderContainer = rootView.findViewById(id);
      if (orderContainer == null) {
        break missingId;
      }

      id = R.id.rv_orders;
      RecyclerView rvOrders = rootView.findViewById(id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.srl_orders_refresh;
      SwipeRefreshLayout srlOrdersRefresh = rootView.findViewById(id);
      if (srlOrdersRefresh == null) {
        break missingId;
      }

      return new FragmentGooglemapDeliveryBinding((ConstraintLayout) rootView, btReturn,
          btSearchQuery, dvDate, dvServer, etSearchInput, llNavigationBar, llNavigationStatus,
          mapContainer, orderContainer, rvOrders, srlOrdersRefresh);
    }
    // Example: bt_return and bt_search_query are found but dv_date is not, so the block exits with
    // id = R.id.dv_date and the message ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
