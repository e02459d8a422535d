/*
 * Holds direct references to the views of one inflated layout with a ConstraintLayout root: two
 * tab text views, two FrameLayouts, a close image view, a tag LinearLayout, a Flow helper, a
 * SwitchButton and a header text view. inflate builds R.layout.food_modify_special_requirement and
 * passes the root to bind, which also accepts an existing view. bind resolves the nine child IDs
 * in order and throws on the first missing one. Unlike the row layouts, the root is not also
 * exposed as a public field; it is reachable only through getRoot.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.sunmi.widget.button.SwitchButton;

public final class FoodModifySpecialRequirementBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Flow is a ConstraintLayout helper, but it is still a View carrying an ID, so findViewById
     * finds it like any other child.
     */
    @NonNull
    public final Flow flowPrintModify;
    @NonNull
    public final FrameLayout leftFragment;
    @NonNull
    public final LinearLayout llTags;
    @NonNull
    public final ImageView rightCloseImageView;
    @NonNull
    public final FrameLayout rightFragment;
    @NonNull
    public final SwitchButton sbPrintModify;
    @NonNull
    public final TextView tabModifyButton;
    @NonNull
    public final TextView tabSpecialButton;
    @NonNull
    public final TextView tvHeadPrintModify;

    /**
     * Private; bind supplies all arguments after confirming each is non-null.
     */
    private FoodModifySpecialRequirementBinding(@NonNull ConstraintLayout rootView,
            @NonNull Flow flowPrintModify, @NonNull FrameLayout leftFragment,
            @NonNull LinearLayout llTags, @NonNull ImageView rightCloseImageView,
            @NonNull FrameLayout rightFragment, @NonNull SwitchButton sbPrintModify,
            @NonNull TextView tabModifyButton, @NonNull TextView tabSpecialButton,
            @NonNull TextView tvHeadPrintModify) {
        this.rootView = rootView;
        this.flowPrintModify = flowPrintModify;
        this.leftFragment = leftFragment;
        this.llTags = llTags;
        this.rightCloseImageView = rightCloseImageView;
        this.rightFragment = rightFragment;
        this.sbPrintModify = sbPrintModify;
        this.tabModifyButton = tabModifyButton;
        this.tabSpecialButton = tabSpecialButton;
        this.tvHeadPrintModify = tvHeadPrintModify;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FoodModifySpecialRequirementBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the layout's root layout_ attributes are not applied as LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FoodModifySpecialRequirementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView rather than by the inflater; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.food_modify_special_requirement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FoodModifySpecialRequirementBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            // Lookups run in a fixed order and stop at the first null. id always holds the ID just
            // tried, so the message names exactly that view.
            id = R.id.flowPrintModify;
            Flow flowPrintModify = rootView.findViewById(R.id.flowPrintModify);
            if (flowPrintModify == null) {
                break missingId;
            }

            id = R.id.left_fragment;
            FrameLayout leftFragment = rootView.findViewById(R.id.left_fragment);
            if (leftFragment == null) {
                break missingId;
            }

            id = R.id.llTags;
            LinearLayout llTags = rootView.findViewById(R.id.llTags);
            if (llTags == null) {
                break missingId;
            }

            id = R.id.right_close_image_view;
            ImageView rightCloseImageView = rootView.findViewById(R.id.right_close_image_view);
            if (rightCloseImageView == null) {
                break missingId;
            }

            id = R.id.right_fragment;
            FrameLayout rightFragment = rootView.findViewById(R.id.right_fragment);
            if (rightFragment == null) {
                break missingId;
            }

            id = R.id.sbPrintModify;
            // The view under this ID must be a SwitchButton or a subclass; any other class fails
            // the cast instead of returning null.
            SwitchButton sbPrintModify = rootView.findViewById(R.id.sbPrintModify);
            if (sbPrintModify == null) {
                break missingId;
            }

            id = R.id.tab_modify_button;
            TextView tabModifyButton = rootView.findViewById(R.id.tab_modify_button);
            if (tabModifyButton == null) {
                break missingId;
            }

            id = R.id.tab_special_button;
            TextView tabSpecialButton = rootView.findViewById(R.id.tab_special_button);
            if (tabSpecialButton == null) {
                break missingId;
            }

            id = R.id.tvHeadPrintModify;
            TextView tvHeadPrintModify = rootView.findViewById(R.id.tvHeadPrintModify);
            if (tvHeadPrintModify == null) {
                break missingId;
            }

            // The root is cast only here, after all nine lookups. A non-ConstraintLayout root
            // therefore passes every child check and then throws ClassCastException.
            return new FoodModifySpecialRequirementBinding((ConstraintLayout) rootView, flowPrintModify,
                    leftFragment, llTags, rightCloseImageView, rightFragment, sbPrintModify, tabModifyButton,
                    tabSpecialButton, tvHeadPrintModify);
        }
        // Reached only through a break. The resource name replaces the raw integer in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
