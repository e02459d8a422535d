/*
 * Inflates or wraps the fragment_new_giftcard layout and hands back its root ConstraintLayout
 * together with fifteen child views as typed, non-null fields. Both inflate overloads end in bind.
 * bind looks up each required id under the root and then either builds the holder in a single
 * constructor call or throws, naming the first id it could not find. After that, callers reach the
 * children through the public fields with no further lookups.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.ScanView;

/**
 * The constructor is private, so instances come only from bind, and every field holds a view that
 * a lookup actually found.
 */
public final class FragmentNewGiftcardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llBack;

    /**
     * Typed as the app's ScanView, so the view under sv_code must be that class or a subclass, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ScanView svCode;

    @NonNull
    public final TextView tv100;

    @NonNull
    public final TextView tv20;

    @NonNull
    public final TextView tv50;

    @NonNull
    public final TextView tvAlert;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvBonus;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCardNumber;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvOther;

    @NonNull
    public final TextView tvTitle;

    private FragmentNewGiftcardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
            @NonNull ImageView ivClose, @NonNull LinearLayout llBack, @NonNull ScanView svCode,
            @NonNull TextView tv100, @NonNull TextView tv20, @NonNull TextView tv50, @NonNull TextView tvAlert,
            @NonNull TextView tvBalance, @NonNull TextView tvBonus, @NonNull TextView tvCancel,
            @NonNull TextView tvCardNumber, @NonNull TextView tvNext, @NonNull TextView tvOther,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.ivClose = ivClose;
        this.llBack = llBack;
        this.svCode = svCode;
        this.tv100 = tv100;
        this.tv20 = tv20;
        this.tv50 = tv50;
        this.tvAlert = tvAlert;
        this.tvBalance = tvBalance;
        this.tvBonus = tvBonus;
        this.tvCancel = tvCancel;
        this.tvCardNumber = tvCardNumber;
        this.tvNext = tvNext;
        this.tvOther = tvOther;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewGiftcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that suit it.
        // Attaching is always false here and done by hand below, so root is the inflated layout
        // itself.
        View root = inflater.inflate(R.layout.fragment_new_giftcard, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewGiftcardBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every lookup stores its id before searching, so when a null result breaks out of this
        // block, id still names the missing view. For example, if back_image and iv_close are
        // found but ll_back is not, id is left at R.id.ll_back and the exception below reports
        // that entry.
        missingId: {
            id = R.id.back_image;
            // findViewById searches rootView and its descendants and returns the first match. A
            // view of another class under this id throws ClassCastException here instead of
            // breaking out.
            ImageView backImage = rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_back;
            LinearLayout llBack = rootView.findViewById(id);
            if (llBack == null) {
                break missingId;
            }

            id = R.id.sv_code;
            ScanView svCode = rootView.findViewById(id);
            if (svCode == null) {
                break missingId;
            }

            id = R.id.tv100;
            TextView tv100 = rootView.findViewById(id);
            if (tv100 == null) {
                break missingId;
            }

            id = R.id.tv20;
            TextView tv20 = rootView.findViewById(id);
            if (tv20 == null) {
                break missingId;
            }

            id = R.id.tv50;
            TextView tv50 = rootView.findViewById(id);
            if (tv50 == null) {
                break missingId;
            }

            id = R.id.tv_alert;
            TextView tvAlert = rootView.findViewById(id);
            if (tvAlert == null) {
                break missingId;
            }

            id = R.id.tv_balance;
            TextView tvBalance = rootView.findViewById(id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.tv_bonus;
            TextView tvBonus = rootView.findViewById(id);
            if (tvBonus == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_card_number;
            TextView tvCardNumber = rootView.findViewById(id);
            if (tvCardNumber == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = rootView.findViewById(id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_other;
            TextView tvOther = rootView.findViewById(id);
            if (tvOther == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed; the layout's root element must be a
            // ConstraintLayout for this cast to work.
            return new FragmentNewGiftcardBinding((ConstraintLayout) rootView, backImage, ivClose, llBack, svCode,
                    tv100, tv20, tv50, tvAlert, tvBalance, tvBonus, tvCancel, tvCardNumber, tvNext, tvOther, tvTitle);
        }
        // getResourceName turns the int id into its package:type/entry form so the message is
        // readable. Only the first missing id in lookup order is reported, even if later ones are
        // missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
