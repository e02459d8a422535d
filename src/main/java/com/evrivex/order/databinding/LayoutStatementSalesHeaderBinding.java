/*
 * Binds the layout_statement_sales_header layout, whose root is a LinearLayout, to four TextView
 * fields. Callers either inflate it, optionally adding the root to a parent, or call bind on an
 * existing view. Either way, bind resolves the four ids in order and returns an instance only if
 * every one of them exists under the root.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/** Class that provides access to the views in a layout file. */
public final class LayoutStatementSalesHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSales;

  @NonNull
  public final TextView tvSingle;

  private LayoutStatementSalesHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPrice, @NonNull TextView tvRank, @NonNull TextView tvSales,
      @NonNull TextView tvSingle) {
    this.rootView = rootView;
    this.tvPrice = tvPrice;
    this.tvRank = tvRank;
    this.tvSales = tvSales;
    this.tvSingle = tvSingle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatementSalesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached; a true attachToParent then adds the root through
   * addView, which fails if parent is null.
   */
  @NonNull
  public static LayoutStatementSalesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_statement_sales_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Field names are camel-case forms of snake_case ids; for example, tvPrice is found through
   * R.id.tv_price.
   */
  @NonNull
  public static LayoutStatementSalesHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_sales;
      TextView tvSales = rootView.findViewById(id);
      if (tvSales == null) {
        break missingId;
      }

      id = R.id.tv_single;
      TextView tvSingle = rootView.findViewById(id);
      if (tvSingle == null) {
        break missingId;
      }

      // Reached only when all four TextViews were found; the root must also be a LinearLayout for
      // the cast to succeed.
      return new LayoutStatementSalesHeaderBinding((LinearLayout) rootView, tvPrice, tvRank,
          tvSales, tvSingle);
    }
    // Reached only through a break, so id names the first TextView missing in lookup order; if
    // both tv_rank and tv_sales are absent, tv_rank is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
