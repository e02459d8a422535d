/*
 * Keeps a list of table entities and a matching list of shape views built from them, converting
 * stored coordinate strings into scaled view bounds and back again. bindData clears both lists and
 * rebuilds every view, while bindDataOne replaces or appends a single entity and makes its new
 * view the selected shape, which notifies selectedShapeObserve. checkEnable decides whether a
 * table may be picked in the current bottom-menu mode, and uses mergeCheckList to block tables
 * already chosen for merging. The listener fields only hold callbacks, and notifyDataChange just
 * forwards to refreshUICallBack.
 */
package com.evrivex.order.ui.view.tableshapeview2.adapter

import android.text.TextUtils
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.state.ShapeBottomMenuType
import com.evrivex.order.table.state.TableShapeSubInfoMethod
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.childview.TableShapeView
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum
import java.math.BigDecimal

/**
 * 描述: TableShapeView控件适配器
 **/
class TableShapeAdapter {
    /**
     * Source entities, looked up by tableId in getDinnerTableEntity and tableShapeBeanToDineTable.
     */
    val tableDineList: MutableList<DinnerTableEntity> = mutableListOf()
    /**
     * Views built by dineTableToTableShapeBean, which replaces an existing view that has the same
     * tableId, so each id keeps one view.
     */
    val tableShapeViewList: MutableList<TableShapeView> = mutableListOf()
    var mergeCheckList: List<TableBean> = mutableListOf()
    var checkExecute: Boolean = false
    var editEnable: Boolean = false
    var executeEdit: Boolean = false
    var showAddNewOrderTag: Boolean = false//是否显示快捷点单的标记
    /** 当前选中的TableShapeView */
    var selectedShape: TableShapeView? = null
        set(value) {
            // The observer runs before the field is assigned, so reading selectedShape inside it
            // still returns the previous shape; the new one arrives as the argument.
            selectedShapeObserve?.invoke(value)
            field = value
        }
    /** 点击TableShape事件回调 */
    var shapeClickListener: ((tableId: String) -> Unit)? = null
    /** 勾选TableShape回调 */
    var shapeCheckListener: ((TableShapeBean, DinnerTableEntity) -> Unit)? = null
    /** 选中TableShapeView变化的回调 */
    var selectedShapeObserve: ((TableShapeView?) -> Unit)? = null
    /** 长按TableShapeView事件的回调 */
    var shapeLongClickListener: ((TableShapeBean, DinnerTableEntity?) -> Unit)? = null
    /** 长按TableShapeView事件的回调，编辑形状使用 **/
    var editShapeLongClickListener: ((TableShapeBean) -> Unit)? = null
    var refreshUICallBack: (() -> Unit)? = null
    /** 有账单时,桌台上桌信息展示方式 */
    var tableShapeSubInfoMethod: TableShapeSubInfoMethod =
        TableShapeSubInfoMethod.OPEN_TABLE_TIME
    /** 显示快捷点单的点击事件回调 */
    var shapeAddNewOrderListener: ((tableDineInfo: DinnerTableEntity?) -> Unit)? = null
    /** 下方菜单栏显示类型 */
    var shapeBottomMenuType: ShapeBottomMenuType? = null

    /** 判断当前桌台是否可用 */
    fun checkEnable(dinnerTableEntity: DinnerTableEntity): Boolean {
        // A table with a spare order is rejected in every mode before its status is examined.
        val hasSpare = dinnerTableEntity.hasSpareOrder()
        if (hasSpare) {
            return false
        }
        val status = dinnerTableEntity.status
        // Branches that do not return fall through to true at the end; MERGE_ORDER_TARGET always
        // returns inside its branch, and a null or unlisted menu type gives false.
        when (shapeBottomMenuType) {
            //并单主桌，必须有账单，并且有餐品，且没有优惠券
            ShapeBottomMenuType.MERGE_ORDER_MAIN -> {
                if (status != 3 || !checkMergeOrderSelectEnable(
                        dinnerTableEntity
                    )
                ) {
                    return false
                }
            }

            //并单副桌，必须有账单，并且有餐品，且是当班客户单,且不能选择和主桌同一张台
            ShapeBottomMenuType.MERGE_ORDER_TARGET -> {
                var enable = false
                if (status == 3 && checkMergeOrderSelectEnable(
                        dinnerTableEntity
                    )
                ) {
                    enable = checkNotInMerge(dinnerTableEntity)
                }
                return enable
            }

            //转台当前桌台，必须有账单，且已点餐或有效挂单
            ShapeBottomMenuType.TRANSFER_ORDER_MAIN -> {
                // Only status 2 or 3 passes; for example, status 1 or 4 returns false.
                if (status <= 1) {
                    return false
                } else
                    if (status >= 4) {
                        return false
                    }
            }

            //转台目标桌台，必须是空台
            ShapeBottomMenuType.TRANSFER_ORDER_TARGET -> {
                // Only status 1 passes.
                if (status != 1) {
                    return false
                }
            }

            //更换责任人，同TRANSFER_ORDER_MAIN逻辑
            ShapeBottomMenuType.CHANGE_EMPLOYEE -> {
                if (status <= 1) {
                    return false
                } else if (status >= 4) {
                    return false
                }

            }
            else -> {
                return false
            }
        }
        return true
    }

