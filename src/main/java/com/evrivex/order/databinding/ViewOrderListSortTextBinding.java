/*
 * Gives typed access to the views of the view_order_list_sort_text layout. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind finds each required child by id
 * and passes them all to the private constructor. The root ConstraintLayout is held twice: once as
 * rootView behind getRoot, and once as the public llLayout, because bind casts the same root
 * object for both. All fields are final and set once, so a binding always reflects the tree it was
 * built from.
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

/**
 * A view binding class for the layout file named: view_order_list_sort_text.xml
 */
public final class ViewOrderListSortTextBinding implements ViewBinding {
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
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout llLayout;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final TextView tvText;

  private ViewOrderListSortTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDown,
      @NonNull ImageView ivDownActivity, @NonNull ImageView ivUp, @NonNull ImageView ivUpActivity,
      @NonNull ConstraintLayout llLayout, @NonNull LinearLayout llSort, @NonNull TextView tvText) {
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
  public static ViewOrderListSortTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params derived from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderListSortTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent's type but leaves the actual add to the step below. The inflated root itself is then
    // returned, not the parent. If attachToParent is true, the caller must supply a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_order_list_sort_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderListSortTextBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id that was missed. The
    // exception below therefore names the first absent view in lookup order: iv_down,
    // iv_down_activity, iv_up, iv_up_activity, ll_sort, then tv_text.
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

      // This is a cast, not a lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before ll_sort is even checked.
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

      return new ViewOrderListSortTextBinding((ConstraintLayout) rootView, ivDown, ivDownActivity,
          ivUp, ivUpActivity, llLayout, llSort, tvText);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
