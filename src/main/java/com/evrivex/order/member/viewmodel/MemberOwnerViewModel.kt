/*
 * Keeps the member screen's state (an error, an owner mode, the account being typed and the
 * registration fields) in MutableLiveData that subclasses write and callers read as LiveData. A
 * listener subclass supplies only the observers it wants. observes() attaches each non-null
 * observer to the activity returned by ActivtyInstance and remembers the listener, and
 * removeObserves() detaches those same observers and forgets it. reset() restores every field to
 * its default, while changeOwner() and changeAccount() let the caller choose an immediate or a
 * posted update.
 */
package com.evrivex.order.member.viewmodel

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.member.state.MemberOwnerState

/**
 * T lets a subclass take its own listener subclass; the wiring here uses only the members of the
 * base listener.
 */
open class MemberOwnerViewModel<T : MemberOwnerViewModel.OnMemberObserverListener> : ViewModel() {
    /**
     * Only the listener from the latest observes() call is kept, so removeObserves() detaches that
     * listener's observers and no earlier ones.
     */
    protected var _listener: T? = null


    abstract class OnMemberObserverListener {
        /**
         * Every observer defaults to null, and null observers are skipped both when attaching and
         * when detaching.
         */
        open val observeError: Observer<Error?>? = null
        open val observeOwner: Observer<MemberOwnerState>? = null
        open val observeAccount: Observer<String>? = null
        open val observeFirstName: Observer<String>? = null
        open val observeLastName: Observer<String>? = null
        open val observePhone: Observer<String>? = null
        open val observeBirthday: Observer<String>? = null
        open val observeGender: Observer<Int>? = null
    }

    /**
     * Each observer is bound to the current activity as its lifecycle owner, so it stops getting
     * updates once that activity is destroyed; the activity must be a ComponentActivity or the
     * cast throws. A null listener only clears the stored reference.
     */
    open fun observes(listener: T?) {
        this._listener = listener
        if (listener == null) return

        listener.observeError?.also {
            _error.observe(ActivtyInstance.getInstance().current() as ComponentActivity, it)
        }
        listener.observeOwner?.also {
            _owner.observe(ActivtyInstance.getInstance().current() as ComponentActivity, it)
        }
        listener.observeAccount?.also {
            _inputingAccount.observe(ActivtyInstance.getInstance().current() as ComponentActivity, it)
        }

        listener.observeFirstName?.also {
            _registerFirstName.observe(ActivtyInstance.getInstance().current() as ComponentActivity, it)
        }
        listener.observeLastName?.also {
            _registerLastName.observe(ActivtyInstance.getInstance().current() as ComponentActivity, it)
        }
        listener.observePhone?.also {
            _registerPhone.observe(ActivtyInstance.getInstance().current() as ComponentActivity, it)
        }
        listener.observeBirthday?.also {
            _registerBirthday.observe(ActivtyInstance.getInstance().current() as ComponentActivity, it)
        }
        listener.observeGender?.also {
            _registerGender.observe(ActivtyInstance.getInstance().current() as ComponentActivity, it)
        }

    }

    open fun removeObserves() {

        // removeObserver matches by instance, so these must be the same observer objects that
        // observes() attached.
        _listener?.also { listener ->
            listener.observeError?.also {
                _error.removeObserver(it)
            }

            listener.observeOwner?.also {
                _owner.removeObserver(it)
            }
            listener.observeAccount?.also {
                _inputingAccount.removeObserver(it)
            }

            listener.observeFirstName?.also {
                _registerFirstName.removeObserver(it)
            }
            listener.observeLastName?.also {
                _registerLastName.removeObserver(it)
            }
            listener.observePhone?.also {
                _registerPhone.removeObserver(it)
            }
            listener.observeBirthday?.also {
                _registerBirthday.removeObserver(it)
            }
            listener.observeGender?.also {
                _registerGender.removeObserver(it)
            }

        }

        this._listener = null
    }

    protected val _error = MutableLiveData<Error?>()

    protected val _owner = MutableLiveData<MemberOwnerState>(MemberOwnerState.OwnerHost)
    //base
    val owner: LiveData<MemberOwnerState>
        get() = _owner

    /**
     * Holds no value until one is written, for example by changeAccount() or reset().
     */
    protected val _inputingAccount = MutableLiveData<String>()
    val inputingAccount: LiveData<String>
        get() = _inputingAccount

    //register
    protected val _registerFirstName = MutableLiveData<String>()

    val registerFirstName: LiveData<String>
        get() = _registerFirstName

    protected val _registerLastName = MutableLiveData<String>()

    val registerLastName: LiveData<String>
        get() = _registerLastName

    protected val _registerPhone = MutableLiveData<String>()
    public val registerPhone: LiveData<String>
        get() = _registerPhone

    protected val _registerBirthday = MutableLiveData<String>()

    val registerBirthday: LiveData<String>
        get() = _registerBirthday

    /**
     * Gender starts at 0 and reset() returns it to 0; the other register fields start unset and
     * reset() makes them empty strings.
     */
    protected val _registerGender = MutableLiveData<Int>(0)

    val registerGender: LiveData<Int>
        get() = _registerGender


    open fun reset() {
        // setValue is only allowed on the main thread, so other threads fall back to postValue,
        // which applies the values later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            _error.value = null

            _owner.value = MemberOwnerState.OwnerHost
            _inputingAccount.value = ""

            _registerFirstName.value = ""
            _registerLastName.value = ""
            _registerPhone.value = ""
            _registerBirthday.value = ""
            _registerGender.value = 0
        } else {
            _error.postValue(null)

            _owner.postValue(MemberOwnerState.OwnerHost)
            _inputingAccount.postValue("")

            _registerFirstName.postValue("")
            _registerLastName.postValue("")
            _registerPhone.postValue("")
            _registerBirthday.postValue("")
            _registerGender.postValue(0)
        }


    }

    /**
     * Always posts, so even on the main thread the error is cleared only after the queued update
     * runs.
     */
    fun resetError() {
        _error.postValue(null)
    }

    @JvmOverloads
    fun changeOwner(owner: MemberOwnerState, isSync: Boolean = false) {
        // With isSync the value is set at once, which must happen on the main thread. Otherwise it
        // is posted, and if several posts happen before dispatch, only the last one reaches
        // observers.
        if (isSync) {
            _owner.value = owner
        } else {
            _owner.postValue(owner)
        }

    }

    @JvmOverloads
    fun changeAccount(mobile: String?, isSync: Boolean = false) {
        if (isSync) {
            _inputingAccount.value = mobile
        } else {
            _inputingAccount.postValue(mobile)
        }
    }

}
