/*
 * Wraps the pop_credit_card_summary_report layout in an object with eight typed final fields,
 * among them two RecyclerViews. inflate builds the layout, optionally attaches it to a parent, and
 * passes the root to bind. bind finds each view under the root and creates the binding only when
 * all are present; otherwise it throws, naming the first missing ID. The binding only locates
 * views and sets nothing on them, so adapters and layout managers for the lists are left to the
 * caller.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopCreditCardSummaryReportBinding implements ViewBinding {
  /**
   * Its ConstraintLayout type comes from the cast in bind, which rejects a root of any other
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final Button batchPrintButton;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView okTextView;

  /**
   * Only located here; no adapter or layout manager is attached, so this list shows nothing until
   * the caller sets them.
   */
  @NonNull
  public final RecyclerView rvRecordDevices;

  @NonNull
  public final RecyclerView rvRecordPayCompany;

  @NonNull
  public final TextView topTip;

  /**
   * Private and reached only from bind after every lookup succeeded, so no field can be null.
   */
  private PopCreditCardSummaryReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull Button batchPrintButton,
      @NonNull ImageView closeDialog, @NonNull TextView dateTextView, @NonNull TextView okTextView,
      @NonNull RecyclerView rvRecordDevices, @NonNull RecyclerView rvRecordPayCompany,
      @NonNull TextView topTip) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.batchPrintButton = batchPrintButton;
    this.closeDialog = closeDialog;
    this.dateTextView = dateTextView;
    this.okTextView = okTextView;
    this.rvRecordDevices = rvRecordDevices;
    this.rvRecordPayCompany = rvRecordPayCompany;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCreditCardSummaryReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCreditCardSummaryReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. Attaching happens through addView
    // just below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_credit_card_summary_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCreditCardSummaryReportBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Eight lookups follow in alphabetical ID order; the first null result ends the block and
    // skips the rest.
    missingId: {
      id = R.id.action_container;
      LinearLayout actionContainer = rootView.findViewById(id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.batch_print_button;
      Button batchPrintButton = rootView.findViewById(id);
      if (batchPrintButton == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.date_text_view;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.ok_text_view;
      TextView okTextView = rootView.findViewById(id);
      if (okTextView == null) {
        break missingId;
      }

      id = R.id.rv_record_devices;
      // The RecyclerView type casts whatever view carries rv_record_devices, so a view of another
      // class throws ClassCastException here rather than being reported as missing.
      RecyclerView rvRecordDevices = rootView.findViewById(id);
      if (rvRecordDevices == null) {
        break missingId;
      }

      id = R.id.rv_record_pay_company;
      RecyclerView rvRecordPayCompany = rootView.findViewById(id);
      if (rvRecordPayCompany == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // Only reached when all eight views exist. For example, if close_dialog were absent, control
      // would leave after the third lookup and this constructor would not run.
      return new PopCreditCardSummaryReportBinding((ConstraintLayout) rootView, actionContainer,
          batchPrintButton, closeDialog, dateTextView, okTextView, rvRecordDevices,
          rvRecordPayCompany, topTip);
    }
    // id still holds the failing ID, and getResourceName renders it as its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
