/*
 * Binds the item_show_image layout, a FrameLayout holding an image and a delete icon. inflate
 * creates the layout and attaches it if asked, then bind resolves both image views by ID. A
 * missing view yields a NullPointerException naming its ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemShowImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Both fields have the type ImageView, so they are told apart only by ID: item_image for this
     * one and iv_delete for the other.
     */
    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final ImageView ivDelete;

    private ItemShowImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemImage,
            @NonNull ImageView ivDelete) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.ivDelete = ivDelete;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShowImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShowImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_show_image, parent, false);
        // With attachToParent true and a null parent, this call throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShowImageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.item_image;
            ImageView itemImage = rootView.findViewById(id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = rootView.findViewById(id);
            if (ivDelete == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after both lookups succeed. A root of another
            // type therefore raises ClassCastException rather than the missing-ID error.
            return new ItemShowImageBinding((FrameLayout) rootView, itemImage, ivDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
