/*
 * Gives typed access to the three required children of connect_ip_ll, a TextView, a Button and an
 * InterceptEditText, under a LinearLayout root. inflate builds the tree and delegates to bind.
 * bind checks the IDs in declaration order and constructs the object only once all three are
 * found; otherwise it throws a NullPointerException with the missing ID's resource name.
 * ConnectLlBinding reuses bind on its included view with ID connect_ip_vg.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class ConnectIpLlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectIpAutoTv;

  @NonNull
  public final Button connectIpConnectBtn;

  @NonNull
  public final InterceptEditText connectIpInputEt;

  private ConnectIpLlBinding(@NonNull LinearLayout rootView, @NonNull TextView connectIpAutoTv,
      @NonNull Button connectIpConnectBtn, @NonNull InterceptEditText connectIpInputEt) {
    this.rootView = rootView;
    this.connectIpAutoTv = connectIpAutoTv;
    this.connectIpConnectBtn = connectIpConnectBtn;
    this.connectIpInputEt = connectIpInputEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectIpLlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectIpLlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connect_ip_ll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectIpLlBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so after a break it names the view that was not found. For
    // example, it is R.id.connect_ip_connect_btn when the Button is absent even though
    // connect_ip_auto_tv was found.
    missingId: {
      id = R.id.connect_ip_auto_tv;
      TextView connectIpAutoTv = rootView.findViewById(id);
      if (connectIpAutoTv == null) {
        break missingId;
      }

      id = R.id.connect_ip_connect_btn;
      Button connectIpConnectBtn = rootView.findViewById(id);
      if (connectIpConnectBtn == null) {
        break missingId;
      }

      id = R.id.connect_ip_input_et;
      // The view under this ID must be an InterceptEditText; any other type fails the implicit
      // cast at this assignment with ClassCastException.
      InterceptEditText connectIpInputEt = rootView.findViewById(id);
      if (connectIpInputEt == null) {
        break missingId;
      }

      return new ConnectIpLlBinding((LinearLayout) rootView, connectIpAutoTv, connectIpConnectBtn,
          connectIpInputEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
