/*
 * Holds typed references into a ConstraintLayout-rooted layout: a description AppCompatTextView, a
 * close ImageView and an ImageView with id qrcode_image_view. inflate creates the tree and passes
 * it to bind, which finds the three children in order before the private constructor runs. A
 * binding therefore exists only when all three were found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopSettingQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView contentDesTextView;

  @NonNull
  public final ImageView ivCloseImage;

  /**
   * Only the view reference is stored; any image shown in it is set by callers, not by this class.
   */
  @NonNull
  public final ImageView qrcodeImageView;

  private PopSettingQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView contentDesTextView, @NonNull ImageView ivCloseImage,
      @NonNull ImageView qrcodeImageView) {
    this.rootView = rootView;
    this.contentDesTextView = contentDesTextView;
    this.ivCloseImage = ivCloseImage;
    this.qrcodeImageView = qrcodeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSettingQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSettingQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters. Attachment is deferred so
    // that bind receives the inflated root.
    View root = inflater.inflate(R.layout.pop_setting_qrcode, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSettingQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_des_text_view;
      AppCompatTextView contentDesTextView = rootView.findViewById(id);
      if (contentDesTextView == null) {
        break missingId;
      }

      // Checked only after content_des_text_view was found, so a layout missing both reports
      // content_des_text_view.
      id = R.id.iv_close_image;
      ImageView ivCloseImage = rootView.findViewById(id);
      if (ivCloseImage == null) {
        break missingId;
      }

      id = R.id.qrcode_image_view;
      ImageView qrcodeImageView = rootView.findViewById(id);
      if (qrcodeImageView == null) {
        break missingId;
      }

      return new PopSettingQrcodeBinding((ConstraintLayout) rootView, contentDesTextView,
          ivCloseImage, qrcodeImageView);
    }
    // Resolving the name needs the id to exist in the root's resources. The message then ends in
    // the full name, for example the package followed by id/iv_close_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
