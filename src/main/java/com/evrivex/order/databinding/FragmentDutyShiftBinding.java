/*
 * Wraps the view tree of R.layout.fragment_duty_shift: a LinearLayout root holding a bar chart, a
 * button, one RecyclerView and nine TextViews, each kept in a final field. Callers either use
 * inflate, which creates the tree and passes it on, or call bind on a tree they already have. bind
 * resolves all twelve IDs before constructing, so a binding is never built half-filled.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.github.mikephil.charting.charts.BarChart;

public final class FragmentDutyShiftBinding implements ViewBinding {
  /**
   * Same object that was handed to bind, returned by getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBackMoney;

  @NonNull
  public final TextView tvCashbox;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvStandby;

  @NonNull
  public final TextView tvWorkDuration;

  @NonNull
  public final TextView tvWorkStart;

  /**
   * Private; reached only from bind once all twelve views are known to exist.
   */
  private FragmentDutyShiftBinding(@NonNull LinearLayout rootView, @NonNull BarChart barChart,
      @NonNull Button btnConfirm, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvBackMoney, @NonNull TextView tvCashbox, @NonNull TextView tvDiscount,
      @NonNull TextView tvHistory, @NonNull TextView tvIncome, @NonNull TextView tvSn,
      @NonNull TextView tvStandby, @NonNull TextView tvWorkDuration,
      @NonNull TextView tvWorkStart) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.btnConfirm = btnConfirm;
    this.recyclerView = recyclerView;
    this.tvBackMoney = tvBackMoney;
    this.tvCashbox = tvCashbox;
    this.tvDiscount = tvDiscount;
    this.tvHistory = tvHistory;
    this.tvIncome = tvIncome;
    this.tvSn = tvSn;
    this.tvStandby = tvStandby;
    this.tvWorkDuration = tvWorkDuration;
    this.tvWorkStart = tvWorkStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDutyShiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which leaves the root detached and
    // without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDutyShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, while false keeps it
    // detached. The explicit addView below performs the attach, so the view handed to bind is
    // always the layout root.
    View root = inflater.inflate(R.layout.fragment_duty_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing ID. A tree from another layout passes as
   * long as it has all twelve IDs and a LinearLayout root.
   */
  @NonNull
  public static FragmentDutyShiftBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that came back null;
    // the labeled block lets every miss share the one throw after it.
    missingId: {
      id = R.id.bar_chart;
      BarChart barChart = rootView.findViewById(id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_back_money;
      TextView tvBackMoney = rootView.findViewById(id);
      if (tvBackMoney == null) {
        break missingId;
      }

      id = R.id.tv_cashbox;
      TextView tvCashbox = rootView.findViewById(id);
      if (tvCashbox == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = rootView.findViewById(id);
      if (tvHistory == null) {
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

      id = R.id.tv_work_duration;
      TextView tvWorkDuration = rootView.findViewById(id);
      if (tvWorkDuration == null) {
        break missingId;
      }

      id = R.id.tv_work_start;
      TextView tvWorkStart = rootView.findViewById(id);
      if (tvWorkStart == null) {
        break missingId;
      }

      // The cast happens only here, after all lookups, so a root that is not a LinearLayout
      // surfaces as ClassCastException.
      return new FragmentDutyShiftBinding((LinearLayout) rootView, barChart, btnConfirm,
          recyclerView, tvBackMoney, tvCashbox, tvDiscount, tvHistory, tvIncome, tvSn, tvStandby,
          tvWorkDuration, tvWorkStart);
    }
    // Example: with tv_history absent, the six lookups before it succeed and id is R.id.tv_history
    // at the break. The message then ends with that resource's name as getResourceName reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
