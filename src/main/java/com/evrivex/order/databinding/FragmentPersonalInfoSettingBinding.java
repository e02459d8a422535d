/*
 * Holds typed references to the views of the fragment_personal_info_setting layout so callers need
 * no id lookups of their own. Either inflate overload creates the layout and passes its root to
 * bind. bind finds sixteen views under that root and stops at the first id it cannot find,
 * throwing a NullPointerException that names it. Otherwise it hands every view, plus the root cast
 * to ConstraintLayout, to the private constructor. An instance keeps no other state and never
 * looks views up again.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Instances come only from bind, since the constructor is private; every field is final and set
 * once, so a binding stays tied to the one view tree it was built from.
 */
public final class FragmentPersonalInfoSettingBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backClickedView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView backText;

  @NonNull
  public final AppCompatTextView edit1TextView;

  @NonNull
  public final AppCompatTextView edit2TextView;

  @NonNull
  public final AppCompatTextView exitTextView;

  @NonNull
  public final FrameLayout flRightContainer;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView ivPhone;

  @NonNull
  public final View line1;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView phoneTextView;

  @NonNull
  public final AppCompatTextView pinMarkDesTextView;

  @NonNull
  public final AppCompatTextView pinMarkTextView;

  @NonNull
  public final AppCompatImageView refreshButton;

  @NonNull
  public final TextView tvMerchantInfo;

  /**
   * Only stores its arguments; bind has already checked that each one is non-null.
   */
  private FragmentPersonalInfoSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backClickedView, @NonNull ImageView backImage, @NonNull TextView backText,
      @NonNull AppCompatTextView edit1TextView, @NonNull AppCompatTextView edit2TextView,
      @NonNull AppCompatTextView exitTextView, @NonNull FrameLayout flRightContainer,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView ivPhone,
      @NonNull View line1, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView phoneTextView, @NonNull AppCompatTextView pinMarkDesTextView,
      @NonNull AppCompatTextView pinMarkTextView, @NonNull AppCompatImageView refreshButton,
      @NonNull TextView tvMerchantInfo) {
    this.rootView = rootView;
    this.backClickedView = backClickedView;
    this.backImage = backImage;
    this.backText = backText;
    this.edit1TextView = edit1TextView;
    this.edit2TextView = edit2TextView;
    this.exitTextView = exitTextView;
    this.flRightContainer = flRightContainer;
    this.imageView = imageView;
    this.ivPhone = ivPhone;
    this.line1 = line1;
    this.nameText = nameText;
    this.phoneTextView = phoneTextView;
    this.pinMarkDesTextView = pinMarkDesTextView;
    this.pinMarkTextView = pinMarkTextView;
    this.refreshButton = refreshButton;
    this.tvMerchantInfo = tvMerchantInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, so it is the view to add to a container or
    // return from a fragment.
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no layout params, and the caller must
    // add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always done below instead, so the returned view is the layout's own root and never the
    // parent.
    View root = inflater.inflate(R.layout.fragment_personal_info_setting, parent, false);
    if (attachToParent) {
      // A parent is required whenever attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws while the root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labeled block sends any failed lookup straight to the error path after it, so a partly
    // filled binding is never built.
    missingId: {
      id = R.id.back_clicked_view;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException instead of taking the break.
      View backClickedView = rootView.findViewById(id);
      if (backClickedView == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.back_text;
      TextView backText = rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.edit1_text_view;
      AppCompatTextView edit1TextView = rootView.findViewById(id);
      if (edit1TextView == null) {
        break missingId;
      }

      id = R.id.edit2_text_view;
      AppCompatTextView edit2TextView = rootView.findViewById(id);
      if (edit2TextView == null) {
        break missingId;
      }

      id = R.id.exit_text_view;
      AppCompatTextView exitTextView = rootView.findViewById(id);
      if (exitTextView == null) {
        break missingId;
      }

      id = R.id.fl_right_container;
      FrameLayout flRightContainer = rootView.findViewById(id);
      if (flRightContainer == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      AppCompatImageView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phone_text_view;
      AppCompatTextView phoneTextView = rootView.findViewById(id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.pin_mark_des_text_view;
      AppCompatTextView pinMarkDesTextView = rootView.findViewById(id);
      if (pinMarkDesTextView == null) {
        break missingId;
      }

      id = R.id.pin_mark_text_view;
      AppCompatTextView pinMarkTextView = rootView.findViewById(id);
      if (pinMarkTextView == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      AppCompatImageView refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.tv_merchant_info;
      TextView tvMerchantInfo = rootView.findViewById(id);
      if (tvMerchantInfo == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentPersonalInfoSettingBinding((ConstraintLayout) rootView, backClickedView,
          backImage, backText, edit1TextView, edit2TextView, exitTextView, flRightContainer,
          imageView, ivPhone, line1, nameText, phoneTextView, pinMarkDesTextView, pinMarkTextView,
          refreshButton, tvMerchantInfo);
    }
    // Reached only through a break, so id holds the first id, in lookup order, that had no view;
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
