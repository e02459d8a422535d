/*
 * Holds the item_printer layout's views under a RelativeLayout root. inflate creates the view tree
 * and passes it to bind. bind looks up four TextViews by ID and builds the instance, or throws,
 * naming the first ID it cannot find. The root is kept twice, as rootView for getRoot and as
 * background, so both refer to the same view.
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

public final class ItemPrinterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, so any change made through background applies to the root view
   * itself.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView printerConnectStatus;

  @NonNull
  public final TextView printerDimen;

  @NonNull
  public final TextView printerName;

  @NonNull
  public final TextView printerType;

  private ItemPrinterBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout background,
      @NonNull TextView printerConnectStatus, @NonNull TextView printerDimen,
      @NonNull TextView printerName, @NonNull TextView printerType) {
    this.rootView = rootView;
    this.background = background;
    this.printerConnectStatus = printerConnectStatus;
    this.printerDimen = printerDimen;
    this.printerName = printerName;
    this.printerType = printerType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches explicitly. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrinterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // background is taken from the root instead of being looked up by ID, so it has no failure
      // case of its own. A root that is not a RelativeLayout throws ClassCastException here,
      // before any lookup.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.printer_connect_status;
      TextView printerConnectStatus = rootView.findViewById(id);
      if (printerConnectStatus == null) {
        break missingId;
      }

      id = R.id.printer_dimen;
      TextView printerDimen = rootView.findViewById(id);
      if (printerDimen == null) {
        break missingId;
      }

      id = R.id.printer_name;
      TextView printerName = rootView.findViewById(id);
      if (printerName == null) {
        break missingId;
      }

      id = R.id.printer_type;
      TextView printerType = rootView.findViewById(id);
      if (printerType == null) {
        break missingId;
      }

      return new ItemPrinterBinding((RelativeLayout) rootView, background, printerConnectStatus,
          printerDimen, printerName, printerType);
    }
    // id holds whichever of the four IDs came back null. For example, it is printer_dimen if that
    // lookup failed after printer_connect_status succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
