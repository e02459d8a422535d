package com.evrivex.enginelib.business

/**
 * 定义同步数据的状态
 */
sealed class SyncDataState {
    /**
     * in progress
     */
    class Processing(val step: SyncDataStep): SyncDataState()

    /**
     * complete sync
     * @param unPublishGoodsCount 未上架商品的数量
     */
    class Success(val unPublishGoodsCount: Int? = null): SyncDataState()

    /**
     * has an exception
     * @param throwable Throwable
     */
    class Failed(val throwable: Throwable? = null): SyncDataState()

    /**
     * has been canceled
     */
    object Cancelled: SyncDataState()

    /**
     * another account has occupied
     */
    object Busy: SyncDataState()
}
