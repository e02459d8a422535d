/*
 * Loads, binds and unbinds a member's gift cards through MemberModelImpl, publishing the card list
 * on giftCards and failure messages on error. Every request copies callbackVersion when it starts,
 * and each of its callbacks first checks isCallbackValid. Any response that arrives after
 * invalidatePendingCallbacks or resetGiftCards has bumped the version is therefore logged and
 * dropped. Only loadGiftCards changes the list; bind and unbind report success or failure to their
 * caller, which can reload afterwards. All LiveData writes use postValue, so callbacks may post
 * from any thread.
 */
package com.evrivex.order.member.viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.base.BaseModel
import com.evrivex.order.giftcard.bean.GiftCardBindDTO
import com.evrivex.order.giftcard.bean.GiftCardUnbindDTO
import com.evrivex.order.giftcard.bean.GiftCardVO
import com.evrivex.order.member.model.MemberModelImpl

class MemberGiftCardViewModel : ViewModel() {
    companion object {
        private const val TAG = "MemberBindGiftCard"

        /**
         * Scoped to the activity ActivtyInstance reports as current; the cast throws
         * ClassCastException if that activity is not a ComponentActivity.
         */
        fun newInstance(): MemberGiftCardViewModel {
            val viewModelStoreOwner: ViewModelStoreOwner =
                ActivtyInstance.getInstance().current() as ComponentActivity
            return ViewModelProvider(viewModelStoreOwner)[MemberGiftCardViewModel::class.java]
        }
    }

    private val repository: MemberModelImpl = MemberModelImpl()
    /**
     * Starts as an empty list rather than null, and every later post is non-null too.
     */
    private val _giftCards = MutableLiveData(emptyList<GiftCardVO>())
    private val _error = MutableLiveData<String?>()
    /**
     * Generation counter for in-flight requests. It is only ever incremented, and only by
     * invalidatePendingCallbacks.
     */
    private var callbackVersion = 0L

    val giftCards: LiveData<List<GiftCardVO>>
        get() = _giftCards

    val error: LiveData<String?>
        get() = _error

    fun invalidatePendingCallbacks(reason: String) {
        // Every request captured before this point now fails isCallbackValid. For example, a load
        // started at version 3 finds version 4 when it returns and is ignored.
        callbackVersion++
        LogUtils.d(TAG, "invalidatePendingCallbacks: version=$callbackVersion, reason=$reason")
    }

    fun resetGiftCards() {
        // Bumping the version first keeps a slower earlier load from refilling the list after it
        // has been emptied.
        invalidatePendingCallbacks("resetGiftCards")
        _giftCards.postValue(emptyList())
    }

    fun resetError() {
        // Posting null means a newly attached observer receives null instead of the old message.
        _error.postValue(null)
    }

    fun loadGiftCards(merchantId: Long, memberId: Long, success: ((List<GiftCardVO>) -> Unit)? = null) {
        // Captured before the request goes out, then compared against the live counter when any
        // callback fires.
        val requestVersion = callbackVersion
        LogUtils.d(TAG, "loadGiftCards: start, merchantId=$merchantId, memberId=$memberId, version=$requestVersion")
        repository.getMemberGiftCardList(merchantId, memberId, object : BaseModel.Callback<List<GiftCardVO>?> {
            override fun onSuccess(data: List<GiftCardVO>?) {
                if (!isCallbackValid(requestVersion, "loadGiftCards.onSuccess")) {
                    return
                }
                // A null body is treated as no cards, so the list is cleared rather than left
                // stale.
                val cards = data ?: emptyList()
                LogUtils.d(TAG, "loadGiftCards: success, memberId=$memberId, size=${cards.size}, version=$requestVersion")
                _giftCards.postValue(cards)
                success?.invoke(cards)
            }

            override fun onError(msg: String?) {
                if (!isCallbackValid(requestVersion, "loadGiftCards.onError")) {
                    return
                }
                LogUtils.e(TAG, "loadGiftCards: error, memberId=$memberId, msg=$msg, version=$requestVersion")
                // Errors do not call success and leave the current list unchanged.
                _error.postValue(msg)
            }

            override fun onFailure(code: Int, msg: String?) {
                if (!isCallbackValid(requestVersion, "loadGiftCards.onFailure")) {
                    return
                }
                LogUtils.e(TAG, "loadGiftCards: failure, memberId=$memberId, code=$code, msg=$msg, version=$requestVersion")
                _error.postValue(msg)
            }

            // Nothing is done on completion, since the success and error paths already report the
            // outcome.
            override fun onComplete() {
            }
        })
    }

