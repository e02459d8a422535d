/*
 * Screen for the back-ticket setting. A switch chooses between two layouts, with only one shown at
 * a time, and a radio group sets both layouts to the same width. The switch state is loaded from
 * CacheModel on every resume and is written back only when save is pressed. Leaving with the back
 * button discards the change.
 */
package com.evrivex.order.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.ui.fragment.base.BackFragment;

public class BackTicketSettingFragment extends BackFragment implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    LinearLayout mLayoutMulti;
    LinearLayout mLayoutSingle;
    Switch mSwitchSingle;
    RadioGroup mRadioGroup;
    private float mDensity;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting_ticket_back;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        // No view binding is used; views are looked up by id in bindView instead.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {
        // These listeners use the views found in bindView, so bindView must have run before this
        // method.
        mSwitchSingle.setOnCheckedChangeListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void bindView() {
        super.bindView();
        mLayoutMulti = (LinearLayout) rootView.findViewById(R.id.layout_multi);
        mLayoutSingle = (LinearLayout) rootView.findViewById(R.id.layout_single);
        mSwitchSingle = (Switch) rootView.findViewById(R.id.switch_single);
        mRadioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
        rootView.findViewById(R.id.layout_back).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_save).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.layout_switch).setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void initView() {
        // Screen density converts the dp widths in changeView to pixels.
        mDensity = AppManager.getApplication().getResources().getDisplayMetrics().density;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean s = CacheModel.getBackTicketStatus();
        // setStatus is called directly because setChecked fires the listener only when the checked
        // state actually changes.
        setStatus(s);
        mSwitchSingle.setChecked(s);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                CacheModel.saveBackTicketStatus(mSwitchSingle.isChecked());
                pop();
                break;
            case R.id.layout_back:
                pop();
                break;
            case R.id.layout_switch:
                // Toggling fires onCheckedChanged, which updates the layouts through setStatus.
                mSwitchSingle.toggle();
                break;
            default:
                break;
        }
    }

    /**
     * Both layouts always get the same width: 320 dp when isLarge is true, otherwise 266 dp. At
     * density 2.0 that gives 640 or 532 pixels. Their LayoutParams must be RelativeLayout params,
     * or the casts fail.
     */
    private void changeView(boolean isLarge) {
        RelativeLayout.LayoutParams leftParam = (RelativeLayout.LayoutParams) mLayoutMulti.getLayoutParams();
        RelativeLayout.LayoutParams rightParam = (RelativeLayout.LayoutParams) mLayoutSingle.getLayoutParams();
        if (isLarge) {
            leftParam.width = (int) (320 * mDensity);
            rightParam.width = (int) (320 * mDensity);
        } else {
            leftParam.width = (int) (266 * mDensity);
            rightParam.width = (int) (266 * mDensity);
        }
        mLayoutMulti.setLayoutParams(leftParam);
        mLayoutSingle.setLayoutParams(rightParam);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setStatus(isChecked);
    }

    /**
     * The multi layout is shown when the switch is checked, and the single layout when it is not.
     */
    private void setStatus(boolean isChecked) {
        if (isChecked) {
            mLayoutMulti.setVisibility(View.VISIBLE);
            mLayoutSingle.setVisibility(View.GONE);
        } else {
            mLayoutMulti.setVisibility(View.GONE);
            mLayoutSingle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, such as -1 when the selection is cleared, leaves the widths as
        // they are.
        switch (checkedId) {
            case R.id.rb_left:
                changeView(true);
                break;
            case R.id.rb_right:
                changeView(false);
                break;
        }
    }
}
