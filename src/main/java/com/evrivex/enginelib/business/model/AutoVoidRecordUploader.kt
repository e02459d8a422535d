/*
 * Uploads locally stored auto-void records to the cloud in batches and deletes each batch from the
 * local database once the server accepts it. A public entry point starts one background run at a
 * time on a private IO scope, guarded by an atomic flag that is cleared when the run ends. The run
 * checks the shop id, database session and record count, then loops: take up to 20 records, post
 * them in one signed request, delete them on a 200 response, and re-count what remains. Each batch
 * also sends a report, tagged with the run's random id, through the log reporting library.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.entity.AutoVoidRecordEntity
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.network.ReqBean
import com.evrivex.enginelib.network.RetrofitManager
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 上传自动退款记录到云端，上传成功以后删除localServer的数据。
 *
 * */
object AutoVoidRecordUploader {

    /**
     * Prefixes every log line through logMessage and also names the coroutine scope.
     */
    private const val TAG = "Server-AutoVoidRecordUploader"

    /**
     * 统一日志标签
     */
    private const val UNIFIED_TAG = "AutoVoidFlow"

    /**
     * 每次批量上传的最大记录数
     */
    private const val BATCH_SIZE = 20

    /**
     * 统一日志格式
     */
    private fun logMessage(message: String): String {
        // Example: "no records to upload" becomes "[Server-AutoVoidRecordUploader] no records to
        // upload".
        return "[$TAG] $message"
    }

    /**
     * Replaced with a fresh random UUID at the start of each run, so every batch report from one
     * run shares the same id.
     */
    private var uniqueUploadId: String? = null

