/*
 * Shows a centered popup for one product in which a SKU is picked and then either given a stock
 * quantity under sell-out status 3 or returned to status 1, with each change reported through
 * OnSellOutListener. onCreate binds the views. onAttachedToWindow wires the SKU list, the click
 * handlers and the scanner input. beforeShow resets the labels. The selected row lives in
 * SkuAdapter.indexWithSku, and the quantity exists only as the text of qty_text_view, which every
 * +/-, digit and delete path reads, parses and rewrites through updateNumTest. onSubmit writes the
 * change into the adapter's SKU entry, notifies the listener, redraws that row and clears the
 * selection.
 */
package com.evrivex.order.product.pop

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.databinding.PopFoodSkuStockBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.deepCopy
import java.math.BigDecimal

/**
 * orderProductBean, and onActionListener if reports are wanted, must be assigned before the popup
 * is attached, because initData reads the product only at that point.
 */
class FoodSkuStockPop(context: Context) : BaseCenterPopupView<PopFoodSkuStockBinding>(context) {

    /**
     * Takes focus in initData so that scanned barcodes and key presses, including delete, reach
     * the quantity handlers.
     */
    lateinit var sv_code: ScanView

    lateinit var close_dialog: ImageView
    lateinit var food_name_text_view: TextView
    lateinit var sku_name_text_view: TextView
    lateinit var qty_text_view: TextView
    lateinit var item_sub_image_view: ImageView
    lateinit var item_add_image_view: ImageView
    lateinit var rv_sku_recycle_view: RecyclerView
    lateinit var bt_confirm: Button
    lateinit var bt_cancel: Button


    /**
     * Created once on the first attach and kept afterwards, while its data is replaced on every
     * attach that has a product.
     */
    var skuAdapter: SkuAdapter? = null

    var orderProductBean: OrderProductBean<*>? = null
    var onActionListener: OnSellOutListener? = null

    var loading = false


    override fun onCreate() {
        super.onCreate()
        initView()

    }


    /**
     * Returns early while the binding is not inflated yet. With Chinese active, the Chinese name
     * is preferred and the plain name is the fallback when it is blank.
     */
    override fun beforeShow() {
        super.beforeShow()
        if (this._binding == null) {
            return
        }
        val language = LanguageUtil.getInstance().isChines()

        sku_name_text_view.setText(R.string.product_choose_sku)
        bt_cancel.setText(R.string.sellout_cancel)

        if (language) {
            val chineseName = orderProductBean?.getChineseName()
            if (chineseName.isNullOrBlank()) {
                food_name_text_view.text = orderProductBean?.name
            } else {
                food_name_text_view.text =chineseName
            }
        } else {
            food_name_text_view.text =orderProductBean?.name ?: ""
        }

        // Starting at "0" makes the confirm button show the sold-out label until a SKU with stock
        // is chosen.
        updateNumTest("0")
    }


