/*
 * Exposes the delete icon and the content text of the item_setting_payment_others layout, whose
 * root is a FrameLayout. An instance is made either through inflate, which inflates the layout and
 * calls bind, or through bind on an existing view. bind searches the subtree for each ID and
 * throws a NullPointerException naming the missing ID if either view is absent.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSettingPaymentOthersBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found by R.id.iv_delete. The lookup searches rootView and all its descendants, so the ID may
     * sit at any depth in this row, not only as a direct child.
     */
    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final TextView tvContent;

    private ItemSettingPaymentOthersBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivDelete, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingPaymentOthersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingPaymentOthersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_setting_payment_others, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingPaymentOthersBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.iv_delete;
            ImageView ivDelete = rootView.findViewById(id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            return new ItemSettingPaymentOthersBinding((FrameLayout) rootView, ivDelete,
                    tvContent);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // shows a readable resource name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
