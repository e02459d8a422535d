/*
 * Collects 35 child views of the inflated pop_accuracy_weighing layout into final public fields,
 * so callers can reach each view without calling findViewById again. Both inflate overloads end in
 * bind. bind looks up every ID in a fixed order and calls the private constructor only after all
 * lookups succeed, so every instance it returns has non-null fields. A missing ID stops bind with
 * a NullPointerException that names that resource. The layout's root must be a ConstraintLayout,
 * because bind casts it before passing it on.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopAccuracyWeighingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  /**
   * The eleven Flow fields are looked up like any other child, so a layout that drops one of them
   * makes bind fail even if no code reads that field.
   */
  @NonNull
  public final Flow flBackBar;

  @NonNull
  public final Flow flG;

  @NonNull
  public final Flow flGValue;

  @NonNull
  public final Flow flKg;

  @NonNull
  public final Flow flKgValue;

  @NonNull
  public final Flow flLb;

  @NonNull
  public final Flow flLbValue;

  @NonNull
  public final Flow flOz;

  @NonNull
  public final Flow flOzValue;

  @NonNull
  public final Flow flSpace;

  @NonNull
  public final Flow flTitleBar;

  /**
   * Nine ImageView fields follow; this class sets no listeners on them, so any click handling must
   * be attached by the caller.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGMinus;

  @NonNull
  public final ImageView ivGPlus;

  @NonNull
  public final ImageView ivKgMinus;

  @NonNull
  public final ImageView ivKgPlus;

  @NonNull
  public final ImageView ivLbMinus;

  @NonNull
  public final ImageView ivLbPlus;

  @NonNull
  public final ImageView ivOzMinus;

  @NonNull
  public final ImageView ivOzPlus;

  /**
   * Fourteen TextView fields; bind only finds them and leaves their text as the layout defined it.
   */
  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvG;

  @NonNull
  public final TextView tvGValue1;

  @NonNull
  public final TextView tvGValue2;

  @NonNull
  public final TextView tvKg;

  @NonNull
  public final TextView tvKgValue1;

  @NonNull
  public final TextView tvKgValue2;

  @NonNull
  public final TextView tvLb;

  @NonNull
  public final TextView tvLbValue1;

  @NonNull
  public final TextView tvLbValue2;

  @NonNull
  public final TextView tvOz;

  @NonNull
  public final TextView tvOzValue1;

  @NonNull
  public final TextView tvOzValue2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after each lookup has returned non-null; the
   * arguments arrive in the same order bind resolves them.
   */
  private PopAccuracyWeighingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialog, @NonNull Flow flBackBar, @NonNull Flow flG,
      @NonNull Flow flGValue, @NonNull Flow flKg, @NonNull Flow flKgValue, @NonNull Flow flLb,
      @NonNull Flow flLbValue, @NonNull Flow flOz, @NonNull Flow flOzValue, @NonNull Flow flSpace,
      @NonNull Flow flTitleBar, @NonNull ImageView ivBack, @NonNull ImageView ivGMinus,
      @NonNull ImageView ivGPlus, @NonNull ImageView ivKgMinus, @NonNull ImageView ivKgPlus,
      @NonNull ImageView ivLbMinus, @NonNull ImageView ivLbPlus, @NonNull ImageView ivOzMinus,
      @NonNull ImageView ivOzPlus, @NonNull TextView tvDesc, @NonNull TextView tvG,
      @NonNull TextView tvGValue1, @NonNull TextView tvGValue2, @NonNull TextView tvKg,
      @NonNull TextView tvKgValue1, @NonNull TextView tvKgValue2, @NonNull TextView tvLb,
      @NonNull TextView tvLbValue1, @NonNull TextView tvLbValue2, @NonNull TextView tvOz,
      @NonNull TextView tvOzValue1, @NonNull TextView tvOzValue2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.flBackBar = flBackBar;
    this.flG = flG;
    this.flGValue = flGValue;
    this.flKg = flKg;
    this.flKgValue = flKgValue;
    this.flLb = flLb;
    this.flLbValue = flLbValue;
    this.flOz = flOz;
    this.flOzValue = flOzValue;
    this.flSpace = flSpace;
    this.flTitleBar = flTitleBar;
    this.ivBack = ivBack;
    this.ivGMinus = ivGMinus;
    this.ivGPlus = ivGPlus;
    this.ivKgMinus = ivKgMinus;
    this.ivKgPlus = ivKgPlus;
    this.ivLbMinus = ivLbMinus;
    this.ivLbPlus = ivLbPlus;
    this.ivOzMinus = ivOzMinus;
    this.ivOzPlus = ivOzPlus;
    this.tvDesc = tvDesc;
    this.tvG = tvG;
    this.tvGValue1 = tvGValue1;
    this.tvGValue2 = tvGValue2;
    this.tvKg = tvKg;
    this.tvKgValue1 = tvKgValue1;
    this.tvKgValue2 = tvKgValue2;
    this.tvLb = tvLb;
    this.tvLbValue1 = tvLbValue1;
    this.tvLbValue2 = tvLbValue2;
    this.tvOz = tvOz;
    this.tvOzValue1 = tvOzValue1;
    this.tvOzValue2 = tvOzValue2;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same object on every call: the view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * for the caller to place.
   */
  @NonNull
  public static PopAccuracyWeighingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but never lets it attach, so the root's layout attributes are
   * resolved against the parent while attaching stays under this method's control. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static PopAccuracyWeighingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_accuracy_weighing, parent, false);
    // Attaching by hand keeps root pointing at the layout's own top view; an inflater-side attach
    // would return the parent instead, and bind needs the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order. The labeled block lets any null lookup jump
   * past the constructor call straight to the error code. Nothing is cached, so two bind calls on
   * the same view yield two objects that hold the same views.
   */
  @NonNull
  public static PopAccuracyWeighingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails it still holds the ID of the view that was
    // not found.
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth in the layout, not only as direct children.
      id = R.id.closeDialog;
      ImageView closeDialog = rootView.findViewById(id);
      // Checking stops at the first null: if both closeDialog and tvTitle were absent, the
      // exception would name only closeDialog.
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.flBackBar;
      Flow flBackBar = rootView.findViewById(id);
      if (flBackBar == null) {
        break missingId;
      }

      id = R.id.flG;
      Flow flG = rootView.findViewById(id);
      if (flG == null) {
        break missingId;
      }

      id = R.id.flGValue;
      Flow flGValue = rootView.findViewById(id);
      if (flGValue == null) {
        break missingId;
      }

      id = R.id.flKg;
      Flow flKg = rootView.findViewById(id);
      if (flKg == null) {
        break missingId;
      }

      id = R.id.flKgValue;
      Flow flKgValue = rootView.findViewById(id);
      if (flKgValue == null) {
        break missingId;
      }

      id = R.id.flLb;
      Flow flLb = rootView.findViewById(id);
      if (flLb == null) {
        break missingId;
      }

      id = R.id.flLbValue;
      Flow flLbValue = rootView.findViewById(id);
      if (flLbValue == null) {
        break missingId;
      }

      id = R.id.flOz;
      Flow flOz = rootView.findViewById(id);
      if (flOz == null) {
        break missingId;
      }

      id = R.id.flOzValue;
      Flow flOzValue = rootView.findViewById(id);
      if (flOzValue == null) {
        break missingId;
      }

      id = R.id.flSpace;
      Flow flSpace = rootView.findViewById(id);
      if (flSpace == null) {
        break missingId;
      }

      id = R.id.flTitleBar;
      Flow flTitleBar = rootView.findViewById(id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivGMinus;
      ImageView ivGMinus = rootView.findViewById(id);
      if (ivGMinus == null) {
        break missingId;
      }

      id = R.id.ivGPlus;
      ImageView ivGPlus = rootView.findViewById(id);
      if (ivGPlus == null) {
        break missingId;
      }

      id = R.id.ivKgMinus;
      ImageView ivKgMinus = rootView.findViewById(id);
      if (ivKgMinus == null) {
        break missingId;
      }

      id = R.id.ivKgPlus;
      ImageView ivKgPlus = rootView.findViewById(id);
      if (ivKgPlus == null) {
        break missingId;
      }

      id = R.id.ivLbMinus;
      ImageView ivLbMinus = rootView.findViewById(id);
      if (ivLbMinus == null) {
        break missingId;
      }

      id = R.id.ivLbPlus;
      ImageView ivLbPlus = rootView.findViewById(id);
      if (ivLbPlus == null) {
        break missingId;
      }

      id = R.id.ivOzMinus;
      ImageView ivOzMinus = rootView.findViewById(id);
      if (ivOzMinus == null) {
        break missingId;
      }

      id = R.id.ivOzPlus;
      ImageView ivOzPlus = rootView.findViewById(id);
      if (ivOzPlus == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvG;
      TextView tvG = rootView.findViewById(id);
      if (tvG == null) {
        break missingId;
      }

      id = R.id.tvGValue1;
      TextView tvGValue1 = rootView.findViewById(id);
      if (tvGValue1 == null) {
        break missingId;
      }

      id = R.id.tvGValue2;
      TextView tvGValue2 = rootView.findViewById(id);
      if (tvGValue2 == null) {
        break missingId;
      }

      id = R.id.tvKg;
      TextView tvKg = rootView.findViewById(id);
      if (tvKg == null) {
        break missingId;
      }

      id = R.id.tvKgValue1;
      TextView tvKgValue1 = rootView.findViewById(id);
      if (tvKgValue1 == null) {
        break missingId;
      }

      id = R.id.tvKgValue2;
      TextView tvKgValue2 = rootView.findViewById(id);
      if (tvKgValue2 == null) {
        break missingId;
      }

      id = R.id.tvLb;
      TextView tvLb = rootView.findViewById(id);
      if (tvLb == null) {
        break missingId;
      }

      id = R.id.tvLbValue1;
      TextView tvLbValue1 = rootView.findViewById(id);
      if (tvLbValue1 == null) {
        break missingId;
      }

      id = R.id.tvLbValue2;
      TextView tvLbValue2 = rootView.findViewById(id);
      if (tvLbValue2 == null) {
        break missingId;
      }

      id = R.id.tvOz;
      TextView tvOz = rootView.findViewById(id);
      if (tvOz == null) {
        break missingId;
      }

      id = R.id.tvOzValue1;
      TextView tvOzValue1 = rootView.findViewById(id);
      if (tvOzValue1 == null) {
        break missingId;
      }

      id = R.id.tvOzValue2;
      TextView tvOzValue2 = rootView.findViewById(id);
      if (tvOzValue2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all 35 lookups succeed; the cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new PopAccuracyWeighingBinding((ConstraintLayout) rootView, closeDialog, flBackBar,
          flG, flGValue, flKg, flKgValue, flLb, flLbValue, flOz, flOzValue, flSpace, flTitleBar,
          ivBack, ivGMinus, ivGPlus, ivKgMinus, ivKgPlus, ivLbMinus, ivLbPlus, ivOzMinus, ivOzPlus,
          tvDesc, tvG, tvGValue1, tvGValue2, tvKg, tvKgValue1, tvKgValue2, tvLb, tvLbValue1,
          tvLbValue2, tvOz, tvOzValue1, tvOzValue2, tvTitle);
    }
    // Converts the numeric ID into its package-qualified resource name, so the message names the
    // layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing tvTitle, the message ends in id/tvTitle after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
