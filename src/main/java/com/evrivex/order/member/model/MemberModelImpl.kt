/*
 * Wraps the member and gift-card network calls for the current shop. Most methods get an
 * observable from RequestModel's singleton, run it on the io scheduler and deliver it on the
 * Android main thread. They turn the Result envelope into BaseModel.Callback calls: a successful
 * envelope goes to onSuccess, any other envelope goes to onFailure with its code and msg, a thrown
 * error goes to onError with its message, and completion goes to onComplete. searchMembers,
 * queryMembersPage, queryMember and syncMember read the shop id from CacheModel's account info.
 * syncMember has no callback and ignores every outcome.
 */
package com.evrivex.order.member.model

import com.evrivex.order.base.BaseModel
import com.evrivex.order.giftcard.bean.GiftCardBindDTO
import com.evrivex.order.giftcard.bean.GiftCardUnbindDTO
import com.evrivex.order.giftcard.bean.GiftCardVO
import com.evrivex.order.http.CommonPage
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.member.MemberContract
import com.evrivex.order.member.bean.MemberBean
import com.evrivex.order.member.bean.MemberCreateUpdateBean
import com.evrivex.order.member.bean.MemberDetailBean
import com.evrivex.order.member.bean.MemberSearchResultBean
import com.evrivex.order.member.bean.QueryMemberBean
import com.evrivex.order.member.bean.SyncMemberBean
import com.evrivex.order.mvp.model.CacheModel
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MemberModelImpl : MemberContract.MemberModel {

    companion object {
        /**
         * The instance is built on first access. By default, lazy synchronizes that first build,
         * so callers on different threads get one shared object.
         */
        val instance by lazy { MemberModelImpl() }
    }

    override fun searchMembers(phoneOrName: String, isPhone: Boolean, callback: BaseModel.Callback<List<MemberSearchResultBean>>?) {
        // An empty query sends no request. The callback gets only onComplete, so a caller can
        // clear its loading state without receiving any result.
        if (phoneOrName.isEmpty()) {
            callback?.onComplete()
            return
        }
        val observer = object : Observer<Result<List<MemberSearchResultBean>>> {
            override fun onNext(listResult: Result<List<MemberSearchResultBean>>) {
                if (listResult.isSuccess()) {
                    callback?.onSuccess(listResult.data)
                } else {
                    callback?.onFailure(listResult.code, listResult.msg)
                }
            }

            override fun onSubscribe(disposable: Disposable) {}
            // In RxJava, onError and onComplete are exclusive terminal events. Calling onComplete
            // here means a failed search still ends with onComplete. The other methods of this
            // class do not do this, so after their onError no onComplete follows.
            override fun onError(throwable: Throwable) {
                callback?.onError(throwable.message)
                callback?.onComplete()
            }

            override fun onComplete() {
                callback?.onComplete()
            }
        }
        // Both endpoints share the same observer, so phone and name searches report results and
        // errors in the same way.
        if (isPhone) {
            RequestModel.getInstance().memberSearchByPhone(CacheModel.getAccountInfo().shopId, phoneOrName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
        } else {
            RequestModel.getInstance().memberSearchByName(CacheModel.getAccountInfo().shopId, phoneOrName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
        }
    }


    override fun queryMembersPage(query: QueryMemberBean, callback: BaseModel.Callback<CommonPage<MemberBean>>?) {
        // Nullable fields of query go into the map as they are. merchantId always comes from the
        // cache, and isOpenSms is fixed at 2 whatever the query holds.
        val map = mutableMapOf<String, Any?>()
        map["merchantId"] = CacheModel.getAccountInfo().shopId
        map["info"] = query.info
        map["type"] = query.type
        map["orderType"] = query.orderType
        map["isOpenSms"] = 2
        map["pageVO"] = query.pageVO
        // observeOn is written before subscribeOn here. subscribeOn affects the upstream
        // subscription wherever it sits in the chain, so the request still runs on io and the
        // results still arrive on the main thread.
        RequestModel.getInstance().membersPageQuery(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Result<CommonPage<MemberBean>>> {
                    // No onComplete follows this error, so a caller that waits for onComplete to
                    // stop a progress indicator does not get it on this path.
                    override fun onError(error: Throwable) {
                        callback?.onError(error.message)
                    }

                    override fun onComplete() {
                        callback?.onComplete()
                    }

                    override fun onNext(result: Result<CommonPage<MemberBean>>) {
                        if (result.isSuccess()) {
                            callback?.onSuccess(result.data)
                        } else {
                            callback?.onFailure(result.code, result.msg)
                        }
                    }

                    override fun onSubscribe(disposable: Disposable) {
                    }

                })
    }

    override fun queryMember(memberId: String, callback: BaseModel.Callback<MemberDetailBean?>?) {
        // On success, result.data is passed to the callback without a null check, which matches
        // the callback's nullable MemberDetailBean type.
        RequestModel.getInstance().memberGetInfo(CacheModel.getAccountInfo().shopId, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<MemberDetailBean>> {
                    override fun onNext(result: Result<MemberDetailBean>) {
                        if (result.isSuccess()) {
                            callback?.onSuccess(result.data)
                        } else {
                            callback?.onFailure(result.code, result.msg)
                        }
                    }

                    override fun onError(error: Throwable) {
                        callback?.onError(error.message)
                    }

                    override fun onComplete() {
                        callback?.onComplete()
                    }

                    override fun onSubscribe(disposable: Disposable) {}

                })
    }

    override fun updateMember(member: MemberCreateUpdateBean, callback: BaseModel.Callback<*>?) {
        // A missing or non-positive userId means the member is new. For example, userId null or 0
        // calls memberCreateInfo, while userId 5 calls memberUpdateInfo. The !! is reached only
        // after the null check has passed.
        val observable = if (member.userId == null || member.userId!! < 1) {
            RequestModel.getInstance().memberCreateInfo(member)
        } else {
            RequestModel.getInstance().memberUpdateInfo(member)
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<*>> {
                    override fun onNext(result: Result<*>) {
                        if (result.isSuccess()) {
                            // A star-projected Callback<*> cannot accept an argument, so it is
                            // cast to Callback<Any?> to report success. The response data is
                            // dropped and onSuccess always gets null.
                            @Suppress("UNCHECKED_CAST")
                            (callback as BaseModel.Callback<Any?>?)?.onSuccess(null)
                        } else {
                            callback?.onFailure(result.code, result.msg)
                        }
                    }

                    override fun onError(error: Throwable) {
                        callback?.onError(error.message)
                    }

                    override fun onComplete() {
                        callback?.onComplete()
                    }

                    override fun onSubscribe(disposable: Disposable) {}

                })
    }


    override fun bindMemberGiftCard(dto: GiftCardBindDTO, callback: BaseModel.Callback<Any?>?) {
        // Any data the server returns on success is passed through untouched. Failures follow the
        // same code and msg path as the other calls.
        RequestModel.getInstance().bindMemberGiftCard(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<Any>> {
                    override fun onNext(result: Result<Any>) {
                        if (result.isSuccess()) {
                            callback?.onSuccess(result.data)
                        } else {
                            callback?.onFailure(result.code, result.msg)
                        }
                    }

                    override fun onError(error: Throwable) {
                        callback?.onError(error.message)
                    }

                    override fun onComplete() {
                        callback?.onComplete()
                    }

                    override fun onSubscribe(disposable: Disposable) {}

                })
    }

    override fun getMemberGiftCardList(merchantId: Long, userId: Long, callback: BaseModel.Callback<List<GiftCardVO>?>?) {
        // Unlike the member lookups, the merchant id comes from the caller here and is not read
        // from CacheModel.
        RequestModel.getInstance().getMemberGiftCardList(merchantId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<List<GiftCardVO>>> {
                    override fun onNext(result: Result<List<GiftCardVO>>) {
                        if (result.isSuccess()) {
                            callback?.onSuccess(result.data)
                        } else {
                            callback?.onFailure(result.code, result.msg)
                        }
                    }

                    override fun onError(error: Throwable) {
                        callback?.onError(error.message)
                    }

                    override fun onComplete() {
                        callback?.onComplete()
                    }

                    override fun onSubscribe(disposable: Disposable) {}

                })
    }

    override fun unbindMemberGiftCard(dto: GiftCardUnbindDTO, callback: BaseModel.Callback<Any?>?) {
        // This mirrors bindMemberGiftCard: the same Result handling, with only the request body
        // type and endpoint changed.
        RequestModel.getInstance().unbindMemberGiftCard(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<Any>> {
                    override fun onNext(result: Result<Any>) {
                        if (result.isSuccess()) {
                            callback?.onSuccess(result.data)
                        } else {
                            callback?.onFailure(result.code, result.msg)
                        }
                    }

                    override fun onError(error: Throwable) {
                        callback?.onError(error.message)
                    }

                    override fun onComplete() {
                        callback?.onComplete()
                    }

                    override fun onSubscribe(disposable: Disposable) {}

                })
    }

    /**
     * 同步会员信息 （提交到云端）
     */
    override fun syncMember(member: SyncMemberBean) {
        // trim removes spaces and control characters, and a null mobile counts as length 0. The
        // elvis operator binds tighter than <, so the comparison uses that length. For example, "
        // 12345 " trims to 5 characters and returns here without a request.
        if (member.mobile?.trim { it <= ' ' }?.length ?: 0 < 10) {
            return
        }
        // A non-positive merchantId is replaced with the cached shop id, narrowed to Int. This
        // changes the caller's bean before it is sent.
        if (member.merchantId < 1) {
            member.merchantId = CacheModel.getAccountInfo().shopId.toInt()
        }
        // Every observer method is empty, so neither success, server failure nor a network error
        // is reported anywhere. Having an onError still stops RxJava from treating the error as
        // undelivered.
        RequestModel.getInstance().memberPushToCloud(member).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<*>> {
                override fun onComplete() {

                }

                override fun onSubscribe(p0: Disposable) {

                }

                override fun onNext(p0: Result<*>) {

                }

                override fun onError(p0: Throwable) {

                }

            })
    }

}
