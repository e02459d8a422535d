/*
 * Shows the modifier categories and attributes of one order line as two paged six-column grids,
 * and turns taps, plus/minus presses and keypad input into AttrOperationType values handed to
 * attrOperationBlock, which the caller supplies. update() is the entry point: it stores the
 * OrderListBean, picks which category to show, keeps the auto-advance baseline in
 * categoryAdapter.enterInitNumber and rebinds both adapters. The adapters' count and match
 * callbacks read orderListBean lazily, so they report 0 or false until update has run. layoutState
 * switches between full-screen and half-screen modes. A long press, after a permission dialog,
 * opens a reusable popup that changes an attribute's stock status through the presenter.
 */
package com.evrivex.order.product.ui

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.TagEntity
import com.evrivex.enginelib.business.bean.enumtype.SpecialActionTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.isActionTypeFree
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.enginelib.util.DeepCloneUtils.deepClone
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt.Modifier.checkCategoryHasMatch
import com.evrivex.order.bean.order.OrderListBeanExt.Modifier.getAttrCategoryNumber
import com.evrivex.order.bean.order.OrderListBeanExt.Modifier.getAttrNumber
import com.evrivex.order.bean.order.OrderListBeanExt.Modifier.updateModels
import com.evrivex.order.databinding.LayoutSelectModifierAttrBinding
import com.evrivex.order.event.SpecialRequirementEvent
import com.evrivex.order.golobal.SettingModel
import com.evrivex.order.manager.grants.GrantManager
import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthParam
import com.evrivex.order.order.adapter.ModifierAttrCategoryAdapter
import com.evrivex.order.order.adapter.ModifierAttrItemAdapter
import com.evrivex.order.order.viewmodel.ProductAttrModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.product.mvp.AttrOperationType
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.pop.FoodSkuAttrStockPop
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.ToastUtil
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class SelectModifierAttrFragment : BaseFragment() {
    /**
     * Nulled in onDestroyView, so every view access goes through binding?. and quietly does
     * nothing once the view is gone.
     */
    private var _binding: LayoutSelectModifierAttrBinding? = null
    private val binding get() = _binding

    /*Fragment*/

    override fun getLayoutResource(): Int = 0

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        _binding = LayoutSelectModifierAttrBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initPresenter() {
        // Paired with the unregister in onDestroyView; autoNextCategory posts on this same
        // activity-scoped bus.
        EventBusActivityScope.getDefault(_mActivity).register(this)
    }

    override fun initView() {
        val spacing = resources.getDimensionPixelSize(R.dimen.front_10px)
        binding?.rvCategory?.apply {
            layoutManager = GridLayoutManager(context, 6)
            adapter = categoryAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // 6 列等宽网格，列间距均分到每一项的左右
                    val column = parent.getChildAdapterPosition(view) % 6
                    // The right inset of column c plus the left inset of column c+1 always equals
                    // spacing, and the outer edges get 0. Example with spacing 10: column 0 gives
                    // left 0 and right 9, and column 5 gives left 8 and right 0 (integer
                    // division).
                    outRect.left = column * spacing / 6
                    outRect.right = spacing - (column + 1) * spacing / 6
                    outRect.bottom = spacing
                }
            })
            // Deferred until after layout so width is measured. (width - 5 gaps) / 6 matches one
            // grid cell, e.g. width 610 and spacing 10 give 93 px.
            post {
                //这里理论上要获取viewHolder的宽度
                val rvWidth = width
                binding?.llCategoryPaging?.apply {
                    layoutParams.width = (rvWidth - spacing * 5) / 6
                    layoutParams = layoutParams
                }
            }
        }
        binding?.rvAttrs?.apply {
            layoutManager = GridLayoutManager(context, 6)
            adapter = attrAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // 6 列等宽网格，列间距均分到每一项的左右
                    val column = parent.getChildAdapterPosition(view) % 6
                    outRect.left = column * spacing / 6
                    outRect.right = spacing - (column + 1) * spacing / 6
                    outRect.bottom = spacing
                }
            })
            // Unlike the category grid, this waits for a layout pass. It rewrites the width only
            // while the paging view's layout width is already positive and then unregisters
            // itself. Otherwise it stays registered and checks again on each later layout change.
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    //这里理论上要获取viewHolder的宽度
                    val self = this
                    // Needed because a bare this inside the anonymous listener refers to the
                    // listener, not the RecyclerView.
                    val recyclerView = this@apply
                    binding?.llAttrPaging?.apply {
                        if (layoutParams.width > 0) {
                            recyclerView.removeOnLayoutChangeListener(self)
                            layoutParams.width = (right - left - spacing * 5) / 6
                            layoutParams = layoutParams
                        }
                    }
                }
            })
        }
        // A layoutState set before the view existed reached only the adapters, because binding was
        // null. This call reapplies it to the views.
        updateLayoutMode()
    }

    override fun initAction() {
        super.initAction()
        binding?.ivCategoryPrev?.let { v ->
            v.setOnClickListener {
                categoryAdapter.prevPage()
            }
        }
        binding?.ivCategoryNext?.let { v ->
            v.setOnClickListener {
                categoryAdapter.nextPage()
            }
        }
        // Example: totalPage 3 and currentPage 0 show the bar, disable prev at alpha 0.5 and
        // enable next. A single page hides the bar entirely.
        categoryAdapter.onPageChanged = { totalPage, currentPage ->
            binding?.llCategoryPaging?.visibility = if (totalPage > 1) View.VISIBLE else View.GONE
            binding?.ivCategoryPrev?.isEnabled = currentPage > 0
            binding?.ivCategoryPrev?.alpha = if (binding?.ivCategoryPrev?.isEnabled == true) 1.0f else 0.5f
            binding?.ivCategoryNext?.isEnabled = currentPage < totalPage - 1
            binding?.ivCategoryNext?.alpha = if (binding?.ivCategoryNext?.isEnabled == true) 1.0f else 0.5f
        }
        binding?.ivAttrPrev?.let { v ->
            v.setOnClickListener {
                attrAdapter.prevPage()
            }
        }
        binding?.ivAttrNext?.let { v ->
            v.setOnClickListener {
                attrAdapter.nextPage()
            }
        }
        attrAdapter.onPageChanged = { totalPage, currentPage ->
            binding?.llAttrPaging?.visibility = if (totalPage > 1) View.VISIBLE else View.GONE
            binding?.ivAttrPrev?.isEnabled = currentPage > 0
            binding?.ivAttrPrev?.alpha = if (binding?.ivAttrPrev?.isEnabled == true) 1.0f else 0.5f
            binding?.ivAttrNext?.isEnabled = currentPage < totalPage - 1
            binding?.ivAttrNext?.alpha = if (binding?.ivAttrNext?.isEnabled == true) 1.0f else 0.5f
        }
        // Counts come from the current orderListBean when a cell binds, so they stay correct only
        // if the adapter is refreshed after the bean changes.
        categoryAdapter.numberCallBack = {
            orderListBean?.getAttrCategoryNumber(it.tagEntity) ?: 0
        }
        categoryAdapter.categoryHasMatchCallBack = {
            orderListBean?.checkCategoryHasMatch(it.tagEntity) ?: false
        }
        categoryAdapter.setOnItemClickListener { _, model ->
            selectTag(model.tagEntity, false, true)
        }
        attrAdapter.numberCallBack = {
            orderListBean?.getAttrCategoryNumber(it.tagEntity) ?: 0
        }
        attrAdapter.attrNumberCallBack = {
            orderListBean?.getAttrNumber(it.attrEntity) ?: 0
        }
        attrAdapter.tagHasMatchedBlock = {
            orderListBean?.checkCategoryHasMatch(it.tagEntity) ?: false
        }
        // attrStatus 3 is the value onSellOut stores for a sold-out item, so sold-out items ignore
        // taps. The keypad is cleared before the insert. The highlighted index moves only when
        // dealAddAttr accepted the item.
        attrAdapter.setOnItemClickListener { adapter, view, position ->
            val item = attrAdapter.data[position]
            if(item.attrEntity == null) return@setOnItemClickListener
            if(item.attrStatus == 3) return@setOnItemClickListener
            clearNumber()
            if(!dealAddAttr(item)) return@setOnItemClickListener
            attrAdapter.selectIndex = position
        }
        // Returns true so the long press is consumed. The sell-out popup opens only from the
        // GrantDialog callback for the ModifyInventory permission.
        attrAdapter.setOnItemLongClickListener { adapter, view, position ->
            val item = attrAdapter.getItem(position)
            if (item?.attrEntity == null) return@setOnItemLongClickListener true
            GrantDialog.Builder.newInstance(context, UserPermissionEnum.ModifyInventory).show {
                popupSellOut(item, position)
            }
            return@setOnItemLongClickListener true
        }
        // Targets the currently selected entity if it has the same attrId, and otherwise the last
        // typeList entry with that attrId. With no match nothing is sent. Example: num 2 and minus
        // send ChangeNum with 1. The result can reach 0 or below; the receiver decides what that
        // means.
        attrAdapter.subOrAddListener = setSubOrAddListener@{ isAdd, item ->
            val orderListBean = orderListBean ?: return@setSubOrAddListener
            var entity = orderListBean.selectedAttrEntity()
            if (entity == null || entity.attrId != item.attrEntity?.attrId) {
                entity = orderListBean.typeList.lastOrNull { it.attrId == item.attrEntity?.attrId }
                    ?: return@setSubOrAddListener
            }
            var number = entity.num.toInt()
            if (isAdd) number += 1 else number -= 1
            attrOperationBlock?.invoke(
                AttrOperationType.ChangeNum(
                    orderListBean, entity, number
                )
            )
        }
        // Keypad input carries no entity, so whoever handles ChangeNum picks which line it applies
        // to.
        binding?.wnbInput?.onNumberChangeListener = { number ->
            dealAttrNum(num = number)
        }
    }

    override fun initData() {
        binding?.wmsToolbar?.showEditAction(false)
        // Observed with this fragment as lifecycle owner, so updates stop with its lifecycle.
        SettingModel.modifierTopToolbarState.observe(this) {
            binding?.wmsToolbar?.visibility = if (it) View.VISIBLE else View.GONE
        }
        SettingModel.modifierBottomKeyboardState.observe(this) {
            binding?.wnbInput?.setEnableInputNumber(it)
        }
    }

    override fun updateViewsWithNewLanguage() {
        super.updateViewsWithNewLanguage()
        binding?.wmsToolbar?.setLanguageData()
        categoryAdapter.refresh()
        attrAdapter.refresh()
        // Dropping the popup makes the next long press build a new one under the new language.
        attrSelloutPop = null
    }

    override fun onSupportInvisible() {
        // Stops a half-typed keypad number from surviving while the fragment is hidden.
        clearNumber()
        super.onSupportInvisible()
    }

    override fun onDestroyView() {
        _binding = null
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        super.onDestroyView()
    }

    /*Data & Method*/

    private val categoryAdapter = ModifierAttrCategoryAdapter()
    internal val attrAdapter = ModifierAttrItemAdapter()
    /**
     * Only R.id.fullScreen and R.id.halfScreen change anything. Assigning the current value again
     * is ignored.
     */
    var layoutState: Int = 0
        set(value) {
            if(field == value) return
            field = value
            updateLayoutMode()
        }

    private fun updateLayoutMode() {
        when (layoutState) {
            R.id.fullScreen -> showFullScreen()
            R.id.halfScreen -> showHalfScreen()
        }
    }

    /**
     * Full screen shows the keypad, shows the toolbar only if its setting is on, and turns
     * attribute paging off.
     */
    private fun showFullScreen() {
        binding?.wmsToolbar?.visibility =
            if (SettingModel.modifierTopToolbarState.value == true) View.VISIBLE else View.GONE
        binding?.wnbInput?.visibility = View.VISIBLE
        attrAdapter.disablePaging()
    }

    /**
     * Half screen hides the toolbar and keypad, resets the toolbar and pages the attribute grid
     * instead.
     */
    private fun showHalfScreen() {
        binding?.wmsToolbar?.visibility = View.GONE
        binding?.wnbInput?.visibility = View.GONE
        binding?.wmsToolbar?.reset()
        attrAdapter.enablePaging()
    }

    /**
     * Advances only when the category was entered below its maxNum and has just reached it
     * exactly. Example: maxNum 2, enterInitNumber 0, count 2 selects the first category whose
     * count is 0. A maxNum of 0 never advances, because enterInitNumber < 0 is never true.
     */
    private fun autoNextCategory() {
        val tagEntity = categoryAdapter.selectedEntity
        val number: Int = orderListBean?.getAttrCategoryNumber(tagEntity) ?: 0
        if (categoryAdapter.enterInitNumber < (categoryAdapter.selectedEntity?.maxNum
                ?: 0) && number == (categoryAdapter.selectedEntity?.maxNum ?: 0)
        ) {
            val nextCategoryModel = categoryAdapter.items.firstOrNull {
                orderListBean?.getAttrCategoryNumber(it.tagEntity) == 0
            }
            if (nextCategoryModel != null) {
                // isFromClick false keeps the baseline unchanged. The category just filled cannot
                // be chosen here, because its count equals a positive maxNum.
                selectTag(nextCategoryModel.tagEntity, true, false)
            }
            //所有分类都设置了最大数量，并且都已选满
            val hasMaxNumModel = categoryAdapter.items.all {
                (it.tagEntity?.maxNum ?: 0) > 0
            }
            val isAllFinish = categoryAdapter.items.all {
                orderListBean?.getAttrCategoryNumber(it.tagEntity) == it.tagEntity?.maxNum
            }
            // The hide event is posted only when every category has a positive maxNum and each
            // count equals it.
            if (hasMaxNumModel && isAllFinish) {
                EventBusActivityScope.getDefault(_mActivity)
                    .post(SpecialRequirementEvent.SpecialRequirementHideEvent)
            }
        }
    }

    private fun selectTag(tagEntity: TagEntity?, isRefresh: Boolean, isFromClick: Boolean) {
        if(isFromClick) {
            // Recorded before the same-tag check, so clicking the already selected category still
            // refreshes the auto-advance baseline.
            categoryAdapter.enterInitNumber = orderListBean?.getAttrCategoryNumber(tagEntity) ?: 0
        }
        // Reselecting the current tag leaves the adapters and the mismatch highlight untouched.
        if (categoryAdapter.selectedEntity == tagEntity){
            return
        }
        categoryAdapter.selectEntity(tagEntity, isRefresh)
        attrAdapter.selectCategory(tagEntity)
        attrAdapter.highlightUnmatch = null
    }

    fun update(
        orderListBean: OrderListBean,
        attrEntity: AttrEntity? = null
    ) {
        val flagModShow = orderListBean.flagModShown
        // Treated as a fresh open when lastFlagModShown is null or differs from the bean's
        // flagModShown. This class reads lastFlagModShown but never writes it.
        val isLongClick = lastFlagModShown == null || flagModShow != lastFlagModShown!!
        // A different attrEntity itemId also counts as a mismatch, which clears the keypad at the
        // end of update.
        val attrMismatch = isLongClick || attrEntity?.itemId != this.attrEntity?.itemId
        this.orderListBean = orderListBean
        this.attrEntity = attrEntity
        // A flagModShown of 0 means the models are rebuilt before anything is read from them.
        if (orderListBean.flagModShown == 0L) {
            orderListBean.updateModels()
        }
        if (!orderListBean.hasModifier()) {
            clearNumber()
            return
        }
        // The unmatched tag is consumed: it is read and reset to null, so its toast and highlight
        // appear for this update only.
        val tagEntity = orderListBean.flagUnmatchTag.also {
            orderListBean.flagUnmatchTag = null
        }
        if (tagEntity != null) {
            ToastUtil.showToast("${getString(R.string.please_check)} ${tagEntity.name} ${getString(R.string.match)}")
        }
        categoryAdapter.bindData(orderListBean.modCategoryModels)
        // Priority: the unmatched tag first, then the previous selection unless this is a fresh
        // open.
        var selectedTag: TagEntity? = if (tagEntity == null) {
            if (isLongClick) null
            else categoryAdapter.selectedEntity
        } else {
            tagEntity
        }
        val selectAttrEntity = orderListBean.selectedAttrEntity()
        // Resolves to the instance in the freshly bound items, by tagId, or with no tag by the
        // category whose attrList holds the selected attribute's attrId. No hit yields null.
        if (selectedTag != null || selectAttrEntity?.isModifier() == true) {
            val currentTag = selectedTag
            selectedTag = categoryAdapter.items.find {
                when (currentTag) {
                    null -> {
                        it.tagEntity?.attrList?.any {
                            it.attrId == selectAttrEntity?.attrId
                        } == true
                    }

                    else -> {
                        it.tagEntity?.tagId == currentTag.tagId
                    }
                }
            }?.tagEntity
        }
        // Falls back to the first category. With no categories the selection stays null.
        selectedTag = selectedTag ?: categoryAdapter.items.getOrNull(0)?.tagEntity
        // The baseline is recorded through selectTag only when no attrEntity was passed in.
        selectTag(selectedTag, true, attrEntity == null)
        // A fresh open only sets the baseline, so opening an already full category does not jump
        // away from it.
        if(!isLongClick) {
            autoNextCategory()
        } else {
            categoryAdapter.enterInitNumber = orderListBean.getAttrCategoryNumber(selectedTag)
        }
        if(isLongClick) {
            attrAdapter.highlightUnmatch = null
        } else {
            // The unmatched tag stays highlighted only if it actually became the selected
            // category.
            if (tagEntity != null) {
                attrAdapter.highlightUnmatch = if(categoryAdapter.selectedEntity == tagEntity) {
                    tagEntity
                } else {
                    null
                }
            } else {
                // An existing highlight is cleared as soon as its category has a match.
                if(attrAdapter.highlightUnmatch != null &&
                    orderListBean.checkCategoryHasMatch(attrAdapter.highlightUnmatch)) {
                    attrAdapter.highlightUnmatch = null
                }
            }
        }
        // A fresh open drops the highlighted attribute cell.
        if(isLongClick) attrAdapter.selectIndex = -1
        if(attrMismatch) clearNumber()
        attrAdapter.bindData(orderListBean.modAttrModels)
    }

    var attrSelloutPop: FoodSkuAttrStockPop? = null

    var orderListBean: OrderListBean? = null
    var attrEntity: AttrEntity? = null
    var attrOperationBlock: ((AttrOperationType) -> Unit)? = null
    var lastFlagModShown: Long? = null


    fun clearNumber() {
        binding?.wnbInput?.clearNumber()
    }

    /**
     * Works on a deep clone so the adapter's entity is not modified. num is 1, the toolbar's
     * action type is stamped on, and a free action sets price "0". The insert runs inside the
     * GrantManager callback, yet true is returned as soon as the request is made.
     */
    private fun dealAddAttr(item: ProductAttrModel): Boolean {
        val orderListBean = orderListBean ?: return false
        var attrBean = item.attrEntity ?: return false
        attrBean = attrBean.deepClone() ?: return false
        val action = binding?.wmsToolbar?.actionType ?: SpecialActionTypeEnum.NO_ACTION
        attrBean.actionType = action.type
        attrBean.num = 1L
        if (isActionTypeFree(action)) {
            attrBean.price = "0"
        }
        GrantManager.onGoodsSaleTimeoutAuth(
            GoodsSaleTimeoutAuthParam(
                orderListBean, false, this,
            )
        ) {
            attrOperationBlock?.invoke(
                AttrOperationType.Insert(
                    orderListBean,
                    attrEntity = attrBean,
                )
            )
        }
        return true
    }

    /**
     * Does nothing until update has supplied an orderListBean.
     */
    private fun dealAttrNum(num: Int) {
        val orderListBean = orderListBean ?: return
        attrOperationBlock?.invoke(
            AttrOperationType.ChangeNum(
                orderListBean,
                attrEntity = null,
                num = num
            )
        )
    }

    /**
     * The popup and its listener are created once and reused. Only attrBean and attrForIndex
     * change per long press, so the popup acts on the pressed row.
     */
    private fun popupSellOut(goodsAttr: ProductAttrModel, position: Int) {
        if (attrSelloutPop == null) {
            attrSelloutPop = FoodSkuAttrStockPop(requireContext())
            attrSelloutPop!!.onActionListener = object : FoodSkuAttrStockPop.OnSellOutListener {

                override fun onSellOut(
                    isSellout: Boolean,
                    attrBean: ProductAttrModel,
                    indexWithAttr: Int
                ) {
                    // Writes 3 for sold out and 1 otherwise, the same value the tap handler
                    // checks.
                    val status = if (isSellout) 3 else 1
                    ProductPresenterImpl.getInstance().setTemporaryGoodsAttrSock(
                        "0",
                        status.toString(),
                        attrBean.attrId,
                        object : BaseModel.Callback<Any> {
                            // Updates the model and redraws only the affected row. Failures just
                            // show their message, and the model stays as it was.
                            override fun onSuccess(data: Any?) {
                                attrBean.attrStatus = status
                                attrAdapter.notifyItemChanged(indexWithAttr)
                            }

                            override fun onFailure(code: Int, msg: String?) {
                                msg?.let { ToastUtil.showToast(it) }
                            }

                            override fun onError(msg: String?) {
                                msg?.let { ToastUtil.showToast(it) }
                            }

                            override fun onComplete() {
                            }
                        }
                    )
                }
            }
        }
        attrSelloutPop?.attrBean = goodsAttr
        attrSelloutPop?.attrForIndex = position
        XPopupExt.show(attrSelloutPop)
        addBaseShowView(attrSelloutPop!!)
    }
}
