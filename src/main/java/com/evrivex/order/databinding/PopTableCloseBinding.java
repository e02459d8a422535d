/*
 * Gives typed, non-null access to the seven child views of the pop_table_close layout through the
 * ViewBinding interface. Both inflate overloads build the tree and pass its FrameLayout root to
 * bind. bind finds each child by id in a fixed order. It throws a NullPointerException naming the
 * first id it cannot find, or else hands every view to the private constructor that fills the
 * final fields.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopTableCloseBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is set from the view passed to bind, cast to FrameLayout after all
     * child lookups succeed.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvTableOrderInfo;

    /**
     * Typed as Button, as is tvTablePrint, so bind casts the views under tv_table_close and
     * tv_table_print to Button. A plain TextView under either id fails with ClassCastException.
     */
    @NonNull
    public final Button tvTableClose;

    @NonNull
    public final TextView tvTableName;

    @NonNull
    public final TextView tvTableOrderInfo;

    @NonNull
    public final Button tvTablePrint;

    @NonNull
    public final TextView tvTableState;

    private PopTableCloseBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
            @NonNull RecyclerView rvTableOrderInfo, @NonNull Button tvTableClose,
            @NonNull TextView tvTableName, @NonNull TextView tvTableOrderInfo,
            @NonNull Button tvTablePrint, @NonNull TextView tvTableState) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvTableOrderInfo = rvTableOrderInfo;
        this.tvTableClose = tvTableClose;
        this.tvTableName = tvTableName;
        this.tvTableOrderInfo = tvTableOrderInfo;
        this.tvTablePrint = tvTablePrint;
        this.tvTableState = tvTableState;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopTableCloseBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root comes back unattached, and the attributes on its XML root
        // create no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopTableCloseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the returned view the layout's own root while still letting a
        // given parent supply LayoutParams. Attaching is left to addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.pop_table_close, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopTableCloseBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Seven lookups run in field order and each failed check jumps past the return. For
        // example, if iv_close and rv_table_order_info are found but tv_table_close is not, the
        // third check breaks with R.id.tv_table_close in id.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rv_table_order_info;
            RecyclerView rvTableOrderInfo = (RecyclerView) rootView.findViewById(id);
            if (rvTableOrderInfo == null) {
                break missingId;
            }

            id = R.id.tv_table_close;
            Button tvTableClose = (Button) rootView.findViewById(id);
            if (tvTableClose == null) {
                break missingId;
            }

            id = R.id.tv_table_name;
            TextView tvTableName = (TextView) rootView.findViewById(id);
            if (tvTableName == null) {
                break missingId;
            }

            id = R.id.tv_table_order_info;
            TextView tvTableOrderInfo = (TextView) rootView.findViewById(id);
            if (tvTableOrderInfo == null) {
                break missingId;
            }

            id = R.id.tv_table_print;
            Button tvTablePrint = (Button) rootView.findViewById(id);
            if (tvTablePrint == null) {
                break missingId;
            }

            id = R.id.tv_table_state;
            TextView tvTableState = (TextView) rootView.findViewById(id);
            if (tvTableState == null) {
                break missingId;
            }

            return new PopTableCloseBinding((FrameLayout) rootView, ivClose, rvTableOrderInfo,
                    tvTableClose, tvTableName, tvTableOrderInfo, tvTablePrint, tvTableState);
        }
        // The id left from the failed lookup is turned into its full resource name, so the message
        // reads like "Missing required view with ID: ...:id/tv_table_close".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
