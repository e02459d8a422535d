/*
 * Records a customer's payment signature, either as a skip flag or as an uploaded JPEG, and sends
 * the result to the backend. For local payment records, the bitmap is written to a cache file and
 * uploaded through RequestModel on an IO thread. The returned URL is then written into the
 * record's ext info on the main thread, and that ext info is saved through SendToContentServer.
 * Online-order, gift-card and Factor4 recharge flows leave the record alone and instead report a
 * DTO with a skip flag and an optional URL. getSignImage works the other way: it downloads the
 * stored URL into a local cache named by its MD5 and returns the image as a Base64 data URI.
 */
package com.evrivex.order.payment.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DateUtil
import com.evrivex.enginelib.util.MD5Utils
import com.evrivex.loglib.util.HttpUtils
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.app.AppManager
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.giftcard.bean.Factor4TransactionSignDTO
import com.evrivex.order.giftcard.bean.GiftPaySignatureReportDTO
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.printer.PrintCenterManager
import com.evrivex.order.utils.BitmapUtils
import com.evrivex.order.utils.MainThreadExecutor

import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream

import kotlin.random.Random

object PaymentRecordSignatureExt {

    /**
     * 保存或者上传电子签名
     */
    @JvmStatic
    fun asyncSaveSignInfo(paymentRecord: PaymentRecordEntity?, isSkip: Boolean, signBitmap: Bitmap?) {
        // Skipping runs synchronously, while the non-skip path finishes later, after the upload
        // callback has run.
        if (isSkip) {
            saveSignatureSkippedRecord(paymentRecord)
        } else {
            asyncUploadSignatureImageAndSaveRecord(paymentRecord, signBitmap)
        }
    }

    /**
     * 标记跳过标志
     */
    @JvmStatic
    fun saveSignatureSkippedRecord(paymentRecord: PaymentRecordEntity?) {
        if (paymentRecord == null) {
            return
        }
        LogUtils.log("保存签名跳过标志 record=${getPaymentId(paymentRecord)}")
        // The ext object is written back with setExtInfo before saving, because the save step
        // reads the ext info from the record again.
        val ext = paymentRecord.getExtInfo()
        ext.customerSignatureCaptured = false
        ext.customerSignatureImageUrl = null
        paymentRecord.setExtInfo(ext)
        //执行保存到接口
        savePaymentRecordExtInfoToServer(paymentRecord)
    }

    /**
     * 上传电子签名并且执行结果到扩展字段
     */
    @JvmStatic
    fun asyncUploadSignatureImageAndSaveRecord(paymentRecord: PaymentRecordEntity?, signatureBitmap: Bitmap?) {
        // A missing bitmap, a missing shopId, or a record with neither order nor client id ends
        // the call without saving anything.
        if (paymentRecord == null || signatureBitmap == null) {
            return
        }
        val paymentId = getPaymentId(paymentRecord) ?: return
        val shopId = paymentRecord.shopId?: return
        LogUtils.log("上传签名数据 record=${getPaymentId(paymentRecord)}")
        // Type 0 puts local-record images under the ".../0" folder. The callback may run on an IO
        // thread, so it posts to the main thread before changing the record.
        uploadSignImage(signatureBitmap, paymentId, shopId, paymentRecord.terminalCreatedAt, 0) { imageUrl ->
            MainThreadExecutor.runOnMainThread {
                savePaymentRecordExtInfoToServer(paymentRecord, imageUrl)
            }
        }
    }

    /**
     * Runs after every upload attempt, so the signature is marked captured even when imageUrl is
     * null. An empty URL is stored as null.
     */
    private fun savePaymentRecordExtInfoToServer(paymentRecord: PaymentRecordEntity, imageUrl: String?) {
        LogUtils.log("保存签名数据 record=${getPaymentId(paymentRecord)} $imageUrl")
        val ext = paymentRecord.getExtInfo()
        ext.customerSignatureCaptured = true
        ext.customerSignatureImageUrl = if (TextUtils.isEmpty(imageUrl)) null else imageUrl
        paymentRecord.setExtInfo(ext)
        //执行保存到接口
        savePaymentRecordExtInfoToServer(paymentRecord)
    }

