/*
 * Loads members one page at a time. pullMembers picks the next page from pageIndex and asks the
 * model for it. The model callback then advances pageIndex and stores the total page count. Every
 * view notification in this file is posted to the main looper, so the view is updated on the main
 * thread.
 */
package com.evrivex.order.member.present

import android.os.Handler
import android.os.Looper

import com.evrivex.order.base.BaseModel
import com.evrivex.order.http.CommonPage
import com.evrivex.order.member.MemberContract
import com.evrivex.order.member.bean.MemberBean
import com.evrivex.order.member.bean.QueryMemberBean
import com.evrivex.order.member.model.MemberModelImpl

class MemberPresentImpl : MemberContract.MemberPresent<MemberModelImpl>() {

    // 分页参数
    var pageIndex: Int = 0
    /**
     * Page size sent with every request.
     */
    var pageSize: Int = 10
    /**
     * A value of -1 means the total is not known yet, so the end check in pullMembers cannot stop
     * a load. A refresh resets pageIndex but keeps the last count.
     */
    var pageCount: Int = -1

    /**
     * Bound to the main looper so that callbacks arriving on other threads reach mView on the UI
     * thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    companion object {
        // This instance is created once, on first access.
        val instance: MemberPresentImpl by lazy {
            MemberPresentImpl()
        }
    }


    /**
     * 拉去会员数据
     *
     * @param query QueryMemberBean 查询条件
     * @param isRefresh boolean true：重置分页 false：接续分页
     */
    override fun pullMembers(
        query: QueryMemberBean,
        isRefresh: Boolean,
    ) {
        // A refresh restarts at page one. Otherwise, if the total is known and reached, no request
        // is made and the view is told the list has ended: with pageCount 3 and pageIndex 3, 3 is
        // in 0..3.
        if (isRefresh) {
            pageIndex = 0
        } else if (pageCount in 0..pageIndex) {
            handler.post(Runnable {
                mView?.onAfterLoadedMembers(true)
            })
            return
        }

        val queryParams = query
        // queryParams is the caller's own object, so the caller's query gets this pageVO. Page
        // numbers start at one: pageIndex 0 requests page 1.
        queryParams.pageVO = CommonPage.PageVO(pageIndex + 1, pageSize)

        handler.post(Runnable {
            mView?.onBeforeLoadMembers(isRefresh)
        })

        getModel().queryMembersPage(queryParams, object : BaseModel.Callback<CommonPage<MemberBean>> {

            override fun onSuccess(data: CommonPage<MemberBean>?) {
                // A null page leaves the paging state unchanged and shows nothing.
                if (data == null) return

                // pageIndex counts the pages loaded so far; after the first page it is 1.
                pageIndex++
                pageCount = data.totalPage

                handler.post(Runnable {
                    mView?.onLoadMembers(data)
                })
            }

            override fun onError(msg: String?) {
                handler.post(Runnable {
                    // A null or empty message becomes a fixed label; onFailure adds the code to
                    // its label.
                    mView?.onLoadingError(if (msg.isNullOrEmpty()) ("onError") else msg)
                })
            }

            override fun onFailure(code: Int, msg: String?) {
                handler.post(Runnable {
                    mView?.onLoadingError(if (msg.isNullOrEmpty()) ("onFailure: $code") else msg)
                })
            }

            override fun onComplete() {
                handler.post(Runnable {
                    // The end is reported when the loaded pages reach the total, for example 2 of
                    // 2. While pageCount is still -1, pageIndex 0 also reports the end.
                    mView?.onAfterLoadedMembers(pageIndex >= pageCount)
                })
            }
        })
    }

}
