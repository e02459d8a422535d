/*
 * Gives typed access to the views of the printer device item layout: a FrameLayout root and eight
 * children, three ImageViews, three TextViews, a RelativeLayout and a LinearLayout. Both inflate
 * overloads turn the layout into a View and hand it to bind. bind looks up each child by ID in a
 * fixed order, then either builds the instance or throws naming the first ID it could not find.
 * The constructor is private, so bind is the only way to get an instance, and every field is final
 * and set once.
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

public final class ItemPrinterDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout deviceBlock;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final ImageView ivDotIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView testPrinter;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceType;

  private ItemPrinterDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout deviceBlock, @NonNull LinearLayout item,
      @NonNull ImageView ivDotIcon, @NonNull ImageView ivIcon, @NonNull ImageView ivMore,
      @NonNull TextView testPrinter, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceType) {
    this.rootView = rootView;
    this.deviceBlock = deviceBlock;
    this.item = item;
    this.ivDotIcon = ivDotIcon;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.testPrinter = testPrinter;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceType = tvDeviceType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrinterDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrinterDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here because LayoutInflater with attachToRoot true returns the
    // parent rather than the inflated view, and bind needs the layout's own root; the parent still
    // supplies layout params. Attaching by hand below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_printer_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrinterDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. If both device_block
    // and iv_icon were absent, the message would name device_block, because it is tried first.
    missingId: {
      id = R.id.device_block;
      RelativeLayout deviceBlock = (RelativeLayout) rootView.findViewById(id);
      if (deviceBlock == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = (LinearLayout) rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.iv_dot_icon;
      ImageView ivDotIcon = (ImageView) rootView.findViewById(id);
      if (ivDotIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.test_printer;
      TextView testPrinter = (TextView) rootView.findViewById(id);
      if (testPrinter == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = (TextView) rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = (TextView) rootView.findViewById(id);
      if (tvDeviceType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a FrameLayout, even
      // when every child was found.
      return new ItemPrinterDeviceBinding((FrameLayout) rootView, deviceBlock, item, ivDotIcon,
          ivIcon, ivMore, testPrinter, tvDeviceName, tvDeviceType);
    }
    // getResourceName turns the integer ID back into its full resource name, so the message shows
    // a readable name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
