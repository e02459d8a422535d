/*
 * Reads and writes signed global bin buckets in a Realm database opened from the injected
 * sgbRealmConfig, which must be set before any method runs. Each Rx method wraps its work in
 * fromCallable, so the database is opened, used and closed only when the returned Completable or
 * Single is subscribed, on whatever scheduler the caller chooses. Save and delete run inside a
 * write transaction, and any exception in the Rx methods is rethrown as a CloverGoError with a
 * per-operation code. getBinBucket instead blocks the calling thread on a coroutine helper and
 * returns a Kotlin Result.
 */
package com.calvotro.sdk.gosdk.payment.data.repository.db

import com.calvotro.sdk.gosdk.core.data.utils.resultDbCall
import com.calvotro.sdk.gosdk.core.domain.model.CloverGoError
import com.calvotro.sdk.gosdk.core.domain.utils.CoroutineDispatchers
import com.calvotro.sdk.gosdk.payment.data.dbmodel.SignedGlobalBinBucketDO
import com.calvotro.sdk.gosdk.payment.domain.model.SignedGlobalBinBucket
import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort
import kotlinx.coroutines.runBlocking
import javax.inject.Inject
import javax.inject.Named

class TransactionDbStore @Inject constructor(
    val dispatchers: CoroutineDispatchers

) {

    /**
     * This is field-injected after construction, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    @Named("ccasgbv2")
    lateinit var sgbRealmConfig: RealmConfiguration

    fun saveSignedGlobalBinBuckets(signedGBBs: List<SignedGlobalBinBucket>): Completable {
        return Completable.fromCallable {
            val realm = Realm.getInstance(sgbRealmConfig)
            try {
                realm.beginTransaction()
                // copyToRealmOrUpdate inserts new rows and overwrites rows with the same primary
                // key, so saving a bucket again replaces the stored copy.
                realm.copyToRealmOrUpdate(SignedGlobalBinBucketDO.from(signedGBBs))
                realm.commitTransaction()
            } catch (e: Exception) {
                throw CloverGoError(647)
            } finally {
                realm.close()
            }
        }
    }

    fun deleteSignedGlobalBinBuckets(signedGBBs: List<SignedGlobalBinBucket>): Completable {
        return Completable.fromCallable {
            val realm = Realm.getInstance(sgbRealmConfig)
            try {
                realm.beginTransaction()
                // Duplicate ids collapse through the map keys. For example, buckets with ids "41",
                // "41" and "52" delete the rows "41" and "52".
                realm.where(SignedGlobalBinBucketDO::class.java)
                    .`in`("id", signedGBBs
                        .map { Pair(it.id, it) }
                        .toMap()
                        .keys
                        .toTypedArray())
                    .findAll()
                    .deleteAllFromRealm()
                realm.commitTransaction()
            } catch (e: Exception) {
                throw CloverGoError(650)
            } finally {
                realm.close()
            }
        }
    }

    fun getSignedGlobalBinBuckets(): Single<List<SignedGlobalBinBucket>> {
        return Single.fromCallable {
            val realm = Realm.getInstance(sgbRealmConfig)
            try {
                // Rows are converted to domain objects before the finally block closes the Realm,
                // because managed results cannot be read after close.
                realm.where(SignedGlobalBinBucketDO::class.java)
                    .findAll()
                    .map { it.toSignedGlobalBinBucket() }
            } catch (e: Exception) {
                throw CloverGoError(648)
            } finally {
                realm.close()
            }
        }
    }

    fun getLatestSignedGlobalBinBucketTime(): Single<Long?> {
        return Single.fromCallable {
            val realm = Realm.getInstance(sgbRealmConfig)
            try {
                // On an empty table findFirst returns null and the elvis operator yields 0L, so
                // the Single never emits null despite its nullable type.
                realm.where(SignedGlobalBinBucketDO::class.java)
                    .sort("modifiedTime", Sort.DESCENDING)
                    .findFirst()
                    ?.modifiedTime ?: 0L
            } catch (e: Exception) {
                throw CloverGoError(649)
            } finally {
                realm.close()
            }

        }
    }

    fun getBinBucket(binValue: Int): Result<SignedGlobalBinBucket> {
        // runBlocking holds the calling thread until resultDbCall finishes on the injected
        // dispatchers.
        return runBlocking {
            // The bin number is matched as a string against the id column. When no row matches,
            // findFirst()!! throws inside the block.
            val result = resultDbCall(sgbRealmConfig, dispatchers) { realm ->
                realm.where(SignedGlobalBinBucketDO::class.java)
                    .equalTo("id", binValue.toString())
                    .findFirst()!!
                    .toSignedGlobalBinBucket()
            }
            // Any database failure is reported as a generic bin bucket error
            if (result.exceptionOrNull() != null) {
                // The original exception is dropped, and the failure always carries code 650, the
                // same code deleteSignedGlobalBinBuckets uses.
                Result.failure(CloverGoError(650))
            } else {
                result
            }
        }
    }

}
