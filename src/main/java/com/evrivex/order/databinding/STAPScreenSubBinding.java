/*
 * Wraps the s_t_a_p_screen_sub layout. It uses the same body, footer, header and wait-adjust
 * includes as STAPScreenMainBinding, without the select-tip include or the stub. bind finds each
 * include root by id and passes it to that layout's bind, in the order body, footer, header,
 * wait-adjust. Missing include roots reach the shared throw below, and missing children inside an
 * include throw from the nested bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * View binding for {@code R.layout.s_t_a_p_screen_sub}. The included
 * layouts are bound through their own binding classes.
 */
public final class STAPScreenSubBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    /**
     * Each inflate of this layout creates its own view tree. These nested bindings share no views
     * with those held by a STAPScreenMainBinding.
     */
    @NonNull public final STAPScreenSubBodyBinding lBody;
    @NonNull public final STAPScreenFooterBinding lFooter;
    @NonNull public final STAPScreenHeaderBinding lHeader;
    @NonNull public final STAPScreenWaitAdjustTipBinding lWaitAdjustTip;

    private STAPScreenSubBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull STAPScreenSubBodyBinding lBody,
                                 @NonNull STAPScreenFooterBinding lFooter,
                                 @NonNull STAPScreenHeaderBinding lHeader,
                                 @NonNull STAPScreenWaitAdjustTipBinding lWaitAdjustTip) {
        this.rootView = rootView;
        this.lBody = lBody;
        this.lFooter = lFooter;
        this.lHeader = lHeader;
        this.lWaitAdjustTip = lWaitAdjustTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static STAPScreenSubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static STAPScreenSubBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflates without attaching, so the returned view is this layout's root and not parent.
        View root = inflater.inflate(R.layout.s_t_a_p_screen_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static STAPScreenSubBinding bind(@NonNull View rootView) {
        // Id-capture label — see STAPScreenFooterBinding.
        int id;
        missingId:
        {
            // l_body is the include's own id, so the view returned is the body layout's root and
            // is passed as-is to its bind.
            View lBodyView = rootView.findViewById(R.id.l_body);
            if (lBodyView == null) {
                id = R.id.l_body;
                break missingId;
            }
            // A failure inside STAPScreenSubBodyBinding.bind propagates from here, before footer,
            // header or wait-adjust are checked.
            STAPScreenSubBodyBinding lBody = STAPScreenSubBodyBinding.bind(lBodyView);

            View lFooterView = rootView.findViewById(R.id.l_footer);
            if (lFooterView == null) {
                id = R.id.l_footer;
                break missingId;
            }
            STAPScreenFooterBinding lFooter = STAPScreenFooterBinding.bind(lFooterView);

            View lHeaderView = rootView.findViewById(R.id.l_header);
            if (lHeaderView == null) {
                id = R.id.l_header;
                break missingId;
            }
            STAPScreenHeaderBinding lHeader = STAPScreenHeaderBinding.bind(lHeaderView);

            View lWaitAdjustTipView = rootView.findViewById(R.id.l_wait_adjust_tip);
            if (lWaitAdjustTipView == null) {
                id = R.id.l_wait_adjust_tip;
                break missingId;
            }
            STAPScreenWaitAdjustTipBinding lWaitAdjustTip = STAPScreenWaitAdjustTipBinding.bind(lWaitAdjustTipView);

            // Reached once all four includes are bound. The cast requires the root to be a
            // ConstraintLayout.
            return new STAPScreenSubBinding((ConstraintLayout) rootView,
                    lBody, lFooter, lHeader, lWaitAdjustTip);
        }

        // Only this method's four include ids can reach this point. getResourceName formats the
        // failing one into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
