/*
 * Inflates or wraps the cash-payment confirmation layout with a LinearLayout root and holds its
 * three SimpleInfoView rows in final fields. inflate creates the root detached, adds it to the
 * parent only on request, and passes it to bind. bind finds the three views by ID in order and
 * throws a NullPointerException naming the first missing one. A returned binding therefore always
 * has all three fields set.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.SimpleInfoView;

/**
 * ViewBinding for dialog layout dialog_cash_pay_confirmation.xml
 * 
 * This class provides type-safe access to views in the layout.
 */
public final class DialogCashPayConfirmationBinding implements ViewBinding {
    
    /**
     * Returned by getRoot. bind casts its argument to LinearLayout without a type check.
     */
    private final LinearLayout rootView;
    
    public final SimpleInfoView siGiveChange;
    
    public final SimpleInfoView siPayAmount;
    
    public final SimpleInfoView siTotal;
    
    /**
     * Private, so the only way to get an instance is through bind, after all three lookups have
     * succeeded.
     */
    private DialogCashPayConfirmationBinding(LinearLayout rootView, SimpleInfoView siGiveChange,
            SimpleInfoView siPayAmount, SimpleInfoView siTotal) {
        this.rootView = rootView;
        this.siGiveChange = siGiveChange;
        this.siPayAmount = siPayAmount;
        this.siTotal = siTotal;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static DialogCashPayConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, leaving the root without container layout
        // parameters.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DialogCashPayConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters here because attachToRoot is
        // false. The addView below needs it to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_cash_pay_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DialogCashPayConfirmationBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so the first null result breaks out with that ID still in
        // id. If only si_total is missing, the message names si_total.
        missingId: {
            id = R.id.si_give_change;
            SimpleInfoView siGiveChange = rootView.findViewById(id);
            if (siGiveChange == null) {
                break missingId;
            }
            
            id = R.id.si_pay_amount;
            SimpleInfoView siPayAmount = rootView.findViewById(id);
            if (siPayAmount == null) {
                break missingId;
            }
            
            id = R.id.si_total;
            SimpleInfoView siTotal = rootView.findViewById(id);
            if (siTotal == null) {
                break missingId;
            }
            
            return new DialogCashPayConfirmationBinding((LinearLayout) rootView, siGiveChange,
                    siPayAmount, siTotal);
        }
        // Converts the numeric ID to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
