/*
 * Gives typed, non-null access to the nine child views of the pop_table_only_open layout, several
 * of them AppCompat widgets and a nested ConstraintLayout, through the ViewBinding interface. The
 * inflate overloads create the tree and hand its FrameLayout root to bind. bind looks up each
 * child by id in field order and throws on the first one absent. Otherwise it passes all of them
 * to the private constructor, so every public field of an instance is set.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopTableOnlyOpenBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to FrameLayout only after all nine lookups
     * succeed, so a wrong root type fails there with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * bind casts the view under image_view to AppCompatImageView. A plain ImageView would fail
     * that cast even though ivClose accepts one.
     */
    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvTablePeople;

    /**
     * A ConstraintLayout nested inside the FrameLayout root. bind finds it, like
     * selectWaiterTextView, through findViewById on the root, which searches the whole subtree and
     * not only direct children.
     */
    @NonNull
    public final ConstraintLayout selectWaiterContainer;

    /**
     * Must be an AppCompatTextView, unlike the TextView fields below, because bind casts the view
     * under select_waiter_text_view to that class.
     */
    @NonNull
    public final AppCompatTextView selectWaiterTextView;

    @NonNull
    public final TextView tvTableName;

    @NonNull
    public final TextView tvTableOpen;

    @NonNull
    public final TextView tvTableOpenOrder;

    @NonNull
    public final TextView tvTablePeople;

    private PopTableOnlyOpenBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView imageView,
            @NonNull ImageView ivClose, @NonNull RecyclerView rvTablePeople,
            @NonNull ConstraintLayout selectWaiterContainer,
            @NonNull AppCompatTextView selectWaiterTextView, @NonNull TextView tvTableName,
            @NonNull TextView tvTableOpen, @NonNull TextView tvTableOpenOrder,
            @NonNull TextView tvTablePeople) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.ivClose = ivClose;
        this.rvTablePeople = rvTablePeople;
        this.selectWaiterContainer = selectWaiterContainer;
        this.selectWaiterTextView = selectWaiterTextView;
        this.tvTableName = tvTableName;
        this.tvTableOpen = tvTableOpen;
        this.tvTableOpenOrder = tvTableOpenOrder;
        this.tvTablePeople = tvTablePeople;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopTableOnlyOpenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is left detached and the layout_* attributes on
        // its XML root produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopTableOnlyOpenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies only LayoutParams during inflation. attachToParent true
        // then calls addView, which needs that parent to be non-null.
        View root = inflater.inflate(R.layout.pop_table_only_open, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopTableOnlyOpenBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before each of the nine lookups, so when a check breaks it holds the
        // failing id. For example, if the first eight views are found and tv_table_people is not,
        // the last check breaks with R.id.tv_table_people in id.
        missingId: {
            id = R.id.image_view;
            AppCompatImageView imageView = (AppCompatImageView) rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rv_table_people;
            RecyclerView rvTablePeople = (RecyclerView) rootView.findViewById(id);
            if (rvTablePeople == null) {
                break missingId;
            }

            id = R.id.select_waiter_container;
            ConstraintLayout selectWaiterContainer = (ConstraintLayout) rootView.findViewById(id);
            if (selectWaiterContainer == null) {
                break missingId;
            }

            id = R.id.select_waiter_text_view;
            AppCompatTextView selectWaiterTextView = (AppCompatTextView) rootView.findViewById(id);
            if (selectWaiterTextView == null) {
                break missingId;
            }

            id = R.id.tv_table_name;
            TextView tvTableName = (TextView) rootView.findViewById(id);
            if (tvTableName == null) {
                break missingId;
            }

            id = R.id.tv_table_open;
            TextView tvTableOpen = (TextView) rootView.findViewById(id);
            if (tvTableOpen == null) {
                break missingId;
            }

            id = R.id.tv_table_open_order;
            TextView tvTableOpenOrder = (TextView) rootView.findViewById(id);
            if (tvTableOpenOrder == null) {
                break missingId;
            }

            id = R.id.tv_table_people;
            TextView tvTablePeople = (TextView) rootView.findViewById(id);
            if (tvTablePeople == null) {
                break missingId;
            }

            // Only reached after all nine lookups have returned non-null views, which is what lets
            // every field be declared NonNull.
            return new PopTableOnlyOpenBinding((FrameLayout) rootView, imageView, ivClose,
                    rvTablePeople, selectWaiterContainer, selectWaiterTextView, tvTableName,
                    tvTableOpen, tvTableOpenOrder, tvTablePeople);
        }
        // The id left from the failed lookup is turned into its package:type/entry name, so the
        // message points at a layout id rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
