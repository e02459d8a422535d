/*
 * Hosts a draggable table-layout canvas and its edit menu, letting the user add, edit, copy,
 * delete and save table shapes. Button and long-press handlers open dialogs, change the canvas
 * adapter's shape and table lists, and record the pending operation in editType. Saving and
 * deleting are then passed to the callback through createTable, updateAllTable and deleteTable.
 * When the host reloads data it calls bindShapeData, which reads editType to merge one table,
 * rebind everything or do nothing, then refreshes the canvas and clears editType. Every dialog is
 * shown through the callback's child FragmentManager, so no dialog appears until setCallBack has
 * been called with a non-null value.
 */
package com.evrivex.order.table.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.R
import com.evrivex.order.databinding.ViewTableShapeEditBinding
import com.evrivex.order.setting.dialog.TipsDialog
import com.evrivex.order.tablemanager.dialog.AddMenuDeskTypeDialog
import com.evrivex.order.tablemanager.dialog.CopyShapeEditAddTableDialog
import com.evrivex.order.tablemanager.dialog.CopyShapeEditExistTableDialog
import com.evrivex.order.tablemanager.dialog.CopyShapeMenuDialog
import com.evrivex.order.tablemanager.dialog.EditAddPartitionDialog
import com.evrivex.order.tablemanager.dialog.EditAddTableDialog
import com.evrivex.order.tablemanager.dialog.EditExistTableDialog
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.childview.TableShapeView
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeEditEnum
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil

/**
 * The only constructor takes a non-null AttributeSet, so the view is built from layout XML rather
 * than from code.
 */
class TableShapeEditView(context: Context, attrs: AttributeSet): FrameLayout(context, attrs) {
    /**
     * Set once in init; the binding getter below throws if it is read while this is still null.
     */
    private var _binding: ViewTableShapeEditBinding? = null
    /**
     * Records which operation is in flight (create, delete, save one, save all) so that
     * bindShapeData knows how to merge the data it receives next. Handlers set it before calling
     * the callback, and bindShapeData resets it to null.
     */
    private var editType: TableShapeEditEnum? = null
    private var callBack: TableShapeEditViewCallBack? = null

    /**
     * Inflation must come first because initView and initListener both read binding.
     */
    init {
        _binding = ViewTableShapeEditBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
        initListener()
    }

    public fun setCallBack(callBack: TableShapeEditViewCallBack?) {
        this.callBack = callBack
    }

    public fun getCallBack(): TableShapeEditViewCallBack? {
        return callBack
    }

    public fun getEditType(): TableShapeEditEnum? {
        return editType
    }

    internal val binding get() = _binding!!

    /**
     * Starts with the edit menu hidden. It loads the canvas draw queue and installs the selection
     * observer that keeps the menu buttons in step with the current selection.
     */
    public fun initView() {
        dismissEditShape()
        val shapeView = binding.dragTableShapeView
        shapeView.loadProxyShapeDrawQueue()
        // A null selection greys out edit and delete; a real selection enables them according to
        // the selected shape's type.
        shapeView.adapter.selectedShapeObserve = setSelectedShapeObserve@{ tsv ->
            if (tsv == null) {
                unSelectedShape()
            } else {
                selectedShape(tsv.tableShapeBean)
            }
        }
    }

    public fun setEditType(editType: TableShapeEditEnum?) {
        this.editType = editType
    }

    /**
     * Shows the menu and passes true as the second flag of setEditEnable, where dismissEditShape
     * passes false.
     */
    public fun showEditShape() {
        binding.clEditMenu.visibility = VISIBLE
        val shapeView = binding.dragTableShapeView
        shapeView.setEditEnable(true, true)
    }

