/*
 * Handles the true or false answer to a change-employee check. On true, it asks the host callback
 * to reassign the order to the chosen employee, then shows a success toast, leaves change-employee
 * mode and refreshes. On false, it resets the change-employee selection and shows an occupied
 * hint.
 */
package com.evrivex.order.table.view

import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.R
import com.evrivex.order.table.adapter.TypeItem
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastCustomUtils

internal class ChangeEmployeeConfirm(private val tableShapeShowView: TableShapeShowView, private val tableBeanTypeItem: TypeItem<TableBean>, private val checkShopUserEntity: ShopUserEntity?) :
    (Boolean) -> Unit {
    override fun invoke(pop: Boolean) {
        // When pop is true, both data and checkShopUserEntity must be non-null, or !! throws. A
        // null tableShapeShowCallBack makes this branch do nothing at all, not even a toast.
        if (pop) {
            tableShapeShowView.tableShapeShowCallBack?.also {
                it.modifyCustomer(
                    tableBeanTypeItem.data!!.dinnerTableEntity.orderId,
                    checkShopUserEntity!!.accountId,
                    checkShopUserEntity.userName,
                ) { _, _, _ ->
                    ToastCustomUtils.showToastOK(tableShapeShowView.context,
                        ResourcesUtils.getString(R.string.table_shape_change_employee_success))
                    // The three result arguments are ignored, and the view leaves change-employee
                    // mode before refresh is requested.
                    tableShapeShowView.onCancelChangeEmployee()

                    tableShapeShowView.tableShapeShowCallBack?.refresh()
                }
            }
        } else {
            tableShapeShowView.onResetChangeEmployee()
            ToastCustomUtils.showToastHint(tableShapeShowView.context,
                ResourcesUtils.getString(R.string.table_shape_change_order_occupied_try))
        }
    }
}
