/*
 * Binds the product type item layout: a RelativeLayout root that is also exposed as background,
 * plus two TextViews, num and text. bind looks up only the two TextViews, because background is
 * the root itself. A missing TextView makes bind throw, with a message naming its ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemProductTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the private root: bind assigns the root view here, so changes made through
   * background show on the view getRoot returns.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView text;

  private ItemProductTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView num, @NonNull TextView text) {
    this.rootView = rootView;
    this.background = background;
    this.num = num;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductTypeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // No lookup is needed since this is the root. The cast throws ClassCastException, not the
      // missing-view error, if the root is not a RelativeLayout.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.num;
      TextView num = (TextView) rootView.findViewById(id);
      if (num == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as background, so both fields
      // hold one object.
      return new ItemProductTypeBinding((RelativeLayout) rootView, background, num, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
