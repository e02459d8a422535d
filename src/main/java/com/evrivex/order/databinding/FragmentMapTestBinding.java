/*
 * Binds a LinearLayout-rooted search layout to three children: a button, an InterceptEditText
 * input and a result text view. inflate produces the tree and bind looks the three ids up in
 * order, throwing with the id's name at the first one missing. Code using it reads the input
 * field, reacts to the button and writes to the result text through these public fields.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class FragmentMapTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final InterceptEditText etSearch;

  @NonNull
  public final TextView tvResSearch;

  /**
   * Private; bind supplies all arguments after confirming none is null.
   */
  private FragmentMapTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull InterceptEditText etSearch, @NonNull TextView tvResSearch) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.tvResSearch = tvResSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static FragmentMapTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the LinearLayout itself, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_map_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is btn_search, et_search, tv_res_search; if several are missing, the earliest one
   * in this order is named.
   */
  @NonNull
  public static FragmentMapTestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      // The found view is assigned to InterceptEditText without a check, so a view of another type
      // under this id throws ClassCastException.
      InterceptEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tv_res_search;
      TextView tvResSearch = rootView.findViewById(id);
      if (tvResSearch == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new FragmentMapTestBinding((LinearLayout) rootView, btnSearch, etSearch, tvResSearch);
    }
    // id still holds the lookup that failed, so its resource name identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
