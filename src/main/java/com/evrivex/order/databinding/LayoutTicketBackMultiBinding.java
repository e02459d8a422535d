/*
 * Binds layout_ticket_back_multi, whose only bound view is its root LinearLayout. Because no
 * children are looked up, bind just checks the argument against null and stores the root in both
 * fields.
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

/** Class that provides access to the views in a layout file. */
public final class LayoutTicketBackMultiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root, since bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout layoutMulti;

  private LayoutTicketBackMultiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMulti) {
    this.rootView = rootView;
    this.layoutMulti = layoutMulti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTicketBackMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTicketBackMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, because the root is added to it here.
    View root = inflater.inflate(R.layout.layout_ticket_back_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTicketBackMultiBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java, so without this check a null root would be
    // stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because this field is the root itself; a root that is not a LinearLayout
    // fails here with a ClassCastException.
    LinearLayout layoutMulti = (LinearLayout) rootView;

    return new LayoutTicketBackMultiBinding((LinearLayout) rootView, layoutMulti);
  }
}
