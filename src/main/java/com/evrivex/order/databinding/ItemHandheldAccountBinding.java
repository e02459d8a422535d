/*
 * Binds the item_handheld_account layout, whose root is a CardView containing two images and three
 * text views: an account icon, a more icon, and name, login time and mode texts. inflate turns the
 * layout into views and hands the root to bind. bind locates each child by id in order and stops
 * at the first one absent. Only a complete set reaches the private constructor, so getRoot and
 * every public field refer to views in the same tree.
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

@SuppressWarnings({"ResultOfMethodCallIgnored", "NullableProblems"})
public final class ItemHandheldAccountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivAccountIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvLoginTime;

  @NonNull
  public final TextView tvMode;

  private ItemHandheldAccountBinding(@NonNull CardView rootView,
      @NonNull ImageView ivAccountIcon, @NonNull ImageView ivMore,
      @NonNull TextView tvAccountName, @NonNull TextView tvLoginTime,
      @NonNull TextView tvMode) {
    this.rootView = rootView;
    this.ivAccountIcon = ivAccountIcon;
    this.ivMore = ivMore;
    this.tvAccountName = tvAccountName;
    this.tvLoginTime = tvLoginTime;
    this.tvMode = tvMode;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHandheldAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHandheldAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the returned view is not yet in the parent.
    // RecyclerView adapters need this form, because the list adds item views itself.
    View root = inflater.inflate(R.layout.item_handheld_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHandheldAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      // Images are looked up before texts, so if both iv_more and tv_mode are gone, the error
      // names iv_more.
      id = R.id.iv_account_icon;
      ImageView ivAccountIcon = rootView.findViewById(id);
      if (ivAccountIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      TextView tvAccountName = rootView.findViewById(id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_login_time;
      TextView tvLoginTime = rootView.findViewById(id);
      if (tvLoginTime == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      // Requires the root to be a CardView; any other root throws ClassCastException.
      return new ItemHandheldAccountBinding((CardView) rootView, ivAccountIcon, ivMore,
          tvAccountName, tvLoginTime, tvMode);
    }
    // The lookup stops at the first gap, so each call reports only one missing id, even when
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
