/*
 * Stores global BIN buckets as Realm rows and copies them field by field between the row and the
 * domain value.
 */
package com.calvotro.sdk.gosdk.payment.data.dbmodel

import com.calvotro.sdk.gosdk.payment.domain.model.SignedGlobalBinBucket
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** The Realm row of a [SignedGlobalBinBucket], keyed by its id. */
open class SignedGlobalBinBucketDO : RealmObject() {
    /**
     * The bucket id is the primary key, so Realm keeps one row per id.
     */
    @PrimaryKey
    var id: String = ""
    var modifiedTime: Long? = null
    var data: String? = null

    fun toSignedGlobalBinBucket() = SignedGlobalBinBucket(id, modifiedTime, data)

    companion object {
        // Builds unmanaged rows, one for each bucket and in the same order, ready to be written to
        // Realm.
        fun from(buckets: List<SignedGlobalBinBucket>): List<SignedGlobalBinBucketDO> = buckets.map {
            SignedGlobalBinBucketDO().apply {
                id = it.id
                modifiedTime = it.modifiedTime
                data = it.data
            }
        }
    }
}
