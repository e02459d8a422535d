/*
 * Binds the pop_cancel_print_center layout, whose LinearLayout root must contain a TextView with
 * ID tv_set. inflate passes the new root to bind, which either wraps both views in an instance or
 * throws a NullPointerException naming the missing ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopCancelPrintCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSet;

  private PopCancelPrintCenterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSet) {
    this.rootView = rootView;
    this.tvSet = tvSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCancelPrintCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCancelPrintCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand only when attachToParent is true, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.pop_cancel_print_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCancelPrintCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so an exception from the null branch always names tv_set.
      id = R.id.tv_set;
      TextView tvSet = rootView.findViewById(id);
      if (tvSet == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is anything other than a
      // LinearLayout.
      return new PopCancelPrintCenterBinding((LinearLayout) rootView, tvSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
