/*
 * Binds the custom_numeric_keypad layout. It has a LinearLayout root holding a GridLayout and
 * fifteen key views: thirteen Buttons (0 to 9, 00, dot and clear) and two FrameLayouts for
 * backspace and enter. inflate builds the view tree and passes it to bind. bind looks up all
 * sixteen ids in a fixed order and either returns a fully filled binding or throws, naming the
 * first id it could not find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class CustomNumericKeypadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btKey0;

  @NonNull
  public final Button btKey00;

  @NonNull
  public final Button btKey1;

  @NonNull
  public final Button btKey2;

  @NonNull
  public final Button btKey3;

  @NonNull
  public final Button btKey4;

  @NonNull
  public final Button btKey5;

  @NonNull
  public final Button btKey6;

  @NonNull
  public final Button btKey7;

  @NonNull
  public final Button btKey8;

  @NonNull
  public final Button btKey9;

  /**
   * This is a FrameLayout, not a Button, so click handling goes on the container. Any views inside
   * it are not exposed by this binding.
   */
  @NonNull
  public final FrameLayout btKeyBackspace;

  @NonNull
  public final Button btKeyClear;

  @NonNull
  public final Button btKeyDot;

  /**
   * Also a FrameLayout, so code that needs Button methods such as setText cannot use it directly.
   */
  @NonNull
  public final FrameLayout btKeyEnter;

  /**
   * The key fields are looked up from the root, not from this grid, so they resolve whether or not
   * they sit inside it.
   */
  @NonNull
  public final GridLayout vgCpnpContainer;

  /**
   * The argument order must match the call in bind exactly. Many parameters share the Button type,
   * so swapping two would still compile and bind the wrong key to a field.
   */
  private CustomNumericKeypadBinding(@NonNull LinearLayout rootView, @NonNull Button btKey0,
      @NonNull Button btKey00, @NonNull Button btKey1, @NonNull Button btKey2,
      @NonNull Button btKey3, @NonNull Button btKey4, @NonNull Button btKey5,
      @NonNull Button btKey6, @NonNull Button btKey7, @NonNull Button btKey8,
      @NonNull Button btKey9, @NonNull FrameLayout btKeyBackspace, @NonNull Button btKeyClear,
      @NonNull Button btKeyDot, @NonNull FrameLayout btKeyEnter, @NonNull GridLayout vgCpnpContainer) {
    this.rootView = rootView;
    this.btKey0 = btKey0;
    this.btKey00 = btKey00;
    this.btKey1 = btKey1;
    this.btKey2 = btKey2;
    this.btKey3 = btKey3;
    this.btKey4 = btKey4;
    this.btKey5 = btKey5;
    this.btKey6 = btKey6;
    this.btKey7 = btKey7;
    this.btKey8 = btKey8;
    this.btKey9 = btKey9;
    this.btKeyBackspace = btKeyBackspace;
    this.btKeyClear = btKeyClear;
    this.btKeyDot = btKeyDot;
    this.btKeyEnter = btKeyEnter;
    this.vgCpnpContainer = vgCpnpContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNumericKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNumericKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is attached separately, so this call
    // returns the keypad's LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.custom_numeric_keypad, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNumericKeypadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The sixteen lookups run one after another. If a layout is missing both bt_key_5 and
    // bt_key_9, the error names only bt_key_5, because it is checked first.
    missingId: {
      id = R.id.bt_key_0;
      Button btKey0 = rootView.findViewById(id);
      if (btKey0 == null) {
        break missingId;
      }

      id = R.id.bt_key_00;
      Button btKey00 = rootView.findViewById(id);
      if (btKey00 == null) {
        break missingId;
      }

      id = R.id.bt_key_1;
      Button btKey1 = rootView.findViewById(id);
      if (btKey1 == null) {
        break missingId;
      }

      id = R.id.bt_key_2;
      Button btKey2 = rootView.findViewById(id);
      if (btKey2 == null) {
        break missingId;
      }

      id = R.id.bt_key_3;
      Button btKey3 = rootView.findViewById(id);
      if (btKey3 == null) {
        break missingId;
      }

      id = R.id.bt_key_4;
      Button btKey4 = rootView.findViewById(id);
      if (btKey4 == null) {
        break missingId;
      }

      id = R.id.bt_key_5;
      Button btKey5 = rootView.findViewById(id);
      if (btKey5 == null) {
        break missingId;
      }

      id = R.id.bt_key_6;
      Button btKey6 = rootView.findViewById(id);
      if (btKey6 == null) {
        break missingId;
      }

      id = R.id.bt_key_7;
      Button btKey7 = rootView.findViewById(id);
      if (btKey7 == null) {
        break missingId;
      }

      id = R.id.bt_key_8;
      Button btKey8 = rootView.findViewById(id);
      if (btKey8 == null) {
        break missingId;
      }

      id = R.id.bt_key_9;
      Button btKey9 = rootView.findViewById(id);
      if (btKey9 == null) {
        break missingId;
      }

      id = R.id.bt_key_backspace;
      // Declared as FrameLayout. If the layout puts a different view class under this id, the
      // assignment from findViewById throws ClassCastException instead of reporting a missing
      // view.
      FrameLayout btKeyBackspace = rootView.findViewById(id);
      if (btKeyBackspace == null) {
        break missingId;
      }

      id = R.id.bt_key_clear;
      Button btKeyClear = rootView.findViewById(id);
      if (btKeyClear == null) {
        break missingId;
      }

      id = R.id.bt_key_dot;
      Button btKeyDot = rootView.findViewById(id);
      if (btKeyDot == null) {
        break missingId;
      }

      id = R.id.bt_key_enter;
      FrameLayout btKeyEnter = rootView.findViewById(id);
      if (btKeyEnter == null) {
        break missingId;
      }

      id = R.id.vg_cpnp_container;
      GridLayout vgCpnpContainer = rootView.findViewById(id);
      if (vgCpnpContainer == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout at the top of the layout.
      return new CustomNumericKeypadBinding((LinearLayout) rootView, btKey0, btKey00, btKey1,
          btKey2, btKey3, btKey4, btKey5, btKey6, btKey7, btKey8, btKey9, btKeyBackspace,
          btKeyClear, btKeyDot, btKeyEnter, vgCpnpContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
