/*
 * Shows a dialog for creating a member or editing an existing one, with a basic-info form and, in
 * edit mode only, a gift-card panel for binding and unbinding cards. Attaching to the window
 * registers observers on MemberDetailViewModel and MemberGiftCardViewModel, wires the views in
 * initAction and then starts loading in initData; detaching removes them again. Asynchronous
 * results come back through LiveData observers and success lambdas, and each one passes
 * canHandleAsyncCallback before it touches views. All requests share one loading indicator counted
 * by loadingRefCount, raised with beginLoading, lowered with finishLoading and zeroed on dismiss
 * or detach.
 */
package com.evrivex.order.member.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ext.onTextChange
import com.evrivex.order.databinding.DialogMemberEditBinding
import com.evrivex.order.giftcard.bean.GiftCardBindDTO
import com.evrivex.order.giftcard.bean.GiftCardUnbindDTO
import com.evrivex.order.giftcard.bean.GiftCardVO
import com.evrivex.order.googlemap.GoogleMapMode
import com.evrivex.order.googlemap.GoogleMapPresenter
import com.evrivex.order.googlemap.GoogleMapUtils
import com.evrivex.order.googlemap.ui.PlacesGoogleMapFragment
import com.evrivex.order.member.bean.MemberDetailBean
import com.evrivex.order.member.viewmodel.MemberDetailViewModel
import com.evrivex.order.member.viewmodel.MemberGiftCardViewModel
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.adapter.CarsListAdapter
import com.evrivex.order.ui.dialog.DatePickerDialog
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.RegexUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.deepCopy
import com.evrivex.order.utils.oneclick.AntiShake
import java.math.BigDecimal

