/*
 * Binds the views of the fragment_incoming_call layout, whose root is a LinearLayout, to typed
 * public fields. The inflate methods create the tree and delegate to bind; bind alone calls the
 * private constructor after looking up fifteen views by id. Since bind throws on the first missing
 * view, every field of a returned binding is non-null. Callers then read the buttons, switches,
 * containers and text views directly from the fields.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentIncomingCallBinding implements ViewBinding {
  /**
   * Only getRoot exposes this; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btClose;

  @NonNull
  public final Button btSetting;

  @NonNull
  public final LinearLayout llOpenDelivery;

  @NonNull
  public final LinearLayout llOpenPickup;

  @NonNull
  public final RelativeLayout rlDelivery;

  @NonNull
  public final RelativeLayout rlPickup;

  @NonNull
  public final RelativeLayout rlUiEffect;

  @NonNull
  public final Switch switchDelivery;

  @NonNull
  public final Switch switchPickup;

  @NonNull
  public final TextView tvDeliveryOption;

  @NonNull
  public final TextView tvPickUpOption;

  @NonNull
  public final TextView tvPopDeliveryOption;

  @NonNull
  public final TextView tvPopPickupOption;

  @NonNull
  public final TextView tvUiTitle;

  @NonNull
  public final TextView tvUiTurnoff;

  /**
   * Private, so every instance passes through bind's null checks; the sixteen arguments are stored
   * without further checks.
   */
  private FragmentIncomingCallBinding(@NonNull LinearLayout rootView, @NonNull Button btClose,
      @NonNull Button btSetting, @NonNull LinearLayout llOpenDelivery,
      @NonNull LinearLayout llOpenPickup, @NonNull RelativeLayout rlDelivery,
      @NonNull RelativeLayout rlPickup, @NonNull RelativeLayout rlUiEffect,
      @NonNull Switch switchDelivery, @NonNull Switch switchPickup,
      @NonNull TextView tvDeliveryOption, @NonNull TextView tvPickUpOption,
      @NonNull TextView tvPopDeliveryOption, @NonNull TextView tvPopPickupOption,
      @NonNull TextView tvUiTitle, @NonNull TextView tvUiTurnoff) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.btSetting = btSetting;
    this.llOpenDelivery = llOpenDelivery;
    this.llOpenPickup = llOpenPickup;
    this.rlDelivery = rlDelivery;
    this.rlPickup = rlPickup;
    this.rlUiEffect = rlUiEffect;
    this.switchDelivery = switchDelivery;
    this.switchPickup = switchPickup;
    this.tvDeliveryOption = tvDeliveryOption;
    this.tvPickUpOption = tvPickUpOption;
    this.tvPopDeliveryOption = tvPopDeliveryOption;
    this.tvPopPickupOption = tvPopPickupOption;
    this.tvUiTitle = tvUiTitle;
    this.tvUiTurnoff = tvUiTurnoff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent with no attaching, so the caller adds getRoot() to a hierarchy and the root
   * has no container layout parameters.
   */
  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the returned view is the layout root, while parent, if
    // given, still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_incoming_call, parent, false);
    // Needs a non-null parent in this branch, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById checks the view itself and all of its descendants, so a target id may sit
   * anywhere in the tree. The root must be a LinearLayout or the cast before the return fails.
   */
  @NonNull
  public static FragmentIncomingCallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Breaking out of this block skips the return and goes to the error path with id set to the id
    // that could not be found.
    missingId: {
      id = R.id.bt_close;
      Button btClose = rootView.findViewById(id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_setting;
      Button btSetting = rootView.findViewById(id);
      if (btSetting == null) {
        break missingId;
      }

      id = R.id.ll_open_delivery;
      LinearLayout llOpenDelivery = rootView.findViewById(id);
      if (llOpenDelivery == null) {
        break missingId;
      }

      id = R.id.ll_open_pickup;
      LinearLayout llOpenPickup = rootView.findViewById(id);
      if (llOpenPickup == null) {
        break missingId;
      }

      id = R.id.rl_delivery;
      RelativeLayout rlDelivery = rootView.findViewById(id);
      if (rlDelivery == null) {
        break missingId;
      }

      id = R.id.rl_pickup;
      RelativeLayout rlPickup = rootView.findViewById(id);
      if (rlPickup == null) {
        break missingId;
      }

      id = R.id.rl_ui_effect;
      RelativeLayout rlUiEffect = rootView.findViewById(id);
      if (rlUiEffect == null) {
        break missingId;
      }

      // switch_delivery and switch_pickup must be android.widget.Switch views or subclasses; a
      // view of another type at that id throws ClassCastException on assignment rather than a
      // missing-view error.
      id = R.id.switch_delivery;
      Switch switchDelivery = rootView.findViewById(id);
      if (switchDelivery == null) {
        break missingId;
      }

      id = R.id.switch_pickup;
      Switch switchPickup = rootView.findViewById(id);
      if (switchPickup == null) {
        break missingId;
      }

      id = R.id.tv_delivery_option;
      TextView tvDeliveryOption = rootView.findViewById(id);
      if (tvDeliveryOption == null) {
        break missingId;
      }

      id = R.id.tv_pick_up_option;
      TextView tvPickUpOption = rootView.findViewById(id);
      if (tvPickUpOption == null) {
        break missingId;
      }

      id = R.id.tv_pop_delivery_option;
      TextView tvPopDeliveryOption = rootView.findViewById(id);
      if (tvPopDeliveryOption == null) {
        break missingId;
      }

      id = R.id.tv_pop_pickup_option;
      TextView tvPopPickupOption = rootView.findViewById(id);
      if (tvPopPickupOption == null) {
        break missingId;
      }

      id = R.id.tv_ui_title;
      TextView tvUiTitle = rootView.findViewById(id);
      if (tvUiTitle == null) {
        break missingId;
      }

      // tv_ui_turnoff is the last of fifteen lookups; the constructor runs only once all of them
      // have returned non-null.
      id = R.id.tv_ui_turnoff;
      TextView tvUiTurnoff = rootView.findViewById(id);
      if (tvUiTurnoff == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the field order; swapping two of
      // the same type, such as the TextViews, would compile but bind the wrong views.
      return new FragmentIncomingCallBinding((LinearLayout) rootView, btClose, btSetting,
          llOpenDelivery, llOpenPickup, rlDelivery, rlPickup, rlUiEffect, switchDelivery,
          switchPickup, tvDeliveryOption, tvPickUpOption, tvPopDeliveryOption, tvPopPickupOption,
          tvUiTitle, tvUiTurnoff);
    }
    // Example: if bt_close through rl_ui_effect are found but switch_delivery is missing, id holds
    // R.id.switch_delivery and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException so a missing view fails at bind time, not at first use of a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
