/*
 * Downloads order-related data for a time range as JSONL files and merges it into the local
 * greenDAO database, reporting the outcome as result code 1 or 6001 and as sync step 1039 on
 * failure or 1038 otherwise. The flow runs from download through downloadWithCoroutine, which
 * first fetches the artifact list from the server and then downloads each artifact in turn with up
 * to three attempts. Each response stream is parsed line by line and grouped into batches of 300
 * entities. Each batch goes to a per-type update method that drops rows whose local copy has
 * IS_UPDATED = 1 and writes the rest with insertOrReplaceInTx. All database access goes through
 * the shared EngineHelper daoSession.
 */
package com.evrivex.enginelib.business.model

import android.text.TextUtils
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.SyncDataModel
import com.evrivex.enginelib.business.bean.DownCloudOrderUrl
import com.evrivex.enginelib.business.bean.DownloadArtifact
import com.evrivex.enginelib.business.bean.EntityType
import com.evrivex.enginelib.business.bean.SyncStepNotify
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType
import com.evrivex.enginelib.entity.DinnerOrderTableEntity
import com.evrivex.enginelib.entity.OrderAttrItemEntity
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderExtEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.entity.OrderSplitItemEntity
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.gen.OrderExtEntityDao
import com.evrivex.enginelib.gen.OrderItemEntityDao
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.network.ReqBean
import com.evrivex.enginelib.network.RetrofitManager
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.google.gson.Gson
import io.reactivex.Observable
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.greenrobot.greendao.database.Database
import retrofit2.Response

/**
 * Des:下载订单相关类
 */
class DownloadOrderModel {

    /**
     * Tuning constants shared by the retry loop and the stream parser.
     */
    companion object {
        private const val TAG = "DownloadOrderModel"

        /**
         * This is the total number of attempts per URL, not the number of extra retries: the loop
         * runs attempts 0, 1 and 2.
         */
        private const val MAX_RETRY_COUNT = 3
        /**
         * The delay is applied only between attempts, so one URL that fails every time waits at
         * most 2 × 500 = 1000 ms in total.
         */
        private const val RETRY_DELAY_MS = 500L    // 每次重试间隔（毫秒）

        /**
         * This caps how many parsed lines are held in memory before a database write. It also caps
         * how many "?" placeholders a single IN query in queryFieldValuesWhereIsUpdated receives.
         */
        private const val BATCH_SIZE = 300
    }

    /**
     * 根据给定的时间范围执行增量下载。
     *
     * @param originType 当前发起同步的来源类型。
     * @param start      下载的起始时间戳。
     * @param end        下载的结束时间戳。
     * @return 一个 [Observable]，发出下载结果码（6001 表示失败）。
     */
    fun download(
        originType: SyncOriginType,
        start: Long,
        end: Long
    ): Observable<Int> {
        // fromCallable defers all work until subscription and emits exactly one Int. runBlocking
        // then blocks whichever thread subscribes until every file has been processed.
        return Observable.fromCallable {
            runBlocking {
                downloadWithCoroutine(originType, start, end)
            }
        }
    }

    /**
     * suspend 下载入口，供其他 suspend 方法直接调用，不经过 RxJava 的 Observable 层。
     */
    internal suspend fun downloadWithCoroutine(originType: SyncOriginType, start: Long, end: Long): Int {
        // Only exceptions from the URL-list request or the step notification reach this catch.
        // Per-file errors are absorbed by the retry loop and come back as the code 6001 instead.
        try {
            // 请求下载的 URL 列表
            val urlInfos = requestDownloadUrlsSuspend(start, end)

            // 逐个下载文件（含增量合并与重试）
            val downLoadResult = downloadUrlsSequentiallySuspend(urlInfos)

            // 6001 表示下载失败，对应步骤 1039；否则为 1038
            val downloadStep = if (downLoadResult == 6001) {
                // Step 1039 is paired with result 6001; any other result, which is only ever 1
                // here, maps to step 1038.
                1039
            } else {
                1038
            }
            // The step is notified on both the success and the failure path, so listeners always
            // receive exactly one of 1038 or 1039 per call.
            SyncDataModel.getSyncDataControl().notifyStepUpdate(
                downloadStep,
                SyncStepNotify(originType = originType)
            )

            // An empty artifact list also yields 1, meaning success with nothing written.
            return downLoadResult

        } catch (e: Exception) {
            logException("下载过程发生异常", e)
            SyncDataModel.getSyncDataControl().notifyStepUpdate(
                1039,
                SyncStepNotify(originType = originType)
            )
            // The caller sees 6001 whether the failure came from a thrown exception or from an
            // exhausted retry.
            return 6001
        }
    }

