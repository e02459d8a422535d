/*
 * Binds the two required children of the connect_ing_ll layout, a TextView and a
 * CirclePointAnimView, to fields of one object with a LinearLayout root. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks the IDs up in order and throws a
 * NullPointerException naming the first one it cannot find. ConnectLlBinding also calls bind on an
 * included view, so a failure there comes out of that outer bind.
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
import com.evrivex.order.ui.view.CirclePointAnimView;

public final class ConnectIngLlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectIngCancelBt;

  @NonNull
  public final CirclePointAnimView connectIngPointVv;

  private ConnectIngLlBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectIngCancelBt, @NonNull CirclePointAnimView connectIngPointVv) {
    this.rootView = rootView;
    this.connectIngCancelBt = connectIngCancelBt;
    this.connectIngPointVv = connectIngPointVv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectIngLlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectIngLlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; it is added to the
    // parent only below.
    View root = inflater.inflate(R.layout.connect_ing_ll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectIngLlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connect_ing_cancel_bt;
      TextView connectIngCancelBt = rootView.findViewById(id);
      if (connectIngCancelBt == null) {
        break missingId;
      }

      id = R.id.connect_ing_point_vv;
      CirclePointAnimView connectIngPointVv = rootView.findViewById(id);
      if (connectIngPointVv == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ConnectIngLlBinding((LinearLayout) rootView, connectIngCancelBt, connectIngPointVv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
