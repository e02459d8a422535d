/*
 * Holds the views of the item_settings_tip layout under a ConstraintLayout root: a Guideline, a
 * type icon and two text views. inflate builds the layout and delegates to bind. bind resolves
 * each child by ID in the order guide, iv_type, tv_name_tip, tv_tip and throws a
 * NullPointerException naming the first missing one. Otherwise it wraps the root and all four
 * views in a binding whose fields are final.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSettingsTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Guideline from ConstraintLayout. Through this reference its position can be changed, for
     * example with setGuidelinePercent, which moves the views constrained to it.
     */
    @NonNull
    public final Guideline guide;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final TextView tvNameTip;

    @NonNull
    public final TextView tvTip;

    private ItemSettingsTipBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guide,
            @NonNull ImageView ivType, @NonNull TextView tvNameTip, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.guide = guide;
        this.ivType = ivType;
        this.tvNameTip = tvNameTip;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingsTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are not turned into
        // LayoutParams until the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_settings_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsTipBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.guide;
            Guideline guide = rootView.findViewById(id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.iv_type;
            ImageView ivType = rootView.findViewById(id);
            if (ivType == null) {
                break missingId;
            }

            id = R.id.tv_name_tip;
            TextView tvNameTip = rootView.findViewById(id);
            if (tvNameTip == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            return new ItemSettingsTipBinding((ConstraintLayout) rootView, guide, ivType, tvNameTip,
                    tvTip);
        }
        // This line is reached only through a break, so id is always one of the four IDs looked up
        // above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
