/*
 * Runs a settings screen for ordering-mode options, reading current values from SettingManger and
 * GlobalDataManger.shopInfoManger into its views in initData. In initAction, each row either flips
 * a switch or opens a dialog whose choice is written back and redrawn on the row's label. Plain
 * device options go through SettingManger setters. Shop-level options go to the shop config or
 * shop info through shopInfoManger, or to the content server for the offline extension, with a
 * callback object handling the answer. The fragment registers on the activity-scoped event bus in
 * initView, unregisters in onDestroy, and refreshes the KDS label from shop-info change events
 * unless its own offline-extension write is still pending.
 */
package com.evrivex.order.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.MerchantSetExtOfflineEntity
import com.evrivex.order.R
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.event.OrderEvent
import com.evrivex.order.event.ShopInfoChangeEvent
import com.evrivex.order.event.TableAutoCloseEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.setting.dialog.CategoryColumnDialog
import com.evrivex.order.setting.dialog.MenuCategoryPositionDialog
import com.evrivex.order.setting.dialog.MenuRowsDialog
import com.evrivex.order.setting.dialog.ScreenSaverMethodDialog
import com.evrivex.order.setting.dialog.ScreensaverMinutesDialog
import com.evrivex.order.setting.dialog.SelectRadioDialog
import com.evrivex.order.setting.dialog.afterplacinganorder.AfterPlacingAnOrderFunDialog
import com.evrivex.order.setting.dialog.afterplacinganorder.enums.AfterPlacingAnOrderOptionsType
import com.evrivex.order.setting.dialog.afterplacinganorder.models.AfterPlacingAnOrderFunModel
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.setThrottleClickListener
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ModeSettingFragment : BackFragment() {

    /**
     * Set only when the host activity implements ZBSLoginPresenter.PresenterProvider; otherwise it
     * stays null and the business-scene change skips saving the order scene through it.
     */
    private var mLoginPresenter: ZBSLoginPresenter? = null
    /**
     * True only while updateShopSetOfflineExt waits for the server; onEvent reads it to ignore
     * shop-info changes during that window.
     */
    private var isEditShopExtOffline: Boolean  = false
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity context is checked here because the presenter is only reachable through a
        // host that provides it; any other host leaves mLoginPresenter null.
        if(context is ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = (context as ZBSLoginPresenter.PresenterProvider).providePresenter()
        }
    }

    private lateinit var layout_back: RelativeLayout

    private lateinit var ll_after_send_order: LinearLayout
    private lateinit var rl_exit_mode_style: RelativeLayout
    private lateinit var rl_return_to_table_page: RelativeLayout
    private lateinit var rl_order_type: RelativeLayout
    private lateinit var rl_trigger_node: RelativeLayout
    private lateinit var rl_screen_mode: RelativeLayout
    private lateinit var rl_screen_minute: RelativeLayout
    private lateinit var rl_screen_method: RelativeLayout
    private lateinit var rl_notopt_mode: RelativeLayout
    private lateinit var switch_screen: Switch
    private lateinit var switch_notopt: Switch
    /**
     * Internal rather than private, so code elsewhere in the module, such as the callback objects
     * that are handed this fragment, is able to reach it.
     */
    internal lateinit var tv_after_send_order_option: TextView
    private lateinit var tv_exit_mode_style_text: TextView
    private lateinit var tv_return_to_table_text: TextView
    internal lateinit var tv_order_type: TextView
    internal lateinit var tv_trigger_node: TextView
    private lateinit var tv_screen_minute: TextView
    private lateinit var tv_screen_method: TextView
    private lateinit var tv_notopt_minute: TextView

    private lateinit var rl_menu_category_position: View
    private lateinit var rl_category_columns: View
    private lateinit var rl_menu_rows: View
    private lateinit var tv_menu_category_position: TextView
    private lateinit var tv_category_column: TextView
    private lateinit var tv_menu_rows: TextView
    private lateinit var ll_cart_modifier_qty_display: LinearLayout
    internal lateinit var tv_cart_modifier_qty_display: TextView
    private lateinit var ll_special_require_default_owner: LinearLayout
    private lateinit var tv_special_require_default_owner: TextView
    private lateinit var ll_multi_order_table_mode: LinearLayout
    private lateinit var tv_multi_order_table_mode: TextView
    private lateinit var ll_clear_table: LinearLayout
    private lateinit var switch_clear_table: Switch
    private lateinit var switch_dup_pay_detect: Switch

    private lateinit var ll_buiness_mode: LinearLayout

    private lateinit var tv_buiness_name: TextView
    private lateinit var ll_kds_print_set: LinearLayout
    internal lateinit var tv_kds_print_set: TextView
    /**
     * Built on first use and kept, so later clicks reuse the same dialog; onEvent also uses this
     * reference to dismiss it.
     */
    private var kdsPrintSetDialog: KdsPrintSetDialog? = null

    override fun initView() {

        // Registration here is paired with unregister in onDestroy. EventBus throws if the same
        // subscriber registers twice, so this must run once per fragment instance.
        EventBusActivityScope.getDefault(_mActivity).register(this)
        layout_back = rootView.findViewById(R.id.layout_back)
        ll_after_send_order = rootView.findViewById(R.id.ll_after_send_order)
        rl_exit_mode_style = rootView.findViewById(R.id.rl_exit_mode_style)
        rl_return_to_table_page = rootView.findViewById(R.id.rl_return_to_table_page)
        rl_order_type = rootView.findViewById(R.id.rl_order_type)
        rl_trigger_node = rootView.findViewById(R.id.rl_trigger_node)
        rl_screen_mode = rootView.findViewById(R.id.rl_screen_mode)
        rl_screen_minute = rootView.findViewById(R.id.rl_screen_minute)
        rl_screen_method = rootView.findViewById(R.id.rl_screen_method)
        rl_notopt_mode = rootView.findViewById(R.id.rl_notopt_mode)
        switch_screen = rootView.findViewById(R.id.switch_screen)
        switch_notopt = rootView.findViewById(R.id.switch_notopt)
        tv_after_send_order_option = rootView.findViewById(R.id.tv_after_send_order_option)
        tv_exit_mode_style_text = rootView.findViewById(R.id.tv_exit_mode_style_text)
        tv_return_to_table_text = rootView.findViewById(R.id.tv_return_to_table_text)
        tv_order_type = rootView.findViewById(R.id.tv_order_type)
        tv_trigger_node = rootView.findViewById(R.id.tv_trigger_node)
        tv_screen_minute = rootView.findViewById(R.id.tv_screen_minute)
        tv_screen_method = rootView.findViewById(R.id.tv_screen_method)
        tv_notopt_minute = rootView.findViewById(R.id.tv_notopt_minute)

        rl_menu_category_position = rootView.findViewById(R.id.rl_menu_category_position)
        rl_category_columns = rootView.findViewById(R.id.rl_category_columns)
        rl_menu_rows = rootView.findViewById(R.id.rl_menu_rows)
        tv_menu_category_position = rootView.findViewById(R.id.tv_menu_category_position)
        tv_category_column = rootView.findViewById(R.id.tv_category_column)
        tv_menu_rows = rootView.findViewById(R.id.tv_menu_rows)
        ll_cart_modifier_qty_display = rootView.findViewById(R.id.ll_cart_modifier_qty_display)
        tv_cart_modifier_qty_display = rootView.findViewById(R.id.tv_cart_modifier_qty_display)
        ll_special_require_default_owner = rootView.findViewById(R.id.ll_special_require_default_owner)
        tv_special_require_default_owner = rootView.findViewById(R.id.tv_special_require_default_owner)
        ll_multi_order_table_mode = rootView.findViewById(R.id.ll_multi_order_table_mode)
        tv_multi_order_table_mode = rootView.findViewById(R.id.tv_multi_order_table_mode)
        ll_clear_table = rootView.findViewById(R.id.ll_clear_table)
        switch_clear_table = rootView.findViewById(R.id.switch_clear_table)
        switch_dup_pay_detect = rootView.findViewById(R.id.switch_dup_pay_detect)
        ll_buiness_mode = rootView.findViewById(R.id.ll_buiness_mode)

        tv_buiness_name = rootView.findViewById(R.id.tv_buiness_name)
        ll_kds_print_set = rootView.findViewById(R.id.ll_kds_print_set)
        tv_kds_print_set = rootView.findViewById(R.id.tv_kds_print_set)
    }


    /**
     * Unregistering after super keeps the subscriber attached until destruction, so onEvent can
     * still fire while the view exists but is hidden.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
    }

    override fun initData() {

        // Both minute counts are read once, up front, and are reused in the pluralised labels
        // below.
        val logoutMins = SettingManger.getLogoutWithScreensaverMinute()
        val notoptMins = SettingManger.getReturnWithNotOperationMinute()

        switch_screen.setChecked(SettingManger.getLogoutWithScreensaverEnable())
        switch_clear_table.setChecked(SettingManger.getBusinessWithAutoClearTableEnable())
        switch_notopt.setChecked(SettingManger.getReturnWithScreensaverEnable())
        switch_dup_pay_detect.setChecked(SettingManger.getDupPayDetectEnable())

        // The stored order mode is mapped to an enum so that showOptionType can choose which
        // sub-rows to show.
        val optionsTypeEnum = AfterPlacingAnOrderOptionsType.getEnum(
            SettingManger.getAfterPlacingAnOrderWithOrderMode()
        )
        tv_after_send_order_option.setText(SettingManger.getAfterPlacingAnOrderWithOrderModeText())
        showOptionType(optionsTypeEnum)
        // The minute row is visible only while screensaver logout is enabled; the switch listener
        // keeps this in step afterwards.
        rl_screen_minute.setVisibility(
            if (SettingManger.getLogoutWithScreensaverEnable()) View.VISIBLE else View.GONE
        )
        var format = resources.getString(R.string.setting_mode_logout_screensaver_condition_format)
        // Counts of 1 or less drop a trailing s from the unit text. If the resource reads "mins",
        // 1 gives "1 min" and 5 gives "5 mins"; 0 also counts as singular.
        format = String.format(format, "$logoutMins ${if (logoutMins <= 1) resources.getString(R.string.setting_mode_mins).replace("s$".toRegex(), "") else resources.getString(R.string.setting_mode_mins)}")
        tv_screen_minute.setText(format)

        format = resources.getString(R.string.setting_mode_order_notopt_profile_format)
        // Uses the same singular rule as the screensaver label, but with the setting_mode_minutes
        // resource and the no-operation minute count.
        format = String.format(format, "$notoptMins ${if (notoptMins <= 1) resources.getString(R.string.setting_mode_minutes).replace("s$".toRegex(), "") else resources.getString(R.string.setting_mode_minutes)}")
        tv_notopt_minute.setText(format)

        rl_screen_method.setVisibility(
            if (SettingManger.getLogoutWithScreensaverEnable()) View.VISIBLE else View.GONE
        )
        // The method name is looked up by the dialog's own helper, so the label matches the
        // wording shown inside that dialog.
        tv_screen_method.setText(ScreenSaverMethodDialog.getScreenSaverModeName(requireContext(), SettingManger.getLogoutWithScreensaverMethod()))

        // 菜品分类和菜品位置
        tv_menu_category_position.setText(resources.getString(if (SettingManger.getBusinessWithMenuPosition() == 1) R.string.setting_mode_menu_category_group_position_top else R.string.setting_mode_menu_category_group_position_right))

        // A column count of 1 or less picks the singular format string; for example, 3 picks the
        // plural format and fills in "3".
        format = resources.getString(if (SettingManger.getBusinessWithCategoryColumn() <= 1) R.string.setting_mode_category_group_by_format else R.string.setting_mode_category_groups_by_format)
        format = String.format(format, SettingManger.getBusinessWithCategoryColumn().toString())
        tv_category_column.setText(format)
        // This value comes from the shop-level manager rather than SettingManger, because it lives
        // in the shop config that chooseCartModifierQtyDisplayMode saves.
        tv_cart_modifier_qty_display.setText(
            CartModifierQtyDisplayDialog.getModeName(
                requireContext(),
                GlobalDataManger.shopInfoManger.getCartModifierQtyDisplayMode()
            )
        )
        format = resources.getString(if (SettingManger.getBusinessWithMenuRow() <= 1) R.string.setting_mode_category_group_by_format_row else R.string.setting_mode_category_groups_by_format_row)
        format = String.format(format, SettingManger.getBusinessWithMenuRow().toString())
        tv_menu_rows.setText(format)
        // A menu position of 1 means categories on top, which uses rows; any other value means
        // categories on the right, which uses columns. Only one of the two rows is ever visible.
        if (SettingManger.getBusinessWithMenuPosition() == 1) {
            rl_menu_rows.setVisibility(View.VISIBLE)
            rl_category_columns.setVisibility(View.GONE)
        } else {
            rl_category_columns.setVisibility(View.VISIBLE)
            rl_menu_rows.setVisibility(View.GONE)
        }
        refreshSpecialRequireDefaultOwnerLabel()
        tv_multi_order_table_mode.setText(MultiOrderTableDialog.getModeName(requireContext(), SettingManger.getMultiOrderTableMode()))

        // 下单场景
        tv_buiness_name.setText(SettingManger.getBuinessSceneText())
        // The KDS print mode is also shop-level, and onEvent refreshes this label when the shop
        // info changes.
        tv_kds_print_set.setText(KdsPrintSetDialog.getModeName(requireContext(), GlobalDataManger.shopInfoManger.getKdsPrintSetMode()))
    }

    override fun initAction() {
        layout_back.setOnClickListener { pop() }
        // A new options dialog is built on each click. The chosen option is handled by
        // AfterSendOrderOptionSelectedCallback, which is given this fragment.
        ll_after_send_order.setOnClickListener {
            val optionsList = AfterPlacingAnOrderFunModel.optionsList
            val afterPlacingOptionsDialog = AfterPlacingAnOrderFunDialog(optionsList)
            afterPlacingOptionsDialog.callback = AfterSendOrderOptionSelectedCallback(this@ModeSettingFragment)
            afterPlacingOptionsDialog.show(childFragmentManager, "AfterPlacingAnOrderOptionsDialog")
        }
        // Reuses the same dialog class with the order-type list and its own title; the answer goes
        // to OrderTypeSelectedCallback.
        rl_order_type.setOnClickListener {
            val orderTypeList = AfterPlacingAnOrderFunModel.orderTypeList
            val afterPlacingOrderTypeDialog = AfterPlacingAnOrderFunDialog(orderTypeList)
            val tip = ResourcesUtils.getString(R.string.setting_mode_logout_after_order_order_type)
            afterPlacingOrderTypeDialog.setDialogTitle(tip)
            afterPlacingOrderTypeDialog.callback = OrderTypeSelectedCallback(this@ModeSettingFragment)
            afterPlacingOrderTypeDialog.show(childFragmentManager, "AfterPlacingAnOrderOrderTypeDialog")
        }
        // Same pattern as the order-type row, but with the trigger-node list and
        // TriggerNodeSelectedCallback.
        rl_trigger_node.setOnClickListener {
            val triggerNodeList = AfterPlacingAnOrderFunModel.triggerNodeList
            val afterPlacingTriggerNodeDialog = AfterPlacingAnOrderFunDialog(triggerNodeList)
            val tip = ResourcesUtils.getString(R.string.setting_mode_logout_after_order_trigger_node)
            afterPlacingTriggerNodeDialog.setDialogTitle(tip)
            afterPlacingTriggerNodeDialog.callback = TriggerNodeSelectedCallback(this@ModeSettingFragment)
            afterPlacingTriggerNodeDialog.show(childFragmentManager, "AfterPlacingAnOrderTriggerNodeDialog")
        }
        rl_exit_mode_style.setOnClickListener {
            // Each tap flips the mode between 0 and 1. A stored value other than 0 becomes 0, and
            // the label is re-read from SettingManger afterwards.
            var logoutWithOrderMode = SettingManger.getLogoutWithOrderMode()
            logoutWithOrderMode = if (logoutWithOrderMode == 0) 1 else 0
            SettingManger.setLogoutWithOrderMode(logoutWithOrderMode)
            tv_exit_mode_style_text.setText(SettingManger.getLogoutWithOrderModeText())
        }
        rl_return_to_table_page.setOnClickListener {
            // Uses the same 0/1 toggle as the exit-mode row, applied to the return-to-table-page
            // setting.
            var returnToTablePageWithOrderMode = SettingManger.getReturnToTablePageWithOrderMode()
            returnToTablePageWithOrderMode = if (returnToTablePageWithOrderMode == 0) 1 else 0
            SettingManger.setReturnToTablePageWithOrderMode(returnToTablePageWithOrderMode)
            tv_return_to_table_text.setText(SettingManger.getReturnToTablePageOrderModeWithText())
        }
        // Tapping the whole row changes the switch, and that change runs the switch's listener,
        // which does the saving.
        rl_screen_mode.setOnClickListener { switch_screen.setChecked(!switch_screen.isChecked()) }
        rl_screen_minute.setOnClickListener { chooseMinutes() }
        rl_screen_method.setOnClickListener { chooseScreenSaverMethod() }
        rl_notopt_mode.setOnClickListener { switch_notopt.setChecked(!switch_notopt.isChecked()) }
        // Writes the new state and shows or hides the minute and method rows together with it.
        switch_screen.setOnCheckedChangeListener { buttonView, isChecked ->
            SettingManger.setLogoutWithScreensaverEnable(isChecked)
            rl_screen_minute.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
            rl_screen_method.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
        }
        switch_notopt.setOnCheckedChangeListener { buttonView, isChecked ->
            SettingManger.setReturnWithScreensaverEnable(isChecked)
        }
        // Tapping the row flips the switch, so the save and the event below run from the switch
        // listener.
        ll_clear_table.setOnClickListener { switch_clear_table.setChecked(!switch_clear_table.isChecked()) }
        // TableAutoCloseEvent is posted only when auto clear is turned on, and nothing is posted
        // when it is turned off. If the fragment has no context, the post is skipped.
        switch_clear_table.setOnCheckedChangeListener { buttonView, isChecked ->
            SettingManger.setBusinessWithAutoClearTableEnable(isChecked)
            if (isChecked) {
                context?.postEvent(TableAutoCloseEvent())
            }
        }
        rl_menu_category_position.setOnClickListener {
            chooseMenuCategoryPosition()
        }
        rl_category_columns.setOnClickListener {
            chooseColumns()
        }
        rl_menu_rows.setOnClickListener {
            chooseMenuRows()
        }

        switch_dup_pay_detect.setOnCheckedChangeListener { buttonView, isChecked ->
            SettingManger.setDupPayDetectEnable(isChecked)
        }

        ll_cart_modifier_qty_display.setOnClickListener {
            chooseCartModifierQtyDisplayMode()
        }
        ll_special_require_default_owner.setOnClickListener {
            chooseSpecialRequireDefaultOwner()
        }
        ll_multi_order_table_mode.setOnClickListener {
            chooseMultiOrderTableMode()
        }
        ll_buiness_mode.setOnClickListener {
            chooseBuinessScene()
        }
        // This row uses the throttled click helper rather than setOnClickListener, unlike the
        // other rows.
        ll_kds_print_set.setThrottleClickListener {
            chooseKdsPrintMode()
        }
    }

    /**
     * Hides all four dependent rows first, then shows only those that belong to the chosen option
     * and fills their labels. Options without a branch leave all four hidden.
     */
    internal fun showOptionType(optionsTypeEnum: AfterPlacingAnOrderOptionsType) {
        //根据选项，显示隐藏参数项
        rl_exit_mode_style.setVisibility(View.GONE)
        rl_return_to_table_page.setVisibility(View.GONE)
        rl_order_type.setVisibility(View.GONE)
        rl_trigger_node.setVisibility(View.GONE)
        when(optionsTypeEnum) {
            AfterPlacingAnOrderOptionsType.AUTO_LOGOUT -> {
                //退出模式
                rl_exit_mode_style.setVisibility(View.VISIBLE)
                tv_exit_mode_style_text.setText(SettingManger.getLogoutWithOrderModeText())
            }
            AfterPlacingAnOrderOptionsType.RETURN_TO_TABLE_PAGE -> {
                //返回桌码页面
                rl_return_to_table_page.setVisibility(View.VISIBLE)
                tv_return_to_table_text.setText(SettingManger.getReturnToTablePageOrderModeWithText())
            }
            // Creating a new order number needs two parameters, so both the order-type row and the
            // trigger-node row are shown.
            AfterPlacingAnOrderOptionsType.CREATE_A_NEW_ORDER -> {
                //创建新单号
                rl_order_type.setVisibility(View.VISIBLE)
                rl_trigger_node.setVisibility(View.VISIBLE)
                tv_order_type.setText(SettingManger.getOrderTypeWithOrderModeText())
                tv_trigger_node.setText(SettingManger.getTriggerNodeWithOrderModeText())
            }
            else -> {}
        }
    }

    /**
     * 选择屏保分钟数
     */
    private fun chooseMinutes() {
        // A new minutes dialog is created on every call, and the chosen minute is saved before the
        // label is rebuilt with the same singular rule as initData.
        val screensaverMinutesDialog = ScreensaverMinutesDialog(requireContext())
        screensaverMinutesDialog.onChooseMinute = {
            SettingManger.setLogoutWithScreensaverMinute(it)
            var format =
                resources.getString(R.string.setting_mode_logout_screensaver_condition_format)
            format =
                java.lang.String.format(
                    format,
                    "$it ${if (it <= 1) resources.getString(R.string.setting_mode_mins)
                        .replace("s$".toRegex(), "") else resources.getString(
                        R.string.setting_mode_mins
                    )}"
                )
            tv_screen_minute.setText(format)
        }
        // The label changes only inside onChooseMinute, so closing the dialog without choosing
        // leaves the setting and the text as they were.
        screensaverMinutesDialog.show()
    }

    /**
     * 选择菜品分类列数
     */
    private fun chooseColumns() {
        val columnDialog = CategoryColumnDialog(requireContext())
        // The value is saved first and then read back from SettingManger, so the label shows
        // whatever the store now holds.
        columnDialog.onChooseColumn = {
            SettingManger.setBusinessWithCategoryColumn(it)
            var format = resources.getString(if (SettingManger.getBusinessWithCategoryColumn() <= 1) R.string.setting_mode_category_group_by_format else R.string.setting_mode_category_groups_by_format)
            format = String.format(format, SettingManger.getBusinessWithCategoryColumn().toString())
            tv_category_column.setText(format)
        }
        columnDialog.show()
    }

    /**
     * 选择菜品分类的选择位置
     */
    private fun chooseMenuCategoryPosition() {
        val positionDialog = MenuCategoryPositionDialog(requireContext())
        // After saving, the label and the rows-versus-columns visibility are re-derived from the
        // stored position, using the same rule of 1 for top and anything else for right as in
        // initData.
        positionDialog.onChoosed = {
            SettingManger.setBusinessWithMenuPosition(it)
            tv_menu_category_position.setText(resources.getString(if (SettingManger.getBusinessWithMenuPosition() == 1) R.string.setting_mode_menu_category_group_position_top else R.string.setting_mode_menu_category_group_position_right))
            if (SettingManger.getBusinessWithMenuPosition() == 1) {
                rl_menu_rows.setVisibility(View.VISIBLE)
                rl_category_columns.setVisibility(View.GONE)
            } else {
                rl_category_columns.setVisibility(View.VISIBLE)
                rl_menu_rows.setVisibility(View.GONE)
            }
        }
        positionDialog.show()
    }

    private fun chooseMenuRows() {
        val rowsDialog = MenuRowsDialog(requireContext())
        // Saves the row count, then reads it back into the singular or plural row format; for
        // example, 1 picks the singular format.
        rowsDialog.onChoosed = {
            SettingManger.setBusinessWithMenuRow(it)
            var format = resources.getString(if (SettingManger.getBusinessWithMenuRow() <= 1) R.string.setting_mode_category_group_by_format_row else R.string.setting_mode_category_groups_by_format_row)
            format = String.format(format, SettingManger.getBusinessWithMenuRow().toString())
            tv_menu_rows.setText(format)
        }
        rowsDialog.show()
    }

    private fun chooseBuinessScene() {
        // Option values are the scene codes as strings, "1" or "2", and are compared against the
        // stored scene converted with toString.
        val options = listOf(
            SelectRadioDialog.Option(ResourcesUtils.getString(R.string.table_food), "1"),
            SelectRadioDialog.Option(ResourcesUtils.getString(R.string.fast_food), "2"),
        )
        // If the stored scene is neither 1 nor 2, indexOfFirst gives -1 and that index is passed
        // on unchanged.
        val select = options.indexOfFirst { it.value == SettingManger.getBuinessScene().toString() }
        val dialog = SelectRadioDialog(
            requireContext(),
            ResourcesUtils.getString(R.string.shop_init_select_business_style_mark),
            options,
            select
        )
        // The label is updated for any choice, but the shop info is written, saved through the
        // presenter, stored globally, toasted and announced with BusinessTypeChangeEvent only when
        // shop info exists and its scene differs from the choice. UserManager.clearUserInfo runs
        // on every choice.
        dialog.onChoose = { _, option ->
            val setType = option.value.toInt()
            tv_buiness_name.text = option.label
            val shopInfo = GlobalDataManger.shopInfoManger.shopInfo
            if (shopInfo != null && shopInfo.orderingSceneType != setType) {
                // The cached shop info is changed in place before setCurrentShopInfo is called, so
                // readers holding the same object see the new scene at once.
                shopInfo.orderingSceneType = setType
                // When mLoginPresenter or its shopManger is null, the scene is not saved through
                // it, but the rest of the branch still runs.
                mLoginPresenter?.shopManger?.saveOrderScene(setType)
                GlobalDataManger.setCurrentShopInfo(shopInfo)
                ToastUtil.showToast(R.string.business_set_type_toast)
                EventBusActivityScope.getDefault(activity).post(OrderEvent.BusinessTypeChangeEvent(setType))
            }
            UserManager.clearUserInfo()
        }
        dialog.show()
    }

    /**
     * 选择屏保模式
     */
    private fun chooseScreenSaverMethod() {
        val dialog = ScreenSaverMethodDialog(requireContext())
        dialog.onChooseListener = {
            SettingManger.setLogoutWithScreensaverMethod(it)
            tv_screen_method.text = ScreenSaverMethodDialog.getScreenSaverModeName(requireContext(), it)
        }
        dialog.show()
    }

    private fun chooseCartModifierQtyDisplayMode() {
        // The dialog is rebuilt on each call and preloaded with the current mode, so its selection
        // starts from the stored value.
        val dialog = CartModifierQtyDisplayDialog(requireContext())
        dialog.currentType = GlobalDataManger.shopInfoManger.getCartModifierQtyDisplayMode()
        // The labelled lambda lets the early return leave only this listener. Choosing the mode
        // already in effect does nothing: no loading indicator and no save.
        dialog.onChooseListener = setOnChooseListener@{ mode ->
            val shopConfig = GlobalDataManger.shopInfoManger.shopConfig
            // The old mode is captured before the shared config is changed, so the callback
            // receives both the new and the previous value.
            val oldMode = shopConfig.cartModifierQtyDisplayMode
            if (mode == GlobalDataManger.shopInfoManger.getCartModifierQtyDisplayMode()) {
                return@setOnChooseListener
            }
            // The shared shopConfig object is changed before the save finishes, so other readers
            // see the new mode while the save is still running.
            shopConfig.cartModifierQtyDisplayMode = mode
            showNormalLoading()
            GlobalDataManger.shopInfoManger.saveShopConfig(shopConfig, ChooseCartModifierQtyDisplayModeCallback(this, mode, shopConfig, oldMode))
        }
        dialog.show()
    }

    internal fun refreshSpecialRequireDefaultOwnerLabel() {
        // Only 0 maps to the dish wording; every other value, including unknown ones, shows the
        // modifier wording.
        val mode = GlobalDataManger.shopInfoManger.shopConfig.specialRequireDefaultOwner
        tv_special_require_default_owner.text = resources.getString(
            if (mode == 0) {
                R.string.setting_mode_special_require_owner_dish
            } else {
                R.string.setting_mode_special_require_owner_modifier
            },
        )
    }

    private fun chooseSpecialRequireDefaultOwner() {
        // The values "0" and "1" match the stored specialRequireDefaultOwner codes; the labels
        // reuse the strings from refreshSpecialRequireDefaultOwnerLabel.
        val options = listOf(
            SelectRadioDialog.Option(
                ResourcesUtils.getString(R.string.setting_mode_special_require_owner_dish),
                "0",
            ),
            SelectRadioDialog.Option(
                ResourcesUtils.getString(R.string.setting_mode_special_require_owner_modifier),
                "1",
            ),
        )
        val shopConfig = GlobalDataManger.shopInfoManger.shopConfig
        // A stored value that matches neither option gives -1.
        val select = options.indexOfFirst {
            it.value == shopConfig.specialRequireDefaultOwner.toString()
        }
        // When no option matches, index 1 (modifier) is preselected. This agrees with the label,
        // which also shows modifier for any value other than 0.
        val dialog = SelectRadioDialog(
            requireContext(),
            ResourcesUtils.getString(R.string.setting_mode_special_require_default_owner),
            options,
            if (select >= 0) select else 1,
        )
        // The selection is handled by a callback object that holds the same shopConfig instance
        // and this fragment.
        dialog.onChoose = ChooseSpecialRequireDefaultOwnerCallback(shopConfig, this)
        dialog.show()
    }

    private fun chooseMultiOrderTableMode() {
        val dialog = MultiOrderTableDialog(requireContext())
        dialog.onChooseListener = {
            SettingManger.setMultiOrderTableMode(it)
            tv_multi_order_table_mode.text = MultiOrderTableDialog.getModeName(requireContext(), it)
        }
        dialog.show()
    }

    private fun chooseKdsPrintMode() {
        // The listener is attached only when the dialog is first built; later calls only refresh
        // its current type and show it again.
        if (kdsPrintSetDialog == null) {
            val mDialog = KdsPrintSetDialog(requireContext())
            mDialog.onChooseListener = {
                val shopSetEntity = GlobalDataManger.shopInfoManger.shopSettingEntity
                // With no existing offline ext, a fresh entity carries the shop and the KDS mode to
                // the engine (which keys it by the shop).
                var setExtOffline = shopSetEntity?.getExtInfoOffline()
                if(setExtOffline == null) {
                    // The new entity is given only the merchant id; the mode is set on the next
                    // line for both new and existing entities.
                    setExtOffline =  MerchantSetExtOfflineEntity().apply { merchantId = GlobalDataManger.getMerchantId() }
                }
                setExtOffline.kdsPrintSetMode = it
                showNormalLoading()
                // The engine answers 1 on success (ResponseProtocol.isSuccess), on its own thread.
                updateShopSetOfflineExt(setExtOffline, ChooseKdsPrintModeCallback(setExtOffline, this, it))
            }
            kdsPrintSetDialog = mDialog
        }
        // The current type is re-read on every open, because the stored mode may have changed
        // since the cached dialog was last shown.
        kdsPrintSetDialog?.currentType = GlobalDataManger.shopInfoManger.getKdsPrintSetMode()
        kdsPrintSetDialog?.show()
    }

    /**
     * Wraps the server call so that both outcomes become one (code, message) callback and the
     * in-flight flag is cleared either way.
     */
    private fun updateShopSetOfflineExt(setExtOffline: MerchantSetExtOfflineEntity, callBack: ((Int, String) -> Unit)) {
        // Set before the request, so shop-info events that arrive during the call are ignored by
        // onEvent.
        isEditShopExtOffline = true
        SendToContentServer.updateShopSetOfflineExt(setExtOffline, object : NetCallback<ResponseProtocol<String>> {
            override fun onResult(data: ResponseProtocol<String>?) {
                isEditShopExtOffline = false
                // A null response is reported as code -1 with the message "update fail"; otherwise
                // the server's code and message are passed through.
                callBack(data?.code ?: -1, data?.msg ?: "update fail")
            }

            override fun onFail(e: Throwable?) {
                isEditShopExtOffline = false
                // A failure also reports -1 and uses the exception message when there is one, so
                // the callback cannot tell a null response from a thrown error.
                callBack(-1, e?.message ?: "update fail")
            }

            // Left empty, because the flag is already cleared in onResult and onFail.
            override fun onComplete() {
            }

        })
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_mode_setting
    }

    /**
     * Returning null means no view binding is produced; the views are looked up by id from
     * rootView in initView.
     */
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }

    override fun initPresenter() {

    }

    /**
     * Delivered on the main thread, so the handler can change the dialog and the label directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShopInfoChangeEvent) {
        // Only events of type 1 are handled here, and all other types are ignored.
        if (event.type == 1) {
            // While this fragment's own offline-extension write is pending, the event is dropped,
            // so the open dialog stays up and its result is not overwritten mid-write.
            if (isEditShopExtOffline) {
                return
            }
            // An open KDS dialog is closed so that it doesn't show a stale selection, and the
            // label is then re-read from the shop info.
            kdsPrintSetDialog?.dismiss()
            tv_kds_print_set.text = KdsPrintSetDialog.getModeName(requireContext(), GlobalDataManger.shopInfoManger.getKdsPrintSetMode())
        }
    }
}
