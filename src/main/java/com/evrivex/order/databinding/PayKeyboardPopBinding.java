/*
 * Binds the pay_keyboard_pop layout, a LinearLayout with one ImageView delete key and fourteen
 * TextView keys: the ten digits plus clear, confirm, dot and keyX. inflate builds the tree and
 * forwards it to bind. bind fills a local for each of the fifteen views and builds the binding
 * only when every one exists, and the final fields are never reassigned after that.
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

public final class PayKeyboardPopBinding implements ViewBinding {
  /**
   * Always the view given to bind, cast to LinearLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as an ImageView. A view with ID iv_key_delete of another type throws
   * ClassCastException in bind instead of reporting the ID.
   */
  @NonNull
  public final ImageView ivKeyDelete;

  @NonNull
  public final TextView key0;

  @NonNull
  public final TextView key1;

  @NonNull
  public final TextView key2;

  @NonNull
  public final TextView key3;

  @NonNull
  public final TextView key4;

  @NonNull
  public final TextView key5;

  @NonNull
  public final TextView key6;

  @NonNull
  public final TextView key7;

  @NonNull
  public final TextView key8;

  @NonNull
  public final TextView key9;

  @NonNull
  public final TextView keyClear;

  @NonNull
  public final TextView keyConfirm;

  @NonNull
  public final TextView keyDot;

  @NonNull
  public final TextView keyX;

  /**
   * Private, so every instance is built only by bind, after it has resolved each argument.
   */
  private PayKeyboardPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivKeyDelete,
      @NonNull TextView key0, @NonNull TextView key1, @NonNull TextView key2, @NonNull TextView key3,
      @NonNull TextView key4, @NonNull TextView key5, @NonNull TextView key6, @NonNull TextView key7,
      @NonNull TextView key8, @NonNull TextView key9, @NonNull TextView keyClear,
      @NonNull TextView keyConfirm, @NonNull TextView keyDot, @NonNull TextView keyX) {
    this.rootView = rootView;
    this.ivKeyDelete = ivKeyDelete;
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyClear = keyClear;
    this.keyConfirm = keyConfirm;
    this.keyDot = keyDot;
    this.keyX = keyX;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayKeyboardPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the caller must attach
    // getRoot() to a container and the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayKeyboardPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from it without
    // adding it. This keeps the inflated root, not the parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.pay_keyboard_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayKeyboardPopBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // ivKeyDelete is checked first, so its absence is reported ahead of any key. If key_clear and
    // key_x are both missing, only key_clear is named, because it comes earlier in the sequence.
    missingId: {
      id = R.id.iv_key_delete;
      ImageView ivKeyDelete = rootView.findViewById(id);
      if (ivKeyDelete == null) {
        break missingId;
      }

      id = R.id.key0;
      TextView key0 = rootView.findViewById(id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key1;
      TextView key1 = rootView.findViewById(id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      TextView key2 = rootView.findViewById(id);
      if (key2 == null) {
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

      id = R.id.key_clear;
      TextView keyClear = rootView.findViewById(id);
      if (keyClear == null) {
        break missingId;
      }

      id = R.id.key_confirm;
      TextView keyConfirm = rootView.findViewById(id);
      if (keyConfirm == null) {
        break missingId;
      }

      id = R.id.key_dot;
      TextView keyDot = rootView.findViewById(id);
      if (keyDot == null) {
        break missingId;
      }

      id = R.id.key_x;
      // keyX is the last lookup, so reaching the return below means all fifteen views were found.
      TextView keyX = rootView.findViewById(id);
      if (keyX == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new PayKeyboardPopBinding((LinearLayout) rootView, ivKeyDelete, key0, key1, key2, key3,
          key4, key5, key6, key7, key8, key9, keyClear, keyConfirm, keyDot, keyX);
    }
    // Only a break reaches here, with id set to the first ID that was not found. getResourceName
    // expands that ID to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
