/*
 * Binds item_cash_count_record, a ConstraintLayout that holds a LinearLayout, a TableLayout and
 * three TextViews. Both inflate overloads build the view tree and pass it to bind. bind finds the
 * five children in field order and fails on the first absent one, after which the private
 * constructor stores them. The binding only locates tlTable and adds no rows to it itself.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemCashCountRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  /**
   * Typed as TableLayout. bind casts to it, so the element under tl_table must be a TableLayout or
   * a subclass.
   */
  @NonNull
  public final TableLayout tlTable;

  @NonNull
  public final TextView tvDatetime;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvTotal;

  private ItemCashCountRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llHeader, @NonNull TableLayout tlTable, @NonNull TextView tvDatetime,
      @NonNull TextView tvServer, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.tlTable = tlTable;
    this.tvDatetime = tvDatetime;
    this.tvServer = tvServer;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashCountRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the view is returned detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashCountRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the item root is returned. When attachToParent is true, addView
    // attaches it, and parent must not be null.
    View root = inflater.inflate(R.layout.item_cash_count_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashCountRecordBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if tv_server is missing, the break leaves id
    // at R.id.tv_server and the error names it, even when tv_total is missing too.
    missingId: {
      id = R.id.ll_header;
      LinearLayout llHeader = (LinearLayout) rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tl_table;
      TableLayout tlTable = (TableLayout) rootView.findViewById(id);
      if (tlTable == null) {
        break missingId;
      }

      id = R.id.tv_datetime;
      TextView tvDatetime = (TextView) rootView.findViewById(id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tv_server;
      TextView tvServer = (TextView) rootView.findViewById(id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = (TextView) rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded, so no field of the binding is null.
      return new ItemCashCountRecordBinding((ConstraintLayout) rootView, llHeader, tlTable,
          tvDatetime, tvServer, tvTotal);
    }
    // Converts the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
