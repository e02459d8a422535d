/*
 * Holds typed references to the views of the fragment_mode_setting layout, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root to bind directly. bind looks
 * up each of the 44 child views by ID in a fixed order and builds an instance only when every one
 * is found. The first absent ID aborts with a NullPointerException naming that ID. All fields are
 * final, so a built binding keeps pointing at the same view objects for its whole life.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Implements ViewBinding so that generic code can ask for the root through getRoot. Instances come
 * only from bind, because the constructor is private.
 */
public final class FragmentModeSettingBinding implements ViewBinding {
  /**
   * The layout's root, kept private and handed out by getRoot. It is the same object passed to
   * bind, after bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is filled once by the constructor with a view that bind has
   * already checked for null, so callers can use any of them without a null check. Each field's
   * type matches the type bind reads the view as.
   */
  @NonNull
  public final ImageView ivBuinessRight;

  @NonNull
  public final ImageView ivCartModifierQtyDisplay;

  @NonNull
  public final ImageView ivCategoryColumn;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivKdsPrintSetMode;

  @NonNull
  public final ImageView ivMenuCategoryPosition;

  @NonNull
  public final ImageView ivMenuRows;

  @NonNull
  public final ImageView ivMultiOrderTableMode;

  @NonNull
  public final ImageView ivSpecialRequireDefaultOwner;

  @NonNull
  public final LinearLayout llBuinessMode;

  @NonNull
  public final LinearLayout llCartModifierQtyDisplay;

  @NonNull
  public final LinearLayout llCategoryColumn;

  @NonNull
  public final LinearLayout llClearTable;

  @NonNull
  public final LinearLayout llDupPayDetect;

  @NonNull
  public final LinearLayout llKdsPrintSet;

  @NonNull
  public final LinearLayout llMultiOrderTableMode;

  @NonNull
  public final LinearLayout llSpecialRequireDefaultOwner;

  @NonNull
  public final RelativeLayout rlCategoryColumns;

  @NonNull
  public final RelativeLayout rlMenuCategoryPosition;

  @NonNull
  public final RelativeLayout rlMenuRows;

  @NonNull
  public final RelativeLayout rlNotoptMode;

  @NonNull
  public final RelativeLayout rlScreenMethod;

  @NonNull
  public final RelativeLayout rlScreenMinute;

  @NonNull
  public final RelativeLayout rlScreenMode;

  /**
   * These are the platform android.widget.Switch, so the layout must declare these IDs on that
   * widget or a subclass of it for bind to succeed.
   */
  @NonNull
  public final Switch switchClearTable;

  @NonNull
  public final Switch switchDupPayDetect;

  @NonNull
  public final Switch switchNotopt;

  @NonNull
  public final Switch switchScreen;

  @NonNull
  public final TextView tvBuinessName;

  @NonNull
  public final TextView tvCartModifierQtyDisplay;

  @NonNull
  public final TextView tvCategoryColumn;

  @NonNull
  public final TextView tvIndicatorCategoryColumns;

  @NonNull
  public final TextView tvIndicatorMenuRows;

  @NonNull
  public final TextView tvKdsPrintSet;

  @NonNull
  public final TextView tvLabelCategoryColumns;

  @NonNull
  public final TextView tvLabelMenuRows;

  @NonNull
  public final TextView tvMenuCategoryPosition;

  @NonNull
  public final TextView tvMenuRows;

  @NonNull
  public final TextView tvMultiOrderTableMode;

  @NonNull
  public final TextView tvNotoptMinute;

  @NonNull
  public final TextView tvScreenMethod;

  @NonNull
  public final TextView tvScreenMinute;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSpecialRequireDefaultOwner;

