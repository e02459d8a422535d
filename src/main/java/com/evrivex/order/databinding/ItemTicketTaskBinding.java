/*
 * Holds typed references to the views of the item_ticket_task layout, a CardView root plus
 * thirteen children, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind, which finds each child by id in declaration order and only then calls the private
 * constructor. A missing child or a root that is not a CardView stops construction with an
 * exception, so a returned binding never holds a null field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTicketTaskBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckedTextView ctGuestInfo;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llRange;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final TextView num;

  @NonNull
  public final LinearLayout printLabelNum;

  @NonNull
  public final RecyclerView recyclerDetail;

  @NonNull
  public final Switch switchTicket;

  @NonNull
  public final TextView ticketName;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvRange;

  /**
   * Private, so bind is the only way to build one, and bind has already checked each argument for
   * null.
   */
  private ItemTicketTaskBinding(@NonNull CardView rootView, @NonNull CheckedTextView ctGuestInfo,
      @NonNull ImageView ivAdd, @NonNull ImageView ivMinus, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llRange, @NonNull LinearLayout llSetting, @NonNull TextView num,
      @NonNull LinearLayout printLabelNum, @NonNull RecyclerView recyclerDetail,
      @NonNull Switch switchTicket, @NonNull TextView ticketName, @NonNull TextView tvLanguage,
      @NonNull TextView tvRange) {
    this.rootView = rootView;
    this.ctGuestInfo = ctGuestInfo;
    this.ivAdd = ivAdd;
    this.ivMinus = ivMinus;
    this.llLanguage = llLanguage;
    this.llRange = llRange;
    this.llSetting = llSetting;
    this.num = num;
    this.printLabelNum = printLabelNum;
    this.recyclerDetail = recyclerDetail;
    this.switchTicket = switchTicket;
    this.ticketName = ticketName;
    this.tvLanguage = tvLanguage;
    this.tvRange = tvRange;
  }

  /**
   * Narrows the ViewBinding return type to CardView, so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true LayoutInflater returns the
    // parent rather than the new root that bind needs; the parent is still passed so the root's
    // layout params are built for it.
    View root = inflater.inflate(R.layout.item_ticket_task, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketTaskBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each found view falls through to the next lookup; the first null one breaks out with id
    // still holding its id, so later views are not looked up and only that one is reported. If
    // ll_range is absent, for example, id is R.id.ll_range at the break.
    missingId: {
      id = R.id.ct_guest_info;
      CheckedTextView ctGuestInfo = rootView.findViewById(id);
      if (ctGuestInfo == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      ImageView ivMinus = rootView.findViewById(id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.ll_language;
      LinearLayout llLanguage = rootView.findViewById(id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_range;
      LinearLayout llRange = rootView.findViewById(id);
      if (llRange == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = rootView.findViewById(id);
      if (num == null) {
        break missingId;
      }

      id = R.id.print_label_num;
      LinearLayout printLabelNum = rootView.findViewById(id);
      if (printLabelNum == null) {
        break missingId;
      }

      id = R.id.recycler_detail;
      RecyclerView recyclerDetail = rootView.findViewById(id);
      if (recyclerDetail == null) {
        break missingId;
      }

      id = R.id.switch_ticket;
      Switch switchTicket = rootView.findViewById(id);
      if (switchTicket == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = rootView.findViewById(id);
      if (ticketName == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_range;
      TextView tvRange = rootView.findViewById(id);
      if (tvRange == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CardView, even if every child
      // was found.
      return new ItemTicketTaskBinding((CardView) rootView, ctGuestInfo, ivAdd, ivMinus, llLanguage,
          llRange, llSetting, num, printLabelNum, recyclerDetail, switchTicket, ticketName,
          tvLanguage, tvRange);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
