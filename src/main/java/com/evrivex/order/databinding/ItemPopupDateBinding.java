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
 * Binds item_popup_date; background is the root RelativeLayout itself, not a separate child.
 */
public final class ItemPopupDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView tvDateName;

  private ItemPopupDateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView tvDateName) {
    this.rootView = rootView;
    this.background = background;
    this.tvDateName = tvDateName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_popup_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as background, so it is cast rather than looked up. A wrong root type
      // throws ClassCastException, never the missing-view error.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.tv_date_name;
      TextView tvDateName = rootView.findViewById(id);
      if (tvDateName == null) {
        break missingId;
      }

      // Root and background are the same object, so changing one changes the other.
      return new ItemPopupDateBinding(background, background, tvDateName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
