/*
 * Binds the zbs_keyboard_has_decimal_point layout: ten digit buttons, a point button, a back
 * control and the GridLayout that holds them. inflate builds the view tree and passes its root to
 * bind. bind looks up the thirteen ids in a fixed order and stops at the first one not found,
 * naming it in a NullPointerException. Otherwise it passes every view to the private constructor,
 * whose final fields keep them for the binding's lifetime. The root must be a ConstraintLayout, or
 * the cast in bind fails.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ZbsKeyboardHasDecimalPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnCpnp0 to btnCpnp9 are Buttons bound from btn_cpnp_0 to btn_cpnp_9. Each must be a Button or
   * subclass in the layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button btnCpnp0;

  @NonNull
  public final Button btnCpnp1;

  @NonNull
  public final Button btnCpnp2;

  @NonNull
  public final Button btnCpnp3;

  @NonNull
  public final Button btnCpnp4;

  @NonNull
  public final Button btnCpnp5;

  @NonNull
  public final Button btnCpnp6;

  @NonNull
  public final Button btnCpnp7;

  @NonNull
  public final Button btnCpnp8;

  @NonNull
  public final Button btnCpnp9;

  /**
   * A FrameLayout, not a Button. Button methods are not available on it, and click handling has to
   * go through the View API.
   */
  @NonNull
  public final FrameLayout btnCpnpBack;

  /**
   * A Button bound from btn_cpnp_point, held apart from the ten digit buttons.
   */
  @NonNull
  public final Button btnCpnpPoint;

  /**
   * An android.widget.GridLayout; the layout must use that class, because a view of another
   * GridLayout class under this id would fail the assignment in bind.
   */
  @NonNull
  public final GridLayout vgCpnpContainer;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ZbsKeyboardHasDecimalPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCpnp0, @NonNull Button btnCpnp1, @NonNull Button btnCpnp2,
      @NonNull Button btnCpnp3, @NonNull Button btnCpnp4, @NonNull Button btnCpnp5,
      @NonNull Button btnCpnp6, @NonNull Button btnCpnp7, @NonNull Button btnCpnp8,
      @NonNull Button btnCpnp9, @NonNull FrameLayout btnCpnpBack, @NonNull Button btnCpnpPoint,
      @NonNull GridLayout vgCpnpContainer) {
    this.rootView = rootView;
    this.btnCpnp0 = btnCpnp0;
    this.btnCpnp1 = btnCpnp1;
    this.btnCpnp2 = btnCpnp2;
    this.btnCpnp3 = btnCpnp3;
    this.btnCpnp4 = btnCpnp4;
    this.btnCpnp5 = btnCpnp5;
    this.btnCpnp6 = btnCpnp6;
    this.btnCpnp7 = btnCpnp7;
    this.btnCpnp8 = btnCpnp8;
    this.btnCpnp9 = btnCpnp9;
    this.btnCpnpBack = btnCpnpBack;
    this.btnCpnpPoint = btnCpnpPoint;
    this.vgCpnpContainer = vgCpnpContainer;
  }

  /**
   * Returns the root view bind was given, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZbsKeyboardHasDecimalPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent with a null parent would fail at addView, so a parent is required whenever
   * attaching is asked for.
   */
  @NonNull
  public static ZbsKeyboardHasDecimalPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind needs. Any
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.zbs_keyboard_has_decimal_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZbsKeyboardHasDecimalPointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The digits are checked from 0 to 9, then back, point and the container. If btn_cpnp_3 and
      // btn_cpnp_back were both missing, the message would name btn_cpnp_3.
      id = R.id.btn_cpnp_0;
      Button btnCpnp0 = rootView.findViewById(id);
      if (btnCpnp0 == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_1;
      Button btnCpnp1 = rootView.findViewById(id);
      if (btnCpnp1 == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_2;
      Button btnCpnp2 = rootView.findViewById(id);
      if (btnCpnp2 == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_3;
      Button btnCpnp3 = rootView.findViewById(id);
      if (btnCpnp3 == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_4;
      Button btnCpnp4 = rootView.findViewById(id);
      if (btnCpnp4 == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_5;
      Button btnCpnp5 = rootView.findViewById(id);
      if (btnCpnp5 == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_6;
      Button btnCpnp6 = rootView.findViewById(id);
      if (btnCpnp6 == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_7;
      Button btnCpnp7 = rootView.findViewById(id);
      if (btnCpnp7 == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_8;
      Button btnCpnp8 = rootView.findViewById(id);
      if (btnCpnp8 == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_9;
      Button btnCpnp9 = rootView.findViewById(id);
      if (btnCpnp9 == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_back;
      FrameLayout btnCpnpBack = rootView.findViewById(id);
      if (btnCpnpBack == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_point;
      Button btnCpnpPoint = rootView.findViewById(id);
      if (btnCpnpPoint == null) {
        break missingId;
      }

      id = R.id.vg_cpnp_container;
      GridLayout vgCpnpContainer = rootView.findViewById(id);
      if (vgCpnpContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. The root must be a ConstraintLayout
      // for the cast to succeed.
      return new ZbsKeyboardHasDecimalPointBinding((ConstraintLayout) rootView, btnCpnp0, btnCpnp1,
          btnCpnp2, btnCpnp3, btnCpnp4, btnCpnp5, btnCpnp6, btnCpnp7, btnCpnp8, btnCpnp9,
          btnCpnpBack, btnCpnpPoint, vgCpnpContainer);
    }
    // id still holds the value of the failed lookup, so its resource name identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
