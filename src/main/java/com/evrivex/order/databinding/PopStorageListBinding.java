/*
 * Gives typed access to the pop_storage_list layout, whose FrameLayout root is also exposed as a
 * named field beside an empty-state image and a RecyclerView. The inflate overloads create the
 * tree and pass it to bind. bind casts the root, then looks up the two children and throws on the
 * first one missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopStorageListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same object as rootView. bind takes it from the root cast, not from an id lookup, so it
     * can never be the missing view.
     */
    @NonNull
    public final FrameLayout flStorageList;

    @NonNull
    public final ImageView ivStorageEmpty;

    @NonNull
    public final RecyclerView rvOrderStorage;

    private PopStorageListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flStorageList,
            @NonNull ImageView ivStorageEmpty, @NonNull RecyclerView rvOrderStorage) {
        this.rootView = rootView;
        this.flStorageList = flStorageList;
        this.ivStorageEmpty = ivStorageEmpty;
        this.rvOrderStorage = rvOrderStorage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopStorageListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and without LayoutParams from its XML attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopStorageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams during inflation. Adding the view is done
        // separately, and a true flag with a null parent throws when addView is called.
        View root = inflater.inflate(R.layout.pop_storage_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopStorageListBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a FrameLayout throws
        // ClassCastException instead of the missing-view NullPointerException.
        FrameLayout flStorageList = (FrameLayout) rootView;

        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // iv_storage_empty is checked first, so if both children are absent the message names
        // iv_storage_empty.
        missingId: {
            id = R.id.iv_storage_empty;
            ImageView ivStorageEmpty = (ImageView) rootView.findViewById(id);
            if (ivStorageEmpty == null) {
                break missingId;
            }

            id = R.id.rv_order_storage;
            RecyclerView rvOrderStorage = (RecyclerView) rootView.findViewById(id);
            if (rvOrderStorage == null) {
                break missingId;
            }

            return new PopStorageListBinding((FrameLayout) rootView, flStorageList, ivStorageEmpty,
                    rvOrderStorage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
