/*
 * Holds typed references to the views of the pop_order_batch_delay_setting layout so callers can
 * use them without repeated lookups. One of the inflate overloads builds the view tree from that
 * layout, optionally adds it to a parent, and hands the root to bind. bind can also be called
 * directly on a tree inflated elsewhere. bind resolves every required child by id, and only when
 * all are found does it call the private constructor, which stores them in final fields. An
 * instance therefore never holds a null view, and a missing view ends binding with a
 * NullPointerException naming its resource id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.thired.datepicker.time.ExactTimePicker;
import com.evrivex.order.ui.view.DelayNumberKeyboardLayout;

/**
 * Every field is assigned once in the constructor and never reassigned, so a binding stays fixed
 * to the views it was built with.
 */
public final class PopOrderBatchDelaySettingBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbGoodsAll;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking up a child, so
   * there is no separate id lookup for it.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clSettingState;

  @NonNull
  public final Flow flowGoods;

  @NonNull
  public final Flow flowTime;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout llGoodsFooter;

  @NonNull
  public final LinearLayout llTimeTab;

  @NonNull
  public final DelayNumberKeyboardLayout numberKeyboard;

  @NonNull
  public final ExactTimePicker picker;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final RecyclerView rvMinutes;

  @NonNull
  public final SwipeRefreshLayout srGoods;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDelayTime;

  @NonNull
  public final TextView tvExactTime;

  @NonNull
  public final View viewSplit1;

  /**
   * Bound from the id view_split1_1; the field name drops the underscore between the digits.
   */
  @NonNull
  public final View viewSplit11;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PopOrderBatchDelaySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbGoodsAll, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clSettingState, @NonNull Flow flowGoods, @NonNull Flow flowTime,
      @NonNull ImageView ivClose, @NonNull RelativeLayout llGoodsFooter,
      @NonNull LinearLayout llTimeTab, @NonNull DelayNumberKeyboardLayout numberKeyboard,
      @NonNull ExactTimePicker picker, @NonNull RecyclerView rvGoods,
      @NonNull RecyclerView rvMinutes, @NonNull SwipeRefreshLayout srGoods,
      @NonNull TextView topTip, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvDelayTime, @NonNull TextView tvExactTime, @NonNull View viewSplit1,
      @NonNull View viewSplit11) {
    this.rootView = rootView;
    this.cbGoodsAll = cbGoodsAll;
    this.clRoot = clRoot;
    this.clSettingState = clSettingState;
    this.flowGoods = flowGoods;
    this.flowTime = flowTime;
    this.ivClose = ivClose;
    this.llGoodsFooter = llGoodsFooter;
    this.llTimeTab = llTimeTab;
    this.numberKeyboard = numberKeyboard;
    this.picker = picker;
    this.rvGoods = rvGoods;
    this.rvMinutes = rvMinutes;
    this.srGoods = srGoods;
    this.topTip = topTip;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDelayTime = tvDelayTime;
    this.tvExactTime = tvExactTime;
    this.viewSplit1 = viewSplit1;
    this.viewSplit11 = viewSplit11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOrderBatchDelaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the layout's root has no parent to derive
    // layout params from; callers that need those should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOrderBatchDelaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned View is the layout root itself rather than
    // the parent; parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.pop_order_batch_delay_setting, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOrderBatchDelaySettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that view's id, and
    // falling out of the block is the only way to reach the throw below. Lookups follow a fixed
    // order, so if both flow_goods and flow_time were absent, only flow_goods would be reported.
    missingId: {
      id = R.id.cb_goods_all;
      CheckBox cbGoodsAll = rootView.findViewById(id);
      if (cbGoodsAll == null) {
        break missingId;
      }

      // The root is taken as clRoot without a lookup; if the inflated root is not a
      // ConstraintLayout, this cast throws ClassCastException before any later view is checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_setting_state;
      ConstraintLayout clSettingState = rootView.findViewById(id);
      if (clSettingState == null) {
        break missingId;
      }

      id = R.id.flow_goods;
      Flow flowGoods = rootView.findViewById(id);
      if (flowGoods == null) {
        break missingId;
      }

      id = R.id.flow_time;
      Flow flowTime = rootView.findViewById(id);
      if (flowTime == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_goods_footer;
      RelativeLayout llGoodsFooter = rootView.findViewById(id);
      if (llGoodsFooter == null) {
        break missingId;
      }

      id = R.id.ll_time_tab;
      LinearLayout llTimeTab = rootView.findViewById(id);
      if (llTimeTab == null) {
        break missingId;
      }

      id = R.id.number_keyboard;
      DelayNumberKeyboardLayout numberKeyboard = rootView.findViewById(id);
      if (numberKeyboard == null) {
        break missingId;
      }

      id = R.id.picker;
      ExactTimePicker picker = rootView.findViewById(id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.rv_goods;
      RecyclerView rvGoods = rootView.findViewById(id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.rv_minutes;
      RecyclerView rvMinutes = rootView.findViewById(id);
      if (rvMinutes == null) {
        break missingId;
      }

      id = R.id.sr_goods;
      SwipeRefreshLayout srGoods = rootView.findViewById(id);
      if (srGoods == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_delay_time;
      TextView tvDelayTime = rootView.findViewById(id);
      if (tvDelayTime == null) {
        break missingId;
      }

      id = R.id.tv_exact_time;
      TextView tvExactTime = rootView.findViewById(id);
      if (tvExactTime == null) {
        break missingId;
      }

      id = R.id.view_split1;
      View viewSplit1 = rootView.findViewById(id);
      if (viewSplit1 == null) {
        break missingId;
      }

      id = R.id.view_split1_1;
      View viewSplit11 = rootView.findViewById(id);
      if (viewSplit11 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every argument passed is non-null.
      return new PopOrderBatchDelaySettingBinding((ConstraintLayout) rootView, cbGoodsAll, clRoot,
          clSettingState, flowGoods, flowTime, ivClose, llGoodsFooter, llTimeTab, numberKeyboard,
          picker, rvGoods, rvMinutes, srGoods, topTip, tvCancel, tvConfirm, tvDelayTime,
          tvExactTime, viewSplit1, viewSplit11);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry, so
    // a missing tv_confirm reports a name ending in id/tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
