/*
 * Gives typed access to the views of layout fragment_setting_vice_screen, so callers need no
 * lookups of their own. inflate builds the view tree from that layout, attaches it to a parent if
 * asked, and hands its root to bind. bind looks up each required id under that root, wraps two of
 * the found views in LayoutPlaceholderBinding, and only then calls the private constructor. If any
 * id is absent, bind throws NullPointerException naming it instead of returning a partial binding.
 * The returned object keeps final references for its whole life, and getRoot exposes the outer
 * LinearLayout for the caller to attach or display.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Instances come only from bind because the constructor is private, so every view reference held
 * here has passed a null check in bind before construction.
 */
public final class FragmentSettingViceScreenBinding implements ViewBinding {
  /**
   * Outer LinearLayout of the bound tree; it stays private and is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridView;

  /**
   * Not a view but a nested binding, built by LayoutPlaceholderBinding.bind over the view with id
   * headItemShowBewardsRights; reach that view's children through it.
   */
  @NonNull
  public final LayoutPlaceholderBinding headItemShowBewardsRights;

  @NonNull
  public final ImageView imgShowLarge;

  @NonNull
  public final ImageView imgShowSmall;

  @NonNull
  public final ImageView imgTipSelectTiming;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final LinearLayout layoutGetTicketMethod;

  /**
   * Held as plain View, so only View methods such as visibility changes apply without a cast.
   */
  @NonNull
  public final View layoutLine1;

  @NonNull
  public final View layoutLine2;

  @NonNull
  public final View layoutLine3;

  @NonNull
  public final View layoutLine4;

  @NonNull
  public final RelativeLayout layoutLogin;

  @NonNull
  public final LinearLayout layoutMainSubModeSwitch;

  /**
   * A second LayoutPlaceholderBinding, built over the layout_placeholder view; it is a separate
   * object from headItemShowBewardsRights even though both share a type.
   */
  @NonNull
  public final LayoutPlaceholderBinding layoutPlaceholder;

  @NonNull
  public final ConstraintLayout layoutPoints;

  @NonNull
  public final LinearLayout layoutSelectTip;

  @NonNull
  public final LinearLayout layoutSelectTipSub;

  @NonNull
  public final ConstraintLayout layoutShowBewardsRights;

  @NonNull
  public final LinearLayout layoutSignScreen;

  @NonNull
  public final RelativeLayout layoutStore;

  @NonNull
  public final RelativeLayout layoutTip;

  @NonNull
  public final LinearLayout layoutTipSelectTiming;

  @NonNull
  public final View lineGetTicketMethod;

  @NonNull
  public final View lineShowBewardsRights0;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbLeft;

  @NonNull
  public final RadioButton rbRight;

  @NonNull
  public final Switch switchGetTicket;

  @NonNull
  public final Switch switchLogin;

  @NonNull
  public final Switch switchPoints;

  /**
   * Typed as TextView, not Switch, despite its prefix, so it has no checked state.
   */
  @NonNull
  public final TextView switchPointsTitle;

  @NonNull
  public final Switch switchSelectTip;

  @NonNull
  public final Switch switchSelectTipSub;

  @NonNull
  public final Switch switchShowBewardsRights;

  /**
   * An ImageView rather than a Switch, so setChecked and isChecked are not available on it; any
   * state must be shown through ImageView properties.
   */
  @NonNull
  public final ImageView switchSign;

  @NonNull
  public final Switch switchSignScreen;

  @NonNull
  public final Switch switchStore;

  @NonNull
  public final Switch switchTip;

  @NonNull
  public final TextView textPoints;

  @NonNull
  public final TextView tvItemShowBewardsRights;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSwitchSign;

  @NonNull
  public final TextView tvTipItemShowBewardsRights;

  @NonNull
  public final TextView tvTipSelectTiming;

