/*
 * Binds the fragment_split_layout view tree: an action bar container, a frame container, one image
 * view and six text views, held as final fields next to the root. inflate creates the tree and
 * passes it to bind, which finds each view by id in order and either returns a fully populated
 * instance or throws with the name of the first id not found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSplitLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout splitActionBar;

  public final FrameLayout splitContainer;

  /**
   * Declared as an ImageView despite the tv prefix; bind looks it up with that type, so the layout
   * element must be an ImageView or a subclass of it.
   */
  public final ImageView tvAddCustomer;

  public final TextView tvBack;

  public final TextView tvMerge;

  public final TextView tvReset;

  public final TextView tvSelectAll;

  public final TextView tvSplitTableName;

  public final TextView tvSplitType;

  private FragmentSplitLayoutBinding(ConstraintLayout rootView, ConstraintLayout splitActionBar,
      FrameLayout splitContainer, ImageView tvAddCustomer, TextView tvBack, TextView tvMerge,
      TextView tvReset, TextView tvSelectAll, TextView tvSplitTableName, TextView tvSplitType) {
    this.rootView = rootView;
    this.splitActionBar = splitActionBar;
    this.splitContainer = splitContainer;
    this.tvAddCustomer = tvAddCustomer;
    this.tvBack = tvBack;
    this.tvMerge = tvMerge;
    this.tvReset = tvReset;
    this.tvSelectAll = tvSelectAll;
    this.tvSplitTableName = tvSplitTableName;
    this.tvSplitType = tvSplitType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off and then calling addView keeps one attachment path; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_split_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitLayoutBinding bind(@NonNull View rootView) {
    // Survives the break so the throw can report which lookup failed.
    int id;
    missingId: {
      id = R.id.split_action_bar;
      ConstraintLayout splitActionBar = rootView.findViewById(id);
      if (splitActionBar == null) {
        break missingId;
      }

      id = R.id.split_container;
      FrameLayout splitContainer = rootView.findViewById(id);
      if (splitContainer == null) {
        break missingId;
      }

      id = R.id.tv_add_customer;
      ImageView tvAddCustomer = rootView.findViewById(id);
      if (tvAddCustomer == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_merge;
      TextView tvMerge = rootView.findViewById(id);
      if (tvMerge == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_selectAll;
      TextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_split_table_name;
      TextView tvSplitTableName = rootView.findViewById(id);
      if (tvSplitTableName == null) {
        break missingId;
      }

      id = R.id.tv_splitType;
      TextView tvSplitType = rootView.findViewById(id);
      if (tvSplitType == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeed; the root must itself be a ConstraintLayout or
      // the cast throws.
      return new FragmentSplitLayoutBinding((ConstraintLayout) rootView, splitActionBar,
          splitContainer, tvAddCustomer, tvBack, tvMerge, tvReset, tvSelectAll, tvSplitTableName,
          tvSplitType);
    }
    // getResourceName gives the package-qualified name of the id, making the message point at the
    // layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
