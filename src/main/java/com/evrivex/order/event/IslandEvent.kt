/*
 * Defines the sealed family of events for the island view and its toast: showing it, phone entry,
 * member info, animated debut and toast drawer state. Because IslandEvent is sealed, a when over
 * it can cover every subclass without an else branch.
 */
package com.evrivex.order.event

import com.evrivex.order.ui.view.SmartIslandPhoneView
import com.evrivex.order.ui.view.SmartToastView

sealed class IslandEvent {


    class IslandShowEvent(var show: Boolean) : IslandEvent()

    /*目前输入的phone*/
    class IslandEnterPhoneEvent(var phone: String) : IslandEvent()

    /*输入phone 完成后*/
    object IslandExitPhoneEvent : IslandEvent()


    /**
     * Carries the SmartIslandPhoneView itself, so the receiver acts on that instance; callerEvent
     * may be null.
     */
    class IsLandPostPhoneActionEvent(
        var callerEvent: CallerEvent?,
        var islandView: SmartIslandPhoneView
    ) : IslandEvent()

    //显示会员信息
    class IslandShowMemberInfoEvent(var memberInfo: String) : IslandEvent()


    class IslandShowInfoEvent(var memberInfo: String, var stateIc: Int) : IslandEvent()

    /**
     * Has the same fields as IslandShowInfoEvent, so only the class type tells a receiver which
     * one it got.
     */
    class IslandShadowInfoEvent(var memberInfo: String, var stateIc: Int) : IslandEvent()

    /*回到点单页面*/
    object IslandHideMemberInfoEvent : IslandEvent()


    /*点击会员动作*/
    object IslandMemberActionEvent : IslandEvent()

    //后续添加数据
    class IslandShowDebut(
        val type: Int,
        val x: Float,
        val y: Float,
        val toX: Float = 0F,
        val toY: Float = 0F,
        val data : Any? = null
    ) : IslandEvent()

    /*右滑显示左按钮来去*/
    object IslandShowFromRight : IslandEvent()


    /**
     * isMini is false when the sender omits it.
     */
    class IslandToastStartupEvent(var isMini: Boolean = false) : IslandEvent()
    class IslandToastExitEvent : IslandEvent()
    class IslandToastDrawerEvent(var anchorView: SmartToastView) : IslandEvent()
    class IslandToastDrawerOpeningEvent : IslandEvent()
    class IslandToastDrawerClosedEvent : IslandEvent()

}
