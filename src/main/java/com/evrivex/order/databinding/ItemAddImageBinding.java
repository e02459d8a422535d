/*
 * Binds the item_add_image layout, whose LinearLayout root holds one child LinearLayout under the
 * ID add. inflate delegates to bind, which finds that child or throws, naming its resource.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemAddImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout add;

    private ItemAddImageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout add) {
        this.rootView = rootView;
        this.add = add;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_add_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddImageBinding bind(@NonNull View rootView) {
        // With a single child, no labeled block is needed; the lookup and its failure message are
        // handled inline.
        int id = R.id.add;
        LinearLayout add = (LinearLayout) rootView.findViewById(id);
        if (add == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to LinearLayout as well, so both it and the child under add must be
        // that type.
        return new ItemAddImageBinding((LinearLayout) rootView, add);
    }
}
