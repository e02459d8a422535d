/*
 * Gives typed access to the views of the pop_order_type_set_details layout through one object.
 * Each public final field holds a view found by id, and the root FrameLayout is exposed both as
 * flRoot and through getRoot. Callers get an instance from either inflate overload, which inflates
 * the layout and may add it to a parent, or from bind on a view that is already inflated. Both
 * inflate paths end in bind, which looks the views up one after another and throws on the first id
 * it cannot find, so a binding is only ever returned with every field filled.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.ZbsSwitchButton;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot; instances come only from bind, since the constructor is private.
 */
public final class PopOrderTypeSetDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind takes both this and flRoot from the one cast of the view it
   * was given, so they are the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final FrameLayout flSbtn;

  @NonNull
  public final ImageView ivBack;

  /**
   * Every field from here on is filled by a findViewById lookup in bind, so its declared type must
   * match the class the layout gives that id, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout llAutoClearTable;

  @NonNull
  public final LinearLayout llCnEdit;

  @NonNull
  public final LinearLayout llDefaultName;

  @NonNull
  public final LinearLayout llDeliveryFee;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final LinearLayout llEnEdit;

  @NonNull
  public final LinearLayout llInputManNum;

  @NonNull
  public final LinearLayout llNoTableMode;

  @NonNull
  public final LinearLayout llOnlyOpenTable;

  @NonNull
  public final LinearLayout llTogoCnEdit;

  @NonNull
  public final LinearLayout llTogoContainer;

  @NonNull
  public final LinearLayout llTogoEnEdit;

  /**
   * These ZbsSwitchButton fields hold the custom view type as declared for their ids; this class
   * only stores them and calls none of their methods.
   */
  @NonNull
  public final ZbsSwitchButton sbtnAutoClearTable;

  @NonNull
  public final ZbsSwitchButton sbtnInputManNum;

  @NonNull
  public final ZbsSwitchButton sbtnNoTableMode;

  @NonNull
  public final ZbsSwitchButton sbtnOnlyOpenTable;

  @NonNull
  public final ZbsSwitchButton sbtnOpen;

  @NonNull
  public final NestedScrollView svScrollForm;

  @NonNull
  public final TextView tvActionTitle;

  @NonNull
  public final TextView tvDefaultName;

  @NonNull
  public final TextView tvDeliveryFee;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleAutoClear;

  @NonNull
  public final TextView tvTitleCn;

  @NonNull
  public final TextView tvTitleDefaultMenu;

  @NonNull
  public final TextView tvTitleEn;

  @NonNull
  public final TextView tvTitleInputManNum;

  @NonNull
  public final TextView tvTitleNoTableMode;

  @NonNull
  public final TextView tvTitleOnlyOpenTable;

  @NonNull
  public final TextView tvTitleZh;

  @NonNull
  public final TextView tvTogoCn;

  @NonNull
  public final TextView tvTogoEn;

  @NonNull
  public final TextView tvTogoTitle;

  @NonNull
  public final TextView tvTogoTitleCn;

  private PopOrderTypeSetDetailsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull FrameLayout flSbtn, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAutoClearTable, @NonNull LinearLayout llCnEdit,
      @NonNull LinearLayout llDefaultName, @NonNull LinearLayout llDeliveryFee,
      @NonNull LinearLayout llDetails, @NonNull LinearLayout llEnEdit,
      @NonNull LinearLayout llInputManNum, @NonNull LinearLayout llNoTableMode,
      @NonNull LinearLayout llOnlyOpenTable, @NonNull LinearLayout llTogoCnEdit,
      @NonNull LinearLayout llTogoContainer, @NonNull LinearLayout llTogoEnEdit,
      @NonNull ZbsSwitchButton sbtnAutoClearTable, @NonNull ZbsSwitchButton sbtnInputManNum,
      @NonNull ZbsSwitchButton sbtnNoTableMode, @NonNull ZbsSwitchButton sbtnOnlyOpenTable,
      @NonNull ZbsSwitchButton sbtnOpen, @NonNull NestedScrollView svScrollForm,
      @NonNull TextView tvActionTitle, @NonNull TextView tvDefaultName,
      @NonNull TextView tvDeliveryFee, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleAutoClear, @NonNull TextView tvTitleCn,
      @NonNull TextView tvTitleDefaultMenu, @NonNull TextView tvTitleEn,
      @NonNull TextView tvTitleInputManNum, @NonNull TextView tvTitleNoTableMode,
      @NonNull TextView tvTitleOnlyOpenTable, @NonNull TextView tvTitleZh,
      @NonNull TextView tvTogoCn, @NonNull TextView tvTogoEn, @NonNull TextView tvTogoTitle,
      @NonNull TextView tvTogoTitleCn) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.flSbtn = flSbtn;
    this.ivBack = ivBack;
    this.llAutoClearTable = llAutoClearTable;
    this.llCnEdit = llCnEdit;
    this.llDefaultName = llDefaultName;
    this.llDeliveryFee = llDeliveryFee;
    this.llDetails = llDetails;
    this.llEnEdit = llEnEdit;
    this.llInputManNum = llInputManNum;
    this.llNoTableMode = llNoTableMode;
    this.llOnlyOpenTable = llOnlyOpenTable;
    this.llTogoCnEdit = llTogoCnEdit;
    this.llTogoContainer = llTogoContainer;
    this.llTogoEnEdit = llTogoEnEdit;
    this.sbtnAutoClearTable = sbtnAutoClearTable;
    this.sbtnInputManNum = sbtnInputManNum;
    this.sbtnNoTableMode = sbtnNoTableMode;
    this.sbtnOnlyOpenTable = sbtnOnlyOpenTable;
    this.sbtnOpen = sbtnOpen;
    this.svScrollForm = svScrollForm;
    this.tvActionTitle = tvActionTitle;
    this.tvDefaultName = tvDefaultName;
    this.tvDeliveryFee = tvDeliveryFee;
    this.tvTitle = tvTitle;
    this.tvTitleAutoClear = tvTitleAutoClear;
    this.tvTitleCn = tvTitleCn;
    this.tvTitleDefaultMenu = tvTitleDefaultMenu;
    this.tvTitleEn = tvTitleEn;
    this.tvTitleInputManNum = tvTitleInputManNum;
    this.tvTitleNoTableMode = tvTitleNoTableMode;
    this.tvTitleOnlyOpenTable = tvTitleOnlyOpenTable;
    this.tvTitleZh = tvTitleZh;
    this.tvTogoCn = tvTogoCn;
    this.tvTogoEn = tvTogoEn;
    this.tvTogoTitle = tvTogoTitle;
    this.tvTogoTitleCn = tvTogoTitleCn;
  }

  /**
   * Returns the view that was passed to bind, cast to FrameLayout; this is the view to add to or
   * remove from a hierarchy, not one of its children.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no layout params from a
   * parent and the caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static PopOrderTypeSetDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null because it is dereferenced to add the
   * root; with false, parent may be null and only serves inflation.
   */
  @NonNull
  public static PopOrderTypeSetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: LayoutInflater then returns the layout's own root
    // rather than the parent, while still using a given parent to build the root's layout params;
    // with true it would return parent and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.pop_order_type_set_details, parent, false);
    // Attaching after inflation adds the root as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks an expected id, this throws after the root may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the expected ids; the view itself must be a FrameLayout, and
   * each lookup searches it and its descendants, taking the first match if an id occurs more than
   * once.
   */
  @NonNull
  public static PopOrderTypeSetDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Control falls out of this labeled block only through a break, since its last statement
    // returns, so the code after it runs only with id naming a view that was not found.
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException rather
      // than with the missing-view message.
      FrameLayout flRoot = (FrameLayout) rootView;

      // id is set before each lookup so that on break it names the failing view; moving the
      // assignment after the null check would report the previous id.
      id = R.id.fl_sbtn;
      // findViewById is generic, so the cast to FrameLayout happens at this assignment.
      FrameLayout flSbtn = rootView.findViewById(R.id.fl_sbtn);
      if (flSbtn == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_auto_clear_table;
      LinearLayout llAutoClearTable = rootView.findViewById(R.id.ll_auto_clear_table);
      if (llAutoClearTable == null) {
        break missingId;
      }

      id = R.id.ll_cn_edit;
      LinearLayout llCnEdit = rootView.findViewById(R.id.ll_cn_edit);
      if (llCnEdit == null) {
        break missingId;
      }

      id = R.id.ll_default_name;
      LinearLayout llDefaultName = rootView.findViewById(R.id.ll_default_name);
      if (llDefaultName == null) {
        break missingId;
      }

      id = R.id.ll_delivery_fee;
      LinearLayout llDeliveryFee = rootView.findViewById(R.id.ll_delivery_fee);
      if (llDeliveryFee == null) {
        break missingId;
      }

      id = R.id.ll_details;
      LinearLayout llDetails = rootView.findViewById(R.id.ll_details);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.ll_en_edit;
      LinearLayout llEnEdit = rootView.findViewById(R.id.ll_en_edit);
      if (llEnEdit == null) {
        break missingId;
      }

      id = R.id.ll_input_man_num;
      LinearLayout llInputManNum = rootView.findViewById(R.id.ll_input_man_num);
      if (llInputManNum == null) {
        break missingId;
      }

      id = R.id.ll_no_table_mode;
      LinearLayout llNoTableMode = rootView.findViewById(R.id.ll_no_table_mode);
      if (llNoTableMode == null) {
        break missingId;
      }

      id = R.id.ll_only_open_table;
      LinearLayout llOnlyOpenTable = rootView.findViewById(R.id.ll_only_open_table);
      if (llOnlyOpenTable == null) {
        break missingId;
      }

      id = R.id.ll_togo_cn_edit;
      LinearLayout llTogoCnEdit = rootView.findViewById(R.id.ll_togo_cn_edit);
      if (llTogoCnEdit == null) {
        break missingId;
      }

      id = R.id.ll_togo_container;
      LinearLayout llTogoContainer = rootView.findViewById(R.id.ll_togo_container);
      if (llTogoContainer == null) {
        break missingId;
      }

      id = R.id.ll_togo_en_edit;
      LinearLayout llTogoEnEdit = rootView.findViewById(R.id.ll_togo_en_edit);
      if (llTogoEnEdit == null) {
        break missingId;
      }

      // A view with one of the switch ids but another class fails at the assignment, not at the
      // null check.
      id = R.id.sbtn_auto_clear_table;
      ZbsSwitchButton sbtnAutoClearTable = rootView.findViewById(R.id.sbtn_auto_clear_table);
      if (sbtnAutoClearTable == null) {
        break missingId;
      }

      id = R.id.sbtn_input_man_num;
      ZbsSwitchButton sbtnInputManNum = rootView.findViewById(R.id.sbtn_input_man_num);
      if (sbtnInputManNum == null) {
        break missingId;
      }

      id = R.id.sbtn_no_table_mode;
      ZbsSwitchButton sbtnNoTableMode = rootView.findViewById(R.id.sbtn_no_table_mode);
      if (sbtnNoTableMode == null) {
        break missingId;
      }

      id = R.id.sbtn_only_open_table;
      ZbsSwitchButton sbtnOnlyOpenTable = rootView.findViewById(R.id.sbtn_only_open_table);
      if (sbtnOnlyOpenTable == null) {
        break missingId;
      }

      id = R.id.sbtn_open;
      ZbsSwitchButton sbtnOpen = rootView.findViewById(R.id.sbtn_open);
      if (sbtnOpen == null) {
        break missingId;
      }

      id = R.id.sv_scroll_form;
      NestedScrollView svScrollForm = rootView.findViewById(R.id.sv_scroll_form);
      if (svScrollForm == null) {
        break missingId;
      }

      id = R.id.tv_action_title;
      TextView tvActionTitle = rootView.findViewById(R.id.tv_action_title);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.tv_default_name;
      TextView tvDefaultName = rootView.findViewById(R.id.tv_default_name);
      if (tvDefaultName == null) {
        break missingId;
      }

      id = R.id.tv_delivery_fee;
      TextView tvDeliveryFee = rootView.findViewById(R.id.tv_delivery_fee);
      if (tvDeliveryFee == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_auto_clear;
      TextView tvTitleAutoClear = rootView.findViewById(R.id.tv_title_auto_clear);
      if (tvTitleAutoClear == null) {
        break missingId;
      }

      id = R.id.tv_title_cn;
      TextView tvTitleCn = rootView.findViewById(R.id.tv_title_cn);
      if (tvTitleCn == null) {
        break missingId;
      }

      id = R.id.tv_title_default_menu;
      TextView tvTitleDefaultMenu = rootView.findViewById(R.id.tv_title_default_menu);
      if (tvTitleDefaultMenu == null) {
        break missingId;
      }

      id = R.id.tv_title_en;
      TextView tvTitleEn = rootView.findViewById(R.id.tv_title_en);
      if (tvTitleEn == null) {
        break missingId;
      }

      id = R.id.tv_title_input_man_num;
      TextView tvTitleInputManNum = rootView.findViewById(R.id.tv_title_input_man_num);
      if (tvTitleInputManNum == null) {
        break missingId;
      }

      id = R.id.tv_title_no_table_mode;
      TextView tvTitleNoTableMode = rootView.findViewById(R.id.tv_title_no_table_mode);
      if (tvTitleNoTableMode == null) {
        break missingId;
      }

      id = R.id.tv_title_only_open_table;
      TextView tvTitleOnlyOpenTable = rootView.findViewById(R.id.tv_title_only_open_table);
      if (tvTitleOnlyOpenTable == null) {
        break missingId;
      }

      id = R.id.tv_title_zh;
      TextView tvTitleZh = rootView.findViewById(R.id.tv_title_zh);
      if (tvTitleZh == null) {
        break missingId;
      }

      id = R.id.tv_togo_cn;
      TextView tvTogoCn = rootView.findViewById(R.id.tv_togo_cn);
      if (tvTogoCn == null) {
        break missingId;
      }

      id = R.id.tv_togo_en;
      TextView tvTogoEn = rootView.findViewById(R.id.tv_togo_en);
      if (tvTogoEn == null) {
        break missingId;
      }

      id = R.id.tv_togo_title;
      TextView tvTogoTitle = rootView.findViewById(R.id.tv_togo_title);
      if (tvTogoTitle == null) {
        break missingId;
      }

      // Last check; reaching the return below means every earlier lookup succeeded.
      id = R.id.tv_togo_title_cn;
      TextView tvTogoTitleCn = rootView.findViewById(R.id.tv_togo_title_cn);
      if (tvTogoTitleCn == null) {
        break missingId;
      }

      // rootView is cast again for the first argument and flRoot, from the earlier cast, is passed
      // second, so getRoot() and flRoot refer to one object.
      return new PopOrderTypeSetDetailsBinding((FrameLayout) rootView, flRoot, flSbtn, ivBack,
          llAutoClearTable, llCnEdit, llDefaultName, llDeliveryFee, llDetails, llEnEdit,
          llInputManNum, llNoTableMode, llOnlyOpenTable, llTogoCnEdit, llTogoContainer,
          llTogoEnEdit, sbtnAutoClearTable, sbtnInputManNum, sbtnNoTableMode, sbtnOnlyOpenTable,
          sbtnOpen, svScrollForm, tvActionTitle, tvDefaultName, tvDeliveryFee, tvTitle,
          tvTitleAutoClear, tvTitleCn, tvTitleDefaultMenu, tvTitleEn, tvTitleInputManNum,
          tvTitleNoTableMode, tvTitleOnlyOpenTable, tvTitleZh, tvTogoCn, tvTogoEn, tvTogoTitle,
          tvTogoTitleCn);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry. For
    // example, if the lookups through ll_auto_clear_table succeed and ll_cn_edit is absent, id
    // holds R.id.ll_cn_edit here, the name ends in :id/ll_cn_edit, and the remaining ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order appears in the message, even if several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
