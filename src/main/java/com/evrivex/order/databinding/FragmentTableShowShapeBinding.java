/*
 * Binds the views of the fragment_table_show_shape layout to typed final fields. The inflate
 * methods inflate that layout and pass the new root to bind; bind can also be called directly on a
 * root inflated elsewhere. bind resolves thirty-one ids under the root in a fixed sequence and
 * builds the binding through the private constructor only when all of them are present. Otherwise
 * it throws a NullPointerException that names the first missing id. Besides the search, channel
 * and list views, the ids include llPagerDesk, a SlidingTabLayout for tlRooms and a
 * NonInterceptingViewPager for vpContainer.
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
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.evrivex.order.R;
import com.evrivex.order.table.view.TableChannelView;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.StatusBarView;
import com.evrivex.order.ui.view.tableshapeview.NonInterceptingViewPager;
import com.sunmi.widget.button.SwitchButton;

/**
 * Only bind can create an instance, so each public field is guaranteed to hold a view that was
 * present under the root when bind ran. The references are final and are set once in the
 * constructor.
 */
public final class FragmentTableShowShapeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to this type, so the layout's top element
   * must be a LinearLayout or bind fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOpenOrders;

  @NonNull
  public final Button btnSearchCancel;

  @NonNull
  public final InterceptEditText etSearch;

  @NonNull
  public final InterceptEditText etSearchInput;

  @NonNull
  public final ImageView etSearchInputClear;

  @NonNull
  public final ImageView etSearchInputScale;

  @NonNull
  public final TableChannelView fastDelivery;

  @NonNull
  public final TableChannelView fastPickup;

  @NonNull
  public final TableChannelView fastWalkin;

  @NonNull
  public final FrameLayout flSearchAreas;

  @NonNull
  public final FrameLayout flSearchInput;

  @NonNull
  public final FrameLayout flSearchStatus;

  @NonNull
  public final FrameLayout flTableExtraSearch;

  @NonNull
  public final LinearLayout llHeaderLeft;

  @NonNull
  public final LinearLayout llPagerChannels;

  /**
   * Checked between ll_pager_channels and ll_search, so its absence is reported only when every
   * earlier id was found.
   */
  @NonNull
  public final LinearLayout llPagerDesk;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llTableClearAuto;

  @NonNull
  public final RelativeLayout offlineMode;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final RecyclerView rvPagerTable;

  @NonNull
  public final RecyclerView rvTableExtra;

  @NonNull
  public final StatusBarView statusView;

  @NonNull
  public final SwitchButton switchAutoClose;

  @NonNull
  public final ToggleButton tbScene;

  /**
   * Typed as SlidingTabLayout from com.flyco.tablayout. A view with id tl_rooms of another class
   * gets past bind's null check and fails there with ClassCastException, not the missing-view
   * message.
   */
  @NonNull
  public final SlidingTabLayout tlRooms;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvSearchAreasInput;

  @NonNull
  public final TextView tvSearchStatusInput;

  /**
   * Declared as plain View, so any widget class under v_search_fill satisfies bind.
   */
  @NonNull
  public final View vSearchFill;

  /**
   * Declared with the concrete NonInterceptingViewPager type, so callers can use its own methods
   * without a cast, and bind requires that class or a subclass at vp_container.
   */
  @NonNull
  public final NonInterceptingViewPager vpContainer;

  /**
   * Parameter order follows the field declarations, with llPagerDesk after llPagerChannels and
   * tlRooms after tbScene. Several neighbours share a type, so a swapped pair compiles silently;
   * the argument list in bind must stay aligned with this order.
   */
  private FragmentTableShowShapeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnOpenOrders, @NonNull Button btnSearchCancel,
      @NonNull InterceptEditText etSearch, @NonNull InterceptEditText etSearchInput,
      @NonNull ImageView etSearchInputClear, @NonNull ImageView etSearchInputScale,
      @NonNull TableChannelView fastDelivery, @NonNull TableChannelView fastPickup,
      @NonNull TableChannelView fastWalkin, @NonNull FrameLayout flSearchAreas,
      @NonNull FrameLayout flSearchInput, @NonNull FrameLayout flSearchStatus,
      @NonNull FrameLayout flTableExtraSearch, @NonNull LinearLayout llHeaderLeft,
      @NonNull LinearLayout llPagerChannels, @NonNull LinearLayout llPagerDesk,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llTableClearAuto,
      @NonNull RelativeLayout offlineMode, @NonNull RecyclerView rvMenu,
      @NonNull RecyclerView rvPagerTable, @NonNull RecyclerView rvTableExtra,
      @NonNull StatusBarView statusView, @NonNull SwitchButton switchAutoClose,
      @NonNull ToggleButton tbScene, @NonNull SlidingTabLayout tlRooms, @NonNull TextView tvRefresh,
      @NonNull TextView tvSearchAreasInput, @NonNull TextView tvSearchStatusInput,
      @NonNull View vSearchFill, @NonNull NonInterceptingViewPager vpContainer) {
    this.rootView = rootView;
    this.btnOpenOrders = btnOpenOrders;
    this.btnSearchCancel = btnSearchCancel;
    this.etSearch = etSearch;
    this.etSearchInput = etSearchInput;
    this.etSearchInputClear = etSearchInputClear;
    this.etSearchInputScale = etSearchInputScale;
    this.fastDelivery = fastDelivery;
    this.fastPickup = fastPickup;
    this.fastWalkin = fastWalkin;
    this.flSearchAreas = flSearchAreas;
    this.flSearchInput = flSearchInput;
    this.flSearchStatus = flSearchStatus;
    this.flTableExtraSearch = flTableExtraSearch;
    this.llHeaderLeft = llHeaderLeft;
    this.llPagerChannels = llPagerChannels;
    this.llPagerDesk = llPagerDesk;
    this.llSearch = llSearch;
    this.llTableClearAuto = llTableClearAuto;
    this.offlineMode = offlineMode;
    this.rvMenu = rvMenu;
    this.rvPagerTable = rvPagerTable;
    this.rvTableExtra = rvTableExtra;
    this.statusView = statusView;
    this.switchAutoClose = switchAutoClose;
    this.tbScene = tbScene;
    this.tlRooms = tlRooms;
    this.tvRefresh = tvRefresh;
    this.tvSearchAreasInput = tvSearchAreasInput;
    this.tvSearchStatusInput = tvSearchStatusInput;
    this.vSearchFill = vSearchFill;
    this.vpContainer = vpContainer;
  }

  /**
   * Hands back the same root view that bind was given, as ViewBinding requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment. The inflater then drops the root element's XML layout
   * parameters, so whoever adds the view must set LayoutParams.
   */
  @NonNull
  public static FragmentTableShowShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableShowShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's root and not the
    // parent. The parent, when given, only supplies the type of the generated LayoutParams.
    View root = inflater.inflate(R.layout.fragment_table_show_shape, parent, false);
    // Attachment is manual, so attachToParent true requires a non-null parent, because addView is
    // invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already attached to the parent.
    return bind(root);
  }

  /**
   * Works on any root whose subtree holds the expected ids and performs no inflation. Repeated
   * calls on one root yield separate binding objects over the same views.
   */
  @NonNull
  public static FragmentTableShowShapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every failed check breaks out of this block and lands on the throw, with id left at the id
    // that was not found. Success returns from inside the block, so the lines after it run only
    // when a view is missing.
    missingId: {
      // The order of lookups decides which id is reported: if both tl_rooms and ll_pager_desk are
      // absent, the message names ll_pager_desk, because it is checked earlier.
      id = R.id.btn_open_orders;
      // findViewById walks rootView and its descendants and yields null when no view has the id. A
      // wrongly typed view is not null and instead causes ClassCastException on assignment.
      TextView btnOpenOrders = rootView.findViewById(id);
      if (btnOpenOrders == null) {
        break missingId;
      }

      id = R.id.btn_search_cancel;
      Button btnSearchCancel = rootView.findViewById(id);
      if (btnSearchCancel == null) {
        break missingId;
      }

      id = R.id.et_search;
      InterceptEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      InterceptEditText etSearchInput = rootView.findViewById(id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.et_search_input_clear;
      ImageView etSearchInputClear = rootView.findViewById(id);
      if (etSearchInputClear == null) {
        break missingId;
      }

      id = R.id.et_search_input_scale;
      ImageView etSearchInputScale = rootView.findViewById(id);
      if (etSearchInputScale == null) {
        break missingId;
      }

      id = R.id.fast_delivery;
      TableChannelView fastDelivery = rootView.findViewById(id);
      if (fastDelivery == null) {
        break missingId;
      }

      id = R.id.fast_pickup;
      TableChannelView fastPickup = rootView.findViewById(id);
      if (fastPickup == null) {
        break missingId;
      }

      id = R.id.fast_walkin;
      TableChannelView fastWalkin = rootView.findViewById(id);
      if (fastWalkin == null) {
        break missingId;
      }

      id = R.id.fl_search_areas;
      FrameLayout flSearchAreas = rootView.findViewById(id);
      if (flSearchAreas == null) {
        break missingId;
      }

      id = R.id.fl_search_input;
      FrameLayout flSearchInput = rootView.findViewById(id);
      if (flSearchInput == null) {
        break missingId;
      }

      id = R.id.fl_search_status;
      FrameLayout flSearchStatus = rootView.findViewById(id);
      if (flSearchStatus == null) {
        break missingId;
      }

      id = R.id.fl_table_extra_search;
      FrameLayout flTableExtraSearch = rootView.findViewById(id);
      if (flTableExtraSearch == null) {
        break missingId;
      }

      id = R.id.ll_header_left;
      LinearLayout llHeaderLeft = rootView.findViewById(id);
      if (llHeaderLeft == null) {
        break missingId;
      }

      id = R.id.ll_pager_channels;
      LinearLayout llPagerChannels = rootView.findViewById(id);
      if (llPagerChannels == null) {
        break missingId;
      }

      id = R.id.ll_pager_desk;
      LinearLayout llPagerDesk = rootView.findViewById(id);
      if (llPagerDesk == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_table_clear_auto;
      LinearLayout llTableClearAuto = rootView.findViewById(id);
      if (llTableClearAuto == null) {
        break missingId;
      }

      id = R.id.offline_mode;
      RelativeLayout offlineMode = rootView.findViewById(id);
      if (offlineMode == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = rootView.findViewById(id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.rv_pager_table;
      RecyclerView rvPagerTable = rootView.findViewById(id);
      if (rvPagerTable == null) {
        break missingId;
      }

      id = R.id.rv_table_extra;
      RecyclerView rvTableExtra = rootView.findViewById(id);
      if (rvTableExtra == null) {
        break missingId;
      }

      id = R.id.status_view;
      StatusBarView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.switch_auto_close;
      SwitchButton switchAutoClose = rootView.findViewById(id);
      if (switchAutoClose == null) {
        break missingId;
      }

      id = R.id.tb_scene;
      ToggleButton tbScene = rootView.findViewById(id);
      if (tbScene == null) {
        break missingId;
      }

      id = R.id.tl_rooms;
      SlidingTabLayout tlRooms = rootView.findViewById(id);
      if (tlRooms == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_search_areas_input;
      TextView tvSearchAreasInput = rootView.findViewById(id);
      if (tvSearchAreasInput == null) {
        break missingId;
      }

      id = R.id.tv_search_status_input;
      TextView tvSearchStatusInput = rootView.findViewById(id);
      if (tvSearchStatusInput == null) {
        break missingId;
      }

      id = R.id.v_search_fill;
      View vSearchFill = rootView.findViewById(id);
      if (vSearchFill == null) {
        break missingId;
      }

      id = R.id.vp_container;
      NonInterceptingViewPager vpContainer = rootView.findViewById(id);
      if (vpContainer == null) {
        break missingId;
      }

      // Runs only when all thirty-one lookups have found a view. The LinearLayout cast depends on
      // the layout's top element.
      return new FragmentTableShowShapeBinding((LinearLayout) rootView, btnOpenOrders,
          btnSearchCancel, etSearch, etSearchInput, etSearchInputClear, etSearchInputScale,
          fastDelivery, fastPickup, fastWalkin, flSearchAreas, flSearchInput, flSearchStatus,
          flTableExtraSearch, llHeaderLeft, llPagerChannels, llPagerDesk, llSearch,
          llTableClearAuto, offlineMode, rvMenu, rvPagerTable, rvTableExtra, statusView,
          switchAutoClose, tbScene, tlRooms, tvRefresh, tvSearchAreasInput, tvSearchStatusInput,
          vSearchFill, vpContainer);
    }
    // getResourceName converts the failing id into its package:type/entry form, so the message
    // reads, for example, a name ending in id/vp_container rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means a caller never receives a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
