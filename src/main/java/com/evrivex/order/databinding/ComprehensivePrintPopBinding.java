/*
 * Holds direct references to the views of the comprehensive_print_pop layout so callers do not
 * repeat lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds twenty-three required children by ID in a fixed order, and only then calls the private
 * constructor, so every public field of a returned instance is non-null. If any one ID is not
 * found, bind stops at that lookup, throws a NullPointerException naming that ID, and creates no
 * instance. The root must be a ConstraintLayout, because bind casts it before construction.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class ComprehensivePrintPopBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete ConstraintLayout type, so callers
   * get that type without casting the ViewBinding root themselves.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each text field of this kind has a matching LinearLayout field with the Container suffix, and
   * bind requires both IDs, so removing either view from the layout makes bind throw.
   */
  @NonNull
  public final TextView creditCardType;

  @NonNull
  public final LinearLayout creditCardTypeContainer;

  @NonNull
  public final TextView diningStyle;

  @NonNull
  public final LinearLayout diningStyleContainer;

  @NonNull
  public final TextView paymentName;

  @NonNull
  public final TextView printConfirmButton;

  @NonNull
  public final LinearLayout salesOverviewContainer;

  /**
   * Seven ImageView fields, from selectedImageView through selectedImageView7, each bound to its
   * own ID; bind fails if any one of them is absent.
   */
  @NonNull
  public final ImageView selectedImageView;

  @NonNull
  public final ImageView selectedImageView2;

  @NonNull
  public final ImageView selectedImageView3;

  @NonNull
  public final ImageView selectedImageView4;

  @NonNull
  public final ImageView selectedImageView5;

  @NonNull
  public final ImageView selectedImageView6;

  @NonNull
  public final ImageView selectedImageView7;

  @NonNull
  public final TextView statementCardSwipingDeviceReport;

  @NonNull
  public final LinearLayout statementCardSwipingDeviceReportContainer;

  @NonNull
  public final TextView statementCashReport;

  @NonNull
  public final LinearLayout statementCashReportContainer;

  @NonNull
  public final TextView statementPaidType;

  @NonNull
  public final LinearLayout statementPaidTypeContainer;

  @NonNull
  public final TextView statementUnpaidReport;

  @NonNull
  public final LinearLayout statementUnpaidReportContainer;

  @NonNull
  public final TextView titleTextView;

  private ComprehensivePrintPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView creditCardType, @NonNull LinearLayout creditCardTypeContainer,
      @NonNull TextView diningStyle, @NonNull LinearLayout diningStyleContainer,
      @NonNull TextView paymentName, @NonNull TextView printConfirmButton,
      @NonNull LinearLayout salesOverviewContainer, @NonNull ImageView selectedImageView,
      @NonNull ImageView selectedImageView2, @NonNull ImageView selectedImageView3,
      @NonNull ImageView selectedImageView4, @NonNull ImageView selectedImageView5,
      @NonNull ImageView selectedImageView6, @NonNull ImageView selectedImageView7,
      @NonNull TextView statementCardSwipingDeviceReport,
      @NonNull LinearLayout statementCardSwipingDeviceReportContainer,
      @NonNull TextView statementCashReport, @NonNull LinearLayout statementCashReportContainer,
      @NonNull TextView statementPaidType, @NonNull LinearLayout statementPaidTypeContainer,
      @NonNull TextView statementUnpaidReport,
      @NonNull LinearLayout statementUnpaidReportContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.creditCardType = creditCardType;
    this.creditCardTypeContainer = creditCardTypeContainer;
    this.diningStyle = diningStyle;
    this.diningStyleContainer = diningStyleContainer;
    this.paymentName = paymentName;
    this.printConfirmButton = printConfirmButton;
    this.salesOverviewContainer = salesOverviewContainer;
    this.selectedImageView = selectedImageView;
    this.selectedImageView2 = selectedImageView2;
    this.selectedImageView3 = selectedImageView3;
    this.selectedImageView4 = selectedImageView4;
    this.selectedImageView5 = selectedImageView5;
    this.selectedImageView6 = selectedImageView6;
    this.selectedImageView7 = selectedImageView7;
    this.statementCardSwipingDeviceReport = statementCardSwipingDeviceReport;
    this.statementCardSwipingDeviceReportContainer = statementCardSwipingDeviceReportContainer;
    this.statementCashReport = statementCashReport;
    this.statementCashReportContainer = statementCashReportContainer;
    this.statementPaidType = statementPaidType;
    this.statementPaidTypeContainer = statementPaidTypeContainer;
    this.statementUnpaidReport = statementUnpaidReport;
    this.statementUnpaidReportContainer = statementUnpaidReportContainer;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the same root view that was passed to bind, whether or not it was attached to a
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComprehensivePrintPopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout parameters from, so the layout_
    // attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComprehensivePrintPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; a given parent is still used to create the root's layout parameters, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.comprehensive_print_pop, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The view is added before bind runs, so it
      // stays attached even if bind then throws for a missing ID.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComprehensivePrintPopBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each lookup assigns id first and breaks out on null; reaching the return means all
    // twenty-three views were found.
    missingId: {
      id = R.id.credit_card_type;
      // findViewById also checks rootView itself before its descendants; if an ID appears more
      // than once, whichever match it reaches first is bound.
      TextView creditCardType = rootView.findViewById(id);
      if (creditCardType == null) {
        break missingId;
      }

      id = R.id.credit_card_type_container;
      LinearLayout creditCardTypeContainer = rootView.findViewById(id);
      if (creditCardTypeContainer == null) {
        break missingId;
      }

      id = R.id.dining_style;
      TextView diningStyle = rootView.findViewById(id);
      if (diningStyle == null) {
        break missingId;
      }

      id = R.id.dining_style_container;
      LinearLayout diningStyleContainer = rootView.findViewById(id);
      if (diningStyleContainer == null) {
        break missingId;
      }

      id = R.id.payment_name;
      TextView paymentName = rootView.findViewById(id);
      if (paymentName == null) {
        break missingId;
      }

      id = R.id.print_confirm_button;
      TextView printConfirmButton = rootView.findViewById(id);
      if (printConfirmButton == null) {
        break missingId;
      }

      id = R.id.sales_overview_container;
      LinearLayout salesOverviewContainer = rootView.findViewById(id);
      if (salesOverviewContainer == null) {
        break missingId;
      }

      id = R.id.selected_image_view;
      ImageView selectedImageView = rootView.findViewById(id);
      if (selectedImageView == null) {
        break missingId;
      }

      id = R.id.selected_image_view2;
      ImageView selectedImageView2 = rootView.findViewById(id);
      if (selectedImageView2 == null) {
        break missingId;
      }

      id = R.id.selected_image_view3;
      ImageView selectedImageView3 = rootView.findViewById(id);
      if (selectedImageView3 == null) {
        break missingId;
      }

      id = R.id.selected_image_view4;
      ImageView selectedImageView4 = rootView.findViewById(id);
      if (selectedImageView4 == null) {
        break missingId;
      }

      id = R.id.selected_image_view5;
      ImageView selectedImageView5 = rootView.findViewById(id);
      if (selectedImageView5 == null) {
        break missingId;
      }

      id = R.id.selected_image_view6;
      ImageView selectedImageView6 = rootView.findViewById(id);
      if (selectedImageView6 == null) {
        break missingId;
      }

      id = R.id.selected_image_view7;
      ImageView selectedImageView7 = rootView.findViewById(id);
      if (selectedImageView7 == null) {
        break missingId;
      }

      id = R.id.statement_card_swiping_device_report;
      TextView statementCardSwipingDeviceReport = rootView.findViewById(id);
      if (statementCardSwipingDeviceReport == null) {
        break missingId;
      }

      id = R.id.statement_card_swiping_device_report_container;
      LinearLayout statementCardSwipingDeviceReportContainer = rootView.findViewById(id);
      if (statementCardSwipingDeviceReportContainer == null) {
        break missingId;
      }

      id = R.id.statement_cash_report;
      TextView statementCashReport = rootView.findViewById(id);
      if (statementCashReport == null) {
        break missingId;
      }

      id = R.id.statement_cash_report_container;
      LinearLayout statementCashReportContainer = rootView.findViewById(id);
      if (statementCashReportContainer == null) {
        break missingId;
      }

      id = R.id.statement_paid_type;
      TextView statementPaidType = rootView.findViewById(id);
      if (statementPaidType == null) {
        break missingId;
      }

      id = R.id.statement_paid_type_container;
      LinearLayout statementPaidTypeContainer = rootView.findViewById(id);
      if (statementPaidTypeContainer == null) {
        break missingId;
      }

      id = R.id.statement_unpaid_report;
      TextView statementUnpaidReport = rootView.findViewById(id);
      if (statementUnpaidReport == null) {
        break missingId;
      }

      id = R.id.statement_unpaid_report_container;
      LinearLayout statementUnpaidReportContainer = rootView.findViewById(id);
      if (statementUnpaidReportContainer == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout,
      // even one that contains all of these IDs.
      return new ComprehensivePrintPopBinding((ConstraintLayout) rootView, creditCardType,
          creditCardTypeContainer, diningStyle, diningStyleContainer, paymentName,
          printConfirmButton, salesOverviewContainer, selectedImageView, selectedImageView2,
          selectedImageView3, selectedImageView4, selectedImageView5, selectedImageView6,
          selectedImageView7, statementCardSwipingDeviceReport,
          statementCardSwipingDeviceReportContainer, statementCashReport,
          statementCashReportContainer, statementPaidType, statementPaidTypeContainer,
          statementUnpaidReport, statementUnpaidReportContainer, titleTextView);
    }
    // Reached only through a break. Example: if credit_card_type and credit_card_type_container
    // are found but dining_style is not, id still equals R.id.dining_style here, and the message
    // ends with its full resource name in package:type/entry form, ending id/dining_style.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
