/*
 * Wraps the s_t_a_p_screen_main layout, a ConstraintLayout root with header, body, footer,
 * adjust-tip and select-tip sub-layouts plus a ViewStub. bind finds each sub-layout's root by its
 * include id and hands it to that layout's own bind. Nested bindings are built one after another
 * in the order body, footer, header, wait-adjust, wait-select. A missing include root breaks to
 * the common throw here, while a missing child inside an include throws from the nested bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * View binding for {@code R.layout.s_t_a_p_screen_main}. The included
 * layouts are bound through their own binding classes; {@code stubCustomTip}
 * is left uninflated.
 */
public final class STAPScreenMainBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    /**
     * Each nested binding wraps the view carrying its include id. Its getRoot is that view, not
     * this binding's root.
     */
    @NonNull public final STAPScreenSubBodyBinding lBody;
    @NonNull public final STAPScreenFooterBinding lFooter;
    @NonNull public final STAPScreenHeaderBinding lHeader;
    @NonNull public final STAPScreenWaitAdjustTipBinding lWaitAdjustTip;
    @NonNull public final STAPScreenMainWaitSelectTipBinding lWaitTipSel;
    /**
     * Once inflated, a ViewStub removes itself from its parent, so after that this reference no
     * longer points at a view in the hierarchy.
     */
    @NonNull public final ViewStub stubCustomTip;

    private STAPScreenMainBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull STAPScreenSubBodyBinding lBody,
                                  @NonNull STAPScreenFooterBinding lFooter,
                                  @NonNull STAPScreenHeaderBinding lHeader,
                                  @NonNull STAPScreenWaitAdjustTipBinding lWaitAdjustTip,
                                  @NonNull STAPScreenMainWaitSelectTipBinding lWaitTipSel,
                                  @NonNull ViewStub stubCustomTip) {
        this.rootView = rootView;
        this.lBody = lBody;
        this.lFooter = lFooter;
        this.lHeader = lHeader;
        this.lWaitAdjustTip = lWaitAdjustTip;
        this.lWaitTipSel = lWaitTipSel;
        this.stubCustomTip = stubCustomTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static STAPScreenMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static STAPScreenMainBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.s_t_a_p_screen_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static STAPScreenMainBinding bind(@NonNull View rootView) {
        // Id-capture label — see STAPScreenFooterBinding.
        int id;
        missingId:
        {
            // l_body is the id on the included view itself, so the view found is the body layout's
            // root and goes straight to its bind.
            View lBodyView = rootView.findViewById(R.id.l_body);
            if (lBodyView == null) {
                id = R.id.l_body;
                break missingId;
            }
            // The nested bind runs before the next lookup. A missing view inside the body throws
            // from here even if later includes are also absent.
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

            View lWaitTipSelView = rootView.findViewById(R.id.l_wait_tip_sel);
            if (lWaitTipSelView == null) {
                id = R.id.l_wait_tip_sel;
                break missingId;
            }
            // The select-tip include exists only in this layout. STAPScreenSubBinding binds the
            // other four includes but not this one.
            STAPScreenMainWaitSelectTipBinding lWaitTipSel = STAPScreenMainWaitSelectTipBinding.bind(lWaitTipSelView);

            ViewStub stubCustomTip = rootView.findViewById(R.id.stub_custom_tip);
            if (stubCustomTip == null) {
                id = R.id.stub_custom_tip;
                break missingId;
            }

            // Reached only when every include and the stub were found. The cast requires the root
            // to be a ConstraintLayout.
            return new STAPScreenMainBinding((ConstraintLayout) rootView,
                    lBody, lFooter, lHeader, lWaitAdjustTip, lWaitTipSel, stubCustomTip);
        }

        // Only include roots and the stub can reach this throw. Failures within an include throw
        // inside the nested bind, with that child's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
