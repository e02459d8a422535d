/*
 * Gates ordering goods that fall outside their menu's sale time behind a second, PIN-based
 * authorization. onGoodsSaleTimeoutAuth runs the check inside a callbackFlow launched in the
 * caller's scope and branches on the payload: a single ProductBean, a single OrderListBean, or a
 * list of them. For each item it loads the menu if needed and asks MenuSaleTimeManager for its
 * sale status; goods that are off sale, not allowed out of range and not covered by the
 * OffSaleTimeOrder permission trigger a GrantPinDialog whose PIN is verified by the server. A
 * passed grant sets orderDishGrant to 1, so later checks skip those items unless reAuth is set.
 */
package com.evrivex.order.manager.grants.stategy

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.CategoryBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.manager.auths.AuthApplyParam
import com.evrivex.order.manager.auths.AuthManager
import com.evrivex.order.manager.auths.enums.AuthApplyEnum
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.ui.MenuSaleTimeManager
import com.evrivex.order.ui.dialog.GrantPinDialog
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 超时不可售数据-二次授权检查
 * 当前有两个检查逻辑，检查单个产品和产品列表
 */
class GoodsSaleTimeoutAuthStrategy {
    /**
     * When true, every check treats the goods as needing a PIN, whatever the sale status,
     * permission or earlier grant.
     */
    private var isDebugTest = false
    /**
     * This class only ever resets it to false: when the flow closes or is cancelled, and when the
     * PIN dialog is dismissed.
     */
    val authSingle by lazy { AtomicBoolean(false) }
    /**
     * Blocks a second PIN request while one is pending; it is cleared on the main thread on both
     * success and failure.
     */
    private var isLoading = false
    val TAG = "GoodsSaleTimeoutAuthStrategy"


    /**
     * Returns the Job of the launched flow, so the caller can cancel the check. resultBlock runs
     * only when authorization passes or is not needed; on denial it is never called and the flow
     * just closes.
     */
    fun onGoodsSaleTimeoutAuth(
        param: GoodsSaleTimeoutAuthParam<*>,
        resultBlock: () -> Unit
    ): Job {
        // The flow emits no values; it only provides a cancellable scope that lasts until close(),
        // which fires awaitClose and then the onCompletion loading cleanup.
        return callbackFlow<Unit> {
            try {
                val data = param.data
                // A single menu product is checked against its menu, category and goods ids.
                if (data is ProductBean) {
                    val reAuth = param.reAuth
                    val menuId = data.productBean.menuId
                    val categoryId = data.productBean.categoryId
                    val goodsId = data.productBean.goodsId
                    val orderDishGrant = data.orderDishGrant
                    checkTimeoutAuth(
                        reAuth = reAuth,
                        menuId = menuId,
                        categoryId = categoryId,
                        goodsId = goodsId,
                        orderDishGrant = orderDishGrant
                    ) { isCheckSuccess, isGrantSuccess ->
                        close()
                        // If the grant fails, the flow is already closed and resultBlock is
                        // skipped, so the caller sees no result.
                        if (isGrantSuccess) {
                            // 经过弹窗授权，标记已授权
                            if (!isCheckSuccess) {
                                // isCheckSuccess false means the dialog was shown and passed, so
                                // the grant is recorded and a later check without reAuth goes
                                // straight through.
                                data.orderDishGrant = 1
                            }
                            resultBlock()
                        }
                    }
                } else if (data is OrderListBean) {
                    val reAuth = param.reAuth
                    // An order line is looked up by its top menu and goods only, so the category
                    // id falls back to the default "".
                    val menuId = data.orderGoodsBean.topMenuId
                    val goodsId = data.orderGoodsBean.goodsId
                    val orderDishGrant = data.extInfoJson.orderDishGrant
                    checkTimeoutAuth(
                        reAuth = reAuth,
                        menuId = menuId,
                        goodsId = goodsId,
                        orderDishGrant = orderDishGrant
                    ) { isCheckSuccess, isGrantSuccess ->
                        close()
                        if (isGrantSuccess) {
                            // 经过弹窗授权，标记已授权
                            if (!isCheckSuccess) {
                                data.setOrderDishGrant(1)
                            }
                            resultBlock()
                        }
                    }
                } else if (data is MutableList<*>) {
                    val reAuth = param.reAuth
                    checkTimeoutAuthList(
                        reAuth = reAuth,
                        goodsSaleTimeoutAuthList = data
                    ) { isGrantSuccess ->
                        close()
                        if (isGrantSuccess) {
                            resultBlock()
                        }
                    }
                }else{
                    // Any other payload, including null, passes without a check.
                    close()
                    resultBlock.invoke()
                }
            } catch (e: CancellationException) {
                // Resets the flag and rethrows so that cancellation still completes.
                authSingle.set(false)
                throw e
            } catch (e: Exception) {
                // Covers failures such as a menu load error from ensureMenuLoad: a user holding
                // the permission passes, others must still enter a PIN.
                LogUtil.e(TAG, e.message)
                if (hasPermission()) {
                    close()
                    resultBlock()
                } else {
                    showGrantPinDialog { isGrantSuccess ->
                        close()
                        if (isGrantSuccess) {
                            resultBlock()
                        }
                    }
                }
            }
            // 10分钟后自动关闭
            launch {
                delay(600000)
                close()
            }
            // Suspends the producer until close(); the block runs on normal close and on
            // cancellation alike.
            awaitClose {
                authSingle.set(false)
            }
        }.flowOn(Dispatchers.IO)
            .onCompletion {
                // Runs on Main because of the flowOn that follows it, while the callbackFlow body
                // runs on IO. It also hides the loading shown while a menu loads.
                hideNormalLoading()
            }
            .flowOn(Dispatchers.Main)
            .launchIn(param.scope)
    }

