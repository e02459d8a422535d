/*
 * Swaps a null list for a new empty list of the same kind and returns non-null input unchanged.
 */
package com.evrivex.order.utils

object ListExtUtils {
    @JvmStatic
    fun <T> getList(dataList: List<T>?) = dataList ?: listOf()

    @JvmStatic
    fun <T> getMutableList(dataList: MutableList<T>?) = dataList ?: mutableListOf()

    @JvmStatic
    fun <T> getArrayList(dataList: ArrayList<T>?) = dataList ?: arrayListOf()
}
