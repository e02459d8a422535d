/*
 * Defines a typed ArrayList of version items in which each override only forwards to ArrayList.
 * remove_2 adds removal by position under a name distinct from remove(element).
 */
package com.evrivex.order.login.model

class AppVersionDataListModel : ArrayList<AppVersonDataListModelItem>(){

    override fun contains(element: AppVersonDataListModelItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: AppVersonDataListModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AppVersonDataListModelItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Delegates to removeAt and returns the removed item; an index outside the list throws.
     */
    fun remove_2(index: Int): AppVersonDataListModelItem {
        return removeAt(index)
    }

    override fun remove(element: AppVersonDataListModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): AppVersonDataListModelItem {
        return super.removeAt(index)
    }
}
