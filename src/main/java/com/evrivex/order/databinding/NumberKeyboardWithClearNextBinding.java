/*
 * Gives typed, non-null handles to the buttons and containers of the
 * number_keyboard_with_clear_next layout, whose root is a LinearLayout. inflate creates the layout
 * unattached, optionally adds it to a parent, then calls bind. bind looks up each required id in
 * the root's tree in alphabetical order. It either builds the binding or throws
 * NullPointerException naming the first id it could not find. Fields are final and set once by the
 * private constructor.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class NumberKeyboardWithClearNextBinding implements ViewBinding {
    /**
     * Cast to LinearLayout by bind and returned as is by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * btn_cpnp_0 through btn_cpnp_9 each get their own field, and bind requires all ten, so a
     * layout lacking any one of them cannot be bound.
     */
    @NonNull
    public final Button btnCpnp0;

    @NonNull
    public final Button btnCpnp1;

    @NonNull
    public final Button btnCpnp2;

    @NonNull
    public final Button btnCpnp3;

    @NonNull
    public final Button btnCpnp4;

    @NonNull
    public final Button btnCpnp5;

    @NonNull
    public final Button btnCpnp6;

    @NonNull
    public final Button btnCpnp7;

    @NonNull
    public final Button btnCpnp8;

    @NonNull
    public final Button btnCpnp9;

    /**
     * Typed as FrameLayout rather than Button, so Button and TextView methods such as setText are
     * not available on it; the view at btn_cpnp_back must be a FrameLayout or subclass.
     */
    @NonNull
    public final FrameLayout btnCpnpBack;

    @NonNull
    public final Button btnCpnpC;

    @NonNull
    public final Button btnCpnpClear;

    @NonNull
    public final Button btnCpnpNext;

    @NonNull
    public final LinearLayout llBottom;

    /**
     * This is android.widget.GridLayout, the platform class; an androidx GridLayout at
     * vg_cpnp_container is a different class and makes the assignment in bind throw
     * ClassCastException.
     */
    @NonNull
    public final GridLayout vgCpnpContainer;

    /**
     * Stores the references as given; bind is its only caller and has null-checked each one.
     */
    private NumberKeyboardWithClearNextBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnCpnp0, @NonNull Button btnCpnp1, @NonNull Button btnCpnp2,
            @NonNull Button btnCpnp3, @NonNull Button btnCpnp4, @NonNull Button btnCpnp5,
            @NonNull Button btnCpnp6, @NonNull Button btnCpnp7, @NonNull Button btnCpnp8,
            @NonNull Button btnCpnp9, @NonNull FrameLayout btnCpnpBack, @NonNull Button btnCpnpC,
            @NonNull Button btnCpnpClear, @NonNull Button btnCpnpNext, @NonNull LinearLayout llBottom,
            @NonNull GridLayout vgCpnpContainer) {
        this.rootView = rootView;
        this.btnCpnp0 = btnCpnp0;
        this.btnCpnp1 = btnCpnp1;
        this.btnCpnp2 = btnCpnp2;
        this.btnCpnp3 = btnCpnp3;
        this.btnCpnp4 = btnCpnp4;
        this.btnCpnp5 = btnCpnp5;
        this.btnCpnp6 = btnCpnp6;
        this.btnCpnp7 = btnCpnp7;
        this.btnCpnp8 = btnCpnp8;
        this.btnCpnp9 = btnCpnp9;
        this.btnCpnpBack = btnCpnpBack;
        this.btnCpnpC = btnCpnpC;
        this.btnCpnpClear = btnCpnpClear;
        this.btnCpnpNext = btnCpnpNext;
        this.llBottom = llBottom;
        this.vgCpnpContainer = vgCpnpContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumberKeyboardWithClearNextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it.
     */
    @NonNull
    public static NumberKeyboardWithClearNextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's own root, which bind needs;
        // attaching, if asked for, is done by the addView below.
        View root = inflater.inflate(R.layout.number_keyboard_with_clear_next, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumberKeyboardWithClearNextBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set for the error below.
        int id;
        // The first null ends the block, so only the earliest absent id in this order is reported:
        // with btn_cpnp_5 and ll_bottom both absent, the message names btn_cpnp_5 and ll_bottom is
        // never looked up.
        missingId: {
            id = R.id.btn_cpnp_0;
            Button btnCpnp0 = rootView.findViewById(id);
            if (btnCpnp0 == null) {
                break missingId;
            }

            id = R.id.btn_cpnp_1;
            Button btnCpnp1 = rootView.findViewById(id);
            if (btnCpnp1 == null) {
                break missingId;
            }

            id = R.id.btn_cpnp_2;
            Button btnCpnp2 = rootView.findViewById(id);
            if (btnCpnp2 == null) {
                break missingId;
            }

            id = R.id.btn_cpnp_3;
            Button btnCpnp3 = rootView.findViewById(id);
            if (btnCpnp3 == null) {
                break missingId;
            }

            id = R.id.btn_cpnp_4;
            Button btnCpnp4 = rootView.findViewById(id);
            if (btnCpnp4 == null) {
                break missingId;
            }

            id = R.id.btn_cpnp_5;
            Button btnCpnp5 = rootView.findViewById(id);
            if (btnCpnp5 == null) {
                break missingId;
            }

            id = R.id.btn_cpnp_6;
            Button btnCpnp6 = rootView.findViewById(id);
            if (btnCpnp6 == null) {
                break missingId;
            }

            id = R.id.btn_cpnp_7;
            Button btnCpnp7 = rootView.findViewById(id);
            if (btnCpnp7 == null) {
                break missingId;
            }

            id = R.id.btn_cpnp_8;
            Button btnCpnp8 = rootView.findViewById(id);
            if (btnCpnp8 == null) {
                break missingId;
            }

            id = R.id.btn_cpnp_9;
            Button btnCpnp9 = rootView.findViewById(id);
            if (btnCpnp9 == null) {
                break missingId;
            }

            id = R.id.btn_cpnp_back;
            FrameLayout btnCpnpBack = rootView.findViewById(id);
            if (btnCpnpBack == null) {
                break missingId;
            }

            id = R.id.btn_cpnp_c;
            Button btnCpnpC = rootView.findViewById(id);
            if (btnCpnpC == null) {
                break missingId;
            }

            id = R.id.btn_cpnp_clear;
            Button btnCpnpClear = rootView.findViewById(id);
            if (btnCpnpClear == null) {
                break missingId;
            }

            id = R.id.btn_cpnp_next;
            Button btnCpnpNext = rootView.findViewById(id);
            if (btnCpnpNext == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = rootView.findViewById(id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.vg_cpnp_container;
            GridLayout vgCpnpContainer = rootView.findViewById(id);
            if (vgCpnpContainer == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeeded; the cast of the root to
            // LinearLayout comes last, so a root of another class fails only here.
            return new NumberKeyboardWithClearNextBinding((LinearLayout) rootView, btnCpnp0,
                    btnCpnp1, btnCpnp2, btnCpnp3, btnCpnp4, btnCpnp5, btnCpnp6, btnCpnp7, btnCpnp8,
                    btnCpnp9, btnCpnpBack, btnCpnpC, btnCpnpClear, btnCpnpNext, llBottom,
                    vgCpnpContainer);
        }
        // getResourceName renders the id as package:type/name text, and throws
        // Resources.NotFoundException for an id these resources do not know.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
