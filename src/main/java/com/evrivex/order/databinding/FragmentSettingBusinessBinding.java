/*
 * Holds typed references to the views of the fragment_setting_business layout so callers avoid
 * repeated id lookups. A caller either inflates the layout through one of the inflate overloads or
 * hands an already inflated view to bind. Both routes end in bind, which looks up sixteen ids in a
 * fixed order and builds the instance only when every lookup succeeds. The views form a left group
 * and a right group of the same view types, plus two standalone image views. The instance keeps no
 * state beyond these final references, so it can be discarded with the view.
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

public final class FragmentSettingBusinessBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the root type seen by callers is the
   * ConstraintLayout that bind cast the inflated view to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView fastFoodImageView;

  @NonNull
  public final AppCompatTextView leftBg;

  /**
   * From leftBg through leftStyleName, each left field has a right counterpart of the same view
   * type, and bind looks up both groups in the same order, so adding a view to one side means
   * adding a field, a lookup and a constructor argument.
   */
  @NonNull
  public final ConstraintLayout leftContainer;

  @NonNull
  public final AppCompatTextView leftSelectTextView;

  @NonNull
  public final AppCompatImageView leftSelectedImageView;

  @NonNull
  public final AppCompatTextView leftStyleDes;

  @NonNull
  public final AppCompatImageView leftStyleImageView;

  @NonNull
  public final AppCompatTextView leftStyleName;

  @NonNull
  public final AppCompatTextView rightBg;

  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final AppCompatTextView rightSelectTextView;

  @NonNull
  public final AppCompatImageView rightSelectedImageView;

  @NonNull
  public final AppCompatTextView rightStyleDes;

  @NonNull
  public final AppCompatImageView rightStyleImageView;

  @NonNull
  public final AppCompatTextView rightStyleName;

  @NonNull
  public final AppCompatImageView tableFoodImageView;

  private FragmentSettingBusinessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView fastFoodImageView, @NonNull AppCompatTextView leftBg,
      @NonNull ConstraintLayout leftContainer, @NonNull AppCompatTextView leftSelectTextView,
      @NonNull AppCompatImageView leftSelectedImageView, @NonNull AppCompatTextView leftStyleDes,
      @NonNull AppCompatImageView leftStyleImageView, @NonNull AppCompatTextView leftStyleName,
      @NonNull AppCompatTextView rightBg, @NonNull ConstraintLayout rightContainer,
      @NonNull AppCompatTextView rightSelectTextView,
      @NonNull AppCompatImageView rightSelectedImageView,
      @NonNull AppCompatTextView rightStyleDes, @NonNull AppCompatImageView rightStyleImageView,
      @NonNull AppCompatTextView rightStyleName, @NonNull AppCompatImageView tableFoodImageView) {
    this.rootView = rootView;
    this.fastFoodImageView = fastFoodImageView;
    this.leftBg = leftBg;
    this.leftContainer = leftContainer;
    this.leftSelectTextView = leftSelectTextView;
    this.leftSelectedImageView = leftSelectedImageView;
    this.leftStyleDes = leftStyleDes;
    this.leftStyleImageView = leftStyleImageView;
    this.leftStyleName = leftStyleName;
    this.rightBg = rightBg;
    this.rightContainer = rightContainer;
    this.rightSelectTextView = rightSelectTextView;
    this.rightSelectedImageView = rightSelectedImageView;
    this.rightStyleDes = rightStyleDes;
    this.rightStyleImageView = rightStyleImageView;
    this.rightStyleName = rightStyleName;
    this.tableFoodImageView = tableFoodImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object passed to bind, not a copy, so changes made through this reference
    // show in the fragment's view.
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container, and the caller
   * must attach it itself, for example by returning getRoot from a fragment's view-creation
   * callback.
   */
  @NonNull
  public static FragmentSettingBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so LayoutInflater can build layout parameters that suit that
    // container, while attachToRoot is false so the call returns the inflated root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_setting_business, parent, false);
    // Attaching by hand keeps the returned value the layout root in both cases; passing true here
    // with a null parent fails at addView, so callers that attach must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing id still throws even though the view is already in the
    // parent.
    return bind(root);
  }

  /**
   * Can also be called directly on a view inflated elsewhere, as long as it is the root of this
   * layout; a root that is not a ConstraintLayout fails with a ClassCastException at the
   * constructor call, not with the missing-id error.
   */
  @NonNull
  public static FragmentSettingBusinessBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: if both left_bg and table_food_image_view are
      // absent, the loop breaks at left_bg and only that name appears in the message.
      id = R.id.fast_food_image_view;
      AppCompatImageView fastFoodImageView = (AppCompatImageView) rootView.findViewById(id);
      if (fastFoodImageView == null) {
        break missingId;
      }

      id = R.id.left_bg;
      AppCompatTextView leftBg = (AppCompatTextView) rootView.findViewById(id);
      if (leftBg == null) {
        break missingId;
      }

      id = R.id.left_container;
      ConstraintLayout leftContainer = (ConstraintLayout) rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.left_select_text_view;
      AppCompatTextView leftSelectTextView = (AppCompatTextView) rootView.findViewById(id);
      if (leftSelectTextView == null) {
        break missingId;
      }

      id = R.id.left_selected_image_view;
      AppCompatImageView leftSelectedImageView = (AppCompatImageView) rootView.findViewById(id);
      if (leftSelectedImageView == null) {
        break missingId;
      }

      id = R.id.left_style_des;
      AppCompatTextView leftStyleDes = (AppCompatTextView) rootView.findViewById(id);
      if (leftStyleDes == null) {
        break missingId;
      }

      id = R.id.left_style_image_view;
      AppCompatImageView leftStyleImageView = (AppCompatImageView) rootView.findViewById(id);
      if (leftStyleImageView == null) {
        break missingId;
      }

      id = R.id.left_style_name;
      AppCompatTextView leftStyleName = (AppCompatTextView) rootView.findViewById(id);
      if (leftStyleName == null) {
        break missingId;
      }

      id = R.id.right_bg;
      AppCompatTextView rightBg = (AppCompatTextView) rootView.findViewById(id);
      if (rightBg == null) {
        break missingId;
      }

      id = R.id.right_container;
      ConstraintLayout rightContainer = (ConstraintLayout) rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.right_select_text_view;
      AppCompatTextView rightSelectTextView = (AppCompatTextView) rootView.findViewById(id);
      if (rightSelectTextView == null) {
        break missingId;
      }

      id = R.id.right_selected_image_view;
      AppCompatImageView rightSelectedImageView = (AppCompatImageView) rootView.findViewById(id);
      if (rightSelectedImageView == null) {
        break missingId;
      }

      id = R.id.right_style_des;
      AppCompatTextView rightStyleDes = (AppCompatTextView) rootView.findViewById(id);
      if (rightStyleDes == null) {
        break missingId;
      }

      id = R.id.right_style_image_view;
      AppCompatImageView rightStyleImageView = (AppCompatImageView) rootView.findViewById(id);
      if (rightStyleImageView == null) {
        break missingId;
      }

      id = R.id.right_style_name;
      AppCompatTextView rightStyleName = (AppCompatTextView) rootView.findViewById(id);
      if (rightStyleName == null) {
        break missingId;
      }

      id = R.id.table_food_image_view;
      AppCompatImageView tableFoodImageView = (AppCompatImageView) rootView.findViewById(id);
      if (tableFoodImageView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast is unchecked against the layout,
      // so it relies on the layout's top element being a ConstraintLayout.
      return new FragmentSettingBusinessBinding((ConstraintLayout) rootView, fastFoodImageView,
          leftBg, leftContainer, leftSelectTextView, leftSelectedImageView, leftStyleDes,
          leftStyleImageView, leftStyleName, rightBg, rightContainer, rightSelectTextView,
          rightSelectedImageView, rightStyleDes, rightStyleImageView, rightStyleName,
          tableFoodImageView);
    }
    // Here id still holds the last id assigned, which is the one whose lookup failed;
    // getResourceName turns it into the package:type/entry form, such as a name ending in
    // ":id/left_bg", which is easier to trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type matches the null that findViewById returned, and the resource name is
    // appended so the log names the view directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
