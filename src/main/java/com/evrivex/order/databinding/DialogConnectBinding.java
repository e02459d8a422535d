/*
 * Binds the dialog_connect layout: a RelativeLayout root with exit controls, a shop name and icon
 * row, and three included sub-layouts that are each wrapped in their own binding class. bind
 * resolves eight ids in a fixed order. For each of the three included views it finds the container
 * View and immediately passes it to the matching nested binding's bind, so the outer holder
 * exposes those as bindings rather than views. Any id that cannot be found stops the sequence and
 * raises an exception naming it.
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

public final class DialogConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView connectExitImg;

  @NonNull
  public final TextView connectExitTv;

  /**
   * Nested binding for the view under connect_ing_vg; the views inside it are reached through this
   * object, not through fields of this class.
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

  private DialogConnectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView connectExitImg,
      @NonNull TextView connectExitTv, @NonNull ConnectIngLlBinding connectIngVg,
      @NonNull ConnectIpLlBinding connectIpVg, @NonNull ConnectSuccessLlBinding connectSuccessVg,
      @NonNull ImageView mainInfoShopIconTv, @NonNull LinearLayout mainInfoShopLl,
      @NonNull TextView mainInfoShopNameTv) {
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
  public static DialogConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params here; the root is attached afterwards by
    // addView when requested, and a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.dialog_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectBinding bind(@NonNull View rootView) {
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

      id = R.id.connect_ing_vg;
      // Looked up as a plain View because only its nested binding is kept; the null check runs
      // first, so a missing container is reported under connect_ing_vg before the nested bind is
      // ever called.
      View connectIngVg = rootView.findViewById(id);
      if (connectIngVg == null) {
        break missingId;
      }
      // The nested bind runs before connect_ip_vg is looked up, so whatever it does happens in the
      // middle of this sequence, ahead of the remaining checks.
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

      return new DialogConnectBinding((RelativeLayout) rootView, connectExitImg, connectExitTv,
          binding_connectIngVg, binding_connectIpVg, binding_connectSuccessVg, mainInfoShopIconTv,
          mainInfoShopLl, mainInfoShopNameTv);
    }
    // Reached only through a break. For example, a layout lacking main_info_shop_ll arrives here
    // with id set to that id after the first six lookups succeeded, and its resource name becomes
    // part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
