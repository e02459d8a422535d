/*
 * Wraps an inflated item_statement_week layout, a RelativeLayout root holding three TextViews, so
 * callers reach its views through final fields instead of repeated lookups. Both inflate overloads
 * end in bind, which resolves each child by ID once and passes everything to the private
 * constructor; bind can also be called on a view inflated elsewhere.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemStatementWeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root: bind takes it from the root view by cast, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView year;

  private ItemStatementWeekBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView date, @NonNull TextView num,
      @NonNull TextView year) {
    this.rootView = rootView;
    this.background = background;
    this.date = date;
    this.num = num;
    this.year = year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatementWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatementWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so a given parent only supplies layout params;
    // attaching is done by the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_statement_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatementWeekBinding bind(@NonNull View rootView) {
    RelativeLayout background = (RelativeLayout) rootView;

    int id;
    // A break leaves id holding the first ID not found; the checks run date, num, year, so with
    // date present and num absent the message names num and year is never looked up.
    missingId: {
      id = R.id.date;
      TextView date = (TextView) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = (TextView) rootView.findViewById(id);
      if (num == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = (TextView) rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      return new ItemStatementWeekBinding((RelativeLayout) rootView, background, date, num, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