    /**
     * 检查单个售卖时间超时授权
     * 如果不需要授权则直接返回true
     * - [isCheckSuccess] 是否检查通过（false 表示经过弹窗授权）
     * - [isGrantSuccess] 是否授权成功
     */
    suspend fun checkTimeoutAuth(
        reAuth: Boolean,
        menuId: String,
        categoryId: String = "",
        goodsId: String = "",
        orderDishGrant: Int,
        checkCallback: (isCheckSuccess: Boolean, isGrantSuccess: Boolean) -> Unit
    ) {
        // May suspend for a network load; a failure is thrown to the caller instead of being
        // reported through checkCallback.
        ensureMenuLoad(menuId)
        val menuSaleStatus = MenuSaleTimeManager.getMenuSaleStatus(menuId, categoryId, goodsId)
        // Example: goods off sale and not allowed out of range, user without permission, reAuth
        // false. With orderDishGrant 1 the result is (true, true) with no dialog. With
        // orderDishGrant 0 the dialog is shown and the result is (false, PIN result).
        if ((!menuSaleStatus.isSale && !menuSaleStatus.isCanSaleWhenOutOfRange) || isDebugTest) {
            if (!hasPermission() || isDebugTest) {
                if (reAuth || orderDishGrant != 1 || isDebugTest) {
                    showGrantPinDialog {
                        checkCallback(false, it)
                    }
                } else {
                    // 不需要添加授权备注和二次授权
                    checkCallback(true, true)
                }
            } else {
                // 不需要二次授权
                checkCallback(true, true)
            }
        } else {
            // 不需要二次授权
            checkCallback(true, true)
        }

    }

