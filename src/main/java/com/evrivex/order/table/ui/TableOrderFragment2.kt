/*
 * Hosts the ordering screen: a shopping cart sits in one container, and the other container
 * switches between a product menu and a special-requirements editor. `onCreateView` runs
 * `initViewData`, which loads the child fragments. `onViewCreated` then wires the listeners
 * between them, gets the activity-scoped `OrderControlModel` and registers on the activity-scoped
 * EventBus, and `onDestroyView` unregisters. The fragment sets itself as the presenter singleton's
 * `shopMangerInterface`, so `getShopFoods` serves goods from the ViewModel. While visible, the
 * `SettingManger.startBackward` callback posts `OrderAutoExitEvent(110)`, which `onOrderPayEvent`
 * turns into exiting the order and popping this fragment.
 */
package com.evrivex.order.table.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.databinding.FragmentTableOrder2Binding
import com.evrivex.order.event.OrderAutoExitEvent
import com.evrivex.order.event.SpecialRequirementEvent
import com.evrivex.order.event.TabSelectedEvent
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.ui.FragmentOrderShoppingCart
import com.evrivex.order.order.ui.callback.ShoppingCartFocusChangeListener
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.product.mvp.FoodModifySpecialRequirementOfFoodInfoManger
import com.evrivex.order.product.ui.GoodsPagerFragment
import com.evrivex.order.product.ui.OrderContentFragment1
import com.evrivex.order.product.ui.SpecialRequirementFragment
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.google.gson.Gson
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import me.yokeyword.fragmentation.SupportFragment
import me.yokeyword.fragmentation.anim.DefaultNoAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 点餐
 */
class TableOrderFragment2 : BackFragment(), OrderPresenterImpl.ShopMangerInterface {

    /**
     * Assigned in `initBinding`, so it must not be read before that has run.
     */
    private lateinit var binding: FragmentTableOrder2Binding

    override fun getLayoutResource(): Int {
        return R.layout.fragment_table_order2
    }

