/*
 * Collects ten child views of the fragment_select_order layout into final fields: two
 * ConstraintLayout containers, two Buttons, an ImageView, a RecyclerView, a SwipeRefreshLayout, a
 * TabLayout and two TextViews. inflate delegates to bind, which resolves the ids in the order the
 * fields are declared. The binding is constructed only after every lookup succeeds. getRoot
 * returns a ConstraintLayout, so the layout's root must be that type or bind's final cast throws.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSelectOrderBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot hands callers that type directly without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout botContainer;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvList;

  /**
   * The views at srl_refresh and tl_tabs must be the androidx SwipeRefreshLayout and the material
   * TabLayout, or subclasses of them, for the casts in bind to succeed.
   */
  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TabLayout tlTabs;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final TextView tvIntroduct;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments arrive in the same order bind looks them up, each already checked as non-null.
   */
  private FragmentSelectOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout botContainer, @NonNull Button btCancel, @NonNull Button btConfirm,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull TabLayout tlTabs,
      @NonNull ConstraintLayout topContainer, @NonNull TextView tvIntroduct,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.botContainer = botContainer;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.ivClose = ivClose;
    this.rvList = rvList;
    this.srlRefresh = srlRefresh;
    this.tlTabs = tlTabs;
    this.topContainer = topContainer;
    this.tvIntroduct = tvIntroduct;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done below, so attachToParent set to
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_select_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectOrderBinding bind(@NonNull View rootView) {
    int id;
    // Every path through this block either returns a binding or breaks out to the throw below, so
    // bind never returns null.
    missingId: {
      id = R.id.bot_container;
      ConstraintLayout botContainer = (ConstraintLayout) rootView.findViewById(id);
      if (botContainer == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      Button btCancel = (Button) rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      Button btConfirm = (Button) rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SwipeRefreshLayout srlRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tl_tabs;
      TabLayout tlTabs = (TabLayout) rootView.findViewById(id);
      if (tlTabs == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = (ConstraintLayout) rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_introduct;
      TextView tvIntroduct = (TextView) rootView.findViewById(id);
      if (tvIntroduct == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, after all ten children are found; a non-ConstraintLayout root
      // therefore fails with ClassCastException, not the missing-view message.
      return new FragmentSelectOrderBinding((ConstraintLayout) rootView, botContainer, btCancel,
          btConfirm, ivClose, rvList, srlRefresh, tlTabs, topContainer, tvIntroduct, tvTitle);
    }
    // For example, if tl_tabs is the first absent view, the seven lookups before it succeed, id
    // stays R.id.tl_tabs, and the message carries its resource name. top_container and the later
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
