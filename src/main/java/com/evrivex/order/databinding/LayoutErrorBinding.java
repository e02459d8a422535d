/*
 * Binds a layout whose root TextView is itself the error message view. bind only checks for null,
 * casts the root and stores it in both fields. The inflate overloads load layout_error and pass
 * the root to bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutErrorBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Refers to the same TextView as rootView, because bind assigns the one cast root to both
     * fields.
     */
    @NonNull
    public final TextView tvErrorMessage;

    private LayoutErrorBinding(@NonNull TextView rootView, @NonNull TextView tvErrorMessage) {
        this.rootView = rootView;
        this.tvErrorMessage = tvErrorMessage;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach forced to false, inflate returns the TextView itself. A requested attach
        // then adds it to parent, which must be non-null.
        View root = inflater.inflate(R.layout.layout_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutErrorBinding bind(@NonNull View rootView) {
        // No child lookup happens that could fail first, so this check is what rejects a null
        // root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root has to be a TextView; any other view type makes this cast throw
        // ClassCastException.
        TextView tvErrorMessage = (TextView) rootView;

        return new LayoutErrorBinding((TextView) rootView, tvErrorMessage);
    }
}
