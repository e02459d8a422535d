/*
 * Collects a reserve-fund amount from an on-screen keypad and, on confirm, passes the amount text
 * to a single-parameter listener and closes. The header shows the name, phone, shop name, avatar
 * and shop logo from the AccountInfo given before display. filterNum screens each keypad tap into
 * a StringBuilder, which holds the input state. The EditText only mirrors that buffer for display,
 * yet confirm sends the EditText text.
 */
package com.evrivex.order.duty.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.base.BaseDialogFragment;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.duty.adapter.KeyboardNumAdapter;
import com.evrivex.order.listener.OnSingleParamListener;
import com.evrivex.order.ui.view.recyclerview.SpaceItemDecoration;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;

/**
 * 备用金 dialog
 */
public class ImprestInputDialog extends BaseDialogFragment {

    private static final String POINTER = ".";
    private static final String ZERO = "0";
    /**
     * Most digits allowed after the decimal point.
     */
    private static final int POINTER_LENGTH = 2;
    /**
     * Ceiling for the amount: exactly 10000 is accepted, and anything larger is refused with a
     * toast.
     */
    private static final int MAX_VALUE = 10000;
    TextView mTvImprestName;
    TextView mTvImprestPhone;
    ImageView mIcon;
    EditText mMoney;
    RecyclerView mRecyclerNum;
    ImageView mShopIcon;
    TextView mShopName;

    private AccountInfo mInfo;
    private OnSingleParamListener mListener;
    /**
     * Accepted keypad input. It is cleared whenever the view is created, so a reshown dialog
     * starts empty.
     */
    private final StringBuilder sb = new StringBuilder();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_imprest;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        mTvImprestName = (TextView) v.findViewById(R.id.tv_imprest_name);
        mTvImprestPhone = (TextView) v.findViewById(R.id.tv_imprest_phone);
        mIcon = (ImageView) v.findViewById(R.id.icon);
        mMoney = (EditText) v.findViewById(R.id.money);
        mRecyclerNum = (RecyclerView) v.findViewById(R.id.recycler_num);
        mShopIcon = (ImageView) v.findViewById(R.id.shopIcon);
        mShopName = (TextView) v.findViewById(R.id.shopName);

        v.findViewById(R.id.confirm).setOnClickListener(this::onViewClicked);
    }

    @Override
    public View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mInfo != null) {
            mTvImprestName.setText(mInfo.username);
            mTvImprestPhone.setText(mInfo.mobile);
            mShopName.setText(mInfo.shopName);
            // Null or empty URLs become "" so the loads below fall back to the bundled drawables.
            String shopIcon = TextUtils.isEmpty(mInfo.shopIcon) ? "" : mInfo.shopIcon;
            String icon = TextUtils.isEmpty(mInfo.headImg) ? "" : mInfo.headImg;

            Glide.with(AppManager.getApplication())
                    .load(shopIcon.isEmpty() ? R.drawable.shop_logo : shopIcon)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(mShopIcon);
            Glide.with(AppManager.getApplication())
                    .load(icon.isEmpty() ? R.drawable.icon_account_default : icon)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mIcon);
        }
        sb.setLength(0);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        KeyboardNumAdapter adapter = new KeyboardNumAdapter(getContext());
        adapter.setOnItemClickListener(str -> {
            // 'C' empties the buffer but displays "0.00", so after clearing, the field and the
            // buffer differ until the next key is pressed.
            if ("C".equals(str)) {
                sb.setLength(0);
                mMoney.setText("0.00");
            } else {
                filterNum(str);
                mMoney.setText(sb.toString());
            }
        });
        mRecyclerNum.addItemDecoration(new SpaceItemDecoration(15, true));
        mRecyclerNum.setLayoutManager(manager);
        mRecyclerNum.setAdapter(adapter);
    }

    /**
     * Appends one key to the buffer only if the result stays a valid amount. With "12.3", the key
     * "4" passes because 4 - 2 = 2 is not over POINTER_LENGTH, giving "12.34"; any further digit
     * gives 5 - 2 = 3 and is refused. With "1000", "1" would make 10001 and is refused. After "0",
     * the key "5" is refused but "." is allowed.
     */
    private void filterNum(String str) {
        String s = sb.toString();
        if (s.contains(POINTER)) {
            //如果包含小数点，且新输入的是小数点，则直接返回
            if (POINTER.equals(str)) return;
            //如果包含小数点，且小数点后超过POINTER_LENGTH 位，不能输入了
            if (s.length() - s.indexOf(POINTER) > POINTER_LENGTH) return;
        } else {
            //如果不包含小数点，且起始输入就是小数点时，直接返回
            if (s.isEmpty() && POINTER.equals(str)) return;
            //如果不包含小数点，且起始已经是ZERO了，不能继续输入ZERO，必须输入小数点了
            if (ZERO.equals(s) && (!POINTER.equals(str))) return;
        }
        //超过最大值不能输入
        if (Double.parseDouble(s + str) > MAX_VALUE) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.exceeded_maximum_amount));
            return;
        }
        sb.append(str);
    }

    /**
     * Rejects an amount that ends in a point, such as "12.", with a toast; an empty buffer passes
     * the check.
     */
    public void onViewClicked(View view) {

        int length;
        String myMoney = sb.toString();
        if ((length = myMoney.length()) > 0) {
            if (POINTER.equals(myMoney.substring(length - 1))) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.reserve_fund_format_error));
                return;
            }
        }

        if (mListener != null) {
            // Sends the displayed text rather than the buffer, so after 'C' the value sent is
            // "0.00". With no listener set, the dialog stays open.
            mListener.onclick(mMoney.getText().toString());
            dismiss();
        }
    }

    public void setOnSingleParamListener(OnSingleParamListener listener) {
        this.mListener = listener;
    }

    /**
     * Read only in onViewCreated, so it must be set before the view is created; a null value
     * leaves the header as laid out.
     */
    public void setAccountInfo(AccountInfo info) {
        this.mInfo = info;
    }
}
