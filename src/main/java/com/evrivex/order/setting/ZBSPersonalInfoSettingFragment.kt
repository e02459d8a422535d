/*
 * Shows the signed-in user's account settings: the merchant line, name, masked phone, avatar and
 * PIN state, plus buttons for editing, PIN, refresh and logout, and a clock-in panel on the right.
 * The login presenter comes from the host activity in onAttach, and initPresenter seeds its
 * personal info manager with the cached account. initData fetches the profile and today's tip
 * totals, while initView fills the static texts and wires the buttons each time the view is shown.
 * A fetched profile is written back to CacheModel and broadcast as a PersonalInfoUpdateEvent on
 * the activity-scoped event bus.
 */
package com.evrivex.order.setting

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.attendance.ui.SmartClockInOutFragment
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.databinding.FragmentPersonalInfoSettingBinding
import com.evrivex.order.event.MainEvent
import com.evrivex.order.event.PersonalInfoUpdateEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.login.model.ZBSPersonalInfoManger
import com.evrivex.order.login.model.ZBSPersonalModel
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.setting.dialog.PinVerifyDialog
import com.evrivex.order.setting.pop.TipTaxSettingPop
import com.evrivex.order.ui.fragment.base.BackFragment
import java.math.BigDecimal
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

@Suppress("SetTextI18n")
class ZBSPersonalInfoSettingFragment : BackFragment() {

