/*
 * Uploads locally stored auto-void records to the content server in batches, deleting each batch
 * from the local database only after the server confirms it. The public entry point starts one
 * background run on a shared IO scope, and an atomic flag makes a second call skip while a run is
 * in progress. Each run counts the remaining rows, uploads a batch, and repeats until the table is
 * empty, a batch fails, or the scope is no longer active. Every batch result goes to the PAY log
 * module with a per-run upload id that links that run's entries.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.dbp.DBClientUtils
import com.evrivex.order.dbp.entity.AutoVoidRecordEntity
import com.evrivex.order.http.SendToContentServer
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AutoVoidRecordUploader {
    private const val TAG = "Client-AutoVoidRecordUploader"
    private const val UNIFIED_TAG = "AutoVoidFlow"
    /**
     * With 45 stored records a run sends batches of 20, 20 and 5, then stops when the count
     * reaches zero.
     */
    private const val BATCH_SIZE = 20  // 每批上传的记录数

    // 自动void记录上传的唯一id，作为日志的关联
    private var uniqueUploadId: String? = null

    // 统一的CoroutineScope，使用SupervisorJob确保一个子协程失败不影响其他协程
    // 使用CoroutineExceptionHandler捕获未处理的异常
    private val coroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() +
        CoroutineName(TAG) +
        CoroutineExceptionHandler { _, exception ->
            LogUtils.e(UNIFIED_TAG, logMessage("Unhandled exception in coroutine: ${exception.message}"), exception)
        }
    )

    // 标记是否正在上传，防止并发上传
    private val isUploading = AtomicBoolean(false)

    private fun logMessage(message: String): String {
        return "[$TAG] $message"
    }

    /**
     * 检查并上传自动void记录到服务端
     * 使用协程异步执行，返回快速完成，在后台上传数据
     * 当前这段数据上传完成之后，若还存在还未上传的数据，则会直接再次上传
     */
    fun uploadAutoVoidRecordsIfExist() {
        // 检查CoroutineScope是否已取消
        if (!coroutineScope.isActive) {
            LogUtils.w(UNIFIED_TAG, logMessage("CoroutineScope is not active, cannot upload"))
            return
        }

        // compareAndSet succeeds only when the flag is false, so only one concurrent caller starts
        // a run and the others return at once.
        if (!isUploading.compareAndSet(false, true)) {
            LogUtils.d(UNIFIED_TAG, logMessage("upload already in progress, skip"))
            return
        }

        // Each accepted run gets a fresh id, which uploadUploadLog adds to every batch report of
        // that run.
        uniqueUploadId = UUID.randomUUID().toString()
        coroutineScope.launch {
            try {
                uploadInternal()
            } catch (e: Exception) {
                LogUtils.e(UNIFIED_TAG, logMessage("uploadAutoVoidRecordsIfExist error: ${e.message}"), e)
            } finally {
                // Cleared in finally, so a run that throws still lets later calls start a new
                // upload.
                isUploading.set(false)
            }
        }
    }

    private fun uploadUploadLog(params: Map<String, Any?>) {
        val map = mutableMapOf<String, Any?>()
        map.putAll(params)
        // Set after copying params, so this value replaces any uploadId key passed in.
        map["uploadId"] = uniqueUploadId
        LogReport.i(
            LogModuleEnum.PAY.descriptionZh,
            LogModuleEnum.PAY.descriptionEn,
            GsonUtil.jsonToString(map),
            LogModuleEnum.PAY
        )
    }

    /**
     * 内部上传逻辑
     */
    private suspend fun uploadInternal(): Unit = withContext(Dispatchers.IO) {
        LogUtils.d(UNIFIED_TAG, logMessage("start uploadInternal"))

        val recordCount = DBClientUtils.call { daoSession ->
            daoSession.autoVoidRecordEntityDao.queryBuilder().count().toInt()
        }
        if (recordCount == 0) {
            LogUtils.d(UNIFIED_TAG, logMessage("no records to upload"))
            return@withContext
        }
        LogUtils.d(UNIFIED_TAG, logMessage("found $recordCount records to upload, start uploading..."))

        // 检查并上传所有记录
        var hasMore = true
        // Stops when no rows remain, when a batch fails, or when the shared scope is no longer
        // active.
        while (hasMore && coroutineScope.isActive) {
            val success = uploadBatch(BATCH_SIZE)
            // The failed batch's records stay in the table and are picked up again by the next
            // call to uploadAutoVoidRecordsIfExist.
            if (success == false) {
                LogUtils.e(UNIFIED_TAG, logMessage("upload batch failed, stop uploading"))
                break
            }

            // 检查是否还有更多记录
            val remainingCount = DBClientUtils.call { daoSession ->
                daoSession.autoVoidRecordEntityDao.queryBuilder().count().toInt()
            }

            hasMore = remainingCount > 0
            if (hasMore) {
                LogUtils.d(UNIFIED_TAG, logMessage("more records exist ($remainingCount), continue uploading..."))
            }
        }

        LogUtils.d(UNIFIED_TAG, logMessage("uploadInternal completed"))
    }

    /**
     * 在client端通过dao获取自动void记录，上传记录到server端，若server端处理成功，则删除client端的记录
     * 返回true表示成功，删除client端记录；返回false表示失败，不执行删除
     */
    private suspend fun uploadBatch(batchSize: Int): Boolean = withContext(Dispatchers.IO) {
        LogUtils.d(UNIFIED_TAG, logMessage("start uploadBatch, batchSize=$batchSize"))

        // 1. 读取client端数据
        val records = DBClientUtils.call { daoSession ->
            daoSession.autoVoidRecordEntityDao.queryBuilder()
                .limit(batchSize)
                .list()
        } ?: emptyList()

        if (records.isEmpty()) {
            LogUtils.d(UNIFIED_TAG, logMessage("no records in this batch"))
            // The count that uploadInternal reads next then decides whether the loop goes on.
            return@withContext true // 没有记录，返回true表示"成功"（空操作）
        }

        LogUtils.d(UNIFIED_TAG, logMessage("found ${records.size} records in this batch"))

        // 2. 上传给serverdb
        val syncSuccess = syncToServer(records)

        // 3. 根据server端返回结果决定是否删除
        if (syncSuccess) {
            // 成功：删除client端数据
            DBClientUtils.call { daoSession ->
                daoSession.autoVoidRecordEntityDao.deleteByKeyInTx(records.map { it.recordId })
            }
            LogUtils.d(UNIFIED_TAG, logMessage("upload success, deleted ${records.size} records from client database"))
        } else {
            // 失败：不删除，保留数据
            LogUtils.e(UNIFIED_TAG, logMessage("upload batch failed, records not deleted"))
        }

        // A report is sent for both outcomes and lists the transId of every record in the batch.
        val params = mutableMapOf<String, Any?>()
        params["scene"] = "上传自动void记录到localserver"
        params["transIds"] = records.map { it.transId }
        params["success"] = syncSuccess
        uploadUploadLog(params)

        return@withContext syncSuccess
    }

    /**
     * 将记录同步到服务端，返回服务端是否处理成功
     */
    private suspend fun syncToServer(clientRecords: List<AutoVoidRecordEntity>): Boolean = suspendCoroutine { continuation ->
        val params = hashMapOf<String, String>()
        // The whole batch is serialized with the enginelib GsonUtil into one JSON string under the
        // "data" key.
        params["data"] = com.evrivex.enginelib.kernel.util.GsonUtil.jsonToString(clientRecords)
        SendToContentServer.sendData("order/sync/auto/void/record", params, object : NetCallback<ResponseProtocol<Boolean>> {
            override fun onResult(data: ResponseProtocol<Boolean>?) {
                // Counts as success only with a non-null response, code 1 and a data field equal
                // to true; a null data field is a failure.
                val success = data != null && data.code == 1 && data.data == true
                if (success) {
                    LogUtils.d(UNIFIED_TAG, logMessage("sync to server success, count=${clientRecords.size}"))
                } else {
                    LogUtils.e(UNIFIED_TAG, logMessage("sync to server failed: ${data?.msg}"))
                }
                // Resumes the suspended syncToServer caller with the result; onComplete never
                // resumes, so only onResult or onFail ends the wait.
                continuation.resume(success)
            }

            override fun onFail(e: Throwable?) {
                LogUtils.e(UNIFIED_TAG, logMessage("sync to server error: ${e?.message}"), e)
                // A network error resumes with false instead of throwing, so uploadBatch keeps the
                // records and returns false.
                continuation.resume(false)
            }

            override fun onComplete() {
                // 完成回调，不处理
            }
        })
    }
}
