package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * A view binding class for the layout widget_quick_reason_input.xml.
 *
 * <p>This class provides direct, type-safe access to the view elements within
 * its layout.
 */
public final class WidgetQuickReasonInputBinding implements ViewBinding {
  /**
   * The root view. This view is the root view of the view hierarchy
   * to which it is inflated.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields are one to one mappings from IDs to views
   * in the inflated layout
   */
  @NonNull
  public final RecyclerView recyclerView;

  private WidgetQuickReasonInputBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetQuickReasonInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetQuickReasonInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_quick_reason_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetQuickReasonInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required view. If it is absent, bind fails with the missing-ID exception
      // below.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, and getRoot returns that type.
      return new WidgetQuickReasonInputBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