    /**
     * 检查账单, 授权产品列表
     *  - [reAuth] 是否弹出二次授权
     *  - [goodsSaleTimeoutAuthList] 需授权产品列表
     *  - [resultBlock] 授权结果回调
     */
    suspend fun checkTimeoutAuthList(
        reAuth: Boolean,
        goodsSaleTimeoutAuthList: List<*>?,
        resultBlock: (isGrantSuccess: Boolean) -> Unit
    ) {
        // Collects every item that needs a grant, so a single PIN dialog covers the whole list.
        val authList = mutableListOf<Any>()
        // One status object is passed as the reuse argument to every lookup, and each result is
        // read before the next lookup.
        val menuSaleStatus = MenuSaleTimeManager.MenuSaleStatus()
        goodsSaleTimeoutAuthList?.forEach {
            if (it is ProductBean) {
                val goods = it.productBean
                val menuId = goods.menuId
                ensureMenuLoad(menuId)
                val goodsSaleStatus = MenuSaleTimeManager.getMenuSaleStatus(
                    menuId,
                    goods.categoryId,
                    goods.goodsId,
                    menuSaleStatus
                )
                // The permission is checked again for each product, since hasPermission does not
                // cache.
                if (((!goodsSaleStatus.isSale && !goodsSaleStatus.isCanSaleWhenOutOfRange && !hasPermission()) || isDebugTest)) {
                    // 需要二次授权的情况
                    if (reAuth || it.orderDishGrant != 1 || isDebugTest) {
                        authList.add(it)
                    }
                }
            } else if (it is OrderListBean) {
                // An order line without orderGoodsBean is skipped and never needs a grant.
                it.orderGoodsBean?.let { bean ->
                    val menuId = bean.topMenuId
                    ensureMenuLoad(menuId)
                    val isSale =
                        MenuSaleTimeManager.getMenuSaleStatus(
                            menuId,
                            goodsId = bean.goodsId,
                            reuse = menuSaleStatus
                        )
                    // 可售时无需再判断是否有售卖时间超时的权限
                    if (!isSale.isSale && !isSale.isCanSaleWhenOutOfRange && !hasPermission() || isDebugTest) {
                        val orderDishGrant = it.extInfoJson.orderDishGrant
                        // 需要二次授权的情况
                        if (reAuth || orderDishGrant != 1 || isDebugTest) {
                            authList.add(it)
                        }
                    }
                }
            }
        }
        // Example: with three items of which none need a grant, the result is true and no dialog
        // appears. If one needs a grant, one dialog is shown for it.
        if (authList.isEmpty() && !isDebugTest) {
            resultBlock(true)
            return
        }

        showGrantPinDialog {
            if (it) {
                // Only the collected items are marked; items that passed without a dialog keep
                // their current orderDishGrant.
                authList.forEach {
                    if (it is ProductBean) {
                        it.orderDishGrant = 1
                    } else if (it is OrderListBean) {
                        it.setOrderDishGrant(1)
                    }
                }
                // 授权通过
                resultBlock(true)
            } else {
                // 授权失败
                resultBlock(false)
            }
        }
    }

    /**
     * Suspends until fetchTopMenuWith answers. The loaded categories are discarded, and onError
     * and onFailure become exceptions thrown at the suspension point. The loading indicator shown
     * here is hidden later, when the dialog appears or the flow completes.
     */
    private suspend fun ensureMenuLoad(menuId: String) {
        if (!GlobalDataManger.getFoodManger().hasLoadOfMenu(menuId)) {
            suspendCancellableCoroutine<List<CategoryBean>?> { continuation ->
                // 加载菜单时显示全局loading
                showNormalLoading()
                ProductPresenterImpl.getInstance().fetchTopMenuWith(
                    menuId,
                    object : BaseModel.Callback<List<CategoryBean>?> {
                        override fun onSuccess(data: List<CategoryBean>?) {
                            continuation.resume(data)
                        }

                        override fun onError(msg: String?) {
                            continuation.resumeWithException(Exception(msg))
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            continuation.resumeWithException(Exception("code: $code msg: $msg"))
                        }

                        override fun onComplete() {
                            // do nothing
                        }

                    })
            }
        }
    }


    /**
     * NO_CACHE makes every call evaluate the OffSaleTimeOrder permission again.
     */
    private fun hasPermission(): Boolean {
        // 检查售卖时间超时下单权限
        val result =
            AuthManager.hasPermission(
                AuthApplyParam(
                    AuthApplyEnum.NO_CACHE,
                    listOf(
                        UserPermissionEnum.OffSaleTimeOrder,
                    )
                )
            )
        return result
    }


