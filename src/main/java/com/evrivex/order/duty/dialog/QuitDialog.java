/*
 * Exit dialog that shows the cached account's name, phone, shop name, avatar and shop logo, with
 * two action buttons and a close icon. The two buttons send "shift" or "quit" to the
 * single-parameter listener and then close, while the close icon only dismisses. Account data is
 * read from CacheModel when the view is created rather than supplied by the caller.
 */
package com.evrivex.order.duty.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.base.BaseDialogFragment;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.listener.OnSingleParamListener;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.utils.ResourcesUtils;

/**
 * 退出 dialog
 */
public class QuitDialog extends BaseDialogFragment {

    ImageView mImage;
    TextView mTvImprestName;
    TextView mTvImprestPhone;
    ImageView mShopIcon;
    TextView mShopName;
    Button btnShift;
    Button btnQuit;

    private OnSingleParamListener mListener;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_quit;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        mImage = (ImageView) v.findViewById(R.id.image);
        mTvImprestName = (TextView) v.findViewById(R.id.tv_imprest_name);
        mTvImprestPhone = (TextView) v.findViewById(R.id.tv_imprest_phone);
        mShopIcon = (ImageView) v.findViewById(R.id.shopIcon);
        mShopName = (TextView) v.findViewById(R.id.shopName);
        btnShift = (Button) v.findViewById(R.id.btn_shift);
        btnQuit = (Button) v.findViewById(R.id.btn_quit);

        v.findViewById(R.id.iv_close).setOnClickListener(this::onViewClicked);
        btnShift.setOnClickListener(this::onViewClicked);
        // onStart and onViewCreated use these fields without null checks, so they rely on bindView
        // having run first.
        btnQuit.setOnClickListener(this::onViewClicked);
    }

    @Override
    public View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Button labels are reapplied on every start, overriding the layout text: btn_shift shows
        // to_exit_text and btn_quit shows exit_text.
        btnShift.setText(ResourcesUtils.getString(R.string.to_exit_text));
        btnQuit.setText(ResourcesUtils.getString(R.string.exit_text));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AccountInfo info = CacheModel.getAccountInfo();
        // Without a cached account, the header keeps its layout defaults and no images load.
        if (info == null) return;

        mTvImprestName.setText(info.username);
        mTvImprestPhone.setText(info.mobile);
        mShopName.setText(info.shopName);
        // Null or empty URLs become "" so the loads below fall back to the bundled drawables.
        String shopIcon = TextUtils.isEmpty(info.shopIcon) ? "" : info.shopIcon;
        String icon = TextUtils.isEmpty(info.headImg) ? "" : info.headImg;

        // The shop logo gets corners rounded by 20 pixels and the avatar a circular crop. Loading
        // through the application context ties both requests to the app's lifecycle rather than to
        // this dialog's.
        Glide.with(AppManager.getApplication())
                .load(shopIcon.isEmpty() ? R.drawable.shop_logo : shopIcon)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(mShopIcon);
        Glide.with(AppManager.getApplication())
                .load(icon.isEmpty() ? R.drawable.icon_account_default : icon)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mImage);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_quit:
                if (mListener != null) {
                    // The listener receives only this string, so "quit" and "shift" are its only
                    // way to tell the two buttons apart. With no listener set, neither button
                    // closes the dialog.
                    mListener.onclick("quit");
                    dismiss();
                }
                break;
            case R.id.btn_shift:
                if (mListener != null) {
                    mListener.onclick("shift");
                    dismiss();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void setOnSingleParamListener(OnSingleParamListener listener) {
        this.mListener = listener;
    }

}
