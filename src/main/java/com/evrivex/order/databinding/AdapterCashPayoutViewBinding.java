/*
 * Binds the adapter_cash_payout_view layout: a LinearLayout root, also exposed as llHeader,
 * holding seven required TextViews. inflate builds the tree and optionally attaches it, then bind
 * casts the root and looks up the TextViews by id in a fixed order. The binding is constructed
 * only when all seven are found; otherwise bind throws with the name of the first one missing.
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

public final class AdapterCashPayoutViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPayoutAmount;

  @NonNull
  public final TextView tvPayoutDescription;

  @NonNull
  public final TextView tvPayoutLastModifiedDate;

  @NonNull
  public final TextView tvPayoutLastModifiedTime;

  @NonNull
  public final TextView tvPayoutLastOperator;

  @NonNull
  public final TextView tvPayoutTo;

  private AdapterCashPayoutViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHeader, @NonNull TextView tvMore, @NonNull TextView tvPayoutAmount,
      @NonNull TextView tvPayoutDescription, @NonNull TextView tvPayoutLastModifiedDate,
      @NonNull TextView tvPayoutLastModifiedTime, @NonNull TextView tvPayoutLastOperator,
      @NonNull TextView tvPayoutTo) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.tvMore = tvMore;
    this.tvPayoutAmount = tvPayoutAmount;
    this.tvPayoutDescription = tvPayoutDescription;
    this.tvPayoutLastModifiedDate = tvPayoutLastModifiedDate;
    this.tvPayoutLastModifiedTime = tvPayoutLastModifiedTime;
    this.tvPayoutLastOperator = tvPayoutLastOperator;
    this.tvPayoutTo = tvPayoutTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCashPayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCashPayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets it supply layout params without attaching; attachToParent
    // alone decides the addView below.
    View root = inflater.inflate(R.layout.adapter_cash_payout_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCashPayoutViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // llHeader is the root itself, so it can never be missing and getRoot returns the same
      // object; a root of another class throws ClassCastException here, before any child is
      // checked. id is still unassigned at this point, which compiles because every break follows
      // an assignment.
      LinearLayout llHeader = (LinearLayout) rootView;

      id = R.id.tv_more;
      // findViewById searches rootView and its descendants and returns the first match for the id.
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_payout_amount;
      TextView tvPayoutAmount = rootView.findViewById(id);
      if (tvPayoutAmount == null) {
        break missingId;
      }

      id = R.id.tv_payout_description;
      TextView tvPayoutDescription = rootView.findViewById(id);
      if (tvPayoutDescription == null) {
        break missingId;
      }

      id = R.id.tv_payout_last_modified_date;
      TextView tvPayoutLastModifiedDate = rootView.findViewById(id);
      if (tvPayoutLastModifiedDate == null) {
        break missingId;
      }

      id = R.id.tv_payout_last_modified_time;
      TextView tvPayoutLastModifiedTime = rootView.findViewById(id);
      if (tvPayoutLastModifiedTime == null) {
        break missingId;
      }

      id = R.id.tv_payout_last_operator;
      TextView tvPayoutLastOperator = rootView.findViewById(id);
      if (tvPayoutLastOperator == null) {
        break missingId;
      }

      id = R.id.tv_payout_to;
      TextView tvPayoutTo = rootView.findViewById(id);
      if (tvPayoutTo == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as llHeader.
      return new AdapterCashPayoutViewBinding((LinearLayout) rootView, llHeader, tvMore,
          tvPayoutAmount, tvPayoutDescription, tvPayoutLastModifiedDate, tvPayoutLastModifiedTime,
          tvPayoutLastOperator, tvPayoutTo);
    }
    // Only the first missing view is named: if tv_payout_amount and tv_payout_to are both absent,
    // the break after tv_payout_amount fires first, so id holds that id and the message names
    // id/tv_payout_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
