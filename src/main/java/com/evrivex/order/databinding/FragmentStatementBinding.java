/*
 * Holds typed references to the views of the fragment_statement layout, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree from
 * R.layout.fragment_statement and hands its root to bind. bind resolves every required id under
 * that root in a fixed order and passes the results to the private constructor. bind can also be
 * called directly on a tree inflated elsewhere. Every reference is final and set once, and getRoot
 * returns the same LinearLayout that bind received.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

// 报表界面
public final class FragmentStatementBinding implements ViewBinding {
    /**
     * Kept private so callers reach the root only through getRoot, which returns it typed as
     * LinearLayout rather than plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field from here down points into the tree under rootView, and bind only
     * constructs an instance once every one was found, so callers can use them without null
     * checks.
     */
    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final FrameLayout flSummaryContainer;

    @NonNull
    public final TextView foodSaleType;

    @NonNull
    public final LinearLayout llBysortSale;

    @NonNull
    public final LinearLayout llChannel;

    @NonNull
    public final LinearLayout llWaiter;

    @NonNull
    public final TextView print;

    @NonNull
    public final TextView print2;

    @NonNull
    public final LinearLayout printContainer;

    /**
     * radioGroup and the three RadioButton fields are each looked up by their own id, and bind
     * does not check that the buttons sit inside the group.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton rbCustomerDays;

    @NonNull
    public final RadioButton rbToday;

    @NonNull
    public final RadioButton rbYesterday;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final LinearLayout statementCenter;

    @NonNull
    public final TextView tvChannel;

    @NonNull
    public final TextView tvSyncData;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWaiter;

    /**
     * Private so that every instance comes from bind, the only place that checks each argument
     * against the inflated tree; it just stores the references in parameter order.
     */
    private FragmentStatementBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContent,
            @NonNull FrameLayout flSummaryContainer, @NonNull TextView foodSaleType,
            @NonNull LinearLayout llBysortSale, @NonNull LinearLayout llChannel, @NonNull LinearLayout llWaiter,
            @NonNull TextView print, @NonNull TextView print2, @NonNull LinearLayout printContainer,
            @NonNull RadioGroup radioGroup, @NonNull RadioButton rbCustomerDays, @NonNull RadioButton rbToday,
            @NonNull RadioButton rbYesterday, @NonNull RecyclerView recyclerList, @NonNull LinearLayout rightContainer,
            @NonNull LinearLayout statementCenter, @NonNull TextView tvChannel, @NonNull TextView tvSyncData,
            @NonNull TextView tvTitle, @NonNull TextView tvWaiter) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.flSummaryContainer = flSummaryContainer;
        this.foodSaleType = foodSaleType;
        this.llBysortSale = llBysortSale;
        this.llChannel = llChannel;
        this.llWaiter = llWaiter;
        this.print = print;
        this.print2 = print2;
        this.printContainer = printContainer;
        this.radioGroup = radioGroup;
        this.rbCustomerDays = rbCustomerDays;
        this.rbToday = rbToday;
        this.rbYesterday = rbYesterday;
        this.recyclerList = recyclerList;
        this.rightContainer = rightContainer;
        this.statementCenter = statementCenter;
        this.tvChannel = tvChannel;
        this.tvSyncData = tvSyncData;
        this.tvTitle = tvTitle;
        this.tvWaiter = tvWaiter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent given, LayoutInflater cannot turn the root's layout_ attributes into
     * LayoutParams, so callers that need them should use the three-argument form.
     */
    @NonNull
    public static FragmentStatementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, so parent only supplies the root's LayoutParams
        // and the returned view is the layout root itself rather than parent, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.fragment_statement, parent, false);
        // When attachToParent is true, parent must be non-null, because parent.addView is called
        // on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if it throws, the root has already been added
        // to parent when attachToParent was true.
        return bind(root);
    }

    /**
     * findViewById checks rootView itself and then its descendants, so an id repeated in the
     * layout resolves to whichever matching view the search reaches first.
     */
    @NonNull
    public static FragmentStatementBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The checks run in this fixed order and stop at the first null, so only one id is
            // ever reported: if both fl_content and tv_title are absent, the message names
            // fl_content.
            id = R.id.fl_content;
            FrameLayout flContent = rootView.findViewById(id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.fl_summary_container;
            FrameLayout flSummaryContainer = rootView.findViewById(id);
            if (flSummaryContainer == null) {
                break missingId;
            }

            id = R.id.food_sale_type;
            TextView foodSaleType = rootView.findViewById(id);
            if (foodSaleType == null) {
                break missingId;
            }

            id = R.id.ll_bysort_sale;
            LinearLayout llBysortSale = rootView.findViewById(id);
            if (llBysortSale == null) {
                break missingId;
            }

            id = R.id.ll_channel;
            LinearLayout llChannel = rootView.findViewById(id);
            if (llChannel == null) {
                break missingId;
            }

            id = R.id.ll_waiter;
            LinearLayout llWaiter = rootView.findViewById(id);
            if (llWaiter == null) {
                break missingId;
            }

            id = R.id.print;
            TextView print = rootView.findViewById(id);
            if (print == null) {
                break missingId;
            }

            id = R.id.print2;
            TextView print2 = rootView.findViewById(id);
            if (print2 == null) {
                break missingId;
            }

            id = R.id.print_container;
            LinearLayout printContainer = rootView.findViewById(id);
            if (printContainer == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = rootView.findViewById(id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.rb_customer_days;
            RadioButton rbCustomerDays = rootView.findViewById(id);
            if (rbCustomerDays == null) {
                break missingId;
            }

            id = R.id.rb_today;
            RadioButton rbToday = rootView.findViewById(id);
            if (rbToday == null) {
                break missingId;
            }

            id = R.id.rb_yesterday;
            RadioButton rbYesterday = rootView.findViewById(id);
            if (rbYesterday == null) {
                break missingId;
            }

            id = R.id.recycler_list;
            RecyclerView recyclerList = rootView.findViewById(id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.right_container;
            LinearLayout rightContainer = rootView.findViewById(id);
            if (rightContainer == null) {
                break missingId;
            }

            id = R.id.statement_center;
            LinearLayout statementCenter = rootView.findViewById(id);
            if (statementCenter == null) {
                break missingId;
            }

            id = R.id.tv_channel;
            TextView tvChannel = rootView.findViewById(id);
            if (tvChannel == null) {
                break missingId;
            }

            // This id is spelled tvSyncData in R.id, unlike its snake_case neighbours, so renaming
            // it in the layout means changing this reference as well.
            id = R.id.tvSyncData;
            TextView tvSyncData = rootView.findViewById(id);
            if (tvSyncData == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_waiter;
            TextView tvWaiter = rootView.findViewById(id);
            if (tvWaiter == null) {
                break missingId;
            }

            // The cast is checked only at run time: if the layout root is not a LinearLayout, it
            // throws ClassCastException, and this happens after every lookup has already
            // succeeded.
            return new FragmentStatementBinding((LinearLayout) rootView, flContent, flSummaryContainer, foodSaleType,
                    llBysortSale, llChannel, llWaiter, print, print2, printContainer, radioGroup, rbCustomerDays,
                    rbToday, rbYesterday, recyclerList, rightContainer, statementCenter, tvChannel, tvSyncData, tvTitle,
                    tvWaiter);
        }
        // getResourceName yields package:type/name, so a missing tv_waiter gives "Missing required
        // view with ID: com.evrivex.order:id/tv_waiter".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null is what lets every field and the bind result be
        // declared @NonNull.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
