/*
 * Binds the fragment_setting_password layout. inflate builds the view tree and hands its root to
 * bind. bind first finds the password_enable view and wraps it with
 * LayoutPasswordEnableBinding.bind, then finds a Switch, and passes both to the private
 * constructor. The first lookup that comes back null ends bind with a NullPointerException that
 * carries that view's resource name.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSettingPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutPasswordEnableBinding passwordEnable;

  @NonNull
  public final Switch switchPassword;

  private FragmentSettingPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutPasswordEnableBinding passwordEnable, @NonNull Switch switchPassword) {
    this.rootView = rootView;
    this.passwordEnable = passwordEnable;
    this.switchPassword = switchPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_setting_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.password_enable;
      View passwordEnable = rootView.findViewById(id);
      if (passwordEnable == null) {
        break missingId;
      }
      // Runs before switch_password is looked up, so the nested binding's checks come first.
      LayoutPasswordEnableBinding binding_passwordEnable = LayoutPasswordEnableBinding.bind(passwordEnable);

      id = R.id.switch_password;
      // The result is cast to Switch on assignment, so a view of another class at this id throws
      // ClassCastException before the null check.
      Switch switchPassword = rootView.findViewById(id);
      if (switchPassword == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after both views were found.
      return new FragmentSettingPasswordBinding((LinearLayout) rootView, binding_passwordEnable,
          switchPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
