/*
 * Wraps the layout_online_order_header resource in typed references to seven views under a
 * LinearLayout root: an ImageView, a LinearLayout, a TextView and four WidgetSortLabels. inflate
 * expands the resource and passes the root to bind. bind finds each view by ID in a fixed order
 * and either builds the instance through the private constructor or throws a NullPointerException
 * naming the first absent ID.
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
import com.evrivex.order.common.ui.widget.WidgetSortLabel;

public final class LayoutOnlineOrderHeaderBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView tvHeaderMore;

  @NonNull
  public final WidgetSortLabel wsEstimatesTime;

  @NonNull
  public final WidgetSortLabel wsOrderMoney;

  @NonNull
  public final WidgetSortLabel wsOrderNumber;

  @NonNull
  public final WidgetSortLabel wsOrderTime;

  private LayoutOnlineOrderHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnExpand, @NonNull LinearLayout topContainer,
      @NonNull TextView tvHeaderMore, @NonNull WidgetSortLabel wsEstimatesTime,
      @NonNull WidgetSortLabel wsOrderMoney, @NonNull WidgetSortLabel wsOrderNumber,
      @NonNull WidgetSortLabel wsOrderTime) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.topContainer = topContainer;
    this.tvHeaderMore = tvHeaderMore;
    this.wsEstimatesTime = wsEstimatesTime;
    this.wsOrderMoney = wsOrderMoney;
    this.wsOrderNumber = wsOrderNumber;
    this.wsOrderTime = wsOrderTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnlineOrderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnlineOrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for LayoutParams; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_online_order_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnlineOrderHeaderBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it names the view not found.
    int id;
    missingId: {
      id = R.id.btn_expand;
      ImageView btnExpand = rootView.findViewById(id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_header_more;
      TextView tvHeaderMore = rootView.findViewById(id);
      if (tvHeaderMore == null) {
        break missingId;
      }

      id = R.id.ws_estimates_time;
      // The four WidgetSortLabel lookups cast the generic findViewById result, so a view of
      // another class under these IDs throws ClassCastException.
      WidgetSortLabel wsEstimatesTime = rootView.findViewById(id);
      if (wsEstimatesTime == null) {
        break missingId;
      }

      id = R.id.ws_order_money;
      WidgetSortLabel wsOrderMoney = rootView.findViewById(id);
      if (wsOrderMoney == null) {
        break missingId;
      }

      id = R.id.ws_order_number;
      WidgetSortLabel wsOrderNumber = rootView.findViewById(id);
      if (wsOrderNumber == null) {
        break missingId;
      }

      // Last lookup; with several views absent, only the first in this order is reported.
      id = R.id.ws_order_time;
      WidgetSortLabel wsOrderTime = rootView.findViewById(id);
      if (wsOrderTime == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a LinearLayout.
      return new LayoutOnlineOrderHeaderBinding((LinearLayout) rootView, btnExpand, topContainer,
          tvHeaderMore, wsEstimatesTime, wsOrderMoney, wsOrderNumber, wsOrderTime);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
