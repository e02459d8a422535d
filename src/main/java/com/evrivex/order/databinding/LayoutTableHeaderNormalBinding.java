/*
 * Binds layout_table_header_normal, whose root is a RelativeLayout, to four TextView fields.
 * inflate produces the view tree and always finishes through bind. bind checks each id in order,
 * returns an instance only when all four are found, and otherwise throws with the name of the
 * first one missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/** Class that provides access to the views in a layout file. */
public final class LayoutTableHeaderNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView and looked up through R.id.rv_table_times; callers get TextView methods
   * only.
   */
  @NonNull
  public final TextView rvTableTimes;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final TextView tvTableNum;

  @NonNull
  public final TextView tvTableRemark;

  private LayoutTableHeaderNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rvTableTimes, @NonNull TextView tvTableName, @NonNull TextView tvTableNum,
      @NonNull TextView tvTableRemark) {
    this.rootView = rootView;
    this.rvTableTimes = rvTableTimes;
    this.tvTableName = tvTableName;
    this.tvTableNum = tvTableNum;
    this.tvTableRemark = tvTableRemark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTableHeaderNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added to parent afterwards only when attachToParent is
   * true, which then requires parent to be non-null.
   */
  @NonNull
  public static LayoutTableHeaderNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_table_header_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups is rv_table_times, tv_table_name, tv_table_num, then tv_table_remark, and the
   * first failure ends the search.
   */
  @NonNull
  public static LayoutTableHeaderNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_table_times;
      TextView rvTableTimes = rootView.findViewById(id);
      if (rvTableTimes == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = rootView.findViewById(id);
      if (tvTableName == null) {
        break missingId;
      }

      id = R.id.tv_table_num;
      TextView tvTableNum = rootView.findViewById(id);
      if (tvTableNum == null) {
        break missingId;
      }

      id = R.id.tv_table_remark;
      TextView tvTableRemark = rootView.findViewById(id);
      if (tvTableRemark == null) {
        break missingId;
      }

      // Only reached after all four lookups succeeded; the root must be a RelativeLayout for this
      // cast.
      return new LayoutTableHeaderNormalBinding((RelativeLayout) rootView, rvTableTimes,
          tvTableName, tvTableNum, tvTableRemark);
    }
    // id still holds the id whose lookup returned null, and its resource name becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
