/*
 * Binds the printer-setting popup: a CardView root holding a save Button and three pairs of a
 * CheckBox and a RelativeLayout for back, front and manager. inflate builds the tree from
 * layout_popup_printer_setting and passes it to bind, which looks up all seven children before
 * creating the binding, so every public field is non-null once construction succeeds. Callers
 * reach the root through getRoot and the children through the fields.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutPopupPrinterSettingBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final CheckBox cbBack;

    @NonNull
    public final CheckBox cbFront;

    @NonNull
    public final CheckBox cbManager;

    @NonNull
    public final RelativeLayout rlBack;

    @NonNull
    public final RelativeLayout rlFront;

    @NonNull
    public final RelativeLayout rlManager;

    private LayoutPopupPrinterSettingBinding(@NonNull CardView rootView, @NonNull Button btnSave,
            @NonNull CheckBox cbBack, @NonNull CheckBox cbFront, @NonNull CheckBox cbManager,
            @NonNull RelativeLayout rlBack, @NonNull RelativeLayout rlFront, @NonNull RelativeLayout rlManager) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.cbBack = cbBack;
        this.cbFront = cbFront;
        this.cbManager = cbManager;
        this.rlBack = rlBack;
        this.rlFront = rlFront;
        this.rlManager = rlManager;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopupPrinterSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopupPrinterSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the CardView itself; attaching inside inflate would
        // return the parent instead, and bind would receive the parent.
        View root = inflater.inflate(R.layout.layout_popup_printer_setting, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopupPrinterSettingBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Lookups run in a fixed order, btn_save first and rl_manager last; the first null breaks
        // out with id set to that view, so only one missing view is ever reported. With cb_front
        // absent, btn_save and cb_back succeed, id becomes R.id.cb_front, and the exception names
        // that ID even if later views are missing too.
        missingId: {
            id = R.id.btn_save;
            Button btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.cb_back;
            CheckBox cbBack = rootView.findViewById(id);
            if (cbBack == null) {
                break missingId;
            }

            id = R.id.cb_front;
            CheckBox cbFront = rootView.findViewById(id);
            if (cbFront == null) {
                break missingId;
            }

            id = R.id.cb_manager;
            CheckBox cbManager = rootView.findViewById(id);
            if (cbManager == null) {
                break missingId;
            }

            id = R.id.rl_back;
            RelativeLayout rlBack = rootView.findViewById(id);
            if (rlBack == null) {
                break missingId;
            }

            id = R.id.rl_front;
            RelativeLayout rlFront = rootView.findViewById(id);
            if (rlFront == null) {
                break missingId;
            }

            id = R.id.rl_manager;
            RelativeLayout rlManager = rootView.findViewById(id);
            if (rlManager == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a CardView; any other root type throws
            // ClassCastException here after all lookups succeed.
            return new LayoutPopupPrinterSettingBinding((CardView) rootView, btnSave, cbBack, cbFront, cbManager,
                    rlBack, rlFront, rlManager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