    //已经在并单列表中的桌台,不能再被选中
    private fun checkNotInMerge(tableDineInfo: DinnerTableEntity): Boolean {
        // Entries that carry an entity match on tableId; entries without one match their order's
        // orderId against the entity's orderId.
        val find = mergeCheckList.firstOrNull {
            if (it.dinnerTableEntity != null) {
                it.dinnerTableEntity!!.tableId == tableDineInfo.tableId
            } else {
                it.orderBean.orderId == tableDineInfo.orderId
            }
        }
        return find == null
    }

    //副单只能是当班单且不能有会员积分和优惠券
    private fun checkMergeOrderSelectEnable(tableDineInfo: DinnerTableEntity): Boolean {
        // All six conditions must hold. compareTo is used against zero so that the scale is
        // ignored, and "0.00" counts as zero. A non-numeric string would make toBigDecimal throw
        // NumberFormatException.
        return tableDineInfo.type == 2
                && tableDineInfo.originType != 1
                && tableDineInfo.paymentStatus == 1
                && tableDineInfo.splitType == 0
                //不能有会员积分和优惠券
                && CommonUtil.checkNull(tableDineInfo.usedMemberPoint, "0").toBigDecimal().compareTo(BigDecimal(
            0
        )) == 0
                && CommonUtil.checkNull(tableDineInfo.couponDeductPrice, "0").toBigDecimal().compareTo(BigDecimal(
            0
        )) == 0
    }

    /** 绑定数据 */
    fun bindData(tableDineList: List<DinnerTableEntity>?) {
        // release runs first, so a null or empty list leaves the adapter empty instead of keeping
        // the old data.
        release()
        if (tableDineList.isNullOrEmpty()) return
        this.tableDineList.addAll(tableDineList)
        tableDineList.forEach {
            // Entities with an empty tableType stay in tableDineList but get no view.
            if (!TextUtils.isEmpty(it.tableType)) {
                dineTableToTableShapeBean(it)
            }
        }
    }

    /** 单元素 绑定数据 */
    fun bindDataOne(dinnerTableEntity: DinnerTableEntity?) {
        if (dinnerTableEntity == null) return

        //已存在则原位置替换,否则追加
        val findEntity = tableDineList.firstOrNull { it.tableId == dinnerTableEntity.tableId }
        if (findEntity != null) {
            // After removeAt the list is one shorter, so a match at the last index is appended.
            // For example, with size 3 and a match at index 2, the size becomes 2, 2 < 2 is false,
            // and add places it at the end, which is the same position.
            val findIndex = tableDineList.indexOf(findEntity)
            tableDineList.removeAt(findIndex)
            if (findIndex < tableDineList.size) {
                tableDineList.add(findIndex, dinnerTableEntity)
            } else {
                tableDineList.add(dinnerTableEntity)
            }
        } else {
            tableDineList.add(dinnerTableEntity)
        }

        // Entities without a tableType are stored, but selectedShape is left unchanged.
        if (!TextUtils.isEmpty(dinnerTableEntity.tableType)) {
            selectedShape = dineTableToTableShapeBean(dinnerTableEntity)
        }
    }

    /**
     * 释放数据
     */
    fun release() {
        tableDineList.clear()
        tableShapeViewList.clear()
    }

