/*
 * A dialog that shows one user's avatar, name, phone and two money amounts from a
 * UserStateInfoBean, plus the shop name and logo from the cached account, and reports the button
 * pressed to a listener as the string "quit" or "confirm". The bean must be handed over through
 * setInfoBean before the view is created, because onViewCreated reads it only once. Glide loads
 * both images, falling back to bundled drawables when no URL is present.
 */
package com.evrivex.order.duty.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evrivex.clientlib.entity.UserStateInfoBean;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.base.BaseDialogFragment;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.listener.OnSingleParamListener;
import com.evrivex.order.mvp.model.CacheModel;

public class ShiftRemindDialog extends BaseDialogFragment {

    //头像、姓名、手机号、实结、备用金
    ImageView mIcon;
    TextView mTvName, mTvPhone, mTvMoney, mTvImprest;
    ImageView mShopIcon;
    TextView mShopName;

    /**
     * Gets "quit" or "confirm". While this is null, neither button does anything, and the dialog
     * also stays open.
     */
    private OnSingleParamListener mListener;
    /**
     * Read only in onViewCreated, so calling setInfoBean after the view exists does not refresh
     * the shown values.
     */
    private UserStateInfoBean mInfoBean;

    @Override
    public View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_shift;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        mTvName = view.findViewById(R.id.tv_name);
        mTvPhone = view.findViewById(R.id.tv_phone);
        mTvMoney = view.findViewById(R.id.tv_money);
        mTvImprest = view.findViewById(R.id.tv_imprest);
        mIcon = view.findViewById(R.id.icon);
        mShopIcon = view.findViewById(R.id.shopIcon);
        mShopName = view.findViewById(R.id.shopName);
        // Both buttons share one handler, which tells them apart by view id.
        view.findViewById(R.id.btn_quit).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a bean nothing is filled in, not even the shop section below, so every view
        // keeps its layout default.
        if (mInfoBean == null) {
            return;
        }
        // cash and realMoney are set as they are, with no empty-text fallback, unlike name and
        // phone.
        mTvImprest.setText(mInfoBean.cash);
        mTvName.setText(TextUtils.isEmpty(mInfoBean.name) ? getString(R.string.empty) : mInfoBean.name);
        mTvMoney.setText(mInfoBean.realMoney);
        mTvPhone.setText(TextUtils.isEmpty(mInfoBean.phone) ? getString(R.string.empty) : mInfoBean.phone);
        // Glide accepts either a URL string or a drawable resource id, which is why the source is
        // typed as Object. A null or empty icon selects the default avatar drawable.
        Object path = mInfoBean.icon != null && !mInfoBean.icon.isEmpty() ? (Object) mInfoBean.icon : (Object) R.drawable.icon_account_default;
        // Using the application context ties the request to the application lifecycle rather than
        // to this fragment. CircleCrop makes the avatar round.
        Glide.with(AppManager.getApplication()).load(path).centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIcon);

        AccountInfo accountInfo = CacheModel.getAccountInfo();
        // When no account is cached, the shop name and logo keep their layout defaults, but the
        // user fields above are already set.
        if (accountInfo == null) {
            return;
        }
        mShopName.setText(accountInfo.shopName);
        // TextUtils.isEmpty also covers null, so shopLogoUrl is never null and the isEmpty call on
        // the next line cannot throw.
        String shopLogoUrl = TextUtils.isEmpty(accountInfo.shopIcon) ? "" : accountInfo.shopIcon;
        Object shopLogoPath = shopLogoUrl.isEmpty() ? (Object) R.drawable.shop_logo : (Object) shopLogoUrl;
        // RoundedCorners takes its radius in pixels, so this gives 20 px corners whatever the
        // screen density.
        Glide.with(AppManager.getApplication()).load(shopLogoPath).centerCrop().apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(mShopIcon);
    }

    /**
     * Ids other than the two buttons fall through the switch with no effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_quit:
                if (mListener != null) {
                    mListener.onclick("quit");
                    // Dismissal happens only after the listener has run, and only when a listener
                    // is set.
                    dismiss();
                }
                break;
            case R.id.btn_confirm:
                if (mListener != null) {
                    mListener.onclick("confirm");
                    dismiss();
                }
                break;
        }
    }

    public void setInfoBean(UserStateInfoBean infoBean) {
        mInfoBean = infoBean;
    }

    public void setOnSingleParamListener(OnSingleParamListener onSingleParamListener) {
        mListener = onSingleParamListener;
    }


}
