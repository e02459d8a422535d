/*
 * Wraps the dialog_search_printer layout, whose root is a CardView, and exposes seven of its child
 * views as final fields so callers avoid repeated lookups. Both inflate overloads build the view
 * tree and hand it to bind. bind looks up each child by id, stops at the first one that is absent,
 * and otherwise passes them all to the private constructor. A binding therefore only exists with
 * every field non-null. bind can also be called directly on a tree that was inflated elsewhere, as
 * long as its root is a CardView.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class DialogSearchPrinterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout deviceLayout;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final LinearLayout printTip;

  @NonNull
  public final ImageView printer;

  @NonNull
  public final Button searchBtn;

  @NonNull
  public final ImageView searchLoading;

  @NonNull
  public final TextView searchText;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has succeeded.
   */
  private DialogSearchPrinterBinding(@NonNull CardView rootView,
      @NonNull LinearLayout deviceLayout, @NonNull RecyclerView deviceList,
      @NonNull LinearLayout printTip, @NonNull ImageView printer, @NonNull Button searchBtn,
      @NonNull ImageView searchLoading, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.deviceLayout = deviceLayout;
    this.deviceList = deviceList;
    this.printTip = printTip;
    this.printer = printer;
    this.searchBtn = searchBtn;
    this.searchLoading = searchLoading;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params from it, while the false
    // argument keeps the inflater from adding the root. Adding is done by the next step instead.
    View root = inflater.inflate(R.layout.dialog_search_printer, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchPrinterBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it still names the view that was
    // not found.
    int id;
    // Lookups run in a fixed order and the first null breaks out of the block. If device_layout
    // and deviceList were both absent, only device_layout would be reported.
    missingId: {
      id = R.id.device_layout;
      LinearLayout deviceLayout = (LinearLayout) rootView.findViewById(id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.deviceList;
      RecyclerView deviceList = (RecyclerView) rootView.findViewById(id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.print_tip;
      LinearLayout printTip = (LinearLayout) rootView.findViewById(id);
      if (printTip == null) {
        break missingId;
      }

      id = R.id.printer;
      ImageView printer = (ImageView) rootView.findViewById(id);
      if (printer == null) {
        break missingId;
      }

      id = R.id.search_btn;
      Button searchBtn = (Button) rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_loading;
      ImageView searchLoading = (ImageView) rootView.findViewById(id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = (TextView) rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      // The root is cast to CardView, so a view of another type throws ClassCastException instead
      // of the missing-view exception.
      return new DialogSearchPrinterBinding((CardView) rootView, deviceLayout, deviceList, printTip,
          printer, searchBtn, searchLoading, searchText);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry. For
    // example, a missing list gives "Missing required view with ID: ...:id/deviceList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
