/*
 * Shows an update download dialog and, once the dialog reports a saved file path, records that
 * path and the target version in CacheModel and hands the file to the system package installer.
 * install works in a coroutine on the IO dispatcher. On Android O and later, if the app may not
 * install packages, it opens the settings screen and stops, so install has to be called again
 * afterwards. removeDownloadApk deletes the recorded file once the running app's version equals
 * the recorded version.
 */
package com.evrivex.order.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.event.MainEvent
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.pop.XPopupExt
import com.lxj.xpopup.XPopup
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

object DownloadingUtil {
    /**
     * Tag.
     */
    private const val TAG = "DownloadingUtil"

    fun download(
        context: Context,
        url: String,
        fileName: String,
        updateMust:String,
        desContent: String,
        appVersion: String,
    ) {
        XPopupExt.defaultConfig(
            XPopup.Builder(context)
        )
            .asCustom(
                DownloadDialog(
                    context = context,
                    url = url,
                    fileName = fileName,
                    dialogType = updateMust,
                    desContent = desContent,
                    appVersion = appVersion,
                ) { saveDownLoadPath ->
                    run {
                        // install
                        CacheModel.saveInstallApkPath(saveDownLoadPath)
                        // Saving the path and version here is what lets removeDownloadApk find and
                        // delete this file after the update is installed.
                        CacheModel.saveInstallApkVersion(appVersion)
                        install(context = context, path = saveDownLoadPath, updateMust = updateMust)
                    }
                }.apply {
                    onErrorListener = {
                    }
                }
            )
            .show()
    }

    /**
     * updateMust defaults to "0", which skips the shutdown event; any failure inside, such as a
     * file outside the configured FileProvider paths, is caught and only logged.
     */
    fun install(context: Context, path: String, updateMust: String ="0") {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val file = File(path)
                // A missing file ends the call without opening the installer.
                if (!file.exists()) return@launch
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // With permission granted, execution falls through to building the installer
                    // intent.
                    if (context.packageManager.canRequestPackageInstalls()) {
                    } else {
                        // 跳转到APP安装管理界面，让用户自行允许
                        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                            data = Uri.parse("package:${context.packageName}")
                        }
                        // The settings screen is started from the current activity with
                        // REQUEST_CODE_INSTALL_UNKNOWN_APP so its result can be matched; no
                        // install happens in this call.
                        ActivtyInstance.getInstance().current().startActivityForResult(intent, REQUEST_CODE_INSTALL_UNKNOWN_APP)
                        return@launch
                    }
                }
                val intentApk = Intent(Intent.ACTION_VIEW)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N a content URI is used, and the authority string must match a
                    // FileProvider the app declares.
                    val fileUri = FileProvider.getUriForFile(
                        context,
                        "com.evrivex.order",
                        file
                    )
                    intentApk.setDataAndType(fileUri, "application/vnd.android.package-archive")
                    // NEW_TASK allows starting from a non-activity context, and the read grant
                    // lets the installer open the content URI.
                    intentApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intentApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else {
                    intentApk.setDataAndType(
                        Uri.parse("file://$file"),
                        "application/vnd.android.package-archive"
                    )
                }
                context.startActivity(intentApk)

                if (updateMust == "1") {
                    // context must be an Activity here; otherwise the cast throws and the catch
                    // below logs it.
                    EventBusActivityScope.getDefault(context as Activity).post(
                        MainEvent(MainEvent.SHUTUP)
                    )
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "install exception: ${e.message}")
            }
        }
    }
    const val REQUEST_CODE_INSTALL_UNKNOWN_APP = 1122

    fun removeDownloadApk(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val installVersion = CacheModel.getApkInstallVersion()
                val currentVersion = InstallApkUtils.getAppVersion(context, context.packageName)

                // TextUtils.equals treats two nulls as equal. Example: recorded "2.1" and running
                // "2.1" means the update is installed, so the file is deleted; running "2.0" keeps
                // it.
                if (!TextUtils.equals(installVersion, currentVersion)) return@launch

                val path = CacheModel.getApkInstallPath()
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                    LogUtil.d(TAG, "delete apk file :$path")
                    // Clearing the version makes later calls return at the version check.
                    CacheModel.saveInstallApkVersion("")
                }

            } catch (e: Exception) {
                LogUtil.e(TAG, "removeDownloadApk exception: ${e.message}")
            }
        }
    }
}
