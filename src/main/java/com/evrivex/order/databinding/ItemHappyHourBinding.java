/*
 * Binds the item_happy_hour layout: a ConstraintLayout root with one text view. inflate creates
 * the tree and forwards it to bind, which looks up that single child and, if it is present, passes
 * it with the cast root to the private constructor.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

@SuppressWarnings({"ResultOfMethodCallIgnored", "NullableProblems"})
public final class ItemHappyHourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 活动文字
   */
  @NonNull
  public final TextView tvActivity;

  private ItemHappyHourBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvActivity) {
    this.rootView = rootView;
    this.tvActivity = tvActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHappyHourBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHappyHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the addView below is the only place the view joins the
    // parent. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.item_happy_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHappyHourBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.tv_activity;
      TextView tvActivity = rootView.findViewById(id);
      if (tvActivity == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemHappyHourBinding((ConstraintLayout) rootView, tvActivity);
    }
    // tv_activity is the only id checked, so when this line runs the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
