/*
 * Binds the views of the pop_order_type_setitem_edit layout in the same way. inflate creates the
 * layout detached and optionally adds it to a parent, then bind looks up each view by id under a
 * FrameLayout root and stores them through the private constructor. The first id not found stops
 * bind with a NullPointerException naming it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class PopOrderTypeSetitemEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSure;

  /**
   * Declared as InterceptEditText, so the layout must use that class for et_search_input or the
   * assignment in bind fails.
   */
  @NonNull
  public final InterceptEditText etSearchInput;

  /**
   * An ImageView despite the et prefix; the layout must give et_search_input_clear that class.
   */
  @NonNull
  public final ImageView etSearchInputClear;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final FrameLayout flSearchInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final TextView tvActionTitle;

  private PopOrderTypeSetitemEditBinding(@NonNull FrameLayout rootView, @NonNull Button btnSure,
      @NonNull InterceptEditText etSearchInput, @NonNull ImageView etSearchInputClear,
      @NonNull FrameLayout flRoot, @NonNull FrameLayout flSearchInput, @NonNull ImageView ivBack,
      @NonNull LinearLayout llDetails, @NonNull TextView tvActionTitle) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etSearchInput = etSearchInput;
    this.etSearchInputClear = etSearchInputClear;
    this.flRoot = flRoot;
    this.flSearchInput = flSearchInput;
    this.ivBack = ivBack;
    this.llDetails = llDetails;
    this.tvActionTitle = tvActionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOrderTypeSetitemEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOrderTypeSetitemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the root rather than parent reaches bind, and parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.pop_order_type_setitem_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOrderTypeSetitemEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in this fixed order, so with both btn_sure and iv_back absent only btn_sure is
      // reported.
      id = R.id.btn_sure;
      Button btnSure = rootView.findViewById(R.id.btn_sure);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      InterceptEditText etSearchInput = rootView.findViewById(R.id.et_search_input);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.et_search_input_clear;
      ImageView etSearchInputClear = rootView.findViewById(R.id.et_search_input_clear);
      if (etSearchInputClear == null) {
        break missingId;
      }

      // The root itself becomes flRoot through this cast; the three lookups above run first, so
      // their misses are reported even for a root of another class.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.fl_search_input;
      FrameLayout flSearchInput = rootView.findViewById(R.id.fl_search_input);
      if (flSearchInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_details;
      LinearLayout llDetails = rootView.findViewById(R.id.ll_details);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.tv_action_title;
      TextView tvActionTitle = rootView.findViewById(R.id.tv_action_title);
      if (tvActionTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new PopOrderTypeSetitemEditBinding((FrameLayout) rootView, btnSure, etSearchInput,
          etSearchInputClear, flRoot, flSearchInput, ivBack, llDetails, tvActionTitle);
    }
    // The saved id is resolved to a name; for example, R.id.ll_details gives a name ending in
    // :id/ll_details, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
