/*
 * Binds fragment_shop_init_printer to four typed views, a Guideline, next and pre buttons and a
 * TextView, along the same inflate-then-bind path, where bind throws on the first required id it
 * cannot find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentShopInitPrinterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper, yet bind still requires it like any visible view.
   */
  @NonNull
  public final Guideline guide2;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final AppCompatButton preButton;

  @NonNull
  public final TextView tvPrinterSet;

  private FragmentShopInitPrinterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guide2, @NonNull AppCompatButton nextButton,
      @NonNull AppCompatButton preButton, @NonNull TextView tvPrinterSet) {
    this.rootView = rootView;
    this.guide2 = guide2;
    this.nextButton = nextButton;
    this.preButton = preButton;
    this.tvPrinterSet = tvPrinterSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopInitPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopInitPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only; addView below attaches it, and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shop_init_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * guide_2 is searched first, so a layout missing it and both buttons reports only guide_2.
   */
  @NonNull
  public static FragmentShopInitPrinterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_2;
      Guideline guide2 = rootView.findViewById(id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pre_button;
      AppCompatButton preButton = rootView.findViewById(id);
      if (preButton == null) {
        break missingId;
      }

      id = R.id.tv_printer_set;
      TextView tvPrinterSet = rootView.findViewById(id);
      if (tvPrinterSet == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, else the cast throws ClassCastException.
      return new FragmentShopInitPrinterBinding((ConstraintLayout) rootView, guide2, nextButton,
          preButton, tvPrinterSet);
    }
    // id holds whichever lookup came back null, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
