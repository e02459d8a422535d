/*
 * Inflates the control_order_prompt_pop layout and keeps typed references to its root
 * ConstraintLayout, one LinearLayout and four TextViews, so callers look them up only once. Both
 * inflate overloads end in bind. bind resolves each child id in a fixed order and throws on the
 * first one it cannot find, so a binding exists only when every view was found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ControlOrderPromptPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContianer;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView descontentTextView;

  @NonNull
  public final TextView descontentTextView1;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ControlOrderPromptPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContianer, @NonNull TextView cancelBtn,
      @NonNull TextView confirmButton, @NonNull TextView descontentTextView,
      @NonNull TextView descontentTextView1) {
    this.rootView = rootView;
    this.bottomContianer = bottomContianer;
    this.cancelBtn = cancelBtn;
    this.confirmButton = confirmButton;
    this.descontentTextView = descontentTextView;
    this.descontentTextView1 = descontentTextView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlOrderPromptPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlOrderPromptPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the inflated root instead of the parent. Attaching, when asked
    // for, happens on the next line.
    View root = inflater.inflate(R.layout.control_order_prompt_pop, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlOrderPromptPopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives one exit. A failed lookup breaks out with id still holding the view
    // that was not found and never reaches the constructor.
    missingId: {
      id = R.id.bottom_contianer;
      LinearLayout bottomContianer = rootView.findViewById(id);
      if (bottomContianer == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.descontent_text_view;
      TextView descontentTextView = rootView.findViewById(id);
      if (descontentTextView == null) {
        break missingId;
      }

      id = R.id.descontent_text_view1;
      TextView descontentTextView1 = rootView.findViewById(id);
      if (descontentTextView1 == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, not the missing-view error.
      return new ControlOrderPromptPopBinding((ConstraintLayout) rootView, bottomContianer,
          cancelBtn, confirmButton, descontentTextView, descontentTextView1);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // cancel_btn is the first lookup to fail, the message ends with the full name of cancel_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