    fun bindGiftCard(dto: GiftCardBindDTO, success: ((Boolean) -> Unit)? = null) {
        // Uses the same versioning as loadGiftCards: a bind answered after an invalidation neither
        // posts an error nor calls success.
        val requestVersion = callbackVersion
        LogUtils.d(
            TAG,
            "bindGiftCard: start, merchantId=${dto.merchantId}, memberMobile=${dto.memberMobile}, cardNumber=${dto.cardNumber}, version=$requestVersion"
        )
        repository.bindMemberGiftCard(dto, object : BaseModel.Callback<Any?> {
            override fun onSuccess(data: Any?) {
                if (!isCallbackValid(requestVersion, "bindGiftCard.onSuccess")) {
                    return
                }
                LogUtils.d(
                    TAG,
                    "bindGiftCard: success, memberMobile=${dto.memberMobile}, cardNumber=${dto.cardNumber}, version=$requestVersion"
                )
                // giftCards is not touched here; a caller that wants the new card in the list has
                // to call loadGiftCards.
                success?.invoke(true)
            }

            override fun onError(msg: String?) {
                if (!isCallbackValid(requestVersion, "bindGiftCard.onError")) {
                    return
                }
                LogUtils.e(
                    TAG,
                    "bindGiftCard: error, memberMobile=${dto.memberMobile}, cardNumber=${dto.cardNumber}, msg=$msg, version=$requestVersion"
                )
                _error.postValue(msg)
                // Failure is reported twice: as a message on error and as false to the caller.
                success?.invoke(false)
            }

            override fun onFailure(code: Int, msg: String?) {
                if (!isCallbackValid(requestVersion, "bindGiftCard.onFailure")) {
                    return
                }
                LogUtils.e(
                    TAG,
                    "bindGiftCard: failure, memberMobile=${dto.memberMobile}, cardNumber=${dto.cardNumber}, code=$code, msg=$msg, version=$requestVersion"
                )
                _error.postValue(msg)
                success?.invoke(false)
            }

            override fun onComplete() {
            }
        })
    }

    fun unbindGiftCard(dto: GiftCardUnbindDTO, success: ((Boolean) -> Unit)? = null) {
        // An unbind started before an invalidation is dropped when it returns, so its caller gets
        // no callback at all.
        val requestVersion = callbackVersion
        LogUtils.d(TAG, "unbindGiftCard: start, merchantId=${dto.merchantId}, cardNumber=${dto.cardNumber}, version=$requestVersion")
        repository.unbindMemberGiftCard(dto, object : BaseModel.Callback<Any?> {
            override fun onSuccess(data: Any?) {
                if (!isCallbackValid(requestVersion, "unbindGiftCard.onSuccess")) {
                    return
                }
                LogUtils.d(TAG, "unbindGiftCard: success, cardNumber=${dto.cardNumber}, version=$requestVersion")
                // As with binding, the list is left unchanged.
                success?.invoke(true)
            }

            override fun onError(msg: String?) {
                if (!isCallbackValid(requestVersion, "unbindGiftCard.onError")) {
                    return
                }
                LogUtils.e(TAG, "unbindGiftCard: error, cardNumber=${dto.cardNumber}, msg=$msg, version=$requestVersion")
                _error.postValue(msg)
                success?.invoke(false)
            }

            override fun onFailure(code: Int, msg: String?) {
                if (!isCallbackValid(requestVersion, "unbindGiftCard.onFailure")) {
                    return
                }
                LogUtils.e(TAG, "unbindGiftCard: failure, cardNumber=${dto.cardNumber}, code=$code, msg=$msg, version=$requestVersion")
                _error.postValue(msg)
                success?.invoke(false)
            }

            override fun onComplete() {
            }
        })
    }

    private fun isCallbackValid(requestVersion: Long, scene: String): Boolean {
        // Uses exact equality, so any bump since the request started, however many, makes the
        // callback stale.
        val valid = requestVersion == callbackVersion
        if (!valid) {
            LogUtils.w(TAG, "ignore stale callback: scene=$scene, requestVersion=$requestVersion, currentVersion=$callbackVersion")
        }
        return valid
    }
}
