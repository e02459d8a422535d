package com.evrivex.order.product.ui

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.clientlib.entity.isModifierAreaFullScreen
import com.evrivex.enginelib.entity.ShopConfigEntity
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyOriginOrderedId
import com.evrivex.order.databinding.LayoutModifierSpecialAttrBinding
import com.evrivex.order.event.SpecialRequirementEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.product.mvp.AttrOperationType
import com.evrivex.order.utils.oneclick.AntiShake
import com.sunmi.widget.button.SwitchButton
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ModifierAndSpecialAttrFragment : BaseFragment() {
    private var _binding: LayoutModifierSpecialAttrBinding? = null

    private var orderListBean: OrderListBean? = null
        set(value) {
            val old = field
            // A different bean, including the null set by hide(), clears the old bean's modifier
            // state first. Reassigning the same instance keeps it.
            if (value !== old && old != null) {
                with(OrderListBeanExt.Modifier) { old.clear() }
            }
            field = value
        }

    private var productBean: ProductBean? = null
    private var attrEntity: AttrEntity? = null

    private var skuEntity: SkuEntity? = null

    private val fragmentModifier by lazy {
        SelectModifierAttrFragment().apply {
            this.attrOperationBlock = this@ModifierAndSpecialAttrFragment.attrOperationBlock
            // The value is copied once at creation. Later values reach the child through
            // lastFlagModShown's setter.
            this.lastFlagModShown = this@ModifierAndSpecialAttrFragment.lastFlagModShown
        }
    }
    private val fragmentSpecial by lazy {
        SelectSpecialAttrFragment().apply {
            this.attrOperationBlock = this@ModifierAndSpecialAttrFragment.attrOperationBlock
        }
    }

    private var lastShowedContent: Fragment? = null
    private var lastFlagModShown: Long? = null
        set(value) {
            // Any assignment, including null from hide(), creates fragmentModifier if it was not
            // yet built.
            field = value
            fragmentModifier.lastFlagModShown = value
        }

    private var isShowing = false

    /**
     * Stays -1 until the first update. updateTagState ignores it until then, so no child is shown.
     */
    private var focusedTag = -1
        // 0: modifier, 1: special

    private var isSpecialOnly = false
    private var isForceFocusSpecial = false

    var attrOperationBlock: ((AttrOperationType) -> Unit)? = null

    private var shopConfig = GlobalDataManger.shopInfoManger.shopConfig

    /**
     * True only between show() and hide(), while the fragment is visible.
     */
    fun isVisibleToUser(): Boolean {
        return isVisible && isShowing
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = LayoutModifierSpecialAttrBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun getLayoutResource(): Int = 0

    fun show() {
        isShowing = true
        // Elevation follows isShowing, which show() has just set.
        _binding?.viewBackgroundElevation?.visibility = if (isShowing) View.VISIBLE else View.GONE
        updateLayoutMode()
    }

    /**
     * 隐藏说明暂时不用了清空
     */
    fun hide() {
        isShowing = false
        lastFlagModShown = null
        orderListBean = null
        productBean = null
        skuEntity = null
        attrEntity = null
        // This snaps back to defaultState with a 1 ms transition.
        _binding?.root?.transitionToState(R.id.defaultState, 1)
        _binding?.viewBackgroundElevation?.visibility = if (isShowing) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        _binding = null

        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        super.onDestroyView()
    }

    override fun initPresenter() {
        // This is paired with the unregister in onDestroyView.
        EventBusActivityScope.getDefault(_mActivity).register(this)
    }

    override fun initData() {

    }

    override fun initView() {
        updateTagState()
        _binding?.root?.addTransitionListener(transitionListener)
        _binding?.viewBackgroundElevation?.visibility = if (isShowing) View.VISIBLE else View.GONE
        if (isShowing) {
            updateLayoutMode()
        }
    }

    override fun updateViewsWithNewLanguage() {
        super.updateViewsWithNewLanguage()
        _binding?.tabSpecialButton?.setText(R.string.special)
        _binding?.tvHeadPrintModify?.setText(R.string.head_print_goods_modify)
        // Only the specialOnly title comes from a string resource and needs re-setting here.
        if (_binding?.root?.currentState == R.id.specialOnly) {
            _binding?.tvTagTitle?.setText(R.string.special_requirement_mark)
        }
    }

    override fun initAction() {
        super.initAction()
        // Consume clicks so they don't reach the views underneath
        _binding?.viewBackground?.setOnClickListener {

        }

        // A header tap acts as expand/collapse only while that button is visible, which it is not
        // in specialOnly.
        _binding?.viewHeadArea?.setOnClickListener {
            if (_binding?.ivExpandCollapse?.visibility == View.VISIBLE) {
                _binding?.ivExpandCollapse?.performClick()
            }
        }

        _binding?.ivExpandCollapse?.setOnClickListener {
            if (AntiShake.check(it.id)) {
                return@setOnClickListener
            }
            // In specialOnly or defaultState, a click does nothing.
            val currentState = _binding?.root?.currentState
            if (currentState == R.id.halfScreen) {
                showFullScreen()
            } else if (currentState == R.id.fullScreen) {
                // Collapsing always returns to the modifier tab.
                focusModifier()
                showHalfScreen()
            }
        }

        _binding?.root?.customTouchListener = { v, ev ->
            if (!isVisibleToUser()) {
                return@setCustomTouchListener false
            }
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                // "== false" sends a null bean to the close branch. Unmatched modifiers keep the
                // panel open, switch to the modifier tab and consume the touch.
                if (orderListBean?.let { with(OrderListBeanExt.Modifier) { it.checkHasFullMatched(true) } } == false) {
                    focusModifier()
                    orderListBean?.let {
                        fragmentModifier.update(it, attrEntity)
                    }
                    return@setCustomTouchListener true
                } else {
                    // This click still passes through AntiShake, so rapid repeats may not post the
                    // hide event.
                    _binding?.ivClose?.performClick()
                    return@setCustomTouchListener false
                }
            } else {
                null
            }
        }

        _binding?.ivClose?.setOnClickListener {
            if (AntiShake.check(it.id)) {
                return@setOnClickListener
            }
            EventBusActivityScope.getDefault(_mActivity).post(SpecialRequirementEvent.SpecialRequirementHideEvent)
        }

        _binding?.tabModifyButton?.setOnClickListener {
            focusModifier()
        }

        _binding?.tabSpecialButton?.setOnClickListener {
            focusSpecial()
        }

        // The flag separates user toggles from the programmatic setOpen in updatePrintModify. The
        // switch callbacks act only after an ACTION_DOWN and reset the flag themselves.
        _binding?.sbPrintModify?.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    isSbPrintModifyTouched = true
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    isSbPrintModifyTouched = false
                }
            }
            false
        }
        _binding?.sbPrintModify?.setListener(object : SwitchButton.OnSwitchListener {
            override fun open() {
                if (!isSbPrintModifyTouched) {
                    return
                }
                isSbPrintModifyTouched = false
                // The flag is already cleared, so a missing bean drops this toggle without saving.
                val orderListBean = orderListBean ?: return
                // Saving and logging happen only on a real change of the shop setting.
                if (!shopConfig.shouldPrintKitchenWithModify) {
                    shopConfig.shouldPrintKitchenWithModify = true
                    saveShopConfig()
                    LogReportManger.uploadChangePrintModify(true, orderListBean, this@ModifierAndSpecialAttrFragment.attrEntity)
                }
            }

            override fun close() {
                if (!isSbPrintModifyTouched) {
                    return
                }
                isSbPrintModifyTouched = false
                val orderListBean = orderListBean ?: return
                if (shopConfig.shouldPrintKitchenWithModify) {
                    shopConfig.shouldPrintKitchenWithModify = false
                    saveShopConfig()
                    LogReportManger.uploadChangePrintModify(false, orderListBean, this@ModifierAndSpecialAttrFragment.attrEntity)
                }
            }
        })
    }

    override fun onSupportInvisible() {
        // Leaving view also clears all held line state.
        hide()
        super.onSupportInvisible()
    }

    private fun focusSpecial() {
        focusedTag = 1
        updateTagState()
    }

    private fun focusModifier() {
        focusedTag = 0
        updateTagState()
    }

    override fun showFragment(container: Int, toFragment: Fragment?, addToBackStack: Boolean) {
        // This skips a redundant transaction when the same child is already shown in flContent.
        if (container == R.id.flContent && lastShowedContent == toFragment) {
            return
        }
        super.showFragment(container, toFragment, addToBackStack)
        if (container == R.id.flContent) {
            lastShowedContent = toFragment
        }
    }

    /**
     * Delivered on the main thread because it touches views. Registration is scoped to the
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShopConfigEvent(event: ShopConfigEntity) {
        shopConfig = event
        updatePrintModify()
    }

    private var isSbPrintModifyTouched = false

    private fun updatePrintModify() {
        _binding?.flowPrintModify?.apply {
            // The print-modify row is hidden in halfScreen. In other states it shows only for
            // ordered lines or lines that modify an ordered one.
            val isFullScreen = _binding?.root?.currentState == R.id.halfScreen
            visibility = if (isFullScreen) {
                View.GONE
            } else {
                if (orderListBean?.isOrdered == true || !orderListBean?.orderGoodsBean?.modifyOriginOrderedId.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
        // This is deferred to the view's queue rather than applied within the current call.
        _binding?.sbPrintModify?.post {
            _binding?.sbPrintModify?.setOpen(shopConfig.shouldPrintKitchenWithModify)
        }
    }

    fun update(orderListBean: OrderListBean, attrEntity: AttrEntity?, isSpecialOnly: Boolean = false, isForceFocusSpecial: Boolean = false) {
        val flagModShown = orderListBean.flagModShown
        // True on the first update after hide(), which nulls lastFlagModShown. Also true when the
        // incoming bean's stamp differs from the one written at the end of the previous update, so
        // a new or re-stamped line gets its layout mode recomputed.
        val needUpdateLayout = lastFlagModShown == null || flagModShown != lastFlagModShown
        this.isSpecialOnly = isSpecialOnly
        this.isForceFocusSpecial = isForceFocusSpecial

        // This must be read before the assignment below, because the setter replaces the previous
        // bean.
        val isChangeFlag = this.orderListBean?.orderGoodsBean?.goodsId != orderListBean.orderGoodsBean?.goodsId
        this.orderListBean = orderListBean
        this.productBean = orderListBean.orderProductBean as? ProductBean
        // The bean's own skuEntity wins. Otherwise the sku is looked up by skuId in the product's
        // list. A blank skuId or no match leaves it null, which forces special-only mode.
        this.skuEntity = orderListBean.skuEntity ?: if (orderListBean.orderGoodsBean.skuId.isNullOrEmpty()) null else this.productBean?.productBean?.skuList?.firstOrNull {
            it.skuId == orderListBean.orderGoodsBean.skuId
        }
        this.attrEntity = attrEntity
        val flagUnmatchTag = orderListBean.flagUnmatchTag

        fragmentSpecial.loadData(orderListBean, attrEntity)
        fragmentModifier.update(orderListBean, attrEntity)
        // Special is forced when requested or when only special applies. Otherwise focus is
        // recomputed only on the first show, a layout change, a different goods line or an
        // unmatched flag. Special-requirement attributes get focus only without an unmatched flag.
        if (isForceFocusSpecial || shouldShowSpecialOnly()) {
            focusedTag = 1
        } else if (focusedTag == -1 || needUpdateLayout || isChangeFlag || flagUnmatchTag != null) {
            focusedTag = if (attrEntity?.isSpecialRequirement == true && flagUnmatchTag == null) {
                1
            } else {
                0
            }
        }
        if (needUpdateLayout || shouldShowSpecialOnly() || isForceFocusSpecial) {
            updateLayoutMode()
        } else {
            updateTagState()
        }
        // elapsedRealtime is monotonic. A later update for this same bean with the stamp unchanged
        // keeps the layout and only refreshes the tabs.
        orderListBean.flagModShown = SystemClock.elapsedRealtime()
        lastFlagModShown = orderListBean.flagModShown
        // This is marked only when the modifier tab was actually reachable.
        if (!shouldShowSpecialOnly() && orderListBean.hasModifier()) {
            orderListBean.hasShownModifierForThisLine = true
        }
    }

    private fun shouldShowSpecialOnly(): Boolean {
        // The modifier area needs a known sku, no special-only request and a line with modifiers.
        // Every other case, including a null bean, is special-only.
        if (skuEntity != null && !isSpecialOnly && orderListBean?.hasModifier() == true) {
            return false
        }
        return true
    }

    private fun updateLayoutMode() {
        val showSpecialOnly = shouldShowSpecialOnly()
        val canAddModifier = skuEntity?.isModifierAreaFullScreen() == true
        if (showSpecialOnly) {
            showSpecialOnly()
        } else {
            // Focusing special or a sku whose modifier area is full screen opens full screen.
            // Otherwise it is half screen.
            if (isForceFocusSpecial || (focusedTag == 1) || canAddModifier) {
                showFullScreen()
            } else {
                showHalfScreen()
            }
        }
    }

    private fun showSpecialOnly() {
        val binding = _binding ?: return
        focusedTag = 1
        // When the layout is already in the target state, the completion handler is called
        // directly so the header and tabs still refresh.
        if (binding.root.currentState == R.id.specialOnly) {
            transitionListener.onTransitionCompleted(binding.root, R.id.specialOnly)
            return
        }
        // Leaving defaultState takes 1 ms, an effective jump. Moves between visible states animate
        // over 30 ms.
        binding.root.transitionToState(R.id.specialOnly, if (binding.root.currentState == R.id.defaultState) 1 else 30)
    }

    private fun showFullScreen() {
        fragmentModifier.layoutState = R.id.fullScreen
        val binding = _binding ?: return
        if (binding.root.currentState == R.id.fullScreen) {
            transitionListener.onTransitionCompleted(binding.root, R.id.fullScreen)
            return
        }
        binding.root.transitionToState(R.id.fullScreen, if (binding.root.currentState == R.id.defaultState) 1 else 30)
    }

    private fun showHalfScreen() {
        fragmentModifier.layoutState = R.id.halfScreen
        val binding = _binding ?: return
        focusedTag = 0
        if (binding.root.currentState == R.id.halfScreen) {
            transitionListener.onTransitionCompleted(binding.root, R.id.halfScreen)
            return
        }
        binding.root.transitionToState(R.id.halfScreen, if (binding.root.currentState == R.id.defaultState) 1 else 30)
    }

    private val transitionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {

        }

        override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

        }

        override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
            updateTagState()
            _binding?.viewBackgroundElevation?.visibility = if (isShowing) View.VISIBLE else View.GONE
            if (currentId == R.id.specialOnly) {
                _binding?.ivClose?.visibility = View.VISIBLE
                _binding?.ivExpandCollapse?.visibility = View.GONE
                _binding?.tvTagTitle?.visibility = View.VISIBLE
                // INVISIBLE keeps the tab row's space so the header does not shift.
                _binding?.llTags?.visibility = View.INVISIBLE
                _binding?.tvTagTitle?.setText(R.string.special_requirement_mark)
                updatePrintModify()
            } else if (currentId == R.id.fullScreen) {
                _binding?.ivExpandCollapse?.isSelected = false
                _binding?.ivClose?.visibility = View.GONE
                _binding?.tvTagTitle?.visibility = View.GONE
                _binding?.ivExpandCollapse?.visibility = View.VISIBLE
                _binding?.llTags?.visibility = View.VISIBLE
                updatePrintModify()
            } else if (currentId == R.id.halfScreen) {
                _binding?.ivExpandCollapse?.isSelected = true
                _binding?.ivClose?.visibility = View.GONE
                _binding?.tvTagTitle?.visibility = View.VISIBLE
                _binding?.ivExpandCollapse?.visibility = View.VISIBLE
                _binding?.llTags?.visibility = View.INVISIBLE
                _binding?.flowPrintModify?.visibility = View.GONE
                _binding?.tvTagTitle?.setText("Modifier")
            }
        }

        override fun onTransitionTrigger(layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {

        }
    }

    private fun updateTagState() {
        val binding = _binding ?: return
        if (focusedTag == 0) {
            binding.tabModifyButton.isSelected = true
            binding.tabSpecialButton.isSelected = false
        } else if (focusedTag == 1) {
            binding.tabModifyButton.isSelected = false
            binding.tabSpecialButton.isSelected = true
        }
        if (focusedTag == 0) {
            showFragment(R.id.flContent, fragmentModifier)
        } else if (focusedTag == 1) {
            showFragment(R.id.flContent, fragmentSpecial)
        }
    }

    private fun saveShopConfig() {
        GlobalDataManger.shopInfoManger.saveShopConfig(shopConfig)
    }
}
