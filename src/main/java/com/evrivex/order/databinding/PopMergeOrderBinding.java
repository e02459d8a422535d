/*
 * Turns the pop_merge_order layout into a binding of seven typed views under a LinearLayout root:
 * an image and text pair named for select-all, a note text, a RecyclerView, and cancel, confirm
 * and title texts. Either inflate overload inflates without attaching, optionally adds the root to
 * the parent, then calls bind. bind checks every id in field order and throws on the first one not
 * found, so a returned binding always has all seven fields set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopMergeOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivSelectAll and tvSelectAll are found independently, and nothing in this class links the two.
   */
  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final TextView noteTextView;

  /**
   * The RecyclerView is handed over without any adapter or layout manager set by this class.
   */
  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTitleText;

  private PopMergeOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelectAll,
      @NonNull TextView noteTextView, @NonNull RecyclerView rvOrders, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvSelectAll, @NonNull TextView tvTitleText) {
    this.rootView = rootView;
    this.ivSelectAll = ivSelectAll;
    this.noteTextView = noteTextView;
    this.rvOrders = rvOrders;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvSelectAll = tvSelectAll;
    this.tvTitleText = tvTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMergeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMergeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation; the inflater never attaches, so the
    // returned view is this layout's root and can be bound.
    View root = inflater.inflate(R.layout.pop_merge_order, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMergeOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow alphabetical field order and the message names the earliest absent one, so
      // with both tv_cancel and tv_title_text missing it names tv_cancel.
      id = R.id.iv_select_all;
      ImageView ivSelectAll = rootView.findViewById(id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.note_text_view;
      TextView noteTextView = rootView.findViewById(id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.rv_orders;
      RecyclerView rvOrders = rootView.findViewById(id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_title_text;
      TextView tvTitleText = rootView.findViewById(id);
      if (tvTitleText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new PopMergeOrderBinding((LinearLayout) rootView, ivSelectAll, noteTextView, rvOrders,
          tvCancel, tvConfirm, tvSelectAll, tvTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
