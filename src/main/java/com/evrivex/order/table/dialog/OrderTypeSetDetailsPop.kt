/*
 * Shows and edits the settings of one order type in a fullscreen dialog: its English and Chinese
 * titles, its on/off switch, its default menu, the to-go label and, for the no-table dine-in type,
 * three shop-wide table flags. Each switch row first goes through GrantDialog, then flips the
 * switch and its backing field at once, then commits in two steps: a RequestModel call run on an
 * io thread, followed by a SendToContentServer call. The switch is put back only if that first
 * step fails or reports no success. Results reach the owner through ChangeListener. Name edits are
 * also posted as ShopInfoChangeEvent on the activity-scoped EventBus, which this dialog listens to
 * between onCreate and dismiss to refresh its switches.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.enumtype.LanguageKeyIdLabelEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getOrderType
import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.enginelib.entity.OrderTypeEntity
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.ChannelType
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.PopOrderTypeSetDetailsBinding
import com.evrivex.order.event.ShopInfoChangeEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.ShopInfoManger
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.table.state.OrderTypeSetItemEditEnum
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the order type being edited; toggles and the menu picker change this same orderTypeEntity
 * object in place, so any caller holding it sees those changes.
 */
class OrderTypeSetDetailsPop constructor(context: Context, val orderTypeEntity: OrderTypeEntity) : BaseDialog<PopOrderTypeSetDetailsBinding>(context, R.style.common_dialog) {

    /**
     * Set through setChangeListener; while it is null, every callback to the owner is skipped.
     */
    private var changeListener: ChangeListener? = null

    private val shopInfoManger: ShopInfoManger by lazy {
        GlobalDataManger.shopInfoManger
    }

    /**
     * Set just before each commit: true only for the general sbtnOpen toggle and false for the
     * other toggles. onCommitOrderTypeChange reads it after the content server returns code 1 to
     * decide whether to close the dialog.
     */
    private var isNeedDismiss = false

