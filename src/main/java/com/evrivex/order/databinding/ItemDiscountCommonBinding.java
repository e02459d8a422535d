/*
 * Wraps the item_discount_common layout: a RelativeLayout root, exposed both through getRoot and
 * as background, and a single TextView named text. bind casts the root, looks up the text view by
 * id, and throws an exception naming that id when the view is absent.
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

public final class ItemDiscountCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView text;

  private ItemDiscountCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView text) {
    this.rootView = rootView;
    this.background = background;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so root is the item view itself; with attachToParent true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.item_discount_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one lookup, a thrown NullPointerException always names text. A root that is not a
   * RelativeLayout fails earlier, with ClassCastException at the cast.
   */
  @NonNull
  public static ItemDiscountCommonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    RelativeLayout background = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The first two arguments are the same view, so background and getRoot share one object.
      return new ItemDiscountCommonBinding((RelativeLayout) rootView, background, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
