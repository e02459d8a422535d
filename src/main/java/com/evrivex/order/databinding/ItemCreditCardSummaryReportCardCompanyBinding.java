/*
 * Binds the item_credit_card_summary_report_card_company layout, a ConstraintLayout root with
 * three TextViews and one plain View, to public fields. The one-argument inflate passes a null
 * parent to the three-argument form, which inflates the layout and then runs bind on its root.
 * bind checks four ids in turn and builds the object only when all are present; otherwise it
 * throws an exception naming the first absent id.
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

public final class ItemCreditCardSummaryReportCardCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTextView;

  /**
   * This field is typed as plain View, so the bottom_line id may sit on any view class without
   * bind failing a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView companyNameTextView;

  @NonNull
  public final TextView numberTextView;

  private ItemCreditCardSummaryReportCardCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull View bottomLine,
      @NonNull TextView companyNameTextView, @NonNull TextView numberTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.bottomLine = bottomLine;
    this.companyNameTextView = companyNameTextView;
    this.numberTextView = numberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditCardSummaryReportCardCompanyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditCardSummaryReportCardCompanyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the inflated root and parent only supplies layout params;
    // the optional attach below then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_credit_card_summary_report_card_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditCardSummaryReportCardCompanyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.amount_text_view;
      TextView amountTextView = rootView.findViewById(id);
      if (amountTextView == null) {
        break missingId;
      }

      // The result is assigned to View, so unlike the TextView lookups around it, no type check
      // applies to this id.
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.company_name_text_view;
      TextView companyNameTextView = rootView.findViewById(id);
      if (companyNameTextView == null) {
        break missingId;
      }

      id = R.id.number_text_view;
      TextView numberTextView = rootView.findViewById(id);
      if (numberTextView == null) {
        break missingId;
      }

      // The view passed to bind must be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemCreditCardSummaryReportCardCompanyBinding((ConstraintLayout) rootView,
          amountTextView, bottomLine, companyNameTextView, numberTextView);
    }
    // Example: if amount_text_view and bottom_line are found but company_name_text_view is not,
    // the message ends with id/company_name_text_view, and number_text_view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
