/*
 * Edits a tag and a numeric min/max range held by PayCardNumManager. The fields are filled from
 * the manager's current bean in initView. Tapping save parses both numbers and passes them to
 * updatePayCardNum, closing the screen only when that reports success and otherwise showing the
 * range-error toast.
 */
package com.evrivex.order.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrivex.order.R;
import com.evrivex.order.bean.order.PayCardNumBean;
import com.evrivex.order.manager.PayCardNumManager;
import com.evrivex.order.ui.fragment.base.BackFragment;
import com.evrivex.order.utils.ToastUtil;

public class PayCardNumSettingFragment extends BackFragment {

    RelativeLayout layoutBack;
    TextView tvSave;
    EditText etTag;
    EditText etMin;
    EditText etMax;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_pay_card_num_setting;
    }

    @Override
    public void bindView() {
        super.bindView();
        layoutBack = rootView.findViewById(R.id.layout_back);
        tvSave = rootView.findViewById(R.id.tv_save);
        etTag = rootView.findViewById(R.id.et_tag);
        etMin = rootView.findViewById(R.id.et_min);
        etMax = rootView.findViewById(R.id.et_max);
        rootView.findViewById(R.id.layout_back).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_save).setOnClickListener(this::onViewClicked);
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initView() {
        PayCardNumBean payCardNumBean = PayCardNumManager.getPayCardNumBean();
        etTag.setText(payCardNumBean.tag);
        etMin.setText(payCardNumBean.min + "");
        etMax.setText(payCardNumBean.max + "");
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initPresenter() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                // Hides the keyboard before leaving so it does not stay up over the previous
                // screen.
                hideSoftInput();
                pop();
                break;
            case R.id.tv_save:
                String min = etMin.getText().toString();
                String max = etMax.getText().toString();
                String tag = etTag.getText().toString();

                boolean saved;
                try {
                    // Empty fields short-circuit before parsing; text such as "abc" or
                    // "99999999999" throws NumberFormatException and is caught below; whether the
                    // range is accepted is up to updatePayCardNum.
                    saved = !min.isEmpty() && !max.isEmpty() && PayCardNumManager.updatePayCardNum(tag, Integer.parseInt(min), Integer.parseInt(max));
                } catch (NumberFormatException e) {
                    saved = false;
                }
                if (!saved) {
                    ToastUtil.showToast(R.string.pay_card_num_error_scope);
                    // Breaking here keeps the screen and keyboard open so the user can correct the
                    // values.
                    break;
                }
                hideSoftInput();
                pop();
                break;
        }
    }
}
