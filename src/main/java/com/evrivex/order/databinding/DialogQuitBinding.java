/*
 * Binds the quit dialog layout, a `CardView` root, to eight child views: two buttons, three image
 * views and three text views. `inflate` builds the tree from `R.layout.dialog_quit` and passes its
 * root to `bind`. `bind` resolves every child in declaration order, returning a binding only when
 * all eight exist. Otherwise it throws a `NullPointerException` carrying the resource name of the
 * first absent id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogQuitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnQuit;

  @NonNull
  public final Button btnShift;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView shopIcon;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView tvImprestName;

  @NonNull
  public final TextView tvImprestPhone;

  private DialogQuitBinding(@NonNull CardView rootView, @NonNull Button btnQuit,
      @NonNull Button btnShift, @NonNull ImageView image, @NonNull ImageView ivClose,
      @NonNull ImageView shopIcon, @NonNull TextView shopName, @NonNull TextView tvImprestName,
      @NonNull TextView tvImprestPhone) {
    this.rootView = rootView;
    this.btnQuit = btnQuit;
    this.btnShift = btnShift;
    this.image = image;
    this.ivClose = ivClose;
    this.shopIcon = shopIcon;
    this.shopName = shopName;
    this.tvImprestName = tvImprestName;
    this.tvImprestPhone = tvImprestPhone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuitBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent layout params; the caller decides where it
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root take parent-derived layout params
    // before any attach. The attach then happens only through `addView`, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_quit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuitBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run from btn_quit to tv_imprest_phone and stop at the first null. For
    // example, if shopIcon and tv_imprest_name are both absent, the break happens at shopIcon,
    // `id` holds `R.id.shopIcon`, and the last three lookups are skipped.
    missingId: {
      id = R.id.btn_quit;
      Button btnQuit = (Button) rootView.findViewById(id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.btn_shift;
      Button btnShift = (Button) rootView.findViewById(id);
      if (btnShift == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // This id uses camelCase in the layout resource, so it appears as `R.id.shopIcon`, unlike
      // the underscore ids around it.
      id = R.id.shopIcon;
      ImageView shopIcon = (ImageView) rootView.findViewById(id);
      if (shopIcon == null) {
        break missingId;
      }

      id = R.id.shopName;
      TextView shopName = (TextView) rootView.findViewById(id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.tv_imprest_name;
      TextView tvImprestName = (TextView) rootView.findViewById(id);
      if (tvImprestName == null) {
        break missingId;
      }

      id = R.id.tv_imprest_phone;
      TextView tvImprestPhone = (TextView) rootView.findViewById(id);
      if (tvImprestPhone == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed. The cast throws `ClassCastException`
      // if the root is not a `CardView`.
      return new DialogQuitBinding((CardView) rootView, btnQuit, btnShift, image, ivClose, shopIcon,
          shopName, tvImprestName, tvImprestPhone);
    }
    // Resolving the name here turns the failed id into a readable entry name instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
