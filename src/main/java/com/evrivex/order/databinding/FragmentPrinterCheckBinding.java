/*
 * Holds typed references into the fragment_printer_check layout: the root LinearLayout, a header
 * LinearLayout, a RecyclerView and three TextViews. Either inflate overload inflates the layout
 * and hands the root to bind. bind resolves every child by id and either returns a complete
 * instance or throws, naming the first absent id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentPrinterCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView rightTitleTextView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Only bind calls this, and only after each argument has been checked as non-null.
   */
  private FragmentPrinterCheckBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHeader, @NonNull TextView rightTitleTextView,
      @NonNull RecyclerView rvList, @NonNull TextView tvBottom, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.rightTitleTextView = rightTitleTextView;
    this.rvList = rvList;
    this.tvBottom = tvBottom;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrinterCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrinterCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only supplies layout params. Attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_printer_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrinterCheckBinding bind(@NonNull View rootView) {
    // bind also accepts a root inflated elsewhere, as long as it is a LinearLayout whose tree
    // holds all five ids, since findViewById searches the root and its descendants.
    int id;
    missingId: {
      id = R.id.ll_header;
      LinearLayout llHeader = (LinearLayout) rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.right_title_text_view;
      TextView rightTitleTextView = (TextView) rootView.findViewById(id);
      if (rightTitleTextView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // If rv_list exists but is not a RecyclerView, this cast throws ClassCastException instead
      // of taking the missing-view path.
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = (TextView) rootView.findViewById(id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = (TextView) rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      return new FragmentPrinterCheckBinding((LinearLayout) rootView, llHeader, rightTitleTextView,
          rvList, tvBottom, tvRefresh);
    }
    // If ll_header and rv_list were both absent, only ll_header is reported, because the checks
    // stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
