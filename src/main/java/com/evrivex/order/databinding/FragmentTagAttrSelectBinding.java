/*
 * Holds typed references to the views of the fragment_tag_attr_select layout: two RecyclerViews, a
 * WidgetModifierSpecialToolbar and a WidgetModifierSettingButton under a ConstraintLayout root.
 * Callers either inflate the layout, which then calls bind, or hand bind a view that is already
 * inflated. bind looks up each child by ID and builds the instance only when all four are found;
 * otherwise it throws, naming the first missing ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.WidgetModifierSettingButton;
import com.evrivex.order.common.ui.widget.WidgetModifierSpecialToolbar;

/**
 * 属性选择，这里叫做标签属性
 */
public final class FragmentTagAttrSelectBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which fixes the binding's root type as
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView tagAttrCategoryRecycleView;

    @NonNull
    public final RecyclerView tagAttrRecycleView;

    @NonNull
    public final WidgetModifierSpecialToolbar wmsToolbar;

    @NonNull
    public final WidgetModifierSettingButton wnbInput;

    private FragmentTagAttrSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView tagAttrCategoryRecycleView, @NonNull RecyclerView tagAttrRecycleView,
            @NonNull WidgetModifierSpecialToolbar wmsToolbar,
            @NonNull WidgetModifierSettingButton wnbInput) {
        this.rootView = rootView;
        this.tagAttrCategoryRecycleView = tagAttrCategoryRecycleView;
        this.tagAttrRecycleView = tagAttrRecycleView;
        this.wmsToolbar = wmsToolbar;
        this.wnbInput = wnbInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTagAttrSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTagAttrSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build the root's
        // layout params from it, while attaching stays under this method's control; when
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_tag_attr_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTagAttrSelectBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID in id before searching, so after a break id still holds the ID
        // that was not found. Lookups run in field order, so the first missing view is the one
        // reported. findViewById searches the root and all its descendants, and a view of another
        // type under the right ID makes the cast throw ClassCastException.
        missingId: {
            id = R.id.tag_attr_category_recycle_view;
            RecyclerView tagAttrCategoryRecycleView = (RecyclerView) rootView.findViewById(id);
            if (tagAttrCategoryRecycleView == null) {
                break missingId;
            }

            id = R.id.tag_attr_recycle_view;
            RecyclerView tagAttrRecycleView = (RecyclerView) rootView.findViewById(id);
            if (tagAttrRecycleView == null) {
                break missingId;
            }

            id = R.id.wms_toolbar;
            WidgetModifierSpecialToolbar wmsToolbar = (WidgetModifierSpecialToolbar) rootView.findViewById(id);
            if (wmsToolbar == null) {
                break missingId;
            }

            id = R.id.wnb_input;
            WidgetModifierSettingButton wnbInput = (WidgetModifierSettingButton) rootView.findViewById(id);
            if (wnbInput == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the root itself must be a
            // ConstraintLayout or this cast throws.
            return new FragmentTagAttrSelectBinding((ConstraintLayout) rootView,
                    tagAttrCategoryRecycleView, tagAttrRecycleView, wmsToolbar, wnbInput);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // names something readable, such as the tag_attr_recycle_view entry when that list is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
