/*
 * Connects the fragment_table_change layout, whose root is a RelativeLayout, to typed references.
 * inflate creates the tree and hands it to bind, which looks up six required child views by id
 * before calling the private constructor. bind stops at the first missing id with a
 * NullPointerException naming that resource, so a returned instance always has all six fields
 * filled.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.evrivex.order.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTableChangeBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout. A root of another class fails that
   * cast only after all six lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TabLayout layoutTab;

  @NonNull
  public final TextView tvPeopleNum;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final ViewPager viewPager;

  private FragmentTableChangeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TabLayout layoutTab, @NonNull TextView tvPeopleNum,
      @NonNull TextView tvTableName, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.layoutTab = layoutTab;
    this.tvPeopleNum = tvPeopleNum;
    this.tvTableName = tvTableName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTableChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left out here so the returned view is the layout's root, which bind
    // needs. Any attaching is done by the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_table_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTableChangeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the missing view. For example,
      // with view_pager absent, the five earlier lookups succeed and the error names view_pager.
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      TabLayout layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.tv_people_num;
      TextView tvPeopleNum = rootView.findViewById(id);
      if (tvPeopleNum == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = rootView.findViewById(id);
      if (tvTableName == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments follow the constructor order. btnCancel, btnConfirm, tvPeopleNum and tvTableName
      // are all TextView, so swapping any of them would compile but assign the wrong views.
      return new FragmentTableChangeBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          layoutTab, tvPeopleNum, tvTableName, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
