/*
 * Shows the order page header in one of two layouts, picked by isTableOrder on each
 * updateOrderHeaderInfo call: a table layout with table name, guest count, channel and customer
 * line, or a no-table layout with channel and a customer block. That call stores the order bean,
 * which the guest-count popup reads later, so the popup does nothing until the header has been
 * updated once. Clicks on either header layout go to the switch callback. Clicks on the
 * guest-count pill open a popup whose confirmed value goes to the change-number callback when it
 * differs from peopleNum. Callbacks are nullable lambdas, so unset ones are skipped.
 */
package com.evrivex.order.order.ui.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.order.OrderBeanExt.isTableOrder
import com.evrivex.order.common.ext.setChildEnable
import com.evrivex.order.databinding.LayoutPopupTablePeopleEditBinding
import com.evrivex.order.databinding.WidgetOrderHeaderInfoBinding
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.ui.view.OutlineProviderHelper
import com.evrivex.order.utils.CodeUtils
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal
import kotlin.math.max

/**
 * 点单页头部信息
 * 分为桌号信息和无桌号信息（根据 OrderBeanExt.isTableOrder(orderBean) 区分），作为一个自定义控件共用
 */
class WidgetOrderHeaderInfo @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Inflating with this as parent attaches the layout's views directly to the widget.
     */
    private var binding: WidgetOrderHeaderInfoBinding = WidgetOrderHeaderInfoBinding.inflate(LayoutInflater.from(context), this)

    // 切单回调
    private var onSwitchListener: (() -> Unit)? = null

    /**
     * Set by updateOrderHeaderInfo; showEditNumView returns early while it is null.
     */
    private var orderBean: OrderBean? = null

    /**
     * Created on the first popup request and reused afterwards; only its content view is replaced
     * on later calls.
     */
    private var mPopupWindow: PopupWindow? = null
    // 修改人数回调
    private var onChangeNumListener: ((Int) -> Unit)? = null

    fun getCanShowChangeNum(): (() -> Boolean)? {
        return canShowChangeNum
    }

    /**
     * Gate checked on each guest-count click; while it is null the popup always opens.
     */
    fun setCanShowChangeNum(canShowChangeNum: (() -> Boolean)?) {
        this.canShowChangeNum = canShowChangeNum
    }

    // 获取是否可以显示修改人数view
    private var canShowChangeNum:(() -> Boolean) ? = null

    companion object {
        private const val TAG = "WidgetOrderHeaderInfo"
    }

    init {
        binding.llHeaderNoTable.setOnClickListener {
            onSwitchListener?.invoke()
        }

        binding.llHeaderTable.setOnClickListener {
            onSwitchListener?.invoke()
        }

        //处理点击修改自定义人数的按钮
        binding.llTableNum.clipToOutline = true
        binding.llTableNum.outlineProvider = OutlineProviderHelper.getOutlineProviderHalfHeight()
        binding.llTableNum.setOnClickListener {
            canShowChangeNum?.let {
                // A false result ignores the click without opening the popup.
                if(!it.invoke()){
                    return@setOnClickListener
                }
            }
            showEditNumView()
        }
    }

    fun updateOrderHeaderInfo(orderBean: OrderBean) {
        this.orderBean = orderBean
        // 桌号信息和自定义对应的业务类型
        val isTableOrder = orderBean.isTableOrder()
        Log.d(TAG, "updateOrderHeaderInfo: isTableOrder=" + isTableOrder)
        binding.llHeaderTable.visibility = if (isTableOrder) View.VISIBLE else View.GONE
        binding.llHeaderNoTable.visibility = if (isTableOrder) View.GONE else View.VISIBLE

        // Guest-count pill visibility depends only on the order type, so a dine-in order without a
        // table still shows it.
        val shouldShowChangeNumView = orderBean.orderInfoBean.type == OrderTypeEnum.DINE_IN.type || (orderBean.orderInfoBean.type == OrderTypeEnum.DINE_IN_NOTABLE.type)
        binding.llTableNum.visibility = if (shouldShowChangeNumView) View.VISIBLE else View.GONE
        if (isTableOrder) {
            // Expects at least one table whose first entry is a DinnerTableEntity; an empty list
            // or another type throws here.
            val tableEntity = orderBean.tableEntityList[0] as DinnerTableEntity
            binding.tvTableName.text = tableEntity.name

            // Non-main table orders show the order's peopleNum and main table orders show the
            // table's customer count; both are floored at 1, so 0 or a negative value shows "1".
            if (!orderBean.isMainOrderTable) {
                binding.tvPeopleNum.text = max(orderBean.peopleNum, 1).toString()
            } else {
                binding.tvPeopleNum.text = max(tableEntity.tableCustomerNumber, 1).toString()

            }
            // 渠道和单号
            val channel = getChannelAndNoText(orderBean)
            binding.tvChanelName.text = channel

            // 客户信息
            if (TextUtils.isEmpty(orderBean.clientName) && TextUtils.isEmpty(orderBean.clientPhone)) {
                binding.tvCustomerInfo.visibility = GONE
            } else {
                binding.tvCustomerInfo.visibility = VISIBLE
                val text = orderBean.orderInfoBean.clientPhoneNum
                binding.tvCustomerInfo.text = (orderBean.orderInfoBean.clientName ?: "") + " " + (text ?: "")
            }
        } else {
            // 渠道和单号
            val channel = getChannelAndNoText(orderBean)
            binding.tvChannelNameNt.text = channel
            // Below 1 the guest count is left blank, unlike the table layout, which floors it at
            // 1.
            binding.tvPeopleNum.text = if (orderBean.peopleNum < 1) "" else orderBean.peopleNum.toString()

            // 获取客户端名称
            val customerName = orderBean.orderInfoBean.clientName
            // 获取客户的手机号
            val customerPhone = orderBean.orderInfoBean.clientPhoneNum

            // With both name and phone the text is the name, a line break, then the phone at 20sp,
            // end-aligned over two lines; otherwise it is whichever part exists, or empty,
            // centered at 24sp on one line.
            var fullName = ""
            // 是否同时存在客户的名称和手机号
            if (!TextUtils.isEmpty(customerName) && !TextUtils.isEmpty(customerPhone)) {
                // 名称和手机号分两行显示
                fullName += customerName + "\n"
                // 单个最大Maxline=2
                binding.tvCustomerInfoNt.textSize = ResourcesUtils.getDimenSp(R.dimen.front_20sp)
                binding.tvCustomerInfoNt.maxLines = 2

                binding.tvCustomerInfoNt.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }else {
                // 名称或手机号缺失，单行居中显示
                binding.tvCustomerInfoNt.textSize = ResourcesUtils.getDimenSp(R.dimen.front_24sp)
                binding.tvCustomerInfoNt.maxLines = 1
                binding.tvCustomerInfoNt.gravity = Gravity.CENTER
                fullName += customerName ?: ""
            }
            binding.tvCustomerInfoNt.text = fullName + (customerPhone ?: "")
        }

        // Disabling is reversed here, so a later call with splitType 0 re-enables the header.
        if (orderBean.splitType != 0) {
            setChildEnable(false, true)//splitType 非 0 时头部不可编辑
        } else {
            setChildEnable(true, true)
        }
    }


    /**
     * Builds "#<orderNo> " followed by the dining-method name for the order type, e.g. order 1024
     * gives "#1024 " plus the name; an empty or null order number yields the name alone.
     */
    private fun getChannelAndNoText(orderBean: OrderBean): String {
        //处理渠道
        val channelMethod = ChannelMethod.of(orderBean.orderInfoBean.type)
        //处理单号
        val orderNo = orderBean.orderNo

        var channelAndNoText = ""

        channelAndNoText += if (TextUtils.isEmpty(orderNo)) "" else "#$orderNo "

        val channelName = DiningMethodsNameManager.getPosOrderDiningMethodsName(context,channelMethod.type, channelMethod.name)
        channelAndNoText += channelName

        return channelAndNoText
    }

    /**
     * 展示修改人数
     */
    private fun showEditNumView() {
        // Returns without showing anything until updateOrderHeaderInfo has stored an order.
        val currentOrderBean = orderBean?.orderInfoBean ?:return
        val popWindowBinding = LayoutPopupTablePeopleEditBinding.inflate(LayoutInflater.from(context))
        // A fresh binding is inflated on every call and set as the content below, so the confirm
        // handler always acts on the views currently shown.
        if (null == mPopupWindow) {
            mPopupWindow = PopupWindow(popWindowBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        mPopupWindow?.let { popupWindow ->
            popupWindow.contentView = popWindowBinding.root
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            // Measuring before showing makes measuredWidth available for the horizontal offset
            // passed to showAsDropDown.
            popWindowBinding.root.measure(
                CodeUtils.makeDropDownMeasureSpec(popupWindow.width),
                CodeUtils.makeDropDownMeasureSpec(popupWindow.height)
            )
            //初始化参数
            popWindowBinding.countNum.setmMinCount(1)
            // The counter cannot go below 1 and starts at the order's customerNumber.
            popWindowBinding.countNum.setGoodsNumber(BigDecimal.valueOf(orderBean!!.orderInfoBean.customerNumber.toLong()))
            popWindowBinding.tvTableNum.text = ResourcesUtils.getString(R.string.number_of_guests)
            popWindowBinding.tvConfirm.text = ResourcesUtils.getString(R.string.confirm)
            popWindowBinding.tvConfirm.setOnClickListener {
                // The callback fires only when the chosen count differs from peopleNum; the popup
                // closes in both cases.
                if (popWindowBinding.countNum.getGoodsNumber() != BigDecimal.valueOf(orderBean!!.peopleNum.toLong())) {
                    onChangeNumListener?.invoke(popWindowBinding.countNum.getGoodsNumber().toInt())
                }
                popupWindow.dismiss()
            }
            // Shifted left by the content's measured width and 20 px down from the pill, using end
            // gravity.
            popupWindow.showAsDropDown(binding.llTableNum, -popWindowBinding.root.measuredWidth, 20, Gravity.END)
            popupWindow.setBackgroundDrawable(ColorDrawable())
        }
    }

    // 桌点切换回调
    fun setOnSwitchListener(switchListener: () -> Unit) {
        onSwitchListener = switchListener
    }

    // 人数修改回调
    fun setOnChangeNumListener(numListener: (Int) -> Unit) {
        onChangeNumListener = numListener
    }

}
