/*
 * Binds the item_device layout, a FrameLayout root holding a RelativeLayout, a LinearLayout, two
 * ImageViews and two TextViews, to typed public fields. Both inflate overloads funnel into bind.
 * bind resolves six ids in declaration order and returns a binding only when every one is found
 * and of the expected type. Otherwise it throws an exception naming the first id that was absent.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout deviceBlock;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceType;

  private ItemDeviceBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout deviceBlock,
      @NonNull LinearLayout item, @NonNull ImageView ivArrow, @NonNull ImageView ivIcon,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceType) {
    this.rootView = rootView;
    this.deviceBlock = deviceBlock;
    this.item = item;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceType = tvDeviceType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than parent, so bind always sees that
    // root. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // findViewById searches the root's whole subtree, so each id may be nested at any depth,
      // even inside another bound view such as device_block.
      id = R.id.device_block;
      RelativeLayout deviceBlock = rootView.findViewById(id);
      if (deviceBlock == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = rootView.findViewById(id);
      if (tvDeviceType == null) {
        break missingId;
      }

      // The view passed to bind must be a FrameLayout; any other root type throws
      // ClassCastException at this cast.
      return new ItemDeviceBinding((FrameLayout) rootView, deviceBlock, item, ivArrow, ivIcon,
          tvDeviceName, tvDeviceType);
    }
    // Example: with device_block, item and iv_arrow present but iv_icon missing, the message ends
    // with id/iv_icon, and the two TextView ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
