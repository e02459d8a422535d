/*
 * Uploads locally changed records to the cashier server one record type at a time, then clears
 * their change flags. Each public method chains stages with concatMap and 500 ms delays. A stage's
 * status (1, 6001 or 10001) becomes the next stage's iPreviousStatus, and syncData2 returns 6001
 * at once when that status is neither 1 nor 10001, so one failure skips every later stage. Inside
 * a stage, generateInfo picks a batch of pending rows, syncData2 posts it with a blocking Retrofit
 * call, and on code 200 updateInfo clears or deletes exactly the rows that were sent. Exceptions
 * escaping a stage end the chain with 6001.
 */
package com.evrivex.enginelib.business.model;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.SyncDataModel;
import com.evrivex.enginelib.business.bean.SyncBean;
import com.evrivex.enginelib.business.bean.SyncStepNotify;
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType;
import com.evrivex.enginelib.entity.AbnormalOperationEntity;
import com.evrivex.enginelib.entity.AntiOrderRecordEntity;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.CashPayoutRecordEntity;
import com.evrivex.enginelib.entity.CategoryEntity;
import com.evrivex.enginelib.entity.DinnerAreaEntity;
import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.GoodsGroupEntity;
import com.evrivex.enginelib.entity.GoodsGroupItemEntity;
import com.evrivex.enginelib.entity.GoodsPrintCaseEntity;
import com.evrivex.enginelib.entity.GoodsTagEntity;
import com.evrivex.enginelib.entity.OperationLogEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderAttrItemKdsEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderExtEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderItemKdsEntity;
import com.evrivex.enginelib.entity.OrderKdsEntity;
import com.evrivex.enginelib.entity.OrderMemberRecordEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.entity.OrderSplitItemEntity;
import com.evrivex.enginelib.entity.OrderUserEntity;
import com.evrivex.enginelib.entity.PaymentTxnEntity;
import com.evrivex.enginelib.entity.PrintCaseEntity;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.entity.StockEntity;
import com.evrivex.enginelib.entity.TagEntity;
import com.evrivex.enginelib.entity.WorkStateEntity;
import com.evrivex.enginelib.gen.AbnormalOperationEntityDao;
import com.evrivex.enginelib.gen.AntiOrderRecordEntityDao;
import com.evrivex.enginelib.gen.AttrEntityDao;
import com.evrivex.enginelib.gen.CashPayoutRecordEntityDao;
import com.evrivex.enginelib.gen.CategoryEntityDao;
import com.evrivex.enginelib.gen.DinnerAreaEntityDao;
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupItemEntityDao;
import com.evrivex.enginelib.gen.GoodsPrintCaseEntityDao;
import com.evrivex.enginelib.gen.GoodsTagEntityDao;
import com.evrivex.enginelib.gen.OperationLogEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemKdsEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderExtEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.OrderItemKdsEntityDao;
import com.evrivex.enginelib.gen.OrderKdsEntityDao;
import com.evrivex.enginelib.gen.OrderMemberRecordEntityDao;
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao;
import com.evrivex.enginelib.gen.OrderUserEntityDao;
import com.evrivex.enginelib.gen.PaymentTxnEntityDao;
import com.evrivex.enginelib.gen.PrintCaseEntityDao;
import com.evrivex.enginelib.gen.SkuEntityDao;
import com.evrivex.enginelib.gen.StockEntityDao;
import com.evrivex.enginelib.gen.TagEntityDao;
import com.evrivex.enginelib.gen.WorkStateEntityDao;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.network.ReqBean;
import com.evrivex.enginelib.network.ResponseBean;
import com.evrivex.enginelib.network.RetrofitManager;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.enginelib.util.PaymentTxnSyncHelper;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 同步上传model，使用rx链式调用来保证数据同步的顺序性
 */
public class SyncUpModel {

