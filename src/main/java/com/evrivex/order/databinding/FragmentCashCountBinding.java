/*
 * Binds the fragment_cash_count layout: thirteen child views are exposed as typed fields, plus one
 * included layout held as a LayoutBackBinding, all under a ConstraintLayout root. inflate builds
 * the tree and hands it to bind, and bind can also wrap a root inflated elsewhere. bind looks up
 * the fourteen ids in alphabetical order of their names and throws with the resource name of the
 * first one not found, so a returned instance never holds a null field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardViewV2;
import com.evrivex.order.ui.view.ScanView;

public final class FragmentCashCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btClear;

  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btPrint;

  @NonNull
  public final Button btRecord;

  @NonNull
  public final Button btSave;

  @NonNull
  public final ZBSPinPasswordKeyboardViewV2 kbDigit;

  /**
   * Holds the result of LayoutBackBinding.bind on the view found under ll_back, not that view
   * itself.
   */
  @NonNull
  public final LayoutBackBinding llBack;

  @NonNull
  public final LinearLayout llFooter;

  /**
   * Typed FrameLayout to match the cast in bind; a view of another class under ll_header makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout llHeader;

  @NonNull
  public final LinearLayout llMaster;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TableLayout tlTable;

  @NonNull
  public final TextView tvTotal;

  private FragmentCashCountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCancel,
      @NonNull Button btClear, @NonNull Button btNext, @NonNull Button btPrint,
      @NonNull Button btRecord, @NonNull Button btSave,
      @NonNull ZBSPinPasswordKeyboardViewV2 kbDigit, @NonNull LayoutBackBinding llBack,
      @NonNull LinearLayout llFooter, @NonNull FrameLayout llHeader, @NonNull LinearLayout llMaster,
      @NonNull ScanView svCode, @NonNull TableLayout tlTable, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btClear = btClear;
    this.btNext = btNext;
    this.btPrint = btPrint;
    this.btRecord = btRecord;
    this.btSave = btSave;
    this.kbDigit = kbDigit;
    this.llBack = llBack;
    this.llFooter = llFooter;
    this.llHeader = llHeader;
    this.llMaster = llMaster;
    this.svCode = svCode;
    this.tlTable = tlTable;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent by addView only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cash_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashCountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run from bt_cancel to tv_total in name order, so the reported id is the first absent
    // one in that order: with both bt_next and tv_total absent, the break at bt_next ends the
    // block and bt_next is named.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = (Button) rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_clear;
      Button btClear = (Button) rootView.findViewById(id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = (Button) rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_print;
      Button btPrint = (Button) rootView.findViewById(id);
      if (btPrint == null) {
        break missingId;
      }

      id = R.id.bt_record;
      Button btRecord = (Button) rootView.findViewById(id);
      if (btRecord == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = (Button) rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.kb_digit;
      // The cast needs the view under kb_digit to be a ZBSPinPasswordKeyboardViewV2 or a subclass,
      // else ClassCastException.
      ZBSPinPasswordKeyboardViewV2 kbDigit =
          (ZBSPinPasswordKeyboardViewV2) rootView.findViewById(id);
      if (kbDigit == null) {
        break missingId;
      }

      id = R.id.ll_back;
      // Looked up as a plain View with no cast, since it is only handed to LayoutBackBinding.bind;
      // the null check that follows means that call never receives null.
      View llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }
      // Built in the middle of the sequence, so it is created even when a later lookup such as
      // ll_footer fails and everything found so far is discarded.
      LayoutBackBinding binding_llBack = LayoutBackBinding.bind(llBack);

      id = R.id.ll_footer;
      LinearLayout llFooter = (LinearLayout) rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_header;
      FrameLayout llHeader = (FrameLayout) rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_master;
      LinearLayout llMaster = (LinearLayout) rootView.findViewById(id);
      if (llMaster == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = (ScanView) rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tl_table;
      TableLayout tlTable = (TableLayout) rootView.findViewById(id);
      if (tlTable == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = (TextView) rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // binding_llBack goes in where the raw view would; the root must be a ConstraintLayout for
      // this cast to succeed.
      return new FragmentCashCountBinding((ConstraintLayout) rootView, btCancel, btClear, btNext,
          btPrint, btRecord, btSave, kbDigit, binding_llBack, llFooter, llHeader, llMaster, svCode,
          tlTable, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
