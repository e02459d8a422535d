/*
 * Runs the screen for managing dining areas and their tables: an area list on one side, and either
 * a table list or a table-shape map for the selected area. User actions go to the presenter, which
 * reports back through the TableView callbacks; those callbacks move onto the main thread before
 * they touch adapters or views. All handlers share currentPosition (the selected area index, -1
 * while areas are being edited), isEdit and a flat cache of every table across all areas. A side
 * drawer holds a second table list for reordering, bulk delete and moving tables to another area,
 * and drag reorders are saved later by sortArea or sortTable. initView must run before initData,
 * because initData wires listeners onto the adapters that initView creates.
 */
package com.evrivex.order.tablemanager.ui

import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.flyco.tablayout.listener.OnTabSelectListener
import com.evrivex.clientlib.entity.DinnerAreaEntity
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.databinding.FragmentTableManagerBinding
import com.evrivex.order.duty.dialog.DeleteDialog
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.table.view.TableShapeEditView
import com.evrivex.order.table.view.TableShapeEditViewCallBack
import com.evrivex.order.tablemanager.TableManagerContract
import com.evrivex.order.tablemanager.adapter.AreaPopupAdapter
import com.evrivex.order.tablemanager.adapter.DinnerAreaAdapter
import com.evrivex.order.tablemanager.adapter.DinnerTableAdapter
import com.evrivex.order.tablemanager.adapter.EditTableAdapter
import com.evrivex.order.tablemanager.mvp.TableManagerPresenterImpl
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeEditEnum
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.sunmi.widget.base.DividerItemView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TableManagerFragment : BackFragment(), TableManagerContract.TableView, View.OnClickListener {

    /**
     * Assigned in initPresenter; every create, update, delete, sort and query request goes through
     * it.
     */
    lateinit var mManagerPresenter: TableManagerPresenterImpl
    /**
     * Area edit mode, flipped by the editArea button; while it is true, tapping an area opens the
     * rename dialog and the addArea button does nothing.
     */
    private var isEdit = false
    /**
     * Every table of every area in one list, rebuilt on each showAllArea and trimmed when a delete
     * succeeds; isEnableDeleteTable compares its size with how many tables are about to be
     * deleted.
     */
    private val tableAllCacheList: MutableList<DinnerTableEntity> = mutableListOf()

    //当前选择的区域
    var currentPosition: Int = 0
    /**
     * currentPosition indexes into this adapter's data, and the handlers that read an area by
     * index turn -1 back into 0 first.
     */
    lateinit var areaAdapter: DinnerAreaAdapter
    private lateinit var tableAdapter: DinnerTableAdapter
    private lateinit var editAdapter: EditTableAdapter

    private var code: String? = null

    private var addAreaDialog: AddAreaDialog? = null
    /**
     * Created on first use in showDeleteDialog and reused for later area deletions.
     */
    private var deleteHintDialog: DeleteDialog? = null

    // popWindow展示移动到其他区域列表
    private var mPopWindow: PopupWindow? = null

    private var _binding:FragmentTableManagerBinding? = null

    /**
     * Throws once onDestroyView has cleared _binding, which is why asynchronous callbacks such as
     * showDeleteTableSuccess check _binding first.
     */
    private val binding get() = _binding!!

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        _binding = FragmentTableManagerBinding.inflate(inflater,container,false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_table_manager
    }

    /**
     * Presenter result holding all areas with their tables; a null list is ignored, and the rest
     * of the work runs on the main thread.
     */
    override fun showAllArea(entityList: MutableList<DinnerAreaEntity>?) {
        Log.i("bps", "show all data ${Gson().toJson(entityList)}")
        if (entityList == null) return
        MainThreadExecutor.runOnMainThread {
            // The cache is rebuilt before the isAdded check, so it stays current even when the
            // fragment is detached. For example, areas holding 3 and 2 tables give a cache of 5.
            tableAllCacheList.clear();
            entityList.forEach {
                val list = it.tableEntityList
                if (!list.isNullOrEmpty()) {
                    tableAllCacheList.addAll(list);
                }
            }
            // The adapters and binding belong to the view, so they are only refreshed while the
            // fragment is attached.
            if (!isAdded) return@runOnMainThread
            areaAdapter.setNewData(entityList)
            // With no areas there is nothing to edit, so the edit-area button is disabled.
            binding.editArea.isEnabled = entityList.isNotEmpty()
            if (entityList.isNotEmpty()) {
                // A -1 left over from area edit mode falls back to the first area; any other value
                // is used as it stands to index entityList.
                currentPosition = if (currentPosition == -1) 0 else currentPosition
                tableAdapter.setNewData(entityList[currentPosition].tableEntityList)
                binding.tableShapeEditView.bindShapeData(entityList[currentPosition].tableEntityList)
            }
        }
    }

    /**
     * Removes the area row recorded by showDeleteDialog; -1 means no deletion was recorded.
     */
    override fun showDeleteAreaSuccess() {
        GlobalScope.launch(Dispatchers.Main) {
            if (deletePosition != -1)
                areaAdapter.remove(deletePosition)
        }
    }

    /**
     * Handles both ways of deleting tables: from the shape map while it is in DELETE mode (the one
     * selected shape), or from the drawer list (every checked entry).
     */
    override fun showDeleteTableSuccess() {
        GlobalScope.launch(Dispatchers.Main) {
            if (_binding == null) return@launch
            val tableShapeEditView: TableShapeEditView = binding.tableShapeEditView
            // setEditType(null) takes the shape view out of delete mode before its selected shape
            // is removed from the lists and from the map.
            if (tableShapeEditView.getEditType() == TableShapeEditEnum.DELETE) {
                tableShapeEditView.setEditType(null)
                tableShapeEditView.getSelectedShape()?.let {
                    val find: DinnerTableEntity? = tableAdapter.data.find { dinner -> dinner.tableId == it.tableShapeBean.tableId }
                    find?.let { it1 ->
                        tableAdapter.data.remove(it1); tableAllCacheList.remove(it1);
                        tableAdapter.setNewData(tableAdapter.data)
                        areaAdapter.notifyDataSetChanged()
                    }
                    tableShapeEditView.deleteShapeData(it.tableShapeBean.tableId)
                }
            } else {
                // Drawer path: each checked entry is matched by tableId in the current area's list
                // and removed there and from the cache.
                editAdapter.data.filter { it.isChecked }.forEach {
                    val find = tableAdapter.data.find { table -> table.tableId == it.tableId }
                    find?.let { it1 ->
                        tableAdapter.data.remove(it1); tableAllCacheList.remove(it1);
                        tableAdapter.setNewData(tableAdapter.data)
                        areaAdapter.notifyDataSetChanged()
                    }
                }
                // The drawer keeps only the unchecked entries, so the deleted tables disappear
                // from it.
                val set = editAdapter.data.filter { !it.isChecked }
                editAdapter.setNewData(set)
            }
        }
    }

    /**
     * Only the drawer list changes here, dropping the moved (checked) tables; the area data is
     * left as it was.
     */
    override fun showMoveTableSuccess() {
        GlobalScope.launch(Dispatchers.Main) {
            val set = editAdapter.data.filter { !it.isChecked }
            editAdapter.setNewData(set)
        }
    }

    /**
     * Failures may be reported off the main thread, so the toast is posted to the main dispatcher.
     */
    override fun showFailed(msg: String) {
        GlobalScope.launch(Dispatchers.Main) {
            ToastUtil.showToast(msg);
        }
    }

    override fun initPresenter() {
        mManagerPresenter = TableManagerPresenterImpl(this)
    }

    /**
     * Builds the three lists, the tabs and the shape-view callbacks. The drawer is locked closed,
     * so it opens only through openDrawer calls in onClick.
     */
    override fun initView() {
        //设置侧滑无效
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                // Opening the drawer saves the current order of the drawer list at once, or
                // requeries if that list is empty (see sortTable).
                sortTable()
            }

            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
        })
        // Starts empty and is filled by showAllArea.
        areaAdapter = DinnerAreaAdapter(R.layout.item_dinner_area, mutableListOf())
        // One divider decoration instance is added to all three lists.
        val dividerItemView = DividerItemView(
            AppManager.getApplication(),
            LinearLayoutManager.VERTICAL,
            1,
            R.color.btn_item_uncheck
        )
        binding.recyclerArea.apply {
            layoutManager = LinearLayoutManager(_mActivity)
            addItemDecoration(dividerItemView)
            adapter = areaAdapter
            setEmptyView(binding.emptyView)
        }
        val headerView =
            LayoutInflater.from(_mActivity).inflate(R.layout.layout_table_header_normal, null)
        // The header row is inflated without a parent and added above the table rows.
        tableAdapter = DinnerTableAdapter(R.layout.item_dinner_table, mutableListOf()).apply {
            addHeaderView(headerView)
        }
        binding.recyclerTable.apply {
            layoutManager = LinearLayoutManager(_mActivity)
            addItemDecoration(dividerItemView)
            adapter = tableAdapter
        }

        val editHeaderView =
            LayoutInflater.from(_mActivity).inflate(R.layout.layout_table_header_edit, null)
        editAdapter = EditTableAdapter(R.layout.item_table_edit, mutableListOf()).apply {
            addHeaderView(editHeaderView)
        }

        val recyclerEdit = binding.root.findViewById<RecyclerView>(R.id.recyclerEdit)
        recyclerEdit.apply {
            layoutManager = LinearLayoutManager(_mActivity)
            addItemDecoration(dividerItemView)
            adapter = editAdapter
        }

        // Tab 0 is the table list and tab 1 the shape map; onTabSelect relies on this order.
        val mTabEntities = arrayOf(
            getString(R.string.fg_table_map_manage_tab_list),
            getString(R.string.fg_table_map_manage_tab_table_map),
        )
        binding.tlTab.setTabData(mTabEntities)
        binding.tlTab.setOnTabSelectListener(object : OnTabSelectListener {
            // The add-table button is shown only with the list, so on the map tab new tables come
            // through the shape view's createTable callback.
            override fun onTabSelect(position: Int) {
                if (position == 0) {
                    binding.recyclerTable.visibility = View.VISIBLE
                    binding.addTable.visibility = View.VISIBLE
                    binding.tableShapeEditView.visibility = View.GONE
                } else {
                    binding.tableShapeEditView.visibility = View.VISIBLE
                    binding.recyclerTable.visibility = View.GONE
                    binding.addTable.visibility = View.GONE
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Lets the shape editor send its changes through the same presenter and read the
        // fragment's current area data.
        binding.tableShapeEditView.setCallBack(object : TableShapeEditViewCallBack {
            override fun updateAllTable(dataList: MutableList<out DinnerTableEntity>) {
                mManagerPresenter.updateAllTable(dataList)
            }

            override fun queryAllArea() {
                mManagerPresenter.queryAllArea()
            }

            override fun getCurFragment(): TableManagerFragment {
                return this@TableManagerFragment
            }

            override fun getChildFragmentManager(): FragmentManager {
                return this@TableManagerFragment.childFragmentManager
            }

            override fun deleteTable(tableIdList: List<String>) {
                // Refuses a deletion that would remove as many tables as exist across all areas
                // (see isEnableDeleteTable).
                if (!isEnableDeleteTable(tableIdList)) {
                    ToastUtil.showToast(getString(R.string.table_delete_hint));
                    return;
                }
                mManagerPresenter.deleteTable(tableIdList);
            }

            override fun createTable(dinnerTable: DinnerTableEntity) {
                // Needs currentPosition to be a valid index into the area list.
                mManagerPresenter.createTable(areaAdapter.data[currentPosition].areaId, dinnerTable)
            }

            override fun getTableAllDataList(): MutableList<DinnerTableEntity> {
                // Hands over the adapter's live list for the current area, not a snapshot.
                return tableAdapter.data;
            }

        });
    }

    /**
     * Wires the click listeners and the drag support, using the adapters created in initView.
     */
    override fun initData() {
        binding.createArea.setOnClickListener(this)
        binding.root.findViewById<RelativeLayout>(R.id.firstBack).setOnClickListener(this)
        binding.root.findViewById<RelativeLayout>(R.id.secondBack).setOnClickListener(this)
        binding.editArea.setOnClickListener(this)
        binding.addArea.setOnClickListener(this)
        binding.addTable.setOnClickListener(this)
        binding.editTable.setOnClickListener(this)
        binding.root.findViewById<View>(R.id.choose).setOnClickListener(this)
        binding.root.findViewById<View>(R.id.move).setOnClickListener(this)
        binding.root.findViewById<View>(R.id.complete).setOnClickListener(this)
        binding.root.findViewById<View>(R.id.delete).setOnClickListener(this)
        binding.allCodeDownload.setOnClickListener(this)
        binding.root.findViewById<View>(R.id.download).setOnClickListener(this)


        //拖拽
        val itemDragAndSwipeCallback = ItemDragAndSwipeCallback(areaAdapter)
        val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerArea)
        // Area rows are dragged by their iv_drag view.
        areaAdapter.enableDragItem(itemTouchHelper, R.id.iv_drag, false)

        // In edit mode a tap renames the area. Otherwise the tap switches area only when
        // checkShapeEdited returns false, so pending map edits keep the current area in place.
        areaAdapter.setOnItemClickListener { adapter, view, position ->
            if (isEdit) {
                showAddAreaDialog(position, true)
            } else if (!binding.tableShapeEditView.checkShapeEdited()) {
                currentPosition = position
                areaAdapter.setPosition(currentPosition)
                tableAdapter.setNewData(areaAdapter.getItem(currentPosition)?.tableEntityList)
                binding.tableShapeEditView.bindShapeData(areaAdapter.getItem(currentPosition)?.tableEntityList
                    ?: mutableListOf())
            }
        }

        // position records where the drag started; the sequence swaps happen only when the drag
        // ends.
        areaAdapter.setOnItemDragListener(object : OnItemDragListener {
            var position = 0
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                position = pos;
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?,
                from: Int,
                target: RecyclerView.ViewHolder?,
                to: Int
            ) {

            }

            // The moved item is already at pos, so swapping sequence values between pos and every
            // slot it passed keeps the sequences in slot order. For example, A,B,C,D with
            // 10,20,30,40: moving B from 1 to 3 gives A,C,D,B with 10,30,40,20, and the swaps make
            // it 10,20,30,40 with B holding 40. A drop at its own slot swaps nothing.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                val data = areaAdapter.data
                if (position < pos) {
                    for (i in position until pos) {
                        val temp = data[i].sequence
                        data[i].sequence = data[pos].sequence
                        data[pos].sequence = temp
                    }
                } else {
                    for (i in position downTo pos + 1) {
                        val temp = data[i].sequence
                        data[i].sequence = data[pos].sequence
                        data[pos].sequence = temp
                    }
                }
            }

        })

        // Tapping a table opens its dialog in edit mode.
        tableAdapter.setOnItemClickListener { adapter, view, position ->
            val dinnerTable = tableAdapter.data[position]
            showAddTableDialog(dinnerTable, true)
        }

        // Only empty areas can be deleted; an area that still holds tables shows a hint instead of
        // the confirmation dialog.
        areaAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_minus) {
                val dinnerAreaEntity = areaAdapter.getItem(position)
                if (dinnerAreaEntity?.tableEntityList != null && dinnerAreaEntity.tableEntityList.isNotEmpty())
                    ToastUtil.showToast(getString(R.string.table_area_delete_hint))
                else
                    showDeleteDialog(position)
            }
        }

        //拖拽
        val itemDragAndSwipeCallback2 = ItemDragAndSwipeCallback(editAdapter)
        val itemTouchHelper2 = ItemTouchHelper(itemDragAndSwipeCallback2)
        itemTouchHelper2.attachToRecyclerView(binding.root.findViewById(R.id.recyclerEdit))
        editAdapter.enableDragItem(itemTouchHelper2, R.id.iv_table_drag, false)

        // Toggles the tapped row's checked flag, which delete, move and showDeleteTableSuccess
        // read later.
        editAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.cb_charge) {
                editAdapter.data[position].isChecked = !editAdapter.data[position].isChecked
                editAdapter.notifyDataSetChanged()
            }
        }

        // Same start-to-end sequence swap as the area list; the new table order is saved by
        // sortTable when the drawer opens or Complete is pressed.
        editAdapter.setOnItemDragListener(object : OnItemDragListener {
            var position = 0
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                position = pos;
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?,
                from: Int,
                target: RecyclerView.ViewHolder?,
                to: Int
            ) {

            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                val data = editAdapter.data
                if (position < pos) {
                    for (i in position until pos) {
                        val temp = data[i].sequence
                        data[i].sequence = data[pos].sequence
                        data[pos].sequence = temp
                    }
                } else {
                    for (i in position downTo pos + 1) {
                        val temp = data[i].sequence
                        data[i].sequence = data[pos].sequence
                        data[pos].sequence = temp
                    }
                }
            }

        })
    }

    /**
     * Reloads every area each time the fragment becomes visible, so the lists reflect changes made
     * elsewhere.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        mManagerPresenter.queryAllArea()
    }

    /**
     * Index of the area waiting for deletion, read by showDeleteAreaSuccess once the presenter
     * confirms.
     */
    private var deletePosition = -1

    /**
     * Reuses a single dialog and stores the row index so the success callback knows which row to
     * remove.
     */
    private fun showDeleteDialog(deletePosition: Int) {
        if (deleteHintDialog == null) {
            deleteHintDialog = DeleteDialog()
        }
        this.deletePosition = deletePosition
        deleteHintDialog?.setActivity(_mActivity as MainActivity)
        deleteHintDialog?.setContent(getString(R.string.area_delete_hint))
        deleteHintDialog?.setOnNoParamListener {
            // The areaId is read when the user confirms; an area with a null or empty id is not
            // sent for deletion.
            val id = areaAdapter.data[deletePosition].areaId
            if (!id.isNullOrEmpty())
                mManagerPresenter.deleteArea(id)
        }
        deleteHintDialog?.dialog?.setOnDismissListener {
            setFullScreen()
        }
        // Avoids showing the same dialog instance twice while it is already visible.
        if (deleteHintDialog?.dialog?.isShowing != true)
            deleteHintDialog?.show(childFragmentManager, "delete")
    }

    /**
     * Shared dialog for adding and renaming areas; the defaults give add mode with an empty name.
     */
    private fun showAddAreaDialog(position: Int = 0, isEdit: Boolean = false) {
        val func: (name: String) -> (Unit) = {
            if (it.isEmpty()) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.area_empty_hint));
            } else if (isEdit) {
                mManagerPresenter.updateArea(it, areaAdapter.data[position].areaId)
            } else {
                mManagerPresenter.createArea(it)
            }
        }
        val pop = AddTableAreaPop(_mActivity, func)
        pop.activityOut = _mActivity
        pop.setTitle(ResourcesUtils.getString(if (isEdit) R.string.table_area_modify else R.string.table_area_add))
        pop.setName(if (isEdit) areaAdapter.data[position].name else "")
        XPopupExt.defaultConfig(XPopup.Builder(context)).asCustom(pop).show()
    }

    /**
     * Opens the table dialog: a new blank table by default, or an existing one when isEdit is
     * true.
     */
    private fun showAddTableDialog(
        dinnerTable: DinnerTableEntity = DinnerTableEntity(),
        isEdit: Boolean = false
    ) {
        val func: (dinnerTable: DinnerTableEntity) -> (Unit) = {
            if (isEdit) {
                mManagerPresenter.updateTable(it)
            } else {
                // A new table goes into the selected area; if getItem finds no area, a null areaId
                // is passed on.
                mManagerPresenter.createTable(areaAdapter.getItem(currentPosition)?.areaId, it)
            }
        }
        val addTablePop = AddTablePop(_mActivity, func)
        addTablePop.activityOut = _mActivity
        addTablePop.table = dinnerTable
        // Reads data at currentPosition directly, so the area list must be non-empty and the index
        // valid; the addTable handler checks both first.
        addTablePop.areaName = areaAdapter.data[currentPosition].name
        XPopupExt.defaultConfig(XPopup.Builder(context)).asCustom(addTablePop).show()
    }

    /**
     * Popup for moving the checked tables to another area. The window is created once and reused,
     * while the list and listeners are rebuilt each time.
     */
    private fun showPop() {
        // Index into the filtered list below; it starts at 0, so pressing Move without choosing
        // sends the tables to the first other area.
        var position = 0
        if (mPopWindow == null) {
            mPopWindow = PopupWindow(
                View.inflate(_mActivity, R.layout.popup_area_move, null),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        mPopWindow?.isOutsideTouchable = true
        // The target choices leave out the current area, so tables cannot be moved to the area
        // they are already in.
        val list = areaAdapter.data.filter {
            it.areaId != areaAdapter.data[currentPosition].areaId
        }
        val areaAdapter = AreaPopupAdapter(R.layout.item_popup_area, list)
        val dividerItemView =
            DividerItemView(context, LinearLayoutManager.VERTICAL, 1, R.color.btn_item_uncheck)
        val recyclerView = mPopWindow?.contentView?.findViewById<RecyclerView>(R.id.recyclerView)
        val btnMove = mPopWindow?.contentView?.findViewById<Button>(R.id.btnMove)
        btnMove?.setOnClickListener {
            // Collects the ids of the checked drawer rows when Move is pressed, not when the popup
            // opens.
            val chooseTables = editAdapter.data.filter { it.isChecked }.map { it.tableId }
            mManagerPresenter.moveTable(chooseTables, list[position].areaId)
            mPopWindow?.dismiss()
        }
        areaAdapter.setOnItemClickListener { _, _, it ->
            position = it
            areaAdapter.setPosition(position)
        }
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            // The reused RecyclerView keeps its decorations, so the divider is added only on first
            // use.
            if (itemDecorationCount == 0) addItemDecoration(dividerItemView)
            adapter = areaAdapter
        }
        mPopWindow?.apply {
            isTouchable = true;
            showAtLocation(binding.root, Gravity.CENTER, 500, 220)
            setBackgroundDrawable(ColorDrawable())
        }
    }

    /**
     * Compares views by identity; views outside the binding are looked up by id on each click.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.root.findViewById<View>(R.id.firstBack) -> {
                showBackTips()
            }
            binding.root.findViewById<View>(R.id.secondBack) -> {
                showBackTips()
            }
            binding.addArea -> {
                // Adding is blocked during area edit mode; otherwise a -1 selection is reset
                // before the dialog opens.
                if (isEdit) return
                currentPosition = if (currentPosition == -1) 0 else currentPosition
                showAddAreaDialog()
            }
            binding.createArea -> {
                showAddAreaDialog()
            }
            binding.addTable -> {
                val data = areaAdapter.data
                // A table needs an area to belong to, so nothing happens when there are no areas.
                if (data.isNullOrEmpty()) {
                    return;
                }
                currentPosition = if (currentPosition == -1) 0 else currentPosition
                showAddTableDialog()
            }
            // Toggles area edit mode. Leaving it saves the dragged order as areaId to sequence, or
            // requeries if no areas are left.
            binding.editArea -> {
                isEdit = !isEdit
                areaAdapter.data.forEach {
                    it.isEdit = isEdit
                }
                if (!isEdit) {
                    if (areaAdapter.data.isEmpty()) {
                        mManagerPresenter.queryAllArea()
                    } else {
                        // Keyed by areaId, so each area sends exactly one sequence.
                        val list = mutableMapOf<String, Long>()
                        areaAdapter.data.forEach {
                            list[it.areaId] = it.sequence
                        }
                        mManagerPresenter.sortArea(list)
                    }
                }
                binding.editArea.text = getString(if (isEdit) R.string.complete else R.string.edit)
                binding.addArea.visibility = if (isEdit) View.GONE else View.VISIBLE
                binding.frameLayout.visibility = if (isEdit) View.VISIBLE else View.GONE
                binding.root.findViewById<RelativeLayout>(R.id.firstBack).visibility =
                    if (isEdit) View.GONE else View.VISIBLE
                // -1 clears the highlight while editing; leaving edit mode always selects the
                // first area.
                currentPosition = if (isEdit) -1 else 0
                areaAdapter.setPosition(currentPosition)
            }
            // On the list tab this fills the drawer with the current area's tables and opens it;
            // on the map tab it starts shape editing instead.
            binding.editTable -> {
                if (binding.recyclerTable.visibility == View.VISIBLE) {
                    if (!areaAdapter.data.isEmpty()) {
                        val areaEntity = areaAdapter.data[currentPosition]
                        // An area whose table list is empty has nothing to reorder, so the drawer
                        // stays closed.
                        if (areaEntity != null && areaEntity.tableEntityList != null && areaEntity.tableEntityList.isEmpty()) {
                            return
                        }
                        editAdapter.setNewData(areaAdapter.getItem(currentPosition)!!.tableEntityList)
                        binding.drawerLayout.openDrawer(binding.root.findViewById(R.id.drawerContent),
                            false)
                    }
                } else {
                    binding.tableShapeEditView.showEditShape()
                }
            }
            // Saves the drawer's order before closing it.
            binding.root.findViewById<View>(R.id.complete) -> {
                sortTable()
                binding.drawerLayout.closeDrawer(binding.root.findViewById(R.id.drawerContent),
                    false)
            }
            // Confirms, then deletes the checked tables; the result arrives in the drawer branch
            // of showDeleteTableSuccess.
            binding.root.findViewById<View>(R.id.delete) -> {
                val deleteList =
                    editAdapter.data.filter { it.isChecked }.map { it.tableId }
                if (deleteList.isNotEmpty()) {
                    if (!isEnableDeleteTable(deleteList)) {
                        ToastUtil.showToast(getString(R.string.table_delete_hint));
                        return;
                    }
                    ZBSDialogManger.showDialog(context,
                        resources.getString(R.string.msg_tip_content),
                        resources.getString(R.string.choose_delete)
                    ) {
                        if (it) {
                            mManagerPresenter.deleteTable(deleteList)
                        }
                    }

                }
            }
            binding.root.findViewById<View>(R.id.move) -> {
                // A move needs at least one checked table and at least one area other than the
                // current one.
                val find = editAdapter.data.find { it.isChecked }
                if (find == null) {
                    ToastUtil.showToast(getString(R.string.table_none_hint))
                    return
                }
                val find1 =
                    areaAdapter.data.find { it.areaId != areaAdapter.data[currentPosition].areaId }
                if (find1 == null) {
                    ToastUtil.showToast(getString(R.string.table_area_only))
                    return
                }
                showPop()
            }
            // Checks every row in the drawer.
            binding.root.findViewById<View>(R.id.choose) -> {
                editAdapter.data.forEach {
                    it.isChecked = true
                }
                editAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * An empty drawer list means nothing to reorder, so it just reloads; otherwise it sends a map
     * of tableId to sequence. Example: three tables with sequences 1,2,3 give a map of three
     * entries, and a repeated tableId would keep only its last sequence.
     */
    private fun sortTable() {
        if (editAdapter.data.isEmpty()) {
            mManagerPresenter.queryAllArea()
            return
        }
        val list = mutableMapOf<String, Long>()
        editAdapter.data.forEach {
            list[it.tableId] = it.sequence
        }
        mManagerPresenter.sortTable(list)
    }

    /**
     * Unsaved shape-map edits bring up the shape view's tips instead of leaving the screen right
     * away.
     */
    private fun showBackTips() {
        if (binding.tableShapeEditView.isShapeEdited())
            binding.tableShapeEditView.showEditExecuteTips(true)
        else
            pop()
    }

    /**
     * Only counts are compared, not ids: with 5 tables cached across all areas, deleting 5 returns
     * false and deleting 2 returns true, whichever areas the ids belong to.
     */
    private fun isEnableDeleteTable(deleteList: List<String>): Boolean {
        return tableAllCacheList.size != deleteList.size;
    }
}
