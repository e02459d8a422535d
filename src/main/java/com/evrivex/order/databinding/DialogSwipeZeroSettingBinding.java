/*
 * Binds dialog_swipe_zero_setting. bind looks up a RecyclerView, two TextViews and a divider View
 * under the CardView root, in that order. It then either builds the binding or throws an exception
 * naming the first view missing. inflate produces the tree and, when asked, adds it to a parent
 * before binding.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogSwipeZeroSettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvDefaultAll;

  @NonNull
  public final TextView tvOnlyCurrentOrder;

  /**
   * Typed as plain View, so a view of any class carrying the view_divider ID satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private DialogSwipeZeroSettingBinding(@NonNull CardView rootView, @NonNull RecyclerView rv,
      @NonNull TextView tvDefaultAll, @NonNull TextView tvOnlyCurrentOrder,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvDefaultAll = tvDefaultAll;
    this.tvOnlyCurrentOrder = tvOnlyCurrentOrder;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwipeZeroSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwipeZeroSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the CardView itself; a given parent only supplies layout params
    // at this step.
    View root = inflater.inflate(R.layout.dialog_swipe_zero_setting, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwipeZeroSettingBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before it runs, so the throw below reports the ID that failed.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_default_all;
      // If the view with this ID exists but is not a TextView, the assignment throws
      // ClassCastException instead of taking the missing-ID path.
      TextView tvDefaultAll = rootView.findViewById(id);
      if (tvDefaultAll == null) {
        break missingId;
      }

      id = R.id.tv_only_current_order;
      TextView tvOnlyCurrentOrder = rootView.findViewById(id);
      if (tvOnlyCurrentOrder == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // A lookup typed as View accepts any class, so it fails only when the ID is absent from the
      // tree.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView.
      return new DialogSwipeZeroSettingBinding((CardView) rootView, rv, tvDefaultAll,
          tvOnlyCurrentOrder, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
