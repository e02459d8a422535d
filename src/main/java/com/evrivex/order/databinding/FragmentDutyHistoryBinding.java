/*
 * Wraps the view tree of R.layout.fragment_duty_history and exposes thirteen required descendants
 * as final fields. The root is a LinearLayout, and the descendants are a bar chart, a button, a
 * RelativeLayout, two RecyclerViews, a SwipeRefreshLayout and seven TextViews. inflate builds the
 * tree and hands it to bind, and bind can also wrap a tree that already exists. If any of the
 * thirteen IDs is missing, bind throws, so every field of a returned binding is non-null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.github.mikephil.charting.charts.BarChart;

public final class FragmentDutyHistoryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RecyclerView recyclerDetail;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvBackMoney;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvStandby;

  @NonNull
  public final TextView tvWorkEnd;

  @NonNull
  public final TextView tvWorkStart;

  /**
   * Only bind calls this, after all thirteen lookups have succeeded; it stores the references and
   * does no lookups or checks of its own.
   */
  private FragmentDutyHistoryBinding(@NonNull LinearLayout rootView, @NonNull BarChart barChart,
      @NonNull Button btnPrint, @NonNull RelativeLayout layoutBottom,
      @NonNull RecyclerView recyclerDetail, @NonNull RecyclerView recyclerList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvBackMoney,
      @NonNull TextView tvDiscount, @NonNull TextView tvIncome, @NonNull TextView tvSn,
      @NonNull TextView tvStandby, @NonNull TextView tvWorkEnd, @NonNull TextView tvWorkStart) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.btnPrint = btnPrint;
    this.layoutBottom = layoutBottom;
    this.recyclerDetail = recyclerDetail;
    this.recyclerList = recyclerList;
    this.swipeRefresh = swipeRefresh;
    this.tvBackMoney = tvBackMoney;
    this.tvDiscount = tvDiscount;
    this.tvIncome = tvIncome;
    this.tvSn = tvSn;
    this.tvStandby = tvStandby;
    this.tvWorkEnd = tvWorkEnd;
    this.tvWorkStart = tvWorkStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDutyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller has to add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDutyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root rather than the parent, which
    // bind needs for its cast; when attachToParent is true, the root is then added to the parent
    // through addView.
    View root = inflater.inflate(R.layout.fragment_duty_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants, so the required views may sit at any
   * depth of the tree.
   */
  @NonNull
  public static FragmentDutyHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so when a break leaves this labeled block, id holds the ID
    // that came back null. The return is skipped, control falls through to the single throw, and
    // checking stops at the first miss.
    missingId: {
      id = R.id.bar_chart;
      BarChart barChart = rootView.findViewById(id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.btn_print;
      Button btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.recycler_detail;
      RecyclerView recyclerDetail = rootView.findViewById(id);
      if (recyclerDetail == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = rootView.findViewById(id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_back_money;
      TextView tvBackMoney = rootView.findViewById(id);
      if (tvBackMoney == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_income;
      TextView tvIncome = rootView.findViewById(id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = rootView.findViewById(id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_standby;
      TextView tvStandby = rootView.findViewById(id);
      if (tvStandby == null) {
        break missingId;
      }

      id = R.id.tv_work_end;
      TextView tvWorkEnd = rootView.findViewById(id);
      if (tvWorkEnd == null) {
        break missingId;
      }

      id = R.id.tv_work_start;
      TextView tvWorkStart = rootView.findViewById(id);
      if (tvWorkStart == null) {
        break missingId;
      }

      // The cast comes only after every lookup has passed, so a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-view message.
      return new FragmentDutyHistoryBinding((LinearLayout) rootView, barChart, btnPrint,
          layoutBottom, recyclerDetail, recyclerList, swipeRefresh, tvBackMoney, tvDiscount,
          tvIncome, tvSn, tvStandby, tvWorkEnd, tvWorkStart);
    }
    // Worked case: if tv_sn is absent, the nine earlier lookups succeed and id equals R.id.tv_sn
    // when the break fires. getResourceName then turns that number back into the resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
