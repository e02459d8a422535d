/*
 * Binds the pop_more_action layout: a ConstraintLayout root with an ImageView, a RecyclerView and
 * a TextView. inflate builds the tree detached, optionally adds it to the parent itself, and
 * passes it to bind. bind resolves the three ids in order and throws NullPointerException with the
 * resource name of the first one absent.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopMoreActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  /**
   * Holds the list view only; no adapter is set here.
   */
  @NonNull
  public final RecyclerView moreActionRecycleView;

  @NonNull
  public final TextView tvMore;

  private PopMoreActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeDialog,
      @NonNull RecyclerView moreActionRecycleView, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.moreActionRecycleView = moreActionRecycleView;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMoreActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMoreActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the call returns the new root rather
    // than the parent, which bind needs.
    View root = inflater.inflate(R.layout.pop_more_action, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMoreActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The order of checks fixes which id is reported: close_dialog, then
      // more_action_recycle_view, then tv_more.
      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.more_action_recycle_view;
      RecyclerView moreActionRecycleView = rootView.findViewById(id);
      if (moreActionRecycleView == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // ClassCastException if the root is not a ConstraintLayout.
      return new PopMoreActionBinding((ConstraintLayout) rootView, closeDialog, moreActionRecycleView,
          tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
