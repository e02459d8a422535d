/*
 * Keeps one application-wide long connection to the content server and tracks its state in two
 * flags: isConnecting blocks duplicate start attempts, and isConnected tells first success apart
 * from later messages. Every server response passes through the initServer callback. Codes -99 and
 * -88 mark a drop or a reconnect in progress, and any other code counts as a live link. Code 1000
 * responses feed a ping-based latency estimate. Each response is then passed to the registered
 * callbacks whose code lists contain its code. LongNetCallBackObserver.INSTANCE is told when the
 * link is lost or comes back.
 */
package com.evrivex.order.manager;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.log.LogReportManger;
import com.evrivex.order.utils.LogUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class LongNetManager {

   private static final String TAG = "LongNetManager";
    private  AtomicBoolean isConnecting = new AtomicBoolean(false);
    private volatile  AtomicBoolean isConnected = new AtomicBoolean(false);
    /**
     * Keyed by callback, so registering the same callback again replaces its code list; all access
     * is under this map's own lock.
     */
    private final Map<LongNetManager.CallBack, List<Integer>> longConnectionCallBack = new HashMap<>();

    public void addLongConnectionCallBack(LongNetManager.CallBack<ResponseProtocol> callBack, List<Integer> codes) {
        synchronized (longConnectionCallBack) {
            longConnectionCallBack.put(callBack, codes);
        }
    }

    public void removeLongConnectionCallBack(LongNetManager.CallBack<ResponseProtocol> callBack) {
        synchronized (longConnectionCallBack) {
            longConnectionCallBack.remove(callBack);
        }
    }

    /**
     * Ping delays collected in the current window of up to 60 s that starts at
     * collectionRangePong; collectionPong is the time of the latest code 1000 response.
     */
    private List<Long> collectionSpeedRates = new ArrayList<>();
    private long collectionRangePong = 0;
    private long collectionPong = 0;
    private Timer collectionTimer = null;
    private long currentSpeedRate = 0;

    /**
     * 当前网络延迟估算值（ping算法）
     */
    public long getCurrentSpeedRate() {
        return currentSpeedRate;
    }

    private LongNetManager() {
    }

    private static volatile LongNetManager mInstance = null;

    /**
     * Double-checked locking on the volatile field ensures only one instance is created even with
     * concurrent first calls.
     */
    public static LongNetManager getInstance() {
        if (mInstance == null) {
            synchronized (LongNetManager.class) {
                if (mInstance == null) {
                    mInstance = new LongNetManager();
                }
            }
        }
        return mInstance;
    }


    public void initLongConnection() {
    	  LogUtil.i(TAG,"initLongConnection1");
        // A start already in progress, or a reconnect signalled by code -88, makes further calls
        // return without doing anything.
        if (isConnecting.get()) {
            return;
        }
        isConnecting.set(true);
        LogUtil.i(TAG,"initLongConnection2");
        LogReportManger.INSTANCE.uploadLongConnectLog("发起长连接");
        SendToContentServer.initServer(new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol sendCmdBean) {
                Logger.d("LongNetManager: "  + AppManager.getGson().toJson(sendCmdBean));

                isConnecting.set(false);
                // The drop is reported to the observer only when the link was up, so repeated -99
                // responses trigger one onDisconnect.
                if (sendCmdBean.code == -99) {
                    GlobalDataManger.INSTANCE.getFoodManger().clearAllLoadFlag();
                    if (isConnected.get()) {
                        isConnected.set(false);
                        if (LongNetCallBackObserver.INSTANCE != null) {
                            LogReportManger.INSTANCE.uploadLongConnectLog("长连接 Disconnect");
                            LongNetCallBackObserver.INSTANCE.onDisconnect();
                        }
                    }
                    return;
                } else if (sendCmdBean.code == -88) {
                    // isConnecting stays true while the client reconnects by itself, so
                    // initLongConnection calls are ignored until a later result clears it.
                    isConnecting.set(true);
                    isConnected.set(false);
                    GlobalDataManger.INSTANCE.getFoodManger().clearAllLoadFlag();
                    LogReportManger.INSTANCE.uploadLongConnectLog("长连接 正在自动重连中" + sendCmdBean.msg);
                    LogUtils.dumpLog("LongNetManager: client is reconnecting: " + sendCmdBean.msg);
                    return;
                }
                try {

                    // The first ordinary response after a drop or at startup flips the flag and
                    // tells the observer with onResult(null) that the link is up.
                    if (!isConnected.get()) {
                        isConnected.set(true);
                        if (LongNetCallBackObserver.INSTANCE != null) {
                            //重连接成功了
                            LongNetCallBackObserver.INSTANCE.onResult(null);
                        }
                        LogUtils.dumpLog("LongNetManager: reconnect success",true);
                        LogReportManger.INSTANCE.uploadLongConnectLog("长连接 reconnect success");
                    }

                    if (sendCmdBean.code == 1000) {
                        long currentTime = System.currentTimeMillis();
                        collectionPong = currentTime;

                        long actionTime = 0;
                        try {
                            // requestTime is read from the echoed data; missing or unparsable data
                            // leaves actionTime at 0, which sets the estimate to 0 below.
                            JSONObject jsonObject = new JSONObject(sendCmdBean.data + "");
                            actionTime = jsonObject.optLong("requestTime", 0);
                        } catch (Exception e) {
                            // 无法解析时按无请求时间处理
                        }

                        if (actionTime > 0) {
                            long rateTime = currentTime - actionTime; // ping延时
                            // A window older than 60 s is discarded and a new one starts now;
                            // since collectionRangePong starts at 0, the first sample always opens
                            // a window.
                            if (currentTime - collectionRangePong > 60000L) {
                                collectionSpeedRates.clear();
                                collectionRangePong = currentTime;
                            }
                            collectionSpeedRates.add(rateTime);
                            long min = 0;
                            long max = 0;
                            for (long temp : collectionSpeedRates) {
                                // A value of 0 or below is treated as not yet set, so the first
                                // sample seeds both min and max.
                                if (min <= 0 || temp < min) {
                                    min = temp;
                                }
                                if (max <= 0 || temp > max) {
                                    max = temp;
                                }
                            }

                            // Example with three or more samples: 100, 200, 300 and 400 give min
                            // 100 and max 400, the middle values total 500, 500 / 2 = 250, and 250
                            // / 5 = 50. With one or two samples the midpoint of min and max is
                            // used, so 100 and 300 give 200 / 5 = 40. Both results are floored at
                            // 1.
                            if (collectionSpeedRates.size() > 2) {
                                long total = 0;
                                for (long temp : collectionSpeedRates) {
                                    if (temp > min && temp < max) {
                                        total += temp;
                                    }
                                }
                                currentSpeedRate = Math.max((total / (collectionSpeedRates.size() - 2)) / 5, 1);
                            } else currentSpeedRate = Math.max(((min + max) / 2) / 5, 1);

                        } else {
                            currentSpeedRate = 0;
                        }

                        // The watchdog is created only once. After 1 s it checks every second, and
                        // if no code 1000 response has come for over 60 s the estimate becomes
                        // elapsed / 5, so 75000 ms gives 15000.
                        if (collectionTimer == null) {
                            collectionTimer = new Timer();
                            collectionTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (collectionPong > 0) {
                                        long pong = System.currentTimeMillis() - collectionPong;
                                        if (pong > 60000L) {
                                            currentSpeedRate = pong / 5;
                                        }
                                    }
                                }

                            }, 1000, 1000);
                        }
                    }

                    // 判断长连接回调
                    Map<LongNetManager.CallBack, List<Integer>> callBacks;
                    synchronized (longConnectionCallBack) {
                        // Dispatching from a copy lets callbacks register or unregister during
                        // onResult without touching the map being iterated, and the lock is not
                        // held while callbacks run.
                        callBacks = new HashMap<>(longConnectionCallBack);
                    }
                    for (CallBack callBack : callBacks.keySet()) {
                        if (callBack != null && callBacks.get(callBack).contains(sendCmdBean.code)) {
                            callBack.onResult(sendCmdBean);
                        }
                    }
                } catch (Exception e) {
                    Logger.d("LongNetManager: 长连回调出错");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Throwable e) {
                // Any failure clears both flags and always notifies the observer, whether or not
                // the link had been up.
                isConnecting.set(false);
                Logger.e("LongNetManager: onFail" + e.getMessage());
                LogUtils.dumpLog("LongNetManager: onFail: " + e.getMessage());
                LogReportManger.INSTANCE.uploadLongConnectErrorLog("LongNetManager: onFail:" + e.getMessage());
                isConnected.set(false);
                if (LongNetCallBackObserver.INSTANCE != null) {
                    LongNetCallBackObserver.INSTANCE.onDisconnect();
                }
            }

            @Override
            public void onComplete() {
                Logger.e("LongNetManager: isConnected: " + isConnected);
                isConnecting.set(false);
            }
        });
    }

    public void disconnect() {
        // Only the local flags are reset here, so the next initLongConnection call is allowed to
        // proceed.
        isConnecting.set(false);
        isConnected.set(false);
    }

    public boolean isConnecting() {
        return isConnecting.get();
    }

    public boolean isConnected() {
        return isConnected.get();
    }

    public interface CallBack<T> {

        void onResult(T cmdBean);

        void onDisconnect();
    }
}
