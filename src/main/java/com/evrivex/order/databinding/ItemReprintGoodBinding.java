/*
 * Holds typed references to the views of the item_reprint_good layout so callers can reach them
 * without repeated lookups. The inflate overloads build the view tree from the layout resource and
 * pass its root to bind. bind finds each required child by ID in a fixed order and throws an
 * exception naming the first ID it cannot find. The private constructor sets every field once, so
 * an instance exists only when all nine children were found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemReprintGoodBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Flow flowRow1;

    @NonNull
    public final AppCompatImageView ivIncrease;

    @NonNull
    public final AppCompatImageView ivReduce;

    @NonNull
    public final AppCompatImageView ivSelected;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvCountPrint;

    @NonNull
    public final TextView tvFoodExtInfo;

    @NonNull
    public final TextView tvFoodName;

    @NonNull
    public final TextView tvFoodPrice;

    private ItemReprintGoodBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowRow1,
            @NonNull AppCompatImageView ivIncrease, @NonNull AppCompatImageView ivReduce,
            @NonNull AppCompatImageView ivSelected, @NonNull TextView tvCount,
            @NonNull TextView tvCountPrint, @NonNull TextView tvFoodExtInfo,
            @NonNull TextView tvFoodName, @NonNull TextView tvFoodPrice) {
        this.rootView = rootView;
        this.flowRow1 = flowRow1;
        this.ivIncrease = ivIncrease;
        this.ivReduce = ivReduce;
        this.ivSelected = ivSelected;
        this.tvCount = tvCount;
        this.tvCountPrint = tvCountPrint;
        this.tvFoodExtInfo = tvFoodExtInfo;
        this.tvFoodName = tvFoodName;
        this.tvFoodPrice = tvFoodPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReprintGoodBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the inflater creates no layout parameters
        // for the root and the caller must place the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReprintGoodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false and attaches afterwards, so bind runs on the root itself
        // rather than on the parent. Passing parent still lets the inflater build layout
        // parameters for the root. When attachToParent is true, parent must be non-null because
        // addView is called on it directly.
        View root = inflater.inflate(R.layout.item_reprint_good, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReprintGoodBinding bind(@NonNull View rootView) {
        // id holds the last ID looked up, so a break can report exactly that view; for example, if
        // flowRow1, iv_increase and iv_selected exist but iv_reduce does not, the exception names
        // iv_reduce.
        int id;
        missingId: {
            id = R.id.flowRow1;
            // findViewById searches rootView and its descendants, and assigning the result casts
            // it, so a view with this ID but of another type throws ClassCastException instead of
            // reaching the null check.
            Flow flowRow1 = rootView.findViewById(id);
            if (flowRow1 == null) {
                break missingId;
            }

            id = R.id.iv_increase;
            AppCompatImageView ivIncrease = rootView.findViewById(id);
            if (ivIncrease == null) {
                break missingId;
            }

            id = R.id.iv_reduce;
            AppCompatImageView ivReduce = rootView.findViewById(id);
            if (ivReduce == null) {
                break missingId;
            }

            id = R.id.iv_selected;
            AppCompatImageView ivSelected = rootView.findViewById(id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_count_print;
            TextView tvCountPrint = rootView.findViewById(id);
            if (tvCountPrint == null) {
                break missingId;
            }

            id = R.id.tv_food_ext_info;
            TextView tvFoodExtInfo = rootView.findViewById(id);
            if (tvFoodExtInfo == null) {
                break missingId;
            }

            id = R.id.tv_food_name;
            TextView tvFoodName = rootView.findViewById(id);
            if (tvFoodName == null) {
                break missingId;
            }

            id = R.id.tv_food_price;
            TextView tvFoodPrice = rootView.findViewById(id);
            if (tvFoodPrice == null) {
                break missingId;
            }

            // The root is cast only after all nine lookups succeed, so a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ItemReprintGoodBinding((ConstraintLayout) rootView, flowRow1, ivIncrease,
                    ivReduce, ivSelected, tvCount, tvCountPrint, tvFoodExtInfo, tvFoodName,
                    tvFoodPrice);
        }
        // Reached only through a break; getResourceName gives the full package:type/entry name of
        // the missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
