/*
 * Turns an order and its merchant and ticket settings into a receipt bitmap for a printer. It
 * inflates a fixed-width print layout into itself, fills it from a PrinterHolder, then measures,
 * lays out and draws the whole view into a Bitmap. loadData must run before getPrintBitmap;
 * loadAndGetBitmap runs them in that order and gives null when loading fails. loadData first
 * builds lanList and the English and Chinese language ids, which the later section setters read
 * for labels and font sizes. It then runs each ticket section that its config enables, in a fixed
 * top-to-bottom order. Two of those setters suspend while Glide fetches an image on the IO
 * dispatcher.
 */
package com.evrivex.order.online.printer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.evrivex.order.R
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.common.data.ReflectTools
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ext.addVerticalDivider
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ext.setOrHide
import com.evrivex.order.common.ext.setSize
import com.evrivex.order.common.ext.setTextAndPrintSize
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.ui.adapter.DividerVertical
import com.evrivex.order.common.util.DimensionTools
import com.evrivex.order.databinding.LayoutPrintOrderBinding
import com.evrivex.order.online.bean.ExpenseConfig
import com.evrivex.order.online.bean.FooterConfig
import com.evrivex.order.online.bean.LanguageVO
import com.evrivex.order.online.bean.MealConfig
import com.evrivex.order.online.bean.MerchantConfig
import com.evrivex.order.online.bean.NoteConfig
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderConfig
import com.evrivex.order.online.bean.OrderMealInfoVO
import com.evrivex.order.online.bean.PayConfig
import com.evrivex.order.online.bean.PrintInfo
import com.evrivex.order.online.bean.UserConfig
import com.evrivex.order.online.state.OnlineDictionary
import com.evrivex.order.online.ui.adapter.OrderPaymentPrintAdapter
import com.evrivex.order.online.ui.adapter.PrintMealAdapter
import com.evrivex.order.online.ui.adapter.PrintTaxAdapter
import com.evrivex.order.utils.CommonUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrintImageCreator : NestedScrollView {

    companion object {
        private const val TAG = "PrintImageCreator"
        /**
         * Shared formatter for creation, pickup and print times: two-digit month/day/year and a
         * 12-hour clock with an English AM/PM marker.
         */
        val timeFormat = SimpleDateFormat("MM/dd/yy hh:mm a", Locale.ENGLISH)
    }

    /**
     * 打印图片宽度（像素）
     */
    private val PRINT_WIDTH = 578.toFloat();

    /**
     * Languages of the ticket, appended by loadData in the order of printInfo.lanIds; its first
     * entry is the default language that every section uses to choose Chinese or English text.
     */
    private val lanList = arrayListOf<LanguageVO>()
    /**
     * Both ids stay "0" unless loadData finds an "en" or "zh-hans" code, so the expense size
     * lookups then build keys ending in "_0".
     */
    private var enLanguageId = "0"
    private var zhLanguageId = "0"

    /**
     * Views of the inflated print layout; every section starts hidden or empty here and is filled
     * only by the setters that loadData calls.
     */
    val _binding: LayoutPrintOrderBinding

    /**
     * The view is sized to the print width, and the layout is inflated and attached to this view,
     * so drawing this view draws the whole ticket.
     */
    constructor(context: Context) : super(context) {
        layoutParams = FrameLayout.LayoutParams(PRINT_WIDTH.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        _binding = LayoutPrintOrderBinding.inflate(LayoutInflater.from(context), this, true)
    }


    /**
     * 获取打印截图
     */
    private fun getPrintBitmap(): Bitmap {
        //根据页面布局自动计算大小
        this.measure(
            MeasureSpec.makeMeasureSpec(PRINT_WIDTH.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(DimensionTools.getScreenHeight(), MeasureSpec.UNSPECIFIED)
        )
        // The exact print width and an UNSPECIFIED height let the content take its full natural
        // height, and layout then sets width and height to those measured values, which the bitmap
        // below takes.
        this.layout(0, 0, measuredWidth, measuredHeight)
        // ARGB_8888 keeps 4 bytes per pixel, so a ticket 2,000 px tall needs about 578 × 2,000 × 4
        // ≈ 4.6 MB.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

    private fun getDefaultLanguage(): LanguageVO {
        // Falls back to an empty LanguageVO when no language id matched a code, so callers always
        // get an object whose isChinese they can read.
        return if (lanList.lastIndex >= 0) lanList[0] else LanguageVO()
    }

    /**
     * Gives null when loadData reports false, which happens when the meal list is empty or the
     * ticket config is missing; otherwise it renders the filled view.
     */
    suspend fun loadAndGetBitmap(printerHolder: PrinterHolder): Bitmap? {
        loadData(printerHolder).let {
            if (it)
                return getPrintBitmap()
        }
        return null
    }

    /**
     * Returns true once every enabled section has been filled; the caller reads only this flag
     * before drawing.
     */
    suspend fun loadData(printerHolder: PrinterHolder): Boolean {
        LocalLog.d(TAG, "loadData : $printerHolder")
        val merchantConfig = printerHolder.merchantInfo
        val printInfo = printerHolder.printInfo
        val orderDetail = printerHolder.orderInfo
        val mealList = printerHolder.mealList
        val languageIds = printInfo.lanIds

        // A ticket with no meals is not rendered at all: the method logs the error and stops
        // before touching any view.
        if (mealList.isNullOrEmpty()) {
            LocalLog.e(TAG, "loadData : mealList is empty", null, true)
            return false
        }

        LocalLog.d(TAG, "languageIds : $languageIds")
        // Ids with no entry in languageCodeByIdMap are skipped. The matched ones keep their lanIds
        // order, so the first matched id becomes the default language. If two ids map to "en", the
        // later one wins enLanguageId.
        languageIds.forEach { id ->
            printInfo.languageCodeByIdMap.get(id)?.apply {
                lanList.add(LanguageVO(id, this))
                if (this == "en") {
                    enLanguageId = id
                }
                if (this == "zh-hans") {
                    zhLanguageId = id
                }
            }
        }

        // The Update banner is set before the tKConfig check, so the view can already hold it when
        // loadData returns false.
        if (orderDetail.secondSuccessPrintingEnable) {
            _binding.tvOrderPrintEnable.setTextAndPrintSize(
                if (getDefaultLanguage().isChinese) "更新" else "Update",
                24f
            )
        } else {
            _binding.tvOrderPrintEnable.setVisible(false)
        }

        //开始填充数据
        val tickConfig = printInfo.tKConfig ?: kotlin.run {
            val tips = "loadData : TickConfig结构异常"
            LocalLog.e(TAG, tips, null, true);
            return false
        }
        // Each block runs only when its config object is present. Most also need showPart, the
        // note needs orderNote, and the footer has no switch. The order of these calls matches the
        // order of the sections on the ticket.
        tickConfig.run {
            merchant?.apply {
                if (showPart)
                    setMerchantInfo(merchantConfig, this)
            }
            order?.apply {
                if (showPart)
                    setOrderInfo(orderDetail, this)
            }
            user?.apply {
                if (showPart)
                    setUserInfo(orderDetail, this)
            }
            meal?.apply {
                if (showPart)
                    setMealLayout(printInfo, mealList, this)
            }
            note?.apply {
                if (orderNote)
                    setOrderNoteInfo(orderDetail, this)
            }
            expense?.apply {
                if (showPart)
                    setExpenseInfo(orderDetail, this, printInfo)
            }
            pay?.apply {
                if (showPart)
                    setPayInfo(orderDetail, this)
            }
            footer?.apply {
                setFooterLayout(printInfo, this)
            }
        }
        return true
    }

    /**
     * 商户信息
     */
    private suspend fun setMerchantInfo(accountInfo: AccountInfo, config: MerchantConfig) {
        // The logo is fetched only when config.logo is set. The name, address and phone each show
        // or hide by their own flag, with the name in the larger size_2_0.
        _binding.llMerchantInfo.setVisible(true)

        if (config.logo) {
            _binding.ivLogo.setVisible(true)
            _binding.ivLogo.setSize(200, 200)

            // Glide's submit().get() blocks until the image is ready, so it runs on the IO
            // dispatcher. An empty shopIcon loads the bundled shop_logo, and any exception gives
            // null.
            val logoBitmap = withContext(Dispatchers.IO) {
                try {
                    Glide.with(context).asBitmap()
                        .load(if (accountInfo.shopIcon.isNullOrEmpty()) R.drawable.shop_logo else accountInfo.shopIcon)
                        .submit()
                        .get()
                } catch (e: Exception) {
                    null
                }
            }
            // A failed download still shows the bundled logo rather than an empty 200×200 box.
            if (logoBitmap == null) {
                _binding.ivLogo.setImageResource(R.drawable.shop_logo)
            } else {
                _binding.ivLogo.setImageBitmap(logoBitmap)
            }
        }

        _binding.tvMerchantName.setOrHide(config.name) {
            setTextAndPrintSize(accountInfo.shopName, config.size_2_0)
        }
        _binding.tvMerchantAddress.setOrHide(config.address) {
            setTextAndPrintSize(accountInfo.shopAddress, config.size_1_0)
        }
        _binding.tvMerchantPhone.setOrHide(config.mobile) {
            val phoneNumber = CommonUtil.formatPhoneNum(accountInfo.shopTelephone)
            setTextAndPrintSize(phoneNumber, config.size_1_0)
        }
    }

    /**
     * 订单头部信息
     */
    private fun setOrderInfo(orderInfo: OnlineOrderDetail, config: OrderConfig) {
        // Each header field below is written only when its flag is set. The channel, type and time
        // rows use the text sizes from OrderConfig.
        _binding.llOrderHeadInfo.setVisible(true)

        val size = config.size_2_0

        if (config.orderSort) {
            // The order sequence is shown with a leading hash, so orderSort 12 prints as "#12".
            _binding.tvOrderSort.setTextAndPrintSize("#" + orderInfo.orderSort, size)
        }

        if (config.ticketNum) {
            _binding.tvOrderTicketNum.setTextAndPrintSize(orderInfo.ticketNum, size)
        }

        //订单渠道（订单类型+渠道）
        if (config.orderType) {
            // Third-party orders print their channel name as received, while other orders resolve
            // the type name through lanList in the default language. A null name prints as empty
            // text.
            val thirdChannelName: String? = if (orderInfo.isOuterData) {  //获取显示语言内容
                orderInfo.thirdChannelName
            } else {
                orderInfo.getPOrderTypeName(lanList, getDefaultLanguage().isChinese)
            }
            _binding.tvOrderChannel.setTextAndPrintSize(thirdChannelName ?: "", size)
        }

        try {
            ReflectTools.getFloatValue(config, "size_1_${getDefaultLanguage().lanId}")
        } catch (e: Exception) {
        }

        //订单类型
        if (config.channel) {
            // For third-party orders the type code is looked up in OnlineDictionary and its
            // Chinese or English text is chosen; others always read "Online" or its Chinese form.
            // An unknown code falls back to an empty string.
            var orderType = if (orderInfo.isOuterData) {
                val orderType = OnlineDictionary.getOrderType(orderInfo.orderType)
                if (getDefaultLanguage().isChinese) orderType?.text?.zhText else orderType?.text?.enText
            } else {
                if (getDefaultLanguage().isChinese) "在线点单" else "Online"
            }
            orderType = orderType ?: ""
            _binding.tvOrderType.setTextAndPrintSize(orderType, config.size_1_0)
        }
        //下单时间
        if (config.createTime) {
            var createTime = timeFormat.format(orderInfo.createTime)
            _binding.tvOrderTime.setTextAndPrintSize(createTime, config.size_1_0)
        }

    }

    /**
     * 配送信息
     */
    private fun setUserInfo(orderInfo: OnlineOrderDetail, config: UserConfig) {
        _binding.llUserInfo.setVisible(true)

        val size = config.size_1_0

        // The pickup label and the pickup time show only when the config asks for them and
        // isAppointed is exactly "1", so any other value hides both rows.
        val isAppointed = config.mealPickupTime && orderInfo.isAppointed == "1"
        _binding.tvOPickTimeLabel.setOrHide(isAppointed) {
            setTextAndPrintSize(if (getDefaultLanguage().isChinese) "顾客取餐时间" else "Customer PickUp TIme", size)
        }
        _binding.tvOPickTime.setOrHide(isAppointed) {
            val time = timeFormat.format(orderInfo.estimatesTime)
            setTextAndPrintSize(time, config.size_2_0)
        }

        // The name, phone and address rows also hide when their value is null or empty, even if
        // the config enables them.
        _binding.tvOUsername.setOrHide(config.userName && !orderInfo.username.isNullOrEmpty()) {
            setTextAndPrintSize(orderInfo.username, size)
        }
        _binding.tvOUserPhone.setOrHide(config.mobile && !orderInfo.mobile.isNullOrEmpty()) {
            val mobile = CommonUtil.formatPhoneNum(orderInfo.mobile)
            setTextAndPrintSize(mobile, size)
        }

        _binding.tvOUserAddress.setOrHide(config.address && !orderInfo.address.isNullOrEmpty()) {
            var address = orderInfo.address
            if (orderInfo.isOuterData) {
                // For third-party orders only the text inside the first pair of parentheses is
                // printed as the address, so "abc (X) Y" prints "X", and an address without
                // parentheses prints as empty.
                val regex = Regex("""\((.*?)\)""")
                address = regex.find(address)?.groups?.get(1)?.value ?: ""
                // The trimmed text after the first ")" is a delivery hint ("Y" in the example).
                // With no ")" at all, substringAfter returns the whole address.
                val tipsContent = orderInfo.address.substringAfter(")").trim();
                _binding.tvOUserAddressThird.apply {
                    // The hint row appears only when the hint is non-empty and orderType is "2" or
                    // "13"; its text is set either way.
                    visibility =
                        if (tipsContent.isEmpty() || (orderInfo.orderType != "2" && orderInfo.orderType != "13")) View.GONE else View.VISIBLE
                    setTextAndPrintSize(tipsContent, size)
                }
            }
            setTextAndPrintSize(address, size)
        }

    }

    /**
     * 商品信息
     */
    private fun setMealLayout(printInfo: PrintInfo, mealList: List<OrderMealInfoVO>, mealConfig: MealConfig) {
        _binding.llMeal.setVisible(true)

        val size_1 = mealConfig.size_1_0
        val size_2 = mealConfig.size_2_0


        _binding.rvOrderMeal.layoutManager = LinearLayoutManager(context)

        // PrintMealAdapter renders the meal rows with the language list, the print info and both
        // text sizes. The data is loaded before the adapter is attached to the RecyclerView.
        val adapter = PrintMealAdapter(lanList, printInfo, mealConfig)
        adapter.setSize(size_1, size_2)
        adapter.updateData(mealList)

        _binding.rvOrderMeal.adapter = adapter
    }

    /**
     * 订单备注
     */
    private fun setOrderNoteInfo(orderInfo: OnlineOrderDetail, noteConfig: NoteConfig) {
        // The note section stays hidden for a null or empty note; otherwise it prints with a
        // "Note: " prefix and surrounding whitespace trimmed.
        if (!orderInfo.note.isNullOrEmpty()) {
            _binding.llNote.setVisible(true)
            _binding.tvOrderNote.setTextAndPrintSize("Note: " + orderInfo.note.trim(), noteConfig.size_1_0)
        }
    }

    /**
     * 账单信息
     */
    private fun setExpenseInfo(orderInfo: OnlineOrderDetail, expenseConfig: ExpenseConfig, printInfo: PrintInfo) {
        // Label sizes for English and Chinese come from the "expense" ticket config under keys
        // such as "size_1_<languageId>". Any missing, non-numeric or failing lookup keeps 14.
        // Amounts use expenseConfig.size_1_0, and every money row uses the same setInfo call.
        _binding.llExpense.setVisible(true)

        //中英文 size
        var enSize = 14f
        var zhSize = 14f
        try {
            enSize = printInfo.getTicketConfigByKey("expense", "size_1_$enLanguageId")?.toString()?.toFloatOrNull() ?: enSize
        } catch (e: Exception) {
        }
        try {
            zhSize = printInfo.getTicketConfigByKey("expense", "size_1_$zhLanguageId")?.toString()?.toFloatOrNull() ?: zhSize
        } catch (e: Exception) {
        }

        //添加默认字号
        val fontSize = expenseConfig.size_1_0
        //语言类型  英文、中文、中&英
        val languageType = getLanguageType()
        // English labels are added for types 0, 1 and 3 and Chinese for 2 and 3. So a Chinese-only
        // ticket shows just "小计", a mixed ticket shows both labels, and a ticket with no known
        // language still shows English.
        val isAddEn = languageType != 2
        val isAddZh = languageType > 1

        LocalLog.d(TAG, "getExpense :zhSize=$zhSize enSize=$enSize fontSize=$fontSize")

        //小计
        _binding.bivOrderSubtotal.setOrHide(expenseConfig.smallTotal) {
            setInfo(
                enSize, zhSize, fontSize,
                if (isAddEn) "Subtotal" else "",
                if (isAddZh) "小计" else "",
                orderInfo.subtotalStr
            )
        }

        //积分抵现
        _binding.bivOrderDiscount.setOrHide(expenseConfig.discountAmount && orderInfo.pointDiscountPrice > 0) {
            setInfo(
                enSize, zhSize, fontSize,
                if (isAddEn) "Redeem Points" else "",
                if (isAddZh) "积分抵现" else "",
                "-$" + orderInfo.pointDiscountPrice.cents2dollar()
            )
        }

        //优惠码抵扣
        _binding.bivOrderCoupon.setOrHide(expenseConfig.couponDiscountPrice && orderInfo.couponDiscountPrice > 0) {
            setInfo(
                enSize, zhSize, fontSize,
                if (isAddEn) "Coupon Code" else "",
                if (isAddZh) "优惠券" else "",
                "-$" + orderInfo.couponDiscountPrice.cents2dollar()
            )
        }

        // Tax titles and item rows use a single language, the default one, instead of the
        // English/Chinese pair used by the other rows.
        var chinese = getDefaultLanguage().isChinese
        //三方订单，只显示总的税
        if (orderInfo.isOuterData) {
            // For third-party orders one total tax row is always shown, whatever expenseConfig.tax
            // says, in addition to any itemized tax list below.
            _binding.siThirdTax.apply {
                visibility = View.VISIBLE
                setTitleAndInfo(
                    if (chinese) "税" else "Tax",
                    orderInfo.taxAmountStr,
                    if (chinese) zhSize.toPrintSize() else enSize.toPrintSize(),
                    fontSize.toPrintSize()
                )
            }
        }

        //税
        _binding.rvOrderTax.setOrHide(expenseConfig.tax && !orderInfo.taxFeeVOList.isNullOrEmpty()) {
            // The itemized tax list shows only when tax is enabled and taxFeeVOList is non-empty,
            // which is what lets the !! below pass.
            this.layoutManager = LinearLayoutManager(context)
            this.addVerticalDivider(DividerVertical(context.getDimen(R.dimen.front_5px)))
            this.adapter = PrintTaxAdapter(
                if (chinese) zhSize.toPrintSize() else enSize.toPrintSize(),
                fontSize.toPrintSize(),
                orderInfo.taxFeeVOList!!, chinese
            )
        }

        //TIP
        val tipPrice = orderInfo.allTipAmount
        _binding.bivOrderTip.setOrHide(expenseConfig.tip && tipPrice > 0) {
            setInfo(
                enSize, zhSize, fontSize,
                if (isAddEn) "Tip" else "",
                if (isAddZh) "小费" else "",
                "$" + tipPrice.cents2dollar()
            )
        }

        //包装费
        _binding.bivOrderFeePack.setOrHide(expenseConfig.boxFee && orderInfo.boxFee > 0) {
            setInfo(
                enSize, zhSize, fontSize,
                if (isAddEn) "Packaging Fee" else "",
                if (isAddZh) "打包费" else "",
                "$" + orderInfo.boxFee.cents2dollar()
            )
        }

        //三方订单、服务费
        if (orderInfo.isOuterData && orderInfo.serviceFee > 0) {
            // The service charge appears only on third-party orders with a positive fee. Its
            // amount is printed from serviceFeeStr as given, without the "$" prefix the other fee
            // rows add.
            _binding.bivOrderFeeService.apply {
                visibility = View.VISIBLE
                setInfo(
                    enSize, zhSize, fontSize,
                    if (isAddEn) "Service Charge" else "",
                    if (isAddZh) "服务费" else "",
                    orderInfo.serviceFeeStr.toString()
                )
            }
        }

        //配送费
        _binding.bivOrderFeeDelivery.setOrHide(expenseConfig.deliveryFee && orderInfo.deliveryFee > 0) {
            setInfo(
                enSize, zhSize, fontSize,
                if (isAddEn) "Delivery Fee" else "",
                if (isAddZh) "配送费" else "",
                "$" + orderInfo.deliveryFee.cents2dollar()
            )
        }

        //平台费
        _binding.bivOrderFeeConv.setOrHide(expenseConfig.convFee && orderInfo.convFee > 0) {
            setInfo(
                enSize, zhSize, fontSize,
                if (isAddEn) "Convenience Fee" else "",
                if (isAddZh) "平台费" else "",
                "$" + orderInfo.convFee.cents2dollar()
            )
        }

        //其他费用
        _binding.bivOrderFeeCard.setOrHide(expenseConfig.transactionFee && orderInfo.transactionFee > 0) {
            setInfo(
                enSize, zhSize, fontSize,
                if (isAddEn) "Other Fee" else "",
                if (isAddZh) "信用卡手续费" else "",
                "$" + orderInfo.transactionFee.cents2dollar()
            )
        }

        if (expenseConfig.subTotal) {
            // The total row uses "size_2_" keys. When such a key is absent or fails, it falls back
            // to the size_1 value already read for that language rather than to 14.
            val enSize_2 = try {
                printInfo.getTicketConfigByKey("expense", "size_2_$enLanguageId")?.toString()
                    ?.toFloatOrNull() ?: enSize
            } catch (e: Exception) {
                enSize
            }
            val zhSize_2 = try {
                printInfo.getTicketConfigByKey("expense", "size_2_$zhLanguageId")?.toString()
                    ?.toFloatOrNull() ?: zhSize
            } catch (e: Exception) {
                zhSize
            }
            val size_2 = expenseConfig.size_2_0
            _binding.bivOrderFeeTotal.setInfo(
                enSize_2, zhSize_2, size_2,
                if (isAddEn) "Total" else "",
                if (isAddZh) "总计" else "",
                "$" + orderInfo.subTotal.cents2dollar()
            )
        }

        //三方订单不显示
        if (!orderInfo.isOuterData && expenseConfig.cardCashPrice) {
            // Third-party orders never show the card and cash prices. Otherwise both boxes print a
            // label line and an amount line at a fixed size of 24.
            _binding.llCardAndCrash.setVisible(true)
            val cardPrice = if (getDefaultLanguage().isChinese) "刷卡价" else "Card Price"
            val cashPrice = if (getDefaultLanguage().isChinese) "现金价" else "Cash Price"
            val cardTotalAmountStr = orderInfo.cardPrice.cents2dollar()
            val cashTotalAmountStr = orderInfo.cashPrice.cents2dollar()
            // In the string template "$$cardTotalAmountStr" the first "$" is a literal character
            // and the second starts the variable, giving e.g. "Card Price\n$" followed by the
            // amount.
            _binding.tvOrderFeeCard.setTextAndPrintSize("$cardPrice\n$$cardTotalAmountStr", 24f)
            _binding.tvOrderFeeCash.setTextAndPrintSize("$cashPrice\n$$cashTotalAmountStr", 24f)
        } else {
            _binding.llCardAndCrash.setVisible(false)
        }
    }

    /**
     * Sums up which scripts lanList contains: 3 for Chinese and English, 2 for Chinese only, 1 for
     * English only and 0 for neither, including an empty list.
     */
    private fun getLanguageType(): Int {
        var hasCh = false
        var hasEn = false
        lanList.forEach {
            if (!hasCh && it.isChinese) {
                hasCh = true
            }
            if (!hasEn && it.isEnglish) {
                hasEn = true
            }
        }
        return when {
            hasCh && hasEn -> 3 // 中&英
            hasCh && !hasEn -> 2 // 仅中文
            !hasCh && hasEn -> 1 // 仅英文
            else -> 0
        }
    }

    /**
     * Fills the order number, payment status and payment records, each switched by its own
     * PayConfig flag, with titles in the default language.
     */
    private fun setPayInfo(orderInfo: OnlineOrderDetail, payConfig: PayConfig) {
        _binding.llLayoutPay.setVisible(true)

        val size = payConfig.size_1_0

        if (payConfig.orderSn) {
            _binding.siOrderSn.apply {
                visibility = View.VISIBLE
                setTitleAndInfo(
                    if (getDefaultLanguage().isChinese) "订单号" else "Order Number",
                    orderInfo.orderSn,
                    size.toPrintSize()
                )
            }
            //渠道订单
            if (orderInfo.isOuterData) {
                // A third-party order with a channel order id gets a second number row whose title
                // names the channel, e.g. "Order Number(X)". This row is only reachable when
                // orderSn is enabled.
                if (!orderInfo.channelOrderId.isNullOrEmpty()) {
                    _binding.siOrderSnThird.apply {
                        visibility = View.VISIBLE
                        setTitleAndInfo(
                            "${if (getDefaultLanguage().isChinese) "订单号" else "Order Number"}(${orderInfo.thirdChannelName})",
                            orderInfo.channelOrderId,
                            size.toPrintSize()
                        )
                    }
                }
            }
        }

        if (payConfig.payStatus) {
            _binding.siOrderPayStatus.apply {
                visibility = View.VISIBLE
                setTitleAndInfo(
                    if (getDefaultLanguage().isChinese) "支付状态" else "Payment Status",
                    orderInfo.getPayStatusName(getDefaultLanguage().isChinese),
                    size.toPrintSize()
                )
            }
        }

        // The payment records are listed through OrderPaymentPrintAdapter, with a divider between
        // rows, only when payType is enabled.
        _binding.rvPaymentRecordList.setOrHide(payConfig.payType) {
            this.setVisible(true)
            this.addVerticalDivider(DividerVertical(context.resources.getDimensionPixelSize(R.dimen.front_5px)))
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = OrderPaymentPrintAdapter(orderInfo.paymentVOS)
        }
    }

    /**
     * The footer is always shown once a FooterConfig exists. Its instruction text, image, bottom
     * text and print stamp each depend on their own flags.
     */
    private suspend fun setFooterLayout(printInfo: PrintInfo, footerConfig: FooterConfig) {
        _binding.llFooter.setVisible(true)

        val size = footerConfig.size_1_0

        _binding.tvOrderInstruction.setOrHide(footerConfig.ticketImage && !footerConfig.imageInstructions.isNullOrEmpty()) {
            setTextAndPrintSize(footerConfig.imageInstructions, size)
        }

        // The image row hides when ticketImage is off or the URL is empty, while the instruction
        // text above needs ticketImage and non-empty text.
        if (!footerConfig.ticketImage || footerConfig.imageUrl.isNullOrEmpty()) {
            _binding.ivOrderImage.visibility = View.GONE
        } else {
            // The download blocks on the IO dispatcher like the logo. A failed load yields null,
            // and that null is handed to the ImageView, which leaves the row without a picture.
            val imgBitmap = withContext(Dispatchers.IO) {
                try {
                    Glide.with(context).asBitmap()
                        .load(footerConfig.imageUrl)
                        .submit()
                        .get()
                } catch (e: Exception) {
                    null
                }
            }
            _binding.ivOrderImage.setImageBitmap(imgBitmap)
        }

        _binding.tvOrderBottomText.setOrHide(footerConfig.bottomText && !footerConfig.bottomTextInstructions.isNullOrEmpty()) {
            setTextAndPrintSize(footerConfig.bottomTextInstructions, size)
        }

        // The print stamp shows if either flag is set. With both it reads "PRINTED:" then the
        // current time, a tab and printInfo.name; with only the name it reads "PRINTED:" directly
        // followed by the name.
        _binding.tvOrderPrintName.setOrHide(footerConfig.printerName || footerConfig.printerTime) {
            val builder = StringBuilder()
            builder.append("PRINTED:")
            if (footerConfig.printerTime) {
                val printTime = timeFormat.format(Date())
                builder.append(printTime).append("\t")
            }
            if (footerConfig.printerName) {
                builder.append(printInfo.name)
            }
            setTextAndPrintSize(builder.toString(), size)
        }
    }


}
