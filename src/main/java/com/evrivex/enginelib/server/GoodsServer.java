/*
 * A foreground service that owns a ServerLibManager and keeps its NSD advertising in step with the
 * network and login state. It fetches the server time once per boot and forwards data pushed by
 * the server to clients. onCreate builds the manager before registering the receiver, because the
 * receiver's callbacks use it. onCreate also starts the order delay-send, online order pickup and
 * overdue data cleanup tasks. onStartCommand sets the startNsd flag that startNsd() checks.
 * onDestroy cancels the notification, destroys the manager, unregisters the receiver and stops the
 * cleanup task.
 */
package com.evrivex.enginelib.server;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evrivex.enginelib.R;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.TimeInfo;
import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.kernel.ServerLibManager;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.managers.OrderDelaySendManager;
import com.evrivex.enginelib.managers.OrderExtPickupManager;
import com.evrivex.enginelib.network.HttpApi;
import com.evrivex.enginelib.network.ReqBean;
import com.evrivex.enginelib.network.ResponseBean;
import com.evrivex.enginelib.network.RetrofitManager;
import com.evrivex.enginelib.util.ClearOverdueDataHelper;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.enginelib.util.NetworkUtil;
import com.evrivex.enginelib.util.SpUtil;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GoodsServer extends Service {

    /**
     * Shared with BootReceiver.TIME_LABEL; BootReceiver empties it on boot and shutdown.
     */
    public static final String TIME_LABEL = "NET_TIME_LABEL";
    private ServerLibManager serverLibManager = null;
    private NotificationManager manager;

    class ClearReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A network change re-checks NSD and retries the time fetch, which returns early while
            // no network is available.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {  //网络发生改变
                startNsd();
                getNetTime();
            } else if ("action_login_server".equals(intent.getAction())) {
                // Stops, then starts again, so the advertisement is rebuilt with the shop id and
                // name set by the login.
                serverLibManager.stopNsd();
                startNsd();
            } else if ("action_logout_server".equals(intent.getAction())) {
                //退出登录
            } else {
                // 用于服务端主动推送数据给现金收银端
                if (GoodsServer.this.getPackageName().equals(intent.getAction())) {
                    String msg = intent.getStringExtra("msg");
                    LogUtil.i("*推送*", msg + "");
                    // An empty message, JSON that fails to parse, or a response without data is
                    // dropped.
                    if (TextUtils.isEmpty(msg)) {
                        return;
                    }
                    ResponseBean<String> mResponseBean = null;
                    try {
                        mResponseBean = GsonUtil.fromJson(msg, new TypeToken<ResponseBean<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mResponseBean == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(mResponseBean.data)) {
                        return;
                    }
                    // Only code 1 is forwarded: its data is wrapped in a ResponseProtocol with
                    // code 1008 and passed to serverLibManager.onResultClient. Any other code is
                    // read and then ignored.
                    if (mResponseBean.code == 1) {
                        ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
                        responseProtocol.code = 1008;
                        responseProtocol.data = mResponseBean.data;
                        serverLibManager.onResultClient(responseProtocol);
                    } else {
                        int code = mResponseBean.code;
                    }
                }
            }
        }
    }


    private ClearReceiver clearReceiver = null;
    private DataMapper mapper = DataMapper.getInstance();
    /**
     * Starts as true, so a network change before the first onStartCommand can still start NSD.
     * onStartCommand then overwrites it.
     */
    private boolean startNsd = true;

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        serverLibManager = new ServerLibManager(this, mapper);
        // Must come after serverLibManager is created, because the receiver calls it as soon as
        // broadcasts arrive.
        registerReceiver();
        getNetTime();
        // Meets the foreground requirement when BootReceiver starts this service with
        // startForegroundService on API 26 and above.
        startForeground(1003, createNotify());
        //启动订单延时发送任务
        OrderDelaySendManager.Companion.getInstance().startTask();
        //启动线上订单定时拾取任务
        OrderExtPickupManager.getManager().start();
        // Only the cleanup task is guarded, so a failure there is logged and does not abort
        // onCreate.
        try{
            //启动定时清理数据任务
            ClearOverdueDataHelper.INSTANCE.startClearTask();
        }catch (Exception e){
            LogUtil.e("GoodsServer","ClearOverdueDataHelper startClearTask error",e);
        }
    }

    /**
     * 开机自启动时需要获取时间撮
     */
    private void getNetTime() {
        String s = SpUtil.getString(this, TIME_LABEL, "");
        // Fetches at most once until the key is cleared: a stored value skips the request, and
        // only BootReceiver resets it.
        if (!TextUtils.isEmpty(s)) return;
        if (!NetworkUtil.isNetworkAvailable(this)) return;
        ReqBean reqBean = new ReqBean();
        HttpApi httpApi = RetrofitManager.getInstance().getHttpApi();
        // The full URL is BASE_URL followed by the getNowTime path. The request body comes from
        // reqBean.sign().
        httpApi.getNowTime(String.format("%s%s", RetrofitManager.getInstance().BASE_URL,
                "/api/cashierorder/app/manage/1.0/?service=getNowTime"),
                reqBean.sign()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<TimeInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<TimeInfo> timeInfoResponseBean) {
                        //获取体统时间
                        if (timeInfoResponseBean.code == 1 && timeInfoResponseBean.data != null && timeInfoResponseBean.data.currentTime > 0) {
                            // Pairs the server time with elapsedRealtime, a clock counted from
                            // boot that wall-clock changes do not move.
                            timeInfoResponseBean.data.bootTime = SystemClock.elapsedRealtime();
                            SpUtil.putString(GoodsServer.this, TIME_LABEL, GsonUtil.jsonToString(timeInfoResponseBean.data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only prints the trace; the key stays empty, so the next
                        // network change tries again.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void startNsd() {
        // NSD runs only when enabled, when shop id and name are both set and when the network is
        // up. In every other case it is stopped.
        if (!startNsd || TextUtils.isEmpty(Constant.SHOP_ID) || TextUtils.isEmpty(Constant.SHOP_NAME) ||
                !NetworkUtil.isNetworkAvailable(this)) {
            serverLibManager.stopNsd();
            return;
        }
        String deviceId = CommonUtil.getSN();
        serverLibManager.startNsd(deviceId, Constant.SHOP_ID, Constant.SHOP_NAME);
    }

    private void stopNsd() {
        if (serverLibManager != null) {
            serverLibManager.stopNsd();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without the START_NSD extra sets the flag to false. The flag takes effect at
        // the next startNsd call, not here.
        mapper.cleanData();
        startNsd = intent.getBooleanExtra("START_NSD", false);
        return Service.START_NOT_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification createNotify() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26 and above require a channel before notifying. SyncServer uses the same
            // channel id.
            NotificationChannel channel =new NotificationChannel("FrontEnginId","enginService", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }

        Notification notification = new NotificationCompat.Builder(this, "FrontEnginId")
                .setContentTitle("FrontEnginService")
                .setContentText("front service is running")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(false)
                .build();

        // Uses the same id 1003 that is passed to startForeground.
        manager.notify(1003, notification);

        return notification;
    }

    /**
     * 注册接收者
     */
    private void registerReceiver() {
        clearReceiver = new ClearReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络状态发生改变
        intentFilter.addAction("action_login_server");//登录
        intentFilter.addAction(getPackageName());//接受服务端推送数据
        // RECEIVER_NOT_EXPORTED blocks broadcasts from other apps, but system broadcasts such as
        // the connectivity change still arrive.
        ContextCompat.registerReceiver(this, clearReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("clh", "后台服务 onDestroy");
        if(manager != null){
            manager.cancel(1003);
        }
        if (serverLibManager != null) {
            LogUtil.i("clh", "server disconnect");
            // The manager is destroyed before the receiver is unregistered, and then set to null.
            serverLibManager.onDestroy();
        }
        serverLibManager = null;
        if (clearReceiver != null) {
            unregisterReceiver(clearReceiver);
        }
        clearReceiver = null;
        //停止定时清理过期数据任务
        ClearOverdueDataHelper.INSTANCE.stopClearTask();
    }
}
