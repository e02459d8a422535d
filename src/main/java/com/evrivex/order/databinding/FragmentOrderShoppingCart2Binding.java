/*
 * Keeps typed references to the views of the fragment_order_shopping_cart2 layout, so callers
 * reach them without repeated lookups. Both inflate overloads end in bind. bind resolves each
 * required view by ID below the given root and either returns a fully filled binding or throws,
 * naming the first ID it could not find. The ready-time block is wrapped in its own
 * LayoutReadyTimeViewBinding rather than exposed as a raw View. Fields are final, so a binding
 * never changes after construction.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.CustomRecyclerView;
import com.evrivex.order.common.ui.widget.SmartListView;
import com.evrivex.order.order.ui.widget.WidgetOrderBottomActions;
import com.evrivex.order.order.ui.widget.WidgetOrderHeaderInfo;
import com.evrivex.order.order.ui.widget.WidgetOrderSideActions;

public final class FragmentOrderShoppingCart2Binding implements ViewBinding {
    /**
     * The view handed to bind. It is private and reached only through getRoot, which the
     * ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clCard;
    /**
     * Not looked up by ID: bind fills it with the root view itself, so it is the same object as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivHappyHour;
    @NonNull
    public final ImageView ivNote;
    @NonNull
    public final AppCompatImageView ivOrderFoodTimeRemain;
    /**
     * Binding for the included layout whose root carries the ID layout_ready_time; its inner views
     * are reached through this object.
     */
    @NonNull
    public final LayoutReadyTimeViewBinding layoutReadyTime;
    @NonNull
    public final LinearLayout llOrderFoodTimeRemain;
    @NonNull
    public final ImageView rlBack;
    @NonNull
    public final RecyclerView rvHappyHour;
    @NonNull
    public final CustomRecyclerView rvPrice;
    @NonNull
    public final SmartListView slvGoodsList;
    @NonNull
    public final TextView tvCardMoney;
    @NonNull
    public final TextView tvCashMoney;
    @NonNull
    public final TextView tvOrderFoodTimeRemain;
    @NonNull
    public final TextView tvOrderListNumber;
    @NonNull
    public final TextView tvTotalLabel1;
    @NonNull
    public final TextView tvTotalLabel2;
    @NonNull
    public final TextView tvTotalMoney;
    @NonNull
    public final TextView userNameTextView;
    @NonNull
    public final View vGap;
    @NonNull
    public final View vLine1;
    @NonNull
    public final View vLine2;
    @NonNull
    public final View vLineBottom;
    @NonNull
    public final WidgetOrderBottomActions widgetBottomActions;
    @NonNull
    public final WidgetOrderHeaderInfo widgetOrderHeaderInfo;
    @NonNull
    public final WidgetOrderSideActions widgetSidebar;

    /**
     * Private, so instances come only from bind, after every argument has passed its null check.
     */
    private FragmentOrderShoppingCart2Binding(@NonNull ConstraintLayout rootView,
                                              @NonNull ConstraintLayout clCard, @NonNull ConstraintLayout clRoot,
                                              @NonNull ImageView ivHappyHour, @NonNull ImageView ivNote,
                                              @NonNull AppCompatImageView ivOrderFoodTimeRemain,
                                              @NonNull LayoutReadyTimeViewBinding layoutReadyTime,
                                              @NonNull LinearLayout llOrderFoodTimeRemain, @NonNull ImageView rlBack,
                                              @NonNull RecyclerView rvHappyHour, @NonNull CustomRecyclerView rvPrice,
                                              @NonNull SmartListView slvGoodsList, @NonNull TextView tvCardMoney,
                                              @NonNull TextView tvCashMoney,
                                              @NonNull TextView tvOrderFoodTimeRemain,
                                              @NonNull TextView tvOrderListNumber,
                                              @NonNull TextView tvTotalLabel1,
                                              @NonNull TextView tvTotalLabel2, @NonNull TextView tvTotalMoney,
                                              @NonNull TextView userNameTextView, @NonNull View vGap,
                                              @NonNull View vLine1, @NonNull View vLine2, @NonNull View vLineBottom,
                                              @NonNull WidgetOrderBottomActions widgetBottomActions,
                                              @NonNull WidgetOrderHeaderInfo widgetOrderHeaderInfo,
                                              @NonNull WidgetOrderSideActions widgetSidebar) {
        this.rootView = rootView;
        this.clCard = clCard;
        this.clRoot = clRoot;
        this.ivHappyHour = ivHappyHour;
        this.ivNote = ivNote;
        this.ivOrderFoodTimeRemain = ivOrderFoodTimeRemain;
        this.layoutReadyTime = layoutReadyTime;
        this.llOrderFoodTimeRemain = llOrderFoodTimeRemain;
        this.rlBack = rlBack;
        this.rvHappyHour = rvHappyHour;
        this.rvPrice = rvPrice;
        this.slvGoodsList = slvGoodsList;
        this.tvCardMoney = tvCardMoney;
        this.tvCashMoney = tvCashMoney;
        this.tvOrderFoodTimeRemain = tvOrderFoodTimeRemain;
        this.tvOrderListNumber = tvOrderListNumber;
        this.tvTotalLabel1 = tvTotalLabel1;
        this.tvTotalLabel2 = tvTotalLabel2;
        this.tvTotalMoney = tvTotalMoney;
        this.userNameTextView = userNameTextView;
        this.vGap = vGap;
        this.vLine1 = vLine1;
        this.vLine2 = vLine2;
        this.vLineBottom = vLineBottom;
        this.widgetBottomActions = widgetBottomActions;
        this.widgetOrderHeaderInfo = widgetOrderHeaderInfo;
        this.widgetSidebar = widgetSidebar;
    }

    /**
     * Narrows the return type of ViewBinding's getRoot to ConstraintLayout, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment. Without a parent, the inflater does not turn the root's
     * layout_ attributes into LayoutParams, so whoever adds the root to a container supplies them.
     */
    @NonNull
    public static FragmentOrderShoppingCart2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderShoppingCart2Binding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the call returns the inflated root and not
        // the parent. A non-null parent still lets the inflater build matching LayoutParams for
        // the root.
        View root = inflater.inflate(R.layout.fragment_order_shopping_cart2, parent, false);
        // Attaching by hand keeps root pointing at the layout root. attachToParent true needs a
        // non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attachment, so if a lookup fails, the root has already been added to the
        // parent when the exception leaves.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds the required IDs, including one inflated elsewhere. The
     * root must be a ConstraintLayout, or the casts throw ClassCastException.
     */
    @NonNull
    public static FragmentOrderShoppingCart2Binding bind(@NonNull View rootView) {
        // Each step sets this before its findViewById. A break therefore leaves it holding the ID
        // of the view that was missing.
        int id;
        // Any break jumps past the constructor call to the error path after the block. Reaching
        // the return inside the block means every lookup succeeded.
        missingId:
        {
            id = R.id.cl_card;
            // findViewById checks the root and all of its descendants and returns a single match.
            // With duplicate IDs in the tree, only the view it finds first is bound.
            ConstraintLayout clCard = rootView.findViewById(R.id.cl_card);
            if (clCard == null) {
                break missingId;
            }

            // Taken by casting the root, not by lookup. The cast runs before the later lookups, so
            // a root of another type fails here with ClassCastException, unless cl_card was
            // already missing.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.iv_happy_hour;
            ImageView ivHappyHour = rootView.findViewById(R.id.iv_happy_hour);
            if (ivHappyHour == null) {
                break missingId;
            }

            id = R.id.iv_note;
            ImageView ivNote = rootView.findViewById(R.id.iv_note);
            if (ivNote == null) {
                break missingId;
            }

            id = R.id.ivOrderFoodTimeRemain;
            AppCompatImageView ivOrderFoodTimeRemain = rootView.findViewById(R.id.ivOrderFoodTimeRemain);
            if (ivOrderFoodTimeRemain == null) {
                break missingId;
            }

            id = R.id.layout_ready_time;
            // Looked up as a plain View and then handed to LayoutReadyTimeViewBinding.bind. Any
            // exception from that call propagates out of this method unchanged, not through the
            // missingId path.
            View layoutReadyTime = rootView.findViewById(R.id.layout_ready_time);
            if (layoutReadyTime == null) {
                break missingId;
            }
            LayoutReadyTimeViewBinding binding_layoutReadyTime = LayoutReadyTimeViewBinding.bind(layoutReadyTime);

            id = R.id.llOrderFoodTimeRemain;
            LinearLayout llOrderFoodTimeRemain = rootView.findViewById(R.id.llOrderFoodTimeRemain);
            if (llOrderFoodTimeRemain == null) {
                break missingId;
            }

            id = R.id.rl_back;
            ImageView rlBack = rootView.findViewById(R.id.rl_back);
            if (rlBack == null) {
                break missingId;
            }

            id = R.id.rv_happy_hour;
            RecyclerView rvHappyHour = rootView.findViewById(R.id.rv_happy_hour);
            if (rvHappyHour == null) {
                break missingId;
            }

            id = R.id.rv_price;
            // The typed assignment casts the found view. The element with ID rv_price must be a
            // CustomRecyclerView or a subclass, or this throws ClassCastException. The same holds
            // for every typed lookup here.
            CustomRecyclerView rvPrice = rootView.findViewById(R.id.rv_price);
            if (rvPrice == null) {
                break missingId;
            }

            id = R.id.slv_goods_list;
            SmartListView slvGoodsList = rootView.findViewById(R.id.slv_goods_list);
            if (slvGoodsList == null) {
                break missingId;
            }

            id = R.id.tv_card_money;
            TextView tvCardMoney = rootView.findViewById(R.id.tv_card_money);
            if (tvCardMoney == null) {
                break missingId;
            }

            id = R.id.tv_cash_money;
            TextView tvCashMoney = rootView.findViewById(R.id.tv_cash_money);
            if (tvCashMoney == null) {
                break missingId;
            }

            id = R.id.tvOrderFoodTimeRemain;
            TextView tvOrderFoodTimeRemain = rootView.findViewById(R.id.tvOrderFoodTimeRemain);
            if (tvOrderFoodTimeRemain == null) {
                break missingId;
            }

            id = R.id.tv_order_list_number;
            TextView tvOrderListNumber = rootView.findViewById(R.id.tv_order_list_number);
            if (tvOrderListNumber == null) {
                break missingId;
            }

            id = R.id.tv_total_label1;
            TextView tvTotalLabel1 = rootView.findViewById(R.id.tv_total_label1);
            if (tvTotalLabel1 == null) {
                break missingId;
            }

            id = R.id.tv_total_label2;
            TextView tvTotalLabel2 = rootView.findViewById(R.id.tv_total_label2);
            if (tvTotalLabel2 == null) {
                break missingId;
            }

            id = R.id.tv_total_money;
            TextView tvTotalMoney = rootView.findViewById(R.id.tv_total_money);
            if (tvTotalMoney == null) {
                break missingId;
            }

            id = R.id.user_name_text_view;
            TextView userNameTextView = rootView.findViewById(R.id.user_name_text_view);
            if (userNameTextView == null) {
                break missingId;
            }

            id = R.id.v_gap;
            View vGap = rootView.findViewById(R.id.v_gap);
            if (vGap == null) {
                break missingId;
            }

            id = R.id.v_line_1;
            View vLine1 = rootView.findViewById(R.id.v_line_1);
            if (vLine1 == null) {
                break missingId;
            }

            id = R.id.v_line_2;
            View vLine2 = rootView.findViewById(R.id.v_line_2);
            if (vLine2 == null) {
                break missingId;
            }

            id = R.id.v_line_bottom;
            View vLineBottom = rootView.findViewById(R.id.v_line_bottom);
            if (vLineBottom == null) {
                break missingId;
            }

            id = R.id.widget_bottom_actions;
            // Custom widget classes are found like platform views, so the layout must declare
            // these exact classes, or subclasses, under these IDs.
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

            // Reached only when all lookups succeeded. The root is passed twice, as rootView and
            // as clRoot, so both fields refer to one instance.
            return new FragmentOrderShoppingCart2Binding((ConstraintLayout) rootView, clCard, clRoot, ivHappyHour,
                    ivNote, ivOrderFoodTimeRemain, binding_layoutReadyTime, llOrderFoodTimeRemain, rlBack,
                    rvHappyHour, rvPrice, slvGoodsList, tvCardMoney, tvCashMoney, tvOrderFoodTimeRemain,
                    tvOrderListNumber, tvTotalLabel1, tvTotalLabel2, tvTotalMoney, userNameTextView, vGap, vLine1,
                    vLine2, vLineBottom, widgetBottomActions, widgetOrderHeaderInfo, widgetSidebar);
        }
        // Turns the numeric ID of the first missing view into its full resource name, of the form
        // package:id/entry, for the message. getResourceName throws Resources.NotFoundException if
        // the ID cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a missing view as NullPointerException. No partial binding is ever returned, so
        // a caller either gets every view or none.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
