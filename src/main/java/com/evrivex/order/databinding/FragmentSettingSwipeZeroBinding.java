/*
 * Holds typed references to the views of the swipe-zero settings layout: a card, a list, a switch
 * and its label under a LinearLayout root. Inflating goes through bind, which confirms that each
 * of the four children exists before building the immutable binding.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.sunmi.widget.button.SwitchButton;

public final class FragmentSettingSwipeZeroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvList;

  @NonNull
  public final RecyclerView rvSwipeZero;

  /**
   * Switch widget from the com.sunmi library rather than the framework; bind finds it by id like
   * the others.
   */
  @NonNull
  public final SwitchButton stbAutoSwipeZero;

  @NonNull
  public final TextView tvAutoSwipeZero;

  private FragmentSettingSwipeZeroBinding(@NonNull LinearLayout rootView, @NonNull CardView cvList,
      @NonNull RecyclerView rvSwipeZero, @NonNull SwitchButton stbAutoSwipeZero,
      @NonNull TextView tvAutoSwipeZero) {
    this.rootView = rootView;
    this.cvList = cvList;
    this.rvSwipeZero = rvSwipeZero;
    this.stbAutoSwipeZero = stbAutoSwipeZero;
    this.tvAutoSwipeZero = tvAutoSwipeZero;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingSwipeZeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingSwipeZeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps inflate's return value the new root, not
    // the parent, which bind depends on.
    View root = inflater.inflate(R.layout.fragment_setting_swipe_zero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingSwipeZeroBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ids are tried in declaration order, so if cv_list itself is absent the message names cv_list
    // and no further lookups run.
    missingId: {
      id = R.id.cv_list;
      CardView cvList = rootView.findViewById(id);
      if (cvList == null) {
        break missingId;
      }

      id = R.id.rv_swipe_zero;
      RecyclerView rvSwipeZero = rootView.findViewById(id);
      if (rvSwipeZero == null) {
        break missingId;
      }

      id = R.id.stb_auto_swipe_zero;
      SwitchButton stbAutoSwipeZero = rootView.findViewById(id);
      if (stbAutoSwipeZero == null) {
        break missingId;
      }

      id = R.id.tv_auto_swipe_zero;
      TextView tvAutoSwipeZero = rootView.findViewById(id);
      if (tvAutoSwipeZero == null) {
        break missingId;
      }

      // The cast succeeds only if the layout root is a LinearLayout; otherwise ClassCastException
      // is thrown instead of the missing-view error.
      return new FragmentSettingSwipeZeroBinding((LinearLayout) rootView, cvList, rvSwipeZero,
          stbAutoSwipeZero, tvAutoSwipeZero);
    }
    // getResourceName can itself throw if these resources do not know the id, and that exception
    // would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
