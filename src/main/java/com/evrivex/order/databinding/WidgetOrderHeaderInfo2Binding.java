/*
 * Binds the second order-header layout into a caller-supplied parent. inflate adds the layout's
 * views to the parent, then bind searches the parent for ten views by id and stores them in final
 * fields. A barrier, two icons, a header ConstraintLayout, five text views and a line view are all
 * required, and the first absent one stops binding with an exception. getRoot returns the parent
 * itself.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class WidgetOrderHeaderInfo2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A Barrier is a ConstraintLayout helper with no drawn content, but bind still requires it to be
   * present under the parent.
   */
  @NonNull
  public final Barrier barrierRightChannel;

  @NonNull
  public final ImageView ivPerson;

  @NonNull
  public final ImageView ivSwitch;

  /**
   * Typed as ConstraintLayout, so a view with this id of another type fails the cast at
   * assignment.
   */
  @NonNull
  public final ConstraintLayout llHeaderTable;

  @NonNull
  public final TextView tvChanelName;

  @NonNull
  public final TextView tvCustomerInfo;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvPeopleNum;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final View vLine;

  private WidgetOrderHeaderInfo2Binding(@NonNull View rootView,
      @NonNull Barrier barrierRightChannel, @NonNull ImageView ivPerson,
      @NonNull ImageView ivSwitch, @NonNull ConstraintLayout llHeaderTable,
      @NonNull TextView tvChanelName, @NonNull TextView tvCustomerInfo,
      @NonNull TextView tvOrderNo, @NonNull TextView tvPeopleNum, @NonNull TextView tvTableName,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.barrierRightChannel = barrierRightChannel;
    this.ivPerson = ivPerson;
    this.ivSwitch = ivSwitch;
    this.llHeaderTable = llHeaderTable;
    this.tvChanelName = tvChanelName;
    this.tvCustomerInfo = tvCustomerInfo;
    this.tvOrderNo = tvOrderNo;
    this.tvPeopleNum = tvPeopleNum;
    this.tvTableName = tvTableName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the layout's content is added straight into it; there is no
   * overload that inflates it on its own.
   */
  @NonNull
  public static WidgetOrderHeaderInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a root and no attach flag attaches the content to parent, so parent, not a
    // new view, becomes the binding root.
    inflater.inflate(R.layout.widget_order_header_info2, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetOrderHeaderInfo2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so the views after it are never
      // searched.
      id = R.id.barrier_right_channel;
      Barrier barrierRightChannel = rootView.findViewById(id);
      if (barrierRightChannel == null) {
        break missingId;
      }

      id = R.id.iv_person;
      ImageView ivPerson = rootView.findViewById(id);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ll_header_table;
      ConstraintLayout llHeaderTable = rootView.findViewById(id);
      if (llHeaderTable == null) {
        break missingId;
      }

      id = R.id.tv_chanel_name;
      TextView tvChanelName = rootView.findViewById(id);
      if (tvChanelName == null) {
        break missingId;
      }

      id = R.id.tv_customer_info;
      TextView tvCustomerInfo = rootView.findViewById(id);
      if (tvCustomerInfo == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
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

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // rootView is kept without a cast. Because it is the parent, the binding shares that
      // container with any other content the parent holds.
      return new WidgetOrderHeaderInfo2Binding(rootView, barrierRightChannel, ivPerson, ivSwitch,
          llHeaderTable, tvChanelName, tvCustomerInfo, tvOrderNo, tvPeopleNum, tvTableName, vLine);
    }
    // Example: if iv_switch is missing, the barrier and iv_person have already been found, id
    // holds R.id.iv_switch, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
