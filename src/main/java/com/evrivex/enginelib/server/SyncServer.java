/*
 * A foreground service that runs data sync requests on its own HandlerThread, one task at a time.
 * Each start command turns the intent's action and extras into flags and an origin type. A request
 * is rejected, with a step notification, when another sync of a different specific origin is
 * running. Otherwise any queued task that has not started yet is replaced by a new one that calls
 * SyncControl.syncData. onDestroy cancels the control, drops the pending task and quits the
 * thread.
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
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.evrivex.enginelib.R;
import com.evrivex.enginelib.business.SyncDataModel;
import com.evrivex.enginelib.business.bean.SyncStepNotify;
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType;
import com.evrivex.enginelib.business.control.SyncControl;
import com.evrivex.enginelib.business.model.SyncDownModel;
import com.evrivex.enginelib.util.LogUtil;

public class SyncServer extends Service {
    private static final String TAG = "SyncServer";
    /**
     * Also used as a base: INT_REQUEST + 850 = 1050 is the step code sent when a request is
     * rejected.
     */
    public static final int INT_REQUEST = 200;
    public static final String KEY_DOWN_STATUS = "label_down_status";
    public static final String KEY_LAST_DOWN_TIME = "label_last_down_time_17";
    public static final String KEY_IS_ADD = "is_add";

    class ClearReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_logout_server".equals(intent.getAction())) {
                //退出登录
            }
        }
    }

    private ClearReceiver clearReceiver = null;
    private SyncControl control;
    private NotificationManager manager;
    private HandlerThread handlerThread;
    private Handler handler;
    private Runnable runnable;

    @Override
    public void onCreate() {
        super.onCreate();
        // A single background looper makes sync calls run one after another, off the main thread.
        handlerThread = new HandlerThread("SyncServerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        control = new SyncControl();
        // Shares notification id 1003 and the channel id with GoodsServer.
        startForeground(1003, createNotify());
        registerReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent _intent, int flags, int startId) {
        // A null intent, which the system can deliver when it restarts the service, gives all
        // flags false, origin Auto and a 0–0 range.
        boolean isSyncInfo = _intent != null && TextUtils.equals("action_sync_info", _intent.getAction());
        boolean isCancel = _intent != null && TextUtils.equals("action_sync_cancel", _intent.getAction());
        boolean isOneKeySync = _intent != null && TextUtils.equals("action_sync_one_key", _intent.getAction());
        boolean isSyncAll = _intent != null && _intent.getBooleanExtra("isSyncAll", false);
        int originTypeValue;
        if (_intent == null) {
            originTypeValue = SyncOriginType.Auto.getCode();
        } else {
            // Without an originType extra, a cancel request counts as None and anything else as
            // Auto.
            originTypeValue = _intent.getIntExtra("originType",
                    isCancel ? SyncOriginType.None.getCode() :
                            SyncOriginType.Auto.getCode());
        }
        long start = _intent == null ? 0 : _intent.getLongExtra("start", 0);
        long end = _intent == null ? 0 : _intent.getLongExtra("end", 0);
        SyncOriginType originType = SyncOriginType.with(originTypeValue);
        SyncOriginType currentSyncType = SyncDownModel.syncOriginType.get();
        // The check rejects only when the running origin is neither None nor Auto, the request's
        // origin is not None, and the two differ. A request of the same origin, a cancel with
        // origin None, or any request during an Auto sync all go on.
        if (currentSyncType != SyncOriginType.None && originType != SyncOriginType.None && currentSyncType != SyncOriginType.Auto && currentSyncType != originType) {
            // 设置了syncOriginType后，同一时间只允许执行一次SyncDown
            SyncDataModel.getSyncDataControl().notifyStepUpdate(SyncServer.INT_REQUEST + 850, new SyncStepNotify(originType));
            // Returns without scheduling anything; the caller learns of the rejection only through
            // the step notification.
            return super.onStartCommand(_intent, flags, startId);
        }
        LogUtil.d(TAG, "onStartCommand: isOneKeySync=" + isOneKeySync + ";isCancel=" + isCancel + ";isSyncAll=" + isSyncAll + ";originType=" + originTypeValue);
        // 移除尚未执行的同步任务，同一时间仅执行一次
        if (null != runnable) {
            // Removes only a task still waiting in the queue. A task that has already started runs
            // to the end.
            handler.removeCallbacks(runnable);
        }
        // Captures this call's values, so a later start command cannot change the arguments of a
        // task that is already queued.
        runnable = () -> {
            LogUtil.d(TAG, "onStartCommand running: isOneKeySync=" + isOneKeySync + ";isCancel=" + isCancel + ";isSyncAll=" + isSyncAll + ";originType=" + originTypeValue);
            control.syncData(isSyncInfo, isCancel, isOneKeySync, isSyncAll, originType, start, end);
        };
        handler.post(runnable);
        return super.onStartCommand(_intent, flags, startId);
    }

    private Notification createNotify() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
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
        manager.notify(1003, notification);
        return notification;
    }

    /**
     * 注册接收者
     */
    private void registerReceiver() {
        clearReceiver = new ClearReceiver();
        IntentFilter intentFilter = new IntentFilter();
        registerReceiver(clearReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != manager) {
            manager.cancel(1003);
        }
        if (null != control) {
            // Cancels the control first, then drops the pending task, so a waiting task is removed
            // rather than started after the cancel.
            control.cancel();
        }
        control = null;

        if (null != clearReceiver) {
            unregisterReceiver(clearReceiver);
        }
        clearReceiver = null;

        if (null != runnable) {
            handler.removeCallbacks(runnable);
        }
        runnable = null;
        handler = null;
        // quitSafely still runs messages that are already due, then stops the looper; the pending
        // sync task was already removed above.
        handlerThread.quitSafely();
    }
}
