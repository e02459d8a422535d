package com.evrivex.enginelib.business.bean.kds

/**
 * template filter by: scheme Id. meal id. meal spec id.
 */
class KdsPrintRangeFilter(
    val schemeIds: String,
    val ranges: List<Range> = emptyList()
) {
    /**
     * Holds one scheme, meal and meal spec id combination. Items is empty unless given.
     */
    class Range(
        val schemeId: Int,
        val mealId: Int,
        val mealSpecId: Int,
        val items: List<Item> = emptyList()
    ) {
        class Item(val specId: Int, val optionId: Int)
    }
}
