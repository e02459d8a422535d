/*
 * Hosts the home screen and drives the shift flow: login fragments, opening a job with starting
 * cash, handing over another user's open shift, and closing the job. The login presenter is built
 * with this activity as its view and returns results through showUserInfo and sendUserInfoSuccess.
 * checkUserInfo then picks the imprest dialog, the shift dialog or connectAndGetProductInfo, which
 * starts the long connection and the data presenters. Events arrive on the activity-scoped bus
 * registered in initView: MainEvent, long-connection state, island, caller, screensaver,
 * order-cancel and auto-logout. The static weak instance, the network receiver, the idle handler
 * and the delayed handler live from onCreate or initView until onDestroy releases them.
 */
package com.evrivex.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.NetClient;
import com.evrivex.clientlib.entity.PrintCaseEntity;
import com.evrivex.clientlib.entity.ShopUserEntity;
import com.evrivex.clientlib.entity.UserStateInfoBean;
import com.evrivex.enginelib.business.SyncDataModel;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.app.BaseApplication;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.base.BaseActivity;
import com.evrivex.order.bean.ChannelMethod;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.printer.PrinterType;
import com.evrivex.order.dbp.DBClientUtils;
import com.evrivex.order.dbp.DBPrintTaskUtils;
import com.evrivex.order.duty.dialog.ImprestInputDialog;
import com.evrivex.order.duty.dialog.QuitDialog;
import com.evrivex.order.duty.dialog.ShiftRemindDialog;
import com.evrivex.order.event.CallerEvent;
import com.evrivex.order.event.IslandEvent;
import com.evrivex.order.event.MainEvent;
import com.evrivex.order.event.NetworkEvent;
import com.evrivex.order.event.PersonalInfoUpdateEvent;
import com.evrivex.order.event.ScreensaverEvent;
import com.evrivex.order.event.SettingsPickupScreenChangeEvent;
import com.evrivex.order.event.ShopInfoChangeEvent;
import com.evrivex.order.event.TabSelectedEvent;
import com.evrivex.order.event.TipTaxInfoChangeEvent;
import com.evrivex.order.event.WeightConfigureChangeEvent;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.golobal.GlobalMutiLanguageManger;
import com.evrivex.order.golobal.IncomingManager;
import com.evrivex.order.golobal.SettingManger;
import com.evrivex.order.log.LogReportManger;
import com.evrivex.order.log.LogScene;
import com.evrivex.order.log.UploadLogEntity;
import com.evrivex.order.login.LoginContract;
import com.evrivex.order.login.model.AppVersionDataListModel;
import com.evrivex.order.login.model.Detail;
import com.evrivex.order.login.model.ZBSLoginPresenter;
import com.evrivex.order.login.model.ZBSPersonalModel;
import com.evrivex.order.login.mvp.LoginPresenterImpl;
import com.evrivex.order.login.ui.ZBSAccountFragment;
import com.evrivex.order.login.ui.ZBSConnectFragment;
import com.evrivex.order.manager.LongNetCallEvent;
import com.evrivex.order.manager.LongNetManager;
import com.evrivex.order.manager.PrintManager;
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingAnOrderActionType;
import com.evrivex.order.manager.ui.PrintFailedDialog;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.mvp.presenter.FoodChangerPresenter;
import com.evrivex.order.mvp.presenter.NetworkPrintPresenter;
import com.evrivex.order.mvp.presenter.PrintCasePresenter;
import com.evrivex.order.mvp.presenter.PrintPresenter;
import com.evrivex.order.mvp.presenter.ShopSettingsPresenter;
import com.evrivex.order.mvp.presenter.SmsOrEmailSendPresenter;
import com.evrivex.order.mvp.presenter.TakeOutPresenter;
import com.evrivex.order.mvp.presenter.ViceScreenPresenter;
import com.evrivex.order.online.control.event.EventOnlineOrderCancel;
import com.evrivex.order.online.control.model.OnlineWsModel;
import com.evrivex.order.online.ui.dialog.DialogOrderCancelNotice;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.presentation.ImageDisplayManager;
import com.evrivex.order.presentation.base.BasePresentationHelper;
import com.evrivex.order.printer.PrintCenterManager;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.setting.bean.PaymentDevice;
import com.evrivex.order.setting.mvp.SyncDataControlImp;
import com.evrivex.order.table.dialog.OrderSuccessCountdownPop;
import com.evrivex.order.table.event.AutoLogoutEvent;
import com.evrivex.order.table.event.CloseTableMenuEvent;
import com.evrivex.order.ui.animator.ZBSAnimatorUtil;
import com.evrivex.order.ui.dialog.ScreensaverManager;
import com.evrivex.order.ui.pop.MessageCentralPop;
import com.evrivex.order.ui.view.SmartIslandView;
import com.evrivex.order.ui.view.SmartToastView;
import com.evrivex.order.utils.ActivityManager;
import com.evrivex.order.utils.AppVersionControlManger;
import com.evrivex.order.utils.CheckPermissionUtils;
import com.evrivex.order.utils.DownloadingUtil;
import com.evrivex.order.utils.InstallApkUtils;
import com.evrivex.order.utils.LanguageUtil;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.SpiritIslandEventManager;
import com.evrivex.order.utils.ThreadPoolManager;
import com.evrivex.order.utils.ToastUtil;
import com.evrivex.order.utils.payment.PayCardCommonUtils;
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager;
import com.evrivex.order.utils.payment.codepay.CodePayUnionSdk;
import com.evrivex.order.utils.payment.codepay.CodePayUtils;
import com.google.android.libraries.places.api.Places;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.sunmi.devicemanager.ICheckDeviceListener;
import com.sunmi.devicemanager.device.Device;
import com.sunmi.devicesdk.core.DeviceManager;
import com.sunmi.devicesdk.core.PrinterManager;
import com.telletro.print.util.TemplatePrintUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home 页
 */
