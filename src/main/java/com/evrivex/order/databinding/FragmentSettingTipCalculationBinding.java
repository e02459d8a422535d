/*
 * Wraps the fragment_setting_tip_calculation layout, whose root is a LinearLayout, in nineteen
 * typed fields. One of these, llBack, is itself a LayoutBackBinding built from the view with ID
 * ll_back. The inflate overloads inflate the layout and pass its root to bind. bind probes each ID
 * in a fixed order through nested null checks, so it reaches the constructor only when every view
 * was found. On the first failed lookup, control drops out of all the nested blocks to a single
 * throw. That throw names the ID last stored in id. A returned instance therefore never holds a
 * null field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.SortTextView;

public final class FragmentSettingTipCalculationBinding implements ViewBinding {

    @NonNull
    public final Button btnPrint;

    @NonNull
    public final FrameLayout flRight;

    /**
     * Declared as plain View, so the lookup for R.id.line accepts a view of any class without a
     * cast.
     */
    @NonNull
    public final View line;

    /**
     * Unlike the other fields, this holds a nested binding object rather than a view. Views inside
     * ll_back are reached through this object, not through fields of this class.
     */
    @NonNull
    public final LayoutBackBinding llBack;

    @NonNull
    public final LinearLayout llEnd;

    @NonNull
    public final LinearLayout llHeader;

    @NonNull
    public final LinearLayout llOperator;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final LinearLayout llStart;

    /**
     * Only the RecyclerView reference is held here. No adapter or layout manager is set anywhere
     * in this class.
     */
    @NonNull
    public final RecyclerView rcv;

    @NonNull
    public final TextView rightTitleTextView;

    /**
     * The lookup casts to SortTextView. A view with ID sorttv of any other class makes bind throw
     * ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final SortTextView sorttv;

    @NonNull
    public final TextView tvDatetime;

    @NonNull
    public final TextView tvEmployee;

    @NonNull
    public final TextView tvEmployeeLong;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvOperator;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvTotal;

    /**
     * The root passed to bind, exposed only through getRoot. bind's cast means it is always a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The constructor is private, so the only way to get an instance is through bind, after every
     * reference has been checked for null. Arguments are stored as given.
     */
    private FragmentSettingTipCalculationBinding(@NonNull LinearLayout rootView, @NonNull Button btnPrint, @NonNull FrameLayout flRight, @NonNull View line, @NonNull LayoutBackBinding llBack, @NonNull LinearLayout llEnd, @NonNull LinearLayout llHeader, @NonNull LinearLayout llOperator, @NonNull LinearLayout llSearch, @NonNull LinearLayout llStart, @NonNull RecyclerView rcv, @NonNull TextView rightTitleTextView, @NonNull SortTextView sorttv, @NonNull TextView tvDatetime, @NonNull TextView tvEmployee, @NonNull TextView tvEmployeeLong, @NonNull TextView tvEnd, @NonNull TextView tvOperator, @NonNull TextView tvStart, @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.btnPrint = btnPrint;
        this.flRight = flRight;
        this.line = line;
        this.llBack = llBack;
        this.llEnd = llEnd;
        this.llHeader = llHeader;
        this.llOperator = llOperator;
        this.llSearch = llSearch;
        this.llStart = llStart;
        this.rcv = rcv;
        this.rightTitleTextView = rightTitleTextView;
        this.sorttv = sorttv;
        this.tvDatetime = tvDatetime;
        this.tvEmployee = tvEmployee;
        this.tvEmployeeLong = tvEmployeeLong;
        this.tvEnd = tvEnd;
        this.tvOperator = tvOperator;
        this.tvStart = tvStart;
        this.tvTotal = tvTotal;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSettingTipCalculationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. The caller must add getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingTipCalculationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed to LayoutInflater is fixed at false, so this call returns the
        // layout's own root. The parent, when given, only shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_setting_tip_calculation, parent, false);
        // attachToParent true with a null parent ends in a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingTipCalculationBinding bind(@NonNull View rootView) {
        // id is updated before each lookup. When a null check fails, the code after the nest reads
        // the ID of the view that was not found.
        int id = R.id.btn_print;
        // Each cast follows the widget type declared for that field. A view with the right ID but
        // an incompatible class throws ClassCastException here instead of the missing-view
        // exception.
        Button btnPrint = (Button) rootView.findViewById(R.id.btn_print);
        if (btnPrint != null) {
            id = R.id.fl_right;
            FrameLayout flRight = (FrameLayout) rootView.findViewById(R.id.fl_right);
            if (flRight != null) {
                id = R.id.line;
                View line = rootView.findViewById(R.id.line);
                if (line != null) {
                    id = R.id.ll_back;
                    // Looked up as a plain View because it is not stored directly. It is only used
                    // as the input to LayoutBackBinding.bind.
                    View llBack = rootView.findViewById(R.id.ll_back);
                    if (llBack != null) {
                        // Any exception thrown by LayoutBackBinding.bind for the inner views
                        // propagates unchanged. The missing-view message below never covers those
                        // inner IDs.
                        LayoutBackBinding binding_llBack = LayoutBackBinding.bind(llBack);
                        // id moves to ll_end only after the nested binding has been built. The
                        // nested bind therefore runs before any lookup from ll_end onward.
                        id = R.id.ll_end;
                        LinearLayout llEnd = (LinearLayout) rootView.findViewById(R.id.ll_end);
                        if (llEnd != null) {
                            id = R.id.ll_header;
                            LinearLayout llHeader = (LinearLayout) rootView.findViewById(R.id.ll_header);
                            if (llHeader != null) {
                                id = R.id.ll_operator;
                                LinearLayout llOperator = (LinearLayout) rootView.findViewById(R.id.ll_operator);
                                if (llOperator != null) {
                                    id = R.id.ll_search;
                                    LinearLayout llSearch = (LinearLayout) rootView.findViewById(R.id.ll_search);
                                    if (llSearch != null) {
                                        id = R.id.ll_start;
                                        LinearLayout llStart = (LinearLayout) rootView.findViewById(R.id.ll_start);
                                        if (llStart != null) {
                                            id = R.id.rcv;
                                            RecyclerView rcv = (RecyclerView) rootView.findViewById(R.id.rcv);
                                            if (rcv != null) {
                                                id = R.id.right_title_text_view;
                                                TextView rightTitleTextView = (TextView) rootView.findViewById(R.id.right_title_text_view);
                                                if (rightTitleTextView != null) {
                                                    id = R.id.sorttv;
                                                    SortTextView sorttv = (SortTextView) rootView.findViewById(R.id.sorttv);
                                                    if (sorttv != null) {
                                                        id = R.id.tv_datetime;
                                                        TextView tvDatetime = (TextView) rootView.findViewById(R.id.tv_datetime);
                                                        if (tvDatetime != null) {
                                                            id = R.id.tv_employee;
                                                            TextView tvEmployee = (TextView) rootView.findViewById(R.id.tv_employee);
                                                            if (tvEmployee != null) {
                                                                id = R.id.tv_employee_long;
                                                                TextView tvEmployeeLong = (TextView) rootView.findViewById(R.id.tv_employee_long);
                                                                if (tvEmployeeLong != null) {
                                                                    id = R.id.tv_end;
                                                                    TextView tvEnd = (TextView) rootView.findViewById(R.id.tv_end);
                                                                    if (tvEnd != null) {
                                                                        id = R.id.tv_operator;
                                                                        TextView tvOperator = (TextView) rootView.findViewById(R.id.tv_operator);
                                                                        if (tvOperator != null) {
                                                                            id = R.id.tv_start;
                                                                            TextView tvStart = (TextView) rootView.findViewById(R.id.tv_start);
                                                                            if (tvStart != null) {
                                                                                id = R.id.tv_total;
                                                                                TextView tvTotal = (TextView) rootView.findViewById(R.id.tv_total);
                                                                                if (tvTotal != null) {
                                                                                    // Reached only at the innermost level, with all
                                                                                    // nineteen lookups non-null. The root cast to
                                                                                    // LinearLayout is the last check here.
                                                                                    return new FragmentSettingTipCalculationBinding((LinearLayout) rootView, btnPrint, flRight, line, binding_llBack, llEnd, llHeader, llOperator, llSearch, llStart, rcv, rightTitleTextView, sorttv, tvDatetime, tvEmployee, tvEmployeeLong, tvEnd, tvOperator, tvStart, tvTotal);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // All failed checks end here. For example, if everything through rcv is found but
        // right_title_text_view is missing, id still equals R.id.right_title_text_view, and the
        // message gives that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
