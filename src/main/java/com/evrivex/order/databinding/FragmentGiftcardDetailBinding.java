/*
 * Holds direct references to the views of R.layout.fragment_giftcard_detail so callers can reach
 * them without repeated lookups. A caller gets an instance from inflate, which builds the view
 * tree and passes its root to bind, or calls bind on a tree it already has. bind finds each
 * required child by ID. It then either returns an object whose final fields are all set, or throws
 * NullPointerException naming the first ID it could not find.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Implements ViewBinding by returning from getRoot the LinearLayout that bind received, so the
 * root's type is fixed and bind must cast to it.
 */
public final class FragmentGiftcardDetailBinding implements ViewBinding {
  /**
   * The same object that was passed to bind and searched by findViewById, so every public field
   * below refers to a view inside this tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ConstraintLayout clContinue;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llDouble;

  @NonNull
  public final LinearLayout llReloadAmount;

  @NonNull
  public final LinearLayout llReloadBonus;

  @NonNull
  public final TextView tvCardnum;

  @NonNull
  public final TextView tvContinueLoading;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvInitAmount;

  @NonNull
  public final TextView tvInitBonus;

  @NonNull
  public final TextView tvLoadBalance;

  @NonNull
  public final TextView tvLoadBalanceSingle;

  @NonNull
  public final TextView tvPrint;

  @NonNull
  public final TextView tvReloadAmount;

  @NonNull
  public final TextView tvReloadBonus;

  @NonNull
  public final TextView tvRemainAmount;

  @NonNull
  public final TextView tvUnpaid;

  @NonNull
  public final TextView tvUsedAmount;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null; the constructor itself only stores the references.
   */
  private FragmentGiftcardDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull ConstraintLayout clContinue, @NonNull ImageView ivClose, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llDouble, @NonNull LinearLayout llReloadAmount,
      @NonNull LinearLayout llReloadBonus, @NonNull TextView tvCardnum,
      @NonNull TextView tvContinueLoading, @NonNull TextView tvDate, @NonNull TextView tvInitAmount,
      @NonNull TextView tvInitBonus, @NonNull TextView tvLoadBalance,
      @NonNull TextView tvLoadBalanceSingle, @NonNull TextView tvPrint,
      @NonNull TextView tvReloadAmount, @NonNull TextView tvReloadBonus,
      @NonNull TextView tvRemainAmount, @NonNull TextView tvUnpaid,
      @NonNull TextView tvUsedAmount) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.clContinue = clContinue;
    this.ivClose = ivClose;
    this.llBack = llBack;
    this.llDouble = llDouble;
    this.llReloadAmount = llReloadAmount;
    this.llReloadBonus = llReloadBonus;
    this.tvCardnum = tvCardnum;
    this.tvContinueLoading = tvContinueLoading;
    this.tvDate = tvDate;
    this.tvInitAmount = tvInitAmount;
    this.tvInitBonus = tvInitBonus;
    this.tvLoadBalance = tvLoadBalance;
    this.tvLoadBalanceSingle = tvLoadBalanceSingle;
    this.tvPrint = tvPrint;
    this.tvReloadAmount = tvReloadAmount;
    this.tvReloadBonus = tvReloadBonus;
    this.tvRemainAmount = tvRemainAmount;
    this.tvUnpaid = tvUnpaid;
    this.tvUsedAmount = tvUsedAmount;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container; use the
   * three-argument overload when a parent is known.
   */
  @NonNull
  public static FragmentGiftcardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static FragmentGiftcardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams for
    // that parent type. It still returns the inflated root rather than the parent, and bind needs
    // the root.
    View root = inflater.inflate(R.layout.fragment_giftcard_detail, parent, false);
    // Attaching by hand after inflation keeps root pointing at the new view, which is what bind
    // needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order and stops at the first one that is absent. findViewById
   * searches rootView and all of its descendants, so the views may be nested at any depth.
   */
  @NonNull
  public static FragmentGiftcardDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just failed, which the message below reports.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so reaching the code after
    // the block means a required view was missing.
    missingId: {
      id = R.id.back_image;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.cl_continue;
      ConstraintLayout clContinue = rootView.findViewById(id);
      if (clContinue == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_double;
      LinearLayout llDouble = rootView.findViewById(id);
      if (llDouble == null) {
        break missingId;
      }

      id = R.id.ll_reload_amount;
      LinearLayout llReloadAmount = rootView.findViewById(id);
      if (llReloadAmount == null) {
        break missingId;
      }

      id = R.id.ll_reload_bonus;
      LinearLayout llReloadBonus = rootView.findViewById(id);
      if (llReloadBonus == null) {
        break missingId;
      }

      id = R.id.tv_cardnum;
      TextView tvCardnum = rootView.findViewById(id);
      if (tvCardnum == null) {
        break missingId;
      }

      id = R.id.tv_continue_loading;
      TextView tvContinueLoading = rootView.findViewById(id);
      if (tvContinueLoading == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_init_amount;
      TextView tvInitAmount = rootView.findViewById(id);
      if (tvInitAmount == null) {
        break missingId;
      }

      id = R.id.tv_init_bonus;
      TextView tvInitBonus = rootView.findViewById(id);
      if (tvInitBonus == null) {
        break missingId;
      }

      id = R.id.tv_load_balance;
      TextView tvLoadBalance = rootView.findViewById(id);
      if (tvLoadBalance == null) {
        break missingId;
      }

      id = R.id.tv_load_balance_single;
      TextView tvLoadBalanceSingle = rootView.findViewById(id);
      if (tvLoadBalanceSingle == null) {
        break missingId;
      }

      id = R.id.tv_print;
      TextView tvPrint = rootView.findViewById(id);
      if (tvPrint == null) {
        break missingId;
      }

      id = R.id.tv_reload_amount;
      TextView tvReloadAmount = rootView.findViewById(id);
      if (tvReloadAmount == null) {
        break missingId;
      }

      id = R.id.tv_reload_bonus;
      TextView tvReloadBonus = rootView.findViewById(id);
      if (tvReloadBonus == null) {
        break missingId;
      }

      id = R.id.tv_remain_amount;
      TextView tvRemainAmount = rootView.findViewById(id);
      if (tvRemainAmount == null) {
        break missingId;
      }

      id = R.id.tv_unpaid;
      TextView tvUnpaid = rootView.findViewById(id);
      if (tvUnpaid == null) {
        break missingId;
      }

      id = R.id.tv_used_amount;
      TextView tvUsedAmount = rootView.findViewById(id);
      if (tvUsedAmount == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // here, after all nineteen lookups have passed.
      return new FragmentGiftcardDetailBinding((LinearLayout) rootView, backImage, clContinue,
          ivClose, llBack, llDouble, llReloadAmount, llReloadBonus, tvCardnum, tvContinueLoading,
          tvDate, tvInitAmount, tvInitBonus, tvLoadBalance, tvLoadBalanceSingle, tvPrint,
          tvReloadAmount, tvReloadBonus, tvRemainAmount, tvUnpaid, tvUsedAmount);
    }
    // getResourceName yields the full "package:type/entry" form. For example, a missing date text
    // gives "com.evrivex.order:id/tv_date".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException because every field is declared non-null
    // and no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
