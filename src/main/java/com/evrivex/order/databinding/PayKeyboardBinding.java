/*
 * Binds the pay_keyboard layout, whose LinearLayout root holds fifteen TextView keys (key0 to
 * key9, key00, key20, key50, key100 and keyDot) and one ImageView delete key. The inflate
 * overloads create the tree and call bind. bind resolves all sixteen views by ID before the
 * private constructor stores them in final fields. Callers hold the binding and use the fields and
 * getRoot(), with no further lookups.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PayKeyboardBinding implements ViewBinding {
  /**
   * Root of the bound tree, and the view bind was called on, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView key0;

  @NonNull
  public final TextView key00;

  @NonNull
  public final TextView key1;

  @NonNull
  public final TextView key100;

  @NonNull
  public final TextView key2;

  @NonNull
  public final TextView key20;

  @NonNull
  public final TextView key3;

  @NonNull
  public final TextView key4;

  @NonNull
  public final TextView key5;

  @NonNull
  public final TextView key50;

  @NonNull
  public final TextView key6;

  @NonNull
  public final TextView key7;

  @NonNull
  public final TextView key8;

  @NonNull
  public final TextView key9;

  /**
   * The only field that is not a TextView. If a view with ID key_delete exists but is not an
   * ImageView, bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ImageView keyDelete;

  @NonNull
  public final TextView keyDot;

  private PayKeyboardBinding(@NonNull LinearLayout rootView, @NonNull TextView key0,
      @NonNull TextView key00, @NonNull TextView key1, @NonNull TextView key100,
      @NonNull TextView key2, @NonNull TextView key20, @NonNull TextView key3,
      @NonNull TextView key4, @NonNull TextView key5, @NonNull TextView key50,
      @NonNull TextView key6, @NonNull TextView key7, @NonNull TextView key8,
      @NonNull TextView key9, @NonNull ImageView keyDelete, @NonNull TextView keyDot) {
    this.rootView = rootView;
    this.key0 = key0;
    this.key00 = key00;
    this.key1 = key1;
    this.key100 = key100;
    this.key2 = key2;
    this.key20 = key20;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key50 = key50;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyDelete = keyDelete;
    this.keyDot = keyDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout_ attributes are dropped until the caller
    // places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Adding the root
    // is done separately below, and only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pay_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayKeyboardBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // Views are checked in field order, not numeric order. For example, if key100 is missing,
    // key0, key00 and key1 are found first, and id still holds R.id.key100 when the block exits.
    missingId: {
      id = R.id.key0;
      TextView key0 = rootView.findViewById(id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key00;
      TextView key00 = rootView.findViewById(id);
      if (key00 == null) {
        break missingId;
      }

      id = R.id.key1;
      TextView key1 = rootView.findViewById(id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key100;
      TextView key100 = rootView.findViewById(id);
      if (key100 == null) {
        break missingId;
      }

      id = R.id.key2;
      TextView key2 = rootView.findViewById(id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key20;
      TextView key20 = rootView.findViewById(id);
      if (key20 == null) {
        break missingId;
      }

      id = R.id.key3;
      TextView key3 = rootView.findViewById(id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key4;
      TextView key4 = rootView.findViewById(id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key5;
      TextView key5 = rootView.findViewById(id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key50;
      TextView key50 = rootView.findViewById(id);
      if (key50 == null) {
        break missingId;
      }

      id = R.id.key6;
      TextView key6 = rootView.findViewById(id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key7;
      TextView key7 = rootView.findViewById(id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key8;
      TextView key8 = rootView.findViewById(id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key9;
      TextView key9 = rootView.findViewById(id);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.key_delete;
      // The result of findViewById takes the variable's type, so a non-ImageView here throws
      // ClassCastException before the null check.
      ImageView keyDelete = rootView.findViewById(id);
      if (keyDelete == null) {
        break missingId;
      }

      id = R.id.key_dot;
      TextView keyDot = rootView.findViewById(id);
      if (keyDot == null) {
        break missingId;
      }

      // All sixteen lookups succeeded. The cast throws ClassCastException if the layout root is
      // not a LinearLayout.
      return new PayKeyboardBinding((LinearLayout) rootView, key0, key00, key1, key100, key2, key20,
          key3, key4, key5, key50, key6, key7, key8, key9, keyDelete, keyDot);
    }
    // Reached only by a break, so id holds the first missing ID. getResourceName expands it to a
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