    /**
     * 同步订单信息
     * @param shopId 门店ID
     * @param syncMsn 流水号
     * @param token 令牌
     */
    public Observable<Integer> syncOrderInfo(final String shopId, final String syncMsn, final String token) {
        // The start log is written when the method is called, but the uploads only run once the
        // returned Observable is subscribed. A caller that never subscribes sends nothing, and
        // subscribing twice runs the whole sequence twice.
        Log.d("http", "syncOrderInfo start");
        // The first stage, orders, is handed status 1, so its gate in syncData2 always lets it
        // run. Every later stage receives the status emitted by the stage before it, and that
        // status decides whether the later stage runs at all.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        // Through syncData each stage here sends at most one batch and reports an
                        // empty table as 1. The values moving down this chain are therefore only 1
                        // or 6001. The batch is 10 rows, except for order items and order
                        // attributes, whose queries fetch up to 50.
                        int flag1 = syncData(shopId, kSYNC_TYPE_ORDER, 1, syncMsn, token);
                        emitter.onNext(flag1);
                        emitter.onComplete();
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer){
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter){
                                emitter.onNext(syncData(shopId, kSYNC_TYPE_ORDER_EXT, integer, syncMsn, token));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer){
                        //连续上传三批
                        return Observable.range(0, 3)
                                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                                    @Override
                                    public ObservableSource<Integer> apply(Integer aInteger){
                                        // Each pass carries its own 500 ms delay, and the stage
                                        // adds one more after it. A three-pass stage therefore
                                        // waits about two seconds in delays, on top of the time
                                        // the three network calls take.
                                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<Integer> emitter){
                                                // Every pass is gated by the status that came into
                                                // the stage, not by the pass before it. A failed
                                                // first or second pass does not stop the remaining
                                                // passes, and because a failed pass leaves its rows
                                                // flagged, the next pass selects and posts those
                                                // same rows again. For example, pass results 1,
                                                // 6001, 1 make the stage emit 1.
                                                emitter.onNext(syncData(shopId, kSYNC_TYPE_ORDER_ITEM, integer, syncMsn, token));

                                                emitter.onComplete();
                                            }
                                        }).delay(500, TimeUnit.MILLISECONDS);
                                    }
                                }).lastElement().toObservable();
                    }
                }).delay(500, TimeUnit.MILLISECONDS).concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer){
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter){
                                // Split customers are sent in a single batch of at most 10 rows.
                                // Any rows beyond that stay flagged and wait for a later run or
                                // for syncOrderInfoOnly.
                                emitter.onNext(syncData(shopId, kSYNC_TYPE_SPLIT_CUSTOMER, integer, syncMsn, token));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer){
                        //连续上传三批
                        return Observable.range(0, 3)
                                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                                    @Override
                                    public ObservableSource<Integer> apply(Integer aInteger){
                                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<Integer> emitter){
                                                // Split items use the same three-pass pattern. Their
                                                // query in generateInfo is fixed at 50 rows, so the
                                                // flagMax of 10 passed by syncData does not shrink
                                                // the batch, and up to 150 rows can be cleared per
                                                // run.
                                                emitter.onNext(syncData(shopId, kSYNC_TYPE_SPLIT_ITEM, integer, syncMsn, token));

                                                emitter.onComplete();
                                            }
                                        }).delay(500, TimeUnit.MILLISECONDS);
                                    }
                                }).lastElement().toObservable();
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Integer integer){
                        //连续上传三批
                        return Observable.range(0, 3)
                                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                                    @Override
                                    public ObservableSource<Integer> apply(Integer aInteger){
                                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<Integer> emitter){
                                                // Order attribute rows also come from a query capped
                                                // at 50 in generateInfo, so three passes can clear
                                                // up to 150 of them. A failed middle pass is masked
                                                // if the third pass succeeds.
                                                emitter.onNext(syncData(shopId, kSYNC_TYPE_ORDER_ATTR, integer, syncMsn, token));

                                                emitter.onComplete();
                                            }
                                        }).delay(500, TimeUnit.MILLISECONDS);
                                    }
                                }).lastElement().toObservable();
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer){
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter){
                                // Rows of DinnerOrderTableEntity, keyed by orderTableId, are sent
                                // once per run, up to 10 rows, and only if every earlier stage
                                // kept a status of 1.
                                emitter.onNext(syncData(shopId, kSYNC_TYPE_ORDER_TABLE, integer, syncMsn, token));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer) {
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) {
                                // Order member records go out in one batch of up to 10, keyed by
                                // orderMemberRecordId. Anything left over stays flagged for the
                                // next run.
                                emitter.onNext(syncData(shopId, kSYNC_TYPE_ORDER_MEMBER_RECORD, integer, syncMsn, token));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer){
                        //连续上传三批
                        return Observable.range(0, 3)
                                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                                    @Override
                                    public ObservableSource<Integer> apply(Integer aInteger){
                                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<Integer> emitter){
                                                // Order payment records take three passes of up to
                                                // 10 rows each, so at most 30 are cleared per run. A
                                                // larger backlog keeps its flags until later runs.
                                                emitter.onNext(syncData(shopId, kSYNC_TYPE_ORDER_RECORD, integer, syncMsn, token));

                                                emitter.onComplete();
                                            }
                                        }).delay(500, TimeUnit.MILLISECONDS);
                                    }
                                }).lastElement().toObservable();
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Integer integer){
                        //连续上传三批
                        return Observable.range(0, 3)
                                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                                    @Override
                                    public ObservableSource<Integer> apply(Integer aInteger){
                                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<Integer> emitter){
                                                // Payment transactions are queried by a numeric shop
                                                // id parsed from shopId, and rows without a complete
                                                // business key are left out of each batch and keep
                                                // their flag, as handled in generateInfo and
                                                // updatePaymentTxnIsUpdatedField.
                                                emitter.onNext(syncData(shopId, kSYNC_TYPE_PAYMENT_TXN, integer, syncMsn, token));

                                                emitter.onComplete();
                                            }
                                        }).delay(500, TimeUnit.MILLISECONDS);
                                    }
                                }).lastElement().toObservable();
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer) {
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) {
                                // AntiOrderRecordEntity rows, keyed by antiId, are posted as a
                                // single batch of up to 10 rows per run.
                                emitter.onNext(syncData(shopId, kSYNC_TYPE_ANTI_ORDER_RECORD, integer, syncMsn, token));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer) {
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) {
                                // OrderUserEntity rows, keyed by orderProductUserId, are uploaded
                                // once per run with up to 10 rows, gated like every other stage on
                                // the status before it.
                                emitter.onNext(syncData(shopId, KSYNC_TYPE_ORDER_USER, integer, syncMsn, token));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer) {
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) {
                                // KDS order rows are selected oldest terminalUpdatedAt first. When
                                // more than 10 are pending, the earliest changes are the ones sent
                                // in this run.
                                emitter.onNext(syncData(shopId, KSYNC_TYPE_KDS_ORDER, integer, syncMsn, token));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer) {
                        //连续上传三批
                        return Observable.range(0, 3).concatMap(new Function<Integer, ObservableSource<Integer>>() {
                            @Override
                            public ObservableSource<Integer> apply(Integer aInteger) {
                                return Observable.create(new ObservableOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Integer> emitter) {
                                        // KDS order items are also taken oldest first, in three
                                        // passes of up to 10 rows. They are keyed by oPId and
                                        // cleared in ORDER_ITEM_KDS_ENTITY.
                                        emitter.onNext(syncData(shopId, kSYNC_TYPE_KDS_ORDER_ITEM, integer, syncMsn, token));

                                        emitter.onComplete();
                                    }
                                }).delay(500, TimeUnit.MILLISECONDS);
                            }
                        }).lastElement().toObservable();
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer) {
                        //连续上传三批
                        return Observable.range(0, 3).concatMap(new Function<Integer, ObservableSource<Integer>>() {
                            @Override
                            public ObservableSource<Integer> apply(Integer aInteger) {
                                return Observable.create(new ObservableOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Integer> emitter) {
                                        // KDS attribute items follow the same oldest-first
                                        // ordering and the same three-pass limit of 30 rows per
                                        // run as KDS order items.
                                        emitter.onNext(syncData(shopId, kSYNC_TYPE_KDS_ORDER_ATTR_ITEM, integer, syncMsn, token));

                                        emitter.onComplete();
                                    }
                                }).delay(500, TimeUnit.MILLISECONDS);
                            }
                        }).lastElement().toObservable();
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                // 现金支出记录的上传
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer) {
                        //连续上传三批
                        return Observable.range(0, 3).concatMap(new Function<Integer, ObservableSource<Integer>>() {
                            @Override
                            public ObservableSource<Integer> apply(Integer aInteger) {
                                return Observable.create(new ObservableOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Integer> emitter) {
                                        // Cash payout records are filtered on their MerchantId
                                        // column against shopId, not on a ShopId column, and are
                                        // taken oldest terminalUpdatedAt first.
                                        emitter.onNext(syncData(shopId, kSYNC_TYPE_CASH_PAYOUT_SETTING, integer, syncMsn, token));

                                        emitter.onComplete();
                                    }
                                }).delay(500, TimeUnit.MILLISECONDS);
                            }
                        }).lastElement().toObservable();
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer){
                        // The chain's value is the last stage's status. A value of 6001 means some
                        // stage failed and the gate skipped everything after it, or the last pass
                        // of the final stage failed. A value of 1 does not rule out a failed first
                        // or second pass inside a three-pass stage.
                        Log.d("http", "syncOrderInfo end: " + String.valueOf(integer));
                        return integer;
                    }
                }).subscribeOn(Schedulers.io()).onErrorReturn(new Function<Throwable, Integer>() {
                            @Override
                            public Integer apply(Throwable throwable) {
                                // Exceptions that escape syncData2 arrive here, for example a
                                // database error from generateInfo in a stage's first batch, which
                                // runs outside syncData2's try. The chain reports the error to the
                                // CONNECT log module and emits 6001 instead of signalling onError.
                                LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), "syncOrderInfo：" + String.valueOf(throwable),LogModuleEnum.CONNECT);
                                return 6001;
                            }
                        });
    }

    /**
     * 单独同步订单信息
     * @param shopId 门店ID
     * @param syncMsn 流水号
     * @param token 令牌
     */
    public Observable<Integer> syncOrderInfoOnly(final String shopId, final String syncMsn, final String token, final SyncOriginType originType) {
        // Unlike syncOrderInfo, this chain calls syncData2 directly with flagIsSyncAll set, so
        // each stage drains its whole backlog in repeated batches. It also keeps 10001 as a
        // status, which lets the caller tell when nothing at all was pending.
        Log.d("http", "syncOrderInfoOnly start");
        // resultList collects one status per stage, in stage order. Each stage adds the status it
        // received, and the final map adds the last stage's own result, giving ten entries. The
        // list is created once per method call, so every subscription to the returned Observable
        // appends to the same list.
        final List<Integer> resultList = new ArrayList<>();
        return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        // Before most stages upload, notifyStepUpdate is called with a step code
                        // and a SyncStepNotify built from originType. The codes are passed through
                        // unchanged. The orders stage is the only stage that makes no such call.
                        SyncDataModel.getSyncDataControl().notifyStepUpdate(
                                1104, new SyncStepNotify(originType)
                        );
                        // Order attributes go first here and are drained 50 rows at a time. The
                        // first stage is given status 1, so it always runs.
                        int flag1 = syncData2(shopId, kSYNC_TYPE_ORDER_ATTR, 1, syncMsn, token, 50, true);
                        emitter.onNext(flag1);
                        emitter.onComplete();
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer){
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter){
                                // The incoming status is recorded before this stage uploads. After
                                // this line resultList holds the order-attribute result, after the
                                // next stage's add it also holds the order-item result, and so on.
                                resultList.add(integer);
                                SyncDataModel.getSyncDataControl().notifyStepUpdate(
                                        1101, new SyncStepNotify(originType)
                                );
                                // Order items drain in batches of 50. If any batch in the drain
                                // fails, the whole stage returns 6001, and the gate then turns
                                // every later stage into 6001 as well.
                                emitter.onNext(syncData2(shopId, kSYNC_TYPE_ORDER_ITEM, integer, syncMsn, token, 50, true));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer) {
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) {
                                resultList.add(integer);
                                SyncDataModel.getSyncDataControl().notifyStepUpdate(
                                        1103, new SyncStepNotify(originType)
                                );
                                // Split items drain at 50 per batch, which matches the fixed
                                // 50-row query in generateInfo. Split customers come after them
                                // here, the reverse of syncOrderInfo's order.
                                emitter.onNext(syncData2(shopId, kSYNC_TYPE_SPLIT_ITEM, integer, syncMsn, token, 50, true));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer) {
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) {
                                resultList.add(integer);
                                SyncDataModel.getSyncDataControl().notifyStepUpdate(
                                        1102, new SyncStepNotify(originType)
                                );
                                // From split customers onward, every stage in this chain drains in
                                // batches of 30 rows.
                                emitter.onNext(syncData2(
                                        shopId, kSYNC_TYPE_SPLIT_CUSTOMER, integer, syncMsn, token, 30, true));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer) {
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) {
                                resultList.add(integer);
                                // Orders are uploaded after their items, attributes and split data
                                // here. syncOrderInfo does the opposite and starts with orders.
                                emitter.onNext(syncData2(shopId, kSYNC_TYPE_ORDER, integer, syncMsn, token, 30, true));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer){
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter){
                                resultList.add(integer);
                                SyncDataModel.getSyncDataControl().notifyStepUpdate(
                                        1100, new SyncStepNotify(originType)
                                );
                                // Order extension rows are taken oldest terminalUpdatedAt first,
                                // so each batch of 30 works forward through the backlog in time
                                // order.
                                emitter.onNext(syncData2(shopId, kSYNC_TYPE_ORDER_EXT, integer, syncMsn, token, 30, true));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer){
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) {
                                resultList.add(integer);
                                SyncDataModel.getSyncDataControl().notifyStepUpdate(
                                        1105, new SyncStepNotify(originType)
                                );
                                // Order payment records are drained to the end here. There is no
                                // three-pass cap, so a large backlog is sent entirely in one run
                                // unless a batch fails or a batch clears no rows.
                                emitter.onNext(syncData2(shopId, kSYNC_TYPE_ORDER_RECORD, integer, syncMsn, token, 30, true));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer){
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) {
                                resultList.add(integer);
                                SyncDataModel.getSyncDataControl().notifyStepUpdate(
                                        1108, new SyncStepNotify(originType)
                                );
                                // For payment transactions the drain also stops when a batch
                                // clears nothing. This happens, for example, when every queried
                                // row lacks a complete business key, in which case generateInfo
                                // sets no content or URL for that batch.
                                emitter.onNext(syncData2(shopId, kSYNC_TYPE_PAYMENT_TXN, integer, syncMsn, token, 30, true));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer){
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) {
                                resultList.add(integer);
                                SyncDataModel.getSyncDataControl().notifyStepUpdate(
                                        1106, new SyncStepNotify(originType)
                                );
                                // Cash payout records are part of this chain and drain in batches
                                // of 30 rows.
                                emitter.onNext(syncData2(shopId, kSYNC_TYPE_CASH_PAYOUT_SETTING, integer, syncMsn, token, 30, true));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer){
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) {
                                resultList.add(integer);
                                SyncDataModel.getSyncDataControl().notifyStepUpdate(
                                        1107, new SyncStepNotify(originType)
                                );
                                // Abnormal operations come from getUploadingList, which has its
                                // own fixed limit of 30 and only returns rows linked to a local
                                // order. Each successful batch deletes its rows, so the drain ends
                                // once none remain.
                                emitter.onNext(syncData2(shopId, kSYNC_TYPE_ABNORMAL_OPERATE_INFO, integer, syncMsn, token, 30, true));
                                emitter.onComplete();
                            }
                        });
                    }
                }).delay(500, TimeUnit.MILLISECONDS).map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) {
                        // Example: if only order items had data, resultList reads 10001, 1, 10001
                        // and so on, ending with 10001. The loop finds a value other than 10001,
                        // so the result is the last status mapped from 10001 to 1, which is 1.
                        resultList.add(integer);
                        Log.d("http", "syncOrderInfoOnly end: " + String.valueOf(integer) + ":" + GsonUtil.jsonToString(resultList));
                        // 所有步骤都没有数据时返回 10001
                        boolean flag1 = true;
                        for (int flag : resultList) {
                            if(flag != 10001){
                                flag1 = false;
                                break;
                            }
                        }
                        // Ten 10001 entries mean no stage found anything to send. Returning 10001
                        // lets the caller tell an idle run apart from a real upload.
                        if(flag1){
                            return 10001;
                        }
                        // The gate carries any failure through to the last stage, so the value
                        // here is 6001 whenever any stage failed. Otherwise the last status is 1
                        // or 10001, and both are returned as 1.
                        return (integer == 10001) ? 1 : integer;
                    }
                }).subscribeOn(Schedulers.io()).onErrorReturn(new Function<Throwable, Integer>() {
                    @Override
                    public Integer apply(Throwable throwable) {
                        // On this path no resultList check is made. Any exception that escaped a
                        // stage is reported and becomes 6001.
                        LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), "syncOrderInfoOnly：" + String.valueOf(throwable),LogModuleEnum.CONNECT);
                        return 6001;
                    }
                });
    }

    /**
     * 同步上班信息
     * @param shopId 门店ID
     * @param syncMsn 流水号
     * @param token 令牌
     */
    public Observable<Integer> syncJobInfo(final String shopId, final String syncMsn, final String token) {
        Log.d("http", "syncJobInfo start");
        return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        // Work-state rows go first, keyed by hid, in one batch of up to 10.
                        // Operation logs follow and run only if this step reported 1, which
                        // includes the case of an empty table.
                        int flag1 = syncData(shopId, kSYNC_TYPE_JOB, 1, syncMsn, token);
                        emitter.onNext(flag1);
                        emitter.onComplete();
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                            @Override
                            public ObservableSource<Integer> apply(final Integer integer){
                                return Observable.create(new ObservableOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Integer> emitter){
                                        // Operation log rows use their updateTime column instead
                                        // of terminalUpdatedAt, both when generateInfo collects
                                        // them and when updateInfo clears their flag.
                                        emitter.onNext(syncData(shopId, kSYNC_TYPE_OPERATION_LOG, integer, syncMsn, token));
                                        emitter.onComplete();
                                    }
                                });
                            }
                        }).delay(500, TimeUnit.MILLISECONDS)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer){
                        Log.d("http", "syncJobInfo end: " + String.valueOf(integer));
                        return integer;
                    }
                }).subscribeOn(Schedulers.io()).onErrorReturn(new Function<Throwable, Integer>() {
                    @Override
                    public Integer apply(Throwable throwable) {
                        LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), "syncJobInfo：" + String.valueOf(throwable),LogModuleEnum.CONNECT);
                        return 6001;
                    }
                });
    }

    /**
     * 同步餐桌信息
     * @param shopId 门店ID
     * @param syncMsn 流水号
     * @param token 令牌
     */
    public Observable<Integer> syncDinnerInfo(final String shopId, final String syncMsn, final String token) {
        Log.d("http", "syncDinnerInfo start");
        return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        // Dinner areas are uploaded before dinner tables. A failed area upload
                        // makes the table stage return 6001 without posting anything.
                        int flag1 = syncData(shopId, kSYNC_TYPE_DINNER_AREA, 1, syncMsn, token);
                        emitter.onNext(flag1);
                        emitter.onComplete();
                    }
                }).delay(500, TimeUnit.MILLISECONDS)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Integer integer){
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter){
                                // No delay follows the table stage, so the end log and the chain's
                                // value come as soon as the table upload returns.
                                emitter.onNext(syncData(shopId, kSYNC_TYPE_DINNER_TABLE, integer, syncMsn, token));
                                emitter.onComplete();
                            }
                        });
                    }
                }).map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer){
                        Log.d("http", "syncDinnerInfo end: " + String.valueOf(integer));
                        return integer;
                    }
                }).subscribeOn(Schedulers.io()).onErrorReturn(new Function<Throwable, Integer>() {
                    @Override
                    public Integer apply(Throwable throwable) {
                        LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), "syncDinnerInfo：" + String.valueOf(throwable),LogModuleEnum.CONNECT);
                        return 6001;
                    }
                });
    }


    /**
     * 同步异常操作记录
     * @param shopId 门店ID
     * @param syncMsn 流水号
     * @param token 令牌
     */
    public Observable<Integer> syncAbnormalOperateInfo(final String shopId, final String syncMsn, final String token) {
        Log.d("http", "syncAbnormalOperateInfo start");
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // This standalone upload sends one batch of abnormal operations, with no draining.
                // getUploadingList always asks for up to 30 rows whatever flagMax says, and the
                // rows it sends are deleted on success.
                int flag1 = syncData(shopId, kSYNC_TYPE_ABNORMAL_OPERATE_INFO, 1, syncMsn, token);
                emitter.onNext(flag1);
                emitter.onComplete();
            }
        }).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer){
                Log.d("http", "syncAbnormalOperateInfo end: " + String.valueOf(integer));
                return integer;
            }
        }).subscribeOn(Schedulers.io()).onErrorReturn(new Function<Throwable, Integer>() {
            @Override
            public Integer apply(Throwable throwable) {
                LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), "syncAbnormalOperateInfo：" + String.valueOf(throwable),LogModuleEnum.CONNECT);
                return 6001;
            }
        });
    }

    /**
     * Sends one batch with flagMax 10 and no draining. A 10001 from syncData2 is reported as 1, so
     * chains built on this method treat an empty table as success. Example: no pending rows gives
     * 10001 from syncData2, this method returns 1, and the next stage's gate lets it run.
     */
    private int syncData(String shopId, int iType, int iPreviousStatus, String syncMsn, String token){
        int flag1 = syncData2(shopId, iType, iPreviousStatus, syncMsn, token, 10, false);
        return (flag1 == 10001) ? 1 : flag1;
    }

    // 返回值：1 成功，6001 失败，10001 无数据
    private int syncData2(String shopId, int iType, int iPreviousStatus, String syncMsn, String token, int flagMax, boolean flagIsSyncAll){
        Log.d("sync", "sync " + iType + "[" + iPreviousStatus + "] begin");
        // The gate: any previous status other than 1 or 10001 (in these chains, 6001)
        // short-circuits the stage to 6001 with no query and no request. Recursive draining calls
        // pass on the caller's own iPreviousStatus, which has already passed this check.
        if(iPreviousStatus != 1 && iPreviousStatus != 10001){
            return 6001;
        }

        // generateInfo is called outside the try, so a database exception in the first batch
        // propagates to the Rx chain instead of being turned into 6001 here.
        SyncBean syncBean = generateInfo(shopId, iType, flagMax);
        // A null bean, or one that SyncBean.isOk rejects, is reported as 10001, meaning nothing to
        // send. In a draining call this is the usual way the recursion ends once the flagged rows
        // run out.
        if(syncBean == null || !syncBean.isOk()){
            if (iType == kSYNC_TYPE_PAYMENT_TXN) {
                LogUtil.d(PAYMENT_TXN_FALLBACK_LOG_TAG,
                        "syncRechargeOrderTxns: no payload (bean not ok or null), type=" + iType);
            }
            Log.d("sync", "sync " + iType + "[10001] ");
            return 10001;
        }
        try{
            // The request parameters carry the token and the selected entity list. The result of
            // req.sign() is what syncInfo posts.
            ReqBean req = new ReqBean();
            req.getParams().put("token", token);
            req.getParams().put("content", syncBean.content);
            if (iType == kSYNC_TYPE_PAYMENT_TXN) {
                LogUtil.d(PAYMENT_TXN_FALLBACK_LOG_TAG,
                        "syncRechargeOrderTxns: POST " + syncBean.url + " businessKeys=" + syncBean.ids.size());
            }

            // syncBean.url is the full address that generateInfo chose for this type, so one
            // syncInfo call serves every record type.
            Call<ResponseBean> responseBeanCall = RetrofitManager
                    .getInstance()
                    .getHttpApi()
                    .syncInfo(syncBean.url, req.sign());
            // execute() blocks the calling thread until the HTTP exchange ends. I/O failures throw
            // here and are caught below as 6001.
            Response<ResponseBean> responseBean = responseBeanCall.execute();
            ResponseBean responseBody = responseBean.body();
            // Retrofit gives a null body for any non-2xx HTTP status. That case falls through to
            // the 6001 at the end of the method: the rows stay flagged and later stages do not run.
            if(responseBody != null){
                // Success is decided by the code field inside the body, not by the HTTP status
                // alone. Any other code returns 6001 and leaves the rows flagged for a later run.
                if (responseBody.code == 200){
                    // generateInfo selects flagged rows only, so a row still flagged after this
                    // call is sent again by the next batch. A failed clear fails this stage, and
                    // the follow-up batch runs only when this one cleared at least one row, so the
                    // recursion ends when a query comes back empty, a batch fails, or nothing of
                    // a batch could be cleared.
                    int cleared = updateInfo(syncBean);
                    if (cleared < 0) {
                        return 6001;
                    }
                    // The follow-up call drains the rest of the backlog one batch at a time, and a
                    // later batch that fails fails this call too. For example, 95 flagged rows at
                    // flagMax 30 go out as 30, 30, 30 and 5; a fifth call then finds nothing and
                    // returns 10001. Each batch nests one call deeper.
                    if(flagIsSyncAll && cleared > 0){
                        // 继续上传剩余数据
                        if (syncData2(shopId, iType, iPreviousStatus, syncMsn, token, flagMax, true) == 6001) {
                            return 6001;
                        }
                    }
                    // This point is reached only after this batch succeeded and, when draining,
                    // every later batch succeeded too. A drained stage returns 1 even though its
                    // final recursive call found nothing and returned 10001.
                    Log.d("sync", "sync " + iType + "[1] ");
                    if (iType == kSYNC_TYPE_PAYMENT_TXN) {
                        LogUtil.d(PAYMENT_TXN_FALLBACK_LOG_TAG,
                                "syncRechargeOrderTxns: server OK, cleared isUpdated for "
                                        + syncBean.ids.size() + " businessKeys");
                    }
                    return 1;
                }
                else{
                    Log.d("sync", "sync " + iType + "[" + iPreviousStatus + "] fail: " + responseBody.msg);
                    if (iType == kSYNC_TYPE_PAYMENT_TXN) {
                        LogUtil.d(PAYMENT_TXN_FALLBACK_LOG_TAG,
                                "syncRechargeOrderTxns: server fail code=" + responseBody.code + " msg=" + responseBody.msg);
                    }
                    return 6001;
                }
            }
            else{
                if (iType == kSYNC_TYPE_PAYMENT_TXN) {
                    LogUtil.d(PAYMENT_TXN_FALLBACK_LOG_TAG,
                            "syncRechargeOrderTxns: response body is null");
                }
            }
        }
        catch (Exception e){
            // Exceptions caught here include network errors from execute, failures while building
            // the request, and anything thrown by the recursive call. A database error in a later
            // batch's generateInfo therefore becomes 6001 here, unlike one in the first batch.
            // Rows not yet cleared are sent again next time.
            e.printStackTrace();
            Log.d("sync", "sync " + iType + "[" + iPreviousStatus + "] error: " + Log.getStackTraceString(e));
            if (iType == kSYNC_TYPE_PAYMENT_TXN) {
                LogUtil.d(PAYMENT_TXN_FALLBACK_LOG_TAG,
                        "syncRechargeOrderTxns: exception " + e.getMessage());
            }
            return 6001;
        }
        Log.d("sync", "sync " + iType + "[6001] ");
        return 6001;
    }

    /**
     * Builds one batch for iType. For most types it queries rows of this shop with IS_UPDATED = 1,
     * records each row's key in ids and its update time in updateTimes under that key, and sets
     * content and the service URL. When nothing qualifies, content, ids and url stay as SyncBean
     * sets them, while type and max are always filled.
     */
    public SyncBean generateInfo(String shopId, int iType, int flagMax){
        SyncBean syncBean = new SyncBean();
        // max records the requested batch size even for the types whose query uses a fixed limit
        // of its own.
        syncBean.max = flagMax;
        // iList gets one key per row that will be uploaded. new ArrayList(flagMax) throws
        // IllegalArgumentException for a negative flagMax, so callers must pass zero or more.
        List<String> iList = new ArrayList<>(flagMax);
        switch (iType){
            case SyncUpModel.kSYNC_TYPE_GOODS:
            {
                // Each case follows the same shape. The timestamp stored in updateTimes is the one
                // updateInfo later matches, together with the key, so a row edited again while its
                // upload is in flight keeps its flag and is sent in a later batch.
                List<GoodsEntity> entities = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao()
                        .queryBuilder().where(GoodsEntityDao.Properties.IsUpdated.eq(1), GoodsEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(GoodsEntity goodsEntity: entities){
                        // Goods are keyed by their id field. Every type's key here must be the
                        // same column that updateInfo names for that type's table, or the flags
                        // will not be cleared.
                        iList.add(goodsEntity.id);
                        syncBean.updateTimes.put(goodsEntity.id, goodsEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncGoods";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_CATEGORY:
            {
                List<CategoryEntity> entities = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao()
                        .queryBuilder().where(CategoryEntityDao.Properties.IsUpdated.eq(1), CategoryEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(CategoryEntity categoryEntity: entities){
                        // Categories are keyed by categoryId, matching the CategoryId column that
                        // updateInfo uses for CATEGORY_ENTITY.
                        iList.add(categoryEntity.categoryId);
                        syncBean.updateTimes.put(categoryEntity.categoryId, categoryEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncCategory";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_SKU:
            {
                List<SkuEntity> entities = EngineHelper.getInstance().getDaoSession().getSkuEntityDao()
                        .queryBuilder().where(SkuEntityDao.Properties.IsUpdated.eq(1), SkuEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(SkuEntity skuEntity: entities){
                        iList.add(skuEntity.skuId);
                        syncBean.updateTimes.put(skuEntity.skuId, skuEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncGoodsSku";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_GOODS_GROUP:
            {
                List<GoodsGroupEntity> entities = EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao()
                        .queryBuilder().where(GoodsGroupEntityDao.Properties.IsUpdated.eq(1), GoodsGroupEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(GoodsGroupEntity stockEntity: entities){
                        iList.add(stockEntity.groupId);
                        syncBean.updateTimes.put(stockEntity.groupId, stockEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncGoodsGroup";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_GOODS_GROUP_ITEM:
            {
                List<GoodsGroupItemEntity> entities = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao()
                        .queryBuilder().where(GoodsGroupItemEntityDao.Properties.IsUpdated.eq(1), GoodsGroupItemEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(GoodsGroupItemEntity stockEntity: entities){
                        // Package group items are keyed by packageGoodsId, the column that
                        // updateInfo clears in GOODS_GROUP_ITEM_ENTITY.
                        iList.add(stockEntity.packageGoodsId);
                        syncBean.updateTimes.put(stockEntity.packageGoodsId, stockEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncGoodsGroupGoods";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_JOB:
            {
                List<WorkStateEntity> entities = EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao()
                        .queryBuilder().where(WorkStateEntityDao.Properties.IsUpdated.eq(1), WorkStateEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(WorkStateEntity jobEntity: entities){
                        // Work-state rows are keyed by hid and cleared in WORK_STATE_ENTITY by
                        // that column.
                        iList.add(jobEntity.hid);
                        syncBean.updateTimes.put(jobEntity.hid, jobEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncHandover";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_ORDER:
            {
                List<OrderEntity> entities = EngineHelper.getInstance().getDaoSession().getOrderEntityDao()
                        .queryBuilder().where(OrderEntityDao.Properties.IsUpdated.eq(1), OrderEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(OrderEntity orderEntity: entities){
                        iList.add(orderEntity.orderId);
                        syncBean.updateTimes.put(orderEntity.orderId, orderEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOrder";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_ORDER_ITEM:
            {
                // Order items use a fixed limit of 50, so syncBean.max can differ from the number
                // of rows fetched. With flagMax 10 from syncData, up to 50 rows are still sent in
                // one batch.
                List<OrderItemEntity> entities = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao()
                        .queryBuilder().where(OrderItemEntityDao.Properties.IsUpdated.eq(1), OrderItemEntityDao.Properties.ShopId.eq(shopId)).limit(50).list();
                if(entities != null && !entities.isEmpty()){
                    for(OrderItemEntity orderEntity: entities){
                        iList.add(orderEntity.oPId);
                        syncBean.updateTimes.put(orderEntity.oPId, orderEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOrderProduct";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_TAG:
            {
                List<TagEntity> entities = EngineHelper.getInstance().getDaoSession().getTagEntityDao()
                        .queryBuilder().where(TagEntityDao.Properties.IsUpdated.eq(1), TagEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(TagEntity tagEntity: entities){
                        iList.add(tagEntity.tagId);
                        syncBean.updateTimes.put(tagEntity.tagId, tagEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncShopAttrType";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_ATTR:
            {
                List<AttrEntity> entities = EngineHelper.getInstance().getDaoSession().getAttrEntityDao()
                        .queryBuilder().where(AttrEntityDao.Properties.IsUpdated.eq(1), AttrEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(AttrEntity attrEntity: entities){
                        iList.add(attrEntity.attrId);
                        syncBean.updateTimes.put(attrEntity.attrId, attrEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncShopAttr";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_ORDER_ATTR:
            {
                // Order attribute items also have a fixed limit of 50, independent of flagMax, and
                // are keyed by orderAttrId.
                List<OrderAttrItemEntity> entities = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao()
                        .queryBuilder().where(OrderAttrItemEntityDao.Properties.IsUpdated.eq(1), OrderAttrItemEntityDao.Properties.ShopId.eq(shopId)).limit(50).list();
                if(entities != null && !entities.isEmpty()){
                    for(OrderAttrItemEntity orderAttrItemEntity: entities){
                        iList.add(orderAttrItemEntity.orderAttrId);
                        syncBean.updateTimes.put(orderAttrItemEntity.orderAttrId, orderAttrItemEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOrderAttr";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_DINNER_AREA:
            {
                List<DinnerAreaEntity> entities = EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao()
                        .queryBuilder().where(DinnerAreaEntityDao.Properties.IsUpdated.eq(1), DinnerAreaEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(DinnerAreaEntity dinnerAreaEntity: entities){
                        iList.add(dinnerAreaEntity.areaId);
                        syncBean.updateTimes.put(dinnerAreaEntity.areaId, dinnerAreaEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=dinnerAreaSync";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_DINNER_TABLE:
            {
                List<DinnerTableEntity> entities = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao()
                        .queryBuilder().where(DinnerTableEntityDao.Properties.IsUpdated.eq(1), DinnerTableEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(DinnerTableEntity dinnerTableEntity: entities){
                        iList.add(dinnerTableEntity.tableId);
                        syncBean.updateTimes.put(dinnerTableEntity.tableId, dinnerTableEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=dinnerTableSync";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_ORDER_TABLE:
            {
                List<DinnerOrderTableEntity> entities = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao()
                        .queryBuilder().where(DinnerOrderTableEntityDao.Properties.IsUpdated.eq(1), DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(DinnerOrderTableEntity dinnerOrderTableEntity: entities){
                        // Dinner order-table rows are keyed by orderTableId, which is cleared in
                        // DINNER_ORDER_TABLE_ENTITY.
                        iList.add(dinnerOrderTableEntity.orderTableId);
                        syncBean.updateTimes.put(dinnerOrderTableEntity.orderTableId, dinnerOrderTableEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOrderTable";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_PRINT_CASE:
            {
                List<PrintCaseEntity> entities = EngineHelper.getInstance().getDaoSession().getPrintCaseEntityDao()
                        .queryBuilder().where(PrintCaseEntityDao.Properties.IsUpdated.eq(1), PrintCaseEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(PrintCaseEntity printCaseEntity: entities){
                        iList.add(printCaseEntity.caseId);
                        syncBean.updateTimes.put(printCaseEntity.caseId, printCaseEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncPrintCase";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_GOODS_PRINT_CASE:
            {
                List<GoodsPrintCaseEntity> entities = EngineHelper.getInstance().getDaoSession().getGoodsPrintCaseEntityDao()
                        .queryBuilder().where(GoodsPrintCaseEntityDao.Properties.IsUpdated.eq(1), GoodsPrintCaseEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(GoodsPrintCaseEntity goodsPrintCaseEntity: entities){
                        iList.add(goodsPrintCaseEntity.goodsPrintId);
                        syncBean.updateTimes.put(goodsPrintCaseEntity.goodsPrintId, goodsPrintCaseEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncGoodsPrintCase";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_STOCK:
            {
                List<StockEntity> entities = EngineHelper.getInstance().getDaoSession().getStockEntityDao()
                        .queryBuilder().where(StockEntityDao.Properties.IsUpdated.eq(1), StockEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(StockEntity stockEntity: entities){
                        iList.add(stockEntity.stockId);
                        syncBean.updateTimes.put(stockEntity.stockId, stockEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncStock";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_GOODS_TAG:
            {
                List<GoodsTagEntity> entities = EngineHelper.getInstance().getDaoSession().getGoodsTagEntityDao()
                        .queryBuilder().where(GoodsTagEntityDao.Properties.IsUpdated.eq(1), GoodsTagEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(GoodsTagEntity goodsTagEntity: entities){
                        iList.add(goodsTagEntity.goodsTagId);
                        syncBean.updateTimes.put(goodsTagEntity.goodsTagId, goodsTagEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=goodsTagSync";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_ORDER_RECORD:
            {
                List<OrderPayRecordEntity> entities = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao()
                        .queryBuilder().where(OrderPayRecordEntityDao.Properties.IsUpdated.eq(1), OrderPayRecordEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(OrderPayRecordEntity orderPayRecordEntity: entities){
                        iList.add(orderPayRecordEntity.orderRecordId);
                        syncBean.updateTimes.put(orderPayRecordEntity.orderRecordId, orderPayRecordEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOrderRecord";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_ORDER_MEMBER_RECORD:
            {
                List<OrderMemberRecordEntity> entities = EngineHelper.getInstance().getDaoSession().getOrderMemberRecordEntityDao()
                        .queryBuilder().where(OrderMemberRecordEntityDao.Properties.IsUpdated.eq(1), OrderMemberRecordEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(OrderMemberRecordEntity orderMemberRecordEntity: entities){
                        iList.add(orderMemberRecordEntity.orderMemberRecordId);
                        syncBean.updateTimes.put(orderMemberRecordEntity.orderMemberRecordId, orderMemberRecordEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOrderMember";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_ANTI_ORDER_RECORD:
            {
                List<AntiOrderRecordEntity> entities = EngineHelper.getInstance().getDaoSession().getAntiOrderRecordEntityDao()
                        .queryBuilder().where(AntiOrderRecordEntityDao.Properties.IsUpdated.eq(1), AntiOrderRecordEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(AntiOrderRecordEntity antiOrderRecordEntity: entities){
                        iList.add(antiOrderRecordEntity.antiId);
                        syncBean.updateTimes.put(antiOrderRecordEntity.antiId, antiOrderRecordEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncAntiAccount";
                }
            }
            break;

            case SyncUpModel.KSYNC_TYPE_ORDER_USER:
            {
                List<OrderUserEntity> entities = EngineHelper.getInstance().getDaoSession().getOrderUserEntityDao()
                        .queryBuilder().where(OrderUserEntityDao.Properties.IsUpdated.eq(1), OrderUserEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                if(entities != null && !entities.isEmpty()){
                    for(OrderUserEntity orderUserEntity: entities){
                        iList.add(orderUserEntity.orderProductUserId);
                        syncBean.updateTimes.put(orderUserEntity.orderProductUserId, orderUserEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOrderProductUser";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_SPLIT_CUSTOMER:
            {
                List<OrderSplitCustomerEntity> entities = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
                        .queryBuilder().where(OrderSplitCustomerEntityDao.Properties.IsUpdated.eq(1), OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                // In this case the only guard before the loop is the emptiness check. An empty
                // result leaves content, ids and url unset.
                if(!entities.isEmpty()){
                    for(OrderSplitCustomerEntity orderSplitCustomerEntity: entities){
                        iList.add(orderSplitCustomerEntity.customerId);
                        syncBean.updateTimes.put(orderSplitCustomerEntity.customerId, orderSplitCustomerEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOrderSplitCustomer";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_SPLIT_ITEM:
            {
                // Split items are fetched with a fixed limit of 50, like order items, whatever
                // flagMax is.
                List<OrderSplitItemEntity> entities = EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao()
                        .queryBuilder().where(OrderSplitItemEntityDao.Properties.IsUpdated.eq(1), OrderSplitItemEntityDao.Properties.ShopId.eq(shopId)).limit(50).list();
                if(!entities.isEmpty()){
                    for(OrderSplitItemEntity orderSplitItemEntity: entities){
                        iList.add(orderSplitItemEntity.itemId);
                        syncBean.updateTimes.put(orderSplitItemEntity.itemId, orderSplitItemEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOrderSplitCustomerGoods";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_OPERATION_LOG:
            {
                List<OperationLogEntity> entities = EngineHelper.getInstance().getDaoSession().getOperationLogEntityDao()
                        .queryBuilder().where(OperationLogEntityDao.Properties.IsUpdated.eq(1), OperationLogEntityDao.Properties.ShopId.eq(shopId)).limit(flagMax).list();
                // Breaking out of the switch here skips the bean setup. The empty case then ends
                // like the others, with only type and max set.
                if(entities.isEmpty()){
                    break;
                }
                for(OperationLogEntity operationLogEntity: entities){
                    iList.add(operationLogEntity.logId);
                    // Operation logs record updateTime rather than terminalUpdatedAt, the column
                    // updateInfo also uses for OPERATION_LOG_ENTITY.
                    syncBean.updateTimes.put(operationLogEntity.logId, operationLogEntity.updateTime);
                }
                syncBean.content = entities;
                syncBean.ids = iList;
                syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOperationLog";
            }
            break;

            case SyncUpModel.KSYNC_TYPE_KDS_ORDER:
                {
                    // Ordering by terminalUpdatedAt ascending sends the oldest pending changes
                    // first, so a backlog larger than flagMax drains in time order.
                    List<OrderKdsEntity> entities = EngineHelper.getInstance().getDaoSession().getOrderKdsEntityDao().queryBuilder()
                            .where(OrderKdsEntityDao.Properties.IsUpdated.eq(1), OrderKdsEntityDao.Properties.ShopId.eq(shopId))
                            .orderAsc(OrderKdsEntityDao.Properties.TerminalUpdatedAt)
                            .limit(flagMax)
                            .list();
                    if(entities!=null && entities.size()>0){
                        for (OrderKdsEntity orderKdsEntity : entities){
                            // KDS orders are keyed by orderId, but their flags are cleared in
                            // ORDER_KDS_ENTITY, not in ORDER_ENTITY.
                            iList.add(orderKdsEntity.orderId);
                            syncBean.updateTimes.put(orderKdsEntity.orderId, orderKdsEntity.terminalUpdatedAt);
                        }
                        syncBean.content = entities;
                        syncBean.ids = iList;
                        syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOrderKds";
                    }
                }
                break;
            case SyncUpModel.kSYNC_TYPE_KDS_ORDER_ITEM:
                {
                    List<OrderItemKdsEntity> entities = EngineHelper.getInstance().getDaoSession().getOrderItemKdsEntityDao().queryBuilder()
                            .where(OrderItemKdsEntityDao.Properties.IsUpdated.eq(1), OrderItemKdsEntityDao.Properties.ShopId.eq(shopId))
                            .orderAsc(OrderItemKdsEntityDao.Properties.TerminalUpdatedAt)
                            .limit(flagMax)
                            .list();
                    if(entities!=null && !entities.isEmpty()){
                        for (OrderItemKdsEntity orderItemKdsEntity : entities){
                            iList.add(orderItemKdsEntity.oPId);
                            syncBean.updateTimes.put(orderItemKdsEntity.oPId, orderItemKdsEntity.terminalUpdatedAt);
                        }
                        syncBean.content = entities;
                        syncBean.ids = iList;
                        syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOrderItemKds";
                    }
                }
                break;
            case SyncUpModel.kSYNC_TYPE_KDS_ORDER_ATTR_ITEM:
                {
                    List<OrderAttrItemKdsEntity> entities = EngineHelper.getInstance().getDaoSession().getOrderAttrItemKdsEntityDao().queryBuilder()
                            .where(OrderAttrItemKdsEntityDao.Properties.IsUpdated.eq(1), OrderAttrItemKdsEntityDao.Properties.ShopId.eq(shopId))
                            .orderAsc(OrderAttrItemKdsEntityDao.Properties.TerminalUpdatedAt)
                            .limit(flagMax)
                            .list();
                    if(entities!=null && entities.size()>0){
                        for (OrderAttrItemKdsEntity orderAttrItemKdsEntity : entities){
                            iList.add(orderAttrItemKdsEntity.orderAttrId);
                            syncBean.updateTimes.put(orderAttrItemKdsEntity.orderAttrId, orderAttrItemKdsEntity.terminalUpdatedAt);
                        }
                        syncBean.content = entities;
                        syncBean.ids = iList;
                        syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOrderAttrItemKds";
                    }
                }
                break;

            case SyncUpModel.kSYNC_TYPE_CASH_PAYOUT_SETTING:
            {
                // 查询未同步的现金支出记录
                List<CashPayoutRecordEntity> entities = EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao()
                        .queryBuilder()
                        .where(CashPayoutRecordEntityDao.Properties.MerchantId.eq(shopId), CashPayoutRecordEntityDao.Properties.IsUpdated.eq(1))
                        .orderAsc(CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt)
                        .limit(flagMax)
                        .list();
                if(entities != null && !entities.isEmpty()){
                    for(CashPayoutRecordEntity cashPayoutEntity: entities){
                        iList.add(cashPayoutEntity.recordId);
                        syncBean.updateTimes.put(cashPayoutEntity.recordId, cashPayoutEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncCashPayoutSetting";
                }
            }
            break;

            case SyncUpModel.kSYNC_TYPE_ABNORMAL_OPERATE_INFO:
            {
                // Abnormal operations have no IS_UPDATED condition. A row stays a candidate until
                // a successful upload deletes it by id. The recorded time is kept in updateTimes,
                // but updateInfo uses only the ids for this type.
                List<AbnormalOperationEntity> entities = getUploadingList(shopId);
                if(entities != null && !entities.isEmpty()){
                    for(AbnormalOperationEntity entity: entities){
                        iList.add(entity.id);
                        syncBean.updateTimes.put(entity.id, entity.time);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncAbnormalOperation";
                }
            }
            break;
            case SyncUpModel.kSYNC_TYPE_ORDER_EXT:
            {
                // Order extension rows are taken oldest terminalUpdatedAt first and keyed by
                // orderId.
                List<OrderExtEntity> entities = EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao()
                        .queryBuilder().where(OrderExtEntityDao.Properties.IsUpdated.eq(1), OrderExtEntityDao.Properties.ShopId.eq(shopId))
                        .orderAsc(OrderExtEntityDao.Properties.TerminalUpdatedAt)
                        .limit(flagMax)
                        .list();
                if(entities != null && !entities.isEmpty()){
                    for(OrderExtEntity orderExtEntity: entities){
                        iList.add(orderExtEntity.orderId);
                        syncBean.updateTimes.put(orderExtEntity.orderId, orderExtEntity.terminalUpdatedAt);
                    }
                    syncBean.content = entities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncOrderExt";
                }
            }
            break;
            case SyncUpModel.kSYNC_TYPE_PAYMENT_TXN:
            {
                // An empty shopId keeps 0L. An unparseable shopId is logged and also keeps 0L, so
                // the query then looks for rows with shop id 0. Example: " 1024 " is trimmed and
                // parsed to 1024.
                long shopIdLong = 0L;
                try {
                    if (!TextUtils.isEmpty(shopId)) {
                        shopIdLong = Long.parseLong(shopId.trim());
                    }
                } catch (NumberFormatException e) {
                    LogUtil.d(PAYMENT_TXN_FALLBACK_LOG_TAG,
                            "syncRechargeOrderTxns: shopId parse failed shopId=" + shopId);
                }
                List<PaymentTxnEntity> entities = EngineHelper.getInstance().getDaoSession().getPaymentTxnEntityDao()
                        .queryBuilder()
                        .where(PaymentTxnEntityDao.Properties.IsUpdated.eq(1),
                                PaymentTxnEntityDao.Properties.ShopId.eq(shopIdLong))
                        .limit(flagMax)
                        .list();
                // queriedCount only feeds the log lines below. It counts every fetched row,
                // including the ones later skipped.
                int queriedCount = (entities == null) ? 0 : entities.size();
                if(entities != null && !entities.isEmpty()){
                    ArrayList<PaymentTxnEntity> syncEntities = new ArrayList<>();
                    int skippedIncompleteKey = 0;
                    for(PaymentTxnEntity paymentTxnEntity: entities){
                        // Skipped rows are neither sent nor cleared. They keep their flag and,
                        // since the query has no ordering, still take up slots in the flagMax
                        // limit of later queries.
                        if (!PaymentTxnSyncHelper.isBusinessRowComplete(paymentTxnEntity)) {
                            skippedIncompleteKey++;
                            continue;
                        }
                        // The business key serves as both the id and the updateTimes key.
                        // updatePaymentTxnIsUpdatedField splits it back into shop, biz type and
                        // order id with parseBusinessKey. Two rows with the same key share one map
                        // entry, and the later row's update time wins.
                        String businessKey = PaymentTxnSyncHelper.businessKey(paymentTxnEntity);
                        iList.add(businessKey);
                        // Payment transactions record getUpdateTime(), which matches the
                        // UpdateTime column that the clearing SQL compares against.
                        syncBean.updateTimes.put(businessKey, paymentTxnEntity.getUpdateTime());
                        syncEntities.add(paymentTxnEntity);
                    }
                    // If every fetched row was skipped, the bean is left without content or URL.
                    // In a draining call this batch clears nothing, which ends the drain.
                    if (iList.isEmpty()) {
                        LogUtil.d(PAYMENT_TXN_FALLBACK_LOG_TAG,
                                "syncRechargeOrderTxns: queried " + queriedCount
                                        + " rows but none with complete biz key skippedIncompleteKey="
                                        + skippedIncompleteKey);
                        break;
                    }
                    // content holds only the complete rows, in the same order as their keys in
                    // ids.
                    syncBean.content = syncEntities;
                    syncBean.ids = iList;
                    syncBean.url = RetrofitManager.getInstance().BASE_URL + "api/cashierorder/app/commodity/1.1/?service=syncRechargeOrderTxns";
                    LogUtil.d(PAYMENT_TXN_FALLBACK_LOG_TAG,
                            "syncRechargeOrderTxns: will upload count=" + iList.size()
                                    + " (queried " + queriedCount + ") shopIdLong=" + shopIdLong
                                    + " service=syncRechargeOrderTxns");
                } else {
                    LogUtil.d(PAYMENT_TXN_FALLBACK_LOG_TAG,
                            "syncRechargeOrderTxns: no local rows to upload (isUpdated=1) shopIdStr="
                                    + shopId + " shopIdLong=" + shopIdLong);
                }
            }
            break;

            // An unknown iType falls through to here and yields a bean with only type and max set.
            default:
            break;
        }
        // type is set on every path, because updateInfo switches on it after a successful post.
        syncBean.type = iType;
        return syncBean;
    }

    /**
     * 查询待上传的异常操作记录：仅包含本地存在对应订单的记录，按时间升序，最多30条
     */
    List<AbnormalOperationEntity> getUploadingList(String shopId){
        // The limit of 30 ignores any caller's batch size. Sorting by Time ascending sends the
        // oldest operations first.
        QueryBuilder<AbnormalOperationEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getAbnormalOperationEntityDao()
                .queryBuilder().where(AbnormalOperationEntityDao.Properties.ShopId.eq(shopId))
                .orderAsc(AbnormalOperationEntityDao.Properties.Time)
                .limit(30);
        // The join keeps only operations whose OrderId matches an OrderEntity's OrderId, with no
        // shop condition on the order side. Operations whose order is not stored locally are never
        // selected, so this path neither uploads nor deletes them.
        queryBuilder.join(AbnormalOperationEntityDao.Properties.OrderId, OrderEntity.class, OrderEntityDao.Properties.OrderId);

        List<AbnormalOperationEntity> entities = queryBuilder
                .list();
        // The whole selected list is serialised to JSON for the debug log on every call.
        Log.d("AbnormalOperationEntity","getUploadingList="+GsonUtil.jsonToString(entities));
        return entities;
    }

    /**
     * The flag column named in the payment UPDATE. The generic helper writes the same column name
     * inline.
     */
    private static final String PAYMENT_TXN_FIELD_IS_UPDATED = "IS_UPDATED";
    private static final String PAYMENT_TXN_FALLBACK_LOG_TAG = "PaymentTxnFallback";
    /**
     * Payment keys per UPDATE statement. Each key binds four values, so a full batch binds 800.
     */
    private static final int PAYMENT_TXN_UPDATE_BATCH_SIZE = 200;

    /**
     * Clears IS_UPDATED on payment rows that match the uploaded business keys and update times. A
     * null database or a null or empty map returns 0 without opening a transaction.
     */
    private int updatePaymentTxnIsUpdatedField(Database database,
                                                Map<String, Long> businessKeyToUploadedUpdateTime) {
        if (database == null || businessKeyToUploadedUpdateTime == null
                || businessKeyToUploadedUpdateTime.isEmpty()) {
            return 0;
        }

        // Entries whose key does not parse are dropped here. Those rows were posted, but their
        // flag stays set and they are selected again later.
        ArrayList<java.util.Map.Entry<String, Long>> entrySnapshot =
                new ArrayList<>();
        for (java.util.Map.Entry<String, Long> entry
                : businessKeyToUploadedUpdateTime.entrySet()) {
            if (PaymentTxnSyncHelper.parseBusinessKey(entry.getKey()) == null) {
                continue;
            }
            entrySnapshot.add(entry);
        }
        if (entrySnapshot.isEmpty()) {
            return 0;
        }

        // The table name is a literal that must match the greenDAO-generated one. The column names
        // come from the DAO Properties, so they follow the generated schema.
        final String table = "PAYMENT_TXN_ENTITY";
        final String shopIdCol = PaymentTxnEntityDao.Properties.ShopId.columnName;
        final String bizTypeCol = PaymentTxnEntityDao.Properties.BizType.columnName;
        final String orderIdCol = PaymentTxnEntityDao.Properties.OrderId.columnName;
        final String updateTimeCol = PaymentTxnEntityDao.Properties.UpdateTime.columnName;

        // All batches share one transaction. Any exception is logged, setTransactionSuccessful is
        // skipped, and endTransaction rolls back every batch. The uploaded rows then keep
        // IS_UPDATED = 1, and -1 tells the caller; otherwise the number of rows cleared is returned.
        int cleared = 0;
        database.beginTransaction();
        try {
            // Example: 450 usable entries give batches of 200, 200 and 50, binding 800, 800 and
            // 200 values. A full batch stays under SQLite's long-standing default limit of 999
            // host parameters.
            for (int offset = 0; offset < entrySnapshot.size();
                 offset += PAYMENT_TXN_UPDATE_BATCH_SIZE) {
                int end = Math.min(entrySnapshot.size(),
                        offset + PAYMENT_TXN_UPDATE_BATCH_SIZE);
                StringBuilder sql = new StringBuilder();
                sql.append("UPDATE ").append(table)
                        .append(" SET ").append(PAYMENT_TXN_FIELD_IS_UPDATED)
                        .append(" = 0 WHERE ");
                Object[] argsArray = new Object[4 * (end - offset)];
                int argOffset = 0;
                for (int i = offset; i < end; i++) {
                    java.util.Map.Entry<String, Long> snapshotEntry =
                            entrySnapshot.get(i);
                    PaymentTxnSyncHelper.KeyParts parts =
                            PaymentTxnSyncHelper.parseBusinessKey(snapshotEntry.getKey());
                    if (i > offset) {
                        sql.append(" OR ");
                    }
                    // Each condition requires shop, biz type, order id and the uploaded update
                    // time all to match. A row whose update time changed after it was queried does
                    // not match and keeps its flag.
                    sql.append("(")
                            .append(shopIdCol).append(" = ? AND ")
                            .append(bizTypeCol).append(" = ? AND ")
                            .append(orderIdCol).append(" = ? AND ")
                            .append(updateTimeCol).append(" = ?)");
                    // The bound values follow the placeholder order: shop id, biz type and order
                    // id from the parsed key, then the update time that was uploaded.
                    argsArray[argOffset++] = parts.shopId;
                    argsArray[argOffset++] = parts.bizType;
                    argsArray[argOffset++] = parts.orderId;
                    argsArray[argOffset++] = snapshotEntry.getValue();
                }
                if (argOffset == 0) {
                    continue;
                }
                if (argOffset < argsArray.length) {
                    Object[] compactArgsArray = new Object[argOffset];
                    System.arraycopy(argsArray, 0, compactArgsArray, 0, argOffset);
                    argsArray = compactArgsArray;
                }
                database.execSQL(sql.toString(), argsArray);
                // The changed-row count is read right after this UPDATE, before any other
                // statement runs on the connection, and is summed over all batches.
                cleared += changedRows(database);
            }
            // Marked successful only after every batch has run, so endTransaction commits either
            // all batches or none of them.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("SyncControl", "updatePaymentTxnIsUpdatedField failed: " + e.getMessage());
            cleared = -1;
        } finally {
            database.endTransaction();
        }
        return cleared;
    }

    // SQL 批量更新辅助方法
    private int updateIsUpdatedField(Database database, String tableName, String idField, String updateTimeField, Map<String, Long> map) {
        // Only tableName and the two column names are spliced into the SQL text. Ids and times are
        // always bound as arguments. Any empty name, or a null or empty map, makes this a no-op
        // that clears nothing.
        if (database == null || TextUtils.isEmpty(tableName) || 
                TextUtils.isEmpty(idField) || TextUtils.isEmpty(updateTimeField) || 
                map == null || map.isEmpty()) {
            return 0;
        }

        // The entries are copied into a list so they can be read by index in fixed-size batches.
        final List<Map.Entry<String, Long>> entryList = new ArrayList<>(map.entrySet());
        final int totalSize = entryList.size();

        // As with the payment variant, one transaction covers every batch. A failure is logged,
        // and all batches roll back, leaving the rows flagged and returning -1.
        int cleared = 0;
        database.beginTransaction();
        try {
            // 分批处理，每批 200 条
            for (int offset = 0; offset < totalSize; offset += 200) {
                final int end = Math.min(totalSize, offset + 200);
                final int batchSize = end - offset;

                // 构建 SQL，使用 WHERE id = ? AND update_time = ? 组合条件
                StringBuilder whereBuilder = new StringBuilder();
                final StringBuilder sqlBuilder = new StringBuilder();
                sqlBuilder.append("UPDATE ").append(tableName)
                        .append(" SET IS_UPDATED = 0 WHERE ");

                Object[] args = new Object[batchSize * 2]; // 每个条件需要两个参数
                int idx = 0;
                for (int i = offset; i < end; i++) {
                    if (i > offset) {
                        whereBuilder.append(" OR ");
                    }
                    // Matching on both key and update time leaves a row flagged if it was edited
                    // after generateInfo read it, so its newer state is uploaded later.
                    whereBuilder.append("(")
                            .append(idField).append(" = ?")
                            .append(" AND ")
                            .append(updateTimeField).append(" = ?")
                            .append(")");

                    final Map.Entry<String, Long> entry = entryList.get(i);
                    args[idx++] = entry.getKey();
                    // A null update time is bound as NULL. In SQL "= NULL" never matches, so such
                    // a row keeps its flag and is selected again.
                    args[idx++] = entry.getValue();
                }
                sqlBuilder.append(whereBuilder);

                // 执行 SQL
                database.execSQL(sqlBuilder.toString(), args);
                // Adds the rows this batch actually changed, which can be fewer than its key count
                // when some rows were edited or removed.
                cleared += changedRows(database);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("SyncControl", "updateIsUpdatedField failed: " + e.getMessage());
            cleared = -1;
        } finally {
            database.endTransaction();
        }
        return cleared;
    }

    // Rows changed by the connection's last UPDATE, read in the same transaction.
    private static long changedRows(Database database) {
        // SQLite's changes() returns the rows changed by the most recent INSERT, UPDATE or DELETE
        // on this connection. The statement is compiled on each call and closed in finally. The
        // long it returns is narrowed to int by the callers' += assignments.
        DatabaseStatement changes = database.compileStatement("SELECT changes()");
        try {
            return changes.simpleQueryForLong();
        } finally {
            changes.close();
        }
    }


    /**
     * 同步成功后处理本地记录：按 id 与更新时间分批将 is_updated 置为 0，异常操作记录则直接删除
     * @param syncBean 同步的对象
     */
    public int updateInfo(SyncBean syncBean){
        // A null bean does nothing. Flags are cleared from updateTimes, not from ids, except for
        // abnormal operations, which are deleted by ids. Table names are literals that must match
        // the greenDAO-generated ones. Returns the number of rows cleared, or -1 if clearing failed.
        if(syncBean == null){
            return 0;
        }
        // All UPDATEs below run on the session's database, the same connection that greenDAO uses
        // for the queries in generateInfo.
        final Database database = EngineHelper.getInstance().getDaoSession().getDatabase();
        int cleared = 0;

        // A type with no case here leaves cleared at 0. syncData2 treats that as success and does
        // not drain further.
        switch (syncBean.type){
            case SyncUpModel.kSYNC_TYPE_GOODS:
                // GOODS_ENTITY is matched on its Id column, while most other tables use a named
                // business id.
                cleared = updateIsUpdatedField(database, "GOODS_ENTITY", GoodsEntityDao.Properties.Id.columnName, GoodsEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_CATEGORY:
                cleared = updateIsUpdatedField(database, "CATEGORY_ENTITY", CategoryEntityDao.Properties.CategoryId.columnName, CategoryEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_SKU:
                cleared = updateIsUpdatedField(database, "SKU_ENTITY", SkuEntityDao.Properties.SkuId.columnName, SkuEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_GOODS_GROUP:
                cleared = updateIsUpdatedField(database, "GOODS_GROUP_ENTITY", GoodsGroupEntityDao.Properties.GroupId.columnName, GoodsGroupEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_GOODS_GROUP_ITEM:
                cleared = updateIsUpdatedField(database, "GOODS_GROUP_ITEM_ENTITY", GoodsGroupItemEntityDao.Properties.PackageGoodsId.columnName, GoodsGroupItemEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_JOB:
                cleared = updateIsUpdatedField(database, "WORK_STATE_ENTITY", WorkStateEntityDao.Properties.Hid.columnName, WorkStateEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_ORDER:
                // Orders are cleared in ORDER_ENTITY by OrderId and TerminalUpdatedAt, the pair
                // that generateInfo recorded.
                cleared = updateIsUpdatedField(database, "ORDER_ENTITY", OrderEntityDao.Properties.OrderId.columnName, OrderEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_ORDER_ITEM:
                // Order items are matched on the OPId column, the same key that generateInfo
                // collected.
                cleared = updateIsUpdatedField(database, "ORDER_ITEM_ENTITY", OrderItemEntityDao.Properties.OPId.columnName, OrderItemEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_TAG:
                cleared = updateIsUpdatedField(database, "TAG_ENTITY", TagEntityDao.Properties.TagId.columnName, TagEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_ATTR:
                cleared = updateIsUpdatedField(database, "ATTR_ENTITY", AttrEntityDao.Properties.AttrId.columnName, AttrEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_ORDER_ATTR:
                cleared = updateIsUpdatedField(database, "ORDER_ATTR_ITEM_ENTITY", OrderAttrItemEntityDao.Properties.OrderAttrId.columnName, OrderAttrItemEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_DINNER_AREA:
                cleared = updateIsUpdatedField(database, "DINNER_AREA_ENTITY", DinnerAreaEntityDao.Properties.AreaId.columnName, DinnerAreaEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_DINNER_TABLE:
                cleared = updateIsUpdatedField(database, "DINNER_TABLE_ENTITY", DinnerTableEntityDao.Properties.TableId.columnName, DinnerTableEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_ORDER_TABLE:
                cleared = updateIsUpdatedField(database, "DINNER_ORDER_TABLE_ENTITY", DinnerOrderTableEntityDao.Properties.OrderTableId.columnName, DinnerOrderTableEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_PRINT_CASE:
                cleared = updateIsUpdatedField(database, "PRINT_CASE_ENTITY", PrintCaseEntityDao.Properties.CaseId.columnName, PrintCaseEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_GOODS_PRINT_CASE:
                cleared = updateIsUpdatedField(database, "GOODS_PRINT_CASE_ENTITY", GoodsPrintCaseEntityDao.Properties.GoodsPrintId.columnName, GoodsPrintCaseEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_STOCK:
                cleared = updateIsUpdatedField(database, "STOCK_ENTITY", StockEntityDao.Properties.StockId.columnName, StockEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_GOODS_TAG:
                cleared = updateIsUpdatedField(database, "GOODS_TAG_ENTITY", GoodsTagEntityDao.Properties.GoodsTagId.columnName, GoodsTagEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_ORDER_RECORD:
                cleared = updateIsUpdatedField(database, "ORDER_PAY_RECORD_ENTITY", OrderPayRecordEntityDao.Properties.OrderRecordId.columnName, OrderPayRecordEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_ORDER_MEMBER_RECORD:
                cleared = updateIsUpdatedField(database, "ORDER_MEMBER_RECORD_ENTITY", OrderMemberRecordEntityDao.Properties.OrderMemberRecordId.columnName, OrderMemberRecordEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_ANTI_ORDER_RECORD:
                cleared = updateIsUpdatedField(database, "ANTI_ORDER_RECORD_ENTITY", AntiOrderRecordEntityDao.Properties.AntiId.columnName, AntiOrderRecordEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.KSYNC_TYPE_ORDER_USER:
                cleared = updateIsUpdatedField(database, "ORDER_USER_ENTITY", OrderUserEntityDao.Properties.OrderProductUserId.columnName, OrderUserEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_SPLIT_CUSTOMER:
                cleared = updateIsUpdatedField(database, "ORDER_SPLIT_CUSTOMER_ENTITY", OrderSplitCustomerEntityDao.Properties.CustomerId.columnName, OrderSplitCustomerEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_SPLIT_ITEM:
                cleared = updateIsUpdatedField(database, "ORDER_SPLIT_ITEM_ENTITY", OrderSplitItemEntityDao.Properties.ItemId.columnName, OrderSplitItemEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_OPERATION_LOG:
                // Operation logs use the UpdateTime column, which matches the updateTime values
                // that generateInfo stored.
                cleared = updateIsUpdatedField(database, "OPERATION_LOG_ENTITY", OperationLogEntityDao.Properties.LogId.columnName, OperationLogEntityDao.Properties.UpdateTime.columnName, syncBean.updateTimes);
            break;
           case SyncUpModel.KSYNC_TYPE_KDS_ORDER:
                // KDS orders share the OrderId key name with ORDER_ENTITY but are cleared only in
                // ORDER_KDS_ENTITY.
                cleared = updateIsUpdatedField(database, "ORDER_KDS_ENTITY", OrderKdsEntityDao.Properties.OrderId.columnName, OrderKdsEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

           case SyncUpModel.kSYNC_TYPE_KDS_ORDER_ITEM:
                cleared = updateIsUpdatedField(database, "ORDER_ITEM_KDS_ENTITY", OrderItemKdsEntityDao.Properties.OPId.columnName, OrderItemKdsEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

           case SyncUpModel.kSYNC_TYPE_KDS_ORDER_ATTR_ITEM:
                cleared = updateIsUpdatedField(database, "ORDER_ATTR_ITEM_KDS_ENTITY", OrderAttrItemKdsEntityDao.Properties.OrderAttrId.columnName, OrderAttrItemKdsEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;

            case SyncUpModel.kSYNC_TYPE_CASH_PAYOUT_SETTING:
                // Cash payout records are cleared by RecordId and TerminalUpdatedAt. The
                // MerchantId filter used when selecting them is not repeated here.
                cleared = updateIsUpdatedField(database, "CASH_PAYOUT_RECORD_ENTITY", CashPayoutRecordEntityDao.Properties.RecordId.columnName, CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
                break;

            case SyncUpModel.kSYNC_TYPE_ABNORMAL_OPERATE_INFO:
                // Abnormal operation rows are deleted rather than unflagged. If the delete fails,
                // the error is logged only when it has a message, the rows remain to be sent
                // again, and -1 is returned.
                if(syncBean.ids != null && !syncBean.ids.isEmpty()){
                    try{
                        // deleteByKeyInTx treats the ids as primary keys and deletes them in one
                        // transaction. cleared is set to the number of ids requested, not a count
                        // of rows actually removed.
                        EngineHelper.getInstance().getDaoSession().getAbnormalOperationEntityDao().deleteByKeyInTx(syncBean.ids);
                        cleared = syncBean.ids.size();
                    }
                    catch (Exception e){
                        cleared = -1;
                        if(e.getMessage() != null){
                            Log.e("SyncUpModel", "LABEL_ABNORMAL_OPERATE_INFO:" + e.getMessage());
                        }
                    }
                }
                break;

           case SyncUpModel.kSYNC_TYPE_ORDER_EXT:
                cleared = updateIsUpdatedField(database, "ORDER_EXT_ENTITY", OrderExtEntityDao.Properties.OrderId.columnName, OrderExtEntityDao.Properties.TerminalUpdatedAt.columnName, syncBean.updateTimes);
            break;
           case SyncUpModel.kSYNC_TYPE_PAYMENT_TXN:
                // Payment transactions need the four-part key match, so they use their own helper
                // instead of updateIsUpdatedField.
                cleared = updatePaymentTxnIsUpdatedField(database, syncBean.updateTimes);
            break;
        }
        return cleared;
    }

    /**
     * Type codes 21 to 45 are offsets from kSYNC_TYPE_GOODS. For example, kSYNC_TYPE_ORDER is 21 +
     * 6 = 27 and kSYNC_TYPE_OPERATION_LOG is 21 + 24 = 45. These are the iType values written in
     * the "sync" log lines and stored in SyncBean.type.
     */
    public static final int kSYNC_TYPE_GOODS = 21;//菜品
    public static final int kSYNC_TYPE_CATEGORY = (kSYNC_TYPE_GOODS+1);//品类
    public static final int kSYNC_TYPE_SKU = (kSYNC_TYPE_GOODS+2);//规格
    public static final int kSYNC_TYPE_GOODS_GROUP = (kSYNC_TYPE_GOODS+3);//套餐
    public static final int kSYNC_TYPE_GOODS_GROUP_ITEM = (kSYNC_TYPE_GOODS+4);//套餐明细
    public static final int kSYNC_TYPE_JOB = (kSYNC_TYPE_GOODS+5);//上班
    public static final int kSYNC_TYPE_ORDER = (kSYNC_TYPE_GOODS+6);//订单
    public static final int kSYNC_TYPE_ORDER_ITEM = (kSYNC_TYPE_GOODS+7);//订单明细
    public static final int kSYNC_TYPE_TAG = (kSYNC_TYPE_GOODS+8);//标签
    public static final int kSYNC_TYPE_ATTR = (kSYNC_TYPE_GOODS+9);//加料
    public static final int kSYNC_TYPE_ORDER_ATTR = (kSYNC_TYPE_GOODS+10);//加料明细
    public static final int kSYNC_TYPE_DINNER_AREA = (kSYNC_TYPE_GOODS+11);//台区
    public static final int kSYNC_TYPE_DINNER_TABLE = (kSYNC_TYPE_GOODS+12);//餐桌
    public static final int kSYNC_TYPE_ORDER_TABLE = (kSYNC_TYPE_GOODS+13);//餐桌订单
    public static final int kSYNC_TYPE_PRINT_CASE = (kSYNC_TYPE_GOODS+14);//打印机
    public static final int kSYNC_TYPE_GOODS_PRINT_CASE = (kSYNC_TYPE_GOODS+15);//打印规则菜品
    public static final int kSYNC_TYPE_STOCK = (kSYNC_TYPE_GOODS+16);//库存
    public static final int kSYNC_TYPE_GOODS_TAG = (kSYNC_TYPE_GOODS+17);//标签菜品
    public static final int kSYNC_TYPE_ORDER_RECORD = (kSYNC_TYPE_GOODS+18);//订单支付记录
    public static final int kSYNC_TYPE_ORDER_MEMBER_RECORD = (kSYNC_TYPE_GOODS+19);//订单会员
    public static final int kSYNC_TYPE_ANTI_ORDER_RECORD = (kSYNC_TYPE_GOODS+20);//反结表单
    public static final int KSYNC_TYPE_ORDER_USER = (kSYNC_TYPE_GOODS+21);//点菜员
    public static final int kSYNC_TYPE_SPLIT_CUSTOMER = (kSYNC_TYPE_GOODS+22);//分餐人
    public static final int kSYNC_TYPE_SPLIT_ITEM = (kSYNC_TYPE_GOODS+23);//分餐菜品
    public static final int kSYNC_TYPE_OPERATION_LOG = (kSYNC_TYPE_GOODS+24);//日志
    /**
     * The second block starts at 46, directly after 45, so codes never collide.
     * kSYNC_TYPE_PAYMENT_TXN is 46 + 6 = 52.
     */
    public static final int KSYNC_TYPE_KDS_ORDER = 46;//KDS订单
    public static final int kSYNC_TYPE_KDS_ORDER_ITEM = (KSYNC_TYPE_KDS_ORDER + 1);//KDS订单菜品
    public static final int kSYNC_TYPE_KDS_ORDER_ATTR_ITEM = (KSYNC_TYPE_KDS_ORDER + 2);//KDS订单加料明细
    public static final int kSYNC_TYPE_CASH_PAYOUT_SETTING = (KSYNC_TYPE_KDS_ORDER + 3);//现金支出记录
    public static final int kSYNC_TYPE_ABNORMAL_OPERATE_INFO = (KSYNC_TYPE_KDS_ORDER + 4);//异常操作日志
    public static final int kSYNC_TYPE_ORDER_EXT = (KSYNC_TYPE_KDS_ORDER + 5);//订单扩展
    public static final int kSYNC_TYPE_PAYMENT_TXN = (KSYNC_TYPE_KDS_ORDER + 6);//支付流水
}
