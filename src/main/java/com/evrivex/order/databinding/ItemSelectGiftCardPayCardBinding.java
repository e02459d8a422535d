/*
 * Binds the item_select_gift_card_pay_card layout, a LinearLayout root with an info row and seven
 * TextViews. inflate creates the tree, and bind resolves each child by ID, stopping at the first
 * absent one with a NullPointerException that names it. clRoot is not a child: bind stores the
 * root itself there, so clRoot and getRoot refer to the same view.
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

public final class ItemSelectGiftCardPayCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind fills it by casting the root instead of looking up an ID.
     */
    @NonNull
    public final LinearLayout clRoot;

    @NonNull
    public final LinearLayout llInfoRow;

    @NonNull
    public final TextView tvBalanceLabel;

    @NonNull
    public final TextView tvBalanceValue;

    @NonNull
    public final TextView tvCardNo;

    @NonNull
    public final TextView tvExpireLabel;

    @NonNull
    public final TextView tvExpireValue;

    @NonNull
    public final TextView tvTotalLabel;

    @NonNull
    public final TextView tvTotalValue;

    private ItemSelectGiftCardPayCardBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout clRoot, @NonNull LinearLayout llInfoRow,
            @NonNull TextView tvBalanceLabel, @NonNull TextView tvBalanceValue,
            @NonNull TextView tvCardNo, @NonNull TextView tvExpireLabel,
            @NonNull TextView tvExpireValue, @NonNull TextView tvTotalLabel,
            @NonNull TextView tvTotalValue) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.llInfoRow = llInfoRow;
        this.tvBalanceLabel = tvBalanceLabel;
        this.tvBalanceValue = tvBalanceValue;
        this.tvCardNo = tvCardNo;
        this.tvExpireLabel = tvExpireLabel;
        this.tvExpireValue = tvExpireValue;
        this.tvTotalLabel = tvTotalLabel;
        this.tvTotalValue = tvTotalValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectGiftCardPayCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectGiftCardPayCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the root can be bound before any attaching. With attachToParent
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.item_select_gift_card_pay_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectGiftCardPayCardBinding bind(@NonNull View rootView) {
        // id is first assigned before the ll_info_row lookup, and every break follows an
        // assignment, so the message below always names a real ID.
        int id;
        missingId: {
            // This cast runs first, before any lookup, so a root that is not a LinearLayout fails
            // with ClassCastException even if every child is present.
            LinearLayout clRoot = (LinearLayout) rootView;

            id = R.id.ll_info_row;
            LinearLayout llInfoRow = rootView.findViewById(id);
            if (llInfoRow == null) {
                break missingId;
            }

            id = R.id.tv_balance_label;
            // Assigning the result casts it to TextView, so a view with this ID of an unrelated
            // type throws ClassCastException instead of being reported as missing.
            TextView tvBalanceLabel = rootView.findViewById(id);
            if (tvBalanceLabel == null) {
                break missingId;
            }

            id = R.id.tv_balance_value;
            TextView tvBalanceValue = rootView.findViewById(id);
            if (tvBalanceValue == null) {
                break missingId;
            }

            id = R.id.tv_card_no;
            TextView tvCardNo = rootView.findViewById(id);
            if (tvCardNo == null) {
                break missingId;
            }

            id = R.id.tv_expire_label;
            TextView tvExpireLabel = rootView.findViewById(id);
            if (tvExpireLabel == null) {
                break missingId;
            }

            id = R.id.tv_expire_value;
            TextView tvExpireValue = rootView.findViewById(id);
            if (tvExpireValue == null) {
                break missingId;
            }

            id = R.id.tv_total_label;
            TextView tvTotalLabel = rootView.findViewById(id);
            if (tvTotalLabel == null) {
                break missingId;
            }

            id = R.id.tv_total_value;
            TextView tvTotalValue = rootView.findViewById(id);
            if (tvTotalValue == null) {
                break missingId;
            }

            // The root is cast again for the rootView field. This cast cannot fail here, since the
            // same cast already succeeded for clRoot.
            return new ItemSelectGiftCardPayCardBinding((LinearLayout) rootView, clRoot, llInfoRow,
                    tvBalanceLabel, tvBalanceValue, tvCardNo, tvExpireLabel, tvExpireValue,
                    tvTotalLabel, tvTotalValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
