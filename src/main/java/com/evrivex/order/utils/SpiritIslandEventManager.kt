/*
 * Tracks which screens currently host the floating island overlay and turns island requests into
 * events on the activity-scoped event bus. Supported fragments register their simple class names
 * into spiritIslandFragments when their view starts and remove them in onDestroyView; when the set
 * becomes empty, two configs are reset. A call-phone flag set by setSpiritIslandState makes most
 * show requests post a shadow event with empty text instead. checkState reads the registered names
 * and picks one of three callbacks, so the same request behaves differently on the table-order
 * screen, on the pay screens and elsewhere.
 */
package com.evrivex.order.utils

import com.evrivex.common.utils.StringUtils
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.event.IslandEvent.IslandShadowInfoEvent
import com.evrivex.order.event.IslandEvent.IslandShowDebut
import com.evrivex.order.event.IslandEvent.IslandShowEvent
import com.evrivex.order.event.IslandEvent.IslandShowFromRight
import com.evrivex.order.event.IslandEvent.IslandShowInfoEvent
import com.evrivex.order.event.IslandEvent.IslandShowMemberInfoEvent
import com.evrivex.order.online.ui.OnlinePayFragment
import com.evrivex.order.order.ui.NewOrderFoodTagMustSelectFragment
import com.evrivex.order.order.ui.NewOrderTagFragment
import com.evrivex.order.order.ui.OrderChooseTypeRootFragment
import com.evrivex.order.order.ui.OrderFoodUnitFragment
import com.evrivex.order.order.ui.OrderSetChooseTypeFragment
import com.evrivex.order.payment.ui.OptimizedPayFragment
import com.evrivex.order.payment.ui.paymethod.CashPayFragment
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.product.ui.GoodsPagerFragment
import com.evrivex.order.table.ui.TableOrderFragment
import kotlinx.coroutines.launch
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

object SpiritIslandEventManager {
    /**
     * Set only by setSpiritIslandState and read through isCallPhone by show, showNew and
     * showDefaultInfo to choose between normal and shadow events.
     */
    private var mSpiritIslandStateIsCallPhone = false

    /**
     * Eleven simple class names pass the support check, but only the table-order, optimized-pay
     * and online-pay names are ever added to spiritIslandFragments.
     */
    private val supporFragments: List<String> = listOf(
        OptimizedPayFragment::class.java.simpleName,
        GoodsPagerFragment::class.java.simpleName,
        TableOrderFragment::class.java.simpleName,
        OrderChooseTypeRootFragment::class.java.simpleName,
        OrderSetChooseTypeFragment::class.java.simpleName,
        NewOrderTagFragment::class.java.simpleName,
        OrderFoodUnitFragment::class.java.simpleName,
        NewOrderFoodTagMustSelectFragment::class.java.simpleName,
        PaymentSubjectFragment::class.java.simpleName,
        CashPayFragment::class.java.simpleName,
        OnlinePayFragment::class.java.simpleName
    )

    /**
     * Created by mutableSetOf, which keeps insertion order, so elementAtOrNull(0) is the first
     * screen registered and elementAtOrNull(1) the second; checkState and getIsShowFragment depend
     * on that order. A duplicate name is stored once.
     */
    val spiritIslandFragments = mutableSetOf<String>()

    @JvmStatic
    fun setSpiritIslandState(isCallPhone: Boolean) {
        // The flag must be stored before checkState runs, because showNew in the right-hand branch
        // reads it back; with false it posts IslandShowEvent(false) rather than a shadow event.
        mSpiritIslandStateIsCallPhone = isCallPhone
        val mainActivity = MainActivity.getInstance()
        // Leaving call mode hides the island on the table-order screen and when zero or three or
        // more screens are registered; on a pay screen nothing is posted.
        if (!isCallPhone) {
            checkState(
                rightBlock = {
                    showNew(mainActivity, false)
                },
                centerBlock = {
                },
                endBlock = {
                    EventBusActivityScope
                        .getDefault(mainActivity)
                        .post(IslandShowEvent(false))
                })
        } else {
            // In call mode the pay-screen case posts nothing, while the table-order case and the
            // other-count case both show the shadow icon with empty text.
            val block: (Boolean) -> Unit = {
            }
            checkState(
                rightBlock = {
                    showShadowTxt(mainActivity, "", R.drawable.iv_island_icon)
                }, centerBlock = block,
                endBlock = {
                    showShadowTxt(mainActivity, "", R.drawable.iv_island_icon)
                })
        }
    }

