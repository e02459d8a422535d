/*
 * Binds the item_table_order_select layout, a ConstraintLayout root holding nine typed child
 * views, among them two nested ConstraintLayout containers, two ImageViews and four TextViews.
 * inflate creates the root and always finishes in bind, which can also wrap a root that already
 * exists. bind looks each ID up in a fixed order and returns a binding only when all nine were
 * found, otherwise it throws with the first missing ID.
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

public final class ItemTableOrderSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout inside the root, found by its own ID rather than being the root.
   */
  @NonNull
  public final ConstraintLayout botContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSplitTag;

  @NonNull
  public final LinearLayout llGuestCount;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvGuestCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNo;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private ItemTableOrderSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout botContainer, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivSplitTag, @NonNull LinearLayout llGuestCount,
      @NonNull ConstraintLayout topContainer, @NonNull TextView tvAmount,
      @NonNull TextView tvGuestCount, @NonNull TextView tvName, @NonNull TextView tvNo) {
    this.rootView = rootView;
    this.botContainer = botContainer;
    this.ivAvatar = ivAvatar;
    this.ivSplitTag = ivSplitTag;
    this.llGuestCount = llGuestCount;
    this.topContainer = topContainer;
    this.tvAmount = tvAmount;
    this.tvGuestCount = tvGuestCount;
    this.tvName = tvName;
    this.tvNo = tvNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableOrderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableOrderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root, not the parent, while the parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_table_order_select, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableOrderSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // IDs are checked alphabetically, so with bot_container and tv_no both absent the message
      // names bot_container.
      id = R.id.bot_container;
      // The result is cast on assignment, so a view with this ID that is not a ConstraintLayout
      // throws ClassCastException rather than breaking out.
      ConstraintLayout botContainer = rootView.findViewById(id);
      if (botContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_split_tag;
      ImageView ivSplitTag = rootView.findViewById(id);
      if (ivSplitTag == null) {
        break missingId;
      }

      id = R.id.ll_guest_count;
      LinearLayout llGuestCount = rootView.findViewById(id);
      if (llGuestCount == null) {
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

      id = R.id.tv_guest_count;
      TextView tvGuestCount = rootView.findViewById(id);
      if (tvGuestCount == null) {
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

      // Reached only when all nine views were found; the cast needs the root itself to be a
      // ConstraintLayout.
      return new ItemTableOrderSelectBinding((ConstraintLayout) rootView, botContainer, ivAvatar,
          ivSplitTag, llGuestCount, topContainer, tvAmount, tvGuestCount, tvName, tvNo);
    }
    // id holds the ID of the failed lookup, and its package:type/entry name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
