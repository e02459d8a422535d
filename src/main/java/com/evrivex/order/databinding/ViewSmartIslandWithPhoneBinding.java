/*
 * Binds the view_smart_island_with_phone layout, rooted at a LinearLayout, to three typed
 * children: an IncomingCallView, an ImageView and a TextView. inflate creates the tree and passes
 * its root to bind. bind looks the three ids up in order and either constructs the binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.IncomingCallView;

public final class ViewSmartIslandWithPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncomingCallView ivActive;

  @NonNull
  public final ImageView ivUnactive;

  @NonNull
  public final TextView tvPhone;

  private ViewSmartIslandWithPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull IncomingCallView ivActive, @NonNull ImageView ivUnactive, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.ivActive = ivActive;
    this.ivUnactive = ivUnactive;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmartIslandWithPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmartIslandWithPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout params. A true attachToParent adds the root by hand
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_smart_island_with_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmartIslandWithPhoneBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_active;
      // A view at this id whose class is not IncomingCallView or a subclass fails this cast with a
      // ClassCastException, not the missing-view error.
      IncomingCallView ivActive = (IncomingCallView) rootView.findViewById(id);
      if (ivActive == null) {
        break missingId;
      }

      id = R.id.iv_unactive;
      ImageView ivUnactive = (ImageView) rootView.findViewById(id);
      if (ivUnactive == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root is cast directly rather than found by id, so it must itself be a LinearLayout.
      return new ViewSmartIslandWithPhoneBinding((LinearLayout) rootView, ivActive, ivUnactive,
          tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
