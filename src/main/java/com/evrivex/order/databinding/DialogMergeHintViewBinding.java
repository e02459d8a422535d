/*
 * Binds a CardView-rooted dialog layout that has a single confirm button and a tips text view.
 * Callers either inflate the layout through one of the two inflate overloads or bind an existing
 * view directly. Every path ends in bind, which fails fast with the resource name of the first
 * child it cannot find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogMergeHintViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvTipsContent;

  private DialogMergeHintViewBinding(@NonNull CardView rootView, @NonNull Button btnConfirm,
      @NonNull TextView tvTipsContent) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvTipsContent = tvTipsContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMergeHintViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMergeHintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by addView below rather than by the inflater; a true flag with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.dialog_merge_hint_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMergeHintViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If btnConfirm is missing, id still holds R.id.btnConfirm when the break lands below, so the
    // message names that ID and not tv_tips_content.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_tips_content;
      TextView tvTipsContent = rootView.findViewById(id);
      if (tvTipsContent == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout root is a CardView.
      return new DialogMergeHintViewBinding((CardView) rootView, btnConfirm, tvTipsContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
