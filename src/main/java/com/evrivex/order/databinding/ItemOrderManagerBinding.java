/*
 * Holds typed references to the eight TextViews of the item_order_manager layout under a
 * RelativeLayout root. inflate creates the layout and passes its root to bind, which can also wrap
 * a root inflated elsewhere. bind resolves each id in declaration order and either returns the
 * holder or throws NullPointerException naming the first id it could not find. The fields are
 * final and public, so callers read the views directly and nothing here updates them.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderManagerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView orderId;

    @NonNull
    public final TextView orderMount;

    @NonNull
    public final TextView orderStatus;

    @NonNull
    public final TextView orderTime;

    @NonNull
    public final TextView orderType;

    @NonNull
    public final TextView payMode;

    @NonNull
    public final TextView peopleNum;

    @NonNull
    public final TextView tableNum;

    private ItemOrderManagerBinding(@NonNull RelativeLayout rootView, @NonNull TextView orderId,
            @NonNull TextView orderMount, @NonNull TextView orderStatus,
            @NonNull TextView orderTime, @NonNull TextView orderType, @NonNull TextView payMode,
            @NonNull TextView peopleNum, @NonNull TextView tableNum) {
        this.rootView = rootView;
        this.orderId = orderId;
        this.orderMount = orderMount;
        this.orderStatus = orderStatus;
        this.orderTime = orderTime;
        this.orderType = orderType;
        this.payMode = payMode;
        this.peopleNum = peopleNum;
        this.tableNum = tableNum;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are not applied until the caller adds
        // the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always receives false for attachToRoot, so the parent is used only for
        // layout params. The explicit addView below does the attaching, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_order_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderManagerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Every view must be present. A missing one breaks out of this block with id naming it,
        // and the code after the block only throws.
        missingId: {
            id = R.id.order_id;
            TextView orderId = (TextView) rootView.findViewById(id);
            if (orderId == null) {
                break missingId;
            }

            id = R.id.order_mount;
            TextView orderMount = (TextView) rootView.findViewById(id);
            if (orderMount == null) {
                break missingId;
            }

            id = R.id.order_status;
            TextView orderStatus = (TextView) rootView.findViewById(id);
            if (orderStatus == null) {
                break missingId;
            }

            id = R.id.order_time;
            TextView orderTime = (TextView) rootView.findViewById(id);
            if (orderTime == null) {
                break missingId;
            }

            id = R.id.order_type;
            TextView orderType = (TextView) rootView.findViewById(id);
            if (orderType == null) {
                break missingId;
            }

            id = R.id.pay_mode;
            TextView payMode = (TextView) rootView.findViewById(id);
            if (payMode == null) {
                break missingId;
            }

            id = R.id.people_num;
            TextView peopleNum = (TextView) rootView.findViewById(id);
            if (peopleNum == null) {
                break missingId;
            }

            // table_num is checked last, so it is reported only when all seven earlier ids were
            // found.
            id = R.id.table_num;
            TextView tableNum = (TextView) rootView.findViewById(id);
            if (tableNum == null) {
                break missingId;
            }

            // The root passed to bind must be a RelativeLayout; a different root type throws
            // ClassCastException here rather than the missing-view exception.
            return new ItemOrderManagerBinding((RelativeLayout) rootView, orderId, orderMount,
                    orderStatus, orderTime, orderType, payMode, peopleNum, tableNum);
        }
        // getResourceName converts the numeric id into its full package:type/entry resource name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
