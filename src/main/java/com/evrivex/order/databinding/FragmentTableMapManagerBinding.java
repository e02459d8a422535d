/*
 * Holds typed references to the views of the fragment_table_map_manager layout, which is rooted in
 * an androidx DrawerLayout. Both inflate overloads create the tree and pass its root to bind. bind
 * finds each required view by id in a fixed order, wraps the three included sub-layouts in their
 * own bindings and hands them all to the private constructor. Any id not found stops binding with
 * a NullPointerException naming the first missing one, so an instance holds every view or is never
 * created. Fields are final and fixed for the life of the instance.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SegmentTabLayout;
import com.evrivex.order.R;
import com.evrivex.order.ui.view.EmptyRecyclerView;

public final class FragmentTableMapManagerBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot. drawerLayout holds the same object, since bind takes
   * both from one cast of the root.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView addArea;

  @NonNull
  public final TextView addTable;

  @NonNull
  public final RelativeLayout allCodeDownload;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout clEditMenu;

  @NonNull
  public final Button createArea;

  /**
   * Built by LayoutDrawerTableEditBinding.bind on the view under drawerContent. That layout's
   * children are read through this nested binding, not through fields here.
   */
  @NonNull
  public final LayoutDrawerTableEditBinding drawerContent;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView editArea;

  @NonNull
  public final TextView editTable;

  @NonNull
  public final TextView editTableTitle;

  @NonNull
  public final RelativeLayout emptyView;

  /**
   * One of two LayoutBackBinding fields. firstBack and secondBack wrap views found under separate
   * ids, so matching fields on them point at different widgets.
   */
  @NonNull
  public final LayoutBackBinding firstBack;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageButton ibDelete;

  @NonNull
  public final ImageButton ibEdit;

  @NonNull
  public final ImageButton ibNext;

  @NonNull
  public final ImageButton ibPrevious;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final EmptyRecyclerView recyclerArea;

  @NonNull
  public final RecyclerView recyclerTable;

  @NonNull
  public final RelativeLayout rlTabMenu;

  @NonNull
  public final LayoutBackBinding secondBack;

  @NonNull
  public final SegmentTabLayout tlTab;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private, so instances come only from bind, which supplies references already checked for null;
   * no field is ever null.
   */
  private FragmentTableMapManagerBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView addArea, @NonNull TextView addTable,
      @NonNull RelativeLayout allCodeDownload, @NonNull Button btnSave,
      @NonNull ConstraintLayout clEditMenu, @NonNull Button createArea,
      @NonNull LayoutDrawerTableEditBinding drawerContent, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView editArea, @NonNull TextView editTable, @NonNull TextView editTableTitle,
      @NonNull RelativeLayout emptyView, @NonNull LayoutBackBinding firstBack,
      @NonNull FrameLayout frameLayout, @NonNull ImageButton ibDelete,
      @NonNull ImageButton ibEdit, @NonNull ImageButton ibNext, @NonNull ImageButton ibPrevious,
      @NonNull ImageView ivAdd, @NonNull EmptyRecyclerView recyclerArea,
      @NonNull RecyclerView recyclerTable, @NonNull RelativeLayout rlTabMenu,
      @NonNull LayoutBackBinding secondBack, @NonNull SegmentTabLayout tlTab,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.addArea = addArea;
    this.addTable = addTable;
    this.allCodeDownload = allCodeDownload;
    this.btnSave = btnSave;
    this.clEditMenu = clEditMenu;
    this.createArea = createArea;
    this.drawerContent = drawerContent;
    this.drawerLayout = drawerLayout;
    this.editArea = editArea;
    this.editTable = editTable;
    this.editTableTitle = editTableTitle;
    this.emptyView = emptyView;
    this.firstBack = firstBack;
    this.frameLayout = frameLayout;
    this.ibDelete = ibDelete;
    this.ibEdit = ibEdit;
    this.ibNext = ibNext;
    this.ibPrevious = ibPrevious;
    this.ivAdd = ivAdd;
    this.recyclerArea = recyclerArea;
    this.recyclerTable = recyclerTable;
    this.rlTabMenu = rlTabMenu;
    this.secondBack = secondBack;
    this.tlTab = tlTab;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTableMapManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without parent layout params and returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableMapManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, because attaching here would make
    // inflate return the parent, and bind would then receive the wrong root. Passing parent still
    // lets it supply the root's layout params. A true attachToParent with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_table_map_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTableMapManagerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to the exception below.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that failed. Lookups
    // stop at the first null, so if both btn_save and tv_cancel were absent, only btn_save would
    // be reported.
    missingId: {
      id = R.id.addArea;
      TextView addArea = rootView.findViewById(id);
      if (addArea == null) {
        break missingId;
      }

      id = R.id.addTable;
      TextView addTable = rootView.findViewById(id);
      if (addTable == null) {
        break missingId;
      }

      id = R.id.allCodeDownload;
      RelativeLayout allCodeDownload = rootView.findViewById(id);
      if (allCodeDownload == null) {
        break missingId;
      }

      // Snake-case ids such as btn_save map to camelCase fields such as btnSave; the layout must
      // use the id name shown in R.id, not the field name.
      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cl_edit_menu;
      ConstraintLayout clEditMenu = rootView.findViewById(id);
      if (clEditMenu == null) {
        break missingId;
      }

      id = R.id.createArea;
      Button createArea = rootView.findViewById(id);
      if (createArea == null) {
        break missingId;
      }

      // Kept as a plain View and null-checked first, so the nested bind below is only ever called
      // with a view that was found.
      id = R.id.drawerContent;
      View drawerContent = rootView.findViewById(id);
      if (drawerContent == null) {
        break missingId;
      }
      LayoutDrawerTableEditBinding binddrawerContent = LayoutDrawerTableEditBinding.bind(drawerContent);

      // No id check, because the root is the drawer. Any root that is not an androidx DrawerLayout
      // throws ClassCastException here instead of the missing-view exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.editArea;
      TextView editArea = rootView.findViewById(id);
      if (editArea == null) {
        break missingId;
      }

      id = R.id.editTable;
      TextView editTable = rootView.findViewById(id);
      if (editTable == null) {
        break missingId;
      }

      id = R.id.editTableTitle;
      TextView editTableTitle = rootView.findViewById(id);
      if (editTableTitle == null) {
        break missingId;
      }

      id = R.id.emptyView;
      RelativeLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.firstBack;
      View firstBack = rootView.findViewById(id);
      if (firstBack == null) {
        break missingId;
      }
      LayoutBackBinding bindfirstBack = LayoutBackBinding.bind(firstBack);

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ib_delete;
      ImageButton ibDelete = rootView.findViewById(id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.ib_edit;
      ImageButton ibEdit = rootView.findViewById(id);
      if (ibEdit == null) {
        break missingId;
      }

      id = R.id.ib_next;
      ImageButton ibNext = rootView.findViewById(id);
      if (ibNext == null) {
        break missingId;
      }

      id = R.id.ib_previous;
      ImageButton ibPrevious = rootView.findViewById(id);
      if (ibPrevious == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.recyclerArea;
      // The view under recyclerArea must be the custom EmptyRecyclerView, while recyclerTable may
      // be any RecyclerView. findViewById's generic result is cast to the variable type, so a
      // widget of the wrong class throws ClassCastException at assignment.
      EmptyRecyclerView recyclerArea = rootView.findViewById(id);
      if (recyclerArea == null) {
        break missingId;
      }

      id = R.id.recyclerTable;
      RecyclerView recyclerTable = rootView.findViewById(id);
      if (recyclerTable == null) {
        break missingId;
      }

      id = R.id.rl_tab_menu;
      RelativeLayout rlTabMenu = rootView.findViewById(id);
      if (rlTabMenu == null) {
        break missingId;
      }

      id = R.id.secondBack;
      View secondBack = rootView.findViewById(id);
      if (secondBack == null) {
        break missingId;
      }
      LayoutBackBinding bindsecondBack = LayoutBackBinding.bind(secondBack);

      id = R.id.tl_tab;
      SegmentTabLayout tlTab = rootView.findViewById(id);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView field,
      // which is the same object as drawerLayout.
      return new FragmentTableMapManagerBinding((DrawerLayout) rootView, addArea, addTable,
          allCodeDownload, btnSave, clEditMenu, createArea, binddrawerContent, drawerLayout,
          editArea, editTable, editTableTitle, emptyView, bindfirstBack, frameLayout, ibDelete,
          ibEdit, ibNext, ibPrevious, ivAdd, recyclerArea, recyclerTable, rlTabMenu, bindsecondBack,
          tlTab, tvCancel);
    }
    // For example, if tv_cancel is the missing view, id still holds R.id.tv_cancel, and the
    // message ends in id/tv_cancel after the package name. An id unknown to these resources makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
