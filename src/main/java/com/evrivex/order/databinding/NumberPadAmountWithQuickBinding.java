/*
 * Binds the views of the number_pad_amount_with_quick layout to typed final fields, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree from that
 * layout and passes its root to bind. bind can also be called on a tree inflated elsewhere. It
 * looks up each required child by id in a fixed order and only then calls the private constructor.
 * The instance holds only references to views that belong to that tree. The first id that cannot
 * be found stops binding with an exception that names it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class NumberPadAmountWithQuickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCpnp0;

  @NonNull
  public final Button btnCpnp00;

  @NonNull
  public final Button btnCpnp1;

  /**
   * Fields, constructor parameters and bind lookups all follow the order of the view ids sorted as
   * text, which puts 100_price before 10_price and both before 2; a new view has to take the
   * matching place in all three.
   */
  @NonNull
  public final Button btnCpnp100Price;

  @NonNull
  public final Button btnCpnp10Price;

  @NonNull
  public final Button btnCpnp2;

  @NonNull
  public final Button btnCpnp20Price;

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
   * Unlike its neighbours this control is held as a ConstraintLayout, not a Button, and bind looks
   * it up with that type.
   */
  @NonNull
  public final ConstraintLayout btnCpnpBack;

  @NonNull
  public final Button btnCpnpC;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references; these five are
   * exposed so callers can reach that arrangement.
   */
  @NonNull
  public final Flow content;

  @NonNull
  public final Flow line1;

  @NonNull
  public final Flow line2;

  @NonNull
  public final Flow line3;

  @NonNull
  public final Flow line4;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private NumberPadAmountWithQuickBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCpnp0, @NonNull Button btnCpnp00, @NonNull Button btnCpnp1,
      @NonNull Button btnCpnp100Price, @NonNull Button btnCpnp10Price, @NonNull Button btnCpnp2,
      @NonNull Button btnCpnp20Price, @NonNull Button btnCpnp3, @NonNull Button btnCpnp4,
      @NonNull Button btnCpnp5, @NonNull Button btnCpnp6, @NonNull Button btnCpnp7,
      @NonNull Button btnCpnp8, @NonNull Button btnCpnp9, @NonNull ConstraintLayout btnCpnpBack,
      @NonNull Button btnCpnpC, @NonNull Flow content, @NonNull Flow line1, @NonNull Flow line2,
      @NonNull Flow line3, @NonNull Flow line4) {
    this.rootView = rootView;
    this.btnCpnp0 = btnCpnp0;
    this.btnCpnp00 = btnCpnp00;
    this.btnCpnp1 = btnCpnp1;
    this.btnCpnp100Price = btnCpnp100Price;
    this.btnCpnp10Price = btnCpnp10Price;
    this.btnCpnp2 = btnCpnp2;
    this.btnCpnp20Price = btnCpnp20Price;
    this.btnCpnp3 = btnCpnp3;
    this.btnCpnp4 = btnCpnp4;
    this.btnCpnp5 = btnCpnp5;
    this.btnCpnp6 = btnCpnp6;
    this.btnCpnp7 = btnCpnp7;
    this.btnCpnp8 = btnCpnp8;
    this.btnCpnp9 = btnCpnp9;
    this.btnCpnpBack = btnCpnpBack;
    this.btnCpnpC = btnCpnpC;
    this.content = content;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root are not turned into layout
   * params, and the caller must attach the result itself.
   */
  @NonNull
  public static NumberPadAmountWithQuickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater so that the returned root is the layout's own view rather than
   * the parent. It then adds the view by hand when asked. A true attachToParent needs a non-null
   * parent, because addView is called on it.
   */
  @NonNull
  public static NumberPadAmountWithQuickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.number_pad_amount_with_quick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. Each lookup must succeed before the next
   * is tried, so only the first absent id is reported.
   */
  @NonNull
  public static NumberPadAmountWithQuickBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      id = R.id.btn_cpnp_0;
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

      id = R.id.btn_cpnp_100_price;
      Button btnCpnp100Price = rootView.findViewById(id);
      if (btnCpnp100Price == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_10_price;
      Button btnCpnp10Price = rootView.findViewById(id);
      if (btnCpnp10Price == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_2;
      Button btnCpnp2 = rootView.findViewById(id);
      if (btnCpnp2 == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_20_price;
      Button btnCpnp20Price = rootView.findViewById(id);
      if (btnCpnp20Price == null) {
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
      ConstraintLayout btnCpnpBack = rootView.findViewById(id);
      if (btnCpnpBack == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_c;
      Button btnCpnpC = rootView.findViewById(id);
      if (btnCpnpC == null) {
        break missingId;
      }

      id = R.id.content;
      Flow content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line1;
      Flow line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      Flow line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      Flow line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      Flow line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the layout's root element to be a
      // ConstraintLayout, otherwise it throws ClassCastException here.
      return new NumberPadAmountWithQuickBinding((ConstraintLayout) rootView, btnCpnp0, btnCpnp00,
          btnCpnp1, btnCpnp100Price, btnCpnp10Price, btnCpnp2, btnCpnp20Price, btnCpnp3, btnCpnp4,
          btnCpnp5, btnCpnp6, btnCpnp7, btnCpnp8, btnCpnp9, btnCpnpBack, btnCpnpC, content, line1,
          line2, line3, line4);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name, so an
    // absent line3 yields a message ending in id/line3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
