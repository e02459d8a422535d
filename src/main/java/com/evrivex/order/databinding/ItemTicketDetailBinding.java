/*
 * Exposes nine views of the item_ticket_detail layout under a RelativeLayout root. These are add
 * and minus images, a line, two LinearLayout containers and four TextViews. Both inflate overloads
 * inflate the layout without attaching it, add it to the parent when asked, and pass the root to
 * bind. bind looks up each ID in a fixed order and throws a NullPointerException naming the first
 * one that is missing, so the layout must keep every listed ID with a compatible view type.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTicketDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivDetailAdd;

    @NonNull
    public final ImageView ivDetailMinus;

    /**
     * line is a plain View here, while ItemTableOrderSingleBinding reads the same R.id.line as an
     * ImageView. Each binding checks the type only within its own layout.
     */
    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llExcept;

    @NonNull
    public final LinearLayout llNum;

    @NonNull
    public final TextView num;

    @NonNull
    public final TextView ticketDetailName;

    @NonNull
    public final TextView tvExcept;

    @NonNull
    public final TextView tvSettingExcept;

    /**
     * Private so that every instance comes from bind, after all nine lookups have succeeded.
     */
    private ItemTicketDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivDetailAdd, @NonNull ImageView ivDetailMinus, @NonNull View line,
            @NonNull LinearLayout llExcept, @NonNull LinearLayout llNum, @NonNull TextView num,
            @NonNull TextView ticketDetailName, @NonNull TextView tvExcept,
            @NonNull TextView tvSettingExcept) {
        this.rootView = rootView;
        this.ivDetailAdd = ivDetailAdd;
        this.ivDetailMinus = ivDetailMinus;
        this.line = line;
        this.llExcept = llExcept;
        this.llNum = llNum;
        this.num = num;
        this.ticketDetailName = ticketDetailName;
        this.tvExcept = tvExcept;
        this.tvSettingExcept = tvSettingExcept;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's own root, which bind then
        // casts. A given parent still shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.item_ticket_detail, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTicketDetailBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives one exit for every failed lookup: breaking out skips the
        // constructor and reaches the throw, with id naming the view that was not found.
        missingId: {
            id = R.id.iv_detail_add;
            ImageView ivDetailAdd = rootView.findViewById(id);
            if (ivDetailAdd == null) {
                break missingId;
            }

            id = R.id.iv_detail_minus;
            ImageView ivDetailMinus = rootView.findViewById(id);
            if (ivDetailMinus == null) {
                break missingId;
            }

            id = R.id.line;
            // Assigning to View accepts any view type, so this lookup can fail only when the ID is
            // absent.
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_except;
            LinearLayout llExcept = rootView.findViewById(id);
            if (llExcept == null) {
                break missingId;
            }

            id = R.id.ll_num;
            LinearLayout llNum = rootView.findViewById(id);
            if (llNum == null) {
                break missingId;
            }

            id = R.id.num;
            // num is both the field name and the ID name, R.id.num. The assignment casts to
            // TextView, so a view of another type under this ID throws ClassCastException.
            TextView num = rootView.findViewById(id);
            if (num == null) {
                break missingId;
            }

            id = R.id.ticket_detail_name;
            TextView ticketDetailName = rootView.findViewById(id);
            if (ticketDetailName == null) {
                break missingId;
            }

            id = R.id.tv_except;
            TextView tvExcept = rootView.findViewById(id);
            if (tvExcept == null) {
                break missingId;
            }

            id = R.id.tv_setting_except;
            TextView tvSettingExcept = rootView.findViewById(id);
            if (tvSettingExcept == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so the layout's top element must be a
            // RelativeLayout.
            return new ItemTicketDetailBinding((RelativeLayout) rootView, ivDetailAdd,
                    ivDetailMinus, line, llExcept, llNum, num, ticketDetailName, tvExcept,
                    tvSettingExcept);
        }
        // For example, if tv_except is absent, id was last set to R.id.tv_except,
        // tv_setting_except is never checked, and the message ends with tv_except's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
