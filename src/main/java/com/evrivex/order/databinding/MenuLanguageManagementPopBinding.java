/*
 * Gives typed, non-null handles to the views of the menu_language_management_pop layout, so
 * callers can reach each one without their own lookups. Both inflate overloads inflate the layout
 * unattached, optionally add it to a parent, and then hand the root to bind. bind is the only way
 * to build an instance: it searches the root's tree for every required id in a fixed order. It
 * then either passes all found views to the private constructor or throws NullPointerException
 * naming the first id it could not find. Every field is final and set once, so a binding never
 * changes after it is made.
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

public final class MenuLanguageManagementPopBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns this same object, and each
     * public field below is a view found in its tree.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Like every public field here, this is set from a findViewById result that bind has checked
     * to be non-null, so callers may use it without a null test.
     */
    @NonNull
    public final TextView cancelDialogTextView;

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

    @NonNull
    public final LinearLayout topTitleContainer;

    /**
     * Private, so bind is the only caller; it stores the arguments as given and does no checks of
     * its own, relying on bind to have rejected nulls.
     */
    private MenuLanguageManagementPopBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancelDialogTextView, @NonNull ImageView chineseEnglishImageView,
            @NonNull LinearLayout chineseEnglishLinearLayout, @NonNull ImageView chineseImageView,
            @NonNull LinearLayout chineseLinearLayout, @NonNull ImageView closeDialog,
            @NonNull TextView confirmTextView, @NonNull ImageView englishChineseImageView,
            @NonNull LinearLayout englishChineseLinearLayout, @NonNull ImageView englishImageView,
            @NonNull LinearLayout englishLinearLayout, @NonNull TextView menuGroupLanguageSwitch,
            @NonNull TextView menuLanguageSwitchTextView, @NonNull TextView previewFoodPriceTextView,
            @NonNull TextView previewFoodTitle1TextView, @NonNull TextView previewFoodTitle2TextView,
            @NonNull TextView previewTitleMarkTextView, @NonNull TextView topTip,
            @NonNull LinearLayout topTitleContainer) {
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
        this.menuGroupLanguageSwitch = menuGroupLanguageSwitch;
        this.menuLanguageSwitchTextView = menuLanguageSwitchTextView;
        this.previewFoodPriceTextView = previewFoodPriceTextView;
        this.previewFoodTitle1TextView = previewFoodTitle1TextView;
        this.previewFoodTitle2TextView = previewFoodTitle2TextView;
        this.previewTitleMarkTextView = previewTitleMarkTextView;
        this.topTip = topTip;
        this.topTitleContainer = topTitleContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuLanguageManagementPopBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater builds no layout params for the root, so the root's
        // layout_ attributes in the XML are dropped and any container it is later added to
        // supplies default params.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; when
     * false, parent may be null and is used only during inflation.
     */
    @NonNull
    public static MenuLanguageManagementPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching is wanted, so LayoutInflater returns the inflated root
        // rather than the parent, and the parent only lends its layout params; the addView below
        // does the attach, keeping the value handed to bind the layout's own root.
        View root = inflater.inflate(R.layout.menu_language_management_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is absent the exception is thrown with
        // the root already in the parent's hierarchy.
        return bind(root);
    }

    @NonNull
    public static MenuLanguageManagementPopBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set for the error below.
        int id;
        // Lookups run in alphabetical order of id, and the first null ends the block, so only the
        // first absent id is reported: with both cancel_dialog_text_view and top_tip absent, the
        // message names cancel_dialog_text_view and top_tip is never looked up.
        missingId: {
            id = R.id.cancel_dialog_text_view;
            // findViewById searches the root itself and all its descendants and returns the first
            // match, so if two views share this id only that one is bound; the assignment casts
            // the result to TextView, and a view of another class here throws ClassCastException
            // instead of the NullPointerException below.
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

            // Reached only when every lookup above gave a non-null view; the cast of rootView to
            // ConstraintLayout comes last, so a root of any other class throws ClassCastException
            // even though all child ids were found.
            return new MenuLanguageManagementPopBinding((ConstraintLayout) rootView,
                    cancelDialogTextView, chineseEnglishImageView, chineseEnglishLinearLayout,
                    chineseImageView, chineseLinearLayout, closeDialog, confirmTextView,
                    englishChineseImageView, englishChineseLinearLayout, englishImageView,
                    englishLinearLayout, menuGroupLanguageSwitch, menuLanguageSwitchTextView,
                    previewFoodPriceTextView, previewFoodTitle1TextView, previewFoodTitle2TextView,
                    previewTitleMarkTextView, topTip, topTitleContainer);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message; if
        // the id is unknown to the root's resources it throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
