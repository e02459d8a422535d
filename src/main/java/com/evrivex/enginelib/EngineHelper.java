/*
 * Serves as the single entry point that sets up the engine: a lazily created singleton that stores
 * the application Context, opens the DAO session, installs a global RxJava error handler and
 * points the network and socket layers at the given addresses. initEngine must run first, because
 * login, logout and the print-center methods use the stored Context, and getDaoSession returns
 * null until then. login and logout write shop and key values into the shared Constant fields,
 * start or signal Android services, and announce the change by broadcast.
 */
package com.evrivex.enginelib;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.evrivex.enginelib.business.ConnectRecord;
import com.evrivex.enginelib.business.bean.ConnectRecordVO;
import com.evrivex.enginelib.gen.DaoMaster;
import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.network.IndependentRetrofitManager;
import com.evrivex.enginelib.network.RetrofitManager;
import com.evrivex.enginelib.printcenter.PrintService;
import com.evrivex.enginelib.server.GoodsServer;
import com.evrivex.enginelib.server.SyncServer;
import com.evrivex.enginelib.socket.SocketConstants;
import com.evrivex.enginelib.util.DBHelper;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.loglib.util.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class EngineHelper {
    private String shopName;//商户名称
    private String shopId;//商户id
    private String token;//商户token
    private String appId;//应用id

    private Context context;
    /**
     * Fallback app id that login and logout use when none is passed; it stays empty until
     * rejectAppId sets it.
     */
    private String LABEL_APP_ID= "";//可通过rejectAppId覆盖

    /**
     * Holder idiom: the JVM creates the instance on the first access to this class, so creation is
     * lazy and happens once.
     */
    private static class SingleHolder {
        private static final EngineHelper instance = new EngineHelper();
    }

    public static final EngineHelper instance = SingleHolder.instance;

    public static EngineHelper getInstance() {
        return EngineHelper.SingleHolder.instance;
    }

    private EngineHelper() {
    }

    private DaoSession daoSession = null;

    public void initEngine(Context context, String url, String uri) {
        LogUtil.i("engine", "init");
        // Keeps the application Context rather than the one passed in, so a short-lived Activity
        // is not held by the singleton.
        this.context = context.getApplicationContext();
        initDb();
        setRxJavaErrorHandler();

        // The base URLs and the socket URI change only for non-empty arguments; otherwise the
        // values those classes already hold stay.
        if (!TextUtils.isEmpty(url)) {
            RetrofitManager.getInstance();
            RetrofitManager.BASE_URL = url;
            IndependentRetrofitManager.getInstance();
            IndependentRetrofitManager.BASE_URL = url;
        }

        if (!TextUtils.isEmpty(uri)) {
            SocketConstants.URI = uri;
        }
    }

    private void initDb() {
        DBHelper dbHelper = new DBHelper(context);
        DaoMaster daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    //可设定成自己的md5秘钥
    public void rejectMd5Key(String key){
        // An empty key is ignored and the current Constant.MD5_KEY stays.
        if (TextUtils.isEmpty(key))return;
        Constant.MD5_KEY = key;
    }

    //初始化设置应用id
    public void rejectAppId(String appId){
        if (TextUtils.isEmpty(appId))return;
        LABEL_APP_ID = appId;
    }

    public void login(String shopId, String shopName, String token, String aes, String appId, boolean startNsd) {
        // Returns without any effect when shopId, shopName or token is empty.
        if (TextUtils.isEmpty(shopId))return;
        if (TextUtils.isEmpty(shopName))return;
        if (TextUtils.isEmpty(token))return;

        // An empty aes falls back to the same default key that logout restores, and an empty appId
        // falls back to LABEL_APP_ID.
        if (TextUtils.isEmpty(aes)){
            Constant.AES_KEY = "YOUR_AES_KEY_16B";
        }else {
            Constant.AES_KEY = aes;
        }

        if (TextUtils.isEmpty(appId)){
            Constant.APP_ID = LABEL_APP_ID;
        }else {
            Constant.APP_ID = appId;
        }

        LogUtil.i("clh", "login shopId:" + shopId);
        Intent intent = new Intent(context, GoodsServer.class);
        Intent syncServerIntent = new Intent(context, SyncServer.class);
        intent.putExtra("START_NSD", startNsd);
        // From API 26, apps must use startForegroundService to start services while in the
        // background, and each started service is expected to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
            context.startForegroundService(syncServerIntent);
        }else {
            context.startService(intent);
            context.startService(syncServerIntent);
        }
        // The shop values are stored before the login broadcast, so receivers of
        // "action_login_server" can read the new shop.
        Constant.SHOP_ID = shopId;
        Constant.SHOP_NAME = shopName;
        Constant.SHOP_TOKEN = token;
        Intent tmp = new Intent("action_login_server");
        context.sendBroadcast(tmp);
    }

    //开关打印中心
    public void startPrintCenterService(){
        LogUtils.log("startPrintCenterService1");
        Intent intent = new Intent(context, PrintService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        }else {
            context.startService(intent);
        }
        LogUtils.log("startPrintCenterService10");
    }

    /**
     * The stop travels as a start request carrying the extra "state" set to false, which
     * PrintService receives; isForce is only logged.
     */
    public void stopPrintCenterService(boolean isForce){
        LogUtils.log("stopPrintCenterService1:"+isForce);
        Intent intent = new Intent(context, PrintService.class);
        intent.putExtra("state",false);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        }else {
            context.startService(intent);
        }
        LogUtils.log("stopPrintCenterService10");
    }

    public void logout() {
        LogUtil.i("nsd", "logout ");
        // Resets the key and app id to the same defaults login uses; the shop id, name and token
        // in Constant keep their values.
        Constant.AES_KEY = "YOUR_AES_KEY_16B";
        Constant.APP_ID = LABEL_APP_ID;
        Intent tmp = new Intent("action_logout_server");
        context.sendBroadcast(tmp);
    }

    public DaoSession getDaoSession() {
        // Calls clear on the session at every access; before initEngine has run, this returns
        // null.
        if (daoSession != null) daoSession.clear();
        return daoSession;
    }

    public Context getContext() {
        return context;
    }

    private void setRxJavaErrorHandler() {
        // Replaces RxJava's default, which passes undeliverable errors to the thread's
        // uncaught-exception handler and can crash the app, with printing the stack trace.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    public ConnectRecordVO getConnectRecord() {
        return ConnectRecord.INSTANCE.getCurrentRecordList();
    }
}
