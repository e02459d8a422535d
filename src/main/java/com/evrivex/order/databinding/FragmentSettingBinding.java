/*
 * Binds the fragment_setting layout, rooted at a ConstraintLayout, to two fields: an
 * AppCompatTextView and a RecyclerView. inflate delegates to bind, which resolves
 * app_version_text_view and then recycler_view. bind throws a NullPointerException naming
 * whichever of them is absent first.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The cast in bind needs the view found at app_version_text_view to be an AppCompatTextView or a
   * subclass.
   */
  @NonNull
  public final AppCompatTextView appVersionTextView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appVersionTextView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appVersionTextView = appVersionTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first view not found.
    missingId: {
      id = R.id.app_version_text_view;
      AppCompatTextView appVersionTextView = (AppCompatTextView) rootView.findViewById(id);
      if (appVersionTextView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentSettingBinding((ConstraintLayout) rootView, appVersionTextView,
          recyclerView);
    }
    // If only recycler_view is missing, the first check passes, id stays R.id.recycler_view, and
    // the exception message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
