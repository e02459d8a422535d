/*
 * Gathers the sixteen views of the pop_credit_card_batch layout, including the nested containers,
 * into final fields of one binding object. inflate creates the layout from a LayoutInflater,
 * optionally adds it to a parent, and passes the root to bind. bind can also be called alone on a
 * root that is already inflated. bind finds every view from the root with findViewById in
 * alphabetical ID order. It constructs the binding only if all sixteen are present, and otherwise
 * throws a NullPointerException naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopCreditCardBatchBinding implements ViewBinding {
  /**
   * getRoot returns this view; the class never keeps the parent passed to inflate.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button batchCancelButton;

  @NonNull
  public final ImageView batchCloseDialog;

  @NonNull
  public final Button batchSubmitBt;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView lastBatchTimeTextView;

  /**
   * A nested ConstraintLayout distinct from rootView; its children are still bound directly from
   * the root, because findViewById searches every descendant, not just direct children.
   */
  @NonNull
  public final ConstraintLayout oneContainer;

  @NonNull
  public final TextView openTicketsTextView;

  @NonNull
  public final TextView preTransTextView;

  /**
   * Bound as a LinearLayout, so the view carrying three_container must be a LinearLayout or
   * subclass, or the typed lookup fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout threeContainer;

  @NonNull
  public final TextView todayTransTextView;

  @NonNull
  public final TextView todayTransTextView2;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final TextView totalCardChargeTextView;

  @NonNull
  public final TextView totalTipTextView;

  @NonNull
  public final TextView totalTransTextView;

  @NonNull
  public final TextView untippedTransTextView;

  /**
   * All sixteen views arrive already resolved and non-null; the constructor only stores them, and
   * being private it can be reached only through bind.
   */
  private PopCreditCardBatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button batchCancelButton, @NonNull ImageView batchCloseDialog,
      @NonNull Button batchSubmitBt, @NonNull LinearLayout bottomContainer,
      @NonNull TextView lastBatchTimeTextView, @NonNull ConstraintLayout oneContainer,
      @NonNull TextView openTicketsTextView, @NonNull TextView preTransTextView,
      @NonNull LinearLayout threeContainer, @NonNull TextView todayTransTextView,
      @NonNull TextView todayTransTextView2, @NonNull TextView topTip,
      @NonNull TextView totalCardChargeTextView, @NonNull TextView totalTipTextView,
      @NonNull TextView totalTransTextView, @NonNull TextView untippedTransTextView) {
    this.rootView = rootView;
    this.batchCancelButton = batchCancelButton;
    this.batchCloseDialog = batchCloseDialog;
    this.batchSubmitBt = batchSubmitBt;
    this.bottomContainer = bottomContainer;
    this.lastBatchTimeTextView = lastBatchTimeTextView;
    this.oneContainer = oneContainer;
    this.openTicketsTextView = openTicketsTextView;
    this.preTransTextView = preTransTextView;
    this.threeContainer = threeContainer;
    this.todayTransTextView = todayTransTextView;
    this.todayTransTextView2 = todayTransTextView2;
    this.topTip = topTip;
    this.totalCardChargeTextView = totalCardChargeTextView;
    this.totalTipTextView = totalTipTextView;
    this.totalTransTextView = totalTransTextView;
    this.untippedTransTextView = untippedTransTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCreditCardBatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCreditCardBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself, which bind needs, while a non-null
    // parent still shapes its layout params. Attaching is then done by addView only when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_credit_card_batch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCreditCardBatchBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical ID order. When several views are missing, only the
    // alphabetically first is reported; fixing it may reveal the next on a later call.
    missingId: {
      id = R.id.batch_cancel_button;
      // findViewById is generic, so assigning to Button casts the found view, and a view of
      // another class under this ID throws ClassCastException instead of reaching the null check.
      Button batchCancelButton = rootView.findViewById(id);
      if (batchCancelButton == null) {
        break missingId;
      }

      id = R.id.batch_close_dialog;
      ImageView batchCloseDialog = rootView.findViewById(id);
      if (batchCloseDialog == null) {
        break missingId;
      }

      id = R.id.batch_submit_bt;
      Button batchSubmitBt = rootView.findViewById(id);
      if (batchSubmitBt == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.last_batch_time_text_view;
      TextView lastBatchTimeTextView = rootView.findViewById(id);
      if (lastBatchTimeTextView == null) {
        break missingId;
      }

      id = R.id.one_container;
      ConstraintLayout oneContainer = rootView.findViewById(id);
      if (oneContainer == null) {
        break missingId;
      }

      id = R.id.open_tickets_text_view;
      TextView openTicketsTextView = rootView.findViewById(id);
      if (openTicketsTextView == null) {
        break missingId;
      }

      id = R.id.pre_trans_text_view;
      TextView preTransTextView = rootView.findViewById(id);
      if (preTransTextView == null) {
        break missingId;
      }

      id = R.id.three_container;
      LinearLayout threeContainer = rootView.findViewById(id);
      if (threeContainer == null) {
        break missingId;
      }

      id = R.id.today_trans_text_view;
      TextView todayTransTextView = rootView.findViewById(id);
      if (todayTransTextView == null) {
        break missingId;
      }

      // today_trans_text_view2 is a separate ID from today_trans_text_view, so both must exist in
      // the layout.
      id = R.id.today_trans_text_view2;
      TextView todayTransTextView2 = rootView.findViewById(id);
      if (todayTransTextView2 == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.total_card_charge_text_view;
      TextView totalCardChargeTextView = rootView.findViewById(id);
      if (totalCardChargeTextView == null) {
        break missingId;
      }

      id = R.id.total_tip_text_view;
      TextView totalTipTextView = rootView.findViewById(id);
      if (totalTipTextView == null) {
        break missingId;
      }

      id = R.id.total_trans_text_view;
      TextView totalTransTextView = rootView.findViewById(id);
      if (totalTransTextView == null) {
        break missingId;
      }

      id = R.id.untipped_trans_text_view;
      TextView untippedTransTextView = rootView.findViewById(id);
      if (untippedTransTextView == null) {
        break missingId;
      }

      // Runs only when none of the sixteen lookups broke out. If the ID occurs more than once
      // under the root, findViewById returns the first match it finds, so only one of those views
      // is bound.
      return new PopCreditCardBatchBinding((ConstraintLayout) rootView, batchCancelButton,
          batchCloseDialog, batchSubmitBt, bottomContainer, lastBatchTimeTextView, oneContainer,
          openTicketsTextView, preTransTextView, threeContainer, todayTransTextView,
          todayTransTextView2, topTip, totalCardChargeTextView, totalTipTextView,
          totalTransTextView, untippedTransTextView);
    }
    // Converts the integer held in id, for example R.id.top_tip if that lookup failed, into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