    /**
     * Also clears the adapter's selection, so the next time the menu opens nothing is selected.
     */
    public fun dismissEditShape() {
        binding.clEditMenu.visibility = GONE
        val shapeView = binding.dragTableShapeView
        shapeView.setEditEnable(true, false)
        shapeView.adapter.selectedShape = null
    }
    public fun isExecuteEdit():Boolean{
       return binding.dragTableShapeView.adapter.executeEdit
    }
    /**
     * Returns true when the adapter reports unsaved edits, after showing the save prompt in its
     * mode that closes the menu. The caller can tell from the result that a prompt is now on
     * screen.
     */
    public fun checkShapeEdited(): Boolean {
        if(isShapeEdited()) {
            showEditExecuteTips(true)
            return true
        }
        return false
    }

    /**
     * A null list returns at once and leaves editType as it was, so the pending operation still
     * applies to the next call.
     */
    public fun bindShapeData(areaAndAll: List<DinnerTableEntity>?) {
        if (areaAndAll == null) {
            return
        }
        when (editType) {
            // Adds only entities whose tableId is not yet in tableDineList, and shows one toast
            // for each. For example, if 10 entities arrive and 9 are already known, one is bound
            // and one toast appears.
            TableShapeEditEnum.CREATE -> {
                areaAndAll.forEach { tde ->
                    val shapeAdapter = binding.dragTableShapeView.adapter
                    val find = shapeAdapter.tableDineList.find { it.tableId == tde.tableId }
                    if (find == null) {
                        shapeAdapter.bindDataOne(tde)
                        ToastUtil.showToast(R.string.custom_desk_tips_creat_success)
                    }
                }
            }

            // The canvas lists are not changed here, because deleteShapeData removes the shape.
            // This call only refreshes the canvas and clears editType.
            TableShapeEditEnum.DELETE -> {
            }

            // Binds only the entity whose id matches the currently selected shape. If none
            // matches, nothing is bound and no toast is shown.
            TableShapeEditEnum.SAVE_ONE -> {
                val tde = areaAndAll.find { it.tableId == binding.dragTableShapeView.adapter
                    .selectedShape?.tableShapeBean?.tableId }
                tde?.let {
                    binding.dragTableShapeView.adapter.bindDataOne(it)
                    ToastUtil.showToast(R.string.custom_desk_tips_save_success)
                }
            }

            else -> {
                binding.dragTableShapeView.adapter.bindData(areaAndAll)
                if (editType == TableShapeEditEnum.SAVE_ALL) {
                    ToastUtil.showToast(R.string.custom_desk_tips_save_success)
                }
            }
        }
        binding.dragTableShapeView.refreshUI()
        // Clearing here sends the next reload with no pending operation through the full-rebind
        // branch.
        editType = null
    }

    public fun getSelectedShape(): TableShapeView? {
        return binding.dragTableShapeView.adapter.selectedShape
    }

    /**
     * Removes the shape view and the table entry that have this id, and clears the selection. An
     * unknown id changes nothing. The lists are changed on the calling thread; only the notify and
     * the toast are posted to the main thread.
     */
    public fun deleteShapeData(tableId: String) {
        val shapeAdapter = binding.dragTableShapeView.adapter
        val selectedShape = shapeAdapter.tableShapeViewList.find { it.tableShapeBean.tableId == tableId }
        selectedShape?.let {
            shapeAdapter.tableShapeViewList.remove(it)
            val selectedDineTable = shapeAdapter.tableDineList.find { it.tableId == selectedShape.tableShapeBean.tableId }
            shapeAdapter.tableDineList.remove(selectedDineTable)
            shapeAdapter.selectedShape = null
            MainThreadExecutor.runOnMainThread {
                shapeAdapter.notifyDataChange()
                ToastUtil.showToast(R.string.custom_desk_tips_delete_success)
            }
        }
    }

    /**
     * Resources and drawables are taken from ActivityManager's current activity rather than from
     * this view's context.
     */
    public fun getCurActivity(): Activity{
        return ActivityManager.getInstance().currentActivity()
    }

