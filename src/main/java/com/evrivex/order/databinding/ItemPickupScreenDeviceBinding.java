package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Holds the five text views of item_pickup_screen_device under a LinearLayout root.
 */
public final class ItemPickupScreenDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvConnectState;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvDeviceSn;

  @NonNull
  public final AppCompatTextView tvDeviceVersion;

  @NonNull
  public final AppCompatTextView tvIpAddress;

  private ItemPickupScreenDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvConnectState, @NonNull AppCompatTextView tvDeviceName,
      @NonNull AppCompatTextView tvDeviceSn, @NonNull AppCompatTextView tvDeviceVersion,
      @NonNull AppCompatTextView tvIpAddress) {
    this.rootView = rootView;
    this.tvConnectState = tvConnectState;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceSn = tvDeviceSn;
    this.tvDeviceVersion = tvDeviceVersion;
    this.tvIpAddress = tvIpAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickupScreenDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickupScreenDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; the flag below decides attaching, and when it is set
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_pickup_screen_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickupScreenDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a failure message names exactly the view
    // that was absent, in the order listed.
    missingId: {
      id = R.id.tv_connect_state;
      AppCompatTextView tvConnectState = rootView.findViewById(id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_sn;
      AppCompatTextView tvDeviceSn = rootView.findViewById(id);
      if (tvDeviceSn == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      AppCompatTextView tvDeviceVersion = rootView.findViewById(id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      id = R.id.tv_ip_address;
      AppCompatTextView tvIpAddress = rootView.findViewById(id);
      if (tvIpAddress == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view error.
      return new ItemPickupScreenDeviceBinding((LinearLayout) rootView, tvConnectState,
          tvDeviceName, tvDeviceSn, tvDeviceVersion, tvIpAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
