/*
 * Exposes the three TextViews of the popup_googlemap_delivery layout under a LinearLayout root.
 * Both inflate overloads end in bind, which finds each view by ID in a fixed order and either
 * builds the binding or reports the first ID it could not find.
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

public final class PopupGooglemapDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMarkerName;

  @NonNull
  public final TextView tvMarkerNo;

  @NonNull
  public final TextView tvMarkerTitle;

  private PopupGooglemapDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMarkerName, @NonNull TextView tvMarkerNo, @NonNull TextView tvMarkerTitle) {
    this.rootView = rootView;
    this.tvMarkerName = tvMarkerName;
    this.tvMarkerNo = tvMarkerNo;
    this.tvMarkerTitle = tvMarkerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGooglemapDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGooglemapDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_googlemap_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGooglemapDeliveryBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so only the first absent view is reported: if tv_marker_name
      // exists but tv_marker_no does not, id becomes R.id.tv_marker_no and the title view is never
      // searched.
      TextView tvMarkerName = rootView.findViewById(R.id.tv_marker_name);
      if (tvMarkerName == null) {
        id = R.id.tv_marker_name;
        break missingId;
      }

      TextView tvMarkerNo = rootView.findViewById(R.id.tv_marker_no);
      if (tvMarkerNo == null) {
        id = R.id.tv_marker_no;
        break missingId;
      }

      TextView tvMarkerTitle = rootView.findViewById(R.id.tv_marker_title);
      if (tvMarkerTitle == null) {
        id = R.id.tv_marker_title;
        break missingId;
      }

      return new PopupGooglemapDeliveryBinding((LinearLayout) rootView, tvMarkerName, tvMarkerNo,
          tvMarkerTitle);
    }
    // getResourceName gives the full package:type/entry form, such as
    // com.evrivex.order:id/tv_marker_no, so the message names the exact layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
