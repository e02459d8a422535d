/*
 * Shows a QR code for the registration page and returns to the account screen when either of two
 * views is tapped. The presenter comes from the host context when the fragment attaches. The image
 * view is found in bindView and filled in initView, so bindView must run before initView.
 */
package com.evrivex.order.login.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.login.model.ZBSLoginPresenter;
import com.evrivex.order.utils.QRCodeUtil;

public class ZBSAccountCreateFragment extends BaseFragment {

    private ZBSLoginPresenter mLoginPresenter;
    ImageView mQrCodeImage;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is set only when the host implements PresenterProvider, and onClicked
        // relies on it.
        if (context instanceof ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = ((ZBSLoginPresenter.PresenterProvider) context).providePresenter();
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void bindView() {
        super.bindView();
        mQrCodeImage = rootView.findViewById(R.id.create_account_qrcode);
        rootView.findViewById(R.id.back_clicked_view).setOnClickListener(this::onClicked);
        rootView.findViewById(R.id.has_account_go_login).setOnClickListener(this::onClicked);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.zbs_fragment_account_create;
    }

    @Override
    protected void initView() {

        // Encodes ApiConstants.H5_REGISTER into a 224 by 224 pixel bitmap.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(ApiConstants.H5_REGISTER,
                224, 224);
        mQrCodeImage.setImageBitmap(bitmap);
    }

    @Override
    protected void initData() {

    }

    /**
     * The back view and the go-to-login view share this handler and do the same thing; the clicked
     * view is not inspected.
     */
    void onClicked(View view) {
        mLoginPresenter.backToAccount(1);
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
