/*
 * Inflates or wraps the break-in dialog layout and holds its close icon, user avatar, break-type
 * list, time text and user-name text in final fields. Both inflate overloads end in bind. bind
 * looks up each child by ID in a fixed order and builds the instance only when all five are found.
 * Otherwise it reports the first missing ID by its resource name in a NullPointerException, so a
 * built binding never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * ViewBinding for dialog layout dialog_break_in.xml
 * 
 * This class provides type-safe access to views in the layout.
 */
public final class DialogBreakInBinding implements ViewBinding {
    
    /**
     * Returned by getRoot. bind casts the view it is given to FrameLayout, so a root of any other
     * type fails with a ClassCastException before the instance is built.
     */
    private final FrameLayout rootView;
    
    public final ImageView ivClose;
    
    public final ImageView ivUserAvatar;
    
    public final RecyclerView rvBreakTypes;
    
    public final TextView tvTime;
    
    public final TextView tvUserName;
    
    private DialogBreakInBinding(FrameLayout rootView, ImageView ivClose, ImageView ivUserAvatar,
            RecyclerView rvBreakTypes, TextView tvTime, TextView tvUserName) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivUserAvatar = ivUserAvatar;
        this.rvBreakTypes = rvBreakTypes;
        this.tvTime = tvTime;
        this.tvUserName = tvUserName;
    }
    
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static DialogBreakInBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the root is not attached and gets
        // no layout parameters from a container.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DialogBreakInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout parameters.
        // Attaching happens on the next lines and needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.dialog_break_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DialogBreakInBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves id naming the first
        // view not found. For example, if iv_close is found but iv_user_avatar is not, the message
        // names iv_user_avatar and the later IDs are never checked.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }
            
            id = R.id.iv_user_avatar;
            ImageView ivUserAvatar = rootView.findViewById(id);
            if (ivUserAvatar == null) {
                break missingId;
            }
            
            id = R.id.rv_break_types;
            RecyclerView rvBreakTypes = rootView.findViewById(id);
            if (rvBreakTypes == null) {
                break missingId;
            }
            
            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }
            
            id = R.id.tv_user_name;
            TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }
            
            return new DialogBreakInBinding((FrameLayout) rootView, ivClose, ivUserAvatar,
                    rvBreakTypes, tvTime, tvUserName);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
