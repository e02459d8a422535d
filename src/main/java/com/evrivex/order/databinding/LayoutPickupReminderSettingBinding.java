/*
 * Binds the layout_pickup_reminder_setting layout to eleven typed fields: two Flow rows, two plain
 * views, two Switch controls, four AppCompatTextViews and one SpinnerTextView. An instance comes
 * either from inflate, which inflates the resource and calls bind, or from bind on an existing
 * tree. bind finds each child by id, stops at the first missing one and reports its resource name.
 * Only complete sets reach the private constructor, and the fields never change after
 * construction.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.SpinnerTextView;

public final class LayoutPickupReminderSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is found under the snake_case form of its name, e.g. rowVoiceCount under
   * R.id.row_voice_count.
   */
  @NonNull
  public final Flow rowVoiceCount;

  @NonNull
  public final Flow rowVoiceState;

  @NonNull
  public final View spaceVoice;

  @NonNull
  public final View splitLineVoice;

  @NonNull
  public final Switch switchSmsReminderSetting;

  @NonNull
  public final Switch switchVoiceReminderSetting;

  @NonNull
  public final AppCompatTextView tvHeadVoice;

  @NonNull
  public final AppCompatTextView tvHeadVoiceCount;

  @NonNull
  public final AppCompatTextView tvHeadVoiceCount1;

  @NonNull
  public final AppCompatTextView tvPlay;

  @NonNull
  public final SpinnerTextView tvVoiceCount;

  /**
   * Stores views that bind has already checked; because the constructor is private, no instance
   * can hold a null field.
   */
  private LayoutPickupReminderSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Flow rowVoiceCount, @NonNull Flow rowVoiceState, @NonNull View spaceVoice,
      @NonNull View splitLineVoice, @NonNull Switch switchSmsReminderSetting,
      @NonNull Switch switchVoiceReminderSetting, @NonNull AppCompatTextView tvHeadVoice,
      @NonNull AppCompatTextView tvHeadVoiceCount, @NonNull AppCompatTextView tvHeadVoiceCount1,
      @NonNull AppCompatTextView tvPlay, @NonNull SpinnerTextView tvVoiceCount) {
    this.rootView = rootView;
    this.rowVoiceCount = rowVoiceCount;
    this.rowVoiceState = rowVoiceState;
    this.spaceVoice = spaceVoice;
    this.splitLineVoice = splitLineVoice;
    this.switchSmsReminderSetting = switchSmsReminderSetting;
    this.switchVoiceReminderSetting = switchVoiceReminderSetting;
    this.tvHeadVoice = tvHeadVoice;
    this.tvHeadVoiceCount = tvHeadVoiceCount;
    this.tvHeadVoiceCount1 = tvHeadVoiceCount1;
    this.tvPlay = tvPlay;
    this.tvVoiceCount = tvVoiceCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience for a detached root with no parent to supply layout params.
   */
  @NonNull
  public static LayoutPickupReminderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself. addView runs afterwards only when attachToParent is true,
   * which then needs a non-null parent, and bind follows in both cases.
   */
  @NonNull
  public static LayoutPickupReminderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pickup_reminder_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickupReminderSettingBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it names the view that was absent.
    int id;
    // Runs eleven lookups in field order; the first null leaves the block early, so the
    // constructor call at its end is not reached.
    missingId: {
      id = R.id.row_voice_count;
      Flow rowVoiceCount = rootView.findViewById(id);
      if (rowVoiceCount == null) {
        break missingId;
      }

      id = R.id.row_voice_state;
      Flow rowVoiceState = rootView.findViewById(id);
      if (rowVoiceState == null) {
        break missingId;
      }

      // spaceVoice and splitLineVoice are typed as plain View, so a view of any class with these
      // ids satisfies the lookup.
      id = R.id.space_voice;
      View spaceVoice = rootView.findViewById(id);
      if (spaceVoice == null) {
        break missingId;
      }

      id = R.id.split_line_voice;
      View splitLineVoice = rootView.findViewById(id);
      if (splitLineVoice == null) {
        break missingId;
      }

      id = R.id.switch_sms_reminder_setting;
      Switch switchSmsReminderSetting = rootView.findViewById(id);
      if (switchSmsReminderSetting == null) {
        break missingId;
      }

      id = R.id.switch_voice_reminder_setting;
      Switch switchVoiceReminderSetting = rootView.findViewById(id);
      if (switchVoiceReminderSetting == null) {
        break missingId;
      }

      id = R.id.tv_head_voice;
      AppCompatTextView tvHeadVoice = rootView.findViewById(id);
      if (tvHeadVoice == null) {
        break missingId;
      }

      id = R.id.tv_head_voice_count;
      AppCompatTextView tvHeadVoiceCount = rootView.findViewById(id);
      if (tvHeadVoiceCount == null) {
        break missingId;
      }

      id = R.id.tv_head_voice_count_1;
      AppCompatTextView tvHeadVoiceCount1 = rootView.findViewById(id);
      if (tvHeadVoiceCount1 == null) {
        break missingId;
      }

      id = R.id.tv_play;
      AppCompatTextView tvPlay = rootView.findViewById(id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_voice_count;
      SpinnerTextView tvVoiceCount = rootView.findViewById(id);
      if (tvVoiceCount == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the lookups, so a wrong root type throws
      // ClassCastException only when all children were found.
      return new LayoutPickupReminderSettingBinding((LinearLayout) rootView, rowVoiceCount,
          rowVoiceState, spaceVoice, splitLineVoice, switchSmsReminderSetting,
          switchVoiceReminderSetting, tvHeadVoice, tvHeadVoiceCount, tvHeadVoiceCount1, tvPlay,
          tvVoiceCount);
    }
    // For example, without tv_play the message reads "Missing required view with ID: " followed by
    // the resource name ending in id/tv_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
