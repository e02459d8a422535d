/*
 * Binds the fragment_statement_payment layout, rooted at a ScrollView, to one CustomExpandListView
 * and three TextViews. inflate creates the tree and passes its root to bind, which resolves the
 * four ids in order. bind throws for the first id that is absent, so a returned binding never
 * holds a null reference.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.CustomExpandListView;

public final class FragmentStatementPaymentBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which returns it as a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The type comes from com.evrivex.order.ui.view, and bind throws ClassCastException if
     * expand_list_view names a view of another class.
     */
    @NonNull
    public final CustomExpandListView expandListView;

    @NonNull
    public final TextView payMode;

    @NonNull
    public final TextView payMoney;

    @NonNull
    public final TextView payNum;

    private FragmentStatementPaymentBinding(@NonNull ScrollView rootView,
            @NonNull CustomExpandListView expandListView, @NonNull TextView payMode, @NonNull TextView payMoney,
            @NonNull TextView payNum) {
        this.rootView = rootView;
        this.expandListView = expandListView;
        this.payMode = payMode;
        this.payMoney = payMoney;
        this.payNum = payNum;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStatementPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStatementPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the result is the ScrollView root itself and parent only
        // provides its LayoutParams.
        View root = inflater.inflate(R.layout.fragment_statement_payment, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStatementPaymentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // expand_list_view is checked first, so if it and payNum are both absent, only
            // expand_list_view is reported.
            id = R.id.expand_list_view;
            CustomExpandListView expandListView = rootView.findViewById(id);
            if (expandListView == null) {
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

            // A root that is not a ScrollView makes this cast throw ClassCastException once all
            // four lookups have succeeded.
            return new FragmentStatementPaymentBinding((ScrollView) rootView, expandListView, payMode, payMoney,
                    payNum);
        }
        // For an absent payNum, the message reads "Missing required view with ID:
        // com.evrivex.order:id/payNum".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
