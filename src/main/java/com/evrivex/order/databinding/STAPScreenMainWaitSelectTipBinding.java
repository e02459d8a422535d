/*
 * Wraps the s_t_a_p_screen_main_wait_select_tip layout: two ImageViews, a TextView and a
 * LoadingView under a ConstraintLayout root. inflate passes the root to bind, which checks the
 * four children in field order and throws naming the first missing one. STAPScreenMainBinding
 * builds one of these from its l_wait_tip_sel include.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.LoadingView;

/**
 * View binding for {@code R.layout.s_t_a_p_screen_main_wait_select_tip}.
 */
public final class STAPScreenMainWaitSelectTipBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView ivWaitSelTipClock;
    @NonNull public final ImageView ivWaitSelTipHand;
    @NonNull public final TextView tvWaitSelTip;
    /**
     * LoadingView is an app view class. bind assigns the view found at wait_sel_tip_loading to it,
     * so the layout element must be of that class.
     */
    @NonNull public final LoadingView waitSelTipLoading;

    private STAPScreenMainWaitSelectTipBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull ImageView ivWaitSelTipClock,
                                               @NonNull ImageView ivWaitSelTipHand,
                                               @NonNull TextView tvWaitSelTip,
                                               @NonNull LoadingView waitSelTipLoading) {
        this.rootView = rootView;
        this.ivWaitSelTipClock = ivWaitSelTipClock;
        this.ivWaitSelTipHand = ivWaitSelTipHand;
        this.tvWaitSelTip = tvWaitSelTip;
        this.waitSelTipLoading = waitSelTipLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static STAPScreenMainWaitSelectTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static STAPScreenMainWaitSelectTipBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // Parent is used only for layout params. Adding to parent happens separately, so bind
        // always receives this layout's root.
        View root = inflater.inflate(R.layout.s_t_a_p_screen_main_wait_select_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static STAPScreenMainWaitSelectTipBinding bind(@NonNull View rootView) {
        // Id-capture label — see STAPScreenFooterBinding.
        int id;
        missingId:
        {
            // The lookup order is clock, hand, text, loading. This order decides which id is
            // reported when several are absent.
            ImageView ivWaitSelTipClock = rootView.findViewById(R.id.iv_wait_sel_tip_clock);
            if (ivWaitSelTipClock == null) {
                id = R.id.iv_wait_sel_tip_clock;
                break missingId;
            }
            ImageView ivWaitSelTipHand = rootView.findViewById(R.id.iv_wait_sel_tip_hand);
            if (ivWaitSelTipHand == null) {
                id = R.id.iv_wait_sel_tip_hand;
                break missingId;
            }
            TextView tvWaitSelTip = rootView.findViewById(R.id.tv_wait_sel_tip);
            if (tvWaitSelTip == null) {
                id = R.id.tv_wait_sel_tip;
                break missingId;
            }
            LoadingView waitSelTipLoading = rootView.findViewById(R.id.wait_sel_tip_loading);
            if (waitSelTipLoading == null) {
                id = R.id.wait_sel_tip_loading;
                break missingId;
            }
            // When reached from STAPScreenMainBinding, rootView is the include's view, so that
            // view must itself be a ConstraintLayout for the cast to succeed.
            return new STAPScreenMainWaitSelectTipBinding((ConstraintLayout) rootView,
                    ivWaitSelTipClock, ivWaitSelTipHand, tvWaitSelTip, waitSelTipLoading);
        }

        // Each break sets id just before leaving the block, so id here names the lookup that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
