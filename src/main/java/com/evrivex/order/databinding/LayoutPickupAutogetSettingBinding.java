/*
 * Holds typed references to the views of the layout_pickup_autoget_setting layout, so callers can
 * reach its switches, time pickers, heading texts and tips without doing their own lookups. A
 * caller gets an instance in one of two ways: inflate builds the view tree from the layout
 * resource and hands it to bind, or the caller passes an existing tree to bind directly. bind
 * resolves all eighteen child views by id, and the constructor only stores them, so every public
 * field of a built instance is non-null. If any id is missing, binding stops with an exception
 * that names that id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.SpinnerTextView;

/**
 * Immutable once built: every field is final and set once in the private constructor, so a new
 * view tree needs a new binding.
 */
public final class LayoutPickupAutogetSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to LinearLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is found under the snake_case form of its name, e.g. flAutoCleanPreparing under
   * R.id.fl_auto_clean_preparing. The fields come in matching auto clean preparing and auto pickup
   * pairs.
   */
  @NonNull
  public final ConstraintLayout flAutoCleanPreparing;

  @NonNull
  public final ConstraintLayout flAutoPickup;

  @NonNull
  public final Flow rowAutoCleanPreparingTime;

  @NonNull
  public final Flow rowAutoPickupTime;

  @NonNull
  public final View splitLineAutoCleanPreparing;

  @NonNull
  public final View splitLineAutoPickup;

  @NonNull
  public final Switch switchAutoCleanPreparing;

  @NonNull
  public final Switch switchAutoPickup;

  @NonNull
  public final SpinnerTextView tvAutoCleanPreparingTime;

  @NonNull
  public final SpinnerTextView tvAutoPickupTime;

  @NonNull
  public final AppCompatTextView tvHeadAutoCleanPreparing;

  @NonNull
  public final AppCompatTextView tvHeadAutoCleanPreparingTime;

  @NonNull
  public final AppCompatTextView tvHeadAutoCleanPreparingTime1;

  @NonNull
  public final AppCompatTextView tvHeadAutoPickup;

  @NonNull
  public final AppCompatTextView tvHeadAutoPickupTime;

  @NonNull
  public final AppCompatTextView tvHeadAutoPickupTime1;

  @NonNull
  public final AppCompatTextView tvTipAutoCleanPreparing;

  @NonNull
  public final AppCompatTextView tvTipAutoPickup;

  /**
   * Private, so instances come only from bind after every argument has been checked for null; the
   * arguments arrive in the same order as the lookups there.
   */
  private LayoutPickupAutogetSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout flAutoCleanPreparing, @NonNull ConstraintLayout flAutoPickup,
      @NonNull Flow rowAutoCleanPreparingTime, @NonNull Flow rowAutoPickupTime,
      @NonNull View splitLineAutoCleanPreparing, @NonNull View splitLineAutoPickup,
      @NonNull Switch switchAutoCleanPreparing, @NonNull Switch switchAutoPickup,
      @NonNull SpinnerTextView tvAutoCleanPreparingTime,
      @NonNull SpinnerTextView tvAutoPickupTime,
      @NonNull AppCompatTextView tvHeadAutoCleanPreparing,
      @NonNull AppCompatTextView tvHeadAutoCleanPreparingTime,
      @NonNull AppCompatTextView tvHeadAutoCleanPreparingTime1,
      @NonNull AppCompatTextView tvHeadAutoPickup,
      @NonNull AppCompatTextView tvHeadAutoPickupTime,
      @NonNull AppCompatTextView tvHeadAutoPickupTime1,
      @NonNull AppCompatTextView tvTipAutoCleanPreparing,
      @NonNull AppCompatTextView tvTipAutoPickup) {
    this.rootView = rootView;
    this.flAutoCleanPreparing = flAutoCleanPreparing;
    this.flAutoPickup = flAutoPickup;
    this.rowAutoCleanPreparingTime = rowAutoCleanPreparingTime;
    this.rowAutoPickupTime = rowAutoPickupTime;
    this.splitLineAutoCleanPreparing = splitLineAutoCleanPreparing;
    this.splitLineAutoPickup = splitLineAutoPickup;
    this.switchAutoCleanPreparing = switchAutoCleanPreparing;
    this.switchAutoPickup = switchAutoPickup;
    this.tvAutoCleanPreparingTime = tvAutoCleanPreparingTime;
    this.tvAutoPickupTime = tvAutoPickupTime;
    this.tvHeadAutoCleanPreparing = tvHeadAutoCleanPreparing;
    this.tvHeadAutoCleanPreparingTime = tvHeadAutoCleanPreparingTime;
    this.tvHeadAutoCleanPreparingTime1 = tvHeadAutoCleanPreparingTime1;
    this.tvHeadAutoPickup = tvHeadAutoPickup;
    this.tvHeadAutoPickupTime = tvHeadAutoPickupTime;
    this.tvHeadAutoPickupTime1 = tvHeadAutoPickupTime1;
    this.tvTipAutoCleanPreparing = tvTipAutoCleanPreparing;
    this.tvTipAutoPickup = tvTipAutoPickup;
  }

  /**
   * Returns the LinearLayout root, which is the view to add to a hierarchy or set as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not turned
   * into layout params until the caller adds the view to a parent.
   */
  @NonNull
  public static LayoutPickupAutogetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and attaches with addView afterwards, so the parent is
   * used only to build layout params. attachToParent true with a null parent fails with a
   * NullPointerException at addView.
   */
  @NonNull
  public static LayoutPickupAutogetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pickup_autoget_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws only after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutPickupAutogetSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is set before each findViewById so that, when a
    // lookup fails, the break leaves it pointing at the missing view.
    int id;
    // Each lookup breaks out of this block on the first null, which skips the remaining lookups
    // and reports only the first missing id. Reaching the end of the block means all eighteen
    // lookups succeeded.
    missingId: {
      id = R.id.fl_auto_clean_preparing;
      // findViewById searches rootView and its descendants. The result is cast to the declared
      // type, so a view with the right id but a different class throws ClassCastException instead
      // of breaking out.
      ConstraintLayout flAutoCleanPreparing = rootView.findViewById(id);
      if (flAutoCleanPreparing == null) {
        break missingId;
      }

      id = R.id.fl_auto_pickup;
      ConstraintLayout flAutoPickup = rootView.findViewById(id);
      if (flAutoPickup == null) {
        break missingId;
      }

      id = R.id.row_auto_clean_preparing_time;
      Flow rowAutoCleanPreparingTime = rootView.findViewById(id);
      if (rowAutoCleanPreparingTime == null) {
        break missingId;
      }

      id = R.id.row_auto_pickup_time;
      Flow rowAutoPickupTime = rootView.findViewById(id);
      if (rowAutoPickupTime == null) {
        break missingId;
      }

      id = R.id.split_line_auto_clean_preparing;
      View splitLineAutoCleanPreparing = rootView.findViewById(id);
      if (splitLineAutoCleanPreparing == null) {
        break missingId;
      }

      id = R.id.split_line_auto_pickup;
      View splitLineAutoPickup = rootView.findViewById(id);
      if (splitLineAutoPickup == null) {
        break missingId;
      }

      id = R.id.switch_auto_clean_preparing;
      Switch switchAutoCleanPreparing = rootView.findViewById(id);
      if (switchAutoCleanPreparing == null) {
        break missingId;
      }

      id = R.id.switch_auto_pickup;
      Switch switchAutoPickup = rootView.findViewById(id);
      if (switchAutoPickup == null) {
        break missingId;
      }

      id = R.id.tv_auto_clean_preparing_time;
      SpinnerTextView tvAutoCleanPreparingTime = rootView.findViewById(id);
      if (tvAutoCleanPreparingTime == null) {
        break missingId;
      }

      id = R.id.tv_auto_pickup_time;
      SpinnerTextView tvAutoPickupTime = rootView.findViewById(id);
      if (tvAutoPickupTime == null) {
        break missingId;
      }

      id = R.id.tv_head_auto_clean_preparing;
      AppCompatTextView tvHeadAutoCleanPreparing = rootView.findViewById(id);
      if (tvHeadAutoCleanPreparing == null) {
        break missingId;
      }

      id = R.id.tv_head_auto_clean_preparing_time;
      AppCompatTextView tvHeadAutoCleanPreparingTime = rootView.findViewById(id);
      if (tvHeadAutoCleanPreparingTime == null) {
        break missingId;
      }

      id = R.id.tv_head_auto_clean_preparing_time_1;
      AppCompatTextView tvHeadAutoCleanPreparingTime1 = rootView.findViewById(id);
      if (tvHeadAutoCleanPreparingTime1 == null) {
        break missingId;
      }

      id = R.id.tv_head_auto_pickup;
      AppCompatTextView tvHeadAutoPickup = rootView.findViewById(id);
      if (tvHeadAutoPickup == null) {
        break missingId;
      }

      id = R.id.tv_head_auto_pickup_time;
      AppCompatTextView tvHeadAutoPickupTime = rootView.findViewById(id);
      if (tvHeadAutoPickupTime == null) {
        break missingId;
      }

      id = R.id.tv_head_auto_pickup_time_1;
      AppCompatTextView tvHeadAutoPickupTime1 = rootView.findViewById(id);
      if (tvHeadAutoPickupTime1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_auto_clean_preparing;
      AppCompatTextView tvTipAutoCleanPreparing = rootView.findViewById(id);
      if (tvTipAutoCleanPreparing == null) {
        break missingId;
      }

      id = R.id.tv_tip_auto_pickup;
      AppCompatTextView tvTipAutoPickup = rootView.findViewById(id);
      if (tvTipAutoPickup == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a LinearLayout; any other root throws
      // ClassCastException here even when all children were found.
      return new LayoutPickupAutogetSettingBinding((LinearLayout) rootView, flAutoCleanPreparing,
          flAutoPickup, rowAutoCleanPreparingTime, rowAutoPickupTime, splitLineAutoCleanPreparing,
          splitLineAutoPickup, switchAutoCleanPreparing, switchAutoPickup,
          tvAutoCleanPreparingTime, tvAutoPickupTime, tvHeadAutoCleanPreparing,
          tvHeadAutoCleanPreparingTime, tvHeadAutoCleanPreparingTime1, tvHeadAutoPickup,
          tvHeadAutoPickupTime, tvHeadAutoPickupTime1, tvTipAutoCleanPreparing, tvTipAutoPickup);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing switch_auto_pickup, for example, yields a message
    // ending in id/switch_auto_pickup.
    String missingId = rootView.getResources().getResourceName(id);
    // There is no partial binding: a caller either gets all eighteen views or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
