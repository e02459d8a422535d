/*
 * Binds the view_bar_status layout: a LinearLayout root holding a TextView stored as
 * ivStatusOnline and a TextClock stored as tcClock. inflate builds the tree and passes it to bind.
 * bind resolves the TextView first and the clock second, and throws on the first one absent.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ViewBarStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view under iv_status_online must be a TextView or a subclass of
   * it. Any other type fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final TextView ivStatusOnline;

  @NonNull
  public final TextClock tcClock;

  private ViewBarStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView ivStatusOnline,
      @NonNull TextClock tcClock) {
    this.rootView = rootView;
    this.ivStatusOnline = ivStatusOnline;
    this.tcClock = tcClock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBarStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBarStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself comes back, then added by hand only when asked. That
    // step requires a non-null parent.
    View root = inflater.inflate(R.layout.view_bar_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBarStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.iv_status_online;
      TextView ivStatusOnline = rootView.findViewById(id);
      if (ivStatusOnline == null) {
        break missingId;
      }

      id = R.id.tc_clock;
      TextClock tcClock = rootView.findViewById(id);
      if (tcClock == null) {
        break missingId;
      }

      return new ViewBarStatusBinding((LinearLayout) rootView, ivStatusOnline, tcClock);
    }
    // If both children are absent, id still holds R.id.iv_status_online, because the clock is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
