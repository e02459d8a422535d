/*
 * Binds fragment_setting_print_scheme, whose ConstraintLayout root holds a LinearLayout, a
 * RecyclerView and a TextView. inflate builds the tree and calls bind. bind looks up ll_header,
 * rv_list and tv_bottom in that order, and stops at the first one that is null with a
 * NullPointerException naming it. When all three exist, the private constructor stores them in
 * final fields.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSettingPrintSchemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvBottom;

  private FragmentSettingPrintSchemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llHeader, @NonNull RecyclerView rvList, @NonNull TextView tvBottom) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.rvList = rvList;
    this.tvBottom = tvBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPrintSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not built from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPrintSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only shapes layout parameters and the layout's own
    // root is returned.
    View root = inflater.inflate(R.layout.fragment_setting_print_scheme, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPrintSchemeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_header;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // If rv_list and tv_bottom are both absent, the break after rv_list leaves id at rv_list, so
      // tv_bottom is never searched for.
      id = R.id.tv_bottom;
      TextView tvBottom = rootView.findViewById(id);
      if (tvBottom == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all three lookups succeed, so a root of
      // another class throws ClassCastException here.
      return new FragmentSettingPrintSchemeBinding((ConstraintLayout) rootView, llHeader, rvList,
          tvBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing view, taken from rootView's
    // resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
