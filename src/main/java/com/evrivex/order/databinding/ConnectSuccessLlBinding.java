/*
 * Binds the two required TextViews of connect_success_ll under a LinearLayout root. inflate
 * delegates to bind, which looks each ID up in order and returns an instance only when both are
 * present; otherwise it throws a NullPointerException carrying the resource name of the ID that
 * failed. ConnectLlBinding calls bind directly on the included view found under
 * connect_success_vg, so that path skips inflate.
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

public final class ConnectSuccessLlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectSuccessChangeTv;

  @NonNull
  public final TextView connectSuccessIpTv;

  private ConnectSuccessLlBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectSuccessChangeTv, @NonNull TextView connectSuccessIpTv) {
    this.rootView = rootView;
    this.connectSuccessChangeTv = connectSuccessChangeTv;
    this.connectSuccessIpTv = connectSuccessIpTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectSuccessLlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectSuccessLlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connect_success_ll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectSuccessLlBinding bind(@NonNull View rootView) {
    int id;
    // If connect_success_change_tv is present but connect_success_ip_tv is not, the break leaves
    // id equal to R.id.connect_success_ip_tv, and that name is what the exception reports.
    missingId: {
      id = R.id.connect_success_change_tv;
      TextView connectSuccessChangeTv = rootView.findViewById(id);
      if (connectSuccessChangeTv == null) {
        break missingId;
      }

      id = R.id.connect_success_ip_tv;
      TextView connectSuccessIpTv = rootView.findViewById(id);
      if (connectSuccessIpTv == null) {
        break missingId;
      }

      return new ConnectSuccessLlBinding((LinearLayout) rootView, connectSuccessChangeTv,
          connectSuccessIpTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
