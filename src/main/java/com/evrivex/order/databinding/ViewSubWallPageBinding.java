/*
 * Wraps the view_sub_wall_page layout, holding an ImageView and a DirectSwitchCarousel under a
 * FrameLayout root. The inflate overloads build the tree and call bind. bind finds both children
 * by id and throws a NullPointerException naming the first one that is missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.DirectSwitchCarousel;

public final class ViewSubWallPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final DirectSwitchCarousel wallPageView;

  private ViewSubWallPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg,
      @NonNull DirectSwitchCarousel wallPageView) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.wallPageView = wallPageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubWallPageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubWallPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; the addView below does it, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_sub_wall_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubWallPageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: iv_bg, then wall_page_view. The first null breaks out, and id then
    // still holds the failing id.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.wall_page_view;
      DirectSwitchCarousel wallPageView = rootView.findViewById(id);
      if (wallPageView == null) {
        break missingId;
      }

      // Only here is the root cast to FrameLayout, after both children are found, so a wrong root
      // type fails last.
      return new ViewSubWallPageBinding((FrameLayout) rootView, ivBg, wallPageView);
    }
    // Gives the exception a readable resource name instead of the raw id number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
