/*
 * Holds the state and server calls for turning a card-paying customer into a member or linking
 * them to an existing one, keyed to whichever activity ActivtyInstance reports as current.
 * Repository callbacks feed the change methods, which post to private MutableLiveData; observers
 * supplied through an OnMemberBecomeObserverListener receive those values after observes has bound
 * them to the current activity. The phone and card lookups wrap callback-style repository calls in
 * suspendCoroutine inside per-call coroutine scopes, returning results on the main thread. The
 * bind and register paths write their outcome into the global MemberConfig and show a
 * SpiritIslandEventManager view. Callers obtain the model through newInstance, which clears
 * earlier state.
 */
package com.evrivex.order.member.viewmodel

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.NewMemberCoupon
import com.evrivex.order.bean.PointsSettingBean
import com.evrivex.order.http.HttpCallback
import com.evrivex.order.member.bean.MemberBean
import com.evrivex.order.member.model.MemberCardRepository
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SpiritIslandEventManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class MemberBecomeViewModel : MemberOwnerViewModel<MemberBecomeViewModel.OnMemberBecomeObserverListener>() {
    companion object {
        fun newInstance(): MemberBecomeViewModel {
            // ViewModelProvider hands back the same instance for the same activity, so without
            // reset a second caller would inherit the previous customer's lists, card and
            // selection.
            val model = ViewModelProvider(ActivtyInstance.getInstance().current() as ComponentActivity).get(MemberBecomeViewModel::class.java)
            model.reset()
            return model
        }
    }

    /**
     * Every observer defaults to null, so a subclass overrides only the streams it needs, and
     * unset ones are skipped in observes and removeObserves.
     */
    abstract class OnMemberBecomeObserverListener : MemberOwnerViewModel.OnMemberObserverListener() {
        open val observeIsBindCard: Observer<Boolean>? = null
        open val observeBankCard: Observer<String>? = null
        open val observeNewMemberCoupons: Observer<List<NewMemberCoupon>>? = null
        open val observePointsSetting: Observer<PointsSettingBean>? = null
        open val observeMemberList: Observer<List<MemberBean>>? = null
    }

    /**
     * Being an internal var, it can be replaced by other code in the same module.
     */
    internal var repository = MemberCardRepository()
    private var _loading = false
    private val _pointsSetting = MutableLiveData<PointsSettingBean>()
    val pointsSetting: LiveData<PointsSettingBean> get() = _pointsSetting
    private val _newMemberCoupons = MutableLiveData<List<NewMemberCoupon>>()
    private val _memberList = MutableLiveData<List<MerchantMemberBean>?>()
    val memberList: LiveData<List<MerchantMemberBean>?> get() = _memberList
    private val _chooseMemberIndex = MutableLiveData<Number>()
    val chooseMemberIndex: LiveData<Number> get() = _chooseMemberIndex

    private val _isBindBankCard = MutableLiveData<Boolean>()
    val isBindBankCard: LiveData<Boolean> get() = _isBindBankCard
    private val _bankCard = MutableLiveData<String>()
    val bankCard: LiveData<String> get() = _bankCard

    override fun observes(listener: OnMemberBecomeObserverListener?) {
        super.observes(listener)
        // This block reads _listener, not the parameter, so it depends on super.observes having
        // run first. Each observer is tied to the activity current at this moment, and LiveData
        // drops it when that activity is destroyed.
        _listener?.also {
            it.observeIsBindCard?.also { o ->
                _isBindBankCard.observe(ActivtyInstance.getInstance().current() as ComponentActivity, o)
            }
            it.observeBankCard?.also { o ->
                _bankCard.observe(ActivtyInstance.getInstance().current() as ComponentActivity, o)
            }
            it.observePointsSetting?.also { o ->
                _pointsSetting.observe(ActivtyInstance.getInstance().current() as ComponentActivity, o)
            }
            it.observeNewMemberCoupons?.also { o ->
                _newMemberCoupons.observe(ActivtyInstance.getInstance().current() as ComponentActivity, o)
            }
        }
    }

    override fun removeObserves() {
        // Observers are removed with the same null checks used to add them, before the base class
        // detaches its own.
        _listener?.also {
            it.observeIsBindCard?.also { o ->
                _isBindBankCard.removeObserver(o)
            }
            it.observeBankCard?.also { o ->
                _bankCard.removeObserver(o)
            }
            it.observePointsSetting?.also { o ->
                _pointsSetting.removeObserver(o)
            }
            it.observeNewMemberCoupons?.also { o ->
                _newMemberCoupons.removeObserver(o)
            }
        }
        super.removeObserves()
    }

    /**
     * postValue applies values later on the main thread, so a read straight after newInstance may
     * still return the old values. The index becomes -1, bind-card becomes true and the card
     * number becomes empty.
     */
    override fun reset() {
        super.reset()
        _pointsSetting.postValue(null)
        _newMemberCoupons.postValue(null)
        _memberList.postValue(null)
        _chooseMemberIndex.postValue(-1)

        _isBindBankCard.postValue(true)
        _bankCard.postValue("")
    }

    fun changePointsSetting(setting: PointsSettingBean?) {
        _pointsSetting.postValue(setting)
    }

    fun changeNewMemberCoupon(coupons: List<NewMemberCoupon>) {
        _newMemberCoupons.postValue(coupons)
    }

    fun changeMemberList(members: List<MerchantMemberBean>?) {
        _memberList.postValue(members)
    }

    fun changeChooseMember(index: Number) {
        _chooseMemberIndex.postValue(index)
    }

    fun changeIsBindCard(isBind: Boolean) {
        _isBindBankCard.postValue(isBind)
    }

    fun changeBankCard(cardNumber: String) {
        _bankCard.postValue(cardNumber)
    }

    fun queryPointsSetting(callback: ((error: Throwable?, pointsSetting: PointsSettingBean?) -> Unit)? = null) {
        // The setting is posted even when the request failed, so a null setting replaces any
        // earlier one in pointsSetting.
        repository.getPointsSetting { error, pointsSetting ->
            _loading = false
            changePointsSetting(pointsSetting)
            if (callback != null) {
                callback(error, pointsSetting)
            }
        }
    }

    fun queryNewMemberCoupon(callback: ((error: Throwable?, newMemberCoupons: List<NewMemberCoupon>?) -> Unit)? = null) {
        repository.getNewMemberCoupon { error, list ->
            _loading = false
            // A missing list becomes empty, so observers never see null from this path; a failure
            // arrives as (error, []).
            val coupons = list ?: emptyList()
            changeNewMemberCoupon(coupons)
            if (callback != null) {
                callback(error, coupons)
            }
        }
    }

    internal fun queryMembersByCard(cardType: String?, cardFirstNumber: String?, cardLastNumber: String?, callback: ((error: Throwable?, memberList: List<MerchantMemberBean>?) -> Unit)?) {
        // cardType and cardLastNumber must be non-null, or the !! throws before any request. A
        // success with no bean gives an empty list, a success with a bean gives a one-element
        // list, and a failure gives (error, null).
        repository.getCardBindMemberInfo(cardType!!, cardLastNumber!!) { isSuccess, error, bean ->
            if (isSuccess) {
                if (bean == null) {
                    callback?.invoke(null, emptyList())
                } else {
                    callback?.invoke(null, listOf(bean))
                }
            } else {
                callback?.invoke(error, null)
            }
        }
    }

    fun getPointsSettingAndMemberList(cardType: String?, cardFirstNumber: String?, cardLastNumber: String?, callback: ((error: Throwable?, memberList: List<MerchantMemberBean>?) -> Unit)?) {
        // Each call builds its own scope. An exception reaching this handler is passed to callback
        // on the thread where the coroutine failed, not switched to Main.
        CoroutineScope(Dispatchers.IO + SupervisorJob() + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                callback?.invoke(exception, null)
            }
        }).launch {
            // An error resumes with an exception, which surfaces at await and reaches the handler.
            // A failure that carries no error resumes neither branch, so the wait ends only at the
            // timeout.
            val memberListTask = async { suspendCoroutine<List<MerchantMemberBean>> { ct -> queryMembersByCard(cardType, cardFirstNumber, cardLastNumber) { error, memberList -> error?.also { ct.resumeWithException(it) };memberList?.also { ct.resume(it) } } } }

            // 20 * 1000L is 20000 ms. On timeout memberList is null, and callback then receives
            // (null, null): no error and no list.
            val memberList = withTimeoutOrNull(20 * 1000L) { memberListTask.await() }

            withContext(Dispatchers.Main) {
                callback?.invoke(null, memberList)
            }
        }
    }

    fun checkPhoneState(
        mobile: String,
        callback: (success: Boolean, error: Throwable?, merchantMemberBean: MerchantMemberBean?) -> Unit,
    ) {
        CoroutineScope(
            Dispatchers.IO + SupervisorJob() + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler
            {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    callback(false, exception, null)
                }
            }
        ).launch {
            val memberInfoTask =
                async {
                    // A successful response with no body resumes with null, which the caller takes
                    // as no member for that number.
                    suspendCoroutine<MerchantMemberBean?> { ct ->
                        repository.getMemberInfo(
                            mobile,
                            object : HttpCallback<MerchantMemberBean> {
                                override fun onSuccess(data: MerchantMemberBean?) {
                                    ct.resume(data)
                                }

                                override fun onError(e: Throwable?) {
                                    // The error is rewrapped as an Error carrying only the
                                    // message, falling back to the net_request_fail string when
                                    // the message is null. It reaches the handler, which reports
                                    // (false, exception, null).
                                    ct.resumeWithException(
                                        Error(
                                            e?.message
                                                ?: ResourcesUtils.getString(R.string.net_request_fail)
                                        )
                                    )
                                }
                            }
                        )
                    }
                }

            val merchantMemberBean = memberInfoTask.await()

            withContext(Dispatchers.Main) {
                // success is true here even when merchantMemberBean is null.
                callback(true, null, merchantMemberBean)
            }
        }
    }

    /**
     * 将当前会员绑定到订单
     */
    fun memberBindOrder() {
        // Runs only when a display config exists, and then requires MemberConfig.memberBean to be
        // non-null.
        ImageDisplayConfig.getConfig()?.also { it.bindMember(MemberConfig.memberBean!!) }
    }

    fun vipBindCardAndAddPoints(
        cardType: String,
        cardLastNumber: String,
        mobile: String,
        orderId: String,
        bindingEnable: Boolean,
        amount: String,
        userId: String,
        callBack: (success: Boolean, msg: String?, memberBean: MerchantMemberBean?) -> Unit,
    ) {
        // bindingEnable is sent as 1 or 0. The error is converted to text with toString before it
        // reaches callBack.
        repository.vipBind(cardType, cardLastNumber, mobile, orderId, if (bindingEnable) 1 else 0, null, userId) { success, error, memberBean ->
            callBack.invoke(success, error?.toString(), memberBean)
        }
    }

    fun vipBindCardAndAddPoints(
        member: MerchantMemberBean,
        isBind: Boolean,
        callBack: (success: Boolean, msg: String?, memberBean: MerchantMemberBean?) -> Unit,
    ) {
        // If no card bean or no mountStr is set, nothing is sent and callBack is never invoked.
        // carType, cardLastNum and orderId must be non-null once they are reached.
        MemberConfig.memberCardBean?.also { cardBean ->
            cardBean.mountStr?.also { amount ->
                vipBindCardAndAddPoints(
                    cardBean.carType!!,
                    cardBean.cardLastNum!!,
                    member.mobile,
                    cardBean.orderId!!,
                    isBind,
                    amount,
                    member.id,
                    callBack
                )
            }
        }
    }

    fun doVipBindCard(
        isChecked: Boolean,
        bean: MerchantMemberBean,
        block: (success: Boolean, memberBean: MerchantMemberBean?, msg: String?) -> Unit,
    ) {
        // When checked, the member is bound on the server first, and the card-pay flag, login and
        // island view change only on success, which assumes a non-null member. block is called
        // either way with the server's result.
        if (isChecked) {
            vipBindCardAndAddPoints(bean, isChecked) { success, msg, memberBean ->
                if (success) {
                    MemberConfig.setIsCardPay(true)
                    MemberConfig.setMemberVipLogin(memberBean)
                    SpiritIslandEventManager.showCenterResetSize(
                        MainActivity.getInstance() as Activity,
                        memberBean!!
                    )
                }
                block(success, memberBean, msg)
            }
        } else {
            // When unchecked, no request is made: the given member is logged in locally and
            // reported as success with no message.
            MemberConfig.setMemberVipLogin(bean)
            SpiritIslandEventManager.showCenterResetSize(
                MainActivity.getInstance() as Activity,
                bean
            )
            block(true, bean, null)

        }
    }

    fun startPayIsVip(
        phone: String,
        isBind: Boolean,
        vipBlock: (member: MerchantMemberBean, vipCardNum: Int) -> Unit,
        stateBlock: (success: Boolean, msg: String?, memberBean: MerchantMemberBean?) -> Unit,
    ) {
        // The launched coroutine only starts checkPhoneState, which runs in its own scope, so this
        // one finishes almost at once and its empty handler never sees the lookup's failures.
        CoroutineScope(Dispatchers.IO + SupervisorJob() + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            // 异常不做处理
            override fun handleException(context: CoroutineContext, exception: Throwable) {}
        }).launch {
            checkPhoneState(phone) { success, error, merchantMemberBean ->
                if (success) {
                    if (merchantMemberBean != null) {
                        // An existing member goes to vipBlock with its card count; for example,
                        // two entries in posOrganizationUserCardDetailVOList give 2.
                        vipBlock(merchantMemberBean, merchantMemberBean.posOrganizationUserCardDetailVOList.size)
                    } else {
                        // With no member for the phone, registration runs only if a card bean with
                        // mountStr is set; otherwise neither block is called. The amount sent is
                        // null.
                        val cardBean = MemberConfig.memberCardBean
                        if (cardBean != null && cardBean.mountStr != null) {
                            registerAndBindCardAndAddPoints(
                                cardBean.carType!!,
                                cardBean.cardLastNum!!,
                                phone,
                                cardBean.orderId!!,
                                isBind,
                                null
                            ) { success, error, vipMember ->
                                MemberConfig.setIsCardPay(true)
                                // The card-pay flag was set just before this line whatever the
                                // outcome of registration.
                                stateBlock(success, error, vipMember)
                            }
                        }
                    }
                } else {
                    // Failures from checkPhoneState always carry an exception, so this message is
                    // its toString text.
                    stateBlock(success, error.toString(), null)
                }
            }
        }
    }

    fun registerAndBindCardAndAddPoints(
        cardType: String,
        cardLastNumber: String,
        mobile: String,
        orderId: String,
        bindingEnable: Boolean,
        amount: String? = null,
        callBack: (success: Boolean, msg: String?, memberBean: MerchantMemberBean?) -> Unit,
    ) {
        // The island view and VIP login change only when the call succeeds and returns a member;
        // callBack runs in every case.
        repository.registerMemberAndBindCard(cardType, cardLastNumber, mobile, orderId, if (bindingEnable) 1 else 0, amount) { success, error, merchantMemberBean ->
            if (success && merchantMemberBean != null) {
                SpiritIslandEventManager.showCenterResetSize(
                    MainActivity.getInstance() as Activity,
                    merchantMemberBean,
                )
                MemberConfig.setMemberVipLogin(merchantMemberBean)
            }
            callBack(success, error?.toString(), merchantMemberBean)
        }
    }

    /**
     * A call with no arguments resolves to this overload rather than the one with a defaulted
     * callback; passing null means results reach only the LiveData.
     */
    fun queryNewMemberCoupon() {
        queryNewMemberCoupon(null)
    }

    /**
     * Same pattern as above: the points setting is posted to LiveData with no callback.
     */
    fun queryPointsSetting() {
        queryPointsSetting(null)
    }
}
