/*
 * Holds typed references to the views of the item_service_fee layout, whose root is a FrameLayout.
 * Either inflate overload builds the view tree and hands it to bind. bind can also be called on a
 * row that is already inflated. It looks up the two text views by ID and throws a
 * NullPointerException naming the first missing ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemServiceFeeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the same object as rootView. bind casts the root itself instead of searching for a
     * child, so changing the root's type in the layout breaks that cast.
     */
    @NonNull
    public final FrameLayout gTipContainer;

    @NonNull
    public final TextView tvServiceFeeAmount;

    @NonNull
    public final TextView tvServiceFeeName;

    private ItemServiceFeeBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout gTipContainer, @NonNull TextView tvServiceFeeAmount,
            @NonNull TextView tvServiceFeeName) {
        this.rootView = rootView;
        this.gTipContainer = gTipContainer;
        this.tvServiceFeeAmount = tvServiceFeeAmount;
        this.tvServiceFeeName = tvServiceFeeName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemServiceFeeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemServiceFeeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so it can supply LayoutParams for the root, while attachToRoot
        // stays false so the call returns the inflated root rather than the parent. With
        // attachToParent true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.item_service_fee, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemServiceFeeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            FrameLayout gTipContainer = (FrameLayout) rootView;
            id = R.id.tv_service_fee_amount;
            TextView tvServiceFeeAmount = rootView.findViewById(id);
            if (tvServiceFeeAmount == null) {
                break missingId;
            }

            id = R.id.tv_service_fee_name;
            TextView tvServiceFeeName = rootView.findViewById(id);
            if (tvServiceFeeName == null) {
                break missingId;
            }

            return new ItemServiceFeeBinding((FrameLayout) rootView, gTipContainer,
                    tvServiceFeeAmount, tvServiceFeeName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
