/*
 * Holds typed references to the ticket-back settings views under a LinearLayout root: a switch
 * row, a radio group with two buttons, a switch and a save text. Both inflate methods end in bind,
 * which checks six ids in order. It throws with the name of the first absent one, and otherwise
 * builds a binding whose fields never change.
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

public final class FragmentSettingTicketBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutSwitch;

  /**
   * rbLeft and rbRight are bound as separate fields too; bind looks them up from the root, not
   * from inside this group, so they are found wherever they sit in the tree.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbLeft;

  @NonNull
  public final RadioButton rbRight;

  /**
   * Framework android.widget.Switch, not a compat or library switch.
   */
  @NonNull
  public final Switch switchSingle;

  @NonNull
  public final TextView tvSave;

  private FragmentSettingTicketBackBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutSwitch, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbLeft, @NonNull RadioButton rbRight, @NonNull Switch switchSingle,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.layoutSwitch = layoutSwitch;
    this.radioGroup = radioGroup;
    this.rbLeft = rbLeft;
    this.rbRight = rbRight;
    this.switchSingle = switchSingle;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingTicketBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingTicketBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps root the new layout rather than
    // the parent, so the cast in bind applies to the right view.
    View root = inflater.inflate(R.layout.fragment_setting_ticket_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingTicketBackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // For example, if radio_group is absent, id is R.id.radio_group at the break and the rb_left
    // and later lookups never run.
    missingId: {
      id = R.id.layout_switch;
      RelativeLayout layoutSwitch = rootView.findViewById(id);
      if (layoutSwitch == null) {
        break missingId;
      }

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

      id = R.id.switch_single;
      Switch switchSingle = rootView.findViewById(id);
      if (switchSingle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new FragmentSettingTicketBackBinding((LinearLayout) rootView, layoutSwitch,
          radioGroup, rbLeft, rbRight, switchSingle, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
