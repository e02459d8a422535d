/*
 * Holds typed references to the views of the fragment_setting_developer layout: a LinearLayout
 * root, two inner LinearLayouts, a title TextView and four Switch widgets. The inflate overloads
 * inflate that layout and pass the result to bind, which looks up each id in turn and throws as
 * soon as one is absent. Only bind calls the private constructor, so every public field is
 * non-null once an instance exists.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSettingDeveloperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView rightTitleTextView;

  @NonNull
  public final LinearLayout scrollContent;

  /**
   * The four switches are distinguished only by their numbered ids, so which setting each controls
   * lives in the code that reads this binding, not here.
   */
  @NonNull
  public final Switch switch1;

  @NonNull
  public final Switch switch2;

  @NonNull
  public final Switch switch3;

  @NonNull
  public final Switch switch4;

  private FragmentSettingDeveloperBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull TextView rightTitleTextView,
      @NonNull LinearLayout scrollContent, @NonNull Switch switch1, @NonNull Switch switch2,
      @NonNull Switch switch3, @NonNull Switch switch4) {
    // Plain assignments; all null checks already happened in bind.
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.rightTitleTextView = rightTitleTextView;
    this.scrollContent = scrollContent;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.switch4 = switch4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets LayoutInflater size the root for that container, while false keeps
    // the return value the root itself; addView below attaches it when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_setting_developer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs seven lookups in declaration order, from container_layout to switch4, so the first
   * absent id in that order is the one reported.
   */
  @NonNull
  public static FragmentSettingDeveloperBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.container_layout;
      LinearLayout containerLayout = (LinearLayout) rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.right_title_text_view;
      TextView rightTitleTextView = (TextView) rootView.findViewById(id);
      if (rightTitleTextView == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      LinearLayout scrollContent = (LinearLayout) rootView.findViewById(id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.switch1;
      Switch switch1 = (Switch) rootView.findViewById(id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch2;
      Switch switch2 = (Switch) rootView.findViewById(id);
      if (switch2 == null) {
        break missingId;
      }

      id = R.id.switch3;
      Switch switch3 = (Switch) rootView.findViewById(id);
      if (switch3 == null) {
        break missingId;
      }

      id = R.id.switch4;
      Switch switch4 = (Switch) rootView.findViewById(id);
      if (switch4 == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentSettingDeveloperBinding((LinearLayout) rootView, containerLayout,
          rightTitleTextView, scrollContent, switch1, switch2, switch3, switch4);
    }
    // The id variable was last set to the failing lookup, so its resource name pinpoints which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
