/*
 * Turns the fragment_print_setting layout into one object holding direct references to its root
 * LinearLayout, one FrameLayout and five TextViews. Both inflate overloads end in bind, which
 * looks up each child by id once, so callers read fields instead of repeating findViewById. bind
 * either returns a fully populated instance or throws, so every public field is non-null once an
 * instance exists.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentPrintSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the given root to LinearLayout, so a
   * layout with any other root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView rightTitleTextView;

  @NonNull
  public final TextView tvPaymentSunmi;

  @NonNull
  public final TextView tvPrinterCheck;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvScheme;

  /**
   * Private, so bind is the only way to build an instance and its checks cannot be skipped.
   */
  private FragmentPrintSettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull TextView rightTitleTextView,
      @NonNull TextView tvPaymentSunmi, @NonNull TextView tvPrinterCheck,
      @NonNull TextView tvRefresh, @NonNull TextView tvScheme) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.rightTitleTextView = rightTitleTextView;
    this.tvPaymentSunmi = tvPaymentSunmi;
    this.tvPrinterCheck = tvPrinterCheck;
    this.tvRefresh = tvRefresh;
    this.tvScheme = tvScheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrintSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrintSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root, and
    // attaching is left to the next step. Because of that step, parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_print_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrintSettingBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here before searching, so after a break this still names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = (FrameLayout) rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.right_title_text_view;
      TextView rightTitleTextView = (TextView) rootView.findViewById(id);
      if (rightTitleTextView == null) {
        break missingId;
      }

      id = R.id.tv_payment_sunmi;
      TextView tvPaymentSunmi = (TextView) rootView.findViewById(id);
      if (tvPaymentSunmi == null) {
        break missingId;
      }

      id = R.id.tv_printer_check;
      TextView tvPrinterCheck = (TextView) rootView.findViewById(id);
      if (tvPrinterCheck == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = (TextView) rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_scheme;
      TextView tvScheme = (TextView) rootView.findViewById(id);
      if (tvScheme == null) {
        break missingId;
      }

      return new FragmentPrintSettingBinding((LinearLayout) rootView, flContainer,
          rightTitleTextView, tvPaymentSunmi, tvPrinterCheck, tvRefresh, tvScheme);
    }
    // Reached only through a break. Checks run in field order and stop at the first miss: if
    // tv_printer_check is the first absent view, id holds R.id.tv_printer_check and the message
    // ends with its name in package:id/tv_printer_check form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