  /**
   * Only stores its arguments, since every check happens in bind before this runs. The parameter
   * order must match the argument order at the single call in bind: many parameters share a type,
   * so a swap would compile but wire the wrong view to a field.
   */
  private FragmentModeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBuinessRight, @NonNull ImageView ivCartModifierQtyDisplay,
      @NonNull ImageView ivCategoryColumn, @NonNull ImageView ivDevice,
      @NonNull ImageView ivKdsPrintSetMode, @NonNull ImageView ivMenuCategoryPosition,
      @NonNull ImageView ivMenuRows, @NonNull ImageView ivMultiOrderTableMode,
      @NonNull ImageView ivSpecialRequireDefaultOwner, @NonNull LinearLayout llBuinessMode,
      @NonNull LinearLayout llCartModifierQtyDisplay, @NonNull LinearLayout llCategoryColumn,
      @NonNull LinearLayout llClearTable, @NonNull LinearLayout llDupPayDetect,
      @NonNull LinearLayout llKdsPrintSet, @NonNull LinearLayout llMultiOrderTableMode,
      @NonNull LinearLayout llSpecialRequireDefaultOwner,
      @NonNull RelativeLayout rlCategoryColumns,
      @NonNull RelativeLayout rlMenuCategoryPosition, @NonNull RelativeLayout rlMenuRows,
      @NonNull RelativeLayout rlNotoptMode, @NonNull RelativeLayout rlScreenMethod,
      @NonNull RelativeLayout rlScreenMinute, @NonNull RelativeLayout rlScreenMode,
      @NonNull Switch switchClearTable, @NonNull Switch switchDupPayDetect,
      @NonNull Switch switchNotopt, @NonNull Switch switchScreen, @NonNull TextView tvBuinessName,
      @NonNull TextView tvCartModifierQtyDisplay, @NonNull TextView tvCategoryColumn,
      @NonNull TextView tvIndicatorCategoryColumns, @NonNull TextView tvIndicatorMenuRows,
      @NonNull TextView tvKdsPrintSet, @NonNull TextView tvLabelCategoryColumns,
      @NonNull TextView tvLabelMenuRows, @NonNull TextView tvMenuCategoryPosition,
      @NonNull TextView tvMenuRows, @NonNull TextView tvMultiOrderTableMode,
      @NonNull TextView tvNotoptMinute, @NonNull TextView tvScreenMethod,
      @NonNull TextView tvScreenMinute, @NonNull TextView tvSize,
      @NonNull TextView tvSpecialRequireDefaultOwner) {
    this.rootView = rootView;
    this.ivBuinessRight = ivBuinessRight;
    this.ivCartModifierQtyDisplay = ivCartModifierQtyDisplay;
    this.ivCategoryColumn = ivCategoryColumn;
    this.ivDevice = ivDevice;
    this.ivKdsPrintSetMode = ivKdsPrintSetMode;
    this.ivMenuCategoryPosition = ivMenuCategoryPosition;
    this.ivMenuRows = ivMenuRows;
    this.ivMultiOrderTableMode = ivMultiOrderTableMode;
    this.ivSpecialRequireDefaultOwner = ivSpecialRequireDefaultOwner;
    this.llBuinessMode = llBuinessMode;
    this.llCartModifierQtyDisplay = llCartModifierQtyDisplay;
    this.llCategoryColumn = llCategoryColumn;
    this.llClearTable = llClearTable;
    this.llDupPayDetect = llDupPayDetect;
    this.llKdsPrintSet = llKdsPrintSet;
    this.llMultiOrderTableMode = llMultiOrderTableMode;
    this.llSpecialRequireDefaultOwner = llSpecialRequireDefaultOwner;
    this.rlCategoryColumns = rlCategoryColumns;
    this.rlMenuCategoryPosition = rlMenuCategoryPosition;
    this.rlMenuRows = rlMenuRows;
    this.rlNotoptMode = rlNotoptMode;
    this.rlScreenMethod = rlScreenMethod;
    this.rlScreenMinute = rlScreenMinute;
    this.rlScreenMode = rlScreenMode;
    this.switchClearTable = switchClearTable;
    this.switchDupPayDetect = switchDupPayDetect;
    this.switchNotopt = switchNotopt;
    this.switchScreen = switchScreen;
    this.tvBuinessName = tvBuinessName;
    this.tvCartModifierQtyDisplay = tvCartModifierQtyDisplay;
    this.tvCategoryColumn = tvCategoryColumn;
    this.tvIndicatorCategoryColumns = tvIndicatorCategoryColumns;
    this.tvIndicatorMenuRows = tvIndicatorMenuRows;
    this.tvKdsPrintSet = tvKdsPrintSet;
    this.tvLabelCategoryColumns = tvLabelCategoryColumns;
    this.tvLabelMenuRows = tvLabelMenuRows;
    this.tvMenuCategoryPosition = tvMenuCategoryPosition;
    this.tvMenuRows = tvMenuRows;
    this.tvMultiOrderTableMode = tvMultiOrderTableMode;
    this.tvNotoptMinute = tvNotoptMinute;
    this.tvScreenMethod = tvScreenMethod;
    this.tvScreenMinute = tvScreenMinute;
    this.tvSize = tvSize;
    this.tvSpecialRequireDefaultOwner = tvSpecialRequireDefaultOwner;
  }

  /**
   * Returns the narrower LinearLayout type instead of View, which the ViewBinding interface allows
   * as a covariant return.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static FragmentModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because the root is attached with
   * parent.addView.
   */
  @NonNull
  public static FragmentModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to build layout params for the root but
    // leaves attaching to the addView call below. The returned view is therefore the layout's own
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_mode_setting, parent, false);
    // When attachToParent is false, the root stays detached and attaching it is up to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if it throws, the root has already been added to
    // parent whenever attachToParent was true.
    return bind(root);
  }

  /**
   * Accepts any view, but the final cast requires it to be a LinearLayout. findViewById searches
   * the view and its descendants, so the IDs may sit at any depth below the root.
   */
  @NonNull
  public static FragmentModeSettingBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a break leaves the block below it names the
    // first view that was not found.
    int id;
    // The labelled block lets every failed lookup jump straight to the error path with one break,
    // and reaching the return inside it means every lookup succeeded. For example, if
    // iv_buiness_right is found but iv_cart_modifier_qty_display is not, id equals
    // R.id.iv_cart_modifier_qty_display at the break, and that name goes into the exception
    // message.
    missingId: {
      id = R.id.iv_buiness_right;
      // findViewById returns null rather than throwing when no view in the tree has this ID, which
      // is why each lookup is followed by its own null check.
      ImageView ivBuinessRight = rootView.findViewById(R.id.iv_buiness_right);
      if (ivBuinessRight == null) {
        break missingId;
      }

      id = R.id.iv_cart_modifier_qty_display;
      ImageView ivCartModifierQtyDisplay = rootView.findViewById(R.id.iv_cart_modifier_qty_display);
      if (ivCartModifierQtyDisplay == null) {
        break missingId;
      }

      id = R.id.iv_category_column;
      ImageView ivCategoryColumn = rootView.findViewById(R.id.iv_category_column);
      if (ivCategoryColumn == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = rootView.findViewById(R.id.iv_device);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_kds_print_set_mode;
      ImageView ivKdsPrintSetMode = rootView.findViewById(R.id.iv_kds_print_set_mode);
      if (ivKdsPrintSetMode == null) {
        break missingId;
      }

      id = R.id.iv_menu_category_position;
      ImageView ivMenuCategoryPosition = rootView.findViewById(R.id.iv_menu_category_position);
      if (ivMenuCategoryPosition == null) {
        break missingId;
      }

      id = R.id.iv_menu_rows;
      ImageView ivMenuRows = rootView.findViewById(R.id.iv_menu_rows);
      if (ivMenuRows == null) {
        break missingId;
      }

      id = R.id.iv_multi_order_table_mode;
      ImageView ivMultiOrderTableMode = rootView.findViewById(R.id.iv_multi_order_table_mode);
      if (ivMultiOrderTableMode == null) {
        break missingId;
      }

      id = R.id.iv_special_require_default_owner;
      ImageView ivSpecialRequireDefaultOwner = rootView.findViewById(R.id.iv_special_require_default_owner);
      if (ivSpecialRequireDefaultOwner == null) {
        break missingId;
      }

      // The lookups run in the fields' declared order, grouped by widget type and then by ID name.
      // When several IDs are absent, only the first one in this sequence is reported.
      id = R.id.ll_buiness_mode;
      LinearLayout llBuinessMode = rootView.findViewById(R.id.ll_buiness_mode);
      if (llBuinessMode == null) {
        break missingId;
      }

      id = R.id.ll_cart_modifier_qty_display;
      LinearLayout llCartModifierQtyDisplay = rootView.findViewById(R.id.ll_cart_modifier_qty_display);
      if (llCartModifierQtyDisplay == null) {
        break missingId;
      }

      id = R.id.ll_category_column;
      LinearLayout llCategoryColumn = rootView.findViewById(R.id.ll_category_column);
      if (llCategoryColumn == null) {
        break missingId;
      }

      id = R.id.ll_clear_table;
      LinearLayout llClearTable = rootView.findViewById(R.id.ll_clear_table);
      if (llClearTable == null) {
        break missingId;
      }

      id = R.id.ll_dup_pay_detect;
      LinearLayout llDupPayDetect = rootView.findViewById(R.id.ll_dup_pay_detect);
      if (llDupPayDetect == null) {
        break missingId;
      }

      id = R.id.ll_kds_print_set;
      LinearLayout llKdsPrintSet = rootView.findViewById(R.id.ll_kds_print_set);
      if (llKdsPrintSet == null) {
        break missingId;
      }

      id = R.id.ll_multi_order_table_mode;
      LinearLayout llMultiOrderTableMode = rootView.findViewById(R.id.ll_multi_order_table_mode);
      if (llMultiOrderTableMode == null) {
        break missingId;
      }

      id = R.id.ll_special_require_default_owner;
      LinearLayout llSpecialRequireDefaultOwner = rootView.findViewById(R.id.ll_special_require_default_owner);
      if (llSpecialRequireDefaultOwner == null) {
        break missingId;
      }

      id = R.id.rl_category_columns;
      RelativeLayout rlCategoryColumns = rootView.findViewById(R.id.rl_category_columns);
      if (rlCategoryColumns == null) {
        break missingId;
      }

      id = R.id.rl_menu_category_position;
      RelativeLayout rlMenuCategoryPosition = rootView.findViewById(R.id.rl_menu_category_position);
      if (rlMenuCategoryPosition == null) {
        break missingId;
      }

      id = R.id.rl_menu_rows;
      RelativeLayout rlMenuRows = rootView.findViewById(R.id.rl_menu_rows);
      if (rlMenuRows == null) {
        break missingId;
      }

      id = R.id.rl_notopt_mode;
      RelativeLayout rlNotoptMode = rootView.findViewById(R.id.rl_notopt_mode);
      if (rlNotoptMode == null) {
        break missingId;
      }

      id = R.id.rl_screen_method;
      RelativeLayout rlScreenMethod = rootView.findViewById(R.id.rl_screen_method);
      if (rlScreenMethod == null) {
        break missingId;
      }

      id = R.id.rl_screen_minute;
      RelativeLayout rlScreenMinute = rootView.findViewById(R.id.rl_screen_minute);
      if (rlScreenMinute == null) {
        break missingId;
      }

      id = R.id.rl_screen_mode;
      RelativeLayout rlScreenMode = rootView.findViewById(R.id.rl_screen_mode);
      if (rlScreenMode == null) {
        break missingId;
      }

      // The result type comes from the local variable. A view found under this ID that is not a
      // Switch fails with ClassCastException here, not with the missing-ID message.
      id = R.id.switch_clear_table;
      Switch switchClearTable = rootView.findViewById(R.id.switch_clear_table);
      if (switchClearTable == null) {
        break missingId;
      }

      id = R.id.switch_dup_pay_detect;
      Switch switchDupPayDetect = rootView.findViewById(R.id.switch_dup_pay_detect);
      if (switchDupPayDetect == null) {
        break missingId;
      }

      id = R.id.switch_notopt;
      Switch switchNotopt = rootView.findViewById(R.id.switch_notopt);
      if (switchNotopt == null) {
        break missingId;
      }

      id = R.id.switch_screen;
      Switch switchScreen = rootView.findViewById(R.id.switch_screen);
      if (switchScreen == null) {
        break missingId;
      }

      id = R.id.tv_buiness_name;
      TextView tvBuinessName = rootView.findViewById(R.id.tv_buiness_name);
      if (tvBuinessName == null) {
        break missingId;
      }

      id = R.id.tv_cart_modifier_qty_display;
      TextView tvCartModifierQtyDisplay = rootView.findViewById(R.id.tv_cart_modifier_qty_display);
      if (tvCartModifierQtyDisplay == null) {
        break missingId;
      }

      id = R.id.tv_category_column;
      TextView tvCategoryColumn = rootView.findViewById(R.id.tv_category_column);
      if (tvCategoryColumn == null) {
        break missingId;
      }

      id = R.id.tv_indicator_category_columns;
      TextView tvIndicatorCategoryColumns = rootView.findViewById(R.id.tv_indicator_category_columns);
      if (tvIndicatorCategoryColumns == null) {
        break missingId;
      }

      id = R.id.tv_indicator_menu_rows;
      TextView tvIndicatorMenuRows = rootView.findViewById(R.id.tv_indicator_menu_rows);
      if (tvIndicatorMenuRows == null) {
        break missingId;
      }

      id = R.id.tv_kds_print_set;
      TextView tvKdsPrintSet = rootView.findViewById(R.id.tv_kds_print_set);
      if (tvKdsPrintSet == null) {
        break missingId;
      }

      id = R.id.tv_label_category_columns;
      TextView tvLabelCategoryColumns = rootView.findViewById(R.id.tv_label_category_columns);
      if (tvLabelCategoryColumns == null) {
        break missingId;
      }

      id = R.id.tv_label_menu_rows;
      TextView tvLabelMenuRows = rootView.findViewById(R.id.tv_label_menu_rows);
      if (tvLabelMenuRows == null) {
        break missingId;
      }

      id = R.id.tv_menu_category_position;
      TextView tvMenuCategoryPosition = rootView.findViewById(R.id.tv_menu_category_position);
      if (tvMenuCategoryPosition == null) {
        break missingId;
      }

      id = R.id.tv_menu_rows;
      TextView tvMenuRows = rootView.findViewById(R.id.tv_menu_rows);
      if (tvMenuRows == null) {
        break missingId;
      }

      id = R.id.tv_multi_order_table_mode;
      TextView tvMultiOrderTableMode = rootView.findViewById(R.id.tv_multi_order_table_mode);
      if (tvMultiOrderTableMode == null) {
        break missingId;
      }

      id = R.id.tv_notopt_minute;
      TextView tvNotoptMinute = rootView.findViewById(R.id.tv_notopt_minute);
      if (tvNotoptMinute == null) {
        break missingId;
      }

      id = R.id.tv_screen_method;
      TextView tvScreenMethod = rootView.findViewById(R.id.tv_screen_method);
      if (tvScreenMethod == null) {
        break missingId;
      }

      id = R.id.tv_screen_minute;
      TextView tvScreenMinute = rootView.findViewById(R.id.tv_screen_minute);
      if (tvScreenMinute == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(R.id.tv_size);
      if (tvSize == null) {
        break missingId;
      }

      // Last lookup. If it passes, every local is non-null and control reaches the return below.
      id = R.id.tv_special_require_default_owner;
      TextView tvSpecialRequireDefaultOwner = rootView.findViewById(R.id.tv_special_require_default_owner);
      if (tvSpecialRequireDefaultOwner == null) {
        break missingId;
      }

      // The cast of rootView is checked only at run time, so a root of another type throws
      // ClassCastException here even after all children were found. Argument order mirrors the
      // constructor's parameter list.
      return new FragmentModeSettingBinding((LinearLayout) rootView, ivBuinessRight,
          ivCartModifierQtyDisplay, ivCategoryColumn, ivDevice, ivKdsPrintSetMode,
          ivMenuCategoryPosition, ivMenuRows, ivMultiOrderTableMode, ivSpecialRequireDefaultOwner,
          llBuinessMode, llCartModifierQtyDisplay, llCategoryColumn, llClearTable, llDupPayDetect,
          llKdsPrintSet, llMultiOrderTableMode, llSpecialRequireDefaultOwner, rlCategoryColumns,
          rlMenuCategoryPosition, rlMenuRows, rlNotoptMode, rlScreenMethod, rlScreenMinute,
          rlScreenMode, switchClearTable, switchDupPayDetect, switchNotopt, switchScreen,
          tvBuinessName, tvCartModifierQtyDisplay, tvCategoryColumn, tvIndicatorCategoryColumns,
          tvIndicatorMenuRows, tvKdsPrintSet, tvLabelCategoryColumns, tvLabelMenuRows,
          tvMenuCategoryPosition, tvMenuRows, tvMultiOrderTableMode, tvNotoptMinute, tvScreenMethod,
          tvScreenMinute, tvSize, tvSpecialRequireDefaultOwner);
    }
    // Reached only through a break, so id holds the R.id constant of the failed lookup.
    // getResourceName turns that constant into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message alone tells which view was absent, because the resource name is appended to the
    // fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
