/*
 * Shows dining areas as pages of a ViewPager: each area page holds a DragTableShapeView that draws
 * that area's tables, and the last page is the channel list that the caller passes in. bindData
 * rebuilds tabTitleList, viewList, dataMap and tableBeanMap from the area beans. It then pushes
 * the current check mode, the add-new-order flag and the shape listeners into every page, and a
 * page's tables are bound only when that page is refreshed or selected. The bottom menus drive
 * three multi-step flows (merge orders, transfer order and change employee), and each step is
 * recorded in shapeBottomMenuType. Shape taps come back through shapeCheckListener and are routed
 * by that mode. Selection is shared through the global TableShapeStyleConfig.shapeCheckedList and
 * the TableViewModel's merge list and target table, and server work goes out through
 * TableShapeShowCallBack.
 */
package com.evrivex.order.table.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.enginelib.util.SpUtil
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.ViewTableShapeShowBinding
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.table.adapter.TableMergeAdapter
import com.evrivex.order.table.adapter.TableShapeEmployeeAdapter
import com.evrivex.order.table.adapter.TypeItem
import com.evrivex.order.table.bean.OrderInfoCompact
import com.evrivex.order.table.bean.TableAreaBean
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.dialog.ButtonHolder
import com.evrivex.order.table.dialog.MergeCancelTablePop
import com.evrivex.order.table.dialog.MergeContinueTablePop
import com.evrivex.order.table.dialog.MergeHintTablePop
import com.evrivex.order.table.dialog.MergeTryTablePop
import com.evrivex.order.table.dialog.TableShapeActionPop
import com.evrivex.order.table.state.ShapeBottomMenuType
import com.evrivex.order.table.state.TableShapeSubInfoMethod
import com.evrivex.order.table.viewmodel.TableViewModel
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.view.setThrottleClickListener
import com.evrivex.order.ui.view.tableshapeview2.DragTableShapeView
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastCustomUtils
import com.evrivex.order.utils.ToastUtil

/**
 * A FrameLayout that inflates its own layout in init. Callers must set tableShapeShowCallBack
 * before bindData, or the ViewPager never receives the rebuilt pages.
 */
class TableShapeShowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Assigned once in init and not cleared in this class, so the binding getter below can be used
     * from any method after construction.
     */
    private var _binding: ViewTableShapeShowBinding? = null
    private val binding get() = _binding!!

    /**
     * Created by the first bindData that runs with a callback set. Later calls hand the rebuilt
     * viewList to this same instance through reloadData.
     */
    private var adapter: TableShapeShowAdapter? = null
    var isShowTableShape = false
    /**
     * setShapeListener reads this reference while wiring the pages. A listener assigned after
     * bindData reaches the pages only on the next bindData.
     */
    var shapeClickListener: ((tableId: String) -> Unit)? = null
    var shapeAddNewOrderListener: ((dineInInfo: DinnerTableEntity?) -> Unit)? = null
    /**
     * Assigned in initListener, which runs from init, so it is initialised before setShapeListener
     * can copy it into page adapters.
     */
    private lateinit var shapeLongClickListener: ((shapeBean: TableShapeBean, dineInInfo: DinnerTableEntity?) -> Unit)

    private lateinit var shapeCheckListener: ((shapeBean: TableShapeBean, dineInInfo: DinnerTableEntity?) -> Unit)

    /**
     * Kept index-aligned with viewList, one entry per area page plus a final entry with an empty
     * id for the channel page. This holds as long as no two areas share an areaId, because
     * addAreaName de-duplicates by id.
     */
    val tabTitleList: MutableList<Pair<String, String>> = ArrayList() // <id,name>
    var viewList: MutableList<View> = ArrayList()

    /**
     * The active flow step, with null meaning no flow. It is written only through
     * setShapeCheckExecute, and shapeCheckListener and the cancel and next buttons branch on it.
     */
    private var shapeBottomMenuType: ShapeBottomMenuType? = null
    /**
     * Supplies checkType, mergeList and targetTable. getDragTableShapeView reads checkType on
     * every lookup, and release sets this to null.
     */
    var viewModel: TableViewModel? = null

    private var tableShapeEmployeeAdapter: TableShapeEmployeeAdapter? = null

    internal var tableMergeAdapter: TableMergeAdapter? = null

    /**
     * Index of the selected page. onPageSelected and the delayed runnable in bindData update it,
     * and it picks the page used for long-press anchoring and for single-page refreshes.
     */
    private var curFgPosition = 0

    private var isDataChange = false

    /**
     * Remembers the last add-new-order state so that bindData can apply it again to freshly
     * inflated pages.
     */
    private var showAddNewOrderTag = false

    /**
     * At most one long-press popup exists. A new long press dismisses the old one, and any
     * page-scroll state change dismisses it.
     */
    private var tableShapeActionPop: TableShapeActionPop? = null

    var vpPagerChangeListener: VpPagerChangeListener? = null

    // 记录viewpager下的view数量
    private var viewTotal = 0
    /**
     * Built once and then reused, so every later post in bindData schedules the same Runnable.
     * That Runnable reads viewList.size when it runs, not when it was posted.
     */
    private var vpRunnable: Runnable? = null

    /**
     * Starts as OPEN_TABLE_TIME. initView and bindData restore it from the "shape_sub_info_type"
     * SpUtil key, and showOrHideShapeSubInfo writes it back.
     */
    private var tableShapeSubInfoMethod = TableShapeSubInfoMethod.OPEN_TABLE_TIME

    init {
        // Inflation must come first, because initView and initListener both go through the binding
        // getter.
        _binding = ViewTableShapeShowBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
        initListener()
    }

    private fun initView() {
        // Falls back to the OPEN_TABLE_TIME type when nothing has been stored. The context is the
        // current Activity taken from ActivityManager.
        val shape_sub_info_type = SpUtil.getInt(
            getCurActivity(),
            "shape_sub_info_type",
            TableShapeSubInfoMethod.OPEN_TABLE_TIME.type
        )
        val method = TableShapeSubInfoMethod.getTableShapeSubInfoMethod(shape_sub_info_type)
        // getTableShapeSubInfoMethod can return null for an unknown stored type. In that case the
        // field keeps its default and no button is checked here.
        method?.let { subMethod ->
            this.tableShapeSubInfoMethod = subMethod
            when (subMethod) {
                TableShapeSubInfoMethod.OPEN_TABLE_TIME -> {
                    // initListener has not run yet at this point, so checking a button here does
                    // not fire the group listener and writes nothing back to SpUtil.
                    binding.cbTime.isChecked = true
                }

                TableShapeSubInfoMethod.ORDER_AMOUNT -> {
                    binding.cbAmount.isChecked = true
                }

                TableShapeSubInfoMethod.SERVER -> {
                    binding.cbServer.isChecked = true
                }

                TableShapeSubInfoMethod.NUMBER_OF_PEOPLE -> {
                    binding.cbPeople.isChecked = true
                }

                else -> {}
            }
        }
        // Keeps up to three pages on each side of the current one alive, so their
        // DragTableShapeViews and bound data survive short swipes.
        binding.vpTableShapeShow.offscreenPageLimit = 3
        initMergeView()
        // When the multi-order table mode is 1, the add-new-order entry is hidden. refreshUI and
        // onAddNewOrder apply the same rule.
        binding.llAddNewOrder.visibility =
            if (SettingManger.getMultiOrderTableMode() == 1) GONE else VISIBLE
    }

    /**
     * Sets the four bottom-menu labels again from string resources, so calling it again picks up
     * whatever those resources currently return.
     */
    fun updateBottomMenu() {
        binding.apply {
            tvMergeOrders.setText(R.string.merge_merge_orders)
            tvTransferOrder.setText(R.string.table_shape_transfer_order)
            tvChangeEmployee.setText(R.string.table_shape_change_employee)
            tvAddNewOrder.setText(R.string.table_shape_add_new_order)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Lets every page release its shape view. The lists and listeners stay as they are, so a
        // later bindData rebuilds everything.
        onViewDestroy()
    }

    private fun onViewDestroy() {
        // The view itself is unused. Each index is resolved through getDragTableShapeView, which
        // returns null for the channel page.
        for ((index, view) in viewList.withIndex()) {
            getDragTableShapeView(index)?.onDestroy()
        }
    }

    private fun initListener() {
        // Removes any earlier page listeners, so the one added below is the only one that reacts
        // to page changes.
        binding.vpTableShapeShow.clearOnPageChangeListeners()
        binding.llMergeOrders.setOnClickListener {
            // Entering merge mode goes through a GrantDialog for the MergeOrders permission. The
            // block switches every page to MERGE_ORDER_MAIN, mirrors that step into the view model
            // and opens the merge panel with its first-step texts.
            GrantDialog.Builder(
                context, UserPermissionEnum.MergeOrders
            ).show {
                setShapeCheckExecute(ShapeBottomMenuType.MERGE_ORDER_MAIN)
                viewModel?.setMenuType(ShapeBottomMenuType.MERGE_ORDER_MAIN)
                binding.llMergeOrderSelectTable.visibility = VISIBLE
                binding.tvMergeHirt.text =
                    ResourcesUtils.getString(R.string.merge_need_hirt)
                binding.btnMergeCancel.text =
                    ResourcesUtils.getString(R.string.cancel)
                binding.btnMergeIntoNow.text =
                    ResourcesUtils.getString(R.string.merge_into)

            }

        }
        binding.llTransferOrder.setOnClickListener {
            // Gated by the TransferOrders permission. Unlike merge, this step is not sent to
            // viewModel.setMenuType, so getDragTableShapeView never pushes merge lists during a
            // transfer.
            GrantDialog.Builder(
                context, UserPermissionEnum.TransferOrders
            ).show {
                setShapeCheckExecute(ShapeBottomMenuType.TRANSFER_ORDER_MAIN)
                binding.llTransferOrderSelectTable.visibility = VISIBLE
                binding.tvTransferOrderHirt.text =
                    ResourcesUtils.getString(R.string.table_shape_change_transfer_hint)
                binding.btnTransferOrderCancel.text =
                    ResourcesUtils.getString(R.string.cancel)
                binding.btnTransferOrderIntoNow.text =
                    ResourcesUtils.getString(R.string.next_step2)
            }

        }
        binding.llChangeEmployee.setOnClickListener {
            // Gated by the ChangeEmployee permission. The employee list appears only after a table
            // is picked in onChangeEmployeeCheck.
            GrantDialog.Builder(
                context, UserPermissionEnum.ChangeEmployee
            ).show {
                setShapeCheckExecute(ShapeBottomMenuType.CHANGE_EMPLOYEE)
                binding.llChangeEmployeeSelectTable.visibility = VISIBLE
                binding.tvChangeEmployeeHint.text =
                    ResourcesUtils.getString(R.string.table_shape_change_employee_hint)
                binding.btnChangeEmployeeCancel.text =
                    ResourcesUtils.getString(R.string.cancel)
                binding.btnChangeEmployeeNow.text =
                    ResourcesUtils.getString(R.string.finish)
                binding.tvEmployeeLoad.text = ResourcesUtils.getString(R.string.clock_loading)
            }

        }

        // Throttled so that quick repeated taps do not open the panel twice. onAddNewOrder(true)
        // also pushes the add-new-order tag to every page.
        binding.llAddNewOrder.setThrottleClickListener {
            onAddNewOrder(true)
            binding.llBottomAddNewOrder.visibility = VISIBLE
            binding.tvBottomAddNewOrderHint.text =
                ResourcesUtils.getString(R.string.table_shape_add_new_order_hint)
            binding.btnBottomAddNewOrderCancel.text =
                ResourcesUtils.getString(R.string.cancel)
        }

        // Turns the tag off on every page and hides the bottom panel again.
        binding.btnBottomAddNewOrderCancel.setThrottleClickListener {
            onAddNewOrder(false)
            binding.llBottomAddNewOrder.visibility = GONE
        }

        // These empty listeners make the overlay panels clickable, so taps on them are consumed
        // and do not fall through to the table shapes underneath.
        binding.llMergeOrderSelectTable.setOnClickListener {

        }
        binding.llTransferOrderSelectTable.setOnClickListener {

        }
        binding.llChangeEmployeeSelectTable.setOnClickListener {

        }
        binding.vpTableShapeShow.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Records the page and binds its tables. The last index is the channel page: there the
            // bottom menu and the transfer and change-employee panels are hidden, and while a
            // merge step is active the merge panel stays visible on every page.
            override fun onPageSelected(position: Int) {
                curFgPosition = position
                tableShapeRefreshData(position)
                if (position == viewList.size - 1) {
                    binding.llBottomMenu.visibility = GONE
                    when (shapeBottomMenuType) {
                        ShapeBottomMenuType.MERGE_ORDER_MAIN,
                        ShapeBottomMenuType.MERGE_ORDER_TARGET -> {
                            binding.llMergeOrderSelectTable.visibility = VISIBLE
                        }

                        ShapeBottomMenuType.TRANSFER_ORDER_MAIN,
                        ShapeBottomMenuType.TRANSFER_ORDER_TARGET -> {
                            binding.llTransferOrderSelectTable.visibility = GONE
                        }

                        ShapeBottomMenuType.CHANGE_EMPLOYEE -> {
                            binding.llChangeEmployeeSelectTable.visibility = GONE
                        }

                        else -> {}
                    }
                } else {
                    binding.llBottomMenu.visibility = VISIBLE
                    when (shapeBottomMenuType) {
                        ShapeBottomMenuType.MERGE_ORDER_MAIN,
                        ShapeBottomMenuType.MERGE_ORDER_TARGET -> {
                            binding.llMergeOrderSelectTable.visibility = VISIBLE
                        }

                        ShapeBottomMenuType.TRANSFER_ORDER_MAIN,
                        ShapeBottomMenuType.TRANSFER_ORDER_TARGET -> {
                            binding.llTransferOrderSelectTable.visibility = VISIBLE
                        }

                        ShapeBottomMenuType.CHANGE_EMPLOYEE -> {
                            binding.llChangeEmployeeSelectTable.visibility = VISIBLE
                        }

                        else -> {}
                    }

                }

                // 通知Activity跟新搜索状态并且折叠搜索栏
                tableShapeShowCallBack?.apply {
                    foldSearchView()
                    // Passes the new page index to the caller so that its scene state follows the
                    // pager.
                    sceneModeAfterChanged(position)
                }

                vpPagerChangeListener?.onPagerChange(position)

            }

            // The popup is placed in screen coordinates taken from the page it was opened on, so
            // any scroll makes that position stale and the popup is dismissed.
            override fun onPageScrollStateChanged(state: Int) {
                tableShapeActionPop?.apply {
                    if (this.isShowing) {
                        dismiss()
                    }
                }
            }

        })


        // Long press opens a single-button popup for checking the order. The button dismisses the
        // popup and then calls ViewOrderClickListener with the tapped table's dine-in info and
        // this view.
        shapeLongClickListener = { shapeBean, dineInInfo ->
            if (tableShapeActionPop != null) {
                tableShapeActionPop?.dismiss()
                tableShapeActionPop = null
            }
            val itemList: MutableList<ButtonHolder> = ArrayList()
            val holder = ButtonHolder(R.string.table_long_action_check_order)
            itemList.add(holder)
            tableShapeActionPop = TableShapeActionPop(
                context,
                itemList
            )
            holder.action = setAction@{
                tableShapeActionPop?.dismiss()
                ViewOrderClickListener(dineInInfo, this)(it)
            }
            val xsize =
                ((shapeBean.right - shapeBean.left) * 0.5f).toInt()

            val ysize =
                ((shapeBean.bottom - shapeBean.top) * 0.5f).toInt()

            val ym = (30 * TableShapeStyleConfig.heightScaleRate).toInt()

            getDragTableShapeView(curFgPosition)?.also {
                val loction = IntArray(2)
                it.getLocationOnScreen(loction)
                val x = loction[0] + shapeBean.left.toInt() + xsize
                val y = loction[1] + shapeBean.top.toInt() + ysize - ym
                tableShapeActionPop?.showAtLocation(
                    it,
                    Gravity.TOP or Gravity.START,
                    x,
                    y
                )
            }


        }
        // Routes a shape tap to the handler for the current flow step, then redraws the current
        // page so that the changed check state shows. With no active step, only the redraw
        // happens.
        shapeCheckListener = { shapeBean, dineInInfo ->
            when (shapeBottomMenuType) {
                ShapeBottomMenuType.MERGE_ORDER_MAIN -> {
                    onMergeOrderCheckMain(shapeBean)
                }

                ShapeBottomMenuType.MERGE_ORDER_TARGET -> {
                    onMergeOrderCheckTarget(shapeBean, dineInInfo)
                }

                ShapeBottomMenuType.TRANSFER_ORDER_MAIN -> {
                    onTransferOrderMainCheck(shapeBean, dineInInfo)
                }

                ShapeBottomMenuType.TRANSFER_ORDER_TARGET -> {
                    onTransferOrderTargetCheck(shapeBean, dineInInfo)
                }

                ShapeBottomMenuType.CHANGE_EMPLOYEE -> {
                    onChangeEmployeeCheck(shapeBean, dineInInfo)
                }

                else -> {}
            }
            getDragTableShapeView(curFgPosition)?.also {
                it.refreshUI()
            }
        }

        binding.btnMergeCancel.setOnClickListener {
            // With nothing selected yet, merge mode is left at once. Otherwise a confirmation
            // dialog is shown, which appears only if the callback supplies a FragmentManager.
            if (tableMergeAdapter!!.data.size == 0) {
                onCancelMergeTable()
            } else {
                MergeCancelTablePop().also {
                    it.setTipsContent(ResourcesUtils.getString(R.string.merge_cancel_hirt))
                    it.sureClickListener = CancelMergeSureListener(this@TableShapeShowView)
                }.also {
                    tableShapeShowCallBack?.apply {
                        this.getFragmentManager()?.also { manager ->
                            it.show(manager, "MergeCancelTablePop")
                        }

                    }
                }
            }

        }

        binding.btnMergeIntoNow.setOnClickListener {
            // Step one needs at least one table in the merge list. It then moves to
            // MERGE_ORDER_TARGET, disables the button until updateTargetTable enables it, clears
            // the per-shape checks and pushes the merge list to every page.
            if (shapeBottomMenuType == ShapeBottomMenuType.MERGE_ORDER_MAIN) {
                if(tableMergeAdapter!!.data.size<1){
                    return@setOnClickListener
                }
                setShapeCheckExecute(ShapeBottomMenuType.MERGE_ORDER_TARGET)
                viewModel?.setMenuType(ShapeBottomMenuType.MERGE_ORDER_TARGET)
                binding.ivMergeArrow.visibility = VISIBLE
                binding.tvMergeHirt.text =
                    ResourcesUtils.getString(R.string.merge_need_main_hirt)
                binding.btnMergeIntoNow.text =
                    ResourcesUtils.getString(R.string.merge_now)
                setMergeOrderBtnStyle(false)
                resetShapeCheckState()
                setMergeCheckList()
            } else if (shapeBottomMenuType == ShapeBottomMenuType.MERGE_ORDER_TARGET) {
                // Step two needs a target already stored in the view model and a non-empty merge
                // list. The actual commit runs from MergeContinueSureListener, which receives the
                // target.
                val targetOrder = viewModel?.targetTable?.value
                if(tableMergeAdapter!!.data.size<1){
                    return@setOnClickListener
                }
                targetOrder?.also { target ->
                    MergeContinueTablePop().also { pop ->
                        pop.setTipsContent(ResourcesUtils.getString(R.string.merge_now_hirt))
                        pop.sureClickListener = MergeContinueSureListener(this@TableShapeShowView, target)
                    }.also { pop ->

                        tableShapeShowCallBack?.apply {
                            this.getFragmentManager()?.also { manager ->
                                pop.show(manager, "MergeContinueTablePop")
                            }

                        }

                    }
                }


            }

        }


        binding.btnTransferOrderCancel.setOnClickListener {
            // In the target step, cancel returns to choosing the main table. In the main step it
            // leaves transfer mode entirely.
            if (shapeBottomMenuType == ShapeBottomMenuType.TRANSFER_ORDER_TARGET) {
                onResetTransferOrdering()
            } else {
                onCancelTransferOrdering()
            }

        }

        binding.btnTransferOrderIntoNow.setOnClickListener {
            // The first press needs a chosen main table and moves to the target step. In the
            // target step the same button commits through onCommitTransferOrder.
            if (shapeBottomMenuType == ShapeBottomMenuType.TRANSFER_ORDER_MAIN) {
                if (TextUtils.isEmpty(transferOrderMainTableId)) {
                    return@setOnClickListener
                }
                setShapeCheckExecute(ShapeBottomMenuType.TRANSFER_ORDER_TARGET)
                resetShapeCheckState()
                binding.ivTransferOrderArrow.visibility = VISIBLE
                binding.btnTransferOrderIntoNow.text =
                    ResourcesUtils.getString(R.string.finish)
                setTransferOrderBtnStyle(false)
                binding.tvTransferOrderHirt.text =
                    ResourcesUtils.getString(R.string.table_shape_change_transfer_target_hint)
            } else {
                onCommitTransferOrder()
            }
        }

        binding.btnChangeEmployeeCancel.setOnClickListener {
            // With no table chosen, cancel leaves change-employee mode. With a table chosen, it
            // only goes back to table selection.
            if (TextUtils.isEmpty(changeEmployeeTableId)) {
                onCancelChangeEmployee()
            } else {
                onResetChangeEmployee()
            }
        }

        binding.btnChangeEmployeeNow.setOnClickListener {
            // Both a chosen table and a chosen employee are required before anything is sent.
            if (TextUtils.isEmpty(changeEmployeeTableId)) {
                return@setOnClickListener
            }
            val selectUsers = tableShapeEmployeeAdapter!!.checkShopUserEntity
            if (selectUsers == null) {
                return@setOnClickListener
            }
            val shopUserEntity = tableShapeEmployeeAdapter!!.checkShopUserEntity
            val item = tableBeanMap[changeEmployeeTableId]
            // Goes ahead only when the table is in tableBeanMap, its status is 2 or 3 (strictly
            // between 1 and 4) and it has an orderId. Otherwise the flow is reset and a retry hint
            // is shown.
            if (item != null && item.data!!.dinnerTableEntity.status > 1 && item.data!!.dinnerTableEntity.status < 4 && !item.data!!.dinnerTableEntity.orderId.isNullOrEmpty()) {//当前桌台有open的订单
                // ChangeEmployeeConfirm receives this view, the table item and the chosen
                // employee, and is handed to the order-lock check for that order id.
                LockOrderManger.checkOrderHasHolder(
                    item.data!!.dinnerTableEntity.orderId,
                    ChangeEmployeeConfirm(this@TableShapeShowView, item, shopUserEntity)
                )
            } else {
                onResetChangeEmployee()
                ToastCustomUtils.showToastHint(context,
                    ResourcesUtils.getString(R.string.table_shape_change_order_try)
                )
            }

        }

        // Maps the checked button to a sub-info method, then showOrHideShapeSubInfo stores it and
        // applies it to every page. An unknown id keeps the previous method but still triggers the
        // save and refresh.
        binding.llTableShapeMoreInfo.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.cb_amount -> {
                    tableShapeSubInfoMethod = TableShapeSubInfoMethod.ORDER_AMOUNT
                }

                R.id.cb_people -> {
                    tableShapeSubInfoMethod = TableShapeSubInfoMethod.NUMBER_OF_PEOPLE
                }

                R.id.cb_server -> {
                    tableShapeSubInfoMethod = TableShapeSubInfoMethod.SERVER
                }

                R.id.cb_time -> {
                    tableShapeSubInfoMethod = TableShapeSubInfoMethod.OPEN_TABLE_TIME
                }
            }
            showOrHideShapeSubInfo(tableShapeSubInfoMethod)
        }

    }

    /**
     * Returns true as soon as any table in any area has a non-empty tableType, which is the same
     * filter bindData uses to decide which tables become shapes. A null or empty list gives false.
     */
    fun checkTableShapeShow(areaBeans: List<TableAreaBean>?): Boolean {
        if (areaBeans.isNullOrEmpty()) return false
        for (bean in areaBeans) {
            if (bean.tableBeans.isNullOrEmpty()) {
                continue
            }
            for (tableBean in bean.tableBeans) {
                if (!TextUtils.isEmpty(tableBean.dinnerTableEntity.tableType)) {
                    return true
                }
            }
        }
        return false
    }

    fun getViewPager(): ViewPager {
        return binding.vpTableShapeShow
    }

    /**
     * Maps areaId to the dine-in entities of that area's shaped tables, in insertion order.
     * tableShapeRefreshData uses it to bind a page.
     */
    private val dataMap: MutableMap<String, List<DinnerTableEntity>> = LinkedHashMap()
    /**
     * Maps tableId to the wrapped TableBean for every shaped table. The merge, transfer and
     * change-employee handlers look tables up here, and tables without a tableType are absent.
     */
    var tableBeanMap: MutableMap<String, TypeItem<TableBean>> = LinkedHashMap()

    var tableShapeShowCallBack: TableShapeShowCallBack? = null

    fun bindData(
        currentScene: Int, areaBeans: List<TableAreaBean>, llChannels: LinearLayout
    ) {
        // The radio-group listener is attached by now, so if the checked button changes here,
        // showOrHideShapeSubInfo also runs over the pages that exist before the rebuild below.
        val shape_sub_info_type = SpUtil.getInt(
            getCurActivity(),
            "shape_sub_info_type",
            TableShapeSubInfoMethod.OPEN_TABLE_TIME.type
        )
        val method = TableShapeSubInfoMethod.getTableShapeSubInfoMethod(shape_sub_info_type)
        method?.let { subMethod ->
            this.tableShapeSubInfoMethod = subMethod
            when (subMethod) {
                TableShapeSubInfoMethod.OPEN_TABLE_TIME -> {
                    binding.cbTime.isChecked = true
                }

                TableShapeSubInfoMethod.ORDER_AMOUNT -> {
                    binding.cbAmount.isChecked = true
                }

                TableShapeSubInfoMethod.SERVER -> {
                    binding.cbServer.isChecked = true
                }

                TableShapeSubInfoMethod.NUMBER_OF_PEOPLE -> {
                    binding.cbPeople.isChecked = true
                }

                else -> {}
            }
        }

        // Old pages have to be destroyed before viewList is cleared, because afterwards their
        // shape views can no longer be found.
        onViewDestroy()
        tabTitleList.clear()
        viewList.clear()
        dataMap.clear()
        tableBeanMap.clear()
        isDataChange = true
        for (shapeBean in areaBeans) {
            val areaTitle = TypeItem<TableBean>().apply {
                this.itemType = 1
                this.str = shapeBean.name
                this.num = shapeBean.num
            }

            // Areas without tables add neither a title nor a page.
            if (shapeBean.tableBeans.isNullOrEmpty()) {
                continue
            }
            val tableBeanList: MutableList<DinnerTableEntity> = ArrayList()

            for (tableBean in shapeBean.tableBeans) {

                // Tables without a tableType are not drawn and are left out of tableBeanMap, so
                // looking up their ids later returns null.
                if (TextUtils.isEmpty(tableBean.dinnerTableEntity.tableType)) {
                    continue
                }

                val tableBeanItem = TypeItem<TableBean>().apply {
                    this.itemType = 0
                    this.data = tableBean
                    this.id = tableBean.id
                    this.state = tableBean.state
                }
                // Keyed by tableId. A duplicate id overwrites the earlier entry, so the last one
                // wins.
                tableBeanMap[tableBean.dinnerTableEntity.tableId] = tableBeanItem
                // Runs once per shaped table, but addAreaName keeps only the first title for each
                // areaId.
                addAreaName(shapeBean.areaId, shapeBean.name)
                tableBeanList.add(tableBean.dinnerTableEntity)
            }

            // One page is inflated for each area that has at least one shaped table. It is
            // inflated without a parent, and the pager adapter attaches it.
            if (tableBeanList.isNotEmpty()) {
                dataMap[shapeBean.areaId] = tableBeanList
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.view_drag_table_shape, null)
                viewList.add(view)
            }

        }
        // The channel page is always appended last, with an empty id that tableShapeRefreshData
        // skips. Example: areas A (2 shaped), B (0 shaped), C (1 shaped) give pages [A, C,
        // channels], and the channel index is 2.
        tabTitleList.add(Pair("", "Open Orders"))
        viewList.add(llChannels)

        // Without a callback the lists are rebuilt, but the pager, modes and listeners are left
        // untouched.
        if (tableShapeShowCallBack != null) {

            if (adapter == null) {
                adapter = TableShapeShowAdapter(viewList)
                binding.vpTableShapeShow.adapter = adapter
            } else {
                adapter?.reloadData(viewList)
            }
            // 设置TableShapeView 划桌点击事件，添加新订单点击事件等
            setShapeCheckExecute(shapeBottomMenuType)
            onAddNewOrder(showAddNewOrderTag)
            // 设置点击时间监听
            setShapeListener()
            // view数量变化且需要显示最后一页时，延迟切换到最后一页
            if (viewTotal != viewList.size && currentScene == viewList.size - 1) {
                // The jump happens only when the page count changed and the caller's scene is the
                // last index. Example: 3 pages before and 4 now with currentScene 3 posts the
                // switch, while a later call that again has 4 pages refreshes curFgPosition
                // instead.
                viewTotal = viewList.size
                if (vpRunnable == null) {
                    vpRunnable = Runnable {
                        curFgPosition = viewList.size - 1
                        binding.vpTableShapeShow.currentItem = curFgPosition
                    }
                }
                // Posting waits until the adapter has applied the new page list before the current
                // item is changed.
                binding.vpTableShapeShow.post(vpRunnable!!)
            } else {
                // 如果是正常重新拉单刷新数据，取当前选择的view的数据
                tableShapeRefreshData(curFgPosition)

            }

        }
    }

    /**
     * Adds a title only for an areaId that is not present yet, so an area's title comes from its
     * first shaped table.
     */
    private fun addAreaName(areaId: String, areaName: String) {
        val id = tabTitleList.find {
            it.first == areaId
        }
        if (id == null) {
            tabTitleList.add(Pair(areaId, areaName))
        }

    }

    /**
     * Redraws only the current page, and applies the add-new-order visibility rule again.
     */
    fun refreshUI() {
        binding.llAddNewOrder.visibility =
            if (SettingManger.getMultiOrderTableMode() == 1) GONE else VISIBLE
        getDragTableShapeView(curFgPosition)?.also {
            it.refreshUI()
        }
    }

    private fun showOrHideShapeSubInfo(tableShapeSubInfoMethod: TableShapeSubInfoMethod) {
        // Persists the choice first, then gives every page adapter the new method and redraws it,
        // so pages that are not selected also switch.
        SpUtil.putInt(
            context, "shape_sub_info_type", tableShapeSubInfoMethod.type
        )
        for ((index, view) in viewList.withIndex()) {
            val shapeView = getDragTableShapeView(index)
            shapeView?.also {
                it.adapter.tableShapeSubInfoMethod = tableShapeSubInfoMethod
                it.refreshUI()
            }
        }
    }

    /**
     * 获取对应View的DragTableShapeView
     */
    private fun getDragTableShapeView(position: Int): DragTableShapeView? {
        // An index at or past the end gives null. Pages without the drag_table_shape_view id, such
        // as the channel page, also give null from findViewById.
        if (position >= viewList.size) {
            return null
        }
        val dragTableShapeView = viewList[position].findViewById<DragTableShapeView>(
            R.id.drag_table_shape_view
        )
        // While the merge target step is active, every lookup pushes the view model's merge list
        // into the page. Because of this, any loop over pages also resyncs merge selection.
        val shapeBottomMenuType = viewModel?.checkType?.value
        if (shapeBottomMenuType == ShapeBottomMenuType.MERGE_ORDER_TARGET) {
            viewModel?.mergeList?.value?.let {
                dragTableShapeView?.setMergeCheckList(it)
            }
        }
        return dragTableShapeView
    }


    private fun tableShapeRefreshData(viewPagerPosition: Int) {
        // An empty id marks the channel page, which has no tables to bind.
        val id = tabTitleList[viewPagerPosition].first
        if (TextUtils.isEmpty(id)) {
            return
        }
        getDragTableShapeView(viewPagerPosition)?.also {
            // Editing is turned off before binding. The sub-info method is set before bindData so
            // that the new items are drawn with it.
            it.setEditEnable(false, false, false)
            it.loadProxyShapeDrawQueue()
            it.adapter?.tableShapeSubInfoMethod = tableShapeSubInfoMethod
            it.adapter?.bindData(dataMap[id])
            it.refreshUI()
        }
    }

    private fun setShapeListener() {
        // Copies the current listener references into each page adapter. The channel page is
        // skipped because it has no shape view.
        for ((index, view) in viewList.withIndex()) {
            getDragTableShapeView(index)?.adapter?.apply {
                shapeClickListener = this@TableShapeShowView.shapeClickListener
                shapeLongClickListener = this@TableShapeShowView.shapeLongClickListener
                shapeCheckListener = this@TableShapeShowView.shapeCheckListener
                shapeAddNewOrderListener = this@TableShapeShowView.shapeAddNewOrderListener
            }
        }

    }


    /**
     * 设置tableShap的点击操作
     */
    private fun setShapeCheckExecute(shapeBottomMenuType: ShapeBottomMenuType?) {
        // Clearing the mode also empties the global checked-shape list, so no shape stays
        // highlighted after a flow ends.
        this.shapeBottomMenuType = shapeBottomMenuType
        if (shapeBottomMenuType == null) {
            TableShapeStyleConfig.shapeCheckedList.clear()
        }

        for ((index, view) in viewList.withIndex()) {
            getDragTableShapeView(index)?.also {
                it.setCheckType(shapeBottomMenuType)
                it.refreshUI()
            }
        }
    }


    /**
     * 将合单列表同步到各页面的桌贴
     */
    fun setMergeCheckList() {
        // tableMergeAdapter is created in initMergeView during init, so it is present here. Every
        // page gets the same list instance.
        for ((index, view) in viewList.withIndex()) {
            getDragTableShapeView(index)?.also {
                it.setMergeCheckList(tableMergeAdapter!!.data)
            }
        }
        refreshUI()
    }

    private fun resetShapeCheckState() {
        // Each page clears its own shape check flags. Only the current page is redrawn, through
        // refreshUI.
        for ((index, view) in viewList.withIndex()) {
            getDragTableShapeView(index)?.resetShapeCheckState()
        }
        refreshUI()
    }

    private fun initMergeView() {
        // A horizontal strip of the tables picked as merge sources. onMergeOrderCheckMain edits
        // this adapter's data list in place.
        binding.rvMergeList.layoutManager = LinearLayoutManager(context).also {
            it.orientation = LinearLayoutManager.HORIZONTAL
        }
        tableMergeAdapter = TableMergeAdapter(ArrayList())
        binding.rvMergeList.adapter = tableMergeAdapter
    }

    internal fun getCurActivity(): Activity {
        return ActivityManager.getInstance().currentActivity()
    }

    /**
     * Shows the employee grid and keeps the Now button disabled until someone is picked. The
     * adapter is created only once, with 6 columns and single selection.
     */
    private fun initEmployeeListView() {
        binding.rvEmployeeList.visibility = VISIBLE
        setChangeEmployeeBtnStyle(false)
        if (tableShapeEmployeeAdapter == null) {
            binding.rvEmployeeList.layoutManager = GridLayoutManager(getCurActivity(), 6)
            tableShapeEmployeeAdapter = TableShapeEmployeeAdapter().apply {
                this.checkShopUserEntity = null
                binding.rvEmployeeList.adapter = this
                // Stores the tapped employee as the only selection, redraws the grid and enables
                // the Now button.
                this.setOnItemClickListener { adapter, view, position ->
                    val item = this.data[position]
                    this.checkShopUserEntity = item
                    this.notifyDataSetChanged()
                    setChangeEmployeeBtnStyle(checkData = true)
                }
            }
        }
        // Asks the callback for users. setAllUser is the entry that fills this adapter.
        tableShapeShowCallBack?.queryAllUser()
    }


    /**
     * 选择merge主订单，更新合单列表
     */
    private fun onMergeOrderCheckMain(shapeBean: TableShapeBean) {
        // A checked shape appends its TableBean from tableBeanMap. An unchecked shape removes the
        // first bean with the same tableId. The list is then handed back to the adapter, the panel
        // and the view model.
        val checked = shapeBean.checked
        tableMergeAdapter?.also { adapter ->
            val tableList = adapter.data
            if (!checked) {
                var deleteTableBean: TableBean? = null
                for (tableBean in tableList) {
                    // The null check guards beans whose dine-in entity is absent, since these are
                    // then skipped.
                    if (tableBean.dinnerTableEntity != null && tableBean.dinnerTableEntity.tableId == shapeBean.tableId) {
                        deleteTableBean = tableBean
                        break
                    }
                }
                if (deleteTableBean != null) {
                    tableList.remove(deleteTableBean)
                }
            } else {
                // A tableId missing from tableBeanMap adds nothing.
                tableBeanMap[shapeBean.tableId]?.also { item ->
                    tableList.add(item.data!!)
                }
            }
            adapter.setNewData(tableList)
            resetMergeView(tableList)
            viewModel?.setMergeList(tableList)
        }
    }

    private fun resetMergeView(tableList: List<TableBean>) {
        // A non-empty list opens the panel and enables the button. An empty list disables the
        // button and hides the panel and arrow.
        if (tableList.isNotEmpty()) {
            binding.llMergeList.visibility = VISIBLE
            setMergeOrderBtnStyle(true)
            binding.btnMergeIntoNow.text =
                ResourcesUtils.getString(R.string.merge_into)
        } else {
            setMergeOrderBtnStyle(false)
            binding.llMergeList.visibility = GONE
            binding.ivMergeArrow.visibility = INVISIBLE
        }
    }

    /**
     * 选择merge订单
     */
    private fun onMergeOrderCheckTarget(shapeBean: TableShapeBean, dineInInfo: DinnerTableEntity?) {
        // A checked shape becomes the merge target as a LocalOrder that carries the table name as
        // cardNum, plus the orderId and tableId. Unchecking clears the target.
        val checked = shapeBean.checked
        if (checked) {
            val orderInfoBean = OrderInfoBean()
            orderInfoBean.cardNum = dineInInfo?.name
            orderInfoBean.orderId = dineInInfo?.orderId
            val orderInfoCompact = OrderInfoCompact.LocalOrder(orderInfoBean).apply {
                this.tableId = dineInInfo?.tableId
            }
            viewModel?.setTargetTable(orderInfoCompact)
            shapeBean.checked = true
        } else {
            viewModel?.setTargetTable(null)
        }
    }

    /**
     * An empty string means no table has been chosen for that step. The checks elsewhere rely on
     * TextUtils.isEmpty.
     */
    private var transferOrderMainTableId = ""
    private var transferOrderTargetTableId = ""
    private fun onTransferOrderMainCheck(shapeBean: TableShapeBean, dineInInfo: DinnerTableEntity?) {
        // The flag is read before resetShapeCheckState clears all checks. It is then set again on
        // this shape, so that only this shape stays selected.
        val checked = shapeBean.checked
        resetShapeCheckState()
        if (checked) {
            binding.tvTransferOrderMainTable.visibility = VISIBLE
            shapeBean.checked = true
            binding.tvTransferOrderMainTable.text = dineInInfo?.name
            transferOrderMainTableId = shapeBean.tableId
            setTransferOrderBtnStyle(true)
        } else {
            binding.tvTransferOrderMainTable.visibility = GONE
            binding.tvTransferOrderMainTable.text = ""
            transferOrderMainTableId = ""
            binding.tvTransferOrderHirt.text =
                ResourcesUtils.getString(R.string.table_shape_change_transfer_hint)
            setTransferOrderBtnStyle(false)
        }
    }

    private fun onTransferOrderTargetCheck(
        shapeBean: TableShapeBean, dineInInfo: DinnerTableEntity?
    ) {
        val checked = shapeBean.checked
        // Same pattern as the main step: read the flag, clear all checks, then check this shape
        // again. The button text is set to finish every time.
        resetShapeCheckState()
        binding.btnTransferOrderIntoNow.text = ResourcesUtils.getString(R.string.finish)
        if (checked) {
            binding.tvTransferOrderTargetTable.visibility = VISIBLE
            shapeBean.checked = true
            binding.tvTransferOrderTargetTable.text = dineInInfo?.name
            transferOrderTargetTableId = shapeBean.tableId
            setTransferOrderBtnStyle(true)
        } else {
            binding.tvTransferOrderTargetTable.visibility = GONE
            binding.tvTransferOrderTargetTable.text = ""
            transferOrderTargetTableId = ""
            setTransferOrderBtnStyle(false)
        }
    }

    /**
     * Besides colour and background, isClickable decides whether the merge button's click listener
     * fires. Example: false after step one keeps it inert until a target is chosen.
     */
    private fun setMergeOrderBtnStyle(isClickEnable: Boolean) {
        if (isClickEnable) {
            binding.btnMergeIntoNow.setTextColor(
                ContextCompat.getColor(
                    context, R.color.white
                )
            )
            binding.btnMergeIntoNow.setBackgroundResource(R.drawable.btn_bg_blue_unpress)
        } else {
            binding.btnMergeIntoNow.setTextColor(
                ContextCompat.getColor(
                    context, R.color.gray_5E7EA6
                )
            )
            binding.btnMergeIntoNow.setBackgroundResource(R.drawable.btn_bg_blue_174780)
        }
        binding.btnMergeIntoNow.isClickable = isClickEnable
    }

    private fun setTransferOrderBtnStyle(isClickEnable: Boolean) {
        if (isClickEnable) {
            binding.btnTransferOrderIntoNow.setTextColor(
                ContextCompat.getColor(
                    context, R.color.white
                )
            )
            binding.btnTransferOrderIntoNow.setBackgroundResource(R.drawable.btn_bg_blue_unpress)
        } else {
            binding.btnTransferOrderIntoNow.setTextColor(
                ContextCompat.getColor(
                    context, R.color.gray_5E7EA6
                )
            )
            binding.btnTransferOrderIntoNow.setBackgroundResource(R.drawable.btn_bg_blue_174780)
        }
        // Used the same way for the transfer button. It is enabled only while a table is selected
        // in the current step.
        binding.btnTransferOrderIntoNow.isClickable = isClickEnable
    }

    private fun setChangeEmployeeBtnStyle(checkData: Boolean) {
        if (checkData) {
            binding.btnChangeEmployeeNow.setTextColor(
                ContextCompat.getColor(
                    context, R.color.white
                )
            )
            binding.btnChangeEmployeeNow.setBackgroundResource(R.drawable.btn_bg_blue_unpress)
        } else {
            binding.btnChangeEmployeeNow.setTextColor(
                ContextCompat.getColor(
                    context, R.color.gray_5E7EA6
                )
            )
            binding.btnChangeEmployeeNow.setBackgroundResource(R.drawable.btn_bg_blue_174780)
        }
        // Enabled only after an employee is picked in the grid.
        binding.btnChangeEmployeeNow.isClickable = checkData
    }

    /**
     * The tableId chosen in change-employee mode, or empty when none is chosen. The cancel and Now
     * buttons branch on it.
     */
    private var changeEmployeeTableId = ""
    private fun onChangeEmployeeCheck(
        shapeBean: TableShapeBean, dineInInfo: DinnerTableEntity?
    ) {
        // The flag is read before the reset, and the shape is checked again afterwards so that one
        // table stays selected. Choosing a table shows the current employee's name and loads the
        // employee grid.
        val checked = shapeBean.checked
        binding.btnChangeEmployeeNow.visibility = VISIBLE
        resetShapeCheckState()
        if (checked) {
            binding.tvChangeEmployeeMainTable.visibility = VISIBLE
            binding.tvChangeEmployeeHintCurEmployee.visibility = VISIBLE
            shapeBean.checked = true
            binding.tvChangeEmployeeMainTable.text = dineInInfo?.userName
            changeEmployeeTableId = shapeBean.tableId
            binding.tvChangeEmployeeHint.text =
                ResourcesUtils.getString(R.string.table_shape_change_employee_finish_hint)
            binding.tvChangeEmployeeHintCurEmployee.text = String.format(
                ResourcesUtils.getString(R.string.table_shape_change_employee_finish_employee_hint),
                dineInInfo?.userName
            )
            initEmployeeListView()
        } else {
            binding.tvChangeEmployeeMainTable.visibility = GONE
            binding.btnChangeEmployeeNow.visibility = GONE
            binding.rvEmployeeList.visibility = GONE
            binding.tvChangeEmployeeHintCurEmployee.visibility = INVISIBLE
            changeEmployeeTableId = ""
            binding.tvChangeEmployeeHint.text =
                ResourcesUtils.getString(R.string.table_shape_change_employee_hint)
        }
    }

    fun setAllUser(shopUserEntityList: List<ShopUserEntity>) {
        // When no employee adapter exists yet, the users are dropped, but the list visibility
        // still follows their count.
        tableShapeEmployeeAdapter?.setNewData(shopUserEntityList)
        if (shopUserEntityList.isNotEmpty()) {
            binding.rvEmployeeList.visibility = VISIBLE
        } else {
            binding.rvEmployeeList.visibility = GONE
        }
    }

    /**
     * 取消Merge
     */
    fun onCancelMergeTable() {
        // Leaves merge mode completely: clears global and per-page checks, resets the panel texts,
        // empties the merge list in place and clears the view model's menu type.
        TableShapeStyleConfig.shapeCheckedList.clear()
        setShapeCheckExecute(null)
        resetShapeCheckState()
        binding.tvMergeMainTable.text = ""
        binding.tvMergeMainTable.visibility = INVISIBLE
        binding.ivMergeArrow.visibility = INVISIBLE
        binding.llMergeOrderSelectTable.visibility = INVISIBLE
        binding.llMergeList.visibility = GONE
        binding.tvMergeHirt.text = ResourcesUtils.getString(R.string.merge_need_hirt)
        binding.btnMergeIntoNow.text = ResourcesUtils.getString(R.string.merge_into)
        setMergeOrderBtnStyle(false)
        tableMergeAdapter?.also { adapter ->
            val tableList = adapter.data
            tableList.clear()
            adapter.notifyDataSetChanged()
        }
        viewModel?.setMenuType(null)

    }

    /**
     * 执行合桌操作
     */
    internal fun onCommitMergeTable(
        tableBeanList: List<TableBean>,
        targetTable: OrderInfoCompact
    ) {
        // Loading is shown before the request. The success path leaves it showing for
        // goOrderWithLoadingAlreadyShown, and the other paths hide it.
        showNormalLoading()
        val orderIds: MutableList<String?> = ArrayList()
        for (tableBean in tableBeanList) {
            // Each bean contributes its order's id when orderBean is present, and otherwise the
            // dine-in entity's orderId.
            orderIds.add(if (tableBean.orderBean != null) tableBean.orderBean.orderId else tableBean.dinnerTableEntity.orderId)
        }
        tableShapeShowCallBack?.apply {
            this.mergeTable(
                orderIds,
                targetTable.orderId,
                object : NetCallback<ResponseProtocol<String?>> {
                    override fun onComplete() {

                    }

                    override fun onResult(data: ResponseProtocol<String?>) {
                        // The result is handled on the main thread, because it changes views and
                        // shows dialogs.
                        MainThreadExecutor.runOnMainThread {
                            // An empty message becomes "", so the msg!! calls below do not throw
                            // on that case.
                            val msg = if (TextUtils.isEmpty(data.msg)) {
                                ""
                            } else data.msg
                            // Code 1 leaves merge mode, refreshes and opens the target order. Code
                            // 3 offers a retry dialog whose listener gets the same beans and
                            // target. Any other code shows a hint dialog.
                            if (data.code == 1) {
                                ToastCustomUtils.showToastOK(
                                    context,
                                    ResourcesUtils.getString(R.string.merge_now_success)
                                )
                                onCancelMergeTable()
                                tableShapeShowCallBack?.refresh()
                                tableShapeShowCallBack?.goOrderWithLoadingAlreadyShown(targetTable)
                            } else if (data.code == 3) {
                                hideNormalLoading()
                                MergeTryTablePop().apply {
                                    setTipsContent(
                                        java.lang.String.format(
                                            ResourcesUtils.getString(R.string.merge_now_try_hirt),
                                            msg
                                        )
                                    )
                                    setTipsRedContent(msg!!)
                                    sureClickListener = MergeTrySureListener(this@TableShapeShowView, tableBeanList, targetTable)
                                }.also {
                                    tableShapeShowCallBack?.apply {
                                        this.getFragmentManager()?.also { manager ->
                                            it.show(manager, "MergeTryTablePop")
                                        }

                                    }

                                }
                            } else {
                                hideNormalLoading()
                                MergeHintTablePop().apply {
                                    setTipsContent(
                                        java.lang.String.format(
                                            ResourcesUtils.getString(R.string.merge_now_try_hirt),
                                            msg
                                        )
                                    )
                                    setTipsRedContent(msg!!)
                                    sureClickListener = MergeHintSureListener()
                                }.also {
                                    tableShapeShowCallBack?.apply {
                                        this.getFragmentManager()?.also { manager ->
                                            it.show(manager, "MergeHintTablePop")
                                        }

                                    }
                                }

                            }
                        }
                    }

                    override fun onFail(e: Throwable?) {
                        // A toast and hiding the loading happen only when an exception object is
                        // passed.
                        if (e != null) {
                            MainThreadExecutor.runOnMainThread {
                                ToastUtil.showToast(e.message ?: e.toString())
                                hideNormalLoading()
                            }
                        }
                    }
                })
        }
    }

    /**
     * 重新选择主订单
     */
    private fun onResetTransferOrdering() {
        // Goes back to the transfer main step: clears both chosen ids, their labels and the arrow,
        // and sets the hint and button back to the first-step text.
        TableShapeStyleConfig.shapeCheckedList.clear()
        setShapeCheckExecute(ShapeBottomMenuType.TRANSFER_ORDER_MAIN)
        resetShapeCheckState()
        transferOrderMainTableId = ""
        binding.tvTransferOrderMainTable.text = ""
        binding.tvTransferOrderMainTable.visibility = GONE
        transferOrderTargetTableId = ""
        binding.tvTransferOrderTargetTable.text = ""
        binding.tvTransferOrderTargetTable.visibility = GONE
        binding.ivTransferOrderArrow.visibility = GONE
        binding.tvTransferOrderHirt.text =
            ResourcesUtils.getString(R.string.table_shape_change_transfer_hint)
        binding.btnTransferOrderIntoNow.text = ResourcesUtils.getString(R.string.next_step2)

        setTransferOrderBtnStyle(false)

    }

    /**
     * 取消转单操作
     */
    fun onCancelTransferOrdering() {
        // Leaves transfer mode entirely. The mode becomes null, which also clears the global
        // checked list, and the panel is hidden.
        setShapeCheckExecute(null)
        resetShapeCheckState()
        transferOrderMainTableId = ""
        binding.tvTransferOrderMainTable.text = ""
        binding.tvTransferOrderMainTable.visibility = GONE
        transferOrderTargetTableId = ""
        binding.tvTransferOrderTargetTable.text = ""
        binding.tvTransferOrderTargetTable.visibility = GONE
        binding.ivTransferOrderArrow.visibility = GONE
        binding.llTransferOrderSelectTable.visibility = GONE

        binding.tvTransferOrderHirt.text =
            ResourcesUtils.getString(R.string.table_shape_change_transfer_hint)
        binding.btnTransferOrderIntoNow.text = ResourcesUtils.getString(R.string.next_step2)
        setTransferOrderBtnStyle(false)
    }

    private fun onCommitTransferOrder() {
        // Both ids must still be present in tableBeanMap. If not, the method returns quietly.
        val item = tableBeanMap[transferOrderMainTableId]
        val item1 = tableBeanMap[transferOrderTargetTableId]
        if (item == null || item1 == null) {
            return
        }
        // The source's status must be 2 or 3, and the target's status must be exactly 1. Otherwise
        // the flow resets with a retry hint.
        if (item.data == null || item1.data == null || item.data!!.dinnerTableEntity.status <= 1 || item.data!!.dinnerTableEntity.status >= 4 || item1.data!!.dinnerTableEntity.status != 1) {
            onResetTransferOrdering()
            ToastCustomUtils.showToastHint(
                    context,
                    ResourcesUtils.getString(R.string.table_shape_change_order_try)
            )
            return
        }
        val tableBeanMain = item.data
        val tableBeanTarget = item1.data
        val list: MutableList<String> =
                ArrayList()
        list.add(tableBeanMain!!.dinnerTableEntity.tableId)
        list.add(tableBeanTarget!!.dinnerTableEntity.tableId)
        // The transfer goes ahead only after the lock check for the source order returns true.
        // False resets the flow and shows the occupied hint.
        LockOrderManger.checkOrderHasHolder(
                item.data!!.dinnerTableEntity.orderId
        ) { result ->
            if (result) {
                tableShapeShowCallBack?.apply {
                    onCanCommitTransferOrder(tableBeanMain, tableBeanTarget)
                }
            } else {
                onResetTransferOrdering()
                ToastCustomUtils.showToastHint(
                        context,
                        ResourcesUtils.getString(R.string.table_shape_change_order_occupied_try)
                )
            }
        }
    }

    /**
     * 重新选择目标订单
     */
    internal fun onResetChangeEmployee() {
        // Clears checks and the chosen employee and hides the employee grid, but stays in
        // CHANGE_EMPLOYEE mode so that another table can be picked.
        resetShapeCheckState()
        TableShapeStyleConfig.shapeCheckedList.clear()
        setShapeCheckExecute(ShapeBottomMenuType.CHANGE_EMPLOYEE)
        tableShapeEmployeeAdapter?.apply {
            this.checkShopUserEntity = null
            this.notifyDataSetChanged()
        }
        binding.tvChangeEmployeeMainTable.text = ""
        changeEmployeeTableId = ""
        binding.btnChangeEmployeeNow.visibility = GONE
        binding.tvChangeEmployeeMainTable.visibility = GONE
        binding.rvEmployeeList.visibility = GONE
        binding.tvChangeEmployeeHintCurEmployee.visibility = INVISIBLE
        setChangeEmployeeBtnStyle(false)
        binding.tvChangeEmployeeHint.text =
            ResourcesUtils.getString(R.string.table_shape_change_employee_hint)

    }

    /**
     * 取消Change Employee 按钮
     */
    internal fun onCancelChangeEmployee() {
        // Same clearing as onResetChangeEmployee, but the mode becomes null and the whole panel is
        // hidden.
        resetShapeCheckState()
        setShapeCheckExecute(null)
        tableShapeEmployeeAdapter?.apply {
            this.checkShopUserEntity = null
            this.notifyDataSetChanged()
        }
        binding.tvChangeEmployeeMainTable.text = ""
        changeEmployeeTableId = ""
        binding.llChangeEmployeeSelectTable.visibility = GONE
        binding.tvChangeEmployeeMainTable.visibility = GONE
        binding.btnChangeEmployeeNow.visibility = GONE
        binding.rvEmployeeList.visibility = GONE
        binding.tvChangeEmployeeHintCurEmployee.visibility = INVISIBLE
        setChangeEmployeeBtnStyle(false)
        binding.tvChangeEmployeeHint.text =
            ResourcesUtils.getString(R.string.table_shape_change_employee_hint)
    }

    /**
     * 添加update Order
     */
    fun onAddNewOrder(isShow: Boolean) {
        // In multi-order mode 1 the flag is forced off and both entry and panel are hidden. The
        // pages are not told in this case, so they keep their previous tag.
        if (SettingManger.getMultiOrderTableMode() == 1) {
            showAddNewOrderTag = false
            binding.llAddNewOrder.visibility = GONE
            binding.llBottomAddNewOrder.visibility = GONE
            return
        }
        showAddNewOrderTag = isShow
        binding.llBottomAddNewOrder.visibility = if (isShow) VISIBLE else GONE
        // Every page receives the flag, and refreshUI then redraws the current one.
        for ((index, view) in viewList.withIndex()) {
            getDragTableShapeView(index)?.showAddNewOrderTag(isShow)
        }

        refreshUI()
    }

    fun setCurrentItem(position:Int){
        // When the index differs from the current page, the pager's page listener runs and
        // onPageSelected binds that page.
        binding.vpTableShapeShow.currentItem = position
    }

    fun release() {
        // Detaches the page listener, clears the global checked list, drops the view model and
        // destroys every page. After this, getDragTableShapeView no longer pushes merge lists.
        binding.vpTableShapeShow.clearOnPageChangeListeners()
        TableShapeStyleConfig.shapeCheckedList.clear()
        viewModel = null
        onViewDestroy()
    }

    fun updateMergeList() {
        // A null list is handed to the adapter as it is, and the panel and checked list are left
        // unchanged.
        val mergeList = viewModel?.mergeList?.value
        tableMergeAdapter?.setNewData(mergeList)
        mergeList?.apply {
            resetMergeView(this)
            // The global checked list is rebuilt from the merge list. A bean can add both its
            // order's first table and its own dine-in table, so one bean may add two ids.
            TableShapeStyleConfig.shapeCheckedList.clear()
            for (tableBean in mergeList) {
                if (tableBean.orderBean != null && !tableBean.orderBean.tableEntityList.isNullOrEmpty()) {
                    TableShapeStyleConfig.shapeCheckedList.add(tableBean.orderBean.tableEntityList[0].tableId)
                }
                if (tableBean.dinnerTableEntity != null) {
                    TableShapeStyleConfig.shapeCheckedList.add(tableBean.dinnerTableEntity.tableId)
                }
            }
        }
    }

    /**
     * 仅当target与当前选中的目标订单一致时更新
     */
    fun updateTargetTable(target: OrderInfoCompact?) {
        val curOrderId = target?.orderId
        // A null target passes this check only when the view model's target is also null, and then
        // the run block resets the label and disables the button.
        if (curOrderId != viewModel?.targetTable?.value?.orderId) {
            return
        }
        TableShapeStyleConfig.shapeCheckedList.clear()
        target?.tableEntityId?.also { id ->
            TableShapeStyleConfig.shapeCheckedList.add(id)
        }
        resetShapeCheckState()
        target?.apply {
            //当tableid为空时，说明是外卖等分类
            val text: String
            // The label is tableNo when tableId is set, then tableEntityName when tableEntityId is
            // set, and otherwise orderNumber.
            if (!tableId.isNullOrEmpty()) {
                text = tableNo
            } else if (tableEntityId.isNotEmpty()) {
                text = tableEntityName
            } else {
                text = orderNumber
            }
            binding.tvMergeMainTable.visibility = VISIBLE
            binding.tvMergeMainTable.text = text
            setTargetBackground(this)
            setMergeOrderBtnStyle(true)
            var targetOrderTableDivTxt = text
            // Without a tableId, the hint uses the dining-method name followed by the order
            // number. Example: orderNumber A12 gives the merge_need_will_hirt text, the method
            // name and then A12.
            if (tableId.isNullOrEmpty()) {
                targetOrderTableDivTxt = DiningMethodsNameManager.getPosOrderDiningMethodsName(
                    context, orderInfoType, orderType.getName()
                ) + " " + orderNumber
            }
            binding.tvMergeHirt.text = String.format(
                "%s %s",
                ResourcesUtils.getString(R.string.merge_need_will_hirt),
                targetOrderTableDivTxt
            )
        } ?: run {
            binding.tvMergeMainTable.visibility = INVISIBLE
            binding.tvMergeHirt.text =
                ResourcesUtils.getString(R.string.merge_need_main_hirt)
            setMergeOrderBtnStyle(false)
        }
    }

    private fun setTargetBackground(order: OrderInfoCompact) {
        // Colours the target label by channel. Any order type not listed gets the grey background.
        when (order.orderType) {
            ChannelMethod.DineinNoTable -> binding.tvMergeMainTable.setBackgroundResource(R.drawable.bg_corner10_b367e5)
            ChannelMethod.Pickup -> binding.tvMergeMainTable.setBackgroundResource(R.drawable.bg_corner10_28b884)
            ChannelMethod.Walkin -> binding.tvMergeMainTable.setBackgroundResource(R.drawable.bg_corner10_676ad5)
            ChannelMethod.Delivery -> binding.tvMergeMainTable.setBackgroundResource(R.drawable.bg_corner10_478bf7)
            else -> binding.tvMergeMainTable.setBackgroundResource(R.drawable.bg_corner10_grey_3e3e64)
        }
    }
}
