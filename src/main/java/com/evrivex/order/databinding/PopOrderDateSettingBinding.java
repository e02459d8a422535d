/*
 * Wraps the pop_order_date_setting layout in an object whose public final fields point at its
 * child views. inflate builds the tree from that layout and passes its root to bind. bind looks up
 * eleven children by id and, only if every one is found, hands them with the root to the private
 * constructor. A missing child stops binding with a NullPointerException naming that child's
 * resource id, so a returned instance always has all fields set.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopOrderDateSettingBinding implements ViewBinding {
  /**
   * Root passed to bind, kept for getRoot; unlike the children, it is not looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout calendar;

  @NonNull
  public final ConstraintLayout clBusiness;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCheckBusi;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final TextView tvAccording;

  @NonNull
  public final TextView tvAccordingBusi;

  @NonNull
  public final TextView tvBusinessDesc;

  @NonNull
  public final TextView tvBusinessTime;

  @NonNull
  public final TextView tvCalendarTime;

  /**
   * Private: the only caller is bind, after all lookups have succeeded.
   */
  private PopOrderDateSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout calendar, @NonNull ConstraintLayout clBusiness,
      @NonNull TextView confirmTextView, @NonNull ImageView ivCheck, @NonNull ImageView ivCheckBusi,
      @NonNull TextView topTip, @NonNull TextView tvAccording, @NonNull TextView tvAccordingBusi,
      @NonNull TextView tvBusinessDesc, @NonNull TextView tvBusinessTime,
      @NonNull TextView tvCalendarTime) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.clBusiness = clBusiness;
    this.confirmTextView = confirmTextView;
    this.ivCheck = ivCheck;
    this.ivCheckBusi = ivCheckBusi;
    this.topTip = topTip;
    this.tvAccording = tvAccording;
    this.tvAccordingBusi = tvAccordingBusi;
    this.tvBusinessDesc = tvBusinessDesc;
    this.tvBusinessTime = tvBusinessTime;
    this.tvCalendarTime = tvCalendarTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOrderDateSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attaching; the view tree is returned unattached inside the
    // binding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOrderDateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's own root; the parent, if any,
    // only influences layout params here.
    View root = inflater.inflate(R.layout.pop_order_date_setting, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOrderDateSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Every null lookup breaks out of this block with id left at the failing view's id; for
    // example, if tv_according is absent, lookups stop there and tv_according_busi is never
    // checked.
    missingId: {
      id = R.id.calendar;
      ConstraintLayout calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.cl_business;
      ConstraintLayout clBusiness = rootView.findViewById(id);
      if (clBusiness == null) {
        break missingId;
      }

      id = R.id.confirm_text_view;
      TextView confirmTextView = rootView.findViewById(id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_check_busi;
      ImageView ivCheckBusi = rootView.findViewById(id);
      if (ivCheckBusi == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.tv_according;
      TextView tvAccording = rootView.findViewById(id);
      if (tvAccording == null) {
        break missingId;
      }

      id = R.id.tv_according_busi;
      TextView tvAccordingBusi = rootView.findViewById(id);
      if (tvAccordingBusi == null) {
        break missingId;
      }

      id = R.id.tv_business_desc;
      TextView tvBusinessDesc = rootView.findViewById(id);
      if (tvBusinessDesc == null) {
        break missingId;
      }

      id = R.id.tv_business_time;
      TextView tvBusinessTime = rootView.findViewById(id);
      if (tvBusinessTime == null) {
        break missingId;
      }

      id = R.id.tv_calendar_time;
      TextView tvCalendarTime = rootView.findViewById(id);
      if (tvCalendarTime == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the layout root is not a
      // ConstraintLayout, even though all children were found.
      return new PopOrderDateSettingBinding((ConstraintLayout) rootView, calendar, clBusiness,
          confirmTextView, ivCheck, ivCheckBusi, topTip, tvAccording, tvAccordingBusi,
          tvBusinessDesc, tvBusinessTime, tvCalendarTime);
    }
    // Converts the stored numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
