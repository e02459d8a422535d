/*
 * Binds the price_keyboard_num_input layout, a ConstraintLayout holding button views. inflate
 * builds the tree from the layout resource and passes its root to bind. bind looks up twelve views
 * by id: eleven Buttons and one ImageView. If all are present, it casts the root and calls the
 * private constructor. The first id that is missing, in lookup order, is reported by name in a
 * NullPointerException.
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

public final class PriceKeyboardNumInputBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast only after every lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCpnp0;

  @NonNull
  public final Button btnCpnp00;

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
   * Bound as an ImageView, not a Button. The view under this id must be an ImageView or a
   * subclass, or the lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final ImageView btnCpnpDel;

  private PriceKeyboardNumInputBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCpnp0,
      @NonNull Button btnCpnp00, @NonNull Button btnCpnp1, @NonNull Button btnCpnp2,
      @NonNull Button btnCpnp3, @NonNull Button btnCpnp4, @NonNull Button btnCpnp5,
      @NonNull Button btnCpnp6, @NonNull Button btnCpnp7, @NonNull Button btnCpnp8,
      @NonNull Button btnCpnp9, @NonNull ImageView btnCpnpDel) {
    this.rootView = rootView;
    this.btnCpnp0 = btnCpnp0;
    this.btnCpnp00 = btnCpnp00;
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceKeyboardNumInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceKeyboardNumInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root that bind expects,
    // not the parent.
    View root = inflater.inflate(R.layout.price_keyboard_num_input, parent, false);
    // This branch dereferences parent, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceKeyboardNumInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss, and each break leaves id holding that miss. If btn_cpnp_3
    // and btn_cpnp_del were both absent, the message would name btn_cpnp_3.
    missingId: {
      id = R.id.btn_cpnp_0;
      // findViewById searches the root and its descendants. A view found under this id but of a
      // type other than Button throws a ClassCastException here, not the missing-view error.
      Button btnCpnp0 = rootView.findViewById(id);
      if (btnCpnp0 == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_00;
      Button btnCpnp00 = rootView.findViewById(id);
      if (btnCpnp00 == null) {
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

      // The root is cast only at this point. A non-ConstraintLayout root therefore passes every
      // lookup and then throws a ClassCastException here.
      return new PriceKeyboardNumInputBinding((ConstraintLayout) rootView, btnCpnp0, btnCpnp00,
          btnCpnp1, btnCpnp2, btnCpnp3, btnCpnp4, btnCpnp5, btnCpnp6, btnCpnp7, btnCpnp8, btnCpnp9,
          btnCpnpDel);
    }
    // Turns the last id attempted into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
