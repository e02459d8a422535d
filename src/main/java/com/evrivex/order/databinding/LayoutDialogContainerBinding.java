/*
 * Binds a layout whose root FrameLayout is itself the dialog content container. There are no child
 * lookups, so bind only checks for null, casts the root and stores it. The inflate overloads load
 * layout_dialog_container and pass the result to bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutDialogContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Refers to the same FrameLayout as rootView, because bind assigns the cast root to both
     * fields.
     */
    @NonNull
    public final FrameLayout dialogContentContainer;

    private LayoutDialogContainerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout dialogContentContainer) {
        this.rootView = rootView;
        this.dialogContentContainer = dialogContentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is kept false so inflate returns the new FrameLayout itself. If attachToParent is
        // true, the root is added manually and parent must be non-null.
        View root = inflater.inflate(R.layout.layout_dialog_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogContainerBinding bind(@NonNull View rootView) {
        // No findViewById call runs here to fail first, so this explicit check is what turns a
        // null root into an exception naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a FrameLayout; any other view type makes this cast throw
        // ClassCastException.
        FrameLayout dialogContentContainer = (FrameLayout) rootView;

        return new LayoutDialogContainerBinding((FrameLayout) rootView, dialogContentContainer);
    }
}
