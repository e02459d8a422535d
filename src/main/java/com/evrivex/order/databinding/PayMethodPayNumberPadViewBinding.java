/*
 * Gives typed, non-null access to the views of the pay_method_pay_number_pad_view layout: fifteen
 * buttons, one FrameLayout and four LinearLayout rows under a ConstraintLayout root. Both inflate
 * overloads end in bind, and bind is the only path that builds an instance. bind looks up each
 * child by id in a fixed order. It then either hands every reference to the private constructor or
 * throws, naming the first id it could not find. Once built, the object only holds these
 * references and never looks views up again, so callers read the public fields directly.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PayMethodPayNumberPadViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCpnp0;

  @NonNull
  public final Button btnCpnp00;

  @NonNull
  public final Button btnCpnp1;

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
   * btnCpnpBack is a FrameLayout, not a Button, so code that treats it together with the digit
   * keys must handle it as a general View container.
   */
  @NonNull
  public final FrameLayout btnCpnpBack;

  @NonNull
  public final Button btnCpnpDian;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final LinearLayout line3;

  @NonNull
  public final LinearLayout line4;

  /**
   * Stores the references unchanged and does no checks of its own; it relies on bind having found
   * every view first.
   */
  private PayMethodPayNumberPadViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCpnp0, @NonNull Button btnCpnp00, @NonNull Button btnCpnp1,
      @NonNull Button btnCpnp100Price, @NonNull Button btnCpnp10Price, @NonNull Button btnCpnp2,
      @NonNull Button btnCpnp20Price, @NonNull Button btnCpnp3, @NonNull Button btnCpnp4,
      @NonNull Button btnCpnp5, @NonNull Button btnCpnp6, @NonNull Button btnCpnp7,
      @NonNull Button btnCpnp8, @NonNull Button btnCpnp9, @NonNull FrameLayout btnCpnpBack,
      @NonNull Button btnCpnpDian, @NonNull LinearLayout line1, @NonNull LinearLayout line2,
      @NonNull LinearLayout line3, @NonNull LinearLayout line4) {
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
    this.btnCpnpDian = btnCpnpDian;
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

  @NonNull
  public static PayMethodPayNumberPadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root is not attached anywhere, and the caller has to add getRoot()
    // to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayMethodPayNumberPadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return parent
    // instead of the new view, and bind would then get the wrong root. A given parent still
    // supplies the kind of layout params the root gets.
    View root = inflater.inflate(R.layout.pay_method_pay_number_pad_view, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayMethodPayNumberPadViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, so reaching the
    // return means all twenty views were found. Lookups run in the listed order, so when several
    // views are absent only the earliest is reported. For example, with btn_cpnp_1 and line4 both
    // gone, only btn_cpnp_1 is named.
    missingId: {
      id = R.id.btn_cpnp_0;
      // findViewById searches rootView itself and all its descendants, so a view with this id at
      // any depth under the root passes, not only a direct child.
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
      // The result is assigned to FrameLayout, so a view of another class under this id fails with
      // ClassCastException rather than the missing-view error.
      FrameLayout btnCpnpBack = rootView.findViewById(id);
      if (btnCpnpBack == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_dian;
      Button btnCpnpDian = rootView.findViewById(id);
      if (btnCpnpDian == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      LinearLayout line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      LinearLayout line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeded, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new PayMethodPayNumberPadViewBinding((ConstraintLayout) rootView, btnCpnp0, btnCpnp00,
          btnCpnp1, btnCpnp100Price, btnCpnp10Price, btnCpnp2, btnCpnp20Price, btnCpnp3, btnCpnp4,
          btnCpnp5, btnCpnp6, btnCpnp7, btnCpnp8, btnCpnp9, btnCpnpBack, btnCpnpDian, line1, line2,
          line3, line4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned: a layout that lacks any required view ends here
    // with a message naming that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
