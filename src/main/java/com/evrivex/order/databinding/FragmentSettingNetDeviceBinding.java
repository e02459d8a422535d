/*
 * Binds the fragment_setting_net_device layout to typed references. inflate turns the layout
 * resource into a view tree and hands its root to bind. bind looks up the back view, a CardView, a
 * RecyclerView and nine TextViews under that root, then passes them to the private constructor,
 * which stores them in final fields. Because instances come only from bind, each field is non-null
 * once an instance exists. The first child that is missing ends bind with a NullPointerException
 * that names its resource.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSettingNetDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding that LayoutBackBinding.bind returned for the view with id back, not that
   * view itself.
   */
  @NonNull
  public final LayoutBackBinding back;

  @NonNull
  public final CardView cvPosList;

  @NonNull
  public final RecyclerView rvPosList;

  @NonNull
  public final TextView tvDeviceNet;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvIpAddress;

  @NonNull
  public final TextView tvMoreOperation;

  @NonNull
  public final TextView tvPrintCenterFlag;

  @NonNull
  public final TextView tvPrintCenterTip;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStrDeviceNet;

  /**
   * Private, so every instance is built inside bind after all twelve lookups have succeeded; the
   * arguments are stored without further checks.
   */
  private FragmentSettingNetDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBackBinding back, @NonNull CardView cvPosList,
      @NonNull RecyclerView rvPosList, @NonNull TextView tvDeviceNet,
      @NonNull TextView tvDeviceStatus, @NonNull TextView tvIpAddress,
      @NonNull TextView tvMoreOperation, @NonNull TextView tvPrintCenterFlag,
      @NonNull TextView tvPrintCenterTip, @NonNull TextView tvRefresh, @NonNull TextView tvState,
      @NonNull TextView tvStrDeviceNet) {
    this.rootView = rootView;
    this.back = back;
    this.cvPosList = cvPosList;
    this.rvPosList = rvPosList;
    this.tvDeviceNet = tvDeviceNet;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvIpAddress = tvIpAddress;
    this.tvMoreOperation = tvMoreOperation;
    this.tvPrintCenterFlag = tvPrintCenterFlag;
    this.tvPrintCenterTip = tvPrintCenterTip;
    this.tvRefresh = tvRefresh;
    this.tvState = tvState;
    this.tvStrDeviceNet = tvStrDeviceNet;
  }

  /**
   * Returns the same view that was passed to bind, already cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingNetDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root
    // gets none generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingNetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater uses parent only to build layout
    // parameters and returns the layout's own root; the attach happens by hand below.
    View root = inflater.inflate(R.layout.fragment_setting_net_device, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order with findViewById on rootView, which searches rootView
   * and its descendants.
   */
  @NonNull
  public static FragmentSettingNetDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup, so at a break it still holds the id that returned
      // null; if tv_state is absent, the ten earlier lookups succeed and the message names
      // tv_state.
      id = R.id.back;
      View back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }
      // Only back is wrapped in a second binding, and that nested bind runs before the remaining
      // lookups, so its own checks come ahead of those for later views.
      LayoutBackBinding binding_back = LayoutBackBinding.bind(back);

      id = R.id.cv_pos_list;
      CardView cvPosList = rootView.findViewById(id);
      if (cvPosList == null) {
        break missingId;
      }

      id = R.id.rv_pos_list;
      RecyclerView rvPosList = rootView.findViewById(id);
      if (rvPosList == null) {
        break missingId;
      }

      id = R.id.tv_device_net;
      TextView tvDeviceNet = rootView.findViewById(id);
      if (tvDeviceNet == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = rootView.findViewById(id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_ip_address;
      TextView tvIpAddress = rootView.findViewById(id);
      if (tvIpAddress == null) {
        break missingId;
      }

      id = R.id.tv_more_operation;
      TextView tvMoreOperation = rootView.findViewById(id);
      if (tvMoreOperation == null) {
        break missingId;
      }

      id = R.id.tv_print_center_flag;
      TextView tvPrintCenterFlag = rootView.findViewById(id);
      if (tvPrintCenterFlag == null) {
        break missingId;
      }

      id = R.id.tv_print_center_tip;
      TextView tvPrintCenterTip = rootView.findViewById(id);
      if (tvPrintCenterTip == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_str_device_net;
      TextView tvStrDeviceNet = rootView.findViewById(id);
      if (tvStrDeviceNet == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new FragmentSettingNetDeviceBinding((LinearLayout) rootView, binding_back, cvPosList,
          rvPosList, tvDeviceNet, tvDeviceStatus, tvIpAddress, tvMoreOperation, tvPrintCenterFlag,
          tvPrintCenterTip, tvRefresh, tvState, tvStrDeviceNet);
    }
    // The resource name has the form package:type/entry, such as "com.evrivex.order:id/tv_refresh",
    // so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
