/*
 * Displays the selected product's image, name lines and total amount above a list of rows drawn
 * from foodModifySpecialManger, with add, subtract, price, qty, up, down, sku, togo and confirm
 * controls. initData reads the product and sku from OrderPresenterImpl's
 * orderSelectProductSkuManger and the amount from the manager, while refreshUI derives button
 * enabled states from the manager's focused item. Every button only invokes a nullable callback
 * field, so the host supplies the behaviour and then calls loadData, notifyDataSetChanged,
 * refreshUI or refreshData to redraw. The manager is read when initData runs, so assigning it
 * later needs refreshData to take effect.
 */
package com.evrivex.order.product.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.enums.LanguageTypeEnum
import com.evrivex.order.bean.enums.getLanguageType
import com.evrivex.order.databinding.FoodModifySpecialRequirementLeftBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.state.OrderBeanWrapper
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.product.adapter.FoodModifySpecialFoodInfoAdapter
import com.evrivex.order.product.mvp.FoodModifySpecialRequirementOfFoodInfoManger
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.oneclick.AntiShake

class FoodModifySpecialRequirementOrderFragment : BaseFragment() {
    /**
     * Holds the view binding from initBinding until onDestroyView clears it; binding throws if
     * read outside that window, so every method that touches views must only run while the view
     * exists.
     */
    private var _binding: FoodModifySpecialRequirementLeftBinding? = null
    private val binding get() = _binding!!
    /**
     * Shared with the adapter in initData and queried for amount, focus, togo state and rows;
     * every read uses a safe call, and with a null manager refreshUI leaves add, subtract and togo
     * disabled.
     */
    var foodModifySpecialManger: FoodModifySpecialRequirementOfFoodInfoManger? = null
        set(value) {
            field = value
        }
    private var foodInfoAdapter = FoodModifySpecialFoodInfoAdapter()
    private val orderViewModel: OrderControlModel by activityViewModels()
    /**
     * Host-supplied actions; each click listener in initAction only invokes its callback, so an
     * unset callback makes that button do nothing.
     */
    var addItemCallBlock: (() -> Unit)? = null
    var subItemCallBlock: (() -> Unit)? = null
    var priceModifyCallBlock: (() -> Unit)? = null
    var upItemCallBlock: (() -> Unit)? = null
    var downItemCallBlock: (() -> Unit)? = null
    var changeSkuCallBlock: (() -> Unit)? = null
    var qtyChangeCallBlock: (() -> Unit)? = null
    var confirmCallBlock: (() -> Unit)? = null
    var onFocusChangeListener: (() -> Unit)? = null
    var togoChangeListener: (() -> Unit)? = null

    override fun initView() {
        // The value is cast to a nullable wrapper, so a missing order hides the togo label; it is
        // shown only for dine orders.
        val orderBean = (orderViewModel.orderBeanData.value as OrderBeanWrapper?)?.orderBean
        binding.itemTogoTextView.visibility = if (orderBean?.isDineOrder() == true) {
            View.VISIBLE
        } else View.GONE
        binding.itemTogoTextView.text = GlobalDataManger.shopInfoManger.getLabelToGo()
        binding.foodInfoRecycleView.layoutManager = LinearLayoutManager(context)
        binding.foodInfoRecycleView.adapter = foodInfoAdapter
        // Sets the initial enabled states from the manager's focused item.
        refreshUI()
    }

    override fun getLayoutResource(): Int {
        return R.layout.food_modify_special_requirement_left
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Labels are reset each time the fragment becomes visible, so they follow the current
        // string resources.
        initLanguageData()
    }

