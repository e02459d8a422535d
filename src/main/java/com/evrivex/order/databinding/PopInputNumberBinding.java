/*
 * Binds the pop_input_number layout: a ConstraintLayout root whose fourteen required children are
 * two Buttons, a nested ConstraintLayout, an ImageView, six TextViews, one plain View and three
 * view types from the app's ui.view package. Either inflate overload inflates the layout and
 * passes the root to bind. bind finds each child by id in a fixed order and only then calls the
 * private constructor. The first id that cannot be found ends bind with a NullPointerException
 * carrying its resource name, so every field of an instance is set once and never reassigned.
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
import com.evrivex.order.ui.view.NumberKeyboardView;
import com.evrivex.order.ui.view.PriceNumberKeyboardView;
import com.evrivex.order.ui.view.ScanView;

/**
 * A view binding for the layout named
 * {@code R.layout.pop_input_number}.
 */
@SuppressWarnings("unused")
public final class PopInputNumberBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every field below is read from the view whose R.id is its name in snake case, such as
     * tvMoneyUnit from tv_money_unit, and is non-null in any built instance.
     */
    @NonNull
    public final Button btnClear;

    @NonNull
    public final Button btnConfirm;

    /**
     * clNum is a ConstraintLayout separate from rootView; it is found by id inside the tree, not
     * taken from the root.
     */
    @NonNull
    public final ConstraintLayout clNum;

    @NonNull
    public final ImageView closeDialog;

    @NonNull
    public final NumberKeyboardView keyboardView;

    @NonNull
    public final PriceNumberKeyboardView keyboardView2;

    @NonNull
    public final ScanView svCode;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvMoneyUnit;

    @NonNull
    public final TextView tvNumInput;

    @NonNull
    public final TextView tvPercentage;

    @NonNull
    public final TextView tvSwitch;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vD1;

    /**
     * Private; bind is its only caller and passes fourteen views it has already checked for null.
     */
    private PopInputNumberBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClear,
            @NonNull Button btnConfirm, @NonNull ConstraintLayout clNum,
            @NonNull ImageView closeDialog, @NonNull NumberKeyboardView keyboardView,
            @NonNull PriceNumberKeyboardView keyboardView2, @NonNull ScanView svCode,
            @NonNull TextView tvDesc, @NonNull TextView tvMoneyUnit, @NonNull TextView tvNumInput,
            @NonNull TextView tvPercentage, @NonNull TextView tvSwitch, @NonNull TextView tvTitle,
            @NonNull View vD1) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnConfirm = btnConfirm;
        this.clNum = clNum;
        this.closeDialog = closeDialog;
        this.keyboardView = keyboardView;
        this.keyboardView2 = keyboardView2;
        this.svCode = svCode;
        this.tvDesc = tvDesc;
        this.tvMoneyUnit = tvMoneyUnit;
        this.tvNumInput = tvNumInput;
        this.tvPercentage = tvPercentage;
        this.tvSwitch = tvSwitch;
        this.tvTitle = tvTitle;
        this.vD1 = vD1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopInputNumberBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attach false, so the caller decides where the returned
        // root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopInputNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so parent only shapes the root's layout
        // params. The addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.pop_input_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopInputNumberBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found.
        int id;
        // A missing view breaks out of this block, skipping the constructor call and leaving id
        // set to the first absent view.
        missingId: {
            id = R.id.btn_clear;
            Button btnClear = rootView.findViewById(id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            Button btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.cl_num;
            ConstraintLayout clNum = rootView.findViewById(id);
            if (clNum == null) {
                break missingId;
            }

            id = R.id.close_dialog;
            ImageView closeDialog = rootView.findViewById(id);
            if (closeDialog == null) {
                break missingId;
            }

            id = R.id.keyboard_view;
            // The custom view types are checked only by the cast findViewById performs on
            // assignment. A view with id keyboard_view of another type throws ClassCastException
            // rather than being reported as missing.
            NumberKeyboardView keyboardView = rootView.findViewById(id);
            if (keyboardView == null) {
                break missingId;
            }

            id = R.id.keyboard_view2;
            // keyboard_view and keyboard_view2 are distinct ids bound to distinct types, and both
            // must be present.
            PriceNumberKeyboardView keyboardView2 = rootView.findViewById(id);
            if (keyboardView2 == null) {
                break missingId;
            }

            id = R.id.sv_code;
            ScanView svCode = rootView.findViewById(id);
            if (svCode == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_money_unit;
            TextView tvMoneyUnit = rootView.findViewById(id);
            if (tvMoneyUnit == null) {
                break missingId;
            }

            id = R.id.tv_num_input;
            TextView tvNumInput = rootView.findViewById(id);
            if (tvNumInput == null) {
                break missingId;
            }

            id = R.id.tv_percentage;
            TextView tvPercentage = rootView.findViewById(id);
            if (tvPercentage == null) {
                break missingId;
            }

            id = R.id.tv_switch;
            TextView tvSwitch = rootView.findViewById(id);
            if (tvSwitch == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_d1;
            View vD1 = rootView.findViewById(id);
            if (vD1 == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed; rootView must itself be a
            // ConstraintLayout, or this cast throws.
            return new PopInputNumberBinding((ConstraintLayout) rootView, btnClear, btnConfirm,
                    clNum, closeDialog, keyboardView, keyboardView2, svCode, tvDesc, tvMoneyUnit,
                    tvNumInput, tvPercentage, tvSwitch, tvTitle, vD1);
        }
        // Example: a layout without tv_switch leaves id at R.id.tv_switch, and the message ends
        // with that name in package:id/tv_switch form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
