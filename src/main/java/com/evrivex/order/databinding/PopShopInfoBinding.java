/*
 * Binds a ConstraintLayout-rooted layout with a close ImageView, a title TextView and five
 * TextViews for shop code, manager, name, remote name and update time. Every inflate path ends in
 * bind, which resolves the seven children in a fixed order and then calls the private constructor.
 * All public fields are therefore non-null once a binding exists. The fields are final, so a
 * binding stays tied to the one view tree it was built from.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopShopInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView tvShopCode;

  @NonNull
  public final TextView tvShopManager;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopRemoteName;

  @NonNull
  public final TextView tvShopUpdateAt;

  @NonNull
  public final TextView tvTitle;

  private PopShopInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeDialog,
      @NonNull TextView tvShopCode, @NonNull TextView tvShopManager, @NonNull TextView tvShopName,
      @NonNull TextView tvShopRemoteName, @NonNull TextView tvShopUpdateAt,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.tvShopCode = tvShopCode;
    this.tvShopManager = tvShopManager;
    this.tvShopName = tvShopName;
    this.tvShopRemoteName = tvShopRemoteName;
    this.tvShopUpdateAt = tvShopUpdateAt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopShopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopShopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the layout's own
    // ConstraintLayout, which bind needs for its cast.
    View root = inflater.inflate(R.layout.pop_shop_info, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopShopInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // close_dialog is also used as an id by the device management layout. findViewById searches
      // only this root and its descendants, so it finds this layout's own view.
      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.tv_shop_code;
      TextView tvShopCode = rootView.findViewById(id);
      if (tvShopCode == null) {
        break missingId;
      }

      id = R.id.tv_shop_manager;
      TextView tvShopManager = rootView.findViewById(id);
      if (tvShopManager == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_shop_remoteName;
      TextView tvShopRemoteName = rootView.findViewById(id);
      if (tvShopRemoteName == null) {
        break missingId;
      }

      id = R.id.tv_shop_updateAt;
      TextView tvShopUpdateAt = rootView.findViewById(id);
      if (tvShopUpdateAt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. For example, a layout without
      // tv_shop_manager leaves the block after two successful lookups with id set to
      // R.id.tv_shop_manager, and the message names that id.
      return new PopShopInfoBinding((ConstraintLayout) rootView, closeDialog, tvShopCode,
          tvShopManager, tvShopName, tvShopRemoteName, tvShopUpdateAt, tvTitle);
    }
    // getResourceName throws Resources.NotFoundException instead of returning a name if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
