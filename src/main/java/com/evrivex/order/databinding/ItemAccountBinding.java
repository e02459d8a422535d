/*
 * Gives typed access to the item_account layout: a lock ImageView, a RelativeLayout, a
 * ClickImageView and a name TextView under a LinearLayout root. inflate delegates to bind, which
 * resolves the four children by ID in field order. It builds the binding only when all are found
 * and otherwise throws with the first missing resource name.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.ClickImageView;

public final class ItemAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final RelativeLayout rlAccount;

    /**
     * Held as ClickImageView, the layout's own image class; the cast in bind requires that exact
     * view class or a subclass under this ID.
     */
    @NonNull
    public final ClickImageView tvAccountIcon;

    @NonNull
    public final TextView tvAccountName;

    private ItemAccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLock,
            @NonNull RelativeLayout rlAccount, @NonNull ClickImageView tvAccountIcon,
            @NonNull TextView tvAccountName) {
        this.rootView = rootView;
        this.ivLock = ivLock;
        this.rlAccount = rlAccount;
        this.tvAccountIcon = tvAccountIcon;
        this.tvAccountName = tvAccountName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params at inflate time; attaching is done afterwards
        // with addView, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccountBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being searched, so a break reports exactly the view that was
        // null; lookups go lock icon, account layout, icon, name.
        missingId: {
            id = R.id.iv_lock;
            ImageView ivLock = (ImageView) rootView.findViewById(id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.rl_account;
            RelativeLayout rlAccount = (RelativeLayout) rootView.findViewById(id);
            if (rlAccount == null) {
                break missingId;
            }

            id = R.id.tv_account_icon;
            ClickImageView tvAccountIcon = (ClickImageView) rootView.findViewById(id);
            if (tvAccountIcon == null) {
                break missingId;
            }

            id = R.id.tv_account_name;
            TextView tvAccountName = (TextView) rootView.findViewById(id);
            if (tvAccountName == null) {
                break missingId;
            }

            // All four children are present here; the root must be a LinearLayout or the cast
            // throws.
            return new ItemAccountBinding((LinearLayout) rootView, ivLock, rlAccount, tvAccountIcon,
                    tvAccountName);
        }
        // Turns the failed ID into its resource name, e.g. the tv_account_name entry if only the
        // name view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
