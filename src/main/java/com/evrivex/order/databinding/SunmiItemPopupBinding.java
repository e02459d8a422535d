/*
 * Binds a small layout made of a LinearLayout root holding a RadioButton and a TextView. inflate
 * creates it and hands the root to bind. bind requires both children and throws a
 * NullPointerException naming the first missing ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class SunmiItemPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rdCheck;

  @NonNull
  public final TextView text1;

  private SunmiItemPopupBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rdCheck,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.rdCheck = rdCheck;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunmiItemPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunmiItemPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached through addView only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sunmi_item_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunmiItemPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rd_check is looked up first, so if both children are absent the error names rd_check.
      id = R.id.rd_check;
      RadioButton rdCheck = rootView.findViewById(id);
      if (rdCheck == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new SunmiItemPopupBinding((LinearLayout) rootView, rdCheck, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
