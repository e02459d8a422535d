/*
 * Binds the pop_idtech_keyin layout to typed fields. Its FrameLayout root holds eleven children: a
 * card-number edit text and an expiration-date edit text from an external view library, a plain
 * EditText, a close image, a CustomNumericKeypadView, three LinearLayouts, a RecyclerView and two
 * TextViews. Both inflate overloads build the tree and delegate to bind. bind resolves each id in
 * declaration order and throws NullPointerException naming the first missing one. The holder does
 * not connect the keypad to any edit text or fill the recycler view; callers wire those views
 * together.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bolt.consumersdk.views.CCConsumerCreditCardNumberEditText;
import com.bolt.consumersdk.views.CCConsumerExpirationDateEditText;
import com.evrivex.order.R;
import com.evrivex.order.ui.view.CustomNumericKeypadView;

public final class PopIdtechKeyinBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type; exposed through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CCConsumerCreditCardNumberEditText etCardNumber;

  @NonNull
  public final CCConsumerExpirationDateEditText etMmyy;

  @NonNull
  public final EditText etTip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CustomNumericKeypadView kvKeyboard;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llTipCustom;

  @NonNull
  public final LinearLayout llUpper;

  @NonNull
  public final RecyclerView rvTips;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only path to an instance is bind, which checks each of the eleven views before
   * calling it.
   */
  private PopIdtechKeyinBinding(@NonNull FrameLayout rootView,
      @NonNull CCConsumerCreditCardNumberEditText etCardNumber,
      @NonNull CCConsumerExpirationDateEditText etMmyy, @NonNull EditText etTip,
      @NonNull ImageView ivClose, @NonNull CustomNumericKeypadView kvKeyboard,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llTipCustom,
      @NonNull LinearLayout llUpper, @NonNull RecyclerView rvTips, @NonNull TextView tvIndicator,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etCardNumber = etCardNumber;
    this.etMmyy = etMmyy;
    this.etTip = etTip;
    this.ivClose = ivClose;
    this.kvKeyboard = kvKeyboard;
    this.llHeader = llHeader;
    this.llTipCustom = llTipCustom;
    this.llUpper = llUpper;
    this.rvTips = rvTips;
    this.tvIndicator = tvIndicator;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopIdtechKeyinBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so layout attributes on the XML root are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopIdtechKeyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so bind always gets this layout's root. When
    // attachToParent is true, parent must be non-null because it is dereferenced here.
    View root = inflater.inflate(R.layout.pop_idtech_keyin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopIdtechKeyinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each search, so a break leaves it at the failing view. For example, if
    // the first three lookups succeed but iv_close is absent, id holds R.id.iv_close and
    // kv_keyboard and the six lookups after it are skipped.
    missingId: {
      id = R.id.et_card_number;
      // findViewById is generic, so the result is typed by the local variable; a view with this id
      // but another class would throw ClassCastException here rather than return null.
      CCConsumerCreditCardNumberEditText etCardNumber = rootView.findViewById(id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.et_mmyy;
      CCConsumerExpirationDateEditText etMmyy = rootView.findViewById(id);
      if (etMmyy == null) {
        break missingId;
      }

      id = R.id.et_tip;
      EditText etTip = rootView.findViewById(id);
      if (etTip == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.kv_keyboard;
      CustomNumericKeypadView kvKeyboard = rootView.findViewById(id);
      if (kvKeyboard == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_tip_custom;
      LinearLayout llTipCustom = rootView.findViewById(id);
      if (llTipCustom == null) {
        break missingId;
      }

      id = R.id.ll_upper;
      LinearLayout llUpper = rootView.findViewById(id);
      if (llUpper == null) {
        break missingId;
      }

      id = R.id.rv_tips;
      RecyclerView rvTips = rootView.findViewById(id);
      if (rvTips == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      TextView tvIndicator = rootView.findViewById(id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's top element to be
      // a FrameLayout.
      return new PopIdtechKeyinBinding((FrameLayout) rootView, etCardNumber, etMmyy, etTip,
          ivClose, kvKeyboard, llHeader, llTipCustom, llUpper, rvTips, tvIndicator, tvTitle);
    }
    // Turns the stored id into its full resource name so the exception points at the exact layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