    /**
     * 协程版本：请求下载 URL 列表。
     * 内部使用 blockingFirst() 调用 Observable，在 IO 调度器上执行。
     */
    private suspend fun requestDownloadUrlsSuspend(
        start: Long,
        end: Long
    ): List<DownloadArtifact> = withContext(Dispatchers.IO) {
        // The request carries the time window together with the shop id and token from Constant,
        // and is signed by req.sign() before sending.
        val req = ReqBean()
        req.params["startDate"] = start
        req.params["endDate"] = end
        req.params["shopId"] = Constant.SHOP_ID
        req.params["token"] = Constant.SHOP_TOKEN

        // blockingFirst parks the IO-dispatcher thread until the first emission arrives. An error
        // from the Observable is rethrown here and ends up in the catch of downloadWithCoroutine.
        val response = RetrofitManager.getInstance().getHttpApi()
            .downCloudOrderUrl(req.sign())
            .blockingFirst()

        // A non-200 code or missing data is turned into an exception, which makes the whole
        // download report 6001 before any file is fetched.
        if (response.code != 200 || response.data == null) {
            val errLog = "获取下载 URL 列表失败: code=${response.code}"
            logError("", 0, errLog)
            throw Exception(errLog)
        }

        // The unchecked cast assumes the API puts a DownCloudOrderUrl into data; any other type
        // throws here.
        val downCloudOrderUrl = response.data as DownCloudOrderUrl
        downCloudOrderUrl.downloadArtifacts
    }

    /**
     * 协程版本：逐个下载 URL 列表（含重试）。
     */
    private suspend fun downloadUrlsSequentiallySuspend(urlInfos: List<DownloadArtifact>): Int {
        // Artifacts are processed strictly one after another. The first failure stops the loop, so
        // later URLs are never requested, while files already processed stay written. For example,
        // with three artifacts where the second fails all three attempts, the third is skipped and
        // 6001 is returned.
        for (urlInfo in urlInfos) {
            val url = urlInfo.url
            val type = urlInfo.entityType
            val downloadResult = performDownloadWithRetrySuspend(url, type)
            if (downloadResult == 6001) {
                return 6001
            }
        }
        // 1 means every artifact either succeeded or had an empty URL.
        return 1
    }

