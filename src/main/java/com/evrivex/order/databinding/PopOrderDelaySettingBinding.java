/*
 * Binds the pop_order_delay_setting layout to an object with one public final field per required
 * child view: nine of them, plus the root. inflate creates the view tree and optionally adds it to
 * a parent before delegating to bind. bind finds each child by id and builds the instance only
 * when none is missing; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.thired.datepicker.time.ExactTimePicker;

public final class PopOrderDelaySettingBinding implements ViewBinding {
  /**
   * The root given to bind, returned by getRoot; bind casts it to ConstraintLayout, so a root of a
   * different type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ExactTimePicker picker;

  @NonNull
  public final RecyclerView rvMinutes;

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
  public final TextView tvOrderName;

  /**
   * Private, so only bind, after checking each view for null, can create an instance.
   */
  private PopOrderDelaySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ExactTimePicker picker,
      @NonNull RecyclerView rvMinutes, @NonNull TextView topTip, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvDelayTime, @NonNull TextView tvExactTime,
      @NonNull TextView tvOrderName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.picker = picker;
    this.rvMinutes = rvMinutes;
    this.topTip = topTip;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDelayTime = tvDelayTime;
    this.tvExactTime = tvExactTime;
    this.tvOrderName = tvOrderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOrderDelaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOrderDelaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the layout root; attaching is
    // handled just below.
    View root = inflater.inflate(R.layout.pop_order_delay_setting, parent, false);
    // parent is nullable in the signature but must be non-null when attachToParent is true, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOrderDelaySettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in declaration order; the first null breaks out with id naming that view, and
    // later views are not checked. With picker missing, for instance, id is R.id.picker at the
    // break and rv_minutes onward are skipped.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.picker;
      ExactTimePicker picker = rootView.findViewById(id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.rv_minutes;
      RecyclerView rvMinutes = rootView.findViewById(id);
      if (rvMinutes == null) {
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

      id = R.id.tv_order_name;
      TextView tvOrderName = rootView.findViewById(id);
      if (tvOrderName == null) {
        break missingId;
      }

      return new PopOrderDelaySettingBinding((ConstraintLayout) rootView, ivClose, picker,
          rvMinutes, topTip, tvCancel, tvConfirm, tvDelayTime, tvExactTime, tvOrderName);
    }
    // Resolves id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
