/*
 * Adds a dish id and name to the common operation log detail contract.
 */
package com.evrivex.loglib.log.client

interface DishOperationDetail : OperationDetail {
    val dishId: String
    val dishName: String
}
