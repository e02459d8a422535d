/*
 * Wraps the item_simple_info_view layout, whose root is itself a SimpleInfoView, so the binding
 * has no child fields and getRoot returns that typed view. bind only rejects null and casts the
 * view. inflate creates the view and passes it through bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.SimpleInfoView;

public final class ItemSimpleInfoViewBinding implements ViewBinding {
    @NonNull
    private final SimpleInfoView rootView;

    private ItemSimpleInfoViewBinding(@NonNull SimpleInfoView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SimpleInfoView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSimpleInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSimpleInfoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_simple_info_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSimpleInfoViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view given to bind is not a SimpleInfoView,
        // for example a container that only holds one.
        return new ItemSimpleInfoViewBinding((SimpleInfoView) rootView);
    }
}
