/*
 * Checks the host device's LAN IP once a minute and, when it changes, logs the change and sends
 * the new address with the shop ID and getSN through RequestModel.setHostDevice. A lazily created
 * shared instance holds the last known IP. start seeds that IP and restarts the timer, and stop
 * cancels it. The timer task reads and writes mIPCurrent on the timer thread, while start writes
 * it on the caller's thread.
 */
package com.evrivex.order.utils;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.order.bean.HostDeviceBean;
import com.evrivex.order.http.RequestModel;
import com.evrivex.order.mvp.model.CacheModel;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HostNetworkIPMonitor {
    private static HostNetworkIPMonitor INSTANCE;
    public String mIPCurrent = "";
    private CheckIPTask task;
    private Timer timer;
    private static final String TAG = "HostNetworkIPMonitor";
    /**
     * Check interval: 60,000 ms.
     */
    private static final long PERIOD_MIN = 1000 * 60L;

    //定时检查本机Ip，变化时上报
    class CheckIPTask extends TimerTask {
        @Override
        public void run() {
            String ip = IpUtil.getInnerIpAddress(true);
            // A change is reported only when both the old and new IPs are non-empty and differ. If
            // start seeded an empty IP, mIPCurrent never updates and no report fires. An empty
            // lookup leaves the old value in place.
            if (!TextUtils.isEmpty(mIPCurrent) && !TextUtils.isEmpty(ip) && !mIPCurrent.equals(ip)) {
                mIPCurrent = ip;
                Log.i(TAG, "主机发现ip变化，上报当前ip" + ip);
                Map<String, String> map = new HashMap<>();
                map.put("ip变动", "主机");
                map.put("new ip", ip);
                LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), GsonUtil.jsonToString(map), LogModuleEnum.CONNECT);
                // The request is subscribed on the IO scheduler and its result is ignored.
                RequestModel.getInstance().setHostDevice(new HostDeviceBean(CacheModel.getAccountInfo().shopId, ip, "", DeviceUtils.getSN())).subscribeOn(Schedulers.io()).subscribe();
            }
        }
    }

    public static HostNetworkIPMonitor getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HostNetworkIPMonitor();
        }
        return INSTANCE;
    }

    public void start(String currentIp) {

        mIPCurrent = currentIp;
        // Loopback is replaced by a fresh inner-IP lookup, so comparisons use a LAN address.
        if ("127.0.0.1".equals(currentIp)) {
            mIPCurrent = IpUtil.getInnerIpAddress(true);
        }
        // Stopping first keeps at most one timer running. A cancelled Timer cannot be rescheduled,
        // so a new one is created each time, and the first check runs immediately.
        stop();
        timer = new Timer();
        task = new CheckIPTask();
        timer.schedule(task, 0, PERIOD_MIN);
        Log.i(TAG, "启动定时器 NetworkIPMonitor mIPCurrent=" + mIPCurrent);
    }

    public void stop() {

        if (timer != null) {
            task = null;
            timer.cancel();
            timer = null;
        }
        Log.i(TAG, "关闭定时器 NetworkIPMonitor");

    }
}
