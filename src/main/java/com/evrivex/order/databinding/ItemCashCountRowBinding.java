/*
 * Binds item_cash_count_row, a TableRow with three TextView cells found by ID. inflate creates a
 * new row on each call, and bind checks the cells and stores them with the row.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemCashCountRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * Cells follow field order, and bind looks them up as tv_cell1, tv_cell2, tv_cell3.
   */
  @NonNull
  public final TextView tvCell1;

  @NonNull
  public final TextView tvCell2;

  @NonNull
  public final TextView tvCell3;

  private ItemCashCountRowBinding(@NonNull TableRow rootView, @NonNull TextView tvCell1,
      @NonNull TextView tvCell2, @NonNull TextView tvCell3) {
    this.rootView = rootView;
    this.tvCell1 = tvCell1;
    this.tvCell2 = tvCell2;
    this.tvCell3 = tvCell3;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashCountRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is inflated with no parent, so layout_ attributes on its XML root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashCountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true, addView attaches the row, and parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_cash_count_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashCountRowBinding bind(@NonNull View rootView) {
    int id;
    // A missing cell breaks out with id still set to that cell's ID, e.g. R.id.tv_cell2 when only
    // the second cell is absent.
    missingId: {
      id = R.id.tv_cell1;
      TextView tvCell1 = (TextView) rootView.findViewById(id);
      if (tvCell1 == null) {
        break missingId;
      }

      id = R.id.tv_cell2;
      TextView tvCell2 = (TextView) rootView.findViewById(id);
      if (tvCell2 == null) {
        break missingId;
      }

      id = R.id.tv_cell3;
      TextView tvCell3 = (TextView) rootView.findViewById(id);
      if (tvCell3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a TableRow.
      return new ItemCashCountRowBinding((TableRow) rootView, tvCell1, tvCell2, tvCell3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
