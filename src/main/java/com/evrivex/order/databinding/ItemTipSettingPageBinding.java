/*
 * Binds the item_tip_setting_page layout, a ConstraintLayout root with a plain View, a Guideline
 * and two text views. Both inflate overloads route through bind, which looks up the four children
 * by id in order and throws naming the first missing one, so returned bindings never hold a null
 * field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTipSettingPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final TextView tvNameTip;

  @NonNull
  public final TextView tvTip;

  private ItemTipSettingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull Guideline guide, @NonNull TextView tvNameTip,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.guide = guide;
    this.tvNameTip = tvNameTip;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipSettingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipSettingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root comes back; the parent, if given, only
    // sets its layout params.
    View root = inflater.inflate(R.layout.item_tip_setting_page, parent, false);
    // With true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipSettingPageBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Any null lookup jumps past the return with id still set, so the throw below names exactly
    // that view.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.tv_name_tip;
      TextView tvNameTip = rootView.findViewById(id);
      if (tvNameTip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a ConstraintLayout.
      return new ItemTipSettingPageBinding((ConstraintLayout) rootView, bottomLine, guide,
          tvNameTip, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
