/*
 * Holds typed references to the views of the fragment_pickup_manager layout. Either inflate
 * overload creates the layout and passes its root to bind, which looks up twenty-five ids in a
 * fixed order. The last id, ll_back, is not stored as a plain view: it is wrapped by
 * LayoutBackBinding.bind, and the resulting nested binding is kept. The first id with no view ends
 * the lookups with a NullPointerException naming it. Otherwise bind passes all results and the
 * root, cast to ConstraintLayout, to the private constructor.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.MaxWidthLinearLayout;

/**
 * Built only through bind; all fields are final, so the binding always refers to the single tree
 * it was created from.
 */
public final class FragmentPickupManagerBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own InterceptEditText, so the view under et_search_input must be that class
   * or a subclass, or bind fails on the cast.
   */
  @NonNull
  public final InterceptEditText etSearchInput;

  @NonNull
  public final View fgHLine;

  @NonNull
  public final View fgHLine2;

  @NonNull
  public final ConstraintLayout fgHeadLayout;

  @NonNull
  public final TextView fgPmCallNumbersBtn;

  @NonNull
  public final RadioButton fgPmRadioBtnAll;

  @NonNull
  public final RadioButton fgPmRadioBtnDelivery;

  @NonNull
  public final RadioButton fgPmRadioBtnDineIn;

  @NonNull
  public final RadioButton fgPmRadioBtnKiosk;

  @NonNull
  public final RadioButton fgPmRadioBtnLaneWalkIn;

  @NonNull
  public final RadioButton fgPmRadioBtnOnline;

  @NonNull
  public final RadioButton fgPmRadioBtnPickUp;

  @NonNull
  public final RadioButton fgPmRadioBtnQrCode;

  @NonNull
  public final RadioButton fgPmRadioBtnWalkIn;

  @NonNull
  public final AppCompatTextView fgPmTitleTv;

  @NonNull
  public final RadioGroup fgRg;

  @NonNull
  public final RecyclerView fgRv;

  @NonNull
  public final MaxWidthLinearLayout fgSearchLayout;

  @NonNull
  public final SwipeRefreshLayout fgSw;

  @NonNull
  public final View fgVLine;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final ImageView ivSearchInputClear;

  @NonNull
  public final ImageView ivSearchInputScale;

  @NonNull
  public final ImageView ivSelectAll;

  /**
   * Holds a nested binding rather than a View; its own fields reach into the ll_back subtree.
   */
  @NonNull
  public final LayoutBackBinding llBack;

  /**
   * Only stores its arguments, which bind has already checked for null.
   */
  private FragmentPickupManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull InterceptEditText etSearchInput, @NonNull View fgHLine, @NonNull View fgHLine2,
      @NonNull ConstraintLayout fgHeadLayout, @NonNull TextView fgPmCallNumbersBtn,
      @NonNull RadioButton fgPmRadioBtnAll, @NonNull RadioButton fgPmRadioBtnDelivery,
      @NonNull RadioButton fgPmRadioBtnDineIn, @NonNull RadioButton fgPmRadioBtnKiosk,
      @NonNull RadioButton fgPmRadioBtnLaneWalkIn, @NonNull RadioButton fgPmRadioBtnOnline,
      @NonNull RadioButton fgPmRadioBtnPickUp, @NonNull RadioButton fgPmRadioBtnQrCode,
      @NonNull RadioButton fgPmRadioBtnWalkIn, @NonNull AppCompatTextView fgPmTitleTv,
      @NonNull RadioGroup fgRg, @NonNull RecyclerView fgRv,
      @NonNull MaxWidthLinearLayout fgSearchLayout, @NonNull SwipeRefreshLayout fgSw,
      @NonNull View fgVLine, @NonNull FrameLayout flSearch, @NonNull ImageView ivSearchInputClear,
      @NonNull ImageView ivSearchInputScale, @NonNull ImageView ivSelectAll,
      @NonNull LayoutBackBinding llBack) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.fgHLine = fgHLine;
    this.fgHLine2 = fgHLine2;
    this.fgHeadLayout = fgHeadLayout;
    this.fgPmCallNumbersBtn = fgPmCallNumbersBtn;
    this.fgPmRadioBtnAll = fgPmRadioBtnAll;
    this.fgPmRadioBtnDelivery = fgPmRadioBtnDelivery;
    this.fgPmRadioBtnDineIn = fgPmRadioBtnDineIn;
    this.fgPmRadioBtnKiosk = fgPmRadioBtnKiosk;
    this.fgPmRadioBtnLaneWalkIn = fgPmRadioBtnLaneWalkIn;
    this.fgPmRadioBtnOnline = fgPmRadioBtnOnline;
    this.fgPmRadioBtnPickUp = fgPmRadioBtnPickUp;
    this.fgPmRadioBtnQrCode = fgPmRadioBtnQrCode;
    this.fgPmRadioBtnWalkIn = fgPmRadioBtnWalkIn;
    this.fgPmTitleTv = fgPmTitleTv;
    this.fgRg = fgRg;
    this.fgRv = fgRv;
    this.fgSearchLayout = fgSearchLayout;
    this.fgSw = fgSw;
    this.fgVLine = fgVLine;
    this.flSearch = flSearch;
    this.ivSearchInputClear = ivSearchInputClear;
    this.ivSearchInputScale = ivSearchInputScale;
    this.ivSelectAll = ivSelectAll;
    this.llBack = llBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root passed to bind, without inflating anything again.
    return rootView;
  }

  @NonNull
  public static FragmentPickupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes get no layout params, and nothing is attached;
    // the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the root while still
    // returning the root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_pickup_manager, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // The root is attached before bind runs, so a failed lookup throws with the root already added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPickupManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any failed check breaks out of this block to the error path below; the return inside it is
    // reached only when all twenty-five lookups succeed.
    missingId: {
      id = R.id.et_search_input;
      // The assignment casts the found view to the declared type, so a view of another class under
      // this id throws ClassCastException, not the missing-view error.
      InterceptEditText etSearchInput = rootView.findViewById(id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.fg_h_line;
      View fgHLine = rootView.findViewById(id);
      if (fgHLine == null) {
        break missingId;
      }

      id = R.id.fg_h_line2;
      View fgHLine2 = rootView.findViewById(id);
      if (fgHLine2 == null) {
        break missingId;
      }

      id = R.id.fg_head_layout;
      ConstraintLayout fgHeadLayout = rootView.findViewById(id);
      if (fgHeadLayout == null) {
        break missingId;
      }

      id = R.id.fg_pm_call_numbers_btn;
      TextView fgPmCallNumbersBtn = rootView.findViewById(id);
      if (fgPmCallNumbersBtn == null) {
        break missingId;
      }

      // The nine radio buttons are each looked up by their own id, separately from fgRg, which is
      // looked up further down. When several are absent, only the first in this order is reported.
      id = R.id.fg_pm_radio_btn_all;
      RadioButton fgPmRadioBtnAll = rootView.findViewById(id);
      if (fgPmRadioBtnAll == null) {
        break missingId;
      }

      id = R.id.fg_pm_radio_btn_delivery;
      RadioButton fgPmRadioBtnDelivery = rootView.findViewById(id);
      if (fgPmRadioBtnDelivery == null) {
        break missingId;
      }

      id = R.id.fg_pm_radio_btn_dine_in;
      RadioButton fgPmRadioBtnDineIn = rootView.findViewById(id);
      if (fgPmRadioBtnDineIn == null) {
        break missingId;
      }

      id = R.id.fg_pm_radio_btn_kiosk;
      RadioButton fgPmRadioBtnKiosk = rootView.findViewById(id);
      if (fgPmRadioBtnKiosk == null) {
        break missingId;
      }

      id = R.id.fg_pm_radio_btn_lane_walk_in;
      RadioButton fgPmRadioBtnLaneWalkIn = rootView.findViewById(id);
      if (fgPmRadioBtnLaneWalkIn == null) {
        break missingId;
      }

      id = R.id.fg_pm_radio_btn_online;
      RadioButton fgPmRadioBtnOnline = rootView.findViewById(id);
      if (fgPmRadioBtnOnline == null) {
        break missingId;
      }

      id = R.id.fg_pm_radio_btn_pick_up;
      RadioButton fgPmRadioBtnPickUp = rootView.findViewById(id);
      if (fgPmRadioBtnPickUp == null) {
        break missingId;
      }

      id = R.id.fg_pm_radio_btn_qr_code;
      RadioButton fgPmRadioBtnQrCode = rootView.findViewById(id);
      if (fgPmRadioBtnQrCode == null) {
        break missingId;
      }

      id = R.id.fg_pm_radio_btn_walk_in;
      RadioButton fgPmRadioBtnWalkIn = rootView.findViewById(id);
      if (fgPmRadioBtnWalkIn == null) {
        break missingId;
      }

      id = R.id.fg_pm_title_tv;
      AppCompatTextView fgPmTitleTv = rootView.findViewById(id);
      if (fgPmTitleTv == null) {
        break missingId;
      }

      id = R.id.fg_rg;
      RadioGroup fgRg = rootView.findViewById(id);
      if (fgRg == null) {
        break missingId;
      }

      id = R.id.fg_rv;
      RecyclerView fgRv = rootView.findViewById(id);
      if (fgRv == null) {
        break missingId;
      }

      id = R.id.fg_search_layout;
      MaxWidthLinearLayout fgSearchLayout = rootView.findViewById(id);
      if (fgSearchLayout == null) {
        break missingId;
      }

      id = R.id.fg_sw;
      SwipeRefreshLayout fgSw = rootView.findViewById(id);
      if (fgSw == null) {
        break missingId;
      }

      id = R.id.fg_v_line;
      View fgVLine = rootView.findViewById(id);
      if (fgVLine == null) {
        break missingId;
      }

      id = R.id.fl_search;
      FrameLayout flSearch = rootView.findViewById(id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_input_clear;
      ImageView ivSearchInputClear = rootView.findViewById(id);
      if (ivSearchInputClear == null) {
        break missingId;
      }

      id = R.id.iv_search_input_scale;
      ImageView ivSearchInputScale = rootView.findViewById(id);
      if (ivSearchInputScale == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = rootView.findViewById(id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_back;
      // ll_back is first fetched as a plain View so the null check can report its id like the
      // others.
      View llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }
      // Runs only after every other lookup has passed; an exception thrown by the nested bind
      // leaves this method directly and does not go through the error path below.
      LayoutBackBinding binding_llBack = LayoutBackBinding.bind(llBack);

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new FragmentPickupManagerBinding((ConstraintLayout) rootView, etSearchInput, fgHLine,
          fgHLine2, fgHeadLayout, fgPmCallNumbersBtn, fgPmRadioBtnAll, fgPmRadioBtnDelivery,
          fgPmRadioBtnDineIn, fgPmRadioBtnKiosk, fgPmRadioBtnLaneWalkIn, fgPmRadioBtnOnline,
          fgPmRadioBtnPickUp, fgPmRadioBtnQrCode, fgPmRadioBtnWalkIn, fgPmTitleTv, fgRg, fgRv,
          fgSearchLayout, fgSw, fgVLine, flSearch, ivSearchInputClear, ivSearchInputScale,
          ivSelectAll, binding_llBack);
    }
    // id still holds the id whose lookup failed; getResourceName turns it into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
