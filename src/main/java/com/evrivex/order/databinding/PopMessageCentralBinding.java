/*
 * Binds the pop_message_central layout: a ConstraintLayout root holding a VerticalTabLayout from
 * the q.rorbin.verticaltablayout library and a ViewPager. Inflation goes through bind, which
 * requires both ids before it builds the instance and otherwise throws NullPointerException naming
 * the first absent id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.evrivex.order.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public final class PopMessageCentralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalTabLayout tlTabs;

  /**
   * Found independently of tlTabs; this class does not connect the tab layout to the pager.
   */
  @NonNull
  public final ViewPager vpPager;

  private PopMessageCentralBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalTabLayout tlTabs, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.tlTabs = tlTabs;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMessageCentralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMessageCentralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so the inflated root is what gets bound; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.pop_message_central, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMessageCentralBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // tl_tabs is checked first, so if both views are missing the exception names tl_tabs.
      id = R.id.tl_tabs;
      VerticalTabLayout tlTabs = rootView.findViewById(id);
      if (tlTabs == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new PopMessageCentralBinding((ConstraintLayout) rootView, tlTabs, vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
