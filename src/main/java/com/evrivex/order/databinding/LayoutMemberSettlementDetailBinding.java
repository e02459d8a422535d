/*
 * Binds the member detail card used during settlement: a CardView root with seven TextViews
 * (balance, card number, close control, discount, level, member name, mobile number). inflate
 * creates the card and bind looks up the seven IDs in that order. It returns a binding only if all
 * are present, otherwise it throws naming the first missing resource. The fields are final and set
 * once by the private constructor.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutMemberSettlementDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView closeDetail;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView mobileNumber;

  /**
   * Every parameter after the root is a TextView, so the compiler cannot catch swapped arguments.
   * bind must pass them in this declared order.
   */
  private LayoutMemberSettlementDetailBinding(@NonNull CardView rootView,
      @NonNull TextView balance, @NonNull TextView cardNumber, @NonNull TextView closeDetail,
      @NonNull TextView discount, @NonNull TextView level, @NonNull TextView memberName,
      @NonNull TextView mobileNumber) {
    this.rootView = rootView;
    this.balance = balance;
    this.cardNumber = cardNumber;
    this.closeDetail = closeDetail;
    this.discount = discount;
    this.level = level;
    this.memberName = memberName;
    this.mobileNumber = mobileNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberSettlementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberSettlementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives correct layout parameters while returning the
    // CardView root for bind to use.
    View root = inflater.inflate(R.layout.layout_member_settlement_detail, parent, false);
    // attachToParent true with a null parent is not allowed, since addView is called on the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberSettlementDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // The order is balance, card_number, close_detail, discount, level, member_name,
    // mobile_number. If only level is missing, four views are found and the message names
    // R.id.level.
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = rootView.findViewById(id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.close_detail;
      TextView closeDetail = rootView.findViewById(id);
      if (closeDetail == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = rootView.findViewById(id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = rootView.findViewById(id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.mobile_number;
      TextView mobileNumber = rootView.findViewById(id);
      if (mobileNumber == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView.
      return new LayoutMemberSettlementDetailBinding((CardView) rootView, balance, cardNumber,
          closeDetail, discount, level, memberName, mobileNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