    /**
     * 协程版本：执行下载并包含重试逻辑。
     * 使用 delay 而非 Thread.sleep，不阻塞调度线程。
     */
    private suspend fun performDownloadWithRetrySuspend(url: String, type: EntityType): Int = withContext(Dispatchers.IO) {
        // An empty URL is treated as success and skipped without a request.
        if (TextUtils.isEmpty(url)) {
            return@withContext 1
        }

        for (attempt in 0 until MAX_RETRY_COUNT) {
            var response: Response<ResponseBody>? = null
            try {
                // execute() is a synchronous call, which is acceptable here because the block runs
                // on Dispatchers.IO.
                response = RetrofitManager.getInstance().getHttpApi()
                    .downloadFile(url)
                    .execute()

                val body = response.body()

                // Success requires both a 2xx status and a body. The method returns 1 only if
                // processResponseBody also finishes without throwing; a parse or database error is
                // caught below and leads to another attempt.
                if (response.isSuccessful && body != null) {
                    body.use {
                        // On a retry the whole file is read again from the first line. Batches
                        // committed by the failed attempt are written again through
                        // insertOrReplaceInTx.
                        processResponseBody(it.byteStream(), type)
                    }
                    return@withContext 1
                } else {
                    // A non-2xx response is logged with the 1-based attempt number and then falls
                    // through to the retry delay.
                    logDownloadError(url, attempt + 1, response.code(), response.message())
                }

            } catch (e: Exception) {
                // Exceptions include network failures and any exception rethrown from parsing or
                // from the per-type update methods.
                logDownloadException(url, attempt + 1, e)
            } finally {
                // This closes the body on the failure paths too, where body.use was never reached.
                response?.body()?.close()
            }

            // No delay follows the last attempt, so the failure is reported right after attempt 3.
            if (attempt < MAX_RETRY_COUNT - 1) {
                delay(RETRY_DELAY_MS)
            }
        }

        // The failure is logged once more with the configured attempt count before the result 6001
        // is returned.
        logDownloadFailure(url, MAX_RETRY_COUNT)
        return@withContext 6001
    }
    
    /**
     * 处理下载的 JSONL 文件，按实体类型分批写入数据库
     */
    internal fun processResponseBody(inputStream: InputStream, entityType: EntityType) {
        // Each supported entity type is tied to its class for Gson parsing and to its own update
        // method. Types not listed fall into the empty else branch: their stream is left unread
        // and the download is still counted as successful.
        when (entityType) {
            EntityType.ORDER -> processResponseBodyForType(inputStream, OrderEntity::class.java) {
                updateEntities(it, ::updateOrderEntity)
            }
            EntityType.ORDER_ITEM -> processResponseBodyForType(inputStream, OrderItemEntity::class.java) {
                updateEntities(it, ::updateOrderItem)
            }
            EntityType.ORDER_ATTR_ITEM -> processResponseBodyForType(inputStream, OrderAttrItemEntity::class.java) {
                updateEntities(it, ::updateOrderAttrItem)
            }
            EntityType.ORDER_SPLIT_CUSTOMER -> processResponseBodyForType(inputStream, OrderSplitCustomerEntity::class.java) {
                updateEntities(it, ::updateOrderSplitCustomerEntity)
            }
            EntityType.ORDER_SPLIT_ITEM -> processResponseBodyForType(inputStream, OrderSplitItemEntity::class.java) {
                updateEntities(it, ::updateOrderSplitItemEntity)
            }
            // 支付记录表
            EntityType.ORDER_PAY_RECORD -> processResponseBodyForType(inputStream, OrderPayRecordEntity::class.java) {
                updateEntities(it, ::updateOrderPayRecordEntity)
            }
            // 订单桌台信息表
            EntityType.DINNER_ORDER_TABLE -> processResponseBodyForType(inputStream, DinnerOrderTableEntity::class.java) {
                updateEntities(it, ::updateDinnerOrderTableEntity)
            }
            EntityType.ORDER_EXT_RECORD -> processResponseBodyForType(inputStream, OrderExtEntity::class.java) {
                updateEntities(it, ::updateOrderExt)
            }
            else -> {}
        }
    }

    /**
     * 按类型处理响应流，并分批调用更新方法。
     * [T] 是实体类型，[clazz] 是对应的 Class 对象。
     * [batchProcessor] 负责处理一批已解析的实体对象。
     */
    private fun <T> processResponseBodyForType(
        inputStream: InputStream,
        clazz: Class<T>,
        batchProcessor: (List<T>) -> Unit
    ) {
        // One list is reused for every batch and cleared after each processor call, so
        // batchProcessor must not keep a reference to the list it receives.
        val batch = mutableListOf<T>()
        try {
            // use closes the reader and with it the underlying response stream, even when parsing
            // throws.
            BufferedReader(InputStreamReader(inputStream)).use { reader ->
                reader.lineSequence().filter { it.isNotBlank() }.forEach { line ->
                    val obj = GsonUtil.fromJson(line, clazz)
                    // Lines for which fromJson returns null are dropped silently and do not count
                    // toward the batch size.
                    obj?.let {
                        batch.add(it)
                        // Example: 650 non-blank lines produce processor calls with 300 and 300
                        // entities, and the remaining 50 are flushed below.
                        if (batch.size >= BATCH_SIZE) {
                            batchProcessor(batch)
                            batch.clear()
                        }
                    }
                }
            }
            // The final partial batch is flushed here; an empty file or an all-blank file never
            // calls the processor.
            if (batch.isNotEmpty()) {
                batchProcessor(batch)
            }
        } catch (e: IOException) {
            logException("处理响应流异常", e)
            throw e
        }
    }

