/*
 * Binds the two text views of the item_statement_comprehensive_list1 layout so code can fill a
 * name and an amount. inflate builds the tree and bind checks both ids before constructing the
 * binding, throwing a NullPointerException that names the first missing one.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemStatementComprehensiveList1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView nameTextView;

  /**
   * Called only from bind once both lookups have succeeded.
   */
  private ItemStatementComprehensiveList1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatementComprehensiveList1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root with addView when attachToParent is true, so
   * that case needs a non-null parent.
   */
  @NonNull
  public static ItemStatementComprehensiveList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_statement_comprehensive_list1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up amount_text_view first, so if both views are missing only that id is reported. A root
   * that is not a ConstraintLayout throws ClassCastException at the final cast.
   */
  @NonNull
  public static ItemStatementComprehensiveList1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.amount_text_view;
      TextView amountTextView = rootView.findViewById(id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      return new ItemStatementComprehensiveList1Binding((ConstraintLayout) rootView, amountTextView,
          nameTextView);
    }
    // Reached only through a break, with id set to the failed lookup, and turned into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
