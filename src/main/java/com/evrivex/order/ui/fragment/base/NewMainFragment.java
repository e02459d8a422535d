/*
 * Main screen after sign-in: it hosts the level fragment as its root child and, on creation,
 * starts background services, loads shop data and sets up log reporting. It registers on the
 * activity-scoped event bus in initPresenter and unregisters in onDestroyView. It reacts to a
 * sticky login event by popping itself, and to island phone events by showing an incoming call
 * popup. The callPop field and the IncomingManager popped flag together track whether that popup
 * is open.
 */
package com.evrivex.order.ui.fragment.base;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.order.R;
import com.evrivex.order.app.BaseApplication;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.databinding.FragmentMainBinding;
import com.evrivex.order.event.CallerEvent;
import com.evrivex.order.event.IslandEvent;
import com.evrivex.order.event.MainEvent;
import com.evrivex.order.event.ShopInfoChangeEvent;
import com.evrivex.order.golobal.CentralManager;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.golobal.IncomingManager;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.online.control.model.OnlineWsModel;
import com.evrivex.order.order.ui.common.AutoVoidRecordUploader;
import com.evrivex.order.setting.NormalConstant;
import com.evrivex.order.setting.bean.PaymentDevice;
import com.evrivex.order.ui.fragment.main.LevelFragment;
import com.evrivex.order.ui.pop.IncomingCallPop;
import com.evrivex.order.ui.view.SmartIslandPhoneView;
import com.evrivex.order.user.UserManager;
import com.evrivex.order.utils.IpUtil;
import com.evrivex.order.utils.MainThreadExecutor;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.payment.codepay.CodePayUnionSdk;
import com.orhanobut.logger.Logger;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainFragment extends BaseFragment {

    /**
     * The incoming call popup currently shown, replaced each time a new call action arrives.
     */
    private IncomingCallPop callPop;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main;
    }

    @Override
    public void initPresenter() {
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void onDestroyView() {
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        Log.i("BundleSize", "ENTER_LOGIN_AUTO onDestroyView");
        setUserVisibleHint(false);
        super.onDestroyView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time this screen becomes visible the app is marked signed in, and pending auto-void
        // records are uploaded if any exist.
        BaseApplication.getAppContext().loggedIn = true;
        AutoVoidRecordUploader.INSTANCE.uploadAutoVoidRecordsIfExist();
    }

    /**
     * Sticky, so a MainEvent posted before registration is still delivered; only ENTER_LOGIN_AUTO
     * pops this screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MainEvent mainEvent) {
        Logger.d("onEvent: "+mainEvent.type);
        if (mainEvent.type == MainEvent.ENTER_LOGIN_AUTO) {
            Log.i("BundleSize", "ENTER_LOGIN_AUTO");
            pop();
        }
    }

    @Override
    public void initView() {
        //开启远程汇联后台启动配对
        CodePayUnionSdk.INSTANCE.startPairService(requireContext());
        // Dinner mode holds for every ordering scene type except 2.
        NormalConstant.IS_DINNER = GlobalDataManger.getShopInfoManger().getShopInfo().getOrderingSceneType() != 2;
        // 读取缓存
        PaymentDevice.Companion.setCurrentPaymentDevice(getContext());
        // Reuse a restored level child when one exists, else create a new one before loading it as
        // root.
        SupportFragment firstFragment = findChildFragment(LevelFragment.class);
        if (firstFragment == null) {
            firstFragment = newInstance(LevelFragment.class);
        }
        loadRootFragment(R.id.fl_main_container, firstFragment);
        // The message button, hidden on sign-out, shows again for the one signed in.
        IncomingManager.INSTANCE.noticeIslandToastStartup();
        // The badge is set only when a view is bound; null is returned only to satisfy the
        // callback's return type.
        CentralManager.INSTANCE.pullMessageCount((aLong, integer) -> {
            if (CentralManager.INSTANCE.getBindView() != null){
                CentralManager.INSTANCE.getBindView().setBadge(aLong,integer);
            }
            return null;
        });

        CentralManager.INSTANCE.startHealthCheck();
    }

    @Override
    protected void initData() {
        //连接线上点餐ws
        OnlineWsModel.startWebSocket();
        CacheModel.setRoundTypeNum(CacheModel.getPaymentSettingsBean());
        UserManager.INSTANCE.queryAllUser(null);

        GlobalDataManger.getShopInfoManger().getPrintSchemeList(null);
        GlobalDataManger.getShopInfoManger().getPrinterList(null);
        GlobalDataManger.getShopInfoManger().getHappyHourList(null);
        GlobalDataManger.getShopInfoManger().getLanguageSettingList((aBoolean, a, s) -> {
            // Only a successful result with a equal to 1 posts the sticky language change event,
            // and it is posted from the main thread.
            if (aBoolean && a == 1) {
                MainThreadExecutor.runOnMainThread(() ->
                        EventBusActivityScope.getDefault(_mActivity).postSticky(new ShopInfoChangeEvent(ShopInfoChangeEvent.SHOP_ORDER_TYPE_LANGUAGE)));
            }
            return null;
        });
        GlobalDataManger.getShopInfoManger().saveCodePayInfo();
        // True when this device's inner IP address equals the cached server IP.
        boolean isWifiConnect = IpUtil.getInnerIpAddress(true).equals(CacheModel.getServerIp());
        LogReport.init(BaseApplication.getAppContext(),
                ApiConstants.SERVER_ADDRESS,
                CacheModel.getAccountInfo().shopId,
                CacheModel.getAccountInfo().shopName,
                CacheModel.getAccountInfo().type,
                CacheModel.getAccountInfo().userId,
                isWifiConnect, 2);

        LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), "进入主页面", LogModuleEnum.CONNECT);
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMainBinding.inflate(inflater, container, false).getRoot();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IslandEvent event) {
        // Only phone action events are handled; other island events are ignored.
        if (event instanceof IslandEvent.IsLandPostPhoneActionEvent) {
            IslandEvent.IsLandPostPhoneActionEvent isLandPostPhoneActionEvent = (IslandEvent.IsLandPostPhoneActionEvent) event;
            CallerEvent callerEvent = isLandPostPhoneActionEvent.getCallerEvent();
            if (callerEvent == null) {
                return;
            }
            // Skip when a call popup is already open or the island view is no longer attached, so
            // one popup shows at a time.
            if (IncomingManager.INSTANCE.isPoppedCalling()) {
                return;
            }
            SmartIslandPhoneView islandPhoneView = isLandPostPhoneActionEvent.getIslandView();
            if (islandPhoneView.getParent() == null) {
                return;
            }
            islandPhoneView.active();
            // Dismiss any earlier popup before its reference is overwritten.
            if (callPop != null) {
                callPop.dismiss();
            }
            callPop = new IncomingCallPop(requireContext(), getChildFragmentManager(), callerEvent);
            callPop.setIslandEvent(isLandPostPhoneActionEvent);
            // Closing the popup deactivates the island view and clears the popped flag so a later
            // call can show again.
            callPop.setOnDismissListener(() -> {
                islandPhoneView.disactive();
                IncomingManager.INSTANCE.setPoppedCalling(false);
            });
            // The x offset centers the popup under the island view: a 300 px view and a 200 px
            // popup give (300 - 200) / 2 = 50.
            callPop.showAsDropDown(islandPhoneView, (islandPhoneView.getWidth() - callPop.getWidth()) / 2, ResourcesUtils.getDimen(R.dimen.front_20px));
            // The flag is set after showing, then the caller's phone is taken off hook.
            IncomingManager.INSTANCE.setPoppedCalling(true);
            IncomingManager.INSTANCE.offhookByPhone(callerEvent.getPhone());
        }
    }
}
