/*
 * A process-wide singleton that keeps the shop's user list, fetched from the content server, and
 * the currently selected waiter. queryAllUser replaces the cached list when the response succeeds
 * and reports the outcome through an optional callback. loadUserInfo refetches the list before
 * looking up an account id, while getUserInfo searches only the cached list, so it finds nothing
 * until a fetch has succeeded. supplyUserInfo prefers the waiter stored by setUserInfo and falls
 * back to cached account info once clearUserInfo has run.
 */
package com.evrivex.order.user

import android.text.TextUtils
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.table.bean.WaiterViewModel

object UserManager {
    /**
     * Replaced as a whole on each successful queryAllUser; it starts empty, so lookups yield null
     * before the first fetch.
     */
    var shopUserList: List<ShopUserEntity> = ArrayList()
    var waiterViewMode: WaiterViewModel? = null
    fun queryAllUser(callback: ((tr: Throwable?) -> Unit)? = null) {
        val params = HashMap<String, String>()
        SendToContentServer.sendData(
            "job/query/all/user",
            params,
            object : NetCallback<ResponseProtocol<List<ShopUserEntity>>> {

                override fun onResult(data: ResponseProtocol<List<ShopUserEntity>>) {
                    // Only code 1 counts as success; any other code turns the server message into
                    // a Throwable for the callback.
                    if (data.code == 1) {
                        shopUserList = data.data
                        callback?.invoke(null)
                    } else {
                        callback?.invoke(Throwable(data.msg))
                    }
                }

                override fun onFail(e: Throwable) {
                    callback?.invoke(e)
                }

                override fun onComplete() {
                }
            })
    }
    fun loadUserInfo(
        userId: String?, callback: ((user: ShopUserEntity?) -> Unit)?,
    ) {
        // A null or empty id returns without invoking the callback, so a caller waiting on it gets
        // no answer.
        if (TextUtils.isEmpty(userId)) return
        // "sys_online" is answered locally with a built entity and sends no request.
        if (userId=="sys_online"){
            callback?.invoke(ShopUserEntity().apply {
                accountId="sys_online"
                userName="Online"
            })
            return
        }
        // Every call refreshes the whole list first; a failed fetch and an unknown id both give
        // the callback null.
        queryAllUser(){error->
            if (error!=null){
                callback?.invoke(null)
                return@queryAllUser
            }
            val shopUser=UserManager.shopUserList.firstOrNull { userId==it.accountId }
            callback?.invoke(shopUser)
        }
    }

    fun getUserInfo(
        userId: String?, callback: ((user: ShopUserEntity?) -> Unit)?,
    ) {
        if (TextUtils.isEmpty(userId)) return


        val shopUser=shopUserList.firstOrNull { userId==it.accountId }
        callback?.invoke(shopUser)
    }


    /**
     * 优先使用用户,没有查询到则提供商户
     */
    fun supplyUserInfo(callback: ((accountId:String?,userName:String?) -> Unit)?,){
        val userEntity=waiterViewMode?.shopUserEntity
        val userAccountId=userEntity?.accountId
        // If the waiter has no account id, the CacheModel account is used instead; null fields
        // become empty strings.
        if (!TextUtils.isEmpty(userAccountId)){
            callback?.invoke(userAccountId?:"",userEntity?.userName?:"")
            return
        }
        val accountInfo=CacheModel.getAccountInfo()
        callback?.invoke(accountInfo.userId?:"",accountInfo.username?:"")
    }

    fun clearUserInfo(){
        waiterViewMode=null
    }

    fun setUserInfo(user:ShopUserEntity){
        waiterViewMode= WaiterViewModel(user)
    }
}
