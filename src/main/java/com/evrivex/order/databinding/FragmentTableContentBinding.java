/*
 * Connects the fragment_table_content layout to a binding that holds its RelativeLayout root and
 * the single RecyclerView found under recycler_table. inflate builds the tree and delegates to
 * bind. If the RecyclerView is missing, bind throws a NullPointerException naming the id, so no
 * binding exists without it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentTableContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerTable;

  private FragmentTableContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerTable) {
    this.rootView = rootView;
    this.recyclerTable = recyclerTable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTableContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached, if at all, by addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_table_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTableContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.recycler_table;
      RecyclerView recyclerTable = rootView.findViewById(id);
      if (recyclerTable == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after the lookup succeeds, so a root of the wrong
      // class surfaces as ClassCastException rather than as the missing-view error.
      return new FragmentTableContentBinding((RelativeLayout) rootView, recyclerTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