    /**
     * initData must run first so the adapter exists. clearSelectSku then drops any selection left
     * over from an earlier showing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        initData()

        clearSelectSku()
    }

    private fun initView() {
        sv_code = findViewById(R.id.sv_code)
        close_dialog = findViewById(R.id.close_dialog)
        food_name_text_view = findViewById(R.id.food_name_text_view)
        sku_name_text_view = findViewById(R.id.sku_name_text_view)
        qty_text_view = findViewById(R.id.qty_text_view)
        item_sub_image_view = findViewById(R.id.item_sub_image_view)
        item_add_image_view = findViewById(R.id.item_add_image_view)
        rv_sku_recycle_view = findViewById(R.id.rv_sku_recycle_view)
        bt_confirm = findViewById(R.id.bt_confirm)
        bt_cancel = findViewById(R.id.bt_cancel)
    }

    private fun initData() {
        if (skuAdapter == null) {
            skuAdapter = SkuAdapter().apply {
                setOnItemClickListener { adapter, view, position ->
                    selectSku(position)
                }
            }
        }

        close_dialog.setOnClickListener { onViewEvent(it) }
        item_sub_image_view.setOnClickListener { onViewEvent(it) }
        item_add_image_view.setOnClickListener { onViewEvent(it) }
        bt_confirm.setOnClickListener { onViewEvent(it) }
        bt_cancel.setOnClickListener { onViewEvent(it) }

        rv_sku_recycle_view.setAdapter(skuAdapter)
        val lm = LinearLayoutManager(context)
        lm.setOrientation(LinearLayoutManager.VERTICAL)
        rv_sku_recycle_view.setLayoutManager(lm)
        // Without this guard, every re-attach would stack another decoration and add further
        // spacing below each row.
        if (rv_sku_recycle_view.getItemDecorationCount() < 1) {
            rv_sku_recycle_view.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                    outRect.top = 0
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.front_16px)
                }
            })
        }

        // When no product is set, the list keeps whatever data it held before.
        orderProductBean?.let {
            // the adapter works on copies of the product's SKUs
            skuAdapter?.setNewData(it.Sku().map { bean -> bean.deepCopy() })
            food_name_text_view.text = it.getName()
        }
        sv_code.requestFocus()
        sv_code.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
        sv_code.setOnScanListener { barcode ->
            if (TextUtils.isEmpty(barcode)) {
                return@setOnScanListener
            }
            // "_" and "-" both decrement, clamped at zero: "1" becomes "0", and "0" stays "0".
            // Like "+", this needs a selected SKU.
            when (barcode) {
                "_", "-" -> {
                    if ((skuAdapter?.indexWithSku ?: -1) < 0) {
                        return@setOnScanListener
                    }
                    val qtyStr = qty_text_view.text.toString().trim()
                    val num = Math.max(
                        CommonUtil.tryParse(
                            qtyStr,
                            0
                        ) - 1, 0
                    )
                    updateNumTest(num.toString())
                }

                "+" -> {
                    if ((skuAdapter?.indexWithSku ?: -1) < 0) {
                        return@setOnScanListener
                    }
                    val qtyStr = qty_text_view.text.toString().trim()
                    val num = CommonUtil.tryParse(qtyStr, 0) + 1
                    updateNumTest(num.toString())
                }
            }

            // The +/- symbols fall through to here and stop, so only all-digit barcodes reach the
            // append step below. That step is not gated on a selection.
            if (!TextUtils.isDigitsOnly(barcode)) {
                return@setOnScanListener
            }
            // Digits are appended to the parsed quantity, so "12" followed by a scan of "5" gives
            // "125". Text that does not parse counts as 0.
            val qtyStr = qty_text_view.text.toString().trim()
            val num = CommonUtil.tryParse(qtyStr, 0)
            val newQtyStr = "$num$barcode"

            updateNumTest(newQtyStr)
        }
        // DEL drops the last digit of the parsed quantity: "125" becomes "12", while "7" becomes
        // empty and is shown as "0".
        sv_code.setOnActionCallback { keyCode ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                var qtyStr = CommonUtil.tryParse(qty_text_view.text.toString().trim(), 0).toString()
                if (!TextUtils.isEmpty(qtyStr)) {
                    qtyStr = qtyStr.substring(0, qtyStr.length - 1)
                }
                if (TextUtils.isEmpty(qtyStr)) qtyStr = "0"
                updateNumTest(qtyStr)
            }
        }
    }

    /**
     * The quantity drives the confirm label. "3" gives the temporary-stock text, while "0", empty
     * or non-numeric input gives the sold-out text.
     */
    private fun updateNumTest(num: String?) {
        qty_text_view.text = num ?: ""
        val numInt = num?.toIntOrNull() ?: 0
        if (numInt > 0) {
            bt_confirm.setText(R.string.product_pop_temporary_stock)
        } else {
            bt_confirm.setText(R.string.product_pop_temporary_soldout)
        }
    }

    /**
     * A full refresh is needed because the previously checked row must also lose its highlight. An
     * index of -1, or one out of range, leaves the generic label and a quantity of 0.
     */
    private fun selectSku(index: Int) {
        skuAdapter?.indexWithSku = index
        skuAdapter?.notifyDataSetChanged()
        sku_name_text_view.text = resources.getString(R.string.product_choose_sku)

        updateNumTest("0")

        if (0 <= index && index < (skuAdapter?.itemCount ?: 0)) {
            val item = skuAdapter?.getItem(index)

            val name = item?.name ?: ""
            sku_name_text_view.text = name

            // Prefills the quantity with the SKU's current stock. A null stock shows "0".
            val stock = item?.stockNum?.toString() ?: "0"
            updateNumTest(stock)
        }
    }

    private fun clearSelectSku() {
        selectSku(-1)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_food_sku_stock
    }

    /**
     * Minus and plus do nothing until a SKU is selected, which mirrors the scanner's symbol
     * handling.
     */
    private fun onViewEvent(view: View) {
        when (view.id) {
            R.id.close_dialog -> {
                dismiss()
            }

            R.id.item_sub_image_view -> {
                if ((skuAdapter?.indexWithSku ?: -1) < 0) {
                    return
                }
                val qtyStr = qty_text_view.text.toString().trim()
                val num = Math.max(
                    CommonUtil.tryParse(
                        qtyStr,
                        0
                    ) - 1, 0
                )
                updateNumTest(num.toString())
            }

            R.id.item_add_image_view -> {
                if ((skuAdapter?.indexWithSku ?: -1) < 0) {
                    return
                }
                val qtyStr = qty_text_view.text.toString().trim()
                val num = CommonUtil.tryParse(qtyStr, 0) + 1
                updateNumTest(num.toString())
            }

            R.id.bt_confirm -> {
                onSubmit(true)
            }

            R.id.bt_cancel -> {
                onSubmit(false)
            }
        }
    }