class MemberEditDialog(
    context: Context,
    private val memberDetailViewModel: MemberDetailViewModel,
    private val memberGiftCardViewModel: MemberGiftCardViewModel,
    private val fragmentManager: FragmentManager
) : BaseDialog<DialogMemberEditBinding>(context) {
    private val giftCardAdapter: GiftCardAdapter = GiftCardAdapter()
    /**
     * Tab currently shown; it decides whether the confirm button saves the form or goes through
     * onConfirmFromGiftCardTab.
     */
    private var currentTab: EditTab = EditTab.BASIC_INFO
    /**
     * Set to true at once in create mode, but in edit mode only after loadMemberById succeeds;
     * until then onSaveMember refuses to run.
     */
    private var isReady: Boolean = false
    /**
     * Guards against a second save while updateMember is in flight, on top of the AntiShake check
     * on the button.
     */
    private var isLoading: Boolean = false
    var memberId: String? = null

    /**
     * Number of outstanding loading requests; the shared indicator is shown on the step from 0 to
     * 1 and hidden on the step back to 0, so overlapping requests share one spinner.
     */
    private var loadingRefCount: Int = 0

    /**
     * Selected gender: 1, 2 or 3 for the three gender views, and 0 (or -1 after rendering a member
     * with no sex) when none is chosen, which validateGender rejects.
     */
    private var memberGender = 0

    /**
     * Country is not read back from any view, so it is kept here and written into the form by
     * getFormInfo; renderAddress stores "" when the place has none.
     */
    private var memberCountry: String? = null

    var onSaveMemberSuccess: (() -> Unit)? = null
    /**
     * One-shot listener: dismiss clears the field before invoking it.
     */
    var onAfterDismiss: (() -> Unit)? = null

    /**
     * In edit mode the basic-info fields stay disabled until the first non-null member has been
     * rendered; this flag records that that has happened.
     */
    private var hasInitialBasicInfoRendered = false

    /**
     * Set only after a gift-card load succeeds while the dialog is valid, so a failed load is
     * tried again on the next switch to the gift-card tab.
     */
    private var giftCardsLoaded = false

    /**
     * Rebuilds the adapter from each gift-card list emission, always adding the bind row at the
     * end; emissions that arrive after the dialog is gone are dropped.
     */
    private val giftCardListObserver = Observer<List<GiftCardVO>> { giftCards ->
        if (!canHandleAsyncCallback("giftCardListObserver")) {
            return@Observer
        }
        LogUtils.d(TAG, "giftCardListObserver: size=${giftCards.size}")
        giftCardAdapter.setNewData(buildGiftCardListItems(giftCards))
    }

    private val giftCardErrorObserver = Observer<String?> { message ->
        if (message == null && loadingRefCount <= 0) {
            return@Observer
        }
        finishLoading("giftCardErrorObserver")
        if (!message.isNullOrBlank()) {
            LogUtils.e(TAG, "giftCardErrorObserver: msg=$message")
            ToastUtil.showToast(message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideNavigationBar()
        // Touching outside must not close the form, because the only ways out are the close,
        // cancel and confirm paths, which run dismiss.
        setCanceledOnTouchOutside(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtils.d(TAG, "MemberEditDialog attached, memberId=$memberId")
        // Observers are registered on every attach and removed in onDetachedFromWindow, so
        // repeated showings never stack them up.
        memberDetailViewModel.observes(object : MemberDetailViewModel.OnMemberEditObserverListener() {
            override val observeEdit: Observer<MemberDetailBean?> = Observer { renderMember(it) }
            // Same rule as giftCardErrorObserver: a blank error with nothing pending is ignored,
            // and anything else releases one loading count.
            override val observeError: Observer<Error?> = Observer { error ->
                if (error?.message.isNullOrBlank() && loadingRefCount <= 0) {
                    return@Observer
                }
                finishLoading("memberDetail.observeError")
                error?.message?.takeIf { it.isNotBlank() }?.let {
                    LogUtils.e(TAG, "memberDetail error: msg=$it")
                    ToastUtil.showToast(it)
                }
            }
        })
        // observeForever has no lifecycle owner, so these observers stay active until the matching
        // removeObserver calls in onDetachedFromWindow.
        memberGiftCardViewModel.giftCards.observeForever(giftCardListObserver)
        memberGiftCardViewModel.error.observeForever(giftCardErrorObserver)
        // initAction runs before initData so the radio-group listener already exists when initData
        // checks rbCardNo, which routes through switchTab.
        initAction()
        initData()
    }

    override fun onDetachedFromWindow() {
        LogUtils.d(TAG, "MemberEditDialog detached, memberId=$memberId")
        // Listeners and loading state are torn down first, then the view models stop delivering
        // pending callbacks, and only after that are the observers removed.
        clearViewCallbacks()
        resetLoadingState("onDetachedFromWindow")
        memberGiftCardViewModel.invalidatePendingCallbacks("dialogDetached")
        memberDetailViewModel.removeObserves()
        memberGiftCardViewModel.giftCards.removeObserver(giftCardListObserver)
        memberGiftCardViewModel.error.removeObserver(giftCardErrorObserver)
        super.onDetachedFromWindow()
    }

    private fun initAction() = binding.run {
        rvGiftCards.apply {
            layoutManager = LinearLayoutManager(this@MemberEditDialog.context)
            adapter = giftCardAdapter
        }
        // Both touch listeners return false, so clearing focus does not consume the event and
        // scrolling and clicks still work.
        root.setOnTouchListener { _, _ ->
            clearFocus()
            false
        }
        svBody.setOnTouchListener { _, _ ->
            clearFocus()
            false
        }
        tvAddr1.setOnClickListener {
            // When AntiShake.check returns true for this key the click is dropped.
            if (AntiShake.check("choose_address")) return@setOnClickListener
            clearFocus()
            onSelectAddress()
        }
        btConfirm.setOnClickListener {
            if (AntiShake.check("member_edit_confirm")) return@setOnClickListener
            clearFocus()
            // In edit mode the confirm button on the gift-card tab saves only if the form differs
            // from the loaded member; in every other case it saves directly.
            if (currentTab == EditTab.GIFT_CARD && !isCreateMode()) {
                onConfirmFromGiftCardTab()
            } else {
                onSaveMember()
            }
        }
        btCancel.setOnClickListener {
            dismiss()
        }
        ivClose.setOnClickListener {
            if (AntiShake.check("member_edit_iv_close")) return@setOnClickListener
            clearFocus()
            dismiss()
        }
        // Checking rb_mobile shows the gift-card tab; any other checked id shows basic info.
        rgInputMode.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_mobile) {
                switchTab(EditTab.GIFT_CARD)
            } else {
                switchTab(EditTab.BASIC_INFO)
            }
        }
        // These validators also run on each keystroke, so error hints appear and clear while the
        // user types, before any save.
        etFirstName.onTextChange {
            validateName(it)
        }
        etPhone.onTextChange {
            validatePhone(it)
        }
        etEmail.onTextChange {
            validateEmail(it)
        }
        // The gender value comes from the view's tag parsed as an Int, and renderGender marks the
        // view whose number matches.
        tvMale.setOnClickListener {
            renderGender(it.tag.toString().toInt())
            clearFocus()
            validateGender(memberGender)
        }
        tvFemale.setOnClickListener {
            renderGender(it.tag.toString().toInt())
            clearFocus()
            validateGender(memberGender)
        }
        tvRatherNotSay.setOnClickListener {
            renderGender(it.tag.toString().toInt())
            clearFocus()
            validateGender(memberGender)
        }
        tvBirthday.setOnClickListener {
            clearFocus()
            onChooseDate(it, it as TextView)
        }
        Unit
    }

    /**
     * Resets both view models first so that a member or gift-card list left over from an earlier
     * showing is not reused.
     */
    private fun initData() {
        LogUtils.d(TAG, "initData: memberId=$memberId, isCreateMode=${isCreateMode()}")
        memberDetailViewModel.resetMember()
        memberGiftCardViewModel.resetGiftCards()
        memberGiftCardViewModel.resetError()
        giftCardsLoaded = false
        // Create mode has nothing to load: the form is ready and editable at once, and the tab
        // radio group is hidden so only basic info can be shown.
        if (isCreateMode()) {
            binding.tvTitle.text = ResourcesUtils.getString(R.string.member_create)
            isReady = true
            hasInitialBasicInfoRendered = true
            binding.rgInputMode.visibility = View.GONE
            updateBasicInfoEditable(true)
            switchTab(EditTab.BASIC_INFO)
            return
        }
        binding.tvTitle.text = ResourcesUtils.getString(R.string.member_modify)
        hasInitialBasicInfoRendered = false
        binding.rgInputMode.visibility = View.VISIBLE
        // Checking rbCardNo fires the radio-group listener, which switches to BASIC_INFO; the
        // explicit switchTab call below sets the same tab again.
        binding.rbCardNo.isChecked = true
        updateBasicInfoEditable(false)
        switchTab(EditTab.BASIC_INFO)
        // isCreateMode has already ruled out a null or blank id here; the elvis only gives a
        // non-null local for the call.
        val currentMemberId = memberId ?: return
        beginLoading("loadMemberById")
        // The form itself is filled by the observeEdit observer via renderMember; this success
        // lambda only releases loading, marks the dialog ready and copies gender and country into
        // local state.
        memberDetailViewModel.loadMemberById(currentMemberId) {
            if (!canHandleAsyncCallback("loadMemberById.onSuccess")) {
                finishLoading("loadMemberById.dialogInvalid")
                return@loadMemberById
            }
            finishLoading("loadMemberById")
            isReady = true
            memberGender = it.sex?.toInt() ?: 0
            memberCountry = it.country
        }
    }

    /**
     * The body scroll view is visible only for BASIC_INFO, and the gift-card panel only for
     * GIFT_CARD in edit mode; entering that panel triggers a load unless one has already
     * succeeded.
     */
    private fun switchTab(tab: EditTab) {
        LogUtils.d(TAG, "switchTab: from=$currentTab, to=$tab")
        currentTab = tab
        with(binding) {
            svBody.visibility = if (tab == EditTab.BASIC_INFO) View.VISIBLE else View.GONE
            llGiftCardPanel.visibility = if (!isCreateMode() && tab == EditTab.GIFT_CARD) View.VISIBLE else View.GONE
        }
        if (!isCreateMode() && tab == EditTab.GIFT_CARD) {
            ensureGiftCardsLoaded()
        }
    }

    /**
     * force skips the already-loaded check; keepLoading reuses a loading count that the caller has
     * already raised, so the reload's finishLoading releases the caller's count instead of one of
     * its own.
     */
    private fun ensureGiftCardsLoaded(force: Boolean = false, keepLoading: Boolean = false) {
        if (!force && giftCardsLoaded) {
            return
        }
        // Without a member id (neither a loaded member id nor a numeric memberId string) nothing
        // is requested.
        val currentMemberId = getCurrentMemberId() ?: return
        if (!keepLoading) {
            beginLoading("ensureGiftCardsLoaded")
        }
        LogUtils.d(TAG, "ensureGiftCardsLoaded: force=$force, keepLoading=$keepLoading, memberId=$currentMemberId")
        memberGiftCardViewModel.loadGiftCards(
            merchantId = getMerchantIdAsLong(),
            memberId = currentMemberId,
            success = {
                if (!canHandleAsyncCallback("ensureGiftCardsLoaded.onSuccess")) {
                    finishLoading("ensureGiftCardsLoaded.dialogInvalid")
                    return@loadGiftCards
                }
                finishLoading("ensureGiftCardsLoaded")
                giftCardsLoaded = true
            },
        )
    }

    /**
     * The picker is pre-filled from the address currently in the form, and its result is applied
     * only while the dialog can still take callbacks.
     */
    private fun onSelectAddress() {
        val formInfo = getFormInfo()
        PlacesGoogleMapFragment(GoogleMapMode.Delivery).apply {
            setDefaultInput(
                GoogleMapUtils.getResolvedAddress(
                    formInfo.streetAddressOne,
                    formInfo.country,
                    formInfo.state,
                    formInfo.city,
                    formInfo.zip,
                )
            )
            callBack = setCallBack@{
                if (!canHandleAsyncCallback("selectAddress.callBack")) {
                    return@setCallBack
                }
                renderAddress(it)
            }
            show(this@MemberEditDialog.fragmentManager, "ADDRESS")
        }
    }

    /**
     * The picker gets the month as ordinal(), which starts at 0, and the listener adds 1 back: a
     * March birthday is passed as 2, and picking month 2 stores 3. With no birthday, all three
     * values are 0.
     */
    private fun onChooseDate(at: View, writeView: TextView) {
        DatePickerDialog(context).apply {
            setCurrentDate(
                memberDetailViewModel.getMemberBirthday()?.year ?: 0,
                memberDetailViewModel.getMemberBirthday()?.month?.ordinal ?: 0,
                memberDetailViewModel.getMemberBirthday()?.dayOfMonth ?: 0,
            )
            setOnDatePickerListener { year: Int, month: Int, day: Int ->
                if (!canHandleAsyncCallback("chooseDate.callBack")) {
                    return@setOnDatePickerListener
                }
                memberDetailViewModel.updateMemberBirthday(year, month + 1, day)
                // The text view shows getMemberBirthday().toString() after the update, so it
                // always matches what the view model holds.
                writeView.text = memberDetailViewModel.getMemberBirthday().toString()
            }
            showAs(at)
        }
    }

    /**
     * closeAfterSave decides whether the dialog closes on success; the dismiss happens before
     * onSaveMemberSuccess is invoked.
     */
    private fun onSaveMember(closeAfterSave: Boolean = true) {
        if (!isReady) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.member_edit_wait_data_ready))
            return
        }
        if (isLoading) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.member_edit_processing))
            return
        }
        val memberInfo = getFormInfo()
        // The request starts only when every field passes; on failure validateMember leaves the
        // error hints showing and the loading state unchanged.
        validateMember(memberInfo) {
            isLoading = true
            LogUtils.d(TAG, "onSaveMember: start, closeAfterSave=$closeAfterSave, memberId=${memberInfo.id}")
            beginLoading("onSaveMember")
            memberDetailViewModel.updateMember(memberInfo) { _, success ->
                if (!canHandleAsyncCallback("onSaveMember.onResult")) {
                    isLoading = false
                    finishLoading("onSaveMember.dialogInvalid")
                    return@updateMember
                }
                isLoading = false
                if (success) {
                    finishLoading("onSaveMember")
                    LogUtils.d(TAG, "onSaveMember: success, memberId=${memberInfo.id}")
                    if (closeAfterSave) {
                        dismiss()
                    }
                    onSaveMemberSuccess?.invoke()
                } else {
                    LogUtils.e(TAG, "onSaveMember: failed, memberId=${memberInfo.id}")
                }
            }
        }
    }

    /**
     * Leaving the gift-card tab saves the basic info only when it differs from the loaded member;
     * with no changes, confirm just closes the dialog.
     */
    private fun onConfirmFromGiftCardTab() {
        LogUtils.d(TAG, "onConfirmFromGiftCardTab: hasPendingBasicInfoChanges=${hasPendingBasicInfoChanges()}")
        if (hasPendingBasicInfoChanges()) {
            onSaveMember(closeAfterSave = true)
            return
        }
        dismiss()
    }

    /**
     * Starts from deepCopy() of the loaded member, or from a new MemberDetailBean when none is
     * loaded, so fields with no view (such as id) carry over. Every text field is trimmed, and
     * gender and country come from local state.
     */
    private fun getFormInfo(): MemberDetailBean {
        return (memberDetailViewModel.member.value?.deepCopy() ?: MemberDetailBean()).also {
            binding.run {
                it.firstName = etFirstName.text.toString().trim()
                it.lastName = etLastName.text.toString().trim()
                it.mobile = etPhone.text.toString().trim()
                it.email = etEmail.text.toString().trim()
                it.birthday = tvBirthday.text.toString().trim()
                it.sex = memberGender.toLong()
                it.streetAddressOne = tvAddr1.text.toString().trim()
                it.streetAddressTwo = etAddr2.text.toString().trim()
                it.country = memberCountry
                it.state = tvState.text.toString().trim()
                it.city = tvCity.text.toString().trim()
                it.zip = tvZip.text.toString().trim()
            }
        }
    }

    /**
     * 隐藏错误信息
     */
    private fun hideError() = with(binding) {
        tvNameError.visibility = View.GONE
        tvPhoneError.visibility = View.GONE
        tvEmailError.visibility = View.GONE
        tvGenderError.visibility = View.GONE
    }

    /**
     * 验证会员信息
     */
    private fun validateMember(member: MemberDetailBean?, success: (() -> Unit)? = null) {
        hideError()
        // every field is validated so that all error hints are shown at once
        val nameInvalid = validateName(member?.firstName).not()
        // Each flag ORs in the one before it, so hasInvalid ends up true if any check failed. For
        // example, a bad name with a valid phone, email and gender gives true all the way down.
        val phoneInvalid = validatePhone(member?.mobile).not() || nameInvalid
        val emailInvalid = validateEmail(member?.email).not() || phoneInvalid
        val hasInvalid = validateGender(memberGender).not() || emailInvalid
        if (!hasInvalid) {
            success?.invoke()
            return
        }
        // The error hints sit on the basic-info panel, so a failure on the gift-card tab switches
        // back to it to make them visible.
        if (currentTab == EditTab.GIFT_CARD && !isCreateMode()) {
            binding.rbCardNo.isChecked = true
            switchTab(EditTab.BASIC_INFO)
        }
    }

    /**
     * 验证姓名
     */
    private fun validateName(input: String?): Boolean {
        // Only an empty string fails; null passes. On save the input has been trimmed, so blank
        // input fails there, but while typing the raw text is checked, so spaces alone pass.
        if (input?.isEmpty() == true) {
            binding.tvNameError.text = ResourcesUtils.getString(R.string.enter_full_name)
            binding.tvNameError.visibility = View.VISIBLE
            binding.tvNameError.requestFocus()
            return false
        }
        binding.tvNameError.visibility = View.GONE
        return true
    }

    /**
     * 手机号码验证
     */
    private fun validatePhone(input: String?): Boolean = if (RegexUtil.telephone(input).not()) {
        binding.tvPhoneError.text = ResourcesUtils.getString(R.string.regex_phone)
        binding.tvPhoneError.visibility = View.VISIBLE
        binding.tvPhoneError.requestFocus()
        false
    } else {
        binding.tvPhoneError.visibility = View.GONE
        true
    }

    /**
     * 性别验证
     */
    private fun validateGender(gender: Int): Boolean = if (gender < 1) {
        binding.tvGenderError.text = ResourcesUtils.getString(R.string.regex_gender)
        binding.tvGenderError.visibility = View.VISIBLE
        binding.tvGenderError.requestFocus()
        false
    } else {
        binding.tvGenderError.visibility = View.GONE
        true
    }

    /**
     * 邮箱验证
     */
    private fun validateEmail(input: String?): Boolean =
        if (input?.run { isEmpty().not() && RegexUtil.email(input).not() } == true) {
            binding.tvEmailError.text = ResourcesUtils.getString(R.string.regex_email)
            binding.tvEmailError.visibility = View.VISIBLE
            binding.tvEmailError.requestFocus()
            false
        } else {
            binding.tvEmailError.visibility = View.GONE
            true
        }

    /**
     * Fills every basic-info view from the member, using "" or -1 for missing values, and then
     * decides whether the fields are editable.
     */
    private fun renderMember(member: MemberDetailBean?) = binding.run {
        etFirstName.setText(member?.firstName ?: "")
        etLastName.setText(member?.lastName ?: "")
        etPhone.setText(member?.mobile ?: "")
        etEmail.setText(member?.email ?: "")
        tvBirthday.text = member?.birthday ?: ""
        renderGender(member?.sex?.toInt() ?: -1)
        // The distances are set to zero so renderAddress hides the distance line when a stored
        // address is shown.
        renderAddress(GoogleMapPresenter.PlaceResolved(member?.streetAddressOne ?: "").apply {
            this.country = member?.country ?: ""
            this.state = member?.state ?: ""
            this.city = member?.city ?: ""
            this.postalCode = member?.zip ?: ""
            distanceMiles = BigDecimal.ZERO
            distanceMetres = BigDecimal.ZERO
        })
        etAddr2.setText(member?.streetAddressTwo ?: "")
        val posOrganizationUserCardDetailVOList =
            member?.posOrganizationUserCardDetailVOList ?: MemberConfig.memberBean?.posOrganizationUserCardDetailVOList
        if (posOrganizationUserCardDetailVOList == null) {
            bindCardsLayout.visibility = View.GONE
        } else {
            // Null entries are dropped and each card is labelled with its type and last digits, so
            // a list made only of nulls also hides the section.
            val boundCardsList = posOrganizationUserCardDetailVOList.mapNotNull {
                it?.run { "$cardType ****$cardLastNum" }
            }
            if (boundCardsList.isEmpty()) {
                bindCardsLayout.visibility = View.GONE
            } else {
                bindCardsLayout.visibility = View.VISIBLE
                bindCardsRv.adapter = CarsListAdapter().apply {
                    setNewData(boundCardsList)
                }
            }
        }
        // The first non-null member in edit mode enables the fields once; after that they stay
        // enabled, and before it (member still null) they stay disabled unless in create mode.
        if (!isCreateMode() && member != null && !hasInitialBasicInfoRendered) {
            hasInitialBasicInfoRendered = true
            updateBasicInfoEditable(true, member)
        } else {
            updateBasicInfoEditable(isCreateMode() || hasInitialBasicInfoRendered, member)
        }
        hideError()
        Unit
    }

    /**
     * The phone number is editable only while enabled and when the member has no id of 1 or more
     * (a null id counts as 0), so an existing member's phone stays locked; the border drawable
     * follows that choice.
     */
    private fun updateBasicInfoEditable(enable: Boolean, member: MemberDetailBean? = memberDetailViewModel.member.value) {
        with(binding) {
            etFirstName.isEnabled = enable
            etLastName.isEnabled = enable
            etEmail.isEnabled = enable
            etAddr2.isEnabled = enable
            val canEditPhone = enable && (member?.id ?: 0L) < 1L
            etPhone.isEnabled = canEditPhone
            llPhoneWrap.background = if (canEditPhone) {
                AppCompatResources.getDrawable(context, R.drawable.btn_border_grey)
            } else {
                AppCompatResources.getDrawable(context, R.drawable.bg_corner10_f2f2f2)
            }
            tvMale.isEnabled = enable
            tvMale.isClickable = enable
            tvFemale.isEnabled = enable
            tvFemale.isClickable = enable
            tvRatherNotSay.isEnabled = enable
            tvRatherNotSay.isClickable = enable
            tvBirthday.isEnabled = enable
            tvBirthday.isClickable = enable
            tvAddr1.isEnabled = enable
            tvAddr1.isClickable = enable
        }
    }

    private fun renderAddress(model: GoogleMapPresenter.PlaceResolved?) {
        binding.run {
            memberCountry = model?.country ?: ""
            tvAddr1.text = model?.address ?: ""
            etAddr2.setText("")
            tvState.text = model?.state ?: ""
            tvCity.text = model?.city ?: ""
            tvZip.text = model?.postalCode ?: ""
            tvDistance.text = ""
            tvDistance.visibility = View.GONE
            // The distance is shown only when it is above zero, for example 2.5 becomes "2.5"
            // followed by the miles unit string; zero or negative hides it.
            model?.distanceMiles?.let {
                tvDistance.text = if (it > BigDecimal.ZERO) {
                    "%s%s".format(it, ResourcesUtils.getString(R.string.unit_length_miles))
                } else {
                    ""
                }
                tvDistance.visibility = when {
                    it > BigDecimal.ZERO -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }
    }

    /**
     * The three views are mutually exclusive; a value other than 1, 2 or 3 leaves all of them
     * unselected.
     */
    private fun renderGender(sex: Int) {
        memberGender = sex
        binding.run {
            tvMale.isSelected = sex == 1
            tvFemale.isSelected = sex == 2
            tvRatherNotSay.isSelected = sex == 3
        }
    }

    /**
     * The bind row is always appended last, so an empty card list still shows one row for binding
     * a card.
     */
    private fun buildGiftCardListItems(giftCards: List<GiftCardVO>): List<GiftCardListItem> {
        return buildList {
            giftCards.forEach { giftCard ->
                add(GiftCardListItem.Card(giftCard))
            }
            add(GiftCardListItem.BindAction)
        }
    }

    /**
     * With no loaded member there is nothing to compare against, so the form counts as changed and
     * will be saved.
     */
    private fun hasPendingBasicInfoChanges(): Boolean {
        val currentMember = getFormInfo()
        val originMember = memberDetailViewModel.member.value ?: return true
        return !isSameBasicInfo(originMember, currentMember)
    }

    /**
     * Text fields are compared after trimming, with null equal to ""; for example a stored null
     * first name and an empty input are the same. A null sex counts as 0.
     */
    private fun isSameBasicInfo(originMember: MemberDetailBean, currentMember: MemberDetailBean): Boolean {
        return normalizeField(originMember.firstName) == normalizeField(currentMember.firstName) &&
            normalizeField(originMember.lastName) == normalizeField(currentMember.lastName) &&
            normalizeField(originMember.mobile) == normalizeField(currentMember.mobile) &&
            normalizeField(originMember.email) == normalizeField(currentMember.email) &&
            normalizeField(originMember.birthday) == normalizeField(currentMember.birthday) &&
            (originMember.sex ?: 0L) == (currentMember.sex ?: 0L) &&
            normalizeField(originMember.streetAddressOne) == normalizeField(currentMember.streetAddressOne) &&
            normalizeField(originMember.streetAddressTwo) == normalizeField(currentMember.streetAddressTwo) &&
            normalizeField(originMember.country) == normalizeField(currentMember.country) &&
            normalizeField(originMember.state) == normalizeField(currentMember.state) &&
            normalizeField(originMember.city) == normalizeField(currentMember.city) &&
            normalizeField(originMember.zip) == normalizeField(currentMember.zip)
    }

    private fun normalizeField(value: String?): String {
        return value?.trim() ?: ""
    }

    private fun showBindGiftCardDialog() {
        LogUtils.d(TAG, "showBindGiftCardDialog")
        MemberBindGiftCardDialog(context).apply {
            // A successful bind entry in that dialog calls bindGiftCard here with the entered card
            // number.
            onBindGiftCard = ::bindGiftCard
        }.show()
    }

    private fun showUnbindGiftCardDialog(giftCard: GiftCardVO) {
        LogUtils.d(TAG, "showUnbindGiftCardDialog: cardNumber=${giftCard.cardNumber.orEmpty()}")
        MemberUnbindGiftCardDialog(context).apply {
            onConfirm = {
                unbindGiftCard(giftCard)
            }
        }.show()
    }

    /**
     * Sends the bind request only when a DTO could be built. On success the list is reloaded with
     * keepLoading, so the reload releases the count raised here.
     */
    private fun bindGiftCard(cardNumber: String) {
        val dto = buildGiftCardBindDto(cardNumber) ?: return
        LogUtils.d(TAG, "bindGiftCard: request, cardNumber=$cardNumber")
        beginLoading("bindGiftCard")
        memberGiftCardViewModel.bindGiftCard(dto) { success ->
            if (!success) {
                if (!canHandleAsyncCallback("bindGiftCard.onFailure")) {
                    finishLoading("bindGiftCard.dialogInvalid")
                }
                return@bindGiftCard
            }
            if (!canHandleAsyncCallback("bindGiftCard.onSuccess")) {
                finishLoading("bindGiftCard.dialogInvalid")
                return@bindGiftCard
            }
            LogUtils.d(TAG, "bindGiftCard: success, cardNumber=$cardNumber")
            if (success) {
                ensureGiftCardsLoaded(force = true, keepLoading = true)
            }
        }
    }

    /**
     * Same loading pattern as bindGiftCard: one count raised here, released either by the reload
     * or by the invalid-dialog branch.
     */
    private fun unbindGiftCard(giftCard: GiftCardVO) {
        val dto = buildGiftCardUnbindDto(giftCard) ?: return
        LogUtils.d(TAG, "unbindGiftCard: request, cardNumber=${giftCard.cardNumber.orEmpty()}")
        beginLoading("unbindGiftCard")
        memberGiftCardViewModel.unbindGiftCard(dto) { success ->
            if (!success) {
                if (!canHandleAsyncCallback("unbindGiftCard.onFailure")) {
                    finishLoading("unbindGiftCard.dialogInvalid")
                }
                return@unbindGiftCard
            }
            if (!canHandleAsyncCallback("unbindGiftCard.onSuccess")) {
                finishLoading("unbindGiftCard.dialogInvalid")
                return@unbindGiftCard
            }
            LogUtils.d(TAG, "unbindGiftCard: success, cardNumber=${giftCard.cardNumber.orEmpty()}")
            if (success) {
                ensureGiftCardsLoaded(force = true, keepLoading = true)
            }
        }
    }

    private fun buildGiftCardBindDto(cardNumber: String): GiftCardBindDTO? {
        // Returns null without a toast when there is no cached account info, with a toast when the
        // member has no mobile, and with only a log line when shopId is blank.
        val accountInfo = CacheModel.getAccountInfo() ?: return null
        val memberMobile = getCurrentMemberMobile()
        if (memberMobile.isNullOrEmpty()) {
            LogUtils.w(TAG, "buildGiftCardBindDto: memberMobile empty")
            ToastUtil.showToast(ResourcesUtils.getString(R.string.member_info_none))
            return null
        }
        val shopId = accountInfo.shopId?.trim().orEmpty()
        if (shopId.isEmpty()) {
            LogUtils.w(TAG, "buildGiftCardBindDto: shopId empty")
            return null
        }
        return GiftCardBindDTO(
            cardNumber = cardNumber,
            manageNoPasswordLogin = false,
            memberMobile = memberMobile,
            opSource = 2,
            operatorId = accountInfo.userId?.toLongOrNull() ?: 0L,
            operatorName = accountInfo.username.orEmpty(),
            merchantId = shopId,
        )
    }

    private fun buildGiftCardUnbindDto(giftCard: GiftCardVO): GiftCardUnbindDTO? {
        val accountInfo = CacheModel.getAccountInfo() ?: return null
        // A card with a missing or blank number cannot be unbound, so no request is sent.
        val cardNumber = giftCard.cardNumber?.trim().orEmpty()
        if (cardNumber.isEmpty()) {
            LogUtils.w(TAG, "buildGiftCardUnbindDto: cardNumber empty")
            return null
        }
        val shopId = accountInfo.shopId?.trim().orEmpty()
        if (shopId.isEmpty()) {
            LogUtils.w(TAG, "buildGiftCardUnbindDto: shopId empty")
            return null
        }
        return GiftCardUnbindDTO(
            cardNumber = cardNumber,
            manageNoPasswordLogin = false,
            opSource = 2,
            operatorId = accountInfo.userId?.toLongOrNull() ?: 0L,
            operatorName = accountInfo.username.orEmpty(),
            merchantId = shopId,
        )
    }

    /**
     * Prefers the id of the loaded member, falling back to parsing memberId; a non-numeric
     * memberId gives null, which stops the gift-card load.
     */
    private fun getCurrentMemberId(): Long? {
        return memberDetailViewModel.member.value?.id ?: memberId?.toLongOrNull()
    }

    private fun getCurrentMemberMobile(): String? {
        val member = memberDetailViewModel.member.value
        // The loaded member's mobile takes priority even when it is an empty string, in which case
        // trimming gives "" and the result is null instead of reading etPhone.
        return (member?.mobile ?: binding.etPhone.text?.toString())?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * A missing or non-numeric shopId gives 0.
     */
    private fun getMerchantIdAsLong(): Long {
        return CacheModel.getAccountInfo()?.shopId?.toLongOrNull() ?: 0L
    }

    /**
     * A null or blank memberId means a new member is being created.
     */
    private fun isCreateMode(): Boolean = memberId.isNullOrBlank()

    override fun dismiss() {
        LogUtils.d(TAG, "dismiss: memberId=$memberId")
        // Loading is zeroed and pending callbacks are invalidated before the window closes, and
        // errors are reset afterwards; with the count at 0, a null error emitted by those resets
        // is ignored by both error observers.
        resetLoadingState("dismiss")
        memberGiftCardViewModel.invalidatePendingCallbacks("dialogDismiss")
        super.dismiss()
        memberDetailViewModel.resetError()
        memberGiftCardViewModel.resetError()
        // The listener is read and cleared before it is invoked, so it runs at most once per
        // assignment even if dismiss is called again.
        val afterDismiss = onAfterDismiss
        onAfterDismiss = null
        afterDismiss?.invoke()
    }

    /**
     * Every async result checks this first: the binding must still exist, the dialog must be
     * showing and isValid() must hold.
     */
    private fun canHandleAsyncCallback(scene: String): Boolean {
        val canHandle = _binding != null && isShowing && isValid()
        if (!canHandle) {
            LogUtils.w(TAG, "ignore async callback because dialog invalid: scene=$scene")
        }
        return canHandle
    }

    private fun beginLoading(scene: String) {
        if (loadingRefCount == 0) {
            showNormalLoading()
        }
        loadingRefCount += 1
        LogUtils.d(TAG, "beginLoading: scene=$scene, loadingRefCount=$loadingRefCount")
    }

    private fun finishLoading(scene: String) {
        // Extra releases are logged and ignored, so the count never goes below 0.
        if (loadingRefCount <= 0) {
            LogUtils.w(TAG, "finishLoading ignored because loadingRefCount=$loadingRefCount, scene=$scene")
            return
        }
        loadingRefCount -= 1
        LogUtils.d(TAG, "finishLoading: scene=$scene, loadingRefCount=$loadingRefCount")
        if (loadingRefCount == 0) {
            hideNormalLoading()
        }
    }

    /**
     * Drops every outstanding count at once and hides the indicator, but only when something was
     * pending.
     */
    private fun resetLoadingState(scene: String) {
        if (loadingRefCount <= 0) {
            return
        }
        LogUtils.w(TAG, "resetLoadingState: scene=$scene, loadingRefCount=$loadingRefCount")
        loadingRefCount = 0
        hideNormalLoading()
    }

    private fun clearViewCallbacks() {
        // Does nothing once the binding is gone; otherwise it detaches the adapter and stops later
        // radio changes from calling switchTab.
        val currentBinding = _binding ?: return
        currentBinding.rvGiftCards.adapter = null
        currentBinding.rgInputMode.setOnCheckedChangeListener(null)
    }

    private enum class EditTab {
        BASIC_INFO,
        GIFT_CARD,
    }

    /**
     * The when in convert covers both subclasses, and each subclass reports the view type
     * registered for it in GiftCardAdapter.
     */
    private sealed class GiftCardListItem : MultiItemEntity {
        data class Card(val giftCard: GiftCardVO) : GiftCardListItem() {
            override fun getItemType(): Int = ITEM_TYPE_GIFT_CARD
        }

        object BindAction : GiftCardListItem() {
            override fun getItemType(): Int = ITEM_TYPE_BIND_ACTION
        }

        companion object {
            const val ITEM_TYPE_GIFT_CARD = 1
            const val ITEM_TYPE_BIND_ACTION = 2
        }
    }

    /**
     * Inner class so that row clicks can open the bind and unbind dialogs of this dialog.
     */
    private inner class GiftCardAdapter : BaseMultiItemQuickAdapter<GiftCardListItem, BaseViewHolder>(mutableListOf()) {
        init {
            addItemType(GiftCardListItem.ITEM_TYPE_GIFT_CARD, R.layout.item_gift_card_of_member_info)
            addItemType(GiftCardListItem.ITEM_TYPE_BIND_ACTION, R.layout.item_member_edit_bind_gift_card)
        }

        override fun convert(helper: BaseViewHolder, item: GiftCardListItem) {
            when (item) {
                is GiftCardListItem.Card -> bindGiftCardItem(helper, item.giftCard)
                GiftCardListItem.BindAction -> bindGiftCardActionItem(helper)
            }
        }

        private fun bindGiftCardItem(helper: BaseViewHolder, giftCard: GiftCardVO) {
            helper.setText(R.id.tv_card_no, "No.${giftCard.cardNumber.orEmpty()}")
            // Amounts are passed through cents2dollar, with a missing amount treated as 0; a
            // missing createTime is formatted as 0L.
            helper.setText(R.id.tv_balance_value, "$${(giftCard.remainAmount ?: 0).cents2dollar()}")
            helper.setText(R.id.tv_total_value, "$${(giftCard.cumulativeAmount ?: 0).cents2dollar()}")
            helper.setText(R.id.tv_purchase_time_value, TimeUtils.getUSTimeYMD(giftCard.createTime ?: 0L))
            // The unbind click captures this row's card, so the confirmation acts on the card that
            // was shown.
            helper.getView<View>(R.id.tv_unbind).setOnClickListener {
                if (AntiShake.check("unbind_gift_card")) {
                    return@setOnClickListener
                }
                showUnbindGiftCardDialog(giftCard)
            }
        }

        private fun bindGiftCardActionItem(helper: BaseViewHolder) {
            // The whole bind row is clickable, guarded by its own AntiShake key.
            helper.itemView.setOnClickListener {
                if (AntiShake.check("bind_gift_card")) {
                    return@setOnClickListener
                }
                showBindGiftCardDialog()
            }
        }
    }

    companion object {
        private const val TAG = "MemberBindGiftCard"
    }
}
