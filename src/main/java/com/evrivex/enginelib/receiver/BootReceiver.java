/*
 * Handles the boot-completed and shutdown broadcasts. Both clear the stored network time so that
 * GoodsServer fetches it again after the next start. On boot, it also starts GoodsServer and
 * SyncServer.
 */
package com.evrivex.enginelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evrivex.enginelib.server.GoodsServer;
import com.evrivex.enginelib.server.SyncServer;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.enginelib.util.SpUtil;

/**
 * 开机自启动广播
 * "android.intent.action.BOOT_COMPLETED"
 * "android.intent.action.ACTION_SHUTDOWN"
 */
public class BootReceiver extends BroadcastReceiver {

    /**
     * Same key string as GoodsServer.TIME_LABEL, so clearing it here is what
     * GoodsServer.getNetTime checks.
     */
    public static final String TIME_LABEL = "NET_TIME_LABEL";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            LogUtil.i("http", "开机");
            // An empty value makes GoodsServer.getNetTime request the server time again; while a
            // value is stored, it skips the request.
            SpUtil.putString(context, TIME_LABEL, "");
            //启动service
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, GoodsServer.class));
                context.startForegroundService(new Intent(context, SyncServer.class));
            } else {
                context.startService(new Intent(context, GoodsServer.class));
                context.startService(new Intent(context, SyncServer.class));
            }
        } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
            LogUtil.i("http", "关机");
            // Clearing at shutdown as well means a stale time cannot survive even if the boot
            // broadcast is missed.
            SpUtil.putString(context, TIME_LABEL, "");
        }
    }
}