    @JvmStatic
    fun isCallPhone() = mSpiritIslandStateIsCallPhone

    @JvmStatic
    fun show(activity: Activity, isShow: Boolean) {
        // && binds before ||, so an event goes out only when the request matches the state:
        // showing with screens registered, or hiding with none. For example, an empty set with
        // isShow true posts nothing.
        if (getShowFragments().isNotEmpty() && isShow || getShowFragments().isEmpty() && !isShow)
            // In call mode the shadow icon is posted even when isShow is false.
            if (isCallPhone()) {
                showShadowTxt(activity, "", R.drawable.iv_island_icon)
            } else {
                EventBusActivityScope.getDefault(activity).post(IslandShowEvent(isShow))
            }
    }

    @JvmStatic
    fun showNew(activity: Activity, isShow: Boolean) {
        if (isCallPhone()) {
            showShadowTxt(activity, "", R.drawable.iv_island_icon)
        } else {
            EventBusActivityScope.getDefault(activity).post(IslandShowEvent(isShow))
        }
    }

    @JvmStatic
    fun showMemberInfo(activity: Activity, bean: MerchantMemberBean) {
        // The name goes through StringUtils.toAbc and is cut to 20 characters by formatStr. Points
        // go through pointsFormat, and a null points value is formatted as the text null.
        EventBusActivityScope.getDefault(activity)
            .post(
                IslandShowMemberInfoEvent(
                    String.format(
                        "%s:%s",
                        StringUtils.toAbc(bean.memberName).formatStr(20),
                        bean.points?.pointsFormat()
                    )
                )
            )
    }

    @JvmStatic
    fun showMemberInfoInfoResetSize(activity: Activity, bean: MerchantMemberBean) {
        // Type 6 starts at loginDebutSpace horizontally and front_40px vertically, with both
        // targets left at 0. Unlike showMemberInfo, points are written raw with a Points suffix.
        showDebut(activity,
            6,
            loginDebutSpace,
            ResourcesUtils.getDimen(R.dimen.front_40px).toFloat(),
            data = String.format(
                "%s:%s Points",
                StringUtils.toAbc(bean.memberName).formatStr(20),
                bean.points
            )
        )
    }

    @JvmStatic
    fun showCenterResetSize(activity: Activity) {
        // Type 1 starts at x 0 with no text; the overload below adds the same member text as
        // showMemberInfoInfoResetSize.
        showDebut(activity,
            1,
            0F,
            ResourcesUtils.getDimen(R.dimen.front_40px).toFloat()
        )
    }

    @JvmStatic
    fun showCenterResetSize(activity: Activity, bean: MerchantMemberBean) {
        showDebut(activity,
            1,
            0F,
            ResourcesUtils.getDimen(R.dimen.front_40px).toFloat(), data = String.format(
                "%s:%s Points",
                StringUtils.toAbc(bean.memberName).formatStr(20),
                bean.points
            )
        )
    }

    @JvmStatic
    fun showMemberInfoInfoResetSize(activity: Activity, data: String) {
        showDebut(activity,
            6,
            loginDebutSpace,
            ResourcesUtils.getDimen(R.dimen.front_40px).toFloat(),
            data = data
        )
    }

    @JvmStatic
    fun getLoginMemberInfo(
        phone: String?,
        refreshBlock: ((MerchantMemberBean?) -> Unit)? = null
    ) {
        // A null or empty phone skips the lookup: member state is reset through setMemberExt and
        // the callback gets null at once.
        if (phone.isNullOrEmpty()) {
            MemberConfig.setMemberExt()
            refreshBlock?.invoke(null)
            return
        }
        // setMemberVipLogin receives the result before the null check, even when that result is
        // null.
        SpiritIslandViewModelManager
            .getLoginMemberInfo(phone, block = { _, data ->
                MemberConfig.setMemberVipLogin(data)
                if (data != null) {
                    // The callback gets the current member when one is found. On a null result it
                    // gets null.
                    refreshBlock?.invoke(
                        SpiritIslandViewModelManager.currentMemberInfoModel
                    )
                } else {
                    MemberConfig.setMemberNoVipLogin(phone)
                    refreshBlock?.invoke(null)
                }
            })
    }

