/*
 * Binds the pop_notice_partial_approval layout: a LinearLayout root containing a Button, a
 * TextView and three SimpleInfoView widgets from this app's common widget package. inflate creates
 * the view tree and always goes through bind, which finds the five ids in order. It either returns
 * a binding whose fields are all non-null or throws NullPointerException naming the first missing
 * id. Nothing in this class sets text or values on the views.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.SimpleInfoView;

public final class PopNoticePartialApprovalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGotIt;

  @NonNull
  public final TextView desTextView;

  /**
   * The three SimpleInfoView fields share one type, so only their ids tie each field to its view;
   * swapping those ids in the layout would still bind without error.
   */
  @NonNull
  public final SimpleInfoView siAmountDue;

  @NonNull
  public final SimpleInfoView siAmountPaid;

  @NonNull
  public final SimpleInfoView siTotal;

  private PopNoticePartialApprovalBinding(@NonNull LinearLayout rootView, @NonNull Button btnGotIt,
      @NonNull TextView desTextView, @NonNull SimpleInfoView siAmountDue,
      @NonNull SimpleInfoView siAmountPaid, @NonNull SimpleInfoView siTotal) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.desTextView = desTextView;
    this.siAmountDue = siAmountDue;
    this.siAmountPaid = siAmountPaid;
    this.siTotal = siTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNoticePartialApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNoticePartialApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is this layout's root; the parent, when
    // given, only shapes layout params.
    View root = inflater.inflate(R.layout.pop_notice_partial_approval, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNoticePartialApprovalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_got_it;
      Button btnGotIt = rootView.findViewById(id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.des_text_view;
      TextView desTextView = rootView.findViewById(id);
      if (desTextView == null) {
        break missingId;
      }

      // If both si_amount_due and si_total are missing, the message names si_amount_due because it
      // is checked earlier.
      id = R.id.si_amount_due;
      SimpleInfoView siAmountDue = rootView.findViewById(id);
      if (siAmountDue == null) {
        break missingId;
      }

      id = R.id.si_amount_paid;
      SimpleInfoView siAmountPaid = rootView.findViewById(id);
      if (siAmountPaid == null) {
        break missingId;
      }

      id = R.id.si_total;
      SimpleInfoView siTotal = rootView.findViewById(id);
      if (siTotal == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new PopNoticePartialApprovalBinding((LinearLayout) rootView, btnGotIt, desTextView,
          siAmountDue, siAmountPaid, siTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
