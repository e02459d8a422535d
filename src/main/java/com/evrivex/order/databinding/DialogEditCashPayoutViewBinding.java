/*
 * Binds the dialog_edit_cash_payout_view layout, whose root is a CardView, to typed fields for its
 * confirm control, input fields, error labels, title and history list. inflate creates the view
 * tree and hands it to bind. bind checks each required child by id and throws a
 * NullPointerException naming the first one that is absent. The cardView field is not looked up
 * like the other children: it is the root itself, so it and getRoot return the same object.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class DialogEditCashPayoutViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final InterceptEditText etAmount;

  @NonNull
  public final InterceptEditText etNote;

  @NonNull
  public final InterceptEditText etPayoutTo;

  @NonNull
  public final LinearLayout llActionTitle;

  @NonNull
  public final LinearLayout llAmount;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvAmountToError;

  @NonNull
  public final TextView tvPayoutToError;

  @NonNull
  public final TextView tvTitle;

  private DialogEditCashPayoutViewBinding(@NonNull CardView rootView, @NonNull TextView btnConfirm,
      @NonNull CardView cardView, @NonNull ImageView close, @NonNull InterceptEditText etAmount,
      @NonNull InterceptEditText etNote, @NonNull InterceptEditText etPayoutTo,
      @NonNull LinearLayout llActionTitle, @NonNull LinearLayout llAmount,
      @NonNull RecyclerView rvHistory, @NonNull TextView tvAmountToError,
      @NonNull TextView tvPayoutToError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cardView = cardView;
    this.close = close;
    this.etAmount = etAmount;
    this.etNote = etNote;
    this.etPayoutTo = etPayoutTo;
    this.llActionTitle = llActionTitle;
    this.llAmount = llAmount;
    this.rvHistory = rvHistory;
    this.tvAmountToError = tvAmountToError;
    this.tvPayoutToError = tvPayoutToError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditCashPayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditCashPayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand only when asked, so bind always receives
    // the layout root. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_edit_cash_payout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditCashPayoutViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      // btn_confirm is looked up as a TextView, so any TextView subclass placed under that id
      // satisfies the lookup.
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root is cast here instead of being found by id. A root of another type therefore
      // throws ClassCastException at this point, before any later child is checked, and no
      // missing-id message is produced.
      CardView cardView = (CardView) rootView;

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_amount;
      InterceptEditText etAmount = rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_note;
      InterceptEditText etNote = rootView.findViewById(id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.et_payout_to;
      InterceptEditText etPayoutTo = rootView.findViewById(id);
      if (etPayoutTo == null) {
        break missingId;
      }

      id = R.id.ll_action_title;
      LinearLayout llActionTitle = rootView.findViewById(id);
      if (llActionTitle == null) {
        break missingId;
      }

      id = R.id.ll_amount;
      LinearLayout llAmount = rootView.findViewById(id);
      if (llAmount == null) {
        break missingId;
      }

      id = R.id.rv_history;
      // bind only locates this list and attaches no adapter to it.
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tv_amount_to_error;
      TextView tvAmountToError = rootView.findViewById(id);
      if (tvAmountToError == null) {
        break missingId;
      }

      id = R.id.tv_payout_to_error;
      TextView tvPayoutToError = rootView.findViewById(id);
      if (tvPayoutToError == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogEditCashPayoutViewBinding((CardView) rootView, btnConfirm, cardView, close,
          etAmount, etNote, etPayoutTo, llActionTitle, llAmount, rvHistory, tvAmountToError,
          tvPayoutToError, tvTitle);
    }
    // Reached only through a break, so id holds the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
