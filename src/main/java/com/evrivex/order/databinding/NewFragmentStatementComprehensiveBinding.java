/*
 * Gives typed, non-null handles to the views of the new_fragment_statement_comprehensive layout:
 * several RecyclerViews, text views, image views, a LinearLayout container and an MPAndroidChart
 * PieChart. inflate creates the layout without attaching it, optionally adds it to a parent, and
 * then calls bind. bind finds each required id in the root's tree, in alphabetical order of id. It
 * either builds the binding or throws NullPointerException naming the first id not found. All
 * fields are final and set once by the private constructor, so the bound views cannot change
 * afterward.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.github.mikephil.charting.charts.PieChart;

public final class NewFragmentStatementComprehensiveBinding implements ViewBinding {
    /**
     * Cast to ConstraintLayout by bind; getRoot hands back this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView fifthRecycleView;

    @NonNull
    public final RecyclerView fourthRecycleView;

    @NonNull
    public final TextView orderNumberTextView;

    @NonNull
    public final TextView rightDeliverNumber;

    @NonNull
    public final TextView rightDineInNumber;

    @NonNull
    public final TextView rightPickupNumber;

    /**
     * PieChart from the MPAndroidChart library is a View subclass, so findViewById returns it like
     * any platform widget; the view at right_pie_chart_view must be this class or a subclass, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final PieChart rightPieChartView;

    @NonNull
    public final RecyclerView rightRecycleView;

    @NonNull
    public final ImageView rightSecondImageView;

    @NonNull
    public final LinearLayout rightTopContainer;

    @NonNull
    public final ImageView rightTopImageView;

    @NonNull
    public final TextView rightWalkInNumber;

    @NonNull
    public final RecyclerView secondRecycleView;

    @NonNull
    public final RecyclerView seventhRecycleView;

    @NonNull
    public final RecyclerView sixthRecycleView;

    @NonNull
    public final RecyclerView thirdRecycleView;

    @NonNull
    public final RecyclerView topRecycleView;

    /**
     * Stores each argument as given with no checks; only bind calls it, after testing each
     * reference for null.
     */
    private NewFragmentStatementComprehensiveBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView fifthRecycleView, @NonNull RecyclerView fourthRecycleView,
            @NonNull TextView orderNumberTextView, @NonNull TextView rightDeliverNumber,
            @NonNull TextView rightDineInNumber, @NonNull TextView rightPickupNumber,
            @NonNull PieChart rightPieChartView, @NonNull RecyclerView rightRecycleView,
            @NonNull ImageView rightSecondImageView, @NonNull LinearLayout rightTopContainer,
            @NonNull ImageView rightTopImageView, @NonNull TextView rightWalkInNumber,
            @NonNull RecyclerView secondRecycleView, @NonNull RecyclerView seventhRecycleView,
            @NonNull RecyclerView sixthRecycleView, @NonNull RecyclerView thirdRecycleView,
            @NonNull RecyclerView topRecycleView) {
        this.rootView = rootView;
        this.fifthRecycleView = fifthRecycleView;
        this.fourthRecycleView = fourthRecycleView;
        this.orderNumberTextView = orderNumberTextView;
        this.rightDeliverNumber = rightDeliverNumber;
        this.rightDineInNumber = rightDineInNumber;
        this.rightPickupNumber = rightPickupNumber;
        this.rightPieChartView = rightPieChartView;
        this.rightRecycleView = rightRecycleView;
        this.rightSecondImageView = rightSecondImageView;
        this.rightTopContainer = rightTopContainer;
        this.rightTopImageView = rightTopImageView;
        this.rightWalkInNumber = rightWalkInNumber;
        this.secondRecycleView = secondRecycleView;
        this.seventhRecycleView = seventhRecycleView;
        this.sixthRecycleView = sixthRecycleView;
        this.thirdRecycleView = thirdRecycleView;
        this.topRecycleView = topRecycleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewFragmentStatementComprehensiveBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes in the XML are dropped and the container
        // it is later added to supplies default params.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it; with
     * false, parent may be null.
     */
    @NonNull
    public static NewFragmentStatementComprehensiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching is wanted, so LayoutInflater returns the inflated
        // root instead of the parent; the parent, if any, only supplies layout params during
        // inflation.
        View root = inflater.inflate(R.layout.new_fragment_statement_comprehensive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Called after any addView, so a missing view throws with the root already added to the
        // parent.
        return bind(root);
    }

    @NonNull
    public static NewFragmentStatementComprehensiveBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set for the error below.
        int id;
        // The first null lookup breaks out, so with several ids absent only the first in this
        // order is named: with both order_number_text_view and top_recycle_view absent, the
        // message names order_number_text_view.
        missingId: {
            id = R.id.fifth_recycle_view;
            RecyclerView fifthRecycleView = rootView.findViewById(id);
            if (fifthRecycleView == null) {
                break missingId;
            }

            id = R.id.fourth_recycle_view;
            RecyclerView fourthRecycleView = rootView.findViewById(id);
            if (fourthRecycleView == null) {
                break missingId;
            }

            id = R.id.order_number_text_view;
            TextView orderNumberTextView = rootView.findViewById(id);
            if (orderNumberTextView == null) {
                break missingId;
            }

            id = R.id.right_deliver_number;
            TextView rightDeliverNumber = rootView.findViewById(id);
            if (rightDeliverNumber == null) {
                break missingId;
            }

            id = R.id.right_dine_in_number;
            TextView rightDineInNumber = rootView.findViewById(id);
            if (rightDineInNumber == null) {
                break missingId;
            }

            id = R.id.right_pickup_number;
            TextView rightPickupNumber = rootView.findViewById(id);
            if (rightPickupNumber == null) {
                break missingId;
            }

            id = R.id.right_pie_chart_view;
            // The result is cast to PieChart on assignment, so a view of another class under this
            // id throws ClassCastException here, not the NullPointerException below.
            PieChart rightPieChartView = rootView.findViewById(id);
            if (rightPieChartView == null) {
                break missingId;
            }

            id = R.id.right_recycle_view;
            RecyclerView rightRecycleView = rootView.findViewById(id);
            if (rightRecycleView == null) {
                break missingId;
            }

            id = R.id.right_second_image_view;
            ImageView rightSecondImageView = rootView.findViewById(id);
            if (rightSecondImageView == null) {
                break missingId;
            }

            id = R.id.right_top_container;
            LinearLayout rightTopContainer = rootView.findViewById(id);
            if (rightTopContainer == null) {
                break missingId;
            }

            id = R.id.right_top_image_view;
            ImageView rightTopImageView = rootView.findViewById(id);
            if (rightTopImageView == null) {
                break missingId;
            }

            id = R.id.right_walk_in_number;
            TextView rightWalkInNumber = rootView.findViewById(id);
            if (rightWalkInNumber == null) {
                break missingId;
            }

            id = R.id.second_recycle_view;
            RecyclerView secondRecycleView = rootView.findViewById(id);
            if (secondRecycleView == null) {
                break missingId;
            }

            id = R.id.seventh_recycle_view;
            RecyclerView seventhRecycleView = rootView.findViewById(id);
            if (seventhRecycleView == null) {
                break missingId;
            }

            id = R.id.sixth_recycle_view;
            RecyclerView sixthRecycleView = rootView.findViewById(id);
            if (sixthRecycleView == null) {
                break missingId;
            }

            id = R.id.third_recycle_view;
            RecyclerView thirdRecycleView = rootView.findViewById(id);
            if (thirdRecycleView == null) {
                break missingId;
            }

            id = R.id.top_recycle_view;
            RecyclerView topRecycleView = rootView.findViewById(id);
            if (topRecycleView == null) {
                break missingId;
            }

            // Reached only when all lookups returned non-null; the ConstraintLayout cast of the
            // root comes last, so a root of another class fails only after every child was found.
            return new NewFragmentStatementComprehensiveBinding((ConstraintLayout) rootView,
                    fifthRecycleView, fourthRecycleView, orderNumberTextView, rightDeliverNumber,
                    rightDineInNumber, rightPickupNumber, rightPieChartView, rightRecycleView,
                    rightSecondImageView, rightTopContainer, rightTopImageView, rightWalkInNumber,
                    secondRecycleView, seventhRecycleView, sixthRecycleView, thirdRecycleView,
                    topRecycleView);
        }
        // getResourceName gives the id's package:type/name text for the message, and throws
        // Resources.NotFoundException if these resources do not know the id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
