/*
 * Binds the dislog_special_modify layout: its ConstraintLayout root plus an ImageView, two
 * InterceptEditText fields, a Button and a TextView. Instances come only from the static inflate
 * and bind methods, because the constructor is private; bind looks up all five children in field
 * order before creating the object, so no binding exists with a null view.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class DislogSpecialModifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final InterceptEditText nameEdit;

  @NonNull
  public final InterceptEditText priceEdit;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView topTip;

  /**
   * Called only from bind after every lookup has succeeded, so each argument is non-null as the
   * annotations state.
   */
  private DislogSpecialModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialog, @NonNull InterceptEditText nameEdit,
      @NonNull InterceptEditText priceEdit, @NonNull Button submitButton,
      @NonNull TextView topTip) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.nameEdit = nameEdit;
    this.priceEdit = priceEdit;
    this.submitButton = submitButton;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DislogSpecialModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are generated for the root and it is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DislogSpecialModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dislog_special_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DislogSpecialModifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      // The two edit fields use separate ids, name_edit and price_edit; if both were missing, only
      // name_edit would be reported because its lookup runs first.
      id = R.id.name_edit;
      InterceptEditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.price_edit;
      InterceptEditText priceEdit = rootView.findViewById(id);
      if (priceEdit == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // Reached only when none of the five checks broke out; the root cast assumes the layout's
      // top element is a ConstraintLayout and throws ClassCastException otherwise.
      return new DislogSpecialModifyBinding((ConstraintLayout) rootView, closeDialog, nameEdit,
          priceEdit, submitButton, topTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
