/*
 * Binds the views of the fragment_level layout: two FrameLayouts looked up by id and the
 * LinearLayout root itself. The inflate methods build the tree and call bind, which throws on the
 * first missing id and otherwise returns a binding with all fields set.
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

public final class FragmentLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContentContainer;

  @NonNull
  public final FrameLayout flListContainer;

  @NonNull
  public final LinearLayout llContent;

  private FragmentLevelBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContentContainer, @NonNull FrameLayout flListContainer,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.flContentContainer = flContentContainer;
    this.flListContainer = flListContainer;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout parameters and must be attached by the
   * caller.
   */
  @NonNull
  public static FragmentLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout itself, leaving attaching to the check
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only two ids are looked up, so only fl_content_container or fl_list_container can be named in
   * the exception.
   */
  @NonNull
  public static FragmentLevelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.fl_content_container;
      FrameLayout flContentContainer = rootView.findViewById(id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.fl_list_container;
      FrameLayout flListContainer = rootView.findViewById(id);
      if (flListContainer == null) {
        break missingId;
      }

      // llContent is the root itself, not a lookup, so it and getRoot() return the same object;
      // the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llContent = (LinearLayout) rootView;

      return new FragmentLevelBinding((LinearLayout) rootView, flContentContainer,
          flListContainer, llContent);
    }
    // Example: if fl_content_container is found but fl_list_container is not, id is
    // R.id.fl_list_container and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
