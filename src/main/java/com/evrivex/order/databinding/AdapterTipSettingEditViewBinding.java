/*
 * Binds the adapter_tip_setting_edit_view layout, a FrameLayout root with seven required
 * descendants including two image views, to typed fields. Callers use inflate to load the layout
 * and optionally attach it, or bind for a view inflated elsewhere; both paths end in the same ID
 * checks. bind walks the IDs in declaration order. It either returns a binding holding every view
 * or throws NullPointerException with the resource name of the first view not found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class AdapterTipSettingEditViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivLogoIcon;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView tvTitleFirstLogo;

  private AdapterTipSettingEditViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView content, @NonNull FrameLayout flIcon,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivLogoIcon,
      @NonNull LinearLayout llInfo, @NonNull TextView title,
      @NonNull AppCompatTextView tvTitleFirstLogo) {
    this.rootView = rootView;
    this.content = content;
    this.flIcon = flIcon;
    this.ivIcon = ivIcon;
    this.ivLogoIcon = ivLogoIcon;
    this.llInfo = llInfo;
    this.title = title;
    this.tvTitleFirstLogo = tvTitleFirstLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTipSettingEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTipSettingEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout root instead of
    // parent. The optional addView then attaches the root, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_tip_setting_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTipSettingEditViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all seven checks one exit: a missing view breaks out with id still
    // set to that view's ID, and the remaining lookups are skipped. For instance, if ll_info is
    // missing, then content, fl_icon, iv_icon and iv_logo_icon were found, and the message names
    // ll_info.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fl_icon;
      FrameLayout flIcon = rootView.findViewById(id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo_icon;
      AppCompatImageView ivLogoIcon = rootView.findViewById(id);
      if (ivLogoIcon == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title_first_logo;
      AppCompatTextView tvTitleFirstLogo = rootView.findViewById(id);
      if (tvTitleFirstLogo == null) {
        break missingId;
      }

      return new AdapterTipSettingEditViewBinding((FrameLayout) rootView, content, flIcon, ivIcon,
          ivLogoIcon, llInfo, title, tvTitleFirstLogo);
    }
    // This line is reached only through a break, so id is always the first ID whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
