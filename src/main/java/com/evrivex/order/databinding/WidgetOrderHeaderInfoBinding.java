/*
 * Binds the order-header layout into a caller's parent: inflate adds its views to the parent, and
 * bind looks up ten of them by id inside it. Besides the table header group, the layout has a
 * separate no-table group with its own channel and customer text views, and bind requires both
 * groups to be present. getRoot returns the parent, and every other field is a child found in its
 * subtree.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class WidgetOrderHeaderInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrierRightChannel;

  /**
   * llHeaderNoTable and llHeaderTable are distinct containers of different types, LinearLayout and
   * ConstraintLayout, and each lookup casts to its own field type.
   */
  @NonNull
  public final LinearLayout llHeaderNoTable;

  @NonNull
  public final ConstraintLayout llHeaderTable;

  @NonNull
  public final LinearLayout llTableNum;

  @NonNull
  public final TextView tvChanelName;

  /**
   * The Nt-suffixed text views are separate from tvChanelName and tvCustomerInfo and are found by
   * their own ids.
   */
  @NonNull
  public final TextView tvChannelNameNt;

  @NonNull
  public final TextView tvCustomerInfo;

  @NonNull
  public final TextView tvCustomerInfoNt;

  @NonNull
  public final TextView tvPeopleNum;

  @NonNull
  public final TextView tvTableName;

  private WidgetOrderHeaderInfoBinding(@NonNull View rootView,
      @NonNull Barrier barrierRightChannel, @NonNull LinearLayout llHeaderNoTable,
      @NonNull ConstraintLayout llHeaderTable, @NonNull LinearLayout llTableNum,
      @NonNull TextView tvChanelName, @NonNull TextView tvChannelNameNt,
      @NonNull TextView tvCustomerInfo, @NonNull TextView tvCustomerInfoNt,
      @NonNull TextView tvPeopleNum, @NonNull TextView tvTableName) {
    this.rootView = rootView;
    this.barrierRightChannel = barrierRightChannel;
    this.llHeaderNoTable = llHeaderNoTable;
    this.llHeaderTable = llHeaderTable;
    this.llTableNum = llTableNum;
    this.tvChanelName = tvChanelName;
    this.tvChannelNameNt = tvChannelNameNt;
    this.tvCustomerInfo = tvCustomerInfo;
    this.tvCustomerInfoNt = tvCustomerInfoNt;
    this.tvPeopleNum = tvPeopleNum;
    this.tvTableName = tvTableName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parent-taking overload exists, because the layout's views are added directly into the
   * given container.
   */
  @NonNull
  public static WidgetOrderHeaderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the content immediately, so bind can search the parent
    // afterward.
    inflater.inflate(R.layout.widget_order_header_info, parent);
    // If parent already contains a view with one of these ids, findViewById may return that view
    // instead of the newly added one.
    return bind(parent);
  }

  @NonNull
  public static WidgetOrderHeaderInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Ids are checked in field order, and a null result breaks out at once, leaving id on the
      // missing view.
      id = R.id.barrier_right_channel;
      Barrier barrierRightChannel = rootView.findViewById(id);
      if (barrierRightChannel == null) {
        break missingId;
      }

      id = R.id.ll_header_no_table;
      LinearLayout llHeaderNoTable = rootView.findViewById(id);
      if (llHeaderNoTable == null) {
        break missingId;
      }

      id = R.id.ll_header_table;
      ConstraintLayout llHeaderTable = rootView.findViewById(id);
      if (llHeaderTable == null) {
        break missingId;
      }

      id = R.id.ll_table_num;
      LinearLayout llTableNum = rootView.findViewById(id);
      if (llTableNum == null) {
        break missingId;
      }

      id = R.id.tv_chanel_name;
      TextView tvChanelName = rootView.findViewById(id);
      if (tvChanelName == null) {
        break missingId;
      }

      id = R.id.tv_channel_name_nt;
      TextView tvChannelNameNt = rootView.findViewById(id);
      if (tvChannelNameNt == null) {
        break missingId;
      }

      id = R.id.tv_customer_info;
      TextView tvCustomerInfo = rootView.findViewById(id);
      if (tvCustomerInfo == null) {
        break missingId;
      }

      id = R.id.tv_customer_info_nt;
      TextView tvCustomerInfoNt = rootView.findViewById(id);
      if (tvCustomerInfoNt == null) {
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

      return new WidgetOrderHeaderInfoBinding(rootView, barrierRightChannel, llHeaderNoTable,
          llHeaderTable, llTableNum, tvChanelName, tvChannelNameNt, tvCustomerInfo,
          tvCustomerInfoNt, tvPeopleNum, tvTableName);
    }
    // Example: with tv_customer_info_nt missing, the first seven lookups succeed, id holds
    // R.id.tv_customer_info_nt, and getResourceName puts its full name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
