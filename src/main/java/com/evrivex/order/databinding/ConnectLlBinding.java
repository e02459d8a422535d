/*
 * Binds the connect_ll layout, whose RelativeLayout root holds five plain views and three included
 * sections, each of which gets its own nested binding. bind finds each child in order. For an
 * included section it first finds the include's root view by the ID given here, then passes that
 * view to ConnectIngLlBinding.bind, ConnectIpLlBinding.bind or ConnectSuccessLlBinding.bind, which
 * check their own children. Every field of a returned object is non-null, including the three
 * nested bindings.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ConnectLlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView connectExitImg;

  @NonNull
  public final TextView connectExitTv;

  /**
   * A nested binding rather than a view; its getRoot returns the included view found under
   * connect_ing_vg, and the two fields below work the same way for connect_ip_vg and
   * connect_success_vg.
   */
  @NonNull
  public final ConnectIngLlBinding connectIngVg;

  @NonNull
  public final ConnectIpLlBinding connectIpVg;

  @NonNull
  public final ConnectSuccessLlBinding connectSuccessVg;

  @NonNull
  public final ImageView mainInfoShopIconTv;

  @NonNull
  public final LinearLayout mainInfoShopLl;

  @NonNull
  public final TextView mainInfoShopNameTv;

  private ConnectLlBinding(@NonNull RelativeLayout rootView, @NonNull ImageView connectExitImg,
      @NonNull TextView connectExitTv, @NonNull ConnectIngLlBinding connectIngVg,
      @NonNull ConnectIpLlBinding connectIpVg,
      @NonNull ConnectSuccessLlBinding connectSuccessVg, @NonNull ImageView mainInfoShopIconTv,
      @NonNull LinearLayout mainInfoShopLl, @NonNull TextView mainInfoShopNameTv) {
    this.rootView = rootView;
    this.connectExitImg = connectExitImg;
    this.connectExitTv = connectExitTv;
    this.connectIngVg = connectIngVg;
    this.connectIpVg = connectIpVg;
    this.connectSuccessVg = connectSuccessVg;
    this.mainInfoShopIconTv = mainInfoShopIconTv;
    this.mainInfoShopLl = mainInfoShopLl;
    this.mainInfoShopNameTv = mainInfoShopNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectLlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectLlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating connect_ll also inflates the included layouts, so one call builds the whole tree
    // that bind then walks.
    View root = inflater.inflate(R.layout.connect_ll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectLlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connect_exit_img;
      ImageView connectExitImg = rootView.findViewById(id);
      if (connectExitImg == null) {
        break missingId;
      }

      id = R.id.connect_exit_tv;
      TextView connectExitTv = rootView.findViewById(id);
      if (connectExitTv == null) {
        break missingId;
      }

      // The included root is found by its ID in this layout and must be a LinearLayout, because
      // the nested bind casts it.
      id = R.id.connect_ing_vg;
      View connectIngVg = rootView.findViewById(id);
      if (connectIngVg == null) {
        break missingId;
      }
      // A missing child inside the included view throws from the nested bind, so the message names
      // that child, for example connect_ing_cancel_bt rather than connect_ing_vg, and the
      // remaining lookups here never run.
      ConnectIngLlBinding binding_connectIngVg = ConnectIngLlBinding.bind(connectIngVg);

      id = R.id.connect_ip_vg;
      View connectIpVg = rootView.findViewById(id);
      if (connectIpVg == null) {
        break missingId;
      }
      ConnectIpLlBinding binding_connectIpVg = ConnectIpLlBinding.bind(connectIpVg);

      id = R.id.connect_success_vg;
      View connectSuccessVg = rootView.findViewById(id);
      if (connectSuccessVg == null) {
        break missingId;
      }
      ConnectSuccessLlBinding binding_connectSuccessVg = ConnectSuccessLlBinding.bind(connectSuccessVg);

      id = R.id.main_info_shop_icon_tv;
      ImageView mainInfoShopIconTv = rootView.findViewById(id);
      if (mainInfoShopIconTv == null) {
        break missingId;
      }

      id = R.id.main_info_shop_ll;
      LinearLayout mainInfoShopLl = rootView.findViewById(id);
      if (mainInfoShopLl == null) {
        break missingId;
      }

      id = R.id.main_info_shop_name_tv;
      TextView mainInfoShopNameTv = rootView.findViewById(id);
      if (mainInfoShopNameTv == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new ConnectLlBinding((RelativeLayout) rootView, connectExitImg, connectExitTv,
          binding_connectIngVg, binding_connectIpVg, binding_connectSuccessVg, mainInfoShopIconTv,
          mainInfoShopLl, mainInfoShopNameTv);
    }
    // Covers only IDs looked up directly in this method; failures inside the nested binds have
    // already thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
