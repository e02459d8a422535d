/*
 * Builds view models that need an order and the application. A request for OrderControlModel, or
 * for any supertype of it such as ViewModel itself, gets a new OrderControlModel built from the
 * held order. Any other class is created through its no-argument constructor. Both create
 * overloads run the same logic, and the extras are ignored.
 */
package com.evrivex.order.common.inject.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.viewmodel.OrderControlModel

class OrderModelFactory(
    private val application: Application,
    private val orderBean: OrderBean
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OrderControlModel::class.java)) {
            return OrderControlModel(orderBean, application) as T
        }

        // Reflection throws here if the class has no public no-argument constructor.
        return modelClass.newInstance()
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (modelClass.isAssignableFrom(OrderControlModel::class.java)) {
            return OrderControlModel(orderBean, application) as T
        }
        return modelClass.newInstance()
    }

}
