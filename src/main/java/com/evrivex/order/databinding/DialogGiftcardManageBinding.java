/*
 * Binds the dialog_giftcard_manage layout, a ConstraintLayout holding one ImageView and four
 * TextViews. inflate produces the root and passes it to bind, which resolves all five children by
 * ID and only then builds the instance, so no public field is ever null.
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

public final class DialogGiftcardManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.iv_close, an ID also used in other dialogs; findViewById searches only the
   * given root and its descendants, so the IDs do not clash across layouts.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final TextView tvCheckBalance;

  @NonNull
  public final TextView tvFactor4Recharge;

  @NonNull
  public final TextView tvNewGiftcard;

  /**
   * Private; bind is the sole caller and passes views in the same order it looked them up.
   */
  private DialogGiftcardManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView topTip, @NonNull TextView tvCheckBalance,
      @NonNull TextView tvFactor4Recharge, @NonNull TextView tvNewGiftcard) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.topTip = topTip;
    this.tvCheckBalance = tvCheckBalance;
    this.tvFactor4Recharge = tvFactor4Recharge;
    this.tvNewGiftcard = tvNewGiftcard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftcardManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftcardManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout root, not parent; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_giftcard_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftcardManageBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.tv_check_balance;
      TextView tvCheckBalance = rootView.findViewById(id);
      if (tvCheckBalance == null) {
        break missingId;
      }

      id = R.id.tv_factor4_recharge;
      TextView tvFactor4Recharge = rootView.findViewById(id);
      if (tvFactor4Recharge == null) {
        break missingId;
      }

      id = R.id.tv_new_giftcard;
      TextView tvNewGiftcard = rootView.findViewById(id);
      if (tvNewGiftcard == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a root of another class throws
      // ClassCastException even when all five IDs were found.
      return new DialogGiftcardManageBinding((ConstraintLayout) rootView, ivClose, topTip,
          tvCheckBalance, tvFactor4Recharge, tvNewGiftcard);
    }
    // id names the first failed lookup; for instance a missing tv_check_balance stops the search
    // before tv_factor4_recharge and tv_new_giftcard are tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
