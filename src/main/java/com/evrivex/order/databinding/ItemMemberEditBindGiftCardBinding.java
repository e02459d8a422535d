/*
 * Turns the gift-card row layout into a binding that holds typed references to its views. The
 * inflate overloads build the view tree from the layout resource and always pass the row's own
 * root to bind. bind looks up each child by id and either returns the binding or throws, naming
 * the first id it could not find. The root LinearLayout also serves as the button field, so the
 * row root and the clickable area are one object.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemMemberEditBindGiftCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind gets it by casting the root rather than by
   * looking up an id.
   */
  @NonNull
  public final LinearLayout btnBindGiftCard;

  @NonNull
  public final ImageView ivBindGiftCardIcon;

  @NonNull
  public final TextView tvBindGiftCard;

  private ItemMemberEditBindGiftCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBindGiftCard, @NonNull ImageView ivBindGiftCardIcon,
      @NonNull TextView tvBindGiftCard) {
    this.rootView = rootView;
    this.btnBindGiftCard = btnBindGiftCard;
    this.ivBindGiftCardIcon = ivBindGiftCardIcon;
    this.tvBindGiftCard = tvBindGiftCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberEditBindGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberEditBindGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the row root, which is what bind must search. The
    // parent still supplies layout params, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_member_edit_bind_gift_card, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberEditBindGiftCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If the layout root is not a LinearLayout, this cast throws ClassCastException before any
      // child lookup runs.
      LinearLayout btnBindGiftCard = (LinearLayout) rootView;

      id = R.id.iv_bind_gift_card_icon;
      ImageView ivBindGiftCardIcon = rootView.findViewById(id);
      if (ivBindGiftCardIcon == null) {
        break missingId;
      }

      id = R.id.tv_bind_gift_card;
      TextView tvBindGiftCard = rootView.findViewById(id);
      if (tvBindGiftCard == null) {
        break missingId;
      }

      return new ItemMemberEditBindGiftCardBinding((LinearLayout) rootView, btnBindGiftCard,
          ivBindGiftCardIcon, tvBindGiftCard);
    }
    // This line is reached only through a break. For example, if the icon is found but
    // tv_bind_gift_card is not, id still holds R.id.tv_bind_gift_card, and getResourceName turns
    // it into a name in package:type/entry form ending in id/tv_bind_gift_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
