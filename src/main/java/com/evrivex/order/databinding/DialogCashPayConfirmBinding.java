/*
 * Inflates or wraps the cash-payment confirmation dialog layout and holds its close icon, three
 * SimpleInfoView rows and time text in final fields. Calls flow from either inflate overload into
 * bind, which looks up the five children by ID one after another. It builds the binding only if
 * all are present. The first absent ID is reported by resource name in a NullPointerException.
 * DialogCashPayConfirmationBinding binds the same three SimpleInfoView IDs under a LinearLayout
 * root, without the close icon or time text.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.SimpleInfoView;

/**
 * ViewBinding for dialog layout dialog_cash_pay_confirm.xml
 * 
 * This class provides type-safe access to views in the layout.
 */
public final class DialogCashPayConfirmBinding implements ViewBinding {
    
    /**
     * Root view returned by getRoot. bind casts its argument to FrameLayout, so the layout's root
     * must be that type.
     */
    private final FrameLayout rootView;
    
    public final ImageView ivClose;
    
    /**
     * Typed as SimpleInfoView, so the view found under si_give_change must be that class or a
     * subclass.
     */
    public final SimpleInfoView siGiveChange;
    
    public final SimpleInfoView siPayAmount;
    
    public final SimpleInfoView siTotal;
    
    public final TextView tvTime;
    
    private DialogCashPayConfirmBinding(FrameLayout rootView, ImageView ivClose,
            SimpleInfoView siGiveChange, SimpleInfoView siPayAmount, SimpleInfoView siTotal,
            TextView tvTime) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.siGiveChange = siGiveChange;
        this.siPayAmount = siPayAmount;
        this.siTotal = siTotal;
        this.tvTime = tvTime;
    }
    
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static DialogCashPayConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DialogCashPayConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent contributes only layout parameters. Attaching is done
        // explicitly next and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_cash_pay_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DialogCashPayConfirmBinding bind(@NonNull View rootView) {
        int id;
        // The block is left either by returning a full binding or by a break with id holding the
        // ID that returned null. For example, a missing si_pay_amount is reported after iv_close
        // and si_give_change are found.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }
            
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
            
            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }
            
            return new DialogCashPayConfirmBinding((FrameLayout) rootView, ivClose, siGiveChange,
                    siPayAmount, siTotal, tvTime);
        }
        // getResourceName expands the int ID into a package:type/entry string for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