public class MainActivity extends BaseActivity implements LoginContract.LoginView
        , EasyPermissions.PermissionCallbacks, ZBSLoginPresenter.PresenterProvider {
    /**
     * Created with this activity as its LoginView. It sends getLoginInfo and the job requests,
     * whose path string ("job/create/on" or "job/create/off") comes back as the flag in
     * sendUserInfoSuccess.
     */
    private LoginPresenterImpl mPresenter;
    /**
     * These choice strings come back from the dialog listeners and are compared in shiftSelection
     * and quitSelection. SHIFT is also the fragment tag under which the shift dialog is added.
     */
    public static final String CONFIRM = "confirm";
    public static final String SHIFT = "shift";
    public static final String QUIT = "quit";
    public static final String BACK_LOGIN = "back_login";
    private ShiftRemindDialog mShiftDialog;
    private QuitDialog mQuitDialog;
    private ImprestInputDialog mImprestDialog;
    private NetworkStateReceiver mReceiver;
    /**
     * Held weakly so the static field does not keep a destroyed activity alive. onCreate sets it,
     * and each new instance replaces the previous reference.
     */
    private static WeakReference<MainActivity> _instance;
    /**
     * One presenter instance is shared three ways: SyncDataControlImp gets it in initPresenter,
     * fragments get it via providePresenter, and the 1022 settings case uses its loginViewModel to
     * save payment settings.
     */
    private ZBSLoginPresenter mLoginPresenter;

    /**
     * Returns null before the first onCreate and after the referenced activity has been garbage
     * collected, so callers must null-check.
     */
    public static MainActivity getInstance() {
        return _instance != null ? _instance.get() : null;
    }


    /**
     * Initialised in initPresenter and closed in onDestroy only if it was created.
     */
    private ViceScreenPresenter mViceScreenPresenter;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_main_new;
    }


    /**
     * Non-null exactly while the message center popup is open. showMessageCentralDialog uses it as
     * a guard, and the popup's dismiss listener resets it.
     */
    private MessageCentralPop messageCentralPop;

    /**
     * Holds the most recent print-failed dialog. A new failure dismisses and replaces it, so at
     * most one is on screen.
     */
    private PrintFailedDialog mFailedDialog;
    /**
     * At most one cancellation notice exists. A new cancel event or the screensaver starting
     * dismisses the old one first.
     */
    private DialogOrderCancelNotice orderCancelNotice;

    @Override
    public void initPresenter() {
        // This setup waits until the main queue first goes idle so it does not compete with the
        // first layout and draw. Returning false makes the queue drop the handler after a single
        // run.
        idleHandler = () -> {
            // 预初始化模板打印插件的环境
            TemplatePrintUtil.init(this);
            ImageDisplayManager.startInit();
            DBClientUtils.INSTANCE.initDb(BaseApplication.getAppContext());
            DBPrintTaskUtils.INSTANCE.resumeCachePrintTask();
            GlobalDataManger.INSTANCE.uploadDevicesAppVersion(BaseApplication.getAppContext());
            PrintCenterManager.INSTANCE.updatePrintCenterInfo();
            OnlineWsModel.startWebSocket();

            return false;
        };
        // The handler is kept in a field so onDestroy can remove it if the activity dies before
        // the queue ever goes idle.
        messageQueue.addIdleHandler(idleHandler);

        mPresenter = new LoginPresenterImpl(this);
        mLoginPresenter = new ZBSLoginPresenter();
        // Installs a global sync control wrapping the shared login presenter. Each new
        // MainActivity replaces the previous one's control.
        SyncDataModel.setSyncDataControlImpl(new SyncDataControlImp(mLoginPresenter));
        // Clears order and product presenter state so no cart or catalogue from an earlier session
        // survives into a new login.
        resetApp();
        initCardPayment();
        // Reads the Maps key from manifest meta-data. If the lookup throws, for example when there
        // is no meta-data bundle, the exception is swallowed and Places simply stays
        // uninitialised.
        try {
            String gsKey = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("com.google.android.geo.API_KEY");
            // Places is initialised at most once per process, using the current app locale. An
            // empty or missing key skips it.
            if (!TextUtils.isEmpty(gsKey) && !Places.isInitialized())
                Places.initialize(this, gsKey, LanguageUtil.getInstance().getCurrentLocale());
        } catch (Exception ignored) {
        }
        // Device-manager setup and the label printer check run only when that package is installed
        // on the device.
        if (InstallApkUtils.checkApkExist("com.sunmi.devicemanager")) {
            DeviceManager.getInstance().initialization(this);
            checkLabelPrinter();
        }

        mViceScreenPresenter = new ViceScreenPresenter();
        mViceScreenPresenter.init();
        // Started here and closed in onDestroy.
        SmsOrEmailSendPresenter.INSTANCE.execute();
    }

    /**
     * Both fields are nulled in onDestroy after the idle handler is removed.
     */
    private MessageQueue.IdleHandler idleHandler;
    private MessageQueue messageQueue = Looper.getMainLooper().getQueue();

    /**
     * Registers the code-pay SDK and the card-reader USB receivers. The card terminal is
     * initialised only when a payment device has been saved, using its IP address and the device
     * enum resolved from settings.
     */
    private void initCardPayment() {
        CodePayUnionSdk.INSTANCE.register(this);
        IDTechDeviceManager.INSTANCE.registerUsbReceiversIfNeeded();
        PaymentDevice paymentDevice = PaymentDevice.Companion.getPaymentDevice(this);
        if (paymentDevice != null) {
            PayCardCommonUtils.INSTANCE.init(this, paymentDevice.getIpAddress(), PayCardCommonUtils.INSTANCE.getPaymentDeviceEnum(this), null);
        }
    }

    /**
     * Built during activity construction, so it uses the main thread's looper. It carries only the
     * delayed label-printer check, and onDestroy clears its callbacks.
     */
    private Handler handler = new Handler(Looper.myLooper());

    /**
     * Waits 10 s on the main handler, then moves to a pool thread so reading the cache and
     * resolving devices do not block the UI. Cached ids that PrintPresenter cannot resolve to a
     * Device are dropped. Check results are only logged, and any exception is logged and
     * swallowed.
     */
    private void checkLabelPrinter() {
        handler.postDelayed(() -> {
            ThreadPoolManager.getsInstance().execute(() -> {
                try {
                    List<String> labelPrinterList = CacheModel.getLabelPrinterList();
                    // No cached label printers means nothing to check.
                    if (labelPrinterList == null || labelPrinterList.isEmpty())
                        return;

                    List<Device> list = new ArrayList<>();
                    for (String devId : labelPrinterList) {
                        Device device = PrintPresenter.getInstance().addLabelDevice(devId);
                        if (device != null) {
                            list.add(device);

                        }
                    }
                    // If no cached id resolved to a Device, the async check is skipped.
                    if (list.isEmpty())
                        return;


                    // The listener is a binder Stub, so its callbacks can arrive on a binder
                    // thread. They only log and touch no UI.
                    PrinterManager.getInstance().checkDeviceAsync(list, new ICheckDeviceListener.Stub() {
                        @Override
                        public void onDeviceChecked(Device device, int status, String s) throws RemoteException {
                            LogUtil.d("TTTTT", "Main onDeviceChecked:" + status + ";" + s);
                        }

                        @Override
                        public void onComplete() throws RemoteException {
                            LogUtil.d("TTTTT", "Main onDeviceChecked onComplete");
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e("TTTTT", "Main onDeviceChecked exception");
                    e.printStackTrace();
                }
            });
        }, 10 * 1000L);//延迟10秒
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so getInstance returns this activity from here on.
        _instance = new WeakReference<>(this);
        DownloadingUtil.INSTANCE.removeDownloadApk(this);
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CallerUdpListener.INSTANCE.start();
        // isAppCreate limits the APP_START log to one upload per process. Recreating the activity
        // later finds the flag already cleared.
        if (BaseApplication.getAppContext().isAppCreate) {
            LogReportManger.INSTANCE.uploadLog(
                    new UploadLogEntity.SimpleLog(LogScene.APP_START, null)
            );
            BaseApplication.getAppContext().isAppCreate = false;
        }
    }

    @Override
    public void initView() {
        // The bus is looked up through the current activity. onDestroy unregisters through the
        // same lookup, so both calls must resolve to this activity's bus.
        EventBusActivityScope.getDefault(getCurActivity()).register(this);
        // The version check runs immediately if no permission is missing; otherwise it runs from
        // onRequestPermissionsResult.
        initPermission();
        initReceiver();
        showAccountDialog(false);
        LogUtil.d("MAIN_ACTIVITY", "initView");

        // Loads the card transaction map that onStop saves back.
        PayCardCommonUtils.INSTANCE.getTransMapData();
    }

    private void initReceiver() {
        // The receiver holds the activity only weakly. It is unregistered and nulled in onDestroy.
        mReceiver = new NetworkStateReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);
    }

    /**
     * 主界面账号登录
     */
    private void showAccountDialog(boolean isSwich) {
        // ENTER_LOGIN_AUTO is always posted to the current activity's bus. Only with isSwich false
        // does the new account fragment become the root of main_container; with true it is created
        // but not used.
        ZBSAccountFragment fragment = new ZBSAccountFragment();
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(new MainEvent(MainEvent.ENTER_LOGIN_AUTO));
        if (!isSwich) {
            loadRootFragment(R.id.main_container, fragment);
        }
    }

    /**
     * 主界面 开班\交班
     */
    private void showShiftDialog(UserStateInfoBean infoBean) {
        // One dialog instance is reused across calls. Activity, info bean and listener are reset
        // each time, so a click acts on the latest server record.
        if (mShiftDialog == null) {
            mShiftDialog = new ShiftRemindDialog();
        }
        mShiftDialog.setActivity(this);
        mShiftDialog.setInfoBean(infoBean);
        mShiftDialog.setOnSingleParamListener(type -> {
            shiftSelection(type, infoBean);
        });
        Dialog dialog = mShiftDialog.getDialog();
        // If the dialog is already visible, the fields above still update but it is not added a
        // second time.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the dialog not being restored.
        getSupportFragmentManager().beginTransaction().add(mShiftDialog, SHIFT).commitAllowingStateLoss();
    }

    private void shiftSelection(String type, UserStateInfoBean infoBean) {
        // QUIT returns to account login without loading a fragment. CONFIRM opens a job using the
        // cash, user id and real money from the server record plus the cached account as JSON. Any
        // other string does nothing.
        if (QUIT.equals(type)) {

            showAccountDialog(true);
        } else if (CONFIRM.equals(type)) {
            mPresenter.sendUserInfo("job/create/on", infoBean.cash, infoBean.userId, infoBean.realMoney,
                    AppManager.getGson().toJson(CacheModel.getAccountInfo()));
        }
    }

    /**
     * 主界面 开机备用金
     */
    private void showImprestDialog() {
        // Reused like the shift dialog. The account info is refreshed from cache on each call.
        if (mImprestDialog == null) {
            mImprestDialog = new ImprestInputDialog();
        }
        mImprestDialog.setActivity(this);
        mImprestDialog.setAccountInfo(CacheModel.getAccountInfo());
        mImprestDialog.setOnSingleParamListener(imprest -> {
            // Opens the job with the entered imprest as cash and empty user id and real money.
            // Success arrives in sendUserInfoSuccess with the "job/create/on" flag.
            mPresenter.sendUserInfo("job/create/on", imprest, "", "",
                    AppManager.getGson().toJson(CacheModel.getAccountInfo()));
        });
        Dialog dialog = mImprestDialog.getDialog();
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        mImprestDialog.show(getSupportFragmentManager(), "imprest");
    }

    /**
     * 主界面 退出
     */
    private void showQuitDialog() {
        // Listener and activity are reset on every call. An already visible dialog is left as is.
        if (mQuitDialog == null) {
            mQuitDialog = new QuitDialog();
        }
        mQuitDialog.setActivity(this);
        mQuitDialog.setOnSingleParamListener(this::quitSelection);
        Dialog dialog = mQuitDialog.getDialog();
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        mQuitDialog.show(getSupportFragmentManager(), "quit");
    }

    /**
     * 主界面 退出
     */
    private void quitSelection(String type) {
        // SHIFT closes nothing here. It posts a TabSelectedEvent (index Integer.MIN_VALUE, type 1)
        // for subscribers to handle.
        if (SHIFT.equals(type)) {
            TabSelectedEvent event = new TabSelectedEvent(Integer.MIN_VALUE);
            event.setType(1);
            EventBusActivityScope.getDefault(this).post(event);
        } else if (QUIT.equals(type)) {
            SettingManger.INSTANCE.stopScreensaver();
            IncomingManager.INSTANCE.noticeIslandToastExit();
            resetApp();
            showAccountDialog(true);
        } else if (BACK_LOGIN.equals(type)) {
            SettingManger.INSTANCE.stopScreensaver();
            IncomingManager.INSTANCE.noticeIslandToastExit();
            resetApp();
            loadRootFragment(R.id.main_container, new ZBSAccountFragment());
            ScreensaverManager.INSTANCE.dismissScreensaverDialog();
        }
    }

    /**
     * Connected goes to onResult and Disconnected to onDisconnect. Any other subtype is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongNetCallEvent connected) {
        if (connected instanceof LongNetCallEvent.Connected) {
            onResult(((LongNetCallEvent.Connected) connected).getData());
        } else if (connected instanceof LongNetCallEvent.Disconnected) {
            onDisconnect();
        }
    }

    /**
     * The sticky post lets subscribers registered later still read the latest long-connection
     * state (type 1). Only the post is moved to the UI thread; the payment device refresh runs on
     * the caller's thread.
     */
    public void onResult(Object result) {
        runOnUiThread(() -> EventBusActivityScope.getDefault(this).postSticky(new NetworkEvent(1, true)));

        PaymentDevice dev = PaymentDevice.Companion.getPaymentDevice(this);
        GlobalDataManger.getShopInfoManger().updatePaymentDevice(dev);
    }

    public void onDisconnect() {
        // Everything runs on the UI thread. State is marked down and the NetClient instance is
        // torn down before the early return, so backgrounding or an ongoing payment only skips
        // pushing the connect page.
        runOnUiThread(() -> {
            LogReportManger.INSTANCE.uploadLongConnectLog("长连接断开，退出到登录页面");
            EventBusActivityScope.getDefault(this).postSticky(new NetworkEvent(1, false));
            EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(new MainEvent(MainEvent.ENTER_LOGIN_AUTO));
            NetClient.getInstance().onDestroyInstance();
            //应用在后台或正在处理交易时，不进入连接页面
            if (BaseApplication.hasEnterBackground || GlobalDataManger.isDealPayEvent) {
                return;
            }
            LogReportManger.INSTANCE.uploadLongConnectLog("长连接断开，进入连接页面");
            start(new ZBSConnectFragment());
        });
    }

    /**
     * 连接长链接，并去获取产品信息
     */
    private void connectAndGetProductInfo() {
        // Called from sendUserInfoSuccess after a job opens and from checkUserInfo when the
        // server's open job belongs to the cached user.
        Log.e("LongNetManager", "connectAndGetProductInfo onResult: " + this);
        // Reached (after MainEvent(4)'s job-status query) from a successful job-on and from
        // checkUserInfo for the same user. Each call re-runs every presenter below and re-sets the print callback.
        LongNetManager.getInstance().initLongConnection();
        TakeOutPresenter.getInstance().execute();
        PrintCasePresenter.getInstance().execute();
        NetworkPrintPresenter.getInstance().execute();
        FoodChangerPresenter.INSTANCE.execute();
        GlobalMutiLanguageManger.INSTANCE.execute();
        // Print failures from here on open the dialog through callback. onDestroy sets the
        // callback back to null.
        PrintManager.Companion.getInstance().setPrintResultCallBack(callback);
        // 按推送的店铺设置变更类型通知各页面
        ShopSettingsPresenter.INSTANCE.execute((state) -> {
            // Codes not listed post nothing. The lambda returns null as its Unit result, and the
            // 1015 early return also ends the callback.
            switch (state) {
                case 1012:
                    EventBusActivityScope.getDefault(getCurActivity()).post(new ShopInfoChangeEvent(ShopInfoChangeEvent.SHOP_SETTING));
                    break;
                case 1019:
                    EventBusActivityScope.getDefault(getCurActivity()).post(new ShopInfoChangeEvent(ShopInfoChangeEvent.SHOP_ORDER_TYPE_LANGUAGE));
                    break;
                case 1040:
                    EventBusActivityScope.getDefault(getCurActivity()).post(new WeightConfigureChangeEvent());
                    break;
                case 2000:
                    EventBusActivityScope.getDefault(getCurActivity()).post(new SettingsPickupScreenChangeEvent());
                    break;
                case 1014:
                    EventBusActivityScope.getDefault(getCurActivity()).post(new ShopInfoChangeEvent(ShopInfoChangeEvent.SHOP_ORDER_TYPE));
                    break;
                case 1015:
                    //账户资料修改成功
                    ShopUserEntity userInfo = GlobalDataManger.INSTANCE.getUserManger().getUserEntity();
                    // Without a user entity no update event is sent.
                    if (userInfo == null) {
                        return null;
                    }
                    // Mobile, name, avatar and account id come from the user entity, but the email
                    // comes from the cached account info.
                    PersonalInfoUpdateEvent event = new PersonalInfoUpdateEvent(new ZBSPersonalModel(
                            userInfo.mobile, CacheModel.getAccountInfo().email, userInfo.userName, userInfo.headImg, userInfo.accountId));
                    EventBusActivityScope.getDefault(this).post(event);
                    break;
                case 1022: {
                    Log.d("更新次数", "INT_SHOP_TIP_TAX_SETTINGS_INFO");
                    // The event and the payment settings save happen only while the current
                    // activity exists and is not finishing. The save also needs the login view
                    // model and its pin code manager.
                    Activity curAc = getCurActivity();
                    if (curAc != null && !curAc.isFinishing()) {
                        EventBusActivityScope.getDefault(curAc).post(new TipTaxInfoChangeEvent());
                        //保存支付设置
                        if (mLoginPresenter.loginViewModel != null && mLoginPresenter.loginViewModel.pinCodeManger != null) {
                            mLoginPresenter.loginViewModel.pinCodeManger.savePaymentSettings(CacheModel.getPaymentSettingsBean());
                        }
                    }
                    break;
                }
                case 1023:
                    EventBusActivityScope.getDefault(getCurActivity()).post(new ShopInfoChangeEvent(ShopInfoChangeEvent.SHOP_SETTING_EXT_OFFLINE));
                    break;
            }
            return null;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainEvent event) {
        Logger.d("onEvent: " + event.type);
        // CONNECT_SUCCESS only requests login and job state. The long connection opens later, in
        // connectAndGetProductInfo, once checkUserInfo accepts the user.
        if (event.type == MainEvent.CONNECT_SUCCESS) {
            //连接长链接，并获取产品信息
            mPresenter.getLoginInfo();
        } else if (event.type == MainEvent.QUIT) {
            //退出
            showQuitDialog();
        } else if (event.type == MainEvent.QUIT_AUTO) {
            //退出到账号登录页
            quitSelection(QUIT);
        } else if (event.type == MainEvent.BACK_LOGIN_PAGE) {
            //返回账号登录页并关闭屏保
            quitSelection(BACK_LOGIN);
        } else if (event.type == MainEvent.SHIFT) {
            //关班 备用金
            resetApp();
            // Presenters are reset before the job-off request, using the cached user id and the
            // event's money. On success, sendUserInfoSuccess resets them again.
            mPresenter.sendUserInfo("job/create/off", "", CacheModel.getAccountInfo().userId, event.money, "");
        } else if (event.type == MainEvent.SHUTUP) {
            //退出程序
            finishAffinity();
        }
    }

    /**
     * Success is ignored. A failure forwards everything to showPrintFailedDialog, which posts to
     * the UI thread, so the listener may be invoked from any thread.
     */
    PrintPresenter.OnPrintListener callback = new PrintPresenter.OnPrintListener() {
        @Override
        public void onPrintSuccess(OrderBean order) {

        }

        @Override
        public void onPrintFail(PrinterType type, Device device, OrderBean order, int orderType, int printJobType, PrintCaseEntity printCase, String terminal, String ip, boolean repeatPrint, int finalDefRepeatCount) {
            showPrintFailedDialog(type, device, order, orderType, printJobType, printCase, terminal, ip, repeatPrint, finalDefRepeatCount);
        }
    };

    private void showPrintFailedDialog(PrinterType printerType, Device device, OrderBean bean, int num, int type,
            PrintCaseEntity entity, String source, String dest, boolean isMove, int flag) {
        runOnUiThread(() -> {
            // A newer failure replaces the old dialog. dismissAllowingStateLoss avoids a
            // state-loss exception if state was already saved.
            if (mFailedDialog != null) {
                mFailedDialog.dismissAllowingStateLoss();
                mFailedDialog = null;
            }
            // The local variable lets the dismiss listener refer to this exact instance even after
            // the field points to a newer dialog.
            PrintFailedDialog dialog = new PrintFailedDialog();
            mFailedDialog = dialog;
            mFailedDialog.setActivity(this);
            mFailedDialog.setPrintType(printerType);
            mFailedDialog.setOnClickListener(() -> onPrintFailedDialogClick(flag));
            // The dismiss listener clears the field only while it still holds this dialog.
            mFailedDialog.setDismissListener(() -> {
                dialog.onDestroyView();
                if (mFailedDialog == dialog) {
                    mFailedDialog = null;
                }
            });
            mFailedDialog.show(getSupportFragmentManager(), "print");
        });
    }

    private void onPrintFailedDialogClick(int flag) {
        // A click closes whichever print-failed dialog the field currently holds.
        mFailedDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IslandEvent event) {
        // The island view is looked up on each event. Each event subtype maps to one island call,
        // and subtypes not listed are ignored.
        SmartIslandView view = findViewById(R.id.smart_island_view);


        if (event instanceof IslandEvent.IslandShowEvent) {
            view.showIsland(((IslandEvent.IslandShowEvent) event).getShow());
        } else if (event instanceof IslandEvent.IslandShowMemberInfoEvent) {
            view.showMemberInfo(((IslandEvent.IslandShowMemberInfoEvent) event).getMemberInfo());
        } else if (event instanceof IslandEvent.IslandShowFromRight) {
            View rootview = findViewById(R.id.rootview);
            // The view is made visible but fully transparent first, so the slide-in 500 ms later
            // starts from an invisible state.
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0);
            new Handler().postDelayed(() -> {
                ZBSAnimatorUtil.INSTANCE.slideInFromRight(rootview, view, () -> null);
            }, 500);
        } else if (event instanceof IslandEvent.IslandHideMemberInfoEvent) {
            view.hideMemberInfo();
        } else if (event instanceof IslandEvent.IslandToastDrawerEvent) {
            IslandEvent.IslandToastDrawerEvent ev = (IslandEvent.IslandToastDrawerEvent) event;
            // Opens the message center under the toast view carried by the event. A second request
            // while it is open is ignored.
            showMessageCentralDialog(ev.getAnchorView());
        } else if (event instanceof IslandEvent.IslandShowInfoEvent) {
            IslandEvent.IslandShowInfoEvent ev = (IslandEvent.IslandShowInfoEvent) event;

            view.showMemberInfo(ev.getMemberInfo(), ev.getStateIc());
        } else if (event instanceof IslandEvent.IslandShowDebut) {
            IslandEvent.IslandShowDebut ev = (IslandEvent.IslandShowDebut) event;
            view.showDebut(findViewById(R.id.rootview), ev.getType(), ev.getX(), ev.getY(), ev.getToX(), ev.getToY(), ev.getData());

        } else if (event instanceof IslandEvent.IslandShadowInfoEvent) {
            IslandEvent.IslandShadowInfoEvent ev = (IslandEvent.IslandShadowInfoEvent) event;
            view.showShadowMemberInfo(ev.getMemberInfo(), ev.getStateIc());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallerEvent event) {
        // Only incoming or ongoing calls are handled. The phone rings only if the island actually
        // accepted showing the call.
        if (event.isIncomingCall() || event.isOnCall()) {
            SpiritIslandEventManager.setSpiritIslandState(true);
            if (((SmartIslandView) findViewById(R.id.smart_island_view)).showIncomingCall(event)) {
                IncomingManager.INSTANCE.ringByPhone(event.getPhone());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnlineOrderCancel event) {
        // Cancellation notices are suppressed when nobody is logged in or when the settings lock
        // is on.
        if (!BaseApplication.getAppContext().loggedIn)
            return;
        if (SettingManger.INSTANCE.isLock())
            return;
        if (orderCancelNotice != null) {
            orderCancelNotice.dismiss();

            orderCancelNotice = null;
        }
        // Any previous notice is dismissed first. The new one is shown at the bottom-end corner of
        // the decor view, offset by the front_10px dimension on both axes.
        orderCancelNotice = new DialogOrderCancelNotice(this, event.getOrder());

        orderCancelNotice.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.END,
                ResourcesUtils.getDimen(R.dimen.front_10px),
                ResourcesUtils.getDimen(R.dimen.front_10px));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScreensaverEvent event) {
        // When the screensaver becomes active, the card-payment and order views on the second
        // display are hidden and any cancel notice is closed.
        if (event.isActivity()) {
            ImageDisplayManager.hideCardPaymentView();
            ImageDisplayManager.hideOrderView(event.isCleanGoodsList());

            if (orderCancelNotice != null) {
                orderCancelNotice.dismiss();

                orderCancelNotice = null;

            }

            // When this setting equals 1, the screensaver is replaced by a return to the login
            // page. Any other value shows the screensaver dialog.
            if (SettingManger.INSTANCE.getLogoutWithScreensaverMethod() == 1) {
                EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(new MainEvent(MainEvent.BACK_LOGIN_PAGE));
                SettingManger.INSTANCE.noticeCloseScreensaverWithSignout();
            } else {
                ScreensaverManager.INSTANCE.showScreensaverDialog(this);
            }
        } else {
            // Boolean.TRUE.equals treats a null flag as false. With neither flag true, nothing
            // happens.
            if (Boolean.TRUE.equals(event.isSignOut())) {

                ImageDisplayManager.hideOrderView(true);
                ImageDisplayManager.hideCardPaymentView();

            } else if (Boolean.TRUE.equals(event.isSignIn())) {

                ImageDisplayManager.showOrderView();
                ImageDisplayManager.showLoginUi(true, false);


            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AutoLogoutEvent event) {
        onAutoLogoutByAfterPlacingAnOrder(event.getOrderType(), event.getActionType());
    }

    /**
     * With logout mode 0, only Dinein and DineinNoTable orders continue; any other channel
     * returns. With any nonzero mode, the countdown shows for every channel.
     */
    private void onAutoLogoutByAfterPlacingAnOrder(int type, AfterPlacingAnOrderActionType from) {
        ChannelMethod method = ChannelMethod.of(type);

        if (SettingManger.INSTANCE.getLogoutWithOrderMode() == 0 && method != ChannelMethod.Dinein
                && method != ChannelMethod.DineinNoTable) {
            return;
        }
        OrderSuccessCountdownPop pop = new OrderSuccessCountdownPop(getCurActivity());
        pop.setCloseCallback((b) -> {
            // Only a close reported as false logs out. A SEND_ORDER action also closes the table
            // menu before QUIT_AUTO runs quitSelection(QUIT).
            if (!b) {
                if (from == AfterPlacingAnOrderActionType.SEND_ORDER) {
                    EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(new CloseTableMenuEvent());
                }
                EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(new MainEvent(MainEvent.QUIT_AUTO));
                SettingManger.INSTANCE.noticeCloseScreensaverWithSignout();
            }

            return null;
        });
        pop.show();
    }

    private void resetApp() {
        // Used before login, on quit, on back-to-login and around job close, so both singletons
        // start empty for the next user.
        OrderPresenterImpl.getInstance().reset();
        ProductPresenterImpl.getInstance().reset();
    }

    /**
     * 展示消息中心弹窗
     */
    private void showMessageCentralDialog(SmartToastView anchorView) {
        if (messageCentralPop != null) {
            return;
        }
        // Fills the space from the anchor's bottom edge to the screen bottom. For example, a 1080
        // px screen with the anchor at y 40 and height 60 gives 1080 − 100 = 980 px; the float sum
        // is truncated.
        int height = getResources().getDisplayMetrics().heightPixels - (int) (anchorView.getY() + anchorView.getHeight());
        messageCentralPop = new MessageCentralPop(this);
        messageCentralPop.setHeight(height);
        // The dismiss listener clears the guard field and posts the closed event. The opening
        // event is posted just after showing, so subscribers see opening, then closed.
        messageCentralPop.setOnDismissListener(() -> {
            messageCentralPop = null;
            EventBusActivityScope.getDefault(this).post(new IslandEvent.IslandToastDrawerClosedEvent());
        });
        messageCentralPop.showAsDropDown(
                anchorView,
                getResources().getDimensionPixelSize(R.dimen.front_1px),
                getResources().getDimensionPixelSize(R.dimen.front_10px),
                Gravity.TOP | Gravity.END
        );
        EventBusActivityScope.getDefault(this).post(new IslandEvent.IslandToastDrawerOpeningEvent());
    }

    @Override
    public ZBSLoginPresenter providePresenter() {
        return mLoginPresenter;
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStop() {
        LogUtil.d("MAIN_ACTIVITY", "onStop");
        // Persists the transaction map loaded in initView before the activity stops.
        PayCardCommonUtils.INSTANCE.saveTransMapData();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Order matters: the print callback and bus registration go first so no event or failure
        // reaches a dismantled activity, then dialogs, receiver, idle handler and pending handler
        // work are released.
        CodePayUnionSdk.INSTANCE.unRegister();
        CodePayUtils.INSTANCE.onViewDestroy();

        PrintManager.Companion.getInstance().setPrintResultCallBack(null);
        EventBusActivityScope.getDefault(getCurActivity()).unregister(this);

        if (mShiftDialog != null) {
            mShiftDialog.dismissAllowingStateLoss();
        }
        mShiftDialog = null;
        if (mQuitDialog != null) {
            mQuitDialog.dismissAllowingStateLoss();
        }
        mQuitDialog = null;
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        // Removing the idle handler covers the case where the queue never went idle. Any exception
        // is logged rather than thrown during teardown.
        if (messageQueue != null && idleHandler != null) {
            try {
                messageQueue.removeIdleHandler(idleHandler);
            } catch (Exception e) {
                LogUtil.e("MAIN_ACTIVITY", "Error removing idle handler: " + e.getMessage());
            }
        }
        idleHandler = null;
        messageQueue = null;

        // 移除所有的 Handler 回调
        handler.removeCallbacksAndMessages(null);
        handler = null;


        // Dismisses second-screen presentations and then destroys the helper.
        BasePresentationHelper.getInstance().dismissAll();
        BasePresentationHelper.getInstance().destroy();
        if (mViceScreenPresenter != null) {
            mViceScreenPresenter.close();
        }
        SmsOrEmailSendPresenter.INSTANCE.close();

        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each ACTION_UP calls keepAlive before normal dispatch. The touch itself is never
        // consumed here.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            SettingManger.INSTANCE.keepAlive();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showUserInfo(UserStateInfoBean body) {
        // The decision in checkUserInfo runs on the UI thread, since it may show dialogs.
        runOnUiThread(() -> {
            Log.i("bps", "showUserInfo: " + new Gson().toJson(body));
            checkUserInfo(body);
        });
    }

    /**
     * 上下班 请求回调
     */
    @Override
    public void sendUserInfoSuccess(String flag) {
        // Both branches run on the UI thread. Opening a job starts the connection and presenters.
        // Closing one goes back to login and clears caches. Other flags do nothing.
        runOnUiThread(() -> {
            if ("job/create/on".equals(flag)) {
                ToastUtil.showToast(getString(R.string.main_job_on));
                connectAndGetProductInfo();
            } else if ("job/create/off".equals(flag)) {
                ToastUtil.showToast(getString(R.string.main_job_off));
                // 进入账号登录页
                showAccountDialog(true);


                // 清除cache
                resetApp();
            }
        });
    }

    /**
     * A null record or missing user id shows the imprest dialog. A user id other than the cached
     * account's, for example server "B" versus cached "A", shows the shift dialog. A match
     * connects directly.
     */
    private void checkUserInfo(UserStateInfoBean infoBean) {
        //获取开班信息是否非空
        if (infoBean == null || infoBean.userId == null) {
            showImprestDialog();
        } else if (!infoBean.userId.equals(CacheModel.getAccountInfo().userId)) {
            showShiftDialog(infoBean);
        } else {
            connectAndGetProductInfo();
        }
    }


    /**
     * Static and holding a weak reference so the registered receiver cannot keep the activity
     * alive. Broadcasts after the activity is collected are dropped.
     */
    private static class NetworkStateReceiver extends BroadcastReceiver {

        private final WeakReference<MainActivity> activityRef;

        NetworkStateReceiver(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity activity = activityRef.get();
            if (activity == null)
                return;
            boolean isConnected = false;
            String connectionType = "";

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }

            // On API 23+, the first connected network found sets the type name. Older versions
            // check Wi-Fi, then mobile, then Ethernet, so a device on both Wi-Fi and Ethernet
            // reports "WIFI".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //适用于 Android 6.0 (API level 23) 及更高版本 (API level 23+)
                Network[] networks = connectivityManager.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        isConnected = true;
                        connectionType = networkInfo.getTypeName();
                        break;
                    }
                }
            } else {
                // 适用于Android 5.x 及以下版本 (API level < 23)
                NetworkInfo isWifiConnect = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo isMobileConnect = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo isEthernetConnect = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

                if (isWifiConnect != null && isWifiConnect.isConnected()) {
                    isConnected = true;
                    connectionType = "WIFI";
                } else if (isMobileConnect != null && isMobileConnect.isConnected()) {
                    isConnected = true;
                    connectionType = "MOBILE";
                } else if (isEthernetConnect != null && isEthernetConnect.isConnected()) {
                    isConnected = true;
                    connectionType = "ETHERNET";
                }
            }

            LogReportManger.INSTANCE.uploadLongConnectLog("NetworkStateChange:isConnected = " + isConnected + ",type = " + connectionType);
            // Type 0 marks device network state, distinct from the long-connection state that
            // onResult and onDisconnect post as type 1.
            EventBusActivityScope.getDefault(activity).post(new NetworkEvent(0, isConnected));

        }

    }

    private Activity getCurActivity() {
        // Returns whatever ActivityManager tracks as current, which may be another activity or
        // null.
        return ActivityManager.getInstance().currentActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions receives the result, but the version check runs whether or not anything
        // was granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        checkVersion();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    private void initPermission() {
        String[] perms = CheckPermissionUtils.checkPermission(this);
        if (perms.length == 0) {
            checkVersion();
        } else {
            // Requests only the still-missing permissions under request code 100. The result lands
            // in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, perms, 100);
        }
    }

    private void checkVersion() {
        AppVersionControlManger.INSTANCE.checkVersion((result, exception, requestCode) -> {
            // A null result, such as a failed request, skips the update check. An update is
            // offered only when a newer Detail is found.
            if (result == null) {
                return;
            }
            Detail detail = AppVersionControlManger.INSTANCE.checkVersionHasUpdate(this, (AppVersionDataListModel) result);
            if (detail != null) {
                AppVersionControlManger.INSTANCE.updateVersion(this, detail, false);
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d("TTTTT", "newConfig: " + GsonUtil.jsonToString(newConfig));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for request code 1122 on Android 8.0+. The cached apk is installed only if
        // the app may now request package installs; otherwise a toast explains it cannot install.
        if (requestCode == 1122 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                DownloadingUtil.INSTANCE.install(this, CacheModel.getApkInstallPath(), "0");
            } else {
                Toast.makeText(this, "权限未授予，无法安装应用", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Fragment argument sizes are traced before super writes the saved state. The two numbers
        // are passed straight to the tracer, and any report goes to LogReport as JSON under the
        // OTHER module.
        FragmentArgsSizeTracer.INSTANCE.traceAndReportIfNeeded(
                getSupportFragmentManager(),
                200,
                15,
                (info) -> {
                    LogReport.i(
                            LogModuleEnum.OTHER.getDescriptionZh(),
                            LogModuleEnum.OTHER.getDescriptionEn(),
                            GsonUtil.jsonToString(info),
                            LogModuleEnum.OTHER
                    );
                    return Unit.INSTANCE;
                }
        );

        super.onSaveInstanceState(outState);
    }
}
