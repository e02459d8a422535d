/*
 * Stores point-of-sale order, menu, logout and device settings, and runs two idle timers that
 * drive automatic return and the screensaver. Most settings are read and written through
 * SharedPreferencesUtil under the string keys below, and getters fall back to a default when
 * nothing is stored; the *Text getters turn a stored mode number into a display string. The
 * business scene is kept on the current shop info, and auto-clear is delegated to TableConstant.
 * Both timers tick once a second and measure idleness from the shared holdTimestamp, which
 * keepAlive and the start methods reset. Each timer stops itself after firing, so callers must
 * start it again afterwards.
 */
package com.evrivex.order.golobal

import com.evrivex.enginelib.business.bean.enumtype.getOrderType
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.event.ScreensaverEvent
import com.evrivex.order.login.model.ZBSShopModel
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.setting.dialog.afterplacinganorder.enums.AfterPlacingAnOrderOptionsType
import com.evrivex.order.setting.dialog.afterplacinganorder.models.AfterPlacingAnOrderFunModel
import com.evrivex.order.table.TableConstant
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SharedPreferencesUtil
import com.evrivex.order.mvp.model.CacheModel
import com.google.gson.Gson
import java.time.Duration
import java.time.Instant
import java.util.Timer
import java.util.TimerTask
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

/**
 * 管理配置参数
 *
 */
object SettingManger {
    /**
     * The string values, not the constant names, are the stored preference keys, so changing a
     * value makes the setting read back as its default.
     */
    const val SETTING_WITH_AFTER_PLACING_AN_ORDER = "AFTER_PLACING_AN_ORDER"
    const val SETTING_MODIFIER_TOP_TOOLS = "setting_modifier_top_tools"
    const val SETTING_MODIFIER_BOTTOM_KEYBOARD = "setting_modifier_bottom_keyboard"
    const val SETTING_MODIFIER_BOTTOM_EXPAND_KEYBOARD = "setting_modifier_bottom_expand_keyboard"
    const val SETTING_SPECIAL_REQUIREMENT_TOP_TOOLS = "setting_special_requirement_top_tools"
    const val SETTING_SPECIAL_REQUIREMENT_BOTTOM_KEYBOARD = "setting_special_requirement_bottom_keyboard"
    const val SETTING_SPECIAL_REQUIREMENT_BOTTOM_EXPAND_KEYBOARD = "setting_special_requirement_bottom_expand_keyboard"
    const val SETTING_SPLIT_ORDER_PRINT_ALL = "setting_split_order_print_all"
    const val SETTING_WITH_CATEGORY_COL = "LOGOUT_AUTOMATIC_WITH_CATEGORY_COL"
    const val SETTING_WITH_CLEAR_TABLE = "LOGOUT_AUTOMATIC_WITH_CLEAR_TABLE"
    const val SETTING_WITH_LOGOUT_AUTOMATIC_ORDER = "LOGOUT_AUTOMATIC_WITH_ORDER"
    const val SETTING_WITH_LOGOUT_AUTOMATIC_ORDER_MODE = "SETTING_WITH_LOGOUT_AUTOMATIC_ORDER_MODE"
    const val SETTING_WITH_RETURN_TO_TABLE_PAGE = "RETURN_TO_TABLE_PAGE_WITH_ORDER"
    const val SETTING_WITH_ORDER_TYPE_WITH_ORDER = "ORDER_TYPE_WITH_ORDER"
    const val SETTING_WITH_TRIGGER_NODE_WITH_ORDER = "TRIGGER_NODE_WITH_ORDER"
    const val SETTING_WITH_LOGOUT_AUTOMATIC_SCREENSAVER = "LOGOUT_AUTOMATIC_WITH_SCREENSAVER"
    const val SETTING_WITH_LOGOUT_AUTOMATIC_MINUTE = "LOGOUT_AUTOMATIC_WITH_MINUTE"
    const val SETTING_WITH_LOGOUT_SCREEN_SAVER_METHOD = "SETTING_WITH_LOGOUT_SCREEN_SAVER_METHOD"
    const val SETTING_WITH_BACKWARD_NOTOPT = "SETTING_WITH_BACKWARD_NOTOPT"
    const val SETTING_WITH_DUP_PAY_DETECT = "SETTING_WITH_DUP_PAY_DETECT"
    const val SETTING_WITH_BACKWARD_MINUTE = "SETTING_WITH_BACKWARD_MINUTE"
    const val SETTING_MULTI_ORDER_TABLE = "setting_multi_order_table"

