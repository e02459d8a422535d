/*
 * Holds typed references to the views of the fragment_table_manager layout, whose root must be an
 * androidx DrawerLayout. Both inflate overloads build the view tree and hand its root to bind.
 * bind looks up each required view by id in a fixed order, wraps the three included sub-layouts in
 * their own bindings and passes everything to the private constructor. The first id not found ends
 * the lookup with a NullPointerException naming it, so an instance exists only when every view was
 * found. All fields are final and set once, which ties each instance to one inflated tree.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SegmentTabLayout;
import com.evrivex.order.R;
import com.evrivex.order.table.view.TableShapeEditView;
import com.evrivex.order.ui.view.EmptyRecyclerView;

public final class FragmentTableManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the same root for drawerLayout, so both fields point to one
   * object.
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
  public final Button createArea;

  /**
   * Wraps the view found under drawerContent through LayoutDrawerTableEditBinding.bind, so that
   * layout's views are reached through this object and not through fields here.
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
   * firstBack and secondBack have the same binding type but wrap views found under two different
   * ids, so the same field on each refers to a different widget.
   */
  @NonNull
  public final LayoutBackBinding firstBack;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final EmptyRecyclerView recyclerArea;

  @NonNull
  public final RecyclerView recyclerTable;

  @NonNull
  public final RelativeLayout rlTabMenu;

  @NonNull
  public final LayoutBackBinding secondBack;

  @NonNull
  public final TableShapeEditView tableShapeEditView;

  @NonNull
  public final SegmentTabLayout tlTab;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only references it has
   * already checked for null.
   */
  private FragmentTableManagerBinding(@NonNull DrawerLayout rootView, @NonNull TextView addArea,
      @NonNull TextView addTable, @NonNull RelativeLayout allCodeDownload,
      @NonNull Button createArea, @NonNull LayoutDrawerTableEditBinding drawerContent,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView editArea, @NonNull TextView editTable,
      @NonNull TextView editTableTitle, @NonNull RelativeLayout emptyView,
      @NonNull LayoutBackBinding firstBack, @NonNull FrameLayout frameLayout,
      @NonNull EmptyRecyclerView recyclerArea, @NonNull RecyclerView recyclerTable,
      @NonNull RelativeLayout rlTabMenu, @NonNull LayoutBackBinding secondBack,
      @NonNull TableShapeEditView tableShapeEditView, @NonNull SegmentTabLayout tlTab) {
    this.rootView = rootView;
    this.addArea = addArea;
    this.addTable = addTable;
    this.allCodeDownload = allCodeDownload;
    this.createArea = createArea;
    this.drawerContent = drawerContent;
    this.drawerLayout = drawerLayout;
    this.editArea = editArea;
    this.editTable = editTable;
    this.editTableTitle = editTableTitle;
    this.emptyView = emptyView;
    this.firstBack = firstBack;
    this.frameLayout = frameLayout;
    this.recyclerArea = recyclerArea;
    this.recyclerTable = recyclerTable;
    this.rlTabMenu = rlTabMenu;
    this.secondBack = secondBack;
    this.tableShapeEditView = tableShapeEditView;
    this.tlTab = tlTab;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTableManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and comes back unattached;
    // the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because attaching during inflation would make inflate return
    // the parent instead of the layout root that bind needs. The parent still supplies the root's
    // layout params. With attachToParent true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_table_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTableManagerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to the exception below.
    int id;
    // id is set just before each lookup, so after a break it holds the id that failed. Lookups
    // stop at the first null, so only the earliest missing view in this order is reported. For
    // example, with editArea and tlTab both absent, the error names editArea.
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

      id = R.id.createArea;
      Button createArea = rootView.findViewById(id);
      if (createArea == null) {
        break missingId;
      }

      // Looked up as a plain View and null-checked before LayoutDrawerTableEditBinding.bind is
      // called, so the nested bind never receives null.
      id = R.id.drawerContent;
      View drawerContent = rootView.findViewById(id);
      if (drawerContent == null) {
        break missingId;
      }
      LayoutDrawerTableEditBinding binddrawerContent = LayoutDrawerTableEditBinding.bind(drawerContent);

      // Not a lookup: the root itself is the drawer, so no id is checked. A root of any other type
      // fails this cast with ClassCastException rather than the missing-view exception.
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

      id = R.id.recyclerArea;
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

      id = R.id.table_shape_edit_view;
      // findViewById is generic, so the view under this id must be a TableShapeEditView. Any other
      // widget class there throws ClassCastException on assignment instead of taking the
      // missing-view path.
      TableShapeEditView tableShapeEditView = rootView.findViewById(id);
      if (tableShapeEditView == null) {
        break missingId;
      }

      id = R.id.tl_tab;
      SegmentTabLayout tlTab = rootView.findViewById(id);
      if (tlTab == null) {
        break missingId;
      }

      return new FragmentTableManagerBinding((DrawerLayout) rootView, addArea, addTable,
          allCodeDownload, createArea, binddrawerContent, drawerLayout, editArea, editTable,
          editTableTitle, emptyView, bindfirstBack, frameLayout, recyclerArea, recyclerTable,
          rlTabMenu, bindsecondBack, tableShapeEditView, tlTab);
    }
    // getResourceName throws Resources.NotFoundException if the id is not in the root's resources.
    // The message then names the resource, for example "com.evrivex.order:id/addArea".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
