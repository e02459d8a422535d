/*
 * Inflates or wraps the fragment_new_order_credit_card layout, whose root is a LinearLayout, and
 * exposes twenty-nine required child views as typed, non-null public fields. These are buttons,
 * containers, a swipe-refresh list, sortable and plain text views, and a search widget. The
 * inflate overloads end in bind, which walks the ids in a fixed order and either constructs the
 * holder once every view is found or throws for the first one missing. getRoot returns the
 * LinearLayout; everything else is read straight from the fields.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.WidgetSearch;
import com.evrivex.order.ui.view.EmptyRecyclerView;
import com.evrivex.order.ui.view.SortTextView;

/**
 * Built only by bind through its private constructor, so no field is ever null on an instance a
 * caller holds.
 */
public final class FragmentNewOrderCreditCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound as ImageButton while the other btn_ fields are Button. ImageButton is not a Button
     * subclass, so the view under btn_batch_print must stay an ImageButton or its lookup in bind
     * throws ClassCastException.
     */
    @NonNull
    public final ImageButton btnBatchPrint;

    @NonNull
    public final Button btnBatchReport;

    @NonNull
    public final Button btnBatchSubmit;

    @NonNull
    public final Button btnCredit;

    @NonNull
    public final Button btnOnline;

    @NonNull
    public final Button btnSetting;

    @NonNull
    public final LinearLayout llBatch;

    @NonNull
    public final LinearLayout llDate;

    @NonNull
    public final LinearLayout llPrint;

    @NonNull
    public final LinearLayout llTips;

    @NonNull
    public final LinearLayout llWaiter;

    /**
     * Typed as the app's EmptyRecyclerView, so the view under recycler_list must be that class or
     * a subclass.
     */
    @NonNull
    public final EmptyRecyclerView recyclerList;

    /**
     * Only the FrameLayout itself is bound; whatever is later placed inside it gets no field here.
     */
    @NonNull
    public final FrameLayout rightTipSetFragment;

    /**
     * The binding keeps only the reference; it sets no refresh listener or any other state on this
     * view.
     */
    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @NonNull
    public final TextView textGTip;

    @NonNull
    public final TextView textOrderAmount;

    /**
     * textOrderCard, textOrderNo and textPayTime are the app's SortTextView, while the other text_
     * fields are plain TextView; each id must keep its declared class.
     */
    @NonNull
    public final SortTextView textOrderCard;

    @NonNull
    public final SortTextView textOrderNo;

    @NonNull
    public final TextView textOrderTerm;

    @NonNull
    public final SortTextView textPayTime;

    @NonNull
    public final TextView textTip;

    @NonNull
    public final TextView textTotal;

    @NonNull
    public final TextView tvBatch;

    @NonNull
    public final TextView tvBottomCount;

    @NonNull
    public final TextView tvBottomTotal;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvWaiter;

    @NonNull
    public final WidgetSearch wsSearch;

    /**
     * Argument order must match the call at the end of bind exactly. Most parameters share the
     * type TextView, Button or LinearLayout, so swapping two of them would still compile and
     * silently bind the wrong views to the fields.
     */
    private FragmentNewOrderCreditCardBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnBatchPrint,
            @NonNull Button btnBatchReport, @NonNull Button btnBatchSubmit, @NonNull Button btnCredit,
            @NonNull Button btnOnline, @NonNull Button btnSetting, @NonNull LinearLayout llBatch,
            @NonNull LinearLayout llDate, @NonNull LinearLayout llPrint, @NonNull LinearLayout llTips,
            @NonNull LinearLayout llWaiter, @NonNull EmptyRecyclerView recyclerList,
            @NonNull FrameLayout rightTipSetFragment, @NonNull SwipeRefreshLayout swipeLayout,
            @NonNull TextView textGTip, @NonNull TextView textOrderAmount, @NonNull SortTextView textOrderCard,
            @NonNull SortTextView textOrderNo, @NonNull TextView textOrderTerm, @NonNull SortTextView textPayTime,
            @NonNull TextView textTip, @NonNull TextView textTotal, @NonNull TextView tvBatch,
            @NonNull TextView tvBottomCount, @NonNull TextView tvBottomTotal, @NonNull TextView tvDate,
            @NonNull TextView tvTips, @NonNull TextView tvWaiter, @NonNull WidgetSearch wsSearch) {
        this.rootView = rootView;
        this.btnBatchPrint = btnBatchPrint;
        this.btnBatchReport = btnBatchReport;
        this.btnBatchSubmit = btnBatchSubmit;
        this.btnCredit = btnCredit;
        this.btnOnline = btnOnline;
        this.btnSetting = btnSetting;
        this.llBatch = llBatch;
        this.llDate = llDate;
        this.llPrint = llPrint;
        this.llTips = llTips;
        this.llWaiter = llWaiter;
        this.recyclerList = recyclerList;
        this.rightTipSetFragment = rightTipSetFragment;
        this.swipeLayout = swipeLayout;
        this.textGTip = textGTip;
        this.textOrderAmount = textOrderAmount;
        this.textOrderCard = textOrderCard;
        this.textOrderNo = textOrderNo;
        this.textOrderTerm = textOrderTerm;
        this.textPayTime = textPayTime;
        this.textTip = textTip;
        this.textTotal = textTotal;
        this.tvBatch = tvBatch;
        this.tvBottomCount = tvBottomCount;
        this.tvBottomTotal = tvBottomTotal;
        this.tvDate = tvDate;
        this.tvTips = tvTips;
        this.tvWaiter = tvWaiter;
        this.wsSearch = wsSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewOrderCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent: the root gets no layout params from a container,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewOrderCreditCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Handing parent to the inflater while passing false lets it derive layout params from the
        // parent without attaching. Attachment happens below, so root is always the inflated
        // LinearLayout, not the parent.
        View root = inflater.inflate(R.layout.fragment_new_order_credit_card, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws while root already sits in parent.
        return bind(root);
    }

    @NonNull
    public static FragmentNewOrderCreditCardBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is reassigned before every lookup, so when a null result breaks out of this block it
        // still holds the id that failed. For example, if the six btn_ views are found but
        // ll_batch is not, the break leaves id equal to R.id.ll_batch and the message below names
        // that entry; the remaining lookups never run.
        missingId: {
            id = R.id.btn_batch_print;
            // This assignment casts the generic findViewById result, so a view of the wrong class
            // throws ClassCastException here rather than reaching the null check.
            ImageButton btnBatchPrint = rootView.findViewById(id);
            if (btnBatchPrint == null) {
                break missingId;
            }

            id = R.id.btn_batch_report;
            Button btnBatchReport = rootView.findViewById(id);
            if (btnBatchReport == null) {
                break missingId;
            }

            id = R.id.btn_batch_submit;
            Button btnBatchSubmit = rootView.findViewById(id);
            if (btnBatchSubmit == null) {
                break missingId;
            }

            id = R.id.btn_credit;
            Button btnCredit = rootView.findViewById(id);
            if (btnCredit == null) {
                break missingId;
            }

            id = R.id.btn_online;
            Button btnOnline = rootView.findViewById(id);
            if (btnOnline == null) {
                break missingId;
            }

            id = R.id.btn_setting;
            Button btnSetting = rootView.findViewById(id);
            if (btnSetting == null) {
                break missingId;
            }

            id = R.id.ll_batch;
            LinearLayout llBatch = rootView.findViewById(id);
            if (llBatch == null) {
                break missingId;
            }

            id = R.id.ll_date;
            LinearLayout llDate = rootView.findViewById(id);
            if (llDate == null) {
                break missingId;
            }

            id = R.id.ll_print;
            LinearLayout llPrint = rootView.findViewById(id);
            if (llPrint == null) {
                break missingId;
            }

            id = R.id.ll_tips;
            LinearLayout llTips = rootView.findViewById(id);
            if (llTips == null) {
                break missingId;
            }

            id = R.id.ll_waiter;
            LinearLayout llWaiter = rootView.findViewById(id);
            if (llWaiter == null) {
                break missingId;
            }

            id = R.id.recycler_list;
            EmptyRecyclerView recyclerList = rootView.findViewById(id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.right_tip_set_fragment;
            FrameLayout rightTipSetFragment = rootView.findViewById(id);
            if (rightTipSetFragment == null) {
                break missingId;
            }

            id = R.id.swipe_layout;
            SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
            if (swipeLayout == null) {
                break missingId;
            }

            // Resource ids are case-sensitive, so R.id.text_G_Tip must match the layout's spelling
            // exactly.
            id = R.id.text_G_Tip;
            TextView textGTip = rootView.findViewById(id);
            if (textGTip == null) {
                break missingId;
            }

            id = R.id.text_order_amount;
            TextView textOrderAmount = rootView.findViewById(id);
            if (textOrderAmount == null) {
                break missingId;
            }

            id = R.id.text_order_card;
            // A plain TextView under text_order_card would fail this cast; the layout must declare
            // SortTextView or a subclass.
            SortTextView textOrderCard = rootView.findViewById(id);
            if (textOrderCard == null) {
                break missingId;
            }

            id = R.id.text_order_no;
            SortTextView textOrderNo = rootView.findViewById(id);
            if (textOrderNo == null) {
                break missingId;
            }

            id = R.id.text_order_term;
            TextView textOrderTerm = rootView.findViewById(id);
            if (textOrderTerm == null) {
                break missingId;
            }

            id = R.id.text_pay_time;
            SortTextView textPayTime = rootView.findViewById(id);
            if (textPayTime == null) {
                break missingId;
            }

            id = R.id.text_tip;
            TextView textTip = rootView.findViewById(id);
            if (textTip == null) {
                break missingId;
            }

            id = R.id.text_total;
            TextView textTotal = rootView.findViewById(id);
            if (textTotal == null) {
                break missingId;
            }

            id = R.id.tv_batch;
            TextView tvBatch = rootView.findViewById(id);
            if (tvBatch == null) {
                break missingId;
            }

            id = R.id.tv_bottom_count;
            TextView tvBottomCount = rootView.findViewById(id);
            if (tvBottomCount == null) {
                break missingId;
            }

            id = R.id.tv_bottom_total;
            TextView tvBottomTotal = rootView.findViewById(id);
            if (tvBottomTotal == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_waiter;
            TextView tvWaiter = rootView.findViewById(id);
            if (tvWaiter == null) {
                break missingId;
            }

            id = R.id.ws_search;
            // Checked last, so this view is reported as missing only when all twenty-eight earlier
            // views were found.
            WidgetSearch wsSearch = rootView.findViewById(id);
            if (wsSearch == null) {
                break missingId;
            }

            // Reached only when all twenty-nine lookups succeed; the layout's root element must be
            // a LinearLayout for this cast to work.
            return new FragmentNewOrderCreditCardBinding((LinearLayout) rootView, btnBatchPrint, btnBatchReport,
                    btnBatchSubmit, btnCredit, btnOnline, btnSetting, llBatch, llDate, llPrint, llTips, llWaiter,
                    recyclerList, rightTipSetFragment, swipeLayout, textGTip, textOrderAmount, textOrderCard,
                    textOrderNo, textOrderTerm, textPayTime, textTip, textTotal, tvBatch, tvBottomCount, tvBottomTotal,
                    tvDate, tvTips, tvWaiter, wsSearch);
        }
        // getResourceName turns the int id into its package:type/entry form so the message is
        // readable. Because findViewById searches rootView and its descendants, the named view is
        // absent from that whole subtree.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
