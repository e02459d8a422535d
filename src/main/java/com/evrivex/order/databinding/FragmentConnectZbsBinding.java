/*
 * Binds the fragment_connect_zbs layout under a ConstraintLayout root, exposing eight child views
 * as typed fields and one included layout as a LayoutBack1Binding. inflate builds the tree and
 * passes it to bind, which checks the nine ids in alphabetical order of their names, starting with
 * back, and throws with the resource name of the first one not found. No instance is returned with
 * a null field.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentConnectZbsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses LayoutBack1Binding, not the LayoutBackBinding of the cash screens, and holds the result
   * of its bind rather than the view under back.
   */
  @NonNull
  public final LayoutBack1Binding back;

  /**
   * Declared AppCompatButton to match bind's cast; a view under btn that is not an AppCompatButton
   * or subclass makes bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llSuccess;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView tvNoConnect;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvStatusStr;

  private FragmentConnectZbsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBack1Binding back, @NonNull AppCompatButton btn, @NonNull ImageView ivRight,
      @NonNull ImageView ivStatus, @NonNull LinearLayout llSuccess, @NonNull LinearLayout top,
      @NonNull TextView tvNoConnect, @NonNull TextView tvShopName, @NonNull TextView tvStatusStr) {
    this.rootView = rootView;
    this.back = back;
    this.btn = btn;
    this.ivRight = ivRight;
    this.ivStatus = ivStatus;
    this.llSuccess = llSuccess;
    this.top = top;
    this.tvNoConnect = tvNoConnect;
    this.tvShopName = tvShopName;
    this.tvStatusStr = tvStatusStr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectZbsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectZbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView runs only when attachToParent is true and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_connect_zbs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectZbsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      // back comes first in the lookup order, so if it is absent the block ends at once with id at
      // R.id.back and nothing else is looked up.
      View back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }
      // Built before every other lookup, so it exists even when btn or a later id fails and the
      // whole result is discarded.
      LayoutBack1Binding binding_back = LayoutBack1Binding.bind(back);

      id = R.id.btn;
      AppCompatButton btn = (AppCompatButton) rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = (ImageView) rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = (ImageView) rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_success;
      LinearLayout llSuccess = (LinearLayout) rootView.findViewById(id);
      if (llSuccess == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = (LinearLayout) rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_no_connect;
      TextView tvNoConnect = (TextView) rootView.findViewById(id);
      if (tvNoConnect == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = (TextView) rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_status_str;
      TextView tvStatusStr = (TextView) rootView.findViewById(id);
      if (tvStatusStr == null) {
        break missingId;
      }

      // Reached only when all nine ids resolved; the root must be a ConstraintLayout for this cast
      // to succeed.
      return new FragmentConnectZbsBinding((ConstraintLayout) rootView, binding_back, btn, ivRight,
          ivStatus, llSuccess, top, tvNoConnect, tvShopName, tvStatusStr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
