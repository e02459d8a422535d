package com.evrivex.order.product.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.franmontiel.localechanger.LocaleChanger
import com.evrivex.clientlib.entity.CategoryEntity
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.enginelib.business.bean.WeightConfigureBean
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.bean.order.OrderProductExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.event.ChangeLanguageEvent
import com.evrivex.order.event.DrawerOpenEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.login.adapter.LanguageSelectAdapter
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.product.ProductContract
import com.evrivex.order.product.adapter.GoodsCategoryAdapter
import com.evrivex.order.product.adapter.ProductContentAdapter
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.pop.DotNumPopConfigure
import com.evrivex.order.product.pop.FoodSkuSelectPop
import com.evrivex.order.product.pop.FoodSkuStockPop
import com.evrivex.order.product.pop.ProductSnapStockPop
import com.evrivex.order.product.pop.WeightInputPop
import com.evrivex.order.product.view.GoodsCategoriesView
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.vernier.GroupScrollHelper
import com.evrivex.order.ui.view.vernier.OrderVernierBarView
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ToastUtil
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import me.yokeyword.fragmentation.ISupportFragment
import java.math.BigDecimal

class GoodsPagerFragment : BackFragment()
    , ProductContract.ProductView
    , GroupScrollHelper.OnGroupChangeListener {

    private val productPresenter: ProductPresenterImpl?

    private var categoryAdapter: GoodsCategoryAdapter? = null
    internal val productAdapter: ProductContentAdapter

    private var currSelectCategory: CategoryEntity? = null

    private var businessWithMenuPosition = 0
    private var cv_categories: GoodsCategoriesView? = null
    private var order_vernier: OrderVernierBarView? = null
    private var kindPopup: PopupWindow? = null

    private var prodSellOutPop: ProductSnapStockPop? = null
    private var skusSellOutPop: FoodSkuStockPop? = null

    private var isAyceMenuNeedAuth = false

    private var isAyceMenuAuthEnable = false

    /**
     * 显示或关闭菜单切换弹窗
     */
    fun popupKind() {
        // The popup is built on first use and reused after that, so each call toggles the same
        // window. Its width follows ll_launch_hour. The negative offset pulls it up by front_10px
        // so it overlaps the anchor.
        if (kindPopup == null) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.pop_menu_change, null)
            val recyclerView = view.findViewById<RecyclerView>(R.id.rv_menu_name)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = kindAdapter
            kindPopup = PopupWindow(context)
            kindPopup?.contentView = view
            // A background drawable is set so that outside touches can dismiss the window.
            kindPopup?.setBackgroundDrawable(ColorDrawable())
            kindPopup?.width = ll_launch_hour.width
            kindPopup?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            kindPopup?.animationStyle = R.anim.slide_down
            kindPopup?.isOutsideTouchable = true
        }
        if (kindPopup!!.isShowing) {
            kindPopup!!.dismiss()
        } else {
            kindPopup!!.showAsDropDown(
                ll_launch_hour,
                0, -resources.getDimensionPixelSize(R.dimen.front_10px)
            )
        }
    }

    private fun changeLanguage() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_lannguage, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // A new popup is built on each call; picking an entry dismisses it before the switch runs.
        val popup = PopupWindow(context)
        popup.contentView = view
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        popup.isTouchable = true
        popup.isFocusable = true

        val adapter = LanguageSelectAdapter(LanguageUtil.locales)
        adapter.setOnItemClickListener { adapter1, view1, position ->
            popup.dismiss()
            handleSwitchLanguageUi(position)
        }
        recyclerView.adapter = adapter
        popup.showAsDropDown(ll_change_language_container, -30, 0)
    }

    private fun handleSwitchLanguageUi(position: Int) {
        val selectedLocale = LanguageUtil.locales[position]
        // Picking the active language returns early: nothing is logged and no language event is
        // posted.
        if (LanguageUtil.isCurrentLanguageSame(context, selectedLocale)) return
        // The old language is read before the locale changes; read afterwards, it would equal the
        // target language.
        val fromLanguage = LanguageUtil.getCurrentLocale(context).language
        LocaleChanger.setLocale(selectedLocale)
        LanguageUtil.setLocale(selectedLocale)
        tv_current_language.text = LanguageUtil.getInstance().getCurrentLanguageSimpleString()


        val toLanguage = selectedLocale.language
        val infoMap = HashMap<String, String>()
        infoMap["actionPosition"] = "登录页切换语言"
        infoMap["actionView"] = "GoodsPagerFragment"
        infoMap["fromLanguage"] = fromLanguage
        infoMap["toLanguage"] = toLanguage
        LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.APP_SWITCH_LANGUAGE, infoMap))

        // The event is posted last, so listeners see the new locale already applied.
        EventBusActivityScope.getDefault(_mActivity).post(ChangeLanguageEvent())
    }

    override fun updateViewsWithNewLanguage() {
        // 更新搜索提示文本
        et_search_input.setHint(if (businessWithMenuPosition == 1) R.string.lable_search_goods_short else R.string.input_alpha_search)
        // 更新菜单选择适配器
        kindAdapter?.notifyDataSetChanged()
        cv_categories?.refresh()
        order_vernier?.refresh()
        categoryAdapter?.refresh()
        // The current category is applied again so its content is shown in the new language.
        changeCategory(currSelectCategory)
        // 刷新 UI
        productAdapter.setChines(LanguageUtil.getInstance().isChines())
        productAdapter?.notifyDataSetChanged()
    }

    /**
     * 设置or取消 菜品临时售罄
     */
    fun popupSellOut(productBean: OrderProductBean<GoodsEntity>, asView: View) {
        // requireContext throws once the fragment is detached, so calls that arrive late are
        // dropped.
        if (!isAdded()) return
        productBean.apply {
            if (isSku()) {
                // The sku stock pop and its listener are built once and reused; only the bean is
                // swapped on each call.
                if (skusSellOutPop == null) {
                    skusSellOutPop = FoodSkuStockPop(requireContext())
                    skusSellOutPop?.setOnActionListener(object :
                        FoodSkuStockPop.OnSellOutListener {
                        override fun onSellOut(
                            isSellout: Boolean,
                            stock: Long,
                            orderProductBean: OrderProductBean<*>,
                            skuBean: SkuEntity
                        ) {
                            // Marking an item sold out sets a temporary stock of the chosen
                            // amount; unmarking closes the temporary stock for that sku.
                            if (isSellout) {
                                productPresenter?.setTemporaryStock(
                                    BigDecimal.valueOf(stock),
                                    orderProductBean, skuBean.skuId
                                )
                            } else {
                                productPresenter?.closeTemporaryStock(
                                    orderProductBean, skuBean.skuId
                                )
                            }
                        }
                    })
                }

                skusSellOutPop?.setOrderProductBean(productBean)
                XPopupExt.show(skusSellOutPop)
                addBaseShowView(skusSellOutPop)
            } else {
                // The non-sku pop is rebuilt on every call, replacing any earlier one.
                setProdSellOutPop(ProductSnapStockPop(this@GoodsPagerFragment.context))
                prodSellOutPop?.setOnCompleteListener(object :
                    ProductSnapStockPop.OnCompleteListener {
                    // Cancelling closes the temporary stock, using the sku id taken from the
                    // product itself.
                    override fun onCancel(orderProduct: OrderProductBean<*>?) {
                        productPresenter?.closeTemporaryStock(
                            orderProduct,
                            OrderProductExt.foodsSkuId(orderProduct)
                        )
                    }

                    override fun onComplete(
                        snapStock: BigDecimal,
                        orderProduct: OrderProductBean<*>?
                    ) {
                        productPresenter?.setTemporaryStock(
                            snapStock,
                            orderProduct,
                            OrderProductExt.foodsSkuId(orderProduct)
                        )
                    }
                })
                prodSellOutPop?.setOrderProductBean(productBean)
                prodSellOutPop?.showPopupWindow(asView)
            }
        }
    }

    /**
     * 搜索
     */
    fun popupSearch() {
        startForResult(
            newInstance(ProductSearchFragment::class.java) as ISupportFragment,
            1
        )
        // The presenter's product reload flag is turned off whenever another page is opened from
        // here.
        productPresenter?.needGetProductData = false
    }

    /**
     * 特殊要求
     */
    fun popupSpecialRequirement(productBean: ProductBean, skuEntity: SkuEntity) {
        // The shared manager is reset to this product and sku. orderListBean is nulled so a value
        // from an earlier call does not carry over.
        OrderPresenterImpl.getInstance().orderSelectProductSkuManger.orderListBean =
            null
        OrderPresenterImpl.getInstance().orderSelectProductSkuManger.productBean =
            productBean
        OrderPresenterImpl.getInstance().orderSelectProductSkuManger.skuEntity = skuEntity
        startNewTaskFragment(
            newInstance(
                FoodModifySpecialRequirementFragment::class.java,
                Bundle()
            ) as ISupportFragment
        )
        productPresenter?.needGetProductData = false
    }

    /**
     * package
     */
    fun popupPackage(item: OrderProductBean<*>) {
        // The item is stored on the shared manager before the event is posted, so the drawer
        // opened by the event finds it there.
        OrderPresenterImpl.getInstance().orderSettingProductManager.orderProductBean =
            item
        val event = DrawerOpenEvent(GravityCompat.END)
        event.type = item.productType
        EventBusActivityScope.getDefault(_mActivity).post(event)
    }


    /**
     * sku
     */
    fun popupSku(
        productBean: ProductBean,
        choose: ProductContract.OnChooseSkuListener
    ) {
        if (!isAdded()) return;
        // Only goods entities carry the sku list shown here.
        FoodSkuSelectPop(requireContext(), (productBean.productBean as GoodsEntity).skuList).apply {
            setCallBack { sku -> choose.onChoose(sku) }
            XPopupExt.show(this)
            addBaseShowView(this)
        }
    }

    /**
     * 称重输入
     */
    fun popupWeightInput(
        weightEntity: WeightConfigureBean,
        productBean: ProductBean,
        skuEntity: SkuEntity,
        callback: ProductContract.OnInputWeightListener
    ) {
        if (!isAdded()) return;
        WeightInputPop(
            requireContext(),
            DotNumPopConfigure(
                num = 1,
                unit = "",
                maxValue = BigDecimal("99999.99"),
                accuracy = weightEntity.getAccuracy(),
                desc = productBean.getName(),
                countUnitPrice = skuEntity.price,
                weightEntity = weightEntity,
                null, true
            ),
            { addBaseShowView(it) },
            { addBaseShowView(it) },
            { num, weight, price, remark -> callback.onInput(num, weight, price, remark) }
        ).apply {
            // Each number entered is checked against the order presenter's order rules for this
            // product and sku.
            setCheckCanOrderNumberBlock { number ->
                OrderPresenterImpl.getInstance().checkCanOrderNumber(productBean, skuEntity, number)
            }
            XPopupExt.show(this)
            addBaseShowView(this)
        }
    }

    /** 点击添加菜品 */
    fun checkToAddCart(position: Int) {
        // Adding is gated only while the menu both supports and still needs authorization. After
        // the grant succeeds, the flag is cleared and the same position is retried, so the second
        // pass takes the add branch. If saving is not allowed or there is no top menu id, nothing
        // happens.
        if (isAyceMenuAuthEnable && isAyceMenuNeedAuth) {
            if (!orderControlModel.allowSaveOperate()) return
            val topMenuId: String? = productPresenter?.topMenuId
            if (topMenuId == null) return
            GrantDialog.Builder.newInstance(
                context,
                UserPermissionEnum.AyceSpecialMenuUnlock
            )
                .showWith { authentication, dialog ->
                    orderControlModel.authAyceMenu(topMenuId) {
                        isAyceMenuNeedAuth = false
                        checkToAddCart(position)
                    }
                    if (dialog != null) {
                        addBaseShowView(dialog)
                    }
                }
            // The add must not go ahead here; it only happens in the retry after authorization
            // succeeds.
            return;
        } else {
            val tableEntity = GlobalDataManger.getTableManger().currentTable
            val item: OrderProductBean<*>? = productAdapter!!.getItem(position)
            val orderEntity = tableEntity?.orderBean
            orderEntity?.let {
                // A locked order, or one with a coupon deduction, rejects new items with the
                // order's own message. With no current table or order, this check is skipped.
                if (!orderEntity.orderCanChange() || orderEntity.orderHasCouponDeductPrice()) {
                    ToastUtil.showToast(orderEntity.orderCanNotChangeToastMsg)
                    return
                }
            }
            if (item != null) {
                // An item without a product bean cannot be added, so it is ignored.
                if (item.productBean == null) {
                    return;
                }
                // 屏蔽套餐菜品
                if (item.itemType == 1) {
                    return;
                }
                addFoodToCart(item)
            }
        }
    }

    private fun addFoodToCart(orderProductBean: OrderProductBean<*>) {
        productPresenter?.addProductToCart(
            orderProductBean,
            object : ProductContract.OnAddProductToCartListener {

                override fun onInputWeight(
                    weightEntity: WeightConfigureBean,
                    productBean: OrderProductBean<*>?,
                    skuEntity: SkuEntity,
                    input: ProductContract.OnInputWeightListener
                ) {
                    popupWeightInput(
                        weightEntity = weightEntity,
                        productBean = productBean as ProductBean,
                        skuEntity = skuEntity,
                        callback = input
                    )
                }

                override fun onChooseSku(
                    productBean: OrderProductBean<*>?,
                    choose: ProductContract.OnChooseSkuListener
                ) {
                    popupSku(productBean = productBean as ProductBean, choose = choose)
                }

                override fun onChoosePackage(productBean: OrderProductBean<*>?) {
                    // This passes the bean given to addFoodToCart, not the callback argument.
                    popupPackage(orderProductBean)
                }

                override fun onChooseSpecialRequirement(
                    productBean: OrderProductBean<*>?,
                    skuEntity: SkuEntity
                ) {
                    popupSpecialRequirement(
                        productBean = productBean as ProductBean,
                        skuEntity = skuEntity
                    )
                }
            })
    }

}