    /**
     * 这是一个通用的批量更新分发函数。
     * [updateList] 是一批待处理的实体对象列表。
     * [specificUpdate] 是一个函数类型 (Function1)，它接收一个列表作为参数，并定义了该如何处理这个列表。
     *                  例如，可以传入像 `::updateOrderEntity` 这样的具体更新函数。
     */
    private fun <T : Any> updateEntities(updateList: List<T>, specificUpdate: (List<T>) -> Unit) {
        // 使用一个简单的卫语句来避免处理空列表
        if (updateList.isEmpty()) return

        // The specific update function does the filtering and writing; this wrapper only adds
        // error reporting.
        try {
            specificUpdate(updateList)
        } catch (e: Exception) {
            // 安全地获取类型名称用于日志记录，避免在空列表上使用 first() 方法导致崩溃
            val typeName = updateList.firstOrNull()?.javaClass?.simpleName ?: "Unknown"
            // The runtime simple class name of the first entity identifies the table in the report
            // sent through logToReport.
            logDbError(
                daoName = typeName,
                errorMessage = e.message
            )
            // The exception is rethrown so the retry loop counts the attempt as failed.
            throw e
        }
    }


    /**
     * 查询指定表中当前处于更新状态的记录的字段值。
     *
     * @param db 目标数据库
     * @param tableName 表名
     * @param fieldName 要查询的字段名
     * @param filterValues 字段值的过滤列表
     */
    fun queryFieldValuesWhereIsUpdated(
        db: Database,
        tableName: String,
        fieldName: String,
        filterValues: List<String>
    ): List<String> {
        // Returning early avoids building an invalid "IN ()" clause.
        if (filterValues.isEmpty()) return emptyList()

        val result = mutableListOf<String>()
        // Table and column names are interpolated directly into the SQL, while the values are
        // bound as parameters. For example, three ids produce "IN (?,?,?)".
        val sql = """
        SELECT $fieldName
        FROM $tableName
        WHERE IS_UPDATED = 1
          AND $fieldName IN (${filterValues.joinToString(",") { "?" }})
    """.trimIndent()

        // Every value is bound as a string, and matches are read back as strings from column 0.
        val cursor = db.rawQuery(sql, filterValues.toTypedArray())

        cursor.use { c ->
            while (c.moveToNext()) {
                // The result holds only those input ids whose local row has IS_UPDATED = 1.
                result.add(c.getString(0))
            }
        }

        return result
    }

