/*
 * Gives typed access to the pop_table_area layout, a CardView root holding a save Button and a
 * RecyclerView. The inflate overloads create the tree and hand it to bind. bind looks up both
 * children in turn and builds the instance only when each one is present.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopTableAreaBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final RecyclerView rvAreaList;

    private PopTableAreaBinding(@NonNull CardView rootView, @NonNull Button btnSave,
            @NonNull RecyclerView rvAreaList) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.rvAreaList = rvAreaList;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PopTableAreaBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the returned CardView detached, and its XML layout_* attributes
        // produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopTableAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies LayoutParams without attaching the view. attachToParent true
        // then calls addView, which requires that parent.
        View root = inflater.inflate(R.layout.pop_table_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopTableAreaBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // btn_save is looked up before rv_area_list, so if both are absent the exception reports
        // btn_save.
        missingId: {
            id = R.id.btn_save;
            Button btnSave = (Button) rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.rv_area_list;
            RecyclerView rvAreaList = (RecyclerView) rootView.findViewById(id);
            if (rvAreaList == null) {
                break missingId;
            }

            // The root is cast to CardView only after both children are found, so a wrong root
            // type fails with ClassCastException here rather than earlier.
            return new PopTableAreaBinding((CardView) rootView, btnSave, rvAreaList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
