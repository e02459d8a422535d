/*
 * Runs the print server as a foreground Android service. onCreate posts a persistent notification
 * and enters the foreground. onStartCommand either starts a single PrintNettyServer on
 * Constant.printServerSocketPort or stops the service when the intent's "state" extra is false.
 * The service passes itself to the server as its IPrintNettyCallback, so server start and close
 * events are logged and reported here, and each incoming request is validated and dispatched in
 * onMsgReceived. Only the "printtask/add" label is acted on, through PrintHelper.addPrintTask; any
 * other label gets an error response.
 */
package com.evrivex.enginelib.printcenter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.evrivex.enginelib.R;
import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.kernel.bean.RequestProtocol;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.loglib.util.DeviceUtils;
import com.evrivex.loglib.util.LogUtils;

import io.netty.channel.Channel;

import java.util.Map;

public class PrintService extends Service implements IPrintNettyCallback {

    /**
     * Created on the first start command whose state is true and kept afterwards, so later start
     * commands reuse the running server instead of opening the port again.
     */
    PrintNettyServer mPrintNettyServer;

    private NotificationManager manager;

    /**
     * Shop id shown in the start and close log messages; taken from Constant.SHOP_ID at
     * construction and refreshed from it on every received message.
     */
    private String mShopId = Constant.SHOP_ID;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before createNotify runs, because createNotify uses it to register the
        // channel and post the notification.
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification id 1003 is the same id that createNotify posts under and that onDestroy
        // cancels.
        startForeground(1003, createNotify());
        LogUtils.log("PrintService onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns null, so the service can only be driven through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.log("PrintService onStartCommand");
        // A null intent or a missing extra both count as a start request.
        boolean state = true;
        if (intent != null) {
            state = intent.getBooleanExtra("state", true);
        }

        if (state) {
            if (mPrintNettyServer == null) {
                // The server gets this service as its callback, so its events arrive in
                // onServerStarted, onServerClosed and onMsgReceived below.
                mPrintNettyServer = new PrintNettyServer(Constant.printServerSocketPort, this);
                mPrintNettyServer.startServer();
                LogUtils.log("PrintService onStartCommand startServer");
            } else {
                LogUtils.log("PrintService onStartCommand 已启动，跳过");
            }

        } else {
            // stopSelf leads to onDestroy, which disconnects the server if one was created.
            stopSelf();
            LogUtils.log("PrintService onStartCommand stopSelf");
        }
        LogUtils.log("PrintService onStartCommand10");
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed until something starts it again.
        return START_NOT_STICKY;
    }

    private Notification createNotify() {
        String channelId = "FrontPrintId";
        // Notification channels exist only from Android O (API 26); on older versions the builder
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "printService", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(notificationChannel);
        }
        Notification notification = new NotificationCompat.Builder(PrintService.this, channelId)
                .setContentTitle("FrontPrintService")
                .setContentText("print service is running")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(false)
                .build();
        manager.notify(1003, notification);
        return notification;
    }


    @Override
    public void onServerStarted() {
        String msg = String.format("打印服务已启动 %s, %s", DeviceUtils.getSN(this), mShopId);
        LogUtils.log(msg);
        LogReport.i(LogModuleEnum.OTHER.getDescriptionZh(), LogModuleEnum.OTHER.getDescriptionEn(), msg, LogModuleEnum.OTHER);
    }

    @Override
    public void onServerClosed() {
        String msg = String.format("打印服务已关闭 %s, %s", DeviceUtils.getSN(this), mShopId);
        LogUtils.log(msg);
        LogReport.i(LogModuleEnum.OTHER.getDescriptionZh(), LogModuleEnum.OTHER.getDescriptionEn(), msg, LogModuleEnum.OTHER);
    }

    @Override
    public void onClientDisconnected(Channel ctx) {

    }

    /**
     * Builds a failure reply: code 0 marks failure here, while addPrintTask uses code 1 for
     * success; msg carries the reason.
     */
    private ResponseProtocol error(String msg) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        responseProtocol.code = 0;
        responseProtocol.msg = msg;
        return responseProtocol;
    }

    /**
     * Checks run in the order label, token, msn, shopId, so only the first missing field is
     * reported; for example, a request with an empty token and an empty msn gets "params token
     * empty". A null request returns null, not an error object.
     */
    @Override
    public ResponseProtocol onMsgReceived(RequestProtocol requestProtocol, Channel requestChannel) {
        ResponseProtocol response;
        LogUtil.i("clh", Constant.SHOP_ID + " -> 收到消息: " + requestProtocol);
        // Refreshed on every message so that later start and close logs show the current
        // Constant.SHOP_ID.
        mShopId = Constant.SHOP_ID;
        if (requestProtocol == null) {
            return null;
        }
        // The arrival time is stamped on the request before validation, so rejected requests carry
        // it too.
        requestProtocol.startTime = System.currentTimeMillis();

        if (TextUtils.isEmpty(requestProtocol.label)) {
            return error("params label empty");
        }
        if (TextUtils.isEmpty(requestProtocol.token)) {
            return error("params token empty");
        }
        if (TextUtils.isEmpty(requestProtocol.msn)) {
            return error("params msn empty");
        }
        LogUtils.log("本店id：" + mShopId);
        if (TextUtils.isEmpty(requestProtocol.shopId)) {
            return error("params shopId empty");
        }

        // Dispatch by label; an unknown label leaves response null, which becomes the generic
        // "error request" reply below.
        if (TextUtils.equals(requestProtocol.label, "printtask/add")) {
            response = addPrintTask(requestProtocol.msn, requestProtocol.params);
        } else {
            response = null;
        }

        if (response == null) {
            response = new ResponseProtocol<>();
            response.code = 0;
            response.msg = "error request";
            return response;
        }

        if (response != null) {
            // keepCode -1 is set only on replies that came from dispatch; the early error returns
            // above do not set it.
            response.keepCode = -1;
        }
        return response;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("打印服务 onDestroy");

        // Removes the notification that was posted under id 1003 in createNotify.
        if (manager != null) {
            manager.cancel(1003);
        }

        // Null when no start command with state true ever arrived.
        if (mPrintNettyServer != null) {
            mPrintNettyServer.disConnect();
        }

        LogUtils.log("打印服务 onDestroy10");
    }

    /**
     * A null params map throws NullPointerException, and a missing or non-numeric uid makes
     * Integer.parseInt throw NumberFormatException; either exception propagates out of
     * onMsgReceived. Once PrintHelper.addPrintTask returns, the reply reports success with data
     * true.
     */
    private ResponseProtocol addPrintTask(String msn, Map<String, String> params) {

        PrintHelper.addPrintTask(msn, params.get("id"), Integer.parseInt(params.get("uid")), params.get("data"));
        ResponseProtocol responseProtocol = new ResponseProtocol<>();
        responseProtocol.code = 1;
        responseProtocol.msg = "success";
        responseProtocol.data = true;
        return responseProtocol;

    }

}
