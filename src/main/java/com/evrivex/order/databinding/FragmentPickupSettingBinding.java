/*
 * Holds typed references to the views of the fragment_pickup_setting layout, whose root is a
 * FrameLayout. Either inflate overload creates the layout and passes its root to bind, which looks
 * up nine ids in order. The ll_back view is wrapped by LayoutBackBinding.bind, and that nested
 * binding is kept rather than the view. A missing id raises a NullPointerException naming the
 * first one absent. Otherwise all results go to the private constructor.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Created only by bind; every field is final and set once.
 */
public final class FragmentPickupSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * A nested binding rather than a View, giving typed access into the ll_back subtree.
   */
  @NonNull
  public final LayoutBackBinding llBack;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final AppCompatTextView tvAutoGetSetting;

  @NonNull
  public final AppCompatTextView tvDevicesSettings;

  @NonNull
  public final AppCompatTextView tvEnablePickupSetting;

  @NonNull
  public final AppCompatTextView tvLanguageSetting;

  @NonNull
  public final AppCompatTextView tvReminderSetting;

  @NonNull
  public final AppCompatTextView tvStyleSetting;

  private FragmentPickupSettingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull LayoutBackBinding llBack,
      @NonNull LinearLayout llButtons, @NonNull AppCompatTextView tvAutoGetSetting,
      @NonNull AppCompatTextView tvDevicesSettings,
      @NonNull AppCompatTextView tvEnablePickupSetting,
      @NonNull AppCompatTextView tvLanguageSetting,
      @NonNull AppCompatTextView tvReminderSetting, @NonNull AppCompatTextView tvStyleSetting) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.llBack = llBack;
    this.llButtons = llButtons;
    this.tvAutoGetSetting = tvAutoGetSetting;
    this.tvDevicesSettings = tvDevicesSettings;
    this.tvEnablePickupSetting = tvEnablePickupSetting;
    this.tvLanguageSetting = tvLanguageSetting;
    this.tvReminderSetting = tvReminderSetting;
    this.tvStyleSetting = tvStyleSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater may use the parent to build layout params for the root, but it never attaches
    // here, so the root itself is returned.
    View root = inflater.inflate(R.layout.fragment_pickup_setting, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickupSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed check breaks to the error path below; the return is reached only when all nine
    // lookups succeed.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ll_back;
      View llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }
      // The nested bind runs before the remaining seven lookups, so if it throws, a missing view
      // further down is never reported.
      LayoutBackBinding binding_llBack = LayoutBackBinding.bind(llBack);

      id = R.id.ll_buttons;
      LinearLayout llButtons = rootView.findViewById(id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.tv_auto_get_setting;
      AppCompatTextView tvAutoGetSetting = rootView.findViewById(id);
      if (tvAutoGetSetting == null) {
        break missingId;
      }

      id = R.id.tv_devices_settings;
      AppCompatTextView tvDevicesSettings = rootView.findViewById(id);
      if (tvDevicesSettings == null) {
        break missingId;
      }

      id = R.id.tv_enable_pickup_setting;
      AppCompatTextView tvEnablePickupSetting = rootView.findViewById(id);
      if (tvEnablePickupSetting == null) {
        break missingId;
      }

      id = R.id.tv_language_setting;
      AppCompatTextView tvLanguageSetting = rootView.findViewById(id);
      if (tvLanguageSetting == null) {
        break missingId;
      }

      id = R.id.tv_reminder_setting;
      AppCompatTextView tvReminderSetting = rootView.findViewById(id);
      if (tvReminderSetting == null) {
        break missingId;
      }

      id = R.id.tv_style_setting;
      AppCompatTextView tvStyleSetting = rootView.findViewById(id);
      if (tvStyleSetting == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout; any other type throws
      // ClassCastException here.
      return new FragmentPickupSettingBinding((FrameLayout) rootView, flContainer, binding_llBack,
          llButtons, tvAutoGetSetting, tvDevicesSettings, tvEnablePickupSetting, tvLanguageSetting,
          tvReminderSetting, tvStyleSetting);
    }
    // id holds the first id in lookup order that had no view, turned by getResourceName into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
