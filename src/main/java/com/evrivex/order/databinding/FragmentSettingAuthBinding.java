/*
 * Wraps the fragment_setting_auth layout in an object exposing its root LinearLayout, a
 * RelativeLayout, a RecyclerView and a Switch. inflate passes the new tree to bind. bind finds
 * layout_bar, recycler_role and switch_bar in that order and builds the binding only when all
 * three are present.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSettingAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutBar;

  @NonNull
  public final RecyclerView recyclerRole;

  /**
   * Declared as android.widget.Switch, so the view at switch_bar must be that class or a subclass
   * for the cast in bind to succeed.
   */
  @NonNull
  public final Switch switchBar;

  /**
   * Private, so bind is the only caller and every field is known non-null.
   */
  private FragmentSettingAuthBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutBar, @NonNull RecyclerView recyclerRole,
      @NonNull Switch switchBar) {
    this.rootView = rootView;
    this.layoutBar = layoutBar;
    this.recyclerRole = recyclerRole;
    this.switchBar = switchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent only supplies layout params. attachToParent set to
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_setting_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_bar;
      RelativeLayout layoutBar = (RelativeLayout) rootView.findViewById(id);
      if (layoutBar == null) {
        break missingId;
      }

      id = R.id.recycler_role;
      RecyclerView recyclerRole = (RecyclerView) rootView.findViewById(id);
      if (recyclerRole == null) {
        break missingId;
      }

      id = R.id.switch_bar;
      // A view of another type at switch_bar throws ClassCastException here instead of the
      // missing-view exception.
      Switch switchBar = (Switch) rootView.findViewById(id);
      if (switchBar == null) {
        break missingId;
      }

      return new FragmentSettingAuthBinding((LinearLayout) rootView, layoutBar, recyclerRole,
          switchBar);
    }
    // If recycler_role is absent, layout_bar resolves, the break leaves id at R.id.recycler_role,
    // and that name ends the message. switch_bar is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
