/*
 * Binds the fragment_shop_init layout to typed view fields: an inflate method builds the view tree
 * from that layout and passes its root to bind, which looks up every required child by id and
 * either returns a binding holding all of them or throws naming the first id it could not find.
 * The fields describe four numbered steps, each with an image view plus number and name text
 * views, a line text view for steps one to three only, and a FrameLayout named stepFragment. Apart
 * from these view references, fixed at construction, an instance keeps no state.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Instances come only from bind, because the constructor is private, so a caller holding one can
 * rely on every field being non-null.
 */
public final class FragmentShopInitBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; bind casts the root to that type and getRoot hands
   * it back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView hasSetStep1ImageView;

  @NonNull
  public final AppCompatImageView hasSetStep2ImageView;

  @NonNull
  public final AppCompatImageView hasSetStep3ImageView;

  @NonNull
  public final AppCompatImageView hasSetStep4ImageView;

  @NonNull
  public final AppCompatTextView step1Line;

  @NonNull
  public final AppCompatTextView step1Name;

  @NonNull
  public final AppCompatTextView step1Num;

  @NonNull
  public final AppCompatTextView step2Line;

  @NonNull
  public final AppCompatTextView step2Name;

  @NonNull
  public final AppCompatTextView step2Num;

  @NonNull
  public final AppCompatTextView step3Line;

  @NonNull
  public final AppCompatTextView step3Name;

  @NonNull
  public final AppCompatTextView step3Num;

  /**
   * Step 4 has a name and a number but no line field, unlike steps 1 to 3.
   */
  @NonNull
  public final AppCompatTextView step4Name;

  @NonNull
  public final AppCompatTextView step4Num;

  /**
   * A FrameLayout; the binding only holds the reference and puts nothing inside it.
   */
  @NonNull
  public final FrameLayout stepFragment;

  /**
   * Assigns each argument as given with no checks of its own; bind has already rejected every null
   * before calling.
   */
  private FragmentShopInitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView hasSetStep1ImageView,
      @NonNull AppCompatImageView hasSetStep2ImageView,
      @NonNull AppCompatImageView hasSetStep3ImageView,
      @NonNull AppCompatImageView hasSetStep4ImageView, @NonNull AppCompatTextView step1Line,
      @NonNull AppCompatTextView step1Name, @NonNull AppCompatTextView step1Num,
      @NonNull AppCompatTextView step2Line, @NonNull AppCompatTextView step2Name,
      @NonNull AppCompatTextView step2Num, @NonNull AppCompatTextView step3Line,
      @NonNull AppCompatTextView step3Name, @NonNull AppCompatTextView step3Num,
      @NonNull AppCompatTextView step4Name, @NonNull AppCompatTextView step4Num,
      @NonNull FrameLayout stepFragment) {
    this.rootView = rootView;
    this.hasSetStep1ImageView = hasSetStep1ImageView;
    this.hasSetStep2ImageView = hasSetStep2ImageView;
    this.hasSetStep3ImageView = hasSetStep3ImageView;
    this.hasSetStep4ImageView = hasSetStep4ImageView;
    this.step1Line = step1Line;
    this.step1Name = step1Name;
    this.step1Num = step1Num;
    this.step2Line = step2Line;
    this.step2Name = step2Name;
    this.step2Num = step2Num;
    this.step3Line = step3Line;
    this.step3Name = step3Name;
    this.step3Num = step3Num;
    this.step4Name = step4Name;
    this.step4Num = step4Num;
    this.stepFragment = stepFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing no parent and false, so the root is inflated without layout params from any
   * container.
   */
  @NonNull
  public static FragmentShopInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater so it can build layout params for the root, while false stops
   * it attaching; attachment, when asked for, is done by hand below.
   */
  @NonNull
  public static FragmentShopInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shop_init, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids in alphabetical order of their names, setting id before each findViewById on
   * rootView and its descendants, so the first null breaks out with id naming that view and later
   * lookups are skipped. Example: with step1_line and step2_num both absent, only step1_line is
   * reported.
   */
  @NonNull
  public static FragmentShopInitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.has_set_step1_image_view;
      AppCompatImageView hasSetStep1ImageView = rootView.findViewById(id);
      if (hasSetStep1ImageView == null) {
        break missingId;
      }

      id = R.id.has_set_step2_image_view;
      AppCompatImageView hasSetStep2ImageView = rootView.findViewById(id);
      if (hasSetStep2ImageView == null) {
        break missingId;
      }

      id = R.id.has_set_step3_image_view;
      AppCompatImageView hasSetStep3ImageView = rootView.findViewById(id);
      if (hasSetStep3ImageView == null) {
        break missingId;
      }

      id = R.id.has_set_step4_image_view;
      AppCompatImageView hasSetStep4ImageView = rootView.findViewById(id);
      if (hasSetStep4ImageView == null) {
        break missingId;
      }

      id = R.id.step1_line;
      AppCompatTextView step1Line = rootView.findViewById(id);
      if (step1Line == null) {
        break missingId;
      }

      id = R.id.step1_name;
      AppCompatTextView step1Name = rootView.findViewById(id);
      if (step1Name == null) {
        break missingId;
      }

      id = R.id.step1_num;
      AppCompatTextView step1Num = rootView.findViewById(id);
      if (step1Num == null) {
        break missingId;
      }

      id = R.id.step2_line;
      AppCompatTextView step2Line = rootView.findViewById(id);
      if (step2Line == null) {
        break missingId;
      }

      id = R.id.step2_name;
      AppCompatTextView step2Name = rootView.findViewById(id);
      if (step2Name == null) {
        break missingId;
      }

      id = R.id.step2_num;
      AppCompatTextView step2Num = rootView.findViewById(id);
      if (step2Num == null) {
        break missingId;
      }

      id = R.id.step3_line;
      AppCompatTextView step3Line = rootView.findViewById(id);
      if (step3Line == null) {
        break missingId;
      }

      id = R.id.step3_name;
      AppCompatTextView step3Name = rootView.findViewById(id);
      if (step3Name == null) {
        break missingId;
      }

      id = R.id.step3_num;
      AppCompatTextView step3Num = rootView.findViewById(id);
      if (step3Num == null) {
        break missingId;
      }

      id = R.id.step4_name;
      AppCompatTextView step4Name = rootView.findViewById(id);
      if (step4Name == null) {
        break missingId;
      }

      id = R.id.step4_num;
      AppCompatTextView step4Num = rootView.findViewById(id);
      if (step4Num == null) {
        break missingId;
      }

      id = R.id.step_fragment;
      FrameLayout stepFragment = rootView.findViewById(id);
      if (stepFragment == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every child was
      // found.
      return new FragmentShopInitBinding((ConstraintLayout) rootView, hasSetStep1ImageView,
          hasSetStep2ImageView, hasSetStep3ImageView, hasSetStep4ImageView, step1Line, step1Name,
          step1Num, step2Line, step2Name, step2Num, step3Line, step3Name, step3Num, step4Name,
          step4Num, stepFragment);
    }
    // Reached only through a break; getResourceName turns the leftover id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
