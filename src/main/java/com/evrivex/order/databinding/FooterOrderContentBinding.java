/*
 * Binds the footer_order_content layout, whose root must be a FrameLayout, and exposes the single
 * LinearLayout found under ll_footer_order_center. inflate creates the tree and passes it to bind,
 * which throws with that id's resource name when the child is not in the tree.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FooterOrderContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llFooterOrderCenter;

  private FooterOrderContentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llFooterOrderCenter) {
    this.rootView = rootView;
    this.llFooterOrderCenter = llFooterOrderCenter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterOrderContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterOrderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_order_content, parent, false);
    // Needs a non-null parent when true; the root was inflated unattached, so it is added here
    // exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterOrderContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With one lookup, a break from this block can only mean ll_footer_order_center was not found,
    // so the message always names that id.
    missingId: {
      id = R.id.ll_footer_order_center;
      LinearLayout llFooterOrderCenter = (LinearLayout) rootView.findViewById(id);
      if (llFooterOrderCenter == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the root is a FrameLayout.
      return new FooterOrderContentBinding((FrameLayout) rootView, llFooterOrderCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
