/*
 * Wraps the view_sort_text layout in one object that holds its seven child views as typed final
 * fields. Both inflate overloads inflate the layout and hand the tree to bind. bind finds each
 * child by id and returns a filled binding, or throws if a child is missing. The root
 * ConstraintLayout is stored twice: once as the private root and once as llLayout.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ViewSortTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivDownActivity;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final ImageView ivUpActivity;

  /**
   * Not found by id: bind uses the root itself here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout llLayout;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final TextView tvText;

  private ViewSortTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDown,
      @NonNull ImageView ivDownActivity, @NonNull ImageView ivUp,
      @NonNull ImageView ivUpActivity, @NonNull ConstraintLayout llLayout,
      @NonNull LinearLayout llSort, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivDown = ivDown;
    this.ivDownActivity = ivDownActivity;
    this.ivUp = ivUp;
    this.ivUpActivity = ivUpActivity;
    this.llLayout = llLayout;
    this.llSort = llSort;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSortTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without layout params from a parent and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSortTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is always left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_sort_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSortTextBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path can name the child that was not found.
    int id;
    // Every null lookup breaks out to the code after this block. Only the first missing id, in the
    // order below, is reported.
    missingId: {
      id = R.id.iv_down;
      ImageView ivDown = rootView.findViewById(id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_down_activity;
      ImageView ivDownActivity = rootView.findViewById(id);
      if (ivDownActivity == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = rootView.findViewById(id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.iv_up_activity;
      ImageView ivUpActivity = rootView.findViewById(id);
      if (ivUpActivity == null) {
        break missingId;
      }

      // The root is cast rather than searched, so this throws ClassCastException if the root is
      // not a ConstraintLayout. That happens only after all four ImageView lookups have succeeded.
      ConstraintLayout llLayout = (ConstraintLayout) rootView;

      id = R.id.ll_sort;
      LinearLayout llSort = rootView.findViewById(id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new ViewSortTextBinding((ConstraintLayout) rootView, ivDown, ivDownActivity, ivUp,
          ivUpActivity, llLayout, llSort, tvText);
    }
    // Converts the failing id to its resource name, so the exception message reads as a name
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
