/*
 * Holds typed references to the six child views of the item_order_list_special_modify layout and
 * its ConstraintLayout root. Both inflate overloads end in bind, and bind can also be called on a
 * root that is already inflated. It looks each view up by id in a fixed order and either builds
 * the holder or throws. Every field is final, so the holder never changes after construction.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderListSpecialModifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by container_layout11 and cast to LinearLayoutCompat, so the layout must declare that
     * id with a compatible view type or bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayoutCompat containerLayout11;

    @NonNull
    public final View line;

    @NonNull
    public final TextView specialTextView;

    @NonNull
    public final TextView tvSpecialName;

    @NonNull
    public final TextView tvSpecialNum;

    @NonNull
    public final TextView tvSpecialPrice;

    private ItemOrderListSpecialModifyBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat containerLayout11, @NonNull View line,
            @NonNull TextView specialTextView, @NonNull TextView tvSpecialName,
            @NonNull TextView tvSpecialNum, @NonNull TextView tvSpecialPrice) {
        this.rootView = rootView;
        this.containerLayout11 = containerLayout11;
        this.line = line;
        this.specialTextView = specialTextView;
        this.tvSpecialName = tvSpecialName;
        this.tvSpecialNum = tvSpecialNum;
        this.tvSpecialPrice = tvSpecialPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderListSpecialModifyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no parent to resolve against
        // until the view is later added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderListSpecialModifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the parent only supplies layout params. Attaching happens
        // through addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_order_list_special_modify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderListSpecialModifyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // The first null result breaks out with id still set to that view's id. If tv_special_name
        // and tv_special_price were both absent, the message would name tv_special_name, since it
        // is checked first.
        missingId: {
            id = R.id.container_layout11;
            LinearLayoutCompat containerLayout11 = (LinearLayoutCompat) rootView.findViewById(id);
            if (containerLayout11 == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.special_text_view;
            TextView specialTextView = (TextView) rootView.findViewById(id);
            if (specialTextView == null) {
                break missingId;
            }

            id = R.id.tv_special_name;
            TextView tvSpecialName = (TextView) rootView.findViewById(id);
            if (tvSpecialName == null) {
                break missingId;
            }

            id = R.id.tv_special_num;
            TextView tvSpecialNum = (TextView) rootView.findViewById(id);
            if (tvSpecialNum == null) {
                break missingId;
            }

            id = R.id.tv_special_price;
            TextView tvSpecialPrice = (TextView) rootView.findViewById(id);
            if (tvSpecialPrice == null) {
                break missingId;
            }

            // This cast requires the view given to bind to be a ConstraintLayout; otherwise
            // ClassCastException follows even after all six lookups succeed.
            return new ItemOrderListSpecialModifyBinding((ConstraintLayout) rootView,
                    containerLayout11, line, specialTextView, tvSpecialName, tvSpecialNum,
                    tvSpecialPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
