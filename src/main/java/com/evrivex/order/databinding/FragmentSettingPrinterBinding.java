/*
 * Holds typed references to the views of the printer settings layout, whose root is a
 * DrawerLayout. Callers either inflate the layout through one of the two inflate methods or wrap
 * an already inflated root with bind. Both paths end in bind, which looks up each child by id,
 * stops at the first one that is absent, and otherwise passes them all to the private constructor.
 * The fields are final and set once, so a binding reflects the view tree at bind time and never
 * queries it again.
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

public final class FragmentSettingPrinterBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView complete;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LayoutDrawerPrintProductSelectBinding drawerProduct;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FrameLayout flBlank;

  @NonNull
  public final LinearLayout layoutTaskSelect;

  @NonNull
  public final RecyclerView recyclerPrint;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final TextView tvDimen;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrintName;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvTaskNum;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentSettingPrinterBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView complete, @NonNull DrawerLayout drawerLayout,
      @NonNull LayoutDrawerPrintProductSelectBinding drawerProduct,
      @NonNull TextView emptyView, @NonNull FrameLayout flBlank,
      @NonNull LinearLayout layoutTaskSelect, @NonNull RecyclerView recyclerPrint,
      @NonNull EmptyRecyclerView recyclerView, @NonNull TextView tvDimen, @NonNull TextView tvName,
      @NonNull TextView tvPrintName, @NonNull TextView tvSetting, @NonNull TextView tvTaskNum,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.complete = complete;
    this.drawerLayout = drawerLayout;
    this.drawerProduct = drawerProduct;
    this.emptyView = emptyView;
    this.flBlank = flBlank;
    this.layoutTaskSelect = layoutTaskSelect;
    this.recyclerPrint = recyclerPrint;
    this.recyclerView = recyclerView;
    this.tvDimen = tvDimen;
    this.tvName = tvName;
    this.tvPrintName = tvPrintName;
    this.tvSetting = tvSetting;
    this.tvTaskNum = tvTaskNum;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params and bind
    // receives the inflated root rather than the parent; the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_setting_printer, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPrinterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in a fixed order, so when several views are absent the error names the first in
    // this list; for example, with complete present but drawer_product absent, id still holds
    // R.id.drawer_product when the break lands.
    missingId: {
      id = R.id.complete;
      TextView complete = rootView.findViewById(id);
      if (complete == null) {
        break missingId;
      }

      // The root itself is taken as the drawer without a lookup; a root of any other type fails
      // here with ClassCastException instead of the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawer_product;
      View drawerProduct = rootView.findViewById(id);
      if (drawerProduct == null) {
        break missingId;
      }
      LayoutDrawerPrintProductSelectBinding binddrawerProduct = LayoutDrawerPrintProductSelectBinding.bind(drawerProduct);

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fl_blank;
      FrameLayout flBlank = rootView.findViewById(id);
      if (flBlank == null) {
        break missingId;
      }

      id = R.id.layout_task_select;
      LinearLayout layoutTaskSelect = rootView.findViewById(id);
      if (layoutTaskSelect == null) {
        break missingId;
      }

      id = R.id.recycler_print;
      RecyclerView recyclerPrint = rootView.findViewById(id);
      if (recyclerPrint == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_dimen;
      TextView tvDimen = rootView.findViewById(id);
      if (tvDimen == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_print_name;
      TextView tvPrintName = rootView.findViewById(id);
      if (tvPrintName == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_task_num;
      TextView tvTaskNum = rootView.findViewById(id);
      if (tvTaskNum == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      return new FragmentSettingPrinterBinding((DrawerLayout) rootView, complete, drawerLayout,
          binddrawerProduct, emptyView, flBlank, layoutTaskSelect, recyclerPrint, recyclerView,
          tvDimen, tvName, tvPrintName, tvSetting, tvTaskNum, tvType);
    }
    // Resolves the numeric id to its package:type/entry resource name for a readable message; the
    // local may share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
