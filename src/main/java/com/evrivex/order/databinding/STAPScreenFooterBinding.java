/*
 * Wraps the s_t_a_p_screen_footer layout: two buttons, a nested ConstraintLayout row, an image and
 * two TextViews under a ConstraintLayout root. bind resolves the six children in field order
 * inside a labelled block and builds the binding only when every lookup succeeds. Otherwise
 * control falls out of the block to a single throw. STAPScreenMainBinding and STAPScreenSubBinding
 * call this bind on their included footer, so a failure here surfaces from their bind as well.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * View binding for {@code R.layout.s_t_a_p_screen_footer}.
 */
public final class STAPScreenFooterBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    /**
     * These fields are public and final, so callers read views straight off the binding. Each is
     * non-null because bind constructs the binding only after every lookup succeeds.
     */
    @NonNull public final Button btClearSignature;
    @NonNull public final Button btDone;
    /**
     * clBottomButtons is a nested ConstraintLayout, separate from the root of the same type. The
     * root is reached through getRoot, not through this field.
     */
    @NonNull public final ConstraintLayout clBottomButtons;
    @NonNull public final ImageView ivPowerFront;
    @NonNull public final TextView tvFront;
    @NonNull public final TextView tvPoweredBy;

    private STAPScreenFooterBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull Button btClearSignature,
                                    @NonNull Button btDone,
                                    @NonNull ConstraintLayout clBottomButtons,
                                    @NonNull ImageView ivPowerFront,
                                    @NonNull TextView tvFront,
                                    @NonNull TextView tvPoweredBy) {
        this.rootView = rootView;
        this.btClearSignature = btClearSignature;
        this.btDone = btDone;
        this.clBottomButtons = clBottomButtons;
        this.ivPowerFront = ivPowerFront;
        this.tvFront = tvFront;
        this.tvPoweredBy = tvPoweredBy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static STAPScreenFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static STAPScreenFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflates without attaching, so the value returned by the inflater is always the footer's
        // root, which bind needs.
        View root = inflater.inflate(R.layout.s_t_a_p_screen_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static STAPScreenFooterBinding bind(@NonNull View rootView) {
        // On a failed lookup the id is kept and the block is left, so the
        // NullPointerException can name the missing resource.
        int id;
        missingId:
        {
            // If both bt_clear_signature and bt_done are absent, id ends as bt_clear_signature,
            // because the block is left at the first failure.
            Button btClearSignature = rootView.findViewById(R.id.bt_clear_signature);
            if (btClearSignature == null) {
                id = R.id.bt_clear_signature;
                break missingId;
            }

            Button btDone = rootView.findViewById(R.id.bt_done);
            if (btDone == null) {
                id = R.id.bt_done;
                break missingId;
            }

            ConstraintLayout clBottomButtons = rootView.findViewById(R.id.cl_bottom_buttons);
            if (clBottomButtons == null) {
                id = R.id.cl_bottom_buttons;
                break missingId;
            }

            ImageView ivPowerFront = rootView.findViewById(R.id.iv_power_front);
            if (ivPowerFront == null) {
                id = R.id.iv_power_front;
                break missingId;
            }

            TextView tvFront = rootView.findViewById(R.id.tv_front);
            if (tvFront == null) {
                id = R.id.tv_front;
                break missingId;
            }

            TextView tvPoweredBy = rootView.findViewById(R.id.tv_powered_by);
            if (tvPoweredBy == null) {
                id = R.id.tv_powered_by;
                break missingId;
            }

            // Reached only when all six lookups returned views. The cast requires the root itself
            // to be a ConstraintLayout.
            return new STAPScreenFooterBinding((ConstraintLayout) rootView,
                    btClearSignature, btDone, clBottomButtons,
                    ivPowerFront, tvFront, tvPoweredBy);
        }

        // Reachable only through a break, and every break assigns id first. That is why the
        // compiler accepts id as definitely assigned here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
