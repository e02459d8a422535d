/*
 * Binds the dialog_select_radio_options layout: a FrameLayout root holding cancel and submit
 * buttons, a ConstraintLayout container, a close image, a RadioGroup and a title TextView. inflate
 * creates the tree and passes it to bind. bind resolves the six children in field order and
 * returns a binding only when all are present. It throws a NullPointerException naming the first
 * missing id otherwise. Only the RadioGroup itself is bound. Any RadioButtons inside it have no
 * fields here and must be reached through rgOptions.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogSelectRadioOptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bt_cancel is the same id used in the delivery person dialog. Each binding searches only its
   * own root, so the two do not mix.
   */
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final ConstraintLayout clActions;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RadioGroup rgOptions;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and only after every lookup returned
   * non-null.
   */
  private DialogSelectRadioOptionsBinding(@NonNull FrameLayout rootView, @NonNull Button btCancel,
      @NonNull Button btSubmit, @NonNull ConstraintLayout clActions, @NonNull ImageView ivClose,
      @NonNull RadioGroup rgOptions, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSubmit = btSubmit;
    this.clActions = clActions;
    this.ivClose = ivClose;
    this.rgOptions = rgOptions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectRadioOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectRadioOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. It is added to below only when attachToParent is
    // true, which requires it to be non-null.
    View root = inflater.inflate(R.layout.dialog_select_radio_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectRadioOptionsBinding bind(@NonNull View rootView) {
    int id;
    // If bt_submit and tv_title were both missing, the break at bt_submit means only bt_submit is
    // reported.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = (Button) rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      Button btSubmit = (Button) rootView.findViewById(id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.cl_actions;
      ConstraintLayout clActions = (ConstraintLayout) rootView.findViewById(id);
      if (clActions == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rg_options;
      RadioGroup rgOptions = (RadioGroup) rootView.findViewById(id);
      if (rgOptions == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind needs this layout's own root.
      return new DialogSelectRadioOptionsBinding((FrameLayout) rootView, btCancel, btSubmit,
          clActions, ivClose, rgOptions, tvTitle);
    }
    // Turns the int id still held in id into a name. A missing title, for example, gives a message
    // ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
