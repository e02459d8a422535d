/*
 * Wraps the item_split_amount layout, exposing its card, cash and split-number TextViews as typed
 * final fields. inflate builds the layout and hands the root to bind, which looks up the three
 * views in order. bind returns a binding only when all three exist; otherwise it throws naming the
 * first absent ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSplitAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvSplitNum;

  private ItemSplitAmountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCard,
      @NonNull TextView tvCash, @NonNull TextView tvSplitNum) {
    this.rootView = rootView;
    this.tvCard = tvCard;
    this.tvCash = tvCash;
    this.tvSplitNum = tvSplitNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplitAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself. A requested attach is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_split_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplitAmountBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order tv_card, tv_cash, tv_split_num. If both tv_cash and tv_split_num are
    // absent, only tv_cash is reported, because the block exits at the first failure.
    missingId: {
      id = R.id.tv_card;
      TextView tvCard = (TextView) rootView.findViewById(id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tv_cash;
      TextView tvCash = (TextView) rootView.findViewById(id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tv_split_num;
      TextView tvSplitNum = (TextView) rootView.findViewById(id);
      if (tvSplitNum == null) {
        break missingId;
      }

      return new ItemSplitAmountBinding((ConstraintLayout) rootView, tvCard, tvCash, tvSplitNum);
    }
    // Reached only by a break, with id naming the failed lookup. getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
