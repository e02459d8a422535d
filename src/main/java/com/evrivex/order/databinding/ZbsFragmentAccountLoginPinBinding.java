/*
 * Binds the zbs_fragment_account_login_pin layout. inflate builds the view tree, optionally
 * attaches it to a parent, then calls bind. bind finds five required children by id (a
 * ZBSPinPasswordKeyboardView, an InterceptEditText and three TextViews) and wraps them with the
 * ConstraintLayout root. The first absent id stops binding with a NullPointerException that names
 * it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardView;
import com.evrivex.order.ui.view.InterceptEditText;

public final class ZbsFragmentAccountLoginPinBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind's cast means the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZBSPinPasswordKeyboardView keyboard;

  @NonNull
  public final InterceptEditText pwd;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView tvVersion;

  /**
   * Reached only from bind once all five lookups have returned views.
   */
  private ZbsFragmentAccountLoginPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZBSPinPasswordKeyboardView keyboard, @NonNull InterceptEditText pwd,
      @NonNull TextView tvName, @NonNull TextView tvSupport, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.pwd = pwd;
    this.tvName = tvName;
    this.tvSupport = tvSupport;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached and without parent-derived layout params.
   */
  @NonNull
  public static ZbsFragmentAccountLoginPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZbsFragmentAccountLoginPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; it is added in the next
    // step.
    View root = inflater.inflate(R.layout.zbs_fragment_account_login_pin, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZbsFragmentAccountLoginPinBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried, which becomes the reported id after a break.
    int id;
    missingId: {
      // Lookups run keyboard, pwd, tv_name, tv_support, tv_version. If keyboard is found but pwd
      // is not, the error names pwd and the remaining ids are skipped.
      id = R.id.keyboard;
      ZBSPinPasswordKeyboardView keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      // The view under pwd must be the app's InterceptEditText or a subclass; a plain EditText
      // would fail the cast.
      id = R.id.pwd;
      InterceptEditText pwd = rootView.findViewById(id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_support;
      TextView tvSupport = rootView.findViewById(id);
      if (tvSupport == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when every child exists; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ZbsFragmentAccountLoginPinBinding((ConstraintLayout) rootView, keyboard, pwd,
          tvName, tvSupport, tvVersion);
    }
    // Builds the full resource name of the absent id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
