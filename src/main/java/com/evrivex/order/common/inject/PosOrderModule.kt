/*
 * Builds the order screen's view model and the function objects that act on an order. The view
 * model is stored per ViewModelStoreOwner. Each function getter wraps a new implementation in a
 * java.lang.reflect.Proxy whose handler is an OrderActionInterceptor, so every interface call on
 * the returned object passes through that handler first. The implementation and the interceptor
 * share one getOrderBean supplier and read the order when called rather than holding a copy.
 * Results, progress and errors leave the functions through the callbacks passed in.
 */
package com.evrivex.order.common.inject

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.inject.factory.OrderModelFactory
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.viewmodel.function.CartSelectedContext
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.order.viewmodel.function.IOrderPayFunction
import com.evrivex.order.order.viewmodel.function.IOrderPrintFunction
import com.evrivex.order.order.viewmodel.function.IOrderSplitSpecialFunction
import com.evrivex.order.order.viewmodel.function.OrderActionInterceptor
import com.evrivex.order.order.viewmodel.function.impl.OrderFunctionImpl
import com.evrivex.order.order.viewmodel.function.impl.OrderPayFunctionImpl
import com.evrivex.order.order.viewmodel.function.impl.OrderPrintFunctionImpl
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitFunctionImpl
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitListFunctionImpl
import com.evrivex.order.order.viewmodel.function.impl.SplitOrderContext

import java.lang.reflect.Proxy

import kotlinx.coroutines.CoroutineScope

// 全局控制器描述
@SuppressLint("StaticFieldLeak")
@Suppress("UNCHECKED_CAST")
object PosOrderModule {
    private const val TAG = "ORDER"

    @JvmStatic
    fun getOrCreateOrderControlModel(
        context: Context,
        owner: ViewModelStoreOwner,
        orderBean: OrderBean
    ): OrderControlModel {
        // The factory is used only when the owner has no OrderControlModel yet; when one already
        // exists it is returned and this factory's orderBean is ignored.
        val factory =
            OrderModelFactory(
                context.applicationContext as Application,
                orderBean
            )

        return ViewModelProvider(owner, factory).get(OrderControlModel::class.java).apply {
            Log.d(TAG, "getOrCreateOrderControlModel: owner=$owner ")
            // Because a reused model skips the factory, updateOrderBean pushes the given order
            // into the model on every call, whether the model is new or reused.
            updateOrderBean(orderBean)
        }
    }

    @JvmStatic
    fun getOrderControlModel(): OrderControlModel {
        // Looks up the model on the activity that ActivtyInstance reports as current, and the cast
        // fails if that activity is not an AppCompatActivity. No factory is passed, so this finds
        // the model built by getOrCreateOrderControlModel only when that call used the same
        // activity as owner.
        return ViewModelProvider(
            ActivtyInstance.getInstance().current() as AppCompatActivity
        ).get(OrderControlModel::class.java)
    }

    fun getOrderFunction(
        model: OrderControlModel,
        getOrderBean: () -> OrderBean,
        cartSelectedContext: CartSelectedContext,
        scope: CoroutineScope,
        onUpdate: (OrderUpdateType) -> Unit,
        onProgress: (OrderActionState) -> Unit,
        onError: (Throwable) -> Unit
    ): IOrderFunction {

        // The proxy implements only the interfaces that OrderFunctionImpl declares directly, not
        // those of its superclasses. The cast to IOrderFunction holds only if that interface is
        // among them.
        val implClass = OrderFunctionImpl::class.java
        return Proxy.newProxyInstance(
            implClass.classLoader,
            implClass.interfaces,
            OrderActionInterceptor(
                OrderFunctionImpl(
                    model = model,
                    getOrderBean = getOrderBean,
                    cartSelectedContext = cartSelectedContext,
                    onUpdate = onUpdate,
                    onProgress = onProgress,
                    onError = onError,
                    scope = scope,
                ),
                getOrderBean = getOrderBean
            )
        ) as IOrderFunction

    }

    fun getSplitOrderFunction(
        model: OrderControlModel,
        getOrderBean: () -> OrderBean,
        cartSelectedContext: CartSelectedContext,
        scope: CoroutineScope,
        onUpdate: (OrderUpdateType) -> Unit,
        onProgress: (OrderActionState) -> Unit,
        onError: (Throwable) -> Unit
    ): IOrderFunction {
        // Same wrapping as getOrderFunction, with OrderSplitFunctionImpl behind the proxy. It
        // returns the same IOrderFunction type, so callers can use either result in the same
        // place.
        val implClass = OrderSplitFunctionImpl::class.java
        return Proxy.newProxyInstance(
            implClass.classLoader,
            implClass.interfaces,
            OrderActionInterceptor(
                OrderSplitFunctionImpl(
                    model = model,
                    getOrderBean = getOrderBean,
                    cartSelectedContext = cartSelectedContext,
                    onUpdate = onUpdate,
                    onProgress = onProgress,
                    onError = onError,
                    scope = scope,
                ),
                getOrderBean = getOrderBean
            )
        ) as IOrderFunction
    }

    fun getSplitOrderListFunction(
        getOrderBean: () -> OrderBean,
        onUpdate: (OrderUpdateType) -> Unit,
        splitOrderContext: SplitOrderContext,
        onProgress: (OrderActionState) -> Unit,
        onError: (Throwable) -> Unit
    ): IOrderSplitSpecialFunction {

        // Unlike the two builders above, this one takes no model, cart context or scope. Its
        // SplitOrderContext is passed by position as the third constructor argument.
        val implClass = OrderSplitListFunctionImpl::class.java
        return Proxy.newProxyInstance(
            implClass.classLoader,
            implClass.interfaces,
            OrderActionInterceptor(
                OrderSplitListFunctionImpl(
                    getOrderBean = getOrderBean,
                    onUpdate = onUpdate,
                    splitOrderContext,
                    onProgress = onProgress,
                    onError = onError,
                ),
                getOrderBean = getOrderBean
            )
        ) as IOrderSplitSpecialFunction

    }

    fun getOrderPayFunction(
        getOrderBean: () -> OrderBean,
        onUpdate: (OrderUpdateType) -> Unit,
        onError: (Throwable) -> Unit,
        onProgress: (OrderActionState) -> Unit,
    ): IOrderPayFunction {
        // The pay implementation gets no model, cart context or scope; it sees the order only
        // through getOrderBean.
        val implClass = OrderPayFunctionImpl::class.java
        return Proxy.newProxyInstance(
            implClass.classLoader,
            implClass.interfaces,
            OrderActionInterceptor(
                OrderPayFunctionImpl(
                    getOrderBean = getOrderBean,
                    onUpdate = onUpdate,
                    onError = onError,
                    onProgress = onProgress,
                ),
                getOrderBean = getOrderBean
            )
        ) as IOrderPayFunction

    }

    fun getOrderPrintFunction(
        getOrderBean: () -> OrderBean,
        onError: (Throwable) -> Unit
    ): IOrderPrintFunction {
        // The print implementation receives only the order supplier and the error callback, so it
        // takes no update or progress callbacks from this module.
        val implClass = OrderPrintFunctionImpl::class.java
        return Proxy.newProxyInstance(
            implClass.classLoader,
            implClass.interfaces,
            OrderActionInterceptor(
                OrderPrintFunctionImpl(
                    getOrderBean = getOrderBean,
                    onError = onError
                ),
                getOrderBean = getOrderBean
            )
        ) as IOrderPrintFunction
    }
}
