/*
 * Inflates the dialog_robot_select layout, whose root is a CardView, and binds six of its views
 * into final fields. inflate creates the view tree and then calls bind, which is the only path to
 * the private constructor. So any instance has every field non-null. The two image and container
 * pairs numbered 1 and 2 are each looked up on their own, and nothing here ties one pair to the
 * other.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogRobotSelectBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivRobot1;

  @NonNull
  public final ImageView ivRobot2;

  @NonNull
  public final LinearLayout llRobot1;

  @NonNull
  public final LinearLayout llRobot2;

  @NonNull
  public final TextView tvTitle;

  private DialogRobotSelectBinding(@NonNull CardView rootView, @NonNull ImageView close,
      @NonNull ImageView ivRobot1, @NonNull ImageView ivRobot2, @NonNull LinearLayout llRobot1,
      @NonNull LinearLayout llRobot2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.close = close;
    this.ivRobot1 = ivRobot1;
    this.ivRobot2 = ivRobot2;
    this.llRobot1 = llRobot1;
    this.llRobot2 = llRobot2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRobotSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the CardView root comes back detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRobotSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so bind always receives the CardView root and never the
    // parent.
    View root = inflater.inflate(R.layout.dialog_robot_select, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRobotSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_robot_1;
      ImageView ivRobot1 = rootView.findViewById(id);
      if (ivRobot1 == null) {
        break missingId;
      }

      id = R.id.iv_robot_2;
      ImageView ivRobot2 = rootView.findViewById(id);
      if (ivRobot2 == null) {
        break missingId;
      }

      id = R.id.ll_robot_1;
      LinearLayout llRobot1 = rootView.findViewById(id);
      if (llRobot1 == null) {
        break missingId;
      }

      id = R.id.ll_robot_2;
      LinearLayout llRobot2 = rootView.findViewById(id);
      if (llRobot2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast holds only if the layout root is a CardView; any other root class throws
      // ClassCastException here.
      return new DialogRobotSelectBinding((CardView) rootView, close, ivRobot1, ivRobot2, llRobot1,
          llRobot2, tvTitle);
    }
    // Example: if iv_robot_2 is absent, id holds R.id.iv_robot_2. The exception names it, and
    // ll_robot_1, ll_robot_2 and tv_title are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
