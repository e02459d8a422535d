/*
 * Wraps the inflated order manager layout and holds typed references to its root LinearLayout and
 * seventeen child views, so callers use fields instead of their own lookups. A caller either uses
 * inflate, which builds the tree from R.layout.fragment_order_manager and hands it to bind, or
 * calls bind directly on an existing tree. bind resolves each view by id in a fixed order. It
 * builds the object only when all of them are found; otherwise it throws, naming the first id it
 * could not find. Once built, the references are final and are never looked up again.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.EmptyRecyclerView;

public final class FragmentOrderManagerBinding implements ViewBinding {
  /**
   * Returned through getRoot. bind casts the view it receives to LinearLayout, so the layout's
   * root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final RadioButton rbToday;

  @NonNull
  public final RadioButton rbWeek;

  /**
   * Resolved from R.id.recycler_list. The element with that id must be assignable to
   * EmptyRecyclerView, or the typed findViewById assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EmptyRecyclerView recyclerList;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateEnd;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private FragmentOrderManagerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flEmpty, @NonNull LinearLayout llDate, @NonNull LinearLayout llEnd,
      @NonNull LinearLayout llStart, @NonNull LinearLayout llState, @NonNull LinearLayout llType,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbMonth, @NonNull RadioButton rbToday,
      @NonNull RadioButton rbWeek, @NonNull EmptyRecyclerView recyclerList,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView tvDate, @NonNull TextView tvDateEnd,
      @NonNull TextView tvDateStart, @NonNull TextView tvState, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.flEmpty = flEmpty;
    this.llDate = llDate;
    this.llEnd = llEnd;
    this.llStart = llStart;
    this.llState = llState;
    this.llType = llType;
    this.radioGroup = radioGroup;
    this.rbMonth = rbMonth;
    this.rbToday = rbToday;
    this.rbWeek = rbWeek;
    this.recyclerList = recyclerList;
    this.swipeLayout = swipeLayout;
    this.tvDate = tvDate;
    this.tvDateEnd = tvDateEnd;
    this.tvDateStart = tvDateStart;
    this.tvState = tvState;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout params apply to the root, but attach is false here.
    // With attach false, inflate returns the inflated root rather than the parent, and the addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.fragment_order_manager, parent, false);
    // A non-null parent is required when attachToParent is true, because parent.addView is then
    // called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderManagerBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when a lookup fails and control breaks out of the labeled
    // block, id still holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.fl_empty;
      FrameLayout flEmpty = rootView.findViewById(id);
      // A null here means neither the root nor any of its descendants has this id. The break skips
      // every later lookup, so only the first absent view in this order is reported: if both
      // ll_end and tv_type are absent, the message names ll_end.
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = rootView.findViewById(id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_end;
      LinearLayout llEnd = rootView.findViewById(id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.ll_start;
      LinearLayout llStart = rootView.findViewById(id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = rootView.findViewById(id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = rootView.findViewById(id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_month;
      RadioButton rbMonth = rootView.findViewById(id);
      if (rbMonth == null) {
        break missingId;
      }

      id = R.id.rb_today;
      RadioButton rbToday = rootView.findViewById(id);
      if (rbToday == null) {
        break missingId;
      }

      id = R.id.rb_week;
      RadioButton rbWeek = rootView.findViewById(id);
      if (rbWeek == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      EmptyRecyclerView recyclerList = rootView.findViewById(id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_end;
      TextView tvDateEnd = rootView.findViewById(id);
      if (tvDateEnd == null) {
        break missingId;
      }

      id = R.id.tv_date_start;
      TextView tvDateStart = rootView.findViewById(id);
      if (tvDateStart == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is any other type, even when every child
      // was found.
      return new FragmentOrderManagerBinding((LinearLayout) rootView, flEmpty, llDate, llEnd,
          llStart, llState, llType, radioGroup, rbMonth, rbToday, rbWeek, recyclerList, swipeLayout,
          tvDate, tvDateEnd, tvDateStart, tvState, tvType);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name for the
    // message. This local shares the label's spelling, which Java allows because labels and
    // variables use separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
