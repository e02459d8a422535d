/*
 * Gives typed references to the RecyclerView and title TextView of the view_print_suggest_tip
 * layout, whose root is a ConstraintLayout. inflate creates the tree and passes its root to bind.
 * bind looks up rvTips, then tvTitle, and builds the binding only if both exist; otherwise it
 * throws a NullPointerException naming the first id not found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ViewPrintSuggestTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTips;

  @NonNull
  public final TextView tvTitle;

  private ViewPrintSuggestTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvTips = rvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrintSuggestTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrintSuggestTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens separately so that bind gets this
    // layout's root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_print_suggest_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrintSuggestTipBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rv_tips;
      RecyclerView rvTips = (RecyclerView) rootView.findViewById(id);
      if (rvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of any other class gives a
      // ClassCastException here.
      return new ViewPrintSuggestTipBinding((ConstraintLayout) rootView, rvTips, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
