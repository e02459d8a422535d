/*
 * Shows a grid of special-requirement items next to a category list and keeps the two lists in
 * step. initData fills both adapters from the manager. Scrolling the grid maps the first visible
 * item to its category, which is then highlighted and scrolled into view. Tapping a category
 * scrolls the grid to that category's first entry. Item taps, keypad prices and custom attributes
 * are passed out through nullable callback properties the host sets, and settings LiveData decides
 * whether the toolbar or an extra add-new category entry is shown.
 */
package com.evrivex.order.product.ui

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.enginelib.business.bean.enumtype.SpecialActionTypeEnum
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.databinding.FragmentSpecialRequirementBinding
import com.evrivex.order.golobal.SettingModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.product.adapter.SpecialRequirementAdapter
import com.evrivex.order.product.adapter.SpecialRequirementCategoryAdapter
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.mvp.SpecialRequirementCategoryModel
import com.evrivex.order.product.mvp.SpecialRequirementManger
import com.evrivex.order.product.mvp.SpecialRequirementModel
import com.evrivex.order.table.dialog.SpecialModifyPop
import com.evrivex.order.ui.view.Indicator.BottomSpacingDecoration
import com.evrivex.order.utils.ResourcesUtils
import com.orhanobut.logger.Logger

/**
 * @des 特殊要求模块
 */
class SpecialRequirementFragment2 : BaseFragment() {

    /**
     * Set in initBinding and cleared in onDestroyView, so the fragment does not keep destroyed
     * views alive.
     */
    private var _binding: FragmentSpecialRequirementBinding? = null
    /**
     * The !! throws if any member uses the binding before initBinding or after onDestroyView,
     * which is why the scroll handler checks _binding first.
     */
    private val binding get() = _binding!!

    // 正面错位 方案
    var manager = SpecialRequirementManger()

    // 正面错位 方案 adapter
    var adapter = SpecialRequirementAdapter()

    private val categoryAdapter=SpecialRequirementCategoryAdapter()

    /**
     * The currently highlighted category, shared by the scroll handler, the category click handler
     * and initData; its flag is cleared before a new one is set so that only one category stays
     * highlighted.
     */
    private var preSelectedCategory:SpecialRequirementCategoryModel?=null

    // 点单项目事件
    var itemActionBlock: ((model: SpecialRequirementModel, actionType: SpecialActionTypeEnum) -> Unit)? = null

    //键盘输入数量事件
    var itemPriceActionBlock: ((type: Int, price: String) -> Unit)? = null
    /**
     * Receives custom attributes from the toolbar, which initAction wires through, and from the
     * add-new popup via the toolbar.
     */
    var addCustomerAttrBlock: ((attr: AttrEntity) -> Unit)? = null

    var onInputAttrNumberListener: ((number: Int) -> Unit)? = null

    private var actionType: SpecialActionTypeEnum = SpecialActionTypeEnum.NO_ACTION

