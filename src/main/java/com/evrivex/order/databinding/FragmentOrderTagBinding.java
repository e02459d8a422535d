/*
 * Binds the fragment_order_tag layout, whose root is a LinearLayout holding a TextView with ID
 * btn_ok and a RecyclerView with ID rv_tag. The inflate overloads inflate without attaching, add
 * the root to the parent only on request, and then call bind. bind throws a NullPointerException
 * naming the first of the two IDs it cannot find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentOrderTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView btnOk;
    @NonNull
    public final RecyclerView rvTag;

    private FragmentOrderTagBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
                                    @NonNull RecyclerView rvTag) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.rvTag = rvTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_order_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up btn_ok before rv_tag, so when both are missing, the message names btn_ok.
     */
    @NonNull
    public static FragmentOrderTagBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.btn_ok;
            TextView btnOk = rootView.findViewById(R.id.btn_ok);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.rv_tag;
            RecyclerView rvTag = rootView.findViewById(R.id.rv_tag);
            if (rvTag == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both lookups succeed, so a root of
            // another type throws ClassCastException here.
            return new FragmentOrderTagBinding((LinearLayout) rootView, btnOk, rvTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
