/*
 * Wraps the fragment_setting_ticket_front layout, whose root is a LinearLayout, in typed fields.
 * These are five RelativeLayout rows, a RadioGroup with left and right RadioButtons, four Switches
 * and two TextViews. The inflate overloads build the view tree and hand it to bind. bind looks up
 * all fourteen IDs in a fixed order and builds an instance only when every one is present.
 * Otherwise it throws a NullPointerException that names the first ID it failed to find. Every
 * public field of an instance is therefore non-null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSettingTicketFrontBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot. bind casts it to LinearLayout, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutBar;

  @NonNull
  public final RelativeLayout layoutNote;

  @NonNull
  public final RelativeLayout layoutOrder;

  @NonNull
  public final RelativeLayout layoutStore;

  @NonNull
  public final RelativeLayout layoutTable;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbLeft;

  @NonNull
  public final RadioButton rbRight;

  @NonNull
  public final Switch switchBar;

  @NonNull
  public final Switch switchOrder;

  @NonNull
  public final Switch switchStore;

  @NonNull
  public final Switch switchTable;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvSave;

  /**
   * The constructor is private, so bind's null checks cannot be bypassed. It only copies its
   * fourteen widget references and the root into final fields.
   */
  private FragmentSettingTicketFrontBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutBar, @NonNull RelativeLayout layoutNote,
      @NonNull RelativeLayout layoutOrder, @NonNull RelativeLayout layoutStore,
      @NonNull RelativeLayout layoutTable, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbLeft, @NonNull RadioButton rbRight, @NonNull Switch switchBar,
      @NonNull Switch switchOrder, @NonNull Switch switchStore, @NonNull Switch switchTable,
      @NonNull TextView tvNote, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.layoutBar = layoutBar;
    this.layoutNote = layoutNote;
    this.layoutOrder = layoutOrder;
    this.layoutStore = layoutStore;
    this.layoutTable = layoutTable;
    this.radioGroup = radioGroup;
    this.rbLeft = rbLeft;
    this.rbRight = rbRight;
    this.switchBar = switchBar;
    this.switchOrder = switchOrder;
    this.switchStore = switchStore;
    this.switchTable = switchTable;
    this.tvNote = tvNote;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingTicketFrontBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller is responsible for placing
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingTicketFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to LayoutInflater. The parent only supplies layout params here,
    // and the call returns the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_setting_ticket_front, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingTicketFrontBinding bind(@NonNull View rootView) {
    // The last ID assigned before a failed lookup is the one reported by the exception after the
    // block.
    int id;
    missingId: {
      id = R.id.layout_bar;
      RelativeLayout layoutBar = rootView.findViewById(id);
      if (layoutBar == null) {
        // Leaving the labelled block on the first null lookup skips every later lookup and the
        // return. Control goes straight to the throw.
        break missingId;
      }

      id = R.id.layout_note;
      RelativeLayout layoutNote = rootView.findViewById(id);
      if (layoutNote == null) {
        break missingId;
      }

      id = R.id.layout_order;
      RelativeLayout layoutOrder = rootView.findViewById(id);
      if (layoutOrder == null) {
        break missingId;
      }

      id = R.id.layout_store;
      RelativeLayout layoutStore = rootView.findViewById(id);
      if (layoutStore == null) {
        break missingId;
      }

      id = R.id.layout_table;
      RelativeLayout layoutTable = rootView.findViewById(id);
      if (layoutTable == null) {
        break missingId;
      }

      // findViewById searches the whole tree under rootView. The buttons rb_left and rb_right are
      // therefore found whether or not they sit inside radio_group.
      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_left;
      RadioButton rbLeft = rootView.findViewById(id);
      if (rbLeft == null) {
        break missingId;
      }

      id = R.id.rb_right;
      RadioButton rbRight = rootView.findViewById(id);
      if (rbRight == null) {
        break missingId;
      }

      id = R.id.switch_bar;
      Switch switchBar = rootView.findViewById(id);
      if (switchBar == null) {
        break missingId;
      }

      id = R.id.switch_order;
      Switch switchOrder = rootView.findViewById(id);
      if (switchOrder == null) {
        break missingId;
      }

      id = R.id.switch_store;
      Switch switchStore = rootView.findViewById(id);
      if (switchStore == null) {
        break missingId;
      }

      id = R.id.switch_table;
      Switch switchTable = rootView.findViewById(id);
      if (switchTable == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups returned non-null. The root cast is the last check
      // that can fail.
      return new FragmentSettingTicketFrontBinding((LinearLayout) rootView, layoutBar, layoutNote,
          layoutOrder, layoutStore, layoutTable, radioGroup, rbLeft, rbRight, switchBar, switchOrder,
          switchStore, switchTable, tvNote, tvSave);
    }
    // Converts the failing numeric ID to its resource name. For example, if the first five layouts
    // exist but radio_group does not, id still equals R.id.radio_group, and the message names
    // radio_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
