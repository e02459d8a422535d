/*
 * Keeps typed references to the views of the fragment_order_shopping_cart layout, whose root is a
 * LinearLayout. The inflate overloads create the view tree and then delegate to bind. bind looks
 * up each required ID in a fixed order and builds the binding only when all are found. Otherwise
 * it throws, naming the first missing ID. The same IDs appear in the second cart layout's binding
 * with different view types, so the two bindings cannot be swapped for one another.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.SmartListView;
import com.evrivex.order.order.ui.widget.WidgetOrderBottomActions;
import com.evrivex.order.order.ui.widget.WidgetOrderHeaderInfo;
import com.evrivex.order.order.ui.widget.WidgetOrderSideActions;

public final class FragmentOrderShoppingCartBinding implements ViewBinding {
    /**
     * The layout root, reached only through getRoot. Its type is checked only at the final cast in
     * bind.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Held as a plain View, so any view class carrying this ID satisfies bind.
     */
    @NonNull
    public final View guideline;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivNote;
    /**
     * A RelativeLayout in this layout, so its children are reached through it, not through fields
     * of this binding.
     */
    @NonNull
    public final RelativeLayout rlBack;
    @NonNull
    public final RecyclerView rvPrice;
    @NonNull
    public final SmartListView slvGoodsList;
    @NonNull
    public final TextView tvOrderListNumber;
    @NonNull
    public final TextView tvTotalMoney;
    /**
     * Typed as AppCompatTextView, so the element with ID user_name_text_view must be that class or
     * a subclass.
     */
    @NonNull
    public final AppCompatTextView userNameTextView;
    @NonNull
    public final ConstraintLayout waiterContainer;
    @NonNull
    public final LinearLayout waiterInfoContainer;
    @NonNull
    public final WidgetOrderBottomActions widgetBottomActions;
    @NonNull
    public final WidgetOrderHeaderInfo widgetOrderHeaderInfo;
    @NonNull
    public final WidgetOrderSideActions widgetSidebar;

    /**
     * Private, so instances are created only by bind, after every view has been found.
     */
    private FragmentOrderShoppingCartBinding(@NonNull LinearLayout rootView, @NonNull View guideline,
                                             @NonNull ImageView ivIcon, @NonNull ImageView ivMore, @NonNull ImageView ivNote,
                                             @NonNull RelativeLayout rlBack, @NonNull RecyclerView rvPrice,
                                             @NonNull SmartListView slvGoodsList, @NonNull TextView tvOrderListNumber,
                                             @NonNull TextView tvTotalMoney, @NonNull AppCompatTextView userNameTextView,
                                             @NonNull ConstraintLayout waiterContainer, @NonNull LinearLayout waiterInfoContainer,
                                             @NonNull WidgetOrderBottomActions widgetBottomActions,
                                             @NonNull WidgetOrderHeaderInfo widgetOrderHeaderInfo,
                                             @NonNull WidgetOrderSideActions widgetSidebar) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.ivIcon = ivIcon;
        this.ivMore = ivMore;
        this.ivNote = ivNote;
        this.rlBack = rlBack;
        this.rvPrice = rvPrice;
        this.slvGoodsList = slvGoodsList;
        this.tvOrderListNumber = tvOrderListNumber;
        this.tvTotalMoney = tvTotalMoney;
        this.userNameTextView = userNameTextView;
        this.waiterContainer = waiterContainer;
        this.waiterInfoContainer = waiterInfoContainer;
        this.widgetBottomActions = widgetBottomActions;
        this.widgetOrderHeaderInfo = widgetOrderHeaderInfo;
        this.widgetSidebar = widgetSidebar;
    }

    /**
     * Returns the root already typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout_ attributes yield no LayoutParams until a container
     * supplies them.
     */
    @NonNull
    public static FragmentOrderShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflated root is returned instead of the parent. A
        // non-null parent still provides LayoutParams.
        View root = inflater.inflate(R.layout.fragment_order_shopping_cart, parent, false);
        // The parent is used here without a null check, so attachToParent true needs a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree that holds all sixteen required IDs with compatible view types.
     */
    @NonNull
    public static FragmentOrderShoppingCartBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break leaves the ID of the view that was missing.
        int id;
        // Breaking out of this labeled block skips the constructor call and falls through to the
        // exception.
        missingId:
        {
            id = R.id.guideline;
            View guideline = rootView.findViewById(R.id.guideline);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = rootView.findViewById(R.id.iv_more);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_note;
            ImageView ivNote = rootView.findViewById(R.id.iv_note);
            if (ivNote == null) {
                break missingId;
            }

            id = R.id.rl_back;
            // The typed assignment casts the found view. A view of another class under rl_back
            // throws ClassCastException, not the missing-view exception.
            RelativeLayout rlBack = rootView.findViewById(R.id.rl_back);
            if (rlBack == null) {
                break missingId;
            }

            id = R.id.rv_price;
            RecyclerView rvPrice = rootView.findViewById(R.id.rv_price);
            if (rvPrice == null) {
                break missingId;
            }

            id = R.id.slv_goods_list;
            SmartListView slvGoodsList = rootView.findViewById(R.id.slv_goods_list);
            if (slvGoodsList == null) {
                break missingId;
            }

            id = R.id.tv_order_list_number;
            TextView tvOrderListNumber = rootView.findViewById(R.id.tv_order_list_number);
            if (tvOrderListNumber == null) {
                break missingId;
            }

            id = R.id.tv_total_money;
            TextView tvTotalMoney = rootView.findViewById(R.id.tv_total_money);
            if (tvTotalMoney == null) {
                break missingId;
            }

            id = R.id.user_name_text_view;
            AppCompatTextView userNameTextView = rootView.findViewById(R.id.user_name_text_view);
            if (userNameTextView == null) {
                break missingId;
            }

            id = R.id.waiter_container;
            ConstraintLayout waiterContainer = rootView.findViewById(R.id.waiter_container);
            if (waiterContainer == null) {
                break missingId;
            }

            id = R.id.waiter_info_container;
            LinearLayout waiterInfoContainer = rootView.findViewById(R.id.waiter_info_container);
            if (waiterInfoContainer == null) {
                break missingId;
            }

            id = R.id.widget_bottom_actions;
            WidgetOrderBottomActions widgetBottomActions = rootView.findViewById(R.id.widget_bottom_actions);
            if (widgetBottomActions == null) {
                break missingId;
            }

            id = R.id.widget_order_header_info;
            WidgetOrderHeaderInfo widgetOrderHeaderInfo = rootView.findViewById(R.id.widget_order_header_info);
            if (widgetOrderHeaderInfo == null) {
                break missingId;
            }

            id = R.id.widget_sidebar;
            WidgetOrderSideActions widgetSidebar = rootView.findViewById(R.id.widget_sidebar);
            if (widgetSidebar == null) {
                break missingId;
            }

            // Unlike the root cast in the second cart layout's binding, this cast runs only after
            // all lookups pass. A root that is not a LinearLayout therefore fails here, even when
            // every child was found.
            return new FragmentOrderShoppingCartBinding((LinearLayout) rootView, guideline, ivIcon, ivMore, ivNote,
                    rlBack, rvPrice, slvGoodsList, tvOrderListNumber, tvTotalMoney, userNameTextView, waiterContainer,
                    waiterInfoContainer, widgetBottomActions, widgetOrderHeaderInfo, widgetSidebar);
        }
        // Converts the stored numeric ID into its full resource name for the message.
        // getResourceName throws Resources.NotFoundException if the ID cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as NullPointerException, with the resource name appended to the
        // fixed text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
