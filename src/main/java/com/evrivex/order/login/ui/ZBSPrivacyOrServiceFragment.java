/*
 * Shows the terms of service or the privacy agreement in a WebView, choosing the URL from the type
 * set through setType and the language captured on attach. Only languages zh and en with types
 * service or privacy load a page; any other combination leaves the WebView empty. The back area
 * hands navigation to the login presenter.
 */
package com.evrivex.order.login.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.login.model.ZBSLoginPresenter;
import com.evrivex.order.utils.LanguageUtil;

import java.util.Locale;
import java.util.Objects;

public class ZBSPrivacyOrServiceFragment extends BaseFragment {

    private String mType;
    WebView mWebView;
    private ZBSLoginPresenter mLoginPresenter;
    private Locale mLocale;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = ((ZBSLoginPresenter.PresenterProvider) context).providePresenter();
        }
        // Captured once here and read in initView, so a language change after attach does not
        // change which page loads.
        mLocale = LanguageUtil.getCurrentLocale(context);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void bindView() {
        super.bindView();
        mWebView = rootView.findViewById(R.id.webView);
        rootView.findViewById(R.id.back_clicked_view).setOnClickListener(this::onClicked);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.zbs_fragment_privacy_or_service;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // setType must be called before this runs; a null or other type matches no branch, and a
        // type of service with language fr loads nothing.
        if (mLocale.getLanguage().equals("zh")) {
            if (Objects.equals(mType, "service"))
                mWebView.loadUrl(ApiConstants.TERM_OF_SERVICE);
            if (Objects.equals(mType, "privacy"))
                mWebView.loadUrl(ApiConstants.PRIVACY_AGREEMENT);
        }
        if (mLocale.getLanguage().equals("en")) {
            if (Objects.equals(mType, "service"))
                mWebView.loadUrl(ApiConstants.TERM_OF_SERVICE_EN);
            if (Objects.equals(mType, "privacy"))
                mWebView.loadUrl(ApiConstants.PRIVACY_AGREEMENT_EN);
        }
    }

    void onClicked(View view) {
        // Goes back through the presenter with 1 whichever view was clicked; the presenter is null
        // when the host does not provide one.
        mLoginPresenter.backToAccount(1);
    }

    void setType(String type) {
        this.mType = type;
    }
}
