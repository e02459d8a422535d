/*
 * Binds the adapter_channel_menu_reduce layout, a LinearLayout root holding an ImageView, a
 * FrameLayout, an AppCompatTextView and a TextView, all required. inflate builds the tree and
 * optionally attaches it, and bind finds the four children by id in order, throwing with the name
 * of the first one missing.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class AdapterChannelMenuReduceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTableFastHeadIcon;

  @NonNull
  public final FrameLayout llTableFastHead;

  @NonNull
  public final AppCompatTextView personalInfoTextView;

  @NonNull
  public final TextView tvTableFastItemTitle;

  private AdapterChannelMenuReduceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTableFastHeadIcon, @NonNull FrameLayout llTableFastHead,
      @NonNull AppCompatTextView personalInfoTextView, @NonNull TextView tvTableFastItemTitle) {
    this.rootView = rootView;
    this.ivTableFastHeadIcon = ivTableFastHeadIcon;
    this.llTableFastHead = llTableFastHead;
    this.personalInfoTextView = personalInfoTextView;
    this.tvTableFastItemTitle = tvTableFastItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChannelMenuReduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChannelMenuReduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_channel_menu_reduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChannelMenuReduceBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and read only after a break, so it names the view that
    // failed.
    int id;
    missingId: {
      id = R.id.iv_table_fast_head_icon;
      // The search covers rootView and its descendants; a null rootView throws
      // NullPointerException here, as bind checks nothing first.
      ImageView ivTableFastHeadIcon = rootView.findViewById(id);
      if (ivTableFastHeadIcon == null) {
        break missingId;
      }

      id = R.id.ll_table_fast_head;
      FrameLayout llTableFastHead = rootView.findViewById(id);
      if (llTableFastHead == null) {
        break missingId;
      }

      id = R.id.personal_info_text_view;
      // The result is assigned to an AppCompatTextView, so a plain TextView under this id throws
      // ClassCastException instead of reaching the missing-view message.
      AppCompatTextView personalInfoTextView = rootView.findViewById(id);
      if (personalInfoTextView == null) {
        break missingId;
      }

      id = R.id.tv_table_fast_item_title;
      TextView tvTableFastItemTitle = rootView.findViewById(id);
      if (tvTableFastItemTitle == null) {
        break missingId;
      }

      return new AdapterChannelMenuReduceBinding((LinearLayout) rootView, ivTableFastHeadIcon,
          llTableFastHead, personalInfoTextView, tvTableFastItemTitle);
    }
    // For example, with iv_table_fast_head_icon present but ll_table_fast_head absent, the second
    // break fires and the message names id/ll_table_fast_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
