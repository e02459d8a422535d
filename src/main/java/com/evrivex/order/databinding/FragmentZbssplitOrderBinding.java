/*
 * Gives typed access to the eighteen child views of the fragment_zbssplit_order layout under a
 * ConstraintLayout root, including a Barrier and a Group from ConstraintLayout alongside frames,
 * images, linear layouts and text views. inflate builds the view tree and delegates to bind, which
 * finds every child by ID in field order. Only when all eighteen are found is the constructor
 * called, so callers never see a partly filled binding. The first ID that cannot be found is
 * reported through a NullPointerException carrying its resource name.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentZbssplitOrderBinding implements ViewBinding {
    /**
     * Root view returned by getRoot; bind casts the supplied view to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Barrier is a helper that positions itself from the views it references
     * and is not drawn.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final FrameLayout clContainerSplitPage;

    @NonNull
    public final FrameLayout flReset;

    /**
     * A ConstraintLayout Group sets visibility on all the views it references, so toggling this
     * one shows or hides that whole set together.
     */
    @NonNull
    public final Group gpSplitTypeFood;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivPrintUnpaidIcon;

    @NonNull
    public final LinearLayout llDesktop;

    @NonNull
    public final LinearLayout llSplitType;

    @NonNull
    public final TextView tvCancelSplit;

    @NonNull
    public final TextView tvDesktop;

    @NonNull
    public final TextView tvDesktopSub;

    @NonNull
    public final TextView tvMergeOrder;

    /**
     * Declared and looked up as a LinearLayout, so the cast in bind expects that container type
     * and callers get LinearLayout methods, not TextView ones.
     */
    @NonNull
    public final LinearLayout tvPrintUnpaidOrder;

    @NonNull
    public final TextView tvPrintUnpaidText;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvSplitType;

    @NonNull
    public final TextView tvUpgradeSplit;

    /**
     * Private constructor that only stores the references; all checking happens in bind before it
     * is called.
     */
    private FragmentZbssplitOrderBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrier, @NonNull FrameLayout clContainerSplitPage,
            @NonNull FrameLayout flReset, @NonNull Group gpSplitTypeFood, @NonNull ImageView ivBack,
            @NonNull ImageView ivPrintUnpaidIcon, @NonNull LinearLayout llDesktop,
            @NonNull LinearLayout llSplitType, @NonNull TextView tvCancelSplit,
            @NonNull TextView tvDesktop, @NonNull TextView tvDesktopSub,
            @NonNull TextView tvMergeOrder, @NonNull LinearLayout tvPrintUnpaidOrder,
            @NonNull TextView tvPrintUnpaidText, @NonNull TextView tvReset,
            @NonNull TextView tvSave, @NonNull TextView tvSplitType,
            @NonNull TextView tvUpgradeSplit) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.clContainerSplitPage = clContainerSplitPage;
        this.flReset = flReset;
        this.gpSplitTypeFood = gpSplitTypeFood;
        this.ivBack = ivBack;
        this.ivPrintUnpaidIcon = ivPrintUnpaidIcon;
        this.llDesktop = llDesktop;
        this.llSplitType = llSplitType;
        this.tvCancelSplit = tvCancelSplit;
        this.tvDesktop = tvDesktop;
        this.tvDesktopSub = tvDesktopSub;
        this.tvMergeOrder = tvMergeOrder;
        this.tvPrintUnpaidOrder = tvPrintUnpaidOrder;
        this.tvPrintUnpaidText = tvPrintUnpaidText;
        this.tvReset = tvReset;
        this.tvSave = tvSave;
        this.tvSplitType = tvSplitType;
        this.tvUpgradeSplit = tvUpgradeSplit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentZbssplitOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentZbssplitOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attach stays false; the manual addView below
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_zbssplit_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentZbssplitOrderBinding bind(@NonNull View rootView) {
        int id;
        // Each check writes id first, so a break leaves id pointing at the view that was not
        // found. With eighteen lookups, a layout missing both tv_reset and tv_split_type reports
        // tv_reset, since it is checked first.
        missingId: {
            id = R.id.barrier;
            // findViewById searches the whole tree below the root; the cast throws
            // ClassCastException if the view under this ID is of another type.
            Barrier barrier = (Barrier) rootView.findViewById(id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.cl_container_split_page;
            FrameLayout clContainerSplitPage = (FrameLayout) rootView.findViewById(id);
            if (clContainerSplitPage == null) {
                break missingId;
            }

            id = R.id.fl_reset;
            FrameLayout flReset = (FrameLayout) rootView.findViewById(id);
            if (flReset == null) {
                break missingId;
            }

            id = R.id.gp_split_type_food;
            // Group is cast like the other children; it must sit in the layout under this ID or
            // binding fails.
            Group gpSplitTypeFood = (Group) rootView.findViewById(id);
            if (gpSplitTypeFood == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_print_unpaid_icon;
            ImageView ivPrintUnpaidIcon = (ImageView) rootView.findViewById(id);
            if (ivPrintUnpaidIcon == null) {
                break missingId;
            }

            id = R.id.ll_desktop;
            LinearLayout llDesktop = (LinearLayout) rootView.findViewById(id);
            if (llDesktop == null) {
                break missingId;
            }

            id = R.id.ll_split_type;
            LinearLayout llSplitType = (LinearLayout) rootView.findViewById(id);
            if (llSplitType == null) {
                break missingId;
            }

            id = R.id.tv_cancel_split;
            TextView tvCancelSplit = (TextView) rootView.findViewById(id);
            if (tvCancelSplit == null) {
                break missingId;
            }

            id = R.id.tv_desktop;
            TextView tvDesktop = (TextView) rootView.findViewById(id);
            if (tvDesktop == null) {
                break missingId;
            }

            id = R.id.tv_desktop_sub;
            TextView tvDesktopSub = (TextView) rootView.findViewById(id);
            if (tvDesktopSub == null) {
                break missingId;
            }

            id = R.id.tv_merge_order;
            TextView tvMergeOrder = (TextView) rootView.findViewById(id);
            if (tvMergeOrder == null) {
                break missingId;
            }

            id = R.id.tv_print_unpaid_order;
            // The layout must place a LinearLayout, not a TextView, under this ID, or this cast
            // throws.
            LinearLayout tvPrintUnpaidOrder = (LinearLayout) rootView.findViewById(id);
            if (tvPrintUnpaidOrder == null) {
                break missingId;
            }

            id = R.id.tv_print_unpaid_text;
            TextView tvPrintUnpaidText = (TextView) rootView.findViewById(id);
            if (tvPrintUnpaidText == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView tvReset = (TextView) rootView.findViewById(id);
            if (tvReset == null) {
                break missingId;
            }

            // The resource entry here is tv_Save, with an upper-case S, while the field is tvSave;
            // the layout's ID must match the entry exactly for the lookup to find it.
            id = R.id.tv_Save;
            TextView tvSave = (TextView) rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_split_type;
            TextView tvSplitType = (TextView) rootView.findViewById(id);
            if (tvSplitType == null) {
                break missingId;
            }

            id = R.id.tv_upgrade_split;
            TextView tvUpgradeSplit = (TextView) rootView.findViewById(id);
            if (tvUpgradeSplit == null) {
                break missingId;
            }

            // Reached only when none of the eighteen lookups returned null; the root must itself
            // be a ConstraintLayout.
            return new FragmentZbssplitOrderBinding((ConstraintLayout) rootView, barrier,
                    clContainerSplitPage, flReset, gpSplitTypeFood, ivBack, ivPrintUnpaidIcon,
                    llDesktop, llSplitType, tvCancelSplit, tvDesktop, tvDesktopSub, tvMergeOrder,
                    tvPrintUnpaidOrder, tvPrintUnpaidText, tvReset, tvSave, tvSplitType,
                    tvUpgradeSplit);
        }
        // Builds a readable message from the ID left in id by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
