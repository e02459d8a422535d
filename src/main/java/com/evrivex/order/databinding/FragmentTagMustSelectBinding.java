/*
 * Binds the fragment_tag_must_select layout to ten typed fields: two RecyclerViews, text views for
 * name, price and two marks, two image views, a plain line View and an OK TextView, all under a
 * ConstraintLayout root. Both inflate overloads end in bind, which resolves every child by ID in a
 * fixed order. Construction succeeds only if all ten are present, so every public field is
 * non-null once an instance exists. A missing view aborts with an exception that names its
 * resource entry.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * 必选商品标签选择
 */
public final class FragmentTagMustSelectBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the view a fragment would hand back as its content.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final AppCompatImageView closeImageView;

    @NonNull
    public final AppCompatImageView foodImageView;

    @NonNull
    public final View lineView;

    @NonNull
    public final AppCompatTextView selectTagMark;

    @NonNull
    public final AppCompatTextView selectUnitMark;

    @NonNull
    public final RecyclerView tagRecycleView;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvPrice;

    @NonNull
    public final RecyclerView unitRecycleView;

    /**
     * Private, so the factory methods are the only way to obtain an instance, and they pass in
     * only views that were actually found.
     */
    private FragmentTagMustSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnOk,
            @NonNull AppCompatImageView closeImageView, @NonNull AppCompatImageView foodImageView,
            @NonNull View lineView, @NonNull AppCompatTextView selectTagMark,
            @NonNull AppCompatTextView selectUnitMark, @NonNull RecyclerView tagRecycleView,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPrice,
            @NonNull RecyclerView unitRecycleView) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.closeImageView = closeImageView;
        this.foodImageView = foodImageView;
        this.lineView = lineView;
        this.selectTagMark = selectTagMark;
        this.selectUnitMark = selectUnitMark;
        this.tagRecycleView = tagRecycleView;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.unitRecycleView = unitRecycleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTagMustSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTagMustSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets layout params come from the parent while the root
        // stays detached; with attachToParent true a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_tag_must_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTagMustSelectBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a single exit for all ten checks: any null lookup breaks out
        // with id set to the failing ID, and the code after the block reports it. Order matters
        // only for which ID is named when several are missing.
        missingId: {
            id = R.id.btn_ok;
            TextView btnOk = (TextView) rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.close_image_view;
            AppCompatImageView closeImageView = (AppCompatImageView) rootView.findViewById(id);
            if (closeImageView == null) {
                break missingId;
            }

            id = R.id.food_image_view;
            AppCompatImageView foodImageView = (AppCompatImageView) rootView.findViewById(id);
            if (foodImageView == null) {
                break missingId;
            }

            id = R.id.line_view;
            // Typed as plain View, so any view class with this ID is accepted and no cast is
            // applied.
            View lineView = rootView.findViewById(id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.select_tag_mark;
            AppCompatTextView selectTagMark = (AppCompatTextView) rootView.findViewById(id);
            if (selectTagMark == null) {
                break missingId;
            }

            id = R.id.select_unit_mark;
            AppCompatTextView selectUnitMark = (AppCompatTextView) rootView.findViewById(id);
            if (selectUnitMark == null) {
                break missingId;
            }

            id = R.id.tag_recycle_view;
            RecyclerView tagRecycleView = (RecyclerView) rootView.findViewById(id);
            if (tagRecycleView == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = (AppCompatTextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_price;
            AppCompatTextView tvPrice = (AppCompatTextView) rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.unit_recycle_view;
            RecyclerView unitRecycleView = (RecyclerView) rootView.findViewById(id);
            if (unitRecycleView == null) {
                break missingId;
            }

            // All ten references are non-null here; the root must itself be a ConstraintLayout or
            // the cast throws ClassCastException.
            return new FragmentTagMustSelectBinding((ConstraintLayout) rootView, btnOk,
                    closeImageView, foodImageView, lineView, selectTagMark, selectUnitMark,
                    tagRecycleView, tvName, tvPrice, unitRecycleView);
        }
        // Turns the last attempted ID into its resource name, e.g. the tv_price entry if name was
        // found but price was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
