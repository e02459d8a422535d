/*
 * Binds the amount-entry keypad: a ConstraintLayout root with ten digit Buttons, a decimal-point
 * Button and a delete control, exposed as fields. The inflate overloads build the keypad view and
 * pass it to bind. bind looks up all twelve keys in order and builds the binding only after every
 * key is found. Callers attach their input handling to the fields; the binding itself stores views
 * and handles no clicks.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class KeyboardAmountInputBinding implements ViewBinding {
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
   * The delete key is an ImageView, not a Button, so code treating all keys as Buttons must handle
   * this field separately.
   */
  @NonNull
  public final ImageView btnCpnpDel;

  /**
   * The decimal-point key is looked up last, after delete.
   */
  @NonNull
  public final Button btnCpnpDot;

  /**
   * The twelve key parameters follow a fixed order: digits 0 to 9, then delete, then dot. bind
   * must pass its arguments in the same order.
   */
  private KeyboardAmountInputBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCpnp0,
      @NonNull Button btnCpnp1, @NonNull Button btnCpnp2, @NonNull Button btnCpnp3,
      @NonNull Button btnCpnp4, @NonNull Button btnCpnp5, @NonNull Button btnCpnp6,
      @NonNull Button btnCpnp7, @NonNull Button btnCpnp8, @NonNull Button btnCpnp9,
      @NonNull ImageView btnCpnpDel, @NonNull Button btnCpnpDot) {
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
    this.btnCpnpDel = btnCpnpDel;
    this.btnCpnpDot = btnCpnpDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardAmountInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and false, so the keypad comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardAmountInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params; the keypad joins the parent only
    // through the addView below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.keyboard_amount_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardAmountInputBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Digits are resolved from 0 up to 9, then delete, then dot. The first missing key stops the
      // block, so only one missing ID is reported per call.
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

      id = R.id.btn_cpnp_del;
      // This lookup assigns to an ImageView, so the btn_cpnp_del element must be an ImageView or a
      // subclass of it.
      ImageView btnCpnpDel = rootView.findViewById(id);
      if (btnCpnpDel == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_dot;
      Button btnCpnpDot = rootView.findViewById(id);
      if (btnCpnpDot == null) {
        break missingId;
      }

      // getRoot returns this root typed as ConstraintLayout, so the keypad layout's root element
      // must be that type or the cast fails.
      return new KeyboardAmountInputBinding((ConstraintLayout) rootView, btnCpnp0, btnCpnp1,
          btnCpnp2, btnCpnp3, btnCpnp4, btnCpnp5, btnCpnp6, btnCpnp7, btnCpnp8, btnCpnp9, btnCpnpDel,
          btnCpnpDot);
    }
    // For example, if btn_cpnp_del and btn_cpnp_dot are both missing, the ten digit lookups
    // succeed, the block stops at btn_cpnp_del, and only that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
