/*
 * Holds a weight range, precision, unit and shop fields in one mutable record, filled in place
 * from either of two entity types. Each copy overload overwrites only the fields its source
 * carries and leaves the rest unchanged.
 */
package com.evrivex.enginelib.business.bean

import com.evrivex.enginelib.entity.WeightConfigureEntity
import com.evrivex.enginelib.entity.WeightEntity

data class WeightConfigureBean(
    //configure
    var configureId: String? = null,

    //weight
    var id: Long = 0,
    var min: Long = 0,
    var max: Long = 0,
    var accuracy: Int = 2,
    var maxAccuracy: Int = 0,
    var unit: String? = "",

    //私有拓展
    var cnName: String? = "",
    var isDeleted: Int = 0,
    var shopId: String? = ""
) {
    /**
     * Writes the source accuracy into maxAccuracy and leaves accuracy, configureId and shopId
     * untouched. Calling it after the WeightConfigureEntity overload therefore keeps those three
     * values.
     */
    fun copy(origin: WeightEntity) {
        id = origin.id
        min = origin.min
        max = origin.max
        maxAccuracy = origin.accuracy
        unit = origin.unit

        cnName = origin.cnName
        isDeleted = origin.isDeleted
    }

    fun copy(origin: WeightConfigureEntity) {
        configureId = origin.configureId
        id = origin.id
        min = origin.min
        max = origin.max
        // Unlike the WeightEntity overload, this sets accuracy itself and leaves maxAccuracy as it
        // was.
        accuracy = origin.accuracy
        unit = origin.unit

        cnName = origin.cnName
        isDeleted = origin.isDeleted
        shopId = origin.shopId
    }
}
