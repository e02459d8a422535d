/*
 * Fetches app version data on the io scheduler and hands it to a RequestInterface on the main
 * thread. checkVersionHasUpdate takes the fetched list and returns its first Detail only when that
 * version is newer than the installed one. updateVersion takes such a Detail and starts a download
 * whose forced flag depends on the update type and on whether the check was manual.
 * isUpdateAvailable does the segment-by-segment numeric comparison that checkVersionHasUpdate
 * relies on.
 */
package com.evrivex.order.utils

import android.content.Context
import android.text.TextUtils
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.login.model.AppVersionDataListModel
import com.evrivex.order.login.model.Detail
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object AppVersionControlManger {


    /**
     * 检查版本信息
     */
    fun checkVersion(block: RequestInterface){
        // The try only covers building and subscribing to the chain; failures of the request
        // itself arrive in onError.
        try {
             RequestModel.getInstance()
                 .checkVersion()
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(object : Observer<Result<AppVersionDataListModel>> {
                     override fun onSubscribe(d: Disposable) {
                     }

                     override fun onNext(value: Result<AppVersionDataListModel>) {
                         // A server-side failure passes along the response code, while a transport
                         // error in onError reports -1 as the code.
                         if (value.isSuccess()) {
                             block.request(value.data,null,value.code)
                         } else {
                             block.request(null,Throwable(value.msg),value.code)
                         }
                     }

                     override fun onError(e: Throwable) {
                         block.request(null,e,-1)
                     }

                     override fun onComplete() {
                     }
                 })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun updateVersion(context: Context,versionModel:Detail?,manualCheck:Boolean){
        if (versionModel!=null&&!TextUtils.isEmpty(versionModel.appUrl)){
            val fileName= InstallApkUtils.getFileNameFromUrl(versionModel.appUrl)
            // A URL from which no file name can be taken aborts before anything is downloaded.
            if (TextUtils.isEmpty(fileName)) return
            // updateType "2" downloads with forceUpdate "1"; "0" downloads only on a manual check,
            // with "0"; any other value downloads with "0". Example: updateType "0" with
            // manualCheck false returns without downloading.
            val forceUpdate=if (TextUtils.equals("2",versionModel.updateType)){
                "1"
            }else if (TextUtils.equals("0",versionModel.updateType)&&!manualCheck){
                return
            }else {
                "0"
            }
            DownloadingUtil.download(context,
                versionModel.appUrl!!,
                fileName,
                forceUpdate,
                versionModel.updateDesc?:"","" +versionModel.appVersion)
        }
    }

    fun checkVersionHasUpdate(context: Context,versionModel: AppVersionDataListModel):Detail?{
        // Only the first entry and its first detail are considered, and only for appType "1".
        if (versionModel.size==0) return null
        val soleDatas=versionModel[0]
        if (!TextUtils.equals("1",soleDatas.appType))return null
        if (soleDatas.detailList.isNullOrEmpty())return null
        val appData=versionModel[0].detailList?.get(0)
        if (TextUtils.isEmpty(appData?.appVersion))return null
        if (TextUtils.isEmpty(appData?.appUrl))return null
            // Installed version "1.2.3" against remote "1.3" returns the Detail, while equal
            // versions return null.
            val versionCode=InstallApkUtils.getAppVersion(context,context.packageName)
        val hasUpdate=isUpdateAvailable(versionCode,appData?.appVersion!!)
        return if (hasUpdate){
           appData
        }else {
            null
        }
    }
    /**
     * Segments are compared left to right, and a missing segment counts as 0. Example: "1.2.3"
     * against "1.3" gives true at the second segment, and "1.3" against "1.2.9" gives false. Any
     * parse exception also yields false.
     */
    fun isUpdateAvailable(currentVersion: String, latestVersion: String): Boolean {
        // 分割版本号，去掉末尾的空段
        return try {
            // The "\\." regex splits on literal dots, and trailing empty pieces are dropped, so
            // "1.2." compares like "1.2".
            val oldParts = currentVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val newParts = latestVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // 比较每个段落的数值
            for (i in 0 until maxOf(oldParts.size, newParts.size)) {
                val oldNum = oldParts.getOrNull(i)?.toInt() ?: 0
                val newNum = newParts.getOrNull(i)?.toInt() ?: 0
                // The first differing segment decides, compared as numbers: installed "1.9"
                // against latest "1.10" gives true because 10 > 9.
                if (newNum > oldNum) return true
                if (newNum < oldNum) return false
            }
            // 所有段落相同（如1.2.3 vs 1.2.3），不需要更新
            false
        } catch (e: Throwable) {
            // 版本号格式错误时默认不更新
            false
        }
    }
}
