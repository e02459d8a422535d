/*
 * Binds the table-people edit popup: a CardView root with a CustomCarGoodsCounterView and two
 * TextViews, exposed as public fields. Both inflate overloads feed the inflated tree to bind,
 * which resolves the three children in order and fails on the first that is absent, so a built
 * binding never holds a null view.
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
import com.evrivex.order.ui.view.CustomCarGoodsCounterView;

public final class LayoutPopupTablePeopleEditBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CustomCarGoodsCounterView countNum;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTableNum;

    private LayoutPopupTablePeopleEditBinding(@NonNull CardView rootView,
            @NonNull CustomCarGoodsCounterView countNum, @NonNull TextView tvConfirm,
            @NonNull TextView tvTableNum) {
        this.rootView = rootView;
        this.countNum = countNum;
        this.tvConfirm = tvConfirm;
        this.tvTableNum = tvTableNum;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopupTablePeopleEditBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent, so the root gets no parent-derived layout
        // parameters and is left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopupTablePeopleEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent throws at addView below; when a parent is given,
        // the caller's flag alone decides whether the root is added.
        View root = inflater.inflate(R.layout.layout_popup_table_people_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopupTablePeopleEditBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.count_num;
            CustomCarGoodsCounterView countNum = rootView.findViewById(id);
            if (countNum == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_table_num;
            TextView tvTableNum = rootView.findViewById(id);
            if (tvTableNum == null) {
                break missingId;
            }

            return new LayoutPopupTablePeopleEditBinding((CardView) rootView, countNum, tvConfirm, tvTableNum);
        }
        // Reached only after a break, so id is the first absent view's ID; getResourceName turns
        // it into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
