/*
 * Binds the item_tab_item layout, whose LinearLayout root doubles as llTab, with a single TextView
 * child. inflate builds the tree and bind looks up the text view, throwing with its resource name
 * when it is absent.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as the root, so changes through llTab and getRoot() affect one
   * view.
   */
  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final TextView tvTabText;

  private ItemTabItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTab,
      @NonNull TextView tvTabText) {
    this.rootView = rootView;
    this.llTab = llTab;
    this.tvTabText = tvTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No ID check applies here: the root itself is llTab, so only tv_tab_text can be missing.
      LinearLayout llTab = (LinearLayout) rootView;

      id = R.id.tv_tab_text;
      TextView tvTabText = (TextView) rootView.findViewById(id);
      if (tvTabText == null) {
        break missingId;
      }

      return new ItemTabItemBinding((LinearLayout) rootView, llTab, tvTabText);
    }
    // With tv_tab_text absent, id is R.id.tv_tab_text here and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
