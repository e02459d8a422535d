/*
 * Shows a full-screen dialog with two tabs for ordering the shop's order types: channel-and-method
 * entries (type 1) and third-party entries (type 2). Each tab splits its entries into a draggable
 * list of enabled items and a fixed list of disabled ones. initOrderTypeData fills the four
 * backing lists from the shop list in GlobalDataManger, on creation and again on each order-type
 * ShopInfoChangeEvent. Dragging or enabling an entry rewrites the sort values, posts them through
 * RequestModel, then saves the whole list through SendToContentServer and reports the new order to
 * the ItemChangeListener. The dialog registers with the activity-scoped event bus in onCreate and
 * unregisters in dismiss.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.enginelib.entity.OrderTypeEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.PopOrderTypeSetMenuBinding
import com.evrivex.order.event.ShopInfoChangeEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.table.adapter.OrderTypeSettingEditAdapter
import com.evrivex.order.table.adapter.OrderTypeSettingEditAdapterDragHandlerImpl
import com.evrivex.order.table.state.OrderTypeSetThirdItemEditEnum
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.recycleviewdrag.DragTouchCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 渠道与方式
 */
class OrderTypeSetMenuPop(
    context: Context
) : BaseDialog<PopOrderTypeSetMenuBinding>(context, R.style.common_dialog) {
    /**
     * Four adapters of the same type, one for each backing list below; click positions index those
     * lists directly.
     */
    private val orderTypeSettingEditAdapter by lazy { OrderTypeSettingEditAdapter() }
    private val orderTypeSettingNotEditAdapter by lazy { OrderTypeSettingEditAdapter() }
    private val thirdEditAdapter by lazy { OrderTypeSettingEditAdapter() }
    private val thirdNoEditAdapter by lazy { OrderTypeSettingEditAdapter() }
    /**
     * Holds the enabled type-1 entries plus the no-table dine-in entry, in the order the user can
     * drag; this order becomes the sort values sent to the server.
     */
    private val orderTypeSetEditList = mutableListOf<OrderTypeEntity>()
    /**
     * Holds the disabled type-1 entries; when sorts are rebuilt they follow the draggable ones, so
     * they always get the higher numbers.
     */
    private val orderTypeSetNotEditList = mutableListOf<OrderTypeEntity>()// 不可排序的列表
    /**
     * Third-party counterparts of the two lists above; new and newly enabled third-party entries
     * are put at the front.
     */
    private val thirdEditList = mutableListOf<OrderTypeEntity>()
    private val thirdNoEditList = mutableListOf<OrderTypeEntity>()// 不可排序的列表
    private var itemChangeListener: ItemChangeListener? = null// 信息改变的监听

    /**
     * Counts the type-1 entries of the shop list, dine-in ones included, but not the defaults
     * added by checkAddOrderTypeEntity; third-party sort values start after this count.
     */
    private var posOrderTypeNum = 0 // 渠道类型的总数

    /**
     * Registration uses the activity that is current at this moment and dismiss unregisters from
     * the one current then, so both must be the same for the subscriber to be removed. The
     * RecyclerViews are bound before initData because initData can fill the adapters
     * synchronously.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullscreen()
        EventBusActivityScope.getDefault(ActivityManager.getInstance().currentActivity()).register(this)
        initActionTitle()
        initRvlist()
        initData()
        setListener()
    }

    override fun dismiss() {
        EventBusActivityScope.getDefault(ActivityManager.getInstance().currentActivity()).unregister(this)
        super.dismiss()
    }

    /**
     * 顶部的Tab和Lable
     */
    private fun initActionTitle() {
        // Tab 0 shows the channel-and-method lists and tab 1 the third-party lists; the add button
        // creates third-party entries, so it is visible only on tab 1.
        val data = arrayOf(
            ResourcesUtils.getString(R.string.setting_order_type),
            ResourcesUtils.getString(R.string.setting_third_order_type)
        )
        binding.tlTab.setTabData(data)
        binding.tlTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                if (position == 0) {
                    binding.llOrderTypeSet.visibility = View.VISIBLE
                    binding.llThirdSet.visibility = View.GONE
                    binding.btnAdd.visibility = View.GONE
                } else {
                    binding.btnAdd.visibility = View.VISIBLE
                    binding.llThirdSet.visibility = View.VISIBLE
                    binding.llOrderTypeSet.visibility = View.GONE
                }
            }

            override fun onTabReselect(position: Int) {}
        })
        binding.btnAdd.setText(R.string.order_type_add_third)
    }

    private fun initRvlist() {
        binding.rvEditList.layoutManager = LinearLayoutManager(context)
        binding.rvEditList.adapter = orderTypeSettingEditAdapter
        // Only the draggable list gets an ItemTouchHelper; the first drag callback ignores the
        // move indexes and the second rebuilds and commits the sort values through
        // sortOrderTypeList.
        val callback = DragTouchCallback(orderTypeSettingEditAdapter, true, false)
        callback.setDragHandler(
            OrderTypeSettingEditAdapterDragHandlerImpl(binding.rvEditList, orderTypeSettingEditAdapter, { startIndex, endIndex -> },
                { sortOrderTypeList() })
        )
        ItemTouchHelper(callback).attachToRecyclerView(binding.rvEditList)

        binding.rvNotEditList.layoutManager = LinearLayoutManager(context)
        binding.rvNotEditList.adapter = orderTypeSettingNotEditAdapter

        binding.rvThirdEditList.layoutManager = LinearLayoutManager(context)
        binding.rvThirdEditList.adapter = thirdEditAdapter
        // Same setup for the third-party draggable list, committing through sortThirdList so the
        // sort values are offset past the type-1 entries.
        val thirdCallback = DragTouchCallback(thirdEditAdapter, true, false)
        thirdCallback.setDragHandler(
            OrderTypeSettingEditAdapterDragHandlerImpl(binding.rvThirdEditList, thirdEditAdapter, { startIndex, endIndex -> },
                { sortThirdList() })
        )
        ItemTouchHelper(thirdCallback).attachToRecyclerView(binding.rvThirdEditList)
        binding.rvThirdNotEditList.layoutManager = LinearLayoutManager(context)
        binding.rvThirdNotEditList.adapter = thirdNoEditAdapter

        binding.rvEditList.isNestedScrollingEnabled = false
        binding.rvNotEditList.isNestedScrollingEnabled = false
        binding.rvThirdEditList.isNestedScrollingEnabled = false
        binding.rvThirdNotEditList.isNestedScrollingEnabled = false
    }

    /**
     * 获取渠道与方式的列表信息
     */
    private fun initData() {
        // When the cached list is empty it is fetched first. An error or empty result leaves the
        // lists untouched; otherwise the refill is posted to the main thread, since the callback's
        // thread is not fixed here.
        val shopOrderTypeList = GlobalDataManger.shopInfoManger.shopOrderTypeList
        if (shopOrderTypeList.isNullOrEmpty()) {
            GlobalDataManger.shopInfoManger.getShopOrderTypeList { e ->
                if (e != null) {// 有异常
                    return@getShopOrderTypeList
                }
                val orderTypeList = GlobalDataManger.shopInfoManger.shopOrderTypeList ?: return@getShopOrderTypeList
                if (!orderTypeList.isNullOrEmpty()) {
                    MainThreadExecutor.runOnMainThread {
                        initOrderTypeData(GlobalDataManger.shopInfoManger.shopOrderTypeList!!)
                    }
                }
            }
        } else {
            initOrderTypeData(GlobalDataManger.shopInfoManger.shopOrderTypeList!!)
        }
    }

    /**
     * 设置数据
     */
    private fun initOrderTypeData(shopOrderTypeList: List<OrderTypeEntity>) {
        // All four lists are cleared first, so a repeated call from onEvent does not duplicate
        // entries.
        orderTypeSetEditList.clear()
        orderTypeSetNotEditList.clear()
        thirdEditList.clear()
        thirdNoEditList.clear()
        // Missing required entries are added to the draggable list before any shop entry; e.g. a
        // shop list lacking pickup and delivery starts that list with a pickup entry at sort 0,
        // then a delivery entry at sort 1.
        if (shopOrderTypeList.isNotEmpty()) {
            // 判断必须要有堂食,没有的话需要增加
            checkAddOrderTypeEntity(shopOrderTypeList, ChannelMethod.DineinNoTable.type)
            // 判断必须要有自取,没有的话需要增加
            checkAddOrderTypeEntity(shopOrderTypeList, ChannelMethod.Pickup.type)
            // 增加walkin
            checkAddOrderTypeEntity(shopOrderTypeList, ChannelMethod.Walkin.type)
            // 增加Delivery渠道
            checkAddOrderTypeEntity(shopOrderTypeList, ChannelMethod.Delivery.type)
            // Reset before counting so that a rebuild does not add to the old total; dine-in
            // entries count here even though filterDataByOrderType leaves them out of the lists.
            posOrderTypeNum = 0
            for (item in shopOrderTypeList) {
                // 按渠道与方式和第三方类型进行分类
                if (item.type == 1) {
                    posOrderTypeNum++
                    filterDataByOrderType(item, orderTypeSetEditList, orderTypeSetNotEditList)
                } else if (item.type == 2) {
                    filterDataByOrderType(item, thirdEditList, thirdNoEditList)
                }
            }
        }
        // The adapters are set even when the shop list is empty, which shows four empty lists.
        orderTypeSettingEditAdapter.setNewData(orderTypeSetEditList)
        orderTypeSettingNotEditAdapter.setNewData(orderTypeSetNotEditList)
        thirdEditAdapter.setNewData(thirdEditList)
        thirdNoEditAdapter.setNewData(thirdNoEditList)
    }

    /**
     * 分项类型过滤数据
     */
    private fun filterDataByOrderType(
        item: OrderTypeEntity,
        editList: MutableList<OrderTypeEntity>,
        notEditList: MutableList<OrderTypeEntity>
    ) {
        // Entries whose orderType is Dinein go into neither list. The no-table dine-in entry stays
        // draggable whatever its enable flag, and any other entry goes by isEnable, with 1 meaning
        // draggable.
        if (item.orderType != ChannelMethod.Dinein.type) {// 不为堂食方式
            if (item.orderType == ChannelMethod.DineinNoTable.type) {// 始终放在可排序列表中
                editList.add(item)
            } else {
                if (item.isEnable == 1) {// 可排序的项目
                    editList.add(item)
                } else {// 不可排序的项目
                    notEditList.add(item)
                }
            }
        }
    }

    /**
     * 列表排序
     */
    private fun sortOrderTypeList() {
        // Draggable entries come first, so after sortList they get 1..n and the disabled ones
        // follow; e.g. three draggable and two disabled entries get sorts 1 to 3, then 4 and 5.
        val allList = mutableListOf<OrderTypeEntity>()
        allList.addAll(orderTypeSetEditList)
        allList.addAll(orderTypeSetNotEditList)
        onNetworkCommit(allList)
    }

    /**
     * 第三方项目的排序
     */
    private fun sortThirdList() {
        // Same ordering for third-party entries; the true flag makes sortList start their values
        // after posOrderTypeNum.
        val allList = mutableListOf<OrderTypeEntity>()
        allList.addAll(thirdEditList)
        allList.addAll(thirdNoEditList)
        onNetworkCommit(allList, true)
    }

    /**
     * 判断是否存在对应方式的列表项目,没有则增加个默认的
     */
    private fun checkAddOrderTypeEntity(
        shopOrderTypeList: List<OrderTypeEntity>,
        orderTypeType: Int
    ) {
        // Only orderType is compared, not type, so an entry of either type with a matching
        // orderType counts as present.
        var hasData = false// 是否存在对应方式的数据
        for (item in shopOrderTypeList) {
            if (item.orderType == orderTypeType) {// 存在对应方式的数据
                hasData = true
                break
            }
        }
        if (!hasData) {
            val entity = getOrderTypeEntity(orderTypeType)
            orderTypeSetEditList.add(entity)
            // The sort is the entry's index in the draggable list at the moment it is added, so
            // the first default added gets 0.
            entity.sort = (orderTypeSetEditList.size - 1).toLong()
        }
    }

    /**
     * Defaults are created enabled, changeable and as type 1 for the given orderType, with a fresh
     * creation time.
     */
    private fun getOrderTypeEntity(orderTypeType: Int): OrderTypeEntity {
        val entity = OrderTypeEntity()
        entity.isEnable = 1
        entity.isChange = 1
        entity.type = 1
        entity.orderType = orderTypeType
        entity.createTime = CommonUtil.createTime()
        return entity
    }

    private fun setListener() {
        // Tapping the root area closes the dialog, which also unregisters it from the event bus.
        binding.flRoot.setOnClickListener {
            dismiss()
        }
        binding.llSort.setOnClickListener {

        }
        // Click positions index the backing lists, so each list must stay in the same order as its
        // adapter's data.
        orderTypeSettingEditAdapter.setOnItemClickListener { adapter, view, position ->
            showOrderTypeDetails(orderTypeSetEditList[position])
        }
        orderTypeSettingNotEditAdapter.setOnItemClickListener { adapter, view, position ->
            showOrderTypeDetails(orderTypeSetNotEditList[position])
        }
        binding.btnAdd.setOnClickListener {
            // A blank entity is opened in CREATE mode; the returned entity is appended to the
            // draggable third-party list and shown, with no sort commit here.
            val thirdItemPop = OrderTypeSetThirdItemEditPop(
                context, OrderTypeSetThirdItemEditEnum.CREATE,
                OrderTypeEntity()
            )
            thirdItemPop.changeListener = { newOrderTypeEntity ->
                thirdEditList.add(newOrderTypeEntity)
                thirdEditAdapter.setNewData(thirdEditList)
                ToastUtil.showToast(R.string.third_channel_create_success)
            }
            thirdItemPop.show()
        }
        // Disabled third-party entries open with isEditEnable false, so the change callback looks
        // them up in the fixed list.
        thirdEditAdapter.setOnItemClickListener { adapter, view, position ->
            showThirdOrderTypeDetails(thirdEditList[position])
        }
        thirdNoEditAdapter.setOnItemClickListener { adapter, view, position ->
            showThirdOrderTypeDetails(thirdNoEditList[position], false)
        }
    }

    /**
     * 渠道与方式列表项点击
     */
    private fun showOrderTypeDetails(orderTypeEntity: OrderTypeEntity, isThird: Boolean = false) {
        // A name change only needs a redraw, so all four adapters are notified without rebuilding
        // the lists.
        val thirdItemPop = OrderTypeSetDetailsPop(context, orderTypeEntity).apply {
            setChangeListener(object : OrderTypeSetDetailsPop.ChangeListener {
                override fun onNameChange() {
                    orderTypeSettingEditAdapter.notifyDataSetChanged()
                    orderTypeSettingNotEditAdapter.notifyDataSetChanged()
                    thirdEditAdapter.notifyDataSetChanged()
                    thirdNoEditAdapter.notifyDataSetChanged()
                }

                override fun onOrderTypeEnableChange(orderTypeEntity: OrderTypeEntity) {
                    // Enabling moves the entry into the draggable list and commits new sorts,
                    // whose network calls hide the loading indicator. Disabling only moves the
                    // entry, hides the indicator here and tells the listener that no re-sort is
                    // needed.
                    MainThreadExecutor.runOnMainThread {
                        if (orderTypeEntity.isEnable == 1) {// 开启的渠道与方式项目，更新到数组中，从不可排序移到可排序列表中，并排序
                            if (isThird) {
                                onThirdChangeListener(orderTypeEntity)
                                sortThirdList()
                            } else {
                                onOrderTypeChangeListener(orderTypeEntity)
                                sortOrderTypeList()
                            }
                            itemChangeListener?.orderTypeEnableChange(orderTypeEntity,false)
                        } else {// 不启用的渠道与方式项目，更新到数组中，从可排序移到不可排序列表中，并取消排序
                            if (isThird) {
                                onThirdChangeListener(orderTypeEntity)
                            } else {
                                onOrderTypeChangeListener(orderTypeEntity)
                            }
                            itemChangeListener?.orderTypeEnableChange(orderTypeEntity,true)
                            hideNormalLoading()
                        }
                    }
                }

                override fun onMerchantSettingEnableChange(merchantSettingEntity: MerchantSettingEntity) {

                }
            })
        }
        thirdItemPop.show()
    }

    /**
     * 第三方项目点击
     */
    private fun showThirdOrderTypeDetails(orderTypeEntity: OrderTypeEntity, isEditEnable: Boolean = true) {
        // Entries with isChange 1 open in EDIT mode and all others in EDIT_FIXED.
        val thirdItemPop = OrderTypeSetThirdItemEditPop(
            context,
            if (orderTypeEntity.isChange == 1) OrderTypeSetThirdItemEditEnum.EDIT else OrderTypeSetThirdItemEditEnum.EDIT_FIXED,
            orderTypeEntity
        )
        // The returned entity is matched by id in the list the item was opened from. isDel 0
        // replaces the match at the same index; any other value removes it. With no match neither
        // list changes, but the toast still shows.
        thirdItemPop.changeListener = { newOrderTypeEntity ->
            val sourceList = if (isEditEnable) thirdEditList else thirdNoEditList
            if (newOrderTypeEntity.isDel == 0) {// 改为修改后的 内容
                val findItem = sourceList.find { newOrderTypeEntity.id == it.id }
                if (findItem != null) {
                    if (isEditEnable) {
                        val itemIndex = thirdEditList.indexOf(findItem)
                        thirdEditList.removeAt(itemIndex)
                        thirdEditList.add(itemIndex, newOrderTypeEntity)
                        thirdEditAdapter.setNewData(thirdEditList)
                    } else {
                        val itemIndex = thirdNoEditList.indexOf(findItem)
                        thirdNoEditList.removeAt(itemIndex)
                        thirdNoEditList.add(itemIndex, newOrderTypeEntity)
                        thirdNoEditAdapter.setNewData(thirdNoEditList)
                    }
                }
                ToastUtil.showToast(R.string.third_channel_edit_success)
            } else {// 删除
                val findItem = sourceList.find { newOrderTypeEntity.id == it.id }
                if (findItem != null) {
                    if (isEditEnable) {
                        thirdEditList.remove(findItem)
                        thirdEditAdapter.setNewData(thirdEditList)
                    } else {
                        thirdNoEditList.remove(findItem)
                        thirdNoEditAdapter.setNewData(thirdNoEditList)
                    }
                }
                ToastUtil.showToast(R.string.third_channel_delete_success)
            }
        }
        // Enable toggles follow the type-1 flow: enabling re-sorts and commits, while disabling
        // only moves the entry and hides the loading indicator.
        thirdItemPop.changeOpenListener = setChangeOpenListener@{ thirdItem ->
            MainThreadExecutor.runOnMainThread {
                if (thirdItem.isEnable == 1) {// 开启的渠道与方式项目，更新到数组中，从不可排序移到可排序列表中，并排序
                    onThirdChangeListener(thirdItem)
                    sortThirdList()
                    itemChangeListener?.orderTypeEnableChange(thirdItem,false)
                } else {// 不启用的渠道与方式项目，更新到数组中，从可排序移到不可排序列表中，并取消排序
                    onThirdChangeListener(thirdItem)
                    itemChangeListener?.orderTypeEnableChange(thirdItem,true)
                    hideNormalLoading()
                }
            }
        }
        thirdItemPop.show()
    }

    /**
     * 改变排序的数据
     */
    private fun onOrderTypeChangeListener(item: OrderTypeEntity) {
        // The no-table dine-in entry never moves between lists; only the enable flag of its copy
        // in the draggable list is updated, and the adapters are not refreshed here.
        if (item.orderType == ChannelMethod.DineinNoTable.type) {
            val dineinItem = orderTypeSetEditList.find { it.orderType == ChannelMethod.DineinNoTable.type }
            dineinItem?.isEnable = item.isEnable
            return
        }
        // addData and removeData both match by id, so calling them when the entry is already in
        // place or already gone has no extra effect.
        if (item.isEnable == 1) {
            // 添加到list数组可能存在，需要判断是否存在
            addData(orderTypeSetEditList, item)
            // 删除到list数组可能不存在，需要判断是否存在
            removeData(orderTypeSetNotEditList, item)
        } else {
            // 添加到list数组可能存在，需要判断是否存在
            addData(orderTypeSetNotEditList, item)
            // 删除到list数组可能不存在，需要判断是否存在
            removeData(orderTypeSetEditList, item)
        }
        // The adapters are refreshed 600 ms later, but the backing lists are already updated, so a
        // following sortOrderTypeList call works on the new lists at once.
        binding.rvEditList.postDelayed({
            orderTypeSettingEditAdapter.setNewData(orderTypeSetEditList)
            orderTypeSettingNotEditAdapter.setNewData(orderTypeSetNotEditList)
        }, 600)
    }

    /**
     * 第三方数据改变
     */
    private fun onThirdChangeListener(item: OrderTypeEntity) {
        if (item.isEnable == 1) {
            // 添加到list数组可能存在，需要判断是否存在
            addData(thirdEditList, item)
            // 删除到list数组可能不存在，需要判断是否存在
            removeData(thirdNoEditList, item)
        } else {
            // 添加到list数组可能存在，需要判断是否存在
            addData(thirdNoEditList, item)
            // 删除到list数组可能不存在，需要判断是否存在
            removeData(thirdEditList, item)
        }
        binding.rvThirdEditList.postDelayed({
            thirdEditAdapter.setNewData(thirdEditList)
            thirdNoEditAdapter.setNewData(thirdNoEditList)
        }, 600)
    }

    /**
     * Example: a third-party entry not yet present is inserted at index 0, and one already present
     * is replaced by the new object at index 0. A new type-1 entry is appended, while an existing
     * one keeps its object and position and only takes the new isEnable value.
     */
    private fun addData(dataList: MutableList<OrderTypeEntity>, item: OrderTypeEntity) {
        val findItem = dataList.find { it.id == item.id }
        if (findItem == null) {// 不存在添加之
            if (item.type == 2) {// 第三方项目，放在第一个
                dataList.add(0, item)
            } else {
                dataList.add(item)
            }
        } else {
            if (item.type == 2) {// 第三方项目，放在第一个,创建 的时候已经存在，删除加到第一个
                dataList.remove(findItem)
                dataList.add(0, item)
            } else {
                findItem.isEnable = item.isEnable
            }
        }
    }

    /**
     * Removes the first entry with a matching id; when no id matches, the list stays as it is.
     */
    private fun removeData(dataList: MutableList<OrderTypeEntity>, item: OrderTypeEntity) {
        val delItem = dataList.find { it.id == item.id }
        if (delItem != null) {
            dataList.remove(delItem)
        }
    }

    /**
     * sortList rewrites each entry's sort in list order first, so the payload follows the
     * on-screen order; each payload item maps id (non-numeric ids become 0) to sort. On success
     * the full list is saved next; on a failed response or an error the message is shown as a
     * toast and loading is hidden.
     */
    private fun onNetworkCommit(dataList: MutableList<OrderTypeEntity>, isThird: Boolean = false) {
        // 排序数据
        sortList(dataList, isThird)
        // 创建提交数据
        val sortDataMap = mutableListOf<Map<String, Int>>()
        dataList.forEach { item ->
            val dataItem = mutableMapOf<String, Int>()
            dataItem["id"] = item.id.toIntOrNull() ?: 0
            dataItem["sort"] = item.sort.toInt()
            sortDataMap.add(dataItem)
        }
        showNormalLoading()
        RequestModel.getInstance()
            .orderChannelSorter(sortDataMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                if (it.isSuccess()) {
                    if (isThird) {// 更新第三方列表项目
                        onCommitThirdChange(dataList)
                    } else {// 更新渠道与方式
                        onCommitOrderTypeChange(dataList)
                    }
                } else {
                    it?.msg?.let { it1 -> showToast(it1) }
                    hideNormalLoading()
                }
            }, {
                it?.message?.let { it1 -> showToast(it1) }
                hideNormalLoading()
            })
    }

    /**
     * 更新渠道与方式
     */
    private fun onCommitOrderTypeChange(dataList: MutableList<OrderTypeEntity>) {
        // After the save, the orderType values in list order go to the listener. On failure only
        // the loading indicator is hidden, and the local sort values already written by sortList
        // are kept.
        showNormalLoading()
        SendToContentServer.updateShopOrderTypeList(dataList, object :
            NetCallback<ResponseProtocol<String>> {
            override fun onResult(data: ResponseProtocol<String>) {
                val orderSort = mutableListOf<Int>()
                dataList.forEach { item ->
                    orderSort.add(item.orderType)
                }
                MainThreadExecutor.runOnMainThread {
                    hideNormalLoading()
                    this@OrderTypeSetMenuPop.itemChangeListener?.orderTypeListChange(orderSort)
                }
            }

            override fun onComplete() {

            }

            override fun onFail(e: Throwable) {
                MainThreadExecutor.runOnMainThread {
                    hideNormalLoading()
                }
            }
        })
    }

    /**
     * 更新第三方列表
     */
    private fun onCommitThirdChange(dataList: MutableList<OrderTypeEntity>) {
        showNormalLoading()
        SendToContentServer.updateShopOrderTypeList(
            dataList,
            object : NetCallback<ResponseProtocol<String>> {
                override fun onResult(data: ResponseProtocol<String>) {
                    // Third-party entries are reported to the listener by name, in list order,
                    // rather than by orderType.
                    val orderSort = mutableListOf<String>()
                    dataList.forEach { item ->
                        orderSort.add(item.name)
                    }
                    MainThreadExecutor.runOnMainThread {
                        hideNormalLoading()
                        this@OrderTypeSetMenuPop.itemChangeListener?.thirdListChange(orderSort)
                    }
                }

                override fun onComplete() {
                }

                override fun onFail(e: Throwable) {
                    hideNormalLoading()
                }
            })
    }

    /**
     * 根据列表顺序进行排序
     */
    private fun sortList(sortDataList: MutableList<OrderTypeEntity>, isThird: Boolean = false) {
        // Type-1 sorts run 1..n by position, and third-party sorts start after posOrderTypeNum;
        // e.g. with posOrderTypeNum 5 a three-entry list gets 6, 7 and 8. Each new value goes to
        // mainPageOrderManger and onto the entry with the same id in the global shop list, so a
        // later initOrderTypeData sees the same values.
        sortDataList.forEachIndexed { index, item ->
            if (isThird) {// 第三方数据是在最后面的
                item.sort = (posOrderTypeNum + index + 1).toLong()
            } else {
                item.sort = (index + 1).toLong()
            }
            GlobalDataManger.mainPageOrderManger.onUpdateChannelSortList(item.orderType, item.name, item.sort)
            // 同步更新全局列表中对应项目的排序
            val findItem = GlobalDataManger.shopInfoManger.shopOrderTypeList?.find { it.id == item.id }
            findItem?.sort = item.sort
        }
    }

    /**
     * 信息改变的监听
     */
    interface ItemChangeListener {
        /**
         * orderTypeListChange gets orderType values and thirdListChange gets names, both in
         * committed order; orderTypeEnableChange passes isNoNeedSortList true when the entry was
         * disabled and no sort commit follows.
         */
        fun orderTypeListChange(orderSort: MutableList<Int>)
        fun thirdListChange(orderSort: MutableList<String>)
        fun orderTypeEnableChange(orderTypeEntity: OrderTypeEntity, isNoNeedSortList: Boolean)
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setItemChangeListener(itemChangeListener: ItemChangeListener) {
        this@OrderTypeSetMenuPop.itemChangeListener = itemChangeListener
    }

    private fun showToast(msg: String) {
        // Posts the toast to the main thread, so callers on any thread can use it.
        MainThreadExecutor.runOnMainThread {
            ToastUtil.showToast(msg)
        }
    }

    /**
     * Rebuilds all four lists on order type and order type language changes; unlike initData, it
     * uses a fetched list even when that list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShopInfoChangeEvent) {
        if (event.type == ShopInfoChangeEvent.SHOP_ORDER_TYPE || event.type == ShopInfoChangeEvent.SHOP_ORDER_TYPE_LANGUAGE) {// 刷新渠道与方式
            val shopOrderTypeList = GlobalDataManger.shopInfoManger.shopOrderTypeList
            if (shopOrderTypeList.isNullOrEmpty()) {
                GlobalDataManger.shopInfoManger.getShopOrderTypeList { e ->
                    if (e != null) {// 有异常
                        return@getShopOrderTypeList
                    }
                    val orderTypeList = GlobalDataManger.shopInfoManger.shopOrderTypeList ?: return@getShopOrderTypeList
                    MainThreadExecutor.runOnMainThread {
                        initOrderTypeData(orderTypeList)
                    }
                }
            } else {
                initOrderTypeData(GlobalDataManger.shopInfoManger.shopOrderTypeList!!)
            }
        }
    }

    private fun getResString(stringId: Int): String {
        // Looks up strings through the activity that is current at call time rather than through
        // the dialog's context.
        return ActivityManager.getInstance().currentActivity().getString(stringId)
    }
}