    const val SETTING_WITH_MENU_CATEGORY_POSITION = "SETTING_WITH_MENU_CATEGORY_POSITION"
    const val SETTING_WITH_MENU_ROW = "SETTING_WITH_MENU_ROW"
    const val SETTING_MODIFIER_WEIGHING_SCALES_ENABLE = "setting_modifier_weighing_scales_enable"
    const val SETTING_MODIFIER_WEIGHT_NO_INPUT_ENABLE =
        "setting_modifier_weight_no_input_enable"

    /*************备注设置**************/
    fun setEnableModifierTopTools(value: Boolean) {
        // Uses the application context, so settings can be written from any screen without an
        // Activity reference.
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_MODIFIER_TOP_TOOLS, value)
    }

    fun getEnableModifierTopTools(): Boolean {
        // The unchecked `as Boolean` cast assumes the key always holds a Boolean; a value of
        // another type under this key would throw here. Until first set, the value is false.
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_MODIFIER_TOP_TOOLS, false) as Boolean
    }

    fun setEnableModifierBottomKeyboard(value: Boolean) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_MODIFIER_BOTTOM_KEYBOARD, value)
    }

    fun getEnableModifierBottomKeyboard(): Boolean {
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_MODIFIER_BOTTOM_KEYBOARD, false) as Boolean
    }

    fun setEnableModifierBottomExpandKeyboard(value: Boolean) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_MODIFIER_BOTTOM_EXPAND_KEYBOARD, value)
    }

    fun getEnableModifierBottomExpandKeyboard(): Boolean {
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_MODIFIER_BOTTOM_EXPAND_KEYBOARD, false) as Boolean
    }

    fun setEnableSpecialRequirementTopTools(value: Boolean) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_SPECIAL_REQUIREMENT_TOP_TOOLS, value)
    }

    /**
     * Special-requirement tool options default to true, while the matching modifier options
     * default to false, so a fresh install shows only the special-requirement tools.
     */
    fun getEnableSpecialRequirementTopTools(): Boolean {
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_SPECIAL_REQUIREMENT_TOP_TOOLS, true) as Boolean
    }

    fun setEnableSpecialRequirementBottomKeyboard(value: Boolean) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_SPECIAL_REQUIREMENT_BOTTOM_KEYBOARD, value)
    }

    fun getEnableSpecialRequirementBottomKeyboard(): Boolean {
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_SPECIAL_REQUIREMENT_BOTTOM_KEYBOARD, true) as Boolean
    }

    fun setEnableSpecialRequirementBottomExpandKeyboard(value: Boolean) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_SPECIAL_REQUIREMENT_BOTTOM_EXPAND_KEYBOARD, value)
    }

    fun getEnableSpecialRequirementBottomExpandKeyboard(): Boolean {
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_SPECIAL_REQUIREMENT_BOTTOM_EXPAND_KEYBOARD, true) as Boolean
    }

    fun setAfterPlacingAnOrderWithOrderMode(value: Int) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_WITH_AFTER_PLACING_AN_ORDER, value)
    }

    fun getAfterPlacingAnOrderWithOrderMode(): Int {
        // Returns 1 until a mode has been saved.
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_WITH_AFTER_PLACING_AN_ORDER, 1) as Int
    }

    /**
     * Converts the stored int to an AfterPlacingAnOrderOptionsType and then to its display name;
     * the result is nullable because the name lookup can return null.
     */
    fun getAfterPlacingAnOrderWithOrderModeText(): String? {
        return AfterPlacingAnOrderFunModel.getAfterPlacingAnOrderOptionsItemName(
            AfterPlacingAnOrderOptionsType.getEnum(
                getAfterPlacingAnOrderWithOrderMode()
            )
        )
    }

    //region 登出设置
    //启用登出设置
    fun setLogoutWithOrderEnable(value: Boolean) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_WITH_LOGOUT_AUTOMATIC_ORDER, value)
    }

    fun getLogoutWithOrderEnable(): Boolean {
        // Off by default; the screensaver and backward timers do not read this flag.
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_WITH_LOGOUT_AUTOMATIC_ORDER, false) as Boolean
    }

    //登出时机
    fun setLogoutWithOrderMode(value: Int) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_WITH_LOGOUT_AUTOMATIC_ORDER_MODE, value)
    }

    fun getLogoutWithOrderMode(): Int {
        // Defaults to 0, the first of the two modes labelled by getLogoutWithOrderModeText.
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_WITH_LOGOUT_AUTOMATIC_ORDER_MODE, 0) as Int
    }

    /**
     * Only 0 and 1 have labels; any other stored value, e.g. 2, returns the literal "unknow"
     * instead of a resource string.
     */
    fun getLogoutWithOrderModeText(): String {
        return when (getLogoutWithOrderMode()) {
            0 -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_exit_type_table)
            1 -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_exit_type_all)
            else -> "unknow"
        }
    }

    //下单后返回桌台页面
    fun setReturnToTablePageWithOrderMode(value: Int) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_WITH_RETURN_TO_TABLE_PAGE, value)
    }

    fun getReturnToTablePageWithOrderMode(): Int {
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_WITH_RETURN_TO_TABLE_PAGE, 0) as Int
    }

    /**
     * Reuses the same two string resources as the logout mode text, so both settings show
     * identical labels for 0 and 1.
     */
    fun getReturnToTablePageOrderModeWithText(): String {
        return when (getReturnToTablePageWithOrderMode()) {
            0 -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_exit_type_table)
            1 -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_exit_type_all)
            else -> "unknow"
        }
    }

    //订单类型
    fun setOrderTypeWithOrderMode(value: Int) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_WITH_ORDER_TYPE_WITH_ORDER, value)
    }

    fun getOrderTypeWithOrderMode(): Int {
        // Defaults to 11, which is passed to getOrderType to resolve the order type enum.
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_WITH_ORDER_TYPE_WITH_ORDER, 11) as Int
    }

    /**
     * Resolves the stored int through getOrderType, then looks up the display name, which may be
     * null.
     */
    fun getOrderTypeWithOrderModeText(): String? {
        return AfterPlacingAnOrderFunModel.getOrderTypeItemName(getOrderType(getOrderTypeWithOrderMode()))
    }

    //触发节点
    fun setTriggerNodeWithOrderMode(value: Int) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_WITH_TRIGGER_NODE_WITH_ORDER, value)
    }

    fun getTriggerNodeWithOrderMode(): Int {
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_WITH_TRIGGER_NODE_WITH_ORDER, 1) as Int
    }

    /**
     * Three trigger nodes are labelled, 0, 1 and 2; the default from the getter is 1.
     */
    fun getTriggerNodeWithOrderModeText(): String {
        return when (getTriggerNodeWithOrderMode()) {
            0 -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_trigger_node_after_send)
            1 -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_trigger_node_after_pay)
            2 -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_trigger_node_after_send_pay)
            else -> "unknow"
        }
    }

    //启用息屏登出
    fun setLogoutWithScreensaverEnable(value: Boolean) {
        SharedPreferencesUtil.put(
            AppManager.getApplication().applicationContext,
            SETTING_WITH_LOGOUT_AUTOMATIC_SCREENSAVER,
            value
        )
        // Saving the flag also starts or stops the screensaver timer, so the change takes effect
        // without a restart. startScreensaver re-reads the saved flag, which is why the put comes
        // first.
        if (value) {
            startScreensaver()
        } else stopScreensaver()
    }

    fun getLogoutWithScreensaverEnable(): Boolean {
        return SharedPreferencesUtil.get(
            AppManager.getApplication().applicationContext,
            SETTING_WITH_LOGOUT_AUTOMATIC_SCREENSAVER, false
        ) as Boolean
    }

    //超过多少分钟登出
    fun setLogoutWithScreensaverMinute(value: Int) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_WITH_LOGOUT_AUTOMATIC_MINUTE, value)
        // Also resets the idle start time. A timer that is already running is not recreated, but
        // it reads the minute value on every tick, so the new limit still applies from the next
        // second.
        startScreensaver()
    }

    fun getLogoutWithScreensaverMinute(): Int {
        // Defaults to 5 minutes of inactivity before the screensaver opens.
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_WITH_LOGOUT_AUTOMATIC_MINUTE, 5) as Int
    }

    //登出方式
    fun setLogoutWithScreensaverMethod(value: Int) {
        SharedPreferencesUtil.put(
            AppManager.getApplication().applicationContext,
            SETTING_WITH_LOGOUT_SCREEN_SAVER_METHOD, value
        )
    }

    fun getLogoutWithScreensaverMethod(): Int {
        return SharedPreferencesUtil.get(
            AppManager.getApplication().applicationContext,
            SETTING_WITH_LOGOUT_SCREEN_SAVER_METHOD, 0
        ) as Int
    }

    //启用无操作返回倒计时
    fun setReturnWithScreensaverEnable(value: Boolean) {
        // Only stores the flag. startBackward checks it once, when it is called, so turning it off
        // does not stop a backward timer that is already running; stopBackward must be called for
        // that.
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_WITH_BACKWARD_NOTOPT, value)
    }

    fun getReturnWithScreensaverEnable(): Boolean {
        return SharedPreferencesUtil.get(
            AppManager.getApplication().applicationContext,
            SETTING_WITH_BACKWARD_NOTOPT, false
        ) as Boolean
    }

    /**
     * 重号支付检测
     */
    fun setDupPayDetectEnable(value: Boolean) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_WITH_DUP_PAY_DETECT, value)
    }

    fun getDupPayDetectEnable(): Boolean {
        return SharedPreferencesUtil.get(
            AppManager.getApplication().applicationContext,
            SETTING_WITH_DUP_PAY_DETECT, false
        ) as Boolean
    }

    //超过多少分钟返回
    fun setReturnWithNotOperationMinute(value: Int) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_WITH_BACKWARD_MINUTE, value)
    }

    fun getReturnWithNotOperationMinute(): Int {
        // Defaults to 2 minutes; startBackward ignores any value below 1.
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_WITH_BACKWARD_MINUTE, 2) as Int
    }

    //endregion
    //region 启用多单开台
    //启用多单开台
    fun setMultiOrderTableMode(value: Int) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_MULTI_ORDER_TABLE, value)
    }

    fun getMultiOrderTableMode(): Int {
        return SharedPreferencesUtil.get(
            AppManager.getApplication().applicationContext,
            SETTING_MULTI_ORDER_TABLE, 0
        ) as Int
    }

    //endregion
    //region 业务设置
    //启用自动清台
    fun setBusinessWithAutoClearTableEnable(value: Boolean) {
        // Kept by TableConstant rather than under a key in this object.
        TableConstant.saveAutoCloseTable(value)
    }

    fun getBusinessWithAutoClearTableEnable(): Boolean {
        return TableConstant.getAutoCloseTable()
    }

    //菜品分类列数
    fun setBusinessWithCategoryColumn(value: Int) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_WITH_CATEGORY_COL, value)
    }

    fun getBusinessWithCategoryColumn(): Int {
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_WITH_CATEGORY_COL, 2) as Int
    }

    //菜品分类位置
    fun setBusinessWithMenuPosition(value: Int) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_WITH_MENU_CATEGORY_POSITION, value)
    }

    fun getBusinessWithMenuPosition(): Int {
        return SharedPreferencesUtil.get(
            AppManager.getApplication().applicationContext,
            SETTING_WITH_MENU_CATEGORY_POSITION, 0
        ) as Int
    }

    //菜单行数
    fun setBusinessWithMenuRow(value: Int) {
        SharedPreferencesUtil.put(AppManager.getApplication().applicationContext, SETTING_WITH_MENU_ROW, value)
    }

    fun getBusinessWithMenuRow(): Int {
        return SharedPreferencesUtil.get(AppManager.getApplication().applicationContext, SETTING_WITH_MENU_ROW, 2) as Int
    }

    //营业场景：1堂食，2快餐
    fun setBuinessScene(value: Int) {
        // Reads the shop info currently held by GlobalDataManger.
        val shopInfo: ZBSShopModel? =
            GlobalDataManger.getShopInfoManger().shopInfo
        // When no shop info is loaded, the call does nothing and the value is lost. Otherwise the
        // object is changed in place and handed back to setCurrentShopInfo.
        shopInfo?.apply {
            orderingSceneType = value
            GlobalDataManger.setCurrentShopInfo(this)
        }

    }

    fun getBuinessScene(): Int {
        // Falls back to 1 when there is no shop info or its scene type is null.
        return GlobalDataManger
            .getShopInfoManger().shopInfo?.orderingSceneType
            ?: 1
    }

    /**
     * 1 maps to the table_food string and 2 to fast_food; any other value gives "unknow".
     */
    fun getBuinessSceneText(): String {
        return when (getBuinessScene()) {
            1 -> {
                ResourcesUtils.getString(R.string.table_food)
            }
            2 -> {
                ResourcesUtils.getString(R.string.fast_food)
            }
            else -> "unknow"
        }
    }

    //endregion
    //region 拆单打印
    //拆单打印设置
    fun setSplitOrderPrintAll(value: Int) {
        SharedPreferencesUtil.put(
            AppManager.getApplication().applicationContext,
            SETTING_SPLIT_ORDER_PRINT_ALL, value
        )
    }

    /**
     * Defaults to 0 until set.
     */
    fun getSplitOrderPrintAll(): Int {
        return SharedPreferencesUtil.get(
            AppManager.getApplication().applicationContext,
            SETTING_SPLIT_ORDER_PRINT_ALL, 0
        ) as Int
    }

    //endregion
    //region 启用电子秤
    //启用电子秤
    fun setWeighingScalesEnabled(value: Boolean) {
        SharedPreferencesUtil.put(
            AppManager.getApplication().applicationContext,
            SETTING_MODIFIER_WEIGHING_SCALES_ENABLE, value
        )
    }

    /**
     * The weighing scale is off by default.
     */
    fun getWeighingScalesEnabled(): Boolean {
        return SharedPreferencesUtil.get(
            AppManager.getApplication().applicationContext,
            SETTING_MODIFIER_WEIGHING_SCALES_ENABLE, false
        ) as Boolean
    }

    //endregion
    //region 启用称重不输入
    fun setWeightNoInputEnabled(value: Boolean) {
        SharedPreferencesUtil.put(
            AppManager.getApplication().applicationContext,
            SETTING_MODIFIER_WEIGHT_NO_INPUT_ENABLE, value
        )
    }

    /**
     * Off by default.
     */
    fun getWeightNoInputEnabled(): Boolean {
        return SharedPreferencesUtil.get(
            AppManager.getApplication().applicationContext,
            SETTING_MODIFIER_WEIGHT_NO_INPUT_ENABLE, false
        ) as Boolean
    }
    //endregion

    /**
     * 息屏登出逻辑
     */
    private var holdTimestamp: Long = 0


    /**
     * Set to true when the screensaver-open event is posted and to false when it is closed by
     * sign-in or sign-out; only this object can change it.
     */
    var isLock = false
        private set

    /**
     * Null means no backward timer is running; start checks this to avoid scheduling a second
     * timer.
     */
    private var timerWithBackward: Timer? = null

    /**
     * Both timers measure idleness from holdTimestamp, so a single call postpones both the return
     * and the screensaver deadline.
     */
    fun keepAlive() {
        holdTimestamp = System.currentTimeMillis()
    }

    /**
     * Arms a once-only idle countdown that runs `backward` on the main thread after the configured
     * minutes without keepAlive. It returns without doing anything when the feature is off or the
     * minute value is below 1.
     */
    fun startBackward(backward: () -> Unit) {
        if (!getReturnWithScreensaverEnable()) {
            return
        }
        if (getReturnWithNotOperationMinute() < 1) {
            return
        }
        // For example, 2 minutes gives 2 * 60 * 1000 = 120000 ms. The value is computed once here
        // and captured by the task.
        val timeoutMilliseconds = getReturnWithNotOperationMinute() * 60 * 1000;
        // Resets the idle start even when a timer already exists, so calling this again acts like
        // keepAlive.
        holdTimestamp = System.currentTimeMillis()

        // If a timer is already running, this call's `backward` lambda and timeout are not used;
        // the existing task keeps the ones it captured when it was created.
        if (timerWithBackward == null) {
            LogUtil.d("startBackward", "屏幕保护倒计时：创建计时器2")
            val timer = Timer()
            // Zero delay and a 1000 ms period: the check first runs at once and then every second
            // on the Timer's own background thread.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // 计算两个时间戳之间的时长
                    val duration: Long = Duration.between(Instant.ofEpochMilli(holdTimestamp), Instant.now()).toMillis()
                    // Once fired, the task cancels its own timer via stopBackward on the timer
                    // thread, so the callback runs once per start.
                    if (duration >= timeoutMilliseconds) {
                        // TimerTask runs off the main thread, so the UI callback and the log
                        // report are posted to the main thread.
                        MainThreadExecutor.runOnMainThread {
                            backward.invoke()
                            // The report payload holds the current account's user id and name, a
                            // fixed note and action text, and the timeout and timestamp as
                            // strings, serialized with Gson.
                            val hasMap = HashMap<String, Any?>()
                            hasMap["userId"] =CacheModel.getAccountInfo().userId
                            hasMap["userName"] =CacheModel.getAccountInfo().username
                            hasMap["note"] ="自动退出"
                            hasMap["timeoutMilliseconds"] ="$timeoutMilliseconds"
                            hasMap["holdTimestamp"] ="$holdTimestamp"
                            hasMap["action"] ="2分钟无操作"
                            LogReport.i(
                                LogModuleEnum.ORDER.descriptionZh,
                                LogModuleEnum.ORDER.descriptionEn,
                                Gson().toJson(hasMap), LogModuleEnum.ORDER)

                        }

                        //退出后停止计时器
                        stopBackward()
                    }
                }
            }, 0, 1000)
            // Stored only after scheduling; while it is non-null, later starts do not create
            // another timer.
            timerWithBackward = timer
        }
    }

    /**
     * Cancels the timer and clears the reference, so the next startBackward schedules a fresh
     * timer with the current settings. This does nothing when no timer is running.
     */
    fun stopBackward() {
        timerWithBackward?.cancel()
        timerWithBackward = null
    }

    /**
     * Null means no screensaver timer is running; the same single-timer guard as the backward
     * timer.
     */
    private var timerWithScreensaver: Timer? = null

    /**
     * Resets the idle start before checking the flag, so even a disabled call refreshes
     * holdTimestamp for the backward timer.
     */
    fun startScreensaver() {
        LogUtil.d("startScreensaver", "屏幕保护倒计时：创建计时器0")
        holdTimestamp = System.currentTimeMillis()

        if (!getLogoutWithScreensaverEnable()) {
            // 如果未启用息屏登出，不需要启动计时器
            return
        }
        // Unlike startBackward, the timeout is not captured here; the task re-reads the minute
        // setting on every tick.
        if (timerWithScreensaver == null) {
            LogUtil.d("startScreensaver", "屏幕保护倒计时：创建计时器1")
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    LogUtil.d("startScreensaver", "屏幕保护倒计时：正在执行计时")
                    // With no logged-in user the timer stops itself without opening the
                    // screensaver, and it stays stopped until startScreensaver is called again.
                    if (GlobalDataManger.getUserManger().userEntity == null)
                    //如果未登录则停止计时
                    {
                        stopScreensaver()
                        return
                    }
                    // For example, with 5 minutes the screensaver opens once now reaches
                    // holdTimestamp + 300000 ms.
                    if (System.currentTimeMillis() >= (holdTimestamp + getLogoutWithScreensaverMinute() * 60 * 1000)) {
                        LogUtil.d("startScreensaver", "屏幕保护倒计时：打开屏保")
                        // Posts the open event and then stops the timer, so it fires only once;
                        // startScreensaver must be called again to re-arm it.
                        noticeOpenScreensaver()
                        stopScreensaver()
                    } else {
                        // 已关闭息屏登出则停止计时
                        if (!getLogoutWithScreensaverEnable()) {
                            // Covers the flag being cleared by a write that did not go through
                            // setLogoutWithScreensaverEnable; the timer stops at the next tick.
                            stopScreensaver()
                        }
                    }
                }
            }, 0, 1000)

            timerWithScreensaver = timer
        }
    }

    /**
     * Cancels and clears the reference so that startScreensaver can create a new timer; it does
     * nothing when no timer exists.
     */
    fun stopScreensaver() {
        LogUtil.d("startScreensaver", "屏幕保护倒计时：正在执行计时")
        timerWithScreensaver?.cancel()
        timerWithScreensaver = null
    }

    /**
     * Sets isLock before posting, so handlers of the event already see the locked state. The event
     * goes to the EventBusActivityScope of the current activity, with isCleanGoodsList set to
     * false.
     */
    fun noticeOpenScreensaver() {
        isLock = true
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current())
            .post(
                ScreensaverEvent(true).apply {
                    isCleanGoodsList = false
                }
            )
    }

    /**
     * Clears the lock and posts a close event marked as sign-out to the current activity's scope.
     */
    fun noticeCloseScreensaverWithSignout() {
        isLock = false
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current())
            .post(
                ScreensaverEvent(false).apply {
                    isSignOut = true
                }
            )
    }

    /**
     * Clears the lock and posts a close event marked as sign-in, then also updates the
     * ImageDisplayManager views, which the sign-out path does not do.
     */
    fun noticeCloseScreensaverWithSignin() {
        isLock = false
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current())
            .post(
                ScreensaverEvent(false).apply {
                    isSignIn = true
                }
            )
        ImageDisplayManager.showLoginUi(true, false)
        ImageDisplayManager.showOrderView()
    }
}
