/*
 * Binds a LinearLayout root holding two CardViews found by the ids layout_customize and
 * layout_member. The inflate overloads load layout_discount_option and then call bind. bind looks
 * up both cards in turn and throws for the first id it cannot find. Only the two cards are
 * exposed, not any views inside them.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutDiscountOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the card itself is bound. Any views nested inside it have to be reached through the
     * card.
     */
    @NonNull
    public final CardView layoutCustomize;

    @NonNull
    public final CardView layoutMember;

    private LayoutDiscountOptionBinding(@NonNull LinearLayout rootView,
            @NonNull CardView layoutCustomize, @NonNull CardView layoutMember) {
        this.rootView = rootView;
        this.layoutCustomize = layoutCustomize;
        this.layoutMember = layoutMember;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDiscountOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root stays detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDiscountOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so the returned view is the new root. Adding it is left to the
        // next step, which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_discount_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDiscountOptionBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the card that was not found. If layout_customize is missing,
        // layout_member is never searched.
        missingId: {
            id = R.id.layout_customize;
            CardView layoutCustomize = rootView.findViewById(id);
            if (layoutCustomize == null) {
                break missingId;
            }

            id = R.id.layout_member;
            CardView layoutMember = rootView.findViewById(id);
            if (layoutMember == null) {
                break missingId;
            }

            // The root must be a LinearLayout, and the cast is reached only once both cards are
            // found.
            return new LayoutDiscountOptionBinding((LinearLayout) rootView, layoutCustomize,
                    layoutMember);
        }
        // Reports the missing card by its resource name rather than its numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
