/*
 * Binds dialog_add_menu_desk_type, whose root is a CardView, and exposes an ImageView, three
 * TextViews and a cardview field. cardview is the root itself rather than a child lookup, so
 * getRoot() and cardview return the same object. bind resolves close and the three tv_ ids in
 * order and throws, naming the first one absent.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogAddMenuDeskTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same instance as rootView. It is set from the root cast in bind, not from a findViewById
   * lookup.
   */
  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView tvCreateNewPartition;

  @NonNull
  public final TextView tvCreateNewTable;

  @NonNull
  public final TextView tvEditTable;

  private DialogAddMenuDeskTypeBinding(@NonNull CardView rootView, @NonNull CardView cardview,
      @NonNull ImageView close, @NonNull TextView tvCreateNewPartition,
      @NonNull TextView tvCreateNewTable, @NonNull TextView tvEditTable) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.close = close;
    this.tvCreateNewPartition = tvCreateNewPartition;
    this.tvCreateNewTable = tvCreateNewTable;
    this.tvEditTable = tvEditTable;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddMenuDeskTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddMenuDeskTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The returned view is the CardView root because
    // attaching is done separately.
    View root = inflater.inflate(R.layout.dialog_add_menu_desk_type, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddMenuDeskTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a CardView therefore fails with
      // ClassCastException before any id is checked, and no id is recorded for the error.
      CardView cardview = (CardView) rootView;

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tv_create_new_partition;
      TextView tvCreateNewPartition = rootView.findViewById(id);
      if (tvCreateNewPartition == null) {
        break missingId;
      }

      id = R.id.tv_create_new_table;
      TextView tvCreateNewTable = rootView.findViewById(id);
      if (tvCreateNewTable == null) {
        break missingId;
      }

      id = R.id.tv_edit_table;
      TextView tvEditTable = rootView.findViewById(id);
      if (tvEditTable == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardview, so both fields point to
      // the same view.
      return new DialogAddMenuDeskTypeBinding((CardView) rootView, cardview, close,
          tvCreateNewPartition, tvCreateNewTable, tvEditTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
