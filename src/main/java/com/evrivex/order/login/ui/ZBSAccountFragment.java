/*
 * Hosts the account flow of the login screen and loads the login page into an inner container. As
 * delegate of the shared ZBSLoginPresenter, it swaps in the forgot-password, create-account,
 * service and privacy pages, or starts later setup screens chosen by a numeric id. Each time it
 * becomes visible, it posts an island event, clears the logged-in flag and stops the health check.
 * During data setup it may jump to the connect screen. It also offers an experience account and
 * exits only on a second back press within a short window.
 */
package com.evrivex.order.login.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evrivex.clientlib.Constant;
import com.evrivex.order.R;
import com.evrivex.order.app.BaseApplication;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.event.IslandEvent;
import com.evrivex.order.golobal.CentralManager;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.login.model.ZBSLoginPresenter;
import com.evrivex.order.login.model.ZBSShopModel;
import com.evrivex.order.manager.LongNetManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.setting.ZBSPersonalInfoSettingFragment;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class ZBSAccountFragment extends BaseFragment implements ZBSLoginPresenter.PresenterForgotPwdAndCreateAccountDelegate, ZBSLoginPresenter.PresenterFragmentSwitchDelegate {
    /**
     * Window in milliseconds within which a second back press finishes the activity.
     */
    private static final long WAIT_TIME = 2000L;
    FrameLayout fullLayout;
    private ZBSLoginPresenter mLoginPresenter;
    private AccountInfo mInfo;
    /**
     * It is 0 from the no-argument constructor; the value 1 suppresses the automatic jump to the
     * connect screen in initData.
     */
    private int sourceType = 0;

    public ZBSAccountFragment() {
    }

    /**
     * Android recreates fragments through the no-argument constructor, so after recreation
     * sourceType is back to 0.
     */
    public ZBSAccountFragment(int type) {
        sourceType = type;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering this fragment as both delegates lets the shared presenter call back here for
        // page changes; this happens only when the host provides the presenter.
        if (context instanceof ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = ((ZBSLoginPresenter.PresenterProvider) context).providePresenter();
            mLoginPresenter.setPresenterForgotPwdAndCreateAccountDelegate(this);
            mLoginPresenter.setPresenterFragmentSwitchDelegate(this);
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void bindView() {
        super.bindView();
        fullLayout = rootView.findViewById(R.id.full_screen_fragment);
        rootView.findViewById(R.id.tv_experience_account).setOnClickListener(this::onViewClick);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.zbs_fragment_account;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initView() {

        // The inner account_fragment container holds the login page; the delegate methods below
        // replace its content through switchFragment.
        loadRootFragment(R.id.account_fragment, new ZBSAccountLoginFragment());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The event carries false and is posted on the activity-scoped bus, so only subscribers in
        // the same activity receive it.
        EventBusActivityScope.getDefault(_mActivity).post(new IslandEvent.IslandShowEvent(false));
        // This runs on every return to visibility, for example after a started page is popped, so
        // the flag and the health check are reset each time.
        BaseApplication.getAppContext().loggedIn = false;
        CentralManager.INSTANCE.stopHealthCheck();
    }

    @Override
    protected void initData() {
        ZBSShopModel info = GlobalDataManger.getShopInfoManger().getShopInfo();
        // All four conditions must hold. For example, with sourceType 0, shop info present and the
        // long connection idle, ZBSConnectFragment(true) is started; if the connection is already
        // connecting, nothing happens.
        if (sourceType != 1 && info != null && !LongNetManager.getInstance().isConnecting() && !LongNetManager.getInstance().isConnected()) {
            start(new ZBSConnectFragment(true));
        }
    }

    @Override
    public void forgotPwd() {
        switchFragment(R.id.account_fragment, new ZBSForgetPwdFragment());
    }

    @Override
    public void createAccount() {
        switchFragment(R.id.account_fragment, new ZBSAccountCreateFragment());
    }


    @Override
    public void termOfService() {
        ZBSPrivacyOrServiceFragment zbsPrivacyOrServiceFragment = new ZBSPrivacyOrServiceFragment();
        zbsPrivacyOrServiceFragment.setType("service");
        switchFragment(R.id.account_fragment, zbsPrivacyOrServiceFragment);
    }

    @Override
    public void privacyAgreement() {
        ZBSPrivacyOrServiceFragment zbsPrivacyOrServiceFragment = new ZBSPrivacyOrServiceFragment();
        zbsPrivacyOrServiceFragment.setType("privacy");
        switchFragment(R.id.account_fragment, zbsPrivacyOrServiceFragment);
    }

    @Override
    public void switchFragment(int fragmentID) {
        // 清空键值，防止其他地方使用
        mLoginPresenter.switchFragmentId = 0;
        // Ids 2 and 4 both start shop selection, and 3 does nothing. Id 9 replaces this page with
        // a fresh instance whose sourceType is 0, so its initData check runs again.
        if (fragmentID == 1) {
            // 登录页
            switchFragment(R.id.account_fragment, new ZBSAccountLoginFragment(1));
        } else if (fragmentID == 2) {
            start(new ZBSSelectShopFragment());
        } else if (fragmentID == 3) {
        } else if (fragmentID == 4) {
            start(new ZBSSelectShopFragment());
        } else if (fragmentID == 5) {
            start(new ZBSCreateShopFragment());
            // 创建门店页面
        } else if (fragmentID == 6) {
            // 获取门位置
            start(new ZBSCreateShopSelectShopAddressFragment());
        } else if (fragmentID == 7) {
            // 创建门店成功页
            start(new ZBSCreateShopSuccessFragment());
        } else if (fragmentID == 8) {
            start(new ZBSPersonalInfoSettingFragment());
            //完善个人信息页
        } else if (fragmentID == 9) {
            // 回到账号管理页面
            replaceFragment(new ZBSAccountFragment(), false);
        } else if (fragmentID == 10) {
            // 门店初始化
            start(new ZBSShopInitFragment());
        } else if (fragmentID == 11) {
            // 设置PIN码
            mLoginPresenter.switchFragmentId = 8;
            // Case 11 is the only one that sets the id again; it leaves 8 in the presenter, which
            // is the personal-info case of this method, while the PIN page runs.
            start(new ZBSPinSetFragment());
        } else if (fragmentID == 12) {
            // 登录连接
            start(newInstance(ZBSConnectFragment.class));
        }
    }

    @Override
    public void switchFragment(int container, Fragment toFragment) {
        // The full-screen layout is shown only when the target container is that layout; every
        // call in this class passes account_fragment instead.
        if (container == fullLayout.getId()) {
            fullLayout.setVisibility(View.VISIBLE);
        }
        super.switchFragment(container, toFragment);
    }

    void onViewClick(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.tv_experience_account) {
            useExperience();
        }
    }

    private void useExperience() {
        // The experience path always uses the fixed AccountInfo.DEFAULT account.
        mInfo = AccountInfo.DEFAULT;
        enterAppUser(mInfo);
    }

    private void enterAppUser(AccountInfo info) {
        // The key and the saved account are set up before the connect screen starts, so that
        // screen finds both in place.
        Constant.AES_KEY = info.terminalPublicKey;
        CacheModel.saveAccountInfo(info);// 保存账号信息
        start(newInstance(ZBSConnectFragment.class));
    }

    private long TOUCH_TIME = 0;

    @Override
    public boolean onBackPressedSupport() {
        // For example, a first press at 10000 ms stores the time and shows the toast. A second
        // press at 11500 ms finishes the activity. A press at 12500 ms would instead show the
        // toast again and restart the window.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            _mActivity.finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
        }
        // Returning true in both branches keeps the back press from reaching the default handling.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment instance can outlive its view, so the reference to the destroyed layout is
        // released here.
        fullLayout = null;
    }
}
