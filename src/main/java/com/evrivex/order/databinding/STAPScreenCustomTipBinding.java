/*
 * Wraps the s_t_a_p_screen_custom_tip layout in typed fields. Its FrameLayout root holds a back
 * control, a confirm button, an amount row, a PriceNumberKeyboardView, a ScanView and two
 * TextViews. inflate passes the inflated root to bind, which resolves the seven children in field
 * order and stops at the first absent one. Each failed lookup returns through reportMissingId,
 * which throws, so the constructor only receives views that were found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.PriceNumberKeyboardView;
import com.evrivex.order.ui.view.ScanView;

/**
 * View binding for {@code R.layout.s_t_a_p_screen_custom_tip}.
 */
public final class STAPScreenCustomTipBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    /**
     * Typed as a LinearLayout. The view carrying bt_custom_tip_back must be a LinearLayout, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull public final LinearLayout btCustomTipBack;
    @NonNull public final Button btCustomTipTotalConfirm;
    @NonNull public final ConstraintLayout clCustomTipNum;
    /**
     * PriceNumberKeyboardView and ScanView are app view classes. bind assigns whatever view
     * carries these ids, so the layout elements must be of these classes.
     */
    @NonNull public final PriceNumberKeyboardView keyboardViewCustomTip;
    @NonNull public final ScanView svCodeTip;
    @NonNull public final TextView tvCustomTipMoneyUnit;
    @NonNull public final TextView tvCustomTipNumInput;

    private STAPScreenCustomTipBinding(@NonNull FrameLayout rootView,
                                       @NonNull LinearLayout btCustomTipBack,
                                       @NonNull Button btCustomTipTotalConfirm,
                                       @NonNull ConstraintLayout clCustomTipNum,
                                       @NonNull PriceNumberKeyboardView keyboardViewCustomTip,
                                       @NonNull ScanView svCodeTip,
                                       @NonNull TextView tvCustomTipMoneyUnit,
                                       @NonNull TextView tvCustomTipNumInput) {
        this.rootView = rootView;
        this.btCustomTipBack = btCustomTipBack;
        this.btCustomTipTotalConfirm = btCustomTipTotalConfirm;
        this.clCustomTipNum = clCustomTipNum;
        this.keyboardViewCustomTip = keyboardViewCustomTip;
        this.svCodeTip = svCodeTip;
        this.tvCustomTipMoneyUnit = tvCustomTipMoneyUnit;
        this.tvCustomTipNumInput = tvCustomTipNumInput;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static STAPScreenCustomTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static STAPScreenCustomTipBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below when requested, and
        // bind gets the inflated root either way.
        View root = inflater.inflate(R.layout.s_t_a_p_screen_custom_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static STAPScreenCustomTipBinding bind(@NonNull View rootView) {
        // The id assigned to the failing lookup is captured for the
        // NullPointerException message.
        int id;
        // Each check runs before the next lookup. If several views are absent, only the first in
        // this order is reported.
        LinearLayout btCustomTipBack = rootView.findViewById(R.id.bt_custom_tip_back);
        if (btCustomTipBack == null) {
            id = R.id.bt_custom_tip_back;
            // reportMissingId never returns normally. The return statement lets this branch end
            // the method, so later code sees btCustomTipBack as non-null.
            return reportMissingId(rootView, id);
        }

        Button btCustomTipTotalConfirm = rootView.findViewById(R.id.bt_custom_tip_total_confirm);
        if (btCustomTipTotalConfirm == null) {
            id = R.id.bt_custom_tip_total_confirm;
            return reportMissingId(rootView, id);
        }

        ConstraintLayout clCustomTipNum = rootView.findViewById(R.id.cl_custom_tip_num);
        if (clCustomTipNum == null) {
            id = R.id.cl_custom_tip_num;
            return reportMissingId(rootView, id);
        }

        PriceNumberKeyboardView keyboardViewCustomTip = rootView.findViewById(R.id.keyboard_view_custom_tip);
        if (keyboardViewCustomTip == null) {
            id = R.id.keyboard_view_custom_tip;
            return reportMissingId(rootView, id);
        }

        ScanView svCodeTip = rootView.findViewById(R.id.sv_code_tip);
        if (svCodeTip == null) {
            id = R.id.sv_code_tip;
            return reportMissingId(rootView, id);
        }

        TextView tvCustomTipMoneyUnit = rootView.findViewById(R.id.tv_custom_tip_money_unit);
        if (tvCustomTipMoneyUnit == null) {
            id = R.id.tv_custom_tip_money_unit;
            return reportMissingId(rootView, id);
        }

        TextView tvCustomTipNumInput = rootView.findViewById(R.id.tv_custom_tip_num_input);
        if (tvCustomTipNumInput == null) {
            id = R.id.tv_custom_tip_num_input;
            return reportMissingId(rootView, id);
        }

        // Reached only after all seven lookups succeed. The cast requires the root to be a
        // FrameLayout.
        return new STAPScreenCustomTipBinding((FrameLayout) rootView,
                btCustomTipBack, btCustomTipTotalConfirm, clCustomTipNum,
                keyboardViewCustomTip, svCodeTip, tvCustomTipMoneyUnit, tvCustomTipNumInput);
    }

    /**
     * Declared to return the binding type so call sites can write return reportMissingId(...). It
     * always throws NullPointerException, with the id turned by getResourceName into its
     * package:type/entry name.
     */
    @NonNull
    private static STAPScreenCustomTipBinding reportMissingId(@NonNull View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
