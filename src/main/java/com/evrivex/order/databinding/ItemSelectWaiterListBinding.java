/*
 * Binds the item_select_waiter_list layout, a ConstraintLayout root with a plain View, an
 * ImageView, two text views of different types and a nested ConstraintLayout. inflate builds the
 * tree from the resource, and bind finds the five children by ID, throwing for the first one that
 * is absent. bind then passes them, with the cast root, to the private constructor.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSelectWaiterListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so bind accepts any view class with this ID.
     */
    @NonNull
    public final View bottomLineView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final AppCompatTextView nameTextView;

    @NonNull
    public final TextView tvWaiterName;

    /**
     * A ConstraintLayout inside the root, distinct from rootView; bind finds it by ID rather than
     * taking it from the root.
     */
    @NonNull
    public final ConstraintLayout waiterInfoContainer;

    private ItemSelectWaiterListBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomLineView, @NonNull ImageView ivIcon,
            @NonNull AppCompatTextView nameTextView, @NonNull TextView tvWaiterName,
            @NonNull ConstraintLayout waiterInfoContainer) {
        this.rootView = rootView;
        this.bottomLineView = bottomLineView;
        this.ivIcon = ivIcon;
        this.nameTextView = nameTextView;
        this.tvWaiterName = tvWaiterName;
        this.waiterInfoContainer = waiterInfoContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectWaiterListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectWaiterListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters during inflation, while attaching is done by
        // addView afterwards. Attaching therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.item_select_waiter_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectWaiterListBinding bind(@NonNull View rootView) {
        // id always holds the most recent ID searched. For example, if bottom_line_view, iv_icon
        // and name_text_view exist but tv_waiter_name does not, the break leaves id at
        // tv_waiter_name and the message names it.
        int id;
        missingId: {
            id = R.id.bottom_line_view;
            View bottomLineView = rootView.findViewById(id);
            if (bottomLineView == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.name_text_view;
            AppCompatTextView nameTextView = rootView.findViewById(id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.tv_waiter_name;
            TextView tvWaiterName = rootView.findViewById(id);
            if (tvWaiterName == null) {
                break missingId;
            }

            id = R.id.waiter_info_container;
            ConstraintLayout waiterInfoContainer = rootView.findViewById(id);
            if (waiterInfoContainer == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all five children are found.
            return new ItemSelectWaiterListBinding((ConstraintLayout) rootView, bottomLineView,
                    ivIcon, nameTextView, tvWaiterName, waiterInfoContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
