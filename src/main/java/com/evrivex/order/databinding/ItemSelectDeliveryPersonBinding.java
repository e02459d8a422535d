/*
 * Binds the item_select_delivery_person layout, a ConstraintLayout root with one ImageView and
 * three TextViews. bind looks them up by ID in the order iv_avatar, tv_avatar_name, tv_desc,
 * tv_name. The private constructor then keeps them as final fields reached through the binding.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSelectDeliveryPersonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvAvatarName;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvName;

    private ItemSelectDeliveryPersonBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAvatar, @NonNull TextView tvAvatarName, @NonNull TextView tvDesc,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvAvatarName = tvAvatarName;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectDeliveryPersonBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving the caller to place the returned
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectDeliveryPersonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_select_delivery_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectDeliveryPersonBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup. When one returns null, the break leaves id on that
        // view, for example tv_desc if both avatar views exist but tv_desc does not, and the
        // exception below names it.
        int id;
        missingId: {
            id = R.id.iv_avatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_avatar_name;
            TextView tvAvatarName = rootView.findViewById(id);
            if (tvAvatarName == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Only the root is cast here, so a root that is not a ConstraintLayout throws
            // ClassCastException after all four lookups have passed.
            return new ItemSelectDeliveryPersonBinding((ConstraintLayout) rootView, ivAvatar,
                    tvAvatarName, tvDesc, tvName);
        }
        // getResourceName turns the integer ID into its package:type/entry form so the
        // NullPointerException message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
