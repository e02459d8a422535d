/*
 * Binds three required TextViews of control_order_prompt_pop2 to a single object whose root is a
 * ConstraintLayout. The one-argument inflate passes no parent and no attachment to the
 * three-argument form, which inflates the layout and hands its root to bind. bind stops at the
 * first ID it cannot find and throws a NullPointerException naming it. It calls the private
 * constructor only when all three views are found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ControlOrderPromptPop2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView desContentTextView;

  /**
   * A separate view from desContentTextView, looked up under des_content_text_view1 and required
   * in the same way.
   */
  @NonNull
  public final TextView desContentTextView1;

  private ControlOrderPromptPop2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView desContentTextView,
      @NonNull TextView desContentTextView1) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.desContentTextView = desContentTextView;
    this.desContentTextView1 = desContentTextView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlOrderPromptPop2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlOrderPromptPop2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_order_prompt_pop2, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null; the view is added before bind runs, so
      // it stays attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlOrderPromptPop2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.des_content_text_view;
      TextView desContentTextView = rootView.findViewById(id);
      if (desContentTextView == null) {
        break missingId;
      }

      id = R.id.des_content_text_view1;
      TextView desContentTextView1 = rootView.findViewById(id);
      if (desContentTextView1 == null) {
        break missingId;
      }

      return new ControlOrderPromptPop2Binding((ConstraintLayout) rootView, cancelBtn,
          desContentTextView, desContentTextView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
