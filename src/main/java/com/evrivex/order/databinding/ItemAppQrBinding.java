/*
 * Gives typed access to the item_app_qr layout: icon and QR ImageViews, a bottom LinearLayout and
 * a name TextView under a ConstraintLayout root. inflate delegates to bind, which looks up the
 * four children by ID in field order. It returns a binding only when every lookup succeeds and
 * otherwise throws, naming the first ID it could not find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemAppQrBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivQr;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final TextView tvName;

    private ItemAppQrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
            @NonNull ImageView ivQr, @NonNull LinearLayout llBottom, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivQr = ivQr;
        this.llBottom = llBottom;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAppQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAppQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here so the parent only supplies layout params; the addView call below
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_app_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppQrBinding bind(@NonNull View rootView) {
        int id;
        // The block exits early at the first null lookup with id still set to that view's ID; the
        // order is icon, QR image, bottom bar, name.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_qr;
            ImageView ivQr = (ImageView) rootView.findViewById(id);
            if (ivQr == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Reached only with all four views found; the root must be a ConstraintLayout or this
            // cast throws ClassCastException.
            return new ItemAppQrBinding((ConstraintLayout) rootView, ivIcon, ivQr, llBottom,
                    tvName);
        }
        // Reports the ID left in id by the failed lookup as a resource name, e.g. the iv_qr entry
        // when the QR image is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
