/*
 * Exposes five AppCompatTextView children of the item_tax_setting layout under a ConstraintLayout
 * root. Both inflate overloads inflate the layout without attaching it, add it to the parent when
 * asked, and delegate to bind. bind finds each ID in order and throws a NullPointerException
 * naming the first one absent, so all five views must be declared with those IDs.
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

public final class ItemTaxSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each field is typed as AppCompatTextView, so the layout must supply that class or a subclass
     * under each ID.
     */
    @NonNull
    public final AppCompatTextView editTextView;

    @NonNull
    public final AppCompatTextView tangshiTextView;

    @NonNull
    public final AppCompatTextView taxName;

    @NonNull
    public final AppCompatTextView waimaiTextView;

    @NonNull
    public final AppCompatTextView zitiTextView;

    private ItemTaxSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView editTextView, @NonNull AppCompatTextView tangshiTextView,
            @NonNull AppCompatTextView taxName, @NonNull AppCompatTextView waimaiTextView,
            @NonNull AppCompatTextView zitiTextView) {
        this.rootView = rootView;
        this.editTextView = editTextView;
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
    public static ItemTaxSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaxSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout root; attaching is done below
        // only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_tax_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaxSettingBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break from any step leaves the ID to report.
        missingId: {
            id = R.id.edit_text_view;
            // A plain TextView under this ID would fail the AppCompatTextView assignment with
            // ClassCastException, not the missing-view error.
            AppCompatTextView editTextView = rootView.findViewById(id);
            if (editTextView == null) {
                break missingId;
            }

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

            // The root is cast to ConstraintLayout, so the layout's top element must be a
            // ConstraintLayout.
            return new ItemTaxSettingBinding((ConstraintLayout) rootView, editTextView,
                    tangshiTextView, taxName, waimaiTextView, zitiTextView);
        }
        // getResourceName gives the full resource name of the failed ID, and concat appends it to
        // the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
