/*
 * Binds the fragment_setting_payment layout, whose LinearLayout root holds twenty-four required
 * children: layouts, a RecyclerView, four SwitchButtons and a set of TextViews. inflate builds the
 * tree and hands its root to bind. bind looks each child up in a fixed order and stops at the
 * first one that is missing, throwing a NullPointerException named after it. When every child is
 * found, the private constructor stores them in final public fields for callers to read. Nothing
 * here sets text, listeners or state on the views.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.sunmi.widget.button.SwitchButton;

/**
 * Every public field is final and set once by the constructor, so callers can use the views but
 * cannot swap them out.
 */
public final class FragmentSettingPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCashPaymentSetting;

  @NonNull
  public final LinearLayout llNoSunmiPayment;

  @NonNull
  public final LinearLayout llPaymentOthers;

  @NonNull
  public final LinearLayout llPaymentSunmi;

  /**
   * Typed as a FrameLayout; bind only requires a view of that class at this id and places nothing
   * in it.
   */
  @NonNull
  public final FrameLayout paymentDeviceManagementFragment;

  @NonNull
  public final TextView rightTitleTextView;

  @NonNull
  public final RelativeLayout rlPaymentConfirm;

  @NonNull
  public final RelativeLayout rlPaymentConfirmClose;

  @NonNull
  public final RecyclerView rvPaymentOthers;

  /**
   * The four switch fields use the imported SwitchButton class rather than android.widget.Switch,
   * so the layout must declare that class at those ids.
   */
  @NonNull
  public final SwitchButton switchCash;

  @NonNull
  public final SwitchButton switchCashPaymentSetting;

  @NonNull
  public final SwitchButton switchFace;

  @NonNull
  public final SwitchButton switchQrcode;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvAddPayment;

  @NonNull
  public final TextView tvAli;

  @NonNull
  public final TextView tvAutoCloseOnPayment;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvCashPaymentSettings;

  @NonNull
  public final TextView tvFace;

  @NonNull
  public final TextView tvPaymentDeviceManagement;

  @NonNull
  public final TextView tvPaymentOthers;

  @NonNull
  public final TextView tvPaymentSunmi;

  @NonNull
  public final TextView tvWechat;

  /**
   * Takes the root plus twenty-four children, in the same order in which bind finds them; since it
   * is private, bind is the only caller.
   */
  private FragmentSettingPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCashPaymentSetting, @NonNull LinearLayout llNoSunmiPayment,
      @NonNull LinearLayout llPaymentOthers, @NonNull LinearLayout llPaymentSunmi,
      @NonNull FrameLayout paymentDeviceManagementFragment, @NonNull TextView rightTitleTextView,
      @NonNull RelativeLayout rlPaymentConfirm, @NonNull RelativeLayout rlPaymentConfirmClose,
      @NonNull RecyclerView rvPaymentOthers, @NonNull SwitchButton switchCash,
      @NonNull SwitchButton switchCashPaymentSetting, @NonNull SwitchButton switchFace,
      @NonNull SwitchButton switchQrcode, @NonNull TextView tvAddDevice,
      @NonNull TextView tvAddPayment, @NonNull TextView tvAli,
      @NonNull TextView tvAutoCloseOnPayment, @NonNull TextView tvCash,
      @NonNull TextView tvCashPaymentSettings, @NonNull TextView tvFace,
      @NonNull TextView tvPaymentDeviceManagement, @NonNull TextView tvPaymentOthers,
      @NonNull TextView tvPaymentSunmi, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.llCashPaymentSetting = llCashPaymentSetting;
    this.llNoSunmiPayment = llNoSunmiPayment;
    this.llPaymentOthers = llPaymentOthers;
    this.llPaymentSunmi = llPaymentSunmi;
    this.paymentDeviceManagementFragment = paymentDeviceManagementFragment;
    this.rightTitleTextView = rightTitleTextView;
    this.rlPaymentConfirm = rlPaymentConfirm;
    this.rlPaymentConfirmClose = rlPaymentConfirmClose;
    this.rvPaymentOthers = rvPaymentOthers;
    this.switchCash = switchCash;
    this.switchCashPaymentSetting = switchCashPaymentSetting;
    this.switchFace = switchFace;
    this.switchQrcode = switchQrcode;
    this.tvAddDevice = tvAddDevice;
    this.tvAddPayment = tvAddPayment;
    this.tvAli = tvAli;
    this.tvAutoCloseOnPayment = tvAutoCloseOnPayment;
    this.tvCash = tvCash;
    this.tvCashPaymentSettings = tvCashPaymentSettings;
    this.tvFace = tvFace;
    this.tvPaymentDeviceManagement = tvPaymentDeviceManagement;
    this.tvPaymentOthers = tvPaymentOthers;
    this.tvPaymentSunmi = tvPaymentSunmi;
    this.tvWechat = tvWechat;
  }

  /**
   * Returns the view that was passed to bind, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters built from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout parameters and the
    // layout's own root comes back.
    View root = inflater.inflate(R.layout.fragment_setting_payment, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs its lookups in alphabetical order of the field names, which is also the constructor's
   * parameter order; that order decides which id is reported when several views are absent.
   */
  @NonNull
  public static FragmentSettingPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_cash_payment_setting;
      // findViewById is generic, so its result is cast to LinearLayout on assignment; a view of
      // another class at this id throws ClassCastException here instead of reaching the null
      // check.
      LinearLayout llCashPaymentSetting = rootView.findViewById(id);
      if (llCashPaymentSetting == null) {
        break missingId;
      }

      id = R.id.ll_no_sunmi_payment;
      LinearLayout llNoSunmiPayment = rootView.findViewById(id);
      if (llNoSunmiPayment == null) {
        break missingId;
      }

      id = R.id.ll_payment_others;
      LinearLayout llPaymentOthers = rootView.findViewById(id);
      if (llPaymentOthers == null) {
        break missingId;
      }

      id = R.id.ll_payment_sunmi;
      LinearLayout llPaymentSunmi = rootView.findViewById(id);
      if (llPaymentSunmi == null) {
        break missingId;
      }

      id = R.id.payment_device_management_fragment;
      FrameLayout paymentDeviceManagementFragment = rootView.findViewById(id);
      if (paymentDeviceManagementFragment == null) {
        break missingId;
      }

      id = R.id.right_title_text_view;
      TextView rightTitleTextView = rootView.findViewById(id);
      if (rightTitleTextView == null) {
        break missingId;
      }

      id = R.id.rl_payment_confirm;
      RelativeLayout rlPaymentConfirm = rootView.findViewById(id);
      if (rlPaymentConfirm == null) {
        break missingId;
      }

      id = R.id.rl_payment_confirm_close;
      RelativeLayout rlPaymentConfirmClose = rootView.findViewById(id);
      if (rlPaymentConfirmClose == null) {
        break missingId;
      }

      id = R.id.rv_payment_others;
      RecyclerView rvPaymentOthers = rootView.findViewById(id);
      if (rvPaymentOthers == null) {
        break missingId;
      }

      id = R.id.switch_cash;
      // Same implicit cast as above, now to SwitchButton; a plain Switch at switch_cash would fail
      // the cast rather than pass as null.
      SwitchButton switchCash = rootView.findViewById(id);
      if (switchCash == null) {
        break missingId;
      }

      id = R.id.switch_cash_payment_setting;
      SwitchButton switchCashPaymentSetting = rootView.findViewById(id);
      if (switchCashPaymentSetting == null) {
        break missingId;
      }

      id = R.id.switch_face;
      SwitchButton switchFace = rootView.findViewById(id);
      if (switchFace == null) {
        break missingId;
      }

      id = R.id.switch_qrcode;
      SwitchButton switchQrcode = rootView.findViewById(id);
      if (switchQrcode == null) {
        break missingId;
      }

      // If both tv_add_device and tv_wechat are missing, id holds tv_add_device when the break
      // fires, so only that id is reported and tv_wechat is never looked up.
      id = R.id.tv_add_device;
      TextView tvAddDevice = rootView.findViewById(id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_add_payment;
      TextView tvAddPayment = rootView.findViewById(id);
      if (tvAddPayment == null) {
        break missingId;
      }

      id = R.id.tv_ali;
      TextView tvAli = rootView.findViewById(id);
      if (tvAli == null) {
        break missingId;
      }

      id = R.id.tv_auto_close_on_payment;
      TextView tvAutoCloseOnPayment = rootView.findViewById(id);
      if (tvAutoCloseOnPayment == null) {
        break missingId;
      }

      id = R.id.tv_cash;
      TextView tvCash = rootView.findViewById(id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tv_cash_payment_settings;
      TextView tvCashPaymentSettings = rootView.findViewById(id);
      if (tvCashPaymentSettings == null) {
        break missingId;
      }

      id = R.id.tv_face;
      TextView tvFace = rootView.findViewById(id);
      if (tvFace == null) {
        break missingId;
      }

      id = R.id.tv_payment_device_management;
      TextView tvPaymentDeviceManagement = rootView.findViewById(id);
      if (tvPaymentDeviceManagement == null) {
        break missingId;
      }

      id = R.id.tv_payment_others;
      TextView tvPaymentOthers = rootView.findViewById(id);
      if (tvPaymentOthers == null) {
        break missingId;
      }

      id = R.id.tv_payment_sunmi;
      TextView tvPaymentSunmi = rootView.findViewById(id);
      if (tvPaymentSunmi == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = rootView.findViewById(id);
      if (tvWechat == null) {
        break missingId;
      }

      // The root is cast only after all twenty-four lookups pass, so a root that is not a
      // LinearLayout throws ClassCastException, not the missing-view error.
      return new FragmentSettingPaymentBinding((LinearLayout) rootView, llCashPaymentSetting,
          llNoSunmiPayment, llPaymentOthers, llPaymentSunmi, paymentDeviceManagementFragment,
          rightTitleTextView, rlPaymentConfirm, rlPaymentConfirmClose, rvPaymentOthers, switchCash,
          switchCashPaymentSetting, switchFace, switchQrcode, tvAddDevice, tvAddPayment, tvAli,
          tvAutoCloseOnPayment, tvCash, tvCashPaymentSettings, tvFace, tvPaymentDeviceManagement,
          tvPaymentOthers, tvPaymentSunmi, tvWechat);
    }
    // The name has the form package:type/entry, for example "com.evrivex.order:id/tv_wechat". A
    // missing view surfaces as a NullPointerException, not as an inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
