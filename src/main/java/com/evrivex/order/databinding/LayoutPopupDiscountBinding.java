/*
 * Binds the discount popup layout, a CardView root holding a confirm TextView and a
 * KeyboardNumberView, so callers reach both through public fields instead of looking them up.
 * inflate builds the view tree and hands it to bind, which finds each child and constructs the
 * binding only when all of them are present.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.KeyboardNumberView;

public final class LayoutPopupDiscountBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final KeyboardNumberView keyboard;

    private LayoutPopupDiscountBinding(@NonNull CardView rootView, @NonNull TextView confirm,
            @NonNull KeyboardNumberView keyboard) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.keyboard = keyboard;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopupDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopupDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the inflated CardView itself, not the parent; the
        // parent, if any, only supplies layout parameters until it is added below.
        View root = inflater.inflate(R.layout.layout_popup_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopupDiscountBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding that view's
        // ID, so the code after it can name it; for example, a missing keyboard yields an
        // exception naming the keyboard ID, since confirm was already found.
        missingId: {
            id = R.id.confirm;
            TextView confirm = rootView.findViewById(id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.keyboard;
            KeyboardNumberView keyboard = rootView.findViewById(id);
            if (keyboard == null) {
                break missingId;
            }

            return new LayoutPopupDiscountBinding((CardView) rootView, confirm, keyboard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
