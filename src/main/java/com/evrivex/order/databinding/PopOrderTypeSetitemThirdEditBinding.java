/*
 * Wraps one inflated pop_order_type_setitem_third_edit layout and holds direct references to
 * twenty-three views in it, plus the FrameLayout root, so callers read fields instead of repeating
 * lookups. Both inflate overloads create the view tree and hand its root to bind. bind looks up
 * twenty-two required ids in a fixed order, takes the root itself as flRoot, and builds the object
 * through the private constructor. If any id is absent, bind stops at the first gap and throws a
 * NullPointerException naming that id, so a returned binding has every field set.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.ZbsSwitchButton;

public final class PopOrderTypeSetitemThirdEditBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind stores the same object here and in
   * flRoot, so both names refer to one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView etCreateClear;

  @NonNull
  public final InterceptEditText etCreteChannel;

  @NonNull
  public final TextView etEditFixedName;

  @NonNull
  public final InterceptEditText etEditName;

  /**
   * Unlike every other field, this one is not found by id. bind casts the passed root view itself,
   * so it is identical to what getRoot() returns.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final FrameLayout flSbtn;

  @NonNull
  public final FrameLayout flSearchInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLogoIcon;

  @NonNull
  public final LinearLayout llChannel;

  @NonNull
  public final LinearLayout llChannelFixed;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final LinearLayout llDefaultName;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final ZbsSwitchButton sbtnOpen;

  @NonNull
  public final TextView tvActionTitle;

  @NonNull
  public final TextView tvCheckTip;

  @NonNull
  public final TextView tvDefaultName;

  @NonNull
  public final TextView tvDefaultTitle;

  @NonNull
  public final AppCompatTextView tvTitleFirstLogo;

  private PopOrderTypeSetitemThirdEditBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnDelete, @NonNull TextView btnSure, @NonNull CheckBox cbSelect,
      @NonNull ImageView etCreateClear, @NonNull InterceptEditText etCreteChannel,
      @NonNull TextView etEditFixedName, @NonNull InterceptEditText etEditName,
      @NonNull FrameLayout flRoot, @NonNull FrameLayout flSbtn, @NonNull FrameLayout flSearchInput,
      @NonNull ImageView ivBack, @NonNull AppCompatImageView ivLogoIcon,
      @NonNull LinearLayout llChannel, @NonNull LinearLayout llChannelFixed,
      @NonNull LinearLayout llCheck, @NonNull LinearLayout llDefaultName,
      @NonNull LinearLayout llDetails, @NonNull ZbsSwitchButton sbtnOpen,
      @NonNull TextView tvActionTitle, @NonNull TextView tvCheckTip,
      @NonNull TextView tvDefaultName, @NonNull TextView tvDefaultTitle,
      @NonNull AppCompatTextView tvTitleFirstLogo) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSure = btnSure;
    this.cbSelect = cbSelect;
    this.etCreateClear = etCreateClear;
    this.etCreteChannel = etCreteChannel;
    this.etEditFixedName = etEditFixedName;
    this.etEditName = etEditName;
    this.flRoot = flRoot;
    this.flSbtn = flSbtn;
    this.flSearchInput = flSearchInput;
    this.ivBack = ivBack;
    this.ivLogoIcon = ivLogoIcon;
    this.llChannel = llChannel;
    this.llChannelFixed = llChannelFixed;
    this.llCheck = llCheck;
    this.llDefaultName = llDefaultName;
    this.llDetails = llDetails;
    this.sbtnOpen = sbtnOpen;
    this.tvActionTitle = tvActionTitle;
    this.tvCheckTip = tvCheckTip;
    this.tvDefaultName = tvDefaultName;
    this.tvDefaultTitle = tvDefaultTitle;
    this.tvTitleFirstLogo = tvTitleFirstLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view comes back detached. Without a parent, LayoutInflater
   * cannot turn the root's layout attributes into LayoutParams, and the caller must supply sizing
   * when attaching it.
   */
  @NonNull
  public static PopOrderTypeSetitemThirdEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false even when attaching: with true, LayoutInflater would return the
   * parent instead of the new root, and bind would search the wrong view. The parent is still
   * passed so the root's layout attributes become LayoutParams of the parent's type.
   */
  @NonNull
  public static PopOrderTypeSetitemThirdEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_order_type_setitem_third_edit, parent, false);
    // Attaching is done by hand here; addView appends the root as the parent's last child, and
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the layout's ids, not only one made by inflate. The ids
   * are checked in a fixed order, and the first absent one aborts the bind, so later ids are never
   * looked up.
   */
  @NonNull
  public static PopOrderTypeSetitemThirdEditBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id that failed,
    // which the error path turns into a name.
    int id;
    // Each null check breaks out of this block to the throw below; only the path where every
    // lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.btn_delete;
      // findViewById searches rootView and all its descendants. If the view with this id is of
      // another class, the cast throws ClassCastException instead of taking the missing-view path.
      TextView btnDelete = (TextView) rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      TextView btnSure = (TextView) rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.cb_select;
      CheckBox cbSelect = (CheckBox) rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.et_create_clear;
      ImageView etCreateClear = (ImageView) rootView.findViewById(id);
      if (etCreateClear == null) {
        break missingId;
      }

      id = R.id.et_crete_channel;
      InterceptEditText etCreteChannel = (InterceptEditText) rootView.findViewById(id);
      if (etCreteChannel == null) {
        break missingId;
      }

      id = R.id.et_edit_fixed_name;
      TextView etEditFixedName = (TextView) rootView.findViewById(id);
      if (etEditFixedName == null) {
        break missingId;
      }

      id = R.id.et_edit_name;
      InterceptEditText etEditName = (InterceptEditText) rootView.findViewById(id);
      if (etEditName == null) {
        break missingId;
      }

      // No lookup here: the root itself is this FrameLayout, and the cast throws
      // ClassCastException if the layout's root is any other view type.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.fl_sbtn;
      FrameLayout flSbtn = (FrameLayout) rootView.findViewById(id);
      if (flSbtn == null) {
        break missingId;
      }

      id = R.id.fl_search_input;
      FrameLayout flSearchInput = (FrameLayout) rootView.findViewById(id);
      if (flSearchInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logo_icon;
      AppCompatImageView ivLogoIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivLogoIcon == null) {
        break missingId;
      }

      id = R.id.ll_channel;
      LinearLayout llChannel = (LinearLayout) rootView.findViewById(id);
      if (llChannel == null) {
        break missingId;
      }

      id = R.id.ll_channel_fixed;
      LinearLayout llChannelFixed = (LinearLayout) rootView.findViewById(id);
      if (llChannelFixed == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = (LinearLayout) rootView.findViewById(id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.ll_default_name;
      LinearLayout llDefaultName = (LinearLayout) rootView.findViewById(id);
      if (llDefaultName == null) {
        break missingId;
      }

      id = R.id.ll_details;
      LinearLayout llDetails = (LinearLayout) rootView.findViewById(id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.sbtn_open;
      ZbsSwitchButton sbtnOpen = (ZbsSwitchButton) rootView.findViewById(id);
      if (sbtnOpen == null) {
        break missingId;
      }

      id = R.id.tv_action_title;
      TextView tvActionTitle = (TextView) rootView.findViewById(id);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.tv_check_tip;
      TextView tvCheckTip = (TextView) rootView.findViewById(id);
      if (tvCheckTip == null) {
        break missingId;
      }

      id = R.id.tv_default_name;
      TextView tvDefaultName = (TextView) rootView.findViewById(id);
      if (tvDefaultName == null) {
        break missingId;
      }

      id = R.id.tv_default_title;
      TextView tvDefaultTitle = (TextView) rootView.findViewById(id);
      if (tvDefaultTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_first_logo;
      AppCompatTextView tvTitleFirstLogo = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitleFirstLogo == null) {
        break missingId;
      }

      return new PopOrderTypeSetitemThirdEditBinding((FrameLayout) rootView, btnDelete, btnSure,
          cbSelect, etCreateClear, etCreteChannel, etEditFixedName, etEditName, flRoot, flSbtn,
          flSearchInput, ivBack, ivLogoIcon, llChannel, llChannelFixed, llCheck, llDefaultName,
          llDetails, sbtnOpen, tvActionTitle, tvCheckTip, tvDefaultName, tvDefaultTitle,
          tvTitleFirstLogo);
    }
    // Example: if every view up to ll_channel_fixed is found but ll_check is not, id still holds
    // R.id.ll_check here, and getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
