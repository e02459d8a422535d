/*
 * Shows product categories beside the goods of the selected category. The category list is
 * reloaded from the product model each time the fragment becomes visible or an activity-scoped
 * ResponseProtocol event arrives. Categories without goods are dropped, and the selected index is
 * kept across reloads. Tapping a goods row's estimate view opens a stock popup, one kind for sku
 * products and another for plain ones, which sets or clears temporary stock through
 * ProductPresenterImpl and then redraws the goods list. Bus registration in initPresenter is
 * paired with unregistration in onDestroyView, which also resets both presenter singletons.
 */
package com.evrivex.order.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.order.R
import com.evrivex.order.base.BaseActivity
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.CategoryBean
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.bean.order.OrderProductExt
import com.evrivex.order.databinding.FragmentSettingProductTypeBinding
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.product.ProductContract
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.pop.FoodSkuStockPop
import com.evrivex.order.product.pop.ProductSnapStockPop
import com.evrivex.order.setting.adapter.ProductDetailsAdapter
import com.evrivex.order.setting.adapter.ProductTypeAdapter
import com.evrivex.order.setting.dialog.ConfirmDialog
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.InstallApkUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil

import java.math.BigDecimal

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商品分类设置
 */
class ProductTypeSettingFragment : BackFragment(), View.OnClickListener {
    /**
     * Non-null only from initBinding until onDestroyView; the binding getter below throws outside
     * that window.
     */
    private var _binding: FragmentSettingProductTypeBinding? = null
    private lateinit var mTypeAdapter: ProductTypeAdapter
    private lateinit var mDetailsAdapter: ProductDetailsAdapter

    private val binding: FragmentSettingProductTypeBinding
        get() = _binding!!
    /**
     * Goods of the selected category; still null when handed to the details adapter in initView,
     * then set on each successful reload.
     */
    private var mProductList: List<OrderProductBean<*>>? = null

    /**
     * Given to mTypeAdapter in initView and changed in place on reload, with notifyDataSetChanged
     * afterwards.
     */
    private val categoryList = arrayListOf<CategoryBean>()

    /**
     * Index into categoryList of the selected category, read by setTitleText and showPopup.
     */
    private var currentPosition = 0
    private var confirmDialog: ConfirmDialog? = null
    /**
     * Built on the first sku estimate and reused afterwards; its action listener is attached only
     * at creation.
     */
    private var skusSelloutPop: FoodSkuStockPop? = null

    /**
     * Clicking the selected category again does nothing. Otherwise the index is stored first
     * because setTitleText reads currentPosition.
     */
    private val mListener = ProductTypeAdapter.OnItemClickListener { view, position ->
        if (currentPosition == position) {
            return@OnItemClickListener
        }
        currentPosition = position
        setTitleText()
        mTypeAdapter.setCurrentPosition(position)
        mDetailsAdapter.replaceData(categoryList[position].goodsList)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_setting_product_type
    }

    protected override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentSettingProductTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Activity-scoped subscription; onDestroyView removes it.
     */
    override fun initPresenter() {
        EventBusActivityScope.getDefault(_mActivity).register(this)
    }

    override fun initView() {
        binding.root.findViewById<RelativeLayout>(R.id.layout_back).setOnClickListener(this)

        binding.btnProductManager.setOnClickListener(this)
 
        mTypeAdapter = ProductTypeAdapter(_mActivity, categoryList)
        mDetailsAdapter = ProductDetailsAdapter(_mActivity, mProductList)
        val header = LayoutInflater.from(_mActivity).inflate(R.layout.layout_product_header, null)
        mTypeAdapter.setOnItemClickListener(mListener)
        binding.recyclerType.layoutManager =
            LinearLayoutManager(binding.recyclerType.context)
        binding.recyclerType.adapter = mTypeAdapter
        binding.recyclerDetail.layoutManager =
            LinearLayoutManager(binding.recyclerDetail.context)
        binding.recyclerDetail.adapter = mDetailsAdapter
        // The empty view covers the case where a reload leaves no categories and the details list
        // is cleared.
        binding.recyclerDetail.setEmptyView(binding.emptyView)
        mDetailsAdapter.setHeaderView(header)
        //设置商品预估操作
        mDetailsAdapter.setOnItemClickListener { view, position ->
            when (view.id) {
                // Only the estimate view is handled; position is passed to showPopup as an index
                // into the current category's goods.
                R.id.tv_product_estimate -> {
                    showPopup(view, position)
                }
            }
        }
    }

