/*
 * Binds the views of the fragment_mode_after_send_order_setting layout to typed fields. inflate
 * loads that layout and passes its root to bind, which finds ten child views by id in a fixed
 * order and creates the binding only if every one is present. The binding holds a LinearLayout
 * root plus one LinearLayout, four RelativeLayouts and five TextViews. It sets no text or
 * listeners itself; callers work with the views through the public final fields once bind
 * succeeds.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentModeAfterSendOrderSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAfterSendOrder;

  @NonNull
  public final RelativeLayout rlExitModeStyle;

  @NonNull
  public final RelativeLayout rlOrderType;

  @NonNull
  public final RelativeLayout rlReturnToTablePage;

  @NonNull
  public final RelativeLayout rlTriggerNode;

  @NonNull
  public final TextView tvAfterSendOrderOption;

  @NonNull
  public final TextView tvExitModeStyleText;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvReturnToTableText;

  @NonNull
  public final TextView tvTriggerNode;

  private FragmentModeAfterSendOrderSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAfterSendOrder, @NonNull RelativeLayout rlExitModeStyle,
      @NonNull RelativeLayout rlOrderType, @NonNull RelativeLayout rlReturnToTablePage,
      @NonNull RelativeLayout rlTriggerNode, @NonNull TextView tvAfterSendOrderOption,
      @NonNull TextView tvExitModeStyleText, @NonNull TextView tvOrderType,
      @NonNull TextView tvReturnToTableText, @NonNull TextView tvTriggerNode) {
    this.rootView = rootView;
    this.llAfterSendOrder = llAfterSendOrder;
    this.rlExitModeStyle = rlExitModeStyle;
    this.rlOrderType = rlOrderType;
    this.rlReturnToTablePage = rlReturnToTablePage;
    this.rlTriggerNode = rlTriggerNode;
    this.tvAfterSendOrderOption = tvAfterSendOrderOption;
    this.tvExitModeStyleText = tvExitModeStyleText;
    this.tvOrderType = tvOrderType;
    this.tvReturnToTableText = tvReturnToTableText;
    this.tvTriggerNode = tvTriggerNode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModeAfterSendOrderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModeAfterSendOrderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout parameters from it, while the false argument keeps
    // the inflater from attaching it. Attaching is done by the addView below instead.
    View root = inflater.inflate(R.layout.fragment_mode_after_send_order_setting, parent, false);
    // The root is added to the parent before bind runs. If a view is then missing, the exception
    // is thrown with the root already in the parent. With attachToParent true, parent must not be
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModeAfterSendOrderSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first; the first missing view breaks out to the error below.
    int id;
    // Leaving this labeled block early skips the constructor call and falls through to the error
    // path. The block ends in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.ll_after_send_order;
      LinearLayout llAfterSendOrder = rootView.findViewById(id);
      if (llAfterSendOrder == null) {
        break missingId;
      }

      id = R.id.rl_exit_mode_style;
      RelativeLayout rlExitModeStyle = rootView.findViewById(id);
      if (rlExitModeStyle == null) {
        break missingId;
      }

      id = R.id.rl_order_type;
      RelativeLayout rlOrderType = rootView.findViewById(id);
      if (rlOrderType == null) {
        break missingId;
      }

      id = R.id.rl_return_to_table_page;
      RelativeLayout rlReturnToTablePage = rootView.findViewById(id);
      if (rlReturnToTablePage == null) {
        break missingId;
      }

      id = R.id.rl_trigger_node;
      RelativeLayout rlTriggerNode = rootView.findViewById(id);
      if (rlTriggerNode == null) {
        break missingId;
      }

      id = R.id.tv_after_send_order_option;
      TextView tvAfterSendOrderOption = rootView.findViewById(id);
      if (tvAfterSendOrderOption == null) {
        break missingId;
      }

      id = R.id.tv_exit_mode_style_text;
      TextView tvExitModeStyleText = rootView.findViewById(id);
      if (tvExitModeStyleText == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_return_to_table_text;
      TextView tvReturnToTableText = rootView.findViewById(id);
      if (tvReturnToTableText == null) {
        break missingId;
      }

      id = R.id.tv_trigger_node;
      TextView tvTriggerNode = rootView.findViewById(id);
      if (tvTriggerNode == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentModeAfterSendOrderSettingBinding((LinearLayout) rootView, llAfterSendOrder,
          rlExitModeStyle, rlOrderType, rlReturnToTablePage, rlTriggerNode, tvAfterSendOrderOption,
          tvExitModeStyleText, tvOrderType, tvReturnToTableText, tvTriggerNode);
    }
    // id still holds the first lookup that failed. If the first seven views are found but
    // tv_order_type is not, the later lookups never run, id is R.id.tv_order_type, and
    // getResourceName turns it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
