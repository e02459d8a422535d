/*
 * Inflates or wraps the fragment_new_order_credit_card_tip_set layout and exposes its root
 * ConstraintLayout plus twelve required child views as typed, non-null fields. Among them are a
 * price keyboard, a tips list, a scan view and four text views. The inflate overloads pass the
 * inflated root to bind, which looks up each id in turn. It builds the holder only when all twelve
 * are present and otherwise throws for the first missing id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.PriceNumberKeyboardView;
import com.evrivex.order.ui.view.ScanView;

/**
 * The private constructor leaves bind as the only way to get an instance, so the fields are never
 * null.
 */
public final class FragmentNewOrderCreditCardTipSetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the app's PriceNumberKeyboardView, so keyboard_view must be that class or a
     * subclass.
     */
    @NonNull
    public final PriceNumberKeyboardView keyboardView;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final RecyclerView rvTips;

    /**
     * Declared as TextView, so any TextView subclass under save_tip_button binds here, a Button
     * included, since Button extends TextView.
     */
    @NonNull
    public final TextView saveTipButton;

    @NonNull
    public final LinearLayout secondContainer;

    /**
     * sv_code is also looked up by FragmentNewGiftcardBinding. Each binding searches only under
     * its own root, so the shared id does not clash between the two layouts.
     */
    @NonNull
    public final ScanView svCode;

    @NonNull
    public final TextView textOrderNum;

    @NonNull
    public final TextView textPayPrice;

    @NonNull
    public final TextView textTipPrice;

    @NonNull
    public final TextView textTotalPrice;

    @NonNull
    public final LinearLayout topContainer;

    private FragmentNewOrderCreditCardTipSetBinding(@NonNull ConstraintLayout rootView,
            @NonNull PriceNumberKeyboardView keyboardView, @NonNull LinearLayout leftContainer,
            @NonNull LinearLayout rightContainer, @NonNull RecyclerView rvTips, @NonNull TextView saveTipButton,
            @NonNull LinearLayout secondContainer, @NonNull ScanView svCode, @NonNull TextView textOrderNum,
            @NonNull TextView textPayPrice, @NonNull TextView textTipPrice, @NonNull TextView textTotalPrice,
            @NonNull LinearLayout topContainer) {
        this.rootView = rootView;
        this.keyboardView = keyboardView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.rvTips = rvTips;
        this.saveTipButton = saveTipButton;
        this.secondContainer = secondContainer;
        this.svCode = svCode;
        this.textOrderNum = textOrderNum;
        this.textPayPrice = textPayPrice;
        this.textTipPrice = textTipPrice;
        this.textTotalPrice = textTotalPrice;
        this.topContainer = topContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewOrderCreditCardTipSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewOrderCreditCardTipSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here. Attaching is always false in this call and done by
        // hand below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_new_order_credit_card_tip_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewOrderCreditCardTipSetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so a null result, which breaks out of this block, leaves
        // it naming the missing view. For example, if keyboard_view through rv_tips are found but
        // save_tip_button is not, id is R.id.save_tip_button and the exception reports that entry.
        missingId: {
            id = R.id.keyboard_view;
            PriceNumberKeyboardView keyboardView = rootView.findViewById(id);
            if (keyboardView == null) {
                break missingId;
            }

            id = R.id.left_container;
            LinearLayout leftContainer = rootView.findViewById(id);
            if (leftContainer == null) {
                break missingId;
            }

            id = R.id.right_container;
            LinearLayout rightContainer = rootView.findViewById(id);
            if (rightContainer == null) {
                break missingId;
            }

            id = R.id.rv_tips;
            RecyclerView rvTips = rootView.findViewById(id);
            if (rvTips == null) {
                break missingId;
            }

            id = R.id.save_tip_button;
            TextView saveTipButton = rootView.findViewById(id);
            if (saveTipButton == null) {
                break missingId;
            }

            id = R.id.second_container;
            LinearLayout secondContainer = rootView.findViewById(id);
            if (secondContainer == null) {
                break missingId;
            }

            id = R.id.sv_code;
            ScanView svCode = rootView.findViewById(id);
            if (svCode == null) {
                break missingId;
            }

            id = R.id.text_order_num;
            TextView textOrderNum = rootView.findViewById(id);
            if (textOrderNum == null) {
                break missingId;
            }

            id = R.id.text_pay_price;
            TextView textPayPrice = rootView.findViewById(id);
            if (textPayPrice == null) {
                break missingId;
            }

            id = R.id.text_tip_price;
            TextView textTipPrice = rootView.findViewById(id);
            if (textTipPrice == null) {
                break missingId;
            }

            id = R.id.text_total_price;
            TextView textTotalPrice = rootView.findViewById(id);
            if (textTotalPrice == null) {
                break missingId;
            }

            id = R.id.top_container;
            LinearLayout topContainer = rootView.findViewById(id);
            if (topContainer == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed; the cast requires a ConstraintLayout
            // root element.
            return new FragmentNewOrderCreditCardTipSetBinding((ConstraintLayout) rootView, keyboardView, leftContainer,
                    rightContainer, rvTips, saveTipButton, secondContainer, svCode, textOrderNum, textPayPrice,
                    textTipPrice, textTotalPrice, topContainer);
        }
        // Only the first missing id in lookup order is reported; getResourceName supplies its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
