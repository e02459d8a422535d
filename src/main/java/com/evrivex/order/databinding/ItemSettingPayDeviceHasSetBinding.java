/*
 * Holds the six views of the item_setting_pay_device_has_set layout under a ConstraintLayout root:
 * name, IP, status and operation texts, an image and a plain View. Both inflate overloads inflate
 * the layout and always finish in bind. bind resolves the children one after another in
 * alphabetical ID order and stops at the first one that is absent. Every field is final and set
 * only through the private constructor that bind calls.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSettingPayDeviceHasSetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView deviceIpTextView;

    @NonNull
    public final AppCompatTextView deviceNameTextView;

    @NonNull
    public final AppCompatTextView deviceStatusTextView;

    @NonNull
    public final AppCompatImageView imageView;

    /**
     * Typed as plain View, so the layout may use any view class for this ID without breaking the
     * lookup.
     */
    @NonNull
    public final View lineView;

    @NonNull
    public final AppCompatTextView operationTextView;

    /**
     * The constructor is private, so bind is the only path to an instance, and every view passed
     * in has already been checked for null.
     */
    private ItemSettingPayDeviceHasSetBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView deviceIpTextView,
            @NonNull AppCompatTextView deviceNameTextView,
            @NonNull AppCompatTextView deviceStatusTextView, @NonNull AppCompatImageView imageView,
            @NonNull View lineView, @NonNull AppCompatTextView operationTextView) {
        this.rootView = rootView;
        this.deviceIpTextView = deviceIpTextView;
        this.deviceNameTextView = deviceNameTextView;
        this.deviceStatusTextView = deviceStatusTextView;
        this.imageView = imageView;
        this.lineView = lineView;
        this.operationTextView = operationTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingPayDeviceHasSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingPayDeviceHasSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to derive the root's LayoutParams. Attachment is handled
        // below, so the method returns the inflated root instead of the parent.
        View root = inflater.inflate(R.layout.item_setting_pay_device_has_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingPayDeviceHasSetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in a fixed order and the first absence wins. If both image_view and
        // line_view are missing, the exception names image_view, because the block is left at that
        // check and id is not updated again.
        missingId: {
            id = R.id.device_ip_text_view;
            AppCompatTextView deviceIpTextView = rootView.findViewById(id);
            if (deviceIpTextView == null) {
                break missingId;
            }

            id = R.id.device_name_text_view;
            AppCompatTextView deviceNameTextView = rootView.findViewById(id);
            if (deviceNameTextView == null) {
                break missingId;
            }

            id = R.id.device_status_text_view;
            AppCompatTextView deviceStatusTextView = rootView.findViewById(id);
            if (deviceStatusTextView == null) {
                break missingId;
            }

            id = R.id.image_view;
            AppCompatImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.line_view;
            View lineView = rootView.findViewById(id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.operation_text_view;
            AppCompatTextView operationTextView = rootView.findViewById(id);
            if (operationTextView == null) {
                break missingId;
            }

            return new ItemSettingPayDeviceHasSetBinding((ConstraintLayout) rootView,
                    deviceIpTextView, deviceNameTextView, deviceStatusTextView, imageView, lineView,
                    operationTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
