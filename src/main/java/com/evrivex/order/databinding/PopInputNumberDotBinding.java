/*
 * Binds the pop_input_number_dot layout: a ConstraintLayout root with twelve required children.
 * They are a Button, a nested ConstraintLayout, an ImageView, a constraint Group, a
 * NumberKeyboardView, six TextViews and one plain View. Either inflate overload inflates the
 * layout and hands its root to bind, which looks up each child by id in order. bind calls the
 * private constructor once all are found; a missing child raises a NullPointerException naming it.
 * Fields are final and set once.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.NumberKeyboardView;

/**
 * A view binding for the layout named
 * {@code R.layout.pop_input_number_dot}.
 */
@SuppressWarnings("unused")
public final class PopInputNumberDotBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each field is the view found under the R.id matching its name, such as tvDescLeft from
     * tv_desc_left; the id for v1 is v_1.
     */
    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ConstraintLayout clNum;

    @NonNull
    public final ImageView closeDialog;

    /**
     * A Group is itself a View subclass, so findViewById finds it like any child. In a
     * ConstraintLayout, its visibility is applied to the views it references.
     */
    @NonNull
    public final Group groupSubTitle;

    @NonNull
    public final NumberKeyboardView keyboardView;

    @NonNull
    public final TextView tvDescLeft;

    @NonNull
    public final TextView tvDescRight;

    @NonNull
    public final TextView tvNumInput;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWeight;

    @NonNull
    public final View v1;

    /**
     * Private and reached only from bind, which has already rejected every null lookup.
     */
    private PopInputNumberDotBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnConfirm, @NonNull ConstraintLayout clNum,
            @NonNull ImageView closeDialog, @NonNull Group groupSubTitle,
            @NonNull NumberKeyboardView keyboardView, @NonNull TextView tvDescLeft,
            @NonNull TextView tvDescRight, @NonNull TextView tvNumInput,
            @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvWeight,
            @NonNull View v1) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.clNum = clNum;
        this.closeDialog = closeDialog;
        this.groupSubTitle = groupSubTitle;
        this.keyboardView = keyboardView;
        this.tvDescLeft = tvDescLeft;
        this.tvDescRight = tvDescRight;
        this.tvNumInput = tvNumInput;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvWeight = tvWeight;
        this.v1 = v1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopInputNumberDotBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so the returned root is not in any hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopInputNumberDotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets parent shape the root's layout params without attaching
        // it; attaching, if asked, is done below.
        View root = inflater.inflate(R.layout.pop_input_number_dot, parent, false);
        // attachToParent being true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopInputNumberDotBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found.
        int id;
        // The first failed lookup breaks out here, so the return below runs only when all twelve
        // views were found.
        missingId: {
            id = R.id.btn_confirm;
            Button btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.cl_num;
            ConstraintLayout clNum = rootView.findViewById(id);
            if (clNum == null) {
                break missingId;
            }

            id = R.id.close_dialog;
            ImageView closeDialog = rootView.findViewById(id);
            if (closeDialog == null) {
                break missingId;
            }

            id = R.id.group_sub_title;
            Group groupSubTitle = rootView.findViewById(id);
            if (groupSubTitle == null) {
                break missingId;
            }

            id = R.id.keyboard_view;
            NumberKeyboardView keyboardView = rootView.findViewById(id);
            if (keyboardView == null) {
                break missingId;
            }

            id = R.id.tv_desc_left;
            TextView tvDescLeft = rootView.findViewById(id);
            if (tvDescLeft == null) {
                break missingId;
            }

            id = R.id.tv_desc_right;
            TextView tvDescRight = rootView.findViewById(id);
            if (tvDescRight == null) {
                break missingId;
            }

            id = R.id.tv_num_input;
            TextView tvNumInput = rootView.findViewById(id);
            if (tvNumInput == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = rootView.findViewById(id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_weight;
            TextView tvWeight = rootView.findViewById(id);
            if (tvWeight == null) {
                break missingId;
            }

            id = R.id.v_1;
            View v1 = rootView.findViewById(id);
            if (v1 == null) {
                break missingId;
            }

            // The bound root must itself be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new PopInputNumberDotBinding((ConstraintLayout) rootView, btnConfirm, clNum,
                    closeDialog, groupSubTitle, keyboardView, tvDescLeft, tvDescRight, tvNumInput,
                    tvSubTitle, tvTitle, tvWeight, v1);
        }
        // Example: if only tv_weight is absent, id holds R.id.tv_weight, v_1 is never searched,
        // and the message names tv_weight.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps the @NonNull return contract: bind never returns null or a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
