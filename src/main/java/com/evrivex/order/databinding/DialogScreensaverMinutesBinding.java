/*
 * Inflates the dialog_screensaver_minutes layout and binds its ConstraintLayout root and six
 * views, among them a RadioGroup, into final fields. inflate passes the inflated root to bind,
 * which resolves each id in a fixed order. Only after all six are found does bind build the
 * instance. The first view that cannot be found ends binding with an exception naming its
 * resource.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogScreensaverMinutesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final ConstraintLayout clActions;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RadioGroup rgMinutes;

  @NonNull
  public final TextView tvTitle;

  private DialogScreensaverMinutesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancel, @NonNull Button btSubmit, @NonNull ConstraintLayout clActions,
      @NonNull ImageView ivClose, @NonNull RadioGroup rgMinutes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSubmit = btSubmit;
    this.clActions = clActions;
    this.ivClose = ivClose;
    this.rgMinutes = rgMinutes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreensaverMinutesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreensaverMinutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.dialog_screensaver_minutes, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreensaverMinutesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // bt_cancel, bt_submit, cl_actions, iv_close and tv_title are also used by
      // DialogScreenSaverModeColumnsBinding. Because each lookup only searches this rootView, the
      // shared ids do not interfere.
      id = R.id.bt_cancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      Button btSubmit = rootView.findViewById(id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.cl_actions;
      ConstraintLayout clActions = rootView.findViewById(id);
      if (clActions == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rg_minutes;
      RadioGroup rgMinutes = rootView.findViewById(id);
      if (rgMinutes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other class makes this cast throw.
      return new DialogScreensaverMinutesBinding((ConstraintLayout) rootView, btCancel, btSubmit,
          clActions, ivClose, rgMinutes, tvTitle);
    }
    // Example: if rg_minutes is absent, id holds R.id.rg_minutes. The message names it, and
    // tv_title is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
