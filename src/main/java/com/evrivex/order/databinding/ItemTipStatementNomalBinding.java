/*
 * Binds the item_tip_statement_nomal layout, a ConstraintLayout root with three AppCompatTextView
 * children and one TextView. The inflate overloads create the root and pass it to bind, which
 * finds each child by id, stops at the first missing one and throws with its resource name, so a
 * returned binding has all four children set.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTipStatementNomalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dateTextView;

  /**
   * Declared as plain TextView, unlike the other three text fields, so AppCompat-specific methods
   * need a cast here.
   */
  @NonNull
  public final TextView grandTotalTextView;

  @NonNull
  public final AppCompatTextView orderTextView;

  @NonNull
  public final AppCompatTextView tipTextView;

  private ItemTipStatementNomalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dateTextView, @NonNull TextView grandTotalTextView,
      @NonNull AppCompatTextView orderTextView, @NonNull AppCompatTextView tipTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.grandTotalTextView = grandTotalTextView;
    this.orderTextView = orderTextView;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipStatementNomalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipStatementNomalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout rather than the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.item_tip_statement_nomal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipStatementNomalBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run date, grand total, order, tip; if grand_total_text_view is absent, the later two
    // are never searched.
    missingId: {
      id = R.id.date_text_view;
      AppCompatTextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.grand_total_text_view;
      TextView grandTotalTextView = rootView.findViewById(id);
      if (grandTotalTextView == null) {
        break missingId;
      }

      id = R.id.order_text_view;
      AppCompatTextView orderTextView = rootView.findViewById(id);
      if (orderTextView == null) {
        break missingId;
      }

      id = R.id.tip_text_view;
      AppCompatTextView tipTextView = rootView.findViewById(id);
      if (tipTextView == null) {
        break missingId;
      }

      return new ItemTipStatementNomalBinding((ConstraintLayout) rootView, dateTextView,
          grandTotalTextView, orderTextView, tipTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, not as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
