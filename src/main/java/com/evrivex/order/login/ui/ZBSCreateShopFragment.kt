/*
 * Collects a shop name and address, submits them to create a shop, and on success caches the new
 * shop in the account info and opens the success screen. The presenter comes from the host
 * activity in onAttach. Its shopManger holds the draft name and address, so the draft outlives a
 * rebuilt view and initView reads it back. A text watcher copies each edit into that draft and
 * recomputes whether the create button is enabled. The netWorkRequest flag blocks repeat submits
 * until the request fails or, after success, one second passes. After creation, the shop's payment
 * settings are fetched and stored.
 */
package com.evrivex.order.login.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentLoginCreateShopBinding
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.InstallApkUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import com.evrivex.order.bean.pay.PaymentTipBean
import com.evrivex.order.utils.ToastUtil

class ZBSCreateShopFragment : BackFragment() {

    private var _binding: FragmentLoginCreateShopBinding? = null
    /**
     * Valid only between initBinding and onDestroyView; reading it outside that window throws
     * because of the !! on the cleared backing field.
     */
    private val binding get() = _binding!!

    internal var mLoginPresenter: ZBSLoginPresenter? = null
    /**
     * True while a create request is in flight; the click handler checks it first, so a second tap
     * does nothing.
     */
    internal var netWorkRequest = false

    /**
     * Kept so initView can remove the previous watcher before adding a new one; initView runs
     * again each time the fragment is shown, and without this each run would stack another
     * listener.
     */
    private var shopNameWatcher: TextWatcher? = null

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentLoginCreateShopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null // 释放 Views
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ZBSLoginPresenter.PresenterProvider) {
            // Left null if the host is not a provider; every later use goes through ?., so those
            // calls are then skipped.
            mLoginPresenter = (context as ZBSLoginPresenter.PresenterProvider).providePresenter()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refills the fields from the presenter's draft each time the fragment becomes visible
        // again after being hidden.
        if (!hidden) initView()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    override fun initData() {
    }

    override fun initView() {
        binding.selectShopAddressContainer.setOnClickListener {
            onCheckGooglePlayServices {
                // Runs only when the Play services package is installed and reports SUCCESS.
                mLoginPresenter?.backToAccount(6)
            }
        }
        binding.backClickedView.setOnClickListener {
            pop()
        }

        // The address is only displayed here; it is not edited on this screen.
        mLoginPresenter?.shopManger?.createShopAddress?.let {
            binding.shopAddress.text = it
        }

        mLoginPresenter?.shopManger?.createShopName?.let {
            binding.shopNameEditText.setText(it)
        }

        shopNameWatcher?.let { binding.shopNameEditText.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Stores the trimmed text, so a name of only spaces becomes empty and keeps the
                // button disabled.
                mLoginPresenter?.shopManger?.createShopName = s.toString().trim()
                checkSubmitStatus()
            }
        }
        shopNameWatcher = watcher
        binding.shopNameEditText.addTextChangedListener(watcher)

        binding.createShopButton.setOnClickListener {
            if (netWorkRequest) return@setOnClickListener
            netWorkRequest = true
            // Re-reads the field so the submitted name matches what is on screen even if the
            // watcher has not run.
            mLoginPresenter?.shopManger?.createShopName = binding.shopNameEditText.text.toString().trim()
            showLoading()
            mLoginPresenter?.shopManger?.createShop {
                hideLoading()
                // A non-null argument is the error; the flag is cleared at once so the user can
                // tap again.
                if (it != null) {
                    netWorkRequest = false
                    ToastUtil.showToast(it.toString())
                    return@createShop
                }
                // Clears the draft so a later visit to this screen starts empty.
                mLoginPresenter?.shopManger?.createShopName = null
                mLoginPresenter?.shopManger?.createShopAddress = null

                // Copies the created shop's fields into the cached account. A null time zone
                // stays null.
                CacheModel.getAccountInfo().apply {
                    shopId = mLoginPresenter?.shopManger?.shopModel?.id
                    shopName = mLoginPresenter?.shopManger?.shopModel?.merchantName
                    shopIcon = mLoginPresenter?.shopManger?.shopModel?.logo
                    shopTelephone = mLoginPresenter?.shopManger?.shopModel?.concatMobile
                    shopAddress = mLoginPresenter?.shopManger?.shopModel?.address
                    timeZone = mLoginPresenter?.shopManger?.shopModel?.timeZone
                    timeZoneName = mLoginPresenter?.shopManger?.shopModel?.timeZoneName
                }.let {
                    CacheModel.saveAccountInfo(it)
                    initPaymentSetting()
                    startWithPop(ZBSCreateShopSuccessFragment())
                    // The flag stays set for one second after success, so taps during the screen
                    // change do not submit again.
                    binding.createShopButton.postDelayed({
                        netWorkRequest = false
                    }, 1000)
                }
            }
        }
        // Sets the initial enabled state from the restored draft, e.g. name "Cafe" with no address
        // leaves the button disabled.
        checkSubmitStatus()
    }


    private fun onCheckGooglePlayServices(block: () -> Unit) {
        // With the package absent, only an install hint is shown and the callback does nothing.
        if (!InstallApkUtils.checkApkExist("com.google.android.gms")) {
            ZBSDialogManger.showDialog(
                context,
                resources.getString(R.string.msg_tip_content),
                resources.getString(R.string.please_install_google_services), false
            ) {

            }
        } else {
            // Installed but not usable: the dialog below offers to open its settings instead of
            // running the block.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(_mActivity) == ConnectionResult.SUCCESS) {
                block.invoke()
            } else {
                ZBSDialogManger.showDialog(
                    context,
                    resources.getString(R.string.msg_tip_content),
                    resources.getString(R.string.open_google_service)
                ) {
                    // On a true result, opens the system app-details page for the Play services
                    // package.
                    if (it) {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        );
                        val appPkgName = "com.google.android.gms"
                        val uri = Uri.fromParts("package", appPkgName, null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    private fun checkSubmitStatus() {
        val address = mLoginPresenter?.shopManger?.createShopAddress
        val name = mLoginPresenter?.shopManger?.createShopName
        // Both fields must be non-empty; TextUtils.isEmpty treats null as empty too.
        binding.createShopButton.isEnabled = !TextUtils.isEmpty(address) && !TextUtils.isEmpty(name)
    }


    fun initPaymentSetting() {
        // 存储支付方式设置
        val accountInfo = CacheModel.getAccountInfo() ?: return
        // Relies on the shop id that the success path copied into the cached account just before
        // calling this.
        if (accountInfo.shopId.isNullOrEmpty()) return

        mLoginPresenter?.shopManger?.getPaymentSettings(accountInfo.shopId) { success, _, paymentTipBean ->
            if (!success) return@getPaymentSettings
            paymentTipBean?.let { newBean ->
                // 数据迁移：如果存在旧版设置，转换为新版格式
                val oldBean = CacheModel.getPaymentSettingsBean()
                // The old cached bean and the fetched one both go to the converter and its result
                // is saved; with no cached bean the fetched one is saved unchanged.
                CacheModel.savePaymentSettings(
                    if (oldBean != null) PaymentTipBean.convertOldTipOptionToNewTipOption(oldBean, newBean) else newBean
                )
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_login_create_shop
    }

    override fun initPresenter() {
    }
}