  /**
   * Only stores references; bind does every lookup and check first. Argument order must match the
   * call at the end of bind, since many parameters share a type and a swap would compile silently.
   */
  private FragmentSettingViceScreenBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gridView, @NonNull LayoutPlaceholderBinding headItemShowBewardsRights,
      @NonNull ImageView imgShowLarge, @NonNull ImageView imgShowSmall,
      @NonNull ImageView imgTipSelectTiming, @NonNull ImageView ivDevice,
      @NonNull LinearLayout layoutGetTicketMethod, @NonNull View layoutLine1,
      @NonNull View layoutLine2, @NonNull View layoutLine3, @NonNull View layoutLine4,
      @NonNull RelativeLayout layoutLogin, @NonNull LinearLayout layoutMainSubModeSwitch,
      @NonNull LayoutPlaceholderBinding layoutPlaceholder, @NonNull ConstraintLayout layoutPoints,
      @NonNull LinearLayout layoutSelectTip, @NonNull LinearLayout layoutSelectTipSub,
      @NonNull ConstraintLayout layoutShowBewardsRights, @NonNull LinearLayout layoutSignScreen,
      @NonNull RelativeLayout layoutStore, @NonNull RelativeLayout layoutTip,
      @NonNull LinearLayout layoutTipSelectTiming, @NonNull View lineGetTicketMethod,
      @NonNull View lineShowBewardsRights0, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbLeft, @NonNull RadioButton rbRight, @NonNull Switch switchGetTicket,
      @NonNull Switch switchLogin, @NonNull Switch switchPoints,
      @NonNull TextView switchPointsTitle, @NonNull Switch switchSelectTip,
      @NonNull Switch switchSelectTipSub, @NonNull Switch switchShowBewardsRights,
      @NonNull ImageView switchSign, @NonNull Switch switchSignScreen, @NonNull Switch switchStore,
      @NonNull Switch switchTip, @NonNull TextView textPoints,
      @NonNull TextView tvItemShowBewardsRights, @NonNull TextView tvSize,
      @NonNull TextView tvSwitchSign, @NonNull TextView tvTipItemShowBewardsRights,
      @NonNull TextView tvTipSelectTiming) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.headItemShowBewardsRights = headItemShowBewardsRights;
    this.imgShowLarge = imgShowLarge;
    this.imgShowSmall = imgShowSmall;
    this.imgTipSelectTiming = imgTipSelectTiming;
    this.ivDevice = ivDevice;
    this.layoutGetTicketMethod = layoutGetTicketMethod;
    this.layoutLine1 = layoutLine1;
    this.layoutLine2 = layoutLine2;
    this.layoutLine3 = layoutLine3;
    this.layoutLine4 = layoutLine4;
    this.layoutLogin = layoutLogin;
    this.layoutMainSubModeSwitch = layoutMainSubModeSwitch;
    this.layoutPlaceholder = layoutPlaceholder;
    this.layoutPoints = layoutPoints;
    this.layoutSelectTip = layoutSelectTip;
    this.layoutSelectTipSub = layoutSelectTipSub;
    this.layoutShowBewardsRights = layoutShowBewardsRights;
    this.layoutSignScreen = layoutSignScreen;
    this.layoutStore = layoutStore;
    this.layoutTip = layoutTip;
    this.layoutTipSelectTiming = layoutTipSelectTiming;
    this.lineGetTicketMethod = lineGetTicketMethod;
    this.lineShowBewardsRights0 = lineShowBewardsRights0;
    this.radioGroup = radioGroup;
    this.rbLeft = rbLeft;
    this.rbRight = rbRight;
    this.switchGetTicket = switchGetTicket;
    this.switchLogin = switchLogin;
    this.switchPoints = switchPoints;
    this.switchPointsTitle = switchPointsTitle;
    this.switchSelectTip = switchSelectTip;
    this.switchSelectTipSub = switchSelectTipSub;
    this.switchShowBewardsRights = switchShowBewardsRights;
    this.switchSign = switchSign;
    this.switchSignScreen = switchSignScreen;
    this.switchStore = switchStore;
    this.switchTip = switchTip;
    this.textPoints = textPoints;
    this.tvItemShowBewardsRights = tvItemShowBewardsRights;
    this.tvSize = tvSize;
    this.tvSwitchSign = tvSwitchSign;
    this.tvTipItemShowBewardsRights = tvTipItemShowBewardsRights;
    this.tvTipSelectTiming = tvTipSelectTiming;
  }

  /**
   * Returns the same view that was given to bind, which on the inflate path is the freshly
   * inflated tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the root gets no layout params from a parent; the
   * caller must add it or set it as content.
   */
  @NonNull
  public static FragmentSettingViceScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; when attachToParent is true, parent must be non-null because
   * it receives addView.
   */
  @NonNull
  public static FragmentSettingViceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout attributes are resolved against it, but never attaches
    // here: attaching in inflate would make it return the parent instead of the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_setting_vice_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order and builds the binding only when
   * every lookup succeeds. It also works on a tree inflated elsewhere, such as a fragment's view,
   * as long as its root is a LinearLayout.
   */
  @NonNull
  public static FragmentSettingViceScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if grid_view is found but img_show_large is not, the break happens with id set to
    // R.id.img_show_large, and the exception below names that resource; later views are never
    // looked up.
    missingId: {
      id = R.id.grid_view;
      // findViewById checks rootView and its descendants and returns null when no view has this
      // id. The result is cast on assignment, so a view of another class under this id throws
      // ClassCastException rather than taking the break.
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.headItemShowBewardsRights;
      View headItemShowBewardsRights = rootView.findViewById(id);
      if (headItemShowBewardsRights == null) {
        break missingId;
      }
      // The nested binding is created only after the null check, so LayoutPlaceholderBinding.bind
      // is always handed a real view.
      LayoutPlaceholderBinding binding_headItemShowBewardsRights = LayoutPlaceholderBinding.bind(headItemShowBewardsRights);

      id = R.id.img_show_large;
      ImageView imgShowLarge = rootView.findViewById(id);
      if (imgShowLarge == null) {
        break missingId;
      }

      id = R.id.img_show_small;
      ImageView imgShowSmall = rootView.findViewById(id);
      if (imgShowSmall == null) {
        break missingId;
      }

      id = R.id.img_tip_select_timing;
      ImageView imgTipSelectTiming = rootView.findViewById(id);
      if (imgTipSelectTiming == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.layout_get_ticket_method;
      LinearLayout layoutGetTicketMethod = rootView.findViewById(id);
      if (layoutGetTicketMethod == null) {
        break missingId;
      }

      id = R.id.layout_line_1;
      View layoutLine1 = rootView.findViewById(id);
      if (layoutLine1 == null) {
        break missingId;
      }

      id = R.id.layout_line_2;
      View layoutLine2 = rootView.findViewById(id);
      if (layoutLine2 == null) {
        break missingId;
      }

      id = R.id.layout_line_3;
      View layoutLine3 = rootView.findViewById(id);
      if (layoutLine3 == null) {
        break missingId;
      }

      id = R.id.layout_line_4;
      View layoutLine4 = rootView.findViewById(id);
      if (layoutLine4 == null) {
        break missingId;
      }

      id = R.id.layout_login;
      RelativeLayout layoutLogin = rootView.findViewById(id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layout_main_sub_mode_switch;
      LinearLayout layoutMainSubModeSwitch = rootView.findViewById(id);
      if (layoutMainSubModeSwitch == null) {
        break missingId;
      }

      id = R.id.layout_placeholder;
      View layoutPlaceholder = rootView.findViewById(id);
      if (layoutPlaceholder == null) {
        break missingId;
      }
      // Built the same way as the first nested binding, but over a different view.
      LayoutPlaceholderBinding binding_layoutPlaceholder = LayoutPlaceholderBinding.bind(layoutPlaceholder);

      id = R.id.layout_points;
      ConstraintLayout layoutPoints = rootView.findViewById(id);
      if (layoutPoints == null) {
        break missingId;
      }

      id = R.id.layout_select_tip;
      LinearLayout layoutSelectTip = rootView.findViewById(id);
      if (layoutSelectTip == null) {
        break missingId;
      }

      id = R.id.layout_select_tip_sub;
      LinearLayout layoutSelectTipSub = rootView.findViewById(id);
      if (layoutSelectTipSub == null) {
        break missingId;
      }

      id = R.id.layout_show_bewards_rights;
      ConstraintLayout layoutShowBewardsRights = rootView.findViewById(id);
      if (layoutShowBewardsRights == null) {
        break missingId;
      }

      id = R.id.layout_sign_screen;
      LinearLayout layoutSignScreen = rootView.findViewById(id);
      if (layoutSignScreen == null) {
        break missingId;
      }

      id = R.id.layout_store;
      RelativeLayout layoutStore = rootView.findViewById(id);
      if (layoutStore == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      RelativeLayout layoutTip = rootView.findViewById(id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.layout_tip_select_timing;
      LinearLayout layoutTipSelectTiming = rootView.findViewById(id);
      if (layoutTipSelectTiming == null) {
        break missingId;
      }

      id = R.id.line_get_ticket_method;
      View lineGetTicketMethod = rootView.findViewById(id);
      if (lineGetTicketMethod == null) {
        break missingId;
      }

      id = R.id.line_show_bewards_rights_0;
      View lineShowBewardsRights0 = rootView.findViewById(id);
      if (lineShowBewardsRights0 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_left;
      // Found from rootView, not from radioGroup, so binding succeeds regardless of which parent
      // the button sits in within the layout.
      RadioButton rbLeft = rootView.findViewById(id);
      if (rbLeft == null) {
        break missingId;
      }

      id = R.id.rb_right;
      RadioButton rbRight = rootView.findViewById(id);
      if (rbRight == null) {
        break missingId;
      }

      id = R.id.switch_get_ticket;
      Switch switchGetTicket = rootView.findViewById(id);
      if (switchGetTicket == null) {
        break missingId;
      }

      id = R.id.switch_login;
      Switch switchLogin = rootView.findViewById(id);
      if (switchLogin == null) {
        break missingId;
      }

      id = R.id.switch_points;
      Switch switchPoints = rootView.findViewById(id);
      if (switchPoints == null) {
        break missingId;
      }

      id = R.id.switch_points_title;
      TextView switchPointsTitle = rootView.findViewById(id);
      if (switchPointsTitle == null) {
        break missingId;
      }

      id = R.id.switch_select_tip;
      Switch switchSelectTip = rootView.findViewById(id);
      if (switchSelectTip == null) {
        break missingId;
      }

      id = R.id.switch_select_tip_sub;
      Switch switchSelectTipSub = rootView.findViewById(id);
      if (switchSelectTipSub == null) {
        break missingId;
      }

      id = R.id.switch_show_bewards_rights;
      Switch switchShowBewardsRights = rootView.findViewById(id);
      if (switchShowBewardsRights == null) {
        break missingId;
      }

      id = R.id.switch_sign;
      // Looked up as ImageView to match the field, so the switch_sign id must belong to an
      // ImageView or a subclass.
      ImageView switchSign = rootView.findViewById(id);
      if (switchSign == null) {
        break missingId;
      }

      id = R.id.switch_sign_screen;
      Switch switchSignScreen = rootView.findViewById(id);
      if (switchSignScreen == null) {
        break missingId;
      }

      id = R.id.switch_store;
      Switch switchStore = rootView.findViewById(id);
      if (switchStore == null) {
        break missingId;
      }

      id = R.id.switch_tip;
      Switch switchTip = rootView.findViewById(id);
      if (switchTip == null) {
        break missingId;
      }

      id = R.id.text_points;
      TextView textPoints = rootView.findViewById(id);
      if (textPoints == null) {
        break missingId;
      }

      id = R.id.tvItemShowBewardsRights;
      TextView tvItemShowBewardsRights = rootView.findViewById(id);
      if (tvItemShowBewardsRights == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_switch_sign;
      TextView tvSwitchSign = rootView.findViewById(id);
      if (tvSwitchSign == null) {
        break missingId;
      }

      id = R.id.tvTipItemShowBewardsRights;
      TextView tvTipItemShowBewardsRights = rootView.findViewById(id);
      if (tvTipItemShowBewardsRights == null) {
        break missingId;
      }

      id = R.id.tv_tip_select_timing;
      // Last lookup; reaching the return below means every required view was found.
      TextView tvTipSelectTiming = rootView.findViewById(id);
      if (tvTipSelectTiming == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of another type throws ClassCastException here,
      // after all lookups have already succeeded.
      return new FragmentSettingViceScreenBinding((LinearLayout) rootView, gridView,
          binding_headItemShowBewardsRights, imgShowLarge, imgShowSmall, imgTipSelectTiming, ivDevice,
          layoutGetTicketMethod, layoutLine1, layoutLine2, layoutLine3, layoutLine4, layoutLogin,
          layoutMainSubModeSwitch, binding_layoutPlaceholder, layoutPoints, layoutSelectTip,
          layoutSelectTipSub, layoutShowBewardsRights, layoutSignScreen, layoutStore, layoutTip,
          layoutTipSelectTiming, lineGetTicketMethod, lineShowBewardsRights0, radioGroup, rbLeft,
          rbRight, switchGetTicket, switchLogin, switchPoints, switchPointsTitle, switchSelectTip,
          switchSelectTipSub, switchShowBewardsRights, switchSign, switchSignScreen, switchStore,
          switchTip, textPoints, tvItemShowBewardsRights, tvSize, tvSwitchSign,
          tvTipItemShowBewardsRights, tvTipSelectTiming);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name so
    // the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a binding with absent views; the
    // layout must contain every id listed above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
