/*
 * Binds the shop_init_tax_half_adjust_select_dialog layout to typed fields for a dialog with
 * cancel, save and close controls, a top text and four numbered groups. Each group N has a
 * ConstraintLayout containerN, an AppCompatTextView containerNBg, the texts halfAdjustTitleN,
 * halfAdjustDesN and halfAdjustDemoN, and an AppCompatImageView leftSelectedImageViewN. inflate
 * creates the tree and bind finds all 28 child views by id before calling the private constructor.
 * As a result, every field of a built binding is non-null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ShopInitTaxHalfAdjustSelectDialogBinding implements ViewBinding {
  /**
   * The ConstraintLayout returned by getRoot. bind gets it by casting the view it receives, not
   * through an id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up through R.id.cancel_Button, spelled with that capital B. Renaming the id in the
   * layout means changing this lookup as well.
   */
  @NonNull
  public final AppCompatButton cancelButton;

  /**
   * Typed as a plain ImageView, while the four selection marks are AppCompatImageView.
   * findViewById casts to the declared variable type, so the layout's view must be that type or a
   * subclass.
   */
  @NonNull
  public final ImageView closeDialog;

  /**
   * Groups 1 to 4 are parallel: the N in containerN and containerNBg is the same N as in
   * halfAdjustDemoN, halfAdjustDesN, halfAdjustTitleN and leftSelectedImageViewN. A caller can
   * therefore handle index N the same way across the six field families.
   */
  @NonNull
  public final ConstraintLayout container1;

  /**
   * Each containerNBg is an AppCompatTextView found separately from containerN. bind does not
   * require it to sit inside that container.
   */
  @NonNull
  public final AppCompatTextView container1Bg;

  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final AppCompatTextView container2Bg;

  @NonNull
  public final ConstraintLayout container3;

  @NonNull
  public final AppCompatTextView container3Bg;

  @NonNull
  public final ConstraintLayout container4;

  @NonNull
  public final AppCompatTextView container4Bg;

  /**
   * The demo, description and title fields are all AppCompatTextView. Each lookup in bind succeeds
   * only when the layout declares a view of that type, or a subclass, under that id.
   */
  @NonNull
  public final AppCompatTextView halfAdjustDemo1;

  @NonNull
  public final AppCompatTextView halfAdjustDemo2;

  @NonNull
  public final AppCompatTextView halfAdjustDemo3;

  @NonNull
  public final AppCompatTextView halfAdjustDemo4;

  @NonNull
  public final AppCompatTextView halfAdjustDes1;

  @NonNull
  public final AppCompatTextView halfAdjustDes2;

  @NonNull
  public final AppCompatTextView halfAdjustDes3;

  @NonNull
  public final AppCompatTextView halfAdjustDes4;

  @NonNull
  public final AppCompatTextView halfAdjustTitle1;

  @NonNull
  public final AppCompatTextView halfAdjustTitle2;

  @NonNull
  public final AppCompatTextView halfAdjustTitle3;

  @NonNull
  public final AppCompatTextView halfAdjustTitle4;

  /**
   * One image per group, found by its own id. Nothing in bind ties the numbering of these images
   * to the containers beyond the shared digit in the ids.
   */
  @NonNull
  public final AppCompatImageView leftSelectedImageView1;

  @NonNull
  public final AppCompatImageView leftSelectedImageView2;

  @NonNull
  public final AppCompatImageView leftSelectedImageView3;

  @NonNull
  public final AppCompatImageView leftSelectedImageView4;

  /**
   * Resolved after all 24 numbered views. It is an AppCompatButton, like cancelButton, so a plain
   * Button in the layout under save_button would fail the cast.
   */
  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final TextView topTip;

  /**
   * Takes the root plus 28 views in the same order bind builds its argument list. Many parameters
   * share a type, so swapping two of the same type would still compile but assign the wrong views
   * to fields.
   */
  private ShopInitTaxHalfAdjustSelectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull ImageView closeDialog,
      @NonNull ConstraintLayout container1, @NonNull AppCompatTextView container1Bg,
      @NonNull ConstraintLayout container2, @NonNull AppCompatTextView container2Bg,
      @NonNull ConstraintLayout container3, @NonNull AppCompatTextView container3Bg,
      @NonNull ConstraintLayout container4, @NonNull AppCompatTextView container4Bg,
      @NonNull AppCompatTextView halfAdjustDemo1, @NonNull AppCompatTextView halfAdjustDemo2,
      @NonNull AppCompatTextView halfAdjustDemo3, @NonNull AppCompatTextView halfAdjustDemo4,
      @NonNull AppCompatTextView halfAdjustDes1, @NonNull AppCompatTextView halfAdjustDes2,
      @NonNull AppCompatTextView halfAdjustDes3, @NonNull AppCompatTextView halfAdjustDes4,
      @NonNull AppCompatTextView halfAdjustTitle1, @NonNull AppCompatTextView halfAdjustTitle2,
      @NonNull AppCompatTextView halfAdjustTitle3, @NonNull AppCompatTextView halfAdjustTitle4,
      @NonNull AppCompatImageView leftSelectedImageView1,
      @NonNull AppCompatImageView leftSelectedImageView2,
      @NonNull AppCompatImageView leftSelectedImageView3,
      @NonNull AppCompatImageView leftSelectedImageView4, @NonNull AppCompatButton saveButton,
      @NonNull TextView topTip) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeDialog = closeDialog;
    this.container1 = container1;
    this.container1Bg = container1Bg;
    this.container2 = container2;
    this.container2Bg = container2Bg;
    this.container3 = container3;
    this.container3Bg = container3Bg;
    this.container4 = container4;
    this.container4Bg = container4Bg;
    this.halfAdjustDemo1 = halfAdjustDemo1;
    this.halfAdjustDemo2 = halfAdjustDemo2;
    this.halfAdjustDemo3 = halfAdjustDemo3;
    this.halfAdjustDemo4 = halfAdjustDemo4;
    this.halfAdjustDes1 = halfAdjustDes1;
    this.halfAdjustDes2 = halfAdjustDes2;
    this.halfAdjustDes3 = halfAdjustDes3;
    this.halfAdjustDes4 = halfAdjustDes4;
    this.halfAdjustTitle1 = halfAdjustTitle1;
    this.halfAdjustTitle2 = halfAdjustTitle2;
    this.halfAdjustTitle3 = halfAdjustTitle3;
    this.halfAdjustTitle4 = halfAdjustTitle4;
    this.leftSelectedImageView1 = leftSelectedImageView1;
    this.leftSelectedImageView2 = leftSelectedImageView2;
    this.leftSelectedImageView3 = leftSelectedImageView3;
    this.leftSelectedImageView4 = leftSelectedImageView4;
    this.saveButton = saveButton;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopInitTaxHalfAdjustSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is created without parent layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopInitTaxHalfAdjustSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching is done by the
    // explicit addView, so it happens at most once.
    View root = inflater.inflate(R.layout.shop_init_tax_half_adjust_select_dialog, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopInitTaxHalfAdjustSelectDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order, cancel_Button first and top_tip last. The first null breaks
    // out with id naming that view, so if two views are missing only the earlier one is reported.
    missingId: {
      id = R.id.cancel_Button;
      AppCompatButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      // Containers and their backgrounds alternate group by group. After that, each text family
      // runs from 1 to 4 and then the images do, so a missing halfAdjustTitle2 is found only after
      // all demo and des views pass.
      id = R.id.container1;
      ConstraintLayout container1 = rootView.findViewById(id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container1_bg;
      AppCompatTextView container1Bg = rootView.findViewById(id);
      if (container1Bg == null) {
        break missingId;
      }

      id = R.id.container2;
      ConstraintLayout container2 = rootView.findViewById(id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container2_bg;
      AppCompatTextView container2Bg = rootView.findViewById(id);
      if (container2Bg == null) {
        break missingId;
      }

      id = R.id.container3;
      ConstraintLayout container3 = rootView.findViewById(id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.container3_bg;
      AppCompatTextView container3Bg = rootView.findViewById(id);
      if (container3Bg == null) {
        break missingId;
      }

      id = R.id.container4;
      ConstraintLayout container4 = rootView.findViewById(id);
      if (container4 == null) {
        break missingId;
      }

      id = R.id.container4_bg;
      AppCompatTextView container4Bg = rootView.findViewById(id);
      if (container4Bg == null) {
        break missingId;
      }

      // Start of the per-family runs: all four demo views, then all four des views, then titles,
      // then selection images.
      id = R.id.half_adjust_demo1;
      AppCompatTextView halfAdjustDemo1 = rootView.findViewById(id);
      if (halfAdjustDemo1 == null) {
        break missingId;
      }

      id = R.id.half_adjust_demo2;
      AppCompatTextView halfAdjustDemo2 = rootView.findViewById(id);
      if (halfAdjustDemo2 == null) {
        break missingId;
      }

      id = R.id.half_adjust_demo3;
      AppCompatTextView halfAdjustDemo3 = rootView.findViewById(id);
      if (halfAdjustDemo3 == null) {
        break missingId;
      }

      id = R.id.half_adjust_demo4;
      AppCompatTextView halfAdjustDemo4 = rootView.findViewById(id);
      if (halfAdjustDemo4 == null) {
        break missingId;
      }

      id = R.id.half_adjust_des1;
      AppCompatTextView halfAdjustDes1 = rootView.findViewById(id);
      if (halfAdjustDes1 == null) {
        break missingId;
      }

      id = R.id.half_adjust_des2;
      AppCompatTextView halfAdjustDes2 = rootView.findViewById(id);
      if (halfAdjustDes2 == null) {
        break missingId;
      }

      id = R.id.half_adjust_des3;
      AppCompatTextView halfAdjustDes3 = rootView.findViewById(id);
      if (halfAdjustDes3 == null) {
        break missingId;
      }

      id = R.id.half_adjust_des4;
      AppCompatTextView halfAdjustDes4 = rootView.findViewById(id);
      if (halfAdjustDes4 == null) {
        break missingId;
      }

      id = R.id.half_adjust_title1;
      AppCompatTextView halfAdjustTitle1 = rootView.findViewById(id);
      if (halfAdjustTitle1 == null) {
        break missingId;
      }

      id = R.id.half_adjust_title2;
      AppCompatTextView halfAdjustTitle2 = rootView.findViewById(id);
      if (halfAdjustTitle2 == null) {
        break missingId;
      }

      id = R.id.half_adjust_title3;
      AppCompatTextView halfAdjustTitle3 = rootView.findViewById(id);
      if (halfAdjustTitle3 == null) {
        break missingId;
      }

      id = R.id.half_adjust_title4;
      AppCompatTextView halfAdjustTitle4 = rootView.findViewById(id);
      if (halfAdjustTitle4 == null) {
        break missingId;
      }

      id = R.id.left_selected_image_view1;
      AppCompatImageView leftSelectedImageView1 = rootView.findViewById(id);
      if (leftSelectedImageView1 == null) {
        break missingId;
      }

      id = R.id.left_selected_image_view2;
      AppCompatImageView leftSelectedImageView2 = rootView.findViewById(id);
      if (leftSelectedImageView2 == null) {
        break missingId;
      }

      id = R.id.left_selected_image_view3;
      AppCompatImageView leftSelectedImageView3 = rootView.findViewById(id);
      if (leftSelectedImageView3 == null) {
        break missingId;
      }

      id = R.id.left_selected_image_view4;
      AppCompatImageView leftSelectedImageView4 = rootView.findViewById(id);
      if (leftSelectedImageView4 == null) {
        break missingId;
      }

      // save_button and top_tip are checked after every numbered group, so a failure here means
      // all 26 earlier lookups succeeded.
      id = R.id.save_button;
      AppCompatButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. A different root type throws ClassCastException
      // here, after all 28 lookups have passed.
      return new ShopInitTaxHalfAdjustSelectDialogBinding((ConstraintLayout) rootView, cancelButton,
          closeDialog, container1, container1Bg, container2, container2Bg, container3, container3Bg,
          container4, container4Bg, halfAdjustDemo1, halfAdjustDemo2, halfAdjustDemo3,
          halfAdjustDemo4, halfAdjustDes1, halfAdjustDes2, halfAdjustDes3, halfAdjustDes4,
          halfAdjustTitle1, halfAdjustTitle2, halfAdjustTitle3, halfAdjustTitle4,
          leftSelectedImageView1, leftSelectedImageView2, leftSelectedImageView3,
          leftSelectedImageView4, saveButton, topTip);
    }
    // Reached only through a break. getResourceName gives the full resource name of id, and throws
    // Resources.NotFoundException if the id is not among the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