    /**
     * The request is sent and its callbacks do nothing with the result. If the record has no ext
     * info, no request is made.
     */
    private fun savePaymentRecordExtInfoToServer(paymentRecord: PaymentRecordEntity) {
        val paymentRecordId = getPaymentId(paymentRecord)
        val extJson = paymentRecord.extInfo ?: return
        LogUtils.log("保存签名数据接口 record=${getPaymentId(paymentRecord)} extJson=${extJson}")
        SendToContentServer.savePaymentRecordExtInfo(paymentRecordId, extJson, object :
            NetCallback<ResponseProtocol<OrderInfoBean>?> {
            override fun onResult(result: ResponseProtocol<OrderInfoBean>?) {

            }

            override fun onFail(error: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Any exception thrown before the request is subscribed is caught here and reported to
     * onUploaded as null, so callers still get a callback.
     */
    private fun uploadSignImage(
        signatureBitmap: Bitmap,
        paymentRecordId: String,
        shopId: String,
        timePaymentRecord: Long,
        type: Int = 0,
        onUploaded: ((String?) -> Unit)? = null
    ) {
        LogUtils.log("checkUploadSignImage1")
        try {
            privateUploadSignImage(signatureBitmap, paymentRecordId, shopId, timePaymentRecord, type, onUploaded)
        } catch (e: Exception) {
            LogUtils.log("checkUploadSignImage error ${e.message}")
            onUploaded?.invoke(null)
        }
    }
    /**
     * The lock only covers writing the file and subscribing. The upload itself completes later on
     * an IO thread, outside the lock.
     */
    @Synchronized
    private fun privateUploadSignImage(
        signatureBitmap: Bitmap,
        paymentRecordId: String,
        shopId: String,
        timePaymentRecord: Long,
        type: Int = 0,
        onUploaded: ((String?) -> Unit)? = null
    ) {
        if (shopId == null) {
            return
        }
        if (signatureBitmap == null) {
            return
        }
        if (paymentRecordId == null) {
            LogUtils.log("checkUploadSignImage skip: empty payment id")
            return
        }

        LogUtils.log("checkUploadSignImage $shopId")
        // Builds the folder from the date, shop and type; for example, shopId "12" with type 2
        // gives "signature/release/<yyyy-MM-dd>/12/2".
        val folder = buildFolder(timePaymentRecord, shopId, type)
        // The random suffix stops repeat uploads for the same id from overwriting each other, both
        // in the cache directory and in the remote folder.
        val fileName = paymentRecordId.buildFileNameWithRandomSuffix()
        val outDir = File(BaseApplication.getAppContext().cacheDir, "sign_upload").apply { mkdirs() }
        val outFile = File(outDir, fileName)
        LogUtils.log("outFile=${outFile.path}")
        try {
            // Writes the image as JPEG at quality 92. If compress returns false, the partial file
            // is deleted and null is reported; the return inside use still closes the stream.
            FileOutputStream(outFile).use { out ->
                if (!signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 92, out)) {
                    LogUtils.log("checkUploadSignImage compress failed")
                    outFile.delete()
                    onUploaded?.invoke(null)
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.log("checkUploadSignImage write file error: ${e.message}")
            outFile.delete()
            onUploaded?.invoke(null)
            return
        }

        // Both subscribeOn and observeOn use the IO scheduler, so onUploaded runs on an IO thread.
        RequestModel.getInstance()
            .uploadFile(outFile, folder, true)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ result ->
                try {
                    // Success needs isSuccess and a non-empty data string, and that string is
                    // passed on as the image URL.
                    if (result?.isSuccess == true && !TextUtils.isEmpty(result.data)) {
                        onUploaded?.invoke(result.data)
                    } else {
                        // Only an explicit API failure is reported; a null result just gives null
                        // to the callback.
                        if (result != null && !result.isSuccess) {
                            PrintCenterManager.logAndReport("checkUploadSignImage api fail: ${result.msg}")
                        }
                        onUploaded?.invoke(null)
                    }
                } finally {
                    // The temp file is removed whatever the outcome. If deletion fails, it is
                    // scheduled for removal at JVM exit.
                    if (!outFile.delete()) outFile.deleteOnExit()
                }
            }, { e ->
                LogUtils.log("checkUploadSignImage error: ${e.message}")
                onUploaded?.invoke(null)
                if (!outFile.delete()) outFile.deleteOnExit()
            })
    }

    /**
     * Download cache, separate from the sign_upload directory. A failed mkdirs is only logged, and
     * the path is returned anyway.
     */
    private fun getSignImageFolder() : String {
        val folder = File(AppManager.getAppContext().cacheDir,"sign_image")
        if (!folder.exists()){
            if(!folder.mkdirs()){
                LogUtils.log("getSignImageFolder mkdirs failed path=${folder.absolutePath}")
            }
        }
        return folder.absolutePath
    }

    /**
     * 获取电子签名图片，Base64的格式
     */
    fun getSignImage(paymentRecord: PaymentRecordEntity?) : String? {
        // Decodes the cached or downloaded JPEG, turns it into a data URI and recycles the bitmap,
        // so callers only ever receive the string. Any exception gives null.
        try {
            val bitmap = privateGetSignImage(paymentRecord)
            bitmap?.let{
                val base64 = "data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(it)
                // The bitmap was created in this call and is not returned, so it is recycled once
                // it has been encoded.
                it.recycle()
                return base64
            }
        } catch (e : Exception){
            LogUtils.log("getSignImage error ${e.message}")
        }
        return null
    }

    /**
     * Synchronized so that two callers cannot write into the same ".tmp" download file at the same
     * time.
     */
    @Synchronized
    private fun privateGetSignImage(paymentRecord: PaymentRecordEntity?) : Bitmap?{
        if(paymentRecord == null){
            return null
        }
        try {
            val ext = paymentRecord.getExtInfo()?:return null
            LogUtils.log("getSignImage ${getPaymentId(paymentRecord)} customerSignatureImageUrl=${ext.customerSignatureImageUrl}")
            if(TextUtils.isEmpty(ext.customerSignatureImageUrl)){
                return null
            }

            val fullUrl = ext.customerSignatureImageUrl!!
            // The cache name is the MD5 of the full URL, giving sign_image/signimage_<md5>.jpg, so
            // a changed URL gets a new file.
            val localFile = File(getSignImageFolder()+"/signimage_"+ MD5Utils.MD5(fullUrl) + ".jpg")
            // A cached file is decoded as it is; if it cannot be decoded, BitmapFactory.decodeFile
            // returns null.
            if(localFile.exists()){
                LogUtils.log("使用本地的签名文件localFile:$localFile")
                val bm = BitmapFactory.decodeFile(localFile.absolutePath)
                return bm
            }

            // The download goes into ".tmp" and is renamed only when progress reports 100, so
            // localFile exists only after a download that reached full progress.
            val localTmpFile = File(localFile.absolutePath + ".tmp")
            if(localTmpFile.exists()){
                localTmpFile.delete()
            }
            if(localFile.exists()){
                localFile.delete()
            }

            // The boolean result is checked right after this call, while the rename happens inside
            // the progress callback.
            val success = HttpUtils.downloadFile(fullUrl,localTmpFile.absolutePath, object : HttpUtils.OnDownloadListener{
                override fun onProgress(progress: Int) {
                    if(progress == 100){
                        if(localFile.exists()){
                            localFile.delete()
                        }
                        localTmpFile.renameTo(localFile)
                    }
                }
            })
            // Removes any leftover temp file; after a successful rename the temp file no longer
            // exists.
            localTmpFile.delete()
            if(!success){
                LogUtils.log("文件下载失败 ${fullUrl}")
                return null
            }
            // If the download reported success but progress never hit 100, localFile is absent and
            // the method falls through to return null.
            if(localFile.exists()){
                LogUtils.log("下载成功 localFile:${localFile}")
                val bm = BitmapFactory.decodeFile(localFile.absolutePath)
                return bm
            }
        } catch (e : Exception){
            LogUtils.error("getSignImage error:${e.message}")
        }
        LogUtils.log("getSignImage error return null")
        return null
    }

    /**
     * Picks orderRecordId first and clientRecordId second through CommonUtil.checkNull, with "" as
     * the last fallback. An empty result becomes null, and the upload path then drops the record.
     */
    fun getPaymentId(paymentRecord: PaymentRecordEntity): String? {
        val id = CommonUtil.checkNull(paymentRecord.orderRecordId,
            CommonUtil.checkNull(paymentRecord.clientRecordId,""))
        if (TextUtils.isEmpty(id)) return null
        return id
    }

    private fun buildFolder(
        timePaymentRecord: Long,
        shopId: String,
        type: Int
    ): String {
        // A timestamp of zero or below falls back to the current time for the date folder.
        val folder = "signature/release/${
            DateUtil.formatLongTimeWithSimpleDateFormat(
                if (timePaymentRecord <= 0) System.currentTimeMillis() else timePaymentRecord,
                "yyyy-MM-dd"
            )
        }/${shopId}/${type}"
        return folder
    }

    /**
     * 异步上传礼品卡电子签名 paymentId 为交易 ID（礼品卡）
     */
    @JvmStatic
    fun asyncUploadSignatureImage2Server(paymentId: String?, isSkip: Boolean, signBitmap: Bitmap?) {
        // Gift-card signatures use folder type 2.
        uploadRemotePaymentSignature(paymentId, isSkip, signBitmap, 2)
    }

    /**
     * 异步上传 Factor4 充值类礼品卡交易电子签名。
     */
    @JvmStatic
    fun asyncUploadFactor4RechargeTransactionSign(
        merchantId: String?,
        giftCardId: String?,
        transactionId: String?,
        isSkip: Boolean,
        signBitmap: Bitmap?
    ) {
        // The whole body is wrapped so that a failure before the async request is reported instead
        // of being thrown to the caller.
        try {
            val transactionIdTrimmed = transactionId?.trim() ?: ""
            if (TextUtils.isEmpty(transactionIdTrimmed)) {
                LogUtils.log("asyncUploadFactor4RechargeTransactionSign skip empty transId")
                return
            }
            // A missing or non-numeric merchantId becomes 0 and is still sent. giftCardId must
            // parse to a non-zero number: " 12 " becomes 12, while "abc" becomes 0 and stops the
            // call.
            val merchantIdLong = merchantId?.trim()?.toLongOrNull() ?: 0L
            val giftCardIdLong = giftCardId?.trim()?.toLongOrNull() ?: 0L
            if (giftCardIdLong == 0L) {
                PrintCenterManager.logAndReport("asyncUploadFactor4RechargeTransactionSign error giftCardId empty")
                return
            }
            // The flag is inverted: 0 means the signature was skipped and 1 means it was signed,
            // matching reportSignatureInfoToServer.
            val reportSkipFlag = if (isSkip) 0 else 1
            // This local function captures the parsed ids, and each path below calls it once,
            // passing null when there is no image URL.
            fun submitFactor4TransactionSign(signUrl: String?) {
                val dto = Factor4TransactionSignDTO(
                    merchantId = merchantIdLong,
                    giftCardId = giftCardIdLong,
                    transId = transactionIdTrimmed,
                    signUrl = signUrl,
                    skipSign = reportSkipFlag
                )
                LogUtils.log("updateFactor4TransactionSign merchantId=$merchantIdLong giftCardId=$giftCardIdLong transId=$transactionIdTrimmed skipSign=$reportSkipFlag signUrl=$signUrl")
                RequestModel.getInstance()
                    .updateFactor4TransactionSign(dto)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { result ->
                            if (result?.isSuccess != true) {
                                PrintCenterManager.logAndReport("updateFactor4TransactionSign fail transId=$transactionIdTrimmed msg=${result?.msg}")
                            } else {
                                LogUtils.log("updateFactor4TransactionSign isSuccess=${result?.isSuccess}")
                            }
                        },
                        { e ->
                            LogUtils.log("updateFactor4TransactionSign error transId=$transactionIdTrimmed ${e.message}")
                        }
                    )
            }
            // A skip, a missing bitmap and an empty shopId all still report, just without signUrl;
            // only skipSign tells a skip apart.
            if (isSkip) {
                submitFactor4TransactionSign(null)
                return
            }
            if (signBitmap == null) {
                submitFactor4TransactionSign(null)
                return
            }
            val shopId = CacheModel.getAccountInfo()?.shopId
            if (TextUtils.isEmpty(shopId)) {
                LogUtils.log("asyncUploadFactor4RechargeTransactionSign empty shopId, report without image url")
                submitFactor4TransactionSign(null)
                return
            }
            // Uses the trimmed transaction id as the file-name base, folder type 2 and today's
            // date. A failed upload is reported with a null signUrl and skipSign 1.
            uploadSignImage(
                signatureBitmap = signBitmap,
                paymentRecordId = transactionIdTrimmed,
                shopId = shopId!!,
                timePaymentRecord = System.currentTimeMillis(),
                type = 2
            ) { imageUrl ->
                submitFactor4TransactionSign(imageUrl)
            }
        } catch (e: Exception) {
            PrintCenterManager.logAndReport("asyncUploadFactor4RechargeTransactionSign error:${e.message}")
        }
    }

    /**
     * 异步上传线上订单支付电子签名 paymentId 为交易 ID
     */
    @JvmStatic
    fun uploadOnlineOrderPaySignature2Server(paymentId: String?, isSkip: Boolean, signBitmap: Bitmap?) {
        // Online-order signatures use folder type 1.
        uploadRemotePaymentSignature(paymentId, isSkip, signBitmap, 1)
    }

    /**
     * 上传线上支付/礼品卡等远端流程的签名数据，[uploadFolderType] 为上传目录类型（2=礼品卡）。
     */
    private fun uploadRemotePaymentSignature(
        paymentId: String?,
        isSkip: Boolean,
        signBitmap: Bitmap?,
        uploadFolderType: Int
    ) {
        // With an empty id nothing is reported at all, unlike the empty-shopId case below, which
        // still reports.
        if (TextUtils.isEmpty(paymentId)) {
            LogUtils.log("uploadRemotePaymentSignature skip empty payId")
            return
        }
        // A skip is reported at once, with no image and no upload.
        if(isSkip){
            reportSignatureInfoToServer(paymentId!!, true, null)
            return
        }
        if(signBitmap == null) {
            reportSignatureInfoToServer(paymentId!!, false, null)
            return
        }

        val folderShopId = CacheModel.getAccountInfo()?.shopId
        if (TextUtils.isEmpty(folderShopId)) {
            LogUtils.log("uploadRemotePaymentSignature empty shopId, report without image url")
            reportSignatureInfoToServer(paymentId!!, false, null)
            return
        }
        // onUploaded arrives on an IO thread, and the report is sent from there with either the
        // URL or null.
        uploadSignImage(
            signatureBitmap = signBitmap,
            paymentRecordId = paymentId!!,
            shopId = folderShopId!!,
            timePaymentRecord = System.currentTimeMillis(),
            type = uploadFolderType,
            onUploaded = { signUrl ->
                reportSignatureInfoToServer(paymentId, false, signUrl)
            }
        )
    }

    /**
     * 上传签名图片以及签名跳过标志
     */
    fun reportSignatureInfoToServer(paymentId: String, isSkipSign: Boolean, signImageUrl: String?) {
        // The skip flag is inverted into skipSign, 0 for skipped and 1 for signed. The response is
        // only logged or reported, and nothing is returned to the caller.
        LogUtils.log("上传签名图片和跳过标志 $paymentId, $isSkipSign, $signImageUrl")
        val dto = GiftPaySignatureReportDTO(
            id = paymentId,
            skipSign = if (isSkipSign) 0 else 1,
            signUrl = signImageUrl
        )
        RequestModel.getInstance()
            .reportPaySignature(dto)
            .subscribeOn(Schedulers.io())
            .subscribe({
                if(it?.isSuccess != true){
                    PrintCenterManager.logAndReport("reportSignatureInfoToServer fail paymentId=$paymentId msg=${it?.msg}")
                } else {
                    LogUtils.log("结果isSuccess=${it?.isSuccess}")
                }
            },{
                LogUtils.log("reportSignatureInfoToServer error paymentId=$paymentId ${it.message}")
            })
    }

    /**
     * 当前paymentRecordId加上随机后缀作为上传服务器的签名图片的文件名
     */
    private fun String.buildFileNameWithRandomSuffix(): String {
        // The suffix is drawn from [0, Long.MAX_VALUE), so it never carries a minus sign; for
        // example, "P1" becomes "P1_4821930.jpg".
        val suffix = Random.nextLong(0L, Long.MAX_VALUE)
        return "${this}_${suffix}.jpg"
    }
}
