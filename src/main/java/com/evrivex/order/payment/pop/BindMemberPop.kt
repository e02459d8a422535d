/*
 * Runs a dialog that attaches a store member to the current payment: a phone number is typed on
 * the on-screen keypad or scanned, looked up, and the dialog then shows one of four panels (login,
 * not found, already registered, register). The dialog mostly reacts to LiveData observers on
 * MemberLoginViewModel, so its actions call the model (changeAccount, changeOwner, changeRegister,
 * loginMember, registerMember) and the observers switch pages. The owner state (host or guest)
 * decides whether the inputs are enabled and whether the mode toggle or close icon is shown. The
 * dialog keeps the typed digits in inputPhoneNumber, capped at 10, and the chosen gender and
 * country in fields. onCreate wires the views, onAttachedToWindow registers the observers and
 * restores the page from MemberConfig, and onDetachedFromWindow removes the observers.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialogContainInput
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ext.onTextChange
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.databinding.DialogBindMemberBinding
import com.evrivex.order.googlemap.GoogleMapMode
import com.evrivex.order.googlemap.GoogleMapPresenter
import com.evrivex.order.googlemap.GoogleMapUtils
import com.evrivex.order.googlemap.ui.PlacesGoogleMapFragment
import com.evrivex.order.member.bean.MemberRegBean
import com.evrivex.order.member.state.MemberOwnerState
import com.evrivex.order.member.viewmodel.MemberLoginViewModel
import com.evrivex.order.payment.mvp.PaymentMemberManger
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.presentation.base.BasePresentationHelper
import com.evrivex.order.ui.dialog.DatePickerDialog
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.RegexUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SpiritIslandViewModelManager
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import java.math.BigDecimal
import java.time.LocalDate

/**
 * memberViewModel is built in a property initializer from isReset, so assigning isReset after
 * construction does not reach the model; inputPhoneNumber starts from
 * ImageDisplayConfig.minputPhoneNumber unless a value is passed.
 */
