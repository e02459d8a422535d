/*
 * Binds the zbs_add_new_order_keyboard layout: a ConstraintLayout root holding ten Button fields
 * btnCpnp0 to btnCpnp9, a FrameLayout btnCpnpBack and the GridLayout vgCpnpContainer. inflate
 * creates the view tree and hands it to bind, which resolves all twelve children by ID before the
 * private constructor stores them, so an instance never exists with a child unset. A missing child
 * ends binding with a NullPointerException naming the first absent ID. getRoot returns the root
 * typed as ConstraintLayout, so callers need no cast.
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

public final class ZbsAddNewOrderKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * Unlike btnCpnp0 to btnCpnp9, this field is a FrameLayout, so TextView methods such as setText
   * cannot be called on it.
   */
  @NonNull
  public final FrameLayout btnCpnpBack;

  /**
   * vgCpnpContainer is looked up under the root like the buttons; bind does not check that the
   * buttons sit inside this grid.
   */
  @NonNull
  public final GridLayout vgCpnpContainer;

  private ZbsAddNewOrderKeyboardBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCpnp0,
      @NonNull Button btnCpnp1, @NonNull Button btnCpnp2, @NonNull Button btnCpnp3,
      @NonNull Button btnCpnp4, @NonNull Button btnCpnp5, @NonNull Button btnCpnp6,
      @NonNull Button btnCpnp7, @NonNull Button btnCpnp8, @NonNull Button btnCpnp9,
      @NonNull FrameLayout btnCpnpBack, @NonNull GridLayout vgCpnpContainer) {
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
    this.vgCpnpContainer = vgCpnpContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZbsAddNewOrderKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZbsAddNewOrderKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately, so the same bind
    // path runs whether or not the root is added, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.zbs_add_new_order_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZbsAddNewOrderKeyboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    // Lookups run 0 through 9, then back, then the grid. If btn_cpnp_3 is missing, id still holds
    // R.id.btn_cpnp_3 at the break, buttons 4 onward are never searched, and the message names
    // only btn_cpnp_3 even if others are absent too.
    missingId: {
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

      id = R.id.vg_cpnp_container;
      GridLayout vgCpnpContainer = rootView.findViewById(id);
      if (vgCpnpContainer == null) {
        break missingId;
      }

      // The cast succeeds only when the root view is a ConstraintLayout; calling bind on a
      // different root type throws ClassCastException even after all twelve lookups pass.
      return new ZbsAddNewOrderKeyboardBinding((ConstraintLayout) rootView, btnCpnp0, btnCpnp1,
          btnCpnp2, btnCpnp3, btnCpnp4, btnCpnp5, btnCpnp6, btnCpnp7, btnCpnp8, btnCpnp9,
          btnCpnpBack, vgCpnpContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
