/*
 * Wraps the dialog_login layout: a RelativeLayout root holding two InterceptEditText inputs, an
 * ImageView, a Button and three TextViews, exposed as final fields. inflate creates the tree and
 * passes the root to bind. bind finds the seven children in the same order as the constructor
 * parameters and builds the binding only if all of them are present.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

/**
 * ViewBinding for dialog_login.xml
 */
public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InterceptEditText etAccount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button login;

  @NonNull
  public final InterceptEditText password;

  @NonNull
  public final TextView tvConnectIp;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvForget;

  private DialogLoginBinding(@NonNull RelativeLayout rootView, @NonNull InterceptEditText etAccount,
      @NonNull ImageView image, @NonNull Button login, @NonNull InterceptEditText password,
      @NonNull TextView tvConnectIp, @NonNull TextView tvCreate, @NonNull TextView tvForget) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.image = image;
    this.login = login;
    this.password = password;
    this.tvConnectIp = tvConnectIp;
    this.tvCreate = tvCreate;
    this.tvForget = tvForget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. Any null result breaks to the throw with that ID, so only
    // the first missing view is reported and no later view is searched.
    missingId: {
      id = R.id.et_account;
      // The assignment casts the result to InterceptEditText; a view of another class under this
      // ID throws ClassCastException instead of taking the missing-view path.
      InterceptEditText etAccount = rootView.findViewById(R.id.et_account);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = rootView.findViewById(R.id.login);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      InterceptEditText password = rootView.findViewById(R.id.password);
      if (password == null) {
        break missingId;
      }

      id = R.id.tv_connect_ip;
      TextView tvConnectIp = rootView.findViewById(R.id.tv_connect_ip);
      if (tvConnectIp == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = rootView.findViewById(R.id.tv_create);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = rootView.findViewById(R.id.tv_forget);
      if (tvForget == null) {
        break missingId;
      }

      // The root cast happens here, after all the lookups, so a wrong root type shows up only once
      // every child has been found.
      return new DialogLoginBinding((RelativeLayout) rootView, etAccount, image, login, password, tvConnectIp,
          tvCreate, tvForget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises the unchecked NullPointerException, so callers of inflate or bind need
    // no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
