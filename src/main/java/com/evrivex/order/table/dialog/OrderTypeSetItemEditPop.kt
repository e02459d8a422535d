/*
 * A dialog for editing one localized name and saving it to the server: either an order type's name
 * or the to-go quick-remark label. A secondary constructor sets the starting text, a key id and a
 * key type. onCreate then fills the title, the input field and the listeners. On confirm, the code
 * creates or updates a language entry keyed by key type, language id and key id. It then sends the
 * result through SendToContentServer, refreshes the shop's cached language detail, reports the
 * entry id through nameChangeListener and closes the dialog.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.enumtype.LanguageKeyIdLabelEnum
import com.evrivex.enginelib.business.bean.enumtype.LanguageKeyTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getOrderType
import com.evrivex.enginelib.entity.OrderTypeEntity
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.PopOrderTypeSetitemEditBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.ShopInfoManger
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.table.state.OrderTypeSetItemEditEnum
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The primary constructor leaves the lateinit editable unset. One of the secondary constructors
 * must run, or initData throws UninitializedPropertyAccessException when it reads editable.
 */
class OrderTypeSetItemEditPop(
    context: Context,
    val orderTypeSetItemEditEnum: OrderTypeSetItemEditEnum
) : BaseDialog<PopOrderTypeSetitemEditBinding>(context, R.style.common_dialog) {

    /**
     * Called after a successful save with the id of the language entry. It gets 0 when that id
     * cannot be resolved from the cache or from the server response.
     */
    var nameChangeListener: ((Int) -> Unit)? = null

    private val shopInfoManger: ShopInfoManger by lazy { GlobalDataManger.shopInfoManger }

    /**
     * The starting text shown in the input. keyId and keyType, joined with a language id as
     * "keyType_languageId_keyId", address the entry in the shop's language maps.
     */
    private lateinit var editable: String
    private var keyId: Int = 0
    private var keyType: Int = 0

    /**
     * 订单类型编辑
     */
    constructor(
        context: Context,
        orderTypeSetItemEditEnum: OrderTypeSetItemEditEnum,
        orderTypeEntity: OrderTypeEntity
    ) : this(context, orderTypeSetItemEditEnum) {

        // In EDIT_EN and EDIT_CN mode the shop's localized order-type string is read, with false
        // for English and true for Chinese. Any other mode starts from the entity's own name.
        editable =
            if (orderTypeSetItemEditEnum == OrderTypeSetItemEditEnum.EDIT_EN) shopInfoManger.getOrderTypeStr(getOrderType(orderTypeEntity.orderType), false)
            else if (orderTypeSetItemEditEnum == OrderTypeSetItemEditEnum.EDIT_CN) shopInfoManger.getOrderTypeStr(getOrderType(orderTypeEntity.orderType), true)
            else orderTypeEntity.getName()

        // The order type is converted to the server's type id, so the saved entry is keyed by
        // server type rather than the local enum.
        keyId = shopInfoManger.posOrderTypeToServerType(getOrderType(orderTypeEntity.orderType))
        keyType = LanguageKeyTypeEnum.DINING_STYLE.type
    }

    /**
     * 快捷标签 currently support To go
     */
    constructor(
        context: Context,
        orderTypeSetItemEditEnum: OrderTypeSetItemEditEnum,
        labelKeyId: LanguageKeyIdLabelEnum
    ) : this(context, orderTypeSetItemEditEnum) {
        val isCN = orderTypeSetItemEditEnum == OrderTypeSetItemEditEnum.EDIT_CN

        // For EN/CN the to-go text comes from the shop settings, passing an empty string as the
        // second argument. Other modes use the bundled togo string resource. A label other than
        // TOGO shows the literal text "unsupported".
        editable = when (orderTypeSetItemEditEnum) {
            OrderTypeSetItemEditEnum.EDIT_EN,
            OrderTypeSetItemEditEnum.EDIT_CN ->
                if (labelKeyId == LanguageKeyIdLabelEnum.TOGO) shopInfoManger.getLabelToGo(isCN, "")
                else "unsupported"

            else ->
                if (labelKeyId == LanguageKeyIdLabelEnum.TOGO) ResourcesUtils.getString(R.string.togo, isCN)
                else "unsupported"
        }

        keyId = labelKeyId.keyId
        keyType = LanguageKeyTypeEnum.QUICK_REMARK.type
    }

    /**
     * The text watcher is added in setListener after initData has called setText. For that reason
     * initData sets the clear button's visibility itself for the starting text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullscreen()
        initActionTitle()
        initData()
        setListener()
    }

    private fun initActionTitle() {
        val title = StringBuilder(ResourcesUtils.getString(R.string.edit)).append(" ")
        when (orderTypeSetItemEditEnum) {
            OrderTypeSetItemEditEnum.EDIT_EN -> title.append(ResourcesUtils.getString(R.string.english_name))

            OrderTypeSetItemEditEnum.EDIT_CN -> title.append(ResourcesUtils.getString(R.string.chinese_name))

            else -> title.append(ResourcesUtils.getString(R.string.name))

        }
        // The title is "edit" plus the mode-specific name resource. Any colon those resources
        // contain is removed.
        binding.tvActionTitle.text = title.toString().replace(":", "")
        binding.etSearchInput.hint = ResourcesUtils.getString(R.string.input_name)
        binding.btnSure.text = ResourcesUtils.getString(R.string.sure)
    }

    private fun initData() {
        if (!TextUtils.isEmpty(editable)) {
            binding.etSearchInputClear.visibility = View.VISIBLE
        }
        binding.etSearchInput.setText(editable)
        // The 20-character cap applies only to quick-remark labels whose keyId matches an entry of
        // LanguageKeyIdLabelEnum. Order-type names stay unlimited.
        if (LanguageKeyIdLabelEnum.values().map { it.keyId }.contains(keyId) &&
            keyType == LanguageKeyTypeEnum.QUICK_REMARK.type
        ) {
            binding.etSearchInput.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_INPUT_LENGTH_20))
        }
    }

    private fun setListener() {
        // Tapping the root area dismisses the dialog. The empty listener on llDetails takes clicks
        // on the content, so they do not reach the root and close it.
        binding.flRoot.setOnClickListener { dismiss() }
        binding.ivBack.setOnClickListener { dismiss() }
        binding.llDetails.setOnClickListener {}
        binding.etSearchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Keeps the clear button visible only while the field has text, including after the
            // clear button empties it.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    binding.etSearchInputClear.visibility = View.GONE

                } else {
                    binding.etSearchInputClear.visibility = View.VISIBLE
                }
            }

        })
        binding.etSearchInputClear.setOnClickListener {
            binding.etSearchInput.setText("")
        }
        binding.btnSure.setOnClickListener {
            val resultValue = binding.etSearchInput.text
            // Empty input is rejected only when the key type is not QUICK_REMARK and the key id
            // differs from TOGO's. A quick-remark label can therefore be saved empty.
            if (resultValue.isNullOrEmpty() &&
                keyType != LanguageKeyTypeEnum.QUICK_REMARK.type &&
                keyId != LanguageKeyIdLabelEnum.TOGO.keyId
            ) {
                ToastUtil.showToast(R.string.input_name)
                return@setOnClickListener
            }
            onNetworkCommitEditName(resultValue.toString())
        }
    }

    /**
     * Only EDIT_CN maps to "zh-hans". EDIT_EN and the plain name mode both save under "en".
     */
    private fun getLanguageCode(): String {
        return if (orderTypeSetItemEditEnum == OrderTypeSetItemEditEnum.EDIT_CN) "zh-hans"
        else "en"
    }

    private fun onNetworkCommitEditName(resultValue: String) {
        // Takes the id of the first language setting whose code matches. It is null when none
        // matches, which puts "null" into the lookup key below.
        val languageId =
            shopInfoManger.languageSettingList
                .filter { it.code == getLanguageCode() }
                .firstOrNull()?.id

        // Example: keyType 3, languageId "2" and keyId 5 look up "3_2_5". A stored id means the
        // entry exists and is updated; a missing or empty id means it is created.
        val keyLanguageId =
            shopInfoManger.orderTypeLanguageDetail?.keyLanguageIdMap
                ?.get("${keyType}_${languageId}_${keyId}") ?: ""

        val hashMap = mutableMapOf<String, Any>()
        hashMap["keyId"] = keyId
        hashMap["keyType"] = keyType
        // Numeric ids are sent as Int, falling back to 0 when they are missing or not numeric.
        hashMap["languageId"] = languageId?.toIntOrNull() ?: 0
        hashMap["merchantId"] = shopInfoManger.shopInfo?.merchantId?.toIntOrNull() ?: 0
        hashMap["value"] = resultValue
        showNormalLoading()

        if (TextUtils.isEmpty(keyLanguageId)) {//create
            onNetWorkCreate(hashMap)

        } else {//update
            hashMap["id"] = keyLanguageId
            onNetWorkUpdate(hashMap)
        }

    }

    /**
     * On success the new entry id from response.data is stored as "id", and the same map goes on
     * to onCommitEditName. Other failures show the server message, if any, and hide the loading
     * indicator.
     */
    private fun onNetWorkCreate(hashMap: MutableMap<String, Any>) {
        showNormalLoading()
        RequestModel.getInstance()
            .moreLanguageDetailsSetCreate(hashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess()) {
                    hashMap["id"] = response.data
                    onCommitEditName(hashMap)

                } else {
                    val msg = response.msg
                    // a numeric message is the id of an already existing entry, so update it instead
                    if (msg != null && msg.toIntOrNull() != null) {
                        hashMap["id"] = msg
                        onNetWorkUpdate(hashMap)
                    } else {
                        msg?.let { showToast(it) }
                        hideNormalLoading()
                    }
                }
            }, {
                it?.message?.let { msg -> showToast(msg) }
                hideNormalLoading()
            })
    }

    /**
     * The map already carries "id", from the cached lookup or from a numeric create error. Success
     * goes straight to onCommitEditName with it.
     */
    private fun onNetWorkUpdate(hashMap: MutableMap<String, Any>) {
        showNormalLoading()
        RequestModel.getInstance()
            .moreLanguageDetailsSet(hashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess()) {
                    onCommitEditName(hashMap)
                } else {
                    val msg = response.msg
                    msg?.let { showToast(it) }
                    hideNormalLoading()
                }
            }, {
                it?.message?.let { msg -> showToast(msg) }
                hideNormalLoading()
            })
    }

    /**
     * Toasts are posted to the main thread, so this helper can be called from any callback.
     */
    private fun showToast(msg: String) {
        MainThreadExecutor.runOnMainThread {
            ToastUtil.showToast(msg)
        }
    }

    /**
     * The whole request map is sent as JSON to the content server. Its result then updates the
     * local cache, notifies the listener, and on completion hides loading and closes the dialog.
     */
    private fun onCommitEditName(hashMap: Map<String, Any>) {
        SendToContentServer.updateLanguageDetails(
            GsonUtil.jsonToString(hashMap),
            object : NetCallback<ResponseProtocol<String>> {
                override fun onResult(data: ResponseProtocol<String>) {
                    // These casts depend on onNetworkCommitEditName having stored languageId as an
                    // Int and value as a String.
                    val languageId = hashMap["languageId"] as Int
                    val value = hashMap["value"] as String

                    // With no cached language detail, the language settings are reloaded first.
                    // The id is only looked up and reported when the reload succeeds with what ==
                    // 1.
                    if (shopInfoManger.orderTypeLanguageDetail == null) {
                        GlobalDataManger.shopInfoManger
                            .getLanguageSettingList { success, what, any ->
                                if (success) {
                                    if (what == 1) {
                                        MainThreadExecutor.runOnMainThread {
                                            val keyLanguageId =
                                                shopInfoManger.orderTypeLanguageDetail
                                                    ?.keyLanguageIdMap
                                                    ?.get("${keyType}_${languageId}_${keyId}")
                                                    ?.toIntOrNull() ?: 0
                                            nameChangeListener?.invoke(keyLanguageId)
                                            hideNormalLoading()
                                        }

                                    }
                                } else {
                                    MainThreadExecutor.runOnMainThread {
                                        hideNormalLoading()
                                    }
                                }
                            }
                    } else {
                        "${keyType}_${languageId}_${keyId}"
                            .apply {
                                // Prefers the cached id for the key, then the "id" in the map.
                                // Example: no cached entry and "id" = "17" gives 17. Both missing
                                // or non-numeric gives 0.
                                val keyLanguageId = shopInfoManger.orderTypeLanguageDetail
                                    ?.keyLanguageIdMap?.get(this)?.toIntOrNull()
                                    ?: hashMap["id"]?.toString()?.toIntOrNull() ?: 0
                                // Writes the new text into the cached keyLanguageMap, so later
                                // reads show the edited name without a reload.
                                shopInfoManger.orderTypeLanguageDetail?.keyLanguageMap
                                    ?.put(this, value)
                                nameChangeListener?.invoke(keyLanguageId)
                            }
                    }
                }

                override fun onFail(throwable: Throwable?) {
                    // A failure is only logged here. No toast is shown and the listener is not
                    // called.
                    Log.e("info:", throwable?.localizedMessage ?: "报错了")
                }

                // Hiding the loading indicator and dismissing happen on the main thread, because
                // this callback may arrive on another thread.
                override fun onComplete() {
                    MainThreadExecutor.runOnMainThread {
                        hideNormalLoading()
                        dismiss()
                    }
                }

            })
    }

    companion object {
        /**
         * The maximum length, in characters, for quick-remark label input.
         */
        private const val MAX_INPUT_LENGTH_20 = 20
    }
}
