/*
 * Binds the pop_info_order_pay layout into final fields. The layout has a ConstraintLayout root
 * and fourteen children: one ImageView, one RecyclerView, ten TextViews and two plain Views.
 * Either inflate overload inflates the layout and passes the new root to bind. bind looks up each
 * child by id in a fixed order and calls the private constructor only after every lookup succeeds.
 * If any child is absent, bind throws a NullPointerException naming the first missing id, so an
 * instance never has an unset field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * A view binding for the layout named
 * {@code R.layout.pop_info_order_pay}.
 */
@SuppressWarnings("unused")
public final class PopInfoOrderPayBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below comes from the view with the matching R.id, such as tvDishesAverage
     * from tv_dishes_average, and is never null once an instance exists.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvGoods;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvDishes;

    @NonNull
    public final TextView tvDishesAverage;

    @NonNull
    public final TextView tvStrAmount;

    @NonNull
    public final TextView tvStrDishes;

    @NonNull
    public final TextView tvStrDishesAverage;

    @NonNull
    public final TextView tvStrType;

    @NonNull
    public final TextView tvTable;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final View vL1;

    @NonNull
    public final View vL2;

    /**
     * The constructor is private, so bind is the only way to build an instance. It stores the
     * references as given and relies on bind having already rejected nulls.
     */
    private PopInfoOrderPayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull RecyclerView rvGoods, @NonNull TextView tvAmount, @NonNull TextView tvDishes,
            @NonNull TextView tvDishesAverage, @NonNull TextView tvStrAmount,
            @NonNull TextView tvStrDishes, @NonNull TextView tvStrDishesAverage,
            @NonNull TextView tvStrType, @NonNull TextView tvTable, @NonNull TextView tvTitle,
            @NonNull TextView tvType, @NonNull View vL1, @NonNull View vL2) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvGoods = rvGoods;
        this.tvAmount = tvAmount;
        this.tvDishes = tvDishes;
        this.tvDishesAverage = tvDishesAverage;
        this.tvStrAmount = tvStrAmount;
        this.tvStrDishes = tvStrDishes;
        this.tvStrDishesAverage = tvStrDishesAverage;
        this.tvStrType = tvStrType;
        this.tvTable = tvTable;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
        this.vL1 = vL1;
        this.vL2 = vL2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that was passed to bind, already cast to ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static PopInfoOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller must place the returned root in a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopInfoOrderPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent while leaving attachment to the next step.
        View root = inflater.inflate(R.layout.pop_info_order_pay, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopInfoOrderPayBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found.
        int id;
        // This is a labeled block. Any failed lookup breaks past the return to the throw below, so
        // the constructor runs only when all fourteen lookups found a view.
        missingId: {
            // id is set before each search. For example, if iv_close and rv_goods exist but
            // tv_amount does not, the break leaves id equal to R.id.tv_amount, and no later id is
            // checked.
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rv_goods;
            RecyclerView rvGoods = rootView.findViewById(id);
            if (rvGoods == null) {
                break missingId;
            }

            id = R.id.tv_amount;
            TextView tvAmount = rootView.findViewById(id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_dishes;
            TextView tvDishes = rootView.findViewById(id);
            if (tvDishes == null) {
                break missingId;
            }

            id = R.id.tv_dishes_average;
            TextView tvDishesAverage = rootView.findViewById(id);
            if (tvDishesAverage == null) {
                break missingId;
            }

            id = R.id.tv_str_amount;
            TextView tvStrAmount = rootView.findViewById(id);
            if (tvStrAmount == null) {
                break missingId;
            }

            id = R.id.tv_str_dishes;
            TextView tvStrDishes = rootView.findViewById(id);
            if (tvStrDishes == null) {
                break missingId;
            }

            id = R.id.tv_str_dishes_average;
            TextView tvStrDishesAverage = rootView.findViewById(id);
            if (tvStrDishesAverage == null) {
                break missingId;
            }

            id = R.id.tv_str_type;
            TextView tvStrType = rootView.findViewById(id);
            if (tvStrType == null) {
                break missingId;
            }

            id = R.id.tv_table;
            TextView tvTable = rootView.findViewById(id);
            if (tvTable == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.v_l1;
            View vL1 = rootView.findViewById(id);
            if (vL1 == null) {
                break missingId;
            }

            id = R.id.v_l2;
            View vL2 = rootView.findViewById(id);
            if (vL2 == null) {
                break missingId;
            }

            // The cast needs the bound root itself to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new PopInfoOrderPayBinding((ConstraintLayout) rootView, ivClose, rvGoods,
                    tvAmount, tvDishes, tvDishesAverage, tvStrAmount, tvStrDishes,
                    tvStrDishesAverage, tvStrType, tvTable, tvTitle, tvType, vL1, vL2);
        }
        // getResourceName gives the full name in package:type/entry form, so the message shows the
        // id's name rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
