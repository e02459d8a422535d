/*
 * Wraps the header_setting_pay_device_setted layout, which exposes no child views, so the binding
 * carries only its ConstraintLayout root. inflate builds the view and bind checks for null and
 * casts it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class HeaderSettingPayDeviceSettedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private HeaderSettingPayDeviceSettedBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderSettingPayDeviceSettedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderSettingPayDeviceSettedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.header_setting_pay_device_setted, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderSettingPayDeviceSettedBinding bind(@NonNull View rootView) {
        // With no child lookups, this check is the only guard against a null view before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The supplied view must be a ConstraintLayout or this cast throws.
        return new HeaderSettingPayDeviceSettedBinding((ConstraintLayout) rootView);
    }
}
