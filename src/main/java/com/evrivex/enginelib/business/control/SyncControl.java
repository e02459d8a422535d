/*
 * Runs one data synchronization pass and schedules the next one. Each pass cancels any pass still
 * running and checks the device serial and shop credentials. It then downloads server data in a
 * fixed order, broadcasts and pushes changed datasets to DataMapper, and uploads local records.
 * Steps report Integer codes, where 1 is success and 6001 is failure, and the shared observer
 * turns the outcome into the delay of an AlarmManager alarm that starts SyncServer. State shared
 * between passes is the origin type and change flags on SyncDownModel, plus the retry delay and
 * the current Disposable kept here.
 */
package com.evrivex.enginelib.business.control;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.SyncDataModel;
import com.evrivex.enginelib.business.bean.SyncStepNotify;
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType;
import com.evrivex.enginelib.business.model.AutoVoidRecordUploader;
import com.evrivex.enginelib.business.model.BuinessModel;
import com.evrivex.enginelib.business.model.DownloadOrderModel;
import com.evrivex.enginelib.business.model.ShopModel;
import com.evrivex.enginelib.business.model.SyncDownModel;
import com.evrivex.enginelib.business.model.SyncUpModel;
import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.kernel.util.AESUtil;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.managers.TipTaxSetServerManager;
import com.evrivex.enginelib.server.SyncServer;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.enginelib.util.SpUtil;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.loglib.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SyncControl {
    /**
     * Delay for a paused sync, and also the step by which nextSync grows the retry delay after
     * each failure.
     */
    public static final long ERROR_DELAY_TIME = 20_000;
    /**
     * Normal interval after a successful pass or missing credentials, and the ceiling of the
     * failure backoff.
     */
    public static final long DELAY_TIME = 60_000;

    private static final int INT_ROW = 20;
    /**
     * Page size handed to every download step as listRow.
     */
    private static final int INT_MAX_ROW = 50;
    //下次时间
    private long ERROR_CURRENT_DELAY_TIME = 0;

    private Set<String> urlSet = null;
    /**
     * One subscriber is reused for every pass. onNext and onError are the only places that
     * schedule the next alarm once a pass has actually started.
     */
    private Observer<Integer> observer = new Observer<Integer>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Keeping the subscription lets cancel() dispose a pass that is still in flight.
            disposable = d;
        }

        @Override
        public void onNext(Integer integer) {
            LogUtil.d("http", "onNext: " + integer);
            // Resetting the origin type once the pass has emitted means a later cancel() sees None
            // and does not report a cancelled manual or order-only sync.
            SyncDownModel.syncOriginType.set(SyncOriginType.None);

            // 1 means every step succeeded. The backoff restarts from zero and the next regular
            // pass is set for 60 s.
            if (integer == 1) {
                ERROR_CURRENT_DELAY_TIME = 0;
                setAlarm(DELAY_TIME);
                //同步完成过后，开始上传自动反结帐记录
                AutoVoidRecordUploader.INSTANCE.uploadAutoVoidRecordsIfExist();
            } else {
                // Any other code, such as 6001 from a failed upload step, takes the growing retry
                // delay.
                nextSync();
            }
        }

        @Override
        public void onError(Throwable e) {
            SyncDownModel.syncOriginType.set(SyncOriginType.None);
            LogUtil.e("http", "onError:" + Log.getStackTraceString(e));
            // Errors reach here too, including the exception thrown for a 6001 download result, so
            // they follow the same backoff.
            nextSync();
        }

        @Override
        public void onComplete() {
            // Each chain emits one value, so all scheduling is done in onNext and onError.
            LogUtil.i("http", "onComplete:");
        }
    };
    private Disposable disposable;
    private SyncUpModel upModel;
    private SyncDownModel downModel;
    private DownloadOrderModel downloadOrderModel;
    private BuinessModel buinessModel;
    private ShopModel shopModel;

    /**
     * ShopModel and BuinessModel are created lazily in push(), only when a matching change flag is
     * set.
     */
    public SyncControl() {
        upModel = new SyncUpModel();
        downModel = new SyncDownModel();
        downloadOrderModel = new DownloadOrderModel();
    }

    public void httpTest() {
        downModel.downTest();
    }

    /**
     * With cancel true, the call only pauses: it clears the current pass and re-arms the alarm for
     * 20 s. startTime and endTime are used only by a DownloadOrder pass, and isTodayFinish skips
     * the download stage.
     */
    public void syncData(final boolean isTodayFinish, final boolean cancel,
                         final boolean isOneKeySync,
                         boolean isSyncAllData,
                         SyncOriginType syncOriginType,
                         long startTime,
                         long endTime) {
        // Calling cancel first means a new pass never overlaps an old one. It also clears stale
        // change flags and any pending alarm.
        cancel();
        if (cancel) {
            LogUtil.i("http", "pause synchronization");
            setAlarm(ERROR_DELAY_TIME);
            return;
        }
        // The origin type is stored before any work so that cancel() can tell which kind of pass
        // it interrupted.
        SyncDownModel.syncOriginType.set(syncOriginType);

        LogUtil.i("http", "start to sync");
        SyncDataModel.getSyncDataControl().notifyStepUpdate(1031, new SyncStepNotify(syncOriginType));

        final String msn = CommonUtil.getSN();

        // With no serial, token or shop id, or an experience shop, no request is made. The alarm
        // is set for 60 s and the failure backoff is left unchanged.
        if (TextUtils.isEmpty(msn) ||
                TextUtils.isEmpty(Constant.SHOP_TOKEN) ||
                TextUtils.isEmpty(Constant.SHOP_ID) || (AESUtil.isExperience(Constant.SHOP_ID))) {
            LogUtil.i("http", "token empty :" + TextUtils.isEmpty(Constant.SHOP_TOKEN));
            LogUtil.i("http", "shopId :" + Constant.SHOP_ID);
            //60秒之后再同步
            setAlarm(DELAY_TIME);
            return;
        }

        Observable.just(0)
                .flatMap(integer -> {
                    //订单同步独立出来
                    if (isTodayFinish || syncOriginType == SyncOriginType.OrderOnly) {
                        // Order-only and today-finish passes skip the download but emit 1. The
                        // next stage therefore still sends the finish broadcast and runs push().
                        return Observable.just(1);
                    } else {
                        if (syncOriginType == SyncOriginType.DownloadOrder) {
                            return downloadOrderModel.download(syncOriginType, startTime, endTime);
                        } else {
                            // A full download runs the step chain in downData with a page size of
                            // 50.
                            return downData(isOneKeySync, isSyncAllData, msn, Constant.SHOP_TOKEN, INT_MAX_ROW, syncOriginType);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(integer -> {
                    LogUtils.log("下载完成 " + String.valueOf(integer));
                    // The broadcast and push run only after a fully successful download, and
                    // always before the upload stage.
                    if (integer == 1) {
                        sendFinishCast();
                        push();
                    } else if (integer == 6001) {
                        LogReport.INSTANCE.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                LogModuleEnum.CONNECT.getDescriptionEn(),
                                "localserver 同步数据报错",
                                LogModuleEnum.CONNECT);
                        // Throwing ends the pass here, so no upload runs and the observer's
                        // onError schedules a retry.
                        throw new Exception("停止本次任务");
                    }
                    // A code that is neither 1 nor 6001 skips the broadcast and push but still
                    // continues to the upload below.
                    if (syncOriginType == SyncOriginType.OrderOnly) {
                        return upOrderDataOnly(Constant.SHOP_ID, msn, Constant.SHOP_TOKEN, syncOriginType);
                    } else if (syncOriginType == SyncOriginType.DownloadOrder) {
                        // An order download has no upload stage and passes 1 to the observer
                        // whatever the download returned.
                        return Observable.just(1);
                    } else {
                        return upData(Constant.SHOP_ID, msn, Constant.SHOP_TOKEN);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void sendFinishCast() {
        // The broadcast carries only the action string and no extras.
        Intent intent = new Intent("goodsserver.action_download_data_finish");
        EngineHelper.getInstance().getContext().sendBroadcast(intent);
    }

    /**
     * Stops the current pass and resets the shared state. The origin type is read before it is
     * reset, so the step notification can still say whether a manual (1051) or order-only (1052)
     * sync was cancelled.
     */
    public void cancel() {
        // Reading and resetting in one call means this cancel reports the previous type, and a
        // later cancel sees None.
        SyncOriginType type = SyncDownModel.syncOriginType.getAndSet(SyncOriginType.None);
        cancelAlarm();
        if (disposable != null && !disposable.isDisposed()) {
            LogUtil.i("http", "disposable.dispose()");
            disposable.dispose();
            // Clearing the reference makes a repeated cancel() skip the dispose branch.
            disposable = null;
        }
        // Dropping every change flag means a disposed pass cannot leave changes for the next
        // push() to dispatch as if they were new.
        SyncDownModel.isTagChange = false;
        SyncDownModel.isGoodsChange = false;
        SyncDownModel.isAllGoodsChange = false;
        SyncDownModel.isOrderChange = false;
        SyncDownModel.isTableChange = false;
        SyncDownModel.isShopSettingsChange = false;
        SyncDownModel.isShopPointsSettingsChange = false;
        SyncDownModel.isHappyHourChange = false;
        SyncDownModel.isSpendFreeChange = false;
        SyncDownModel.isOrderTypeChange = false;
        SyncDownModel.isShopUserOrRoleChange = false;
        SyncDownModel.isPrintSchemeChange = false;
        SyncDownModel.isPrintRelatedChange = false;
        SyncDownModel.isMerchantLanguageChange = false;
        SyncDownModel.isShopAyceConfigChange = false;
        if (type == SyncOriginType.Manual) {
            SyncDataModel.getSyncDataControl().notifyStepUpdate(1051, new SyncStepNotify(type));
        } else if (type == SyncOriginType.OrderOnly) {
            SyncDataModel.getSyncDataControl().notifyStepUpdate(1052, new SyncStepNotify(type));
        }
    }

    /**
     * Runs the download steps one after another with concatMap, each starting after the previous
     * one emits. The value passed along is not checked, so a failing step does not stop later
     * steps. Each step's code is stored in list, and the final map decides the result. For
     * example, codes [1, 1, 6001, 1, 1, 1] give 6001 and notification 1039, and no timestamp is
     * saved.
     */
    private Observable<Integer> downData(boolean isOneKeySync, boolean isSyncAllData, final String msn, final String token, final int listRow, final SyncOriginType originType) {
        LogUtil.d("http", "all down start");
        final List<Integer> list = new ArrayList<>();
        // The all-data flag is visible to the SyncDownModel steps while this chain runs and is
        // cleared in the final map.
        SyncDownModel.isOneKeySyncAllData = isSyncAllData;
        return Observable.just(1)
                .concatMap(integer -> {
                    // Progress notifications 1032 to 1035 come before the job, tag, dinner and
                    // print steps. The goods step has no notification of its own.
                    SyncDataModel.getSyncDataControl().notifyStepUpdate(1032, new SyncStepNotify(originType));
                    return downModel.downJobInfo(isOneKeySync, msn, token, listRow).map(integer1 -> {
                        // The log shows true when the step did not return 6001.
                        LogUtil.d("http", "downJobInfo: " + (integer1 != 6001));
                        list.add(integer1);
                        return integer1;
                    });
                })
                .concatMap(integer -> {
                    SyncDataModel.getSyncDataControl().notifyStepUpdate(1033, new SyncStepNotify(originType));
                    return downModel.downTagInfo(urlSet, msn, token, listRow).map(integer1 -> {
                        LogUtil.d("http", "downTagInfo: " + (integer1 != 6001));
                        list.add(integer1);
                        return integer1;
                    });
                })
                .concatMap(integer -> downModel.downGoodsInfo(urlSet, msn, token, listRow).map(integer1 -> {
                    LogUtil.d("http", "downGoodsInfo: " + (integer1 != 6001));
                    list.add(integer1);
                    return integer1;
                }))
                .concatMap(integer -> {
                    SyncDataModel.getSyncDataControl().notifyStepUpdate(1034, new SyncStepNotify(originType));
                    return downModel.downDinnerInfo(msn, token, listRow).map(integer1 -> {
                        LogUtil.d("http", "downDinnerInfo: " + (integer1 != 6001));
                        list.add(integer1);
                        return integer1;
                    });
                })
                .concatMap(integer -> {
                    SyncDataModel.getSyncDataControl().notifyStepUpdate(1035, new SyncStepNotify(originType));
                    return downModel.downPrintInfo(msn, token, listRow).map(integer1 -> {
                        LogUtil.d("http", "downPrintInfo: " + (integer1 != 6001));
                        list.add(integer1);
                        return integer1;
                    });
                })
                //Order
                .concatMap(integer -> isOneKeySync ? Observable.just(integer) : downModel.downOrderInfo(msn, token, listRow).map(integer1 -> {
                    LogUtil.d("http", "downOrderInfo: " + (integer1 != 6001));
                    list.add(integer1);
                    return integer1;
                }))
                .map(integer -> {
                    // The tip and tax refresh runs after the download steps, before the 6001
                    // check, so it happens whether or not a step failed.
                    TipTaxSetServerManager.newInstance().updatePayTipTaxFromNetwork(Constant.SHOP_ID, originType);
                    LogUtil.d("http", "all down end: " + GsonUtil.jsonToString(list));
                    SyncDownModel.isOneKeySyncAllData = false;
                    if (list.contains(6001)) {
                        SyncDataModel.getSyncDataControl().notifyStepUpdate(1039, new SyncStepNotify(originType));
                        return 6001;
                    }
                    // The key ends in the shop id, so each shop keeps its own last food sync time.
                    // It is written only when no step returned 6001.
                    SpUtil.putLong(EngineHelper.getInstance().getContext(), "label_last_down_time_17_" + Constant.SHOP_ID, downModel.getLastFoodSyncTime());
                    return 1;
                });
    }

    /**
     * Waits 2 s, then uploads orders, jobs, dinner info and abnormal operations in that order. Any
     * 6001 in the collected codes makes the result 6001; otherwise it is 1. Unlike the order-only
     * path, this path sends no step notifications.
     */
    private Observable<Integer> upData(final String shopId, final String msn, final String token) {
        Log.d("http", "all up start");
        final List<Integer> list = new ArrayList<>();
        return Observable.just(1)
                .delay(2 * 1000, TimeUnit.MILLISECONDS)
                .concatMap(integer -> upModel.syncOrderInfo(shopId, msn, token).map(integer1 -> {
                    list.add(integer1);
                    return integer1;
                }))
                .concatMap(integer -> upModel.syncJobInfo(shopId, msn, token).map(integer1 -> {
                    list.add(integer1);
                    return integer1;
                }))
                .concatMap(integer -> upModel.syncDinnerInfo(shopId, msn, token).map(integer1 -> {
                    list.add(integer1);
                    return integer1;
                }))
                .concatMap(integer -> upModel.syncAbnormalOperateInfo(shopId, msn, token).map(integer1 -> {
                    list.add(integer1);
                    return integer1;
                }))
                .map(integer -> {
                    Log.d("http", "all up end: " + GsonUtil.jsonToString(list));
                    if (list.contains(6001)) {
                        return 6001;
                    }
                    return 1;
                });
    }

    /**
     * Uploads only orders after a 2 s wait and reports the outcome through step notifications.
     * 6001 sends 1039. Otherwise 1038 is sent, followed by 1053 if any code was 10001 or 1054 if
     * not. Every result except 6001 is returned as 1.
     */
    private Observable<Integer> upOrderDataOnly(final String shopId, final String msn, final String token, final SyncOriginType originType) {
        Log.d("http", "order up start");
        final List<Integer> list = new ArrayList<>();
        return Observable.just(1)
                .delay(2 * 1000, TimeUnit.MILLISECONDS)
                .concatMap(
                        integer -> upModel.syncOrderInfoOnly(shopId, msn, token, originType).map(
                                integer1 -> {
                                    list.add(integer1);
                                    return integer1;
                                }
                        )
                )
                .map(integer -> {
                    Log.d("http", "order up end: " + GsonUtil.jsonToString(list));
                    if (list.contains(6001)) {
                        SyncDataModel.getSyncDataControl().notifyStepUpdate(1039, new SyncStepNotify(originType));
                        return 6001;
                    } else {
                        SyncDataModel.getSyncDataControl().notifyStepUpdate(1038, new SyncStepNotify(originType));
                        if (list.contains(10001)) {
                            SyncDataModel.getSyncDataControl().notifyStepUpdate(1053, new SyncStepNotify(originType));
                        } else {
                            SyncDataModel.getSyncDataControl().notifyStepUpdate(1054, new SyncStepNotify(originType));
                        }
                    }
                    return 1;
                });
    }

    /**
     * Only one sync alarm is kept: the matching PendingIntent is cancelled first and then
     * re-armed. Elapsed realtime ignores wall clock changes. From Android M on, the alarm also
     * fires in idle mode; KitKat to L uses setExact; on older versions no alarm is set after the
     * cancel.
     */
    private void setAlarm(long delay) {
        Intent intent = new Intent(EngineHelper.getInstance().getContext(), SyncServer.class);
        // Request code 200 with this explicit intent must stay identical in cancelAlarm, or the
        // cancel will not match this alarm.
        PendingIntent pendingIntent = PendingIntent.getService(EngineHelper.getInstance().getContext(), 200, intent, 0);
        AlarmManager alarmManager = (AlarmManager) EngineHelper.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//如果大于等于4.4
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent);
        }
    }

    private void cancelAlarm() {
        Intent intent = new Intent(EngineHelper.getInstance().getContext(), SyncServer.class);
        // Builds a PendingIntent equal to the one in setAlarm, so AlarmManager.cancel removes that
        // alarm.
        PendingIntent pendingIntent = PendingIntent.getService(EngineHelper.getInstance().getContext(), 200, intent, 0);
        AlarmManager alarmManager = (AlarmManager) EngineHelper.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * 广播通知上层下载完成
     */
    private void push() {
        // Runs on the io thread after a successful download. Each change flag set by SyncDownModel
        // leads to a DataMapper.changeAll call with its constant and, for most flags, data queried
        // again for the current shop. All flags are cleared afterwards.
        LogUtils.log("下载数据完成，开始广播通知1");
        if (SyncDownModel.isOrderChange) {
            // An order change is announced as a table-wide change with no data attached.
            DataMapper.getInstance().changeAll(Constant.INT_TABLE_ALL, null);
        }
        if (SyncDownModel.isShopSettingsChange) {
            // The ShopModel is created once, on first need, and shared by the later branches.
            if (shopModel == null) {
                shopModel = new ShopModel();
            }
            LogUtils.log("changeAll INT_SHOP_SETTINGS_INFO");
            DataMapper.getInstance().changeAll(Constant.INT_SHOP_SETTINGS_INFO, shopModel.getShopSettings(Constant.SHOP_ID).data);
        }
        if (SyncDownModel.isShopAyceConfigChange) {
            if (shopModel == null) {
                shopModel = new ShopModel();
            }
            LogUtil.i("frontorder", "changeAll INT_SHOP_AYCE_INFO");
            DataMapper.getInstance().changeAll(Constant.INT_SHOP_AYCE_INFO, shopModel.getShopAyceConfig(Constant.SHOP_ID).data);
        }
        if (SyncDownModel.isOrderTypeChange) {
            if (shopModel == null) {
                shopModel = new ShopModel();
            }
            List data = (List) shopModel.getShopOrderTypeList(Constant.SHOP_ID).data;
            DataMapper.getInstance().changeAll(Constant.INT_SHOP_ORDER_TYPE_CHANGE, data);
        }

        if (SyncDownModel.isShopUserOrRoleChange) {
            DataMapper.getInstance().changeAll(Constant.INT_SHOP_USER_OR_ROLE_CHANGE, null);
        }
        if (SyncDownModel.isPrintSchemeChange) {
            DataMapper.getInstance().changeAll(Constant.INT_PRINT_SCHEME_CHANGE, null);
        }
        if (SyncDownModel.isMerchantLanguageChange) {
            DataMapper.getInstance().changeAll(Constant.INT_MERCHANT_LANGUAGE_CHANGE, null);
        }
        if (SyncDownModel.isPrintRelatedChange) {
            if (shopModel == null) {
                shopModel = new ShopModel();
            }
            List data = (List) shopModel.getShopPrinterList(Constant.SHOP_ID).data;
            DataMapper.getInstance().changeAll(Constant.INT_PRINT_RELATED_CHANGE, data);
        }
        // KDS printer schemes are reloaded when either the print scheme or the printer setup
        // changed.
        if (SyncDownModel.isPrintSchemeChange || SyncDownModel.isPrintRelatedChange) {
            if (shopModel == null) {
                shopModel = new ShopModel();
            }
            DataMapper.getInstance().changeAll(Constant.INT_KDS_PRINT_SCHEMES_CHANGE, (List) shopModel.getKdsPrinterSchemes(Constant.SHOP_ID).data);
        }
        if (SyncDownModel.isHappyHourChange) {
            if (buinessModel == null) {
                buinessModel = new BuinessModel();
            }
            DataMapper.getInstance().changeAll(Constant.INT_HAPPY_HOUR, buinessModel.queryHappyHourList(Constant.SHOP_ID).data);
        }
        if (SyncDownModel.isSpendFreeChange) {
            if (buinessModel == null) {
                buinessModel = new BuinessModel();
            }
            DataMapper.getInstance().changeAll(Constant.INT_SPEND_FREE, buinessModel.querySpendFreeList(Constant.SHOP_ID).data);
        }
        // Clearing the flags makes the next push() dispatch only changes from a later download.
        // The tag, goods, all-goods, table and points flags are cleared here without any dispatch.
        SyncDownModel.isTagChange = false;
        SyncDownModel.isGoodsChange = false;
        SyncDownModel.isAllGoodsChange = false;
        SyncDownModel.isOrderChange = false;
        SyncDownModel.isTableChange = false;
        SyncDownModel.isShopSettingsChange = false;
        SyncDownModel.isShopPointsSettingsChange = false;
        SyncDownModel.isShopUserOrRoleChange = false;
        SyncDownModel.isHappyHourChange = false;
        SyncDownModel.isSpendFreeChange = false;
        SyncDownModel.isOrderTypeChange = false;
        SyncDownModel.isPrintSchemeChange = false;
        SyncDownModel.isPrintRelatedChange = false;
        SyncDownModel.isMerchantLanguageChange = false;
        SyncDownModel.isShopAyceConfigChange = false;
        LogUtils.log("下载数据完成，开始广播通知10");
    }

    private void nextSync() {
        //失败后逐步延长重试间隔，最长为 DELAY_TIME
        if (ERROR_CURRENT_DELAY_TIME < DELAY_TIME) {
            // With a 20 s step, successive failures give 20 s, 40 s, 60 s, then stay at 60 s. A
            // success resets the delay to 0 in onNext.
            ERROR_CURRENT_DELAY_TIME += ERROR_DELAY_TIME;
        }
        setAlarm(ERROR_CURRENT_DELAY_TIME);
    }
}
