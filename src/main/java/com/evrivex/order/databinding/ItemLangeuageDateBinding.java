/*
 * Binds item_langeuage_date: a LinearLayout root that is also exposed as background, with a
 * bottom_line view and a language text view inside it. inflate builds the tree and bind looks up
 * the two children. bind throws a NullPointerException naming the first one that is absent.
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

public final class ItemLangeuageDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView. bind casts the root for it rather than looking it up by ID.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView language;

  private ItemLangeuageDateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull View bottomLine, @NonNull TextView language) {
    this.rootView = rootView;
    this.background = background;
    this.bottomLine = bottomLine;
    this.language = language;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLangeuageDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLangeuageDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the row root, not the parent. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.item_langeuage_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLangeuageDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No ID check is needed because this is the root itself. A root of another class throws
      // ClassCastException before any lookup runs.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.bottom_line;
      // bottom_line is checked before language, so that is the order in which missing views are
      // reported.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = rootView.findViewById(id);
      if (language == null) {
        break missingId;
      }

      return new ItemLangeuageDateBinding((LinearLayout) rootView, background, bottomLine,
          language);
    }
    // Reached only after a break, when id holds bottom_line or language.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
