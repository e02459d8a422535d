/*
 * Holds typed references to two lists and a SegmentTabLayout in the fragment_table_setting_view
 * layout, whose root must be a LinearLayout. inflate creates the tree and passes the root to bind,
 * which finds each view by id and throws a NullPointerException naming the first missing one.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SegmentTabLayout;
import com.evrivex.order.R;

public final class FragmentTableSettingViewBinding implements ViewBinding {
  /**
   * Only returned by getRoot. Unlike the other fields, it is not looked up by id but cast from the
   * root in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEditList;

  @NonNull
  public final RecyclerView rvNotEditList;

  @NonNull
  public final SegmentTabLayout tlTab;

  private FragmentTableSettingViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEditList, @NonNull RecyclerView rvNotEditList,
      @NonNull SegmentTabLayout tlTab) {
    this.rootView = rootView;
    this.rvEditList = rvEditList;
    this.rvNotEditList = rvNotEditList;
    this.tlTab = tlTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTableSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root bind expects. addView then
    // attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_table_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTableSettingViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to the exception below.
    int id;
    missingId: {
      // Checked in the order rv_edit_list, rv_not_edit_list, tl_tab. id keeps the one being tried,
      // so only the first absent view is reported.
      id = R.id.rv_edit_list;
      RecyclerView rvEditList = rootView.findViewById(id);
      if (rvEditList == null) {
        break missingId;
      }

      id = R.id.rv_not_edit_list;
      RecyclerView rvNotEditList = rootView.findViewById(id);
      if (rvNotEditList == null) {
        break missingId;
      }

      id = R.id.tl_tab;
      SegmentTabLayout tlTab = rootView.findViewById(id);
      if (tlTab == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once every child was found.
      return new FragmentTableSettingViewBinding((LinearLayout) rootView, rvEditList,
          rvNotEditList, tlTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
