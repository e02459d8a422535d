/*
 * Wraps the view tree of the item_table_order_single layout in a holder that exposes eleven child
 * views as final fields, so callers can use them without repeated findViewById calls. Every
 * instance is built by bind. Both inflate overloads inflate the layout without attaching it, add
 * it to the parent only when asked, and then hand the root to bind. bind looks up each required ID
 * in a fixed order and throws a NullPointerException naming the first ID it cannot find, so the
 * layout and this class must keep the same IDs and view types.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTableOrderSingleBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot; it is the layout's top view, not one of the
     * children found by ID.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat foodInfoContainer;

    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final ImageView line;

    @NonNull
    public final LinearLayout llOrderSpecial;

    @NonNull
    public final View refundLineView;

    @NonNull
    public final TextView tvDelayTag;

    @NonNull
    public final TextView tvFoodOrderTime;

    @NonNull
    public final TextView tvOrderName;

    @NonNull
    public final TextView tvOrderNum;

    @NonNull
    public final TextView tvOrderPrice;

    @NonNull
    public final TextView tvOrderType;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is non-null.
     */
    private ItemTableOrderSingleBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat foodInfoContainer, @NonNull ImageView ivSelected,
            @NonNull ImageView line, @NonNull LinearLayout llOrderSpecial,
            @NonNull View refundLineView, @NonNull TextView tvDelayTag,
            @NonNull TextView tvFoodOrderTime, @NonNull TextView tvOrderName,
            @NonNull TextView tvOrderNum, @NonNull TextView tvOrderPrice,
            @NonNull TextView tvOrderType) {
        this.rootView = rootView;
        this.foodInfoContainer = foodInfoContainer;
        this.ivSelected = ivSelected;
        this.line = line;
        this.llOrderSpecial = llOrderSpecial;
        this.refundLineView = refundLineView;
        this.tvDelayTag = tvDelayTag;
        this.tvFoodOrderTime = tvFoodOrderTime;
        this.tvOrderName = tvOrderName;
        this.tvOrderNum = tvOrderNum;
        this.tvOrderPrice = tvOrderPrice;
        this.tvOrderType = tvOrderType;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTableOrderSingleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout parameters for, so the
        // root's layout_ attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTableOrderSingleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout's own root
        // rather than the parent. Passing parent still lets the root's layout parameters be built
        // for that parent.
        View root = inflater.inflate(R.layout.item_table_order_single, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. Attaching here keeps root
            // as the value passed to bind.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTableOrderSingleBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up at that moment, so after a failed lookup the code
        // below the block knows which ID was missing.
        int id;
        // The labelled block is a single failure exit: each break skips the constructor call and
        // falls through to the throw after the block.
        missingId: {
            id = R.id.food_info_container;
            // findViewById searches rootView and its descendants. Assigning to a
            // LinearLayoutCompat local casts the result, so a view of another type under this ID
            // fails with ClassCastException instead of the missing-ID error.
            LinearLayoutCompat foodInfoContainer = rootView.findViewById(id);
            if (foodInfoContainer == null) {
                break missingId;
            }

            id = R.id.iv_selected;
            ImageView ivSelected = rootView.findViewById(id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.line;
            ImageView line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_order_special;
            LinearLayout llOrderSpecial = rootView.findViewById(id);
            if (llOrderSpecial == null) {
                break missingId;
            }

            id = R.id.refund_line_view;
            View refundLineView = rootView.findViewById(id);
            if (refundLineView == null) {
                break missingId;
            }

            id = R.id.tv_delay_tag;
            TextView tvDelayTag = rootView.findViewById(id);
            if (tvDelayTag == null) {
                break missingId;
            }

            id = R.id.tv_food_order_time;
            TextView tvFoodOrderTime = rootView.findViewById(id);
            if (tvFoodOrderTime == null) {
                break missingId;
            }

            id = R.id.tv_order_name;
            TextView tvOrderName = rootView.findViewById(id);
            if (tvOrderName == null) {
                break missingId;
            }

            id = R.id.tv_order_num;
            TextView tvOrderNum = rootView.findViewById(id);
            if (tvOrderNum == null) {
                break missingId;
            }

            id = R.id.tv_order_price;
            TextView tvOrderPrice = rootView.findViewById(id);
            if (tvOrderPrice == null) {
                break missingId;
            }

            id = R.id.tv_order_type;
            TextView tvOrderType = rootView.findViewById(id);
            if (tvOrderType == null) {
                break missingId;
            }

            // The root itself is cast, so the layout's top element must be a LinearLayoutCompat.
            return new ItemTableOrderSingleBinding((LinearLayoutCompat) rootView, foodInfoContainer,
                    ivSelected, line, llOrderSpecial, refundLineView, tvDelayTag, tvFoodOrderTime,
                    tvOrderName, tvOrderNum, tvOrderPrice, tvOrderType);
        }
        // getResourceName turns the numeric ID into its full resource name for the message. For
        // example, if tv_order_num is absent, id was last set to R.id.tv_order_num and the message
        // ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported, because no later ID is checked once one lookup
        // fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
