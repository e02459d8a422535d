/*
 * Holds typed references to the eight child views of the layout_pickup_language_setting layout:
 * three FrameLayout containers, three SpinnerTextViews, one AppCompatTextView and a plain divider
 * view. inflate builds the tree from the resource and passes it to bind. bind looks up each view
 * by id and throws with the name of the first id it cannot find. The private constructor only
 * stores the results, so every field of a built instance is non-null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.SpinnerTextView;

public final class LayoutPickupLanguageSettingBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, since bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFirstLanguage;

  @NonNull
  public final FrameLayout flLanguageChange;

  @NonNull
  public final FrameLayout flSecondLanguage;

  @NonNull
  public final SpinnerTextView tvFirstLanguage;

  @NonNull
  public final AppCompatTextView tvLanguage;

  @NonNull
  public final SpinnerTextView tvLanguageLabel;

  @NonNull
  public final SpinnerTextView tvSecondLanguage;

  @NonNull
  public final View vLine;

  /**
   * Reached only from bind, with the arguments in lookup order.
   */
  private LayoutPickupLanguageSettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFirstLanguage, @NonNull FrameLayout flLanguageChange,
      @NonNull FrameLayout flSecondLanguage, @NonNull SpinnerTextView tvFirstLanguage,
      @NonNull AppCompatTextView tvLanguage, @NonNull SpinnerTextView tvLanguageLabel,
      @NonNull SpinnerTextView tvSecondLanguage, @NonNull View vLine) {
    this.rootView = rootView;
    this.flFirstLanguage = flFirstLanguage;
    this.flLanguageChange = flLanguageChange;
    this.flSecondLanguage = flSecondLanguage;
    this.tvFirstLanguage = tvFirstLanguage;
    this.tvLanguage = tvLanguage;
    this.tvLanguageLabel = tvLanguageLabel;
    this.tvSecondLanguage = tvSecondLanguage;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes stay unresolved until the view is added
   * somewhere.
   */
  @NonNull
  public static LayoutPickupLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; attaching is done with addView, only when asked, and then needs a
   * non-null parent.
   */
  @NonNull
  public static LayoutPickupLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pickup_language_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickupLanguageSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, leaving id set to that view's id for
    // the error below. With all eight views present, the block returns and the lines after it are
    // skipped.
    missingId: {
      id = R.id.fl_first_language;
      FrameLayout flFirstLanguage = rootView.findViewById(id);
      if (flFirstLanguage == null) {
        break missingId;
      }

      id = R.id.fl_language_change;
      FrameLayout flLanguageChange = rootView.findViewById(id);
      if (flLanguageChange == null) {
        break missingId;
      }

      id = R.id.fl_second_language;
      FrameLayout flSecondLanguage = rootView.findViewById(id);
      if (flSecondLanguage == null) {
        break missingId;
      }

      id = R.id.tv_first_language;
      SpinnerTextView tvFirstLanguage = rootView.findViewById(id);
      if (tvFirstLanguage == null) {
        break missingId;
      }

      // Declared as AppCompatTextView while its neighbours are SpinnerTextView. A mismatch between
      // this type and the layout shows up as a ClassCastException, not as a missing id.
      id = R.id.tv_language;
      AppCompatTextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_language_label;
      SpinnerTextView tvLanguageLabel = rootView.findViewById(id);
      if (tvLanguageLabel == null) {
        break missingId;
      }

      id = R.id.tv_second_language;
      SpinnerTextView tvSecondLanguage = rootView.findViewById(id);
      if (tvSecondLanguage == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new LayoutPickupLanguageSettingBinding((LinearLayout) rootView, flFirstLanguage,
          flLanguageChange, flSecondLanguage, tvFirstLanguage, tvLanguage, tvLanguageLabel,
          tvSecondLanguage, vLine);
    }
    // getResourceName gives the full package:type/entry name, e.g. one ending in id/v_line when
    // the divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
