/*
 * Binds the views of the fragment_table_shape layout to typed final fields, so callers reach them
 * without repeated lookups. A caller either uses one of the inflate methods, which inflate the
 * layout and pass the new root to bind, or passes a root inflated elsewhere straight to bind. bind
 * looks up thirty view ids under the root in a fixed order. Only when every one is found does it
 * hand them to the private constructor; the first absent id stops the lookup and is reported by
 * its resource name in a NullPointerException. The object holds nothing beyond these references,
 * and getRoot returns the root LinearLayout.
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
import androidx.viewpager.widget.ViewPager;

import com.evrivex.order.R;
import com.evrivex.order.table.view.TableChannelView;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.StatusBarView;
import com.google.android.material.tabs.TabLayout;
import com.sunmi.widget.button.SwitchButton;

/**
 * Instances come only from bind, because the constructor is private, so every field below refers
 * to a view that bind found under the root. The fields are final and are never reassigned, and the
 * class caches or recomputes nothing else.
 */
public final class FragmentTableShapeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a layout whose top
   * element is another type fails with ClassCastException there, not with the missing-view
   * message.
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
  public final TabLayout tabLayout;

  @NonNull
  public final ToggleButton tbScene;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvSearchAreasInput;

  @NonNull
  public final TextView tvSearchStatusInput;

  /**
   * Typed as plain View, so bind accepts any widget class that carries this id.
   */
  @NonNull
  public final View vSearchFill;

  @NonNull
  public final ViewPager vpContainer;

  /**
   * Takes one argument per field, in the order of the declarations. Neighbouring parameters share
   * types (three TableChannelView, four FrameLayout), so swapped arguments would still compile;
   * bind is the only caller that must keep them matched.
   */
  private FragmentTableShapeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOpenOrders,
      @NonNull Button btnSearchCancel, @NonNull InterceptEditText etSearch,
      @NonNull InterceptEditText etSearchInput, @NonNull ImageView etSearchInputClear,
      @NonNull ImageView etSearchInputScale, @NonNull TableChannelView fastDelivery,
      @NonNull TableChannelView fastPickup, @NonNull TableChannelView fastWalkin,
      @NonNull FrameLayout flSearchAreas, @NonNull FrameLayout flSearchInput,
      @NonNull FrameLayout flSearchStatus, @NonNull FrameLayout flTableExtraSearch,
      @NonNull LinearLayout llHeaderLeft, @NonNull LinearLayout llPagerChannels,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llTableClearAuto,
      @NonNull RelativeLayout offlineMode, @NonNull RecyclerView rvMenu,
      @NonNull RecyclerView rvPagerTable, @NonNull RecyclerView rvTableExtra,
      @NonNull StatusBarView statusView, @NonNull SwitchButton switchAutoClose,
      @NonNull TabLayout tabLayout, @NonNull ToggleButton tbScene, @NonNull TextView tvRefresh,
      @NonNull TextView tvSearchAreasInput, @NonNull TextView tvSearchStatusInput,
      @NonNull View vSearchFill, @NonNull ViewPager vpContainer) {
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
    this.llSearch = llSearch;
    this.llTableClearAuto = llTableClearAuto;
    this.offlineMode = offlineMode;
    this.rvMenu = rvMenu;
    this.rvPagerTable = rvPagerTable;
    this.rvTableExtra = rvTableExtra;
    this.statusView = statusView;
    this.switchAutoClose = switchAutoClose;
    this.tabLayout = tabLayout;
    this.tbScene = tbScene;
    this.tvRefresh = tvRefresh;
    this.tvSearchAreasInput = tvSearchAreasInput;
    this.tvSearchStatusInput = tvSearchStatusInput;
    this.vSearchFill = vSearchFill;
    this.vpContainer = vpContainer;
  }

  /**
   * Fulfils ViewBinding by returning the root that bind received, unchanged.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater ignores the root
   * element's XML layout parameters, so the caller must supply LayoutParams when adding the view.
   */
  @NonNull
  public static FragmentTableShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as attachToRoot so that inflate returns the layout's own root rather than the
    // parent. Passing the parent still lets the inflater build LayoutParams that suit it.
    View root = inflater.inflate(R.layout.fragment_table_shape, parent, false);
    // Attaching is done by hand after inflation, so a call with attachToParent true requires a
    // non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so a missing view throws while the root is
    // already a child of the parent.
    return bind(root);
  }

  /**
   * Does no inflation itself and needs only a root whose subtree holds the expected ids. Calling
   * it twice on the same root gives two bindings over the same view objects.
   */
  @NonNull
  public static FragmentTableShapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A break from any check skips the constructor call and falls out of the block to the throw,
    // with id still holding the id just tried. A full pass returns from inside the block, so the
    // code after it runs only on failure.
    missingId: {
      // Ids are checked in this fixed order, so when several are absent only the earliest is
      // reported. For example, if both tv_refresh and rv_menu are missing, the message names
      // rv_menu, because rv_menu is checked first.
      id = R.id.btn_open_orders;
      // findViewById searches rootView and all its descendants and returns null when nothing
      // matches. A view that has this id but a different class passes the null check and fails
      // with ClassCastException at this assignment instead.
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

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tb_scene;
      ToggleButton tbScene = rootView.findViewById(id);
      if (tbScene == null) {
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
      ViewPager vpContainer = rootView.findViewById(id);
      if (vpContainer == null) {
        break missingId;
      }

      // Reached only after all thirty lookups have succeeded. The cast relies on the layout's top
      // element being a LinearLayout.
      return new FragmentTableShapeBinding((LinearLayout) rootView, btnOpenOrders, btnSearchCancel,
          etSearch, etSearchInput, etSearchInputClear, etSearchInputScale, fastDelivery, fastPickup,
          fastWalkin, flSearchAreas, flSearchInput, flSearchStatus, flTableExtraSearch,
          llHeaderLeft, llPagerChannels, llSearch, llTableClearAuto, offlineMode, rvMenu,
          rvPagerTable, rvTableExtra, statusView, switchAutoClose, tabLayout, tbScene, tvRefresh,
          tvSearchAreasInput, tvSearchStatusInput, vSearchFill, vpContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // tb_scene gives a message ending in id/tb_scene rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
