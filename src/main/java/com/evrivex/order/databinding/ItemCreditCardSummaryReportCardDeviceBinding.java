/*
 * Binds the item_credit_card_summary_report_card_device layout, a ConstraintLayout root with three
 * TextViews and one plain View, to public fields. Its ids amount_text_view, bottom_line and
 * number_text_view are the same ones ItemCreditCardSummaryReportCardCompanyBinding looks up; only
 * device_name_text_view differs. inflate creates the tree and calls bind, which requires all four
 * ids in order and throws on the first one missing.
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

public final class ItemCreditCardSummaryReportCardDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTextView;

  /**
   * Typed as View, so this child may be any view class; bind applies no narrower cast to it.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView deviceNameTextView;

  @NonNull
  public final TextView numberTextView;

  private ItemCreditCardSummaryReportCardDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull View bottomLine,
      @NonNull TextView deviceNameTextView, @NonNull TextView numberTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.bottomLine = bottomLine;
    this.deviceNameTextView = deviceNameTextView;
    this.numberTextView = numberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditCardSummaryReportCardDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditCardSummaryReportCardDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater hand back the layout root instead of parent. A non-null parent
    // still shapes the layout params, and it is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_credit_card_summary_report_card_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditCardSummaryReportCardDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.amount_text_view;
      TextView amountTextView = rootView.findViewById(id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      // This is the one id that differs from the company row binding. A layout built for that row
      // lacks this id, so bind throws here after the first two lookups succeed.
      id = R.id.device_name_text_view;
      TextView deviceNameTextView = rootView.findViewById(id);
      if (deviceNameTextView == null) {
        break missingId;
      }

      id = R.id.number_text_view;
      TextView numberTextView = rootView.findViewById(id);
      if (numberTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast is not checked beforehand and throws
      // ClassCastException for any other type.
      return new ItemCreditCardSummaryReportCardDeviceBinding((ConstraintLayout) rootView,
          amountTextView, bottomLine, deviceNameTextView, numberTextView);
    }
    // For example, when number_text_view is the only missing view, all three earlier lookups pass
    // and the message ends with id/number_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
