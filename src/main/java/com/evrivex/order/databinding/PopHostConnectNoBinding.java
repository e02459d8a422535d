/*
 * Binds the pop_host_connect_no layout, a LinearLayout root with two text views, to typed fields.
 * Callers inflate through either overload, which hands the tree to bind. bind looks up
 * tv_free_host and then tv_set_host and throws NullPointerException naming whichever is missing
 * first. No listeners are set here.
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

public final class PopHostConnectNoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFreeHost;

  @NonNull
  public final TextView tvSetHost;

  /**
   * Private; only bind creates instances, after both lookups succeed.
   */
  private PopHostConnectNoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFreeHost,
      @NonNull TextView tvSetHost) {
    this.rootView = rootView;
    this.tvFreeHost = tvFreeHost;
    this.tvSetHost = tvSetHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHostConnectNoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout attributes are not resolved until the
    // caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHostConnectNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so bind receives this layout's root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_host_connect_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHostConnectNoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If tv_free_host is found but tv_set_host is not, id remains R.id.tv_set_host and the thrown
    // message names it.
    missingId: {
      id = R.id.tv_free_host;
      TextView tvFreeHost = rootView.findViewById(id);
      if (tvFreeHost == null) {
        break missingId;
      }

      id = R.id.tv_set_host;
      TextView tvSetHost = rootView.findViewById(id);
      if (tvSetHost == null) {
        break missingId;
      }

      // The cast assumes the root element is a LinearLayout.
      return new PopHostConnectNoBinding((LinearLayout) rootView, tvFreeHost, tvSetHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
