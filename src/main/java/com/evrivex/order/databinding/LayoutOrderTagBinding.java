/*
 * Inflates R.layout.layout_order_tag and binds its CardView root with two required TextViews,
 * tag_name and tag_num. The root is exposed twice, through getRoot and as layoutTag, and both
 * refer to the same object. bind checks tag_name before tag_num and reports only the first one
 * missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutOrderTagBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, so a change made through either reference applies to the
   * single CardView.
   */
  @NonNull
  public final CardView layoutTag;

  @NonNull
  public final TextView tagName;

  @NonNull
  public final TextView tagNum;

  private LayoutOrderTagBinding(@NonNull CardView rootView, @NonNull CardView layoutTag,
      @NonNull TextView tagName, @NonNull TextView tagNum) {
    this.rootView = rootView;
    this.layoutTag = layoutTag;
    this.tagName = tagName;
    this.tagNum = tagNum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.layout_order_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // layoutTag needs no lookup because it is the root itself; a root of another type fails here
      // with ClassCastException before any child is checked.
      CardView layoutTag = (CardView) rootView;

      id = R.id.tag_name;
      TextView tagName = (TextView) rootView.findViewById(id);
      if (tagName == null) {
        break missingId;
      }

      id = R.id.tag_num;
      TextView tagNum = (TextView) rootView.findViewById(id);
      if (tagNum == null) {
        break missingId;
      }

      // The second cast repeats the first on the same object, so it cannot fail once the one above
      // succeeded.
      return new LayoutOrderTagBinding((CardView) rootView, layoutTag, tagName, tagNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
