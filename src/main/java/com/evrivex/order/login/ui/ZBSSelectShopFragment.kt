/*
 * Lets the signed-in account pick a shop and moves into that shop's session. The cached account
 * supplies the header name and avatar. The shop list comes from the presenter's shopManger and is
 * reloaded each time the screen becomes visible. Tapping a shop runs a chain of steps: fetch its
 * tip/tax config, copy the shop onto the cached account info, call loginWithPinCode, fetch the
 * shop-level user, then navigate. The loading indicator stays up from the tap until that last
 * callback or an early error.
 */
package com.evrivex.order.login.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentLoginSelectShopBinding
import com.evrivex.order.login.dialog.ZBSPersionalSettingDialog
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.login.model.ZBSShopModel
import com.evrivex.order.manager.TipTaxSetClientManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.pop.defaultConfig
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.login.adapter.ZBSSelectShopAdapter
import com.evrivex.order.setting.ZBSPersonalInfoSettingFragment
import com.evrivex.order.ui.fragment.base.NewMainFragment
import com.evrivex.order.utils.MainThreadExecutor
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

class ZBSSelectShopFragment : BackFragment() {
    private var _binding: FragmentLoginSelectShopBinding? = null
    /**
     * Non-null view of _binding; it throws if read before initBinding or after onDestroyView has
     * cleared it.
     */
    private val binding get() = _binding!!
    private val shopAdapter by lazy {
        ZBSSelectShopAdapter()
    }

