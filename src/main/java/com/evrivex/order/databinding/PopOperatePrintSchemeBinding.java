/*
 * Binds the pop_operate_print_scheme layout: a LinearLayout root holding a nested LinearLayout and
 * three TextViews. Both inflate overloads end in bind, which checks the four ids in field order.
 * On success it stores them with the root in final fields; on the first missing id it throws
 * NullPointerException carrying that id's resource name.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopOperatePrintSchemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout separate from the root; bind looks every view up from the root, so it does not
   * check which views sit inside this container.
   */
  @NonNull
  public final LinearLayout notPrintContainer;

  @NonNull
  public final TextView tvInnerPrinter;

  @NonNull
  public final TextView tvNotPrinter;

  @NonNull
  public final TextView tvWebSettings;

  private PopOperatePrintSchemeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notPrintContainer, @NonNull TextView tvInnerPrinter,
      @NonNull TextView tvNotPrinter, @NonNull TextView tvWebSettings) {
    this.rootView = rootView;
    this.notPrintContainer = notPrintContainer;
    this.tvInnerPrinter = tvInnerPrinter;
    this.tvNotPrinter = tvNotPrinter;
    this.tvWebSettings = tvWebSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOperatePrintSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOperatePrintSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from returning the parent, so bind always receives
    // this layout's own root.
    View root = inflater.inflate(R.layout.pop_operate_print_scheme, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOperatePrintSchemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides the reported id: with not_print_container present but tv_not_printer
      // and tv_web_settings absent, the message names tv_not_printer.
      id = R.id.not_print_container;
      LinearLayout notPrintContainer = rootView.findViewById(id);
      if (notPrintContainer == null) {
        break missingId;
      }

      id = R.id.tv_inner_printer;
      TextView tvInnerPrinter = rootView.findViewById(id);
      if (tvInnerPrinter == null) {
        break missingId;
      }

      id = R.id.tv_not_printer;
      TextView tvNotPrinter = rootView.findViewById(id);
      if (tvNotPrinter == null) {
        break missingId;
      }

      id = R.id.tv_web_settings;
      TextView tvWebSettings = rootView.findViewById(id);
      if (tvWebSettings == null) {
        break missingId;
      }

      // The root must be a LinearLayout, else this cast throws ClassCastException.
      return new PopOperatePrintSchemeBinding((LinearLayout) rootView, notPrintContainer,
          tvInnerPrinter, tvNotPrinter, tvWebSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