    @JvmStatic
    fun showFromRight(activity: Activity) {
        EventBusActivityScope.getDefault(activity)
            .post(IslandShowFromRight)
    }

    @JvmStatic
    fun showLogin(activity: Activity) {
        showDefaultInfo(activity, R.string.bind_member)
    }

    @JvmStatic
    fun showLoginDebut(activity: Activity) {
        // getDimensionPixelSize rounds each dimension to whole pixels before the sum. Type 4 moves
        // from (front_1920px, front_40px) to (front_70px + front_1462px, front_40px) and carries
        // the bind-member text.
        val applicationContext = activity.applicationContext
        val resources = applicationContext.resources
        showDebut(activity,
            4,
            resources.getDimensionPixelSize(R.dimen.front_1920px).toFloat(),
            resources.getDimensionPixelSize(R.dimen.front_40px).toFloat(),
            (resources.getDimensionPixelSize(
                R.dimen.front_70px
            ) + resources.getDimensionPixelSize(R.dimen.front_1462px)).toFloat(),
            resources.getDimensionPixelSize(R.dimen.front_40px).toFloat(),
            resources.getString(R.string.bind_member)
        )
    }

    @JvmStatic
    fun showTxt(activity: Activity, id: Int) {
        EventBusActivityScope.getDefault(activity)
            .post(
                IslandShowMemberInfoEvent(ResourcesUtils.getString(id))
            )
    }

    @JvmStatic
    fun showMemberInfo(activity: Activity, strId: Int, stateId: Int) {
        EventBusActivityScope.getDefault(activity)
            .post(
                IslandShowInfoEvent(ResourcesUtils.getString(strId), stateId)
            )
    }

    @JvmStatic
    fun showDefaultInfo(activity: Activity, strId: Int) {
        // In call mode, the table-order and pay cases both show the text with the island icon.
        // Zero or three or more registered screens get an empty shadow instead, and one or two
        // unmatched screens get nothing.
        if (isCallPhone()) {
            checkState(
                rightBlock = {
                    showMemberInfo(activity, strId, R.drawable.iv_island_icon)
                }, centerBlock = {
                    showMemberInfo(activity, strId, R.drawable.iv_island_icon)
                }, endBlock = {
                    showShadowTxt(activity, "", R.drawable.iv_island_icon)
                })
        } else {
            showMemberInfo(activity, strId, R.drawable.iv_island_icon)
        }

    }

    @JvmStatic
    fun showInputState(activity: Activity, strId: Int) {
        showMemberInfo(activity, strId, R.drawable.iv_island_input_icon)
    }

    @JvmStatic
    fun showDebut(
        activity: Activity,
        type: Int,
        x: Float,
        y: Float,
        toX: Float = 0F,
        toY: Float = 0F,
        data: String? = null,
    ) {
        // Every show helper in this object ends in a post like this one, on the bus scoped to the
        // given activity.
        EventBusActivityScope.getDefault(activity)
            .post(
                IslandShowDebut(type, x, y, toX, toY, data)
            )
    }

    @JvmStatic
    fun showShadowTxt(activity: Activity, msg: String, stateIc: Int) {
        EventBusActivityScope.getDefault(activity)
            .post(
                IslandShadowInfoEvent(msg, stateIc)
            )
    }

    @JvmStatic
    fun showShadowDefaultInfo(activity: Activity, strId: Int = R.string.bind_member) {
        // Resolves the string itself, unlike showShadowTxt, and defaults to the bind-member
        // prompt.
        showShadowTxt(activity, ResourcesUtils.getString(strId), R.drawable.iv_island_icon)
    }

    /**
     * Picks a block by the fragments currently showing the island:
     * one table-order fragment runs [rightBlock], a pay fragment runs [centerBlock],
     * any count other than one or two runs [endBlock].
     */
    @Synchronized
    fun checkState(
        rightBlock: (Boolean) -> Unit,
        centerBlock: (Boolean) -> Unit,
        endBlock: () -> Unit,
    ) {
        // With one or two names that match none of the checks, no block runs. Every block that
        // does run receives true.
        when (spiritIslandFragments.size) {
            1 -> {
                if (spiritIslandFragments.elementAtOrNull(0) == TableOrderFragment::class.java.simpleName) {
                    rightBlock.invoke(true)
                } else if (spiritIslandFragments.elementAtOrNull(0) == OnlinePayFragment::class.java.simpleName
                    || spiritIslandFragments.elementAtOrNull(0) == OptimizedPayFragment::class.java.simpleName
                ) {
                    centerBlock.invoke(true)
                }
            }
            2 -> {
                // With two screens, only the second entry decides. For example, a table-order
                // entry followed by a pay screen runs centerBlock.
                if (spiritIslandFragments.elementAtOrNull(1) == OptimizedPayFragment::class.java.simpleName || spiritIslandFragments.elementAtOrNull(
                        1
                    ) == OnlinePayFragment::class.java.simpleName
                ) {
                    centerBlock.invoke(true)
                }
            }
            else -> endBlock.invoke()
        }
    }

