/*
 * Holds typed references to the views of the fragment_setting_handheld layout: a LinearLayout root
 * containing image buttons, an online switch, a title, an EmptyRecyclerView and a LinearLayout
 * used as its empty state. The inflate overloads inflate the layout and pass the root to bind,
 * which looks up seven ids in order and throws naming the first absent one. Once built, the
 * instance only exposes these final references.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.EmptyRecyclerView;

public final class FragmentSettingHandheldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView code;

  /**
   * A LinearLayout here, unlike the TextView emptyView in the device layouts, so code shared
   * across screens cannot treat the two fields alike.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout onlineMode;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final Switch switchOnline;

  @NonNull
  public final TextView title;

  private FragmentSettingHandheldBinding(@NonNull LinearLayout rootView, @NonNull ImageView code,
      @NonNull LinearLayout emptyView, @NonNull LinearLayout onlineMode,
      @NonNull EmptyRecyclerView recyclerView, @NonNull ImageView refresh,
      @NonNull Switch switchOnline, @NonNull TextView title) {
    this.rootView = rootView;
    this.code = code;
    this.emptyView = emptyView;
    this.onlineMode = onlineMode;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.switchOnline = switchOnline;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingHandheldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingHandheldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root suitable layout parameters while attachToRoot false keeps the root
    // as the return value; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_setting_handheld, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids in field order, from code to title, so the first missing one in that order is the
   * one named in the exception.
   */
  @NonNull
  public static FragmentSettingHandheldBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.code;
      ImageView code = (ImageView) rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      // Uses the camelCase ids emptyView and onlineMode, unlike the snake_case ids elsewhere, so
      // renaming either id in the layout changes these lookups too.
      id = R.id.emptyView;
      LinearLayout emptyView = (LinearLayout) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.onlineMode;
      LinearLayout onlineMode = (LinearLayout) rootView.findViewById(id);
      if (onlineMode == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      EmptyRecyclerView recyclerView = (EmptyRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = (ImageView) rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.switch_online;
      Switch switchOnline = (Switch) rootView.findViewById(id);
      if (switchOnline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout,
      // before any instance exists.
      return new FragmentSettingHandheldBinding((LinearLayout) rootView, code, emptyView, onlineMode,
          recyclerView, refresh, switchOnline, title);
    }
    // id was last set by the failing lookup, so the resource name in the message identifies
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
