/*
 * Wraps the activity_language_change_gap layout, whose root must be a LinearLayout, and exposes
 * nothing but that root. Both inflate overloads inflate the layout and pass it to bind, which
 * rejects null and casts.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ActivityLanguageChangeGapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityLanguageChangeGapBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageChangeGapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageChangeGapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false lets the parent supply layout params without attaching
    // the view; attachment happens only in the step below.
    View root = inflater.inflate(R.layout.activity_language_change_gap, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageChangeGapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityLanguageChangeGapBinding((LinearLayout) rootView);
  }
}
