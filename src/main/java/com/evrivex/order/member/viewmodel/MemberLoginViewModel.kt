/*
 * Keeps member login and registration state for the current activity as LiveData, and drives it
 * from phone-number lookups against the member card repository. To register, the code first looks
 * up the number. If the number is unknown it creates the card and then logs in; if it is known it
 * publishes the existing member. Listener observers are bound to the current activity through
 * observes and detached by removeObserves, and reset clears all four streams. Callers get the
 * activity-scoped instance through newInstance, which resets it by default.
 */
package com.evrivex.order.member.viewmodel

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.http.HttpCallback
import com.evrivex.order.member.bean.MemberRegBean
import com.evrivex.order.member.model.MemberCardRepository
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.deepCopy
import java.time.LocalDate

class MemberLoginViewModel: MemberOwnerViewModel<MemberLoginViewModel.OnMemberLoginObserverListener>() {
  
  private var repository: MemberCardRepository = MemberCardRepository()
    ///? Register
    private val _register = MutableLiveData<MemberRegBean>()
    private val _memberLogined = MutableLiveData<MerchantMemberBean>()
    private val _memberAlready = MutableLiveData<MerchantMemberBean>()
    private val _memberNofound = MutableLiveData<String>()
    
    val register : LiveData<MemberRegBean>
        get()= _register
    
    val member : LiveData<MerchantMemberBean>
        get() = _memberLogined
    val memberAlready : LiveData<MerchantMemberBean>
        get() = _memberAlready
    val memberNofound : LiveData<String>
        get() = _memberNofound
    
    /**
     * Every observer is optional, and observes attaches only the ones that are non-null.
     */
    abstract class OnMemberLoginObserverListener: OnMemberObserverListener() {
        open var observeLogined :Observer<MerchantMemberBean>? = null
        open var observeRegister : Observer<MemberRegBean>? = null
        open var observeAlready : Observer<MerchantMemberBean>? = null
        open var observeNofound : Observer<String>? = null
    }
    
    /**
     * After super runs, each non-null observer is attached with the current activity as lifecycle
     * owner, so LiveData stops delivering once that activity is destroyed; the cast throws
     * ClassCastException if the current activity is not a ComponentActivity.
     */
    override fun observes(listener: OnMemberLoginObserverListener?) {
        super.observes(listener)
        _listener?.apply {
            observeLogined?.apply {
                val activity = (ActivtyInstance.getInstance().current() as ComponentActivity)
                _memberLogined.observe(activity , this)
            }
            observeRegister?.apply {
                val activity = (ActivtyInstance.getInstance().current() as ComponentActivity)
                _register.observe(activity , this)
            }
            observeAlready?.apply {
                val activity = (ActivtyInstance.getInstance().current() as ComponentActivity)
                _memberAlready.observe(activity , this)
            }
            observeNofound?.apply {
                val activity = (ActivtyInstance.getInstance().current() as ComponentActivity)
                _memberNofound.observe(activity , this)
            }
        }
    }
    
    /**
     * Each observer is detached from its own stream before super runs.
     */
    override fun removeObserves() {
        _listener?.apply {
            observeRegister?.run { _register.removeObserver(this) }
            observeLogined?.run { _memberLogined.removeObserver(this) }
            observeAlready?.run { _memberAlready.removeObserver(this) }
            observeNofound?.run { _memberNofound.removeObserver(this) }
        }
        super.removeObserves()
    }
    
    /**
     * LiveData.setValue may only be called on the main thread, so off-main callers fall back to
     * postValue, and the clears then land later rather than before super.reset.
     */
    override fun reset() {
        if(Looper.myLooper()==Looper.getMainLooper()){
            _register.value=null
            _memberLogined.value = null
            _memberAlready.value = null
            _memberNofound.value = null
        }else{
            _register.postValue(null)
            _memberLogined.postValue(null)
            _memberAlready.postValue(null)
            _memberNofound.postValue(null)
        }
        super.reset()
    }
    
    /**
     * Clears only the logged-in and not-found streams; register and already-registered keep their
     * values, and postValue makes the clear asynchronous even on the main thread.
     */
    fun cleanLoginInfo(){
        _memberLogined.postValue(null)
        _memberNofound.postValue(null)
    }
    
    fun updateLoginInfo(bean : MerchantMemberBean?){
        _memberLogined.postValue(bean)
    }
    
