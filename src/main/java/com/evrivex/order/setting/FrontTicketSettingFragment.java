/*
 * Lets the user pick which fields (store name, table number, order number, barcode) appear on the
 * front ticket and edit a custom note, with a live preview that follows the switches. Switch state
 * is loaded from CacheModel on every resume. Each switch change shows or hides the matching
 * preview view through onCheckedChanged. The switch set is written back only when save is tapped,
 * but the note is saved as soon as its dialog is confirmed. The radio group switches the preview
 * container between two widths.
 */
package com.evrivex.order.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.bean.printer.TicketStatus;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.ui.dialog.InputDialog;
import com.evrivex.order.ui.fragment.base.BackFragment;

public class FrontTicketSettingFragment extends BackFragment implements
    CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

  TextView mTvSave;
  TextView mTvStoreName;
  TextView mTvTableNumber;
  TextView mTvOrderNumber;
  LinearLayout mLayoutCode;
  Switch mSwitchStore;
  Switch mSwitchTable;
  Switch mSwitchOrder;
  Switch mSwitchBar;
  LinearLayout mLayoutTicketFront;
  RadioButton mRbLeft;
  RadioButton mRbRight;
  RadioGroup mRadioGroup;
  RelativeLayout mLayoutStore;
  RelativeLayout mLayoutTable;
  RelativeLayout mLayoutOrder;
  RelativeLayout mLayoutBar;
  RelativeLayout mLayoutNote;

  /**
   * Both this view and mTvNote always receive the same note text, in initStatus and in the
   * dialog's confirm path.
   */
  TextView mNoteCustom;
  TextView mTvNote;
  private InputDialog mInputDialog;
  /**
   * Screen density used by changeView to turn dp widths into pixels; it is set in initView and
   * stays 0 until then.
   */
  private float mDensity;

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_setting_ticket_front;
  }

  @Override
  public void bindView() {
    super.bindView();
    mTvStoreName = rootView.findViewById(R.id.tv_store_name);
    mTvTableNumber = rootView.findViewById(R.id.tv_table_number);
    mTvOrderNumber = rootView.findViewById(R.id.tv_order_number);
    mLayoutCode = rootView.findViewById(R.id.layout_code);
    mSwitchStore = rootView.findViewById(R.id.switch_store);
    mSwitchTable = rootView.findViewById(R.id.switch_table);
    mSwitchOrder = rootView.findViewById(R.id.switch_order);
    mSwitchBar = rootView.findViewById(R.id.switch_bar);
    mLayoutTicketFront = rootView.findViewById(R.id.layout_ticket_front);
    mRbLeft = rootView.findViewById(R.id.rb_left);
    mRbRight = rootView.findViewById(R.id.rb_right);
    mRadioGroup = rootView.findViewById(R.id.radio_group);
    mTvSave = rootView.findViewById(R.id.tv_save);
    mLayoutStore = rootView.findViewById(R.id.layout_store);
    mLayoutTable = rootView.findViewById(R.id.layout_table);
    mLayoutOrder = rootView.findViewById(R.id.layout_order);
    mLayoutBar = rootView.findViewById(R.id.layout_bar);
    mLayoutNote = rootView.findViewById(R.id.layout_note);
    mNoteCustom = rootView.findViewById(R.id.note_custom);
    mTvNote = rootView.findViewById(R.id.tv_note);
    rootView.findViewById(R.id.layout_back).setOnClickListener(this::onViewClicked);
    rootView.findViewById(R.id.tv_save).setOnClickListener(this::onViewClicked);
    // Switches get click listeners too, but onViewClicked has no case for switch ids, so tapping a
    // switch only fires its checked-change; tapping the surrounding row toggles the switch
    // instead.
    rootView.findViewById(R.id.switch_store).setOnClickListener(this::onViewClicked);
    rootView.findViewById(R.id.layout_store).setOnClickListener(this::onViewClicked);
    rootView.findViewById(R.id.layout_note).setOnClickListener(this::onViewClicked);
    rootView.findViewById(R.id.switch_table).setOnClickListener(this::onViewClicked);
    rootView.findViewById(R.id.layout_table).setOnClickListener(this::onViewClicked);
    rootView.findViewById(R.id.switch_order).setOnClickListener(this::onViewClicked);
    rootView.findViewById(R.id.layout_order).setOnClickListener(this::onViewClicked);
    rootView.findViewById(R.id.switch_bar).setOnClickListener(this::onViewClicked);
    rootView.findViewById(R.id.layout_bar).setOnClickListener(this::onViewClicked);
  }

  @Override
  protected View initBinding(LayoutInflater inflater, ViewGroup container) {
    return null;
  }

  @Override
  protected void initView() {
    // Read before the radio group listener is registered, so changeView never multiplies by an
    // unset density.
    mDensity = AppManager.getApplication().getResources().getDisplayMetrics().density;
    mSwitchStore.setOnCheckedChangeListener(this);
    mSwitchTable.setOnCheckedChangeListener(this);
    mSwitchOrder.setOnCheckedChangeListener(this);
    mSwitchBar.setOnCheckedChangeListener(this);
    mRadioGroup.setOnCheckedChangeListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloading here means unsaved switch changes are replaced by the cached status whenever the
    // fragment resumes.
    initStatus();
  }

  private void initStatus() {
    TicketStatus ticketStatus = CacheModel.getFrontTicketStatus();
    mSwitchStore.setChecked(ticketStatus.storeName);
    mSwitchTable.setChecked(ticketStatus.tableNumber);
    mSwitchOrder.setChecked(ticketStatus.orderNumber);
    mSwitchBar.setChecked(ticketStatus.codeBar);

    mNoteCustom.setText(CacheModel.getPrintNote());
    mTvNote.setText(CacheModel.getPrintNote());
    // Visibility is set directly because setChecked only fires onCheckedChanged when the state
    // actually changes, so the preview could otherwise disagree with a switch that already had the
    // cached value.
    mTvStoreName.setVisibility(ticketStatus.storeName ? View.VISIBLE : View.GONE);
    mTvTableNumber.setVisibility(ticketStatus.tableNumber ? View.VISIBLE : View.GONE);
    mTvOrderNumber.setVisibility(ticketStatus.orderNumber ? View.VISIBLE : View.GONE);
    mLayoutCode.setVisibility(ticketStatus.codeBar ? View.VISIBLE : View.GONE);
  }

  /**
   * Row taps go through toggle(), which fires onCheckedChanged to update the preview; back pops
   * without saving, and only tv_save persists the switches.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.layout_back:
        pop();
        break;
      case R.id.layout_bar:
        mSwitchBar.toggle();
        break;
      case R.id.layout_note:
        showDialog();
        break;
      case R.id.layout_order:
        mSwitchOrder.toggle();
        break;
      case R.id.layout_store:
        mSwitchStore.toggle();
        break;
      case R.id.layout_table:
        mSwitchTable.toggle();
        break;
      case R.id.tv_save:
        saveTicketStatus();
        pop();
        break;
    }
  }

  /**
   * One dialog instance is reused, but its title, limit, text and listener are reset on every open
   * so it always starts from the cached note.
   */
  private void showDialog() {
    if (mInputDialog == null) {
      mInputDialog = new InputDialog();
    }
    mInputDialog.setTitle(getString(R.string.custom_text));
    mInputDialog.setContentHint(getString(R.string.print_content_hint));
    mInputDialog.setMaxNum(40);
    mInputDialog.setInputString(CacheModel.getPrintNote());
    mInputDialog.setOnClickListener(
        v -> {
          // Only btn_two saves the note; any other click just restores full screen and closes the
          // dialog.
          if(v.getId() == R.id.btn_two){
            String inputString = mInputDialog.getInputString();
            mTvNote.setText(inputString);
            mNoteCustom.setText(inputString);
            CacheModel.savePrintNote(inputString);
          }
          setFullScreen();
          mInputDialog.dismiss();
        });
    mInputDialog.show(getChildFragmentManager(), "input");
  }

  private void changeView(boolean isLarge) {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutTicketFront
        .getLayoutParams();
    // For example, at density 2.0 the large width is 320 * 2 = 640 px and the small one 266 * 2 =
    // 532 px; the int cast drops any fraction.
    params.width = (int) ((isLarge ? 320 : 266) * mDensity);
    mLayoutTicketFront.setLayoutParams(params);
  }

  private void saveTicketStatus() {
    // The argument order (store, table, order, bar) must match the TicketStatus constructor and
    // the fields read in initStatus.
    CacheModel.saveFrontTicketStatus(
        new TicketStatus(
            mSwitchStore.isChecked(),
            mSwitchTable.isChecked(),
            mSwitchOrder.isChecked(),
            mSwitchBar.isChecked()));
  }

  @Override
  protected void initData() {

  }

  @Override
  public void initPresenter() {

  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The shared listener tells the switches apart by reference identity.
    if (buttonView == mSwitchStore) {
      mTvStoreName.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    } else if (buttonView == mSwitchTable) {
      mTvTableNumber.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    } else if (buttonView == mSwitchOrder) {
      mTvOrderNumber.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    } else if (buttonView == mSwitchBar) {
      mLayoutCode.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // rb_left selects the wider 320 dp preview and rb_right the 266 dp one; any other id, such as
    // a cleared selection, changes nothing.
    switch (checkedId) {
      case R.id.rb_left:
        changeView(true);
        break;
      case R.id.rb_right:
        changeView(false);
        break;
      default:
        break;
    }
  }


}
