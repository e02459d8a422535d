/*
 * Binds the presentation_order layout to typed view fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up eleven child views by id, takes the
 * LinearLayout root itself as llOrder, and passes everything to the private constructor. Both
 * entry points end in bind, so a layout that lacks any required id fails there with a
 * NullPointerException naming that id. The object that results only holds references to views
 * already in the tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PresentationOrderBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. bind sets this field and llOrder to the same
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardPayContainer;

  @NonNull
  public final TextView cardTitleTextView;

  @NonNull
  public final LinearLayout cashPayContainer;

  @NonNull
  public final TextView cashTitleTextView;

  @NonNull
  public final ImageView line;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final RecyclerView rvOrderDetail;

  @NonNull
  public final RecyclerView rvPrice;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyCard;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView welcomeTip;

  private PresentationOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardPayContainer,
      @NonNull TextView cardTitleTextView, @NonNull LinearLayout cashPayContainer,
      @NonNull TextView cashTitleTextView, @NonNull ImageView line, @NonNull LinearLayout llOrder,
      @NonNull RecyclerView rvOrderDetail, @NonNull RecyclerView rvPrice, @NonNull TextView tvMoney,
      @NonNull TextView tvMoneyCard, @NonNull TextView tvOrderNum, @NonNull TextView welcomeTip) {
    this.rootView = rootView;
    this.cardPayContainer = cardPayContainer;
    this.cardTitleTextView = cardTitleTextView;
    this.cashPayContainer = cashPayContainer;
    this.cashTitleTextView = cashTitleTextView;
    this.line = line;
    this.llOrder = llOrder;
    this.rvOrderDetail = rvOrderDetail;
    this.rvPrice = rvPrice;
    this.tvMoney = tvMoney;
    this.tvMoneyCard = tvMoneyCard;
    this.tvOrderNum = tvOrderNum;
    this.welcomeTip = welcomeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentationOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresentationOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done below, so bind gets the layout's root rather than the parent,
    // which the inflater would return if it attached.
    View root = inflater.inflate(R.layout.presentation_order, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresentationOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in this order and stop at the first miss, and each break leaves id holding that
    // miss. If both rv_price and tv_money were absent, the message would name rv_price.
    missingId: {
      id = R.id.card_pay_container;
      // findViewById also checks the root itself. A view found under this id but of another type
      // fails this assignment with a ClassCastException, not the missing-view error.
      LinearLayout cardPayContainer = rootView.findViewById(id);
      if (cardPayContainer == null) {
        break missingId;
      }

      id = R.id.card_title_text_view;
      TextView cardTitleTextView = rootView.findViewById(id);
      if (cardTitleTextView == null) {
        break missingId;
      }

      id = R.id.cash_pay_container;
      LinearLayout cashPayContainer = rootView.findViewById(id);
      if (cashPayContainer == null) {
        break missingId;
      }

      id = R.id.cash_title_text_view;
      TextView cashTitleTextView = rootView.findViewById(id);
      if (cashTitleTextView == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The root doubles as llOrder. No id is recorded for it, so a root that is not a
      // LinearLayout throws a ClassCastException here, not the named NullPointerException.
      LinearLayout llOrder = (LinearLayout) rootView;

      id = R.id.rv_order_detail;
      RecyclerView rvOrderDetail = rootView.findViewById(id);
      if (rvOrderDetail == null) {
        break missingId;
      }

      id = R.id.rv_price;
      RecyclerView rvPrice = rootView.findViewById(id);
      if (rvPrice == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_money_card;
      TextView tvMoneyCard = rootView.findViewById(id);
      if (tvMoneyCard == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = rootView.findViewById(id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.welcome_tip;
      TextView welcomeTip = rootView.findViewById(id);
      if (welcomeTip == null) {
        break missingId;
      }

      return new PresentationOrderBinding((LinearLayout) rootView, cardPayContainer,
          cardTitleTextView, cashPayContainer, cashTitleTextView, line, llOrder, rvOrderDetail,
          rvPrice, tvMoney, tvMoneyCard, tvOrderNum, welcomeTip);
    }
    // Turns the numeric id into its full resource name so the exception names the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
