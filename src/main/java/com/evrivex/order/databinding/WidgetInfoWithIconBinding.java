/*
 * Binds the widget_info_with_icon layout, exposing an icon, an info container and three TextViews,
 * plus couponContainer. couponContainer is the root itself rather than a looked-up child. bind
 * casts the root first, then looks up five ids in order, throwing a NullPointerException naming
 * the first one missing. The inflate overloads inflate the layout and delegate to bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * View binding class for R.layout.widget_info_with_icon
 *
 */
public final class WidgetInfoWithIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, because bind passes the root for both constructor
   * arguments; changes made through either reach the same view.
   */
  @NonNull
  public final LinearLayout couponContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView tvDesLabel;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLabel;

  private WidgetInfoWithIconBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout couponContainer, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llInfo, @NonNull TextView tvDesLabel, @NonNull TextView tvInfo,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.couponContainer = couponContainer;
    this.ivIcon = ivIcon;
    this.llInfo = llInfo;
    this.tvDesLabel = tvDesLabel;
    this.tvInfo = tvInfo;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetInfoWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetInfoWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root itself; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.widget_info_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetInfoWithIconBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the coupon container.
    LinearLayout couponContainer = (LinearLayout) rootView;

    // The root is cast to LinearLayout before any lookup, so a root of another type fails with
    // ClassCastException before any missing id is checked.
    int id;
    missingId: {
      // Lookups run in order iv_icon, ll_info, tv_des_label, tv_info, tv_label, and the first null
      // one is the one reported.
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.tv_des_label;
      TextView tvDesLabel = rootView.findViewById(id);
      if (tvDesLabel == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // Every field is non-null once this call is reached.
      return new WidgetInfoWithIconBinding((LinearLayout) rootView, couponContainer, ivIcon,
          llInfo, tvDesLabel, tvInfo, tvLabel);
    }
    // id still holds the failed lookup, so getResourceName yields that view's name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
