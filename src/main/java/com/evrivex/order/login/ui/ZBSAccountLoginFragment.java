/*
 * Login screen fragment that picks one of two layouts based on the stored shop info. With no shop
 * info it shows a phone-and-password layout holding a standalone password fragment. With shop info
 * it shows a shop-branded layout with PIN and account/password tabs that swap child fragments into
 * login_container. refreshUi makes this choice in initView, on every onSupportVisible and after a
 * language change. The fragment gets its presenter from the host activity in onAttach and
 * registers as that presenter's delegate, so the presenter can open the password tab; an
 * activity-scoped EventBus carries network-state updates in and language-change events out.
 */
package com.evrivex.order.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.franmontiel.localechanger.LocaleChanger;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.event.ChangeLanguageEvent;
import com.evrivex.order.event.NetworkEvent;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.log.LogReportManger;
import com.evrivex.order.log.LogScene;
import com.evrivex.order.log.UploadLogEntity;
import com.evrivex.order.login.adapter.LanguageSelectAdapter;
import com.evrivex.order.login.dialog.VersionInfoPop;
import com.evrivex.order.login.model.ZBSLoginPresenter;
import com.evrivex.order.login.model.ZBSShopModel;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.ui.dialog.GrantDialog;
import com.evrivex.order.ui.view.StatusBarView;
import com.evrivex.order.utils.InstallApkUtils;
import com.evrivex.order.utils.LanguageUtil;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZBSAccountLoginFragment extends BaseFragment
        implements ZBSLoginPresenter.PresenterChangeLoginTypeDelegate {


    /**
     * Created on first request and then reused, so switching between tabs shows the same PIN
     * fragment instance rather than building a new one each time.
     */
    public ZBSNewAccountLoginPinCodeFragment getPinCodeFragment() {
        if (pinCodeFragment == null) {
            pinCodeFragment = new ZBSNewAccountLoginPinCodeFragment();
        }
        return pinCodeFragment;
    }

    private ZBSNewAccountLoginPinCodeFragment pinCodeFragment;

    /**
     * Password fragment for the account/password tab, which is placed in login_container when shop
     * info exists.
     */
    public ZBSAccountLoginUserPwdFragment getPwdFragment() {
        if (pwdFragment == null) {
            pwdFragment = new ZBSAccountLoginUserPwdFragment();
        }
        return pwdFragment;
    }

    /**
     * Kept separate from pwdFragment because it goes into account_pwd_login_container on the
     * no-shop path, so each container has its own instance.
     */
    public ZBSAccountLoginUserPwdFragment getOnlyPwdFragment() {
        if (onlyPwdFragment == null) {
            onlyPwdFragment = new ZBSAccountLoginUserPwdFragment();
        }
        return onlyPwdFragment;
    }

    private ZBSAccountLoginUserPwdFragment pwdFragment;
    private ZBSAccountLoginUserPwdFragment onlyPwdFragment;

    ConstraintLayout layoutPhoneAndPsw, layoutPinAndPsw;
    StatusBarView statusBarViewPhonePsw, statusBarViewPinPsw;
    LinearLayout layoutVersionInfo;

    TextView mAccountPwdBtn;
    View mAccountPwdBtnLine;

    TextView mPinBtn;
    View mPinBtnLine;

    ImageView iv_shop_logo;
    LinearLayout language_change_container1;
    LinearLayout language_change_container2;
    TextView language_change1, language_change2;
    TextView version_text_view;
    FrameLayout login_container;
    FrameLayout account_pwd_login_container;
    ConstraintLayout top_container;
    TextView shop_name_text_view;
    TextView shop_code_text_view;
    ImageView front_logo_image_view;

    private ZBSLoginPresenter mLoginPresenter;

    /**
     * Picks the first tab when shop info exists: 1 opens the account/password tab, and any other
     * value (default 0) opens the PIN tab.
     */
    private int enterType = 0;


    public ZBSAccountLoginFragment() {
    }


    public ZBSAccountLoginFragment(int enterType) {
        this.enterType = enterType;


    }

    @Override
    public void initPresenter() {
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view fields are nulled below means a late NetworkEvent can no
        // longer reach onEvent and touch the cleared status bars.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        super.onDestroyView();


        // Drops references to the destroyed view tree so the fragment does not keep those views
        // alive.
        mAccountPwdBtn = null;
        mAccountPwdBtnLine = null;

        mPinBtn = null;
        mPinBtnLine = null;

        iv_shop_logo = null;
        language_change_container1 = null;
        language_change_container2 = null;
        language_change1 = null;
        language_change2 = null;

        login_container = null;
        account_pwd_login_container = null;
        top_container = null;
        shop_name_text_view = null;
        shop_code_text_view = null;
        front_logo_image_view = null;

        statusBarViewPhonePsw = null;
        statusBarViewPinPsw = null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.zbs_fragment_account_login;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {

        return null;
    }

    /**
     * Shop info is read again and the whole layout decision is rerun each time the fragment
     * becomes visible, so changes to stored shop info made on another screen show up here.
     */
    @Override
    public void onSupportVisible() {
        GrantDialog.Operations.init();
        updateShopInfoUI(GlobalDataManger.getShopInfoManger().getShopInfo());

        refreshUi();

        super.onSupportVisible();
    }


    @Override
    protected void updateViewsWithNewLanguage() {
        refreshUi();
        // Both status bars and both tab labels are set again so their text follows the new locale.
        statusBarViewPhonePsw.updateNetworkState();
        statusBarViewPinPsw.updateNetworkState();
        mPinBtn.setText(R.string.login_pin_login);
        mAccountPwdBtn.setText(R.string.login_account_pwd_login);
    }

    @Override
    public void bindView() {
        super.bindView();
        layoutPhoneAndPsw = rootView.findViewById(R.id.layout_phone_and_psw);
        layoutPinAndPsw = rootView.findViewById(R.id.layout_pin_and_psw);

        statusBarViewPhonePsw = rootView.findViewById(R.id.phone_and_psw_status_view);
        statusBarViewPinPsw = rootView.findViewById(R.id.pin_and_psw_status_view);

        layoutVersionInfo = rootView.findViewById(R.id.layout_version_info);

        mAccountPwdBtn = rootView.findViewById(R.id.account_pwd_btn);
        mAccountPwdBtnLine = rootView.findViewById(R.id.account_pwd_btn_line);

        mPinBtn = rootView.findViewById(R.id.pin_btn);
        mPinBtnLine = rootView.findViewById(R.id.pin_btn_line);

        iv_shop_logo = rootView.findViewById(R.id.iv_shop_logo);
        language_change_container1 = rootView.findViewById(R.id.change_language_container_1);
        language_change1 = rootView.findViewById(R.id.language_change_1);
        language_change_container2 = rootView.findViewById(R.id.change_language_container_2);
        language_change2 = rootView.findViewById(R.id.language_change_2);
        version_text_view = rootView.findViewById(R.id.version_text_view);

        login_container = rootView.findViewById(R.id.login_container);
        account_pwd_login_container = rootView.findViewById(R.id.account_pwd_login_container);
        top_container = rootView.findViewById(R.id.top_container);
        shop_name_text_view = rootView.findViewById(R.id.shop_name_text_view);
        shop_code_text_view = rootView.findViewById(R.id.shop_code_text_view);
        front_logo_image_view = rootView.findViewById(R.id.front_logo_image_view);
        // All four clickable views share one handler, which branches on the clicked view's id.
        this.rootView.findViewById(R.id.login_account_pwd).setOnClickListener(this::onLoginTypeClicked);
        this.rootView.findViewById(R.id.login_pin).setOnClickListener(this::onLoginTypeClicked);

        language_change_container1.setOnClickListener(this::onLoginTypeClicked);

        language_change_container2.setOnClickListener(this::onLoginTypeClicked);


    }

    @Override
    protected void initView() {

        refreshUi();

    }

    /**
     * Starts by highlighting the PIN tab so the tabs begin in a known state; the enterType branch
     * below may then override that.
     */
    private void refreshUi() {

        loginWithPinCode();

        ZBSShopModel shopModel = GlobalDataManger.getShopInfoManger().getShopInfo();
        // With no shop: the branded top area, the tab area and the PIN/password layout are hidden,
        // and the phone/password layout with the standalone password fragment is shown.
        if (shopModel == null) {
            top_container.setVisibility(View.GONE);
            login_container.setVisibility(View.GONE);
            layoutPinAndPsw.setVisibility(View.GONE);
            layoutPhoneAndPsw.setVisibility(View.VISIBLE);
            account_pwd_login_container.setVisibility(View.VISIBLE);
            switchFragment(R.id.account_pwd_login_container, getOnlyPwdFragment());
        } else {
            account_pwd_login_container.setVisibility(View.GONE);
            layoutPhoneAndPsw.setVisibility(View.GONE);
            layoutPinAndPsw.setVisibility(View.VISIBLE);
            top_container.setVisibility(View.VISIBLE);
            login_container.setVisibility(View.VISIBLE);
            // With enterType 1, loginWithAccountPwd recolors the tabs and puts pwdFragment in
            // login_container. With 0, the PIN highlight from the first step stays and the PIN
            // fragment is shown.
            if (enterType == 1) {
                loginWithAccountPwd();
            } else {
                switchFragment(R.id.login_container, getPinCodeFragment());
            }

        }
        updateShopInfoUI(shopModel);


        // Both language labels get the current language because only one of the two layouts is
        // visible at a time.
        language_change1.setText(LanguageUtil.getInstance().getCurrentLanguageString());
        language_change2.setText(LanguageUtil.getInstance().getCurrentLanguageString());
    }

    /**
     * Returns early on null, so on the no-shop path the version, shop name, MID and logo are left
     * as they were.
     */
    private void updateShopInfoUI(ZBSShopModel shopModel) {
        if (shopModel == null) {
            return;
        }
        // The app looks up its own version by its package name and shows it after the
        // version_name_mark label.
        String appName = getContext().getPackageName();
        String version = InstallApkUtils.getAppVersion(getContext(), appName);
        version_text_view.setText(ResourcesUtils.getString(R.string.version_name_mark)  + version);

        shop_name_text_view.setText(shopModel.getMerchantName());

        shop_code_text_view.setText("MID：" + shopModel.getMid());

        String picturePath = shopModel.getLogo();


        // A null or empty logo path falls back to the bundled shop_logo drawable, which also
        // serves as the placeholder while a remote logo loads.
        Glide.with(requireContext()).load(TextUtils.isEmpty(picturePath) ? R.drawable.shop_logo : picturePath).centerCrop().placeholder(R.drawable.shop_logo).into(iv_shop_logo);
    }


    @Override
    protected void initAction() {

        // Tapping the version area opens a VersionInfoPop popup.
        layoutVersionInfo.setOnClickListener(view -> {
            XPopupExt.show(new VersionInfoPop(getContext()));
        });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is set only when the host implements PresenterProvider; otherwise
        // mLoginPresenter stays null. Registering as the delegate lets the presenter call
        // loginWithAccountPwd.
        if (context instanceof ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = ((ZBSLoginPresenter.PresenterProvider) context).providePresenter();
            mLoginPresenter.setPresenterChangeLoginTypeDelegate(this);
        }
    }


    void onLoginTypeClicked(View view) {


        switch (view.getId()) {
            // The two language selectors open the same popup with different horizontal offsets,
            // -20 and -10 pixels, from their own anchors.
            case R.id.change_language_container_1:
                showChangeLanguageDialog(language_change_container1, -20);
                break;
            case R.id.change_language_container_2:
                showChangeLanguageDialog(language_change_container2, -10);
                break;

            case R.id.login_account_pwd:
                loginWithAccountPwd();
                break;
            // loginWithPinCode only recolors the tabs, so the PIN fragment must be switched in
            // here as well.
            case R.id.login_pin:
                loginWithPinCode();
                switchFragment(R.id.login_container, getPinCodeFragment());
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup on each call and drops it below the anchor view, shifted x pixels
     * horizontally.
     */
    private void showChangeLanguageDialog(View view, int x) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_lannguage, null);
        PopupWindow popupWindow = new PopupWindow(getContext());
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside-touchable and focusable lets a touch
        // outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        // The adapter is fed LanguageUtil.locales, so the clicked position indexes that same list
        // below.
        final LanguageSelectAdapter languageSelectAdapter = new LanguageSelectAdapter(LanguageUtil.locales);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(languageSelectAdapter);
        languageSelectAdapter.setOnItemClickListener((adapter, view1, position) -> {
            popupWindow.dismiss();
            Locale newLocale = LanguageUtil.locales.get(position);

            // Choosing the language already in use only closes the popup; nothing is changed,
            // logged or posted.
            boolean isCurrentLanguageSame = LanguageUtil.isCurrentLanguageSame(getContext(), newLocale);
            if (isCurrentLanguageSame) {
                return;
            }
             // The old language is read before the locale is changed, so the log records the
             // switch in the right direction.
             String fromLanguage = LanguageUtil.getCurrentLocale(getContext()).getLanguage();
            // The new locale is set in LocaleChanger and in LanguageUtil, so both hold the same
            // choice.
            LocaleChanger.setLocale(newLocale);
            LanguageUtil.setLocale(newLocale);
          String toLanguage = newLocale.getLanguage();
            // The log extras are a fixed action-position label plus the from and to language
            // codes, for example "en" to "fr".
            final Map<String, String> extras = new HashMap<>();

            extras.put("actionPosition",  "登录页切换语言");
            extras.put("fromLanguage",  fromLanguage);
            extras.put("toLanguage",  toLanguage);

            LogReportManger.INSTANCE.uploadLog(
                    new UploadLogEntity.SimpleLog(LogScene.APP_SWITCH_LANGUAGE, extras));

            // Posted on the activity-scoped bus so other subscribers in this activity can react to
            // the language change.
            EventBusActivityScope.getDefault(_mActivity).post(new ChangeLanguageEvent());
        });
        popupWindow.showAsDropDown(view, x, 0);
    }


    /**
     * Public through the presenter delegate interface. It gives the account tab the active color
     * and underline, dims the PIN tab and swaps pwdFragment into login_container.
     */
    @Override
    public void loginWithAccountPwd() {

        mAccountPwdBtn.setTextColor(Color.parseColor("#2E8EFF"));
        mAccountPwdBtnLine.setVisibility(View.VISIBLE);

        mPinBtn.setTextColor(Color.parseColor("#4A4A4A"));
        mPinBtnLine.setVisibility(View.INVISIBLE);


        switchFragment(R.id.login_container, getPwdFragment());

    }

    /**
     * Only sets the tab colors and underlines; callers decide which fragment to show.
     */
    private void loginWithPinCode() {
        mAccountPwdBtn.setTextColor(Color.parseColor("#4A4A4A"));
        mAccountPwdBtnLine.setVisibility(View.INVISIBLE);

        mPinBtn.setTextColor(Color.parseColor("#2E8EFF"));
        mPinBtnLine.setVisibility(View.VISIBLE);
    }

    /**
     * Sticky delivery on the main thread gives the latest network state on registration and
     * updates views on the UI thread. Both status bars are updated because either layout may be
     * the visible one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkEvent event) {
        statusBarViewPhonePsw.updateNetworkState();
        statusBarViewPinPsw.updateNetworkState();
    }


}
