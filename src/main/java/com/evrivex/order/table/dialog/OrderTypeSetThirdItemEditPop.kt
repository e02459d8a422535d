/*
 * Lets a user add, rename, delete or switch on and off a third-party order channel (an
 * OrderTypeEntity) in a full-screen dialog whose layout depends on the mode passed in. Each action
 * first calls RequestModel on an io thread. On success it changes the same orderTypeEntity object
 * the caller passed in and sends it through SendToContentServer. Only after that second call
 * answers does the dialog run changeListener or changeOpenListener and dismiss itself.
 * chooseMenuId, chooseMenuName and isDefault hold the user's edits between the pickers and the
 * submit buttons.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.OrderTypeEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.PopOrderTypeSetitemThirdEditBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.table.state.OrderTypeSetThirdItemEditEnum
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

/**
 * itemEditEnum picks one of three layouts: CREATE, EDIT_FIXED, or any other value, which is
 * treated as editing a custom channel. orderTypeEntity is changed in place by the success
 * handlers, so the caller's object sees the new values before the listeners are called.
 */
class OrderTypeSetThirdItemEditPop(context: Context,
                                   val itemEditEnum: OrderTypeSetThirdItemEditEnum, // 编辑或者新增
                                   val orderTypeEntity: OrderTypeEntity
) : BaseDialog<PopOrderTypeSetitemThirdEditBinding>(context, R.style.common_dialog, false) {

    /**
     * Called with the changed entity after a create, edit or delete has also been accepted by
     * SendToContentServer. For a delete, the entity arrives with isDel set to 1.
     */
    var changeListener: ((data: OrderTypeEntity) -> Unit)? = null
    /**
     * Called only by the enable switch path in onCommitOrderTypeChange, after both the switch
     * request and the content server update succeed.
     */
    var changeOpenListener: ((data: OrderTypeEntity) -> Unit)? = null

    /**
     * Holds 0 or 1. It mirrors cbSelect through its change listener and is sent as the isDefault
     * parameter by both add and edit.
     */
    var isDefault = 0

    private val shopInfoManger by lazy { GlobalDataManger.shopInfoManger }
    /**
     * Starts from the entity in initActionTitle and is replaced whenever
     * OrderTypeBillOfFareListPop commits a choice. The dialog's own setListener reads the id to
     * decide whether the name is sent at all.
     */
    private var chooseMenuName:String = ""
    private var chooseMenuId:String = ""
    /**
     * The keys are the localized platform names from the current activity's resources. A fixed
     * channel shows a logo only if its name equals one of these strings exactly; any other name
     * leaves ivLogoIcon unchanged.
     */
    private val imgMapList: MutableMap<String, Int> = mutableMapOf(
        Pair(ActivityManager.getInstance().currentActivity().getString(R.string.DoorDash),R.drawable.table_fast_doordash),
        Pair(ActivityManager.getInstance().currentActivity().getString(R.string.UberEats),R.drawable.table_fast_ubereats),
        Pair(ActivityManager.getInstance().currentActivity().getString(R.string.Grubhub),R.drawable.table_fast_grubhub),
    )
    /**
     * initActionTitle must run before initData and setListener, because it copies the menu choice
     * into chooseMenuId and chooseMenuName, which the picker and the submit calls read later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullscreen()
        initActionTitle()
        initData()
        setListener()
    }

    private fun initActionTitle() {
        if (itemEditEnum == OrderTypeSetThirdItemEditEnum.CREATE) {
            binding.tvActionTitle.setText(R.string.third_party_platform_add_orders)// 新增orders
        } else {
            binding.tvActionTitle.setText(R.string.third_party_platform_add_edit_orders)// 编辑orders
            if (itemEditEnum == OrderTypeSetThirdItemEditEnum.EDIT_FIXED) {
                binding.flSbtn.visibility = View.VISIBLE
                // The switch starts from the stored flag, so isEnable 1 shows it open and any
                // other value shows it closed.
                binding.sbtnOpen.isOpen = orderTypeEntity.isEnable == 1
            }
        }
        chooseMenuId = orderTypeEntity.chooseMenuId
        chooseMenuName = orderTypeEntity.chooseMenuName

        // An empty stored menu name shows the "no default menu" text instead of a blank field.
        binding.tvDefaultName.text =  if(orderTypeEntity.chooseMenuName.isEmpty()){
            ""+ResourcesUtils.getString(R.string.order_type_no_default_menu)
        }else{
            ""+orderTypeEntity.chooseMenuName
        }
        binding.etCreteChannel.setHint(R.string.input_name)// 输入名称
        binding.tvDefaultTitle.setText(R.string.order_type_default_menu_title)// 默认菜单
        binding.tvDefaultName.setHint(R.string.order_type_select_default_menu)// 选择默认菜单
        binding.tvCheckTip.setText(R.string.third_party_platform_direct_payment)// 勾选后，来自此三方订单支持直接支付
        binding.btnDelete.setText(R.string.delete)// 删除
        binding.btnSure.setText(R.string.sure)// 确定
    }

    private fun initData() {
        val channelName = orderTypeEntity.name
        // CREATE shows only the search-style input. EDIT_FIXED hides delete and shows the
        // read-only channel row with its logo. Every other mode shows delete and an editable name
        // field.
        if (itemEditEnum == OrderTypeSetThirdItemEditEnum.CREATE) {
            binding.llChannel.visibility = View.GONE
            binding.flSearchInput.visibility = View.VISIBLE
        } else if (itemEditEnum == OrderTypeSetThirdItemEditEnum.EDIT_FIXED) {
            binding.btnDelete.visibility = View.GONE
            binding.flSearchInput.visibility = View.GONE
            binding.llChannelFixed.visibility = View.VISIBLE
            imgMapList.get(channelName)?.let {
                binding.ivLogoIcon.setImageResource(it)
            }
            binding.etEditFixedName.setText(channelName)
            isDefault = orderTypeEntity.isDefault // 是否默认
            binding.cbSelect.isChecked = isDefault == 1
        } else {
            binding.btnDelete.visibility = View.VISIBLE
            binding.llChannel.visibility = View.VISIBLE
            binding.flSearchInput.visibility = View.GONE

            binding.etEditName.setText(channelName)
            binding.tvTitleFirstLogo.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(channelName)) {
                // The round logo shows the first character of the name in upper case, so "bistro"
                // shows "B". An empty name leaves the logo text as it is.
                binding.tvTitleFirstLogo.setText(channelName.substring(0,1).uppercase(Locale.getDefault()))
            }
            isDefault = orderTypeEntity.isDefault // 是否默认
            binding.cbSelect.isChecked = isDefault == 1
        }
    }

    private fun setListener() {
        // A tap outside the details panel closes the dialog without saving.
        binding.flRoot.setOnClickListener {
            dismiss()
        }
        binding.ivBack.setOnClickListener {
            dismiss()
        }
        binding.llDetails.setOnClickListener {
            // 拦截点击，防止穿透到flRoot关闭弹窗
        }

        binding.etCreteChannel.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear button appears only while the create field has text, and clearing it
                // sets the text to "", which hides the button again.
                if (TextUtils.isEmpty(s)) {
                    binding.etCreateClear.visibility = View.GONE
                } else {
                    binding.etCreateClear.visibility = View.VISIBLE
                }
            }

        })
        // The switch is not flipped by touching it directly. Its state is changed in code by the
        // flSbtn handler below, after GrantDialog calls back.
        binding.sbtnOpen.setClickSelectEnabled(false)
        binding.flSbtn.setOnClickListener {
            // The block runs only after GrantDialog's callback for the CtrlOrderType permission.
            // It flips the switch and the entity's isEnable before the request.
            // restoreEnableSwitch flips both back if the request fails.
            GrantDialog.Builder(context, UserPermissionEnum.CtrlOrderType).show {
                val isOpen = binding.sbtnOpen.isOpen
                binding.sbtnOpen.isOpen = !isOpen
                if (isOpen) {
                    orderTypeEntity.isEnable = 0
                } else {
                    orderTypeEntity.isEnable = 1
                }
                onNetworkCommitOrderTypeChange(orderTypeEntity)
            }
        }
        binding.etCreateClear.setOnClickListener {
            binding.etCreteChannel.setText("")
        }
        binding.llCheck.setOnClickListener {
            binding.cbSelect.isChecked = !binding.cbSelect.isChecked
        }
        binding.cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
            isDefault = if (isChecked) {
                1
            } else {
                0
            }
        }
        binding.btnDelete.setOnClickListener {
            ZBSDialogManger.showPrompt(
                context,
                "",
                ResourcesUtils.getString(R.string.third_party_platform_hint_delete_channel)
            ) {
                // A prompt result of 0 leaves the channel as it is. Any other result starts the
                // delete.
                if (it == 0) {
                } else {
                    onNetWorkDeleteChannel()
                }
            }
        }
        binding.btnSure.setOnClickListener {
            // A fixed channel keeps its stored name, so the submit sends orderTypeEntity.name and
            // never reads etEditFixedName.
            if (itemEditEnum == OrderTypeSetThirdItemEditEnum.EDIT_FIXED) {
                val orderType = orderTypeEntity.name
                onNetWorkEditChannel(orderType)
            } else {
                var channel = ""
                if (itemEditEnum == OrderTypeSetThirdItemEditEnum.CREATE) {
                    channel = binding.etCreteChannel.text.toString()
                } else {
                    channel = binding.etEditName.text.toString()
                }
                // An empty name stops the submit with a toast before any loading indicator or
                // request starts.
                if (channel.isEmpty()) {
                    ToastUtil.showToast(ResourcesUtils.getString(R.string.input_name))
                    return@setOnClickListener
                }
                if (itemEditEnum == OrderTypeSetThirdItemEditEnum.CREATE) {
                    onNetWorkAddChannel(channel)
                } else {
                    onNetWorkEditChannel(channel)
                }
            }
        }
        binding.llDefaultName.setOnClickListener {
            val pop = OrderTypeBillOfFareListPop(context,orderTypeEntity)
            pop.setChooseData(chooseMenuId, chooseMenuName)
            // The picker reports its choice here. An empty id means no menu, so the label shows
            // the "not set" text, and the add and edit calls will send an empty menu name.
            pop.commitBlock = setCommitBlock@{ itemName, itemId ->
                chooseMenuId = itemId
                chooseMenuName = itemName
                var nameId = itemId
                binding.tvDefaultName.text = if(nameId.isEmpty()){
                    ""+ResourcesUtils.getString(R.string.order_type_no_set)
                }else{
                    itemName
                }

            }
            pop.show()
        }
    }


    /**
     * 增加渠道
     */
    private fun onNetWorkAddChannel(inputInfo: String) {
        //添加当前选中状态， 名称输入
        val merchantId = GlobalDataManger.shopInfoManger.shopSettingEntity?.merchantId?.toIntOrNull() ?: 0
        val paramsMap: MutableMap<String, Any> = mutableMapOf()
        paramsMap["isDefault"] = isDefault
        paramsMap["merchantId"] = merchantId
        paramsMap["typeName"] = inputInfo
        // The menu name is sent only when a menu id is chosen, so id "" with name "Lunch" sends
        // name "".
        paramsMap["chooseMenuName"] = if(TextUtils.isEmpty(chooseMenuId)){""}else{chooseMenuName}
        paramsMap["chooseMenuId"] = chooseMenuId
        showNormalLoading()
        // The request runs on an io thread and its result is handled on the main thread, where the
        // views and entity are touched.
        RequestModel.getInstance().addChannel(paramsMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess()) {
                    val resultInfo = result.data
                    orderTypeEntity?.let {
                        //修改本地标志位
                        if (resultInfo != null) {
                            // Server values (id, sort, isDefault, menu fields) and fixed local
                            // values are copied onto the caller's entity. The loading indicator is
                            // not hidden here, because onCreateOrChangeOrderType shows it again
                            // and hides it when the content server answers.
                            it.isDefault = resultInfo.isDefault
                            it.merchantId = merchantId.toString()
                            it.name = inputInfo
                            it.id = resultInfo.id
                            it.type = 2
                            it.orderType = 0
                            it.sort = resultInfo.sort
                            it.isEnable = 1
                            it.isDel = 0
                            it.isChange = 1
                            it.chooseMenuId = resultInfo.chooseMenuId ?: ""
                            // As with the request, the menu name is kept only when the returned
                            // menu id is not empty.
                            it.chooseMenuName = if(TextUtils.isEmpty(resultInfo.chooseMenuId)){""}else{resultInfo.chooseMenuName ?: ""}
                            it.createTime = CommonUtil.createTime()
                            this.onCreateOrChangeOrderType(it)
                        }
                    }
                } else {
                    result?.msg?.let { showToast(it) }
                    hideNormalLoading()
                }
            },
                { e ->
                    e?.message?.let {
                        showToast(it)
                    }
                    hideNormalLoading()
                })
    }

    /**
     * 修改渠道
     */
    private fun onNetWorkEditChannel(inputInfo: String) {
        // Without an id there is nothing on the server to edit, so the call returns silently with
        // no toast.
        if (TextUtils.isEmpty(orderTypeEntity.id)) {
            return
        }
        val merchantId = GlobalDataManger.shopInfoManger.shopSettingEntity?.merchantId?.toIntOrNull() ?: 0
        val paramsMap: MutableMap<String, Any> = mutableMapOf()
        paramsMap["isDefault"] = isDefault
        paramsMap["merchantId"] = merchantId
        paramsMap["typeName"] = inputInfo
        paramsMap["chooseMenuName"] = if(TextUtils.isEmpty(chooseMenuId)){""}else{chooseMenuName}
        paramsMap["chooseMenuId"] = chooseMenuId
        val id = orderTypeEntity.id.toInt()
        showNormalLoading()
        RequestModel.getInstance().editChannel(id, paramsMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess()) {
                    orderTypeEntity?.let {
                        // Unlike the add path, the saved values come from the dialog's own state
                        // rather than from result data.
                        it.isDefault = isDefault
                        it.merchantId = merchantId.toString()
                        it.name = inputInfo
                        it.chooseMenuId = chooseMenuId
                        it.chooseMenuName = if(TextUtils.isEmpty(chooseMenuId)){""}else{chooseMenuName}
                        this.onCreateOrChangeOrderType(it)
                    }
                } else {
                    result?.msg?.let { showToast(it) }
                    hideNormalLoading()
                }
            },
                { e ->
                    e?.message?.let {
                        showToast(it)
                    }
                    hideNormalLoading()
                })

    }

    /**
     * 删除渠道
     */
    fun onNetWorkDeleteChannel() {
        // A channel without an id has never been saved, so delete does nothing.
        if (TextUtils.isEmpty(orderTypeEntity.id)) {
            return
        }
        val id = orderTypeEntity.id.toInt()
        showNormalLoading()
        RequestModel.getInstance().deleteChannel(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess()) {
                    //删除渠道完成
                    orderTypeEntity?.let {
                        // The entity is marked deleted before the content server call, so the
                        // caller's object shows isDel 1 even if that later call fails.
                        it.isDel = 1
                        deleteOrderTypeChange(it)
                    }
                } else {
                    result?.msg?.let { showToast(it) }
                    hideNormalLoading()
                }
            },
                { e ->
                    e?.message?.let {
                        showToast(it)
                    }
                    hideNormalLoading()
                })
    }

    /**
     * This is the second step after a successful server call. The dialog closes and changeListener
     * runs only when the content server accepts the change. On failure the loading state is
     * hidden and the dialog stays open.
     */
    private fun onCreateOrChangeOrderType(orderTypeEntity: OrderTypeEntity) {
        showNormalLoading()
        SendToContentServer.updateShopOrderType(orderTypeEntity, object : NetCallback<ResponseProtocol<String>> {
            override fun onResult(result: ResponseProtocol<String>) {
                MainThreadExecutor.runOnMainThread {
                    hideNormalLoading()
                    if (result.code == 1) {
                        changeListener?.invoke(orderTypeEntity)
                        dismiss()
                    }
                }
            }

            override fun onFail(throwable: Throwable) {
                MainThreadExecutor.runOnMainThread {
                    hideNormalLoading()
                    throwable.message?.let { showToast(it) }
                }
            }

            // Loading may be hidden both here and in onResult or onFail, since this callback hides
            // it again after either.
            override fun onComplete() {
                hideNormalLoading()
            }

        })
    }

    /**
     * onResult calls changeListener and dismisses whatever result code comes back. onFail only
     * hides the loading indicator and leaves the dialog open.
     */
    private fun deleteOrderTypeChange(orderTypeEntity: OrderTypeEntity) {
        showNormalLoading()
        SendToContentServer.deleteShopOrderType(orderTypeEntity, object : NetCallback<ResponseProtocol<String>> {
            override fun onResult(result: ResponseProtocol<String>) {
                MainThreadExecutor.runOnMainThread {
                    hideNormalLoading()
                    changeListener?.invoke(orderTypeEntity)
                    dismiss()
                }
            }

            override fun onFail(throwable: Throwable) {
                MainThreadExecutor.runOnMainThread {
                    hideNormalLoading()
                }
            }

            override fun onComplete() {
                hideNormalLoading()
            }

        })
    }
    /**
     * 提交渠道开关状态
     */
    private fun onNetworkCommitOrderTypeChange(changeData: OrderTypeEntity) {
        // A missing or non-numeric id is sent as 0, and isEnable is captured now so a failure can
        // restore the opposite value.
        val id = changeData.id.toIntOrNull() ?: 0
        val isEnable = changeData.isEnable
        showNormalLoading()
        RequestModel.getInstance().orderChannelSwitch(id, isEnable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess()) {
                    onCommitOrderTypeChange(changeData)
                } else {
                    result?.msg?.let { showToast(it) }
                    restoreEnableSwitch(changeData, isEnable)
                    hideNormalLoading()
                }
            },
                { e ->
                    e?.message?.let {
                        showToast(it)
                    }
                    restoreEnableSwitch(changeData, isEnable)
                    hideNormalLoading()
                })
    }

    /**
     * sentEnable is the value that was requested. For example, sending 1 restores isEnable to 0
     * and shows the switch closed.
     */
    private fun restoreEnableSwitch(changeData: OrderTypeEntity, sentEnable: Int) {
        changeData.isEnable = if (sentEnable == 1) 0 else 1
        binding.sbtnOpen.isOpen = changeData.isEnable == 1
    }
    private fun onCommitOrderTypeChange(orderTypeEntity: OrderTypeEntity) {
        showNormalLoading()
        SendToContentServer.updateShopOrderType(orderTypeEntity, object : NetCallback<ResponseProtocol<String>> {
            override fun onResult(result: ResponseProtocol<String>) {
                MainThreadExecutor.runOnMainThread {
                    // On success, loading is hidden here only when the channel was switched off.
                    // When it was switched on, the dialog is dismissed without this call.
                    if (orderTypeEntity.isEnable == 0 || result.code != 1) {
                        hideNormalLoading()
                    }
                    if (result.code == 1) {
                        changeOpenListener?.invoke(orderTypeEntity)
                        dismiss()
                    }
                }
            }

            override fun onFail(throwable: Throwable) {
                MainThreadExecutor.runOnMainThread { hideNormalLoading() }
                // showToast posts to the main thread itself, so it can be called straight from
                // this callback.
                throwable.message?.let { showToast(it) }
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Network callbacks may arrive on any thread, so every toast from this dialog goes through the
     * main thread executor.
     */
    private fun showToast(msg:String){
        MainThreadExecutor.runOnMainThread {
            ToastUtil.showToast(msg)
        }
    }



}
