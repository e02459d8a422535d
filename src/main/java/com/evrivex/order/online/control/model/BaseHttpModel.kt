/*
 * Serves as a base ViewModel that gives subclasses a network API service and tracks every request
 * they start, so that all of them can be cancelled together. The normalDeal and silenceDeal
 * helpers pass their work to launchHttp, which starts the subscription and records its Disposable
 * in taskList. onCleared, reached when the framework clears the model or when destroy is called,
 * disposes and forgets those tasks. Failures reported through NormalCallback are posted to
 * errorState, and callers receive them by registering through observerError.
 */
package com.evrivex.order.online.control.model

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.evrivex.order.app.AppManager
import com.evrivex.order.common.inject.OnlineModule
import com.evrivex.order.http.Result
import com.evrivex.order.http.RetrofitWrapper
import com.evrivex.order.http.callback.normalDeal
import com.evrivex.order.http.callback.silenceDeal
import com.evrivex.order.online.control.transfer.http.api.OnlineApiService
import com.evrivex.order.online.control.transfer.http.response.DataCallback

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

open class BaseHttpModel : ViewModel() {

    /**
     * Built on first access, so constructing the model does not touch the Retrofit wrapper.
     */
    internal val apiService: OnlineApiService by lazy {
        RetrofitWrapper.getInstance(AppManager.getApplication()).getNetService(
            OnlineApiService::class.java
        )
    }

    protected val mContext: Application = OnlineModule.getApplication()

    /**
     * Finished requests are not removed here; entries stay until onCleared empties the list.
     */
    private val taskList = ArrayList<Disposable>()

    val errorState: MutableLiveData<Throwable> = MutableLiveData()

    /**
     * 异常监听
     * [owner] 有owner则随owner生命周期销毁，无owner则一直存在，请确定使用
     * [observer] 异常回调
     */
    fun observerError(owner: LifecycleOwner? = null, observer: Observer<Throwable?>) {
        if (owner == null) {
            // Without an owner the observer is never removed by this code, and values are
            // forwarded with no null check, unlike the owner branch.
            errorState.observeForever {
                observer.onChanged(it)
            }
        } else {
            errorState.observe(owner) {
                if (it != null) {
                    observer.onChanged(it)
                }
            }
        }
    }

    /**
     * 网络请求
     * [action] 任务，返回Disposable
     */
    internal fun launchHttp(action: () -> Disposable) {
        // The action is run at once and is expected to start the subscription itself; keeping the
        // result is what lets onCleared cancel it.
        val disposable = action()
        taskList.add(disposable)
    }

    /**
     * 网络请求：带加载状态提示，结果在主线程回调
     */
    internal fun <T> normalDeal(
        observable: Observable<Result<T>>,
        dealWithFail: (Throwable) -> Unit,
        dealWithSuccess: (T) -> Unit
    ) = launchHttp { observable.normalDeal(dealWithFail, dealWithSuccess) }

    /**
     * 网络请求：无加载状态提示，结果在主线程回调
     */
    internal fun <T> silenceDeal(
        observable: Observable<Result<T>>,
        dealWithFail: (Throwable) -> Unit,
        dealWithSuccess: (T) -> Unit
    ) = launchHttp { observable.silenceDeal(dealWithFail, dealWithSuccess) }

    fun destroy() {
        // Runs the same cleanup early; a later framework clear then finds an empty list and does
        // nothing.
        onCleared()
    }

    /**
     * viewModel销毁时会执行，同时取消所有异步任务
     */
    override fun onCleared() {
        super.onCleared()
        // Disposing and then clearing means a repeated call disposes nothing twice.
        taskList.forEach {
            it.dispose()
        }
        taskList.clear()
    }

    /**
     * Declared inner so that failures can reach the enclosing model's errorState.
     */
    inner class NormalCallback<T>(private val successCallback: (T) -> Unit) :
        DataCallback<T> {
        override fun onSuccess(data: T) {
            successCallback(data)
        }

        override fun onFailed(t: Throwable) {
            // postValue may be called from a background thread, and several posts made before the
            // main thread runs can collapse into only the last one.
            errorState.postValue(t)
        }
    }
}