    private fun initListener() {

        // Cancel closes the menu at once only when there are no unsaved edits; otherwise the save
        // prompt decides.
        binding.tvCancel.setOnClickListener {
            if(isShapeEdited()) {
                showEditExecuteTips(true)
            } else {
                dismissEditShape()
            }
        }

        // Does nothing without a selection. The dialog is offered every non-partition shape on the
        // canvas, including shapes whose tableType is empty.
        binding.ibEdit.setOnClickListener {
            val shapeAdapter = binding.dragTableShapeView.adapter
            val selectedShape = shapeAdapter.selectedShape
            selectedShape?.let {
                val curTableEntity = shapeAdapter.tableShapeBeanToDineTable(it.tableShapeBean)
                val allList = mutableListOf<DinnerTableEntity>()
                binding.dragTableShapeView.adapter.tableShapeViewList.forEach { tsv ->
                    val dTe = binding.dragTableShapeView.adapter.tableShapeBeanToDineTable(tsv.tableShapeBean)

                    if (TextUtils.isEmpty(dTe.tableType)) {
                        allList.add(dTe)
                    } else {
                        val tableShapeTypeEnum = TableShapeTypeEnum.getTableShapeType(dTe.tableType)
                        if (tableShapeTypeEnum != TableShapeTypeEnum.H_PARTITION && tableShapeTypeEnum != TableShapeTypeEnum.V_PARTITION) {
                            allList.add(dTe)
                        }
                    }
                }
                val dialog = EditExistTableDialog(allList)
                dialog.curTableEntity = curTableEntity
                dialog.curTableShapeBean = selectedShape.tableShapeBean
                dialog.tableShapeType = selectedShape.tableShapeBean.tableShapeType
                // Looks the shape up again by the committed entity's id, because the user may have
                // picked a table other than the selected one. If no shape on the canvas has that
                // id, nothing is saved.
                dialog.OnCommitListener = setOnCommitListener@{ shapeType, tableEntity ->
                    val selectedShape = binding.dragTableShapeView.adapter.tableShapeViewList.find { it.tableShapeBean.tableId == tableEntity.tableId }
                    selectedShape?.let {
                        editType = TableShapeEditEnum.SAVE_ONE
                        tableEntity.tableType = shapeType.shapeType
                        binding.dragTableShapeView.adapter.dineTableToTableShapeBean(tableEntity, it.tableShapeBean)
                        binding.dragTableShapeView.adapter.notifyDataChange()
                        callBack?.updateAllTable(mutableListOf(tableEntity))
                    }
                }
                // Without a callback there is no FragmentManager, so the dialog is skipped.
                dialog.show(callBack?.getChildFragmentManager() ?: return@let, "EditExistTableDialog_PEN")
            }
        }

        // On confirm this only marks DELETE and asks the callback to delete. The shape stays in
        // the adapter lists until deleteShapeData removes it.
        binding.ibDelete.setOnClickListener {
            ZBSDialogManger.showDialog(
                context, resources
                    .getString(R.string.msg_tip_content), resources.getString(R.string.choose_delete)
            ) { isOk ->
                if (isOk) {
                    val shapeAdapter = binding.dragTableShapeView.adapter
                    val selectedShape = shapeAdapter.selectedShape
                    selectedShape?.let {
                        editType = TableShapeEditEnum.DELETE
                        callBack?.deleteTable(listOf(it.tableShapeBean.tableId))
                        shapeAdapter.notifyDataChange()
                    }
                }
            }
        }

        // Collects the tables that have no shape drawn yet, or that are drawn as non-partitions.
        // The size of this list is shown by the add menu.
        binding.ivAdd.setOnClickListener {
            val allList = mutableListOf<DinnerTableEntity>()
            val tableShapeAdapter = binding.dragTableShapeView.adapter
            tableShapeAdapter.tableDineList.forEach { table ->
                val shapeView = tableShapeAdapter.tableShapeViewList.find { table.tableId == it.tableShapeBean.tableId }
                if (shapeView == null) {
                    allList.add(table)
                } else {
                    if (shapeView.tableShapeBean.tableShapeType != TableShapeTypeEnum.H_PARTITION && shapeView.tableShapeBean.tableShapeType != TableShapeTypeEnum.V_PARTITION) {
                        allList.add(table)
                    }
                }
            }

            val dialog = AddMenuDeskTypeDialog()
            dialog.setOnDialogClickListener(object : AddMenuDeskTypeDialog.OnDialogClickListener {
                // Binds an existing table to a new shape. A table whose tableType is already set
                // has a shape, so the user must confirm before that shape's bean is overwritten.
                override fun onEditTable() {
                    val dialog = EditExistTableDialog(allList)
                    dialog.OnCommitListener = setOnCommitListener@{ shapeType, tableEntity ->
                        if(!TextUtils.isEmpty(tableEntity.tableType)){
                            val tipsDialog = TipsDialog()
                            tipsDialog.setTipsContent(getCurActivity().getString(R.string.custom_desk_existed_tips_content))
                            tipsDialog.sureClickListener = (object: TipsDialog.OnSureClickListener{
                                override fun onSureCLick() {
                                    val selectedShape = binding.dragTableShapeView.adapter.tableShapeViewList.find { it.tableShapeBean.tableId == tableEntity.tableId }
                                    // If the table has no shape on the canvas, confirming does
                                    // nothing.
                                    selectedShape?.let {
                                        editType = TableShapeEditEnum.SAVE_ONE
                                        tableEntity.tableType = shapeType.shapeType
                                        binding.dragTableShapeView.adapter.dineTableToTableShapeBean(tableEntity, it.tableShapeBean)
                                        binding.dragTableShapeView.adapter.notifyDataChange()
                                        callBack?.updateAllTable(mutableListOf(tableEntity))
                                    }
                                }
                            })
                            tipsDialog.show(callBack?.getChildFragmentManager() ?: return@setOnCommitListener, "tipsDialog")
                        } else {
                            editType = TableShapeEditEnum.SAVE_ONE
                            tableEntity.tableType = shapeType.shapeType
                            // This table has no shape yet, so the one-argument overload is used
                            // with no existing bean to update.
                            binding.dragTableShapeView.adapter.dineTableToTableShapeBean(tableEntity)
                            binding.dragTableShapeView.adapter.notifyDataChange()
                            callBack?.updateAllTable(mutableListOf(tableEntity))
                        }
                    }
                    dialog.show(callBack?.getChildFragmentManager() ?: return, "EditExistTableDialog")
                }

                // Only marks CREATE and hands the entity to the callback. The shape appears when
                // bindShapeData receives the reloaded list.
                override fun onCreateNewTable() {
                    val dialog = EditAddTableDialog()
                    dialog.funCreateShape = setFunCreateShape@{ shapeType, tableEntity ->
                        editType = TableShapeEditEnum.CREATE
                        tableEntity.tableType = shapeType.shapeType
                        callBack?.createTable(tableEntity)
                    }
                    dialog.show(callBack?.getChildFragmentManager() ?: return, "EditAddTableDialog")
                }

                override fun onCreateNewPartition() {
                    // A partition starts from a fresh entity that is passed into the dialog, which
                    // fills it in.
                    val tableEntity = DinnerTableEntity("", 1, "")
                    val dialog = EditAddPartitionDialog(tableEntity)
                    dialog.funCreateShape = setFunCreateShape@{ type, tableEntity ->
                        editType = TableShapeEditEnum.CREATE
                        // The partition type from the dialog is nullable, so tableType can end up
                        // null here.
                        tableEntity.tableType = type?.shapeType
                        callBack?.createTable(tableEntity)
                    }
                    dialog.show(callBack?.getChildFragmentManager() ?: return, "EditAddPartitionDialog")
                }
            })
            dialog.setExistTableCount(allList.size)
            dialog.show(callBack?.getChildFragmentManager() ?: return@setOnClickListener, "AddMenuDeskTypeDialog")
        }

        // Converts every shape bean back into a table entity and sends them all in one update. On
        // an empty canvas no update is sent, but editType still becomes SAVE_ALL and the menu
        // closes.
        binding.btnSave.setOnClickListener {
            editType = TableShapeEditEnum.SAVE_ALL
            val allList = mutableListOf<DinnerTableEntity>()
            val shapeAdapter = binding.dragTableShapeView.adapter
            shapeAdapter.tableShapeViewList.forEach {
                allList.add(shapeAdapter.tableShapeBeanToDineTable(it.tableShapeBean))
            }
            if (allList.size > 0) {
                callBack?.updateAllTable(allList)
                binding.dragTableShapeView.adapter.notifyDataChange()
            }
            dismissEditShape()
        }

        // The static isShowDialog flag stops a second long press from stacking another copy menu.
        // The copy template comes from the adapter's current selection.
        binding.dragTableShapeView.adapter.editShapeLongClickListener = setEditShapeLongClickListener@{ tableShapeBean ->

            if(!CopyShapeMenuDialog.isShowDialog) {

                // Built from the callback's full table data, leaving out partition types by
                // comparing their type strings. Its size is shown by the menu.
                var allList = mutableListOf<DinnerTableEntity>()
                callBack?.getTableAllDataList()?.forEach { d ->
                    if (d.tableType!= TableShapeTypeEnum.H_PARTITION.shapeType && d.tableType != TableShapeTypeEnum.V_PARTITION.shapeType) {
                        allList.add(d)
                    }
                }

                val dialogMenu = CopyShapeMenuDialog()
                dialogMenu.setExistTableCount(allList.size)
                dialogMenu.setOnDialogClickListener(object : CopyShapeMenuDialog.OnDialogClickListener {
                    override fun onCopyShapeEditTable() {

                        // Rebuilt when the item is clicked, so it reflects the data at that moment
                        // rather than when the menu opened.
                        var existList = mutableListOf<DinnerTableEntity>()
                        callBack?.getTableAllDataList()?.forEach { d ->
                            if (d.tableType != TableShapeTypeEnum.H_PARTITION.shapeType && d.tableType != TableShapeTypeEnum.V_PARTITION.shapeType) {
                                existList.add(d)
                            }
                        }
                        val selectedShape = binding.dragTableShapeView.adapter.selectedShape
                        val curTableShapeBean = selectedShape?.tableShapeBean
                        val alertDialog = CopyShapeEditExistTableDialog(existList)

                        alertDialog.setCopyTableShapeBean(curTableShapeBean)
                        // A target table with no shape on the canvas is saved straight away. One
                        // that already has a shape needs confirmation first. Neither path changes
                        // the canvas bean here; the canvas is updated through the callback and
                        // bindShapeData.
                        alertDialog.OnCommitListener = setOnCommitListener@{ shapeTypeEnum, tableEntity ->
                            val existentTable = binding.dragTableShapeView.adapter.getTableShapeBean(tableEntity.tableId)
                            if (existentTable == null) {
                                editType = TableShapeEditEnum.SAVE_ONE
                                tableEntity.tableType = shapeTypeEnum.shapeType
                                callBack?.updateAllTable(mutableListOf(tableEntity))
                            }else {
                                val tipsDialog = TipsDialog()
                                tipsDialog.setTipsContent(getCurActivity().getString(R.string.custom_desk_existed_tips_content))
                                tipsDialog.sureClickListener = (object: TipsDialog.OnSureClickListener{
                                    override fun onSureCLick() {
                                        editType = TableShapeEditEnum.SAVE_ONE
                                        tableEntity.tableType = shapeTypeEnum.shapeType
                                        callBack?.updateAllTable(mutableListOf(tableEntity))
                                    }

                                })
                                tipsDialog.show(callBack?.getChildFragmentManager() ?: return@setOnCommitListener, "tipsDialog")
                            }

                        }

                        alertDialog.show(callBack?.getChildFragmentManager() ?: return, "CopyShapeEditExistTableDialog")
                    }

                    // Creates a new table from the copied shape, following the same CREATE path as
                    // a plain new table.
                    override fun onCopyShapeCreateNewTable() {
                        val creatDialog = CopyShapeEditAddTableDialog()
                        val selectedShape = binding.dragTableShapeView.adapter.selectedShape
                        val curTableShapeBean = selectedShape?.tableShapeBean
                        creatDialog.copyTableShapeBean = curTableShapeBean
                        creatDialog.funCreateShape = setFunCreateShape@{ shapeTypeEnum, tableEntity ->
                            editType = TableShapeEditEnum.CREATE
                            tableEntity.tableType = shapeTypeEnum.shapeType
                            callBack?.createTable(tableEntity)
                        }

                        creatDialog.show(callBack?.getChildFragmentManager() ?: return, "CopyShapeEditAddTableDialog")
                    }
                })
                dialogMenu.show(callBack?.getChildFragmentManager() ?: return@setEditShapeLongClickListener, "CopyShapeMenuDialog")

            }

        }
    }

