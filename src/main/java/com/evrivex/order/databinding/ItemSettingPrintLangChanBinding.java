/*
 * Binds the item_setting_print_lang_chan layout, which is a single RadioButton serving as both the
 * root and the rb field. bind does no ID lookups; it only checks the view for null and casts it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSettingPrintLangChanBinding implements ViewBinding {
    @NonNull
    private final RadioButton rootView;

    @NonNull
    public final RadioButton rb;

    private ItemSettingPrintLangChanBinding(@NonNull RadioButton rootView,
            @NonNull RadioButton rb) {
        this.rootView = rootView;
        this.rb = rb;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingPrintLangChanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingPrintLangChanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_setting_print_lang_chan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingPrintLangChanBinding bind(@NonNull View rootView) {
        // The check runs even though the parameter is marked @NonNull, because the annotation does
        // not stop a null at run time. Without it, casting null succeeds and null would be stored
        // in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RadioButton rb = (RadioButton) rootView;

        return new ItemSettingPrintLangChanBinding((RadioButton) rootView, rb);
    }
}
