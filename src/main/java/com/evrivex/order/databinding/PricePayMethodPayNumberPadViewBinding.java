/*
 * Binds the price_pay_method_pay_number_pad_view layout to typed view fields. inflate builds the
 * tree from the layout resource and passes its root to bind. bind looks up twenty views by id:
 * sixteen Buttons, one FrameLayout and four LinearLayouts. It then casts the ConstraintLayout root
 * and passes everything to the private constructor. Lookups stop at the first id that is missing,
 * and its resource name is thrown in a NullPointerException, so the tree must contain every id
 * with the matching view type.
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

public final class PricePayMethodPayNumberPadViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast from the view given to bind only after all twenty lookups
   * succeed.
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
   * Bound as a FrameLayout, not a Button. The view under this id must be a FrameLayout or a
   * subclass.
   */
  @NonNull
  public final FrameLayout btnCpnpBack;

  @NonNull
  public final Button btnCpnpC;

  /**
   * line1 through line4 are bound as LinearLayouts and are looked up last, after every button.
   */
  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final LinearLayout line3;

  @NonNull
  public final LinearLayout line4;

  private PricePayMethodPayNumberPadViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCpnp0, @NonNull Button btnCpnp00, @NonNull Button btnCpnp1,
      @NonNull Button btnCpnp100Price, @NonNull Button btnCpnp10Price, @NonNull Button btnCpnp2,
      @NonNull Button btnCpnp20Price, @NonNull Button btnCpnp3, @NonNull Button btnCpnp4,
      @NonNull Button btnCpnp5, @NonNull Button btnCpnp6, @NonNull Button btnCpnp7,
      @NonNull Button btnCpnp8, @NonNull Button btnCpnp9, @NonNull FrameLayout btnCpnpBack,
      @NonNull Button btnCpnpC, @NonNull LinearLayout line1, @NonNull LinearLayout line2,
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
    this.btnCpnpC = btnCpnpC;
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
  public static PricePayMethodPayNumberPadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricePayMethodPayNumberPadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately below, so bind gets the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.price_pay_method_pay_number_pad_view, parent, false);
    // parent must be non-null when attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricePayMethodPayNumberPadViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves id holding the lookup that failed, and nothing after it is checked. If
    // btn_cpnp_9 and line2 were both absent, the message would name btn_cpnp_9.
    missingId: {
      id = R.id.btn_cpnp_0;
      // findViewById checks the root and its descendants. A view found under this id but of a type
      // other than Button throws a ClassCastException here rather than taking the break.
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

      // The lookups follow the string order of the id names, so btn_cpnp_100_price is checked
      // before btn_cpnp_10_price, and both come before btn_cpnp_2. If btn_cpnp_10_price and
      // btn_cpnp_2 were both missing, the message would name btn_cpnp_10_price.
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
      // This lookup expects a FrameLayout. A Button or other non-FrameLayout view under this id
      // fails the assignment with a ClassCastException.
      FrameLayout btnCpnpBack = rootView.findViewById(id);
      if (btnCpnpBack == null) {
        break missingId;
      }

      id = R.id.btn_cpnp_c;
      // A null result records btn_cpnp_c as the missing id, and the four line lookups that follow
      // are never tried.
      Button btnCpnpC = rootView.findViewById(id);
      if (btnCpnpC == null) {
        break missingId;
      }

      id = R.id.line1;
      // line1 through line4 must each be a LinearLayout under its own id. Any other view type
      // there throws a ClassCastException instead of the named error.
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

      // The root is cast only here, after every lookup has succeeded. A root that is not a
      // ConstraintLayout throws a ClassCastException at this point, and no missing-view message is
      // built.
      return new PricePayMethodPayNumberPadViewBinding((ConstraintLayout) rootView, btnCpnp0,
          btnCpnp00, btnCpnp1, btnCpnp100Price, btnCpnp10Price, btnCpnp2, btnCpnp20Price, btnCpnp3,
          btnCpnp4, btnCpnp5, btnCpnp6, btnCpnp7, btnCpnp8, btnCpnp9, btnCpnpBack, btnCpnpC, line1,
          line2, line3, line4);
    }
    // Only reached through a break, so id is always set. The resource name comes from the root's
    // Resources and is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