    /**
     * Writes a batch of downloaded orders keyed by orderId. Rows with a locally flagged copy are
     * left untouched. For example, if a batch holds ids A, B and C and the local B has IS_UPDATED
     * = 1, only A and C are written.
     */
    internal fun updateOrderEntity(updateList: List<OrderEntity>) {
        // One timestamp is taken per batch, so all orders written in the same batch share the same
        // terminalUpdatedAt.
        val endTimestamp = System.currentTimeMillis()

        // A query failure aborts the batch so the download attempt is counted as failed.
        val updateIds = try {
            queryFieldValuesWhereIsUpdated(
                EngineHelper.getInstance().daoSession.database,
                "ORDER_ENTITY",
                OrderEntityDao.Properties.OrderId.columnName,
                updateList.map { it.orderId }
            )
        } catch (e: Exception) {
            logException("查询更新订单ID异常", e)
            throw e
        }

        // 过滤掉待更新过的订单信息
        val notDeleteOrderList = updateList.filter { item ->
            !updateIds.contains(item.orderId)
        }

        // 给下载的数据打标记
        notDeleteOrderList.forEach { entity ->
            entity.terminalUpdatedAt = endTimestamp
            // Written rows get IS_UPDATED = 0, which keeps them eligible to be overwritten by the
            // next download.
            entity.isUpdated = 0
        }

        if (notDeleteOrderList.isNotEmpty()) {
            // Each batch is written in its own transaction. Batches committed earlier stay in
            // place if a later batch in the same file fails.
            EngineHelper.getInstance().daoSession.orderEntityDao.insertOrReplaceInTx(notDeleteOrderList)
        }
    }

    /**
     * Same filter-and-write pattern as updateOrderEntity, keyed by orderId in ORDER_EXT_ENTITY,
     * but no terminal timestamp is set.
     */
    internal fun updateOrderExt(updateList: List<OrderExtEntity>) {
        val updateIds = try {
            queryFieldValuesWhereIsUpdated(
                EngineHelper.getInstance().daoSession.database,
                "ORDER_EXT_ENTITY",
                OrderExtEntityDao.Properties.OrderId.columnName,
                updateList.map { it.orderId }
            )
        } catch (e: Exception) {
            logException("查询更新订单ID异常", e)
            throw e
        }

        // contains is a linear search in the returned list, giving at most 300 × 300 comparisons
        // per batch.
        val notDeleteOrderExtList = updateList.filter { item ->
            !updateIds.contains(item.orderId)
        }

        // 给下载的数据打标记
        notDeleteOrderExtList.forEach { entity ->
            entity.isUpdated = 0
        }
        if (notDeleteOrderExtList.isNotEmpty()) {
            EngineHelper.getInstance().daoSession.orderExtEntityDao.insertOrReplaceInTx(notDeleteOrderExtList)
        }
    }

    /**
     * Order items are matched on the OPId column, so an item is skipped when its own local row is
     * flagged, independent of its order.
     */
    internal fun updateOrderItem(updateList: List<OrderItemEntity>) {
        val updateIds = try {
            queryFieldValuesWhereIsUpdated(
                EngineHelper.getInstance().daoSession.database,
                "ORDER_ITEM_ENTITY",
                OrderItemEntityDao.Properties.OPId.columnName,
                updateList.map { it.oPId }
            )
        } catch (e: Exception) {
            logException("查询更新订单ID异常", e)
            throw e
        }

        // 过滤掉待更新过的订单信息
        val notDeleteList = updateList.filter { item ->
            !updateIds.contains(item.oPId)
        }

        // 给下载的数据打标记
        notDeleteList.forEach { entity ->
            entity.isUpdated = 0
        }
        if (notDeleteList.isNotEmpty()) {
            EngineHelper.getInstance().daoSession.orderItemEntityDao.insertOrReplaceInTx(notDeleteList)
        }
    }

    /**
     * Attribute rows are matched on orderAttrId in ORDER_ATTR_ITEM_ENTITY.
     */
    internal fun updateOrderAttrItem(updateList: List<OrderAttrItemEntity>) {
        val updateIds = try {
            queryFieldValuesWhereIsUpdated(
                EngineHelper.getInstance().daoSession.database,
                "ORDER_ATTR_ITEM_ENTITY",
                OrderAttrItemEntityDao.Properties.OrderAttrId.columnName,
                updateList.map { it.orderAttrId }
            )
        } catch (e: Exception) {
            logException("查询更新订单ID异常", e)
            throw e
        }

        val notDeleteList = updateList.filter { item ->
            !updateIds.contains(item.orderAttrId)
        }

        // 给下载的数据打标记
        notDeleteList.forEach { entity ->
            entity.isUpdated = 0
        }
        if (notDeleteList.isNotEmpty()) {
            EngineHelper.getInstance().daoSession.orderAttrItemEntityDao.insertOrReplaceInTx(notDeleteList)
        }
    }

