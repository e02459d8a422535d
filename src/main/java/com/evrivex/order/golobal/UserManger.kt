/*
 * Tracks the signed-in shop user and logs users in by PIN. loginWithPinCode checks the PIN with
 * the server and requires the Login permission. It then stores the user through
 * replaceCurrentUser, which sets userEntity and copies the user's fields into the cached
 * AccountInfo.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.R
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.ResourcesUtils

class UserManger {

    var userEntity: ShopUserEntity? = null

    fun loginWithPinCode(
        pinCode: String? = null,
        userId: String? = null,
        block: ((throwable: Throwable?, errorCode: Int?, errorMsg: String?) -> Unit)? = null
    ) {
        SendToContentServer.checkPinCode(pinCode, userId, object : NetCallback<ResponseProtocol<ShopUserEntity>> {
            override fun onResult(data: ResponseProtocol<ShopUserEntity>?) {
                // Only code 1 counts as success. A missing Login permission is reported as code
                // 401 with a localized message and leaves the current user unchanged.
                if (data != null && data.code == 1) {
                    if (RoleManger.permissionCheck(data.data, UserPermissionEnum.Login)) {
                        data.data?.let {
                            // The user is replaced before block runs, so the callback already sees
                            // the new user; the screensaver starts after that.
                            replaceCurrentUser(it)
                        }
                        block?.invoke(null, data.code, data.msg)
                        SettingManger.startScreensaver()
                    } else {
                        block?.invoke(null, 401, ResourcesUtils.getString(R.string.grant_not_permission))
                    }
                } else {
                    block?.invoke(null, data?.code, data?.msg)
                }
            }

            override fun onFail(e: Throwable?) {
                // Transport failures pass the throwable with error code 0 and a null message;
                // every other path passes a null throwable.
                block?.invoke(e, 0, null)
            }

            override fun onComplete() {

            }
        })
    }

    fun replaceCurrentUser(newUser: ShopUserEntity?) {
        if (newUser == null) return
        userEntity = newUser
        // An existing cached account is reused, so fields not set below keep their cached values.
        var accountInfo = CacheModel.getAccountInfo()
        if (accountInfo == null) {
            accountInfo = AccountInfo()
        }
        accountInfo.shopId = newUser.merchantId
        accountInfo.userId = newUser.accountId
        accountInfo.username = newUser.userName
        accountInfo.headImg = newUser.headImg
        accountInfo.mobile = newUser.mobile
        CacheModel.saveAccountInfo(accountInfo)
    }
}
