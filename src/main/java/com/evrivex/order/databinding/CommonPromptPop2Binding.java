/*
 * Binds the common_prompt_pop2 layout, a ConstraintLayout root with a LinearLayout, four TextViews
 * and an ImageView, to typed public fields. Both inflate overloads reach bind, which looks up the
 * six children by ID in a fixed order. It returns a binding only when all six are present. A
 * missing child ends the lookups and raises a NullPointerException naming its resource.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class CommonPromptPop2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContianer;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView descontentTextView;

  @NonNull
  public final TextView topTip;

  private CommonPromptPop2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContianer, @NonNull TextView cancelBtn,
      @NonNull ImageView closeDialog, @NonNull TextView confirmButton,
      @NonNull TextView descontentTextView, @NonNull TextView topTip) {
    this.rootView = rootView;
    this.bottomContianer = bottomContianer;
    this.cancelBtn = cancelBtn;
    this.closeDialog = closeDialog;
    this.confirmButton = confirmButton;
    this.descontentTextView = descontentTextView;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPromptPop2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPromptPop2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here returns the layout root rather than parent, and the later cast to
    // ConstraintLayout depends on that. addView attaches the root afterwards when requested.
    View root = inflater.inflate(R.layout.common_prompt_pop2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPromptPop2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. If close_dialog is missing, bottom_contianer and cancel_btn
    // were found, the remaining three IDs are skipped, and the message names close_dialog.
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

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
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

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // All six children have been found by this point. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new CommonPromptPop2Binding((ConstraintLayout) rootView, bottomContianer, cancelBtn,
          closeDialog, confirmButton, descontentTextView, topTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
