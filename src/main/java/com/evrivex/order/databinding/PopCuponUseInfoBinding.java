/*
 * Binds the four views of the pop_cupon_use_info layout, two buttons, a text view and a
 * LinearLayout, to final fields. inflate creates the layout, optionally attaches it, then calls
 * bind. bind can also be called directly on an existing root, and it throws if any of the four
 * views is missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopCuponUseInfoBinding implements ViewBinding {
  /**
   * Exposed only via getRoot; the cast in bind requires the root element to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRegistCancel;

  @NonNull
  public final Button btRegistConfirm;

  @NonNull
  public final TextView deductedPriceTextView;

  @NonNull
  public final LinearLayout llActionRegister;

  /**
   * Only bind calls this, and only after all four lookups have returned non-null views.
   */
  private PopCuponUseInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btRegistCancel, @NonNull Button btRegistConfirm,
      @NonNull TextView deductedPriceTextView, @NonNull LinearLayout llActionRegister) {
    this.rootView = rootView;
    this.btRegistCancel = btRegistCancel;
    this.btRegistConfirm = btRegistConfirm;
    this.deductedPriceTextView = deductedPriceTextView;
    this.llActionRegister = llActionRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCuponUseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Skips attaching and passes no parent, so the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCuponUseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the new root; a non-null parent then gets
    // it through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_cupon_use_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCuponUseInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to that view's ID, which the lines after the
    // block turn into the error message.
    missingId: {
      id = R.id.bt_regist_cancel;
      Button btRegistCancel = rootView.findViewById(id);
      if (btRegistCancel == null) {
        break missingId;
      }

      id = R.id.bt_regist_confirm;
      Button btRegistConfirm = rootView.findViewById(id);
      if (btRegistConfirm == null) {
        break missingId;
      }

      id = R.id.deducted_price_text_view;
      TextView deductedPriceTextView = rootView.findViewById(id);
      if (deductedPriceTextView == null) {
        break missingId;
      }

      id = R.id.ll_action_register;
      LinearLayout llActionRegister = rootView.findViewById(id);
      if (llActionRegister == null) {
        break missingId;
      }

      // Example: with bt_regist_cancel and bt_regist_confirm present but deducted_price_text_view
      // absent, the block exits on the third lookup and this line is never reached.
      return new PopCuponUseInfoBinding((ConstraintLayout) rootView, btRegistCancel,
          btRegistConfirm, deductedPriceTextView, llActionRegister);
    }
    // Resolving the integer ID to its resource name makes the message show which layout entry is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
