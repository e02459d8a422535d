/*
 * Holds typed references to the views of the fragment_setting_device1 layout, whose root is a
 * DrawerLayout. The inflate overloads inflate that layout and hand the root to bind, which looks
 * up each id in order, wraps an included drawer view in its own nested binding, and throws naming
 * the first absent id. The layout has the same views as fragment_setting_device except the
 * ll_add_label container, so the two classes differ only by that field.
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

public final class FragmentSettingDevice1Binding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView complete;

  /**
   * Refers to the same object as the private root, because bind casts the root rather than looking
   * up a separate view; drawer calls made through either reference act on one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A nested binding over the included drawer content, so its inner views are reached through this
   * object rather than as fields of this class.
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

  @NonNull
  public final TextView manager;

  @NonNull
  public final TextView printTest;

  @NonNull
  public final RecyclerView recyclerCase;

  @NonNull
  public final RecyclerView recyclerDevices;

  /**
   * Uses the app's EmptyRecyclerView type, so the layout must declare that exact class under
   * recycler_ticket or the cast in bind fails.
   */
  @NonNull
  public final EmptyRecyclerView recyclerTicket;

  @NonNull
  public final TextView ticketNum;

  private FragmentSettingDevice1Binding(@NonNull DrawerLayout rootView,
      @NonNull TextView complete, @NonNull DrawerLayout drawerLayout,
      @NonNull LayoutDrawerPrintProductSelectBinding drawerProduct, @NonNull TextView edit,
      @NonNull TextView emptyView, @NonNull FrameLayout flBlank,
      @NonNull LinearLayout layoutTaskSelect, @NonNull TextView manager,
      @NonNull TextView printTest, @NonNull RecyclerView recyclerCase,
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
  public static FragmentSettingDevice1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingDevice1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachToRoot false keeps the DrawerLayout as the
    // return value, and addView below attaches it when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_device1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in field order except drawerLayout, which needs no lookup because it is the root
   * itself.
   */
  @NonNull
  public static FragmentSettingDevice1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.complete;
      TextView complete = (TextView) rootView.findViewById(id);
      if (complete == null) {
        break missingId;
      }

      // No null check is needed since rootView is non-null; the cast throws ClassCastException if
      // the root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawer_product;
      // Kept as a plain View because it is the root of an included layout, and the typed access
      // comes from the nested bind call below.
      View drawerProduct = rootView.findViewById(id);
      if (drawerProduct == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives the included view; it
      // does not touch id, so a failure inside it does not go through this method's missing-id
      // message.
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

      // Reached only after all thirteen lookups succeeded; the root and drawerLayout arguments are
      // the same object.
      return new FragmentSettingDevice1Binding((DrawerLayout) rootView, complete, drawerLayout,
          binding_drawerProduct, edit, emptyView, flBlank, layoutTaskSelect, manager, printTest,
          recyclerCase, recyclerDevices, recyclerTicket, ticketNum);
    }
    // id still holds the last id tried, which is the failing one, so the message names that view
    // rather than a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
