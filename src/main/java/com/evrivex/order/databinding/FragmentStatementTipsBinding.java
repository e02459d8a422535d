/*
 * Binds the fragment_statement_tips layout: a ConstraintLayout root holding a plain View, a
 * RelativeLayout, a RecyclerView and a TextView. inflate builds the tree and passes it to bind,
 * which checks the four ids in order. bind constructs the binding only when all four are present
 * and otherwise throws for the first one absent.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentStatementTipsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as plain View, so any view class carrying the line id satisfies bind and its typed
     * assignment cannot throw ClassCastException.
     */
    @NonNull
    public final View line;

    @NonNull
    public final RelativeLayout rlTip;

    @NonNull
    public final RecyclerView tipsRecycleView;

    @NonNull
    public final TextView tipsTitle;

    private FragmentStatementTipsBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
            @NonNull RelativeLayout rlTip, @NonNull RecyclerView tipsRecycleView, @NonNull TextView tipsTitle) {
        this.rootView = rootView;
        this.line = line;
        this.rlTip = rlTip;
        this.tipsRecycleView = tipsRecycleView;
        this.tipsTitle = tipsTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStatementTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStatementTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the ConstraintLayout root and parent only
        // provides its LayoutParams.
        View root = inflater.inflate(R.layout.fragment_statement_tips, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStatementTipsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // line is checked first, so a layout lacking both line and tips_title reports line.
            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.rl_tip;
            RelativeLayout rlTip = rootView.findViewById(id);
            if (rlTip == null) {
                break missingId;
            }

            id = R.id.tips_recycle_view;
            RecyclerView tipsRecycleView = rootView.findViewById(id);
            if (tipsRecycleView == null) {
                break missingId;
            }

            id = R.id.tips_title;
            TextView tipsTitle = rootView.findViewById(id);
            if (tipsTitle == null) {
                break missingId;
            }

            // A root of any type other than ConstraintLayout makes this cast throw
            // ClassCastException after every lookup has succeeded.
            return new FragmentStatementTipsBinding((ConstraintLayout) rootView, line, rlTip, tipsRecycleView,
                    tipsTitle);
        }
        // For a missing tips_title the message reads "Missing required view with ID:
        // com.evrivex.order:id/tips_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
