/*
 * Binds the single tv_print_name view of the item_print_info layout, an AppCompatCheckedTextView
 * under a LinearLayout root. inflate creates the view tree and calls bind. With only one view to
 * find, bind checks it directly instead of using a labeled block.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemPrintInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView tvPrintName;

  private ItemPrintInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckedTextView tvPrintName) {
    this.rootView = rootView;
    this.tvPrintName = tvPrintName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrintInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached, and its layout_ attributes
    // are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrintInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_print_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrintInfoBinding bind(@NonNull View rootView) {

    // The check below only catches a lookup that returned null. The resource name is fetched only
    // on that failure path.
    AppCompatCheckedTextView tvPrintName=(AppCompatCheckedTextView)rootView.findViewById(R.id.tv_print_name);
          if (tvPrintName == null) {
            int id = R.id.tv_print_name;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
          }
          // Reached only once tv_print_name has been found. rootView must itself be a LinearLayout
          // or this cast throws ClassCastException.
          return new ItemPrintInfoBinding((LinearLayout) rootView, tvPrintName);
  }
}
