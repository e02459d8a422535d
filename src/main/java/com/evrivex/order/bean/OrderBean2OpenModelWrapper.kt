/*
 * Converts order data to and from the table-opening dialog's model, and applies a chosen channel
 * to an order. orderBean2OpenModel fills a new model from the order info, and openModel2OrderBean
 * writes the edited model back: the table, customer count, client and delivery fields, fees,
 * channel fields, and the ready time kept in the serialized extInfo. Both of those methods and
 * mergeChannel2OrderBean do nothing to the order when orderInfoBean is null. The channel mapping
 * is the same in both places: All or Own gives channelType 0, and any other type gives 1 with the
 * channel's aliasName as typeName.
 */
package com.evrivex.order.bean

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanCalTools
import com.evrivex.order.order.viewmodel.function.impl.getExtInfoObj
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.dialog.OpenTablePop

/**
 * This object tries to adjust input order bean according to the output open table model
 *
 */
object OrderBean2OpenModelWrapper {

    /**
     * Applies a channel straight to the order info without a model. For All or Own the existing
     * typeName is left as it is.
     */
    fun mergeChannel2OrderBean(channel: ChannelBean, orderBean: OrderBean) {
        orderBean.orderInfoBean?.let {
            when (channel.type) {
                ChannelType.All, ChannelType.Own -> {
                    it.channelType = 0
                }
                else -> {
                    it.channelType = 1
                    it.typeName = channel.aliasName
                }
            }
            it.channelId = channel.id
            it.type = channel.method.type
        }
    }

    /**
     * When orderInfoBean is null, the model is returned with its defaults. Only the first table
     * entity is carried over, wrapped in a new TableBean.
     */
    fun orderBean2OpenModel(orderBean: OrderBean) : OpenTablePop.TableOpenModel {
        val model = OpenTablePop.TableOpenModel()
        orderBean.orderInfoBean?.let {
            it.tableEntityList?.let {tables ->
                if (tables.size > 0) {
                    val tableBean = TableBean()
                    tableBean.dinnerTableEntity = tables[0]
                    model.tableBean = tableBean
                }
            }
            model.phone = it.clientPhoneNum
            model.customerName = it.clientName
            model.addr1 = it.clientAddress
            model.addr2 = it.clientSupplementAddress
            model.country = it.clientCountry
            model.city = it.clientCity
            model.state = it.clientState
            model.zip = it.clientPostalCode
            // A null or empty fee becomes "0", so the dialog never gets a blank fee string.
            model.packageFee = if (it.pickFee.isNullOrEmpty()) "0" else it.pickFee
            model.deliveryFee = if (it.deliveryFee.isNullOrEmpty()) "0" else it.deliveryFee
            model.latLng = it.deliveryLatLng
            model.addrDistance = it.deliveryRange
            // Without an estimated delivery duration the model keeps its default.
            model.deliveryDurationMinutes = it.deliveryEstimatedDurationMinutes ?: model.deliveryDurationMinutes
            model.deliveryPersonId = it.deliveryPersonId
            model.deliveryStatus = it.deliveryStatus
            model.note = it.note
            model.privateNote = it.privateNote
            model.customerNumber = it.customerNumber
            model.channelBean = ChannelBean.parse(it)
            // openModel2OrderBean writes this value back by reserializing extInfo.
            model.readyTime = orderBean.extInfo.readyTime
            it.channelId = model.channelBean.id
        }
        return model
    }

    /**
     * In both branches the table list is replaced, so any earlier tables are dropped. A chosen
     * table leaves exactly one entry.
     */
    fun openModel2OrderBean(tableOpenModel: OpenTablePop.TableOpenModel, orderBean: OrderBean) {
        orderBean.orderInfoBean?.let {
            if (tableOpenModel.tableBean != null) {
                //reset table info
                it.tableEntityList = ArrayList()
                val tableBean = tableOpenModel.tableBean!!
                // Throws a NullPointerException if the chosen table bean has no dinnerTableEntity.
                tableBean.dinnerTableEntity!!.tableCustomerNumber = tableOpenModel.customerNumber
                it.tableEntityList!!.add(tableBean.dinnerTableEntity!!)
                it.customerNumber = tableOpenModel.customerNumber
                // an order without a status moves to status 5 once it gets a table
                if (it.status.toInt() == 0) {
                    it.status = 5
                }
                // The table's name becomes the card number.
                it.cardNum = tableBean.tableName
                orderBean.updatePickFee("0.0")
                orderBean.updateDeliveryFee("0.0")
            } else {
                //reset table info
                it.tableEntityList = ArrayList()
                // Only orders of type 2 have their card number cleared. Other types keep it.
                if (it.type == 2) {
                    it.cardNum = ""
                }
                // dine-in without a table keeps the chosen customer number
                if (tableOpenModel.channelBean.method == ChannelMethod.DineinNoTable) {
                    it.customerNumber = tableOpenModel.customerNumber
                    // The group tip is set up for the chosen number of customers.
                    OrderBeanCalTools.initOrderGTip(orderBean, it.customerNumber)
                } else {
                    // Every other channel without a table falls back to one customer.
                    it.customerNumber = 1
                }
            }
            it.clientPhoneNum = tableOpenModel.phone
            it.clientName = tableOpenModel.customerName
            it.clientAddress = tableOpenModel.addr1
            it.clientSupplementAddress = tableOpenModel.addr2
            it.deliveryRange = tableOpenModel.addrDistance
            it.deliveryLatLng = tableOpenModel.latLng
            it.deliveryEstimatedDurationMinutes = tableOpenModel.deliveryDurationMinutes
            it.deliveryPersonId = tableOpenModel.deliveryPersonId
            it.deliveryStatus = tableOpenModel.deliveryStatus
            it.clientCountry = tableOpenModel.country
            it.clientCity = tableOpenModel.city
            it.clientState = tableOpenModel.state
            it.clientPostalCode = tableOpenModel.zip
            // Blank fees fall back to "0" before they go to the update methods.
            val deliveryFee = if (tableOpenModel.deliveryFee.isNullOrEmpty()) "0" else tableOpenModel.deliveryFee
            val packageFee = if (tableOpenModel.packageFee.isNullOrEmpty()) "0" else tableOpenModel.packageFee
            orderBean.updatePickFee(packageFee)
            orderBean.updateDeliveryFee(deliveryFee)
            it.note = tableOpenModel.note
            it.privateNote = tableOpenModel.privateNote
            // All and Own give channelType 0, every other channel gives 1.
            it.channelType = when (tableOpenModel.channelBean.type) {
                ChannelType.All, ChannelType.Own -> {
                    0
                }
                else -> {
                    1
                }
            }
            it.channelId = tableOpenModel.channelBean.id
            // Only channelType 1 replaces typeName, so an All or Own channel keeps the earlier
            // typeName.
            if (it.channelType == 1) {
                it.typeName = tableOpenModel.channelBean.aliasName
            }
            it.type = tableOpenModel.channelBean.method.type
            // Reads the parsed ext info, sets readyTime, and rewrites the whole extInfo string as
            // JSON from that object.
            val extObj = it.getExtInfoObj()
            extObj.readyTime = tableOpenModel.readyTime
            it.extInfo = GsonUtil.jsonToString(extObj)
        }
    }

    fun orderInfoBean2OrderBean(orderInfoBean: OrderInfoBean, orderBean: OrderBean) {
        // Only the table list is taken over, and it is assigned by reference, so both beans share
        // the same list instance.
        orderBean.orderInfoBean.tableEntityList = orderInfoBean.tableEntityList
    }

}
