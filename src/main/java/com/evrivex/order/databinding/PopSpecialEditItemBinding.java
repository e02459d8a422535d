/*
 * Gives typed, non-null access to the views of the pop_special_edit_item layout through the
 * ViewBinding interface. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by id and stops at the first one it cannot find. Every field
 * is final and is set only by the private constructor, so an instance exists only after all six
 * child views have been found and cast.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class PopSpecialEditItemBinding implements ViewBinding {
    /**
     * Top of the tree that getRoot returns. bind casts the view it receives to ConstraintLayout,
     * so a root of any other type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeDialog;

    @NonNull
    public final TextView confirmButton;

    /**
     * Both name fields use InterceptEditText. bind casts the views found under these ids to that
     * class, so a view of another type there fails the cast.
     */
    @NonNull
    public final InterceptEditText etItemChineseName;

    @NonNull
    public final InterceptEditText etItemEnglishName;

    @NonNull
    public final TextView priceTextView;

    @NonNull
    public final TextView topTip;

    private PopSpecialEditItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeDialog,
            @NonNull TextView confirmButton, @NonNull InterceptEditText etItemChineseName,
            @NonNull InterceptEditText etItemEnglishName, @NonNull TextView priceTextView,
            @NonNull TextView topTip) {
        this.rootView = rootView;
        this.closeDialog = closeDialog;
        this.confirmButton = confirmButton;
        this.etItemChineseName = etItemChineseName;
        this.etItemEnglishName = etItemEnglishName;
        this.priceTextView = priceTextView;
        this.topTip = topTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopSpecialEditItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is not attached anywhere, and the layout_* attributes on the
        // XML root produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopSpecialEditItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets a non-null parent supply LayoutParams while the inflated root
        // itself is returned. Attaching is done by hand, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.pop_special_edit_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopSpecialEditItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the last id looked up, so a break names the first missing view. For
        // example, if close_dialog is found but confirm_button is not, the second check breaks
        // with R.id.confirm_button still in id.
        missingId: {
            id = R.id.close_dialog;
            ImageView closeDialog = (ImageView) rootView.findViewById(id);
            if (closeDialog == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            TextView confirmButton = (TextView) rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.et_item_chinese_name;
            InterceptEditText etItemChineseName = (InterceptEditText) rootView.findViewById(id);
            if (etItemChineseName == null) {
                break missingId;
            }

            id = R.id.et_item_english_name;
            InterceptEditText etItemEnglishName = (InterceptEditText) rootView.findViewById(id);
            if (etItemEnglishName == null) {
                break missingId;
            }

            id = R.id.price_text_view;
            TextView priceTextView = (TextView) rootView.findViewById(id);
            if (priceTextView == null) {
                break missingId;
            }

            id = R.id.top_tip;
            TextView topTip = (TextView) rootView.findViewById(id);
            if (topTip == null) {
                break missingId;
            }

            return new PopSpecialEditItemBinding((ConstraintLayout) rootView, closeDialog, confirmButton,
                    etItemChineseName, etItemEnglishName, priceTextView, topTip);
        }
        // getResourceName returns the full package:type/entry form, so the message ends in
        // something like ":id/confirm_button" rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
