/*
 * Binds the fragment_cash_payout layout under a LinearLayout root: fifteen child views become
 * typed fields and one included layout is held as a LayoutBackBinding. Both inflate overloads end
 * in bind, which fetches the sixteen ids in alphabetical order of their names, wraps the ll_back
 * view in its own binding, and throws with the resource name of the first id not found. A returned
 * instance therefore has every field set.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentCashPayoutBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to it; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InterceptEditText etSearchInput;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final ImageView ivSearchInputClear;

  @NonNull
  public final ImageView ivSearchInputScale;

  @NonNull
  public final LinearLayout llAddCashPayout;

  /**
   * Same binding class as in FragmentCashCountBinding, built here from the view under ll_back.
   */
  @NonNull
  public final LayoutBackBinding llBack;

  @NonNull
  public final LinearLayout llDate;

  /**
   * ll_header is a LinearLayout here but a FrameLayout in FragmentCashCountBinding; each bind
   * casts to the class of its own layout, so the same R.id.ll_header yields different types.
   */
  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llOperator;

  /**
   * Class from the com.scwang.smartrefresh.layout package; bind's cast throws ClassCastException
   * if the view under refresh_layout is not of that class.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView rightTitleTextView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAddCashPayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOperator;

  /**
   * tv_total is also bound in FragmentCashCountBinding; findViewById stays within this rootView,
   * so the two bindings never share the view.
   */
  @NonNull
  public final TextView tvTotal;

  private FragmentCashPayoutBinding(@NonNull LinearLayout rootView,
      @NonNull InterceptEditText etSearchInput, @NonNull FrameLayout flSearch,
      @NonNull ImageView ivSearchInputClear, @NonNull ImageView ivSearchInputScale,
      @NonNull LinearLayout llAddCashPayout, @NonNull LayoutBackBinding llBack,
      @NonNull LinearLayout llDate, @NonNull LinearLayout llHeader, @NonNull LinearLayout llOperator,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView rightTitleTextView,
      @NonNull RecyclerView rvList, @NonNull TextView tvAddCashPayout, @NonNull TextView tvDate,
      @NonNull TextView tvOperator, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.flSearch = flSearch;
    this.ivSearchInputClear = ivSearchInputClear;
    this.ivSearchInputScale = ivSearchInputScale;
    this.llAddCashPayout = llAddCashPayout;
    this.llBack = llBack;
    this.llDate = llDate;
    this.llHeader = llHeader;
    this.llOperator = llOperator;
    this.refreshLayout = refreshLayout;
    this.rightTitleTextView = rightTitleTextView;
    this.rvList = rvList;
    this.tvAddCashPayout = tvAddCashPayout;
    this.tvDate = tvDate;
    this.tvOperator = tvOperator;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashPayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is inflated and bound standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashPayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; with attachToParent true the parent must be non-null for addView
    // below.
    View root = inflater.inflate(R.layout.fragment_cash_payout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashPayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On any failed lookup the break skips the constructor and leaves id at the failing id; if
    // et_search_input and fl_search are found but iv_search_input_clear is not, the message names
    // iv_search_input_clear.
    missingId: {
      id = R.id.et_search_input;
      InterceptEditText etSearchInput = (InterceptEditText) rootView.findViewById(id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.fl_search;
      FrameLayout flSearch = (FrameLayout) rootView.findViewById(id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_input_clear;
      ImageView ivSearchInputClear = (ImageView) rootView.findViewById(id);
      if (ivSearchInputClear == null) {
        break missingId;
      }

      id = R.id.iv_search_input_scale;
      ImageView ivSearchInputScale = (ImageView) rootView.findViewById(id);
      if (ivSearchInputScale == null) {
        break missingId;
      }

      id = R.id.ll_add_cash_payout;
      LinearLayout llAddCashPayout = (LinearLayout) rootView.findViewById(id);
      if (llAddCashPayout == null) {
        break missingId;
      }

      id = R.id.ll_back;
      // Fetched uncast as a plain View because only LayoutBackBinding.bind consumes it, and only
      // after the null check below.
      View llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }
      // Created before ll_date and the later ids are checked, so a failure further on discards
      // this nested binding along with the views found so far.
      LayoutBackBinding binding_llBack = LayoutBackBinding.bind(llBack);

      id = R.id.ll_date;
      LinearLayout llDate = (LinearLayout) rootView.findViewById(id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = (LinearLayout) rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_operator;
      LinearLayout llOperator = (LinearLayout) rootView.findViewById(id);
      if (llOperator == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.right_title_text_view;
      TextView rightTitleTextView = (TextView) rootView.findViewById(id);
      if (rightTitleTextView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_add_cash_payout;
      TextView tvAddCashPayout = (TextView) rootView.findViewById(id);
      if (tvAddCashPayout == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_operator;
      TextView tvOperator = (TextView) rootView.findViewById(id);
      if (tvOperator == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = (TextView) rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // All sixteen lookups passed; the root must be a LinearLayout for this cast, and
      // binding_llBack fills the llBack slot.
      return new FragmentCashPayoutBinding((LinearLayout) rootView, etSearchInput, flSearch,
          ivSearchInputClear, ivSearchInputScale, llAddCashPayout, binding_llBack, llDate,
          llHeader, llOperator, refreshLayout, rightTitleTextView, rvList, tvAddCashPayout, tvDate,
          tvOperator, tvTotal);
    }
    // getResourceName gives the full name of the failed id, in the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
