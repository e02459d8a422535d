/*
 * Shows the goods of an order, or of one split-customer part of it, as a selectable list and hands
 * the chosen goods to a caller-supplied print callback. initData builds the rows from getGoodsList
 * through getOrderListBeanList and loads them into mReprintGoodAdapter, while initAction wires up
 * closing, row toggling and the print button. Selection is held in each
 * OrderListBeanReprint.isSelected flag, which the print handler reads back from the adapter data.
 * On print, the kitchen and label schemes for orderBean are resolved and passed with the selected
 * rows to schemePrintBlock, and then the dialog closes.
 */
package com.evrivex.order.order.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.databinding.OrderGoodReprintDialogBinding
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.table.adapter.ReprintGoodAdapter
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration
import com.evrivex.order.utils.oneclick.AntiShake

/**
 Description: 订单商品补打
 */
class OrderGoodReprintPrintDialog(
    val orderBean: OrderBean,
    val orderSplit: OrderSplitCustomerEntity?,
    context: Context
) :
    BaseCenterPopupView<OrderGoodReprintDialogBinding>(context) {

    /**
     * Receives the resolved print schemes first and the selected rows second; if it is null, the
     * print button only dismisses the dialog.
     */
    var schemePrintBlock: ((List<PrintSchemeEntity>, List<OrderListBeanReprint>) -> Unit)? = null

    val mReprintGoodAdapter = ReprintGoodAdapter()

    override fun beforeShow() {
        super.beforeShow()
        // Returns early while _binding is null, so the title and button text are only set once the
        // view binding exists.
        if (_binding == null) return
        binding.topTip.setText(R.string.print_goods)
        binding.btnPrint.setText(R.string.print_goods_btn)
    }

    override fun onCreate() {
        super.onCreate()
        initData()
        initAction()
    }

    override fun setupViews() {
        super.setupViews()
        binding.orderSchemeRecycleView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mReprintGoodAdapter
            addItemDecoration(LinearSpacesItemDecoration(20))
        }
    }

    private fun initData() {

        // A split customer's own order number is used instead of the parent order's, so the header
        // reads as "#<orderNo> <dining method name>".
        val orderNo = if (orderSplit != null) orderSplit.orderNo else orderBean.orderNo
        val orderDin = orderBean.let {
            DiningMethodsNameManager.getPosOrderDiningMethodsName(
                context,
                it.orderInfoBean.type,
                it.orderType
            )
        }
        binding.tvOrder.text = "#" + orderNo + " " + orderDin
        val goodList = ArrayList<OrderListBeanReprint>()
        // If getGoodsList returns null, nothing is added, goodList stays empty and the no-item tip
        // is shown below.
        getOrderListBeanList(getGoodsList(), goodList)

        mReprintGoodAdapter.setNewInstance(goodList)

        if (goodList.isEmpty()) {
            binding.tvTipNoItem.visibility = View.VISIBLE
        } else {
            binding.tvTipNoItem.visibility = View.GONE
        }

        LogUtils.log("goodList=" + GsonUtil.jsonToString(goodList))
    }

    private fun getGoodsList(): List<OrderInfoBean.OrderGoodsBean>? {
        // A splitType of 2 always uses the whole order's goods, even when orderSplit is given;
        // otherwise a split customer's goods are used when present.
        return if (orderBean.splitType == 2) {
            orderBean.goodsList
        } else if (orderSplit != null) {
            orderSplit.goodsList
        } else {
            orderBean.goodsList
        }
    }


    private fun getOrderListBeanList(
        lst: List<OrderInfoBean.OrderGoodsBean>?,
        goodList: ArrayList<OrderListBeanReprint>
    ) {
        lst?.let {
            LogUtils.log("getOrderListBeanList=" + GsonUtil.jsonToString(lst))
            // Goods with saveStatus 1 are skipped, and every other good is wrapped in a new
            // OrderListBean and then in an unselected OrderListBeanReprint, keeping the input
            // order.
            it.forEach { orderGoodsBean ->
                if (orderGoodsBean.saveStatus != 1) {
                    val orderListBean = OrderListBean()
                    orderListBean.orderGoodsBean = orderGoodsBean
                    goodList.add(OrderListBeanReprint(orderListBean))
                }
            }
        }
    }


    private fun initAction() {
        binding.closeDialog.setOnClickListener {
            dismiss()
        }

        // selectedPosition only tracks the last clicked row for redraw. The previous row is reset
        // and refreshed, but its isSelected flag is kept, so several rows can stay selected; for
        // example, clicking rows 0 then 2 leaves both flagged with selectedPosition 2.
        mReprintGoodAdapter.setOnItemClickListener { position, item ->
            if (mReprintGoodAdapter.selectedPosition != -1) {
                val selectedPosition = mReprintGoodAdapter.selectedPosition
                mReprintGoodAdapter.selectedPosition = -1
                mReprintGoodAdapter.notifyItemChanged(selectedPosition)
            }
            mReprintGoodAdapter.selectedPosition = position
            LogUtils.log("setOnItemClickListener selectedPosition=" + position);
            // Clicking an already flagged row clears its flag, which is how a good is deselected.
            item.isSelected = !item.isSelected
            mReprintGoodAdapter.notifyItemChanged(position)


            // The button uses shop_init_step_button_bg2 while no row is flagged and
            // shop_init_step_button_bg once at least one is, so it shows whether printing will do
            // anything.
            val firstOrNull = mReprintGoodAdapter.data.firstOrNull {
                it.isSelected
            }

            if (firstOrNull == null) {
                binding.btnPrint.setBackgroundResource(R.drawable.shop_init_step_button_bg2)
            } else {
                binding.btnPrint.setBackgroundResource(R.drawable.shop_init_step_button_bg)
            }
        }

        binding.btnPrint.setOnClickListener {
            // When AntiShake.check reports true for this key the click is dropped; the scheme
            // selection dialog's print button uses the same key.
            if (AntiShake.check("print_confirm_button")) return@setOnClickListener

            val firstOrNull = mReprintGoodAdapter.data.firstOrNull {
                it.isSelected
            }
            // With no row flagged, the click does nothing and the dialog stays open.
            if (firstOrNull == null) return@setOnClickListener

            val list: MutableList<PrintSchemeEntity> = mutableListOf()
            // Only kitchen and label schemes are used here; the combined list goes through
            // NewPrintManger.getRealPrintSchemeList with orderBean before it reaches the callback.
            list.addAll(NewPrintManger.getKitchenSchemeList(orderBean))
            list.addAll(NewPrintManger.getLabelSchemeList(orderBean))
            schemePrintBlock?.invoke(
                NewPrintManger.getRealPrintSchemeList(orderBean, list),
                mReprintGoodAdapter.data.filter { it.isSelected }

            )
            dismiss()
        }


    }

    override fun getImplLayoutId(): Int = R.layout.order_good_reprint_dialog

    /**
     * Pairs one OrderListBean with this dialog's per-row selection flag, which starts as false.
     */
    class OrderListBeanReprint(val orderListBean: OrderListBean) {
        var isSelected: Boolean = false
        var countPrinted: Long = 0;
    }

}
