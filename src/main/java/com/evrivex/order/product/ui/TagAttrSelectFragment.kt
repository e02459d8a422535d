/*
 * Shows a grid of product attributes grouped under category headers, with a category list beside
 * it that tracks and drives the grid's scroll position. The attribute and category data live in
 * the order presenter's shared SKU manager: the load methods fill the manager, then rebind both
 * adapters to its lists. Per-attribute and per-category counts come from foodModifySpecialManger
 * through adapter callbacks. Taps go out through callBack with the toolbar's action type, and
 * keypad input goes out through onInputAttrNumberListener. Long presses pass a permission check
 * and then open a popup that sends a stock status change and refreshes the item on success.
 */
package com.evrivex.order.product.ui

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.TagEntity
import com.evrivex.enginelib.business.bean.enumtype.SpecialActionTypeEnum
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.ext.addVerticalDivider
import com.evrivex.order.databinding.FragmentTagAttrSelectBinding
import com.evrivex.order.golobal.SettingModel
import com.evrivex.order.order.adapter.OrderFoodAttrCategoryAdapter2
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.viewmodel.ProductAttrCategoryModel
import com.evrivex.order.order.viewmodel.ProductAttrModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.product.adapter.TagAttrSelectAttrAdapter
import com.evrivex.order.product.mvp.FoodModifySpecialRequirementOfFoodInfoManger
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.pop.FoodSkuAttrStockPop
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.view.Indicator.BottomSpacingDecoration
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil

class TagAttrSelectFragment : BaseFragment(){

    var attrAdapter = TagAttrSelectAttrAdapter()

    var attrSelloutPop : FoodSkuAttrStockPop? = null

    /**
     * Created in initPresenter on the main looper; until then it is null and the success handler
     * in popupSellOut skips the UI update.
     */
    var handler : Handler?=null
    /**
     * 单品属性分类
     */
    private val attrCategoryAdapter = OrderFoodAttrCategoryAdapter2()

    private var _binding: FragmentTagAttrSelectBinding? = null
    /**
     * Throws if read before initBinding or after onDestroyView, so view access must stay within
     * the view's lifetime.
     */
    private val binding get() = _binding!!

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentTagAttrSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    var callBack : ((ProductAttrModel, SpecialActionTypeEnum)->Unit)? = null

    var onInputAttrNumberListener : ((number : Int)->Unit)? = null

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initPresenter() {
        handler = Handler(Looper.getMainLooper())
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        binding.wmsToolbar.setLanguageData()
    }

    override fun initView() {

        binding.tagAttrRecycleView.run {
            // Five spans per row, which the span lookup below relies on.
            val pLayoutManager = GridLayoutManager(context, 5)

            layoutManager = pLayoutManager

            addItemDecoration(
                BottomSpacingDecoration(
                    ResourcesUtils.getDimen(R.dimen.front_125px)
                ))
            adapter = attrAdapter

            addOnScrollListener(object :RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    onSpecialRequirementPositionChange()
                }

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })

            // Positions outside the data range also fill a whole row. Example: a header at
            // position 0 takes all 5 spans, then attributes at positions 1 to 5 fit one per span
            // on the next row.
            attrAdapter.setSpanSizeLookup { gridLayoutManager: GridLayoutManager, position: Int ->
                // 类型为 0 或为空的项占满一行
                if (position in 0 until attrAdapter.data.size){
                    when (attrAdapter.getItem(position)?.itemType) {
                        null, 0 -> 5
                        else -> 1
                    }
                }else{
                    5
                }

            }
        }

        binding.tagAttrCategoryRecycleView.run {
            addVerticalDivider(requireContext() , R.dimen.front_2px)
            layoutManager = LinearLayoutManager(this@TagAttrSelectFragment.context)
            adapter = attrCategoryAdapter
        }
    }

    override fun initData() {
        binding.wmsToolbar.showEditAction(false)

        SettingModel.modifierTopToolbarState.observe(this) {
            binding.wmsToolbar.visibility =
                if (it) View.VISIBLE else View.GONE
        }

        SettingModel.modifierBottomKeyboardState.observe(this) {
            binding.wnbInput.setEnableInputNumber(it)
        }
    }

    override fun initAction() {
        // The cast assumes every grid item is a ProductAttrModel; header items have no attrEntity
        // and are ignored by the check below.
        attrAdapter.setOnItemClickListener { _, _, position ->
            val attrModel = (attrAdapter.data[position] as ProductAttrModel)
            if (attrModel.attrEntity == null)
                return@setOnItemClickListener

            // Status 3 is the sold-out value that popupSellOut writes, so sold-out attributes
            // cannot be picked.
            if (attrModel.attrStatus.toInt() == 3)
                return@setOnItemClickListener

            // Clears any pending keypad number first, then reports the pick together with the
            // toolbar's current action type. It then marks the new selection and refreshes both
            // adapters so counts and highlights are redrawn.
            clearNumber()
            callBack?.invoke(attrModel , binding.wmsToolbar.getActionType())
            attrAdapter.selectIndex = position
            attrAdapter.notifyDataSetChanged()
            attrCategoryAdapter.notifyDataSetChanged()
        }
        // Copies the listener's current value, so subOrAddListener must be set before initAction
        // runs; assigning it later does not reach the adapter.
        attrAdapter.subOrAddListener = subOrAddListener
        attrAdapter.setOnItemLongClickListener { _, _, position -> //沽清或者切换有货
            val tgoodsAttrBean: ProductAttrModel? = attrAdapter.getItem(position)
            if (tgoodsAttrBean?.attrEntity == null) return@setOnItemLongClickListener true

            // The sell-out popup opens only from the block passed to the ModifyInventory grant
            // dialog. Returning true consumes the long press so no click follows.
            GrantDialog.Builder.newInstance(context , UserPermissionEnum.ModifyInventory).show {
                popupSellOut(tgoodsAttrBean, position)
            }
            true
        }

        // Jumps the grid so the category's first item sits at the top, using the index the shared
        // SKU manager gives for the category name.
        attrCategoryAdapter.setOnItemClickListener {position , it ->

            val indexInDatasourceWithCategoryName =
                OrderPresenterImpl.getInstance().orderSelectProductSkuManger.getIndexInDatasourceWithCategoryName(
                    it.name
                )

            (binding.tagAttrRecycleView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(
                indexInDatasourceWithCategoryName ,
                0
            )

            // The jump fires onScrolled, which may select a category from the first visible item;
            // applying the tapped category 100 ms later lets the tap win.
            binding.tagAttrCategoryRecycleView.postDelayed({
                preSelectedCategory?.selected = false
                it.selected = true
                preSelectedCategory = it
                attrCategoryAdapter.notifyDataSetChanged()
            } , 100)

        }
        // These lambdas read foodModifySpecialManger on each call, so replacing that property
        // later still feeds the adapters the new manager's counts.
        attrAdapter.attrNumberCallBack = {
            foodModifySpecialManger.getAttrNumber(it)
        }

        attrAdapter.numberCallBack = {
            foodModifySpecialManger.getAttrCategoryNumber(it)
        }

        attrAdapter.attrCategoryHasMatchCallBack = {
            foodModifySpecialManger.checkAttrCategoryHasMatch(it)
        }

        attrCategoryAdapter.numberCallBack = {
            foodModifySpecialManger.getAttrCategoryNumber(it)
        }

        attrCategoryAdapter.attrCategoryHasMatchCallBack = {
            foodModifySpecialManger.checkAttrCategoryHasMatch(it)
        }

        binding.wnbInput.run {
            onNumberChangeListener = {
                onInputAttrNumberListener?.invoke(it)
            }
        }

        // Unlike subOrAddListener, this forwards through a lambda, so addCustomerAttrBlock can be
        // assigned at any time.
        binding.wmsToolbar.addCustomerAttrBlock = {
            addCustomerAttrBlock?.invoke(it)
        }
    }

    var subOrAddListener: ((Boolean , ProductAttrModel) -> Unit)? = null

    var addCustomerAttrBlock: ((AttrEntity) -> Unit)? = null

    var foodModifySpecialManger = FoodModifySpecialRequirementOfFoodInfoManger()

    /**
     * Shared by tap and scroll selection so that exactly one category keeps selected set to true.
     */
    private var preSelectedCategory : ProductAttrCategoryModel? = null
    /**
     * Keeps the category list in sync with the grid while scrolling.
     */
    private fun onSpecialRequirementPositionChange(){

        // onDestroyView clears _binding, so a scroll event after that must not touch the views.
        if (_binding == null)
            return
        val firstVisibleItemPosition = (binding.tagAttrRecycleView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()

        // Returns if the manager maps the first visible position to no category.
        val productRequirementCategoryModel =
            OrderPresenterImpl.getInstance().orderSelectProductSkuManger.getCategoryDataOfItemIndex(firstVisibleItemPosition)
                ?: return

        // Skips the refresh while the first visible item stays in the same category, which covers
        // most scroll events.
        if(productRequirementCategoryModel == preSelectedCategory){
            return
        }

        preSelectedCategory?.selected = false
        productRequirementCategoryModel.selected = true
        preSelectedCategory = productRequirementCategoryModel
        attrCategoryAdapter.notifyDataSetChanged()

        val indexOfCategory =
            OrderPresenterImpl.getInstance().orderSelectProductSkuManger.getIndexOfCategory(
                productRequirementCategoryModel
            )

        // Brings the new category into view in the side list; a null index leaves the list where
        // it is.
        indexOfCategory?.run {
            binding.tagAttrCategoryRecycleView.smoothScrollToPosition(this)
        }
    }

    /**
     * A null list leaves the current data shown. Otherwise the manager is reloaded and both
     * adapters rebind to its full item and category lists.
     */
    fun loadFoodAttrData(tagEntityList: List<TagEntity>?) {

        if (tagEntityList == null)
            return

        OrderPresenterImpl
            .getInstance()
            .orderSelectProductSkuManger
            .loadAttrData(tagEntityList)

        attrAdapter.setNewData(OrderPresenterImpl.getInstance().orderSelectProductSkuManger.allDataSource)


        attrCategoryAdapter.updateData(OrderPresenterImpl.getInstance().orderSelectProductSkuManger.allCategoryDataSource)

    }

    /**
     * Passes the already chosen attributes to the shared manager, then rebinds both adapters to
     * the manager's lists so the selection state is shown. A null list changes nothing.
     */
    fun loadHasSelectAttrData(hasSelectAttrList: List<AttrEntity>?){
        if (hasSelectAttrList == null)
            return

        OrderPresenterImpl
            .getInstance()
            .orderSelectProductSkuManger
            .setAttrData(hasSelectAttrList)

        attrAdapter.setNewData(OrderPresenterImpl.getInstance().orderSelectProductSkuManger.allDataSource)


        attrCategoryAdapter.updateData(OrderPresenterImpl.getInstance().orderSelectProductSkuManger.allCategoryDataSource)
    }


    fun notifyDataSetChanged(){
        attrAdapter.notifyDataSetChanged()
        attrCategoryAdapter.notifyDataSetChanged()
    }


    /**
     * 沽清方法
     */
    private fun popupSellOut(attrBean: ProductAttrModel, indexWithAttr: Int) {
        if (attrSelloutPop == null) {
            attrSelloutPop = FoodSkuAttrStockPop(requireContext())

            attrSelloutPop?.onActionListener = object : FoodSkuAttrStockPop.OnSellOutListener {
                override fun onSellOut(isSellout: Boolean, attrBean: ProductAttrModel, indexWithAttr: Int) {

                    // 3：沽清，1：有货
                    val attrStatus : Int = if (isSellout) 3 else 1
                    // Status 3 or 1 is sent for the attribute's attrId. The local model changes
                    // only after the server reports success.
                    ProductPresenterImpl.getInstance().setTemporaryGoodsAttrSock("0" , attrStatus.toString() , attrBean.attrId , object :
                        BaseModel.Callback<ResponseProtocol<*>> {
                        override fun onFailure(code: Int, msg: String) {
                            ToastUtil.showToast(msg)
                        }

                        override fun onSuccess(data: ResponseProtocol<*>) {
                            // Posts to the main looper, so the model update and item refresh run
                            // on the main thread whatever thread delivers the callback.
                            handler?.post {
                                attrBean.attrStatus = attrStatus
                                attrAdapter.notifyItemChanged(indexWithAttr)
                            }
                        }

                        override fun onComplete() {

                        }

                        override fun onError(msg: String) {
                            ToastUtil.showToast(msg)
                        }
                    })
                }

            }
        }

        attrSelloutPop?.attrBean = attrBean
        attrSelloutPop?.attrForIndex = indexWithAttr

        // Registered through addBaseShowView after showing it.
        XPopupExt.show(attrSelloutPop)
        addBaseShowView(attrSelloutPop)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // A typed number does not survive the fragment being hidden.
        clearNumber()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_tag_attr_select
    }

    fun clearNumber() {
        binding?.wnbInput?.clearNumber()
    }
}
