/*
 * Binds the dialog_order_anti layout, rooted at a CardView, to typed fields for its image views,
 * its text views and an InterceptEditText input. inflate passes the layout root to bind. bind
 * finds each of the six required children by ID and only then calls the private constructor, so
 * every field of an instance is non-null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class DialogOrderAntiBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView close;

  @NonNull
  public final InterceptEditText etReason;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvTableId;

  private DialogOrderAntiBinding(@NonNull CardView rootView, @NonNull ImageView back,
      @NonNull TextView btnConfirm, @NonNull ImageView close, @NonNull InterceptEditText etReason,
      @NonNull TextView tvOrderId, @NonNull TextView tvTableId) {
    this.rootView = rootView;
    this.back = back;
    this.btnConfirm = btnConfirm;
    this.close = close;
    this.etReason = etReason;
    this.tvOrderId = tvOrderId;
    this.tvTableId = tvTableId;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderAntiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderAntiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the layout root rather than parent, which the inflater would
    // otherwise return; attaching is then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_order_anti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderAntiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored in id before its lookup, so after a break id names the first missing view.
    // For example, if only close is absent, the break after the third lookup leaves id equal to
    // R.id.close.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_reason;
      // The result of findViewById is cast to InterceptEditText at this assignment. A view of
      // another class at et_reason therefore throws ClassCastException instead of reaching the
      // null check.
      InterceptEditText etReason = rootView.findViewById(id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_table_id;
      TextView tvTableId = rootView.findViewById(id);
      if (tvTableId == null) {
        break missingId;
      }

      // All six lookups succeeded here; the cast throws ClassCastException unless rootView itself
      // is a CardView.
      return new DialogOrderAntiBinding((CardView) rootView, back, btnConfirm, close, etReason,
          tvOrderId, tvTableId);
    }
    // The message carries the full resource name of the first missing ID rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
