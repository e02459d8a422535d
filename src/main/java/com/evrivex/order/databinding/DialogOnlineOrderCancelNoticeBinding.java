/*
 * Gives typed access to the views of the dialog_online_order_cancel_notice layout. Either inflate
 * overload builds the view tree and hands its root to bind. bind finds each of the twelve required
 * children by ID, then passes them to the private constructor along with the root cast to
 * ConstraintLayout. All fields are final and are set only there, so an instance either holds every
 * view or is never created.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogOnlineOrderCancelNoticeBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a ConstraintLayout so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btKnow;

  @NonNull
  public final Button btReview;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvDishes;

  @NonNull
  public final TextView tvOrderDish;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderTime;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogOnlineOrderCancelNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btKnow, @NonNull Button btReview, @NonNull ImageView ivClose,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llBody, @NonNull LinearLayout llFooter,
      @NonNull RelativeLayout rlHeader, @NonNull RecyclerView rvDishes,
      @NonNull TextView tvOrderDish, @NonNull TextView tvOrderNo, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvOrderTime) {
    this.rootView = rootView;
    this.btKnow = btKnow;
    this.btReview = btReview;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.llBody = llBody;
    this.llFooter = llFooter;
    this.rlHeader = rlHeader;
    this.rvDishes = rvDishes;
    this.tvOrderDish = tvOrderDish;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTime = tvOrderTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static DialogOnlineOrderCancelNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnlineOrderCancelNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout params generated by parent,
    // while the returned view stays the layout root rather than parent, so bind receives the right
    // view. Attaching is then done by hand, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_online_order_cancel_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnlineOrderCancelNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so a break leaves it naming the first required view not
    // found. For example, with bt_know present and bt_review absent, the break after the second
    // lookup leaves id equal to R.id.bt_review. Checks stop at the first miss, so only one missing
    // view is reported.
    missingId: {
      id = R.id.bt_know;
      Button btKnow = rootView.findViewById(id);
      if (btKnow == null) {
        break missingId;
      }

      id = R.id.bt_review;
      Button btReview = rootView.findViewById(id);
      if (btReview == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = rootView.findViewById(id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_dishes;
      RecyclerView rvDishes = rootView.findViewById(id);
      if (rvDishes == null) {
        break missingId;
      }

      id = R.id.tv_order_dish;
      TextView tvOrderDish = rootView.findViewById(id);
      if (tvOrderDish == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if
      // rootView is not itself a ConstraintLayout, for example if a child of the layout is passed.
      return new DialogOnlineOrderCancelNoticeBinding((ConstraintLayout) rootView, btKnow,
          btReview, ivClose, ivLogo, llBody, llFooter, rlHeader, rvDishes, tvOrderDish, tvOrderNo,
          tvOrderStatus, tvOrderTime);
    }
    // getResourceName turns the numeric ID into its full name, of the form package:id/entry, so
    // the message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
