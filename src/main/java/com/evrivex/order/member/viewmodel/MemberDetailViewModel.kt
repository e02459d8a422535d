/*
 * Holds one member's details for an edit screen. loadMemberById fetches the member through
 * MemberModelImpl, fills in missing first and last names from username, rebuilds username and
 * publishes the bean on member. The birthday is kept separately as a LocalDate. updateMember
 * normalises the bean, sends it as a MemberCreateUpdateBean and reports the outcome to its
 * callback; errors also go to the inherited _error. observes and removeObserves attach and detach
 * the listener's observeEdit on member.
 */
package com.evrivex.order.member.viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.base.BaseModel
import com.evrivex.order.member.bean.MemberCreateUpdateBean
import com.evrivex.order.member.bean.MemberDetailBean
import com.evrivex.order.member.model.MemberModelImpl
import com.evrivex.order.mvp.model.CacheModel

import java.time.LocalDate

class MemberDetailViewModel : MemberOwnerViewModel<MemberDetailViewModel.OnMemberEditObserverListener>() {
    companion object {
        /**
         * Scoped to whichever activity ActivtyInstance reports as current, so callers inside the
         * same activity share one instance. The cast throws ClassCastException if that activity is
         * not a ComponentActivity.
         */
        fun newInstance(): MemberDetailViewModel {
            val viewModelStoreOwner: ViewModelStoreOwner =
                ActivtyInstance.getInstance().current() as ComponentActivity
            return ViewModelProvider(viewModelStoreOwner)[MemberDetailViewModel::class.java]
        }
    }

    private val repository: MemberModelImpl = MemberModelImpl()
    private val _member =
        MutableLiveData<MemberDetailBean?>()
    val member: LiveData<MemberDetailBean?> get() = _member
    /**
     * Kept apart from the bean so the screen can edit it. It is set from the bean's birthday
     * string on load and cleared by resetMember.
     */
    private var memberBirthday: LocalDate? = null
    fun getMemberBirthday(): LocalDate? {
        return memberBirthday
    }

    fun setMemberBirthday(memberBirthday: LocalDate?) {
        this.memberBirthday = memberBirthday
    }

    /**
     * super.observes runs first, and observeEdit is then read from _listener. The observer is
     * bound to the current activity's lifecycle, so LiveData drops it once that activity is
     * destroyed.
     */
    override fun observes(listener: OnMemberEditObserverListener?) {
        super.observes(listener)
        _listener?.observeEdit?.let {
            _member.observe(ActivtyInstance.getInstance().current() as ComponentActivity, it)
        }
    }

    override fun removeObserves() {
        // Detaches the edit observer before calling super.removeObserves, reading it from the same
        // _listener that observes used.
        if (_listener?.observeEdit != null) {
            _member.removeObserver(_listener!!.observeEdit!!)
        }
        super.removeObserves()
    }

    abstract class OnMemberEditObserverListener() : MemberOwnerViewModel.OnMemberObserverListener() {
        /**
         * Null by default, in which case observes attaches nothing to member.
         */
        open val observeEdit: Observer<MemberDetailBean?>? = null
    }

    fun resetMember() {
        // postValue takes effect later on the main thread, while memberBirthday is cleared at
        // once.
        _member.postValue(null)
        memberBirthday = null
    }

    fun loadMemberById(memberId: String?, success: ((MemberDetailBean) -> Unit)?) {
        // A null id sends no request and never calls success.
        if (memberId != null) {
            repository.queryMember(memberId, object : BaseModel.Callback<MemberDetailBean?> {
                override fun onSuccess(data: MemberDetailBean?) {
                    // A null bean posts nothing and skips success.
                    if (data != null) {
                        data.birthday?.let {
                            // LocalDate.parse accepts only ISO dates such as 1990-04-21; any other
                            // format throws DateTimeParseException here.
                            memberBirthday = LocalDate.parse(it)
                        }
                        // Runs when a name is null or an empty string. The last
                        // space-separated word becomes lastName and the rest becomes firstName:
                        // "Ann Marie Lee" gives "Ann Marie" and "Lee". A single word "Ann" gives
                        // "Ann" and "".
                        if (data.firstName.isNullOrEmpty() || data.lastName.isNullOrEmpty()) {
                            val names = data.username?.split(' ') ?: emptyList()
                            if (names.size > 1) {
                                data.firstName = names.subList(0, names.size - 1).map { it.trim() }.joinToString(" ")
                                data.lastName = names[names.size - 1]
                            } else {
                                data.firstName = names.joinToString(" ")
                                data.lastName = ""
                            }
                        }
                        // Username is always rebuilt from the two parts and trimmed, so firstName
                        // "Ann" with lastName "" yields "Ann" with no trailing space.
                        data.username = "${data.firstName ?: ""} ${data.lastName ?: ""}".trim()
                        _member.postValue(data)
                        success?.invoke(data)
                    }
                }

                override fun onError(msg: String?) {
                    // Failures reach only _error; success is not called on either failure path.
                    _error.postValue(Error(msg))
                }

                override fun onFailure(code: Int, msg: String?) {
                    _error.postValue(Error(msg))
                }

                override fun onComplete() {}
            })
        }
    }

    fun updateMember(member: MemberDetailBean?, success: ((Error?, Boolean) -> Unit)?) {
        if (member != null) {
            member.apply {
                username = "${firstName ?: ""} ${lastName ?: ""}".trim()
                // A null, zero or negative merchantId is replaced by the cached account's shopId.
                if ((merchantId ?: 0L) < 1L) {
                    merchantId = CacheModel.getAccountInfo().shopId.toLong()
                }
            }
            // The mutated bean itself is converted, so the new username and merchantId also stay
            // on the caller's object.
            repository.updateMember(member.let { MemberCreateUpdateBean.of(it) }, object : BaseModel.Callback<Any?> {
                override fun onSuccess(data: Any?) {
                    success?.invoke(null, true)
                }

                override fun onError(msg: String?) {
                    _error.postValue(Error(msg))
                    success?.invoke(Error(msg), false)
                }

                override fun onFailure(code: Int, msg: String?) {
                    _error.postValue(Error(msg))
                    success?.invoke(Error(msg), false)
                }

                override fun onComplete() {}
            })
        }
        // Posted straight away, before the server answers and also when member is null, so
        // observers see the edited bean even if the update later fails.
        _member.postValue(member)
    }

    fun updateMemberBirthday(year: Int, month: Int, day: Int) {
        // LocalDate.of takes a 1-based month (1 to 12) and throws DateTimeException for an
        // impossible date such as February 30.
        memberBirthday = LocalDate.of(year, month, day)
    }
}
