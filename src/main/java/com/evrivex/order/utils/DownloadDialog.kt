/*
 * Shows a popup that downloads a file from a URL into the app's download storage, shows live
 * progress, and hands back the saved path. The download runs as an RxJava Observable on the IO
 * scheduler and emits percentages, which the main thread writes into the progress bar. On
 * completion the path goes to onCompleteListener and the popup closes. An error returns the popup
 * to the start view and shows a toast. The downloading flag blocks a second start, and disposing
 * the subscription stops the read loop.
 */
package com.evrivex.order.utils

import android.content.Context
import android.os.Environment
import com.evrivex.order.R
import com.evrivex.order.databinding.DialogDownloadBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class DownloadDialog(
    context: Context,
    private val url: String,
    private val fileName: String,
    private val dialogType: String,
    private val desContent: String,
    private val appVersion: String,
    private val onCompleteListener: (String) -> Unit
) : BaseCenterPopupView<DialogDownloadBinding>(context) {

    var disposable: Disposable? = null
    private var downloading = false

    var onErrorListener: ((Throwable) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_download
    }

    override fun onCreate() {
        super.onCreate()

        // Type "1" removes the cancel button, leaving download as the only action offered.
        if (dialogType == "1") {
            binding.cancelButton.visibility = GONE
        } else {
            binding.cancelButton.visibility = VISIBLE
        }
        binding.downContainer.visibility = VISIBLE
        binding.downProcessContainer.visibility = GONE

        binding.contentDesView.text = desContent
        binding.versionTextView.text = "V${appVersion}"

        // Handle button clicks
        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        // Disposes the subscription and clears the flag so a new download can start, then resets
        // the progress display to zero.
        binding.cancelDownButton.setOnClickListener {
            binding.downContainer.visibility = VISIBLE
            binding.downProcessContainer.visibility = GONE
            disposable?.dispose()
            downloading = false
            binding.progressBar.progress = 0
            binding.progressTextView.text = String.format(
                ResourcesUtils.getString(R.string.c_downloading_progress),
                0
            )
        }

        binding.downButton.setOnClickListener {
            startDownload()
        }
    }

    private fun startDownload() {

        // 如果正在下载，直接返回
        if (downloading) {
            return
        }

        // 标记为正在下载
        downloading = true

        // 切换到下载进度界面
        binding.downContainer.visibility = GONE
        binding.downProcessContainer.visibility = VISIBLE

        // 准备下载文件的路径
        val filePath = "${getDownloadDir()}/front.apk"


        disposable = Observable.create<Int> { emitter ->
            var connection: HttpURLConnection? = null
            var input: InputStream? = null
            var output: FileOutputStream? = null
            try {
                connection = URL(url).openConnection() as HttpURLConnection
                connection.connect()
                // contentLength is -1 when the server sends no length, and then progress stays at
                // 0 for the whole download.
                val fileLength = connection.contentLength

                // 下载
                input = connection.inputStream
                output = FileOutputStream(filePath)

                val data = ByteArray(1024)
                var total: Long = 0
                var count: Int

                // 读取数据并写入文件
                while (input.read(data).also { count = it } != -1) {
                    total += count
                    // Example: 512000 bytes read of 1024000 gives 0.5*100 = 50.
                    val progress = if (fileLength > 0) (total * 1.0 / fileLength * 100).toInt() else 0  // 计算进度

                    // 发送进度
                    emitter.onNext(progress)

                    // 写入文件内容
                    output.write(data, 0, count)

                    // 如果被取消，退出下载
                    if (emitter.isDisposed) {
                        output.close()
                        input.close()
                        connection.disconnect()
                        return@create  // 提前结束下载
                    }
                }

                // 循环结束后，刷新输出流并关闭文件和连接
                output.flush()
                output.close()
                input.close()
                connection.disconnect()

                // 下载完成，通知外部
                emitter.onComplete()
            } catch (e: Exception) {
                // 捕获异常并发射事件
                runCatching { output?.close() }
                runCatching { input?.close() }
                runCatching { connection?.disconnect() }
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { progress ->
                    // Update progress
                    binding.progressBar.progress = progress
                    binding.progressTextView.text = String.format(
                        ResourcesUtils.getString(R.string.c_downloading_progress),
                        progress
                    )
                },
                {
                    // Clearing the flag and restoring the start view lets the user try again.
                    downloading = false
                    binding.downContainer.visibility = VISIBLE
                    binding.downProcessContainer.visibility = GONE
                    ToastUtil.showToast(it.toString())
                },
                {
                    downloading = false
                    // The listener gets the full saved path before the popup closes.
                    onCompleteListener.invoke(filePath)
                    dismiss()
                },
                { d -> }
            )

    }

    override fun dismiss() {
        // Disposing first stops any running download whenever the popup closes.
        disposable?.dispose()

        super.dismiss()
    }

    private fun getDownloadDir(): String {
        val externalDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Falls back to the shared external storage root when app-specific external storage is
        // unavailable.
        return externalDir?.path ?: Environment.getExternalStorageDirectory().path
    }

}