    private var currentFocusTextView:TextView?=null

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View? {
        _binding = FragmentSpecialRequirementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initPresenter() {}

    override fun getLayoutResource(): Int {
        return R.layout.fragment_special_requirement
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        initLanguageData()
    }

    override fun initView() {
        binding.topContainer.visibility=View.GONE
        // 初始化 RecycleView
        binding.apply {
            // 主RecyclerView初始化 正面错位 方案
            specialRequirementRecycleView.layoutManager = GridLayoutManager(specialRequirementRecycleView.context, 6)
            //在RecyclerView中添加自定义SpacingDecoration
            val spacing = ResourcesUtils.getDimen(R.dimen.front_110px)
            specialRequirementRecycleView.addItemDecoration(BottomSpacingDecoration(spacing))
            specialRequirementRecycleView.adapter = adapter

            // With 6 grid columns, a header (itemType 0) or a null item spans all 6 and starts its
            // own row, while every other item spans 1; for example, a header followed by 8 items
            // takes one full row, then a row of 6 and a row of 2.
            adapter.setSpanSizeLookup { _, i ->
                if (adapter.getItem(i)==null){
                    Logger.d(TAG+"setSpanSizeLookup: ")
                    return@setSpanSizeLookup 6
                }
                val item = adapter.getItem(i)!!
                if (item.itemType == 0) {
                    // header 占满一行
                    6
                } else {
                    // 子项占一格宽度
                    1
                }
            }

            // Taps are ignored on items without an attrEntity and on items whose attrStatus is 3;
            // everything else is forwarded.
            adapter.setOnItemClickListener { _, _, position ->
                val item = adapter.getItem(position)
                if (item?.attrEntity == null) {
                    return@setOnItemClickListener
                }

                if (item.attrStatus == 3) {
                    return@setOnItemClickListener
                }
                // 点击事件
                dealItemAction(item)
            }

            // 设置滚动监听
            specialRequirementRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    onSpecialRequirementPositionChange()
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })

            // Adds a front_10px right and bottom offset to every grid item, on top of the
            // BottomSpacingDecoration added earlier.
            binding.specialRequirementRecycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    outRect.set(0, 0, this@SpecialRequirementFragment2.resources.getDimensionPixelSize(R.dimen.front_10px), this@SpecialRequirementFragment2.resources.getDimensionPixelSize(R.dimen.front_10px))
                }
            })


            //--------------------------------category-------------------------------

            //左边分类的
            specialRequirementCategoryRecycleView.layoutManager=LinearLayoutManager(context)
            specialRequirementCategoryRecycleView.adapter=categoryAdapter

            categoryAdapter.setOnItemClickListener { _, _, position ->
                val item=categoryAdapter.getItem(position) ?: return@setOnItemClickListener

                //添加新的要求
                if (item.name==SpecialRequirementCategoryAdapter.ADD_NEW_ATTR){
                    // The popup's result is tagged with tagType 1 and handed to the toolbar's
                    // callback, which initAction forwards to this fragment's addCustomerAttrBlock.
                    val popHeadPrint= SpecialModifyPop(requireContext()).apply {
                        this.callBack = {
                            it.tagType=1
                            binding.wmsToolbar.addCustomerAttrBlock?.invoke(it)
                        }
                    }
                    XPopupExt.showDefault(popHeadPrint)
                    return@setOnItemClickListener
                }

                // An offset of 0 puts the category's first entry at the top of the grid, not
                // merely somewhere in view.
                val indexInDatasource=manager.getIndexInDatasourceWithCategoryName(item.name)
                val gridLayoutManager = binding.specialRequirementRecycleView.layoutManager as GridLayoutManager
                gridLayoutManager.scrollToPositionWithOffset(indexInDatasource, 0)

                // The scroll triggers onScrolled, which may highlight whatever category the first
                // visible item belongs to, for example near the list end where the grid cannot
                // scroll further; after 100 ms this block forces the tapped category to be the
                // highlighted one.
                binding.specialRequirementRecycleView.postDelayed({
                    preSelectedCategory?.selected = false
                    item.selected = true
                    preSelectedCategory=item
                    categoryAdapter.notifyDataSetChanged()
                }, 100)
            }

        }
    }

    override fun initData() {
        // 正面错位 方案 初始化数据源
        manager.loadData(ProductPresenterImpl.getInstance().allSpecialRequirementData())
        // Both adapters are given the manager's lists, so the category objects whose selected flag
        // is toggled are the same ones the manager returns in lookups.
        adapter.setNewData(manager.allDataSource)
        categoryAdapter.setNewData(manager.allCategoryDataSource)

        //开关不存在“添加新选项”的话，我们加一个额外数据
        if (SettingModel.specialRequirementTopToolbarState.value==false){
            // indexOfFirst returns -1 when the entry is absent, so the add-new entry is appended
            // at most once.
            val containAddNew=categoryAdapter.data.indexOfFirst {
                it.name==SpecialRequirementCategoryAdapter.ADD_NEW_ATTR
            }
            if (containAddNew==-1){
                categoryAdapter.addData(SpecialRequirementCategoryModel(SpecialRequirementCategoryAdapter.ADD_NEW_ATTR))
            }
        }

        // 记录初始选中的分类
        if (categoryAdapter.data.isNotEmpty()){
            // Only the reference is recorded; the entry's selected flag is left as loaded.
            preSelectedCategory=categoryAdapter.data[0]
        }

        //一开始滚到最左边 最上面
        if (adapter.data.isNotEmpty()){
            binding.specialRequirementRecycleView.scrollToPosition(0)
        }

        if (categoryAdapter.data.isNotEmpty()){
            binding.specialRequirementCategoryRecycleView.smoothScrollToPosition(0)
        }

        // 设置初始编辑动作
        actionType = SpecialActionTypeEnum.NO_ACTION
        // Item taps read their action type from the toolbar in dealItemAction, not from the
        // actionType field set just above.
        binding.wmsToolbar.showEditAction(true)


        //设置 toolbar可不可见，本页的键盘可不可见
        SettingModel.specialRequirementTopToolbarState.observe(this) {
            // When the toolbar is shown, the add-new category entry is removed, because the
            // toolbar offers its own way to add attributes. When it is hidden, the entry is added
            // if absent. This mirrors the one-off check above, so the entry follows every later
            // change of the setting.
            binding.wmsToolbar.isVisible=it

            //不需要Toolbar的时候，得加一个我们给单个attr加的“添加新选项”，要不没有地方加单个加的attr
            if (it){
                val containAddNew=categoryAdapter.data.indexOfFirst {
                    it.name==SpecialRequirementCategoryAdapter.ADD_NEW_ATTR
                }
                if (containAddNew!=-1){
                    categoryAdapter.remove(containAddNew)
                }
            }else{
                val containAddNew=categoryAdapter.data.indexOfFirst {
                    it.name==SpecialRequirementCategoryAdapter.ADD_NEW_ATTR
                }
                if (containAddNew==-1){
                    categoryAdapter.addData(SpecialRequirementCategoryModel(SpecialRequirementCategoryAdapter.ADD_NEW_ATTR))
                }
            }
        }
        SettingModel.specialRequirementBottomKeyboardState.observe(this) {
            binding.apply {
                // The bottom keypad's number input is switched on or off by the keyboard setting.
                wnbInput.setEnableInputNumber( it)
            }
        }
    }

    /**
     * Called from onSupportVisible, so these texts are reapplied each time the fragment becomes
     * visible.
     */
    private fun initLanguageData() {
        binding.apply {
            textViewFoodName.setText(R.string.special_requirement_mark)
            tvHeadPrintModify.setText(R.string.head_print_goods_modify)
            wmsToolbar.apply {
                setLanguageData()
            }
        }
    }

    override fun initAction() {
        binding.apply {
            // Keypad price input is passed straight to itemPriceActionBlock via
            // dealItemActionPrice.
            wnbInput.itemPriceActionBlock = { type, price ->
                dealItemActionPrice(type, price)
            }
            wmsToolbar.apply {
                addCustomerAttrBlock = {
                    this@SpecialRequirementFragment2.addCustomerAttrBlock?.invoke(it)
                }
            }
        }
    }

    /**
     * Redraws both lists, for example after a host has changed the shared item or category models.
     */
    fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
        categoryAdapter.notifyDataSetChanged()
    }

    // 点单项目
    private fun dealItemAction(model: SpecialRequirementModel) {
        // Does nothing when no host has set itemActionBlock.
        itemActionBlock?.invoke(model, binding.wmsToolbar.actionType)
    }

    // 点单项目
    private fun dealItemActionPrice(type: Int, price: String) {
        itemPriceActionBlock?.invoke(type, price)
    }

    // 正面错位 切换分类选中效果 //
    private fun onSpecialRequirementPositionChange() {
        // Scroll callbacks can still arrive when the view binding is already gone, so the method
        // returns without touching it.
        if (_binding==null){
            return
        }

        val layoutManager = binding.specialRequirementRecycleView.layoutManager as GridLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        val newSelectedData = manager.getCategoryDataOfItemIndex(firstVisibleItem)
        // Returning on an unchanged category means the category list is redrawn only when the
        // scroll crosses into a different category.
        if (newSelectedData == null || newSelectedData == preSelectedCategory) {
            return
        }
        //切换分类选中效果
        //让原来选中的取消选中
        preSelectedCategory?.selected = false
        //当前选中的被选中
        newSelectedData.selected = true
        preSelectedCategory = newSelectedData
        categoryAdapter.notifyDataSetChanged()

        //一级分类列表特定位置自动滚动到可见区域
        val indexOfCategory = manager.getIndexOfCategory(newSelectedData)
        // When the manager gives no index for the category, the highlight still changes but the
        // category list is not scrolled.
        indexOfCategory?.let {
            binding.specialRequirementCategoryRecycleView.smoothScrollToPosition(it)
        }
    }
}
