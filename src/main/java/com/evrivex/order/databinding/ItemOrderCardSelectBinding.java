/*
 * Binds the item_order_card_select layout: a ConstraintLayout root containing two nested
 * ConstraintLayout containers, an image view and four text views. The inflate overloads create the
 * tree and forward its root to bind, or callers call bind directly on a tree they already hold.
 * bind finds all seven children by id before constructing the object, so every public field is
 * non-null once an instance exists. The containers and their contents are exposed side by side, so
 * callers can reach a text view without going through its container.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemOrderCardSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout botContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvType;

  /**
   * Only bind calls this, passing views it has already confirmed to be present.
   */
  private ItemOrderCardSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout botContainer, @NonNull ImageView ivAvatar,
      @NonNull ConstraintLayout topContainer, @NonNull TextView tvAmount, @NonNull TextView tvName,
      @NonNull TextView tvNo, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.botContainer = botContainer;
    this.ivAvatar = ivAvatar;
    this.topContainer = topContainer;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
    this.tvNo = tvNo;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderCardSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned without a parent and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderCardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false keeps the root as the return value while still
    // letting a non-null parent set its layout parameters.
    View root = inflater.inflate(R.layout.item_order_card_select, parent, false);
    // This branch needs a non-null parent; a null one throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderCardSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById searches the whole subtree from the root. Views nested inside bot_container
      // or top_container are therefore found here directly, without first resolving their
      // container.
      id = R.id.bot_container;
      ConstraintLayout botContainer = rootView.findViewById(id);
      if (botContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. Any other root type raises
      // ClassCastException.
      return new ItemOrderCardSelectBinding((ConstraintLayout) rootView, botContainer, ivAvatar,
          topContainer, tvAmount, tvName, tvNo, tvType);
    }
    // id still holds the value set just before the failed check, so the message names exactly the
    // first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