    /**
     * Confirm passes true, giving status 3 with the typed quantity. Cancel passes false, giving
     * status 1 with stock zero. Nothing happens when no row is selected.
     */
    private fun onSubmit(isSellout: Boolean) {
        val adapter = skuAdapter ?: return
        if (adapter.indexWithSku < 0) {
            return
        }
        val skuBean = adapter.getItem(adapter.indexWithSku)!!
        val status: Short = if (isSellout) 3 else 1
        val stockNum =
            if ((isSellout) && qty_text_view.text.isNotBlank()) BigDecimal(qty_text_view.text.toString()) else BigDecimal.ZERO
        // An unchanged status and stock returns before any mutation, so no listener call follows
        // and the selection stays.
        if (skuBean.status == status && skuBean.fetchStockNum() == stockNum) {
            return
        }
        skuBean.status = status
        if (status == 1.toShort()) {
            skuBean.repertoryType = 1
        }
        if (status == 3.toShort()) {
            // A quantity of "5" gives repertoryType 2, and "0" gives 3. Status 1 always gives 1.
            skuBean.repertoryType = if (stockNum > BigDecimal.ZERO) 2 else 3
        }
        skuBean.modifyStockNum(stockNum)
        // The listener fires only when a product is set. The stock is passed truncated to a Long.
        orderProductBean?.let {
            onActionListener?.onSellOut(
                (isSellout),
                stockNum.toLong(),
                it,
                skuBean
            )
        }
        updateSku(skuBean)
        clearSelectSku()
    }

    /**
     * Finds the row through SkuEntity equality. An entry that is not found skips the redraw.
     */
    private fun updateSku(sku: SkuEntity) {
        val adapter = skuAdapter ?: return
        val position = adapter.data.indexOf(sku)
        if (position < 0) {
            return
        }
        adapter.notifyItemChanged(position)
    }


    fun interface OnSellOutListener {
        fun onSellOut(isSellout: Boolean, stock: Long, orderProductBean: OrderProductBean<*>, skuBean: SkuEntity)
    }

    class SkuAdapter :
        BaseQuickAdapter<SkuEntity, BaseViewHolder>(R.layout.item_sku_sell_out) {

        /**
         * -1 means nothing is selected. Only selectSku changes this value.
         */
        var indexWithSku: Int = -1

        /**
         * A row counts as checked when its adapter position equals indexWithSku, and the checked
         * state sets both the background and the title colour.
         */
        override fun convert(holder: BaseViewHolder, sku: SkuEntity) {
            val position = holder.adapterPosition
            val isChecked = holder.adapterPosition == indexWithSku
            val isSelloutOld = sku.status == 3.toShort()

            holder.itemView.setBackgroundResource(if ((indexWithSku == position)) BG_CHECKED else BG_UNCHECK)

            val name = (if (sku.cnName.isNullOrBlank()) sku.name else sku.cnName) ?: ""
            holder.setText(R.id.tv_title, name)
            holder.setTextColor(R.id.tv_title, if (isChecked) COLOR_BLUE else COLOR_NORMAL1)
            // The red colour for a sold-out SKU with no remaining stock takes precedence over the
            // checked blue.
            holder.setTextColor(
                R.id.tv_descript,
                if (isSelloutOld && sku.fetchStockNum() <= BigDecimal.ZERO) COLOR_RED
                else if (isChecked) COLOR_BLUE
                else COLOR_NORMAL2
            )
            holder.setGone(R.id.tv_descript, isSelloutOld)
            // Only status-3 SKUs get description text: the remaining-count format when stock is
            // above zero, and the sold-out string otherwise.
            if (isSelloutOld) {
                if (sku.fetchStockNum() > BigDecimal.ZERO) {
                    holder.setText(
                        R.id.tv_descript,
                        String.format(
                            ResourcesUtils.getString(R.string.sellout_remain_format), sku.fetchStockNum()
                        )
                    )
                } else {
                    holder.setText(
                        R.id.tv_descript,
                        ResourcesUtils.getString(R.string.sellout_ed)
                    )
                }
            }
        }

        companion object {
            val BG_CHECKED = R.drawable.bg_corner10_e5f1ff_2e8eff
            val BG_UNCHECK = R.drawable.bg_corner10_f2f2f2
            val COLOR_RED = Color.parseColor("#FF6000")
            val COLOR_BLUE = Color.parseColor("#2E8EFF")
            val COLOR_NORMAL1 = Color.parseColor("#222222")
            val COLOR_NORMAL2 = Color.parseColor("#4A4A4A")
        }
    }
}
