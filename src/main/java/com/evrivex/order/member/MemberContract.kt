/*
 * Groups the member screen's view, model and presenter contracts. Model queries return their
 * results through optional BaseModel callbacks, and a null callback is allowed for each of them.
 * The view receives a loaded CommonPage or an error message, plus hooks around each load. The
 * presenter base ties a MemberModel to a MemberView through BasePresenter.
 */
package com.evrivex.order.member

import com.evrivex.order.base.BaseModel
import com.evrivex.order.base.BaseModel.Callback
import com.evrivex.order.base.BasePresenter
import com.evrivex.order.base.BaseView
import com.evrivex.order.giftcard.bean.GiftCardBindDTO
import com.evrivex.order.giftcard.bean.GiftCardUnbindDTO
import com.evrivex.order.giftcard.bean.GiftCardVO
import com.evrivex.order.http.CommonPage
import com.evrivex.order.member.bean.MemberBean
import com.evrivex.order.member.bean.MemberCreateUpdateBean
import com.evrivex.order.member.bean.MemberDetailBean
import com.evrivex.order.member.bean.MemberSearchResultBean
import com.evrivex.order.member.bean.QueryMemberBean
import com.evrivex.order.member.bean.SyncMemberBean

interface MemberContract {

    interface MemberView : BaseView {

        /**
         * isRefresh lets the view tell a full reload apart from loading a further page.
         */
        fun onBeforeLoadMembers(isRefresh: Boolean)

        /**
         * isEnd tells the view whether the last page has been reached.
         */
        fun onAfterLoadedMembers(isEnd: Boolean)

        fun onLoadMembers(data: CommonPage<MemberBean>)

        fun onLoadingError(msg: String)

    }

    interface MemberModel : BaseModel {

        /**
         * 同步本地会员到服务器
         */
        fun syncMember(member: SyncMemberBean)

        /**
         * 分页拉取会员信息
         */
        fun queryMembersPage(query: QueryMemberBean, callback: Callback<CommonPage<MemberBean>>?)

        /**
         * 查询会员详情
         */
        fun queryMember(memberId: String, callback: Callback<MemberDetailBean?>?)

        /**
         * isPhone tells the model whether to match phoneOrName as a phone number or as a name.
         */
        fun searchMembers(phoneOrName: String, isPhone: Boolean, callback: Callback<List<MemberSearchResultBean>>?)

        /**
         * The callback is star-projected, so callers of any result type can be passed and the
         * payload is not typed here.
         */
        fun updateMember(member: MemberCreateUpdateBean, callback: Callback<*>?)

        /**
         * 查询会员礼品卡列表
         */
        fun getMemberGiftCardList(merchantId: Long, userId: Long, callback: Callback<List<GiftCardVO>?>?)

        /**
         * 绑定会员礼品卡
         */
        fun bindMemberGiftCard(dto: GiftCardBindDTO, callback: Callback<Any?>?)

        /**
         * 解绑会员礼品卡
         */
        fun unbindMemberGiftCard(dto: GiftCardUnbindDTO, callback: Callback<Any?>?)
    }

    /**
     * Both methods are empty open defaults, so a subclass that does not override them does nothing
     * when they are called.
     */
    abstract class MemberPresent<T>: BasePresenter<MemberModel, MemberView>(){

        open fun refreshMembers(){

        }

        /**
         * 拉取会员信息
         */
        open fun pullMembers(query: QueryMemberBean, isRefresh: Boolean = false){

        }

    }
}