    /**
     * One dialog instance is reused, and its content and listener are reset on each call. Showing
     * is skipped while it is already on screen, so the same tag is never shown twice.
     */
    private fun showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog()
        }
        confirmDialog!!.setActivity(_mActivity as BaseActivity)
        confirmDialog!!.setContent("是否进入商品管理")
        confirmDialog!!.setOnNoParamListener {
            val isInstalled =
                InstallApkUtils.startOthersApp(
                    context, "com.sunmi.goodsmanage", 1
                )
            // A false result means the other app could not be started, so a toast is shown
            // instead.
            if (!isInstalled) {
                context?.let { it ->
                    it.getString(R.string.not_find_app_text)?.let {
                        ToastUtil.showToast(
                            it
                        )
                    }
                }
            }
        }
        val isShowing = confirmDialog!!.dialog?.isShowing ?: false
        if (!isShowing) {
            confirmDialog!!.show(childFragmentManager, "confirm")
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: ResponseProtocol<*>) {
        refreshData()
    }

    private fun setTitleText() {
        // Example: category "Drinks" with 5 goods gives "Drinks (5)". categoryList must be
        // non-empty and currentPosition in range.
        val bean = categoryList[currentPosition]
        binding.mTitle.text = bean.categoryEntity.name + " (" + bean.goodsList.size + ")"
    }

    /**
     * Unregisters and resets presenters before super; the binding is cleared last.
     */
    override fun onDestroyView() {
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        ProductPresenterImpl.getInstance().reset()
        OrderPresenterImpl.getInstance().reset()
        super.onDestroyView()
        _binding = null
    }

    override fun initData() {
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reloading on every visibility change shows current data when returning from another
        // screen.
        refreshData()
    }

    private fun refreshData() {
        (ProductPresenterImpl.getInstance().mModel as ProductContract.ProductModel).initAllProductList(
            "", object : BaseModel.Callback<List<CategoryBean>> {
                override fun onSuccess(data: List<CategoryBean>?) {
                    // Adapters and views are touched only on the main thread. The isAdded check
                    // skips the update once the fragment has left, when the binding may already be
                    // gone.
                    MainThreadExecutor.runOnMainThread {
                        if (!isAdded) {
                            return@runOnMainThread
                        }
                        categoryList.clear()
                        // Categories with null or empty goods are removed; for example [A(3),
                        // B(0), C(2)] becomes [A, C], and index 1 now points to C.
                        val filter = data!!.filter {
                            !it.goodsList.isNullOrEmpty()
                        }
                        categoryList.addAll(filter)
                        // With nothing left, the goods list is cleared while the title and
                        // currentPosition stay unchanged.
                        if (categoryList.isEmpty()){
                            mTypeAdapter.notifyDataSetChanged()
                            mDetailsAdapter.replaceData(null)
                            return@runOnMainThread
                        }
                        // currentPosition survives reloads. If the filtered list shrank below it
                        // (e.g. 2 categories left with currentPosition 2, so 2 < 3), the first
                        // category is selected instead.
                        if (categoryList.size < currentPosition + 1) {
                            currentPosition = 0
                            mTypeAdapter.setCurrentPosition(0)
                        }
                        mProductList = categoryList[currentPosition].goodsList
                        mDetailsAdapter.replaceData(mProductList)
                        mTypeAdapter.notifyDataSetChanged()
                        setTitleText()
                    }
                }

                // onComplete, onError and onFailure are empty, so a failed load leaves the
                // previously shown data in place.
                override fun onComplete() {

                }

                override fun onError(msg: String?) {

                }

                override fun onFailure(code: Int, msg: String?) {

                }

            })
    }

    private fun showPopup(v: View, p: Int) {
        // p is used directly as an index into the selected category's goods.
        val listData = categoryList[currentPosition].goodsList;
        val orderProductBean = listData[p]

        //判断是否可以预估
        if (!ProductPresenterImpl.getInstance().isCanAddTemporaryStock(orderProductBean)) {
            ToastUtil.showToast(R.string.product_cannot_stock_for_car)
            return
        }
        if (orderProductBean.isSku) {
            if (skusSelloutPop == null) {
                skusSelloutPop = FoodSkuStockPop(requireContext())
                // isSellout true stores stock as temporary stock for that sku; false closes the
                // temporary stock for it.
                skusSelloutPop?.onActionListener = FoodSkuStockPop.OnSellOutListener { isSellout, stock, orderProductBean, skuBean ->
                    if (isSellout) {
                        ProductPresenterImpl.getInstance()
                            .setTemporaryStock(BigDecimal.valueOf(stock), orderProductBean, skuBean.skuId)
                    } else {
                        ProductPresenterImpl.getInstance()
                            .closeTemporaryStock(orderProductBean, skuBean.skuId)
                    }
                    // Redraws so the rows reflect the changed stock; the same applies to both
                    // callbacks of the plain popup.
                    mDetailsAdapter.notifyDataSetChanged()
                }
            }
            // Set before every show because the popup instance is reused across products.
            skusSelloutPop?.orderProductBean = orderProductBean
            XPopupExt.show(skusSelloutPop)
        } else {
            // Plain products get a new popup anchored to the tapped view. Their sku id comes from
            // OrderProductExt.foodsSkuId.
            val pop = ProductSnapStockPop(context)
            pop.setOnCompleteListener(object : ProductSnapStockPop.OnCompleteListener {
                override fun onCancel(orderProductBean: OrderProductBean<*>) {
                    ProductPresenterImpl.getInstance().closeTemporaryStock(
                        orderProductBean,
                        OrderProductExt.foodsSkuId(orderProductBean)
                    )
                    mDetailsAdapter.notifyDataSetChanged()
                }

                override fun onComplete(snapStock: BigDecimal, orderProductBean: OrderProductBean<*>) {
                    ProductPresenterImpl.getInstance().setTemporaryStock(
                        snapStock, orderProductBean, OrderProductExt.foodsSkuId(
                            orderProductBean
                        )
                    )
                    mDetailsAdapter.notifyDataSetChanged()
                }
            })
            pop.setOrderProductBean(listData[p])
            pop.showPopupWindow(v)
        }
    }

    override fun onClick(v: View?) {
        // layout_back leaves the fragment; the manager button tries to launch the other app with a
        // different flag than the dialog uses.
        when (v?.id) {
            R.id.layout_back -> pop()
            R.id.btn_product_manager-> {
                // Any exception thrown while launching is caught and printed instead of
                // propagating.
                try {
                    val isInstalled =
                        InstallApkUtils.startOthersApp(
                            context, "com.sunmi.goodsmanage", 0
                        )
                    if (!isInstalled) {
                        context?.let {
                            it.getString(R.string.not_find_app_text)?.let {
                                ToastUtil.showToast(
                                    it
                                )
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }            }
        }
    }

}
