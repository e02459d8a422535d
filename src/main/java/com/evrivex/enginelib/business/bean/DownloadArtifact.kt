/*
 * Describes one downloadable table file with its URL, key, MD5, row count, size and expiry.
 */
package com.evrivex.enginelib.business.bean

data class DownloadArtifact(
	val expireAt: Long,
	val key: String,
	val md5: String,
	val rowCount: Int,
	val size: Int,
	val table: String,
	val url: String
) {
	/**
	 * Maps the table name to an EntityType on each read; any other name, including one in
	 * different case, throws IllegalArgumentException.
	 */
	val entityType: EntityType
		get() = when (table) {
			"order" -> EntityType.ORDER
			"order_attr" -> EntityType.ORDER_ATTR_ITEM
			"order_item" -> EntityType.ORDER_ITEM
			"dinner_order_table" -> EntityType.DINNER_ORDER_TABLE
			"order_ext_record" -> EntityType.ORDER_EXT_RECORD
			"order_pay_record" -> EntityType.ORDER_PAY_RECORD
			"order_split_customer" -> EntityType.ORDER_SPLIT_CUSTOMER
			"order_split_item" -> EntityType.ORDER_SPLIT_ITEM
			else -> throw IllegalArgumentException("Invalid table name: $table")
		}
}
