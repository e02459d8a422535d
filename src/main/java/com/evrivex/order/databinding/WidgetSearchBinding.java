package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

/**
 * A view binding class for the layout widget_search.xml.
 *
 * <p>This class provides direct, type-safe access to the view elements within
 * its layout.
 */
public final class WidgetSearchBinding implements ViewBinding {
  /**
   * The root view. This view will become the root view of the view hierarchy
   * to which it is inflated.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are one to one mappings from IDs to views
   * in the inflated layout
   */
  @NonNull
  public final FrameLayout btnRight;

  @NonNull
  public final InterceptEditText etKeyWord;

  @NonNull
  public final ImageView ivRightIcon;

  private WidgetSearchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnRight,
      @NonNull InterceptEditText etKeyWord, @NonNull ImageView ivRightIcon) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.etKeyWord = etKeyWord;
    this.ivRightIcon = ivRightIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSearchBinding bind(@NonNull View rootView) {
    // Lookup order is btn_right, et_key_word, then iv_right_icon. Only the first absent ID is
    // reported.
    int id;
    missingId: {
      id = R.id.btn_right;
      FrameLayout btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.et_key_word;
      // findViewById casts to the declared type on assignment. A view with ID et_key_word that is
      // not an InterceptEditText throws ClassCastException here, not the missing-ID exception.
      InterceptEditText etKeyWord = rootView.findViewById(id);
      if (etKeyWord == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      ImageView ivRightIcon = rootView.findViewById(id);
      if (ivRightIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs only after all three views were found.
      return new WidgetSearchBinding((LinearLayout) rootView, btnRight, etKeyWord, ivRightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
