/*
 * Binds item_car_number_add_sub_layout, a LinearLayout row holding an InterceptEditText, a
 * ScanView and two ImageViews. inflate produces the view tree and passes it to bind. bind resolves
 * the four child IDs, reuses the root for llRoot, and only then builds the binding. getRoot and
 * llRoot therefore return the same object.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.ScanView;

public final class ItemCarNumberAddSubLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind casts to this custom type, so a plain EditText under et_number would fail with
   * ClassCastException.
   */
  @NonNull
  public final InterceptEditText etNumber;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ScanView svCode;

  /**
   * tvAdd and tvSub are bound as ImageViews. Changing them to another widget in the layout means
   * changing these fields and the casts in bind together.
   */
  @NonNull
  public final ImageView tvAdd;

  @NonNull
  public final ImageView tvSub;

  private ItemCarNumberAddSubLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull InterceptEditText etNumber, @NonNull LinearLayout llRoot, @NonNull ScanView svCode,
      @NonNull ImageView tvAdd, @NonNull ImageView tvSub) {
    this.rootView = rootView;
    this.etNumber = etNumber;
    this.llRoot = llRoot;
    this.svCode = svCode;
    this.tvAdd = tvAdd;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarNumberAddSubLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarNumberAddSubLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false. If the caller asks to attach, addView does it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_car_number_add_sub_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarNumberAddSubLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // et_number is checked first, so it is the one reported when several IDs are missing.
      id = R.id.et_number;
      InterceptEditText etNumber = (InterceptEditText) rootView.findViewById(id);
      if (etNumber == null) {
        break missingId;
      }

      // The root layout itself is the llRoot view.
      LinearLayout llRoot = (LinearLayout) rootView;

      // llRoot needs no lookup and cannot fail, so id moves straight on to sv_code.
      id = R.id.sv_code;
      ScanView svCode = (ScanView) rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_add;
      ImageView tvAdd = (ImageView) rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      ImageView tvSub = (ImageView) rootView.findViewById(id);
      if (tvSub == null) {
        break missingId;
      }

      return new ItemCarNumberAddSubLayoutBinding((LinearLayout) rootView, etNumber, llRoot, svCode,
          tvAdd, tvSub);
    }
    // Reports the first missing ID by its resource name and aborts with NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
