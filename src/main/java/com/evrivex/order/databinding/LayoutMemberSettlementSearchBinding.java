/*
 * Binds the member search card used during settlement: a CardView root holding a close ImageView,
 * a phone-number TextView and a search ImageView. inflate builds the card and bind finds the three
 * children in the order close_search, phone_number, search. The binding is built only when all
 * three exist; otherwise a NullPointerException reports the first missing ID.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutMemberSettlementSearchBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView closeSearch;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final ImageView search;

  /**
   * closeSearch and search are both ImageViews, so exchanging them in the call from bind would
   * compile yet bind the wrong icons.
   */
  private LayoutMemberSettlementSearchBinding(@NonNull CardView rootView,
      @NonNull ImageView closeSearch, @NonNull TextView phoneNumber, @NonNull ImageView search) {
    this.rootView = rootView;
    this.closeSearch = closeSearch;
    this.phoneNumber = phoneNumber;
    this.search = search;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberSettlementSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberSettlementSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is returned because attachToRoot is false, which keeps the
    // CardView cast in bind valid.
    View root = inflater.inflate(R.layout.layout_member_settlement_search, parent, false);
    // This needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberSettlementSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // If the search icon alone is absent, the first two lookups succeed and the exception names
    // R.id.search.
    missingId: {
      id = R.id.close_search;
      ImageView closeSearch = rootView.findViewById(id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      // A non-CardView root throws ClassCastException here.
      return new LayoutMemberSettlementSearchBinding((CardView) rootView, closeSearch, phoneNumber,
          search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
