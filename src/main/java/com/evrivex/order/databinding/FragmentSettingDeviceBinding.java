/*
 * Holds typed references to the views of the fragment_setting_device layout, rooted at a
 * DrawerLayout. Inflating through either inflate overload ends in bind, which looks up each id in
 * field order, wraps the included drawer view in its own nested binding, and stops at the first
 * absent id with a NullPointerException naming it. The fields match those of
 * FragmentSettingDevice1Binding plus llAddLabel, so a fragment using this layout has one extra
 * LinearLayout to wire. Every field is set once in the private constructor and never changes.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.EmptyRecyclerView;

public final class FragmentSettingDeviceBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView complete;

  /**
   * The same object as rootView, since bind casts the root instead of searching for it; code can
   * open or close drawers through either reference.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Typed access to the included drawer layout; its own views are reached as fields of this nested
   * binding.
   */
  @NonNull
  public final LayoutDrawerPrintProductSelectBinding drawerProduct;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FrameLayout flBlank;

  @NonNull
  public final LinearLayout layoutTaskSelect;

  /**
   * The one field this layout has beyond fragment_setting_device1; its lookup sits between
   * layout_task_select and manager, so its absence is reported before any later id.
   */
  @NonNull
  public final LinearLayout llAddLabel;

  @NonNull
  public final TextView manager;

  @NonNull
  public final TextView printTest;

  @NonNull
  public final RecyclerView recyclerCase;

  @NonNull
  public final RecyclerView recyclerDevices;

  /**
   * Must be declared as the app's EmptyRecyclerView in the layout, because bind casts the found
   * view to that class.
   */
  @NonNull
  public final EmptyRecyclerView recyclerTicket;

  @NonNull
  public final TextView ticketNum;

  private FragmentSettingDeviceBinding(@NonNull DrawerLayout rootView, @NonNull TextView complete,
      @NonNull DrawerLayout drawerLayout,
      @NonNull LayoutDrawerPrintProductSelectBinding drawerProduct, @NonNull TextView edit,
      @NonNull TextView emptyView, @NonNull FrameLayout flBlank,
      @NonNull LinearLayout layoutTaskSelect, @NonNull LinearLayout llAddLabel,
      @NonNull TextView manager, @NonNull TextView printTest, @NonNull RecyclerView recyclerCase,
      @NonNull RecyclerView recyclerDevices, @NonNull EmptyRecyclerView recyclerTicket,
      @NonNull TextView ticketNum) {
    this.rootView = rootView;
    this.complete = complete;
    this.drawerLayout = drawerLayout;
    this.drawerProduct = drawerProduct;
    this.edit = edit;
    this.emptyView = emptyView;
    this.flBlank = flBlank;
    this.layoutTaskSelect = layoutTaskSelect;
    this.llAddLabel = llAddLabel;
    this.manager = manager;
    this.printTest = printTest;
    this.recyclerCase = recyclerCase;
    this.recyclerDevices = recyclerDevices;
    this.recyclerTicket = recyclerTicket;
    this.ticketNum = ticketNum;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; with attachToRoot false the inflated
    // DrawerLayout is returned, and addView below attaches it, which fails if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.fragment_setting_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that is the root of this layout, such as one inflated outside the inflate
   * overloads.
   */
  @NonNull
  public static FragmentSettingDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.complete;
      TextView complete = (TextView) rootView.findViewById(id);
      if (complete == null) {
        break missingId;
      }

      // Cast without a null check because rootView is non-null; a root of another type throws
      // ClassCastException here, before any other lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawer_product;
      // Looked up as a plain View because it is the root of an included layout; the nested bind
      // below supplies its typed fields.
      View drawerProduct = rootView.findViewById(id);
      if (drawerProduct == null) {
        break missingId;
      }
      // Called only once the include is found; this step leaves id unchanged, so a failure raised
      // inside it bypasses the missing-id message at the end of this method.
      LayoutDrawerPrintProductSelectBinding binding_drawerProduct = LayoutDrawerPrintProductSelectBinding.bind(drawerProduct);

      id = R.id.edit;
      TextView edit = (TextView) rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = (TextView) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fl_blank;
      FrameLayout flBlank = (FrameLayout) rootView.findViewById(id);
      if (flBlank == null) {
        break missingId;
      }

      id = R.id.layout_task_select;
      LinearLayout layoutTaskSelect = (LinearLayout) rootView.findViewById(id);
      if (layoutTaskSelect == null) {
        break missingId;
      }

      id = R.id.ll_add_label;
      LinearLayout llAddLabel = (LinearLayout) rootView.findViewById(id);
      if (llAddLabel == null) {
        break missingId;
      }

      id = R.id.manager;
      TextView manager = (TextView) rootView.findViewById(id);
      if (manager == null) {
        break missingId;
      }

      id = R.id.print_test;
      TextView printTest = (TextView) rootView.findViewById(id);
      if (printTest == null) {
        break missingId;
      }

      id = R.id.recycler_case;
      RecyclerView recyclerCase = (RecyclerView) rootView.findViewById(id);
      if (recyclerCase == null) {
        break missingId;
      }

      id = R.id.recycler_devices;
      RecyclerView recyclerDevices = (RecyclerView) rootView.findViewById(id);
      if (recyclerDevices == null) {
        break missingId;
      }

      id = R.id.recycler_ticket;
      EmptyRecyclerView recyclerTicket = (EmptyRecyclerView) rootView.findViewById(id);
      if (recyclerTicket == null) {
        break missingId;
      }

      id = R.id.ticket_num;
      TextView ticketNum = (TextView) rootView.findViewById(id);
      if (ticketNum == null) {
        break missingId;
      }

      // Both the root and drawerLayout arguments are the cast rootView, so those two fields always
      // hold the same instance.
      return new FragmentSettingDeviceBinding((DrawerLayout) rootView, complete, drawerLayout,
          binding_drawerProduct, edit, emptyView, flBlank, layoutTaskSelect, llAddLabel, manager,
          printTest, recyclerCase, recyclerDevices, recyclerTicket, ticketNum);
    }
    // id holds the failing lookup's value, and getResourceName turns it into a readable
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
