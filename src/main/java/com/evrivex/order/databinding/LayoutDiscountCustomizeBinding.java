/*
 * Binds a layout rooted in a CardView that holds a close image, three LinearLayouts, a
 * RecyclerView and four TextViews. The inflate overloads load layout_discount_customize and hand
 * the root to bind. bind resolves the nine children by id in a fixed order. If all are found it
 * builds the binding; otherwise it throws for the first id that could not be resolved. Callers
 * then populate and wire up these views through the public fields, which are final and never
 * reassigned.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutDiscountCustomizeBinding implements ViewBinding {
    /**
     * Returned by getRoot as a CardView; bind casts the root to that type.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView closeCustomize;

    @NonNull
    public final LinearLayout llDiscountCommon;

    @NonNull
    public final LinearLayout llOff;

    @NonNull
    public final LinearLayout llPayOff;

    @NonNull
    public final RecyclerView recyclerDiscount;

    @NonNull
    public final TextView tvDiscountMode;

    @NonNull
    public final TextView tvPayOff;

    @NonNull
    public final TextView tvPayOffUnit;

    @NonNull
    public final TextView tvPayUnit;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private LayoutDiscountCustomizeBinding(@NonNull CardView rootView,
            @NonNull ImageView closeCustomize, @NonNull LinearLayout llDiscountCommon,
            @NonNull LinearLayout llOff, @NonNull LinearLayout llPayOff,
            @NonNull RecyclerView recyclerDiscount, @NonNull TextView tvDiscountMode,
            @NonNull TextView tvPayOff, @NonNull TextView tvPayOffUnit,
            @NonNull TextView tvPayUnit) {
        this.rootView = rootView;
        this.closeCustomize = closeCustomize;
        this.llDiscountCommon = llDiscountCommon;
        this.llOff = llOff;
        this.llPayOff = llPayOff;
        this.recyclerDiscount = recyclerDiscount;
        this.tvDiscountMode = tvDiscountMode;
        this.tvPayOff = tvPayOff;
        this.tvPayOffUnit = tvPayOffUnit;
        this.tvPayUnit = tvPayUnit;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDiscountCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the card detached and without layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDiscountCustomizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Forcing attach to false makes inflate return the card rather than the parent. The parent
        // still lets the inflater build layout params, and the later addView needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_discount_customize, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDiscountCustomizeBinding bind(@NonNull View rootView) {
        int id;
        // Nine lookups run in declared order, and each assigns id first, so the first miss decides
        // the reported name. For example, if recycler_discount and tv_pay_unit are both absent,
        // the block exits after the fifth lookup with id set to recycler_discount.
        missingId: {
            id = R.id.close_customize;
            ImageView closeCustomize = rootView.findViewById(id);
            if (closeCustomize == null) {
                break missingId;
            }

            id = R.id.ll_discount_common;
            LinearLayout llDiscountCommon = rootView.findViewById(id);
            if (llDiscountCommon == null) {
                break missingId;
            }

            id = R.id.ll_off;
            LinearLayout llOff = rootView.findViewById(id);
            if (llOff == null) {
                break missingId;
            }

            id = R.id.ll_pay_off;
            LinearLayout llPayOff = rootView.findViewById(id);
            if (llPayOff == null) {
                break missingId;
            }

            id = R.id.recycler_discount;
            RecyclerView recyclerDiscount = rootView.findViewById(id);
            if (recyclerDiscount == null) {
                break missingId;
            }

            id = R.id.tv_discount_mode;
            TextView tvDiscountMode = rootView.findViewById(id);
            if (tvDiscountMode == null) {
                break missingId;
            }

            id = R.id.tv_pay_off;
            TextView tvPayOff = rootView.findViewById(id);
            if (tvPayOff == null) {
                break missingId;
            }

            id = R.id.tv_pay_off_unit;
            TextView tvPayOffUnit = rootView.findViewById(id);
            if (tvPayOffUnit == null) {
                break missingId;
            }

            id = R.id.tv_pay_unit;
            TextView tvPayUnit = rootView.findViewById(id);
            if (tvPayUnit == null) {
                break missingId;
            }

            // Runs only after all nine children are found. A root that is not a CardView fails
            // here with ClassCastException.
            return new LayoutDiscountCustomizeBinding((CardView) rootView, closeCustomize,
                    llDiscountCommon, llOff, llPayOff, recyclerDiscount, tvDiscountMode, tvPayOff,
                    tvPayOffUnit, tvPayUnit);
        }
        // Converts the remaining id to its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
