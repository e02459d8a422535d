/*
 * Holds the root ConstraintLayout of the menu language management popup layout together with its
 * 25 child views: Chinese, English and mixed-order image and layout pairs, single- and
 * two-language sections, preview text views, a title container and cancel, confirm and close
 * controls. Both inflate overloads build the tree and hand it to bind, and bind can also wrap a
 * tree inflated elsewhere. bind resolves every ID in one pass and builds the holder only when all
 * are present. Otherwise it throws naming the first absent ID, so a constructed instance never
 * holds a null child.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * The 25 children are 11 TextViews, 7 ImageViews and 7 LinearLayouts; all fields are final and
 * assigned once, in the private constructor.
 */
public final class MenuLanguageManagementPop2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields, the constructor parameters and the lookups in bind all follow the alphabetical
   * order of the view IDs, which keeps the three lists easy to line up when a view is added or
   * removed.
   */
  @NonNull
  public final TextView cancelDialogTextView;

  /**
   * This image view is bound separately from chineseEnglishLinearLayout; nothing in this class
   * links the two, so any code changing one must update the other itself.
   */
  @NonNull
  public final ImageView chineseEnglishImageView;

  @NonNull
  public final LinearLayout chineseEnglishLinearLayout;

  @NonNull
  public final ImageView chineseImageView;

  @NonNull
  public final LinearLayout chineseLinearLayout;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final ImageView englishChineseImageView;

  @NonNull
  public final LinearLayout englishChineseLinearLayout;

  @NonNull
  public final ImageView englishImageView;

  @NonNull
  public final LinearLayout englishLinearLayout;

  /**
   * ivSingle and ivTwo are looked up separately from layoutSingleLanguage and layoutTwoLanguage;
   * the binding ties them together only by name.
   */
  @NonNull
  public final ImageView ivSingle;

  @NonNull
  public final ImageView ivTwo;

  @NonNull
  public final LinearLayout layoutSingleLanguage;

  @NonNull
  public final LinearLayout layoutTwoLanguage;

  @NonNull
  public final TextView menuGroupLanguageSwitch;

  @NonNull
  public final TextView menuLanguageSwitchTextView;

  @NonNull
  public final TextView previewFoodPriceTextView;

  @NonNull
  public final TextView previewFoodTitle1TextView;

  @NonNull
  public final TextView previewFoodTitle2TextView;

  @NonNull
  public final TextView previewTitleMarkTextView;

  @NonNull
  public final TextView topTip;

  /**
   * The only LinearLayout here whose ID is not part of a language-option or section pair.
   */
  @NonNull
  public final LinearLayout topTitleContainer;

  @NonNull
  public final TextView tvSingleMsg;

  @NonNull
  public final TextView tvTwoMsg;

  /**
   * Many parameters share a type, so swapping two same-typed arguments would still compile but
   * silently bind the wrong views; positions must match the call at the end of bind.
   */
  private MenuLanguageManagementPop2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelDialogTextView, @NonNull ImageView chineseEnglishImageView,
      @NonNull LinearLayout chineseEnglishLinearLayout, @NonNull ImageView chineseImageView,
      @NonNull LinearLayout chineseLinearLayout, @NonNull ImageView closeDialog,
      @NonNull TextView confirmTextView, @NonNull ImageView englishChineseImageView,
      @NonNull LinearLayout englishChineseLinearLayout, @NonNull ImageView englishImageView,
      @NonNull LinearLayout englishLinearLayout, @NonNull ImageView ivSingle,
      @NonNull ImageView ivTwo, @NonNull LinearLayout layoutSingleLanguage,
      @NonNull LinearLayout layoutTwoLanguage, @NonNull TextView menuGroupLanguageSwitch,
      @NonNull TextView menuLanguageSwitchTextView, @NonNull TextView previewFoodPriceTextView,
      @NonNull TextView previewFoodTitle1TextView, @NonNull TextView previewFoodTitle2TextView,
      @NonNull TextView previewTitleMarkTextView, @NonNull TextView topTip,
      @NonNull LinearLayout topTitleContainer, @NonNull TextView tvSingleMsg,
      @NonNull TextView tvTwoMsg) {
    this.rootView = rootView;
    this.cancelDialogTextView = cancelDialogTextView;
    this.chineseEnglishImageView = chineseEnglishImageView;
    this.chineseEnglishLinearLayout = chineseEnglishLinearLayout;
    this.chineseImageView = chineseImageView;
    this.chineseLinearLayout = chineseLinearLayout;
    this.closeDialog = closeDialog;
    this.confirmTextView = confirmTextView;
    this.englishChineseImageView = englishChineseImageView;
    this.englishChineseLinearLayout = englishChineseLinearLayout;
    this.englishImageView = englishImageView;
    this.englishLinearLayout = englishLinearLayout;
    this.ivSingle = ivSingle;
    this.ivTwo = ivTwo;
    this.layoutSingleLanguage = layoutSingleLanguage;
    this.layoutTwoLanguage = layoutTwoLanguage;
    this.menuGroupLanguageSwitch = menuGroupLanguageSwitch;
    this.menuLanguageSwitchTextView = menuLanguageSwitchTextView;
    this.previewFoodPriceTextView = previewFoodPriceTextView;
    this.previewFoodTitle1TextView = previewFoodTitle1TextView;
    this.previewFoodTitle2TextView = previewFoodTitle2TextView;
    this.previewTitleMarkTextView = previewTitleMarkTextView;
    this.topTip = topTip;
    this.topTitleContainer = topTitleContainer;
    this.tvSingleMsg = tvSingleMsg;
    this.tvTwoMsg = tvTwoMsg;
  }

  /**
   * Returns the ConstraintLayout the holder was built from; every child field is a descendant of
   * this view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuLanguageManagementPop2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets default layout params and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuLanguageManagementPop2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create fitting layout params; attaching is left to the addView
    // below, so both inflate routes reach bind with the same unattached-or-added tree.
    View root = inflater.inflate(R.layout.menu_language_management_pop2, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and a null parent then throws NullPointerException
      // here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLanguageManagementPop2Binding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and reaching the throw with
    // id set to that lookup; for example, if every view up to close_dialog is found but
    // confirm_text_view is absent, six lookups succeed and the message names confirm_text_view.
    missingId: {
      id = R.id.cancel_dialog_text_view;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth of the layout.
      TextView cancelDialogTextView = rootView.findViewById(id);
      if (cancelDialogTextView == null) {
        break missingId;
      }

      id = R.id.chinese_english_image_view;
      ImageView chineseEnglishImageView = rootView.findViewById(id);
      if (chineseEnglishImageView == null) {
        break missingId;
      }

      id = R.id.chinese_english_linear_layout;
      LinearLayout chineseEnglishLinearLayout = rootView.findViewById(id);
      if (chineseEnglishLinearLayout == null) {
        break missingId;
      }

      id = R.id.chinese_image_view;
      ImageView chineseImageView = rootView.findViewById(id);
      if (chineseImageView == null) {
        break missingId;
      }

      id = R.id.chinese_linear_layout;
      LinearLayout chineseLinearLayout = rootView.findViewById(id);
      if (chineseLinearLayout == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.confirm_text_view;
      TextView confirmTextView = rootView.findViewById(id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.english_chinese_image_view;
      ImageView englishChineseImageView = rootView.findViewById(id);
      if (englishChineseImageView == null) {
        break missingId;
      }

      id = R.id.english_chinese_linear_layout;
      LinearLayout englishChineseLinearLayout = rootView.findViewById(id);
      if (englishChineseLinearLayout == null) {
        break missingId;
      }

      id = R.id.english_image_view;
      ImageView englishImageView = rootView.findViewById(id);
      if (englishImageView == null) {
        break missingId;
      }

      id = R.id.english_linear_layout;
      LinearLayout englishLinearLayout = rootView.findViewById(id);
      if (englishLinearLayout == null) {
        break missingId;
      }

      // Because lookups run alphabetically, the image IDs iv_single and iv_two are checked before
      // the layout IDs layout_single_language and layout_two_language, not next to them.
      id = R.id.iv_single;
      ImageView ivSingle = rootView.findViewById(id);
      if (ivSingle == null) {
        break missingId;
      }

      id = R.id.iv_two;
      ImageView ivTwo = rootView.findViewById(id);
      if (ivTwo == null) {
        break missingId;
      }

      id = R.id.layout_single_language;
      LinearLayout layoutSingleLanguage = rootView.findViewById(id);
      if (layoutSingleLanguage == null) {
        break missingId;
      }

      id = R.id.layout_two_language;
      LinearLayout layoutTwoLanguage = rootView.findViewById(id);
      if (layoutTwoLanguage == null) {
        break missingId;
      }

      id = R.id.menu_group_language_switch;
      TextView menuGroupLanguageSwitch = rootView.findViewById(id);
      if (menuGroupLanguageSwitch == null) {
        break missingId;
      }

      id = R.id.menu_language_switch_text_view;
      TextView menuLanguageSwitchTextView = rootView.findViewById(id);
      if (menuLanguageSwitchTextView == null) {
        break missingId;
      }

      id = R.id.preview_food_price_text_view;
      TextView previewFoodPriceTextView = rootView.findViewById(id);
      if (previewFoodPriceTextView == null) {
        break missingId;
      }

      id = R.id.preview_food_title1_text_view;
      TextView previewFoodTitle1TextView = rootView.findViewById(id);
      if (previewFoodTitle1TextView == null) {
        break missingId;
      }

      id = R.id.preview_food_title2_text_view;
      TextView previewFoodTitle2TextView = rootView.findViewById(id);
      if (previewFoodTitle2TextView == null) {
        break missingId;
      }

      id = R.id.preview_title_mark_text_view;
      TextView previewTitleMarkTextView = rootView.findViewById(id);
      if (previewTitleMarkTextView == null) {
        break missingId;
      }

      // top_tip sorts before top_title_container at the first differing letter, so it is checked
      // first, and the message names it when both are missing.
      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.top_title_container;
      LinearLayout topTitleContainer = rootView.findViewById(id);
      if (topTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_single_msg;
      TextView tvSingleMsg = rootView.findViewById(id);
      if (tvSingleMsg == null) {
        break missingId;
      }

      id = R.id.tv_two_msg;
      TextView tvTwoMsg = rootView.findViewById(id);
      if (tvTwoMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // 25 children were found.
      return new MenuLanguageManagementPop2Binding((ConstraintLayout) rootView,
          cancelDialogTextView, chineseEnglishImageView, chineseEnglishLinearLayout,
          chineseImageView, chineseLinearLayout, closeDialog, confirmTextView,
          englishChineseImageView, englishChineseLinearLayout, englishImageView,
          englishLinearLayout, ivSingle, ivTwo, layoutSingleLanguage, layoutTwoLanguage,
          menuGroupLanguageSwitch, menuLanguageSwitchTextView, previewFoodPriceTextView,
          previewFoodTitle1TextView, previewFoodTitle2TextView, previewTitleMarkTextView, topTip,
          topTitleContainer, tvSingleMsg, tvTwoMsg);
    }
    // getResourceName turns the failing numeric id into its full resource name, so the exception
    // names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
