/*
 * Wraps the fragment_setting_ticket layout in an object that holds its LinearLayout root and
 * twelve typed child widgets. Both inflate overloads inflate the layout and pass the result to
 * bind. Callers can also hand an existing view tree straight to bind. bind looks up every ID in a
 * fixed order and returns an instance only when all twelve are found, so no public field of a
 * returned instance is null. Otherwise it throws and names the first ID it could not find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSettingTicketBinding implements ViewBinding {
  /**
   * This is the view tree that was handed to bind. It is readable only through getRoot. Its type
   * is LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnFront;

  @NonNull
  public final FrameLayout flLabel;

  @NonNull
  public final ImageView ivSample;

  @NonNull
  public final LinearLayout llTicket;

  @NonNull
  public final RadioButton rbLarge;

  @NonNull
  public final RadioButton rbMiddle;

  @NonNull
  public final RadioButton rbSmall;

  @NonNull
  public final RadioGroup rgLabel;

  @NonNull
  public final Switch switchPrintInChinese;

  @NonNull
  public final TextView tvLabelManage;

  @NonNull
  public final TextView tvTicketManage;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument. The constructor itself just stores the references.
   */
  private FragmentSettingTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnFront, @NonNull FrameLayout flLabel, @NonNull ImageView ivSample,
      @NonNull LinearLayout llTicket, @NonNull RadioButton rbLarge, @NonNull RadioButton rbMiddle,
      @NonNull RadioButton rbSmall, @NonNull RadioGroup rgLabel,
      @NonNull Switch switchPrintInChinese, @NonNull TextView tvLabelManage,
      @NonNull TextView tvTicketManage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFront = btnFront;
    this.flLabel = flLabel;
    this.ivSample = ivSample;
    this.llTicket = llTicket;
    this.rbLarge = rbLarge;
    this.rbMiddle = rbMiddle;
    this.rbSmall = rbSmall;
    this.rgLabel = rgLabel;
    this.switchPrintInChinese = switchPrintInChinese;
    this.tvLabelManage = tvLabelManage;
    this.tvTicketManage = tvTicketManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere, so
    // the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. The parent is used only to build the root's layout
    // params, and the root view itself is returned rather than the parent.
    View root = inflater.inflate(R.layout.fragment_setting_ticket, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingTicketBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. A failed lookup leaves the block with id still set,
    // and the error message below reports that value.
    int id;
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        // Breaking out of the labelled block skips the return and goes straight to the throw, so
        // IDs after the missing one are never looked up.
        break missingId;
      }

      id = R.id.btn_front;
      TextView btnFront = rootView.findViewById(id);
      if (btnFront == null) {
        break missingId;
      }

      id = R.id.fl_label;
      FrameLayout flLabel = rootView.findViewById(id);
      if (flLabel == null) {
        break missingId;
      }

      id = R.id.iv_sample;
      ImageView ivSample = rootView.findViewById(id);
      if (ivSample == null) {
        break missingId;
      }

      id = R.id.ll_ticket;
      LinearLayout llTicket = rootView.findViewById(id);
      if (llTicket == null) {
        break missingId;
      }

      id = R.id.rb_large;
      RadioButton rbLarge = rootView.findViewById(id);
      if (rbLarge == null) {
        break missingId;
      }

      id = R.id.rb_middle;
      RadioButton rbMiddle = rootView.findViewById(id);
      if (rbMiddle == null) {
        break missingId;
      }

      id = R.id.rb_small;
      RadioButton rbSmall = rootView.findViewById(id);
      if (rbSmall == null) {
        break missingId;
      }

      id = R.id.rg_label;
      RadioGroup rgLabel = rootView.findViewById(id);
      if (rgLabel == null) {
        break missingId;
      }

      id = R.id.switch_print_in_chinese;
      Switch switchPrintInChinese = rootView.findViewById(id);
      if (switchPrintInChinese == null) {
        break missingId;
      }

      id = R.id.tv_label_manage;
      TextView tvLabelManage = rootView.findViewById(id);
      if (tvLabelManage == null) {
        break missingId;
      }

      id = R.id.tv_ticket_manage;
      TextView tvTicketManage = rootView.findViewById(id);
      if (tvTicketManage == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentSettingTicketBinding((LinearLayout) rootView, btnBack, btnFront, flLabel,
          ivSample, llTicket, rbLarge, rbMiddle, rbSmall, rgLabel, switchPrintInChinese,
          tvLabelManage, tvTicketManage);
    }
    // getResourceName turns the numeric ID into a readable full resource name. For example, if
    // btn_back is found but btn_front is not, id still equals R.id.btn_front here, and the message
    // names btn_front.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