    /**
     * Set only in onAttach, and only when the host context implements
     * ZBSLoginPresenter.PresenterProvider; otherwise it stays null and every ?. call on it is
     * skipped.
     */
    var mLoginPresenter: ZBSLoginPresenter? = null
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentLoginSelectShopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_login_select_shop
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = context.providePresenter()
        }
    }


    @SuppressLint("CheckResult")
    override fun initView() {
        // TextUtils.isEmpty treats both null and "" as empty, so the mobile number is shown
        // whenever username is missing or blank.
        val name = CacheModel.getAccountInfo().username
        if (!TextUtils.isEmpty(name)) {
            binding.nameText.text = name
        } else {
            val phone = CacheModel.getAccountInfo().mobile
            binding.nameText.text = phone
        }
        val avatarUrl = CacheModel.getAccountInfo().headImg
        // A null or empty headImg makes Glide load the bundled default drawable, so both branches
        // still get the circle crop.
        Glide.with(requireContext())
            .load(if (avatarUrl.isNullOrEmpty()) R.drawable.handheld_account_default else avatarUrl)
            .centerCrop()
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .placeholder(R.drawable.handheld_account_default)
            .into(binding.imageView)

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = shopAdapter
        // The adapter gets the same shopManger whose getShopList callback in onSupportVisible only
        // calls notifyDataSetChanged, so the adapter and the list refresh work from this shared
        // manager.
        shopAdapter.shopManger = mLoginPresenter?.shopManger
        recyclerView.addItemDecoration(LinearSpacesItemDecoration(20))
        binding.createShop.setOnClickListener {
            mLoginPresenter!!.backToAccount(5)
        }
        binding.settingDian.setOnClickListener { v ->
            XPopup.Builder(context).defaultConfig().hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop).offsetX(-30).offsetY(20).atView(v)
                .asCustom(
                    ZBSPersionalSettingDialog(requireContext()).apply {
                        // Position 0 pushes the personal info screen on top of this one; position
                        // 1 replaces this screen with ZBSAccountFragment, passing false; any other
                        // position does nothing.
                        clickListener = setClickListener@{ position ->
                            when (position) {
                                0 -> {
                                    start(ZBSPersonalInfoSettingFragment())
                                }

                                1 -> {
                                    replaceFragment(ZBSAccountFragment(), false)
                                }
                            }
                        }
                    }
                )
                .show()

        }

    }

    override fun initAction() {
        super.initAction()

        // The listener is set in initAction, separately from initView, and runs the whole
        // tap-to-enter-shop sequence for the chosen model.
        shopAdapter.onItemClickListener = setOnItemClickListener@{ _, model: ZBSShopModel? ->
            model ?: run {
                ToastUtil.showToast("model is null")
                return@setOnItemClickListener
            }
            // 进行tip和tax设置
            showLoading()
            TipTaxSetClientManager.newInstance()
                .getShopTipTaxConfigByNetWork(model.merchantId.orEmpty()) { bean, error ->
                    MainThreadExecutor.runOnMainThread {
                        // Any non-empty error ends the flow here, which is the only early exit
                        // that has to hide the loading itself.
                        if (!TextUtils.isEmpty(error)) {
                            hideLoading()
                            ToastUtil.showToast(error.toString())
                            return@runOnMainThread
                        }
                        // Without a bean the shop is not made current and payment settings are not
                        // saved, but the flow still continues to the account update below.
                        if (bean != null) {
                            GlobalDataManger.setCurrentShopInfo(model)
                            //保存
                            mLoginPresenter?.loginViewModel?.pinCodeManger?.savePaymentSettings(
                                bean
                            )
                        }
                        mLoginPresenter?.shopManger?.shopModel = model
                        //之后再登录
                        val info = CacheModel.getAccountInfo()
                        // Shop fields are copied onto the cached account and saved before
                        // loginWithPinCode runs, so that call sees the new shopId together with
                        // info.userId.
                        with(info) {
                            shopId = model.merchantId
                            shopName = model.merchantName
                            shopIcon = model.logo
                            shopTelephone = model.concatMobile
                            shopAddress = model.address
                            timeZone = model.timeZone
                            timeZoneName = model.timeZoneName
                            shopLongitude = model.longitude
                            shopLatitude = model.latitude
                            type = model.type
                            level = model.level
                            mid = model.mid
                        }
                        CacheModel.saveAccountInfo(info)
                        GlobalDataManger.userManger
                            .loginWithPinCode(null, info.userId, null)
                        // The loading indicator is hidden here on both success and failure; a
                        // failure shows errorText only when it is non-null.
                        mLoginPresenter?.shopManger?.getAccountInfo(model) { success, errorText, user ->
                            hideLoading()
                            if (!success) {
                                errorText?.let { ToastUtil.showToast(it) }
                                return@getAccountInfo
                            }
                            user?.let {
                                // The user's pinCodeLength is stored on the model, and the model
                                // is then set as the current shop again, so the current shop
                                // carries the length.
                                model.shopPinCodeLength = user.pinCodeLength
                                GlobalDataManger.setCurrentShopInfo(model)
                                // Only a level-1 user with a null or empty pinCode goes to pin
                                // setup; every other user goes to ZBSConnectFragment targeting
                                // NewMainFragment. startWithPop removes this screen from the stack
                                // in both cases.
                                if (user.level == 1) {
                                    ///新建用户没有pinCode，需要输入新的
                                    if (user.pinCode.isNullOrEmpty()) {
                                        startWithPop(BaseFragment.newInstance(ZBSPinSetFragment::class.java))
                                    } else {
                                        startWithPop(
                                            ZBSConnectFragment(
                                                true,
                                                NewMainFragment::class.java
                                            )
                                        )
                                    }
                                } else {
                                    startWithPop(
                                        ZBSConnectFragment(
                                            true,
                                            NewMainFragment::class.java
                                        )
                                    )
                                }

                            }
                            // This runs after any successful account fetch, even when user is null
                            // and no navigation happened.
                            GlobalDataManger.uploadDevicesAppVersion(_mActivity)
                        }
                    }
                }
        }

    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs on every return to visibility, so the list is re-fetched after coming back from
        // settings or other screens.
        showLoading()
        mLoginPresenter?.shopManger?.getShopList {
            hideLoading()
            shopAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding is released, so the RecyclerView stops
        // holding the adapter, which lives on as a lazy property of the fragment.
        _binding?.recyclerView?.adapter = null
        _binding = null
    }
}
