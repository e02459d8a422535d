/*
 * Holds typed references to the views of the zbs_fragment_pin_login layout, so callers reach them
 * as fields instead of looking each one up. Both inflate overloads build the view tree from that
 * layout and pass its root to bind. bind looks up twenty views by id under that root, stops at the
 * first one that is missing, and hands the rest to the private constructor. Every field is final
 * and set once there, so an instance exists only when all twenty views were found. The root itself
 * must be a ConstraintLayout.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ZbsFragmentPinLoginBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private and returned by getRoot. It is typed
   * ConstraintLayout because bind casts the root it is given to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view class placed under back_clicked_view is accepted, and
   * only View methods are available without a cast.
   */
  @NonNull
  public final View backClickedView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView createAccount;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final CircleImageView imageId;

  /**
   * The layout must put a ZBSPinPasswordKeyboardView, or a subclass of it, under the keyboard id.
   * bind assigns the generic findViewById result to this type, so any other class there throws
   * ClassCastException during binding.
   */
  @NonNull
  public final ZBSPinPasswordKeyboardView keyboard;

  @NonNull
  public final TextView nameId;

  @NonNull
  public final ConstraintLayout pinListContainer;

  @NonNull
  public final ConstraintLayout pinLogin;

  @NonNull
  public final RecyclerView pinRecyclerview;

  /**
   * pwd1 to pwd6 are plain Views bound from pwd_1 to pwd_6, and bind checks them in that same
   * order.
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
  public final TextView textCompanyMark;

  @NonNull
  public final TextView topText;

  /**
   * Private, so bind is the only way to get an instance. It stores the references as given and
   * relies on bind having already rejected any null.
   */
  private ZbsFragmentPinLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backClickedView, @NonNull ImageView backImage, @NonNull TextView backText,
      @NonNull TextView createAccount, @NonNull ConstraintLayout emptyView,
      @NonNull CircleImageView imageId, @NonNull ZBSPinPasswordKeyboardView keyboard,
      @NonNull TextView nameId, @NonNull ConstraintLayout pinListContainer,
      @NonNull ConstraintLayout pinLogin, @NonNull RecyclerView pinRecyclerview, @NonNull View pwd1,
      @NonNull View pwd2, @NonNull View pwd3, @NonNull View pwd4, @NonNull View pwd5,
      @NonNull View pwd6, @NonNull ConstraintLayout pwdContainer, @NonNull TextView textCompanyMark,
      @NonNull TextView topText) {
    this.rootView = rootView;
    this.backClickedView = backClickedView;
    this.backImage = backImage;
    this.backText = backText;
    this.createAccount = createAccount;
    this.emptyView = emptyView;
    this.imageId = imageId;
    this.keyboard = keyboard;
    this.nameId = nameId;
    this.pinListContainer = pinListContainer;
    this.pinLogin = pinLogin;
    this.pinRecyclerview = pinRecyclerview;
    this.pwd1 = pwd1;
    this.pwd2 = pwd2;
    this.pwd3 = pwd3;
    this.pwd4 = pwd4;
    this.pwd5 = pwd5;
    this.pwd6 = pwd6;
    this.pwdContainer = pwdContainer;
    this.textCompanyMark = textCompanyMark;
    this.topText = topText;
  }

  /**
   * Returns the same root view that was passed to bind, so it is the view to place in a hierarchy
   * or hand back as the screen's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root gets no layout params from a parent, and the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ZbsFragmentPinLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced in addView
   * below.
   */
  @NonNull
  public static ZbsFragmentPinLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is the view bind needs. A non-null parent still supplies layout params for that root,
    // and attaching is then done by hand.
    View root = inflater.inflate(R.layout.zbs_fragment_pin_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById searches rootView and all its descendants. Because the ids are checked in
   * the order written, if both back_image and keyboard were absent the exception would name
   * back_image.
   */
  @NonNull
  public static ZbsFragmentPinLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_clicked_view;
      View backClickedView = rootView.findViewById(id);
      if (backClickedView == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.back_text;
      TextView backText = rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.create_account;
      TextView createAccount = rootView.findViewById(id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ConstraintLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.image_id;
      CircleImageView imageId = rootView.findViewById(id);
      if (imageId == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ZBSPinPasswordKeyboardView keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.name_id;
      TextView nameId = rootView.findViewById(id);
      if (nameId == null) {
        break missingId;
      }

      id = R.id.pin_list_container;
      ConstraintLayout pinListContainer = rootView.findViewById(id);
      if (pinListContainer == null) {
        break missingId;
      }

      id = R.id.pin_login;
      ConstraintLayout pinLogin = rootView.findViewById(id);
      if (pinLogin == null) {
        break missingId;
      }

      id = R.id.pin_recyclerview;
      RecyclerView pinRecyclerview = rootView.findViewById(id);
      if (pinRecyclerview == null) {
        break missingId;
      }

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

      id = R.id.text_company_mark;
      TextView textCompanyMark = rootView.findViewById(id);
      if (textCompanyMark == null) {
        break missingId;
      }

      id = R.id.top_text;
      TextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ZbsFragmentPinLoginBinding((ConstraintLayout) rootView, backClickedView, backImage,
          backText, createAccount, emptyView, imageId, keyboard, nameId, pinListContainer, pinLogin,
          pinRecyclerview, pwd1, pwd2, pwd3, pwd4, pwd5, pwd6, pwdContainer, textCompanyMark,
          topText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error message
    // names the missing view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