    /**
     * Stays null until a getShopSettings call returns a non-null entity; until then the three
     * dine-in table toggles do nothing, because their listeners run inside shopSetting?.let.
     */
    private var shopSetting: MerchantSettingEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullscreen()
        // Registration uses the bus of whichever activity is current now, and dismiss looks it up
        // the same way, so the unregister only matches while the same activity is still current.
        EventBusActivityScope.getDefault(ActivityManager.getInstance().currentActivity()).register(this)
        initActionTitle()
        initView()
        setListener()

    }

    /**
     * Reached from the back button, a tap on the root and a successful general switch commit;
     * unregisters from the bus before the base dismiss runs.
     */
    override fun dismiss() {
        EventBusActivityScope.getDefault(ActivityManager.getInstance().currentActivity()).unregister(this)
        super.dismiss()
    }

    fun initActionTitle() {
        val orderTypeName = orderTypeEntity.name
        val setting = ResourcesUtils.getString(R.string.setting)
        // For example, an entity named Pickup and a setting string of Setting give "Pickup
        // Setting"; this is called again after each name edit.
        binding.tvActionTitle.text = "$orderTypeName $setting"
    }

    private fun initView() {
        // set text
        binding.let {
            it.tvTitleEn.setText(R.string.english_name)
            it.tvTitleZh.setText(R.string.chinese_name)
            it.tvTitleDefaultMenu.setText(R.string.order_type_default_menu_title)
            it.tvTitleNoTableMode.setText(R.string.tableless_mode)
            it.tvTitleOnlyOpenTable.setText(R.string.only_open_table)
            it.tvTitleInputManNum.setText(R.string.open_table_input_man_num)
            it.tvTitleAutoClear.setText(R.string.auto_clear)


            it.tvTogoEn.setText(R.string.english_name)
            it.tvTogoCn.setText(R.string.chinese_name)
        }

        // The no-table dine-in type hides the general switch and uses sbtnNoTableMode instead,
        // which initDineInView sets from the same isEnable flag; for every other type the switch
        // is on only when isEnable is exactly 1.
        if (orderTypeEntity.orderType == ChannelMethod.DineinNoTable.type) {
            binding.sbtnOpen.visibility = View.GONE
        } else {
            binding.sbtnOpen.visibility = View.VISIBLE
            binding.sbtnOpen.isOpen = orderTypeEntity.isEnable == 1
        }

        // An empty or null chosen menu id shows the no-default-menu text; otherwise the menu name
        // is shown, or an empty string if that name is null.
        binding.tvDefaultName.text = if (TextUtils.isEmpty(orderTypeEntity.getChooseMenuId())) {
            ResourcesUtils.getString(R.string.order_type_no_default_menu)
        } else {
            orderTypeEntity.getChooseMenuName() ?: ""
        }

        showEnTitle()
        showCnTitle()
        showLabelToGo()
        // Only the no-table dine-in branch shows extra rows; every other branch leaves the layout
        // as it is.
        when (orderTypeEntity.orderType) {
            ChannelMethod.Pickup.type -> {

            }

            ChannelMethod.Walkin.type -> {

            }

            ChannelMethod.Delivery.type -> {

            }

            // dine-in settings rows
            ChannelMethod.DineinNoTable.type -> {
                initDineInView()
            }
            else -> {

            }
        }

    }

    fun showEnTitle() {
        // Non-platform types take the title from the shop manager through the same call
        // showCnTitle makes, but with false where showCnTitle passes true; platform types show the
        // entity's own name.
        val title = if (orderTypeEntity.type != ChannelType.Platform.type) {
            GlobalDataManger.shopInfoManger
                    .getOrderTypeStr(orderTypeEntity.orderType.getOrderType(), false)
        } else {
            orderTypeEntity.name
        }
        binding.tvTitle.text = title
    }

    fun showCnTitle() {
        binding.tvTitleCn.text = GlobalDataManger.shopInfoManger
            .getOrderTypeStr(orderTypeEntity.orderType.getOrderType(), true)
    }

    fun showLabelToGo() {
        val globalDataManger = GlobalDataManger.shopInfoManger
        val isShowingShow =
            when (orderTypeEntity.orderType.getOrderType()) {
                OrderTypeEnum.DINE_IN -> {
                    true
                }
                OrderTypeEnum.DINE_IN_NOTABLE -> {
                    true
                }
                else -> {
                    false
                }
            }
        binding.llTogoContainer.visibility = if (isShowingShow) View.VISIBLE else View.GONE
        if (isShowingShow) {
            // Both texts come from getLabelToGo with an empty second argument: false for the
            // tvTogoTitle row and true for the Cn row.
            binding.tvTogoTitle.text = globalDataManger.getLabelToGo(false, "")
            binding.tvTogoTitleCn.text = globalDataManger.getLabelToGo(true,"")
        }
    }

    /**
     * Shows the delivery fee row and, once shop settings load, writes maxDelivery and
     * minOrderAmount joined by a comma. For example, 5 and 20 give "5, 20"; a null
     * deliverySettingVO prints null for both values.
     */
    private fun initDeliveryView() {
        binding.llDeliveryFee.visibility = View.VISIBLE
        shopInfoManger.getShopSettings {
            val shopSettingEntity = shopInfoManger.shopSettingEntity
            if (shopSettingEntity != null) {
                shopSetting = shopSettingEntity
                // The text is written through MainThreadExecutor, so the view is touched on the
                // main thread whichever thread runs the settings callback.
                MainThreadExecutor.runOnMainThread {
                    binding.tvDeliveryFee.text =
                        "${shopSetting?.deliverySettingVO?.maxDelivery}, ${shopSetting?.deliverySettingVO?.minOrderAmount}"
                }
            }
        }
    }

    /**
     * Reveals the dine-in rows and sets the no-table switch at once from isEnable, then fills the
     * three table switches from a fresh shop settings fetch. onEvent also runs this again on
     * SHOP_SETTING.
     */
    private fun initDineInView() {
        binding.llNoTableMode.visibility = View.VISIBLE
        binding.llOnlyOpenTable.visibility = View.VISIBLE
        binding.llInputManNum.visibility = View.VISIBLE
        binding.llAutoClearTable.visibility = View.VISIBLE
        binding.llDefaultName.visibility = View.VISIBLE
        binding.sbtnNoTableMode.isOpen = orderTypeEntity.isEnable == 1
        shopInfoManger.getShopSettings {
            val shopSettingEntity = shopInfoManger.shopSettingEntity
            if (shopSettingEntity != null) {
                shopSetting = shopSettingEntity
                MainThreadExecutor.runOnMainThread {
                    // The fetch ends asynchronously, so the update is skipped if _binding is null
                    // by the time it returns.
                    if (_binding == null) return@runOnMainThread
                    // Each flag counts as on only when it equals 1; a null shopSetting leaves all
                    // three switches off.
                    binding.sbtnOnlyOpenTable.isOpen = shopSetting?.isOnlyOpenTable == 1
                    binding.sbtnInputManNum.isOpen = shopSetting?.isOpenTableInputManNum == 1
                    binding.sbtnAutoClearTable.isOpen = shopSetting?.isAutoClearTable == 1
                }
            }
        }

    }

    private fun setListener() {
        // Tapping the fullscreen root outside the panel closes the dialog. llDetails gets an empty
        // click listener so that taps on the panel are consumed there and do not reach flRoot.
        binding.flRoot.setOnClickListener {
            dismiss()
        }
        binding.ivBack.setOnClickListener { dismiss() }
        binding.llDetails.setOnClickListener { }
        // Editing the English name goes through GrantDialog with CtrlOrderType. After
        // OrderTypeSetItemEditPop reports a change, the title and action title are refreshed on
        // the main thread, the owner is told and other listeners receive SHOP_ORDER_TYPE_LANGUAGE.
        binding.llEnEdit.setOnClickListener {
            GrantDialog.Builder(context, *arrayOf(
                UserPermissionEnum.CtrlOrderType
            )).show({
                OrderTypeSetItemEditPop(context, OrderTypeSetItemEditEnum.EDIT_EN, orderTypeEntity).apply {
                    nameChangeListener = setNameChangeListener@{ _ ->
                        MainThreadExecutor.runOnMainThread {
                            showEnTitle()
                            initActionTitle()
                            changeListener?.onNameChange()
                            EventBusActivityScope.getDefault(ActivityManager.getInstance().currentActivity()).post(
                                ShopInfoChangeEvent(ShopInfoChangeEvent.SHOP_ORDER_TYPE_LANGUAGE)
                            )
                        }
                    }
                    show()
                }
            })
        }
        // Same flow as the English edit, except that it refreshes the Chinese title.
        binding.llCnEdit.setOnClickListener {
            GrantDialog.Builder(context, *arrayOf(
                UserPermissionEnum.CtrlOrderType
            )).show({
                OrderTypeSetItemEditPop(context, OrderTypeSetItemEditEnum.EDIT_CN, orderTypeEntity).apply {
                    nameChangeListener = setNameChangeListener@{ _ ->
                        MainThreadExecutor.runOnMainThread {
                            showCnTitle()
                            initActionTitle()
                            changeListener?.onNameChange()
                            EventBusActivityScope.getDefault(ActivityManager.getInstance().currentActivity()).post(
                                ShopInfoChangeEvent(ShopInfoChangeEvent.SHOP_ORDER_TYPE_LANGUAGE)
                            )
                        }
                    }
                    show()
                }
            })
        }
        // With the switch's own click selection turned off, its state changes only through the row
        // listener below.
        binding.sbtnNoTableMode.setClickSelectEnabled(false)
        binding.llNoTableMode.setOnClickListener {
            GrantDialog.Builder(context, *arrayOf(
                UserPermissionEnum.CtrlOrderType
            )).show({
                // The no-table switch keeps the dialog open after a successful commit.
                isNeedDismiss = false
                val isOpen = binding.sbtnNoTableMode.isOpen
                // The change is applied before the request. For example, isOpen true turns the
                // switch off and sets isEnable to 0 now; if the first request fails, the callback
                // turns the switch back on and sets isEnable back to 1.
                binding.sbtnNoTableMode.isOpen = !isOpen
                if (isOpen) {
                    orderTypeEntity.isEnable = 0
                } else {
                    orderTypeEntity.isEnable = 1
                }
                onNetworkCommitOrderTypeChange(orderTypeEntity) {
                    binding.sbtnNoTableMode.isOpen = isOpen
                    orderTypeEntity.isEnable = if (isOpen) 1 else 0
                }
            })
        }

        binding.sbtnOpen.setClickSelectEnabled(false)
        binding.flSbtn.setOnClickListener {
            GrantDialog.Builder(context, *arrayOf(
                UserPermissionEnum.CtrlOrderType
            )).show({
                // Unlike the no-table switch, a successful commit of the general switch closes the
                // dialog through onCommitOrderTypeChange.
                isNeedDismiss = true
                val isOpen = binding.sbtnOpen.isOpen
                binding.sbtnOpen.setOpen(!isOpen)
                if (isOpen) {
                    orderTypeEntity.isEnable = 0
                } else {
                    orderTypeEntity.isEnable = 1
                }
                onNetworkCommitOrderTypeChange(orderTypeEntity) {
                    binding.sbtnOpen.setOpen(isOpen)
                    orderTypeEntity.isEnable = if (isOpen) 1 else 0
                }
            })
        }

        binding.sbtnOnlyOpenTable.setClickSelectEnabled(false)
        binding.llOnlyOpenTable.setOnClickListener {
            GrantDialog.Builder(context, *arrayOf(
                UserPermissionEnum.CtrlDinein
            )).show({
                // The three dine-in table toggles use CtrlDinein and edit the shared shopSetting
                // object in place before the request, so the map that gets sent holds the new
                // value.
                val isOpen = binding.sbtnOnlyOpenTable.isOpen
                shopSetting?.let {
                    binding.sbtnOnlyOpenTable.isOpen = !isOpen
                    isNeedDismiss = false
                    if (isOpen) {
                        it.isOnlyOpenTable = 0
                    } else {
                        it.isOnlyOpenTable = 1
                    }
                    onNetworkCommitMerchantSettingChange(it) {
                        binding.sbtnOnlyOpenTable.isOpen = isOpen
                    }
                }
            })
        }

        binding.sbtnInputManNum.setClickSelectEnabled(false)
        binding.llInputManNum.setOnClickListener {
            GrantDialog.Builder(context, *arrayOf(
                UserPermissionEnum.CtrlDinein
            )).show({
                // Same pattern as the only-open-table row, applied to isOpenTableInputManNum.
                val isOpen = binding.sbtnInputManNum.isOpen
                shopSetting?.let {
                    binding.sbtnInputManNum.isOpen = !isOpen
                    isNeedDismiss = false
                    if (isOpen) {
                        it.isOpenTableInputManNum = 0
                    } else {
                        it.isOpenTableInputManNum = 1
                    }
                    onNetworkCommitMerchantSettingChange(it) {
                        binding.sbtnInputManNum.isOpen = isOpen
                    }
                }
            })
        }

        binding.sbtnAutoClearTable.setClickSelectEnabled(false)
        binding.llAutoClearTable.setOnClickListener {
            GrantDialog.Builder(context, *arrayOf(
                UserPermissionEnum.CtrlDinein
            )).show({
                // Same pattern as the only-open-table row, applied to isAutoClearTable.
                val isOpen = binding.sbtnAutoClearTable.isOpen
                shopSetting?.let {
                    binding.sbtnAutoClearTable.isOpen = !isOpen
                    isNeedDismiss = false
                    if (isOpen) {
                        it.isAutoClearTable = 0
                    } else {
                        it.isAutoClearTable = 1
                    }
                    onNetworkCommitMerchantSettingChange(it) {
                        binding.sbtnAutoClearTable.isOpen = isOpen
                    }
                }
            })
        }

        // The default menu picker opens without a permission dialog and changes only the entity
        // held here; this dialog sends no request for it.
        binding.llDefaultName.setOnClickListener {
            OrderTypeBillOfFareListPop(context, orderTypeEntity).apply {
                setChooseData(orderTypeEntity.getChooseMenuId(), orderTypeEntity.getChooseMenuName())
                commitBlock = setCommitBlock@{ name, id ->
                    orderTypeEntity.setChooseMenuId(id)
                    orderTypeEntity.setChooseMenuName(name)
                    this@OrderTypeSetDetailsPop.binding.tvDefaultName.text =
                            if (TextUtils.isEmpty(id)) {
                                ResourcesUtils.getString(R.string.order_type_no_set)
                            } else {
                                orderTypeEntity.getChooseMenuName() ?: ""
                            }

                }
                show()
            }
        }
        // The to-go rows edit a language label keyed by TOGO rather than a field of the order
        // type.
        binding.llTogoEnEdit.setOnClickListener {
            showEditPop(OrderTypeSetItemEditEnum.EDIT_EN)
        }
        binding.llTogoCnEdit.setOnClickListener {
            showEditPop(OrderTypeSetItemEditEnum.EDIT_CN)
        }
    }
    /**
     * After an edit of the to-go label, the label rows are refreshed and the same notifications as
     * a name edit are sent.
     */
    private fun showEditPop(type: OrderTypeSetItemEditEnum) {
        OrderTypeSetItemEditPop(context, type, LanguageKeyIdLabelEnum.TOGO).apply {
            nameChangeListener = setNameChangeListener@{ _ ->
                MainThreadExecutor.runOnMainThread {
                    showLabelToGo()
                    changeListener?.onNameChange()
                    EventBusActivityScope.getDefault(ActivityManager.getInstance().currentActivity()).post(
                        ShopInfoChangeEvent(ShopInfoChangeEvent.SHOP_ORDER_TYPE_LANGUAGE)
                    )
                }
            }
            show()
        }
    }

    /**
     * First commit step for isEnable. The id string is parsed to Int, so "12" gives 12 and
     * anything non-numeric gives 0. On success, loading stays shown because
     * onCommitOrderTypeChange takes it over; on a non-success reply or an error, the message is
     * toasted, loading is hidden and callBack undoes the change made before the request.
     */
    private fun onNetworkCommitOrderTypeChange(changeData: OrderTypeEntity, callBack: () -> Unit) {
        val id = changeData.id.toIntOrNull() ?: 0
        val enable = changeData.isEnable
        showNormalLoading()

        RequestModel.getInstance()
            .orderChannelSwitch(id, enable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    onCommitOrderTypeChange(changeData)
                } else {
                    it.msg?.let { it1 -> showToast(it1) }
                    hideNormalLoading()
                    callBack()
                }
            }, {
                it?.message?.let { it1 -> showToast(it1) }
                hideNormalLoading()
                callBack()
            })
    }

    /**
     * Second step: pushes the whole entity through SendToContentServer. Loading is hidden on any
     * result, but only code 1 notifies the owner and, when isNeedDismiss is true, closes the
     * dialog. A failure only shows a toast.
     */
    private fun onCommitOrderTypeChange(orderTypeEntity: OrderTypeEntity) {
        showNormalLoading()
        SendToContentServer.updateShopOrderType(
            orderTypeEntity,
            object : NetCallback<ResponseProtocol<String>> {
                override fun onResult(data: ResponseProtocol<String>?) {
                    // UI work in these callbacks goes through MainThreadExecutor so it runs on the
                    // main thread.
                    MainThreadExecutor.runOnMainThread {
                        hideNormalLoading()
                    }
                    if (data?.code != 1) return
                    changeListener?.onOrderTypeEnableChange(
                        orderTypeEntity
                    )
                    if (isNeedDismiss) {
                        MainThreadExecutor.runOnMainThread {
                            dismiss()
                        }
                    }
                }

                override fun onFail(e: Throwable) {
                    e.message?.let { showToast(it) }
                    MainThreadExecutor.runOnMainThread {
                        hideNormalLoading()
                    }
                }

                override fun onComplete() {}
            })
    }

    private fun onNetworkCommitMerchantSettingChange(
        merchantSettingEntity: MerchantSettingEntity,
        callBack: () -> Unit
    ) {
        // LinkedHashMap keeps the keys in insertion order. All three table flags are sent
        // together, so one toggle also resends the current values of the other two.
        val map: LinkedHashMap<String, Int> = LinkedHashMap()
        map["isAutoClearTable"] = merchantSettingEntity.isAutoClearTable
        map["isOnlyOpenTable"] = merchantSettingEntity.isOnlyOpenTable
        map["isOpenTableInputManNum"] = merchantSettingEntity.isOpenTableInputManNum
        // A non-numeric merchantId is sent as 0.
        val merchantId = merchantSettingEntity.merchantId.toIntOrNull() ?: 0
        map["merchantId"] = merchantId
        showNormalLoading()

        RequestModel.getInstance()
            .merchantSet(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    onCommitMerchantSettingChange(merchantSettingEntity)
                } else {
                    it.msg?.let { it1 -> showToast(it1) }
                    hideNormalLoading()
                    callBack()
                }
            }, {
                it?.message?.let { it1 -> showToast(it1) }
                hideNormalLoading()
                callBack()
            })
    }

    /**
     * Sends the shopSetting field rather than the parameter; every caller here passes that same
     * object, so both hold the new flags. On code 1 the global shopSettingEntity is replaced and
     * the owner is told.
     */
    private fun onCommitMerchantSettingChange(merchantSettingEntity: MerchantSettingEntity) {
        showNormalLoading()
        SendToContentServer.updateSHopSettings(
            shopSetting,
            object : NetCallback<ResponseProtocol<String>> {
                override fun onResult(data: ResponseProtocol<String>?) {
                    hideNormalLoading()
                    if (data?.code != 1) return
                    GlobalDataManger.shopInfoManger
                        .shopSettingEntity = merchantSettingEntity
                    changeListener?.onMerchantSettingEnableChange(merchantSettingEntity)
                }

                override fun onFail(e: Throwable) {
                    e.message?.let { showToast(it) }
                    MainThreadExecutor.runOnMainThread {
                        hideNormalLoading()
                    }
                }

                override fun onComplete() {}
            })
    }

    fun setChangeListener(changeListener: ChangeListener) {
        this.changeListener = changeListener
    }

    /**
     * Implemented by the owner. onNameChange fires after any title or label edit; the other two
     * fire only after the content server replies with code 1.
     */
    interface ChangeListener {
        fun onNameChange()
        fun onOrderTypeEnableChange(orderTypeEntity: OrderTypeEntity)
        fun onMerchantSettingEnableChange(merchantSettingEntity: MerchantSettingEntity)
    }

    /**
     * Runs on the main thread while the dialog is registered. SHOP_ORDER_TYPE copies isEnable from
     * the entry with the matching id in the global list into both switches; an id not in the list
     * changes nothing, and the list must be non-null or the !! throws. SHOP_SETTING reloads the
     * table switches for the no-table dine-in type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShopInfoChangeEvent) {
        when (event.type) {
            // refresh the enable state from the latest order type list
            ShopInfoChangeEvent.SHOP_ORDER_TYPE -> {
                val orderTypeList = GlobalDataManger.shopInfoManger.shopOrderTypeList!!
                val listItemEntity = orderTypeList.firstOrNull { it.id == orderTypeEntity.id }
                listItemEntity?.let {
                    this.orderTypeEntity.isEnable = it.isEnable
                    binding.sbtnNoTableMode.isOpen = orderTypeEntity.isEnable == 1
                    binding.sbtnOpen.isOpen = orderTypeEntity.isEnable == 1
                }
            }
            ShopInfoChangeEvent.SHOP_SETTING -> {
                if (event.type == ShopInfoChangeEvent.SHOP_SETTING) {
                    if (orderTypeEntity.orderType == OrderTypeEnum.DINE_IN_NOTABLE.type) {
                        initDineInView()
                    }
                }
            }
        }
    }

    /**
     * Posts to the main thread so that network callbacks on any thread can call it.
     */
    fun showToast(msg: String) {
        MainThreadExecutor.runOnMainThread {
            ToastUtil.showToast(msg)
        }
    }
}
