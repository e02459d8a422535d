/*
 * Inflates or wraps the cart-modifier quantity display dialog layout and holds its cancel and
 * submit buttons, action container, close icon, radio group and title in final fields. inflate
 * always creates the view detached, attaches it only on request, and then hands it to bind. bind
 * looks up the six children by ID in declaration order. It throws a NullPointerException naming
 * the first missing ID, so no partial binding is returned. DialogCategoryColumnsBinding below
 * binds the same six IDs with the same view types, but from a different layout.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * ViewBinding for dialog layout dialog_cart_modifier_qty_display.xml
 * 
 * This class provides type-safe access to views in the layout.
 */
public final class DialogCartModifierQtyDisplayBinding implements ViewBinding {
    
    /**
     * Same type as clActions but a different view: this is the whole layout's root, cast from the
     * view passed to bind.
     */
    private final ConstraintLayout rootView;
    
    public final Button btCancel;
    
    public final Button btSubmit;
    
    public final ConstraintLayout clActions;
    
    public final ImageView ivClose;
    
    public final RadioGroup rgColumns;
    
    public final TextView tvTitle;
    
    private DialogCartModifierQtyDisplayBinding(ConstraintLayout rootView, Button btCancel,
            Button btSubmit, ConstraintLayout clActions, ImageView ivClose, RadioGroup rgColumns,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btCancel = btCancel;
        this.btSubmit = btSubmit;
        this.clActions = clActions;
        this.ivClose = ivClose;
        this.rgColumns = rgColumns;
        this.tvTitle = tvTitle;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static DialogCartModifierQtyDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with a null parent and no attaching.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DialogCartModifierQtyDisplayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given with attachToRoot false so it only shapes the root's layout
        // parameters. Attaching is left to the explicit addView, which requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_cart_modifier_qty_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DialogCartModifierQtyDisplayBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup so it always holds the most recent ID tried. When a
        // lookup returns null, the break carries that ID out. For example, a layout lacking
        // cl_actions fails after bt_cancel and bt_submit are found, and the message names
        // cl_actions.
        missingId: {
            id = R.id.bt_cancel;
            Button btCancel = rootView.findViewById(id);
            if (btCancel == null) {
                break missingId;
            }
            
            id = R.id.bt_submit;
            Button btSubmit = rootView.findViewById(id);
            if (btSubmit == null) {
                break missingId;
            }
            
            id = R.id.cl_actions;
            ConstraintLayout clActions = rootView.findViewById(id);
            if (clActions == null) {
                break missingId;
            }
            
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }
            
            id = R.id.rg_columns;
            RadioGroup rgColumns = rootView.findViewById(id);
            if (rgColumns == null) {
                break missingId;
            }
            
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            
            // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
            // a ClassCastException here even when all six children exist.
            return new DialogCartModifierQtyDisplayBinding((ConstraintLayout) rootView, btCancel,
                    btSubmit, clActions, ivClose, rgColumns, tvTitle);
        }
        // Builds a readable package:type/entry name from the int ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
