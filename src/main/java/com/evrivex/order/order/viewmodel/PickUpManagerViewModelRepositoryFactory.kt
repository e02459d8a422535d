/*
 * Supplies a new PickupCallManagerRepository on each invoke call, through a private zero-argument
 * function object.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.repository.PickupCallManagerRepository

private object PickUpManagerViewModelRepositoryFactory : () -> PickupCallManagerRepository {
    override operator fun invoke(): PickupCallManagerRepository = PickupCallManagerRepository()
}
