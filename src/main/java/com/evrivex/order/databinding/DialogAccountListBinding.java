/*
 * Binds dialog_account_list, whose root is a RelativeLayout. It exposes three TextViews, an
 * ImageView, three LinearLayouts and a WarpLinearLayout from the app's ui.view package. inflate
 * creates the tree and hands it to bind, which makes eight lookups in order and builds the binding
 * only when all of them succeed, so every public field of an instance is non-null.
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
import com.evrivex.order.ui.view.WarpLinearLayout;

public final class DialogAccountListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView ivShopIcon;

  /**
   * These three LinearLayout fields are separate views under separate ids, and bind requires all
   * three to exist in the layout.
   */
  @NonNull
  public final LinearLayout llAccountAdd;

  @NonNull
  public final LinearLayout llAccountLogin;

  @NonNull
  public final LinearLayout llAccountNull;

  @NonNull
  public final TextView tvAccountDefault;

  @NonNull
  public final TextView tvShopName;

  /**
   * WarpLinearLayout is the app's own class. The view under the warpLinear id must be that class
   * or a subclass, or the lookup's cast throws.
   */
  @NonNull
  public final WarpLinearLayout warpLinear;

  /**
   * Private, and only bind calls it, after every view has been confirmed non-null.
   */
  private DialogAccountListBinding(@NonNull RelativeLayout rootView, @NonNull TextView appName,
      @NonNull ImageView ivShopIcon, @NonNull LinearLayout llAccountAdd,
      @NonNull LinearLayout llAccountLogin, @NonNull LinearLayout llAccountNull,
      @NonNull TextView tvAccountDefault, @NonNull TextView tvShopName,
      @NonNull WarpLinearLayout warpLinear) {
    this.rootView = rootView;
    this.appName = appName;
    this.ivShopIcon = ivShopIcon;
    this.llAccountAdd = llAccountAdd;
    this.llAccountLogin = llAccountLogin;
    this.llAccountNull = llAccountNull;
    this.tvAccountDefault = tvAccountDefault;
    this.tvShopName = tvShopName;
    this.warpLinear = warpLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params from the parent.
    // The call still returns the RelativeLayout itself, because attaching is done separately.
    View root = inflater.inflate(R.layout.dialog_account_list, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // app_name is checked first, so a layout with none of these children reports app_name.
      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.iv_shop_icon;
      ImageView ivShopIcon = rootView.findViewById(id);
      if (ivShopIcon == null) {
        break missingId;
      }

      id = R.id.ll_account_add;
      LinearLayout llAccountAdd = rootView.findViewById(id);
      if (llAccountAdd == null) {
        break missingId;
      }

      id = R.id.ll_account_login;
      LinearLayout llAccountLogin = rootView.findViewById(id);
      if (llAccountLogin == null) {
        break missingId;
      }

      id = R.id.ll_account_null;
      LinearLayout llAccountNull = rootView.findViewById(id);
      if (llAccountNull == null) {
        break missingId;
      }

      id = R.id.tv_account_default;
      TextView tvAccountDefault = rootView.findViewById(id);
      if (tvAccountDefault == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      // This id is camel case, unlike the snake_case ids above. Renaming it in the layout without
      // changing R.id.warpLinear here stops the code from compiling.
      id = R.id.warpLinear;
      WarpLinearLayout warpLinear = rootView.findViewById(id);
      if (warpLinear == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root, or it throws ClassCastException.
      return new DialogAccountListBinding((RelativeLayout) rootView, appName, ivShopIcon,
          llAccountAdd, llAccountLogin, llAccountNull, tvAccountDefault, tvShopName, warpLinear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
