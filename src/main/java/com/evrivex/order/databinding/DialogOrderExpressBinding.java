/*
 * Binds the views of the dialog_order_express layout to typed final fields, with a LinearLayout as
 * root. Both inflate overloads inflate that layout and send its root to bind. bind looks up 15
 * child views by id, including InterceptEditText and FormEditText fields, and builds the binding
 * only if all are present. Otherwise it throws on the first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.form.FormEditText;

public final class DialogOrderExpressBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type. It is private and exposed only
   * by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  /**
   * Typed as InterceptEditText, while etName and etPhone are FormEditText. bind's typed
   * assignments fail with ClassCastException if the layout declares a different class under these
   * ids.
   */
  @NonNull
  public final InterceptEditText etAddr2;

  @NonNull
  public final FormEditText etName;

  @NonNull
  public final FormEditText etPhone;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAddressWrap;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView tvAddr1;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZip;

  /**
   * The constructor is private, so bind, which has already rejected null views, is the only
   * caller. It stores references without further checks.
   */
  private DialogOrderExpressBinding(@NonNull LinearLayout rootView, @NonNull Button btConfirm,
      @NonNull InterceptEditText etAddr2, @NonNull FormEditText etName,
      @NonNull FormEditText etPhone, @NonNull ImageView ivClose,
      @NonNull LinearLayout llAddressWrap, @NonNull LinearLayout llBody,
      @NonNull LinearLayout llFooter, @NonNull LinearLayout llHeader, @NonNull TextView tvAddr1,
      @NonNull TextView tvCity, @NonNull TextView tvDistance, @NonNull TextView tvState,
      @NonNull TextView tvTitle, @NonNull TextView tvZip) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.etAddr2 = etAddr2;
    this.etName = etName;
    this.etPhone = etPhone;
    this.ivClose = ivClose;
    this.llAddressWrap = llAddressWrap;
    this.llBody = llBody;
    this.llFooter = llFooter;
    this.llHeader = llHeader;
    this.tvAddr1 = tvAddr1;
    this.tvCity = tvCity;
    this.tvDistance = tvDistance;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvZip = tvZip;
  }

  /**
   * Narrows the ViewBinding root type to LinearLayout so callers can use it directly without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is left detached and its layout_ attributes are not resolved
   * against a parent; callers add getRoot() themselves.
   */
  @NonNull
  public static DialogOrderExpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so that the layout root, not parent, comes back and
   * can be handed to bind. Attaching is then done by addView only when attachToParent is true.
   */
  @NonNull
  public static DialogOrderExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_order_express, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up views in a fixed order and reports only the first one absent. If et_phone is missing,
   * the bt_confirm, et_addr2 and et_name lookups succeed, id is left at R.id.et_phone, and
   * iv_close through tv_zip are never looked up.
   */
  @NonNull
  public static DialogOrderExpressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets every null check exit to the shared throw below with id still holding
    // the failing view's id.
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_addr2;
      InterceptEditText etAddr2 = rootView.findViewById(id);
      if (etAddr2 == null) {
        break missingId;
      }

      id = R.id.et_name;
      FormEditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      FormEditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_address_wrap;
      LinearLayout llAddressWrap = rootView.findViewById(id);
      if (llAddressWrap == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = rootView.findViewById(id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tv_addr1;
      TextView tvAddr1 = rootView.findViewById(id);
      if (tvAddr1 == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_zip;
      TextView tvZip = rootView.findViewById(id);
      if (tvZip == null) {
        break missingId;
      }

      // Reached only when all 15 lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a LinearLayout. Argument order must match the constructor, since
      // several arguments share a type and a swap would still compile.
      return new DialogOrderExpressBinding((LinearLayout) rootView, btConfirm, etAddr2, etName,
          etPhone, ivClose, llAddressWrap, llBody, llFooter, llHeader, tvAddr1, tvCity, tvDistance,
          tvState, tvTitle, tvZip);
    }
    // getResourceName renders the id as package:type/entry so the message names the view; it
    // throws Resources.NotFoundException for an id not found in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
