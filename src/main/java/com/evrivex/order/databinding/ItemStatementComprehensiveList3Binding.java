/*
 * Binds the five text views of the item_statement_comprehensive_list3 layout: name, amount, order
 * number, sales and refund amount. inflate creates the tree and bind checks each id in order,
 * calling the private constructor only when all five are found. The first absent id stops binding
 * with a NullPointerException naming it. This binding expects the same name, amount, sales and
 * refund ids as the list2 binding plus order_number_text_view.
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

public final class ItemStatementComprehensiveList3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView orderNumberTextView;

  @NonNull
  public final TextView statementRefundAmountTextView;

  @NonNull
  public final TextView statementSalesTextView;

  /**
   * Reached only from bind after every lookup succeeded, so no field is null.
   */
  private ItemStatementComprehensiveList3Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull TextView nameTextView,
      @NonNull TextView orderNumberTextView, @NonNull TextView statementRefundAmountTextView,
      @NonNull TextView statementSalesTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.nameTextView = nameTextView;
    this.orderNumberTextView = orderNumberTextView;
    this.statementRefundAmountTextView = statementRefundAmountTextView;
    this.statementSalesTextView = statementSalesTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatementComprehensiveList3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root; addView does that here when requested, which needs a
   * non-null parent.
   */
  @NonNull
  public static ItemStatementComprehensiveList3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_statement_comprehensive_list3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order and reports only the first missing one. For example, with
   * order_number_text_view and statement_sales_text_view both absent, the exception names
   * order_number_text_view. A root that passes all lookups but is not a ConstraintLayout throws
   * ClassCastException at the final cast.
   */
  @NonNull
  public static ItemStatementComprehensiveList3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each break carries out the id of the failed lookup; the successful return inside the block
    // keeps the throw from running.
    missingId: {
      id = R.id.amount_text_view;
      TextView amountTextView = rootView.findViewById(id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      // This id is required by this binding but not by the list1 or list2 bindings.
      id = R.id.order_number_text_view;
      TextView orderNumberTextView = rootView.findViewById(id);
      if (orderNumberTextView == null) {
        break missingId;
      }

      id = R.id.statement_refund_amount_text_view;
      TextView statementRefundAmountTextView = rootView.findViewById(id);
      if (statementRefundAmountTextView == null) {
        break missingId;
      }

      id = R.id.statement_sales_text_view;
      TextView statementSalesTextView = rootView.findViewById(id);
      if (statementSalesTextView == null) {
        break missingId;
      }

      return new ItemStatementComprehensiveList3Binding((ConstraintLayout) rootView, amountTextView,
          nameTextView, orderNumberTextView, statementRefundAmountTextView, statementSalesTextView);
    }
    // Turns the missing id into its full resource name; an id these resources do not know throws
    // Resources.NotFoundException before the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
