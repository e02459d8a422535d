/*
 * Holds typed references to the RelativeLayout root and five children of an inflated
 * item_statement_payment tree: a divider view, an icon ImageView and three TextViews for pay mode,
 * money and number. Inflation always leads to bind, which looks up the ids in that order and
 * builds the binding only if every one is found. The first missing id ends binding with a
 * NullPointerException carrying its resource name.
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

/**
 * Binding class for the item_statement_payment layout resource
 */
public final class ItemStatementPaymentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View divide;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView payMode;

    @NonNull
    public final TextView payMoney;

    @NonNull
    public final TextView payNum;

    private ItemStatementPaymentBinding(@NonNull RelativeLayout rootView,
            @NonNull View divide,
            @NonNull ImageView icon,
            @NonNull TextView payMode,
            @NonNull TextView payMoney,
            @NonNull TextView payNum) {
        this.rootView = rootView;
        this.divide = divide;
        this.icon = icon;
        this.payMode = payMode;
        this.payMoney = payMoney;
        this.payNum = payNum;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStatementPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStatementPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only for LayoutParams; attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_statement_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStatementPaymentBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out here, leaving id at the view that was not found.
        missingId: {
            id = R.id.divide;
            View divide = rootView.findViewById(id);
            if (divide == null) {
                break missingId;
            }

            id = R.id.icon;
            // findViewById's generic result is cast at this assignment, so a non-ImageView
            // carrying the icon id throws ClassCastException rather than taking the missing-id
            // path.
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.payMode;
            TextView payMode = rootView.findViewById(id);
            if (payMode == null) {
                break missingId;
            }

            id = R.id.payMoney;
            TextView payMoney = rootView.findViewById(id);
            if (payMoney == null) {
                break missingId;
            }

            id = R.id.payNum;
            TextView payNum = rootView.findViewById(id);
            if (payNum == null) {
                break missingId;
            }

            // Only reached after all five lookups; a non-RelativeLayout root fails this cast.
            return new ItemStatementPaymentBinding((RelativeLayout) rootView, divide, icon, payMode, payMoney,
                    payNum);
        }
        // Example: if payMoney is absent, the divide, icon and payMode checks pass, id stays at
        // R.id.payMoney, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
