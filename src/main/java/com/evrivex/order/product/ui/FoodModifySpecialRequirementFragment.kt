/*
 * Edits one product line (a new item or an existing order line) before it goes into the order. The
 * left pane lists the food and its attributes, and the right pane switches between a tag-attribute
 * picker and a special-requirement picker. All three child fragments share one
 * FoodModifySpecialRequirementOfFoodInfoManger, which holds the editable state; every callback
 * changes that manager, refreshes the lists, and may show a discount toast. initData seeds the
 * manager from the selection kept by OrderPresenterImpl and snapshots an existing line, so confirm
 * can tell whether quantity or attributes changed before it asks for authorization. Confirm posts
 * a FoodModifySpecialChangeEvent on the activity-scoped EventBus, clears the shared selection and
 * pops.
 */
package com.evrivex.order.product.ui

import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyOriginOrderedId
import com.evrivex.order.bean.order.OrderGoodsBeanExt.setOrderDishGrant
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.enginelib.entity.ShopConfigEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.enginelib.util.DeepCloneUtils.deepClone
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.databinding.FoodModifySpecialRequirementBinding
import com.evrivex.order.event.OrderEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.manager.grants.GrantManager
import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthParam
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.viewmodel.ProductAttrModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.product.mvp.FoodModifySpecialRequirementOfFoodInfoManger
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.pop.FoodQtyEditPop
import com.evrivex.order.product.pop.FoodSkuSelectPop
import com.evrivex.order.table.dialog.FoodAmountPop
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.sunmi.widget.button.SwitchButton
import java.math.BigDecimal
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FoodModifySpecialRequirementFragment : BackFragment() {


    /**
     * The three child fragments are created once per instance of this fragment; initView attaches
     * them and initData hands each the shared manager.
     */
    private val specialFragment = SpecialRequirementFragment2()
    private val tagAttrFragment = TagAttrSelectFragment()
    private val orderFragment = FoodModifySpecialRequirementOrderFragment()
    /**
     * The existing order line being edited, copied from the shared selection in initData. It stays
     * null for a brand-new product, which sends confirm straight to authorization and hides the
     * print-modify switch.
     */
    var orderListBean: OrderListBean? = null
    /**
     * Snapshot of the order line taken before any edits. Confirm compares quantity and attribute
     * tree against this copy; it is null when there is no existing line.
     */
    var oldCacheOrderListBean: OrderListBean? = null
    private var type = 0//0代表新品,1代表下订单的商品
    /**
     * Set to true whenever a SKU is picked from the SKU popup; nothing else in this file resets
     * it.
     */
    var changeSkuFlag: Boolean = false

    private val foodModifySpecialManger = FoodModifySpecialRequirementOfFoodInfoManger()
    /**
     * Starts from the global shop config and is replaced whole whenever a ShopConfigEntity event
     * arrives.
     */
    private var shopConfig: ShopConfigEntity = GlobalDataManger.shopInfoManger.shopConfig
    /**
     * On the first run of initData, attributes come from the order line. On later runs (after a
     * SKU change) the manager's current attributes are kept, so user edits survive the reload.
     */
    private var isFirstInitData: Boolean = true
    override fun initPresenter() {
        // Registers on the activity-scoped bus so onShopConfigEvent receives config updates;
        // onDestroyView unregisters it.
        EventBusActivityScope.getDefault(_mActivity).register(this)
    }

    override fun initView() {
        // The left container holds the order list. The right container loads both pickers at once
        // with index 0, so the tag-attribute picker is shown first and the special picker starts
        // hidden.
        switchFragment(R.id.left_fragment, orderFragment)
        loadMultipleRootFragment(
            R.id.right_fragment,
            0,
            tagAttrFragment,
            specialFragment
        )
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Tab and header texts are set again each time the fragment becomes visible, so the
        // current language strings are picked up.
        initLanguageData()
    }

    override fun initData() {
        // The manager must be injected before loadData runs below, because the children read from
        // it.
        orderFragment.foodModifySpecialManger = foodModifySpecialManger
        tagAttrFragment.foodModifySpecialManger = foodModifySpecialManger
        val skuEntity =
            OrderPresenterImpl.getInstance().getOrderSelectProductSkuManger().skuEntity
        // Tags of the selected SKU, formatted for the picker. This is null when no SKU is
        // selected, which turns off the tag filter further down.
        var entityList =
            skuEntity?.let {
                ProductPresenterImpl.getInstance().formatTagToProduct(it.tagEntityList)
            }
        var attrList: List<AttrEntity>? = null
        // Discount defaults to "0" and is only taken from the order line when the selected SKU is
        // the same as the line's SKU. After a SKU change the line's old discount is therefore
        // dropped.
        var discount = "0"
        //先确定type，要显示的attrlist，商品价格
        //如果有下订单的商品，判断sku是不是一样，不一样就加上原价
        OrderPresenterImpl.getInstance().getOrderSelectProductSkuManger().productBean
            ?.let { productBean ->
                type = 0
                // On reruns the live attribute list is reused instead of the order line's, so
                // picks made before a SKU change are kept.
                attrList = if (isFirstInitData) {
                    null
                } else {
                    foodModifySpecialManger.getAttrEntityList()
                }
                val selectOrderListBean =
                    OrderPresenterImpl.getInstance().getOrderSelectProductSkuManger().orderListBean
                selectOrderListBean?.let {
                    type = 1
                    // The order line's weight is written onto the shared productBean, so it
                    // carries into the edited item.
                    productBean.goodsWeight = it.orderGoodsBean.goodsWeight
                }
                var togo = 0
                selectOrderListBean?.let {
                    orderListBean = it
                    if (isFirstInitData) {
                        attrList = it.orderGoodsBean.attrEntityList
                    }
                    // Both togo and discount are only copied when a SKU is selected; without one,
                    // togo stays 0 and discount stays "0".
                    if (skuEntity != null) {
                        if (skuEntity.skuId == it.orderGoodsBean.skuId) {
                            discount = it.discountPrice
                        }
                        togo = it.isTogo
                    }
                    //深拷贝 attrEntity
                    val cloned = it.deepClone()
                    cloned?.orderGoodsBean?.attrEntityList = deepCopyAttrEntityList(
                        it.orderGoodsBean?.attrEntityList
                    )
                    oldCacheOrderListBean = cloned
                } ?: run {
                    // With no existing line there is no snapshot, and confirm always goes through
                    // the sale-timeout authorization.
                    oldCacheOrderListBean = null
                }
                // The filter keeps an attribute if it is a special requirement, or if any tag of
                // the current SKU lists its attrId. Because the check is "!= false", a null
                // entityList keeps every attribute, and a tag whose attrList is null matches every
                // attribute. For example, tags [T1(attrs a,b)] keep a and b and drop c, unless c
                // is a special requirement.
                foodModifySpecialManger.loadData(
                    productBean,
                    skuEntity,
                    attrList?.filter { attr ->
                        attr.isSpecialRequirement
                                || (entityList?.any { tag ->
                            tag.attrList?.any { tagAttr ->
                                tagAttr.attrId == attr.attrId
                            } != false
                        } != false)
                    },
                    discount,
                    foodCount = 1,
                    isTogo = togo
                )
                // The left list is reloaded after the manager has new data.
                orderFragment.loadData()
            }
        skuEntity?.let {
            // Picker tags and the manager's tag ids are only refreshed when a SKU is selected.
            tagAttrFragment.loadFoodAttrData(entityList)
            foodModifySpecialManger.setAttrTagId(entityList)
        }
        // Runs after orderListBean is set, because switch visibility depends on it.
        updatePrintModify()
        // Later calls, such as the one from the SKU popup, take the "keep current edits" branch.
        isFirstInitData = false
    }

    private fun initLanguageData() {
        binding.tabSpecialButton.text = ResourcesUtils.getString(R.string.special)
        binding.tvHeadPrintModify.text = ResourcesUtils.getString(R.string.head_print_goods_modify)
    }

    override fun initAction() {
        // Set on finger down and cleared on cancel or outside touch. open and close act only when
        // a touch came before them, so switch changes not caused by the user (such as any fired
        // from setOpen in updatePrintModify) are ignored.
        var sbPrintModifyTouched = false
        binding.sbPrintModify.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> sbPrintModifyTouched = true
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> sbPrintModifyTouched = false
            }
            // Returning false lets the switch still handle the touch itself.
            false
        }
        binding.sbPrintModify.setListener(object : SwitchButton.OnSwitchListener {
            override fun open() {
                if (!sbPrintModifyTouched) return
                sbPrintModifyTouched = false
                val listBean = orderListBean
                val oldOn = shopConfig.shouldPrintKitchenWithModify
                // The config is saved and the change logged only when an order line exists and the
                // stored flag really flips, so repeated opens do nothing.
                if (listBean != null && !oldOn) {
                    shopConfig.shouldPrintKitchenWithModify = true
                    saveShopConfig()
                    LogReportManger.uploadChangePrintModify(true, listBean)
                }
            }

            override fun close() {
                if (!sbPrintModifyTouched) return
                sbPrintModifyTouched = false
                val listBean = orderListBean
                val oldOn = shopConfig.shouldPrintKitchenWithModify
                if (listBean != null && oldOn) {
                    shopConfig.shouldPrintKitchenWithModify = false
                    saveShopConfig()
                    LogReportManger.uploadChangePrintModify(false, listBean)
                }
            }
        })

        // The two tabs swap background drawables and text colours. showHideFragment shows its
        // first argument and hides the second.
        binding.tabModifyButton.setOnClickListener {
            binding.tabModifyButton.background = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.food_modify_special_requirement_tab_left
            )
            binding.tabModifyButton.setTextColor(Color.parseColor("#FFFFFF"))
            binding.tabSpecialButton.background = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.food_modify_special_requirement_tab_right
            )
            binding.tabSpecialButton.setTextColor(Color.parseColor("#9B9B9B"))
            showHideFragment(tagAttrFragment, specialFragment)
        }
        binding.tabSpecialButton.setOnClickListener {
            binding.tabModifyButton.background = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.food_modify_special_requirement_tab_left2
            )
            binding.tabModifyButton.setTextColor(Color.parseColor("#9B9B9B"))
            binding.tabSpecialButton.background = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.food_modify_special_requirement_tab_right2
            )
            binding.tabSpecialButton.setTextColor(Color.parseColor("#FFFFFF"))
            showHideFragment(specialFragment, tagAttrFragment)
        }

        // A tag attribute was picked: it is applied to the food, a toast is shown if the picker
        // flagged the maximum quantity, then the list is refreshed.
        tagAttrFragment.callBack = { attrModel, type ->
            foodModifySpecialManger.addAttrToFood(attrModel, type)
            if (attrModel.showError) {
                ToastUtil.showToast(
                    ResourcesUtils.getString(R.string.the_maximum_order_quantity_has_been_reached)
                )
            }
            orderFragment.notifyDataSetChanged()
            showToastMessage()
            orderFragment.refreshUI()
        }

        // Plus or minus on a modifier in the picker changes it by one; both lists are then
        // refreshed, because the counts appear in both.
        tagAttrFragment.subOrAddListener = { add, item ->
            if (add) {
                foodModifySpecialManger.addOneFoodMod(item)
            } else {
                foodModifySpecialManger.subOneFoodMod(item)
            }
            orderFragment.notifyDataSetChanged()
            tagAttrFragment.notifyDataSetChanged()
            showToastMessage()
            orderFragment.refreshUI()
        }

        // Adds one to the focused item in the left list; the picker is refreshed too so its counts
        // stay in sync.
        orderFragment.addItemCallBlock = {
            foodModifySpecialManger.addOne()
            orderFragment.notifyDataSetChanged()
            tagAttrFragment.notifyDataSetChanged()
            showToastMessage()
            orderFragment.refreshUI()
        }

        // Removes one from the focused item, with the same refresh sequence as adding.
        orderFragment.subItemCallBlock = {
            foodModifySpecialManger.subOne()
            orderFragment.notifyDataSetChanged()
            tagAttrFragment.notifyDataSetChanged()
            showToastMessage()
            orderFragment.refreshUI()
        }

        // Edits the price of the focused row. For the food row, the pop starts from the unit
        // amount without modifiers and specials, and the tip's old price is the manager's origin
        // price. For other rows both come from the row's own price fields. The change only applies
        // after GrantDialog authorization succeeds.
        orderFragment.priceModifyCallBlock = {
            foodModifySpecialManger.findFocusItem()?.let { model ->
                val itemName = model.name
                val itemPrice: String = if (model.isFoodInfo) {
                    foodModifySpecialManger.getAmountOfOneFoodWithoutModifyAndSpecial()
                } else {
                    CommonUtil.checkNull(model.price, "0")
                }
                val foodAmountPop = FoodAmountPop(
                    requireContext(),
                    itemName,
                    itemPrice,
                    "1"
                )
                // Receives the entered price; returning true from this listener is what
                // FoodAmountPop gets back.
                foodAmountPop.backListener = {
                    val oldPrice = if (model.isFoodInfo) {
                        foodModifySpecialManger.getOriginPrice()
                    } else {
                        model.originPrice
                    }
                    val tip =
                        "${ResourcesUtils.getString(R.string.item_discount)}:${itemName} ${ResourcesUtils.getString(
                            R.string.money_unit
                        )}${PriceStringFormat.formatWithScale2(oldPrice)} → ${ResourcesUtils.getString(
                            R.string.money_unit
                        )}${PriceStringFormat.formatWithScale2(it)}"
                    GrantDialog.Operations.foodChangePrice(
                        requireContext(),
                        tip,
                        BigDecimal(PriceStringFormat.formatWithScale2(oldPrice)),
                        BigDecimal(PriceStringFormat.formatWithScale2(it))
                    ) { auth, dialog ->
                        CacheModel.resetGrantedInfo(auth.currentAuthorizer)
                        // The unit amount is read before setFoodPrice, so the abnormal-operation
                        // record gets the before and after values, both adjusted by the line's
                        // foodDiscountPercent.
                        val oldUnitPrice = foodModifySpecialManger.getSingleAmount(
                            orderListBean?.orderGoodsBean?.foodDiscountPercent
                        )
                        if (model.isFoodInfo) {
                            foodModifySpecialManger.setFoodPrice(it)
                            orderFragment.notifyDataSetChanged()
                            showToastMessage()
                            AbnormalOperateHelper.saveAbnormalOperateTYPE_OPERATOR_INFO_EDIT_GOODS_PRICE(
                                orderListBean,
                                null,
                                oldUnitPrice,
                                foodModifySpecialManger.getSingleAmount(
                                    orderListBean?.orderGoodsBean?.foodDiscountPercent
                                )
                            )
                        } else {
                            model.setPrice(it)
                            orderFragment.notifyDataSetChanged()
                            showToastMessage()
                        }
                        // If the grant flow returns a dialog, it is registered with the base view
                        // list, as the popups are.
                        dialog?.let(this@FoodModifySpecialRequirementFragment::addBaseShowView)
                    }
                    true
                }
                XPopupExt.show(foodAmountPop)
                // Each popup is registered after being shown, like the other popups in this file.
                addBaseShowView(foodAmountPop)
            }
        }

        // Up and down move focus within the left list; only that list needs refreshing.
        orderFragment.upItemCallBlock = {
            foodModifySpecialManger.upFocusItem()
            orderFragment.notifyDataSetChanged()
        }
        orderFragment.downItemCallBlock = {
            foodModifySpecialManger.downFocusItem()
            orderFragment.notifyDataSetChanged()
        }
        // Every category in the shared selection that has a tagEntity must pass
        // checkAttrCategoryHasMatch. The first failing category shows a toast naming it and aborts
        // confirm.
        orderFragment.confirmCallBlock = setConfirmCallBlock@{
            OrderPresenterImpl.getInstance().getOrderSelectProductSkuManger()
                .allCategoryDataSource.forEach { model ->
                    model.tagEntity?.let {
                        if (!foodModifySpecialManger.checkAttrCategoryHasMatch(ProductAttrModel().apply {
                                tagEntity = model.tagEntity
                            })
                        ) {
                            ToastUtil.showToast(
                                ResourcesUtils.getString(R.string.please_check) + " "
                                        + model.name + " " + ResourcesUtils.getString(R.string.match)
                            )
                            return@setConfirmCallBlock
                        }
                    }
                }
            // For an existing line, authorization is only needed when the edit changes quantity or
            // attributes compared with the snapshot.
            orderListBean?.let { listBean ->
                var needEveryOneAuth = false
                oldCacheOrderListBean?.let { oldCache ->
                    val oldNumber = oldCache.orderGoodsBean?.quantity
                    val oldAttr = oldCache.orderGoodsBean?.attrEntityList

                    val newNumber = foodModifySpecialManger.getFoodNumber()
                    val newAttr = foodModifySpecialManger.getAttrEntityList()

                    val tag = getAttrCompareTag()
                    LogUtil.d(
                        tag,
                        "[AttrCompare] start: oldAttrSize=${oldAttr?.size ?: 0} " +
                                "newAttrSize=${newAttr?.size ?: 0} oldFoodNum=$oldNumber foodNumber=$newNumber"
                    )

                    // An ordered line counts as changed for any count above 1. An unordered line
                    // only counts as changed when the count grows: old 2 with new 3 is a change,
                    // while new 2 or new 1 is not.
                    val quantityChanged = if (listBean.isOrdered) {
                        newNumber > 1
                    } else {
                        newNumber > (oldNumber ?: 0L)
                    }
                    // The attribute comparison ignores order and checks attrId, num and children
                    // recursively; see attrListContentEqual.
                    val attrEqual = attrListContentEqual(oldAttr, newAttr)
                    needEveryOneAuth = quantityChanged || !attrEqual
                    LogUtil.d(
                        tag,
                        "[AttrCompare] result: quantityChanged=$quantityChanged attrEqual=$attrEqual -> hasChange=$needEveryOneAuth"
                    )
                }
                if (needEveryOneAuth) {
                    // After authorization, the product's orderDishGrant (0 when null) is copied
                    // onto the order goods before confirming.
                    GrantManager.onGoodsSaleTimeoutAuth(
                        GoodsSaleTimeoutAuthParam(
                            foodModifySpecialManger.productBean,
                            false, this@FoodModifySpecialRequirementFragment
                        )
                    ) {
                        val grant =
                            foodModifySpecialManger.productBean?.orderDishGrant ?: 0
                        orderListBean?.orderGoodsBean?.setOrderDishGrant(grant)
                        confirmGoods()
                    }
                } else {
                    confirmGoods()
                }
            } ?: run {
                // A new product always goes through the sale-timeout authorization before confirm.
                GrantManager.onGoodsSaleTimeoutAuth(
                    GoodsSaleTimeoutAuthParam(
                        foodModifySpecialManger.productBean,
                        false, this@FoodModifySpecialRequirementFragment
                    )
                ) {
                    confirmGoods()
                }
            }
        }
        // Only SKU products open the picker, and productBean.productBean is cast to GoodsEntity to
        // read its skuList. Picking a SKU stores it in the shared selection and reruns initData;
        // since isFirstInitData is false by then, the current attributes are kept and filtered
        // against the new SKU's tags.
        orderFragment.changeSkuCallBlock = {
            foodModifySpecialManger.productBean?.let { productBean ->
                if (productBean.isSku) {
                    val skuList = (productBean.productBean as GoodsEntity).skuList
                    val foodSkuSelectPop = FoodSkuSelectPop(
                        requireContext(),
                        skuList
                    )
                    foodSkuSelectPop.callBack = {
                        changeSkuFlag = true
                        OrderPresenterImpl.getInstance()
                            .getOrderSelectProductSkuManger().skuEntity = it
                        initData()
                        orderFragment.refreshData()
                    }
                    XPopupExt.show(foodSkuSelectPop)
                    addBaseShowView(foodSkuSelectPop)
                }
            }
        }
        // Direct quantity entry for the focused item, starting from its current number or 0. On
        // confirm, the typed text goes through toIntOrNull, so non-numeric text passes null to
        // setFocusNumber.
        orderFragment.qtyChangeCallBlock = {
            val foodQtyEditPop = FoodQtyEditPop(requireContext())
            foodQtyEditPop.initNumber = foodModifySpecialManger.getFocusItemNumber() ?: 0
            foodQtyEditPop.confirmCallBlock = {
                foodModifySpecialManger.setFocusNumber(
                    it.toIntOrNull()
                )
                orderFragment.notifyDataSetChanged()
                tagAttrFragment.notifyDataSetChanged()
                tagAttrFragment.clearNumber()
                showToastMessage()
            }
            foodQtyEditPop.checkCanOrderNumberBlock = {
                var newNumber = it.toIntOrNull()
                if (newNumber == null) {
                    // A non-numeric entry shows a toast and reports -1 back to the popup.
                    ToastUtil.showToast(
                        ResourcesUtils.getString(R.string.please_input_food_num)
                    )
                    newNumber = -1
                } else {
                    // The entry is clamped to what the manager accepts: typing 12 when 10 is
                    // allowed shows a toast and returns 10.
                    val acceptNumber = foodModifySpecialManger.canSetFocusNumber(newNumber)
                    if (acceptNumber < newNumber) {
                        ToastUtil.showToast(
                            ResourcesUtils.getString(R.string.adjusted_it_to_the_maximum_order_quantity)
                        )
                        newNumber = acceptNumber
                    }
                }
                newNumber
            }
            foodQtyEditPop.checkCanOrderIfHasNumber = {
                val newNumber = it.toIntOrNull()
                foodModifySpecialManger.focusItemCanAddIfHasNumber(newNumber)
                        && (newNumber ?: 0) < 9999
            }
            XPopupExt.show(foodQtyEditPop)
            addBaseShowView(foodQtyEditPop)
        }
        // Only the food row toggles takeaway. A value of 0 becomes 1, and any other value becomes
        // 0.
        orderFragment.togoChangeListener = {
            foodModifySpecialManger.findFocusItem()?.let { model ->
                if (model.isFoodInfo) {
                    val oldTogo = foodModifySpecialManger.getTogo()
                    foodModifySpecialManger.setTogo(if (oldTogo == 0) 1 else 0)
                    orderFragment.notifyDataSetChanged()
                    orderFragment.refreshUI()
                }
            }
        }
        // Changing focus in the left list clears the number being entered in the tag picker.
        orderFragment.onFocusChangeListener = {
            tagAttrFragment.clearNumber()
        }
        // A special requirement was tapped: it is applied to the focused row and all views are
        // refreshed.
        specialFragment.itemActionBlock = { specialModel, actionType ->
            foodModifySpecialManger.addSpecialToFocus(specialModel, actionType)
            orderFragment.notifyDataSetChanged()
            tagAttrFragment.notifyDataSetChanged()
            showToastMessage()
            orderFragment.refreshUI()
        }
        // Preset price actions on the focused row: 0 sets the price to 0, 1 adds price to the
        // current price, 2 subtracts it, 3 sets it to price, and any other action gives 0. For
        // example, current "12.50" with action 2 and price "2" gives "10.50". For the food row,
        // the current price is the one-unit amount with discount, and the tip's old price is the
        // origin price.
        specialFragment.itemPriceActionBlock = { actionType, price ->
            foodModifySpecialManger.findFocusItem()?.let { model ->
                val oldPriceInfo = if (model.isFoodInfo) {
                    foodModifySpecialManger.getOriginPrice()
                } else {
                    model.originPrice
                }

                val currentPriceInfo = if (model.isFoodInfo) {
                    foodModifySpecialManger.getAmountOfOnePlusDiscount()
                } else {
                    model.price
                }
                val newPrice = when (actionType) {
                    0 -> {
                        "0"
                    }

                    1 -> {
                        BigDecimal(CommonUtil.checkNull(currentPriceInfo, "0"))
                            .add(BigDecimal(CommonUtil.checkNull(price, "0"))).toString()

                    }

                    2 -> {
                        BigDecimal(CommonUtil.checkNull(currentPriceInfo, "0"))
                            .subtract(BigDecimal(CommonUtil.checkNull(price, "0"))).toString()
                    }

                    3 -> {
                        CommonUtil.checkNull(price, "0")
                    }

                    else -> {
                        "0"
                    }
                }
                val itemName = if (model.isFoodInfo) {
                    model.foodName
                } else {
                    model.name
                }
                val tip =
                    "${ResourcesUtils.getString(R.string.item_discount)}:${
                        itemName
                    } ${ResourcesUtils.getString(
                        R.string.money_unit
                    )}${PriceStringFormat.formatWithScale2(oldPriceInfo)} → ${ResourcesUtils.getString(
                        R.string.money_unit
                    )}${PriceStringFormat.formatWithScale2(newPrice)}"

                // The authorization dialog compares old and new prices rounded to two decimals.
                GrantDialog.Operations.foodChangePrice(
                    requireContext(),
                    tip,
                    BigDecimal(PriceStringFormat.formatWithScale2(oldPriceInfo)),
                    BigDecimal(PriceStringFormat.formatWithScale2(newPrice))
                ) { auth, dialog ->
                    CacheModel.resetGrantedInfo(auth.currentAuthorizer)
                    // The food row gets the computed newPrice, with before and after unit amounts
                    // logged as an abnormal operation. Other rows pass the raw action and price to
                    // addPriceToFocus instead of newPrice.
                    if (model.isFoodInfo) {
                        val oldUnitPrice = foodModifySpecialManger.getSingleAmount(
                            orderListBean?.orderGoodsBean?.foodDiscountPercent
                        )
                        foodModifySpecialManger.setFoodPrice(newPrice)
                        AbnormalOperateHelper.saveAbnormalOperateTYPE_OPERATOR_INFO_EDIT_GOODS_PRICE(
                            orderListBean,
                            null,
                            oldUnitPrice,
                            foodModifySpecialManger.getSingleAmount(
                                orderListBean?.orderGoodsBean?.foodDiscountPercent
                            )
                        )
                    } else {
                        foodModifySpecialManger.addPriceToFocus(actionType, price)
                    }
                    orderFragment.notifyDataSetChanged()
                    showToastMessage()
                }

            }
        }
        // A typed count from the special picker is clamped and set on the focused row, as in
        // onInputNumber.
        specialFragment.onInputAttrNumberListener = {
            onInputNumber(it)
            specialFragment.notifyDataSetChanged()
            orderFragment.notifyDataSetChanged()
            showToastMessage()
        }
        specialFragment.addCustomerAttrBlock = {
            foodModifySpecialManger.addCustomerAttr(it)
            orderFragment.notifyDataSetChanged()
            showToastMessage()
            orderFragment.refreshUI()
        }
        // Closing clears the shared selection and pops without posting any event, so edits are
        // dropped.
        binding.rightCloseImageView.setOnClickListener {
            OrderPresenterImpl.getInstance().getOrderSelectProductSkuManger().clearData()
            pop()
        }
        // Same clamped number entry as the special picker, but refreshing the tag picker instead.
        tagAttrFragment.onInputAttrNumberListener = {
            onInputNumber(it)
            orderFragment.notifyDataSetChanged()
            tagAttrFragment.notifyDataSetChanged()
            showToastMessage()
        }
        tagAttrFragment.addCustomerAttrBlock = {
            foodModifySpecialManger.addCustomerAttr(it)
            orderFragment.notifyDataSetChanged()
            showToastMessage()
            orderFragment.refreshUI()
        }

    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        // The binding is created here and released in onDestroyView.
        _binding =
            FoodModifySpecialRequirementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getLayoutResource(): Int
        = R.layout.food_modify_special_requirement

    /**
     * Holds the binding only between initBinding and onDestroyView.
     */
    private var _binding: FoodModifySpecialRequirementBinding? = null

    /**
     * Reading binding outside the view lifetime throws; code that may run late uses _binding
     * instead.
     */
    private val binding
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped and the bus unregistered together with the view.
        _binding = null
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
    }

    /**
     * Delivered on the main thread, so the switch can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShopConfigEvent(event: ShopConfigEntity) {
        shopConfig = event
        updatePrintModify()
    }

    /**
     * Reads the line from the shared selection, not from orderListBean. It shows the toast after
     * every edit while that line has a food discount.
     */
    fun showToastMessage() {
        OrderPresenterImpl.getInstance().getOrderSelectProductSkuManger().orderListBean
            ?.also { listBean ->
                listBean.orderGoodsBean?.also {
                    if (listBean.hasFoodDiscount()) {
                        ToastUtil.showToast(
                            ResourcesUtils.getString(R.string.food_has_discount_modify_food_toast)
                        )
                    }
                }
            }
    }

    /**
     * Clamps a typed count to the manager's accepted maximum, with a toast when it was lowered.
     * For example, 15 becomes 10 when only 10 is allowed.
     */
    private fun onInputNumber(number: Int) {
        val acceptNumber = foodModifySpecialManger.canSetFocusNumber(number)
        var newNumber = number
        if (acceptNumber < newNumber) {
            ToastUtil.showToast(
                ResourcesUtils.getString(R.string.adjusted_it_to_the_maximum_order_quantity)
            )
            newNumber = acceptNumber
        }
        foodModifySpecialManger.setFocusNumber(newNumber)
    }

    /**
     * The print-modify row is visible only for an existing line that is ordered or has a non-empty
     * modifyOriginOrderedId. The infix or evaluates both sides.
     */
    private fun updatePrintModify() {
        val listBean = orderListBean
        _binding?.flowPrintModify?.visibility = if (
            listBean != null
            && (listBean.isOrdered
                    or (listBean.orderGoodsBean?.let { it.modifyOriginOrderedId }
                ?.isNotEmpty() == true))
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The switch state is set in a posted runnable. _binding is checked again there because
        // the view may be gone by the time it runs.
        _binding?.sbPrintModify?.post {
            _binding?.sbPrintModify?.setOpen(shopConfig.shouldPrintKitchenWithModify)
        }
    }

    /**
     * The config is saved whole, so all its fields are written, not just the print flag.
     */
    private fun saveShopConfig() {
        GlobalDataManger.shopInfoManger
            .saveShopConfig(shopConfig)
    }

    /**
     * Null and empty lists come back as the same instance. Otherwise every level gets new
     * AttrEntity objects carrying only tagId (null becomes ""), name (null becomes ""), attrId,
     * num and children; any other fields are not carried over.
     */
    private fun deepCopyAttrEntityList(list: List<AttrEntity>?): List<AttrEntity>? {
        if (list.isNullOrEmpty()) return list
        return ArrayList(list.map { source ->
            AttrEntity(source.tagId ?: "", source.name ?: "").apply {
                this.attrId = source.attrId
                this.num = source.num
                attrEntityList = deepCopyAttrEntityList(source.attrEntityList)?.let { ArrayList(it) }
            }
        })
    }

    private fun getAttrCompareTag(): String = TAG + "AttrEntity 对比"

    private fun attrCompareLogPrefix(depth: Int): String = "[AttrCompare][depth=$depth]"

    private fun attrEntityTotalNum(attr: AttrEntity?): Long {
        if (attr == null) return 0
        val directNum = attr.num
        val childSum = attr.attrEntityList?.sumOf { attrEntityTotalNum(it) } ?: 0L
        return directNum + childSum
    }

    /** Compares two attr lists regardless of order, logging the first mismatch found. */
    private fun attrListContentEqual(a: List<AttrEntity>?, b: List<AttrEntity>?, depth: Int = 0): Boolean {
        // Null lists count as empty for the size check, but the identity check uses the raw
        // arguments, so two nulls return equal early.
        val listA = a ?: emptyList()
        val listB = b ?: emptyList()
        val p = attrCompareLogPrefix(depth)
        if (a === b) {
            LogUtil.d(getAttrCompareTag(), "$p list a===b -> equal")
            return true
        }
        LogUtil.d(getAttrCompareTag(), "$p list size: A=${listA.size} B=${listB.size} A.names=${listA.map { it.name ?: "" }} B.names=${listB.map { it.name ?: "" }}")
        if (listA.size != listB.size) {
            LogUtil.d(getAttrCompareTag(), "$p NOT equal: list size mismatch A=${listA.size} B=${listB.size} | A.names=${listA.map { it.name ?: "" }} B.names=${listB.map { it.name ?: "" }}")
            return false
        }
        // Each element of A consumes one matching element of B, so duplicates must appear the same
        // number of times. For example, A=[x,x] and B=[x,y] fails on the second x because y is all
        // that remains.
        val remainingB = listB.toMutableList()
        for ((index, elemA) in listA.withIndex()) {
            val matchIndex = remainingB.indexOfFirst { elemB -> attrEntityContentEqual(elemA, elemB, depth) }
            if (matchIndex < 0) {
                LogUtil.d(getAttrCompareTag(), "$p NOT equal: A[$index] no match in B. name='${elemA.name ?: ""}' | ${attrEntitySummary(elemA, "elemA")}")
                LogUtil.d(getAttrCompareTag(), "$p B remaining (names): ${remainingB.mapIndexed { i, elemB -> "B[$i] name='${elemB.name ?: ""}'" }}")
                return false
            }
            remainingB.removeAt(matchIndex)
        }
        LogUtil.d(getAttrCompareTag(), "$p list equal (all matched)")
        return true
    }

    /** Compares two attrs by attrId, num and, recursively, their child lists. */
    private fun attrEntityContentEqual(a: AttrEntity?, b: AttrEntity?, depth: Int = 0): Boolean {
        // name and tagId are never compared. A null attrId equals "", and names only appear in log
        // lines.
        val p = attrCompareLogPrefix(depth)
        if (a === b) {
            LogUtil.d(getAttrCompareTag(), "$p entity a===b -> equal")
            return true
        }
        if (a == null || b == null) {
            LogUtil.d(getAttrCompareTag(), "$p NOT equal: null mismatch a=${a == null} b=${b == null}")
            return false
        }
        val idA = a.attrId ?: ""
        val idB = b.attrId ?: ""
        val nameA = a.name ?: ""
        val nameB = b.name ?: ""
        val idEqual = idA == idB
        val numEqual = a.num == b.num
        if (!idEqual) {
            LogUtil.d(getAttrCompareTag(), "$p NOT equal: attrId A=$idA B=$idB | name A='$nameA' B='$nameB'")
            return false
        }
        if (!numEqual) {
            LogUtil.d(getAttrCompareTag(), "$p NOT equal: num A=${a.num} B=${b.num} | name='$nameA' attrId=$idA")
            return false
        }
        // A null child list and an empty one count as the same.
        val aListEmpty = a.attrEntityList.isNullOrEmpty()
        val bListEmpty = b.attrEntityList.isNullOrEmpty()
        if (aListEmpty != bListEmpty) {
            LogUtil.d(getAttrCompareTag(), "$p NOT equal: child list one empty one not (A empty=$aListEmpty B empty=$bListEmpty) | name='$nameA' attrId=$idA")
            return false
        }
        if (aListEmpty && bListEmpty) {
            LogUtil.d(getAttrCompareTag(), "$p entity equal (no children)")
            return true
        }
        // Recurses one level deeper so log lines show the nesting depth.
        val childEqual = attrListContentEqual(a.attrEntityList, b.attrEntityList, depth + 1)
        if (!childEqual) LogUtil.d(getAttrCompareTag(), "$p NOT equal: child list not equal | name='$nameA' attrId=$idA")
        return childEqual
    }

    /**
     * Builds a one-line description for the mismatch logs.
     */
    private fun attrEntitySummary(attr: AttrEntity?, label: String): String {
        if (attr == null) return "$label=null"
        val childCount = attr.attrEntityList?.size ?: 0
        return "$label(attrId=${attr.attrId},tagId=${attr.tagId},name=${attr.name},num=${attr.num},childSize=$childCount)"
    }

    /**
     * Builds the change event from the manager's state and writes togo back onto orderListBean. It
     * then posts the event on the activity bus, clears the shared selection and pops. Every field
     * is read from the manager, so clearing the selection afterwards does not affect the event.
     */
    fun confirmGoods() {
        val event = OrderEvent.FoodModifySpecialChangeEvent()
        event.productBean = foodModifySpecialManger.productBean
        event.skuEntity = foodModifySpecialManger.skuEntity
        event.foodNumber = foodModifySpecialManger.getFoodNumber()
        event.discount = foodModifySpecialManger.getDiscount()
        event.attrEntityList = foodModifySpecialManger.getAttrEntityList()
        event.orderListBean = orderListBean
        event.type = type
        event.isTogo = foodModifySpecialManger.getTogo()
        orderListBean?.isTogo = foodModifySpecialManger.getTogo()
        LogUtil.d(TAG, GsonUtil.jsonToString(event))
        EventBusActivityScope.getDefault(activity).post(event)
        OrderPresenterImpl.getInstance().getOrderSelectProductSkuManger().clearData()
        pop()
    }
}
