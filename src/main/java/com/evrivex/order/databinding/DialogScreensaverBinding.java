/*
 * Inflates the dialog_screensaver layout and binds its RelativeLayout root and eleven views into
 * final fields. Those views include a ZBSPinPasswordKeyboardViewV2 and six views numbered pwd_1 to
 * pwd_6. inflate hands the tree to bind, which looks up each id in order and passes the full set
 * to the private constructor. As soon as one id has no view, bind throws with that id's resource
 * name.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardViewV2;

public final class DialogScreensaverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btExit;

  @NonNull
  public final ConstraintLayout clIndicator;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Its type is checked only through the generic findViewById result, so this id must belong to a
   * view of this class.
   */
  @NonNull
  public final ZBSPinPasswordKeyboardViewV2 kvKeyboard;

  /**
   * Typed as plain View, so the lookup accepts a view of any class for this id and the five that
   * follow.
   */
  @NonNull
  public final View pwd1;

  @NonNull
  public final View pwd2;

  @NonNull
  public final View pwd3;

  @NonNull
  public final View pwd4;

  @NonNull
  public final View pwd5;

  @NonNull
  public final View pwd6;

  @NonNull
  public final TextView tvName;

  private DialogScreensaverBinding(@NonNull RelativeLayout rootView, @NonNull Button btExit,
      @NonNull ConstraintLayout clIndicator, @NonNull ImageView ivAvatar,
      @NonNull ZBSPinPasswordKeyboardViewV2 kvKeyboard, @NonNull View pwd1, @NonNull View pwd2,
      @NonNull View pwd3, @NonNull View pwd4, @NonNull View pwd5, @NonNull View pwd6,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btExit = btExit;
    this.clIndicator = clIndicator;
    this.ivAvatar = ivAvatar;
    this.kvKeyboard = kvKeyboard;
    this.pwd1 = pwd1;
    this.pwd2 = pwd2;
    this.pwd3 = pwd3;
    this.pwd4 = pwd4;
    this.pwd5 = pwd5;
    this.pwd6 = pwd6;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreensaverBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, returning a detached RelativeLayout root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreensaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the RelativeLayout root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.dialog_screensaver, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreensaverBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bt_exit;
      Button btExit = rootView.findViewById(id);
      if (btExit == null) {
        break missingId;
      }

      id = R.id.cl_indicator;
      ConstraintLayout clIndicator = rootView.findViewById(id);
      if (clIndicator == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.kv_keyboard;
      ZBSPinPasswordKeyboardViewV2 kvKeyboard = rootView.findViewById(id);
      if (kvKeyboard == null) {
        break missingId;
      }

      // The six numbered views are resolved in ascending order, so the first absent one among them
      // is the one reported.
      id = R.id.pwd_1;
      View pwd1 = rootView.findViewById(id);
      if (pwd1 == null) {
        break missingId;
      }

      id = R.id.pwd_2;
      View pwd2 = rootView.findViewById(id);
      if (pwd2 == null) {
        break missingId;
      }

      id = R.id.pwd_3;
      View pwd3 = rootView.findViewById(id);
      if (pwd3 == null) {
        break missingId;
      }

      id = R.id.pwd_4;
      View pwd4 = rootView.findViewById(id);
      if (pwd4 == null) {
        break missingId;
      }

      id = R.id.pwd_5;
      View pwd5 = rootView.findViewById(id);
      if (pwd5 == null) {
        break missingId;
      }

      id = R.id.pwd_6;
      View pwd6 = rootView.findViewById(id);
      if (pwd6 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, and runs only after all eleven
      // lookups succeed.
      return new DialogScreensaverBinding((RelativeLayout) rootView, btExit, clIndicator, ivAvatar,
          kvKeyboard, pwd1, pwd2, pwd3, pwd4, pwd5, pwd6, tvName);
    }
    // Example: if pwd_4 is missing, id holds R.id.pwd_4. The message names it, and pwd_5, pwd_6
    // and tv_name are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
