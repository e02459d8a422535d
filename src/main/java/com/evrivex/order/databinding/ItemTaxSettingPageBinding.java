/*
 * Exposes a bottom line view and four AppCompatTextView labels of the item_tax_setting_page layout
 * under a ConstraintLayout root. Both inflate overloads inflate the layout without attaching it,
 * attach it when asked, and delegate to bind. bind looks up each ID in order and throws a
 * NullPointerException naming the first one not found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTaxSettingPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bottomLine is read as a plain View, so any view type in the layout satisfies it.
     */
    @NonNull
    public final View bottomLine;

    @NonNull
    public final AppCompatTextView tangshiTextView;

    @NonNull
    public final AppCompatTextView taxName;

    @NonNull
    public final AppCompatTextView waimaiTextView;

    @NonNull
    public final AppCompatTextView zitiTextView;

    private ItemTaxSettingPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomLine, @NonNull AppCompatTextView tangshiTextView,
            @NonNull AppCompatTextView taxName, @NonNull AppCompatTextView waimaiTextView,
            @NonNull AppCompatTextView zitiTextView) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.tangshiTextView = tangshiTextView;
        this.taxName = taxName;
        this.waimaiTextView = waimaiTextView;
        this.zitiTextView = zitiTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaxSettingPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaxSettingPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout root reaches bind. When attachToParent is true,
        // parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.item_tax_setting_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaxSettingPageBinding bind(@NonNull View rootView) {
        int id;
        // A break from any step skips construction and leaves id holding the ID that failed.
        missingId: {
            id = R.id.bottom_line;
            View bottomLine = rootView.findViewById(id);
            if (bottomLine == null) {
                break missingId;
            }

            // These IDs are the same R.id constants that ItemTaxSettingBinding uses, because one
            // R.id value exists per ID name across layouts. Each binding searches only its own
            // root, so the shared values do not collide.
            id = R.id.tangshi_text_view;
            AppCompatTextView tangshiTextView = rootView.findViewById(id);
            if (tangshiTextView == null) {
                break missingId;
            }

            id = R.id.tax_name;
            AppCompatTextView taxName = rootView.findViewById(id);
            if (taxName == null) {
                break missingId;
            }

            id = R.id.waimai_text_view;
            AppCompatTextView waimaiTextView = rootView.findViewById(id);
            if (waimaiTextView == null) {
                break missingId;
            }

            id = R.id.ziti_text_view;
            AppCompatTextView zitiTextView = rootView.findViewById(id);
            if (zitiTextView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's top element must be of that
            // type.
            return new ItemTaxSettingPageBinding((ConstraintLayout) rootView, bottomLine,
                    tangshiTextView, taxName, waimaiTextView, zitiTextView);
        }
        // Only the first missing ID is named, because no lookup runs after a failed one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
