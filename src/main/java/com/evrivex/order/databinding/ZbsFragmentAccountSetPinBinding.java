/*
 * Binds the zbs_fragment_account_set_pin layout. Its twelve required children are a
 * ZBSPinPasswordKeyboardViewV2, six plain pwd views, a container of them, and several text and
 * container views under a ConstraintLayout root. inflate inflates the layout and may attach it to
 * a parent before calling bind. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so an instance exists only when every
 * view is present.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardViewV2;

public final class ZbsFragmentAccountSetPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * R.id.keyboard is also the id another layout's binding expects as a ZBSPinPasswordKeyboardView.
   * Here it must be the V2 class, or the lookup cast fails.
   */
  @NonNull
  public final ZBSPinPasswordKeyboardViewV2 keyboard;

  @NonNull
  public final AppCompatTextView notSet;

  @NonNull
  public final View notSetContainer;

  /**
   * The six pwd views are typed as plain View, so the layout may use any view class for them;
   * callers get only View methods without casting.
   */
  @NonNull
  public final View pwd1;

  @NonNull
  public final View pwd2;

  @NonNull
  public final View pwd3;

  @NonNull
  public final View pwd4;

  @NonNull
  public final View pwd5;

  @NonNull
  public final View pwd6;

  @NonNull
  public final ConstraintLayout pwdContainer;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView topText2;

  /**
   * Called only from bind, after all twelve lookups have returned views.
   */
  private ZbsFragmentAccountSetPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZBSPinPasswordKeyboardViewV2 keyboard, @NonNull AppCompatTextView notSet,
      @NonNull View notSetContainer, @NonNull View pwd1, @NonNull View pwd2, @NonNull View pwd3,
      @NonNull View pwd4, @NonNull View pwd5, @NonNull View pwd6,
      @NonNull ConstraintLayout pwdContainer, @NonNull TextView topText,
      @NonNull TextView topText2) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.notSet = notSet;
    this.notSetContainer = notSetContainer;
    this.pwd1 = pwd1;
    this.pwd2 = pwd2;
    this.pwd3 = pwd3;
    this.pwd4 = pwd4;
    this.pwd5 = pwd5;
    this.pwd6 = pwd6;
    this.pwdContainer = pwdContainer;
    this.topText = topText;
    this.topText2 = topText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the caller must add the returned root to a hierarchy.
   */
  @NonNull
  public static ZbsFragmentAccountSetPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZbsFragmentAccountSetPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. If attachToParent is true, it must be
    // non-null, because addView is called on it below.
    View root = inflater.inflate(R.layout.zbs_fragment_account_set_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the root and its descendants for each id. A view of the wrong class fails its cast
   * with ClassCastException rather than taking the missing-id path.
   */
  @NonNull
  public static ZbsFragmentAccountSetPinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id pointing at the absent view.
      id = R.id.keyboard;
      ZBSPinPasswordKeyboardViewV2 keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      // notSet must be an AppCompatTextView or subclass; a plain TextView under this id fails the
      // cast.
      id = R.id.not_set;
      AppCompatTextView notSet = rootView.findViewById(id);
      if (notSet == null) {
        break missingId;
      }

      id = R.id.not_set_container;
      View notSetContainer = rootView.findViewById(id);
      if (notSetContainer == null) {
        break missingId;
      }

      // The six pwd ids are checked in order 1 to 6. If pwd_1 to pwd_3 exist but pwd_4 does not,
      // the error names pwd_4 and pwd_5 onward are skipped.
      id = R.id.pwd_1;
      View pwd1 = rootView.findViewById(id);
      if (pwd1 == null) {
        break missingId;
      }

      id = R.id.pwd_2;
      View pwd2 = rootView.findViewById(id);
      if (pwd2 == null) {
        break missingId;
      }

      id = R.id.pwd_3;
      View pwd3 = rootView.findViewById(id);
      if (pwd3 == null) {
        break missingId;
      }

      id = R.id.pwd_4;
      View pwd4 = rootView.findViewById(id);
      if (pwd4 == null) {
        break missingId;
      }

      id = R.id.pwd_5;
      View pwd5 = rootView.findViewById(id);
      if (pwd5 == null) {
        break missingId;
      }

      // After pwd_6 the lookups move on to the container and the two text views, still stopping at
      // the first id that is absent.
      id = R.id.pwd_6;
      View pwd6 = rootView.findViewById(id);
      if (pwd6 == null) {
        break missingId;
      }

      id = R.id.pwd_container;
      ConstraintLayout pwdContainer = rootView.findViewById(id);
      if (pwdContainer == null) {
        break missingId;
      }

      id = R.id.top_text;
      TextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.top_text_2;
      TextView topText2 = rootView.findViewById(id);
      if (topText2 == null) {
        break missingId;
      }

      // Reached only with all twelve children present; the cast still requires a ConstraintLayout
      // root.
      return new ZbsFragmentAccountSetPinBinding((ConstraintLayout) rootView, keyboard, notSet,
          notSetContainer, pwd1, pwd2, pwd3, pwd4, pwd5, pwd6, pwdContainer, topText, topText2);
    }
    // Reports the full resource name of the id that had no view, and throws so that no partial
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