    private fun showGrantPinDialog(resultBlock: (isGrantSuccess: Boolean) -> Unit) {
        // With no current activity the grant is denied at once, without a dialog.
        val activity = ActivtyInstance.getInstance().current()
        if (activity == null) {
            resultBlock(false)
            return
        }
        // The dialog is built and shown on the main thread, because the checks that call this run
        // on IO.
        MainThreadExecutor.runOnMainThread {
            val grantPinDialog = GrantPinDialog(activity)
            grantPinDialog.setTitle(ResourcesUtils.getString(R.string.order_dish_limit_timeout_send))
            // Each PIN submission reports through resultBlock. An empty submission reports false
            // and leaves the dialog open. A rejected PIN clears the input, shows a toast and also
            // keeps the dialog open.
            grantPinDialog.grantListener = {
                if (!it.isNullOrEmpty()) {
                    synchronized(grantPinDialog) {
                        authPin(it) { isGrantSuccess ->
                            grantPinDialog.clearPin()
                            if (isGrantSuccess) {
                                grantPinDialog.dismiss()
                            } else {
                                ToastUtil.showToast(ResourcesUtils.getString(R.string.grant_no_permission))
                            }
                            resultBlock(isGrantSuccess)
                        }
                    }
                } else {
                    resultBlock(false)
                }
            }
            // Any dismissal, whether after success or by the user, resets authSingle.
            grantPinDialog.setOnDismissListener {
                authSingle.set(false)
            }
            grantPinDialog.show()
            // Once the dialog is visible, the loading indicator left by a menu load is removed.
            hideNormalLoading()
        }
    }

    /**
     * A null or empty PIN, or a request already pending, returns without calling resultBlock at
     * all.
     */
    internal fun authPin(pinCodes: String?, resultBlock: (isGrantSuccess: Boolean) -> Unit) {
        if (!pinCodes.isNullOrEmpty() && !isLoading) {
            isLoading = true
            showNormalLoading()
            SendToContentServer.checkPinCode(
                pinCodes,
                null,
                object : NetCallback<ResponseProtocol<ShopUserEntity>> {
                    override fun onResult(result: ResponseProtocol<ShopUserEntity>) {
                        MainThreadExecutor.runOnMainThread {
                            hideNormalLoading()
                            isLoading = false
                            // The server must report success and return a user. pinCheckAuthority
                            // then decides whether that PIN's user holds OffSaleTimeOrder.
                            if (result.isSuccess() && result.data != null) {
                                if (isDebugTest && pinCodes == "0000") {
                                    resultBlock(true)
                                    return@runOnMainThread
                                }
                                val entity = AuthManager.pinCheckAuthority(
                                    result.data!!,
                                    AuthApplyParam(
                                        AuthApplyEnum.NO_CACHE,
                                        listOf(
                                            UserPermissionEnum.OffSaleTimeOrder,
                                        )
                                    )
                                )
                                resultBlock(entity.isGranted)
                            } else {
                                resultBlock(false)
                                // Server messages are mapped through getMsg before being shown.
                                ToastUtil.showToast(getMsg(result.msg))
                            }
                        }
                    }

                    // A network failure counts as a denial and shows the exception text.
                    override fun onFail(e: Throwable) {
                        MainThreadExecutor.runOnMainThread {
                            hideNormalLoading()
                            isLoading = false
                            resultBlock(false)
                            ToastUtil.showToast(e.toString())
                        }
                    }

                    override fun onComplete() {

                    }
                })
        }
    }

    /**
     * Maps the two known server messages to localized text and returns any other message
     * unchanged. A null or empty message becomes "".
     */
    private fun getMsg(msg: String?): String? {
        if (msg.isNullOrEmpty()) {
            return ""
        }
        var isMsg = msg
        if (msg == "the user does not exist") {
            isMsg = ResourcesUtils.getString(R.string.grant_invalid_pin)
        }
        if (msg == "the user has quit") {
            isMsg = ResourcesUtils.getString(R.string.grant_inactive)
        }
        return isMsg
    }


}
