/*
 * Holds typed references to the views of the product type settings layout, whose root is a
 * LinearLayout. Both inflate methods funnel into bind, which checks five children in order. It
 * hands them to the private constructor only when all are present, and otherwise throws with the
 * first missing id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.EmptyRecyclerView;

public final class FragmentSettingProductTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProductManager;

  /**
   * A LinearLayout container, not a text view, so callers show or fill it as a group.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final EmptyRecyclerView recyclerDetail;

  @NonNull
  public final RecyclerView recyclerType;

  private FragmentSettingProductTypeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnProductManager, @NonNull LinearLayout emptyView, @NonNull TextView mTitle,
      @NonNull EmptyRecyclerView recyclerDetail, @NonNull RecyclerView recyclerType) {
    this.rootView = rootView;
    this.btnProductManager = btnProductManager;
    this.emptyView = emptyView;
    this.mTitle = mTitle;
    this.recyclerDetail = recyclerDetail;
    this.recyclerType = recyclerType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingProductTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingProductTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to the addView below so that bind
    // gets the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_setting_product_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingProductTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookup order decides which id is reported: with btn_product_manager found and emptyView
    // absent, the message names emptyView even if later views are missing too.
    missingId: {
      id = R.id.btn_product_manager;
      Button btnProductManager = rootView.findViewById(id);
      if (btnProductManager == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = rootView.findViewById(id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.recyclerDetail;
      EmptyRecyclerView recyclerDetail = rootView.findViewById(id);
      if (recyclerDetail == null) {
        break missingId;
      }

      id = R.id.recyclerType;
      RecyclerView recyclerType = rootView.findViewById(id);
      if (recyclerType == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here after all lookups succeed.
      return new FragmentSettingProductTypeBinding((LinearLayout) rootView, btnProductManager,
          emptyView, mTitle, recyclerDetail, recyclerType);
    }
    // Turns the int id of the first absent view into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
