/*
 * Binds the item_ticket_type layout, a RelativeLayout root and four children, looked up once so
 * callers read them as fields. Inflating goes through bind, which checks each child in turn and
 * throws naming the first missing id, so any binding it returns has every field set.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTicketTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final LinearLayout typeBlock;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final TextView typeTips;

  private ItemTicketTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTick,
      @NonNull LinearLayout typeBlock, @NonNull TextView typeName, @NonNull TextView typeTips) {
    this.rootView = rootView;
    this.ivTick = ivTick;
    this.typeBlock = typeBlock;
    this.typeName = typeName;
    this.typeTips = typeTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated layout itself, not the parent; the parent
    // only supplies layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.item_ticket_type, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketTypeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // A null lookup breaks here with id naming the failed view; iv_tick is checked first and
    // type_tips last.
    missingId: {
      id = R.id.iv_tick;
      ImageView ivTick = rootView.findViewById(id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.type_block;
      LinearLayout typeBlock = rootView.findViewById(id);
      if (typeBlock == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = rootView.findViewById(id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.type_tips;
      TextView typeTips = rootView.findViewById(id);
      if (typeTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new ItemTicketTypeBinding((RelativeLayout) rootView, ivTick, typeBlock, typeName,
          typeTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
