/*
 * Binds the fragment_statement_comprehensive layout, whose LinearLayout root holds one
 * MPAndroidChart BarChart and eight TextViews. inflate builds the tree and delegates to bind,
 * which looks up each id in turn. bind either returns a binding with all nine references set or
 * throws for the first one absent. The references are final, so a binding stays tied to the single
 * view tree it was created from, and a new tree needs a new inflate or bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.github.mikephil.charting.charts.BarChart;

// 综合数据
public final class FragmentStatementComprehensiveBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * bind only builds an instance once this chart and every TextView below it were found, so none
     * of these fields is ever null.
     */
    @NonNull
    public final BarChart barChart;

    @NonNull
    public final TextView tvBackAmount;

    @NonNull
    public final TextView tvCancelNum;

    @NonNull
    public final TextView tvCustomerNum;

    @NonNull
    public final TextView tvDiscountAmount;

    @NonNull
    public final TextView tvOrderNum;

    @NonNull
    public final TextView tvPriceUnit;

    @NonNull
    public final TextView tvRealMoney;

    @NonNull
    public final TextView tvSaleAmount;

    private FragmentStatementComprehensiveBinding(@NonNull LinearLayout rootView, @NonNull BarChart barChart,
            @NonNull TextView tvBackAmount, @NonNull TextView tvCancelNum, @NonNull TextView tvCustomerNum,
            @NonNull TextView tvDiscountAmount, @NonNull TextView tvOrderNum, @NonNull TextView tvPriceUnit,
            @NonNull TextView tvRealMoney, @NonNull TextView tvSaleAmount) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.tvBackAmount = tvBackAmount;
        this.tvCancelNum = tvCancelNum;
        this.tvCustomerNum = tvCustomerNum;
        this.tvDiscountAmount = tvDiscountAmount;
        this.tvOrderNum = tvOrderNum;
        this.tvPriceUnit = tvPriceUnit;
        this.tvRealMoney = tvRealMoney;
        this.tvSaleAmount = tvSaleAmount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStatementComprehensiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStatementComprehensiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so parent only supplies LayoutParams and the returned view
        // is the layout root that bind casts.
        View root = inflater.inflate(R.layout.fragment_statement_comprehensive, parent, false);
        // A true attachToParent with a null parent fails here, because addView is called on parent
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStatementComprehensiveBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // bar_chart is checked first, so a layout lacking both bar_chart and tv_sale_amount
            // reports bar_chart.
            id = R.id.bar_chart;
            // The typed assignment casts the found view, so if bar_chart names a view that is not
            // a BarChart, this throws ClassCastException instead of reaching the missing-view
            // message.
            BarChart barChart = rootView.findViewById(id);
            if (barChart == null) {
                break missingId;
            }

            id = R.id.tv_back_amount;
            TextView tvBackAmount = rootView.findViewById(id);
            if (tvBackAmount == null) {
                break missingId;
            }

            id = R.id.tv_cancel_num;
            TextView tvCancelNum = rootView.findViewById(id);
            if (tvCancelNum == null) {
                break missingId;
            }

            id = R.id.tv_customer_num;
            TextView tvCustomerNum = rootView.findViewById(id);
            if (tvCustomerNum == null) {
                break missingId;
            }

            id = R.id.tv_discount_amount;
            TextView tvDiscountAmount = rootView.findViewById(id);
            if (tvDiscountAmount == null) {
                break missingId;
            }

            id = R.id.tv_order_num;
            TextView tvOrderNum = rootView.findViewById(id);
            if (tvOrderNum == null) {
                break missingId;
            }

            id = R.id.tv_price_unit;
            TextView tvPriceUnit = rootView.findViewById(id);
            if (tvPriceUnit == null) {
                break missingId;
            }

            id = R.id.tv_real_money;
            TextView tvRealMoney = rootView.findViewById(id);
            if (tvRealMoney == null) {
                break missingId;
            }

            id = R.id.tv_sale_amount;
            TextView tvSaleAmount = rootView.findViewById(id);
            if (tvSaleAmount == null) {
                break missingId;
            }

            // If the layout root is not a LinearLayout, this cast throws ClassCastException after
            // all nine lookups have passed.
            return new FragmentStatementComprehensiveBinding((LinearLayout) rootView, barChart, tvBackAmount,
                    tvCancelNum, tvCustomerNum, tvDiscountAmount, tvOrderNum, tvPriceUnit, tvRealMoney, tvSaleAmount);
        }
        // The name has the form package:type/name, for example "Missing required view with ID:
        // com.evrivex.order:id/tv_sale_amount".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