    /**
     * Split-customer rows are matched on customerId in ORDER_SPLIT_CUSTOMER_ENTITY.
     */
    internal fun updateOrderSplitCustomerEntity(updateList: List<OrderSplitCustomerEntity>) {
        val updateIds = try {
            queryFieldValuesWhereIsUpdated(
                EngineHelper.getInstance().daoSession.database,
                "ORDER_SPLIT_CUSTOMER_ENTITY",
                OrderSplitCustomerEntityDao.Properties.CustomerId.columnName,
                updateList.map { it.customerId }
            )
        } catch (e: Exception) {
            logException("查询更新订单ID异常", e)
            throw e
        }

        val notDeleteList = updateList.filter { item ->
            !updateIds.contains(item.customerId)
        }

        // 给下载的数据打标记
        notDeleteList.forEach { entity ->
            entity.isUpdated = 0
        }

        if (notDeleteList.isNotEmpty()) {
            EngineHelper.getInstance().daoSession.orderSplitCustomerEntityDao.insertOrReplaceInTx(notDeleteList)
        }
    }

    /**
     * Split-item rows are matched on itemId in ORDER_SPLIT_ITEM_ENTITY.
     */
    internal fun updateOrderSplitItemEntity(updateList: List<OrderSplitItemEntity>) {
        val updateIds = try {
            queryFieldValuesWhereIsUpdated(
                EngineHelper.getInstance().daoSession.database,
                "ORDER_SPLIT_ITEM_ENTITY",
                OrderSplitItemEntityDao.Properties.ItemId.columnName,
                updateList.map { it.itemId }
            )
        } catch (e: Exception) {
            logException("查询更新订单ID异常", e)
            throw e
        }

        val notDeleteList = updateList.filter { item ->
            !updateIds.contains(item.itemId)
        }

        // 给下载的数据打标记
        notDeleteList.forEach { entity ->
            entity.isUpdated = 0
        }

        if (notDeleteList.isNotEmpty()) {
            EngineHelper.getInstance().daoSession.orderSplitItemEntityDao.insertOrReplaceInTx(notDeleteList)
        }
    }

    /**
     * Payment records are matched on orderRecordId in ORDER_PAY_RECORD_ENTITY.
     */
    internal fun updateOrderPayRecordEntity(updateList: List<OrderPayRecordEntity>) {
        val updateIds = try {
            queryFieldValuesWhereIsUpdated(
                EngineHelper.getInstance().daoSession.database,
                "ORDER_PAY_RECORD_ENTITY",
                OrderPayRecordEntityDao.Properties.OrderRecordId.columnName,
                updateList.map { it.orderRecordId }
            )
        } catch (e: Exception) {
            logException("查询更新订单ID异常", e)
            throw e
        }

        val notDeleteList = updateList.filter { item ->
            !updateIds.contains(item.orderRecordId)
        }

        // 给下载的数据打标记
        notDeleteList.forEach { entity ->
            entity.isUpdated = 0
        }

        if (notDeleteList.isNotEmpty()) {
            EngineHelper.getInstance().daoSession.orderPayRecordEntityDao.insertOrReplaceInTx(notDeleteList)
        }
    }

    /**
     * Table assignments are matched on orderTableId in DINNER_ORDER_TABLE_ENTITY.
     */
    internal fun updateDinnerOrderTableEntity(updateList: List<DinnerOrderTableEntity>) {
        val updateIds = try {
            queryFieldValuesWhereIsUpdated(
                EngineHelper.getInstance().daoSession.database,
                "DINNER_ORDER_TABLE_ENTITY",
                DinnerOrderTableEntityDao.Properties.OrderTableId.columnName,
                updateList.map { it.orderTableId }
            )
        } catch (e: Exception) {
            logException("查询更新订单ID异常", e)
            throw e
        }

        val notDeleteList = updateList.filter { item ->
            !updateIds.contains(item.orderTableId)
        }

        // 给下载的数据打标记
        notDeleteList.forEach { entity ->
            entity.isUpdated = 0
        }

        if (notDeleteList.isNotEmpty()) {
            EngineHelper.getInstance().daoSession.dinnerOrderTableEntityDao.insertOrReplaceInTx(notDeleteList)
        }
    }