class BindMemberPop(
    context: Context,
    val paymentMemberManger: PaymentMemberManger,
    private val fragmentManager: FragmentManager,
    private var inputPhoneNumber: String = ImageDisplayConfig.minputPhoneNumber,
    var isReset: Boolean = false
) : BaseDialogContainInput<DialogBindMemberBinding>(context, R.style.common_dialog),View.OnClickListener {

    /**
     * Called from pageMember after the member has been stored on paymentMemberManger; when it is
     * null, nobody is told.
     */
    var bindMemberSuccess:((MerchantMemberBean)->Unit)?=null
    /**
     * Created in onCreate and set to null in dismiss, so pageMember posts no delayed close after
     * dismiss; runnables already posted still run.
     */
    private var handler: Handler? = null
    private var memberViewModel: MemberLoginViewModel = MemberLoginViewModel.newInstance(isReset)

    /**
     * switchPage compares these keys with ==; any other string gives an empty title and hides
     * every panel and action bar.
     */
    companion object {
        val PAGE_LOGIN = "PAGE_LOGIN"
        val PAGE_NOFOUND = "PAGE_NOFOUND"
        val PAGE_EXISTS = "PAGE_EXISTS"
        val PAGE_REGISTER = "PAGE_REGISTER"
    }

    /**
     * The handler must exist before pageMember can post to it, and initAction wires the listeners
     * before pageLogin draws the first page; initScanView runs last and leaves focus on the scan
     * view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching outside does not close the dialog, so every exit goes through dismiss and its
        // owner reset.
        setCanceledOnTouchOutside(false)
        handler = Handler(Looper.getMainLooper())
        initAction()
        pageLogin()
        initScanView()
    }

    /**
     * Observers are added on each attach and removed in onDetachedFromWindow, so reopening the
     * dialog does not stack them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        memberViewModel.observes(object : MemberLoginViewModel.OnMemberLoginObserverListener() {
            // Loading is hidden only when the error carries a message; a null error or message
            // changes nothing.
            override val observeError: Observer<Error?> = Observer<Error?> {
                it?.message?.let {
                    hideNormalLoading()
                    ToastUtil.showToast(it)
                }
            }
            // Any non-null owner change rebuilds the login page, even while another panel is
            // shown, because pageLogin applies the enable state and mode for the new owner.
            override val observeOwner: Observer<MemberOwnerState> = Observer<MemberOwnerState> {
                it?.let { pageLogin() }
            }
            // The model echoes the account back here, so its value overwrites the local digits and
            // a null becomes an empty string before the field is redrawn.
            override val observeAccount: Observer<String> = Observer<String> {
                if (_binding == null) return@Observer
                inputPhoneNumber = it ?: ""
                binding.bindMemberEditText.setText(CommonUtil.formatPhoneNum(inputPhoneNumber))
            }
            // The model's reset (the close icon) sets each of these to null, which they take.
            override var observeLogined: Observer<MerchantMemberBean>? = Observer<MerchantMemberBean?> {
                it?.let { pageMember(it) }
            } as Observer<MerchantMemberBean>
            override var observeNofound: Observer<String>? = Observer<String?> {
                // A null or empty number is ignored, so clearing the not-found value does not open
                // the not-found panel.
                if (it.isNullOrEmpty()) return@Observer
                pageNofound(it)
            } as Observer<String>
            override var observeRegister: Observer<MemberRegBean>? = Observer<MemberRegBean?> {
                it?.let { pageRegist(it) }
            } as Observer<MemberRegBean>
            override var observeAlready: Observer<MerchantMemberBean>? = Observer<MerchantMemberBean?> {
                it?.let {
                    pageAlready(it)
                }
            } as Observer<MerchantMemberBean>

        })

        // On a guest screen with no member state, the owner becomes guest; observeOwner then
        // rebuilds the login page with the inputs disabled.
        if (isGuestMode() && MemberConfig.memberState == 0){
            memberViewModel.changeOwner(MemberOwnerState.OwnerGuest)
        }

        // State 0 shows login, 1 re-applies the stored member through pageMember, and any other
        // value shows the not-found panel for noVipMoble; when the stored bean or number is null,
        // the login page from onCreate stays.
        when(MemberConfig.memberState){
            0 -> pageLogin()
            1 -> MemberConfig.memberBean?.let { pageMember(it) }
            else -> MemberConfig.noVipMoble?.let { pageNofound(it) }
        }
    }

    override fun onDetachedFromWindow() {
        memberViewModel.removeObserves()
        super.onDetachedFromWindow()
    }

    /**
     * The owner is reset before closing: guest when the presentation login switch is on, otherwise
     * host. Each changeOwner also reaches observeOwner while the observers are still attached.
     */
    override fun dismiss() {
        if(PosDataConfig.isPresentationLoginSwitchOn) {
            ImageDisplayConfig.setInputState(MemberOwnerState.OwnerGuest)
            memberViewModel.changeOwner(MemberOwnerState.OwnerGuest)
        }else{
            ImageDisplayConfig.setInputState(MemberOwnerState.OwnerHost)
            memberViewModel.changeOwner(MemberOwnerState.OwnerHost)
        }
        // Clearing the handler here keeps a later pageMember in guest mode from posting another
        // close.
        handler = null
        // With no login, an empty goods list and no online payment screen, the login UI is shown
        // first and the real close runs 100 ms later on tvMode; any exception thrown by that late
        // close is swallowed.
        if (MemberConfig.isNoLogin() && SpiritIslandViewModelManager.getOrderGoodsListIsEmpy() && ImageDisplayConfig.isOnliePayUi().not()){
            binding.tvMode.postDelayed({
                ImageDisplayManager.showLoginUi(false,false)
                try {
                    super@BindMemberPop.dismiss()
                }catch (e:Exception){

                }
            },100)

        }else{
            super@BindMemberPop.dismiss()
        }
        // checkScreenSize runs at once, before any delayed close, and forces host when no
        // presentation is attached, which overrides the owner chosen above.
        checkScreenSize()
    }

    fun initAction() {
        if (_binding == null) return
        // Returning false lets the touch continue to child views after focus is cleared.
        binding.root.setOnTouchListener { v, event ->
            clearFocus()
            false
        }
        // The close icon resets the model and the member state before dismiss, so the next opening
        // starts from a blank lookup.
        binding.ivClose.setOnClickListener {
            memberViewModel.reset()
            MemberConfig.setMemberExt()
            ImageDisplayManager.showLoginUi(true,false)
            dismiss()
        }
        binding.registerMemberContainer.setOnTouchListener { v, event ->
            clearFocus()
            false
        }
        binding.tvMode.setOnClickListener { onMode() }

        // "-2" deletes the last digit, "-1" is ignored, anything else is appended
        binding.nkKeyboard.backListener = {
            when (it) {
                "-2" -> {
                    if (inputPhoneNumber.isNotEmpty()) {
                        inputPhoneNumber = inputPhoneNumber.substring(0, inputPhoneNumber.length - 1)
                    }
                }
                "-1" -> {
                }
                else -> {
                    // Keypad input stops at 10 digits: with 9 held, one more digit is appended and
                    // any later digit is dropped until one is deleted.
                    if (inputPhoneNumber.length < 10){
                        inputPhoneNumber += it
                    }
                }
            }
            inputPhoneNumber.apply {
                // Every key, even the ignored "-1", pushes the digits to the model, and
                // observeAccount redraws the field from the model's echo.
                memberViewModel.changeAccount(this)
            }
        }
        // These validators also run on every text change, so errors appear while the user types,
        // not only on confirm.
        binding.etFirstName.onTextChange { validateName(it) }
        binding.etPhone.onTextChange {  validatePhone(it) }
        binding.etEmail.onTextChange { validateEmail(it) }
        // Each gender view's tag must parse as an Int, and switchGender maps 1, 2 and 3 to the
        // three views; the run chain only orders the calls so the gender error is re-checked after
        // selection.
        binding.maleTextView.setOnClickListener { switchGender(it.tag.toString().toInt()).run { clearFocus() }.run { validateGender(selectSex) } }
        binding.femaleTextView.setOnClickListener { switchGender(it.tag.toString().toInt()).run { clearFocus() }.run { validateGender(selectSex) } }
        binding.ratherNotSayTextView.setOnClickListener { switchGender(it.tag.toString().toInt()).run { clearFocus() }.run { validateGender(selectSex) } }
        binding.llBirthdayWrap.setOnClickListener { clearFocus().run { onChooseBirthday(it, binding.tvBirthday) } }
        binding.tvAddr1.setOnClickListener {
            // A true result from AntiShake.check under this key ends the click, so a quick second
            // tap does not open a second address picker.
            if (AntiShake.check("choose_address")) return@setOnClickListener
            clearFocus().run { onSelectAddress() }
        }

        // All eight action buttons share onClick, which chooses the action by view id.
        binding.btLoginCancel.setOnClickListener(this)
        binding.btLoginConfirm.setOnClickListener(this)
        binding.btNotexistsReturn.setOnClickListener(this)
        binding.btNotexistsRegist.setOnClickListener(this)
        binding.btExistsReturn.setOnClickListener(this)
        binding.btExistsLogin.setOnClickListener(this)
        binding.btRegistCancel.setOnClickListener(this)
        binding.btRegistConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Focus is cleared first so an open text field gives up its keyboard before the page can
        // change.
        clearFocus()
        when (v?.id) {
            R.id.bt_login_cancel -> dismiss()
            R.id.bt_login_confirm -> {
                // Login from the keypad page uses the digits held in inputPhoneNumber, not the
                // text of the formatted field.
                loginWithMobile(inputPhoneNumber.trim())
            }
            R.id.bt_regist_cancel -> {
                MemberConfig.setMemberExt()
                dismiss()
            }
            R.id.bt_regist_confirm -> register()
            // Returning from the already-registered panel rebuilds the register form from the
            // current field values, so the entries are kept.
            R.id.bt_exists_return -> pageRegist(getRegisterInfo())
            R.id.bt_exists_login -> {
                // Login from the already-registered panel uses the phone typed on the register
                // form.
                loginWithMobile(binding.etPhone.text.toString().trim())
            }
            R.id.bt_notexists_return -> {
                MemberConfig.setMemberExt()
                // The owner goes back to the saved input state; observeOwner then rebuilds the
                // login page, and pageLogin runs again here.
                memberViewModel.changeOwner(ImageDisplayConfig.getInputState())
                ImageDisplayManager.showLoginUi(true,false)
                pageLogin()
            }
            R.id.bt_notexists_regist -> {
                val member = MemberRegBean()
                // In no-VIP login the stored noVipMoble is used first, falling back to the model's
                // not-found number; otherwise only the model's value is used.
                member.mobile = if(MemberConfig.isNoVipLogin()) MemberConfig.noVipMoble ?: memberViewModel.memberNofound.value else memberViewModel.memberNofound.value
                pageRegist(member)
            }
        }
    }

    /**
     * LocalDate.parse needs ISO text such as the string the listener below writes. The picker
     * counts months from 0, hence the -1 going in and +1 coming out: March is passed as 2 and
     * comes back as 2, which becomes 3.
     */
    private fun onChooseBirthday(at: View, writeView: TextView) {
        var date = LocalDate.now()
        if (!writeView.text.isNullOrEmpty()) {
            date = LocalDate.parse(writeView.text)
        }
        DatePickerDialog(context).apply {
            setCurrentDate(date.year, date.monthValue - 1, date.dayOfMonth)
            setOnDatePickerListener { year, month, day ->
                with(writeView) {
                    text = LocalDate.of(year, month + 1, day).toString()
                }
            }
        }.showAs(at)
    }

    /** 点击按钮 切换 **/
    private fun onMode() {
        // A null owner counts as guest here, so the toggle switches it to host. The digits are
        // pushed again afterwards so observeAccount redraws the field for the new owner.
        val value = memberViewModel.owner.value
        val state = if (value == MemberOwnerState.OwnerHost) MemberOwnerState.OwnerGuest else MemberOwnerState.OwnerHost
        memberViewModel.changeOwner(state)
        memberViewModel.changeAccount(inputPhoneNumber) // 更新当前键入信息
    }

    /**
     * The picker is prefilled with the address already on the form, and its result is written back
     * through callbackAddress.
     */
    private fun onSelectAddress() {
        val member = getRegisterInfo()
        PlacesGoogleMapFragment(GoogleMapMode.Delivery).apply {
            setDefaultInput(GoogleMapUtils.getResolvedAddress(member.streetAddressOne, member.country, member.state, member.city, member.zip))
            callBack = { callbackAddress(it) }
        }.show(fragmentManager, "ADDRESS")
    }

    /** 查看是否是投影模式 **/
    private fun isGuestMode(): Boolean {
        // True only when a presentation screen is attached and the presentation login switch is
        // on; without a presentation it is always false.
        with(BasePresentationHelper.getInstance()) {
            if (checkHavePresentation()) return PosDataConfig.isPresentationLoginSwitchOn
        }
        return false
    }

    /**
     * Guest mode saves the title text and both arrow visibilities in the views' tags and then
     * hides the arrows; host mode restores them from the tags. When the tags are still null, for
     * example when host comes first, nothing is restored.
     */
    private fun switchMode(mode: MemberOwnerState) {
        if (_binding == null) return
        with(binding) {
            tvMode.text = mode.getOwnerName() // 切换显示的模式
            when (mode) {
                MemberOwnerState.OwnerGuest -> {
                    tvTitle.tag = tvTitle.text
                    tvTitle.text = context.resources.getString(R.string.member_wait_input)
                    tvBackward.tag = tvBackward.visibility
                    tvBackward.visibility = View.GONE
                    tvForward.tag = tvForward.visibility
                    tvForward.visibility = View.GONE
                }
                MemberOwnerState.OwnerHost -> {
                    if (null !== tvTitle.tag) tvTitle.text = tvTitle.tag.toString()
                    // The visibility Int was stored in the tag as a number, so it is read back
                    // through toString().toInt().
                    if (null !== tvBackward.tag) tvBackward.visibility = tvBackward.tag.toString().toInt()
                    if (null !== tvForward.tag) tvForward.visibility = tvForward.tag.toString().toInt()
                }
            }
        }
    }

    /**
     * Any value other than 1, 2 or 3, such as the 0 or -1 used by pageRegist, clears all three
     * selections, but it is still stored in selectSex.
     */
    private fun switchGender(sex: Int) {
        if (_binding == null) return
        with(binding) {
            selectSex = sex
            maleTextView.isSelected = sex == 1
            femaleTextView.isSelected = sex == 2
            ratherNotSayTextView.isSelected = sex == 3
        }
    }

    /**
     * pageLogin passes true only for the host owner, so a guest sees the login page with the
     * keypad and buttons locked; pageRegist always passes true.
     */
    private fun switchEnable(enable: Boolean) {
        if (_binding == null) return
        with(binding) {
            // login
            btLoginConfirm.isEnabled = enable
            btLoginCancel.isEnabled = enable
            // bindmember
            bindMemberEditText.isEnabled = enable
            nkKeyboard.enable = enable
            // register
            btRegistConfirm.isEnabled = enable
            btRegistCancel.isEnabled = enable
            llNameWrap.isEnabled = enable
            etFirstName.isEnabled = enable
            etLastName.isEnabled = enable
            llPhoneWrap.isEnabled = enable
            etPhone.isEnabled = enable
            maleTextView.isEnabled = enable
            femaleTextView.isEnabled = enable
            ratherNotSayTextView.isEnabled = enable
            llEmailWrap.isEnabled = enable
            etEmail.isEnabled = enable
            llBirthdayWrap.isEnabled = enable
            tvBirthday.isEnabled = enable
            llAddr1Wrap.isEnabled = enable
            tvAddr1.isEnabled = enable
            llAddr2Wrap.isEnabled = enable
            etAddr2.isEnabled = enable
            llStreetWrap.isEnabled = enable
            tvCity.isEnabled = enable
            tvState.isEnabled = enable
            tvZip.isEnabled = enable
        }
    }

    /**
     * Sets the title, the two arrows and exactly one visible panel and action bar for a known
     * page. The arrow listeners are replaced on every call and set to null on pages where the
     * arrow is hidden.
     */
    private fun switchPage(page: String) {
        if (_binding == null) return
        with(binding) {
            tvTitle.text = when (page) {
                PAGE_LOGIN -> context.resources.getString(R.string.member_title_login)
                PAGE_NOFOUND -> context.resources.getString(R.string.member_title_notfound)
                PAGE_EXISTS -> context.resources.getString(R.string.member_title_already)
                PAGE_REGISTER -> context.resources.getString(R.string.member_title_register)
                else -> ""
            }
            tvBackward.visibility = if (page == PAGE_REGISTER) View.VISIBLE else View.GONE
            // The back arrow exists only on the register page. It clears the member state and the
            // account, restores the saved owner and returns to login, and checkScreenSize forces
            // host again when there is no presentation.
            tvBackward.setOnClickListener(if (page == PAGE_REGISTER) {
                View.OnClickListener {
                    MemberConfig.setMemberExt()
                    memberViewModel.changeAccount("",true)
                    memberViewModel.changeOwner(ImageDisplayConfig.getInputState())
                    ImageDisplayManager.showLoginUi(true,false)
                    hideKeyboard()
                    pageLogin()
                    checkScreenSize()
                }
            } else null)
            tvForward.visibility = if (page == PAGE_LOGIN) View.VISIBLE else View.GONE
            tvForward.text = if (page == PAGE_LOGIN) context.resources.getString(R.string.member_title_register) + " >" else ""
            // The forward arrow clears the account, forces host and pushes an empty MemberRegBean;
            // the register page itself then opens through observeRegister.
            tvForward.setOnClickListener(if (page == PAGE_LOGIN) {
                View.OnClickListener {
                    memberViewModel.changeAccount("", true)
                    memberViewModel.changeOwner(MemberOwnerState.OwnerHost)
                    memberViewModel.changeRegister(MemberRegBean())
                }
            } else null)
            bindMemberContainer.visibility = if (page == PAGE_LOGIN) View.VISIBLE else View.GONE
            memberNotexistContainer.visibility = if (page == PAGE_NOFOUND) View.VISIBLE else View.GONE
            memberExistContainer.visibility = if (page == PAGE_EXISTS) View.VISIBLE else View.GONE
            registerMemberContainer.visibility = if (page == PAGE_REGISTER) View.VISIBLE else View.GONE
            llActionLogin.visibility = if (page == PAGE_LOGIN) View.VISIBLE else View.GONE
            llActionNotExists.visibility = if (page == PAGE_NOFOUND) View.VISIBLE else View.GONE
            llActionExists.visibility = if (page == PAGE_EXISTS) View.VISIBLE else View.GONE
            llActionRegister.visibility = if (page == PAGE_REGISTER) View.VISIBLE else View.GONE
        }
    }

    /**
     * All four checks always run, so every error is shown at once. Each failing check requests
     * focus, so the last failure in the order name, phone, email, gender keeps it. success runs
     * only when all pass, and gender is read from selectSex rather than from member.sex.
     */
    private fun validateMember(member: MemberRegBean?, success: (() -> Unit)? = null) {
        hideErrors()
        val nameValid = validateName(member?.firstName)
        val isError = !validatePhone(member?.mobile) || !nameValid
        val isError2 = !(validateEmail(member?.email)) || isError
        if (validateGender(selectSex) && !isError2) {
            success?.invoke()
        }
    }

    private fun validateName(input: String?): Boolean {
        // Only an empty string fails; a null name passes because the safe call yields null, which
        // is not equal to true.
        if (input?.isEmpty() == true) {
            with(binding.tvNameError) {
                text = ResourcesUtils.getString(R.string.enter_full_name)
                visibility = View.VISIBLE
                requestFocus()
            }
            return false
        }
        with(binding.tvNameError) {
            visibility = View.GONE
        }
        return true
    }


    private fun validatePhone(input: String?): Boolean {
        // The RegexUtil.telephone result alone decides the phone error; there is no separate empty
        // check.
        if (!RegexUtil.telephone(input)) {
            with(binding.tvPhoneError) {
                text = ResourcesUtils.getString(R.string.regex_phone)
                visibility = View.VISIBLE
                requestFocus()
            }
            return false
        }
        with(binding.tvPhoneError) {
            visibility = View.GONE
        }
        return true
    }


    private fun validateGender(gender: Int): Boolean {
        // Any value below 1 fails, including the 0 that pageRegist sets before filling the form.
        if (gender < 1) {
            with(binding.tvGenderError) {
                text = ResourcesUtils.getString(R.string.regex_gender)
                visibility = View.VISIBLE
                requestFocus()
            }
            return false
        }
        with(binding.tvGenderError) {
            visibility = View.GONE
        }
        return true
    }

    /**
     * The email is optional: null or empty passes, and only non-empty text must match
     * RegexUtil.email.
     */
    private fun validateEmail(input: String?) = if (!input.isNullOrEmpty() && !RegexUtil.email(input)) {
        with(binding.tvEmailError) {
            text = ResourcesUtils.getString(R.string.regex_email)
            visibility = View.VISIBLE
            requestFocus()
        }
        false
    } else {
        with(binding.tvEmailError) {
            visibility = View.GONE
        }
        true
    }

    private fun hideErrors() {
        with(binding) {
            tvNameError.visibility = View.GONE
            tvPhoneError.visibility = View.GONE
            tvEmailError.visibility = View.GONE
            tvGenderError.visibility = View.GONE
        }
    }

    /**
     * There is no country field on the form, so the country is held here and set only through
     * callbackAddress.
     */
    private var selectCountry: String? = null
    /**
     * 0 means no gender chosen and fails validateGender; getRegisterInfo stores it as member.sex.
     */
    private var selectSex = 0

    /**
     * A null result blanks every address field and sets the country to an empty string. The second
     * address line is always cleared, even when a place is chosen.
     */
    private fun callbackAddress(model: GoogleMapPresenter.PlaceResolved?) {
        with(binding) {
            selectCountry = model?.country ?: ""
            tvAddr1.text = model?.address ?: ""
            etAddr2.setText("")
            tvState.text = model?.state ?: ""
            tvCity.text = model?.city ?: ""
            tvZip.text = model?.postalCode ?: ""
            tvDistance.text = ""
            tvDistance.visibility = View.GONE
            // The distance is shown only when it is above zero: 2.5 becomes "2.5" followed by the
            // miles unit string, while 0 or less hides it.
            model?.distanceMiles?.let { mileage ->
                tvDistance.text = if (mileage > BigDecimal.ZERO) "%s%s".format(mileage, ResourcesUtils.getString(R.string.unit_length_miles)) else ""
                tvDistance.visibility = if (mileage > BigDecimal.ZERO) View.VISIBLE else View.GONE
            }
        }
    }

    /** 防重复点击判断 **/
    private var loging = false
    /**
     * A blank number and a number rejected by RegexUtil.telephone each only raise a toast.
     * Otherwise the guard flag is set and loading shown, and the callback clears both and restores
     * the host input state whatever the result; the success toast appears only for a non-null
     * bean.
     */
    private fun loginWithMobile(mobile: String) {
        if (loging) return
        if (mobile.isBlank()) {
            ToastUtil.showToast(R.string.login_please_input_phone_mail)
        } else if (!RegexUtil.telephone(mobile)) {
            ToastUtil.showToast(R.string.regex_phone)
        } else {
            loging = true
            showNormalLoading()
            memberViewModel.loginMember(mobile) { _, bean ->
                loging = false
                hideNormalLoading()
                ImageDisplayConfig.setInputState(MemberOwnerState.OwnerHost)  //恢复状态
                if (bean != null) ToastUtil.showToast(R.string.login_siccess)
            }
        }
    }

    /** 防重复点击判断 **/
    internal var registing = false
    private fun getRegisterInfo(): MemberRegBean {
        // Starts from the bean held by the model when there is one, so that same object is written
        // into and its other fields are kept; the text values are trimmed.
        val member = memberViewModel.register.value ?: MemberRegBean()
        member.firstName = binding.etFirstName.text.toString().trim()
        member.lastName = binding.etLastName.text.toString().trim()
        member.mobile = binding.etPhone.text.toString().trim()
        member.email = binding.etEmail.text.toString().trim()
        member.birthday = binding.tvBirthday.text.toString().trim()
        // The Int gender becomes the bean's Long by adding 0L.
        member.sex = selectSex + 0L
        member.streetAddressOne = binding.tvAddr1.text.toString().trim()
        member.streetAddressTwo = binding.etAddr2.text.toString().trim()
        member.country = selectCountry
        member.state = binding.tvState.text.toString().trim()
        member.city = binding.tvCity.text.toString().trim()
        member.zip = binding.tvZip.text.toString().trim()
        return member
    }

    private fun register() {
        // A second confirm is ignored until the running request's callback clears registing.
        if (registing) return

        getRegisterInfo().run {
            // Loading and the request start only when validateMember accepts the form; a rejected
            // form leaves registing false.
            validateMember(this) {
                registing = true
                showNormalLoading()
                memberViewModel.registerMember(this) { _, bean ->
                    registing = false
                    hideNormalLoading()
                    if (bean != null) ToastUtil.showToast(R.string.register_success)
                }
            }
        }
    }

    /**
     * The inputs are enabled only when the owner is host. A guest screen shows the mode toggle in
     * place of the close icon, and the field is redrawn from the held digits.
     */
    private fun pageLogin() {
        if (_binding == null) return
        switchPage(PAGE_LOGIN)
        memberViewModel.owner.value?.let {
            switchEnable(it == MemberOwnerState.OwnerHost)
            switchMode(it)
        }
        if (isGuestMode()) {
            binding.tvMode.visibility = View.VISIBLE
            binding.ivClose.visibility = View.GONE
        } else {
            binding.tvMode.visibility = View.GONE
            binding.ivClose.visibility = View.VISIBLE
        }
        binding.svCode.requestFocus()
        binding.bindMemberEditText.setText(CommonUtil.formatPhoneNum(inputPhoneNumber))
        binding.nkKeyboard.apply { showDot(false) }
    }

    /**
     * Gender is cleared first and then set from the member, where a null sex becomes -1 and leaves
     * none selected. The address is rebuilt through callbackAddress with zero distance, which
     * hides the distance and copies the member's country into selectCountry.
     */
    private fun pageRegist(member: MemberRegBean) {
        if (_binding == null) return
        switchPage(PAGE_REGISTER)
        switchGender(0)
        switchEnable(true)

        with(binding) {
            tvMode.visibility = View.GONE
            ivClose.visibility = View.VISIBLE
            etFirstName.setText(member.firstName ?: "")
            etLastName.setText(member.lastName ?: "")
            etPhone.setText(member.mobile ?: "")
            etEmail.setText(member.email ?: "")
            tvBirthday.text = member.birthday ?: ""
            switchGender(member.sex?.toInt() ?: -1)
            GoogleMapPresenter.PlaceResolved(member.streetAddressOne ?: "").apply {
                country = member.country ?: ""
                state = member.state ?: ""
                city = member.city ?: ""
                postalCode = member.zip ?: ""
                distanceMiles = BigDecimal.ZERO
                distanceMetres = BigDecimal.ZERO
                callbackAddress(this)
            }

            etAddr2.setText(member.streetAddressTwo ?: "")
            svCode.requestFocus()
        }

        // setText above fires the onTextChange validators, so errors raised by the prefill are
        // hidden here at the end.
        hideErrors()
    }

    /**
     * The member is stored on paymentMemberManger and passed to bindMemberSuccess. A host closes
     * the dialog at once; a guest sees a toast and the dialog closes 3000 ms later, unless dismiss
     * has already set the handler to null.
     */
    private fun pageMember(member: MerchantMemberBean) {
        paymentMemberManger.apply {
            this.currentMemberInfoModel = member
            currentMemberInfoModel?.let {
                bindMemberSuccess?.invoke(it)
            }
        }
        if (memberViewModel.owner.value == MemberOwnerState.OwnerHost) {
            dismiss()
        } else {
            ToastUtil.showToastLong(ResourcesUtils.getString(R.string.member_logined_success_format, CommonUtil.formatPhoneNum(member.mobile)))
            handler?.postDelayed({ dismiss() }, 3000)
        }
    }

    private fun pageAlready(member: MerchantMemberBean) {
        if (_binding == null) return
        with(binding) {
            val createTime = member.createTime
            // createTime is turned into a Long for TimeUtils.getUSTime before the
            // already-registered panel is filled.
            val usTime = TimeUtils.getUSTime(createTime.toLong())
            switchPage(PAGE_EXISTS)
            tvMode.visibility = View.GONE
            ivClose.visibility = View.VISIBLE
            tvMemberNum.text = CommonUtil.formatPhoneNum(member.mobile)
            tvMemberName.text = member.memberName
            tvMemberTime.text = context.resources.getString(R.string.regist_time) + ": " + usTime
        }
    }

    /**
     * Unlike the other page builders this one has no _binding check, so it needs a live binding.
     */
    private fun pageNofound(mobile: String) {
        switchPage(PAGE_NOFOUND)
        binding.tvMode.visibility = View.GONE
        binding.ivClose.visibility = View.VISIBLE
        binding.tvMemberNotexist.text = CommonUtil.formatPhoneNum(mobile)
    }

    /**
     * With no presentation screen the host owner is forced, both in ImageDisplayConfig and in the
     * model.
     */
    private fun checkScreenSize() {
        if (BasePresentationHelper.getInstance().checkHavePresentation().not()) {
            ImageDisplayConfig.setInputState(MemberOwnerState.OwnerHost)
            memberViewModel.changeOwner(MemberOwnerState.OwnerHost)
        }
    }

    /**
     * Empty results and results that are not digits only are ignored. With "12345678" held,
     * scanning "9876" gives "123456789876", trimmed by take(10) to "1234567898".
     */
    private fun initScanView() {
        with(binding.svCode) {
            requestFocus()
            setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
            setOnScanListener { result ->
                if (TextUtils.isEmpty(result)) return@setOnScanListener
                if (!TextUtils.isDigitsOnly(result)) return@setOnScanListener
                // Digits are appended only while fewer than 10 are held, and digits past the tenth
                // are dropped.
                if (inputPhoneNumber.length < 10) {
                    inputPhoneNumber = (inputPhoneNumber + result.toString()).take(10)
                }
                memberViewModel.changeAccount(inputPhoneNumber)
            }
            setOnActionCallback { action ->
                if (action == KeyEvent.KEYCODE_DEL) {
                    if (inputPhoneNumber.isNotEmpty()) inputPhoneNumber = inputPhoneNumber.substring(0, inputPhoneNumber.length - 1)
                    memberViewModel.changeAccount(inputPhoneNumber)
                }
            }
        }
    }
}
