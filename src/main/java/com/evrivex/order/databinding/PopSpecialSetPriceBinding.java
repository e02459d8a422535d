/*
 * Gives typed, non-null access to the views of the pop_special_set_price layout, including a
 * custom PriceNumberKeyboardView, through the ViewBinding interface. Both inflate overloads build
 * the tree and hand its root to bind. bind finds the children in a fixed order and throws on the
 * first one absent. Otherwise it passes every view to the private constructor, so an instance is
 * only ever built with all fields set.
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
import com.evrivex.order.ui.view.PriceNumberKeyboardView;

public final class PopSpecialSetPriceBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to ConstraintLayout, so binding a root of
     * another type throws ClassCastException before the constructor runs.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final TextView priceTextView;

    @NonNull
    public final TextView setPriceConfirmButton;

    @NonNull
    public final ImageView specialSetPriceCloseDialog;

    /**
     * bind casts the view under special_set_price_keyboard_view to PriceNumberKeyboardView, so the
     * layout must declare that class, or a subclass, for binding to succeed.
     */
    @NonNull
    public final PriceNumberKeyboardView specialSetPriceKeyboardView;

    @NonNull
    public final TextView topTip;

    private PopSpecialSetPriceBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout linearContainer, @NonNull TextView priceTextView,
            @NonNull TextView setPriceConfirmButton, @NonNull ImageView specialSetPriceCloseDialog,
            @NonNull PriceNumberKeyboardView specialSetPriceKeyboardView,
            @NonNull TextView topTip) {
        this.rootView = rootView;
        this.linearContainer = linearContainer;
        this.priceTextView = priceTextView;
        this.setPriceConfirmButton = setPriceConfirmButton;
        this.specialSetPriceCloseDialog = specialSetPriceCloseDialog;
        this.specialSetPriceKeyboardView = specialSetPriceKeyboardView;
        this.topTip = topTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopSpecialSetPriceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and the attributes on its XML root
        // yield no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopSpecialSetPriceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams here. The root is added afterwards by
        // hand, which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.pop_special_set_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopSpecialSetPriceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The lookups run in field order, starting with linear_container. If several ids are
        // absent, the exception names whichever of them comes first in that order, for example
        // linear_container over top_tip.
        missingId: {
            id = R.id.linear_container;
            LinearLayout linearContainer = (LinearLayout) rootView.findViewById(id);
            if (linearContainer == null) {
                break missingId;
            }

            id = R.id.price_text_view;
            TextView priceTextView = (TextView) rootView.findViewById(id);
            if (priceTextView == null) {
                break missingId;
            }

            id = R.id.set_price_confirm_button;
            TextView setPriceConfirmButton = (TextView) rootView.findViewById(id);
            if (setPriceConfirmButton == null) {
                break missingId;
            }

            id = R.id.special_set_price_close_dialog;
            ImageView specialSetPriceCloseDialog = (ImageView) rootView.findViewById(id);
            if (specialSetPriceCloseDialog == null) {
                break missingId;
            }

            id = R.id.special_set_price_keyboard_view;
            PriceNumberKeyboardView specialSetPriceKeyboardView = (PriceNumberKeyboardView) rootView.findViewById(id);
            if (specialSetPriceKeyboardView == null) {
                break missingId;
            }

            id = R.id.top_tip;
            TextView topTip = (TextView) rootView.findViewById(id);
            if (topTip == null) {
                break missingId;
            }

            return new PopSpecialSetPriceBinding((ConstraintLayout) rootView, linearContainer,
                    priceTextView, setPriceConfirmButton, specialSetPriceCloseDialog,
                    specialSetPriceKeyboardView, topTip);
        }
        // At this point id is the id whose lookup returned null. Its resource name turns the
        // failure into a readable NullPointerException message instead of a numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
