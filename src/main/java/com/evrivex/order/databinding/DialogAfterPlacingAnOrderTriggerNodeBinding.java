/*
 * Holds the seven views of layout dialog_after_placing_an_order_trigger_node: two buttons, a close
 * image, a RadioGroup and three RadioButtons. Each radio button is held separately, so callers can
 * check or read it directly. inflate creates the layout and hands its root to bind. bind checks
 * each id in order and throws with the first one missing, so only a full set produces an instance.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/** Views of R.layout.dialog_after_placing_an_order_trigger_node. */
public final class DialogAfterPlacingAnOrderTriggerNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbAfterPay;

  @NonNull
  public final RadioButton rbAfterSend;

  @NonNull
  public final RadioButton rbAfterSendPay;

  /**
   * Private, so an instance always has all seven views non-null.
   */
  private DialogAfterPlacingAnOrderTriggerNodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull ImageView close, @NonNull RadioGroup radioGroup, @NonNull RadioButton rbAfterPay, @NonNull RadioButton rbAfterSend, @NonNull RadioButton rbAfterSendPay) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.close = close;
    this.radioGroup = radioGroup;
    this.rbAfterPay = rbAfterPay;
    this.rbAfterSend = rbAfterSend;
    this.rbAfterSendPay = rbAfterSendPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAfterPlacingAnOrderTriggerNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAfterPlacingAnOrderTriggerNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the addView below attaches instead, so bind receives the layout
    // root.
    View root = inflater.inflate(R.layout.dialog_after_placing_an_order_trigger_node, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAfterPlacingAnOrderTriggerNodeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, for the error message.
    int id;
    // Each break jumps past the constructor straight to the error path.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      // The radio buttons are looked up from the root, not from radioGroup, so they are found
      // wherever they sit in the layout.
      id = R.id.rb_after_pay;
      RadioButton rbAfterPay = rootView.findViewById(id);
      if (rbAfterPay == null) {
        break missingId;
      }

      id = R.id.rb_after_send;
      RadioButton rbAfterSend = rootView.findViewById(id);
      if (rbAfterSend == null) {
        break missingId;
      }

      id = R.id.rb_after_send_pay;
      RadioButton rbAfterSendPay = rootView.findViewById(id);
      if (rbAfterSendPay == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a LinearLayout.
      return new DialogAfterPlacingAnOrderTriggerNodeBinding((LinearLayout) rootView, btnCancel, btnConfirm, close, radioGroup, rbAfterPay, rbAfterSend, rbAfterSendPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing rb_after_send ends the lookups there and the message names it, even
    // if rb_after_send_pay is missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
