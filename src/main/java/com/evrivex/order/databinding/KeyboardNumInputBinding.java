/*
 * Binds the keyboard_num_input layout, a ConstraintLayout root with ten digit buttons, a dot
 * button and one image view, to typed final fields. The inflate overloads inflate the layout
 * without attaching and pass its root to bind. bind finds the twelve children by ID in a fixed
 * order and builds the binding only if none is missing; otherwise it throws, naming the first
 * absent ID.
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

public final class KeyboardNumInputBinding implements ViewBinding {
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
   * The declared type must match the layout's view, because findViewById casts to it; a different
   * view type under btn_cpnp_del fails with ClassCastException in bind.
   */
  @NonNull
  public final ImageView btnCpnpDel;

  @NonNull
  public final Button btnCpnpDot;

  private KeyboardNumInputBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCpnp0,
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
  public static KeyboardNumInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach; the caller must add
    // getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardNumInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root rather than the parent,
    // which is the view bind must search; attaching happens separately below.
    View root = inflater.inflate(R.layout.keyboard_num_input, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardNumInputBinding bind(@NonNull View rootView) {
    int id;
    // A null result at any step breaks out here; for example, a layout lacking btn_cpnp_dot passes
    // the first eleven lookups and jumps to the throw with id still holding the dot's ID.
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

      id = R.id.btn_cpnp_del;
      ImageView btnCpnpDel = rootView.findViewById(id);
      if (btnCpnpDel == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_dot;
      Button btnCpnpDot = rootView.findViewById(id);
      if (btnCpnpDot == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; a layout with another root
      // type fails here with ClassCastException even after every lookup succeeded.
      return new KeyboardNumInputBinding((ConstraintLayout) rootView, btnCpnp0, btnCpnp1, btnCpnp2,
          btnCpnp3, btnCpnp4, btnCpnp5, btnCpnp6, btnCpnp7, btnCpnp8, btnCpnp9, btnCpnpDel,
          btnCpnpDot);
    }
    // getResourceName turns the int ID into package:type/entry form, such as
    // com.evrivex.order:id/btn_cpnp_dot, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
