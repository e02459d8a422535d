/*
 * Binds a layout rooted in a ConstraintLayout that holds a back image, a NumberPadDecimal keypad,
 * two LinearLayouts and a TextView. The inflate overloads load layout_delay_numberkeyboard and
 * pass the root to bind. bind looks up the five children in a fixed order and either builds the
 * binding or throws naming the first id it could not find. Callers then read and configure the
 * views through the public fields. The binding never changes these references after it is built.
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
import com.evrivex.order.payment.ui.paymethod.NumberPadDecimal;

public final class LayoutDelayNumberkeyboardBinding implements ViewBinding {
    /**
     * Exposed through getRoot with its concrete ConstraintLayout type, so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backImage;

    /**
     * Typed as the app's NumberPadDecimal, so its input behaviour comes from that class rather
     * than from this binding.
     */
    @NonNull
    public final NumberPadDecimal keyboardView;

    @NonNull
    public final LinearLayout llBack;

    @NonNull
    public final LinearLayout llNumCard;

    @NonNull
    public final TextView tvContent;

    private LayoutDelayNumberkeyboardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backImage, @NonNull NumberPadDecimal keyboardView,
            @NonNull LinearLayout llBack, @NonNull LinearLayout llNumCard,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.keyboardView = keyboardView;
        this.llBack = llBack;
        this.llNumCard = llNumCard;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDelayNumberkeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root carries no container layout params until some caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDelayNumberkeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so that inflate returns the new root instead of the parent.
        // When attachToParent is true, the root is added afterwards, and that call needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_delay_numberkeyboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDelayNumberkeyboardBinding bind(@NonNull View rootView) {
        int id;
        // The five lookups run in declared order and stop at the first miss. For example, if both
        // ll_back and tv_content are absent, id still holds ll_back when the block exits, so only
        // that one is reported.
        missingId: {
            id = R.id.back_image;
            ImageView backImage = rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.keyboard_view;
            NumberPadDecimal keyboardView = rootView.findViewById(id);
            if (keyboardView == null) {
                break missingId;
            }

            id = R.id.ll_back;
            LinearLayout llBack = rootView.findViewById(id);
            if (llBack == null) {
                break missingId;
            }

            id = R.id.ll_num_card;
            LinearLayout llNumCard = rootView.findViewById(id);
            if (llNumCard == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The root must be a ConstraintLayout here
            // or the cast throws ClassCastException.
            return new LayoutDelayNumberkeyboardBinding((ConstraintLayout) rootView, backImage,
                    keyboardView, llBack, llNumCard, tvContent);
        }
        // Turns the failing id into its resource name for the exception text. A root with no
        // resources for that id would make this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
