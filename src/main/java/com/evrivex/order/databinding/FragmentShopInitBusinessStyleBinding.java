/*
 * Binds the fragment_shop_init_business_style layout to typed view fields: inflate builds the tree
 * and passes its root to bind, which resolves fourteen required children by id and throws on the
 * first one missing. The views form a left group and a right group of the same kinds, each with a
 * ConstraintLayout container, a background text view, a style image view, name and des text views
 * and a selected image view, plus a top text view and a next button. Nothing beyond these view
 * references is kept.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Built only by bind through the private constructor, so all fourteen child fields are non-null in
 * any instance.
 */
public final class FragmentShopInitBusinessStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView leftBg;

  /**
   * A ConstraintLayout found by id beneath the root; getRoot returns rootView, not this container.
   */
  @NonNull
  public final ConstraintLayout leftContainer;

  @NonNull
  public final AppCompatImageView leftSelectedImageView;

  @NonNull
  public final AppCompatTextView leftStyleDes;

  @NonNull
  public final AppCompatImageView leftStyleImageView;

  @NonNull
  public final AppCompatTextView leftStyleName;

  /**
   * Uses the same next_button id as the printer and shop tax bindings; each bind resolves it only
   * within the root it is given.
   */
  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final AppCompatTextView rightBg;

  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final AppCompatImageView rightSelectedImageView;

  @NonNull
  public final AppCompatTextView rightStyleDes;

  @NonNull
  public final AppCompatImageView rightStyleImageView;

  @NonNull
  public final AppCompatTextView rightStyleName;

  @NonNull
  public final AppCompatTextView topDesTextView;

  /**
   * Stores the views without checking them; null checks happen in bind.
   */
  private FragmentShopInitBusinessStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView leftBg, @NonNull ConstraintLayout leftContainer,
      @NonNull AppCompatImageView leftSelectedImageView, @NonNull AppCompatTextView leftStyleDes,
      @NonNull AppCompatImageView leftStyleImageView, @NonNull AppCompatTextView leftStyleName,
      @NonNull AppCompatButton nextButton, @NonNull AppCompatTextView rightBg,
      @NonNull ConstraintLayout rightContainer,
      @NonNull AppCompatImageView rightSelectedImageView,
      @NonNull AppCompatTextView rightStyleDes, @NonNull AppCompatImageView rightStyleImageView,
      @NonNull AppCompatTextView rightStyleName, @NonNull AppCompatTextView topDesTextView) {
    this.rootView = rootView;
    this.leftBg = leftBg;
    this.leftContainer = leftContainer;
    this.leftSelectedImageView = leftSelectedImageView;
    this.leftStyleDes = leftStyleDes;
    this.leftStyleImageView = leftStyleImageView;
    this.leftStyleName = leftStyleName;
    this.nextButton = nextButton;
    this.rightBg = rightBg;
    this.rightContainer = rightContainer;
    this.rightSelectedImageView = rightSelectedImageView;
    this.rightStyleDes = rightStyleDes;
    this.rightStyleImageView = rightStyleImageView;
    this.rightStyleName = rightStyleName;
    this.topDesTextView = topDesTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static FragmentShopInitBusinessStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build layout params for the root and is told not to attach;
   * attaching happens afterwards by hand, which needs a non-null parent.
   */
  @NonNull
  public static FragmentShopInitBusinessStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shop_init_business_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records its id before calling findViewById, so when a view is missing the break
   * leaves that id behind for the error. Lookups run alphabetically by id name, left_bg first and
   * top_des_text_view last, which decides the reported id when several are absent.
   */
  @NonNull
  public static FragmentShopInitBusinessStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_bg;
      AppCompatTextView leftBg = rootView.findViewById(id);
      if (leftBg == null) {
        break missingId;
      }

      id = R.id.left_container;
      ConstraintLayout leftContainer = rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.left_selected_image_view;
      AppCompatImageView leftSelectedImageView = rootView.findViewById(id);
      if (leftSelectedImageView == null) {
        break missingId;
      }

      id = R.id.left_style_des;
      AppCompatTextView leftStyleDes = rootView.findViewById(id);
      if (leftStyleDes == null) {
        break missingId;
      }

      id = R.id.left_style_image_view;
      AppCompatImageView leftStyleImageView = rootView.findViewById(id);
      if (leftStyleImageView == null) {
        break missingId;
      }

      id = R.id.left_style_name;
      AppCompatTextView leftStyleName = rootView.findViewById(id);
      if (leftStyleName == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.right_bg;
      AppCompatTextView rightBg = rootView.findViewById(id);
      if (rightBg == null) {
        break missingId;
      }

      id = R.id.right_container;
      ConstraintLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.right_selected_image_view;
      AppCompatImageView rightSelectedImageView = rootView.findViewById(id);
      if (rightSelectedImageView == null) {
        break missingId;
      }

      id = R.id.right_style_des;
      AppCompatTextView rightStyleDes = rootView.findViewById(id);
      if (rightStyleDes == null) {
        break missingId;
      }

      id = R.id.right_style_image_view;
      AppCompatImageView rightStyleImageView = rootView.findViewById(id);
      if (rightStyleImageView == null) {
        break missingId;
      }

      id = R.id.right_style_name;
      AppCompatTextView rightStyleName = rootView.findViewById(id);
      if (rightStyleName == null) {
        break missingId;
      }

      id = R.id.top_des_text_view;
      AppCompatTextView topDesTextView = rootView.findViewById(id);
      if (topDesTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new FragmentShopInitBusinessStyleBinding((ConstraintLayout) rootView, leftBg,
          leftContainer, leftSelectedImageView, leftStyleDes, leftStyleImageView, leftStyleName,
          nextButton, rightBg, rightContainer, rightSelectedImageView, rightStyleDes,
          rightStyleImageView, rightStyleName, topDesTextView);
    }
    // Example: if right_style_name is missing, id still holds R.id.right_style_name and the
    // message ends with its resolved name, of the form package:id/right_style_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
