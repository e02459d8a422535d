/*
 * A forgot-password screen shows a QR code for the forgot-password web address and a back control.
 * The presenter comes from the host context in onAttach. bindView finds the image and the back
 * view, initView draws the code into the image, and a tap on back calls backToAccount with 1.
 */
package com.evrivex.order.login.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.login.model.ZBSLoginPresenter;
import com.evrivex.order.utils.QRCodeUtil;

public class ZBSForgetPwdFragment extends BaseFragment {
    @Override
    protected int getLayoutResource() {
        return R.layout.zbs_fragment_account_foget_pwd;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {

    }

    /**
     * Set only when the host context implements PresenterProvider; onClicked uses it without a
     * null check.
     */
    private ZBSLoginPresenter mLoginPresenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = ((ZBSLoginPresenter.PresenterProvider) context).providePresenter();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    ImageView mQrCodeImage;

    @Override
    protected void initView() {
        // Encodes ApiConstants.H5_FORGET_PWD as a 224 by 224 bitmap; mQrCodeImage must already be
        // set by bindView.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(ApiConstants.H5_FORGET_PWD, 224, 224);
        mQrCodeImage.setImageBitmap(bitmap);
    }

    @Override
    public void bindView() {
        super.bindView();
        mQrCodeImage = rootView.findViewById(R.id.create_account_qrcode);
        rootView.findViewById(R.id.back_clicked_view).setOnClickListener(this::onClicked);
    }

    /**
     * Only the back view is registered, so no id check is needed.
     */
    void onClicked(View view) {
        mLoginPresenter.backToAccount(1);
    }
}
