/*
 * Binds the pop_personal_setting layout: a ConstraintLayout root holding a background view, a
 * logout text view and a top image. The inflate overloads create the tree and pass its root to
 * bind. bind finds the three views in that order and throws a NullPointerException naming the
 * first missing id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopPersonalSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View and stored without a cast, so bind checks only that a view with this id
   * exists, not its class.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatTextView logoutTextView;

  @NonNull
  public final AppCompatImageView topImage;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private PopPersonalSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull AppCompatTextView logoutTextView, @NonNull AppCompatImageView topImage) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.logoutTextView = logoutTextView;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPersonalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so bind always gets the layout root. attachToParent true adds the
   * root with addView and needs a non-null parent.
   */
  @NonNull
  public static PopPersonalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_personal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPersonalSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_view;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.logout_text_view;
      AppCompatTextView logoutTextView = (AppCompatTextView) rootView.findViewById(id);
      if (logoutTextView == null) {
        break missingId;
      }

      id = R.id.top_image;
      AppCompatImageView topImage = (AppCompatImageView) rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      return new PopPersonalSettingBinding((ConstraintLayout) rootView, bgView, logoutTextView,
          topImage);
    }
    // Example: if bg_view and logout_text_view are found but top_image is not, id holds
    // R.id.top_image, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
