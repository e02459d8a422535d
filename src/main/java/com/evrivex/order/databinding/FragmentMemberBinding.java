/*
 * Binds the member-list screen: thirteen child views plus one nested binding for an included
 * header, all under a ConstraintLayout root. inflate creates the tree and passes it to bind, which
 * resolves the ids one at a time, hands the fl_root view to LayoutMemberGridHeaderBinding.bind,
 * and builds the instance only after every lookup succeeds. The search bar, action bar, total row,
 * refresh layout and EmptyRecyclerView are then all reached through these fields after getRoot is
 * shown.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.EmptyRecyclerView;
import com.evrivex.order.ui.view.InterceptEditText;

public final class FragmentMemberBinding implements ViewBinding {
  /**
   * Top of the tree returned by getRoot; all the other fields are views found beneath it, or the
   * nested binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final InterceptEditText etSearchInput;

  @NonNull
  public final FrameLayout flGridHead;

  /**
   * Holds a binding rather than a view: its own fields give access to the views inside fl_root.
   */
  @NonNull
  public final LayoutMemberGridHeaderBinding flRoot;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final ImageView ivSearchInputClear;

  @NonNull
  public final ImageView ivSearchInputScale;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final LinearLayout llSearchBar;

  @NonNull
  public final RelativeLayout rlTotal;

  @NonNull
  public final EmptyRecyclerView rvMembers;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvMemberTotal;

  @NonNull
  public final TextView tvNotFound;

  /**
   * Private, and called only at the end of bind, so every argument has passed a null check; flRoot
   * arrives already wrapped.
   */
  private FragmentMemberBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCreate,
      @NonNull InterceptEditText etSearchInput, @NonNull FrameLayout flGridHead,
      @NonNull LayoutMemberGridHeaderBinding flRoot, @NonNull FrameLayout flSearch,
      @NonNull ImageView ivSearchInputClear, @NonNull ImageView ivSearchInputScale,
      @NonNull LinearLayout llActionBar, @NonNull LinearLayout llSearchBar,
      @NonNull RelativeLayout rlTotal, @NonNull EmptyRecyclerView rvMembers,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView tvMemberTotal,
      @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.etSearchInput = etSearchInput;
    this.flGridHead = flGridHead;
    this.flRoot = flRoot;
    this.flSearch = flSearch;
    this.ivSearchInputClear = ivSearchInputClear;
    this.ivSearchInputScale = ivSearchInputScale;
    this.llActionBar = llActionBar;
    this.llSearchBar = llSearchBar;
    this.rlTotal = rlTotal;
    this.rvMembers = rvMembers;
    this.swipeLayout = swipeLayout;
    this.tvMemberTotal = tvMemberTotal;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only guides layout params; the root is added to it afterwards, and only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout root, not the parent, which the
    // ConstraintLayout cast in bind depends on.
    View root = inflater.inflate(R.layout.fragment_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first null; for example, with both fl_search and
   * tv_not_found missing, only fl_search is reported, and the nested header bind has already run
   * by then.
   */
  @NonNull
  public static FragmentMemberBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.btn_create;
      Button btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      InterceptEditText etSearchInput = rootView.findViewById(id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.fl_grid_head;
      FrameLayout flGridHead = rootView.findViewById(id);
      if (flGridHead == null) {
        break missingId;
      }

      id = R.id.fl_root;
      // Found as a plain View, because only LayoutMemberGridHeaderBinding.bind works with its
      // contents.
      View flRoot = rootView.findViewById(id);
      if (flRoot == null) {
        break missingId;
      }
      // Runs right after fl_root is found, before the remaining lookups; the returned binding is
      // what goes into the constructor in place of the view.
      LayoutMemberGridHeaderBinding binding_flRoot = LayoutMemberGridHeaderBinding.bind(flRoot);

      // From here on id is overwritten, so the exception below can only ever name views looked up
      // directly in this method.
      id = R.id.fl_search;
      FrameLayout flSearch = rootView.findViewById(id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_input_clear;
      ImageView ivSearchInputClear = rootView.findViewById(id);
      if (ivSearchInputClear == null) {
        break missingId;
      }

      id = R.id.iv_search_input_scale;
      ImageView ivSearchInputScale = rootView.findViewById(id);
      if (ivSearchInputScale == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = rootView.findViewById(id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.ll_search_bar;
      LinearLayout llSearchBar = rootView.findViewById(id);
      if (llSearchBar == null) {
        break missingId;
      }

      id = R.id.rl_total;
      RelativeLayout rlTotal = rootView.findViewById(id);
      if (rlTotal == null) {
        break missingId;
      }

      id = R.id.rv_members;
      // Assigned to EmptyRecyclerView without a check, so a view of another type under this id
      // throws ClassCastException.
      EmptyRecyclerView rvMembers = rootView.findViewById(id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_member_total;
      TextView tvMemberTotal = rootView.findViewById(id);
      if (tvMemberTotal == null) {
        break missingId;
      }

      id = R.id.tv_not_found;
      TextView tvNotFound = rootView.findViewById(id);
      if (tvNotFound == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with binding_flRoot in the slot that the fl_root
      // view would take.
      return new FragmentMemberBinding((ConstraintLayout) rootView, btnCreate, etSearchInput,
          flGridHead, binding_flRoot, flSearch, ivSearchInputClear, ivSearchInputScale,
          llActionBar, llSearchBar, rlTotal, rvMembers, swipeLayout, tvMemberTotal, tvNotFound);
    }
    // Reached only through break; id is the lookup that returned null and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