    /**
     * 记录数据库保存错误信息到日志上报。
     *
     * @param daoName DAO 相关的名称或标识，用于定位出错的数据操作。
     * @param errorMessage 异常的具体消息，可能为 null。
     */
    private fun logDbError(daoName: String, errorMessage: String?) {
        // A null exception message is reported as the fixed fallback text instead of null.
        val logs = mapOf(
            "dao" to daoName,
            "downloadError" to (errorMessage ?: "未知错误")
        )
        logToReport(logs)
    }

    /**
     * 记录下载失败日志，包含响应码、尝试次数和消息。
     *
     * @param url 下载的 URL 地址。
     * @param attempt 当前尝试次数。
     * @param responseCode 响应状态码。
     * @param responseMessage 响应消息。
     */
    internal fun logDownloadError(url: String, attempt: Int, responseCode: Int, responseMessage: String?) {
        // The same response code and message are reported through logError together with the URL
        // and the attempt number.
        val errorMessage = "响应码: $responseCode, 消息: $responseMessage"
        logException("请求失败，响应码: $responseCode, 尝试次数: $attempt", null)
        logError(url, attempt, errorMessage)
    }

    /**
     * 记录下载异常日志，包含异常信息和尝试次数。
     *
     * @param url 下载的 URL 地址。
     * @param attempt 当前尝试次数。
     * @param e 捕获的异常。
     */
    internal fun logDownloadException(url: String, attempt: Int, e: Exception) {
        // A null exception message is replaced by a fixed fallback text before reporting.
        logException("下载异常 (尝试 $attempt): ${e.message}", e)
        logError(url, attempt, e.message ?: "未知异常")
    }

    /**
     * 记录三次尝试失败后的下载失败日志。
     *
     * @param url 下载的 URL 地址。
     * @param attempted 尝试的次数。
     */
    internal fun logDownloadFailure(url: String, attempted: Int) {
        logException("下载失败（尝试 $attempted 次）: url=$url", null)
        // The attempt count passed in is reported as downloadETime; the message text itself is
        // fixed.
        logError(url, attempted, "3 次尝试后下载失败")
    }

    /**
     * 记录单次下载错误信息到日志上报。
     *
     * @param url 下载的 URL 地址。
     * @param attempt 当前尝试次数。
     * @param errorMessage 错误消息。
     */
    private fun logError(url: String, attempt: Int, errorMessage: String?) {
        // downloadETime carries the attempt number, 1 to 3, or the total count in the final
        // failure report.
        val logs = mapOf(
            "downloadUrl" to url,
            "downloadError" to (errorMessage ?: "未知错误"),
            "downloadETime" to attempt.toString()
        )
        logToReport(logs)
    }

    /**
     * 通用日志上报工具方法。
     * 将日志数据转换为 JSON 格式并通过 LogReport 上报。
     *
     * @param data 日志数据映射，键为字段名，值为字段值。
     */
    private fun logToReport(data: Map<String, String>) {
        // Every report is sent at warning level under the OTHER module, with the map serialized as
        // a JSON string.
        LogReport.w(
            LogModuleEnum.OTHER.descriptionZh,
            LogModuleEnum.OTHER.descriptionEn,
            Gson().toJson(data),
            LogModuleEnum.OTHER
        )
    }

    /**
     * 异常日志入口，目前不做任何输出。
     *
     * @param message 日志消息。
     * @param e 异常对象（可选）。
     */
    private fun logException(message: String, e: Exception?) {
    }

}
