/*
 * Gives typed access to the views of the pop_order_food_time_warn layout. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up five child views by id and wraps
 * them with the root in a new instance, or throws naming the first id it could not find. All
 * fields are final and set once by the private constructor, so callers reach views only through
 * those fields and getRoot.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopOrderFoodTimeWarnBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContianer;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final AppCompatImageView ivRemainTime;

  @NonNull
  public final TextView tvContentHead;

  @NonNull
  public final TextView tvRemainTime;

  private PopOrderFoodTimeWarnBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContianer, @NonNull TextView confirmButton,
      @NonNull AppCompatImageView ivRemainTime, @NonNull TextView tvContentHead,
      @NonNull TextView tvRemainTime) {
    this.rootView = rootView;
    this.bottomContianer = bottomContianer;
    this.confirmButton = confirmButton;
    this.ivRemainTime = ivRemainTime;
    this.tvContentHead = tvContentHead;
    this.tvRemainTime = tvRemainTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOrderFoodTimeWarnBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOrderFoodTimeWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params suited to it;
    // attaching is left to the check below, keeping it a separate step from inflation.
    View root = inflater.inflate(R.layout.pop_order_food_time_warn, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOrderFoodTimeWarnBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.bottom_contianer;
      LinearLayout bottomContianer = rootView.findViewById(id);
      if (bottomContianer == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.ivRemainTime;
      AppCompatImageView ivRemainTime = rootView.findViewById(id);
      if (ivRemainTime == null) {
        break missingId;
      }

      id = R.id.tvContentHead;
      TextView tvContentHead = rootView.findViewById(id);
      if (tvContentHead == null) {
        break missingId;
      }

      id = R.id.tvRemainTime;
      TextView tvRemainTime = rootView.findViewById(id);
      if (tvRemainTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root itself to be a
      // ConstraintLayout.
      return new PopOrderFoodTimeWarnBinding((ConstraintLayout) rootView, bottomContianer,
          confirmButton, ivRemainTime, tvContentHead, tvRemainTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
