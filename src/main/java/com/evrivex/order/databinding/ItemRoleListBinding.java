/*
 * Binds the item_role_list layout. The inflate overloads create the view tree, and bind looks up
 * its children by ID, failing on the first one that is absent, before the private constructor
 * stores them. Unlike the other children, background is not looked up but is the root view itself.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemRoleListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView admin;

    @NonNull
    public final RelativeLayout background;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhone;

    private ItemRoleListBinding(@NonNull RelativeLayout rootView, @NonNull TextView admin,
            @NonNull RelativeLayout background, @NonNull ImageView icon, @NonNull TextView tvName,
            @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.admin = admin;
        this.background = background;
        this.icon = icon;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoleListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind always receives the new root; attaching goes
        // through parent.addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_role_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoleListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.admin;
            TextView admin = rootView.findViewById(id);
            if (admin == null) {
                break missingId;
            }

            // background is the root cast to RelativeLayout, so it and getRoot return the same
            // object. A root of another type throws ClassCastException here, after admin is found
            // but before icon is checked.
            RelativeLayout background = (RelativeLayout) rootView;

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            return new ItemRoleListBinding((RelativeLayout) rootView, admin, background, icon,
                    tvName, tvPhone);
        }
        // id still holds the ID whose lookup returned null, for example R.id.icon when only the
        // icon is absent, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
