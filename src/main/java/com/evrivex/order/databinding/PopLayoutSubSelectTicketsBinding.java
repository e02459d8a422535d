/*
 * Binds the views of the pop_layout_sub_select_tickets layout into final typed fields. inflate
 * builds the tree and passes it to bind, which resolves fourteen child ids and then constructs the
 * instance. If an id cannot be found, bind throws a NullPointerException naming the first one it
 * misses. flRootView is the one field not found by id: it is the root itself, so flRootView and
 * getRoot return the same FrameLayout object.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.NumberKeyboardView2;

public final class PopLayoutSubSelectTicketsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clView;

  @NonNull
  public final LinearLayout emailBack;

  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final TextView etEmailInput;

  @NonNull
  public final TextView etPhoneInput;

  /**
   * An alias of the root. bind fills it with the root view cast to FrameLayout, so it is not a
   * separate child and is identical to what getRoot returns.
   */
  @NonNull
  public final FrameLayout flRootView;

  @NonNull
  public final LinearLayout phoneBack;

  @NonNull
  public final ConstraintLayout phoneContainer;

  @NonNull
  public final RecyclerView rvDialogBodyList;

  @NonNull
  public final NumberKeyboardView2 smsNumberKeyboardView;

  @NonNull
  public final TextView tvEmailBack;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvPhoneBack;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it. Several adjacent parameters share a type (LinearLayout,
   * ConstraintLayout, TextView). Reordering this list without changing the call in bind still
   * compiles but assigns views to the wrong fields.
   */
  private PopLayoutSubSelectTicketsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout clView, @NonNull LinearLayout emailBack,
      @NonNull ConstraintLayout emailContainer, @NonNull TextView etEmailInput,
      @NonNull TextView etPhoneInput, @NonNull FrameLayout flRootView, @NonNull LinearLayout phoneBack,
      @NonNull ConstraintLayout phoneContainer, @NonNull RecyclerView rvDialogBodyList,
      @NonNull NumberKeyboardView2 smsNumberKeyboardView, @NonNull TextView tvEmailBack,
      @NonNull TextView tvEmailTitle, @NonNull TextView tvPhoneBack, @NonNull TextView tvPhoneTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clView = clView;
    this.emailBack = emailBack;
    this.emailContainer = emailContainer;
    this.etEmailInput = etEmailInput;
    this.etPhoneInput = etPhoneInput;
    this.flRootView = flRootView;
    this.phoneBack = phoneBack;
    this.phoneContainer = phoneContainer;
    this.rvDialogBodyList = rvDialogBodyList;
    this.smsNumberKeyboardView = smsNumberKeyboardView;
    this.tvEmailBack = tvEmailBack;
    this.tvEmailTitle = tvEmailTitle;
    this.tvPhoneBack = tvPhoneBack;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLayoutSubSelectTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true requires a non-null parent. The inflater always gets false,
   * so root is the inflated layout and not the parent. Attachment then happens separately, after
   * LayoutParams have been derived from the parent.
   */
  @NonNull
  public static PopLayoutSubSelectTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_layout_sub_select_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLayoutSubSelectTicketsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break jumps past the constructor call to the error path, carrying the id of the lookup
    // that returned null.
    missingId: {
      id = R.id.cl_view;
      LinearLayout clView = rootView.findViewById(id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.email_back;
      LinearLayout emailBack = rootView.findViewById(id);
      if (emailBack == null) {
        break missingId;
      }

      id = R.id.email_container;
      ConstraintLayout emailContainer = rootView.findViewById(id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.et_email_input;
      TextView etEmailInput = rootView.findViewById(id);
      if (etEmailInput == null) {
        break missingId;
      }

      id = R.id.et_phone_input;
      TextView etPhoneInput = rootView.findViewById(id);
      if (etPhoneInput == null) {
        break missingId;
      }

      // The root is cast midway through the lookups. If the root is not a FrameLayout,
      // ClassCastException is thrown here: after cl_view through et_phone_input have been checked,
      // but before phone_back. A later missing id is then never reported.
      FrameLayout flRootView = (FrameLayout) rootView;

      id = R.id.phone_back;
      LinearLayout phoneBack = rootView.findViewById(id);
      if (phoneBack == null) {
        break missingId;
      }

      id = R.id.phone_container;
      ConstraintLayout phoneContainer = rootView.findViewById(id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.rv_dialog_body_list;
      RecyclerView rvDialogBodyList = rootView.findViewById(id);
      if (rvDialogBodyList == null) {
        break missingId;
      }

      id = R.id.sms_number_keyboard_view;
      NumberKeyboardView2 smsNumberKeyboardView = rootView.findViewById(id);
      if (smsNumberKeyboardView == null) {
        break missingId;
      }

      id = R.id.tv_email_back;
      TextView tvEmailBack = rootView.findViewById(id);
      if (tvEmailBack == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      TextView tvEmailTitle = rootView.findViewById(id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_back;
      TextView tvPhoneBack = rootView.findViewById(id);
      if (tvPhoneBack == null) {
        break missingId;
      }

      id = R.id.tv_phone_title;
      TextView tvPhoneTitle = rootView.findViewById(id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field. This cast cannot fail,
      // because the identical cast already succeeded when flRootView was assigned.
      return new PopLayoutSubSelectTicketsBinding((FrameLayout) rootView, clView, emailBack,
          emailContainer, etEmailInput, etPhoneInput, flRootView, phoneBack, phoneContainer,
          rvDialogBodyList, smsNumberKeyboardView, tvEmailBack, tvEmailTitle, tvPhoneBack,
          tvPhoneTitle, tvTitle);
    }
    // id holds the last value assigned before the break. The flRootView step assigns no id, so the
    // root can never be the view named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
