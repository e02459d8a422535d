/*
 * Binds the item_setting_editor_tip layout, a ConstraintLayout row with a content text, a menu
 * image, a switch and a default-label text. inflate creates the row and attaches it to a parent
 * only when asked. bind resolves the four children by ID. A binding is only created when all four
 * are found, so its fields are never null. A missing child aborts with a NullPointerException
 * carrying that child's resource name.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.sunmi.widget.button.SwitchButton;

public final class ItemSettingEditorTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final AppCompatImageView ivMenu;

    /**
     * Must be a SwitchButton in the layout. findViewById's generic result is assigned to this type
     * without a check, so any other view type with this ID throws ClassCastException inside bind.
     */
    @NonNull
    public final SwitchButton switchButton;

    @NonNull
    public final AppCompatTextView tvDefault;

    private ItemSettingEditorTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView content, @NonNull AppCompatImageView ivMenu,
            @NonNull SwitchButton switchButton, @NonNull AppCompatTextView tvDefault) {
        this.rootView = rootView;
        this.content = content;
        this.ivMenu = ivMenu;
        this.switchButton = switchButton;
        this.tvDefault = tvDefault;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingEditorTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingEditorTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_setting_editor_tip, parent, false);
        // parent may be null only when attachToParent is false; otherwise addView is called on
        // null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingEditorTipBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.content;
            AppCompatTextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.iv_menu;
            AppCompatImageView ivMenu = rootView.findViewById(id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.switch_button;
            SwitchButton switchButton = rootView.findViewById(id);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.tv_default;
            AppCompatTextView tvDefault = rootView.findViewById(id);
            if (tvDefault == null) {
                break missingId;
            }

            // This cast assumes the layout's top element is a ConstraintLayout. If bind is given
            // another kind of view, it fails here, after all the lookups have succeeded.
            return new ItemSettingEditorTipBinding((ConstraintLayout) rootView, content, ivMenu,
                    switchButton, tvDefault);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
