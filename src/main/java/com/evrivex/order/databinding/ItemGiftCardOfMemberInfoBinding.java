/*
 * Binds the item_gift_card_of_member_info layout, exposing the LinearLayout root a second time as
 * clRoot, plus eight text views for card number, balance, total, purchase time and unbind. inflate
 * produces the tree and passes it to bind. bind casts the root first, then looks up the eight text
 * ids one after another and leaves for the error path at the first one missing. The private
 * constructor is reached only after every lookup succeeds, so either all nine public fields are
 * non-null or no binding is created.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

@SuppressWarnings({"ResultOfMethodCallIgnored", "NullableProblems"})
public final class ItemGiftCardOfMemberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  // Same object as rootView: it is taken from the bound view by cast, not found by id.
  @NonNull
  public final LinearLayout clRoot;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final TextView tvBalanceValue;

  @NonNull
  public final TextView tvCardNo;

  @NonNull
  public final TextView tvPurchaseTimeLabel;

  @NonNull
  public final TextView tvPurchaseTimeValue;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView tvTotalValue;

  @NonNull
  public final TextView tvUnbind;

  private ItemGiftCardOfMemberInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clRoot, @NonNull TextView tvBalanceLabel,
      @NonNull TextView tvBalanceValue, @NonNull TextView tvCardNo,
      @NonNull TextView tvPurchaseTimeLabel, @NonNull TextView tvPurchaseTimeValue,
      @NonNull TextView tvTotalLabel, @NonNull TextView tvTotalValue, @NonNull TextView tvUnbind) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvBalanceValue = tvBalanceValue;
    this.tvCardNo = tvCardNo;
    this.tvPurchaseTimeLabel = tvPurchaseTimeLabel;
    this.tvPurchaseTimeValue = tvPurchaseTimeValue;
    this.tvTotalLabel = tvTotalLabel;
    this.tvTotalValue = tvTotalValue;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftCardOfMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftCardOfMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false gives the root LinearLayout the layout
    // params of that parent's type. When attachToParent is true, the parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_gift_card_of_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftCardOfMemberInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      // The cast comes before any lookup. A root that is not a LinearLayout therefore throws
      // ClassCastException rather than the missing-view error, even if children are missing too.
      LinearLayout clRoot = (LinearLayout) rootView;

      // Within each pair the label is checked before the value, so a layout missing both
      // tv_balance_label and tv_balance_value reports the label.
      id = R.id.tv_balance_label;
      TextView tvBalanceLabel = rootView.findViewById(id);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_balance_value;
      TextView tvBalanceValue = rootView.findViewById(id);
      if (tvBalanceValue == null) {
        break missingId;
      }

      id = R.id.tv_card_no;
      TextView tvCardNo = rootView.findViewById(id);
      if (tvCardNo == null) {
        break missingId;
      }

      id = R.id.tv_purchase_time_label;
      TextView tvPurchaseTimeLabel = rootView.findViewById(id);
      if (tvPurchaseTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_purchase_time_value;
      TextView tvPurchaseTimeValue = rootView.findViewById(id);
      if (tvPurchaseTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_total_label;
      TextView tvTotalLabel = rootView.findViewById(id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      id = R.id.tv_total_value;
      TextView tvTotalValue = rootView.findViewById(id);
      if (tvTotalValue == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      TextView tvUnbind = rootView.findViewById(id);
      if (tvUnbind == null) {
        break missingId;
      }

      return new ItemGiftCardOfMemberInfoBinding((LinearLayout) rootView, clRoot, tvBalanceLabel,
          tvBalanceValue, tvCardNo, tvPurchaseTimeLabel, tvPurchaseTimeValue, tvTotalLabel,
          tvTotalValue, tvUnbind);
    }
    // id holds the last id assigned, which is the one whose lookup failed. If tv_unbind is the
    // only gap, the message ends with the resource name of tv_unbind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
