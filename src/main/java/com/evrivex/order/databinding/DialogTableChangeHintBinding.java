/*
 * Binds dialog_table_change_hint, a CardView root holding two required TextViews. inflate builds
 * the tree and calls bind, which looks up btn_confirm and tv_order_id in that order and throws an
 * exception naming the first one missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogTableChangeHintBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * DialogShiftBinding reads the same btn_confirm ID as a Button. Here it only needs to be a
   * TextView, which includes Button.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvOrderId;

  private DialogTableChangeHintBinding(@NonNull CardView rootView, @NonNull TextView btnConfirm,
      @NonNull TextView tvOrderId) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvOrderId = tvOrderId;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTableChangeHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTableChangeHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the CardView itself; attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_table_change_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTableChangeHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If btn_confirm is missing, the break leaves id at this value, so tv_order_id is never
      // checked and never reported.
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new DialogTableChangeHintBinding((CardView) rootView, btnConfirm, tvOrderId);
    }
    // The resource's full name, in the form package:id/tv_order_id, goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