    @JvmStatic
    fun checkIsShowUi(): Boolean {
        return spiritIslandFragments.isNotEmpty()
    }

    @JvmStatic
    fun getShowFragments() = spiritIslandFragments

    @JvmStatic
    fun getIsShowFragment(): Boolean {
        // True when the first registered screen is a pay screen, whatever comes after it.
        return (spiritIslandFragments.elementAtOrNull(0) == OptimizedPayFragment::class.java.simpleName
                || spiritIslandFragments.elementAtOrNull(0) == OnlinePayFragment::class.java.simpleName)
    }

    @JvmStatic
    fun checkIsSupportSpiritIslandFragment(zbsFragment: Fragment, fragmentName: String) {
        // firstOrNull serves only as a membership test on simple names.
        if (supporFragments.firstOrNull { name ->
                name == fragmentName
            } != null) {
            // viewLifecycleOwner requires the fragment's view to exist, so this call must come
            // while that view is alive.
            zbsFragment.viewLifecycleOwner.lifecycleScope.launch {
                when (fragmentName) {
                    TableOrderFragment::class.java.simpleName -> {
                        showTableOrderSpiritIsland(MainActivity.getInstance(), fragmentName)
                    }
                    OptimizedPayFragment::class.java.simpleName -> {
                        showOptimizedPayFragmentSpiritIsland(
                            MainActivity.getInstance(),
                            fragmentName
                        )
                    }
                    OnlinePayFragment::class.java.simpleName -> {
                        spiritIslandFragments.add(fragmentName)
                    }
                }
            }
        } else {
            // Any other screen asks to hide. show posts that hide only when no supported screen is
            // registered, or posts the shadow icon in call mode.
            show(MainActivity.getInstance(), false)
        }
    }

    @JvmStatic
    fun onDestroyView(fragmentName: String) {
        // Removing a name that was never added changes nothing, but the cleanup below still runs
        // whenever the set ends up empty.
        spiritIslandFragments.remove(fragmentName)
        if (spiritIslandFragments.isEmpty()) {
            ImageDisplayConfig.cleanConfig()
            SpiritIslandViewModelManager.cleanConfig()
        }
    }

    @JvmStatic
    fun checkInvisibleFragment(activity: AppCompatActivity, fragmentName: String) {

    }

    private fun showTableOrderSpiritIsland(activity: AppCompatActivity, fragmentName: String) {
        val appResources = activity.resources
        if (spiritIslandFragments.isEmpty()) {
            // The table-order name is added only to an empty set, so it can only ever be the first
            // entry, which is where checkState looks for it.
            spiritIslandFragments.add(fragmentName)
        }
    }

    private fun showOptimizedPayFragmentSpiritIsland(activity: AppCompatActivity, fragmentName: String) {
        // The login prompt is shown before the name is added, so any checkState reached through
        // showLogin still sees the set without this screen.
        showLogin(activity)
        spiritIslandFragments.add(fragmentName)
    }

    /**
     * Computed once, when the object is initialized, as front_1462px plus front_70px.
     */
    val loginDebutSpace = (ResourcesUtils.getDimen(R.dimen.front_1462px) + ResourcesUtils.getDimen(R.dimen.front_70px)).toFloat()
}

/**
 * 字符串截取
 * @param maxLength 限制的最大长度
 * @return 处理后的字符串
 */
fun String.formatStr(maxLength: Int = 20): String {
    // Text longer than maxLength keeps its first maxLength characters plus three dots. For
    // example, a 26-letter name with the default 20 gives 20 letters and "...", 23 characters in
    // all. Empty text and text up to the limit come back unchanged.
    return takeIf { it.isNotEmpty() }?.let {
        if (it.length > maxLength) it.take(maxLength) + "..." else it
    }.orEmpty()
}
