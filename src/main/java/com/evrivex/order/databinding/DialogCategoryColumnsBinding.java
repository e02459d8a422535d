/*
 * Inflates or wraps the category-columns dialog layout and holds its cancel and submit buttons,
 * action container, close icon, radio group and title in final fields. Each inflate overload
 * inflates detached, attaches to the parent only when asked, and ends in bind. bind looks up the
 * six views by ID in a set order. The first ID not found is reported by name in a
 * NullPointerException, so every field of a returned binding is non-null. The IDs and view types
 * match DialogCartModifierQtyDisplayBinding above; only the layout resource differs.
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
 * ViewBinding for dialog layout dialog_category_columns.xml
 * 
 * This class provides type-safe access to views in the layout.
 */
public final class DialogCategoryColumnsBinding implements ViewBinding {
    
    /**
     * The layout's root, distinct from the clActions container even though both are
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    
    public final Button btCancel;
    
    public final Button btSubmit;
    
    public final ConstraintLayout clActions;
    
    public final ImageView ivClose;
    
    public final RadioGroup rgColumns;
    
    public final TextView tvTitle;
    
    private DialogCategoryColumnsBinding(ConstraintLayout rootView, Button btCancel, Button btSubmit,
            ConstraintLayout clActions, ImageView ivClose, RadioGroup rgColumns, TextView tvTitle) {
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
    public static DialogCategoryColumnsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DialogCategoryColumnsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only provides layout parameters. When
        // attachToParent is true, the explicit addView needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_category_columns, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DialogCategoryColumnsBinding bind(@NonNull View rootView) {
        int id;
        // Because id is reassigned before every lookup, a break leaves it naming the failing view.
        // For example, if rg_columns is missing, the first four lookups pass and the message names
        // rg_columns, while tv_title is never checked.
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
            
            // The unchecked cast requires the layout root to be a ConstraintLayout. Otherwise a
            // ClassCastException is thrown here.
            return new DialogCategoryColumnsBinding((ConstraintLayout) rootView, btCancel, btSubmit,
                    clActions, ivClose, rgColumns, tvTitle);
        }
        // Expands the int ID into a package:type/entry resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