    /** DinnerTableEntity TO TableShapeBean */
    fun dineTableToTableShapeBean(
        dinnerTableEntity: DinnerTableEntity,
        tableShapeBean: TableShapeBean = TableShapeBean()
    ): TableShapeView {
        with(tableShapeBean) {
            //类型
            this.tableShapeType = TableShapeTypeEnum.getTableShapeType(dinnerTableEntity.tableType)
            //唯一ID
            this.tableId = dinnerTableEntity.tableId
            // Coordinates that are non-numeric become 0, and the others are multiplied by the
            // scale rates; for example, left "100" with widthScaleRate 2 gives 200.
            this.left =
                TableShapeStyleConfig.widthScaleRate * (dinnerTableEntity.left.toFloatOrNull() ?: 0f)
            this.right =
                TableShapeStyleConfig.widthScaleRate * (dinnerTableEntity.right.toFloatOrNull() ?: 0f)
            this.top =
                TableShapeStyleConfig.heightScaleRate * (dinnerTableEntity.top.toFloatOrNull() ?: 0f)
            this.bottom =
                TableShapeStyleConfig.heightScaleRate * (dinnerTableEntity.bottom.toFloatOrNull() ?: 0f)

            //判断是否被勾选
            if (!TextUtils.isEmpty(TableShapeStyleConfig.shapeCheckedList.firstOrNull { it == this.tableId })) {
                this.checked = true
            }
        }

        val shapeView = TableShapeView(tableShapeBean)

        //更新视图数据
        var findIndex = -1

        //如果已经存在实体则进行替换操作,没有则进行添加操作
        tableShapeViewList.forEachIndexed { index, it ->
            if (it.tableShapeBean.tableId == tableShapeBean.tableId) findIndex = index
        }

        // Replacing at the same index keeps the view's position in the list.
        if (findIndex > -1) {
            tableShapeViewList.removeAt(findIndex)
            tableShapeViewList.add(findIndex, shapeView)
        } else tableShapeViewList.add(shapeView)

        return shapeView
    }

    /** TableShapeBean TO DinnerTableEntity */
    fun tableShapeBeanToDineTable(tableShapeBean: TableShapeBean): DinnerTableEntity {
        //找到DinnerTableEntity对象
        val findDinnerTableEntity = tableDineList.firstOrNull { it.tableId == tableShapeBean.tableId }?.apply {
            // Updates the matching entity in place inside tableDineList.
            this.tableType = tableShapeBean.tableShapeType.shapeType
            // Divides by the scale rates to reverse dineTableToTableShapeBean; for example, right
            // 300 with rate 2 is stored as "150.0".
            this.left = (tableShapeBean.left / TableShapeStyleConfig.widthScaleRate).toString()
            this.right = (tableShapeBean.right / TableShapeStyleConfig.widthScaleRate).toString()
            this.top = (tableShapeBean.top / TableShapeStyleConfig.heightScaleRate).toString()
            this.bottom =
                (tableShapeBean.bottom / TableShapeStyleConfig.heightScaleRate).toString()
            this.textSize = TableShapeStyleConfig.textSize.toString()

            // Style and anchor fields are overwritten with fixed values, whatever the entity held
            // before.
            this.shapeAnchorArray = "[]"
            this.shapeDragAnchorArray = "[]"
            this.shapeBackgroundColor = "#BDC5E3"
            this.borderColor = "#FFFFFF"
            this.textColor = "#2E8EFF"
            this.label = ""
        }
        // Throws NullPointerException when no entity has this tableId, so callers must pass beans
        // whose id is present in tableDineList.
        return findDinnerTableEntity!!
    }

    fun getDinnerTableEntity(tableId: String): DinnerTableEntity? =
        tableDineList.firstOrNull { it.tableId == tableId }

    /**
     * Returns null when no view has this id, including ids whose entity has an empty tableType.
     */
    fun getTableShapeBean(tableId: String): TableShapeBean? {
        val tableShapeView = tableShapeViewList.firstOrNull { it.tableShapeBean.tableId == tableId }
        return tableShapeView?.tableShapeBean
    }

    /** 通知数据更新 */
    fun notifyDataChange() {
        // Does nothing when no callback is set.
        refreshUICallBack?.invoke()
    }

    /**
     * True if the bean of any view has isExecuteEdit set; false for an empty list.
     */
    fun isEditExecute(): Boolean = tableShapeViewList.any { it.tableShapeBean.isExecuteEdit }
}
