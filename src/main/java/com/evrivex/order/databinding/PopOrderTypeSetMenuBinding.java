/*
 * Binds the views of the pop_order_type_set_menu layout. bind finds each view by id under a
 * FrameLayout root and throws on the first one missing, and the private constructor stores them in
 * public final fields, with the root doubling as flRoot. Both inflate overloads inflate the layout
 * detached, optionally add it to a parent, and hand the root to bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SegmentTabLayout;
import com.evrivex.order.R;

public final class PopOrderTypeSetMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final FrameLayout flRoot;

  /**
   * Despite the ll prefix, this field and llThirdSet are NestedScrollView, so the layout must
   * declare that class for these ids or the assignment in bind fails.
   */
  @NonNull
  public final NestedScrollView llOrderTypeSet;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final NestedScrollView llThirdSet;

  @NonNull
  public final RecyclerView rvEditList;

  @NonNull
  public final RecyclerView rvNotEditList;

  @NonNull
  public final RecyclerView rvThirdEditList;

  @NonNull
  public final RecyclerView rvThirdNotEditList;

  /**
   * SegmentTabLayout comes from the com.flyco.tablayout library; tl_tab must be of that class for
   * the lookup's assignment to succeed.
   */
  @NonNull
  public final SegmentTabLayout tlTab;

  private PopOrderTypeSetMenuBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAdd,
      @NonNull FrameLayout flRoot, @NonNull NestedScrollView llOrderTypeSet,
      @NonNull LinearLayout llSort, @NonNull NestedScrollView llThirdSet,
      @NonNull RecyclerView rvEditList, @NonNull RecyclerView rvNotEditList,
      @NonNull RecyclerView rvThirdEditList, @NonNull RecyclerView rvThirdNotEditList,
      @NonNull SegmentTabLayout tlTab) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.flRoot = flRoot;
    this.llOrderTypeSet = llOrderTypeSet;
    this.llSort = llSort;
    this.llThirdSet = llThirdSet;
    this.rvEditList = rvEditList;
    this.rvNotEditList = rvNotEditList;
    this.rvThirdEditList = rvThirdEditList;
    this.rvThirdNotEditList = rvThirdNotEditList;
    this.tlTab = tlTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOrderTypeSetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOrderTypeSetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root, not parent, comes back for bind;
    // parent only supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_order_type_set_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOrderTypeSetMenuBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // btn_add is checked before the root cast below, so a missing btn_add is reported through
      // the message even when the root is not a FrameLayout.
      id = R.id.btn_add;
      TextView btnAdd = rootView.findViewById(R.id.btn_add);
      if (btnAdd == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id; a root of another class throws
      // ClassCastException here.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.ll_order_type_set;
      NestedScrollView llOrderTypeSet = rootView.findViewById(R.id.ll_order_type_set);
      if (llOrderTypeSet == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = rootView.findViewById(R.id.ll_sort);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.ll_third_set;
      NestedScrollView llThirdSet = rootView.findViewById(R.id.ll_third_set);
      if (llThirdSet == null) {
        break missingId;
      }

      id = R.id.rv_edit_list;
      RecyclerView rvEditList = rootView.findViewById(R.id.rv_edit_list);
      if (rvEditList == null) {
        break missingId;
      }

      id = R.id.rv_not_edit_list;
      RecyclerView rvNotEditList = rootView.findViewById(R.id.rv_not_edit_list);
      if (rvNotEditList == null) {
        break missingId;
      }

      id = R.id.rv_third_edit_list;
      RecyclerView rvThirdEditList = rootView.findViewById(R.id.rv_third_edit_list);
      if (rvThirdEditList == null) {
        break missingId;
      }

      id = R.id.rv_third_not_edit_list;
      RecyclerView rvThirdNotEditList = rootView.findViewById(R.id.rv_third_not_edit_list);
      if (rvThirdNotEditList == null) {
        break missingId;
      }

      id = R.id.tl_tab;
      SegmentTabLayout tlTab = rootView.findViewById(R.id.tl_tab);
      if (tlTab == null) {
        break missingId;
      }

      // Only reached once every lookup found its view; the first argument and flRoot are the same
      // object.
      return new PopOrderTypeSetMenuBinding((FrameLayout) rootView, btnAdd, flRoot, llOrderTypeSet,
          llSort, llThirdSet, rvEditList, rvNotEditList, rvThirdEditList, rvThirdNotEditList,
          tlTab);
    }
    // For example, a tree without rv_third_edit_list leaves id at R.id.rv_third_edit_list, so the
    // message ends in :id/rv_third_edit_list and rv_third_not_edit_list and tl_tab are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