    /**
     * Stays null until `onViewCreated`; before then `getShopFoods` falls back to an empty list.
     */
    private var orderControlModel: OrderControlModel? = null

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentTableOrder2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // One start time is used for both logs, so the first log covers `super.onCreateView` alone
        // and the second adds `initViewData`.
        val currentTimeMillis = System.currentTimeMillis()
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        LogUtils.d(TAG, "onCreateView:initBinding: ${System.currentTimeMillis() - currentTimeMillis}")
        // The child fragments are loaded here, before `onViewCreated` attaches listeners to them;
        // the lazy properties make both steps use the same instances.
        initViewData()
        LogUtils.d(TAG, "onCreateView: ${System.currentTimeMillis() - currentTimeMillis}")
        return onCreateView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addViewListener()
        // `_mActivity` is the ViewModel owner, so this model is shared with other fragments of the
        // same activity.
        orderControlModel = ViewModelProvider(_mActivity).get(OrderControlModel::class.java)
        // Paired with the `unregister` in `onDestroyView`; registering again without it would make
        // the EventBus reject a duplicate subscriber.
        EventBusActivityScope.getDefault(_mActivity as Activity).register(this)
    }

    /**
     * 默认当前展示那个fragment，0-表示展示特殊要求FM，1-表示展示商品FM
     */
    private var showFragmentIndex = MENU

    private val foodModifySpecialManger by lazy {
        FoodModifySpecialRequirementOfFoodInfoManger()
    }

    private fun addViewListener() {
        // Attribute edits made in the special-requirements panel are pushed to the cart so it
        // updates the matching order line.
        specialRequirementFragment.updateOrderListBeanInfoBlock = setUpdateOrderListBeanInfoBlock@{ orderListBean, attrEntity, attrPosition ->
            cartFragment.updateOrderListBeanInfo(orderListBean, attrEntity, attrPosition)
        }
        cartFragment.setShoppingCartFocusChangeListener(object : ShoppingCartFocusChangeListener {
            override fun onSpecialItemFocusChange(
                isFocus: Boolean,
                orderListBean: OrderListBean,
                attrEntity: AttrEntity
            ) {
                showSpecialRequirementOfFood(orderListBean, attrEntity)
            }

            // Lets the cart ask whether the special-requirements panel is currently showing.
            override fun isSpecialFmOpen(): Boolean {
                return showFragmentIndex == SPECIAL
            }
        })


        // The typed number is clamped to what the manager allows. For example, input 5 with a
        // limit of 3 sets 3 and shows a toast, while input 2 sets 2 silently. Both lists are then
        // refreshed.
        specialRequirementFragment.onInputAttrNumberListener = setOnInputAttrNumberListener@{
            val canSetFocusNumber = foodModifySpecialManger.canSetFocusNumber(it)
            val number = it.coerceAtMost(canSetFocusNumber)
            // 如果可选值小于输入的值，已调整为最大可点数量，需要提示一下
            if (canSetFocusNumber < it) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.adjusted_it_to_the_maximum_order_quantity))
            }
            foodModifySpecialManger.setFocusNumber(number)
            specialRequirementFragment.notifyDataSetChanged()
            cartFragment.notifyDataSetChanged()
        }
    }

    private val specialRequirementFragment by lazy {
        SpecialRequirementFragment()
    }

    private val cartFragment by lazy {
        // The child receives this fragment's own arguments bundle, the same as the content
        // fragment.
        FragmentOrderShoppingCart().apply {
            arguments = this@TableOrderFragment2.arguments
        }
    }

    /**
     * Chosen once on first access: a column setting of 1 or less gives `OrderContentFragment1`,
     * and anything larger gives `GoodsPagerFragment`. Later setting changes do not affect this
     * instance.
     */
    private val contentFragment: SupportFragment by lazy {
        //按分类列数选择布局
        if (SettingManger.getBusinessWithCategoryColumn() <= 1) {
            OrderContentFragment1().apply { arguments = this@TableOrderFragment2.arguments }
        } else {
            GoodsPagerFragment().apply { arguments = this@TableOrderFragment2.arguments }
        }
    }

    private fun initViewData() {
        // Reset to `MENU` because the `loadMultipleRootFragment` call below shows index 1, which
        // is `contentFragment`.
        showFragmentIndex = MENU

        // The presenter singleton keeps a reference to this fragment until `onDestroyView` calls
        // its `onDestroy`.
        OrderPresenterImpl.getInstance().shopMangerInterface = this
        loadRootFragment(
            R.id.fl_order_menu, cartFragment
        )
        loadMultipleRootFragment(
            R.id.fl_order_container, 1, specialRequirementFragment, contentFragment
        )
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Stops the backward callback started in `onSupportVisible`, so it runs only while this
        // fragment is visible.
        SettingManger.stopBackward()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The callback posts type 110, which `onOrderPayEvent` handles by exiting the order.
        SettingManger.startBackward {
            EventBusActivityScope.getDefault(_mActivity as Activity).post(
                OrderAutoExitEvent(
                    110
                )
            )
        }
    }

    override fun onDestroyView() {
        // Unregistered before `super.onDestroyView`, so no events arrive while the views are being
        // torn down.
        EventBusActivityScope.getDefault(_mActivity as Activity).unregister(this)
        super.onDestroyView()
        OrderPresenterImpl.getInstance().onDestroy()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator? {
        // 设置无动画
        return DefaultNoAnimator()
    }

    override fun getShopFoods(): List<OrderListBean> {
        // Returns an empty list when the ViewModel has not been obtained yet.
        return orderControlModel?.getGoodsList() ?: emptyList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabSelectedEvent(event: TabSelectedEvent) {
        LogUtils.e(TAG, "onTabSelectedEvent: ${Gson().toJson(event)}")
        // Type 0 shows the order view; any other type hides it.
        if (event.type == 0) {
            ImageDisplayManager.showOrderView()
        } else {
            ImageDisplayManager.hideOrderView(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowSpecialRequirement(event: SpecialRequirementEvent?) {
        LogUtils.e(TAG, "onShowSpecialRequirement: ${Gson().toJson(event)}")
        // Any event other than the show subtype, including null, switches back to the menu panel.
        if (event is SpecialRequirementEvent.SpecialRequirementShowEvent) {
            showFragmentIndex = SPECIAL
            showHideFragment(specialRequirementFragment, contentFragment)
        } else {
            showFragmentIndex = MENU
            showHideFragment(contentFragment, specialRequirementFragment)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderPayEvent(event: OrderAutoExitEvent) {
        // Only type 110 triggers an exit; other types are ignored.
        if (event.type == 110) {
            backward()
        }
    }

    /**
     * 显示特殊要求
     */
    private fun showSpecialRequirementOfFood(orderListBean: OrderListBean, attrEntity: AttrEntity?) {
        // Panels are swapped only when the menu is showing; if the special panel is already open,
        // it is just reloaded with the new item.
        if (showFragmentIndex == MENU) {
            showHideFragment(specialRequirementFragment, contentFragment)
        }
        showFragmentIndex = SPECIAL
        specialRequirementFragment.loadData(orderListBean, attrEntity)
    }

    private fun backward() {
        // The order is exited through `LockOrderManger` first, then this fragment is popped off
        // the stack.
        LockOrderManger.exitOrder("", null)
        pop()
    }

    companion object {
        /**
         * These values match the indices described on `showFragmentIndex`.
         */
        private const val MENU = 1
        private const val SPECIAL = 0
    }
}
