/*
 * Gives typed access to the ten child views of the item_order_card_manager layout under a
 * RelativeLayout root, including a cardType text view. Callers either inflate the layout through
 * one of the inflate overloads or pass an existing tree to bind. Both paths end in bind, which
 * resolves every child by id before the private constructor stores them in final fields. A layout
 * that lacks any of these ids produces an exception rather than a binding with gaps. Because
 * lookups happen once here, later reads of amount, total and the rest are plain field accesses.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderCardManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView card;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView gtip;

  @NonNull
  public final TextView orderNo;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView terminal;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView total;

  /**
   * Reachable only from bind, which guarantees that all eleven arguments, the root included, are
   * non-null.
   */
  private ItemOrderCardManagerBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull TextView card, @NonNull TextView cardType, @NonNull ImageView check,
      @NonNull TextView gtip, @NonNull TextView orderNo, @NonNull TextView orderTime,
      @NonNull TextView terminal, @NonNull TextView tip, @NonNull TextView total) {
    this.rootView = rootView;
    this.amount = amount;
    this.card = card;
    this.cardType = cardType;
    this.check = check;
    this.gtip = gtip;
    this.orderNo = orderNo;
    this.orderTime = orderTime;
    this.terminal = terminal;
    this.tip = tip;
    this.total = total;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderCardManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a root that is not placed in any container yet; no layout parameters
    // are derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderCardManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A false attachToRoot keeps the returned view equal to the layout's root even when a parent
    // is given, while that parent still shapes the root's layout parameters. This matters because
    // bind below needs the root itself.
    View root = inflater.inflate(R.layout.item_order_card_manager, parent, false);
    // Adding the view manually gives the same result as attaching during inflation. A true flag
    // with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderCardManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById also matches the root view itself, not just its descendants, so an id placed
      // on the root would satisfy a lookup.
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.card;
      TextView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      // Checked third, so a layout missing both card_type and gtip reports card_type.
      id = R.id.card_type;
      TextView cardType = rootView.findViewById(id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.gtip;
      TextView gtip = rootView.findViewById(id);
      if (gtip == null) {
        break missingId;
      }

      id = R.id.order_no;
      TextView orderNo = rootView.findViewById(id);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView orderTime = rootView.findViewById(id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.terminal;
      TextView terminal = rootView.findViewById(id);
      if (terminal == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      // The cast to RelativeLayout holds only for trees whose top element is a RelativeLayout;
      // bind on any other view type throws ClassCastException here.
      return new ItemOrderCardManagerBinding((RelativeLayout) rootView, amount, card, cardType,
          check, gtip, orderNo, orderTime, terminal, tip, total);
    }
    // getResourceName throws Resources.NotFoundException if id is unknown to the resources, so the
    // message depends on the ids belonging to this package's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
