/*
 * Binds the note editing layout, dialog_order_note_edit, to eight typed children under a
 * ConstraintLayout root. The children are a bottom LinearLayout, two save Buttons, a close
 * ImageView, a note InterceptEditText, a RecyclerView, a MaxHeightFrameLayout and a top tip
 * TextView. Callers either inflate, which loads the layout and then binds, or call bind on a view
 * they already have. bind looks the ids up one at a time in field order and gives up with a
 * NullPointerException at the first absent view, so every holder it returns has all eight
 * references set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.MaxHeightFrameLayout;

/**
 * 编辑备注
 */
public final class DialogOrderNoteEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final Button btnSaveNoPrint;

  @NonNull
  public final Button btnSavePrint;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final InterceptEditText etOrderNoteReason;

  @NonNull
  public final RecyclerView orderNoteRecycleView;

  @NonNull
  public final MaxHeightFrameLayout orderNoteRecycleViewContainer;

  @NonNull
  public final TextView topTip;

  /**
   * The constructor is private, so an instance can only come from bind, after each of its null
   * checks has passed.
   */
  private DialogOrderNoteEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull Button btnSaveNoPrint,
      @NonNull Button btnSavePrint, @NonNull ImageView closeDialog,
      @NonNull InterceptEditText etOrderNoteReason, @NonNull RecyclerView orderNoteRecycleView,
      @NonNull MaxHeightFrameLayout orderNoteRecycleViewContainer, @NonNull TextView topTip) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnSaveNoPrint = btnSaveNoPrint;
    this.btnSavePrint = btnSavePrint;
    this.closeDialog = closeDialog;
    this.etOrderNoteReason = etOrderNoteReason;
    this.orderNoteRecycleView = orderNoteRecycleView;
    this.orderNoteRecycleViewContainer = orderNoteRecycleViewContainer;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderNoteEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no container, the root's XML layout params are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not left to the inflater, because inflating with attach true would return the
    // parent instead of the layout root that bind needs. With attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.dialog_order_note_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderNoteEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_save_no_print;
      Button btnSaveNoPrint = rootView.findViewById(id);
      if (btnSaveNoPrint == null) {
        break missingId;
      }

      id = R.id.btn_save_print;
      Button btnSavePrint = rootView.findViewById(id);
      if (btnSavePrint == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.et_order_note_reason;
      InterceptEditText etOrderNoteReason = rootView.findViewById(id);
      if (etOrderNoteReason == null) {
        break missingId;
      }

      id = R.id.order_note_recycle_view;
      // findViewById searches the whole tree under rootView, so these views may sit at any depth,
      // not only as direct children of the root.
      RecyclerView orderNoteRecycleView = rootView.findViewById(id);
      if (orderNoteRecycleView == null) {
        break missingId;
      }

      id = R.id.order_note_recycle_view_container;
      MaxHeightFrameLayout orderNoteRecycleViewContainer = rootView.findViewById(id);
      if (orderNoteRecycleViewContainer == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      // Reached after all eight lookups. The cast requires the layout root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new DialogOrderNoteEditBinding((ConstraintLayout) rootView, bottomContainer,
          btnSaveNoPrint, btnSavePrint, closeDialog, etOrderNoteReason, orderNoteRecycleView,
          orderNoteRecycleViewContainer, topTip);
    }
    // If only top_tip is missing, the seven earlier checks pass and id is R.id.top_tip, so the
    // message names top_tip. If several are missing, the first one in the order above wins.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
