/*
 * Runs one shared timer that, once started, reads the device's inner IP address and hands it to
 * PrintCenterManager right away and then every minute, on the timer's own background thread.
 */
package com.evrivex.order.printer;

import android.util.Log;

import com.evrivex.order.utils.IpUtil;

import java.util.Timer;
import java.util.TimerTask;

//定时器PrinterNetworkIPMonitor，每分钟汇报本机内网IP给打印中心
public class PrinterNetworkIPMonitor {
    private static final String TAG = "PrinterNetworkIPMonitor";

    private static final long PERIOD_MIN = 60 * 1000;

    private Timer timer;

    private CheckIPTask task;

    private static PrinterNetworkIPMonitor INSTANCE;

    public static PrinterNetworkIPMonitor getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PrinterNetworkIPMonitor();
        }
        return INSTANCE;
    }

    /**
     * Stops any earlier timer first, so repeated starts never leave two reports running; the delay
     * of 0 sends the first report at once.
     */
    public void start() {
        stop();

        timer = new Timer();
        task = new CheckIPTask();
        timer.schedule(task, 0, PERIOD_MIN);

        Log.i(TAG, "启动定时器 " + TAG);

    }

    /**
     * Can be called before any start, in which case it only logs.
     */
    public void stop() {
        if (timer != null) {
            task = null;
            timer.cancel();
            timer = null;
        }
        Log.i(TAG, "关闭定时器 " + TAG);

    }

    class CheckIPTask extends TimerTask {
        @Override
        public void run() {
            //汇报打印中心
            String ip = IpUtil.getInnerIpAddress(true);
            PrintCenterManager.INSTANCE.reportPrintCenterIP(ip);
        }
    }
}
