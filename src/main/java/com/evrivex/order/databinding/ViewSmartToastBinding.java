/*
 * Wraps the view_smart_toast layout in one object, so callers reach each child view through a
 * typed field instead of looking it up again. Both inflate overloads build the view tree and pass
 * it to bind. bind finds each child by id, uses the root itself as llRoot and calls the private
 * constructor. bind can also be called directly on a tree that is already inflated. All fields are
 * final and set once, so a binding keeps pointing at the tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ViewSmartToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSaver;

  @NonNull
  public final ConstraintLayout clSpeed;

  /**
   * Not found by id: bind uses the root view itself here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextClock tcClock;

  @NonNull
  public final TextView tvSaverCount;

  @NonNull
  public final TextView tvSaverIncrement;

  @NonNull
  public final TextView tvSpeedRate;

  @NonNull
  public final View vwSaverLine;

  @NonNull
  public final View vwSpeedLine;

  private ViewSmartToastBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clSaver,
      @NonNull ConstraintLayout clSpeed, @NonNull LinearLayout llRoot, @NonNull TextClock tcClock,
      @NonNull TextView tvSaverCount, @NonNull TextView tvSaverIncrement,
      @NonNull TextView tvSpeedRate, @NonNull View vwSaverLine, @NonNull View vwSpeedLine) {
    this.rootView = rootView;
    this.clSaver = clSaver;
    this.clSpeed = clSpeed;
    this.llRoot = llRoot;
    this.tcClock = tcClock;
    this.tvSaverCount = tvSaverCount;
    this.tvSaverIncrement = tvSaverIncrement;
    this.tvSpeedRate = tvSpeedRate;
    this.vwSaverLine = vwSaverLine;
    this.vwSpeedLine = vwSpeedLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmartToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the root's layout_ attributes, and the new view is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmartToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated from it. Attaching
    // always happens through the explicit addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_smart_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmartToastBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the child that was not found.
    int id;
    // A failed lookup breaks out of this labeled block to the error path. Reaching the return
    // means every child was found. Only the first missing id, in lookup order, is reported.
    missingId: {
      id = R.id.cl_saver;
      ConstraintLayout clSaver = rootView.findViewById(id);
      if (clSaver == null) {
        break missingId;
      }

      id = R.id.cl_speed;
      ConstraintLayout clSpeed = rootView.findViewById(id);
      if (clSpeed == null) {
        break missingId;
      }

      // The root is used directly, so this cast throws ClassCastException if the layout's root is
      // not a LinearLayout. That can happen only after both ConstraintLayout lookups have
      // succeeded.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tc_clock;
      TextClock tcClock = rootView.findViewById(id);
      if (tcClock == null) {
        break missingId;
      }

      id = R.id.tv_saver_count;
      TextView tvSaverCount = rootView.findViewById(id);
      if (tvSaverCount == null) {
        break missingId;
      }

      id = R.id.tv_saver_increment;
      TextView tvSaverIncrement = rootView.findViewById(id);
      if (tvSaverIncrement == null) {
        break missingId;
      }

      id = R.id.tv_speed_rate;
      TextView tvSpeedRate = rootView.findViewById(id);
      if (tvSpeedRate == null) {
        break missingId;
      }

      id = R.id.vw_saver_line;
      View vwSaverLine = rootView.findViewById(id);
      if (vwSaverLine == null) {
        break missingId;
      }

      id = R.id.vw_speed_line;
      View vwSpeedLine = rootView.findViewById(id);
      if (vwSpeedLine == null) {
        break missingId;
      }

      // The second cast of the same root fills the private field, so llRoot and getRoot refer to
      // one view.
      return new ViewSmartToastBinding((LinearLayout) rootView, clSaver, clSpeed, llRoot, tcClock,
          tvSaverCount, tvSaverIncrement, tvSpeedRate, vwSaverLine, vwSpeedLine);
    }
    // Turns the numeric id into its full resource name, so a missing tv_speed_rate is reported by
    // that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
