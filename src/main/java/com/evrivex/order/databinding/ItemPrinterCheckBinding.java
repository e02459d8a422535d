/*
 * Holds nine views of the item_printer_check layout under a LinearLayout root: a ConstraintLayout,
 * a ProgressBar, six TextViews and a plain View. inflate creates the view tree and hands it to
 * bind. bind looks up each view in the order the fields are declared and constructs the instance
 * only when every lookup succeeds. Unlike fl_tag in ItemPresentationOrderListSetBinding, none of
 * these views is allowed to be missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemPrinterCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clEnd;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScheme;

  @NonNull
  public final TextView tvStatus;

  /**
   * Typed as a plain View, so any widget class with the v_line ID passes the lookup.
   */
  @NonNull
  public final View vLine;

  private ItemPrinterCheckBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clEnd, @NonNull ProgressBar progress,
      @NonNull TextView tvDevice, @NonNull TextView tvIp, @NonNull TextView tvLocal,
      @NonNull TextView tvName, @NonNull TextView tvScheme, @NonNull TextView tvStatus,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.clEnd = clEnd;
    this.progress = progress;
    this.tvDevice = tvDevice;
    this.tvIp = tvIp;
    this.tvLocal = tvLocal;
    this.tvName = tvName;
    this.tvScheme = tvScheme;
    this.tvStatus = tvStatus;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrinterCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrinterCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters to the inflater. The single attach is the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_printer_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrinterCheckBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run from cl_end through v_line. If tv_scheme is missing, the first six succeed,
    // the block breaks with id equal to R.id.tv_scheme, and tv_status and v_line are never
    // searched.
    missingId: {
      id = R.id.cl_end;
      ConstraintLayout clEnd = rootView.findViewById(id);
      if (clEnd == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = rootView.findViewById(id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = rootView.findViewById(id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = rootView.findViewById(id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_scheme;
      TextView tvScheme = rootView.findViewById(id);
      if (tvScheme == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast only after all nine views are found. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemPrinterCheckBinding((LinearLayout) rootView, clEnd, progress, tvDevice, tvIp,
          tvLocal, tvName, tvScheme, tvStatus, vLine);
    }
    // getResourceName turns the int ID into its full package:type/entry name, so the message ends
    // in id/ followed by the missing view's name, for example id/tv_scheme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