    /**
     * Set in initBinding and cleared in onDestroyView, so asynchronous callbacks read this
     * nullable field rather than binding.
     */
    private var _binding: FragmentPersonalInfoSettingBinding? = null
    /**
     * Stays null when the host does not implement PresenterProvider; every use is null-safe, so
     * those actions then do nothing.
     */
    var mLoginPresenter : ZBSLoginPresenter? = null
    private var showTodayTip = false
    /**
     * Both totals start as "0" and are replaced only by the callbacks in initData.
     */
    private var todayTipWithPos = "0"
    private var todayTipWithOOAndGift = "0"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = context.providePresenter()
        }
    }

    /**
     * Reapplies the localized button texts each time the fragment becomes visible, so they follow
     * a language change.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        initLanguageData()
    }

    /**
     * Throws if read before initBinding or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentPersonalInfoSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getLayoutResource() = R.layout.fragment_personal_info_setting

    override fun initPresenter() {
        mLoginPresenter?.personalInfoManger?.accountInfo = CacheModel.getAccountInfo()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs initView again whenever the fragment is shown, which rewires the listeners and
        // calls loadRootFragment again.
        if (!hidden) {
            initView()
        }
    }
    override fun initData() {
        loadPersonalInfo()
        SendToContentServer.getTodayTipsTotal(CacheModel.getAccountInfo().userId, object : NetCallback<ResponseProtocol<String>> {
            override fun onComplete() {

            }

            override fun onFail(e: Throwable?) {

            }

            override fun onResult(data: ResponseProtocol<String>?) {
                // A null response or null data resets the total to "0", while onFail leaves the
                // previous value unchanged.
                todayTipWithPos = data?.data?:"0"
            }
        })
        try {
            // The value is divided by 100 with scale 2, rounding half up: 1234 gives "12.34" and 5
            // gives "0.05".
            mLoginPresenter?.personalInfoManger?.getTipsWithOOAndGift{
                // Amount arrives in cents
                todayTipWithOOAndGift = BigDecimal(it).divide( BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString()
            }
        }catch (e: Error) {

        }

    }

    override fun initView() {
        // The merchant name and mid are joined by six spaces, and either missing part becomes an
        // empty string.
        binding.tvMerchantInfo.text =
            (GlobalDataManger.shopInfoManger.shopInfo?.merchantName ?: "") + "      " + (GlobalDataManger.shopInfoManger
                .shopInfo?.mid ?: "")

        val userEntity = GlobalDataManger.userManger.userEntity
        // hasPin is captured when initView runs, so the click listener below keeps this value
        // until initView runs again, although the dialog reads the current pin.
        val hasPin = !TextUtils.isEmpty(userEntity?.pinCode)
        if (hasPin) {
            binding.pinMarkDesTextView.text = "******"
            binding.edit2TextView.setText(R.string.modify)
        } else {
            binding.edit2TextView.setText(R.string.setting)
        }

        binding.edit2TextView.setOnClickListener {
            // If PIN is already set, verify it first. Otherwise, go directly to setting.
            if (hasPin) {
                val pin = GlobalDataManger.userManger.userEntity?.pinCode
                val dialog = PinVerifyDialog(pin, requireContext())
                // Navigates only when the dialog reports a successful verification.
                dialog.confirmBlock = { it ->
                    if (it) {
                        mLoginPresenter?.backToAccount(11)
                    }
                }
                XPopupExt.show(dialog)
            } else {
                mLoginPresenter?.backToAccount(11)
            }
        }
        binding.backClickedView.setOnClickListener {
            pop()
        }
        binding.exitTextView.setOnClickListener {
            // The fragment is popped first, then QUIT_AUTO goes to the current activity's bus,
            // then the settings manager is notified.
            pop()
            EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current())
                .post(MainEvent(MainEvent.QUIT_AUTO))

            SettingManger.noticeCloseScreensaverWithSignout()
        }
        binding.edit1TextView.setOnClickListener {
            // Carries the cached shop and user IDs as query parameters, inserted without URL
            // encoding.
            val settingUrl =
                ApiConstants.H5_SETTING_HOST + "?type=account&merchantId=${CacheModel.getAccountInfo()?.shopId}&userId=${CacheModel.getAccountInfo()?.userId}"
            XPopupExt.show(
                TipTaxSettingPop(
                    requireContext(),
                    settingUrl,
                    showDes = true,
                    R.string.please_scan_to_edit
                )
            )
        }
        binding.refreshButton.setOnClickListener {
            loadPersonalInfo()
        }

        // Embeds SmartClockInOutFragment in the right-hand container.
        loadRootFragment(
            binding.flRightContainer.id,
            BackFragment.newInstance(SmartClockInOutFragment::class.java)
        )
    }

    private fun initLanguageData() {
        binding.backText.setText(R.string.back)
        binding.edit1TextView.setText(R.string.edit)
        binding.exitTextView.setText(R.string.logout_text)
    }

    private fun loadPersonalInfo() {
        // Paired with hideLoading in the callback, which runs whether or not a model arrives.
        showLoading()
        mLoginPresenter?.personalInfoManger?.getPersonalInfo(object : ZBSPersonalInfoManger.PersonalInfoCallback {
            override fun onCallback(personModel: ZBSPersonalModel?) {
                hideLoading()
                if (personModel != null) {
                    // When the view is already gone, the UI updates are skipped, but the cache
                    // update and the event below still happen.
                    _binding?.let { binding ->
                    binding.nameText.text = personModel.username
                    try {
                        // Indices 3 to 6 are masked, so "13812345678" becomes "138****5678"; a
                        // number shorter than 7 characters throws, and the raw number is shown
                        // instead.
                        binding.phoneTextView.text =
                            personModel.mobile?.replaceRange(3, 7, "****")?.toString()
                    } catch (e: Throwable) {
                        binding.phoneTextView.text = personModel.mobile
                    }

                    // A null or empty headImg falls back to the default icon, and the image is
                    // center-cropped, then clipped to a circle.
                    Glide.with(AppManager.getApplication()).load(
                        personModel.headImg?.takeIf { it.isNotEmpty() } ?: R.drawable.icon_account_default
                    ).centerCrop().apply(RequestOptions.bitmapTransform(
                        CircleCrop()
                    )).into(binding.imageView)
                    }

                    CacheModel.updateAccountInfo(personModel)
                    EventBusActivityScope.getDefault(_mActivity)
                        .post(PersonalInfoUpdateEvent(personModel))
                }
            }

        })
    }

    private fun showTip(){
    }
}