    fun changeRegister(member:MemberRegBean?){
        _register.postValue(member)
    }
    
    /**
     * There are three outcomes. On error, the error goes to _error and to the callback. If a
     * member is found, it is recorded as a VIP login. If nothing is found, the mobile is recorded
     * as a non-VIP login, posted to memberNofound, and the callback receives (null, null).
     */
    fun loginMember(mobile: String, callback :((Error?,MerchantMemberBean?)->Unit)? = null){
        _queryMember(mobile){ error ,member->
            if(error!=null){
                _error.postValue(error)
                callback?.invoke(error , null)
            }else if(member!=null){
                MemberConfig.setMemberVipLogin(member)
                _memberLogined.postValue(member)
                callback?.invoke(null , member)
            }else{
                MemberConfig.setMemberNoVipLogin(mobile)
                _memberNofound.postValue(mobile)
                callback?.invoke(null , null)
            }
        }
    }
    
    /**
     * A null member skips the lookup and only publishes null to register. Otherwise a merchantId
     * that is null or below 1 (for example 0) is replaced by the cached shop id, and a null mobile
     * throws at the !! below.
     */
    fun registerMember(member: MemberRegBean?, callback :((Error?,MerchantMemberBean?)->Unit)?=null){
        member?.apply{
            if((this.merchantId ?: 0L)<1L){
                this.merchantId = CacheModel.getAccountInfo().shopId.toLong()
            }
            _queryMember(mobile!!){ error ,result->
                if(error!=null){
                    _error.postValue(error)
                    callback?.invoke(error , null)
                }else if(result==null){
                    // Not registered yet: create the card, then log in with it
                    val copy = this.deepCopy()
                    val birthday = copy.birthday
                    if(!birthday.isNullOrEmpty()){
                        // Example: "1990-05-01" becomes "1990-05-01 12:00:00" on the copy that is
                        // sent; input that is not ISO yyyy-MM-dd makes LocalDate.parse throw
                        // DateTimeParseException.
                        copy.birthday = "${LocalDate.parse(birthday)} 12:00:00"
                    }
                    repository.createMemberCard(copy,object : HttpCallback<Boolean>{
                        override fun onSuccess(data: Boolean?) {
                            // The Boolean result is ignored, and the caller's callback is handed
                            // on so that it receives the outcome of the follow-up login.
                            loginMember(member.mobile!!, callback)
                        }
                        override fun onError(e: Throwable?) {
                            val error = Error(e?.message?:ResourcesUtils.getString(R.string.net_request_fail))
                            _error.postValue(error)
                            callback?.invoke(error,null)
                        }
                    })
                }else{
                    // The member already exists, so it is published to memberAlready, and the
                    // callback gets neither an error nor a member.
                    _memberAlready.postValue(result)
                    callback?.invoke(null,null)
                }
            }
        }
        // This runs right after the lookup is started, whatever its outcome, so register reflects
        // the submitted member, including null.
        changeRegister(member)
    }
    
    /**
     * A failure becomes an Error carrying the throwable's message, or the generic network-failure
     * string when there is none; a successful response with null data is passed on as "not found".
     */
    private fun _queryMember(mobile:String , callback :((Error?,MerchantMemberBean?)->Unit)?=null){
        repository.getMemberInfo(mobile,object : HttpCallback<MerchantMemberBean>{
            override fun onSuccess(data: MerchantMemberBean?) {
                callback?.invoke(null,data)
            }
            override fun onError(e: Throwable?) {
                val error = Error(e?.message?:ResourcesUtils.getString(R.string.net_request_fail))
                callback?.invoke(error , null)
            }
        })
    }
    
    companion object{
        const val WRITE_CUSTOMER = "CUSTOMER"
        const val WRITE_HOST = "HOST"
        /// Returns the view model shared by the current activity
        @JvmOverloads
        fun newInstance(isReset:Boolean=true): MemberLoginViewModel {
            // ViewModelProvider scoped to the activity returns the same instance on every call
            // within it, and with the default isReset=true each call clears the shared state;
            // @JvmOverloads gives Java callers a no-argument overload.
            val activity = ActivtyInstance.getInstance().current() as ComponentActivity
            val model  = ViewModelProvider(activity)[MemberLoginViewModel::class.java]
            if(isReset) model.reset()
            return model
        }
    }
  
}
