/*
 * Inflates R.layout.layout_password_input and binds its LinearLayout root with a Button, an
 * InterceptEditText, a PasswordKeyboardView and a TextView. bind looks up btn_confirm,
 * et_password, keyboard and tv_forget in that order and stops at the first one absent. The two
 * custom view classes must be the actual classes at those ids, or the casts throw
 * ClassCastException. The binding only holds references and wires no listeners between the
 * keyboard and the text field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.PasswordKeyboardView;

public final class LayoutPasswordInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final InterceptEditText etPassword;

  @NonNull
  public final PasswordKeyboardView keyboard;

  @NonNull
  public final TextView tvForget;

  private LayoutPasswordInputBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull InterceptEditText etPassword, @NonNull PasswordKeyboardView keyboard,
      @NonNull TextView tvForget) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etPassword = etPassword;
    this.keyboard = keyboard;
    this.tvForget = tvForget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Only the first missing view is reported; with et_password and tv_forget both absent, the
    // message names et_password.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = (Button) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_password;
      // The layout must declare et_password as InterceptEditText or a subclass of it; a plain
      // EditText at that id fails this cast.
      InterceptEditText etPassword = (InterceptEditText) rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // Likewise, the view at keyboard must be a PasswordKeyboardView or a subclass, or the cast
      // throws ClassCastException.
      PasswordKeyboardView keyboard = (PasswordKeyboardView) rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = (TextView) rootView.findViewById(id);
      if (tvForget == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all four children were found.
      return new LayoutPasswordInputBinding((LinearLayout) rootView, btnConfirm, etPassword,
          keyboard, tvForget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
