/*
 * Wraps the fragment_setting_tip_layout layout, whose root is a ConstraintLayout, in eleven typed
 * child views. These are four ConstraintLayout containers, three AppCompatTextViews, one TextView,
 * one plain View, a RecyclerView and a SwitchButton. Each inflate overload produces the view tree
 * and passes it to bind. bind checks each ID in order inside nested ifs and calls the private
 * constructor only when all eleven are found. Otherwise it throws a NullPointerException that
 * names the first absent ID. No field of a returned instance is null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.sunmi.widget.button.SwitchButton;

public final class FragmentSettingTipLayoutBinding implements ViewBinding {

    /**
     * Several fields share the ConstraintLayout type. Each is still tied to its own ID in bind, so
     * two containers with swapped IDs would bind without error.
     */
    @NonNull
    public final ConstraintLayout leftContainer;

    @NonNull
    public final AppCompatTextView leftText1;

    @NonNull
    public final ConstraintLayout leftTopContainer;

    /**
     * Typed as plain View, so its lookup needs no cast and accepts a view of any class with ID
     * line_view.
     */
    @NonNull
    public final View lineView;

    @NonNull
    public final RecyclerView rvTips;

    /**
     * bind casts the view with ID sb_tip_after_tax to SwitchButton. A view of another class there
     * throws ClassCastException.
     */
    @NonNull
    public final SwitchButton sbTipAfterTax;

    @NonNull
    public final AppCompatTextView tipAfterTaxTv;

    @NonNull
    public final ConstraintLayout tipContainer;

    @NonNull
    public final ConstraintLayout topContainer;

    @NonNull
    public final AppCompatTextView tvTipDesc;

    @NonNull
    public final TextView updateTextView;

    /**
     * The root given to bind, returned by getRoot. bind casts it to ConstraintLayout, so any other
     * root class fails the final cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The constructor is private, so only bind creates instances, after its null checks. The
     * constructor assigns the eleven views and the root without checking them.
     */
    private FragmentSettingTipLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout leftContainer, @NonNull AppCompatTextView leftText1, @NonNull ConstraintLayout leftTopContainer, @NonNull View lineView, @NonNull RecyclerView rvTips, @NonNull SwitchButton sbTipAfterTax, @NonNull AppCompatTextView tipAfterTaxTv, @NonNull ConstraintLayout tipContainer, @NonNull ConstraintLayout topContainer, @NonNull AppCompatTextView tvTipDesc, @NonNull TextView updateTextView) {
        this.rootView = rootView;
        this.leftContainer = leftContainer;
        this.leftText1 = leftText1;
        this.leftTopContainer = leftTopContainer;
        this.lineView = lineView;
        this.rvTips = rvTips;
        this.sbTipAfterTax = sbTipAfterTax;
        this.tipAfterTaxTv = tipAfterTaxTv;
        this.tipContainer = tipContainer;
        this.topContainer = topContainer;
        this.tvTipDesc = tvTipDesc;
        this.updateTextView = updateTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSettingTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment. The caller must place getRoot() into a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingTipLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means LayoutInflater returns this layout's root rather than the parent.
        // The parent, if any, only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_setting_tip_layout, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingTipLayoutBinding bind(@NonNull View rootView) {
        // Starts with the first ID so that even a failure on the very first lookup reports a valid
        // ID. Each later step reassigns id before it searches.
        int id = R.id.left_container;
        ConstraintLayout leftContainer = (ConstraintLayout) rootView.findViewById(R.id.left_container);
        if (leftContainer != null) {
            id = R.id.left_text_1;
            AppCompatTextView leftText1 = (AppCompatTextView) rootView.findViewById(R.id.left_text_1);
            if (leftText1 != null) {
                id = R.id.left_top_container;
                ConstraintLayout leftTopContainer = (ConstraintLayout) rootView.findViewById(R.id.left_top_container);
                if (leftTopContainer != null) {
                    id = R.id.line_view;
                    View lineView = rootView.findViewById(R.id.line_view);
                    if (lineView != null) {
                        id = R.id.rv_tips;
                        RecyclerView rvTips = (RecyclerView) rootView.findViewById(R.id.rv_tips);
                        if (rvTips != null) {
                            id = R.id.sb_tip_after_tax;
                            // The lookups run in the fixed order of the nested ifs. The first null
                            // stops the search, and later IDs are not checked.
                            SwitchButton sbTipAfterTax = (SwitchButton) rootView.findViewById(R.id.sb_tip_after_tax);
                            if (sbTipAfterTax != null) {
                                id = R.id.tip_after_tax_tv;
                                AppCompatTextView tipAfterTaxTv = (AppCompatTextView) rootView.findViewById(R.id.tip_after_tax_tv);
                                if (tipAfterTaxTv != null) {
                                    id = R.id.tip_container;
                                    ConstraintLayout tipContainer = (ConstraintLayout) rootView.findViewById(R.id.tip_container);
                                    if (tipContainer != null) {
                                        id = R.id.top_container;
                                        ConstraintLayout topContainer = (ConstraintLayout) rootView.findViewById(R.id.top_container);
                                        if (topContainer != null) {
                                            id = R.id.tv_tip_desc;
                                            AppCompatTextView tvTipDesc = (AppCompatTextView) rootView.findViewById(R.id.tv_tip_desc);
                                            if (tvTipDesc != null) {
                                                id = R.id.update_text_view;
                                                TextView updateTextView = (TextView) rootView.findViewById(R.id.update_text_view);
                                                if (updateTextView != null) {
                                                    // Runs only when all eleven lookups are non-null.
                                                    // The root is cast to ConstraintLayout here.
                                                    return new FragmentSettingTipLayoutBinding((ConstraintLayout) rootView, leftContainer, leftText1, leftTopContainer, lineView, rvTips, sbTipAfterTax, tipAfterTaxTv, tipContainer, topContainer, tvTipDesc, updateTextView);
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
        // Shared exit for every failed lookup. For example, if rv_tips is missing, the first four
        // views were found, id equals R.id.rv_tips, and the message ends with its full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
