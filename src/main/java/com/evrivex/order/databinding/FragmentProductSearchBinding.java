/*
 * Binds the fragment_product_search layout to typed fields: a cancel Button, an InterceptEditText
 * input, a FrameLayout, two RecyclerViews and three ImageViews under a root LinearLayout. inflate
 * delegates to bind, which looks up each id in declaration order. The instance is built only when
 * all eight ids are found. Otherwise a NullPointerException names the missing id, so callers never
 * see a partly filled binding.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class FragmentProductSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * Typed as InterceptEditText from the ui.view package, so the view at et_input must be that
   * class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final InterceptEditText etInput;

  @NonNull
  public final FrameLayout flEdit;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final RecyclerView rvPage;

  /**
   * Although the name starts with tv, this field and tvPageUp are ImageViews, matching the casts
   * in bind.
   */
  @NonNull
  public final ImageView tvPageDown;

  @NonNull
  public final ImageView tvPageUp;

  private FragmentProductSearchBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull InterceptEditText etInput, @NonNull FrameLayout flEdit, @NonNull ImageView ivDelete,
      @NonNull RecyclerView rvMenu, @NonNull RecyclerView rvPage, @NonNull ImageView tvPageDown,
      @NonNull ImageView tvPageUp) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.etInput = etInput;
    this.flEdit = flEdit;
    this.ivDelete = ivDelete;
    this.rvMenu = rvMenu;
    this.rvPage = rvPage;
    this.tvPageDown = tvPageDown;
    this.tvPageUp = tvPageUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching in this method's hands. The
    // parent still shapes the root's layout params, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_product_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductSearchBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds exactly the id that findViewById could
    // not resolve.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = (Button) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.et_input;
      // A view at et_input of another class throws ClassCastException here, not the missing-view
      // exception.
      InterceptEditText etInput = (InterceptEditText) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_edit;
      FrameLayout flEdit = (FrameLayout) rootView.findViewById(id);
      if (flEdit == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = (RecyclerView) rootView.findViewById(id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.rv_page;
      RecyclerView rvPage = (RecyclerView) rootView.findViewById(id);
      if (rvPage == null) {
        break missingId;
      }

      id = R.id.tv_page_down;
      ImageView tvPageDown = (ImageView) rootView.findViewById(id);
      if (tvPageDown == null) {
        break missingId;
      }

      id = R.id.tv_page_up;
      ImageView tvPageUp = (ImageView) rootView.findViewById(id);
      if (tvPageUp == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found, so a root of another type fails
      // with ClassCastException rather than the missing-view message.
      return new FragmentProductSearchBinding((LinearLayout) rootView, btnCancel, etInput, flEdit,
          ivDelete, rvMenu, rvPage, tvPageDown, tvPageUp);
    }
    // For example, if rv_page is the first absent id, btn_cancel through rv_menu resolve, the
    // break leaves id at R.id.rv_page, and getResourceName turns it into the readable name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
