/*
 * Inflates or wraps the charge-back dialog layout and holds its two text controls,
 * InterceptEditText input, inner LinearLayout and title in final fields. Both inflate overloads
 * produce a detached root, optionally add it to a parent, and call bind. bind checks the five IDs
 * in a fixed order and builds the binding only when all are found. Otherwise it throws a
 * NullPointerException with the first missing ID's resource name.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

/**
 * ViewBinding for dialog layout dialog_charge_back.xml
 * 
 * This class provides type-safe access to views in the layout.
 */
public final class DialogChargeBackBinding implements ViewBinding {
    
    /**
     * Returned by getRoot. bind casts its argument to FrameLayout, so the layout root must be that
     * type; llRoot is a separate child view, not this root.
     */
    private final FrameLayout rootView;
    
    public final TextView btnOne;
    
    public final TextView btnTwo;
    
    /**
     * Looked up under et_input as an InterceptEditText, so that view must be of this class or a
     * subclass.
     */
    public final InterceptEditText etInput;
    
    public final LinearLayout llRoot;
    
    public final TextView tvTitle;
    
    private DialogChargeBackBinding(FrameLayout rootView, TextView btnOne, TextView btnTwo,
            InterceptEditText etInput, LinearLayout llRoot, TextView tvTitle) {
        this.rootView = rootView;
        this.btnOne = btnOne;
        this.btnTwo = btnTwo;
        this.etInput = etInput;
        this.llRoot = llRoot;
        this.tvTitle = tvTitle;
    }
    
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static DialogChargeBackBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DialogChargeBackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters since attachToRoot is false. The addView
        // below attaches it and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_charge_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DialogChargeBackBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID of the lookup in progress, so a null result breaks out with the missing
        // ID kept. If et_input is absent, btn_one and btn_two are found first and the error names
        // et_input.
        missingId: {
            id = R.id.btn_one;
            TextView btnOne = rootView.findViewById(id);
            if (btnOne == null) {
                break missingId;
            }
            
            id = R.id.btn_two;
            TextView btnTwo = rootView.findViewById(id);
            if (btnTwo == null) {
                break missingId;
            }
            
            id = R.id.et_input;
            InterceptEditText etInput = rootView.findViewById(id);
            if (etInput == null) {
                break missingId;
            }
            
            id = R.id.ll_root;
            LinearLayout llRoot = rootView.findViewById(id);
            if (llRoot == null) {
                break missingId;
            }
            
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            
            return new DialogChargeBackBinding((FrameLayout) rootView, btnOne, btnTwo, etInput,
                    llRoot, tvTitle);
        }
        // getResourceName gives the package:type/entry form of the missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
