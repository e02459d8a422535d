/*
 * A settings screen turns incoming-call handling on or off for pickup and delivery orders, reading
 * and writing the flags kept in IncomingManager. initView assigns every lateinit view from
 * rootView, so it must run before initData and initAction touch them, or the access throws. Each
 * switch change stores its flag and then redraws the screen through changeEffectUI. Leaving the
 * screen, by the back button or a back press, first posts any pending islandEvent on the
 * activity-scoped bus once and then clears it.
 */
package com.evrivex.order.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.order.R
import com.evrivex.order.event.IslandEvent
import com.evrivex.order.golobal.IncomingManager
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.ActivityManager
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

/**
 * Incoming phone call setting
 */

class IncomingSettingFragment : BackFragment() {

    private lateinit var layout_back: RelativeLayout
    private lateinit var rl_ui_effect: RelativeLayout
    private lateinit var rl_pickup: RelativeLayout
    private lateinit var rl_delivery: RelativeLayout
    private lateinit var switch_pickup: Switch
    private lateinit var switch_delivery: Switch
    private lateinit var ll_open_pickup: LinearLayout
    private lateinit var tvPopPickupOption: TextView
    private lateinit var ll_open_delivery: LinearLayout
    private lateinit var tv_ui_title: TextView
    private lateinit var tv_ui_turnoff: TextView
    private lateinit var tvPopDeliveryOption: TextView
    private lateinit var tvPickUpOption: TextView
    private lateinit var tvDeliveryOption: TextView
    /**
     * Pending event handed back to the activity-scoped bus on exit; it is set to null after
     * posting so a second exit does not repeat it.
     */
    var islandEvent: IslandEvent.IsLandPostPhoneActionEvent? = null

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_incoming_call
    }

    override fun initPresenter() {
        requireActivity()

    }

    override fun initView() {
        layout_back = rootView.findViewById(R.id.layout_back)
        rl_ui_effect = rootView.findViewById(R.id.rl_ui_effect)
        rl_pickup = rootView.findViewById(R.id.rl_pickup)
        rl_delivery = rootView.findViewById(R.id.rl_delivery)
        switch_pickup = rootView.findViewById(R.id.switch_pickup)
        switch_delivery = rootView.findViewById(R.id.switch_delivery)
        ll_open_pickup = rootView.findViewById(R.id.ll_open_pickup)
        tvPopPickupOption = rootView.findViewById(R.id.tv_pop_pickup_option)
        tvPickUpOption = rootView.findViewById(R.id.tv_pick_up_option)
        ll_open_delivery = rootView.findViewById(R.id.ll_open_delivery)
        tv_ui_title = rootView.findViewById(R.id.tv_ui_title)
        tv_ui_turnoff = rootView.findViewById(R.id.tv_ui_turnoff)
        tvPopDeliveryOption = rootView.findViewById(R.id.tv_pop_delivery_option)
        tvDeliveryOption = rootView.findViewById(R.id.tv_delivery_option)


    }


    override fun initData() {
        changeEffectUI()
        // Syncs the switches to the stored flags; if this runs before initAction attaches the
        // listeners, it neither writes back to IncomingManager nor redraws again.
        switch_pickup.setChecked(IncomingManager.pickupEnable)
        switch_delivery.setChecked(IncomingManager.deliveryEnable)
    }

    override fun initAction() {
        // The default label comes from the current activity's resources and is replaced by the
        // DiningMethodsNameManager name for code 10 only while the fragment has a context.
        var pickup = ActivityManager.getInstance().currentActivity()
            .getString(R.string.channel_type_pickup)
        if (context != null) {
            pickup = DiningMethodsNameManager
                .getPosOrderDiningMethodsName(
                    requireContext(),
                    10, pickup
                )
        }
        // The row label and the pop-up preview always show the same name.
        tvPickUpOption.setText(pickup)
        tvPopPickupOption.setText(pickup)


        var delivery = ActivityManager.getInstance().currentActivity()
            .getString(R.string.channel_type_delivery)
        if (context != null) {
            delivery = DiningMethodsNameManager
                .getPosOrderDiningMethodsName(
                    requireContext(),
                    12, delivery
                )
        }
        tvDeliveryOption.setText(delivery)
        tvPopDeliveryOption.setText(delivery)

        layout_back.setOnClickListener {
            backPage()
        }

        // Tapping the whole row flips the switch, which fires the checked-change listener below,
        // so storage and UI update through one path.
        rl_pickup.setOnClickListener {
            switch_pickup.setChecked(!switch_pickup.isChecked)
        }

        rl_delivery.setOnClickListener {
            switch_delivery.setChecked(!switch_delivery.isChecked)
        }



        // The flag is written before changeEffectUI because that method reads IncomingManager, not
        // the switch state.
        switch_pickup.setOnCheckedChangeListener { button, isCheck ->
            IncomingManager.pickupEnable = isCheck
            changeEffectUI()
        }

        switch_delivery.setOnCheckedChangeListener { button, isCheck ->
            IncomingManager.deliveryEnable = isCheck
            changeEffectUI()
        }
    }

    /**
     * Maps a raw type code to one of four enum constants, checked in order; any code matching none
     * of them returns null.
     */
    private fun getOrderTypeEnum(type: Int): OrderTypeEnum? {
        return if (type == OrderTypeEnum.DINE_IN_NOTABLE.type) {
            OrderTypeEnum.DINE_IN_NOTABLE
        } else if (type == OrderTypeEnum.PICK_UP.type) {
            OrderTypeEnum.PICK_UP
        } else if (type == OrderTypeEnum.WALK_IN.type) {
            OrderTypeEnum.WALK_IN
        } else if (type == OrderTypeEnum.DELIVERY.type) {
            OrderTypeEnum.DELIVERY
        } else {
            null
        }
    }


    /**
     * Hands back the pending event before the base class handles the back press.
     */
    override fun onBackPressedSupport(): Boolean {
        if (null != islandEvent) {
            EventBusActivityScope
                .getDefault(activity)
                .post(islandEvent)
            islandEvent = null
        }
        return super.onBackPressedSupport()
    }

    /**
     * When IncomingManager.isAllDisabled is true, the effect panel and title hide and the turn-off
     * text shows; otherwise the reverse. Each option block follows its own flag, so with pickup on
     * and delivery off only ll_open_pickup is visible.
     */
    private fun changeEffectUI() {
        rl_ui_effect.visibility =
            if (IncomingManager.isAllDisabled) View.GONE else View.VISIBLE
        tv_ui_title.visibility = rl_ui_effect.visibility
        tv_ui_turnoff.visibility =
            if (rl_ui_effect.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        ll_open_pickup.visibility =
            if (IncomingManager.pickupEnable) View.VISIBLE else View.GONE
        ll_open_delivery.visibility =
            if (IncomingManager.deliveryEnable) View.VISIBLE else View.GONE
    }


    /**
     * Same hand-back as a back press, but leaves by popping this fragment directly.
     */
    fun backPage() {
        if (null != islandEvent) {
            EventBusActivityScope
                .getDefault(activity)
                .post(islandEvent)
            islandEvent = null
        }
        pop()
    }

}
