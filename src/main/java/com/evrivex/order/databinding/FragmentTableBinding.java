/*
 * Connects the fragment_table layout to typed references. inflate builds the view tree from that
 * layout and hands its root to bind, which looks up 42 child views by id, uses the root itself as
 * llRoot, and passes them all to the private constructor. The resulting object keeps each
 * reference in a final public field and exposes the root through getRoot, so callers read views
 * from fields instead of searching the tree again. Every view is required: bind stops at the first
 * id it cannot find and throws with that id's resource name, so an instance exists only when the
 * whole set was found.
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
import com.evrivex.order.table.view.TableShapeShowView;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.StatusBarView;
import com.google.android.material.tabs.TabLayout;
import com.sunmi.widget.button.SwitchButton;

/**
 * The constructor is private, so instances come only from bind, called directly or through
 * inflate. The fields never change after construction, so a binding stays tied to the one view
 * tree it was built from.
 */
public final class FragmentTableBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot. It is the same object as llRoot,
   * because bind casts the one root view for both.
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
  public final FrameLayout flMenuReduce;

  @NonNull
  public final LinearLayout flNewOrderShapeNum;

  @NonNull
  public final FrameLayout flOrderTypeStatus;

  @NonNull
  public final FrameLayout flSearchInput;

  @NonNull
  public final FrameLayout flSearchStatus;

  @NonNull
  public final FrameLayout flTabLayout;

  @NonNull
  public final FrameLayout flTableExtraSearch;

  @NonNull
  public final ImageView ivOrderTypeStateSetting;

  @NonNull
  public final ImageView ivOrderTypeStatus;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llHeaderLeft;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final FrameLayout llMenuReduce;

  @NonNull
  public final LinearLayout llPagerChannels;

  /**
   * Unlike the other fields, this one is not found by id: bind supplies the root view itself here,
   * so llRoot and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llTableClearAuto;

  @NonNull
  public final RelativeLayout offlineMode;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final RecyclerView rvMenuReduce;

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
  public final TableShapeShowView tableShapeShowView;

  @NonNull
  public final ToggleButton tbScene;

  @NonNull
  public final TextView tvBottomOpenOrders;

  @NonNull
  public final TextView tvNewOrderShapeNum;

  @NonNull
  public final TextView tvOrderTypeStatusInput;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvSearchStatusInput;

  @NonNull
  public final TextView tvTableExtraSearch;

  @NonNull
  public final View vSearchFill;

  @NonNull
  public final View vSearchMask;

  @NonNull
  public final View viewMask;

  @NonNull
  public final ViewPager vpContainer;

  private FragmentTableBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOpenOrders,
      @NonNull Button btnSearchCancel, @NonNull InterceptEditText etSearch,
      @NonNull InterceptEditText etSearchInput, @NonNull ImageView etSearchInputClear,
      @NonNull ImageView etSearchInputScale, @NonNull FrameLayout flMenuReduce,
      @NonNull LinearLayout flNewOrderShapeNum, @NonNull FrameLayout flOrderTypeStatus,
      @NonNull FrameLayout flSearchInput, @NonNull FrameLayout flSearchStatus,
      @NonNull FrameLayout flTabLayout, @NonNull FrameLayout flTableExtraSearch,
      @NonNull ImageView ivOrderTypeStateSetting, @NonNull ImageView ivOrderTypeStatus,
      @NonNull View line, @NonNull LinearLayout llHeaderLeft, @NonNull LinearLayout llMenu,
      @NonNull FrameLayout llMenuReduce, @NonNull LinearLayout llPagerChannels,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout llTableClearAuto, @NonNull RelativeLayout offlineMode,
      @NonNull RecyclerView rvMenu, @NonNull RecyclerView rvMenuReduce,
      @NonNull RecyclerView rvPagerTable, @NonNull RecyclerView rvTableExtra,
      @NonNull StatusBarView statusView, @NonNull SwitchButton switchAutoClose,
      @NonNull TabLayout tabLayout, @NonNull TableShapeShowView tableShapeShowView,
      @NonNull ToggleButton tbScene, @NonNull TextView tvBottomOpenOrders,
      @NonNull TextView tvNewOrderShapeNum, @NonNull TextView tvOrderTypeStatusInput,
      @NonNull TextView tvRefresh, @NonNull TextView tvSearchStatusInput,
      @NonNull TextView tvTableExtraSearch, @NonNull View vSearchFill, @NonNull View vSearchMask,
      @NonNull View viewMask, @NonNull ViewPager vpContainer) {
    this.rootView = rootView;
    this.btnOpenOrders = btnOpenOrders;
    this.btnSearchCancel = btnSearchCancel;
    this.etSearch = etSearch;
    this.etSearchInput = etSearchInput;
    this.etSearchInputClear = etSearchInputClear;
    this.etSearchInputScale = etSearchInputScale;
    this.flMenuReduce = flMenuReduce;
    this.flNewOrderShapeNum = flNewOrderShapeNum;
    this.flOrderTypeStatus = flOrderTypeStatus;
    this.flSearchInput = flSearchInput;
    this.flSearchStatus = flSearchStatus;
    this.flTabLayout = flTabLayout;
    this.flTableExtraSearch = flTableExtraSearch;
    this.ivOrderTypeStateSetting = ivOrderTypeStateSetting;
    this.ivOrderTypeStatus = ivOrderTypeStatus;
    this.line = line;
    this.llHeaderLeft = llHeaderLeft;
    this.llMenu = llMenu;
    this.llMenuReduce = llMenuReduce;
    this.llPagerChannels = llPagerChannels;
    this.llRoot = llRoot;
    this.llSearch = llSearch;
    this.llTableClearAuto = llTableClearAuto;
    this.offlineMode = offlineMode;
    this.rvMenu = rvMenu;
    this.rvMenuReduce = rvMenuReduce;
    this.rvPagerTable = rvPagerTable;
    this.rvTableExtra = rvTableExtra;
    this.statusView = statusView;
    this.switchAutoClose = switchAutoClose;
    this.tabLayout = tabLayout;
    this.tableShapeShowView = tableShapeShowView;
    this.tbScene = tbScene;
    this.tvBottomOpenOrders = tvBottomOpenOrders;
    this.tvNewOrderShapeNum = tvNewOrderShapeNum;
    this.tvOrderTypeStatusInput = tvOrderTypeStatusInput;
    this.tvRefresh = tvRefresh;
    this.tvSearchStatusInput = tvSearchStatusInput;
    this.tvTableExtraSearch = tvTableExtraSearch;
    this.vSearchFill = vSearchFill;
    this.vSearchMask = vSearchMask;
    this.viewMask = viewMask;
    this.vpContainer = vpContainer;
  }

  /**
   * Returns the view passed to bind, which is the top of the whole tree these fields point into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with no parent, so the root's layout attributes have no container to
   * build layout params from. The root is not attached anywhere; the caller must add getRoot() to
   * a hierarchy itself.
   */
  @NonNull
  public static FragmentTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can become layout params for that
    // container. The inflater is always told not to attach, so it returns the layout's own root
    // rather than the parent, and that root is what bind must receive and cast.
    View root = inflater.inflate(R.layout.fragment_table, parent, false);
    // This adds the root as the parent's last child. With attachToParent false the tree stays
    // detached, but bind still works because lookups only walk the inflated tree.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the root has already been added to the
    // parent whenever attachToParent was true.
    return bind(root);
  }

  /**
   * bind accepts any view whose tree matches fragment_table, not only one made by inflate. The
   * root must be a LinearLayout, otherwise the casts for llRoot and for the constructor throw
   * ClassCastException.
   */
  @NonNull
  public static FragmentTableBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it. Reaching
    // the return inside the block means all 42 lookups succeeded.
    missingId: {
      // id is assigned before every lookup so that, after a break, it still holds the id that was
      // not found.
      id = R.id.btn_open_orders;
      // findViewById searches the root and its descendants. The result is cast to the local's type
      // on assignment, so a view of a different class under this id throws ClassCastException
      // instead of reaching the missing-view error.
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

      id = R.id.fl_menu_reduce;
      FrameLayout flMenuReduce = rootView.findViewById(id);
      if (flMenuReduce == null) {
        break missingId;
      }

      id = R.id.fl_new_order_shape_num;
      LinearLayout flNewOrderShapeNum = rootView.findViewById(id);
      if (flNewOrderShapeNum == null) {
        break missingId;
      }

      id = R.id.fl_order_type_status;
      FrameLayout flOrderTypeStatus = rootView.findViewById(id);
      if (flOrderTypeStatus == null) {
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

      id = R.id.fl_tab_layout;
      FrameLayout flTabLayout = rootView.findViewById(id);
      if (flTabLayout == null) {
        break missingId;
      }

      id = R.id.fl_table_extra_search;
      FrameLayout flTableExtraSearch = rootView.findViewById(id);
      if (flTableExtraSearch == null) {
        break missingId;
      }

      id = R.id.iv_order_type_state_setting;
      ImageView ivOrderTypeStateSetting = rootView.findViewById(id);
      if (ivOrderTypeStateSetting == null) {
        break missingId;
      }

      id = R.id.iv_order_type_status;
      ImageView ivOrderTypeStatus = rootView.findViewById(id);
      if (ivOrderTypeStatus == null) {
        break missingId;
      }

      // This one is declared as plain View, so a view of any class under this id is accepted; the
      // same holds for vSearchFill, vSearchMask and viewMask.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_header_left;
      LinearLayout llHeaderLeft = rootView.findViewById(id);
      if (llHeaderLeft == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = rootView.findViewById(id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.ll_menu_reduce;
      FrameLayout llMenuReduce = rootView.findViewById(id);
      if (llMenuReduce == null) {
        break missingId;
      }

      id = R.id.ll_pager_channels;
      LinearLayout llPagerChannels = rootView.findViewById(id);
      if (llPagerChannels == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, so there is no null check. id is not
      // updated here and still holds ll_pager_channels, but it is reassigned before the next
      // possible break.
      LinearLayout llRoot = (LinearLayout) rootView;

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

      id = R.id.rv_menu_reduce;
      RecyclerView rvMenuReduce = rootView.findViewById(id);
      if (rvMenuReduce == null) {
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

      id = R.id.table_shape_show_view;
      TableShapeShowView tableShapeShowView = rootView.findViewById(id);
      if (tableShapeShowView == null) {
        break missingId;
      }

      id = R.id.tb_scene;
      ToggleButton tbScene = rootView.findViewById(id);
      if (tbScene == null) {
        break missingId;
      }

      id = R.id.tv_bottom_open_orders;
      TextView tvBottomOpenOrders = rootView.findViewById(id);
      if (tvBottomOpenOrders == null) {
        break missingId;
      }

      id = R.id.tv_new_order_shape_num;
      TextView tvNewOrderShapeNum = rootView.findViewById(id);
      if (tvNewOrderShapeNum == null) {
        break missingId;
      }

      id = R.id.tv_order_type_status_input;
      TextView tvOrderTypeStatusInput = rootView.findViewById(id);
      if (tvOrderTypeStatusInput == null) {
        break missingId;
      }

      // Example: if only tv_refresh is absent, the block breaks here with id equal to
      // R.id.tv_refresh. The lookups for the six views after it never run.
      id = R.id.tv_refresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_search_status_input;
      TextView tvSearchStatusInput = rootView.findViewById(id);
      if (tvSearchStatusInput == null) {
        break missingId;
      }

      id = R.id.tv_table_extra_search;
      TextView tvTableExtraSearch = rootView.findViewById(id);
      if (tvTableExtraSearch == null) {
        break missingId;
      }

      id = R.id.v_search_fill;
      View vSearchFill = rootView.findViewById(id);
      if (vSearchFill == null) {
        break missingId;
      }

      id = R.id.v_search_mask;
      View vSearchMask = rootView.findViewById(id);
      if (vSearchMask == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = rootView.findViewById(id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager vpContainer = rootView.findViewById(id);
      if (vpContainer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, such as the TextView, FrameLayout and RecyclerView runs, so a swap would still
      // compile but put views in the wrong fields.
      return new FragmentTableBinding((LinearLayout) rootView, btnOpenOrders, btnSearchCancel,
          etSearch, etSearchInput, etSearchInputClear, etSearchInputScale, flMenuReduce,
          flNewOrderShapeNum, flOrderTypeStatus, flSearchInput, flSearchStatus, flTabLayout,
          flTableExtraSearch, ivOrderTypeStateSetting, ivOrderTypeStatus, line, llHeaderLeft, llMenu,
          llMenuReduce, llPagerChannels, llRoot, llSearch, llTableClearAuto, offlineMode, rvMenu,
          rvMenuReduce, rvPagerTable, rvTableExtra, statusView, switchAutoClose, tabLayout,
          tableShapeShowView, tbScene, tvBottomOpenOrders, tvNewOrderShapeNum,
          tvOrderTypeStatusInput, tvRefresh, tvSearchStatusInput, tvTableExtraSearch, vSearchFill,
          vSearchMask, viewMask, vpContainer);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into its
    // full package:type/entry name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
