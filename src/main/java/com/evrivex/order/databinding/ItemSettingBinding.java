/*
 * Gives typed access to the icon, the title and the top-right tip text of the item_setting layout,
 * which is rooted at a RelativeLayout. The inflate overloads build the view tree and delegate to
 * bind. bind finds each child by ID in a fixed order. It either returns a binding holding all
 * three or throws a NullPointerException naming the first ID it could not find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemSettingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final AppCompatTextView topRightTipTextView;

    private ItemSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
            @NonNull TextView title, @NonNull AppCompatTextView topRightTipTextView) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.topRightTipTextView = topRightTipTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot turn the root's layout_ attributes into
        // LayoutParams, so the row gets default params when it is later added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block is a single exit for failures: every missing view breaks out to the
        // same throw, and id still holds the ID of the lookup that failed. For example, if title
        // is absent, id equals R.id.title when the block is left, whether or not icon was found.
        missingId: {
            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_right_tip_text_view;
            AppCompatTextView topRightTipTextView = rootView.findViewById(id);
            if (topRightTipTextView == null) {
                break missingId;
            }

            return new ItemSettingBinding((RelativeLayout) rootView, icon, title,
                    topRightTipTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
