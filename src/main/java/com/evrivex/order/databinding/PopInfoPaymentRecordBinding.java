/*
 * Binds the pop_info_payment_record layout, a LinearLayout root with two TextViews, into final
 * fields. inflate hands the inflated root to bind, which finds tv_price and then tv_tip. It builds
 * the binding only if both exist; otherwise it throws a NullPointerException naming the missing
 * id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * A view binding for the layout named
 * {@code R.layout.pop_info_payment_record}.
 */
@SuppressWarnings("unused")
public final class PopInfoPaymentRecordBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvTip;

    /**
     * Reached only from bind, after both lookups returned non-null views.
     */
    private PopInfoPaymentRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrice,
            @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.tvPrice = tvPrice;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopInfoPaymentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopInfoPaymentRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies the root's layout params here. Attachment, when requested, happens below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.pop_info_payment_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopInfoPaymentRecordBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found.
        int id;
        missingId: {
            // If tv_price is missing, id stays R.id.tv_price and tv_tip is never searched.
            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout for this cast to succeed.
            return new PopInfoPaymentRecordBinding((LinearLayout) rootView, tvPrice, tvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a null or partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
