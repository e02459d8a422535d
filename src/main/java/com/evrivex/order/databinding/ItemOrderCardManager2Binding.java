/*
 * Holds direct references to the nine child views of the item_order_card_manager2 layout, whose
 * root is a RelativeLayout, so callers can fill in an order card without repeating view lookups.
 * Both inflate overloads build the view tree from that layout and pass its root to bind. bind can
 * also wrap a tree that was inflated elsewhere. It finds each child by id and hands all of them to
 * the private constructor, so an instance exists only once every child has been found. The fields
 * are final, which keeps each instance tied to the one view tree it was built from.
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

public final class ItemOrderCardManager2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView card;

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
   * Private, so the only way to get an instance is through bind, after every reference has been
   * checked for null.
   */
  private ItemOrderCardManager2Binding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull TextView card, @NonNull ImageView check, @NonNull TextView gtip,
      @NonNull TextView orderNo, @NonNull TextView orderTime, @NonNull TextView terminal,
      @NonNull TextView tip, @NonNull TextView total) {
    this.rootView = rootView;
    this.amount = amount;
    this.card = card;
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
  public static ItemOrderCardManager2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container, and it
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderCardManager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false still lets a non-null parent supply layout
    // parameters for the root. It also makes inflate return the inflated view itself rather than
    // the parent. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.item_order_card_manager2, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderCardManager2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this fixed order, so if both amount and total are absent, the exception
      // reports amount.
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

      // The cast requires the passed view to be a RelativeLayout; any other root type ends in a
      // ClassCastException instead of the missing-view error.
      return new ItemOrderCardManager2Binding((RelativeLayout) rootView, amount, card, check, gtip,
          orderNo, orderTime, terminal, tip, total);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns that
    // number into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