    // 使用 SupervisorJob 确保子协程失败不影响整个 scope
    private val coroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineName(TAG) +
                CoroutineExceptionHandler { _, throwable ->
                    LogUtil.e(UNIFIED_TAG, logMessage("Unhandled exception in coroutine: ${throwable.message}"), throwable)
                }
    )

    // 防止并发上传的标志
    private val isUploading = AtomicBoolean(false)

    /**
     * 外部调用上传自动退款记录到云端
     */
    fun uploadAutoVoidRecordsIfExist() {
        // 检查协程作用域是否有效
        if (!coroutineScope.isActive) {
            // A cancelled scope stays inactive, so calls from then on return here and upload
            // nothing.
            LogUtil.w(UNIFIED_TAG, logMessage("CoroutineScope is not active, cannot upload"))
            return
        }

        // 防止并发上传
        if (!isUploading.compareAndSet(false, true)) {
            // compareAndSet lets only one caller switch the flag from false to true, so
            // overlapping calls are dropped rather than queued.
            LogUtil.d(UNIFIED_TAG, logMessage("upload already in progress, skip"))
            return
        }
        // Set only after the flag is won, so a skipped call does not change the id of a run in
        // progress.
        uniqueUploadId = UUID.randomUUID().toString()
        coroutineScope.launch() {
            try {
                // Exceptions are caught here and in the launch's handler, so a failed run only
                // logs and never escapes to the caller.
                uploadInternal()
            } catch (e: Exception) {
                LogUtil.e(UNIFIED_TAG, logMessage("uploadAutoVoidRecordsIfExist error: ${e.message}"), e)
            } finally {
                // 确保上传标志一定会被重置。
                isUploading.set(false)
            }
        }
    }

    /**
     * The caller's map is copied before uploadId is added, so the map built in uploadBatch stays
     * unchanged; the result is sent as a JSON string under the PAY module.
     */
    private fun uploadUploadLog(params: Map<String, Any?>) {
        val params = params.toMutableMap()
        params["uploadId"] = uniqueUploadId
        LogReport.i(
            LogModuleEnum.PAY.descriptionZh,
            LogModuleEnum.PAY.descriptionEn,
            GsonUtil.jsonToString(params),
            LogModuleEnum.PAY
        )
    }

    /**
     * 内部上传实现
     */
    private suspend fun uploadInternal() {
        withContext(Dispatchers.IO) {
            LogUtil.d(UNIFIED_TAG, logMessage("start uploadInternal"))

            // Without a shop id nothing is read or sent, and the records stay in the database for
            // a later call.
            val shopId = Constant.SHOP_ID
            if (shopId.isNullOrEmpty()) {
                LogUtil.w(UNIFIED_TAG, logMessage("shopId is empty, skip upload"))
                return@withContext
            }

            val daoSession = EngineHelper.getInstance().daoSession
            if (daoSession == null) {
                LogUtil.e(UNIFIED_TAG, logMessage("daoSession is null, skip upload"))
                return@withContext
            }

            // 查询数据库中是否有自动退款记录
            val recordCount = try {
                // A failed count is treated as 0, so the run ends as if the table were empty.
                daoSession.autoVoidRecordEntityDao.queryBuilder().count().toInt()
            } catch (e: Exception) {
                LogUtil.e(UNIFIED_TAG, logMessage("query record count error: ${e.message}"), e)
                0
            }

            if (recordCount == 0) {
                LogUtil.d(UNIFIED_TAG, logMessage("no records to upload"))
                return@withContext
            }

            LogUtil.d(UNIFIED_TAG, logMessage("found $recordCount records to upload, start uploading..."))

            // 分批上传，如果还有数据则继续上传
            var hasMore = true
            // Each batch deletes what it sent, so the next query returns the next records. Example
            // with 45 records: batches of 20, 20 and 5, then a count of 0 ends the loop.
            while (hasMore && coroutineScope.isActive) {
                val result = uploadBatch(shopId, BATCH_SIZE)

                if (result) {
                    // 检查是否还有更多数据
                    val remainingCount = try {
                        // Counting again after each success decides whether another batch runs; a
                        // failed count gives 0 and ends the run.
                        daoSession.autoVoidRecordEntityDao.queryBuilder().count().toInt()
                    } catch (e: Exception) {
                        LogUtil.e(UNIFIED_TAG, logMessage("query remaining count error: ${e.message}"), e)
                        0
                    }

                    hasMore = remainingCount > 0

                    if (hasMore) {
                        LogUtil.d(UNIFIED_TAG, logMessage("more records exist ($remainingCount), continue uploading..."))
                    }
                } else {
                    // One failed batch ends the whole run; its records were not deleted and are
                    // sent again on the next call.
                    hasMore = false
                    LogUtil.e(UNIFIED_TAG, logMessage("upload batch failed, stop uploading"))
                }
            }

            LogUtil.d(UNIFIED_TAG, logMessage("uploadInternal completed"))
        }
    }

    private suspend fun uploadBatch(shopId: String, batchSize: Int): Boolean {
        return withContext(Dispatchers.IO) {
            LogUtil.d(UNIFIED_TAG, logMessage("start uploadBatch, batchSize=$batchSize"))

            val daoSession = EngineHelper.getInstance().daoSession
            if (daoSession == null) {
                LogUtil.e(UNIFIED_TAG, logMessage("daoSession is null, skip uploadBatch"))
                // Returning false makes uploadInternal stop its loop.
                return@withContext false
            }

            // 从 localServer 获取自动退款记录
            val autoVoidRecordList: List<AutoVoidRecordEntity> = try {
                // Takes the first batchSize rows the query returns, with no sort order and no
                // filter.
                daoSession.autoVoidRecordEntityDao
                    .queryBuilder()
                    .limit(batchSize)
                    .list()
            } catch (e: Exception) {
                LogUtil.e(UNIFIED_TAG, logMessage("query records error: ${e.message}"), e)
                // A failed query fails the batch, so the caller stops uploading.
                return@withContext false
            }

            if (autoVoidRecordList.isEmpty()) {
                LogUtil.d(UNIFIED_TAG, logMessage("no records in this batch"))
                // An empty batch counts as success; the caller then re-counts, gets 0 and stops.
                return@withContext true
            }

            LogUtil.d(UNIFIED_TAG, logMessage("found ${autoVoidRecordList.size} records in this batch"))

            // 同步到云端，并在成功后删除 localServer 中的记录
            val uploadResult = syncAutoVoidRecords(shopId, autoVoidRecordList)

            if (uploadResult.first) {
                LogUtil.d(UNIFIED_TAG, logMessage("upload success, count=${autoVoidRecordList.size}"))
            } else {
                LogUtil.e(UNIFIED_TAG, logMessage("upload batch failed, records not deleted"))
            }
            // A report is sent for every non-empty batch, failed or not, listing the batch's
            // transIds, the success flag and the error text.
            uploadUploadLog(
                mapOf(
                    "scene" to "上传自动void记录到云端",
                    "interface" to "payment/auto/void/record/batch/sync",
                    "transIds" to autoVoidRecordList.map { it.transId },
                    "success" to uploadResult.first,
                    "errorMsg" to uploadResult.second,
                )
            )
            uploadResult.first
        }
    }

    /**
     * 同步自动退款记录到云端
     * 上传成功后，删除 localServer 中的记录
     */
    private suspend fun syncAutoVoidRecords(
        shopId: String,
        autoVoidRecordList: List<AutoVoidRecordEntity>
    ): Pair<Boolean, String?> {
        return withContext(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            LogUtil.d(UNIFIED_TAG, logMessage("start syncAutoVoidRecords to cloud, count=${autoVoidRecordList.size}"))

            if (autoVoidRecordList.isEmpty()) {
                // Returns success with no error text, so an empty list never reaches the network.
                return@withContext true to null
            }

            val daoSession = EngineHelper.getInstance().daoSession

            try {
                val reqBean = ReqBean()
                // The whole entity list goes into the request as "content", and reqBean.sign()
                // builds the body that is posted.
                reqBean.params["token"] = Constant.SHOP_TOKEN
                reqBean.params["content"] = autoVoidRecordList

                val url = RetrofitManager.BASE_URL + "payment/auto/void/record/batch/sync"
                LogUtil.d(UNIFIED_TAG, logMessage("uploading to cloud, url=$url, count=${autoVoidRecordList.size}"))

                // execute() blocks until the response arrives, which is why this runs on the IO
                // dispatcher.
                val response = RetrofitManager.getInstance().httpApi
                    .syncInfo(url, reqBean.sign())
                    .execute().body()
                LogUtil.d(UNIFIED_TAG, logMessage("uploading to cloud, response=${GsonUtil.jsonToString(response)}"))

                // Success needs both a parsed body and code 200; a missing body or any other code
                // falls into the failure branch.
                if (response != null && response.code == 200) {
                    // 上传成功，删除 localServer 中的记录
                    val recordIds = autoVoidRecordList.mapNotNull { it.recordId }
                    if (recordIds.isNotEmpty()) {
                        // Deletes by primary key in a single transaction; records whose recordId
                        // is null are left out of the delete.
                        daoSession.autoVoidRecordEntityDao.deleteByKeyInTx(recordIds)
                        LogUtil.d(UNIFIED_TAG, logMessage("deleted ${recordIds.size} records from localServer after cloud sync success"))
                    }

                    val endTime = System.currentTimeMillis()
                    val costTime = endTime - startTime
                    LogUtil.d(UNIFIED_TAG, logMessage("syncAutoVoidRecords to cloud success, count=${autoVoidRecordList.size}, deleted from localServer, cost $costTime ms"))
                    return@withContext true to null
                } else {
                    // Uses the server's msg when it is not empty, otherwise the code. Example:
                    // code 500 with an empty msg gives "syncAutoVoidRecords to cloud failed:
                    // 500-unknown error"; a null body gives "null-unknown error".
                    val errorMsg = "syncAutoVoidRecords to cloud failed: ${response?.msg?.takeIf { it.isNotEmpty() } ?: "${response?.code}-unknown error"}"
                    LogUtil.e(UNIFIED_TAG, logMessage(errorMsg))
                    return@withContext false to errorMsg
                }
            } catch (e: Exception) {
                LogUtil.e(UNIFIED_TAG, logMessage("syncAutoVoidRecords to cloud error: ${e.message}"), e)
                // Network, parsing and delete exceptions all end here, and the message goes back
                // to uploadBatch for its report.
                return@withContext false to "syncAutoVoidRecords to cloud error: ${e.message}"
            }

        }
    }

}
