/*
 * Inflates or wraps the card-payment-failure dialog layout, whose root is a CardView, and holds
 * nine of its child views in final fields. The two inflate overloads share one path: inflate
 * without a parent, optionally add the root to the given parent, then call bind. bind finds all
 * nine views by ID in a fixed order. The first one missing ends the lookup with a
 * NullPointerException that names its resource ID. Callers therefore either get a binding whose
 * fields are all non-null or no binding at all.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * ViewBinding for dialog layout dialog_card_pay_failed_view.xml
 * 
 * This class provides type-safe access to views in the layout.
 */
public final class DialogCardPayFailedViewBinding implements ViewBinding {
    
    /**
     * Returned by getRoot. It must really be a CardView, because bind casts the incoming view
     * without checking its type.
     */
    private final CardView rootView;
    
    public final ImageView ivClockIcon;
    
    public final ImageView ivClose;
    
    public final ImageView ivFailureIcon;
    
    public final LinearLayout llContent;
    
    public final RelativeLayout rlHeader;
    
    public final TextView tvErrorDetail;
    
    public final TextView tvErrorStatus;
    
    public final TextView tvRepay;
    
    public final TextView tvTitle;
    
    /**
     * Private, so instances come only from bind, after every field has been found non-null.
     */
    private DialogCardPayFailedViewBinding(CardView rootView, ImageView ivClockIcon,
            ImageView ivClose, ImageView ivFailureIcon, LinearLayout llContent,
            RelativeLayout rlHeader, TextView tvErrorDetail, TextView tvErrorStatus,
            TextView tvRepay, TextView tvTitle) {
        this.rootView = rootView;
        this.ivClockIcon = ivClockIcon;
        this.ivClose = ivClose;
        this.ivFailureIcon = ivFailureIcon;
        this.llContent = llContent;
        this.rlHeader = rlHeader;
        this.tvErrorDetail = tvErrorDetail;
        this.tvErrorStatus = tvErrorStatus;
        this.tvRepay = tvRepay;
        this.tvTitle = tvTitle;
    }
    
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
    
    @NonNull
    public static DialogCardPayFailedViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with a null parent and no attaching. The
        // root then has no layout parameters from a container.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DialogCardPayFailedViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout parameters
        // from it without adding the view. The explicit addView below does the attaching, and it
        // needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_card_pay_failed_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DialogCardPayFailedViewBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as an early exit: any null lookup breaks out with id still set to
        // the ID just searched. So if, say, rl_header is missing, the five lookups before it
        // succeed and the error names rl_header.
        missingId: {
            id = R.id.iv_clock_icon;
            ImageView ivClockIcon = rootView.findViewById(id);
            if (ivClockIcon == null) {
                break missingId;
            }
            
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }
            
            id = R.id.iv_failure_icon;
            ImageView ivFailureIcon = rootView.findViewById(id);
            if (ivFailureIcon == null) {
                break missingId;
            }
            
            id = R.id.ll_content;
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }
            
            id = R.id.rl_header;
            RelativeLayout rlHeader = rootView.findViewById(id);
            if (rlHeader == null) {
                break missingId;
            }
            
            id = R.id.tv_error_detail;
            TextView tvErrorDetail = rootView.findViewById(id);
            if (tvErrorDetail == null) {
                break missingId;
            }
            
            id = R.id.tv_error_status;
            TextView tvErrorStatus = rootView.findViewById(id);
            if (tvErrorStatus == null) {
                break missingId;
            }
            
            id = R.id.tv_repay;
            TextView tvRepay = rootView.findViewById(id);
            if (tvRepay == null) {
                break missingId;
            }
            
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            
            // Every lookup succeeded, so the constructor receives nine non-null views plus the
            // root cast to CardView.
            return new DialogCardPayFailedViewBinding((CardView) rootView, ivClockIcon, ivClose,
                    ivFailureIcon, llContent, rlHeader, tvErrorDetail, tvErrorStatus, tvRepay,
                    tvTitle);
        }
        // getResourceName converts the int ID into a readable package:type/entry string so the
        // failure message shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
