/*
 * Inflates or wraps the pop_table_open layout and returns a holder with a typed, final reference
 * to each of its fifty-three identified views, plus the root ConstraintLayout. Both inflate
 * overloads end in bind. bind looks each view up by its R.id in a fixed order inside a labeled
 * block and stops at the first one it cannot find. On success the root and every found view go to
 * the private constructor, so a caller can only ever get a fully populated instance. On failure
 * bind throws with the resource name of the first missing id. The holder itself sets no text,
 * listeners or adapters on any view.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.LimitedDecimalEditText;
import com.google.android.material.tabs.TabLayout;

/**
 * Immutable holder: nothing is reassigned after construction. The constructor is private, so the
 * static inflate and bind methods are the only way to get an instance.
 */
public final class PopTableOpenBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out through getRoot. bind casts the
   * incoming view to ConstraintLayout, so a layout whose top view is another type fails there with
   * a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is final and filled once by the constructor with a view that bind
   * has already checked for null. Callers can therefore use them without null checks for as long
   * as the binding lives.
   */
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final Button btCustomerAdd;

  @NonNull
  public final Button btCustomerSub;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView etAddr1;

  @NonNull
  public final InterceptEditText etAddr2;

  @NonNull
  public final InterceptEditText etCustomerInput;

  @NonNull
  public final ConstraintLayout etCustomerInputLayout;

  @NonNull
  public final InterceptEditText etCustomerName;

  @NonNull
  public final LimitedDecimalEditText etDeliveryFee;

  @NonNull
  public final InterceptEditText etNote;

  @NonNull
  public final LimitedDecimalEditText etPackFee;

  @NonNull
  public final InterceptEditText etPhone;

  @NonNull
  public final InterceptEditText etPhonePre;

  @NonNull
  public final InterceptEditText etPrivateNote;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivShopLogo;

  @NonNull
  public final LinearLayout llAddr1;

  @NonNull
  public final LinearLayout llAddr2;

  @NonNull
  public final LinearLayout llCity;

  @NonNull
  public final LinearLayout llCustomerChange;

  @NonNull
  public final LinearLayout llCustomerNumber;

  @NonNull
  public final LinearLayout llDelivery;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llPackage;

  @NonNull
  public final LinearLayout llReadyTime;

  @NonNull
  public final LinearLayout llScope;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final LinearLayout llTable;

  @NonNull
  public final LinearLayout llTwoChannel;

  @NonNull
  public final LinearLayout llZip;

  /**
   * rvCustomerChange and rvHistory are handed over exactly as found in the tree; this class
   * attaches no adapter to either, so the code that shows this layout has to supply one.
   */
  @NonNull
  public final RecyclerView rvCustomerChange;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SwipeRefreshLayout srlHistory;

  @NonNull
  public final NestedScrollView svScrollForm;

  @NonNull
  public final TabLayout tlTabs;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceRetry;

  @NonNull
  public final TextView tvGuests;

  @NonNull
  public final TextView tvReadyTime;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTable;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTwoChannel;

  @NonNull
  public final TextView tvZip;

  /**
   * Parameters arrive in the same order as the fields are declared, and the call in bind must
   * match them position by position. Many arguments share a type (sixteen LinearLayouts, eleven
   * TextViews), so a swap would still compile but would wire the wrong view to a field.
   */
  private PopTableOpenBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCancel,
      @NonNull Button btConfirm, @NonNull Button btCustomerAdd, @NonNull Button btCustomerSub,
      @NonNull ConstraintLayout clRoot, @NonNull TextView etAddr1, @NonNull InterceptEditText etAddr2,
      @NonNull InterceptEditText etCustomerInput, @NonNull ConstraintLayout etCustomerInputLayout,
      @NonNull InterceptEditText etCustomerName, @NonNull LimitedDecimalEditText etDeliveryFee,
      @NonNull InterceptEditText etNote, @NonNull LimitedDecimalEditText etPackFee,
      @NonNull InterceptEditText etPhone, @NonNull InterceptEditText etPhonePre,
      @NonNull InterceptEditText etPrivateNote, @NonNull ImageView ivChannel,
      @NonNull ImageView ivClear, @NonNull ImageView ivClose, @NonNull ImageView ivLock,
      @NonNull ImageView ivShopLogo, @NonNull LinearLayout llAddr1, @NonNull LinearLayout llAddr2,
      @NonNull LinearLayout llCity, @NonNull LinearLayout llCustomerChange,
      @NonNull LinearLayout llCustomerNumber, @NonNull LinearLayout llDelivery,
      @NonNull LinearLayout llFooter, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llHistory, @NonNull LinearLayout llPackage,
      @NonNull LinearLayout llReadyTime, @NonNull LinearLayout llScope,
      @NonNull LinearLayout llState, @NonNull LinearLayout llTable,
      @NonNull LinearLayout llTwoChannel, @NonNull LinearLayout llZip,
      @NonNull RecyclerView rvCustomerChange, @NonNull RecyclerView rvHistory,
      @NonNull SwipeRefreshLayout srlHistory, @NonNull NestedScrollView svScrollForm,
      @NonNull TabLayout tlTabs, @NonNull TextView tvCity, @NonNull TextView tvDistance,
      @NonNull TextView tvDistanceRetry, @NonNull TextView tvGuests, @NonNull TextView tvReadyTime,
      @NonNull TextView tvShopName, @NonNull TextView tvState, @NonNull TextView tvTable,
      @NonNull TextView tvTitle, @NonNull TextView tvTwoChannel, @NonNull TextView tvZip) {
    // Only plain assignments happen here; no view is read or changed, so building the holder has
    // no effect on the view tree.
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.btCustomerAdd = btCustomerAdd;
    this.btCustomerSub = btCustomerSub;
    this.clRoot = clRoot;
    this.etAddr1 = etAddr1;
    this.etAddr2 = etAddr2;
    this.etCustomerInput = etCustomerInput;
    this.etCustomerInputLayout = etCustomerInputLayout;
    this.etCustomerName = etCustomerName;
    this.etDeliveryFee = etDeliveryFee;
    this.etNote = etNote;
    this.etPackFee = etPackFee;
    this.etPhone = etPhone;
    this.etPhonePre = etPhonePre;
    this.etPrivateNote = etPrivateNote;
    this.ivChannel = ivChannel;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.ivLock = ivLock;
    this.ivShopLogo = ivShopLogo;
    this.llAddr1 = llAddr1;
    this.llAddr2 = llAddr2;
    this.llCity = llCity;
    this.llCustomerChange = llCustomerChange;
    this.llCustomerNumber = llCustomerNumber;
    this.llDelivery = llDelivery;
    this.llFooter = llFooter;
    this.llHeader = llHeader;
    this.llHistory = llHistory;
    this.llPackage = llPackage;
    this.llReadyTime = llReadyTime;
    this.llScope = llScope;
    this.llState = llState;
    this.llTable = llTable;
    this.llTwoChannel = llTwoChannel;
    this.llZip = llZip;
    this.rvCustomerChange = rvCustomerChange;
    this.rvHistory = rvHistory;
    this.srlHistory = srlHistory;
    this.svScrollForm = svScrollForm;
    this.tlTabs = tlTabs;
    this.tvCity = tvCity;
    this.tvDistance = tvDistance;
    this.tvDistanceRetry = tvDistanceRetry;
    this.tvGuests = tvGuests;
    this.tvReadyTime = tvReadyTime;
    this.tvShopName = tvShopName;
    this.tvState = tvState;
    this.tvTable = tvTable;
    this.tvTitle = tvTitle;
    this.tvTwoChannel = tvTwoChannel;
    this.tvZip = tvZip;
  }

  /**
   * Returns the same root instance on every call, typed as ConstraintLayout rather than View so
   * callers need no cast to use layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout_ attributes then have no
   * container to build LayoutParams from, and the caller must add the returned root somewhere
   * itself.
   */
  @NonNull
  public static PopTableOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * General factory. parent may be null only when attachToParent is false, because with true it is
   * dereferenced for addView.
   */
  @NonNull
  public static PopTableOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater turn the root's layout_ attributes
    // into LayoutParams of the parent's type while leaving attachment to the next step. This way
    // the root is added to parent at most once.
    View root = inflater.inflate(R.layout.pop_table_open, parent, false);
    // Attachment happens before bind runs, so if a required view is missing, bind throws after the
    // root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps a tree that is already inflated. rootView must be a ConstraintLayout that contains every
   * required id. findViewById searches rootView and all its descendants, so an id carried by
   * rootView itself also counts as found.
   */
  @NonNull
  public static PopTableOpenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the failed
    // lookup, which the code after the block turns into the error message.
    int id;
    // The labeled block is the single failure exit: any null lookup breaks out of it and skips the
    // constructor call. Control never falls off its end, because the block finishes with a return.
    missingId: {
      // id is set before each lookup, and that is what keeps it pointing at the failed view when
      // the break happens. Checks run in field order, so if both bt_cancel and tv_zip are absent,
      // the message names bt_cancel only.
      id = R.id.bt_cancel;
      // findViewById is generic, so its result is cast to the declared type. A view with this id
      // but of an unrelated class throws ClassCastException here rather than returning null and
      // reaching the missing-id message.
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.bt_customer_add;
      Button btCustomerAdd = rootView.findViewById(id);
      if (btCustomerAdd == null) {
        break missingId;
      }

      id = R.id.bt_customer_sub;
      Button btCustomerSub = rootView.findViewById(id);
      if (btCustomerSub == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.et_addr1;
      // This id is looked up as a plain TextView, so any TextView subclass, an EditText included,
      // satisfies it.
      TextView etAddr1 = rootView.findViewById(id);
      if (etAddr1 == null) {
        break missingId;
      }

      id = R.id.et_addr2;
      InterceptEditText etAddr2 = rootView.findViewById(id);
      if (etAddr2 == null) {
        break missingId;
      }

      id = R.id.et_customer_input;
      InterceptEditText etCustomerInput = rootView.findViewById(id);
      if (etCustomerInput == null) {
        break missingId;
      }

      id = R.id.et_customer_input_layout;
      ConstraintLayout etCustomerInputLayout = rootView.findViewById(id);
      if (etCustomerInputLayout == null) {
        break missingId;
      }

      id = R.id.et_customer_name;
      InterceptEditText etCustomerName = rootView.findViewById(id);
      if (etCustomerName == null) {
        break missingId;
      }

      id = R.id.et_delivery_fee;
      // The view with this id must be a LimitedDecimalEditText or a subclass. A plain EditText
      // carrying the same id fails the cast instead of being reported as missing. The pack fee
      // lookup below has the same requirement.
      LimitedDecimalEditText etDeliveryFee = rootView.findViewById(id);
      if (etDeliveryFee == null) {
        break missingId;
      }

      id = R.id.et_note;
      InterceptEditText etNote = rootView.findViewById(id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.et_pack_fee;
      LimitedDecimalEditText etPackFee = rootView.findViewById(id);
      if (etPackFee == null) {
        break missingId;
      }

      id = R.id.et_phone;
      InterceptEditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_phone_pre;
      InterceptEditText etPhonePre = rootView.findViewById(id);
      if (etPhonePre == null) {
        break missingId;
      }

      id = R.id.et_private_note;
      InterceptEditText etPrivateNote = rootView.findViewById(id);
      if (etPrivateNote == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ImageView ivChannel = rootView.findViewById(id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_shop_logo;
      ImageView ivShopLogo = rootView.findViewById(id);
      if (ivShopLogo == null) {
        break missingId;
      }

      id = R.id.ll_addr1;
      LinearLayout llAddr1 = rootView.findViewById(id);
      if (llAddr1 == null) {
        break missingId;
      }

      id = R.id.ll_addr2;
      LinearLayout llAddr2 = rootView.findViewById(id);
      if (llAddr2 == null) {
        break missingId;
      }

      id = R.id.ll_city;
      LinearLayout llCity = rootView.findViewById(id);
      if (llCity == null) {
        break missingId;
      }

      id = R.id.ll_customer_change;
      LinearLayout llCustomerChange = rootView.findViewById(id);
      if (llCustomerChange == null) {
        break missingId;
      }

      id = R.id.ll_customer_number;
      LinearLayout llCustomerNumber = rootView.findViewById(id);
      if (llCustomerNumber == null) {
        break missingId;
      }

      id = R.id.ll_delivery;
      LinearLayout llDelivery = rootView.findViewById(id);
      if (llDelivery == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = rootView.findViewById(id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_package;
      LinearLayout llPackage = rootView.findViewById(id);
      if (llPackage == null) {
        break missingId;
      }

      id = R.id.ll_ready_time;
      LinearLayout llReadyTime = rootView.findViewById(id);
      if (llReadyTime == null) {
        break missingId;
      }

      id = R.id.ll_scope;
      LinearLayout llScope = rootView.findViewById(id);
      if (llScope == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = rootView.findViewById(id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.ll_table;
      LinearLayout llTable = rootView.findViewById(id);
      if (llTable == null) {
        break missingId;
      }

      id = R.id.ll_two_channel;
      LinearLayout llTwoChannel = rootView.findViewById(id);
      if (llTwoChannel == null) {
        break missingId;
      }

      id = R.id.ll_zip;
      LinearLayout llZip = rootView.findViewById(id);
      if (llZip == null) {
        break missingId;
      }

      id = R.id.rv_customer_change;
      RecyclerView rvCustomerChange = rootView.findViewById(id);
      if (rvCustomerChange == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.srl_history;
      SwipeRefreshLayout srlHistory = rootView.findViewById(id);
      if (srlHistory == null) {
        break missingId;
      }

      id = R.id.sv_scroll_form;
      NestedScrollView svScrollForm = rootView.findViewById(id);
      if (svScrollForm == null) {
        break missingId;
      }

      id = R.id.tl_tabs;
      TabLayout tlTabs = rootView.findViewById(id);
      if (tlTabs == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_distance_retry;
      TextView tvDistanceRetry = rootView.findViewById(id);
      if (tvDistanceRetry == null) {
        break missingId;
      }

      id = R.id.tv_guests;
      TextView tvGuests = rootView.findViewById(id);
      if (tvGuests == null) {
        break missingId;
      }

      id = R.id.tv_ready_time;
      TextView tvReadyTime = rootView.findViewById(id);
      if (tvReadyTime == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_table;
      TextView tvTable = rootView.findViewById(id);
      if (tvTable == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_two_channel;
      TextView tvTwoChannel = rootView.findViewById(id);
      if (tvTwoChannel == null) {
        break missingId;
      }

      id = R.id.tv_zip;
      TextView tvZip = rootView.findViewById(id);
      if (tvZip == null) {
        break missingId;
      }

      // Reached only when all fifty-three lookups returned non-null. rootView is cast here to
      // ConstraintLayout, which is the type getRoot promises.
      return new PopTableOpenBinding((ConstraintLayout) rootView, btCancel, btConfirm, btCustomerAdd,
          btCustomerSub, clRoot, etAddr1, etAddr2, etCustomerInput, etCustomerInputLayout,
          etCustomerName, etDeliveryFee, etNote, etPackFee, etPhone, etPhonePre, etPrivateNote,
          ivChannel, ivClear, ivClose, ivLock, ivShopLogo, llAddr1, llAddr2, llCity,
          llCustomerChange, llCustomerNumber, llDelivery, llFooter, llHeader, llHistory, llPackage,
          llReadyTime, llScope, llState, llTable, llTwoChannel, llZip, rvCustomerChange, rvHistory,
          srlHistory, svScrollForm, tlTabs, tvCity, tvDistance, tvDistanceRetry, tvGuests,
          tvReadyTime, tvShopName, tvState, tvTable, tvTitle, tvTwoChannel, tvZip);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message says
    // which view is absent rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists at this point, so a caller that catches this exception has no
    // partial holder to fall back on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
