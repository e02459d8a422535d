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

/**
 * Binds item_popup_area; background is the root RelativeLayout itself, not a separate child.
 */
public final class ItemPopupAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView tvAreaName;

  private ItemPopupAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView tvAreaName) {
    this.rootView = rootView;
    this.background = background;
    this.tvAreaName = tvAreaName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_popup_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as background, so it is cast rather than looked up. A wrong root type
      // throws ClassCastException, never the missing-view error.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.tv_area_name;
      TextView tvAreaName = rootView.findViewById(id);
      if (tvAreaName == null) {
        break missingId;
      }

      // Root and background are the same object, so changing one changes the other.
      return new ItemPopupAreaBinding(background, background, tvAreaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
