/*
 * Binds widget_special_requirement_number_input, whose root must be a ConstraintLayout, and
 * exposes seventeen views from it: three FrameLayouts, three ImageViews, two LinearLayouts, eight
 * TextViews and one plain View. The inflate overloads create the tree and pass it to bind, and
 * bind can also be called on a tree inflated elsewhere. bind searches each id in a fixed order. It
 * either returns a binding with every field set or throws, naming the first id it could not find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * A view binding class for the layout widget_special_requirement_number_input.xml.
 *
 * <p>This class provides direct, type-safe access to the view elements within
 * its layout.
 */
public final class WidgetSpecialRequirementNumberInputBinding implements ViewBinding {
  /**
   * The root view. This view will become the root view of the view hierarchy
   * to which it is inflated.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields are one to one mappings from IDs to views
   * in the inflated layout
   */
  @NonNull
  public final FrameLayout btnExpand;

  /**
   * btnSetting and btnSettingSmall have separate ids and are checked separately, so the layout
   * must contain both.
   */
  @NonNull
  public final FrameLayout btnSetting;

  @NonNull
  public final FrameLayout btnSettingSmall;

  @NonNull
  public final ImageView ivExpand;

  /**
   * ivSettingCog and ivSettingCogSmall are likewise two distinct ImageViews, and both are
   * required.
   */
  @NonNull
  public final ImageView ivSettingCog;

  @NonNull
  public final ImageView ivSettingCogSmall;

  @NonNull
  public final LinearLayout llPriceMenu;

  @NonNull
  public final LinearLayout rightContainer;

  /**
   * The eight TextView fields from here through specialRequirementTextViewSub100 each map to their
   * own special_requirement_text_view id. Removing any one of them from the layout makes bind
   * throw.
   */
  @NonNull
  public final TextView specialRequirementTextView025;

  @NonNull
  public final TextView specialRequirementTextView050;

  @NonNull
  public final TextView specialRequirementTextView075;

  @NonNull
  public final TextView specialRequirementTextView100;

  @NonNull
  public final TextView specialRequirementTextView200;

  @NonNull
  public final TextView specialRequirementTextViewCustomerSet;

  @NonNull
  public final TextView specialRequirementTextViewFree;

  @NonNull
  public final TextView specialRequirementTextViewSub100;

  /**
   * Declared as plain View, so only base View methods are available without a cast; bind accepts
   * any view type carrying the v_divider id.
   */
  @NonNull
  public final View vDivider;

  private WidgetSpecialRequirementNumberInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnExpand, @NonNull FrameLayout btnSetting,
      @NonNull FrameLayout btnSettingSmall, @NonNull ImageView ivExpand,
      @NonNull ImageView ivSettingCog, @NonNull ImageView ivSettingCogSmall,
      @NonNull LinearLayout llPriceMenu, @NonNull LinearLayout rightContainer,
      @NonNull TextView specialRequirementTextView025,
      @NonNull TextView specialRequirementTextView050,
      @NonNull TextView specialRequirementTextView075,
      @NonNull TextView specialRequirementTextView100,
      @NonNull TextView specialRequirementTextView200,
      @NonNull TextView specialRequirementTextViewCustomerSet,
      @NonNull TextView specialRequirementTextViewFree,
      @NonNull TextView specialRequirementTextViewSub100, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnSetting = btnSetting;
    this.btnSettingSmall = btnSettingSmall;
    this.ivExpand = ivExpand;
    this.ivSettingCog = ivSettingCog;
    this.ivSettingCogSmall = ivSettingCogSmall;
    this.llPriceMenu = llPriceMenu;
    this.rightContainer = rightContainer;
    this.specialRequirementTextView025 = specialRequirementTextView025;
    this.specialRequirementTextView050 = specialRequirementTextView050;
    this.specialRequirementTextView075 = specialRequirementTextView075;
    this.specialRequirementTextView100 = specialRequirementTextView100;
    this.specialRequirementTextView200 = specialRequirementTextView200;
    this.specialRequirementTextViewCustomerSet = specialRequirementTextViewCustomerSet;
    this.specialRequirementTextViewFree = specialRequirementTextViewFree;
    this.specialRequirementTextViewSub100 = specialRequirementTextViewSub100;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns ConstraintLayout, narrowing the View return type of ViewBinding, so callers get
    // ConstraintLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static WidgetSpecialRequirementNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSpecialRequirementNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root; with true the
    // inflater would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.widget_special_requirement_number_input, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent or this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSpecialRequirementNumberInputBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with one break,
    // leaving id at the failing resource.
    missingId: {
      id = R.id.btn_expand;
      FrameLayout btnExpand = rootView.findViewById(id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      FrameLayout btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_setting_small;
      FrameLayout btnSettingSmall = rootView.findViewById(id);
      if (btnSettingSmall == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = rootView.findViewById(id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_setting_cog;
      ImageView ivSettingCog = rootView.findViewById(id);
      if (ivSettingCog == null) {
        break missingId;
      }

      id = R.id.iv_setting_cog_small;
      ImageView ivSettingCogSmall = rootView.findViewById(id);
      if (ivSettingCogSmall == null) {
        break missingId;
      }

      id = R.id.ll_price_menu;
      LinearLayout llPriceMenu = rootView.findViewById(id);
      if (llPriceMenu == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so only the first missing view is reported; e.g. with both
      // special_requirement_text_view_050 and v_divider absent, bind stops at the 050 id and names
      // it.
      id = R.id.special_requirement_text_view_025;
      TextView specialRequirementTextView025 = rootView.findViewById(id);
      if (specialRequirementTextView025 == null) {
        break missingId;
      }

      id = R.id.special_requirement_text_view_050;
      TextView specialRequirementTextView050 = rootView.findViewById(id);
      if (specialRequirementTextView050 == null) {
        break missingId;
      }

      id = R.id.special_requirement_text_view_075;
      TextView specialRequirementTextView075 = rootView.findViewById(id);
      if (specialRequirementTextView075 == null) {
        break missingId;
      }

      id = R.id.special_requirement_text_view_100;
      TextView specialRequirementTextView100 = rootView.findViewById(id);
      if (specialRequirementTextView100 == null) {
        break missingId;
      }

      id = R.id.special_requirement_text_view_200;
      TextView specialRequirementTextView200 = rootView.findViewById(id);
      if (specialRequirementTextView200 == null) {
        break missingId;
      }

      id = R.id.special_requirement_text_view_customer_set;
      TextView specialRequirementTextViewCustomerSet = rootView.findViewById(id);
      if (specialRequirementTextViewCustomerSet == null) {
        break missingId;
      }

      id = R.id.special_requirement_text_view_free;
      TextView specialRequirementTextViewFree = rootView.findViewById(id);
      if (specialRequirementTextViewFree == null) {
        break missingId;
      }

      id = R.id.special_requirement_text_view_sub_100;
      TextView specialRequirementTextViewSub100 = rootView.findViewById(id);
      if (specialRequirementTextViewSub100 == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout passes all seventeen
      // lookups and then throws ClassCastException here.
      return new WidgetSpecialRequirementNumberInputBinding((ConstraintLayout) rootView, btnExpand,
          btnSetting, btnSettingSmall, ivExpand, ivSettingCog, ivSettingCogSmall, llPriceMenu,
          rightContainer, specialRequirementTextView025, specialRequirementTextView050,
          specialRequirementTextView075, specialRequirementTextView100, specialRequirementTextView200,
          specialRequirementTextViewCustomerSet, specialRequirementTextViewFree,
          specialRequirementTextViewSub100, vDivider);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so bind declares nothing, and a missing view fails at bind time
    // instead of at first use of its field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