    /**
     * The no-selection state: edit and delete are greyed and not clickable, and add is the only
     * active action.
     */
    private fun unSelectedShape() {
        binding.ibEdit.background = ContextCompat.getDrawable(getCurActivity(), R.drawable.icon_pen_edit_gray)
        binding.ibDelete.background = ContextCompat.getDrawable(getCurActivity(), R.drawable.icon_trash_can_gray)
        binding.ivAdd.setImageDrawable(ContextCompat.getDrawable(getCurActivity(), R.drawable.icon_blue_add))
        binding.ibEdit.isClickable = false
        binding.ibDelete.isClickable = false
        binding.ivAdd.isClickable = true
    }

    /**
     * Edit is enabled only for non-partition shapes. Delete works for any shape, and add is
     * disabled while something is selected.
     */
    private fun selectedShape(tableShapeBean: TableShapeBean) {
        if (tableShapeBean.tableShapeType != TableShapeTypeEnum.H_PARTITION && tableShapeBean.tableShapeType != TableShapeTypeEnum.V_PARTITION) {
            binding.ibEdit.background = ContextCompat.getDrawable(getCurActivity(), R.drawable.icon_pen_edit)
            binding.ibEdit.isClickable = true
        }
        binding.ibDelete.background = ContextCompat.getDrawable(getCurActivity(), R.drawable.icon_trash_can)
        binding.ivAdd.setImageDrawable(ContextCompat.getDrawable(getCurActivity(), R.drawable.icon_light_blue_add))
        binding.ibDelete.isClickable = true
        binding.ivAdd.isClickable = false
    }
    /**
     * Reads the adapter's isEditExecute, which is separate from the executeEdit property that
     * isExecuteEdit returns.
     */
    public  fun isShapeEdited(): Boolean{
        return binding.dragTableShapeView.adapter.isEditExecute()
    }
    /**
     * Confirming saves in the same way as the save button. Cancelling asks the callback to
     * re-query all areas instead of saving. The menu is closed in both cases only when
     * isNeedDismiss is true.
     */
    fun showEditExecuteTips(isNeedDismiss: Boolean = false){
        val so = TipsDialog()
        so.setTipsContent(getCurActivity().getString(R.string.custom_desk_tips_is_save))
        so.sureClickListener = (object : TipsDialog.OnSureClickListener {
            override fun onSureCLick() {
                editType = TableShapeEditEnum.SAVE_ALL
                val allList = mutableListOf<DinnerTableEntity>()
                val shapeAdapter = binding.dragTableShapeView.adapter
                shapeAdapter.tableShapeViewList.forEach {
                    allList.add(shapeAdapter.tableShapeBeanToDineTable(it.tableShapeBean))
                }
                if (allList.size > 0) {
                    callBack?.updateAllTable(allList)
                    binding.dragTableShapeView.adapter.notifyDataChange()
                }
               if(isNeedDismiss){
                   dismissEditShape()
               }
            }
        })
        so.cancelClickListener = setCancelClickListener@{
            callBack?.queryAllArea()
            if(isNeedDismiss) {
               dismissEditShape()
            }
        }
        // Without a callback the prompt is not shown, so neither branch runs.
        so.show(callBack?.getChildFragmentManager() ?: return, "tipCloseDialog")
    }
}