    override fun initBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        _binding = FoodModifySpecialRequirementLeftBinding.inflate(inflater, viewGroup, false)
        return binding.root
    }

    override fun initData() {
        // 把mvp传递给adapter
        foodInfoAdapter.foodModifySpecialManger = foodModifySpecialManger
        binding.itemTotalAmountTextView.text =
            ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                foodModifySpecialManger?.getAmount()
            )
        val productBean = OrderPresenterImpl.getInstance().orderSelectProductSkuManger.productBean
        if (productBean != null) {
            // Only a non-empty icon is loaded; otherwise the image view is left unchanged.
            if (productBean.icon != null && productBean.icon!!.isNotEmpty()) {
                if (productBean.icon!!.startsWith("http")) {
                    Glide.with(this.requireContext())
                        .load(productBean.icon)
                        .centerCrop()
                        .placeholder(R.drawable.product_default_icon)
                        .into(binding.foodImageView)
                } else {
                    // A path not starting with http has its first character dropped and is
                    // appended to ApiConstants.SERVER_ADDRESS, so "/img/a.png" loads
                    // SERVER_ADDRESS + "img/a.png"; the placeholder shows meanwhile.
                    Glide.with(this.requireContext())
                        .load(ApiConstants.SERVER_ADDRESS + productBean.icon!!.substring(1))
                        .centerCrop()
                        .placeholder(R.drawable.product_default_icon)
                        .into(binding.foodImageView)
                }
            }
            val skuEntity = OrderPresenterImpl.getInstance().orderSelectProductSkuManger.skuEntity
            val cntName: String = productBean.getGoodsCnName(true)
            val defaultName: String = productBean.getGoodsDefaultName()
            val sb = StringBuilder()
            val multiSb = StringBuilder()
            // The menu language decides which name goes in tvName and which in skuTextView; each
            // name gets its sku name appended in parentheses when that is non-empty, e.g.
            // "Noodles" with sku "Large" becomes "Noodles(Large)".
            when (getLanguageType(CacheModel.getMenuLanguage())) {
                LanguageTypeEnum.ENGLISH -> {
                    sb.append(defaultName)
                    if (!TextUtils.isEmpty(skuEntity?.skuDefaultName)) {
                        sb.append(String.format("(%s)", skuEntity?.skuDefaultName))
                    }
                    binding.tvName.text = sb
                    binding.skuTextView.text = ""
                }
                LanguageTypeEnum.CHINESE -> {
                    multiSb.append(cntName)
                    if (!TextUtils.isEmpty(skuEntity?.getSkuCnName(true))) {
                        multiSb.append(String.format("(%s)",
                            skuEntity?.getSkuCnName(true)))
                    }
                    binding.skuTextView.text = ""
                    binding.tvName.text = multiSb
                }
                // English first: the Chinese line comes from getGoodsCnName(false) and is shown in
                // skuTextView only when non-empty, and its sku suffix is added only then.
                LanguageTypeEnum.ENGLISH_CHINESE -> {
                    sb.append(defaultName)
                    if (!TextUtils.isEmpty(skuEntity?.skuDefaultName)) {
                        sb.append(String.format("(%s)", skuEntity?.skuDefaultName))
                    }
                    binding.tvName.text = sb
                    multiSb.append(productBean.getGoodsCnName(false))
                    if (multiSb.isNotEmpty()) {
                        if (!TextUtils.isEmpty(skuEntity?.getSkuCnName(true))) {
                            multiSb.append(String.format("(%s)",
                                skuEntity?.getSkuCnName(true)))
                        }
                        binding.skuTextView.text = multiSb
                    } else {
                        binding.skuTextView.text = ""
                    }
                }
                // Reverse of the previous case: Chinese in tvName and English below; with no
                // Chinese name the English name moves up and the second line is cleared.
                LanguageTypeEnum.CHINESE_ENGLISH -> {
                    multiSb.append(productBean.getGoodsCnName(false))
                    sb.append(defaultName)
                    if (!TextUtils.isEmpty(skuEntity?.skuDefaultName)) {
                        sb.append(String.format("(%s)", skuEntity?.skuDefaultName))
                    }
                    if (multiSb.isNotEmpty()) {
                        if (!TextUtils.isEmpty(skuEntity?.getSkuCnName(true))) {
                            multiSb.append(String.format("(%s)",
                                skuEntity?.getSkuCnName(true)))
                        }
                        binding.tvName.text = multiSb
                        binding.skuTextView.text = sb
                    } else {
                        binding.tvName.text = sb
                        binding.skuTextView.text = ""
                    }
                }
                else -> {
                    // Any other language falls back to the English-only layout.
                    sb.append(defaultName)
                    if (!TextUtils.isEmpty(skuEntity?.skuDefaultName)) {
                        sb.append(String.format("(%s)", skuEntity?.skuDefaultName))
                    }
                    binding.tvName.text = sb
                    binding.skuTextView.text = ""
                }
            }
            // The sku switch icon appears only for sku products.
            if (productBean.isSku) {
               binding.skuSwitchImageView.visibility=View.VISIBLE
            } else {
                binding.skuSwitchImageView.visibility=View.GONE
            }
            // Weighed products hide the qty control and disable add here; refreshUI sets add's
            // enabled state again from focusItemCanAdd whenever it runs afterwards.
            if (productBean.weightEnable() == 1) {
                binding.itemQtyModifyTextView.visibility = View.GONE
                binding.itemAddImageView.isEnabled=false
            }
        }
    }

    private fun initLanguageData() {
        binding.apply {
            itemQtyModifyTextView.setText(R.string.qty)
            itemPriceModifyTextView.setText(R.string.tag_special_price)
            itemTogoTextView.setText(R.string.good_item_togo)
            tvFoodAmount.setText(R.string.food_amount)
            btnConfirm.setText(R.string.pay_confirm)
        }
    }

    /**
     * Re-runs all of initData, re-reading product, names and amount, unlike notifyDataSetChanged
     * which only redraws rows and the total.
     */
    fun refreshData() {
        initData()
    }

    override fun initPresenter() {

    }

    override fun initAction() {
        // Selecting a row moves the manager's focus, redraws all rows so the highlight can move,
        // updates the buttons for the new focus, and only then tells the host.
        foodInfoAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, view, position ->
                foodModifySpecialManger?.focusPosition(position)
                foodInfoAdapter.notifyDataSetChanged()
                refreshUI()
                onFocusChangeListener?.invoke()
            }
        binding.itemAddImageView.setOnClickListener {
            var productBean = foodModifySpecialManger?.findFocusItem()?.foodProduct
            addItemCallBlock?.invoke()
        }
        binding.itemSubImageView.setOnClickListener {
            subItemCallBlock?.invoke()
        }
        binding.itemPriceModifyTextView.setOnClickListener {
            priceModifyCallBlock?.invoke()
        }
        binding.itemUpImageView.setOnClickListener {
            upItemCallBlock?.invoke()
        }
        binding.itemDownImageView.setOnClickListener {
            downItemCallBlock?.invoke()
        }
        binding.btnConfirm.setOnClickListener {
            // Clicks for which AntiShake.check returns true on this key are dropped before
            // confirmCallBlock runs.
            if (AntiShake.check("FoodModifySpecialRequirementOrderFragment::btnConfirm")) return@setOnClickListener
            confirmCallBlock?.invoke()
        }
        binding.skuLinearlayout.setOnClickListener {
            changeSkuCallBlock?.invoke()
        }
        binding.itemQtyModifyTextView.setOnClickListener {
            qtyChangeCallBlock?.invoke()
        }
        binding.itemTogoTextView.setOnClickListener {
            togoChangeListener?.invoke()
        }

    }

    fun refreshUI() {
        val focusItem = foodModifySpecialManger?.findFocusItem()
        // Add follows the manager's own rule; subtract needs a focused item that is not weight
        // food, and togo needs a focused item flagged isFoodInfo.
        binding.itemAddImageView.isEnabled = foodModifySpecialManger?.focusItemCanAdd() == true
        binding.itemSubImageView.isEnabled = focusItem != null && !focusItem!!.isWeightFood
        binding.itemTogoTextView.isEnabled = focusItem?.isFoodInfo == true
        // The ic_cancel drawable is drawn above the togo label only when getTogo() returns 1; any
        // other value, or no manager, clears it.
        binding.itemTogoTextView.setCompoundDrawablesWithIntrinsicBounds(null,
            if (foodModifySpecialManger != null && foodModifySpecialManger!!.getTogo() == 1) {
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_cancel)
            } else null,
            null,
            null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be released; calls to refreshUI or
        // notifyDataSetChanged before the next initBinding would throw.
        _binding = null
    }

    fun loadData() {
        // Replaces the adapter's rows with the manager's dataSource list.
        foodInfoAdapter.setNewData(foodModifySpecialManger?.dataSource)
    }

    /**
     * Used after row edits: redraws every row and recomputes the total text, without touching
     * names, image or buttons.
     */
    fun notifyDataSetChanged() {
        foodInfoAdapter.notifyDataSetChanged()
        binding.itemTotalAmountTextView.text =
            ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                foodModifySpecialManger?.getAmount()
            )
    }
}
